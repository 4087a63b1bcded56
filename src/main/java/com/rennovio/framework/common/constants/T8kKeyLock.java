/*
 * Key lock codes 0 to 3, from no lock at 0 through three lock scopes that differ in what stays
 * usable.
 */
package com.rennovio.framework.common.constants;

public class T8kKeyLock {
	public static final int T8800_KEY_LOCK_OFF = 0;
	public static final int T8800_KEY_LOCK_LOCK_ALL = 1;
	public static final int T8800_KEY_LOCK_LOCK_EXCEPT_FAN_AND_SETPOINT = 2;
	public static final int T8800_KEY_LOCK_LOCK_POWER_AND_TIME = 3;
}
