/*
 * Fan speed codes 0 to 3: low, medium and high in that order, then auto at 3.
 */
package com.rennovio.framework.common.constants;

public class T8kFanSpeed {
	
	public static final int T8800_FAN_SPEED_LOW=0;
	public static final int T8800_FAN_SPEED_MEDIUM=1;
	public static final int T8800_FAN_SPEED_HIGH=2;
	public static final int T8800_FAN_SPEED_AUTO=3;
}
