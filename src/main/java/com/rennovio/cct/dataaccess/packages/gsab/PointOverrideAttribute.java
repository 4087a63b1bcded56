package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.MSEADataType;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr PointOverrideAttribute complexType, modulen Device.xsd</h2>
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="PointOverrideAttribute">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}AttributeReference"/>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

public class PointOverrideAttribute extends AttributeReference {

	private PointOverride pointOverride;

    /**
     * JAXB uses this constructor. pointOverride then comes from setAncestors.
     */
    public PointOverrideAttribute() {
    }

    public PointOverrideAttribute(AttributeReference reference,
    		PointOverride pointOverride) {
    	// The new instance shares ref and root with the prototype's attribute reference.
    	this.pointOverride = pointOverride;
    	this.ref = reference.ref;
        this.root = reference.root;
    }

    public AttributeReference getAttributeReference() {
    	// The match is by the referenced attribute's id. The result is null when the prototype has
    	// no such attribute.
    	for(AttributeReference attribute : pointOverride.getRef().getAttribute()) {
    		if(getRef().getId().equals(attribute.getRef().getId())) {
    			return attribute;
    		}
    	}
        return null;
    }

	@Override
	public IDataValue getDataValue() {
		// A linked attribute merges into the related point value: the override's own Value if
		// present, otherwise the prototype's point value. The merge only happens when both values
		// have the same class; otherwise the raw value is returned.
		IDataValue myValue = this.getRawDataValue();
		// a linked attribute is merged into the value of the overridden point
		if (this.getRef().isLinked()) {
			IDataValue relatedPointValue;
			if (this.pointOverride.getValue() != null) {
				relatedPointValue = this.pointOverride.getValue().getDataValue();
			} else {
				relatedPointValue = this.pointOverride.getRef().getPointValue().getDataValue();
			}
			if (relatedPointValue.getClass().equals(myValue.getClass())) {
				return relatedPointValue.merge(myValue);
			}
		}
		return myValue;
	}

	@Override
	public IDataValue getRawDataValue() {
		// A matching prototype attribute is the base; without one the plain attribute reference
		// value is used. Any local choice is merged over the base.
		AttributeReference attribute = getAttributeReference();
		if (attribute == null) {
			return super.getRawDataValue();
		}
		IDataValue baseValue = attribute.getRawDataValue();
		IDataValue myValue;
		if (this._boolean != null) {
			myValue = baseValue.merge(this._boolean);
		} else if (this._enum != null) {
			myValue = baseValue.merge(this._enum);
		} else if (this._float != null) {
			myValue = baseValue.merge(this._float.resolveFloatInheritance());
		} else {
			myValue = baseValue;
		}
		return myValue;
	}

	@Override
	public String getIdentifier() {
		// A prototype id "pt" and an attribute id "attr" give "pt#attr".
		return pointOverride.getRef().getId().concat("#").concat(this.getRef().getId());
	}

	@Override
	public void setAncestors(Interface root, Object parent) {
		if (parent instanceof PointOverride) {
			this.pointOverride = (PointOverride) parent;
		}
		this.root = root;
	}

	@Override
	public MSEADataType getDataTypeValue() {
		// Data type, reinforce-write and write strategy come from the referenced attribute, not
		// from this element's own fields.
		return getRef().getDataTypeValue();
	}

	@Override
	public boolean isReinforceWrite() {
		return getRef().isReinforceWrite();
	}

	@Override
	public AttributeWriteStrategy getWriteStrategy() {
		return getRef().getWriteStrategy();
	}

	@Override
	protected PointPrototype getPointPrototype() {
		// The prototype is the override's ref, not the field that setAncestors fills in PointData.
		return pointOverride.getRef();
	}

}
