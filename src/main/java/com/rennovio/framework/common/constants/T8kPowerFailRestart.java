/*
 * Codes for restart after a power failure: off is 0, on is 1 and recovery is 2.
 */
package com.rennovio.framework.common.constants;

public class T8kPowerFailRestart {
	public static final int T8800_POWER_FAIL_RESTART_OFF=0;
	public static final int T8800_POWER_FAIL_RESTART_ON=1;
	public static final int T8800_POWER_FAIL_RESTART_RECOVERY=2;
	
}
