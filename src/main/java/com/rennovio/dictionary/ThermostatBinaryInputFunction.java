package com.rennovio.dictionary;

/**
 * ThermostatBinaryInputFunction contains a collection of value definitions taken from the ThermostatBinaryInputFunction
 * dictionary set.
 */
public final class ThermostatBinaryInputFunction {
	/**
	 * These are ordinals 0 to 3 in set 3008. The resistor and voltage input sets also start at 0,
	 * so an ordinal alone does not say which input kind it belongs to.
	 */
	public static final int TSTAT_BINARY_INPUT_FUNC_OCCUPANCY = 0;
	public static final int TSTAT_BINARY_INPUT_FUNC_DEW_POINT_RISK = 1;
	public static final int TSTAT_BINARY_INPUT_FUNC_FILTER_ALARM = 2;
	public static final int TSTAT_BINARY_INPUT_FUNC_CHANGOVER_SENSOR = 3;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private ThermostatBinaryInputFunction() {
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
		// With the default engine, getString(TSTAT_BINARY_INPUT_FUNC_FILTER_ALARM) returns
		// "{3008:2}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 3008;
}
