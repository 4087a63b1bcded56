package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.common.constants.MSEADataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Bits;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.packages.gsab.AttributeOwnershipType;
import com.rennovio.cct.dataaccess.packages.gsab.AttributeWriteStrategy;
import com.rennovio.cct.dataaccess.packages.gsab.GenericDeviceDataParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Contains data for an attribute on a device (including the primary attribute), parsed from a SABDI AttributeProperties
 * Struct
 * 
 * No accessor should be invoked before parsing a Struct, and setters may not be invoked after parsing a Struct
 */
public class SABDIAttributeProperties
{
	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(SABDIAttributeProperties.class);

	/**
	 * @param values
	 *            values from an MSEA Data representing a virtual attribute
	 * @return a mapping from xml id to SABDIAttributeProperties
	 * @throws GenericDeviceDataParseException
	 *             if an invalid attribute is found
	 */
	public static Map<String, SABDIAttributeProperties> mapXMLIDsFromMSEAData(Data values)
			throws GenericDeviceDataParseException
	{
		Map<String, SABDIAttributeProperties> result = new HashMap<>();
		// A nil array yields an empty map rather than an error.
		if (!values.getArray().isNil())
		{
			for (Struct struct : values.getArray().getStruct())
			{
				// The first incomplete struct aborts the whole mapping, and no partial map is
				// returned.
				SABDIAttributeProperties attrProps = new SABDIAttributeProperties(struct);
				if (!attrProps.isDataComplete())
				{
					throw new GenericDeviceDataParseException("Could not parse SABDI Attribute Properties");
				}
				// A duplicate XML ID silently replaces the earlier entry, so the map can hold
				// fewer entries than the array.
				result.put(attrProps.getXMLID(), attrProps);
			}
		}
		return result;
	}

	/**
	 * @param values
	 *            values from an MSEA Data representing a virtual attribute
	 * @return a mapping from local reference to SABDIAttributeProperties
	 * @throws GenericDeviceDataParseException
	 *             if an invalid attribute is found
	 */
	public static Map<BACoid, SABDIAttributeProperties> mapBACoidsFromMSEAData(Data values)
			throws GenericDeviceDataParseException
	{
		Map<BACoid, SABDIAttributeProperties> result = new HashMap<>();
		if (!values.getArray().isNil())
		{
			for (Struct struct : values.getArray().getStruct())
			{
				SABDIAttributeProperties attrProps = new SABDIAttributeProperties(struct);
				if (!attrProps.isDataComplete())
				{
					throw new GenericDeviceDataParseException("Could not parse SABDI Attribute Properties");
				}
				// A duplicate local reference silently replaces the earlier entry.
				result.put(attrProps.getLocalReference(), attrProps);
			}
		}
		return result;
	}

	/**
	 * @param collection
	 *            collection to convert
	 * @return map from local reference to SABDIAttributeProperties
	 */
	public static Map<BACoid, SABDIAttributeProperties> convertCollectionToBACoidMap(
			Collection<SABDIAttributeProperties> collection)
	{
		// Collectors.toMap throws IllegalStateException on duplicate local references, unlike the
		// put-based mappers above. An element with no local reference throws from its getter.
		return collection.stream().collect(Collectors.toMap(new Function<SABDIAttributeProperties, BACoid>()
		{
			@Override
			public BACoid apply(SABDIAttributeProperties t)
			{
				return t.getLocalReference();
			}
		}, Function.identity()));
	}

	/**
	 * @param collection
	 *            any collection of SABDIAttributeProperties
	 * @return an MSEA Data value representing an array containing those SABDIAttributeProperties
	 */
	public static Data serializeMSEADataFromCollection(Collection<SABDIAttributeProperties> collection)
	{
		Data result = new Data();
		ValueList dataContainer = new ValueList();
		// Struct order follows the collection's iteration order. An empty collection gives an
		// empty, non-nil array.
		Struct[] array = new Struct[collection.size()];
		int i = 0;
		for (SABDIAttributeProperties config : collection)
		{
			// Throws IllegalStateException if any element has an unset field.
			array[i++] = config.serializeStruct();
		}
		dataContainer.setStruct(array);
		result.setArray(dataContainer);
		return result;
	}

