package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Eight Boolean flags, each of which may be null for unset; nothing here checks how the flags
 * relate to each other.
 */
public class TimeProp implements Mappable {

	private Boolean displayHour;

	private Boolean displayMinute;

	private Boolean displaySecond;

	private Boolean displayFractSecond;

	private Boolean allowNoHour;

	private Boolean allowNoMinute;

	private Boolean allowNoSecond;

	private Boolean allowNoFractSecond;

	/**
	 * displayHour binds to the XML attribute displayHours, while each of the other seven
	 * attributes uses its field name. Renaming a field or attribute changes what is read and
	 * written.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
			.append(TimeProp.class.getName()).append("'>").append(
					" <field name='displayHour' type='java.lang.Boolean'>").append(
					"  <bind-xml name='displayHours' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='displayMinute' type='java.lang.Boolean'>").append(
					"  <bind-xml name='displayMinute' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='displaySecond' type='java.lang.Boolean'>").append(
					"  <bind-xml name='displaySecond' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='displayFractSecond' type='java.lang.Boolean'>").append(
					"  <bind-xml name='displayFractSecond' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='allowNoHour' type='java.lang.Boolean'>").append(
					"  <bind-xml name='allowNoHour' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='allowNoMinute' type='java.lang.Boolean'>").append(
					"  <bind-xml name='allowNoMinute' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='allowNoSecond' type='java.lang.Boolean'>").append(
					"  <bind-xml name='allowNoSecond' node='attribute' /> ").append(
					"  </field>").append(
					" <field name='allowNoFractSecond' type='java.lang.Boolean'>").append(
					"  <bind-xml name='allowNoFractSecond' node='attribute' /> ").append(
					"  </field>").append(" </class> ").toString();

	/**
	 * Class constructor.
	 */
	public TimeProp() {
		
		;

	}

