/*
 * Identifier keyed by a reference string that is fixed at construction, with address, bacoid,
 * devBACoid and name as mutable attributes set afterwards. Equality, hashing and clone all cover
 * these five fields, so two instances with the same reference but different addresses are unequal.
 */
package com.rennovio.cct.dataaccess.identifier;

import java.util.Objects;

public class FullReferenceIdentifier implements Identifier, Cloneable {
	private String			reference 	= null; 
	private String 			address 	= null;
	private String 			bacoid 		= null;
	private String 			devBACoid 	= null;
	private String 			name 		= null;


	public FullReferenceIdentifier(String referenceIdentifier) {
		setReference(referenceIdentifier);
	}
	

	@Override
    public String getIdentifier() {
	    return reference;
    }
	

	public String getAddress() {
	    return address;
	}
	

	public String getBACoid() {
	    return bacoid;
	}


	public String getDevBACoid() {
		return devBACoid;
	}


	/**
	 * A null argument is ignored and leaves reference at its null default. Only the constructor
	 * calls this, so the reference never changes afterwards.
	 */
	private void setReference(String newReference) {
		if(newReference != null) {
			reference = newReference; 	
		}
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setBACoid(String bacoid) {
		this.bacoid = bacoid;
	}


	public void setDevBACoid(String devBACoid) {
		this.devBACoid = devBACoid;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Copies field by field through the public constructor and setters instead of Object.clone, so
	 * it never actually throws CloneNotSupportedException. The string values are shared with the
	 * source.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		FullReferenceIdentifier outObj = new FullReferenceIdentifier(this.reference);
		outObj.setAddress(this.address);
		outObj.setBACoid(this.bacoid);
		outObj.setDevBACoid(this.devBACoid);
		outObj.setName(this.name);
		return outObj;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
    public boolean equals(Object obj) 
	{
		if (obj == null) {
			return false;
		}
		// instanceof also accepts subclasses, unlike the exact class check in DefaultIdentifier.
		if (!(obj instanceof FullReferenceIdentifier)) {
			return false;
		}	
		FullReferenceIdentifier inObj = (FullReferenceIdentifier)obj;
		if (!Objects.equals(this.address, inObj.getAddress()))		  {return false;}
		if (!Objects.equals(this.name, inObj.getName()))			  {return false;}
		if (!Objects.equals(this.bacoid, inObj.getBACoid()))		  {return false;}
		if (!Objects.equals(this.devBACoid, inObj.getDevBACoid()))	  {return false;}
		if (!Objects.equals(this.reference, inObj.getIdentifier()))	  {return false;}
		return true;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
    public int hashCode() 
	{
	  return java.util.Objects.hash(this.reference, this.address, this.bacoid, this.devBACoid, this.name);
	}
	
}
