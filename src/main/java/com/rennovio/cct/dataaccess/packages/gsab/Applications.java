package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for anonymous complex type holding a list of presets.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Preset" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "preset" })
public final class Applications
{
	// Stays null until getPreset is called, so an untouched instance marshals with no Preset
	// elements.
	@XmlElement(name = "Preset", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected List<Preset> preset;

	/**
	 * Gets the value of the preset property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the preset property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPreset().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Applications.Preset }
	 */
	public List<Preset> getPreset()
	{
		// Created on first access so callers never get null. Callers add and remove through the
		// returned list, since there is no setter.
		if (preset == null)
		{
			preset = new ArrayList<Preset>();
		}
		return this.preset;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Point" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID"/>
	 *       &lt;attribute name="name" use="required">
	 *         &lt;simpleType>
	 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
	 *           &lt;/restriction>
	 *         &lt;/simpleType>
	 *       &lt;/attribute>
	 *       &lt;attribute name="prefix">
	 *         &lt;simpleType>
	 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}normalizedString">
	 *           &lt;/restriction>
	 *         &lt;/simpleType>
	 *       &lt;/attribute>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder =
	{ "point" })
	public static class Preset
	{
		// Each Point element is read as a PointOverride. The list is null until getPoint creates
		// it.
		@XmlElement(name = "Point", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
		protected List<PointOverride> point;
		// An XML ID, so it must be unique across the whole document for IDREF attributes to
		// resolve to this preset. Collapsing trims the ends and turns inner whitespace runs into
		// one space.
		@XmlAttribute(name = "id", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		@XmlSchemaType(name = "ID")
		protected String id;
		@XmlAttribute(name = "name", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String name;
		// Normalizing turns tabs and line breaks into spaces but does not trim or collapse them,
		// unlike id and name.
		@XmlAttribute(name = "prefix")
		@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
		protected String prefix;

		/**
		 * Gets the value of the point property.
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification
		 * you make to the returned list will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the point property.
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getPoint().add(newItem);
		 * </pre>
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link PointOverride }
		 */
		public List<PointOverride> getPoint()
		{
			// Lazily created, as with getPreset, so the accessor never returns null.
			if (point == null)
			{
				point = new ArrayList<PointOverride>();
			}
			return this.point;
		}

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
			return name;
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
		 * Gets the value of the prefix property.
		 * 
		 * @return possible object is {@link String }
		 */
		public String getPrefix()
		{
			return prefix;
		}

		/**
		 * Sets the value of the prefix property.
		 * 
		 * @param value allowed object is {@link String }
		 */
		public void setPrefix(String value)
		{
			this.prefix = value;
		}

		// Shows the name in lists; returns null when no name has been set.
		@Override
		public String toString()
		{
			return this.getName();
		}
	}
}
