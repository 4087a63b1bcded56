package com.rennovio.dictionary;

/**
 * SystemMode contains a collection of value definitions taken from the SystemMode
 * dictionary set.
 */
public final class SystemMode {
	/**
	 * These are ordinals 0 to 5 in set 387. Cool and heat share numbers with T8800OperatingMode,
	 * but that set has id 2519, so fetch strings through the class the value came from.
	 */
	public static final int SYS_COOL_ONLY = 0; /* Cool Only */
	public static final int SYS_HEAT_ONLY = 1; /* Heat Only */
	public static final int SYS_FAN_ONLY = 2; /* Fan Only */
	public static final int SYS_WATER_FLUSH = 3; /* Water Flush */
	public static final int SYS_PURGE = 4; /* Purge */
	public static final int SYS_AUTO = 5; /* Auto */

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private SystemMode() {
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
		// With the default engine, getString(SYS_AUTO) returns "{387:5}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 387;
}
