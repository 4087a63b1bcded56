package com.rennovio.cct.dataaccess.domain.dictionary;

import java.util.List;

/**
 * Finds enum sets by id and lists every member of every set, for lookups by display text.
 */
public interface IEnumFinderDictionary {
	/**
	 * Get a IEnumSet by its set id
	 * 
	 * @param enumSetId
	 * @return
	 */
	public IEnumSet get(Integer enumSetId);

	/**
	 * Get all enum members of all enum sets in the dictionary. This is useful
	 * when searching a dictionary by value when the key is not known in
	 * advance.
	 * 
	 * @return
	 */
	public List<EnumMember> getAllEnumMembers();
}
