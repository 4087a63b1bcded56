package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Enumerated value with its set number, display text and content.
 */
public class CCTEnum implements Mappable, CanClone{

    public static final int UNKNOWN_SET = 65535;

    private Integer nil;
    private Integer set;
    private String text;
    private String content;

    /* XML to Object using the following attribute mapping */
    public static final String CLASS_MAPPING_DESC = new StringBuilder()
    .append(" <class name='")//$NON-NLS-1$
    .append(CCTEnum.class.getName())
    .append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")//$NON-NLS-1$
    .append(" <field name='set' type='java.lang.Integer'> ")//$NON-NLS-1$
    .append("  <bind-xml name='set' node='attribute' />  ")//$NON-NLS-1$
    .append("  </field> ")//$NON-NLS-1$
    .append(" <field name='text' type='java.lang.String'> ")//$NON-NLS-1$
    .append("  <bind-xml name='text' node='attribute' />  ")//$NON-NLS-1$
    .append("  </field> ")//$NON-NLS-1$
    .append(" <field name='nil' type='java.lang.Integer'> ")//$NON-NLS-1$
    .append("  <bind-xml name='xsi:nil' node='attribute' />  ")//$NON-NLS-1$
    .append("  </field> ")//$NON-NLS-1$
    .append(" <field name='content' type='java.lang.String'> ")//$NON-NLS-1$
    .append("  <bind-xml node='text'/>  ")//$NON-NLS-1$
    .append("  </field>")//$NON-NLS-1$
    .append(" </class> ")//$NON-NLS-1$
    .toString();

    public CCTEnum() {
        super();
    }

    /**
     * anEnum must not be null. The boolean setNil runs after the integer copy, so a nil of 5
     * becomes 1 and a nil of 0 becomes null. Reading the source's text may also look it up and
     * cache it in the source.
     */
    public CCTEnum(final CCTEnum anEnum) {
        this();
        setContent(anEnum.getContent());
        setNil(anEnum.getNil());
        setSet(anEnum.getSet());
        setNil(anEnum.isNil());
        setText(anEnum.getText());
    }

    /**
     * The set stays null, so getText never looks up a text for this instance.
     */
    public CCTEnum(final long value) {
        this();
        setContent(Long.toString(value));
    }
    
    public CCTEnum(final int set, final long value) {
    	this();
        setSet(set);
    	setContent(Long.toString(value));
    }
    
    /**
     * Copies through the copy constructor, so the clone's nil is normalised to 1 or null.
     */
    @Override
    public Object clone() {
        return new CCTEnum(this);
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
        int hashCode = CCTEnum.class.getName().hashCode();
        if (null != getSet()) {
            hashCode += getSet().hashCode();
        }
        if (null != getText()) {
            hashCode += getText().hashCode();
        }
        if (null != getContent()) {
            hashCode += getContent().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[set="); //$NON-NLS-1$
        if (null == getSet()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getSet());
        }
        buf.append(",text="); //$NON-NLS-1$
        if (null == getText()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getText());
        }
        buf.append(",content="); //$NON-NLS-1$
        if (null == getContent()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getContent());
        }
        buf.append(",nil="); //$NON-NLS-1$
        if (null == getNil()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getNil());
        }
        buf.append("]"); //$NON-NLS-1$
        return buf.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        // Text is read through getText, so comparing may trigger a dictionary lookup on both
        // sides. The nil flag is not compared.
        if (obj instanceof CCTEnum) {
            final CCTEnum other = (CCTEnum) obj;
            return equals(getSet(), other.getSet()) && equals(getText(), other.getText()) && equals(getContent(), other.getContent());
        }
        return false;
    }

    /**
     * @return the string value of the value
     */
    @XmlValue
    public String getContent() {
        return content;
    }

    /**
     * @return the integer value of the value
     */
    public Integer getInteger() {
        // A nil enum gives null. Otherwise null or non-numeric content makes Integer.valueOf throw
        // NumberFormatException.
        if (isNil()) {
            return null;
        }
        return Integer.valueOf(content);
    }

    /**
     * @return the nil flag
     */
    @XmlTransient
    public Integer getNil() {
        return nil;
    }

    /**
     * @return the set
     */
    @XmlTransient
    public Integer getSet() {
        return set;
    }

    /**
     * @return the text, looked up from the dictionary when not yet set
     */
    @XmlTransient
    public String getText() {
        // The lookup runs only when set and content are both present. A found text is cached, but
        // a null result is retried on the next call. Non-numeric content leaves the text null.
        if ((null == text) && (null != set) && (null != content)) {
            try {
                text = DictionaryUtil.getEnumItem(set, Integer.parseInt(content));
            } catch (NumberFormatException e) {
                // Do nothing
            }
        }
        return text;
    }

    /**
     * Verify is the element is nil.
     * 
     * @return <tt>true</tt> if element is nil.
     */
    @XmlTransient
    public boolean isNil() {
        // Null and 0 both mean not nil; any other number means nil.
        return nil == null ? false : nil != 0;
    }

    /**
     * @param content the string value to set
     */
    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * @param nil the nil flag to set
     */
    public void setNil(final Integer nil) {
        this.nil = nil;
    }

    /**
     * True stores 1 and false stores null rather than 0.
     */
    public void setNil(final boolean nil) {
        if (nil) {
            setNil(new Integer(1));
        } else {
            setNil((Integer) null);
        }
    }

    /**
     * @param set the set to set
     */
    public void setSet(final Integer set) {
        this.set = set;
    }

    /**
     * @param text the text to set
     */
    public void setText(final String text) {
        this.text = text;
    }

    private boolean equals(final Object obj1, final Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

}
