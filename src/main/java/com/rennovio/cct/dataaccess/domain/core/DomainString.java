/*
 * Wraps a text value together with an xsi:nil marker, so a string element can be nil rather than
 * merely empty. The nil field decides what callers see: getString returns null whenever isNil
 * holds, and setString resets nil from whether its argument is null.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Representation of XML data of simple type dom:string - which is actually
 * composed of a text field and a nil attribute      
 *
 */

public class DomainString implements Mappable, CanClone {

	public DomainString() {
	}

	/**
	 * Copies through getString, so a nil source yields null and setString then marks this copy
	 * nil; a null argument also leaves the copy nil rather than holding an empty string.
	 */
	public DomainString(DomainString dom) {
		if(dom != null) {
			setString(dom.getString());
		}
		else {
			setNil(true);
		}
	}
	
	public DomainString(String str) {
		if(str != null) {
			setString(str);
			setNil(false);
		}
		else {
			setNil(true);
		}
	}

	/**
	 * Deep copy of DomainString
	 */
	@Override
	public Object clone() {
		return new DomainString(this);
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public int hashCode() {
		int hashCode = DomainString.class.getName().hashCode();
		if(null != getString())
			hashCode += getString().hashCode();
		return hashCode;
	}
	
	@Override
    public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName()); 
		buf.append("[string=");
		if(null == getString()) buf.append("null");
		else buf.append(getString());
		buf.append(",nil=");
		if(null == getNil()) buf.append("null");
		else buf.append(getNil());
		buf.append("]");
		return buf.toString();
    }
	
	@Override
	public boolean equals(Object domainString) {
		if (domainString instanceof DomainString ) {
			DomainString other = (DomainString) domainString;
			// Only getString is compared, which matches hashCode, so two instances whose stored
			// text differs but which are both nil are equal.
			return equals(this.getString(), other.getString());
		}
		
		return false;
	}

	/**
	 * Returns null while nil is set, even though the field may still hold earlier text or the
	 * initial empty string.
	 */
	public String getString() {
		if(isNil()) return null;
		return string;
	}
	/**
	 * Nil follows the argument, with null setting 1 and anything else clearing it to null, so a
	 * setNil call made before setString is overwritten.
	 */
	public void setString(String string) {
		if(string == null) setNil(true);
		else setNil(false);
		
		this.string = string;
	}
	
	public Integer getNil() {
		return nil;
	}
	public boolean isNil() {
		// Any non-zero nil counts as nil and null or 0 does not; a nil of 0 still exposes the
		// stored string.
		return nil == null ? false : nil.intValue() != 0;
	}
	public void setNil(Integer nil) {
		this.nil = nil;
	}
	public void setNil(boolean nil) {
		if(nil)
			setNil(Integer.valueOf(1));
		else
			setNil((Integer)null);
	}
	
	// local stuff
	private String string = "";
	private Integer nil;
	
	boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
	public static final String CLASS_MAPPING_DESC = 
			" <class name='" + DomainString.class.getName() + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >" +
			" <map-to xml='string' />" +
			" <field name='nil' type='java.lang.Integer' default='false'> " +
			" <bind-xml name='xsi:nil' node='attribute' /> " +
			" </field> " +
			"  <field name='string' type='java.lang.String'> " +
			" <bind-xml node='text' /> " +
			"  </field>" +
			" </class> ";
}
