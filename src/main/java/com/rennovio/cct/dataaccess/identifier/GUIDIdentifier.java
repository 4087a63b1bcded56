/*
 * Immutable Identifier holding a non-null GUID string, compared and hashed by exact,
 * case-sensitive string equality. It also has a helper that inserts hyphens into a compact GUID
 * string.
 */
package com.rennovio.cct.dataaccess.identifier;

public class GUIDIdentifier implements Identifier {
	public static final GUIDIdentifier ALL_ZEROES = new GUIDIdentifier("00000000000000000000000000000000");
	private final String theGUID;

	public GUIDIdentifier(String aGUID) {
		super();
		if (aGUID == null)
			throw new IllegalArgumentException("aGUID cannot be null");
		theGUID = aGUID;
	}

	@Override
	public String getIdentifier() {
		return theGUID;
	}
	
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		if (obj instanceof GUIDIdentifier) {
			return theGUID.equals(((GUIDIdentifier) obj).theGUID);
	    }
		return false;
	}
	
	public int hashCode() {
		return theGUID.hashCode();
	}


	/**
	 * Splits at offsets 8, 12, 16 and 20 and puts hyphens between the parts; e.g.
	 * 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef. Input shorter
	 * than 20 characters throws StringIndexOutOfBoundsException.
	 */
	public static String getFormattedGUIDFromString(String libraryId) {

		StringBuilder uId = new StringBuilder();

		uId.append(libraryId.substring(0, 8));
		uId.append("-");
		uId.append(libraryId.substring(8, 12));
		uId.append("-");
		uId.append(libraryId.substring(12, 16));
		uId.append("-");
		uId.append(libraryId.substring(16, 20));
		uId.append("-");
		uId.append(libraryId.substring(20, libraryId.length()));

		return uId.toString();

	}
}
