/*
 * Four mode codes, 0 to 3, each pairing a direct or PID stage with a direct or reverse action.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsAoMode {
	public static final int  TRIATEK_XMS_AO_MODE_DIRECT_DIRECT=0;
	public static final int TRIATEK_XMS_AO_MODE_DIRECT_REVERSE=1;
	public static final int TRIATEK_XMS_AO_MODE_PID_DIRECT=2;
	public static final int TRIATEK_XMS_AO_MODE_PID_REVERSE=3;
}
