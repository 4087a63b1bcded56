package com.rennovio.dictionary;

/**
 * T8800OperatingMode contains a collection of value definitions taken from the T8800OperatingMode
 * dictionary set.
 */
public final class T8800OperatingMode {
	/**
	 * These are ordinals in set 2519 and differ from T8800OperatingStatus, where cooling is 5 and
	 * heating is 4. A value from one class must not be looked up through the other.
	 */
	public static final int T8800_OPERATING_MODE_COOLING = 0;
	public static final int T8800_OPERATING_MODE_HEATING = 1;
	public static final int T8800_OPERATING_MODE_VENTILATION = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800OperatingMode() {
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
		// With the default engine, getString(T8800_OPERATING_MODE_VENTILATION) returns "{2519:2}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2519;
}
