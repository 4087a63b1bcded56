package com.rennovio.dictionary;

/**
 * ObjectStatus contains values that indicate the status for an Object.
 */
public final class ObjectStatus {
	/**
	 * These values are ordinals within dictionary set 505 and are what getString receives. They
	 * are sparse, running from 0 to 556 with gaps, so they cannot index a dense array. Changing
	 * one changes which string every stored status maps to.
	 */
	public static final int OS_NORMAL = 0; /*
											 * Object is operating normally
											 */
	public static final int OS_INACTIVE = 1; /* Object is not active */
	public static final int OS_MONITOR_MODE_ACTIVE = 2; /*
														 * Monitor mode active
														 */
	public static final int OS_BATTERY_ALARM = 5;
	public static final int OS_BELOW_SETPOINT = 7;
	public static final int OS_ABOVE_SETPOINT = 8;
	public static final int OS_LOW_WARNING = 10;
	public static final int OS_HIGH_WARNING = 15;
	public static final int OS_UNOCCUPIED = 17;
	public static final int OS_TROUBLE = 20;
	public static final int OS_SAB_DEVICE_WARNING = 25;
	public static final int OS_LOW_ALARM = 30;
	public static final int OS_HIGH_ALARM = 34;
	public static final int OS_ALARM = 38;
	public static final int OS_USING_STARTUP_VALUE = 50;
	public static final int OS_USING_DEF_VAL = 51;
	public static final int OS_OUTPUT_CLIPPED = 55;
	public static final int OS_HW_VALUE_OVERWRITTEN = 60;
	public static final int OS_SUSPENDED = 65;
	public static final int OS_UNRELIABLE = 70;
	public static final int OS_SAB_DEVICE_ALARM = 73;
	public static final int OS_DISCONNECTED = 75;
	public static final int OS_OVERRIDDEN = 80;
	public static final int OS_OPERATOR_OVERRIDE = 86;
	public static final int OS_IN_TEST = 87;
	public static final int OS_HEAVY_EQUIP_DELAY = 88;
	public static final int OS_MIN_ON_MIN_OFF = 90;
	public static final int OS_CRITICAL_RES_MISSING = 91;
	public static final int OS_DNS_SERVER_NOT_DEFINED = 92;
	public static final int OS_WEBSOCKET_SERVER_ALARM = 93;
	public static final int OS_INVALID_SECURITY_CREDENTIALS = 94;
	public static final int OS_CHANGES_PENDING = 95;
	public static final int OS_HIGH_PRIORITY = 99;
	public static final int OS_INSUFFICIENT_CAPACITY = 100;
	public static final int OS_DISABLED = 102;
	public static final int OS_OUT_OF_SERVICE = 108;
	public static final int OS_HW_OVERRIDE = 110;
	public static final int OS_OFFLINE = 112;
	public static final int OS_SHUTDOWN = 115;
	public static final int OS_MAX_OBJECT_STATUS = 120;
	public static final int OS_DEVICE_PAIRING_FAILURE = 555;
	public static final int OS_DEVICE_UNAUTHENTICATED = 556;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private ObjectStatus() {
	}

	/**
	 * Returns the dictionary set identifier of this class.
	 * 
	 * @return the dictionary set identifier, {@value _setId}.
	 */
	public static int getSetId() {
		// An engine finds a string by this id together with one of the ordinals above.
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
		// The engine is fetched on each call, so a later
		// TranslationEngineFactory.setEngineInstance takes effect here at once. Any int is passed
		// on unchecked, and with the default engine getString(OS_ALARM) returns "{505:38}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 505;
}
