package com.rennovio.dictionary;

/**
 * T8800FanSpeed contains a collection of value definitions taken from the T8800FanSpeed
 * dictionary set.
 */
public final class T8800FanSpeed {
	/**
	 * These are ordinals 0 to 3 in set 2520, and they mean something only when paired with this
	 * set id.
	 */
	public static final int T8800_FAN_SPEED_LOW = 0;
	public static final int T8800_FAN_SPEED_MEDIUM = 1;
	public static final int T8800_FAN_SPEED_HIGH = 2;
	public static final int T8800_FAN_SPEED_AUTO = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800FanSpeed() {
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
		// With the default engine, getString(T8800_FAN_SPEED_AUTO) returns "{2520:3}". Undefined
		// ordinals are passed on, not rejected.
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2520;
}
