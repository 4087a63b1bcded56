package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for Attribute complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Attribute">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}PointData">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="name" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="type" use="required" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}AttributeOwnershipType" />
 *       &lt;attribute name="property" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="linked" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Attribute extends PointData
{
	/**
	 * An XML ID that AttributeReference.ref points at. getIdentifier and the translation key are
	 * both built from it.
	 */
	@XmlAttribute(name = "id", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;
	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	@XmlAttribute(name = "type", required = true)
	protected AttributeOwnershipType type;
	/**
	 * A long, because unsignedInt covers 0 to 4294967295, which exceeds the int range.
	 */
	@XmlAttribute(name = "property", required = true)
	@XmlSchemaType(name = "unsignedInt")
	protected long property;
	@XmlAttribute(name = "linked")
	protected Boolean linked;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setId(String value)
	{
		this.id = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName()
	{
		// Check if the PackageTranslations was initialized then the name should be translated
		String key = getId() + "/@name";
		// The translated text is used only when a root with translations exists and holds an entry
		// for "<id>/@name" (e.g. "a1/@name"). Otherwise the raw name attribute is returned.
		if (root == null || root.getPackageTranslations() == null || root.getPackageTranslations().getTranslatedString(key) == null)
			return name;
		else
			return root.getPackageTranslations().getTranslatedString(key);
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link AttributeOwnershipType }
	 */
	public AttributeOwnershipType getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link AttributeOwnershipType }
	 */
	public void setType(AttributeOwnershipType value)
	{
		this.type = value;
	}

	/**
	 * Gets the value of the property property.
	 */
	public long getProperty()
	{
		return property;
	}

	/**
	 * Sets the value of the property property.
	 */
	public void setProperty(long value)
	{
		this.property = value;
	}

	/**
	 * Gets the value of the linked property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isLinked()
	{
		// An absent linked attribute reads as false. The setter still accepts null, which restores
		// this default.
		if (linked == null)
		{
			// default value
			return false;
		}
		return linked;
	}

	/**
	 * Sets the value of the linked property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setLinked(Boolean value)
	{
		this.linked = value;
	}

	/**
	 * The id prefixed with "#": id "a1" gives "#a1", and an unset id gives "#null".
	 */
	@Override
	public String getIdentifier()
	{
		return "#" + this.getId();
	}
}
