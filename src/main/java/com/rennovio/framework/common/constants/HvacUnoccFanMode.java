/*
 * Names three consecutive int codes, 0 to 2, for fan mode options.
 */
package com.rennovio.framework.common.constants;

public class HvacUnoccFanMode {	
	public static final int HVAC_UNOCC_FAN_MODE_LOW_SPEED = 0;
	public static final int HVAC_UNOCC_FAN_MODE_SET_SPEED = 1;
	public static final int HVAC_UNOCC_FAN_MODE_OFF = 2;

}
