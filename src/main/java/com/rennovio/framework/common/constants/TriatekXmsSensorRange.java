/*
 * Range selectors 0 to 4. The value is an index, not the figure in the name, so code 1 stands for
 * the _005 range.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsSensorRange {
	public static final int TRIATEK_XMS_SENSOR_RANGE_001 = 0;
	public static final int TRIATEK_XMS_SENSOR_RANGE_005 =1;
	public static final int TRIATEK_XMS_SENSOR_RANGE_010 =2;
	public static final int TRIATEK_XMS_SENSOR_RANGE_020 =3;
	public static final int TRIATEK_XMS_SENSOR_RANGE_025 =4;
}