	/**
	 * If this boolean is ever true, do not use SABDIAttributeProperties, as information is being lost/mangled.
	 */
	private boolean unexpectedData = false;

	/**
	 * Struct size for BDIdatatypes.AttributeProperties_ATTR
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_SIZE = 8;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the localReference attribute
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_LOCAL_REFERENCE = 0;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the remoteReference attribute
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_REMOTE_REFERENCE = 1;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the dataType
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_DATA_TYPE = 2;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the pollRate
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_POLL_RATE = 3;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the ownershipType
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_OWNERSHIP_TYPE = 4;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the behavior bits
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_BEHAVIOR_BITS = 5;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the XML ID
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_XML_ID = 6;

	/**
	 * SABDI BDIdatatypes.AttributeProperties_ATTR struct index for the attribute label
	 */
	public static final int ATTRIBUTE_PROPERTIES_STRUCT_INDEX_ATTRIBUTE_LABEL = 7;

	// Struct field values

	private BACoid localReference;

	/**
	 * Fields are boxed so that null means "not yet set". isDataComplete and the getters depend on
	 * this.
	 */
	private Struct remoteReference;

	private MSEADataType dataType;

	private Integer pollRate;

	private AttributeOwnershipType ownershipType;

	private AttributeWriteStrategy writeStrategy;

	private Boolean reinforceWrite;

	private String xmlID;

	private String attributeLabel;

	public SABDIAttributeProperties()
	{
	}

	/**
	 * @param data
	 *            struct with attribute data from a NetworkAutomationEngine
	 */
	public SABDIAttributeProperties(Struct data)
	{

		int i = 0;

		for (StructElement element : data.getStructElement())
		{

			// Elements are matched by position only, so the struct must keep the order of the
			// index constants. The post-increment also counts extra elements, which the size check
			// below relies on.
			switch (i++)
			{

			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_LOCAL_REFERENCE:
				setLocalReference(element.getBACoid());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_REMOTE_REFERENCE:
				setRemoteReference(element.getStruct());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_DATA_TYPE:
				setDataType(MSEADataType.getJavaEnumFromMSEAEnum(element.getEnum()));
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_POLL_RATE:
				setPollRate(element.getUnsignedShort().getValue());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_OWNERSHIP_TYPE:
				setOwnershipType(AttributeOwnershipType.getJavaEnumFromMSEAEnum(element.getEnum()));
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_BEHAVIOR_BITS:
				// Only characters 30 and 31 of the behavior bits are read, so the string must hold
				// at least 32 characters or charAt throws StringIndexOutOfBoundsException. Any
				// other set bits are not kept and are written back as zeros by serializeStruct.
				String behaviorBits = element.getBits().getContents();
				// Example: a string ending in "01" gives reinforceWrite false and OUT_OF_SERVICE;
				// one ending in "10" gives reinforceWrite true and DIRECT.
				setReinforceWrite(behaviorBits.charAt(30) == '1');
				setWriteStrategy(
						(behaviorBits.charAt(31) == '1')
								? AttributeWriteStrategy.OUT_OF_SERVICE
								: AttributeWriteStrategy.DIRECT);
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_XML_ID:
				setXMLID(element.getString().getString());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_ATTRIBUTE_LABEL:
				setAttributeLabel(element.getString().getString());
				break;
			// Extra elements are ignored but mark the instance as incomplete, so the static
			// mappers reject it.
			default:
				unexpectedData = true;
			}
		}

		// Catches structs with too few elements as well as too many. A short struct leaves its
		// trailing fields null, which isDataComplete also reports.
		if (i != ATTRIBUTE_PROPERTIES_STRUCT_SIZE)
		{
			LOGGER.warn("Unexpected SABDI ATTRIBUTE_PROPERTIES_ATTR struct size " + i);
			unexpectedData = true;
		}
	}

