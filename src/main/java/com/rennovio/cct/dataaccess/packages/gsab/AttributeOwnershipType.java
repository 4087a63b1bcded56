package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for AttributeOwnershipType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="AttributeOwnershipType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="readOnly"/>
 *     &lt;enumeration value="writeable"/>
 *     &lt;enumeration value="configurable"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AttributeOwnershipType", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
@XmlEnum
public enum AttributeOwnershipType
{

	/**
	 * Each constant pairs its XML token with the number sent in CCTEnum. The numbers equal the
	 * declaration positions, which getJavaEnumFromMSEAEnum relies on when it indexes ENUM_VALUES.
	 */
	@XmlEnumValue("readOnly")
	READ_ONLY("readOnly", 0), @XmlEnumValue("writeable")
	WRITEABLE("writeable", 1), @XmlEnumValue("configurable")
	CONFIGURABLE("configurable", 2);

	private final String value;
	/**
	 * Cached once, because values() returns a new array on every call.
	 */
	private static final AttributeOwnershipType[] ENUM_VALUES = AttributeOwnershipType.values();
	private int sabdiValue;

	AttributeOwnershipType(String v, int sabdiValue)
	{
		value = v;
		this.sabdiValue = sabdiValue;
	}

	/**
	 * Return the enum enumValue.
	 * 
	 * @return the enumValue
	 */
	public String value()
	{
		return value;
	}

	/**
	 * Return an enum constant from string enumValue.
	 * 
	 * @param v enum name
	 * @return the enum constant
	 */
	public static AttributeOwnershipType fromValue(String v)
	{
		for (AttributeOwnershipType c : AttributeOwnershipType.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		// A null or unrecognised token matches no constant and ends here, with the bad text as the
		// message.
		throw new IllegalArgumentException(v);
	}

	public CCTEnum getMSEAEnum()
	{
		return new CCTEnum(sabdiValue);
	}

	/**
	 * Return an enum constant from MSEA Enum value (MSEADataType.ENUM).
	 * 
	 * @param data MSEA enum
	 * @return the enum constant, or null if the value is out of range
	 */
	public static AttributeOwnershipType getJavaEnumFromMSEAEnum(CCTEnum data)
	{
		// Non-numeric content throws NumberFormatException. The index maps straight to declaration
		// order: "2" gives CONFIGURABLE and "3" gives null.
		int index = Integer.parseInt(data.getContent());
		if (index >= AttributeOwnershipType.ENUM_VALUES.length)
		{
			// unknown value
			return null;
		}
		return ENUM_VALUES[index];
	}
}
