/*
 * Temperature unit codes: Celsius is 0 and Fahrenheit is 1.
 */
package com.rennovio.framework.common.constants;

public class T8kTemperatureUnit {
	public static final int T8800_TEMPERATURE_UNITS_CELSIUS=0;
	public static final int T8800_TEMPERATURE_UNITS_FAHRENHEIT=1;
}
