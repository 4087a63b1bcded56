package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded">
 *         &lt;element ref="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Attribute"/>
 *         &lt;element ref="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}EnumerationSet"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Definitions
{
	/**
	 * One mixed list keeps the document order of Attribute and EnumerationSet elements. On
	 * reading, the element name picks the class; on writing, the object's class picks the element
	 * name. The list is null until the getter creates it.
	 */
	@XmlElements(
	{ @XmlElement(name = "Attribute", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", type = Attribute.class),
			@XmlElement(name = "EnumerationSet", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", type = EnumerationSet.class) })
	protected List<Object> attributeOrEnumerationSet;

	/**
	 * Gets the value of the attributeOrEnumerationSet property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Attribute } {@link EnumerationSet }
	 */
	public List<Object> getAttributeOrEnumerationSet()
	{
		if (attributeOrEnumerationSet == null)
		{
			attributeOrEnumerationSet = new ArrayList<Object>();
		}
		return this.attributeOrEnumerationSet;
	}

}
