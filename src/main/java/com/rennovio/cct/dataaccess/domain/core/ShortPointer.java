package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class ShortPointer implements Mappable, CanClone {

	/**
	 * Mapping for XML binding. nil goes to the xsi:nil attribute and value to the element text, so
	 * a nil pointer is written with the attribute and no text.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
			.append(ShortPointer.class.getName() )
			.append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
			.append(" <field name='nil' type='java.lang.Integer'> ")
			.append(" <bind-xml name='xsi:nil' node='attribute' /> ")
			.append(" </field> ")
			.append("  <field name='value' type='java.lang.Short'> ")
			.append(" <bind-xml node='text' /> ")
			.append("  </field>")
			.append(" </class> ")
			.toString();

	private Short value;

	private Integer nil;

	public ShortPointer() {
		super();
	}

	/**
	 * Copy constructor.
	 */
	public ShortPointer(final ShortPointer newValue) {
		// setValue also resets nil, so nil must be copied after it, or a source marked nil with a
		// stored value would come out not nil.
		if (newValue != null) {
			this.setValue(newValue.getValue());
			this.setNil(newValue.isNil());
		}
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;

	}

	public int hashCode() {
		int hashCode = ShortPointer.class.getName().hashCode();
		if (null != getValue()) {
			hashCode += getValue().hashCode();
		}
		return hashCode;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		buf.append("value=");
		if (null == getValue()) {
			buf.append("null");
		}
		else {
			buf.append(getValue());
		}
		buf.append(",");
		buf.append("nil=");
		if (null == getNil()) {
			buf.append("null");
		}
		else {
			buf.append(getNil());
		}
		buf.append("]");
		return buf.toString();

	}

	public ShortPointer(Short value) {
		super();
		this.setValue(value);
	}

	/**
	 * Compares only getValue(), so two nil pointers are equal whatever their stored value.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ShortPointer ) {
			ShortPointer other = (ShortPointer) obj;
			return equals(getValue(), other.getValue());
		}
		return false;
	}

	/**
	 * Returns the value, or null if the pointer is nil.
	 * 
	 * @return Short
	 */
	public Short getValue() {
		// A value stored while nil is set stays hidden until nil is cleared.
		if (isNil() ) {
			return null;
		}
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            The value to set
	 */
	public void setValue(Short value) {
		// nil always follows the value here: null marks the pointer nil, anything else clears it.
		this.value = value;
		if (value == null) {
			setNil(true);
		}
		else {
			setNil(false);
		}
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            The value to set
	 */
	public void setValue(short value) {
		this.value = value;
		setNil(false);
	}

	/**
	 * Gets the nil.
	 * 
	 * @return Returns a Integer
	 */
	public Integer getNil() {
		return nil;
	}

	/**
	 * @return true if the pointer is nil, false otherwise
	 */
	public boolean isNil() {
		// A null nil counts as not nil; any nonzero Integer counts as nil.
		return (nil == null ? false : nil.intValue() != 0);
	}

	/**
	 * Sets the nil.
	 * 
	 * @param nil
	 *            The nil to set
	 */
	public void setNil(Integer nil) {
		this.nil = nil;
	}

	/**
	 * Sets the nil for this pointer, or remove it altogether
	 * 
	 * @param nil
	 *            true for {@code nil} pointer, false for valid pointer
	 */
	public void setNil(boolean nil) {
		if (nil) {
			setNil(new Integer(1));
		}
		else {
			// Stores null rather than 0, so the xsi:nil attribute is left out on output.
			setNil((Integer) null);
		}
	}

	boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
