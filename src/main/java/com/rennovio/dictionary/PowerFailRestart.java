package com.rennovio.dictionary;

/**
 * PowerFailRestart contains a collection of value definitions taken from the PowerFailRestart
 * dictionary set.
 */
public final class PowerFailRestart {
	/**
	 * These are ordinals in set 3012. T8800PowerFailRestart uses the same numbers under set 2521,
	 * so the two sets are not interchangeable for string lookup.
	 */
	public static final int POWER_FAIL_RESTART_OFF = 0;
	public static final int POWER_FAIL_RESTART_ON = 1;
	public static final int POWER_FAIL_RESTART_RECOVER = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private PowerFailRestart() {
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
		// The ordinal is not checked, and the default engine returns "{3012:2}" for
		// POWER_FAIL_RESTART_RECOVER.
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 3012;
}
