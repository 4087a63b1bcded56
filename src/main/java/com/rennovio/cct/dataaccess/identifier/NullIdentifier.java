package com.rennovio.cct.dataaccess.identifier;

/**
 * A NullIdentifier is used as a placeholder to assign an Identifier 
 * to an instance when one is not yet defined.
 * <br>
 * This class is a singleton.
 *
 */
public class NullIdentifier implements Identifier {

	/**
	 * The private constructor makes this the only instance, so callers may compare against
	 * getInstance() by identity.
	 */
	private static final Identifier INSTANCE = new NullIdentifier(); 
	/********************************************************************
	 * private NullIdentifier() 
	 * 
	 * This is the constructor for NullIdentifier.
	 * 
	 ********************************************************************/
	private NullIdentifier() {
	}

	/**
	 * Always null, so callers of any Identifier must handle a null key.
	 */
	public String getIdentifier() {
		return null;
	}
	
	public static Identifier getInstance() {
		return INSTANCE;
	}
	

}
