package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.MSEADataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;

import java.util.Collections;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr PointData complextType, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="PointData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="Boolean" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}BooleanPrototype"/>
 *         &lt;element name="Enum" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}EnumPrototype"/>
 *         &lt;element name="Float" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}FloatPrototype"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "PointData", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
@XmlSeeAlso({
    PointDataProperty.class
})
public abstract class PointData implements IPoint, IDHDNode {

	// The schema makes these three a choice. If several are set, boolean wins over enum and enum
	// over float, both in getDataTypeValue and getDataValue.
	@XmlElement(name = "Boolean", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected BooleanPrototype _boolean;
	@XmlElement(name = "Enum", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected EnumPrototype _enum;
	@XmlElement(name = "Float", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected FloatPrototype _float;

	// These two are written as attributes through their annotated setters.
	protected AttributeWriteStrategy writeStrategy;
	protected Boolean reinforceWrite;

	// root and pointPrototype are not read from the XML; setAncestors sets them. Poll rate, class
	// ids and subclass references rely on them.
	protected Interface root;
	private PointPrototype pointPrototype;

	/**
	 * Hmtar vrdet p egenskapen boolean.
	 * 
	 * @return possible object is {@link BooleanPrototype }
	 * 
	 */
	public BooleanPrototype getBoolean() {
		return _boolean;
	}

	/**
	 * Anger vrdet p egenskapen boolean.
	 * 
	 * @param value
	 *            allowed object is {@link BooleanPrototype }
	 * 
	 */
	public void setBoolean(BooleanPrototype value) {
		this._boolean = value;
	}

	/**
	 * Hmtar vrdet p egenskapen enum.
	 * 
	 * @return possible object is {@link EnumPrototype }
	 * 
	 */
	public EnumPrototype getEnum() {
		return _enum;
	}

	/**
	 * Anger vrdet p egenskapen enum.
	 * 
	 * @param value
	 *            allowed object is {@link EnumPrototype }
	 * 
	 */
	public void setEnum(EnumPrototype value) {
		this._enum = value;
	}

	/**
	 * Hmtar vrdet p egenskapen float.
	 * 
	 * @return possible object is {@link FloatPrototype }
	 * 
	 */
	public FloatPrototype getFloat() {
		return _float;
	}

	/**
	 * Anger vrdet p egenskapen float.
	 * 
	 * @param value
	 *            allowed object is {@link FloatPrototype }
	 * 
	 */
	public void setFloat(FloatPrototype value) {
		this._float = value;
	}

	/**
	 * Gets the value of the writeStrategy property
	 * 
	 * @return the writeStrategy - direct by default.
	 * 
	 */
	@Override
	public AttributeWriteStrategy getWriteStrategy() {
		// An absent attribute reads as DIRECT.
		if (this.writeStrategy == null) {
			return AttributeWriteStrategy.DIRECT;
		}
		return writeStrategy;
	}

	/**
	 * Sets the value of the writeStrategy property.
	 * 
	 * @param value - allowed object is {@link AttributeWriteStrategy }
	 */
	@XmlAttribute(name = "writeStrategy")
	public void setWriteStrategy(AttributeWriteStrategy value) {
		this.writeStrategy = value;
	}

	/**
	 * Gets the value of the reinforceWrite property, false if not set.
	 * 
	 */
	public boolean isReinforceWrite() {
		if (reinforceWrite == null) {
			return false;
		} else {
			return reinforceWrite;
		}
	}

	/**
	 * Sets the value of the reinforceWrite property.
	 * 
	 * <p>
	 * allowed object is {@link Boolean }
	 * 
	 */
	@XmlAttribute(name = "reinforceWrite")
	public void setReinforceWrite(Boolean value) {
		this.reinforceWrite = value;
	}

	/**
	 * Gets the Data Type Value of the Point Data (Boolean, Enum, Float..)
	 * according to MSEA Data Types
	 * 
	 * @return The data type of the point data
	 */
	public MSEADataType getDataTypeValue() {
		if (_boolean != null) {
			return MSEADataType.BOOLEAN;
		} else if (_enum != null) {
			return MSEADataType.MULTISTATE;
		} else if (_float != null) {
			return MSEADataType.FLOAT;
		} else {
			return MSEADataType.NONE;
		}
	}

	/**
	 * Get the poll rate.
	 * Actually this is the update rate of the point prototype, or the
	 * interface's points update rate if the prototype has none.
	 * 
	 * @return The poll rate for this point's cyclic data.
	 */
	public int getPollRate() {
		// A prototype update rate of 10 returns 10. Without a prototype, or when its rate is null,
		// the points-level rate is used, which needs root to be set.
		if (getPointPrototype() != null) {
			Integer updateRate = getPointPrototype().getUpdateRate();
			if (updateRate != null) {
				return updateRate;
			}
		}
		return root.getPoints().getUpdateRate();
	}

	/**
	 * Set root and parent in data model so that nodes lower in the hierarchy
	 * will have links up.
	 */
	@Override
	public void setAncestors(Interface root, Object parent) {
		// A parent that is not a PointPrototype keeps any earlier prototype, but root is always
		// replaced.
		if (parent instanceof PointPrototype) {
			this.pointPrototype = (PointPrototype) parent;
		}
		this.root = root;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SABDIAttributeProperties getSABDIAttributeProperties() {
		SABDIAttributeProperties result = new SABDIAttributeProperties();
		result.setDataType(this.getDataTypeValue());
		result.setPollRate(this.getPollRate());
		result.setReinforceWrite(this.isReinforceWrite());
		result.setWriteStrategy(this.getWriteStrategy());
		result.setXMLID(this.getIdentifier());
		// The label is always empty here.
		result.setAttributeLabel("");
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getValueObjectClassID() {
		// One of the three choices must be set, because getDataValue returns null otherwise.
		return getDataValue().getValueObjectClassID();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getLMEBlockObjectClassID() {
		// Input prototypes give 556 and Output prototypes give 555. Any other prototype, or none,
		// gives 127.
		if (getPointPrototype() instanceof Points.Input) {
			return 556;
		} else if (getPointPrototype() instanceof Points.Output) {
			return 555;
		} else {
			return 127;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getInputOutputBlockObjectClassID() {
		// An Output with Float gives 527 and an Input with Enum gives 528. No data type, or a
		// point that is neither input nor output, gives 127.
		switch (getLMEBlockObjectClassID()) {
		case 556:
			switch (getDataTypeValue()) {
			case FLOAT:
				return 526;
			case BOOLEAN:
			case MULTISTATE:
				return 528;
			default:
				break;
			}
			break;
		case 555:
			switch (getDataTypeValue()) {
			case FLOAT:
				return 527;
			case BOOLEAN:
			case MULTISTATE:
				return 529;
			default:
				break;
			}
		default:
			break;

		}
		return 127;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<Integer, Data> getValueObjectPropertyData() {
		return getDataValue().getValueObjectPropertyData();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<Integer, Data> getSensorObjectPropertyData() {
		// Only points with an Input prototype (556) supply sensor data. All others get an empty
		// map.
		if (getLMEBlockObjectClassID() == 556) {
			return getDataValue().getSensorObjectPropertyData();
		}
		return Collections.emptyMap();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<Integer, Data> getInputOutputBlockObjectPropertyData() {
		return getDataValue().getInputOutputBlockObjectPropertyData();
	}

	public IDataValue getDataValue() {
		if (this._boolean != null) {
			return this._boolean;
		} else if (this._enum != null) {
			return this._enum;
		} else if (this._float != null) {
			// The float prototype is passed through resolveFloatInheritance first; boolean and
			// enum are returned as they are.
			return this._float.resolveFloatInheritance();
		} else {
			return null;
		}
	}

	// PointOverrideAttribute overrides this to use its override's referenced prototype.
	protected PointPrototype getPointPrototype() {
		return pointPrototype;
	}


}
