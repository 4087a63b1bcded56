/*
 * Holds an immutable map from numeric id strings to display text and answers lookups by id. The
 * map is built either from a plain map or from a resource bundle, where each key loses its first
 * two characters and can be filtered by a subset and extended with extra items. `get` returns
 * fallback text for an unknown id, while `getValue` throws. Sorted key lists, ascending ids and
 * `Option` lists are all derived from the same map.
 */
package com.rennovio.cct.dataaccess.domain.dictionary;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.type.CaseInsensitiveOptionCompare;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class EnumDictionary implements IEnumSet {
	/**
	 * Built once when the class loads; missing ids are shown as the id followed by this bracketed,
	 * localized text.
	 */
	public static final String TEXT_NOT_FOUND = " (" + ResourceManager.getInstance().getString("EnumFinder.textNotFound") + ")"; //$NON-NLS-1$

	private static final Comparator<Option> CASE_INSENSITIVE_COMPARATOR = new CaseInsensitiveOptionCompare();

	/**
	 * The map is never changed once created. It is wrapped with
	 * unmodifiableMap() at the end of the constructor.
	 */
	private final Map<String, String> contents;
	private Integer setId = null;
	private List<String> sortedKeyListCache = null;

	/**
	 * Constructor that takes a generic map.
	 * 
	 * @param customEnumDictionary
	 */
	public EnumDictionary(Map<String,String> customEnumDictionary) {
		int size = customEnumDictionary == null ? 0 : customEnumDictionary.size();
		// `ConcurrentHashMap` rejects null keys and values, so a source map holding a null makes
		// `putAll` throw `NullPointerException`.
		Map<String,String> tempContents = new ConcurrentHashMap<String, String>(size);
		if (customEnumDictionary != null) {
			tempContents.putAll(customEnumDictionary);
		}
		contents = Collections.unmodifiableMap(tempContents);
	}

	/**
	 * Creates an enum set from a resource bundle
	 * 
	 * @param rsBundle
	 *            source of the enum members
	 */
	public EnumDictionary(final ResourceBundle rsBundle, int dictionaryId) {
		this(rsBundle, dictionaryId, null);
	}

	/**
	 * Create an enum set from a resource bundle, keeping only the entries
	 * listed in subSet
	 * 
	 * @param rsBundle
	 *            source of the enum members
	 * @param subSet
	 *            List to determine which items to accept. null means accept all
	 */
	public EnumDictionary(final ResourceBundle rsBundle, int dictionaryId, List<String> subSet) {
		this(rsBundle, dictionaryId, subSet, null);
	}

	public EnumDictionary(final ResourceBundle rsBundle, int dictionaryId, List<String> subSet,
			Map<String, String> additionalItems) {
		int size = 0;
		if (rsBundle != null) {
			// Only an initial capacity: with a subset, it counts the requested entries rather than
			// the bundle's keys.
			size += subSet == null ? rsBundle.keySet().size() : subSet.size();
		}
		if (additionalItems != null) {
			size += additionalItems.size();
		}
		Map<String, String> tempContents = new ConcurrentHashMap<String, String>(size);
		if (rsBundle != null) {
			// Set only when a bundle is given, so map-built dictionaries keep a null id, never
			// report `needsSorting`, and show "null" in error messages.
			setId = dictionaryId;
			for (final Enumeration<String> enumeration = rsBundle.getKeys(); enumeration.hasMoreElements();) {
				String key = enumeration.nextElement();
				// Bundle keys must have at least two characters; e.g. "ab12" is stored under "12",
				// and the subset is matched against that stripped key.
				String sub = key.substring(2);
				if (subSet == null) {
					tempContents.put(sub, rsBundle.getString(key));
				} else if (subSet.contains(sub)) {
					tempContents.put(sub, rsBundle.getString(key));
				}
			}
		}
		if (additionalItems != null) {
			// Applied after the bundle entries, so an extra item replaces a bundle entry with the
			// same stripped key.
			tempContents.putAll(additionalItems);
		}
		contents = Collections.unmodifiableMap(tempContents);
	}

	public String getCheckedStringValue(final int id) {
		return get(id);
	}

	public String getCheckedStringValue(final String id) {
		return get(id);
	}

	public Map<String, String> getDictionaryEntries() {
		return contents;
	}

	/**
	 * Built lazily on the first call and then reused, since the map never changes; a copy is
	 * returned so callers can change their list without touching the cache.
	 */
	public List<String> getSortedKeyList() {
		if (sortedKeyListCache == null) {
			ArrayList<String> ret = new ArrayList<String>(contents.keySet());
			// Numeric order puts "9" before "10", where plain string order would not.
			Collections.sort(ret, new IntStringComparator());
			sortedKeyListCache = ret;
		}

		return new ArrayList<String>(sortedKeyListCache);
	}

	public String getUnCheckedStringValue(final int id) {
		return getValue(id);
	}

	public boolean containsValue(int itemValue) {
		// Checks keys, not texts: 5 is looked up as the key "5".
		return contents.containsKey(Integer.toString(itemValue));
	}
	
	/**
	 * A few enum sets have their options sorted case-insensitively by display
	 * text when options are built.
	 * 
	 * @return true if this set's options are sorted
	 */
	public boolean needsSorting() {
		if (setId == null) {
			return false;
		}
		switch (setId) {
		case EnumSetConstants.UNIT_ENUM_SET:
		case EnumSetConstants.TWO_STATE_ENUM_SET:
		case EnumSetConstants.MULTI_STATE_ENUM_SET:
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public int size() {
		return contents.size();
	}

	/**
	 * 
	 * @param index
	 * @return
	 */
	@Override
	public String get(final int index) {
		String ret;
		try {
			ret = getValue(index);
		} catch (final IndexOutOfBoundsException e) {
			// E.g. a missing id 7 yields "7" followed by `TEXT_NOT_FOUND` instead of an exception.
			ret = index + TEXT_NOT_FOUND;
		}
		return ret;
	}

	private String get(final String index) {
		String ret;
		try {
			ret = getValue(index);
		} catch (final IndexOutOfBoundsException e) {
			ret = index + TEXT_NOT_FOUND;
		}
		return ret;
	}

	@Override
	public String getValue(final int index) throws IndexOutOfBoundsException {
		// The int is turned into its decimal string, so 5 matches the key "5" but not "05".
		String ret = contents.get(String.valueOf(index));
		if (ret == null) {
			throw new IndexOutOfBoundsException("Invalid enum set:" + setId + " index:" + index);
		}
		return ret;
	}

	private String getValue(final String index) throws IndexOutOfBoundsException {
		String ret = contents.get(index);
		if (ret == null) {
			throw new IndexOutOfBoundsException("Invalid enum set:" + setId + " index:" + index);
		}
		return ret;
	}

	@Override
	public Integer getSetID() {
		return this.setId;
	}

	@Override
	public String getSetName() {
		return DictionaryUtil.getEnumSetName(setId);
	}

	@Override
	public List<Integer> getEnumIds() {
		List<Integer> intEnumIds = new ArrayList<Integer>();

		// Each key is parsed as an int, so the dictionary's keys are expected to be numeric
		// strings.
		for (String strEnumId : contents.keySet())
			intEnumIds.add(Integer.valueOf(strEnumId));

		Collections.sort(intEnumIds);

		return intEnumIds;
	}

	public Collection<Option> buildOptions() {
		List<Option> options = new ArrayList<Option>(contents.size());
		for (Map.Entry<String, String> entry : contents.entrySet()) {
			options.add(new Option(entry.getValue(), Integer.valueOf(entry.getKey())));
		}
		// Without sorting, the order follows the map's iteration, which is unspecified.
		if(needsSorting()) {
			Collections.sort(options, CASE_INSENSITIVE_COMPARATOR);
		}
		return options;
	}
	
	/**
	 * String comparator that orders numeric string keys by their int value
	 */
	public static class IntStringComparator implements Comparator<String> {
		@Override
		public int compare(final String o1, final String o2) {
			int id1 = Integer.parseInt(o1);
			int id2 = Integer.parseInt(o2);
			// Orders keys by their parsed int values, e.g. compare("10","9") gives 1.
			return id1 - id2;
		}
	}
}
