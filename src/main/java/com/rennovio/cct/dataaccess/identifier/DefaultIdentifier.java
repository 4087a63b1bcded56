/*
 * Mutable Identifier that wraps one string, which may be null. Equality and hashing both follow
 * that string, so changing it while the object is a hash key breaks lookups.
 */
package com.rennovio.cct.dataaccess.identifier;

public class DefaultIdentifier implements Identifier {
	private String theId = null;

	/********************************************************************
	 * public DefaultIdentifier() 
	 * 
	 * This is the constructor for DefaultIdentifier.
	 * 
	 ********************************************************************/
	public DefaultIdentifier() {
		// do nothing
	}
	
	public DefaultIdentifier(String theNewId) {
		setIdentifier(theNewId);
	}
	
	public String getIdentifier() {
		return theId;
	}

	public void setIdentifier(String theNewId) {
		theId = theNewId;
	}
	

	@Override
	public int hashCode() {
		return theId == null ? 0 : theId.hashCode();
	}
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This is an exact class match, so a subclass instance never equals a DefaultIdentifier
		// even when the id is the same.
		if (getClass() != obj.getClass())
			return false;
		DefaultIdentifier other = (DefaultIdentifier) obj;
		if (theId == null) {
			if (other.theId != null)
				return false;
		} else if (!theId.equals(other.theId))
			return false;
		return true;
	}
	

	
}
