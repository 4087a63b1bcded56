/*
 * Defines a fixed set of named type tokens, each built once from its type name, and maps a name
 * back to its token. The constructor is private, so these constants are the only instances and
 * callers can compare tokens by reference. getType resolves a string by testing it against each
 * constant's toString in turn.
 */
package com.rennovio.cct.dataaccess.domain.util;

public class NMToken {
	/**
	 *  Static types for the network tree construction:
	 */
	public static final NMToken NONE = new NMToken("none");
	public static final NMToken BOOLEAN = new NMToken("boolean");
	public static final NMToken UNSIGNEDLONG = new NMToken("unsignedLong");
	public static final NMToken LONG = new NMToken("long");
	public static final NMToken FLOAT = new NMToken("float");
	public static final NMToken DOUBLE = new NMToken("double");
	public static final NMToken HEXBINARY = new NMToken("hexBinary");
	public static final NMToken STRING = new NMToken("string");
	public static final NMToken BITS = new NMToken("bits");
	public static final NMToken ENUM = new NMToken("enum");
	public static final NMToken DATE = new NMToken("date");
	public static final NMToken TIME = new NMToken("time");
	public static final NMToken BACOID = new NMToken("BACoid");
	public static final NMToken UNSIGNEDBYTE = new NMToken("unsignedByte");
	public static final NMToken SHORT = new NMToken("short");
	public static final NMToken UNSIGNEDSHORT = new NMToken("unsignedShort");
	public static final NMToken OID = new NMToken("oid");
	public static final NMToken LIST = new NMToken("list");
	public static final NMToken LISTOF = new NMToken("listof");
	public static final NMToken ARRAY = new NMToken("array");
	public static final NMToken STRUCT = new NMToken("struct");
	public static final NMToken OBJREF = new NMToken("objref");
	public static final NMToken ATTRREF = new NMToken("attrref");
	
	public static final NMToken NUMERIC = new NMToken("numeric");

	/**
	 * The exact type text given at construction; toString returns it unchanged, so it is also the
	 * key that getType matches on.
	 */
	private final String name;

    
	/**
	 * Private constructor, this in effect encapsulates an enumeration that 
	 * can be easily converted to a String for Castor mapping.
	 */
    private NMToken(String name) {
        this.name = name;
    }
    
    /**
     * Get the token of correct type based on its value.
     */    
    public static NMToken getType(String type) {

    	// Matching is exact and case-sensitive: "BACoid" gives BACOID, but "bacoid" or " array"
    	// give null, and a null type throws NullPointerException on this first comparison. Every
    	// name is distinct, so the order of checks does not change the result.
    	if(type.equals(ARRAY.toString()))
    		   return ARRAY;
    	if(type.equals(ATTRREF.toString()))
    		   return ATTRREF;
    	if(type.equals(BACOID.toString()))
    		   return BACOID;
    	if(type.equals(BITS.toString()))
    		   return BITS;
    	if(type.equals(BOOLEAN.toString()))
    		   return BOOLEAN;
    	if(type.equals(DATE.toString()))
    		   return DATE;
    	if(type.equals(DOUBLE.toString()))
    		   return DOUBLE;    	
    	if(type.equals(ENUM.toString()))
    		   return ENUM;
    	if(type.equals(FLOAT.toString()))
    		   return FLOAT;
    	if(type.equals(HEXBINARY.toString()))
    		   return HEXBINARY;
    	if(type.equals(LIST.toString()))
    		   return LIST;
    	if(type.equals(LISTOF.toString()))
    		   return LISTOF;
    	if(type.equals(LONG.toString()))
    		   return LONG;
    	if(type.equals(NONE.toString()))
    		   return NONE;
    	if(type.equals(NUMERIC.toString()))
    		   return NUMERIC;
    	if(type.equals(OBJREF.toString()))
    		   return OBJREF;
    	if(type.equals(OID.toString()))
    		   return OID;
    	if(type.equals(SHORT.toString()))
    		   return SHORT;    	
    	if(type.equals(STRING.toString()))
    		   return STRING;        	    	    	    	
    	if(type.equals(STRUCT.toString()))
    		   return STRUCT;
    	if(type.equals(TIME.toString()))
    		   return TIME;
    	if(type.equals(UNSIGNEDBYTE.toString()))
    		   return UNSIGNEDBYTE;
    	if(type.equals(UNSIGNEDLONG.toString()))
    		   return UNSIGNEDLONG;
    	if(type.equals(UNSIGNEDSHORT.toString()))
    		   return UNSIGNEDSHORT;
    	
    	// No constant matched, so callers must handle null. A new constant also needs its own
    	// check above, or getType will never return it.
    	return null;
    		
    }

    /**
     * Convert this node type to a string value
     *
     * @return - the string value of this type
     */
    public String toString() {
    	// Returns the raw constructor name; for example UNSIGNEDLONG gives "unsignedLong", which
    	// getType maps back to the same instance.
    	return name;
    }
   
}
