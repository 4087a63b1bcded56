/*
 * Range is a mutable value object that holds a lower and an upper limit as strings, an optional
 * property id for each limit, and an integer zero-allowed flag. It supplies an XML mapping
 * description through getMappingString and a copy constructor. Its equals, hashCode and toString
 * all use the same five fields, so ranges with equal field values compare equal and hash alike.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class Range implements Mappable {

	private String lowLimit, hiLimit;

	private String lowLimitPropId, hiLimitPropId;

	/**
	 * Defaults to 1, so a new Range reports isZeroAllowed as true, as does one copied from null.
	 */
	private int zeroAllowed = 1;

	/**
	 * Binds each of the five fields to an attribute of a range element. The hiLimit field is
	 * written under the attribute name highLimit, while every other attribute matches its field
	 * name.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='").append(Range.class.getName() )
			.append("'>")
			.append("  <map-to xml='range' /> ")
			.append(" <field name='lowLimit'").append(" type='java.lang.String'>")
			.append("  <bind-xml name='lowLimit' node='attribute' /> ")
			.append("  </field>")

			.append(" <field name='hiLimit'").append(" type='java.lang.String'>")
			.append("  <bind-xml name='highLimit' node='attribute' /> ")
			.append("  </field>")

			.append(" <field name='lowLimitPropId'").append(" type='java.lang.String'>")
			.append("  <bind-xml name='lowLimitPropId' node='attribute' /> ")
			.append("  </field>")

			.append(" <field name='hiLimitPropId'").append(" type='java.lang.String'>")
			.append("  <bind-xml name='hiLimitPropId' node='attribute' /> ")
			.append("  </field>")

			.append(" <field name='zeroAllowed'").append(" type='integer'>")
			.append("  <bind-xml name='zeroAllowed' node='attribute' /> ")
			.append("  </field>")
			.append(" </class> ")
			.toString();


	public Range() {
		super();
	}

	/**
	 * A null argument leaves the defaults: every string null and zeroAllowed 1. The strings are
	 * shared rather than duplicated, and copies stay independent because Java strings are
	 * immutable.
	 */
	public Range(final Range ran) {
		if (ran != null) {
			setHiLimit(ran.getHiLimit());
			setHiLimitPropId(ran.getHiLimitPropId());
			setLowLimit(ran.getLowLimit());
			setLowLimitPropId(ran.getLowLimitPropId());
			setZeroAllowed(ran.getZeroAllowed());
		}
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;

	}

	/**
	 * Starts from the class name's hash and adds the hash of each non-null field. Addition ignores
	 * order, so lowLimit 1 with hiLimit 5 hashes the same as lowLimit 5 with hiLimit 1, and equals
	 * still tells them apart.
	 */
	public int hashCode() {
		int hashCode = Range.class.getName().hashCode();
		if (null != getLowLimit()) {
			hashCode += getLowLimit().hashCode();
		}
		if (null != getHiLimit()) {
			hashCode += getHiLimit().hashCode();
		}
		if (null != getLowLimitPropId()) {
			hashCode += getLowLimitPropId().hashCode();
		}
		if (null != getHiLimitPropId()) {
			hashCode += getHiLimitPropId().hashCode();
		}
		// Integer.hashCode is the value itself, so zeroAllowed 1 adds exactly 1.
		hashCode += new Integer(getZeroAllowed()).hashCode();
		return hashCode;
	}

	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		buf.append("lowLimit=");
		if (null == getLowLimit()) {
			buf.append("null");
		}
		else {
			buf.append(getLowLimit());
		}
		buf.append(",");
		buf.append("hiLimit=");
		if (null == getHiLimit()) {
			buf.append("null");
		}
		else {
			buf.append(getHiLimit());
		}
		buf.append(",");
		buf.append("lowLimitPropId=");
		if (null == getLowLimitPropId()) {
			buf.append("null");
		}
		else {
			buf.append(getLowLimitPropId());
		}
		buf.append(",");
		buf.append("hiLimitPropId=");
		if (null == getHiLimitPropId()) {
			buf.append("null");
		}
		else {
			buf.append(getHiLimitPropId());
		}
		buf.append(",");
		buf.append("zeroAllowed=");
		buf.append(getZeroAllowed());
		buf.append("]");
		return buf.toString();

	}

	/**
	 * Compares the raw zeroAllowed ints, so ranges with zeroAllowed 1 and 2 are unequal even
	 * though both report isZeroAllowed as true.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Range) {
			Range other = (Range) obj;
			return equals(getLowLimit(), other.getLowLimit()) && equals(getHiLimit(), other.getHiLimit())
					&& equals(getLowLimitPropId(), other.getLowLimitPropId())
					&& equals(getHiLimitPropId(), other.getHiLimitPropId())
					&& getZeroAllowed() == other.getZeroAllowed();
		}
		return false;
	}

	/**
	 * Two nulls count as equal; a null and a non-null do not.
	 */
	private boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}


	/**
	 * Returns the hiLimit.
	 * 
	 * @return String
	 */
	public String getHiLimit() {
		return hiLimit;
	}

	/**
	 * Returns the hiLimitPropId.
	 * 
	 * @return String
	 */
	public String getHiLimitPropId() {
		return hiLimitPropId;
	}

	/**
	 * Returns the lowLimit.
	 * 
	 * @return String
	 */
	public String getLowLimit() {
		return lowLimit;
	}

	/**
	 * Returns the lowLimitPropId.
	 * 
	 * @return String
	 */
	public String getLowLimitPropId() {
		return lowLimitPropId;
	}

	/**
	 * Returns the zeroAllowed.
	 * 
	 * @return int
	 */
	public int getZeroAllowed() {
		return zeroAllowed;
	}

	/**
	 * Any non-zero flag counts as true, for example 2 or -1.
	 */
	public boolean isZeroAllowed() {
		return getZeroAllowed() != 0;
	}

	/**
	 * Sets the hiLimit.
	 * 
	 * @param hiLimit
	 *            The hiLimit to set
	 */
	public void setHiLimit(String hiLimit) {
		this.hiLimit = hiLimit;
	}

	/**
	 * Sets the hiLimitPropId.
	 * 
	 * @param hiLimitPropId
	 *            The hiLimitPropId to set
	 */
	public void setHiLimitPropId(String hiLimitPropId) {
		this.hiLimitPropId = hiLimitPropId;
	}

	/**
	 * Sets the lowLimit.
	 * 
	 * @param lowLimit
	 *            The lowLimit to set
	 */
	public void setLowLimit(String lowLimit) {
		this.lowLimit = lowLimit;
	}

	/**
	 * Sets the lowLimitPropId.
	 * 
	 * @param lowLimitPropId
	 *            The lowLimitPropId to set
	 */
	public void setLowLimitPropId(String lowLimitPropId) {
		this.lowLimitPropId = lowLimitPropId;
	}

	/**
	 * Sets the zeroAllowed.
	 * 
	 * @param zeroAllowed
	 *            The zeroAllowed to set
	 */
	public void setZeroAllowed(int zeroAllowed) {
		this.zeroAllowed = zeroAllowed;
	}

}
