package com.rennovio.dictionary;

/**
 * TriatekxMSRemoteSensorRange contains a collection of value definitions taken from the TriatekxMSRemoteSensorRange
 * dictionary set.
 */
public final class TriatekxMSRemoteSensorRange {
	/**
	 * The ordinal is the position, not the number in the name. TRIATEK_XMS_SENSOR_RANGE_020 is 3,
	 * so the suffix cannot be parsed to get a value.
	 */
	public static final int TRIATEK_XMS_SENSOR_RANGE_001 = 0;
	public static final int TRIATEK_XMS_SENSOR_RANGE_005 = 1;
	public static final int TRIATEK_XMS_SENSOR_RANGE_010 = 2;
	public static final int TRIATEK_XMS_SENSOR_RANGE_020 = 3;
	public static final int TRIATEK_XMS_SENSOR_RANGE_025 = 4;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSRemoteSensorRange() {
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
		// With the default engine, getString(TRIATEK_XMS_SENSOR_RANGE_025) returns "{1907:4}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1907;
}
