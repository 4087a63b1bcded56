/*
 * Keeps a value and a nil flag through ShortPointer and describes how they bind to XML. The
 * unsignedShort element carries the value as its text and the nil flag as the xsi:nil attribute. A
 * copy constructor accepts any ShortPointer, and hashCode and toString read only the inherited
 * accessors.
 */
package com.rennovio.cct.dataaccess.domain.core;

public class UnsignedShort extends ShortPointer {

	/** The XML mapping description. */
	public static final String CLASS_MAPPING_DESC = 
		new StringBuilder(" <class name='")
		.append(UnsignedShort.class.getName())
		.append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")

		.append(" <map-to xml='unsignedShort' />")

		.append(" <field name='nil' type='java.lang.Integer'> ")
		.append(" <bind-xml name='xsi:nil' node='attribute' /> ")
		.append(" </field> ")

		.append("  <field name='value' type='java.lang.Short'> ")
		.append(" <bind-xml node='text' /> ")
		.append("  </field>")
		
		.append(" </class> ")

		.toString();
	
	/**
	 * Constructor
	 */
	public UnsignedShort() {
	}
	
	/**
	 * Constructor
	 * 
	 * @param newValue the value to copy, may be <code>null</code>
	 */
	public UnsignedShort(ShortPointer newValue) {
		// A null newValue leaves the default state untouched. Otherwise the value and the nil flag
		// are taken from the source through its accessors.
		this();
		if (newValue != null) {
			setValue(newValue.getValue());
			setNil(newValue.isNil());
		}
	}

	/* 
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	/*
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash combines the class name's hash with the value's hash only. The nil flag is left
		// out, so two objects that differ only in nil hash the same.
		int hashCode = UnsignedShort.class.getName().hashCode();

		if (null != getValue()) {
			hashCode += getValue().hashCode();
		}
		
		return hashCode;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Output has the form ...UnsignedShort[value=...,nil=...]. Each part is written as "null"
		// when its accessor returns null.
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[value=");
		if (null == getValue()) {
			buf.append("null");
		} else {
			buf.append(getValue());
		}
		buf.append(",nil=");
		if (null == getNil()) {
			buf.append("null");
		} else {
			buf.append(getNil());
		}
		buf.append("]");
		return buf.toString();
	}
}
