/*
 * Mode codes 0 to 7. Zero is disabled, and each other value gives the input one role, from DOOR at
 * 1 to AUXILIARY at 7.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsBiMode {
	public static final int  TRIATEK_XMS_BI_DISABLED=0;
	public static final int TRIATEK_XMS_BI_DOOR=1;
	public static final int TRIATEK_XMS_BI_OCC=2;
	public static final int TRIATEK_XMS_BI_OVERRIDE =3;
	public static final int TRIATEK_XMS_BI_SASH=4;
	public static final int TRIATEK_XMS_BI_FLOW=5;
	public static final int TRIATEK_XMS_BI_MAXFLOW=6;
	public static final int TRIATEK_XMS_BI_AUXILIARY=7;
}
