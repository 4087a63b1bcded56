/*
 * Chooses what the display shows: room temperature is 0 and setpoint is 1.
 */
package com.rennovio.framework.common.constants;

public class T8kTemperatureDisplay {
	public static final int T8800_TEMPERATURE_DISPLAY_ROOM_TEMPERATURE=0;
	public static final int T8800_TEMPERATURE_DISPLAY_SETPOINT=1;
	
}
