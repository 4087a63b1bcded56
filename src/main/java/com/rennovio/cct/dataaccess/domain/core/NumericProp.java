/*
 * Holds the four optional parts of a numeric property (range, cov, unit, precision) and describes
 * how they bind to a numericProp XML element. The copy constructor builds new parts through each
 * part type's own copy constructor. equals and hashCode both read the same four fields and treat
 * null as a value of its own, so the two stay consistent.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * 
 * Object representing a numericProp structure
 */
public class NumericProp implements Mappable {

    private Range range;
    private Cov   cov;

    private Unit unit;
    private Precision precision;

    /**
     * The nested types' own mapping descriptions are appended after this class element, so one
     * string describes every type the fields refer to.
     */
    public final static String CLASS_MAPPING_DESC
    = " <class name='" + NumericProp.class.getName() + "'>"
	+ " <map-to xml='numericProp' /> "
	+ " <field name='range' type='" + Range.class.getName() + "'>"
	+ "  <bind-xml name='range' /> "
	+ "  </field>"
	+ " <field name='cov' type='" + Cov.class.getName() + "'>"
	+ "  <bind-xml name='cov' /> "
	+ "  </field>"
	+ " <field name='unit' type='" + Unit.class.getName() + "'>"
	+ "  <bind-xml name='unit' /> "
	+ "  </field>"
	+ " <field name='precision' type='" + Precision.class.getName() + "'>"
	+ "  <bind-xml name='precision' /> "
	+ "  </field>"
	+ " </class> "
	+ Range.CLASS_MAPPING_DESC
	+ Cov.CLASS_MAPPING_DESC
	+ Unit.CLASS_MAPPING_DESC
	+ Precision.CLASS_MAPPING_DESC;

    public NumericProp() {
    }

    /**
     * Copy constructor; copies each non-null part.
     */
    public NumericProp(NumericProp prop) {
	// A null source yields an instance with all four parts null, the same as the no-argument
	// constructor.
	if (prop != null) {
	    if (prop.getCov() != null) {
		setCov(new Cov(prop.getCov()));
	    }
	    if (prop.getPrecision() != null) {
		setPrecision(new Precision(prop.getPrecision()));
	    }
	    if (prop.getRange() != null) {
		setRange(new Range(prop.getRange()));
	    }
	    if (prop.getUnit() != null) {
		setUnit(new Unit(prop.getUnit()));
	    }
	}
    }

    @Override
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
	// Sums the class-name hash with each non-null part's hash. A null part adds nothing, so an
	// instance with all parts null hashes to the class-name hash alone.
	int hashCode = NumericProp.class.getName().hashCode();
	if (null != getRange()){
	    hashCode += getRange().hashCode();
	}
	if (null != getCov()){
	    hashCode += getCov().hashCode();
	}
	if (null != getUnit()){
	    hashCode += getUnit().hashCode();
	}
	if (null != getPrecision()){
	    hashCode += getPrecision().hashCode();
	}
	return hashCode;
    }

    @Override
    public String toString() {
	StringBuilder buf =  new StringBuilder(getClass().getName());
	buf.append("[range=");
	buf.append(getRange());
	buf.append(",cov=");
	buf.append(getCov());
	buf.append(",unit=");
	buf.append(getUnit());
	buf.append(",precision=");
	buf.append(getPrecision());
	buf.append("]");
	return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
	if (obj instanceof NumericProp) {
	    NumericProp other = (NumericProp) obj;
	    // Each field goes through the null-safe helper below. Two instances whose units are both
	    // null are equal, while a null unit against a set unit is not.
	    return (equals(range, other.range)
		    && equals(cov, other.cov) 
		    && equals(unit, other.unit)
		    && equals(precision, other.precision));
	}
	return false;
    }

    public Cov getCov() {
	return cov;
    }

    public Precision getPrecision() {
	return precision;
    }

    public Range getRange() {
	return range;
    }

    public Unit getUnit() {
	return unit;
    }


    public void setCov(Cov cov) {
	this.cov = cov;
    }

    public void setPrecision(Precision prec) {
	precision = prec;
    }

    public void setRange(Range rangePtr) {
	range = rangePtr;
    }

    public void setUnit(Unit unit) {
	this.unit = unit;
    }

    /**
     * Two nulls are equal; otherwise the first object's own equals decides.
     */
    private boolean equals(Object obj1, Object obj2){
	return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
}
