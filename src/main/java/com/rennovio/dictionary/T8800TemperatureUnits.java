package com.rennovio.dictionary;

/**
 * T8800TemperatureUnits contains a collection of value definitions taken from the T8800TemperatureUnits
 * dictionary set.
 */
public final class T8800TemperatureUnits {
	/**
	 * CELSIUS is 0 and FAHRENHEIT is 1 in set 2522. These are labels only, and no conversion is
	 * done here.
	 */
	public static final int T8800_TEMPERATURE_UNITS_CELSIUS = 0;
	public static final int T8800_TEMPERATURE_UNITS_FAHRENHEIT = 1;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800TemperatureUnits() {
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
		// With the default engine, getString(T8800_TEMPERATURE_UNITS_FAHRENHEIT) returns
		// "{2522:1}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2522;
}
