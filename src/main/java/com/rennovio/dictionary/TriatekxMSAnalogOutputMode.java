package com.rennovio.dictionary;

/**
 * TriatekxMSAnalogOutputMode contains a collection of value definitions taken from the TriatekxMSAnalogOutputMode
 * dictionary set.
 */
public final class TriatekxMSAnalogOutputMode {
	/**
	 * These are ordinals 0 to 3 in set 1902. Each label is the pair of words after MODE, and the
	 * four pairs are numbered in declaration order.
	 */
	public static final int TRIATEK_XMS_AO_MODE_DIRECT_DIRECT = 0;
	public static final int TRIATEK_XMS_AO_MODE_DIRECT_REVERSE = 1;
	public static final int TRIATEK_XMS_AO_MODE_PID_DIRECT = 2;
	public static final int TRIATEK_XMS_AO_MODE_PID_REVERSE = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSAnalogOutputMode() {
	}

	/**
	 * Returns the dictionary set identifier of this class.
	 *
	 * @return the dictionary set identifier, {@value _setId}.
	 */
	public static int getSetId() {
		return _setId;
	}

	/**
	 * Returns the string stored within the translation engine for the
	 * associated set.
	 *
	 * @param ord
	 *            the value within the set
	 * @return The localized supplied {@code ord} string via
	 *         {@link com.rennovio.dictionary.TranslationEngine}.
	 */
	public static String getString(final int ord) {
		// With the default engine, getString(TRIATEK_XMS_AO_MODE_PID_REVERSE) returns "{1902:3}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1902;
}
