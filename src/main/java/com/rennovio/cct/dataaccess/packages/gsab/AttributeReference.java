package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.constants.MSEADataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;
import com.rennovio.cct.ui.component.type.PeerReferenceDataType;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for AttributeReference complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="AttributeReference">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}PointData">
 *       &lt;attribute name="ref" use="required" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeReference", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class AttributeReference extends PointData
{

	/**
	 * JAXB resolves this to the object whose XML ID matches. getRef casts it to Attribute, so an
	 * ID on any other type raises ClassCastException there.
	 */
	@XmlAttribute(name = "ref", required = true)
	@XmlIDREF
	@XmlSchemaType(name = "IDREF")
	protected Object ref;

	/**
	 * Gets the value of the ref property.
	 * 
	 * @return possible object is {@link Attribute }
	 * 
	 */
	public Attribute getRef()
	{
		return (Attribute) ref;
	}

	/**
	 * Sets the value of the ref property.
	 * 
	 * @param value allowed object is {@link Attribute }
	 * 
	 */
	public void setRef(Object value)
	{
		this.ref = value;
	}

	/**
	 * MSEA Block Object Class ID
	 * 
	 * @return enum integer value
	 */
	@Override
	public int getLMEBlockObjectClassID()
	{
		return 127;
	}

	/**
	 * For model import reference finding.
	 * 
	 * @return String using the MCC convention prototypename#GSABattributename
	 */
	@Override
	public String getIdentifier()
	{
		// Built as "<prototype id>#<attribute id>", e.g. "p1" and "a1" give "p1#a1". Both the
		// prototype and the ref must be set.
		return this.getPointPrototype().getId().concat("#").concat(this.getRef().getId());
	}

	/**
	 * Gets the Metasys Value Object Data that lives as Property Values under a Value Object. Used by VALUE object
	 * resident types. These property values reside in the Value Object and are manually edited.
	 * 
	 * @return Map<Integer, Data> - maps MEBNs to property value Data objects
	 */
	@Override
	public Map<Integer, Data> getValueObjectPropertyData()
	{

		// Writes into the map returned by the data value; 3807 is always forced to false,
		// replacing any value already under that key.
		Map<Integer, Data> result = getDataValue().getValueObjectPropertyData();

		// not exposed over BACnet
		Data bacnetExposedData = new Data();
		bacnetExposedData.setBooleanVal(new BooleanPointer(Boolean.FALSE));
		result.put(Integer.valueOf(3807), bacnetExposedData);

		return result;
	}

	/**
	 * Get data value taking into account possible property override
	 * 
	 * @return AttributeWrapper (custom type boolean, float, enum..)
	 */
	@Override
	public IDataValue getDataValue()
	{
		IDataValue myValue = getRawDataValue();

		//if linked, attempt to merge with sibling
		if (getRef().isLinked())
		{
			IDataValue siblingPointValue = this.getPointPrototype().getPointValue().getDataValue();
			if (siblingPointValue.getClass().equals(myValue.getClass()))
			{
				return siblingPointValue.merge(myValue);
			}
		}

		return myValue;
	}

	/**
	 * @return the base value with the class property information
	 */
	public IDataValue getRawDataValue()
	{
		IDataValue myValue;
		IDataValue baseValue = this.getRef().getDataValue();
		// Only the first override present is applied, checked in the order boolean, enum, float.
		// The float override first resolves its own inheritance. With no override, the referenced
		// attribute's value is returned as is.
		if (_boolean != null)
		{
			myValue = baseValue.merge(_boolean);
		} else if (_enum != null)
		{
			myValue = baseValue.merge(_enum);
		} else if (_float != null)
		{
			myValue = baseValue.merge(_float.resolveFloatInheritance());
		} else
		{
			myValue = baseValue;
		}
		return myValue;
	}

	public Struct getSABDIRemoteDeviceReference()
	{
		// Element 0 receives the prototype's class and instance, and element 1 the referenced
		// attribute's property number.
		Struct result = PeerReferenceDataType.createPrototypePeerReference();
		// GSABattribute: return the class ID of the GSABdevice and the instance of the prototype
		result.getOneStructElement(0).setBACoid(new BACoid(this.getPointPrototype().getClazz(), this.getPointPrototype().getInstance()));
		// The property of the attribute in the GSABdevice
		result.getOneStructElement(1).setEnum(new CCTEnum(EnumSetConstants.ATTRIBUTE_ENUM_SET, this.getRef().getProperty()));
		return result;
	}

	@Override
	public SABDIAttributeProperties getSABDIAttributeProperties()
	{
		// Starts from the inherited properties, then replaces ownership, remote reference and
		// label. The label comes from getName, so it is translated when a translation exists.
		SABDIAttributeProperties result = super.getSABDIAttributeProperties();
		result.setOwnershipType(this.getRef().getType());
		result.setRemoteReference(this.getSABDIRemoteDeviceReference());
		result.setAttributeLabel(this.getRef().getName());

		return result;
	}

	/**
	 * For property override - return the reference attribute value
	 * 
	 * @return a Data type value (MSEA data type)
	 */
	@Override
	public MSEADataType getDataTypeValue()
	{
		return this.getRef().getDataTypeValue();
	}

	@Override
	public boolean isReinforceWrite()
	{
		return getRef().isReinforceWrite();
	}

	@Override
	public AttributeWriteStrategy getWriteStrategy()
	{
		return this.getRef().getWriteStrategy();

	}
}
