package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * The time text and a nil flag that can hide it; nil maps to the xsi:nil attribute.
 */
public class Time implements Mappable, CanClone {
	private String time = "";
	private Integer nil;

	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
			.append(Time.class.getName()).append(
					"' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >").append(
					" <field name='nil' type='java.lang.Integer'> ").append(
					" <bind-xml name='xsi:nil' node='attribute' /> ").append(" </field> ").append(
					"  <field name='time' type='java.lang.String'> ").append(
					" <bind-xml node='text' /> ").append("  </field>").append(" </class> ")
			.toString();

	/**
	 * Default Constructor. Set the default nil flag to true
	 */
	public Time() {
		// A new Time is nil, so getTime returns null until a non-null time is set.
		setNil(true);

	}

	public Time(Time time) {
		// Runs first so that a null argument still yields a nil Time.
		this();
		if (time != null) {
			// setTime runs last and recomputes nil from the copied value, so the copy's nil
			// follows its time rather than the source's flag.
			setNil(time.getNil());
			setTime(time.getTime());
		}
	}

	/**
	 * Return the Mapping information description
	 * 
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

	/**
	 * Generate the HashCode for this Entity to differentiate an object among others e.g. in a List
	 * 
	 * @return Returns the generated int value
	 */
	public int hashCode() {
		int hashCode = Time.class.getName().hashCode();

		if (null != getTime()) {
			hashCode += getTime().hashCode();
		}

		return hashCode;
	}

	/**
	 * Returns a String representation of this Object
	 * 
	 * @return Returns the String representation of this Entity
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[time=");

		if (null == getTime()) {
			buf.append("null");
		} else {
			buf.append(getTime());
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

	/**
	 * Compares for equality with anb other object.
	 * 
	 * @param obj
	 *            the object to be compared.
	 * @return whether the object are equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Time) {
			Time timeObj = (Time) obj;
			// Compares only getTime, so two nil Times are equal whatever text they store.
			return (equals(this.getTime(), timeObj.getTime()));
		}
		return false;
	}

	/**
	 * @return Returns the time.
	 */
	public String getTime() {
		// A set nil flag hides the stored text.
		if (isNil()) {
			return null;
		}
		return time;
	}

	/**
	 * @param time
	 *            The time to set.
	 */
	public void setTime(String time) {
		// A null time sets nil to 1; any non-null time clears nil to null, not 0.
		if (time == null) {
			setNil(true);
		} else {
			setNil(false);
		}
		this.time = time;
	}

	/**
	 * @return Returns the clone of the current object.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; both fields hold immutable String and Integer values.
		return super.clone();

	}

	/**
	 * @return Returns the nil.
	 */
	public Integer getNil() {
		return nil;
	}

	public boolean isNil() {
		// A null flag means not nil; any non-zero value means nil, and 0 means not nil.
		return (nil == null ? false : nil.intValue() != 0);
	}

	/**
	 * @param nil
	 *            The nil to set.
	 */
	public void setNil(Integer nil) {
		this.nil = nil;
	}

	public void setNil(boolean nil) {
		if (nil) {
			setNil(new Integer(1));
		} else {
			setNil((Integer) null);
		}
	}

	// -------------------Helper Methods-------------------------//
	boolean equals(Object obj1, Object obj2) {
		return (obj1 == null ? obj2 == null : obj1.equals(obj2));
	}
}
