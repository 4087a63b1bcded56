/*
 * Wraps a nullable Integer with an Integer nil flag for XML binding, where nil maps to the xsi:nil
 * attribute and the value to element text. setValue keeps nil in step with the value, and a raised
 * nil makes getValue return null whatever is stored. equals, hashCode and the copy constructor all
 * read through getValue, so every nil instance behaves as a null value.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class IntegerPointer implements Mappable, CanClone {

    /* -------- Variables/Fields ----------*/
    private Integer value;
    private Integer nil;
    /* -------- Default Mappings ---------*/
    public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
	    .append(IntegerPointer.class.getName()).append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
	    .append(" <field name='nil' type='java.lang.Integer'> ")
	    .append(" <bind-xml name='xsi:nil' node='attribute' /> ").append(" </field> ")
	    .append("  <field name='value' type='java.lang.Integer'> ").append(" <bind-xml node='text' /> ")
	    .append("  </field>").append(" </class> ").toString();

    /* --------- Constructors -------------*/
    public IntegerPointer() {
    }

    public IntegerPointer(IntegerPointer integer) {
	if (integer != null) {
	    this.setNil(integer.getNil());
	    // setValue runs last and resets nil, so the copy's nil ends as 1 when the source reads
	    // null and as null otherwise; a source nil of 5 copies as 1.
	    this.setValue(integer.getValue());
	}
    }

    public IntegerPointer(int value) {
	this.setValue(value);
    }

    @Override
    public Object clone() {
	// Builds the copy through the copy constructor, so no CloneNotSupportedException can arise.
	return new IntegerPointer(this);
    }

    @Override
    public boolean equals(Object obj) {
	if (obj == null) {
	    return false;
	}

	IntegerPointer ipi = null;
	try {
	    // Any argument that is not an IntegerPointer fails this cast and yields false.
	    ipi = (IntegerPointer) obj;
	} catch (ClassCastException cce) {
	    return false;
	}

	// Compares visible values only: two null values match, and the nil numbers are ignored.
	if (ipi.getValue() != null) {
	    if (!ipi.getValue().equals(this.getValue())) {
		return false;
	    }
	} else if (this.getValue() != null) {
	    return false;
	}

	return true;
    }

    /* --------- Getter/Setters -----------*/
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    public int hashCode() {
	// The class name hash plus the value hash; int overflow wraps.
	int hashCode = IntegerPointer.class.getName().hashCode();

	if (null != this.getValue()) {
	    hashCode += this.getValue().hashCode();
	}

	return hashCode;
    }

    public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	buf.append("[value=");

	if (null == this.getValue()) {
	    buf.append("null");
	} else {
	    buf.append(this.getValue());
	}
	buf.append(",nil=");

	if (null == this.getNil()) {
	    buf.append("null");
	} else {
	    buf.append(this.getNil());
	}
	buf.append("]");

	return buf.toString();
    }

    /**
     * A null argument raises nil. A bare null literal matches both this and the copy constructor,
     * so callers must cast it.
     */
    public IntegerPointer(Integer value) {
	this.setValue(value);
    }

    /**
     * IntegerPointer value, or null when nil
     */
    public Integer getValue() {
	if (isNil()) {
	    return null;
	}

	return value;
    }

    public void setValue(Integer value) {
	// The value is kept even when nil is raised later, so setValue(5) then setNil(true) hides 5,
	// and setNil(false) shows it again.
	this.value = value;
	if (value == null) {
	    this.setNil(true);
	} else {
	    this.setNil(false);
	}
    }

    /**
     * IntegerPointer nil value
     */
    public Integer getNil() {
	return nil;
    }

    /**
     * True when nil is set to a non-zero value
     */
    public boolean isNil() {
	return ((nil == null) ? false : (nil.intValue() != 0));
    }

    public void setNil(Integer nil) {
	this.nil = nil;
    }

    public void setNil(final boolean nil) {
	if (nil) {
	    this.setNil(new Integer(1));
	} else {
	    this.setNil((Integer) null);
	}
    }

    boolean equals(final Object obj1, final Object obj2) {
	return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }
}
