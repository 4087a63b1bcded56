/*
 * Wraps a hex-binary string with an Integer nil flag, so an XML nil element and an empty value
 * stay distinct. The setters keep the two in step: a null string raises nil, and a raised nil
 * hides the string from getHexBinary. CLASS_MAPPING_DESC binds nil to the xsi:nil attribute and
 * the string to element text. equals and hashCode both read through getHexBinary, so all nil
 * instances compare and hash alike.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class HexBinary implements Mappable, CanClone {

    /* -------- Variables/Fields ----------*/
    private String hexBinary = "";
    /**
     * Null or 0 means not nil; any other number, such as 1 or -1, makes isNil true.
     */
    private Integer nil;
    /* -------- Default Mappings ---------*/
    public static final String CLASS_MAPPING_DESC = 
	  new StringBuilder(" <class name='").append(HexBinary.class.getName())
	  .append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
	  .append(" <field name='nil' type='java.lang.Integer'> ")
	  .append(" <bind-xml name='xsi:nil' node='attribute' /> ")
	  .append(" </field> ")
	  .append("  <field name='hexBinary' type='java.lang.String'> ")
	  .append(" <bind-xml node='text' /> ")
	  .append("  </field>")
	  .append(" </class> ")
	  .toString();


    /* --------- Constructors -------------*/
    public HexBinary() {
    }

    public HexBinary(HexBinary hb) {
	if (hb != null) {
	    // setNil runs after setHexBinary, so the copy keeps the source's raw nil number, such as
	    // 5, not just the 1 that setHexBinary sets.
	    this.setHexBinary(hb.getHexBinary());
	    this.setNil(hb.getNil());
	}
    }

    /* --------- Getter/Setters -----------*/
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    public int hashCode() {
	// A nil instance hashes to the class name's hash alone, because getHexBinary then returns
	// null.
	int hashCode = HexBinary.class.getName().hashCode();
	if (null != this.getHexBinary()) {
	    hashCode += this.getHexBinary().hashCode();
	}
	return hashCode;
    }

    public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	buf.append("[hexBinary=");
	if (null == this.getHexBinary()) {
	    buf.append("null");
	} else {
	    buf.append(this.getHexBinary());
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

    public boolean equals(Object newHex) {
	if (newHex instanceof HexBinary) {
	    HexBinary other = (HexBinary) newHex;
	    // Only the visible string is compared, so nil values of 1 and 2 still count as equal.
	    return equals(this.getHexBinary(), other.getHexBinary());
	}
	return false;
    }

    /**
     * Hex binary STRING, or null when nil
     */
    public String getHexBinary() {
	if (isNil()) {
	    return null;
	}
	return hexBinary;
    }

    public void setHexBinary(String hexBinary) {
	// Keeps nil in step with the string: null sets nil to 1, any other string clears it to null.
	if (hexBinary == null) {
	    this.setNil(true);
	} else {
	    this.setNil(false);
	}
	this.hexBinary = hexBinary;
    }

    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    /**
     * Hex binary nil value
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

    public void setNil(boolean nil) {
	if (nil) {
	    // False stores null rather than 0, so getNil then reports null.
	    setNil(new Integer(1));
	} else {
	    setNil((Integer) null);
	}
    }

    boolean equals(Object obj1, Object obj2) {
	return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }
}
