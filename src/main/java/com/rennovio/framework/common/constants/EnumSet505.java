/*
 * Names int status codes in rising order with gaps, running from 0 to 120 and then 555 and 556; no
 * value repeats.
 */
package com.rennovio.framework.common.constants;

public class EnumSet505 {

	/**
	 * This is the lowest code, so a zero int maps to it.
	 */
	public static final int OS_NORMAL = 0;
	public static final int OS_INACTIVE = 1;
	public static final int OS_MONITOR_MODE_ACTIVE = 2;
	/**
	 * Because of gaps such as 3 and 4 before this value, the codes do not fill a dense range; an
	 * array indexed by code needs 121 slots just to cover 0 to 120.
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
	/**
	 * At 120 this is the top of the main run, and every larger code is declared after it, so a
	 * check that a code is at most 120 accepts all but the last two.
	 */
	public static final int OS_MAX_OBJECT_STATUS = 120;
	public static final int OS_DEVICE_PAIRING_FAILURE = 555;
	public static final int OS_DEVICE_UNAUTHENTICATED = 556;
}
