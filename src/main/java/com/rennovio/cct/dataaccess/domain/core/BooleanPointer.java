/*
 * Boxed Boolean that can be marked nil, with an XML mapping that binds the value to element text
 * and the nil flag to the xsi:nil attribute. setValue keeps the two fields in step: a null value
 * sets nil to 1, and a non-null one clears nil to null. getValue, equals, hashCode and getString
 * all read through getValue, so a set nil flag hides any stored value.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.ui.resource.ResourceManager;

public class BooleanPointer implements Mappable, CanClone {

    private java.lang.Boolean value;
    private java.lang.Integer nil;

    /* XML to Object using the following attribute mapping */
    public static final String CLASS_MAPPING_DESC = new StringBuilder()
    .append(" <class name='")
    .append(BooleanPointer.class.getName())
    .append("' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'")
    .append(" verify-constructable='false'>")
    .append(" <map-to xml='boolean' />")
    .append(" <field name='nil' type='java.lang.Integer'> ") //$NON-NLS-1$
    .append(" <bind-xml name='xsi:nil' node='attribute' /> ") //$NON-NLS-1$
    .append(" </field> ") //$NON-NLS-1$
    .append("  <field name='value' type='java.lang.Boolean'> ").append(" <bind-xml node='text' /> ")//$NON-NLS-1$
    .append("  </field>")//$NON-NLS-1$
    .append(" </class> ")//$NON-NLS-1$
    .toString();

    public BooleanPointer() {
        super();
    }

    public BooleanPointer(final Boolean value) {
        super();
        this.setValue(value);
    }

    /**
     * setValue runs after setNil, so the copy's nil flag comes from the source's visible value. A
     * nil or null source gives nil 1 and value null, and a source with nil 0 and value true gives
     * nil null. A null argument leaves both fields null.
     */
    public BooleanPointer(final BooleanPointer bp) {
        super();
        if (null != bp) {
            setNil(bp.getNil());
            setValue(bp.getValue());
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
        // Only the visible value feeds the hash, matching equals, which ignores the nil flag; a
        // nil pointer and one holding null therefore hash and compare alike.
        int hashCode = BooleanPointer.class.getName().hashCode();
        if (null != getValue()) {
            hashCode += getValue().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[value="); //$NON-NLS-1$
        if (null == getValue()) {
            buf.append("null"); //$NON-NLS-1$
        } else {
            buf.append(getValue());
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

        if (obj instanceof BooleanPointer) {
            final BooleanPointer other = (BooleanPointer) obj;
            return equals(getValue(), other.getValue());
        }
        return false;
    }

    public java.lang.Boolean getValue() {
        if (isNil()) {
            return null;
        }
        return value;
    }

    public void setValue(final Boolean value) {
        this.value = value;
        if (value == null) {
            setNil(true);
        } else {
            setNil(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Field-by-field copy; both fields hold immutable wrappers, so neither copy can change the
        // other through them.
        return super.clone();
    }

    public Integer getNil() {
        return nil;
    }

    public boolean isNil() {

        // A nil of null or 0 means not nil; any other number, such as the 1 stored by
        // setNil(true), means nil.
        return nil == null ? false : nil != 0;
    }

    public void setNil(final Integer nil) {
        this.nil = nil;
    }

    public void setNil(final boolean nil) {
        if (nil) {
            setNil(new Integer(1));
        } else {
            // Clearing stores null rather than 0, so getNil reports null after setNil(false).
            setNil((Integer) null);
        }
    }

    boolean equals(final Object obj1, final Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    public String getString() {
        Boolean boolValue = this.getValue();
        if (boolValue == null) {
            // A nil or null value yields an empty string; otherwise the key "true" or "false" is
            // looked up through ResourceManager.
            return "";
        }
        return ResourceManager.getInstance().getString(boolValue ? "true" : "false");
    }

}
