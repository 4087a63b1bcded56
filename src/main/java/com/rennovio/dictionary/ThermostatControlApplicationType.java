package com.rennovio.dictionary;

/**
 * ThermostatControlApplicationType contains a collection of value definitions taken from the ThermostatControlApplicationType
 * dictionary set.
 */
public final class ThermostatControlApplicationType {
	/**
	 * These are ordinals 0 to 16 in set 3000, contiguous with no gaps. New entries belong at the
	 * end. Inserting one would shift every later ordinal and change the string that any stored
	 * value maps to.
	 */
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU = 0;
	public static final int TSTAT_CTL_APP_FOUR_PIPE_FCU = 1;
	public static final int TSTAT_CTL_APP_TWO_PIPE_THREE_WIRE_VALVE_FCU = 2;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_WITH_FLOOR_HEATER = 3;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_WITH_TIO2_ESP = 4;
	public static final int TSTAT_CTL_APP_WATER_SOURCE_HEAT_PUMP = 5;
	public static final int TSTAT_CTL_APP_BOILER = 6;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_THREE_SPEED_FAN = 7;
	public static final int TSTAT_CTL_APP_FOUR_PIPE_FCU_THREE_SPEED_FAN = 8;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_RELAY_ECM_FAN = 9;
	public static final int TSTAT_CTL_APP_FOUR_PIPE_FCU_RELAY_ECM_FAN = 10;
	public static final int TSTAT_CTL_APP_TWO_PIPE_THREE_WIRE_RELAY_ECM_FAN = 11;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_WITH_FLOOR_HEATER_ECM_FAN = 12;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_WITH_TIO2_ESP_ECM_FAN = 13;
	public static final int TSTAT_CTL_APP_WATER_SOURCE_HEAT_PUMP_ECM_FAN = 14;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_0_10_VDC_ECM_FAN = 15;
	public static final int TSTAT_CTL_APP_TWO_PIPE_FCU_0_10_VDC_WITH_FLOOR_HEATER_ECM_FAN = 16;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private ThermostatControlApplicationType() {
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
		// With the default engine, getString(TSTAT_CTL_APP_BOILER) returns "{3000:6}". Ordinals
		// above 16 are passed on unchecked.
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 3000;
}
