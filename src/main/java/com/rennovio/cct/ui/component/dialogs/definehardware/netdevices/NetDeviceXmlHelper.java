/*
 * Builds XML text for network-device points and their companion input/output blocks, which the
 * add-device dialog uses when it defines hardware. Each object is written as an open object
 * element, then property elements, then a closing footer. Property values come from three sources:
 * fixed defaults, class metadata read from StaticInfoCache, or data already prepared on an IPoint,
 * which is marshalled through Castor. Every block builder first asks the hardware service for the
 * next instance number, so each call creates a new, distinct reference. The multistate lookup
 * table is loaded once and then shared by every later call.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.constants.MSEAReferenceType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.dictionary.MultistateSetSize;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ObjectClass;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.gsab.AttributeWriteStrategy;
import com.rennovio.cct.dataaccess.packages.gsab.IPoint;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.Marshaller;

/**
 * Holds only static members; the private constructor together with the abstract modifier means no
 * instance can be created.
 */
public abstract class NetDeviceXmlHelper {

	private static final Logger LOGGER = Logger.getLogger(NetDeviceXmlHelper.class);


	private NetDeviceXmlHelper() {
		//nothing
	}

	/**
	 * Raw fragments of the hand-built XML. Headers that end in an open quote expect the caller to
	 * append an attribute value and then a closing quote and bracket before the element content,
	 * as appendObjectXml and appendBacoidProperty do.
	 */
	private static final String XMLOBJECTREFERENCE = "<object ref=\"";
	private static final String XMLOBJECTCLASSID = "\" classid=\"";
	private static final String XMLOBJECTCLASSVERSION = "\" classVersion=\"";
	private static final String XMLOBJECTOBJECTID = "\" objectid=\"";
	private static final String XMLOBJECTFOOTER = "</object>";
	private static final String XMLPROPERTYREFERENCE = "<property id=\"";
	private static final String XMLPROPERTYFOOTER = "</property>";
	private static final String XMLDATAHEADER = "<data>";
	private static final String XMLDATAFOOTER = "</data>";
	private static final String XMLSTRINGHEADER = "<string>";
	private static final String XMLSTRINGFOOTER = "</string>";
	private static final String XMLBACOIDHEADER = "<BACoid id=\"";
	private static final String XMLBACOIDFOOTER = "</BACoid>";
	private static final String XMLOBJREFHEADER = "<objref>";
	private static final String XMLOBJREFFOOTER = "</objref>";
	private static final String XMLUNSIGNEDBYTEHEADER = "<unsignedByte>";
	private static final String XMLUNSIGNEDBYTEFOOTER = "</unsignedByte>";
	private static final String XMLFLOATHEADER = "<float>";
	private static final String XMLFLOATFOOTER = "</float>";
	private static final String XMLENUMHEADER = "<enum set=\"";
	private static final String XMLENUMFOOTER = "</enum>";
	private static final String XMLUNSIGNEDSHORTHEADER = "<unsignedShort>";
	private static final String XMLUNSIGNEDSHORTFOOTER = "</unsignedShort>";
	private static final String XMLARRAYHEADER = "<array>";
	private static final String XMLARRAYFOOTER = "</array>";
	private static final String XMLATTRREFHEADER = "<attrref id=\"";
	private static final String XMLATTRREFFOOTER = "</attrref>";
	private static final String XMLBOOLEANHEADER = "<boolean>";
	private static final String XMLBOOLEANFOOTER = "</boolean>";
	private static final String XMLHEXBINARYHEADER = "<hexBinary>";
	private static final String XMLHEXBINARYFOOTER = "</hexBinary>";
	/**
	 * Loaded from the dictionary service on first use by whichever multistate path runs first,
	 * then reused by all three of them for the rest of the run.
	 */
	private static MultistateSetSize multistateSetSize;
	/**
	 * Set id written for the enums of property 3365 and for the enum array of property 3184.
	 */
	private static final int ATTRIBUTE_ENUM_SET = 509;


	/**
	 * Marshals the object with the Castor mapping that ServiceMappingFactory picks for it, and
	 * returns the text. Any exception, including a failure to close the writer, is logged and
	 * turns into a null return instead of being thrown.
	 */
	public static String serializeXML(Mappable obj) {
		try (StringWriter writer = new StringWriter()) {
			Marshaller marshaller = new Marshaller(writer);
			marshaller.setMapping(ServiceMappingFactory.getMapping(obj));
			// Marshalling as a fragment leaves out the XML declaration, so the result can sit
			// inside the surrounding property and object elements built by hand.
			marshaller.setMarshalAsDocument(false);
			marshaller.marshal(obj);
			return writer.toString();
		} catch (Exception e){
			LOGGER.error("Exception when serializing XML", e);
			return null;
		}



	}
	
