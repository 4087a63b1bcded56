package com.rennovio.dictionary;

/**
 * ThermostatResistorInputFunction contains a collection of value definitions taken from the ThermostatResistorInputFunction
 * dictionary set.
 */
public final class ThermostatResistorInputFunction {
	/**
	 * These are ordinals 0 to 3 in set 3009. The 10K_NTC and PT100 in the names are label text,
	 * not values, and PT100 has ordinal 3.
	 */
	public static final int TSTAT_RESISTOR_INPUT_FUNC_JCI_TYPE_II_10K_NTC = 0;
	public static final int TSTAT_RESISTOR_INPUT_FUNC_NORMAL_10K_NTC = 1;
	public static final int TSTAT_RESISTOR_INPUT_FUNC_AUTOMATIC_CHANGEOVER_JCI = 2;
	public static final int TSTAT_RESISTOR_INPUT_FUNC_PT100 = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private ThermostatResistorInputFunction() {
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
		// With the default engine, getString(TSTAT_RESISTOR_INPUT_FUNC_PT100) returns "{3009:3}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 3009;
}
