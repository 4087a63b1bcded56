/*
 * Operating status codes 0 to 6. Here heating is 4 and cooling is 5, which is not the order used
 * by the operating mode codes, where cooling is 0 and heating is 1. Do not pass one set of values
 * as the other.
 */
package com.rennovio.framework.common.constants;

public class T8kOperatingStatus {
	public static final int T8800_OPERATING_STATUS_IDLE=0;
	public static final int T8800_OPERATING_STATUS_POWER_OFF=1;
	public static final int T8800_OPERATING_STATUS_PID_RESET=2;
	public static final int T8800_OPERATING_STATUS_EMERGENCY_HEAT=3;
	public static final int T8800_OPERATING_STATUS_HEATING=4;
	public static final int T8800_OPERATING_STATUS_COOLING=5;
	public static final int T8800_OPERATING_STATUS_VENTILATION=6;
}
