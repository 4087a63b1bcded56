/*
 * Represents an object reference whose text value and attributes bind to an XML element that may
 * carry an xsi:nil marker. The no-argument constructor sets the marker and every setter clears it.
 * isNil then decides from the marker and from whether objRef, BACoid and devBACoid are all null.
 * getObjRef returns null whenever isNil is true, and equals and hashCode read through that getter,
 * so nil references compare by their attribute fields alone.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class ObjRef implements Mappable, CanClone {

    /**
     * Value of the object reference, can either be an objref property id, or an
     * object identifier string
     */
    private String objRef = "";
    /**
     * Null or zero mean the marker is unset; setNil(true) stores 1.
     */
    private Integer nil;
    private String BACoid;
    private String devBACoid;
    private String address;
    private String itemName;


    /**
     * nil maps to the xsi:nil attribute, the four string fields to attributes, and objRef to the
     * element text.
     */
    public final static String CLASS_MAPPING_DESC = " <class name='"
	+ ObjRef.class.getName() + "' "
	+ "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' "
	+ ">"
	+ "  <field name='nil' type='java.lang.Integer'> "
	+ " <bind-xml name='xsi:nil' node='attribute' /> "
	+ " </field> "
	+ "  <field name='BACoid' type='java.lang.String'> "
	+ " <bind-xml name='BACoid' node='attribute' /> "
	+ "</field> " 
	+ " <field name='address' type='java.lang.String'> "
	+ "<bind-xml name='address' node='attribute' /> "
	+ "</field> "
	+ " <field name='devBACoid' type='java.lang.String'> "
	+ "<bind-xml name='devBACoid' node='attribute' /> "
	+ "</field> "
	+ " <field name='itemName' type='java.lang.String'> "
	+ "<bind-xml name='itemName' node='attribute' /> "
	+ "</field> "
	+ " <field name='objRef' type='java.lang.String'> "
	+ "<bind-xml node='text' /> "
	+ "  </field>"
	+ " </class> ";

    public ObjRef() {
	// Starts as nil even though objRef holds the empty string, so getObjRef returns null until a
	// setter runs.
	setNil(true);
    }

    public ObjRef(ObjRef ob) {
	this();
	if (ob != null) {
	    setAddress(ob.getAddress());
	    setBACoid(ob.getBACoid());
	    setDevBACoid(ob.getDevBACoid());
	    setItemName(ob.getItemName());
	    setObjRef(ob.getObjRef());
	    // Must run last, because each setter above clears the marker; restoring the source's value
	    // keeps a nil source nil in the copy. For a fresh source, getObjRef gives null,
	    // setObjRef(null) stores null, and nil ends as 1.
	    setNil(ob.getNil());
	}
    }

    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
	public int hashCode() {
	// Adds the class-name hash and the hash of each non-null string. nil only takes part through
	// getObjRef, which matches equals.
	int hashCode = ObjRef.class.getName().hashCode();
	if (null != getObjRef()){
	    hashCode += getObjRef().hashCode();
	}
	if (null != getBACoid()){
	    hashCode += getBACoid().hashCode();
	}
	if (null != getAddress()) {
	    hashCode += getAddress().hashCode();
	}
	if (null != getDevBACoid()) {
	    hashCode += getDevBACoid().hashCode();
	}
	if (null != getItemName()) {
	    hashCode += getItemName().hashCode();
	}
	return hashCode;
    }

    @Override
	public String toString() {
	StringBuilder buf = new StringBuilder(getClass().getName());
	buf.append("[objRef=");
	if (null == getObjRef()){
	    buf.append("null");
	}
	else
	    buf.append(getObjRef());

	buf.append("[BACoid=");
	if (null == getBACoid()){
	    buf.append("null");
	}
	else
	    buf.append(getBACoid());

	buf.append("[address=");
	if (null == getAddress()){
	    buf.append("null");
	}
	else
	    buf.append(getAddress());

	buf.append("[devBACoid=");
	if (null == getDevBACoid()){
	    buf.append("null");
	}
	else
	    buf.append(getDevBACoid());

	buf.append("[itemName=");
	if (null == getItemName()){
	    buf.append("null");
	}
	else
	    buf.append(getItemName());

	buf.append(",nil=");
	if (null == getNil()){
	    buf.append("null");
	}
	else
	    buf.append(getNil());
	buf.append("]");
	return buf.toString();
    }

    public boolean equals(Object newObjRef) {
	if (newObjRef instanceof ObjRef) {
	    ObjRef objRefObj = (ObjRef) newObjRef;
	    // The nil marker and the objRef text are compared only through getObjRef. Two nil
	    // references with the same attributes are therefore equal whatever text they hold.
	    return (Objects.equals(getObjRef(), objRefObj.getObjRef())
		    && Objects.equals(getBACoid(), objRefObj.getBACoid())
		    && Objects.equals(getAddress(), objRefObj.getAddress())
		    && Objects.equals(getDevBACoid(),objRefObj.getDevBACoid())
		    && Objects.equals(getItemName(),objRefObj.getItemName()));
	}
	return false;
    }

    /**
     * @return the objRef
     */
    public String getObjRef() {
	if (isNil()){
	    return null;
	}
	return objRef;
    }

    public boolean isNil(){
	// Example: after setAddress("x") alone, nil is null and objRef, BACoid and devBACoid are all
	// null, so this returns true. address and itemName never affect the result.
	if ((null == nil) || (nil.intValue() == 0)){
	    if (objRef == null){
		if ((BACoid == null) && (devBACoid == null)){
		    return true;
		}
	    }
	    // When the marker is unset, any one of the three values being non-null makes the reference
	    // count as set, even if that value is an empty string.
	    return false;
	}
	return true;
    }

    /**
     * @return the BACoid
     */
    public String getBACoid() {
	return BACoid;
    }
    /**
     * @return the devBACoid
     */
    public String getDevBACoid() {
	return devBACoid;
    }
    /**
     * @return the address
     */
    public String getAddress() {
	return address;
    }
    /**
     * @return the itemName
     */
    public String getItemName() {
	return itemName;
    }
    /**
     * @param newObjRef
     *                the objRef to set
     */
    public void setObjRef(String newObjRef) {
	// Clears the marker before storing; isNil then falls back to the null checks on objRef, BACoid
	// and devBACoid.
	setNil(false);
	objRef = newObjRef;
    }
    /**
     * @param BACoid
     *			the BACoid to set
     */
    public void setBACoid(String BACoid) {
	setNil(false);
	this.BACoid = BACoid;
    }
    /**
     * @param devBACoid
     *			the devBACoid to set
     */
    public void setDevBACoid(String devBACoid) {
	setNil(false);
	this.devBACoid = devBACoid;
    }
    /**
     * @param address
     *			the address to set
     */
    public void setAddress(String address) {
	setNil(false);
	this.address = address;
    }
    /**
     * @param itemName
     *			the itemName to set
     */
    public void setItemName(String itemName) {
	setNil(false);
	this.itemName = itemName;
    }

    /**
     * @return the nil
     */
    public java.lang.Integer getNil() {
	return nil;
    }

    /**
     * @param nil
     *                the nil to set
     */
    public void setNil(java.lang.Integer nil) {
	this.nil = nil;
    }

    public void setNil(boolean nil) {
	// false stores null rather than 0; isNil treats both as unset.
	if (nil == true){
	    setNil(new Integer(1));
	}else{
	    setNil((Integer)null);
	}
    }

    public Object clone() throws CloneNotSupportedException{
	return super.clone();
    }

}
