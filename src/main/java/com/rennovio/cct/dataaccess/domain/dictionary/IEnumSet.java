package com.rennovio.cct.dataaccess.domain.dictionary;

import java.util.List;

/**
 * A set of display strings addressed by int id. The two lookups differ only on a missing id:
 * getValue throws IndexOutOfBoundsException, while get in EnumDictionary returns a marked text
 * instead.
 */
public interface IEnumSet {
	/**
	 * Returns the id of this enum set.
	 * @return
	 */
	public Integer getSetID();
	
	/**
	 * Returns the string descriptor of the given index
	 * @param index
	 * @return
	 */
	public String get(final int index);
	
	/**
	 * Gets a String from the enum set. If the index doesn't exist, an 
	 * IndexOutOfBoundsException is thrown.
	 * 
	 * @param index
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	String getValue(final int index) throws IndexOutOfBoundsException;

	int size();

	/**
	 * @return the name of this enum set
	 */
	String getSetName();

	/**
	 * @return the ids of the members of this enum set, in ascending order
	 */
	List<Integer> getEnumIds();
}
