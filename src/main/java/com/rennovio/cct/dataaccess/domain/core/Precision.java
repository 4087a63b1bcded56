/*
 * Holds a precision as a propId and an Integer value, both bound to XML attributes, plus free text
 * content bound to the element text. The copy constructor copies the three references. equals and
 * hashCode both cover all three fields and handle nulls explicitly, so equal instances always
 * produce the same hash.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class Precision implements Mappable {

    public final static String CLASS_MAPPING_DESC
    = " <class name='" + Precision.class.getName() + "'>"
	+ " <field name='propId' type='java.lang.String'>"
	+ "  <bind-xml name='propId' node='attribute' /> "
	+ "  </field>"
	+ " <field name='value' type='java.lang.Integer'>"
	+ "  <bind-xml name='value' node='attribute' />"
	+ "  </field>"
	+ " <field name='content' type='java.lang.String'>"
	+ "  <bind-xml node='text' /> "
	+ "  </field>"
	+ " </class> ";

    /**
     * The mapping above takes content from the element's text and propId and value from its
     * attributes.
     */
    private String content;
    private String propId;
    private Integer value;

    public Precision() {
    }

    /**
     * A null source leaves all three fields null, the same as the no-argument constructor.
     */
    public Precision(Precision o) {
	if (o != null) {
	    setContent(o.getContent());
	    setPropId(o.getPropId());
	    setValue(o.getValue());
	}
    }

    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
	public int hashCode() {
	// Sums the class-name hash with the hashes of the non-null fields; for example, value 2 adds
	// Integer's hash of 2, which is 2.
	int hashCode = Precision.class.getName().hashCode();
	if (null != getPropId()) {
	    hashCode += getPropId().hashCode();
	}
	if (null != getValue()){
	    hashCode += getValue().hashCode();
	}
	if (null != getContent()){
	    hashCode += getContent().hashCode();
	}
	return hashCode;
    }

    @Override
	public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	buf.append("[propid=");
	if (null == getPropId()){
	    buf.append("null");
	}
	else
	    buf.append(getPropId());
	buf.append(",value=");
	if (null == getValue()){
	    buf.append("null");
	}
	else
	    buf.append(getValue());
	buf.append(",content=");
	if (null == getContent()){
	    buf.append("null");
	}
	else
	    buf.append(getContent());
	buf.append("]");
	return buf.toString();
    }

    public boolean equals(Object obj) {
	if (obj instanceof Precision) {
	    Precision other = (Precision) obj;
	    // Every field must match through the null-safe helper, so a null on one side against a set
	    // value on the other makes the objects unequal.
	    return (equals(getPropId(), other.getPropId())
		    && equals(getValue(), other.getValue())
		    && equals(getContent(), other.getContent()));
	}
	return false;
    }

    public String getContent() {
	return content;
    }

    /**
     * @return the propid
     */
    public String getPropId() {
	return propId;
    }

    public Integer getValue() {
	return value;
    }

    /**
     * Two nulls are equal; otherwise the first object's equals decides, which here is String or
     * Integer equality.
     */
    private boolean equals(Object obj1, Object obj2) {
	return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * @param contents
     *                the content to set
     */
    public void setContent(String contents) {
	content = contents;
    }

    /**
     * @param propid
     *                the propId to set
     */
    public void setPropId(String propid) {
	propId = propid;
    }

    /**
     * @param values
     *                the value to set
     */
    public void setValue(Integer values) {
	value = values;
    }

}
