/*
 * Loads each requested enum set through `DictionaryUtil` into a map keyed by set id, then answers
 * lookups by set id and flattens every set into `EnumMember` records for searching by text.
 */
package com.rennovio.cct.dataaccess.domain.dictionary;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnumFinderDictionary implements IEnumFinderDictionary {
	private Map<Integer, IEnumSet> contents;

	public EnumFinderDictionary(int[] enumSetIds) {
		contents = new HashMap<Integer, IEnumSet>();

		for (int setId : enumSetIds)
			addEnumSetById(setId);
	}

	private void addEnumSetById(int enumSetId) {
		IEnumSet set = DictionaryUtil.getEnumDictionary(enumSetId);
		// Keyed by the id the loaded set reports, and a later set with the same id replaces an
		// earlier one.
		contents.put(set.getSetID(), set);
	}

	@Override
	public IEnumSet get(Integer enumSetId) {
		return contents.get(enumSetId);
	}

	@Override
	public List<EnumMember> getAllEnumMembers() {
		List<EnumMember> members = new ArrayList<EnumMember>();
		for (IEnumSet set : contents.values()) {
			for (Integer enumId : set.getEnumIds()) {
				// Uses `get`, so the text is never an exception, only possibly fallback text.
				members.add(new EnumMember(set, enumId, set.get(enumId.intValue())));
			}
		}
		return members;
	}

}
