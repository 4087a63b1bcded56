package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Holds propId and value, both bound as XML attributes, and content bound as the element's text.
 */
public class Unit implements Mappable {

	private String content;
	private String propId;
	private Integer value;

	public static final String CLASS_MAPPING_DESC = 
		new StringBuilder(" <class name='")
		.append(Unit.class.getName())
		.append("'>")

		.append(" <field name='propId' type='java.lang.String'>")
		.append("  <bind-xml name='propId' node='attribute' /> ")
		.append("  </field>")
		
		.append(" <field name='value' type='java.lang.Integer'>")
		.append("  <bind-xml name='value' node='attribute' />")
		.append("  </field>")

		.append(" <field name='content' type='java.lang.String'>")
		.append("  <bind-xml node='text' /> ")
		.append("  </field>")

		.append(" </class> ")

		.toString();
	
	/**
	 * Constructor
	 */
	public Unit() {
	}
	
	/**
	 * Copy constructor
	 * 
	 * @param unit the unit to copy, may be <code>null</code>
	 */
	public Unit(Unit unit) {
		// A null source leaves all three fields null instead of throwing.
		if (null != unit) {
			setContent(unit.getContent());
			setPropId(unit.getPropId());
			setValue(unit.getValue());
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
		// Null fields add nothing, so a Unit with all fields null hashes to the class-name hash
		// alone. Uses the same three fields as equals.
		int hashCode = Unit.class.getName().hashCode();

		if (null != getPropId()) {
			hashCode += getPropId().hashCode();
		}

		if (null != getValue()) {
			hashCode += getValue().hashCode();
		}
		
		if (null != getContent()) {
			hashCode += getContent().hashCode();
		}

		return hashCode;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[propid=");
		// The explicit null branches print the same text that StringBuilder.append would print for
		// a null.
		if (null == getPropId()) {
			buf.append("null");
		} else {
			buf.append(getPropId());
		}
		buf.append(",value=");
		if (null == getValue()) {
			buf.append("null");
		} else {
			buf.append(getValue());
		}
		buf.append(",content=");
		if (null == getContent()) {
			buf.append("null");
		} else {
			buf.append(getContent());
		}
		buf.append("]");
		return buf.toString();
	}
	
	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Equal when propId, value and content are each equal or both null. Any object that is not
		// a Unit, including null, gives false.
		if (obj instanceof Unit) {
			Unit other = (Unit) obj;
			return (
				equals(this.getPropId(), other.getPropId())
				&& equals(this.getValue(), other.getValue())
				&& equals(this.getContent(), other.getContent())
				);
		}
		return false;
	}
	
	/**
	 * @return Returns the content.
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * @return Returns the propid.
	 */
	public String getPropId() {
		return propId;
	}

	/**
	 * @return Returns the Value.
	 */
	public Integer getValue() {
		return value;
	}

	/**
	 * @param content The content to set.
	 */
	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * @param propId The propid to set.
	 */
	public void setPropId(String propId) {
		this.propId = propId;
	}

	/**
	 * @param value The value to set.
	 */
	public void setValue(Integer value) {
		this.value = value;
	}

	/** 
	 * Compares two objects for equality using logic that accounts for 
	 * one or more of the objects being <code>null</code>.
	 * 
	 * @param obj1 object to compare
	 * @param obj2 object to compare
	 * @return <code>true</code> if <code>obj1.equals(obj2)</code> or both 
	 * object's are <code>null</code>
	 */
	private boolean equals(Object obj1, Object obj2) {
		// Two nulls are equal, and a null and a non-null are not. Otherwise the first object's
		// equals decides.
		return obj1 == null ? obj2 == null : obj1.equals(obj2); 
	}
}
