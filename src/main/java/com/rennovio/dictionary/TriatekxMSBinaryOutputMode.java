package com.rennovio.dictionary;

/**
 * TriatekxMSBinaryOutputMode contains a collection of value definitions taken from the TriatekxMSBinaryOutputMode
 * dictionary set.
 */
public final class TriatekxMSBinaryOutputMode {
	/**
	 * These are ordinals 0 to 2 in set 1905. OCC is 2 here and also 2 in the binary input mode set
	 * 1903, so only the set id separates them.
	 */
	public static final int TRIATEK_XMS_BO_MODE_SETPOINT = 0;
	public static final int TRIATEK_XMS_BO_MODE_ISOLATION = 1;
	public static final int TRIATEK_XMS_BO_MODE_OCC = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSBinaryOutputMode() {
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
		// With the default engine, getString(TRIATEK_XMS_BO_MODE_ISOLATION) returns "{1905:1}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1905;
}
