/*
 * Marks the numeric choice with a stateless XML-mappable object: its mapping declares no fields,
 * all instances compare equal, and all share one hash derived from the class name.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * 
 * Marker class to show that the choice is numeric
 */
public class Numeric implements Mappable, CanClone {
    public final static String CLASS_MAPPING_DESC 
    = " <class name='" + Numeric.class.getName() + "'>"
	+ " </class> ";

    public Numeric() {;}
    /**
     * The argument is ignored; there are no fields to copy.
     */
    public Numeric(Numeric numeric) {;}

    @Override
	public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
	public int hashCode() {
	return Numeric.class.getName().hashCode();
    }

    @Override
	public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	return buf.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
	// Object.clone returns a new instance of the same class, and with no fields there is nothing
	// for the two copies to share.
	return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
	if (obj instanceof Numeric){
	    return true;
	}
	return false;
    }

}
