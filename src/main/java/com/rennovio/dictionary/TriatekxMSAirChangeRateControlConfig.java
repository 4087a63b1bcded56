package com.rennovio.dictionary;

/**
 * TriatekxMSAirChangeRateControlConfig contains a collection of value definitions taken from the TriatekxMSAirChangeRateControlConfig
 * dictionary set.
 */
public final class TriatekxMSAirChangeRateControlConfig {
	/**
	 * These are ordinals 0 to 5 in set 1910 and do not follow the digits in the names. AI_3_4 is 4
	 * while AI_4 is 3, and NWK is 5.
	 */
	public static final int TRIATEK_XMS_ACH_CFG_AI_1 = 0;
	public static final int TRIATEK_XMS_ACH_CFG_AI_2 = 1;
	public static final int TRIATEK_XMS_ACH_CFG_AI_3 = 2;
	public static final int TRIATEK_XMS_ACH_CFG_AI_4 = 3;
	public static final int TRIATEK_XMS_ACH_CFG_AI_3_4 = 4;
	public static final int TRIATEK_XMS_ACH_CFG_NWK = 5;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSAirChangeRateControlConfig() {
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
		// With the default engine, getString(TRIATEK_XMS_ACH_CFG_AI_3_4) returns "{1910:4}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1910;
}
