package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Binds to an XML element named t, with id as an attribute and content as the element's text.
 */
public class TTag implements Mappable {
	private String content;
	private String id;

	public static final String CLASS_MAPPING_DESC = new StringBuilder(" <class name='")
			.append(TTag.class.getName()).append("'>")
			.append("  <map-to xml='t' /> ").append(" <field name='id' type='java.lang.String'>")
			.append("  <bind-xml name='id' node='attribute' /> ")
			.append("  </field>")
			.append(" <field name='content' type='java.lang.String'>")
			.append("  <bind-xml node='text' /> ")
			.append("  </field>")
			.append(" </class> ")
			.toString();

	/**
	 * Default Constructor.
	 */
	public TTag() {
		;
	}
	
	/**
	 * Copy constructor; a null argument leaves both id and content null.
	 */
	public TTag(TTag ttag) {
		if (ttag != null) {
			setContent(ttag.getContent());
			setId(ttag.getId());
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
		int hashCode = TTag.class.getName().hashCode();

		// Content counts only when id is non-null, which keeps hashCode consistent with equals,
		// because equal tags share both values.
		if (null != getId()) {
			hashCode += getId().hashCode();
			if (null != getContent()) {
				hashCode += getContent().hashCode();
			}				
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

		buf.append("[id=");
		buf.append(getId());
		buf.append(",content=");
		buf.append(getContent());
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
		if (obj instanceof TTag) {
			TTag other = (TTag) obj;
			return (equals(getId(), other.getId()) && equals(getContent(), other.getContent()));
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
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param content The content to set.
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	// -------------------Helper Methods-------------------------//
	private boolean equals(Object obj1, Object obj2) {
		// Null-safe comparison: two nulls are equal, and null never equals a non-null value.
		return (obj1 == null ? obj2 == null : obj1.equals(obj2));
	}
}