	/**
	 * @param parent
	 *            non-null parent SABD instance
	 * @return true if this instance has an XML ID that is a sub-ID of the parent's XML ID
	 */
	public boolean isExtensionAttributeOf(SABDIAttributeProperties parent)
	{
		if (parent != null && parent.xmlID != null)
		{
			// The "#" separator keeps a child like "a#b" matching parent "a" while "ab" does not.
			// Throws IllegalStateException if this instance has no XML ID.
			return this.getXMLID().startsWith(parent.xmlID.concat("#"));
		}
		else
		{
			throw new IllegalArgumentException("parent must be non-null and have an XML ID");
		}
	}

	/**
	 * @return serialized Struct of this AttributeProperties
	 */
	public Struct serializeStruct()
	{
		Struct result = new Struct();

		List<StructElement> list = new ArrayList<>(ATTRIBUTE_PROPERTIES_STRUCT_SIZE);
		for (int i = 0; i < ATTRIBUTE_PROPERTIES_STRUCT_SIZE; i++)
		{
			StructElement element = new StructElement();
			switch (i)
			{
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_LOCAL_REFERENCE:
				element.setBACoid(getLocalReference());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_REMOTE_REFERENCE:
				element.setStruct(getRemoteReference());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_DATA_TYPE:
				// Every getter used here throws IllegalStateException on an unset field, so only a
				// fully populated instance can be serialized.
				element.setEnum(getDataType().getMSEAEnum());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_POLL_RATE:
				element.setUnsignedShort(new IntegerPointer(getPollRate()));
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_OWNERSHIP_TYPE:
				element.setEnum(getOwnershipType().getMSEAEnum());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_BEHAVIOR_BITS:
				Bits behaviorBits = new Bits();
				char writeOutOfServiceBit = getWriteStrategy() == AttributeWriteStrategy.OUT_OF_SERVICE ? '1' : '0';
				// Unboxes reinforceWrite; the getter has already rejected null.
				char reinforceWriteBit = getReinforceWrite() ? '1' : '0';
				// Thirty zeros plus the two flag characters below make a 32-character string, with
				// the flags at indexes 30 and 31, the same positions the parsing constructor
				// reads.
				String behaviorBitsString = "000000000000000000000000000000";
				behaviorBitsString += reinforceWriteBit;
				behaviorBitsString += writeOutOfServiceBit;
				behaviorBits.setContents(behaviorBitsString);
				element.setBits(behaviorBits);
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_XML_ID:
				element.setString(getXMLID());
				break;
			case ATTRIBUTE_PROPERTIES_STRUCT_INDEX_ATTRIBUTE_LABEL:
				element.setString(getAttributeLabel());
				break;
			// Unreachable while the loop bound and the case constants agree. It fails loudly if
			// the struct size is raised without adding a case.
			default:
				throw new UnsupportedOperationException("Struct index undefined");
			}
			list.add(element);
		}

		result.setStructElement(list);
		return result;
	}

	/**
	 * @return local reference
	 */
	public BACoid getLocalReference()
	{
		// Getters throw instead of returning null, so reads before parsing or setting fail at
		// once.
		if (localReference == null)
		{
			throw new IllegalStateException("localReference is null");
		}
		return localReference;
	}

	/**
	 * @return remote reference
	 */
	public Struct getRemoteReference()
	{
		if (remoteReference == null)
		{
			throw new IllegalStateException("remoteReference is null");
		}
		return remoteReference;
	}

	/**
	 * @return data type
	 */
	public MSEADataType getDataType()
	{
		if (dataType == null)
		{
			throw new IllegalStateException("dataType is null");
		}
		return dataType;
	}

	/**
	 * @return poll rate
	 */
	public int getPollRate()
	{
		if (pollRate == null)
		{
			throw new IllegalStateException("pollRate is null");
		}
		return pollRate;
	}

	/**
	 * @return who is responsible for the owning the attribute
	 */
	public AttributeOwnershipType getOwnershipType()
	{
		if (ownershipType == null)
		{
			throw new IllegalStateException("ownershipType is null");
		}
		return ownershipType;
	}

