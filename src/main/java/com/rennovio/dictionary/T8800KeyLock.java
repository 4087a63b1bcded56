package com.rennovio.dictionary;

/**
 * T8800KeyLock contains a collection of value definitions taken from the T8800KeyLock
 * dictionary set.
 */
public final class T8800KeyLock {
	/**
	 * These are ordinals 0 to 3 in set 2523. OFF is 0, so an int field left at its Java default
	 * reads as OFF.
	 */
	public static final int T8800_KEY_LOCK_OFF = 0;
	public static final int T8800_KEY_LOCK_LOCK_ALL = 1;
	public static final int T8800_KEY_LOCK_LOCK_EXCEPT_FAN_AND_SETPOINT = 2;
	public static final int T8800_KEY_LOCK_LOCK_POWER_AND_TIME = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800KeyLock() {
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
		// With the default engine, getString(T8800_KEY_LOCK_LOCK_ALL) returns "{2523:1}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2523;
}
