/*
 * Models an object-reference property: an integer propertyFilter attribute plus an array of
 * ClassItem entries bound to repeated class elements. ClassItem's mapping is appended so one
 * description covers both types. The copy constructor deep-copies each entry. equals and hashCode
 * both use the filter value and an element-wise array comparison, so they agree as long as
 * ClassItem's own equals and hashCode agree.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Arrays;

/**
 * Object representing an object reference property structure
 */
public class ObjRefProp implements Mappable {

    private int propertyFilter;
    private ClassItem[] classItem;


    public final static String CLASS_MAPPING_DESC
    = " <class name='"
	+ ObjRefProp.class.getName() + "'>"
	+
	" <field name='propertyFilter' type='integer' >"
	+ "  <bind-xml name='propertyFilter' node='attribute' /> "
	+ "  </field>"
	+ " <field name='classItem' type='"
	+ ClassItem.class.getName() + "' collection='array'>"
	+ "  <bind-xml name='class' /> "
	+ "  </field>"
	+ " </class> "
	+ ClassItem.CLASS_MAPPING_DESC;

    public ObjRefProp() {
    }

    /**
     * Copy constructor; deep-copies the class items.
     */
    public ObjRefProp(ObjRefProp o) {
	if (o != null) {
	    ClassItem[] citemArr = o.getClassItem();

	    // A null source array and a zero-length one are both skipped, so in either case the copy's
	    // classItem stays null.
	    if (citemArr != null && citemArr.length > 0) {
		ClassItem[] copyCItemArr = new ClassItem[citemArr.length];
		for (int i = 0; i < citemArr.length; i++) {
		    // Each entry is rebuilt through ClassItem's copy constructor, so the copy shares no
		    // entries with the source.
		    copyCItemArr[i] = new ClassItem(citemArr[i]);
		}
		setClassItem(copyCItemArr);
	    }
	    setPropertyFilter(o.getPropertyFilter());
	}
    }

    @Override
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
	int hashCode = ObjRefProp.class.getName().hashCode();
	// The filter value is added as-is; for example, filter 3 adds 3 to the class-name hash.
	hashCode += getPropertyFilter();
	if (null != getClassItem()) {
	    hashCode += Arrays.hashCode(getClassItem());
	}
	return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
	// Arrays.equals treats two null arrays as equal and otherwise compares elements in order,
	// using their own equals.
	return (obj instanceof ObjRefProp)
		&& ((ObjRefProp) obj).getPropertyFilter() == getPropertyFilter()
		&& Arrays.equals(((ObjRefProp) obj).getClassItem(), getClassItem());
    }

    @Override
    public String toString() {
	return String.format("%s[propertyFilter=%s,classItems%s]",
		getClass().getName(),
		getPropertyFilter(),
		Arrays.toString(getClassItem()));
    }

    /**
     * @return the classItem
     */
    public ClassItem[] getClassItem() {
	return classItem;
    }

    /**
     * @return the propertyFilter
     */
    public int getPropertyFilter() {
	return propertyFilter;
    }

    /**
     * @param classItem
     *                the classItem to set
     */
    public void setClassItem(ClassItem[] classItem) {
	this.classItem = classItem;
    }

    /**
     * @param propertyFilter
     *                the propertyFilter to set
     */
    public void setPropertyFilter(int propertyFilter) {
	this.propertyFilter = propertyFilter;
    }
}
