/*
 * List of ListElement entries plus a nil flag, with an XML mapping descriptor that binds the
 * entries as an array-list collection. The copy constructor and clone both build a new list and
 * copy each element, so the copy shares no ListElement with the source. getListElement and
 * setListElement, by contrast, pass the list reference straight through. equals and hashCode look
 * only at the element list and ignore the nil flag.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CCTList implements Mappable, CanClone {

    private java.util.List<ListElement> listElement;
    private Integer nil;

    public static final String CLASS_MAPPING_BASE = new StringBuilder().append(" <class name='").append(CCTList.class.getName()) //$NON-NLS-1$
    .append("'>").append(" <map-to xml='list' />") //$NON-NLS-1$ //$NON-NLS-2$
    .append(" <field name='listElement'") //$NON-NLS-1$
    .append(" type='") //$NON-NLS-1$
    .append(ListElement.class.getName()).append("'") //$NON-NLS-1$
    .append(" collection='arraylist'>").append("  <bind-xml name='listElement' /> ").append("  </field>") //$NON-NLS-1$
    .append(" </class> ") //$NON-NLS-1$
    .toString();

    /**
     * Concatenates the list's own mapping with the ListElement base and the mapping of each listed
     * type, so the single string returned by getMappingString carries all of them.
     */
    public static final String CLASS_MAPPING_DESC = new StringBuilder().append(CLASS_MAPPING_BASE)
            .append(ListElement.CLASS_MAPPING_BASE).append(BooleanPointer.CLASS_MAPPING_DESC).append(LongPointer.CLASS_MAPPING_DESC)
            .append(FloatPointer.CLASS_MAPPING_DESC).append(DoublePointer.CLASS_MAPPING_DESC).append(HexBinary.CLASS_MAPPING_DESC)
            .append(DomainString.CLASS_MAPPING_DESC)
            .append(Bits.CLASS_MAPPING_DESC).append(CCTEnum.CLASS_MAPPING_DESC).append(Date.CLASS_MAPPING_DESC).append(Time.CLASS_MAPPING_DESC)
            .append(BACoid.CLASS_MAPPING_DESC).append(IntegerPointer.CLASS_MAPPING_DESC)
            .append(ShortPointer.CLASS_MAPPING_DESC)
            .append(Oid.CLASS_MAPPING_DESC).append(ObjRef.CLASS_MAPPING_DESC).append(AttrRef.CLASS_MAPPING_DESC)
            .append(Struct.CLASS_MAPPING_BASE).append(StructElement.CLASS_MAPPING_BASE)
            .append(ValueList.CLASS_MAPPING_BASE)
            .append(None.CLASS_MAPPING_DESC).append(Numeric.CLASS_MAPPING_DESC)
    .toString();

    public CCTList() {
        super();
    }

    public CCTList(final CCTList list) {
        super();
        // A null source leaves both fields null; a source with a null list copies only the nil
        // flag.
        if (null != list) {
            setNil(list.getNil());

            if (null != list.getListElement()) {
                final List<ListElement> oldListE = list.getListElement();
                // Presized to the source's size; each element goes through the ListElement copy
                // constructor rather than being added as is.
                final List<ListElement> listElem = new ArrayList<ListElement>(oldListE.size());

                for (final ListElement elem : oldListE) {
                    listElem.add(new ListElement(elem));
                }

                setListElement(listElem);
            }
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
        int hashCode = CCTList.class.getName().hashCode();
        if (null != getListElement()) {
            // List.hashCode depends on element order and on each element's hash, so the same
            // elements in a different order usually hash differently; equals also treats such
            // lists as unequal.
            hashCode += getListElement().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return String.format("%s[listElement=%s]", getClass().getName(), getListElement()); //$NON-NLS-1$
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the listElement reference, so the field is replaced by a new
        // list before it is filled; without that, the clone and the original would share one list.
        final CCTList clone = (CCTList) super.clone();
        if (null != listElement) {
            clone.listElement = new ArrayList<ListElement>();
            final Iterator<ListElement> it = listElement.iterator();
            while (it.hasNext()) {
                clone.listElement.add((ListElement) it.next().clone());
            }
        }
        return clone;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CCTList) {
            final CCTList other = (CCTList) obj;
            return equals(getListElement(), other.getListElement());
        }
        return false;
    }

    boolean equals(final Object obj1, final Object obj2) {
        // Null-safe comparison: two nulls are equal, and a null against a non-null is not.
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }


    public java.util.List<ListElement> getListElement() {
        return listElement;
    }

    public void setListElement(final java.util.List<ListElement> listElement) {
        this.listElement = listElement;
    }

    public Integer getNil() {
        return nil;
    }

    public boolean isNil() {

        // Null and 0 both read as not nil; any other value reads as nil.
        return nil == null ? false : nil != 0;
    }


    public void setNil(final Integer nil) {
        this.nil = nil;
    }

    public void setNil(final boolean nil) {
        if (nil) {
            setNil(new Integer(1));
        } else {
            // setNil(false) stores null, not 0.
            setNil((Integer) null);
        }
    }
}