	/**
	 * Writes one property element per map entry, in the map's iteration order. Unlike
	 * appendPropertyPrefix it adds no data wrapper, so the marshalled Data object supplies all of
	 * the content between the property tags.
	 */
	public static void serializePropertiesXML(StringBuilder builder, Map<Integer, Data> propertiesMap) {
		for (Map.Entry<Integer, Data> entry : propertiesMap.entrySet()) {
			int propertyID = entry.getKey();
			builder.append(XMLPROPERTYREFERENCE); //<property id="
			builder.append(propertyID);
			builder.append("\">");
			
			// Whatever serializeXML returns, including null after a failure, is appended with no
			// check.
			builder.append(serializeXML(entry.getValue()));

			
			builder.append(XMLPROPERTYFOOTER); //</property>			
		}
		
		
	}

	/**
	 * Writes one complete point object. The reference, instance, description and name properties
	 * always come first. The typed defaults are written only when no IPoint is given; otherwise
	 * the IPoint's prepared value-object properties are used.
	 */
	public static void createPointObjectXML(StringBuilder pointsXmlBuilder, String pointReference,
			int pointClassId, int pointBacoid, int pointBacnetClassId, String pointDescription, 
			String dataType, String pointName, String deviceType,
			IPoint point) {
		//start the XML for this point
		ObjectClass pointClass = appendObjectXml(pointsXmlBuilder, pointReference, pointClassId, pointBacoid);

		//append common properties e.g. 32527, 75, 28
		appendStringProperty(pointsXmlBuilder, 32527, pointReference);
		appendBacoidProperty(pointsXmlBuilder, 75, pointBacnetClassId, pointBacoid);
		appendStringProperty(pointsXmlBuilder, 28, pointDescription);

		appendStringProperty(pointsXmlBuilder, 2390, pointName);

		// Without an IPoint, the data type text chooses the defaults. If it matches none of the
		// three localized names, no type-specific properties are written and the object holds only
		// the common ones.
		if (point == null) {
			//Analog
			if (dataType.equalsIgnoreCase(ResourceManager.getInstance().getString("addnetdevicedialog.analogdatatype"))) {
				//add properties
				addAnalogProperties(pointsXmlBuilder, pointClass, deviceType);
			} else if (dataType.equalsIgnoreCase(ResourceManager.getInstance().getString("addnetdevicedialog.binarydatatype"))) {
				//Binary
				//add properties
				addBinaryProperties(pointsXmlBuilder, pointClass);
			} else if (dataType.equalsIgnoreCase(ResourceManager.getInstance().getString("addnetdevicedialog.multistatedatatype"))) {
				//Multistate
				//add properties
				addMultistateProperties(pointsXmlBuilder, pointClass);
			}
		} else {
			//for a point constructed from IPoint, attributes have ben determined, serialize them directly
			serializePropertiesXML(pointsXmlBuilder, point.getValueObjectPropertyData());
		}
		
		//close the XML for this point
		pointsXmlBuilder.append(XMLOBJECTFOOTER);
	}

	/**
	 * Opens the object element with the Metasys class id and the instance id that
	 * getPointReference allocated.
	 */
	private static ObjectClass appendObjectXml(StringBuilder xmlBuilder, PointReference data) {
		return appendObjectXml(xmlBuilder,
				data.getReference(),
				data.getMetasysClassId(),
				data.getInstanceId());
	}

	/**
	 * Opens an object element and leaves it unclosed; the caller must append its properties and
	 * then XMLOBJECTFOOTER. The class is looked up by its id as a string so that its version can
	 * be written, and it is returned so the caller can read property metadata.
	 */
	private static ObjectClass appendObjectXml(StringBuilder xmlBuilder, String reference, int classId, int instanceId) {
		xmlBuilder.append(XMLOBJECTREFERENCE);
		xmlBuilder.append(reference);
		xmlBuilder.append(XMLOBJECTCLASSID);
		xmlBuilder.append(classId);
		ObjectClass clazz = StaticInfoCache.getClass(String.valueOf(classId));

		xmlBuilder.append(XMLOBJECTCLASSVERSION);
		xmlBuilder.append(clazz.getClassVersion());
		
		xmlBuilder.append(XMLOBJECTOBJECTID);
		xmlBuilder.append(instanceId);
		xmlBuilder.append("\">");
		return clazz;
	}

