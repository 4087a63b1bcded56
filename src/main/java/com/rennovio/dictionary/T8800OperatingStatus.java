package com.rennovio.dictionary;

/**
 * T8800OperatingStatus contains a collection of value definitions taken from the
 * T8800OperatingStatus dictionary set.
 */
public final class T8800OperatingStatus {
	/**
	 * These are ordinals 0 to 6 in set 2526. Cooling, heating and ventilation are 5, 4 and 6 here,
	 * not the 0, 1 and 2 of T8800OperatingMode, so converting between the two needs an explicit
	 * mapping.
	 */
	public static final int T8800_OPERATING_STATUS_IDLE = 0;
	public static final int T8800_OPERATING_STATUS_POWER_OFF = 1;
	public static final int T8800_OPERATING_STATUS_PID_RESET = 2;
	public static final int T8800_OPERATING_STATUS_EMERGENCY_HEAT = 3;
	public static final int T8800_OPERATING_STATUS_HEATING = 4;
	public static final int T8800_OPERATING_STATUS_COOLING = 5;
	public static final int T8800_OPERATING_STATUS_VENTILATION = 6;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800OperatingStatus() {
	}

	/**
	 * Returns the dictionary set identifier of this class.
	 *
	 * @return The SetId associated with the coded values from this class.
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
		// The default engine returns "{2526:5}" for T8800_OPERATING_STATUS_COOLING and formats
		// out-of-range ordinals the same way.
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2526;
}
