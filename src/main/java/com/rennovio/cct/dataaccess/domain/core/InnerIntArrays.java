/*
 * Holds a collection of IntegerPointer items for XML binding as an 'array' element whose entries
 * each bind as 'unsignedShort'. CLASS_MAPPING_DESC appends IntegerPointer's mapping after its own,
 * so one string describes both classes.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Collection;
import java.util.Objects;

public class InnerIntArrays implements Mappable {

    private Collection<IntegerPointer> IntArray1;

    public static final String CLASS_MAPPING_DESC = 
	    new StringBuilder()
	    .append(" <class name='").append(InnerIntArrays.class.getName()).append("'>")
	    .append(" <map-to xml='array' />")
	    .append(" <field name='IntArray1'")
	    .append(" type='").append(IntegerPointer.class.getName()).append("'")
	    .append(" collection='collection'> ")
	    .append("  <bind-xml name='unsignedShort' />  ")
	    .append("  </field> ")
	    .append("  </class>")
	    .append(IntegerPointer.CLASS_MAPPING_DESC)
	    .toString();

    public InnerIntArrays() {
	super();
    }

    public InnerIntArrays(Collection<IntegerPointer> Ints) {
	// Keeps the caller's collection object itself, so later changes to it show through here.
	this.IntArray1 = Ints;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// A null collection gives 31; otherwise the result is 31 plus the collection's hash.
	result = prime * result + ((IntArray1 == null) ? 0 : IntArray1.hashCode());
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (obj instanceof InnerIntArrays) {
	    InnerIntArrays other = (InnerIntArrays) obj;
	    // Equality rests on the collection's own equals, so a List compares element by element in
	    // order.
	    return Objects.equals(IntArray1, other.IntArray1);
	}
	return false;
    }

    public Collection<IntegerPointer> getIntArray1() {
	return IntArray1;
    }

    @Override
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    public void setIntArray1(Collection<IntegerPointer> intArray1) {
	IntArray1 = intArray1;
    }

}
