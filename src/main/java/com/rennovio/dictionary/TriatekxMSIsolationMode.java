package com.rennovio.dictionary;

/**
 * TriatekxMSIsolationMode contains a collection of value definitions taken from the TriatekxMSIsolationMode
 * dictionary set.
 */
public final class TriatekxMSIsolationMode {
	/**
	 * These are ordinals 0 to 3 in set 1904. POSITIVE is 0, so an int left at its Java default
	 * selects it rather than NEUTRAL.
	 */
	public static final int TRIATEK_XMS_ISOLATION_MODE_POSITIVE = 0;
	public static final int TRIATEK_XMS_ISOLATION_MODE_NEGATIVE = 1;
	public static final int TRIATEK_XMS_ISOLATION_MODE_NEUTRAL = 2;
	public static final int TRIATEK_XMS_ISOLATION_MODE_CLEAN = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSIsolationMode() {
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
		// With the default engine, getString(TRIATEK_XMS_ISOLATION_MODE_NEUTRAL) returns
		// "{1904:2}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1904;
}