	/**
	 * Copy constructor; a null argument leaves all eight flags null. The Boolean values are
	 * shared, not copied.
	 */
	public TimeProp(TimeProp tp) {

		if (tp != null) {
			setAllowNoFractSecond(tp.getAllowNoFractSecond());
			setAllowNoHour(tp.getAllowNoHour());
			setAllowNoMinute(tp.getAllowNoMinute());
			setAllowNoSecond(tp.getAllowNoSecond());
			setDisplayFractSecond(tp.getDisplayFractSecond());
			setDisplayHour(tp.getDisplayHour());
			setDisplayMinute(tp.getDisplayMinute());
			setDisplaySecond(tp.getDisplaySecond());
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
		// The hash is a sum, so it depends only on how many flags are TRUE, FALSE or null, not on
		// which ones. For example, displayHour=TRUE alone and displayMinute=TRUE alone both give
		// the class-name hash plus 1231. Null flags add nothing.
		int hashCode = TimeProp.class.getName().hashCode();

		if (null != getDisplayHour()) {
			hashCode += getDisplayHour().hashCode();
		}

		if (null != getDisplayMinute()) {
			hashCode += getDisplayMinute().hashCode();
		}

		if (null != getDisplaySecond()) {
			hashCode += getDisplaySecond().hashCode();
		}

		if (null != getDisplayFractSecond()) {
			hashCode += getDisplayFractSecond().hashCode();
		}

		if (null != getAllowNoHour()) {
			hashCode += getAllowNoHour().hashCode();
		}

		if (null != getAllowNoMinute()) {
			hashCode += getAllowNoMinute().hashCode();
		}

		if (null != getAllowNoSecond()) {
			hashCode += getAllowNoSecond().hashCode();
		}

		if (null != getAllowNoFractSecond()) {
			hashCode += getAllowNoFractSecond().hashCode();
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

		buf.append("[displayHour=");
		if (null == getDisplayHour()) {
			buf.append("null");
		} else {
			buf.append(getDisplayHour());
		}
		buf.append(",displayMinute=");
		if (null == getDisplayMinute()) {
			buf.append("null");
		} else {
			buf.append(getDisplayMinute());
		}
		buf.append(",displaySecond=");
		if (null == getDisplaySecond()) {
			buf.append("null");
		} else {
			buf.append(getDisplaySecond());
		}
		buf.append(",displayFractSecond=");
		if (null == getDisplayFractSecond()) {
			buf.append("null");
		} else {
			buf.append(getDisplayFractSecond());
		}

		buf.append(",allowNoHour=");
		if (null == getAllowNoHour()) {
			buf.append("null");
		} else {
			buf.append(getAllowNoHour());
		}
		buf.append(",allowNoMinute=");
		if (null == getAllowNoMinute()) {
			buf.append("null");
		} else {
			buf.append(getAllowNoMinute());
		}
		buf.append(",allowNoSecond=");
		if (null == getAllowNoSecond()) {
			buf.append("null");
		} else {
			buf.append(getAllowNoSecond());
		}
		buf.append(",allowNoFractSecond=");
		if (null == getAllowNoFractSecond()) {
			buf.append("null");
		} else {
			buf.append(getAllowNoFractSecond());
		}
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Compares for equality with anb other object.
	 *
	 * @param obj the object to be compared.
	 * @return whether the object are equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TimeProp) {
			TimeProp other = (TimeProp) obj;
			// Compares the fields directly and not through the getters. A null flag equals only
			// null, so an unset flag is not equal to FALSE.
			return (equals(displayHour, other.displayHour)
					&& equals(displayMinute, other.displayMinute)
					&& equals(displaySecond, other.displaySecond)
					&& equals(displayFractSecond, other.displayFractSecond)
					&& equals(allowNoHour, other.allowNoHour)
					&& equals(allowNoMinute, other.allowNoMinute)
					&& equals(allowNoSecond, other.allowNoSecond)
					&& equals(allowNoFractSecond, other.allowNoFractSecond));
		}
		return false;
	}

	/**
	 * @return Returns the allowNoFractSecond.
	 */
	public Boolean getAllowNoFractSecond() {
		return allowNoFractSecond;
	}

	/**
	 * @return Returns the allowNoHour.
	 */
	public Boolean getAllowNoHour() {
		return allowNoHour;
	}

	/**
	 * @return Returns the allowNoMinute.
	 */
	public Boolean getAllowNoMinute() {
		return allowNoMinute;
	}

	/**
	 * @return Returns the allowNoSecond.
	 */
	public Boolean getAllowNoSecond() {
		return allowNoSecond;
	}

	/**
	 * @return Returns the displayFractSecond.
	 */
	public Boolean getDisplayFractSecond() {
		return displayFractSecond;
	}

	/**
	 * @return Returns the displayHour.
	 */
	public Boolean getDisplayHour() {
		return displayHour;
	}

	/**
	 * @return Returns the displayMinute.
	 */
	public Boolean getDisplayMinute() {
		return displayMinute;
	}

	/**
	 * @return Returns the displaySecond.
	 */
	public Boolean getDisplaySecond() {
		return displaySecond;
	}

	/**
	 * @param allowNoFractSecond
	 *            The allowNoFractSecond to set.
	 */
	public void setAllowNoFractSecond(Boolean allowNoFractSecond) {
		this.allowNoFractSecond = allowNoFractSecond;
	}

	/**
	 * @param allowNoHour
	 *            The allowNoHour to set.
	 */
	public void setAllowNoHour(Boolean allowNoHour) {
		this.allowNoHour = allowNoHour;
	}

	/**
	 * @param allowNoMinute
	 *            The allowNoMinute to set.
	 */
	public void setAllowNoMinute(Boolean allowNoMinute) {
		this.allowNoMinute = allowNoMinute;
	}

	/**
	 * @param allowNoSecond
	 *            The allowNoSecond to set.
	 */
	public void setAllowNoSecond(Boolean allowNoSecond) {
		this.allowNoSecond = allowNoSecond;
	}

	/**
	 * @param displayFractSecond
	 *            The displayFractSecond to set.
	 */
	public void setDisplayFractSecond(Boolean displayFractSecond) {
		this.displayFractSecond = displayFractSecond;
	}

	/**
	 * @param displayHour
	 *            The displayHour to set.
	 */
	public void setDisplayHour(Boolean displayHour) {
		this.displayHour = displayHour;
	}

	/**
	 * @param displayMinute
	 *            The displayMinute to set.
	 */
	public void setDisplayMinute(Boolean displayMinute) {
		this.displayMinute = displayMinute;
	}

	/**
	 * @param displaySecond
	 *            The displaySecond to set.
	 */
	public void setDisplaySecond(Boolean displaySecond) {
		this.displaySecond = displaySecond;
	}

	// -------------------Helper Methods-------------------------//
	private boolean equals(Object obj1, Object obj2) {
		// Null-safe comparison: two nulls are equal, and null never equals a non-null value.
		return (obj1 == null ? obj2 == null : obj1.equals(obj2));
	}
}
