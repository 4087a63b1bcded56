package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr PointOverride complexType, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="PointOverride">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}PointOverrideValue" minOccurs="0"/>
 *         &lt;element name="Attribute" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}PointOverrideAttribute" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ref" use="required" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointOverride", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class PointOverride {

	@XmlElement(name = "Value", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected PointOverrideValue value;
	@XmlElement(name = "Attribute", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected List<PointOverrideAttribute> attribute;
	/**
	 * JAXB resolves the IDREF to the object whose ID matches. getRef casts it to PointPrototype,
	 * so any other target throws ClassCastException.
	 */
	@XmlAttribute(name = "ref", required = true)
	@XmlIDREF
	@XmlSchemaType(name = "IDREF")
	protected Object ref;

	/**
	 * This cache is filled on the first getAllAttributes call and never rebuilt.
	 */
	private List<PointOverrideAttribute> expandedOverrides;

	/**
	 * Hmtar vrdet p egenskapen value.
	 * 
	 * @return possible object is {@link PointOverrideValue }
	 * 
	 */
	public PointOverrideValue getValue() {
		return value;
	}

	/**
	 * Anger vrdet p egenskapen value.
	 * 
	 * @param value
	 *            allowed object is {@link PointOverrideValue }
	 * 
	 */
	public void setValue(PointOverrideValue value) {
		this.value = value;
	}

	/**
	 * Returns the live list of the point override attributes listed in the
	 * document.
	 * 
	 * 
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAttribute().add(newItem);
	 * </pre>
	 * 
	 * 
	 * Objects of the following type are available in the list:
	 * {@link PointOverrideAttribute }
	 * 
	 * 
	 * @deprecated ... use getAllAttributes instead
	 */
	@Deprecated
	public List<PointOverrideAttribute> getAttribute() {
		// This is the live document list, created lazily. Changes made after getAllAttributes has
		// run do not show up in its cached result.
		if (attribute == null) {
			attribute = new ArrayList<PointOverrideAttribute>();
		}
		return this.attribute;
	}

	/**
	 * Hmtar vrdet p egenskapen ref.
	 * 
	 * @return the referenced {@link PointPrototype }
	 * 
	 */
	public PointPrototype getRef() {
		return (PointPrototype) ref;
	}

	/**
	 * Anger vrdet p egenskapen ref.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef(Object value) {
		this.ref = value;
	}

	/**
	 * All attributes for the PointOverride, whether overridden-by-reference or
	 * overridden-by-attribute. Attributes of the referenced point that are not
	 * overridden explicitly are added as overridden-by-reference.
	 * 
	 * @return A List of all attributes whether overridden-by-reference or
	 *         overridden-by-attribute.
	 */
	public List<PointOverrideAttribute> getAllAttributes() {
		// The list is built once. Later changes to the attribute list or to ref are not reflected.
		if (expandedOverrides == null) {
			initializeExpandedOverrides();
		}
		return expandedOverrides;
	}

	private void initializeExpandedOverrides() {
		if (attribute == null) {
			attribute = new ArrayList<PointOverrideAttribute>();
		}
		List<AttributeReference> availableAttributes = getRef().getAttribute();
		// The prototype's list is copied so that the removals below leave it untouched.
		List<AttributeReference> workList = new ArrayList<AttributeReference>(availableAttributes.size());
		// expanding overridden-by reference overrides - we don't want to
		// modify the
		// list we get here
		workList.addAll(availableAttributes);
		expandedOverrides = new ArrayList<PointOverrideAttribute>(workList.size());
		// Explicit overrides come first, in document order. Each one removes the first equal entry
		// from the work list and is added even if nothing matched.
		for (PointOverrideAttribute override : attribute) {
			workList.remove(override.getAttributeReference());
			expandedOverrides.add(override);
		}
		// For prototype attributes A, B, C and a document override of B, the result is B, then A
		// and C wrapped with this override.
		for (AttributeReference remaining : workList) {
			expandedOverrides.add(new PointOverrideAttribute(remaining, this));
		}
	}
}
