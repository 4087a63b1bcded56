package com.rennovio.dictionary;

/**
 * ThermostatVoltageInputFunction contains a collection of value definitions taken from the ThermostatVoltageInputFunction
 * dictionary set.
 */
public final class ThermostatVoltageInputFunction {
	/**
	 * These are ordinals 0 to 3 in set 3010. PM2_5 in a name is label text only, and
	 * TSTAT_VOLTAGE_INPUT_FUNC_PM2_5_SENSOR has ordinal 1.
	 */
	public static final int TSTAT_VOLTAGE_INPUT_FUNC_CO2_SENSOR = 0;
	public static final int TSTAT_VOLTAGE_INPUT_FUNC_PM2_5_SENSOR = 1;
	public static final int TSTAT_VOLTAGE_INPUT_FUNC_TEMP_SENSOR = 2;
	public static final int TSTAT_VOLTAGE_INPUT_FUNC_HUMIDITY_SENSOR = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private ThermostatVoltageInputFunction() {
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
		// With the default engine, getString(TSTAT_VOLTAGE_INPUT_FUNC_HUMIDITY_SENSOR) returns
		// "{3010:3}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 3010;
}
