package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BACnetMSTP complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BACnetMSTP">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="minAddress">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}unsignedByte">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="maxAddress">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}unsignedByte">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BACnetMSTP")
public class BACnetMSTP
{

	/**
	 * Boxed Short, because unsignedByte spans 0 to 255, beyond Java's byte. Null means the
	 * attribute was absent. Nothing here rejects values outside 0 to 255.
	 */
	@XmlAttribute(name = "minAddress")
	@XmlSchemaType(name = "unsignedByte")
	protected Short minAddress;

	/**
	 * Same range and null rules as minAddress. Nothing here checks that maxAddress is at least
	 * minAddress.
	 */
	@XmlAttribute(name = "maxAddress")
	@XmlSchemaType(name = "unsignedByte")
	protected Short maxAddress;

	/**
	 * Gets the value of the minAddress property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Short }
	 *     
	 */
	public Short getMinAddress()
	{
		return minAddress;
	}

	/**
	 * Sets the value of the minAddress property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Short }
	 *     
	 */
	public void setMinAddress(Short value)
	{
		this.minAddress = value;
	}

	/**
	 * Gets the value of the maxAddress property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Short }
	 *     
	 */
	public Short getMaxAddress()
	{
		return maxAddress;
	}

	/**
	 * Sets the value of the maxAddress property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Short }
	 *     
	 */
	public void setMaxAddress(Short value)
	{
		this.maxAddress = value;
	}
}
