/*
 * Mode codes: SETPOINT is 0, ISOLATION is 1 and OCC is 2.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsBoMode {
	public static final int TRIATEK_XMS_BO_MODE_SETPOINT=0;
	public static final int TRIATEK_XMS_BO_MODE_ISOLATION =1;
	public static final int TRIATEK_XMS_BO_MODE_OCC =2;
}
