package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * <p>
 * The Java class for a date element. The value is held as a java.lang.String; this class
 * allows for nillable true on the element through the xsi:nil attribute.
 * 
 */
public class Date
        implements Mappable, CanClone {


    /**
     * Defaults give a non-nil date with an empty value, so getDate returns "" rather than null
     * until set.
     */
    private String date = "";
    private Integer nil;

    /**
     * nil is written as the xsi:nil attribute and the date as the element text. The xmlns
     * declaration binds the xsi prefix used by the attribute.
     */
    public static final String CLASS_MAPPING_DESC =
            new StringBuilder(" <class name='")
                    .append(Date.class.getName())
                    .append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
                    .append(" <map-to xml='date' />")
                    .append(" <field name='nil' type='java.lang.Integer'> ")
                    .append(" <bind-xml name='xsi:nil' node='attribute' /> ")
                    .append(" </field> ")
                    .append("  <field name='date' type='java.lang.String'> ")
                    .append(" <bind-xml node='text' /> ")
                    .append("  </field>").append(" </class> ").toString();

    public Date() {
        super();
    }

    public Date(Date date) {
        super();
        if (date != null) {
            // setDate resets nil, so setNil must come after it to restore the source's exact
            // value. Example: a source with nil=0 and date "x" gets nil null from setDate, then 0
            // again. A nil source yields setDate(null), then its own nil value.
            setDate(date.getDate());
            setNil(date.getNil());
        }
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hashCode = Date.class.getName().hashCode();
        if (null != getDate()) {
            hashCode += getDate().hashCode();
        }
        return hashCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[date=");
        if (null == getDate()) {
            buf.append("null");
        } else {
            buf.append(getDate());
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

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        return new Date(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Date) {
            Date other = (Date) obj;
            // Only getDate is compared, so a nil date counts as null here whatever text is stored.
            return equals(getDate(), other.getDate());
        }
        return false;
    }

    /**
     * The String value of the date.
     * 
     * @return null if the value is nil, string value otherwise
     */
    public String getDate() {
        // A nil element hides the stored text. equals, hashCode and toString all read through
        // here.
        if (isNil()) {
            return null;
        }
        return date;
    }

    /**
     * Sets the date string. A null date marks the element as nil.
     * 
     * @param date
     */
    public void setDate(String date) {
        // null marks the element nil (value 1). Any other value clears the attribute to null
        // rather than 0, so no xsi:nil is written.
        if (date == null) {
            setNil(true);
        } else {
            setNil(false);
        }
        this.date = date;
    }

    /**
     * The xsi:nil attribute of the element: a non-zero value marks the element as nil, null leaves the attribute
     * unset.
     * 
     * @return the xsi:nil value, or null if unset
     */
    public Integer getNil() {
        return nil;
    }

    /**
     * Returns true if the value is nil, false otherwise.
     * 
     * @return true if xsi:nil is set to a non-zero value
     */
    public boolean isNil() {
        // Any non-zero value means nil; both null and 0 mean not nil.
        return nil == null ? false : nil.intValue() != 0;
    }

    /**
     * Sets the xsi:nil attribute of the element.
     * 
     * @param nil
     */
    public void setNil(Integer nil) {
        this.nil = nil;
    }

    /**
     * Sets the element to nil when true, unsets the attribute when false.
     * 
     * @param nil
     */
    public void setNil(boolean nil) {
        if (nil) {
            setNil(new Integer(1));
        } else {
            // The cast selects the Integer overload. Clearing to null rather than 0 leaves the
            // attribute unset.
            setNil((Integer) null);
        }
    }


    /**
     * Package-private null-tolerant comparison used by equals.
     */
    boolean equals(Object obj1,
            Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
}
