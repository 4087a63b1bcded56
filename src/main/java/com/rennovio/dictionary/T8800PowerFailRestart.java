package com.rennovio.dictionary;

/**
 * T8800PowerFailRestart contains a collection of value definitions taken from the T8800PowerFailRestart
 * dictionary set.
 */
public final class T8800PowerFailRestart {
	/**
	 * These use the same ordinals as PowerFailRestart but belong to set 2521, so the strings for
	 * the two can differ. Look up each value through its own class.
	 */
	public static final int T8800_POWER_FAIL_RESTART_OFF = 0;
	public static final int T8800_POWER_FAIL_RESTART_ON = 1;
	public static final int T8800_POWER_FAIL_RESTART_RECOVERY = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800PowerFailRestart() {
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
		// With the default engine, getString(T8800_POWER_FAIL_RESTART_RECOVERY) returns
		// "{2521:2}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2521;
}
