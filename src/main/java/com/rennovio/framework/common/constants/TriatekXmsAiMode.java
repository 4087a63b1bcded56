/*
 * Ten mode codes from 0 to 9. Zero means disabled, and each other value names one measured
 * quantity, from pressure at 1 to temperature at 9.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsAiMode {


	public static final int TRIATEK_XMS_AI_MODE_DISABLED =0;
	public static final int TRIATEK_XMS_AI_MODE_PRESSURE=1;
	public static final int TRIATEK_XMS_AI_MODE_VELOCITY=2;
	public static final int TRIATEK_XMS_AI_MODE_POSITION=3;
	public static final int TRIATEK_XMS_AI_MODE_HUMIDITY=4;
	public static final int TRIATEK_XMS_AI_MODE_TSTAT=5;
	public static final int TRIATEK_XMS_AI_MODE_AIR_FLOW=6;
	public static final int TRIATEK_XMS_AI_MODE_CO2=7;
	public static final int TRIATEK_XMS_AI_MODE_AIR_CHANGE=8;
	public static final int TRIATEK_XMS_AI_MODE_TEMPERATURE=9;
}
