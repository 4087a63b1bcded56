/*
 * Boxes a nullable Double with an xsi:nil marker for XML text binding. getValue hides the stored
 * value while nil is non-zero, and equals and hashCode both work on that visible value only.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class DoublePointer implements Mappable, CanClone {

	public DoublePointer() {
		
	}
	
	public DoublePointer(Double value ) {
		setValue(value);
	}

	/**
	 * setNil copies the raw marker first, then setValue overwrites it from the copied value, so
	 * the copy ends with nil 1 or null; a source with nil 0 and value 2.5 yields value 2.5 and nil
	 * null.
	 */
	public DoublePointer(DoublePointer dp) {
		if(dp != null) {
			setNil(dp.getNil());
			setValue(dp.getValue());
		}
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public int hashCode() {
		int hashCode = DoublePointer.class.getName().hashCode();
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
		if (obj instanceof DoublePointer) {
			DoublePointer other = (DoublePointer) obj;
			return equals(this.getValue(), other.getValue());
		}
		
		return false;
	}
  
	public Double getValue() {
		return isNil() ? null : value;
	}
	
	/**
	 * Null marks the object nil and any other value clears nil, so any setNil meant to stick has
	 * to come after this call.
	 */
	public void setValue(Double value) {
		this.value = value;
		
		if(value == null)
			setNil(true);
		else
			setNil(false);
	}

	/**
	 * Delegates to Object.clone, a field-for-field copy that shares the immutable Double and
	 * Integer references, unlike FloatPointer, which clones through its copy constructor.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	
	public Integer getNil() {
		return nil;
	}
	
	public boolean isNil() {
		return nil == null ? false : nil.intValue() != 0; 
	}
	
	public void setNil(Integer nil) {
		this.nil = nil;
	}
	
	public void setNil(boolean nil) {
		if(nil)
			setNil(new Integer(1));
		else 
			setNil((Integer)null);
	}
	
	// local values and methods
	private Double value;
	private Integer nil;
	
	boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
	public static final String CLASS_MAPPING_DESC = 
			" <class name='" + DoublePointer.class.getName() + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >" +
			" <field name='nil' type='java.lang.Integer'> " +
			" <bind-xml name='xsi:nil' node='attribute' /> " +
			" </field> " +
			"  <field name='value' type='java.lang.Double'> " +
			" <bind-xml node='text' /> " +
			"  </field>" +
			" </class> ";

}
