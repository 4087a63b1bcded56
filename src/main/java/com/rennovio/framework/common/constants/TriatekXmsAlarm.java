/*
 * Alarm level codes: normal is 0, warning is 1 and alarm is 2.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsAlarm {
	public static final int  TRIATEK_XMS_ALARM_NORMAL=0;
	public static final int TRIATEK_XMS_ALARM_WARNING=1;
	public static final int TRIATEK_XMS_ALARM_ALARM=2;
}
