package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;
import com.rennovio.cct.ui.component.type.PeerReferenceDataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr PointDataProperty complexType, modulen Device.xsd</h2>
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="PointDataProperty">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}PointData">
 *       &lt;attribute name="property" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="type" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}AttributeOwnershipType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointDataProperty", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class PointDataProperty extends PointData {

	@XmlAttribute(name = "property")
	@XmlSchemaType(name = "unsignedInt")
	protected Long property;
	@XmlAttribute(name = "type")
	protected AttributeOwnershipType type;

	/**
	 * Hmtar vrdet p egenskapen property. If no value, then default is 85.
	 * 
	 * @return the property
	 * 
	 */
	public long getProperty() {
		// An absent attribute reads as 85 while the field stays null.
		if (property == null) {
			return 85;
		}
		return property;
	}

	/**
	 * Anger vrdet p egenskapen property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setProperty(Long value) {
		this.property = value;
	}

	/**
	 * Hmtar vrdet p egenskapen type. If not set, inputs are read only and
	 * outputs configurable.
	 * 
	 * <p>
	 * possible object is {@link AttributeOwnershipType }
	 * 
	 */
	public AttributeOwnershipType getType() {
		PointPrototype pointPrototype = getPointPrototype();
		// An explicit type always wins. Otherwise the prototype kind decides: Input gives
		// READ_ONLY and Output gives CONFIGURABLE. The result is null when there is no prototype
		// or it is neither kind.
		if(type==null && pointPrototype != null) {
			if (pointPrototype instanceof Points.Input) {
				return AttributeOwnershipType.READ_ONLY;
			}
			if (pointPrototype instanceof Points.Output) {
				return AttributeOwnershipType.CONFIGURABLE;
			}
		}
		return type;
	}

	/**
	 * Anger vrdet p egenskapen type.
	 * 
	 * @param value
	 *            allowed object is {@link AttributeOwnershipType }
	 * 
	 */
	public void setType(AttributeOwnershipType value) {
		this.type = value;
	}

	/**
	 * Get the peer reference specific to this Point and its attribute.
	 * 
	 * @return The Struct that creates the peer reference
	 */
	public Struct getSABDIRemoteDeviceReference() {
		// This needs a PointPrototype set through setAncestors. Element 0 gets the prototype's
		// class and instance, and element 1 gets enum set 509 holding getProperty (85 by default).
		Struct result = PeerReferenceDataType.createPrototypePeerReference();
		// Abstract Reference 
		result.getOneStructElement(0).setBACoid(
				new BACoid(getPointPrototype().getClazz(), getPointPrototype().getInstance()));
		// Property
		result.getOneStructElement(1).setEnum(
				new CCTEnum(EnumSetConstants.ATTRIBUTE_ENUM_SET, getProperty()));
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SABDIAttributeProperties getSABDIAttributeProperties() {
		// The base properties are extended with the ownership type and the remote reference.
		SABDIAttributeProperties result = super.getSABDIAttributeProperties();
		result.setOwnershipType(this.getType());
		result.setRemoteReference(this.getSABDIRemoteDeviceReference());
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getIdentifier() {
		// The identifier is the prototype's id.
		return getPointPrototype().getId();
	}


}
