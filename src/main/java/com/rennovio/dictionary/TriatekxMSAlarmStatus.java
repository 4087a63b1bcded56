package com.rennovio.dictionary;

/**
 * TriatekxMSAlarmStatus contains a collection of value definitions taken from the TriatekxMSAlarmStatus
 * dictionary set.
 */
public final class TriatekxMSAlarmStatus {
	/**
	 * These are ordinals 0 to 2 in set 1906. They are unrelated to the alarm values in
	 * ObjectStatus, where OS_ALARM is 38.
	 */
	public static final int TRIATEK_XMS_ALARM_NORMAL = 0;
	public static final int TRIATEK_XMS_ALARM_WARNING = 1;
	public static final int TRIATEK_XMS_ALARM_ALARM = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSAlarmStatus() {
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
		// With the default engine, getString(TRIATEK_XMS_ALARM_WARNING) returns "{1906:1}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1906;
}