	/**
	 * Builds an input block for a float or boolean attribute. The attribute id goes into property
	 * 3365, and the remaining properties come either from fixed defaults or from the IPoint, as
	 * chosen by usePointProperties.
	 */
	static void appendInputFloatOrBooleanBlockObject(StringBuilder ioObjectXml, String parentReference, int blockClassId, int attrId, IPoint point, boolean usePointProperties) {
		StringBuilder blockXml = new StringBuilder();
		// Each call asks the hardware service for a new instance number, so two calls for the same
		// parent give different references.
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, attrId);

		if (!usePointProperties) { //for simple static point creation
			// In the default path, only the float block class gets the extra properties; for any
			// other class id the block holds just the common properties and 3365.
			if (blockClassId == ObjectType.INPUT_FLOAT_BLOCK_CLASS) {
				ViewProperty dpProp = getPropertyData(blockClass, 661);
				if (attrId == 86) {

					// Worked case for attribute 86: the value is 16, or 8 when the point's write
					// strategy is OUT_OF_SERVICE, and precision member 6 is used. Any other
					// attribute gets 0 and precision member 5.
					float priority = 16;
					if (point != null && point.getWriteStrategy() == AttributeWriteStrategy.OUT_OF_SERVICE) {
						priority = 8;
					}
					appendFloatProperty(blockXml, 3113, priority);
					appendEnumProperty(blockXml, 661, dpProp, EnumSetConstants.PRECISION_ENUM_SET, 6);
				} else {
					appendFloatProperty(blockXml, 3113, 0);
					appendEnumProperty(blockXml, 661, dpProp, EnumSetConstants.PRECISION_ENUM_SET, 5);
				}
			}
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData()); 
		}
		// The block is built in a local builder and appended in one piece, so ioObjectXml only
		// ever receives a closed object.
		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
	}

	/**
	 * Builds an output enum block whose property 3365 is fixed at member 8000. Without an IPoint
	 * it writes default enum values and a number of states worked out the same way
	 * addMultistateProperties does it.
	 */
	static void appendOutputEnumBlockObject(StringBuilder ioObjectXml, String parentReference, int blockClassId, IPoint point) {
		StringBuilder blockXml = new StringBuilder();
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, 8000);
		if (point == null) {
			ViewProperty dvProp = getPropertyData(blockClass, 3113);
			appendEnumProperty(blockXml, 3113, dvProp, EnumSetConstants.OFF_ON_ENUM_SET, 0);
			ViewProperty statesTextProp = getPropertyData(blockClass, 931);
			appendEnumProperty(blockXml, 931, statesTextProp, EnumSetConstants.MULTI_STATE_ENUM_SET, 102);
			//calculate default no of states based on states text
			int defaultNo = -1;
			// The member id comes from the class's default metadata for property 931, not from
			// member 102 written just above. So if the metadata default is, say, member 40, the
			// size looked up is that of member 40.
			if (statesTextProp.getEnum() != null) {
				int memberId = Integer.parseInt(statesTextProp.getEnum().getContent());
				if (multistateSetSize == null) {
					multistateSetSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();
				}
				defaultNo = multistateSetSize.getMultistateSetSize(memberId);
				
			}
			// A lookup result of -1, or no enum default at all, falls back to the class default
			// for property 74, and to 0 when that default is absent too.
			if (defaultNo == -1) {
				ViewProperty noofstates = getPropertyData(blockClass, 74);
				if (noofstates.getUnsignedShort() != null) {
					defaultNo = noofstates.getUnsignedShort().getValue();
				} else {
					defaultNo = 0;
				}
				
			}
			appendUnsignedShortProperty(blockXml, 74, defaultNo);
			
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData());
		}
		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
		
	}

	/**
	 * Builds an output block for a float or boolean attribute. In static creation, precision
	 * member 6 is added only for the output float block class.
	 */
	static void appendOutputFloatOrBooleanBlockObject(StringBuilder ioObjectXml, String parentReference, int blockClassId, int attrId, IPoint point) {
		StringBuilder blockXml = new StringBuilder();
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, attrId);
		if (point == null) {//Static creation
			if (blockClassId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS) {
				
				ViewProperty dpProp = getPropertyData(blockClass, 661);
				appendEnumProperty(blockXml, 661, dpProp, EnumSetConstants.PRECISION_ENUM_SET, 6);
			}
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData());
		}

		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
		
	}
	
	/**
	 * Builds an input float block with 3365 fixed at member 7000. In static creation it writes
	 * default unit member 95 and a value of 0.
	 */
	static void appendInputFloatBlockObjectWithUnits(StringBuilder ioObjectXml, String parentReference, int blockClassId, IPoint point) {
		StringBuilder blockXml = new StringBuilder();
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, 7000);
		if (point == null) {								
			
			ViewProperty units = getPropertyData(blockClass, 117);
			appendEnumProperty(blockXml, 117, units, EnumSetConstants.UNIT_ENUM_SET, 95);
			appendFloatProperty(blockXml, 3113, 0);
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData());
		}
		// Written after either branch, so property 2567 is true whether the properties came from
		// defaults or from the IPoint.
		appendBooleanProperty(blockXml, 2567, true);
		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
		
	}

	/**
	 * Builds an input enum block with 3365 fixed at 7000, defaulting property 3113 to member 0 of
	 * INACTIVE_ACTIVE_ENUM_SET. The number of states is resolved as in
	 * appendOutputEnumBlockObject, and 2567 is always set true.
	 */
	static void appendInputEnumBlockObject(StringBuilder ioObjectXml, String parentReference, int blockClassId, IPoint point) {
		StringBuilder blockXml = new StringBuilder();
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, 7000);
		if (point == null) {
			ViewProperty dvProp = getPropertyData(blockClass, 3113);
			appendEnumProperty(blockXml, 3113, dvProp, EnumSetConstants.INACTIVE_ACTIVE_ENUM_SET, 0);

			ViewProperty statesTextProp = getPropertyData(blockClass, 931);
			appendEnumProperty(blockXml, 931, statesTextProp, EnumSetConstants.MULTI_STATE_ENUM_SET, 102);
			//calculate default no of states based on states text
			int defaultNo = -1;
			if (statesTextProp.getEnum() != null) {
				int memberId = Integer.parseInt(statesTextProp.getEnum().getContent());
				if (multistateSetSize == null) {
					multistateSetSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();
				}
				defaultNo = multistateSetSize.getMultistateSetSize(memberId);
			}
			if (defaultNo == -1) {
				ViewProperty noofstates = getPropertyData(blockClass, 74);
				if (noofstates.getUnsignedShort() != null) {
					defaultNo = noofstates.getUnsignedShort().getValue();
				} else {
					defaultNo = 0;
				}
				
			}
			appendUnsignedShortProperty(blockXml, 74, defaultNo);

			
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData());
		}
		appendBooleanProperty(blockXml, 2567, true);
		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
		
	}

	/**
	 * Builds an output block with 3365 fixed at 8000. In static creation it writes unit member 95
	 * and a value of 0.
	 */
	static void appendOutputFloatOrEnumBlockObjectWithUnits(StringBuilder ioObjectXml, String parentReference, int blockClassId, IPoint point) {
		StringBuilder blockXml = new StringBuilder();
		PointReference data = getPointReference(parentReference, blockClassId);
		ObjectClass blockClass = appendObjectXml(blockXml,
				data);
		appendBlockCommonProperties(blockXml, data.getReference(), data);
		ViewProperty attributeIdProp = getPropertyData(blockClass, 3365);
		appendEnumProperty(blockXml, 3365, attributeIdProp, ATTRIBUTE_ENUM_SET, 8000);
		if (point == null) {
			ViewProperty units = getPropertyData(blockClass, 117);
			// Of the unit writers, only this one skips property 117 when the class has no metadata
			// for it; the others pass the metadata straight to appendEnumProperty.
			if (units != null) {
				appendEnumProperty(blockXml, 117, units, EnumSetConstants.UNIT_ENUM_SET, 95);
			}
			appendFloatProperty(blockXml, 3113, 0);
			
		} else {
			//the IPoint has all the properties set up
			serializePropertiesXML(blockXml, point.getInputOutputBlockObjectPropertyData());
		}
		blockXml.append(XMLOBJECTFOOTER);
		ioObjectXml.append(blockXml.toString());
	}

	/**
	 * All input and output objects for schedule created point types have a reference based on the point reference, this is a helper method
	 * to append it to the xml 
	 */
	static void appendBlockCommonProperties(StringBuilder blockXml, String reference, PointReference data) {
		appendStringProperty(blockXml, 32527, reference);
		// The object element uses the Metasys class id, but property 75 takes the BACnet class id,
		// which getPointReference sets to the point class id when the class has none.
		int classId = data.getBacnetClassId(); //use the backing bacnet class
		int instanceId = data.getInstanceId();
		appendBacoidProperty(blockXml, 75, classId, instanceId);

	}

	/**
	 * Appends properties to an object already opened by the caller. 3184 gets the enum pair 7000
	 * and 86, 3672 gets an attribute reference to the point, 3398 gets a single float of 0, and
	 * 4127 gets true.
	 */
	static void appendControlPointProperties(StringBuilder ioObjectXml, String pointReference) {
		appendArrayOfEnums(ioObjectXml, 3184, new SimpleEnum(ATTRIBUTE_ENUM_SET, 7000), new SimpleEnum(ATTRIBUTE_ENUM_SET, 86));
		// Attribute reference 85 points at the given point reference, inside a one-element array.
		appendAttributeReferenceInArrayProperty(ioObjectXml, 3672, pointReference, 85);
		appendFloatInArrayProperty(ioObjectXml, 3398, 0);
		// The set for property 3670 comes from class 555's metadata when it has an enum default,
		// otherwise from STD_COMP_NAME_ENUM_SET; the member is always 0.
		ObjectClass cpClass = StaticInfoCache.getClass(String.valueOf(555));
		ViewProperty stdNameProp = getPropertyData(cpClass, 3670);
		appendEnumProperty(ioObjectXml, 3670, stdNameProp, EnumSetConstants.STD_COMP_NAME_ENUM_SET, 0);
		appendBooleanProperty(ioObjectXml, 4127, true);
	}
	
	/**
	 * Like appendControlPointProperties, but with enum pair 8000 and 86 and a reference under
	 * 3399. Property 3579 is either a single 0 or the IPoint's sensor property data, and the 3670
	 * metadata is read from class 556.
	 */
	static void appendSensorProperties(StringBuilder ioObjectXml, String pointReference, IPoint point) {
		appendArrayOfEnums(ioObjectXml, 3184, new SimpleEnum(ATTRIBUTE_ENUM_SET, 8000), new SimpleEnum(ATTRIBUTE_ENUM_SET, 86));
		appendAttributeReferenceInArrayProperty(ioObjectXml, 3399, pointReference, 85);
		if (point == null) {
			appendUnsignedShortInArrayProperty(ioObjectXml, 3579, 0); //MAT
		} else {
			serializePropertiesXML(ioObjectXml, point.getSensorObjectPropertyData());
		}
		ObjectClass sensorClass = StaticInfoCache.getClass(String.valueOf(556));
		ViewProperty stdNameProp = getPropertyData(sensorClass, 3670);
		appendEnumProperty(ioObjectXml, 3670, stdNameProp, EnumSetConstants.STD_COMP_NAME_ENUM_SET, 0);
	}

	/**
	 * Writes the analog defaults. Property 31 is written only when the class has metadata for it,
	 * and the float values for 22, 65 and 69 are taken from the class defaults, or 0 when a
	 * default has no float.
	 */
	static void addAnalogProperties(StringBuilder pointsXmlBuilder,
			ObjectClass pointClass, String deviceType) {
		ViewProperty devType = getPropertyData(pointClass, 31);
		if (devType != null) {
			UniqueProp uProp = devType.getUniqueProp();
			if (uProp != null) {
				// Worked case: if the string property size is 12 and the device type has 20
				// characters, only its first 12 characters are written. A shorter type is written
				// unchanged.
				int expectedTypeLength = uProp.getStringProp().getSize();
				//trim the device type to the size expected for this property
				if (deviceType.length() > expectedTypeLength) {
					deviceType = deviceType.substring(0, expectedTypeLength);
				}
			}
			appendStringProperty(pointsXmlBuilder, 31, deviceType);
		}
		ViewProperty cov = getPropertyData(pointClass, 22);
		float defaultCOV = 0;
		if (cov.getFloatVal() != null) {
			defaultCOV = cov.getFloatVal().getValue();
		}
		appendFloatProperty(pointsXmlBuilder, 22, defaultCOV);
		ViewProperty max = getPropertyData(pointClass, 65);
		float defaultMax = 0;
		if (max.getFloatVal() != null) {
			defaultMax= max.getFloatVal().getValue();
		}
		appendFloatProperty(pointsXmlBuilder, 65, defaultMax);
		ViewProperty min = getPropertyData(pointClass, 69);
		float defaultMin = 0;
		if (min.getFloatVal() != null) {
			defaultMin = min.getFloatVal().getValue();
		}
		appendFloatProperty(pointsXmlBuilder, 69, defaultMin);
		ViewProperty units = getPropertyData(pointClass, 117);
		appendEnumProperty(pointsXmlBuilder, 117, units, EnumSetConstants.UNIT_ENUM_SET, 95);
	}

	/**
	 * Writes the two-state text set with member 6, then the dictionary texts of members 1 and 0 of
	 * INACTIVE_ACTIVE_HOLD_ENUM_SET into properties 4 and 46 respectively.
	 */
	static void addBinaryProperties(StringBuilder pointsXmlBuilder,
			ObjectClass pointClass) {
		ViewProperty statesTextProp = getPropertyData(pointClass, 931);
		appendEnumProperty(pointsXmlBuilder, 931, statesTextProp, EnumSetConstants.TWO_STATE_ENUM_SET, 6);
		//write desc of active
		String activeText = DictionaryUtil.getEnumItem(EnumSetConstants.INACTIVE_ACTIVE_HOLD_ENUM_SET, 1);
		appendStringProperty(pointsXmlBuilder, 4, activeText);
		//write desc of inactive
		String inactiveText = DictionaryUtil.getEnumItem(EnumSetConstants.INACTIVE_ACTIVE_HOLD_ENUM_SET, 0);
		appendStringProperty(pointsXmlBuilder, 46, inactiveText);
		
	}

	/**
	 * Writes states text member 102, then property 74 as the size of the class's default
	 * states-text member, found through the shared lazily loaded table. It falls back to the class
	 * default for 74, and then to 0.
	 */
	static void addMultistateProperties(StringBuilder pointsXmlBuilder,
			ObjectClass pointClass) {
   	 
		ViewProperty statesTextProp = getPropertyData(pointClass, 931);
		appendEnumProperty(pointsXmlBuilder, 931, statesTextProp, EnumSetConstants.MULTI_STATE_ENUM_SET, 102);
		//calculate default no of states based on states text
		int defaultNo = -1;
		if (statesTextProp.getEnum() != null) {
			// The enum content is parsed as an integer, so non-numeric content throws
			// NumberFormatException.
			int memberId = Integer.parseInt(statesTextProp.getEnum().getContent());
			if (multistateSetSize == null) {
				multistateSetSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();
			}      		
			defaultNo = multistateSetSize.getMultistateSetSize(memberId);
			
		}
		if (defaultNo == -1) {
			ViewProperty noofstates = getPropertyData(pointClass, 74);
			if (noofstates.getUnsignedShort() != null) {
				defaultNo = noofstates.getUnsignedShort().getValue();
			} else {
				defaultNo = 0;
			}
			
		}
		appendUnsignedShortProperty(pointsXmlBuilder, 74, defaultNo);
		
	}
	
	/**
	 * Allocates the next instance number for the point class's BACnet class, or for the point
	 * class id itself when the class has none, and builds the reference from the parent reference.
	 */
	public static PointReference getPointReference(String parentReference, int pointClassId) {
		ObjectClass pointClass = StaticInfoCache.getClass(Integer.toString(pointClassId));
		
		String pointBacnetClassId = pointClass.getBacnetClassid();
		int pointBacoid = 0;
        try {
        	pointBacoid = ServiceFactory.getInstance().getHardwareServices()
					.getNextMetasysBacoidForClass(pointBacnetClassId != null
							? Integer.valueOf(pointBacnetClassId) : pointClassId);
        } catch (ServiceException se) {
        	// When allocation fails the user sees an error dialog and the method carries on with
        	// instance number 0.
        	Dialogs.displayError(se.getLocalizedMessage());
        }
        int bacnetClassId = pointBacnetClassId != null ? Integer.parseInt(pointBacnetClassId) : pointClassId;
		// Worked case: parent "Bus1.Dev1", BACnet class 5 and next instance 3 give
		// "Bus1.Dev1.5_3".
		String pointReference = parentReference + "." + bacnetClassId + "_" + pointBacoid;
		return new PointReference(pointReference, bacnetClassId, pointBacoid, pointClassId);
	}
	
	/**
	 * Every typed property writer places a single value between the property and data wrappers
	 * added by appendPropertyPrefix and appendPropertySuffix. Values are appended as given, so
	 * string data must already be valid element text.
	 */
	static void appendHexBinaryProperty(StringBuilder xmlBuilder, int attrId, String data) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLHEXBINARYHEADER);
		xmlBuilder.append(data);
		xmlBuilder.append(XMLHEXBINARYFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendObjectReferenceProperty(StringBuilder xmlBuilder, int attrId, String data) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLOBJREFHEADER);
		xmlBuilder.append(data);
		xmlBuilder.append(XMLOBJREFFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendBooleanProperty(StringBuilder xmlBuilder, int attrId, boolean value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLBOOLEANHEADER);
		// StringBuilder writes the boolean as the text true or false.
		xmlBuilder.append(value);
		xmlBuilder.append(XMLBOOLEANFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendUnsignedByteProperty(StringBuilder xmlBuilder, int attrId, int value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLUNSIGNEDBYTEHEADER);
		xmlBuilder.append(value);
		xmlBuilder.append(XMLUNSIGNEDBYTEFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendUnsignedShortProperty(StringBuilder xmlBuilder, int attrId, int value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLUNSIGNEDSHORTHEADER);
		xmlBuilder.append(value);
		xmlBuilder.append(XMLUNSIGNEDSHORTFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendFloatProperty(StringBuilder xmlBuilder, int attrId, float value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLFLOATHEADER);
		// The float is written in Java's Float.toString form, so 16 appears as 16.0.
		xmlBuilder.append(value);
		xmlBuilder.append(XMLFLOATFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendStringProperty(StringBuilder xmlBuilder, int attrId, String data) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLSTRINGHEADER);
		xmlBuilder.append(data);
		xmlBuilder.append(XMLSTRINGFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	/**
	 * The three mixed-type overloads convert their int arguments to text and all end in the
	 * String, String version.
	 */
	static void appendBacoidProperty(StringBuilder xmlBuilder, int attrId, int classId, int instanceId) {
		appendBacoidProperty(xmlBuilder, attrId, Integer.toString(classId), Integer.toString(instanceId));
	}

	static void appendBacoidProperty(StringBuilder xmlBuilder, int attrId, String classId, int instanceId) {
		appendBacoidProperty(xmlBuilder, attrId, classId, Integer.toString(instanceId));
	}

	static void appendBacoidProperty(StringBuilder xmlBuilder, int attrId, int classId, String instanceId) {
		appendBacoidProperty(xmlBuilder, attrId, Integer.toString(classId), instanceId);
	}

	/**
	 * Worked case: attrId 9, class 5 and instance 12 give a BACoid element with id 5 and content
	 * 12, wrapped in property 9.
	 */
	static void appendBacoidProperty(StringBuilder xmlBuilder, int attrId, String classId, String instanceId) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLBACOIDHEADER);
		xmlBuilder.append(classId);
		xmlBuilder.append("\">");
		xmlBuilder.append(instanceId);
		xmlBuilder.append(XMLBACOIDFOOTER);
		appendPropertySuffix(xmlBuilder);
	}
	
	/**
	 * The set id from the property metadata's enum default, when present, overrides defaultSetId;
	 * the member id is always the one passed in. The metadata must not be null here, because its
	 * enum is read without a null check.
	 */
	static void appendEnumProperty(StringBuilder xmlBuilder, int attrId, ViewProperty prop, int defaultSetId, int memberId) {
   	 int setId = defaultSetId;
   	 if (prop.getEnum() != null) {
   		 setId = prop.getEnum().getSet();
   	 }
		appendEnumProperty(xmlBuilder, attrId, setId, memberId);
	}

	static void appendEnumProperty(StringBuilder xmlBuilder, int attrId, int setId, int memberId) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLENUMHEADER);
		xmlBuilder.append(setId);
		xmlBuilder.append("\">");
		xmlBuilder.append(memberId);
		xmlBuilder.append(XMLENUMFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	/**
	 * Writes each SimpleEnum as an enum element, in argument order, inside one array; with no
	 * enums the array is empty.
	 */
	static void appendArrayOfEnums(StringBuilder xmlBuilder, int attrId, SimpleEnum... enums) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLARRAYHEADER);
		for (int i = 0 ; i < enums.length ; i++) {
			xmlBuilder.append(XMLENUMHEADER);
			xmlBuilder.append(enums[i].getSetId());
			xmlBuilder.append("\">");
			xmlBuilder.append(enums[i].getMemberId());
			xmlBuilder.append(XMLENUMFOOTER);
		}
		xmlBuilder.append(XMLARRAYFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	/**
	 * Wraps a single attribute reference in an array: the attribute id goes in the id attribute,
	 * and the object reference goes in as the content.
	 */
	static void appendAttributeReferenceInArrayProperty(StringBuilder xmlBuilder, int attrId, String objectReference, int attrRefId) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLARRAYHEADER);
		xmlBuilder.append(XMLATTRREFHEADER);
		xmlBuilder.append(attrRefId);
		xmlBuilder.append("\">");
		xmlBuilder.append(objectReference);
		xmlBuilder.append(XMLATTRREFFOOTER);
		xmlBuilder.append(XMLARRAYFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	static void appendUnsignedShortInArrayProperty(StringBuilder xmlBuilder, int attrId, int value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLARRAYHEADER);
		xmlBuilder.append(XMLUNSIGNEDSHORTHEADER);
		xmlBuilder.append(value);
		xmlBuilder.append(XMLUNSIGNEDSHORTFOOTER);
		xmlBuilder.append(XMLARRAYFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	/**
	 * Every typed writer must follow this call with appendPropertySuffix, which closes the data
	 * and property elements in reverse order.
	 */
	private static void appendPropertyPrefix(StringBuilder xmlBuilder, int attrId) {
		xmlBuilder.append(XMLPROPERTYREFERENCE);
		xmlBuilder.append(attrId);
		xmlBuilder.append("\">");
		xmlBuilder.append(XMLDATAHEADER);
	}

	private static void appendPropertySuffix(StringBuilder xmlBuilder) {
		xmlBuilder.append(XMLDATAFOOTER);
		xmlBuilder.append(XMLPROPERTYFOOTER);
	}

	/**
	 * Like appendUnsignedShortInArrayProperty, but wraps a single float in a one-element array.
	 */
	static void appendFloatInArrayProperty(StringBuilder xmlBuilder, int attrId, float value) {
		appendPropertyPrefix(xmlBuilder, attrId);
		xmlBuilder.append(XMLARRAYHEADER);
		xmlBuilder.append(XMLFLOATHEADER);
		xmlBuilder.append(value);
		xmlBuilder.append(XMLFLOATFOOTER);
		xmlBuilder.append(XMLARRAYFOOTER);
		appendPropertySuffix(xmlBuilder);
	}

	/**
	 * Looks up property metadata by the class's id and the property id; every default above is
	 * read through this.
	 */
	public static ViewProperty getPropertyData(ObjectClass pointClass, int propertyId) {
		return StaticInfoCache.getProperty(pointClass.getId(), propertyId);
	}

	/**
	 * Writes property 4872 from the device info after getSABDIDeviceInfoProperty has set its bus
	 * and prefix, marshalling its struct inside the data wrapper.
	 */
	public static void appendSABDIDeviceInfoProperty(StringBuilder xmlBuilder, FieldControllerData gsabData, String prefix) {
		appendPropertyPrefix(xmlBuilder, 4872);

		SABDIDeviceInfo configuration = getSABDIDeviceInfoProperty(gsabData, prefix);

		xmlBuilder.append(serializeXML(configuration.serializeStruct()));
		appendPropertySuffix(xmlBuilder);




	}

	/**
	 * Sets the device info struct on the cached view property for class 910 and writes it to the
	 * device identified by the row's item GUID. It then updates the controller's code number
	 * attribute.
	 */
	public static void updateSABDIDeviceInfoProperty(ControllerTreeRow controllerTreeRow, FieldControllerData gsabData, String prefix) {
		Identifier reference = new GUIDIdentifier(controllerTreeRow.getDeviceItemId());

		SABDIDeviceInfo deviceInfoData = getSABDIDeviceInfoProperty(gsabData, prefix);
		Data dataContainer = new Data();
		dataContainer.setStruct(deviceInfoData.serializeStruct()); //assign the struct container to the new data
		// The metadata for class 910, property 4872, acts as the carrier passed to
		// ServiceUtil.writePropertyValue.
		ViewProperty deviceInfoProperty = StaticInfoCache.getProperty(910, 4872);
		deviceInfoProperty.setData(dataContainer); //assign the data to the view property
		//update display property
		ServiceUtil.writePropertyValue(reference, deviceInfoProperty, Integer.valueOf(910));
		try { //update code number property
			// Worked case: an interface named "Gen" with revision "3" stores the code number
			// "Gen_3". A ServiceException here is only logged, and the property write above is not
			// undone.
			ServiceFactory.getInstance().getHardwareServices().updateControllerAttributeValue(controllerTreeRow.getPartDescriptorId(), "CodeNumber", gsabData.getGenericInterface().getName() + "_" +gsabData.getGenericInterface().getRevision());
		} catch(ServiceException ex) {
			LOGGER.error("Unable to update Device Info", ex);
		}
	}

	/**
	 * Writes property 1248 holding all point configurations, marshalled as one collection. There
	 * is no data wrapper here, because the marshalled object provides all of the content.
	 */
	public static void appendAttributePropertiesAttrProperty(StringBuilder xmlBuilder, Collection<SABDIAttributeProperties> pointConfigurations) {
		xmlBuilder.append(XMLPROPERTYREFERENCE);
		xmlBuilder.append(1248);
		xmlBuilder.append("\">");
		xmlBuilder.append(serializeXML(SABDIAttributeProperties.serializeMSEADataFromCollection(pointConfigurations)));
		xmlBuilder.append(XMLPROPERTYFOOTER);
	}

	/**
	 * Takes the device info from the controller's generic interface and sets the sensor-actuator
	 * bus reference and the given point-name prefix on it before returning it.
	 */
	public static SABDIDeviceInfo getSABDIDeviceInfoProperty(FieldControllerData gsabData, String prefix) {
		SABDIDeviceInfo configuration = gsabData.getGenericInterface().getSABDIDeviceInfo();
		configuration.setTargetBus(MSEAReferenceType.SENSOR_ACTUATOR_BUS_REFERENCE); //sensor actuator bus
		configuration.setPointNamePrefix(prefix);
		return configuration;
	}


}
