/*
 * StringProp wraps one optional Integer size and exposes an XML mapping that writes it as the size
 * attribute; equals and hashCode depend only on size.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class StringProp implements Mappable {

	/**
	 * May be null, meaning no size is given; equals treats two null sizes as equal.
	 */
	private Integer size;

	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
			.append(StringProp.class.getName() )
			.append("'>")
			.append(" <field name='size'")
			.append(" type='java.lang.Integer'>")
			.append("  <bind-xml name='size' node='attribute' /> ")
			.append("  </field>")
			.append(" </class> ")
			.toString();

	public StringProp() {
		super();
	}

	/**
	 * A null argument leaves size null; otherwise the same Integer is shared, which is harmless
	 * because Integer is immutable.
	 */
	public StringProp(final StringProp sp) {
		if (sp != null) {
			setSize(sp.getSize());
		}
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;

	}

	/**
	 * A null size adds nothing, so the result is then just the class name's hash.
	 */
	public int hashCode() {
		int hashCode = StringProp.class.getName().hashCode();
		if (null != getSize()) {
			hashCode += getSize().hashCode();
		}
		return hashCode;
	}

	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		buf.append("size=");
		if (null == getSize()) {
			buf.append("null");
		}
		else {
			buf.append(getSize());
		}
		buf.append("]");
		return buf.toString();

	}

	public boolean equals(Object obj) {
		if (obj instanceof StringProp) {
			StringProp other = (StringProp) obj;
			return equals(size, other.size);
		}
		return false;
	}

	private boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	/**
	 * Returns the size.
	 * 
	 * @return Integer
	 */
	public Integer getSize() {
		return size;
	}

	/**
	 * Sets the size.
	 * 
	 * @param size
	 *            The size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

}
