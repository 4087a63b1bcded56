package com.rennovio.dictionary;

/**
 * TriatekxMSAnalogInputMode contains a collection of value definitions taken from the TriatekxMSAnalogInputMode
 * dictionary set.
 */
public final class TriatekxMSAnalogInputMode {
	/**
	 * These are ordinals 0 to 9 in set 1900, and DISABLED is 0, so an int left at its Java default
	 * reads as disabled. A mode ordinal here has no meaning in the other Triatek sets, which have
	 * their own ids.
	 */
	public static final int TRIATEK_XMS_AI_MODE_DISABLED = 0;
	public static final int TRIATEK_XMS_AI_MODE_PRESSURE = 1;
	public static final int TRIATEK_XMS_AI_MODE_VELOCITY = 2;
	public static final int TRIATEK_XMS_AI_MODE_POSITION = 3;
	public static final int TRIATEK_XMS_AI_MODE_HUMIDITY = 4;
	public static final int TRIATEK_XMS_AI_MODE_TSTAT = 5;
	public static final int TRIATEK_XMS_AI_MODE_AIR_FLOW = 6;
	public static final int TRIATEK_XMS_AI_MODE_CO2 = 7;
	public static final int TRIATEK_XMS_AI_MODE_AIR_CHANGE = 8;
	public static final int TRIATEK_XMS_AI_MODE_TEMPERATURE = 9;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSAnalogInputMode() {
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
		// With the default engine, getString(TRIATEK_XMS_AI_MODE_TEMPERATURE) returns "{1900:9}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1900;
}
