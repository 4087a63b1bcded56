/*
 * Operating mode codes: cooling is 0, heating is 1 and ventilation is 2.
 */
package com.rennovio.framework.common.constants;

public class T8kOperatingMode {
	public static final int T8800_OPERATING_MODE_COOLING=0;
	public static final int T8800_OPERATING_MODE_HEATING=1;
	public static final int T8800_OPERATING_MODE_VENTILATION=2;
}
