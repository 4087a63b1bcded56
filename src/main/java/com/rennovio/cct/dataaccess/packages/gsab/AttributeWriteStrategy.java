package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for AttributeWriteStrategy.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="AttributeWriteStrategy">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="direct"/>
 *     &lt;enumeration value="outOfService"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AttributeWriteStrategy", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
@XmlEnum
public enum AttributeWriteStrategy
{

	/**
	 * Each constant carries its XML token, which fromValue matches exactly and case-sensitively.
	 */
	@XmlEnumValue("direct")
	DIRECT("direct"), @XmlEnumValue("outOfService")
	OUT_OF_SERVICE("outOfService");

	private final String value;

	AttributeWriteStrategy(String v)
	{
		value = v;
	}

	/**
	 * Return the enum value.
	 * 
	 * @return the value
	 */
	public String value()
	{
		return value;
	}

	/**
	 * Return an enum constant from string value.
	 * 
	 * @param v enum name
	 * @return the enum constant
	 */
	public static AttributeWriteStrategy fromValue(String v)
	{
		for (AttributeWriteStrategy c : AttributeWriteStrategy.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		// A null or unrecognised token throws IllegalArgumentException carrying the text that
		// failed to match.
		throw new IllegalArgumentException(v);
	}
}