	/**
	 * @return the write increase/decrease strategy of an attribute
	 */
	public AttributeWriteStrategy getWriteStrategy()
	{
		if (writeStrategy == null)
		{
			throw new IllegalStateException("writeStrategy is null");
		}
		return writeStrategy;
	}

	/**
	 * @return whether an attribute's write value should be reapplied if it detects a change in the remote value
	 */
	public boolean getReinforceWrite()
	{
		if (reinforceWrite == null)
		{
			throw new IllegalStateException("reinforceWrite is null");
		}
		return reinforceWrite;
	}

	/**
	 * @return XML ID
	 */
	public String getXMLID()
	{
		if (xmlID == null)
		{
			throw new IllegalStateException("xmlID is null");
		}
		return xmlID;
	}

	/**
	 * @return attribute label
	 */
	public String getAttributeLabel()
	{
		if (attributeLabel == null)
		{
			throw new IllegalStateException("attributeLabel is null");
		}
		return attributeLabel;
	}

	/**
	 * @param localReference
	 *            local reference to set
	 */
	public void setLocalReference(BACoid localReference)
	{
		this.localReference = localReference;
	}

	/**
	 * @param remoteReference
	 *            remote reference to set
	 */
	public void setRemoteReference(Struct remoteReference)
	{
		this.remoteReference = remoteReference;
	}

	/**
	 * @param dataType
	 *            data type to set
	 */
	public void setDataType(MSEADataType dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * @param pollRate
	 *            poll rate to set
	 */
	public void setPollRate(int pollRate)
	{
		this.pollRate = pollRate;
	}

	/**
	 * @param ownershipType
	 *            ownership type to set
	 */
	public void setOwnershipType(AttributeOwnershipType ownershipType)
	{
		this.ownershipType = ownershipType;
	}

	/**
	 * @param writeStrategy
	 *            write increase/decrease strategy to set
	 */
	public void setWriteStrategy(AttributeWriteStrategy writeStrategy)
	{
		this.writeStrategy = writeStrategy;
	}

	/**
	 * @param reinforceWrite
	 *            whether to reinforce writes
	 */
	public void setReinforceWrite(boolean reinforceWrite)
	{
		this.reinforceWrite = reinforceWrite;
	}

	/**
	 * @param xmlID
	 *            XML ID to set
	 */
	public void setXMLID(String xmlID)
	{
		this.xmlID = xmlID;
	}

	/**
	 * @param attributeLabel
	 *            attribute label to set
	 */
	public void setAttributeLabel(String attributeLabel)
	{
		this.attributeLabel = attributeLabel;
	}

	/**
	 * @return whether this class was populated with all the expected data fields and had no unexpected data in those
	 *         fields. If this method returns false, getters shouldn't be used.
	 */
	public boolean isDataComplete()
	{
		// unexpectedData is never cleared once set, so an instance parsed from a malformed struct
		// stays incomplete even after all setters are called.
		return localReference != null && remoteReference != null && dataType != null && pollRate != null
				&& ownershipType != null && writeStrategy != null && reinforceWrite != null && xmlID != null
				&& attributeLabel != null && !unexpectedData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (!(obj instanceof SABDIAttributeProperties))
		{
			return false;
		}
		SABDIAttributeProperties other = (SABDIAttributeProperties) obj;
		// unexpectedData is left out, so a malformed instance can equal a well-formed one with the
		// same field values.
		return Objects.equals(localReference, other.localReference)
				&& Objects.equals(remoteReference, other.remoteReference)
				&& Objects.equals(dataType, other.dataType) && Objects.equals(pollRate, other.pollRate)
				&& Objects.equals(ownershipType, other.ownershipType)
				&& Objects.equals(writeStrategy, other.writeStrategy)
				&& Objects.equals(reinforceWrite, other.reinforceWrite) && Objects.equals(xmlID, other.xmlID)
				&& Objects.equals(attributeLabel, other.attributeLabel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(localReference, remoteReference, dataType, pollRate, ownershipType, writeStrategy,
				reinforceWrite, xmlID, attributeLabel);
	}
}
