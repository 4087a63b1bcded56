/*
 * Immutable pair of a key and a display text, either of which may be null. equals and hashCode
 * come from Object, so two pairs holding the same key are still distinct entries, for example when
 * a combo box compares items on setSelectedItem.
 */
package com.rennovio.cct.ui.common.data;

/**
 * A key with its display value, as held by combo boxes: the combo shows the value, and the key
 * identifies the entry.
 */
public class KeyValuePair {

	private final String key;
	private final String value;

	/**
	 * @param key the key that identifies the entry
	 * @param value the value shown for the entry
	 */
	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @return the value, which a combo box shows for this entry.
	 */
	@Override
	public String toString() {
		// A null value makes this return null, which the combo box then shows as an empty cell.
		return value;
	}
}
