/*
 * Wraps a nullable Long together with an Integer nil flag; in the XML mapping the flag is bound to
 * the xsi:nil attribute and the value becomes the element text. setValue keeps the flag in step
 * with the value, and getValue returns null whenever the flag holds anything but zero. equals,
 * hashCode and toString all see the value through that rule.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class LongPointer implements Mappable, CanClone {


	public LongPointer() {
		super();
	}
	
	/**
	 * The copy's flag ends up decided by setValue: a source whose getValue is non-null yields nil
	 * null, and otherwise nil becomes 1.
	 */
	public LongPointer(LongPointer lp) {
		super();
		if(lp!=null){
			this.setNil(lp.getNil());
			this.setValue(lp.getValue());
		}
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
    public int hashCode() {
    	int hashCode = LongPointer.class.getName().hashCode();
    	if(null!=this.getValue())hashCode+=this.getValue().hashCode();
        return hashCode;
    }    
    
	public String toString(){
   		StringBuilder buf = new StringBuilder(this.getClass().getName());
   		
   		buf.append("[value=");
   		if(null==this.getValue())buf.append("null"); else buf.append(this.getValue());
   		buf.append(",nil=");
   		if(null==this.getNil())buf.append("null"); else buf.append(this.getNil());
   		buf.append("]");
   		
   		return buf.toString();
   	}
	

	/***************************************************************
	 * PUBLIC METHODS
	 **************************************************************/
	public LongPointer(Long value) {
		this.setValue(value);
	}
	
	/**
	 * Compares only what getValue returns, so the nil field itself is ignored; a nil pointer
	 * holding a stored 5 equals one whose value is null.
	 */
	public boolean equals(Object obj){
      	
    	if(obj instanceof LongPointer){
    		LongPointer lp = (LongPointer)obj;
    		
    		return this.equals(this.getValue(),lp.getValue());
    	}
        return false;
    }    
	
	
    public Long getValue() {
    	// A nonzero nil hides the stored value without clearing it: after setValue(5L) then
    	// setNil(true) this returns null, and setNil(false) brings 5 back.
    	if(isNil()){
    		return null;
    	}else{
    		return this.value;
    	}
    }

    /**
     * A null value sets nil to 1, and any other value clears nil to null.
     */
    public void setValue(Long value) {
        this.value = value;
        if(value==null){
        	this.setNil(true);
        }else{
        	this.setNil(false);
        }
    }
    

	/**
	 * Object.clone copies both fields; Long and Integer are immutable, so the copy shares nothing
	 * that could change.
	 */
	public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    
    
    public Integer getNil() {
		return nil;
	}
    
    public boolean isNil(){
    	// null and 0 both mean not nil; any other value, such as 1 or -1, means nil.
    	return nil==null ? false :  nil.intValue() == 0 ? false : true;
    }
    
	public void setNil(Integer nil) {
		this.nil = nil;
	}
    
	public void setNil(boolean nil) {
		if(nil){
			this.setNil(new Integer(1));
		}else{
			this.setNil((Integer)null);
		}
	}
    
	boolean equals(Object obj1, Object obj2){
		return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
	}
    
	/***************************************************************
	 * PRIVATE VARIABLES
	 **************************************************************/
	
	private Long value;
	private Integer nil; 
	
/***************************************************************
* MAPPING VARIABLES
**************************************************************/
public static final String CLASS_MAPPING_DESC =
                      new StringBuilder(" <class name='")
                      .append(LongPointer.class.getName())
                      .append("'")
                      .append(" xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
                      .append(" <field name='nil' type='java.lang.Integer'> ")
                      .append(" <bind-xml name='xsi:nil' node='attribute' /> ")
                      .append(" </field> ")
                      .append("  <field name='value' type='java.lang.Long'> ")
                      .append(" <bind-xml node='text' /> ")
                      .append("  </field>")
                      .append(" </class> ")
                      .toString();

}
