/*
 * Marks the "none" choice with a stateless XML-mappable object: its mapping declares a class with
 * no fields, every instance equals every other, and all share one hash taken from the class name.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * 
 * Marker class to show that the choice is none 
 */
public class None implements  Mappable, CanClone {
    public final static String CLASS_MAPPING_DESC = 
	" <class name='" + None.class.getName() + "'>" + 
		" </class> ";

    public None(){;}
    /**
     * The argument is ignored, since there is no state to copy.
     */
    public None( None n){;}


    @Override
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
	return None.class.getName().hashCode();
    }

    @Override
    public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	return buf.toString();
    }

    public Object clone() throws CloneNotSupportedException{
	return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
	// Any None, a subclass instance included, is equal, which keeps equals in line with the
	// constant hash code.
	if (obj instanceof None){
	    return true;
	}
	return false;
    }

}
