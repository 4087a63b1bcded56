/*
 * Wraps an OID string bound to an XML element's text, with an Integer nil marker bound to the
 * xsi:nil attribute. setOid keeps the marker in step with the value: it sets the marker for null
 * and clears it otherwise. getOid hides the value whenever the marker is set, and equals and
 * hashCode go through getOid only.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class Oid implements Mappable, CanClone {

    // Contains an OID.
    private String oid = "";
    private Integer nil;

    public final static String CLASS_MAPPING_DESC = " <class name='" + Oid.class.getName() + "' "
	    + "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " + ">"
	    + " <field name='nil' type='java.lang.Integer'> " 
	    	+ " <bind-xml name='xsi:nil' node='attribute' /> " 
	    	+ " </field> "
	    + "  <field name='oid' type='java.lang.String'> " 
	   	+ " <bind-xml node='text' /> " 
	   	+ "  </field>"
	    + " </class> ";

    /**
     * The default instance has an empty oid and no marker, so getOid returns the empty string, not
     * null.
     */
    public Oid() {
    }

    public Oid(Oid o) {
	if (o != null) {
	    setNil(o.getNil());
	    // Runs after setNil and overrides it: a nil source gives getOid null, which sets the
	    // marker again here, so the copy stays nil.
	    setOid(o.getOid());
	}
    }

    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
	public int hashCode() {
	int hashCode = Oid.class.getName().hashCode();
	if (null != getOid()) {
	    hashCode += getOid().hashCode();
	}
	return hashCode;
    }

    @Override
	public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	buf.append("[oid=");
	if (null == getOid()) {
	    buf.append("null");
	} else
	    buf.append(getOid());
	buf.append(",nil=");
	if (null == getNil()){
	    buf.append("null");
	}
	else
	    buf.append(getNil());
	buf.append("]");
	return buf.toString();
    }

    public boolean equals(Object newOid) {
	if (newOid instanceof Oid) {
	    Oid oidObj = (Oid) newOid;
	    return (equals(getOid(), oidObj.getOid()));
	}
	return false;
    }

    public String getOid() {
	if (isNil()){
	    return null;
	}
	return oid;
    }

    public void setOid(String newOid) {
	// If oid is null, then set nil.
	if (newOid == null){
	    setNil(true);
	}else{
	    setNil(false);
	}
	oid = newOid;
    }

    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    /**
     * @return the nil
     */
    public java.lang.Integer getNil() {
	return this.nil;
    }

    public boolean isNil(){
	// Only a non-null, non-zero marker counts as nil; null and 0 both mean a value is present.
	return nil == null ? false : (nil.intValue()==0 ? false : true);
    }

    /**
     * @param newNil the nil to set
     */
    public void setNil(java.lang.Integer newNil) {
	nil = newNil;
    }

    public void setNil(boolean newNil) {
	if (newNil == true){
	    setNil(new Integer(1));
	}else{
	    setNil((Integer)null);
	}
    }

    /**
     * Package-private null-safe comparison: two nulls are equal, otherwise the first argument's
     * equals decides.
     */
    boolean equals(Object obj1, Object obj2){
	return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

}
