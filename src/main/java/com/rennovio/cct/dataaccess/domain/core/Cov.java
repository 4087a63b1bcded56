/*
 * Change-of-value entry pairing a property id with its content as two strings, mapped from XML
 * with propId as an attribute and content as element text. equals and hashCode both cover exactly
 * these two fields and handle nulls, so entries compare by value. Neither field is checked or
 * converted on the way in.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * <code>Cov</code> holds a change-of-value entry: a property id and its content.
 */
public class Cov implements Mappable {
	
    private java.lang.String content;
    private java.lang.String propId;

    /* XML to Object using the following attribute mapping */
    public static final String CLASS_MAPPING_DESC = new StringBuilder()
    .append(" <class name='").append(Cov.class.getName()).append("'>").append(" <field name='propId' type='java.lang.String'>")
    .append("  <bind-xml name='propId' node='attribute' /> ").append("  </field>")
    .append(" <field name='content' type='java.lang.String'>").append("  <bind-xml node='text' /> ")
    .append("  </field>").append(" </class> ") //$NON-NLS-1$ //$NON-NLS-2$
    .toString();

    public Cov() {
        super();
    }

    /**
     * A null source yields an entry with both fields null.
     */
    public Cov(final Cov cov) {
        super();
        if (cov != null) {
            this.setContent(cov.getContent());
            this.setPropId(cov.getPropId());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
        // Starts from the class-name hash and adds the hash of each non-null field, so entries
        // that are equal under equals always get the same sum.
        int hashCode = Cov.class.getName().hashCode();
        if (null != getPropId()) {
            hashCode += getPropId().hashCode();
        }
        if (null != getContent()) {
            hashCode += getContent().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(getClass().getName());
        // The label is written as lowercase propid, unlike the field name propId.
        buf.append("[propid="); //$NON-NLS-1$
        if (null == getPropId()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getPropId());
        }
        buf.append(",content="); //$NON-NLS-1$
        if (null == getContent()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getContent());
        }
        buf.append("]"); //$NON-NLS-1$
        return buf.toString();
    }

    @Override
    public boolean equals(final Object obj) {

        if (obj instanceof Cov) {
            final Cov other = (Cov) obj;
            // Both fields must match; two null ids or two null contents count as equal.
            return equals(getPropId(), other.getPropId()) && equals(getContent(), other.getContent());
        }
        return false;
    }


    /**
     * Returns the content exactly as stored; unlike the pointer types there is no nil flag to hide
     * it.
     */
    public String getContent() {
        return content;
    }


    public java.lang.String getPropId() {
        return propId;
    }

    public void setContent(final java.lang.String content) {
        this.content = content;
    }

    public void setPropId(final java.lang.String propId) {
        this.propId = propId;
    }

    private boolean equals(final Object obj1, final Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
}
