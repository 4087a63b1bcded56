/*
 * Binary input function codes 0 to 3, with occupancy at 0 and the changeover sensor at 3.
 */
package com.rennovio.framework.common.constants;

public class TstatBinaryInputFunc {
	public static final int TSTAT_BINARY_INPUT_FUNC_OCCUPANCY =0;
	public static final int TSTAT_BINARY_INPUT_FUNC_DEW_POINT_RISK=1;
	public static final int TSTAT_BINARY_INPUT_FUNC_FILTER_ALARM=2;
	public static final int TSTAT_BINARY_INPUT_FUNC_CHANGOVER_SENSOR =3;
}
