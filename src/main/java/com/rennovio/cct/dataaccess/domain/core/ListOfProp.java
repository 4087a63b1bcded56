/*
 * Holds three settings: an Integer limit, a String type and a UniqueProp. It offers value-based
 * equals and hashCode over all three and a copy constructor, and its mapping descriptor consists
 * only of UniqueProp's descriptor.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class ListOfProp implements Mappable{

	/***************************************************************
	 * PUBLIC METHODS
	 **************************************************************/
	public ListOfProp() {
		super();
	}
	
	/**
	 * limit and type are immutable wrappers and are shared, while uniqueProp gets a new object
	 * from UniqueProp's copy constructor. A null lop leaves every field null.
	 */
	public ListOfProp(ListOfProp lop) {
		super();
		if(lop!=null){
			this.setLimit(lop.getLimit());
			this.setType(lop.getType());
			if(lop.getUniqueProp()!=null){
				this.setUniqueProp(new UniqueProp(lop.getUniqueProp()));
			}
		}
	}	
	
	/**
	 * Returns UniqueProp's descriptor, since CLASS_MAPPING_DESC contains no entry of its own for
	 * this class.
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	/**
	 * Adds each non-null field's hash to the class name's hash, covering the same three fields
	 * that equals compares, so equal instances hash alike.
	 */
	public int hashCode() {
    	int hashCode = ListOfProp.class.getName().hashCode();
    	if(null!=this.getType())hashCode+=this.getType().hashCode();
    	if(null!=this.getLimit())hashCode+=this.getLimit().hashCode();
    	if(null!=this.getUniqueProp())hashCode+=this.getUniqueProp().hashCode();
        return hashCode;
    }
    
    public String toString(){
		// Unset fields print as "null". For example, type "x" alone gives
		// com.rennovio.cct.dataaccess.domain.core.ListOfProp[type=x,limit=null,uniqueProp=null].
		StringBuilder buf = new StringBuilder(this.getClass().getName());
 		
		buf.append("[type=");
		if(null==this.getType())buf.append("null"); else buf.append(this.getType());
		buf.append(",limit=");
		if(null==this.getLimit())buf.append("null"); else buf.append(this.getLimit());
		buf.append(",uniqueProp=");
		if(null==this.getUniqueProp())buf.append("null"); else buf.append(this.getUniqueProp());
		buf.append("]");
		
		return buf.toString();
	}
	
    /**
     * Compares all three fields null-safely; a null or a different type returns false.
     */
    public boolean equals(Object obj){
            	
    	if(obj instanceof ListOfProp){
    		ListOfProp b = (ListOfProp)obj;
    		
    		return equals(this.uniqueProp, b.uniqueProp) 
			&& equals(this.type, b.type)
			&& equals(this.limit, b.limit);
    	}
        return false;
    }    
    
  
    public Integer getLimit() {
		return limit;
	}
  
    public String getType() {
		return type;
	}
  
    public UniqueProp getUniqueProp() {
		return uniqueProp;
	}
    
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
    
	public void setType(String type) {
		this.type = type;
	}
    
	public void setUniqueProp(UniqueProp uniqueProp) {
		this.uniqueProp = uniqueProp;
	}	
    
    /***************************************************************
	 * PRIVATE METHODS
	 **************************************************************/
	private boolean equals(Object obj1, Object obj2){
		// Two nulls count as equal; otherwise the first object's equals decides.
		return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
	}
    
	/***************************************************************
	 * PRIVATE VARIABLES
	 **************************************************************/
	
	private Integer limit;
	private String type;
	private UniqueProp uniqueProp;
    /***************************************************************
	 * MAPPING VARIABLES
	 **************************************************************/
	public static final String CLASS_MAPPING_DESC =
    new StringBuilder(UniqueProp.CLASS_MAPPING_DESC)
                                    .toString();
}
