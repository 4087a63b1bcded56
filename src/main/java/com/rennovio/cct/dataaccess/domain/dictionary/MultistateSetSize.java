package com.rennovio.cct.dataaccess.domain.dictionary;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * Sizes are loaded once, when the class initializes. A missing bundle makes that initialization
 * fail, and the class cannot be used.
 */
public class MultistateSetSize {
	// The key is the enum set number as a string, the value is the multistate
	// set size. Look up a value by passing the set number to
	// 'getMultistateSetSize'.
	private static final HashMap map = new HashMap();

	// Load the map in a static block
	static {
		loadMap(ResourceBundle.getBundle("com.rennovio.framework.domain.dictionary.metasys_MultistateSetSize"));
	}

	private static void loadMap(final ResourceBundle rsBundle) {
		// Each bundle key has a two-character prefix.
		// Erase the prefix since the map uses only the number.
		StringBuilder key = new StringBuilder();
		for (final Enumeration enumeration = rsBundle.getKeys(); enumeration.hasMoreElements();) {
			// The builder is reused, so it is emptied before each key.
			key.delete(0, key.length());
			Object bundleKey = enumeration.nextElement();
			key.append(bundleKey);
			// Drops the two-character prefix, so "ab5" becomes "5", the same form the lookup
			// builds.
			key.delete(0, 2);

			// Convert the value to an integer.
			map.put(key.toString(), new Integer(rsBundle.getString(bundleKey.toString())));
		}
	}

	/**
	 * Get the multistate set size, or 0 if the set number is not known.
	 * 
	 */
	public int getMultistateSetSize(final int multistateSetIndex) {

		int size = 0;

		// Built as decimal text to match the stored keys. An unknown set gives 0.
		Integer setSize = (Integer) map.get("" + multistateSetIndex);

		if (setSize != null) {
			size = setSize.intValue();
		}

		return size;
	}
}
