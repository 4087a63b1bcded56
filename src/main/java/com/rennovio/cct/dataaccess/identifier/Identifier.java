package com.rennovio.cct.dataaccess.identifier;

/**
 * Interface used implemented by classes supporting retrieval of a business 
 * identifier (business key) for the instance.
 * 
 */
public interface Identifier {
	
	/**
	 * returns the business key for the object.
	 * 
	 * @return the object's business key.
	 */
	String getIdentifier();
}
