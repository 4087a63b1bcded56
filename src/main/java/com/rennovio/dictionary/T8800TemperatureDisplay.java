package com.rennovio.dictionary;

/**
 * T8800TemperatureDisplay contains a collection of value definitions taken from the T8800TemperatureDisplay
 * dictionary set.
 */
public final class T8800TemperatureDisplay {
	/**
	 * These are ordinals 0 and 1 in set 2524. ROOM_TEMPERATURE is 0, so an int left at its Java
	 * default selects it.
	 */
	public static final int T8800_TEMPERATURE_DISPLAY_ROOM_TEMPERATURE = 0;
	public static final int T8800_TEMPERATURE_DISPLAY_SETPOINT = 1;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800TemperatureDisplay() {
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
		// With the default engine, getString(T8800_TEMPERATURE_DISPLAY_SETPOINT) returns
		// "{2524:1}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2524;
}
