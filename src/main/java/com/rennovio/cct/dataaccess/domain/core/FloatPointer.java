/*
 * Boxes a nullable Float with an xsi:nil marker, bindable both through the JAXB annotations and
 * through the mapping text in CLASS_MAPPING_DESC. getValue returns null while nil is non-zero, and
 * equals and hashCode work on that visible value only.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

public class FloatPointer implements Mappable, CanClone {
	
	public FloatPointer() {
	}
	
	public FloatPointer(Float f) {
		setValue(f);
	}
	
	/**
	 * setValue runs first and sets nil from the value, then setNil copies the source's raw marker
	 * over it, so a source nil of 0 stays 0 in the copy; DoublePointer's copy constructor runs
	 * these in the opposite order.
	 */
	public FloatPointer(FloatPointer fl) {
		if(fl != null) {
			setValue(fl.getValue());
			setNil(fl.getNil());
		}
	}
	
	/**
	 * Builds a new instance through the copy constructor instead of Object.clone, so no
	 * CloneNotSupportedException can come from here.
	 */
	@Override
	public Object clone() {
		return new FloatPointer(this);
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public int hashCode() {
		int hashCode = FloatPointer.class.getName().hashCode();
		if(null != getValue())
			hashCode += getValue().hashCode();
		return hashCode;
	}
	
	@Override
    public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName()); 
		buf.append("[value=");
		if(null == getValue()) buf.append("null");
		else buf.append(getValue());
		buf.append(",nil=");
		if(null == getNil()) buf.append("null");
		else buf.append(getNil());
		buf.append("]");
		return buf.toString();
    }
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FloatPointer) {
			FloatPointer other = (FloatPointer) obj;
			return equals(this.getValue(), other.getValue());
		}
		
		return false;
	}

	@XmlValue
	public Float getValue() {
		if(isNil()) return null;
		return value;
	}
	
	public void setValue(Float value) {
		this.value = value;
		if(value == null) setNil(true);
		else setNil(false);
	}
	
	@XmlTransient
	public Integer getNil() {
		return nil;
	}
	
	@XmlTransient
	public boolean isNil() {
		return nil == null ? false : nil.intValue() != 0;
	}
	
	public void setNil(Integer nil) {
		this.nil = nil;
	}
	
	/**
	 * True stores 1 and false stores null, so nil is 0 only when set directly through
	 * setNil(Integer).
	 */
	public void setNil(boolean nil) {
		if(nil)
			setNil(new Integer(1));
		else 
			setNil((Integer)null);
	}
	
	// local values and methods
	private Float value;
	private Integer nil;
	
	boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
	public static final String CLASS_MAPPING_DESC = 
			" <class name='" + FloatPointer.class.getName() + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >" +
			" <field name='nil' type='java.lang.Integer'> " +
			" <bind-xml name='xsi:nil' node='attribute' /> " +
			" </field> " +
			"  <field name='value' type='java.lang.Float'> " +
			" <bind-xml node='text' /> " +
			"  </field>" +
			" </class> ";
}
