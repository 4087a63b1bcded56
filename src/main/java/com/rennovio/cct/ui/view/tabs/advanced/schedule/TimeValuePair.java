/*
 * Holds one schedule entry: a day number, a time and a value, plus a data type that stays
 * TYPE_NONE until setValueType is called. Setting the time keeps the raw string and splits it into
 * two-digit hour and minute strings and a dotted time form.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

public class TimeValuePair {

	private int iDay = 0;

	private String strTime = null;
	private String strHours = null;
	private String strMins = null;
	private String strValue = null;
	private int dataType = ScheduleConstants.TYPE_NONE;
	private String serverTime = null;

	public TimeValuePair(int day, String time, String value) {
		setDay(day);
		setTime(time);
		setValue(value);
	}

	public void setDay(int aDay) {
		iDay = aDay;
	}

	public void setTime(String aTime) {
		serverTime = aTime;
		decomposeTimeString(aTime);
	}

	public void setValue(String aValue) {
		strValue = aValue;
	}

	public int getDay() {
		return iDay;
	}

	public String getTime() {
		return strTime;
	}
	/**
	 * Returns the string exactly as passed to setTime, while getTime returns the dotted form.
	 */
	public String getServerReturnedTime(){
		return serverTime;
	}
	

	public String getValue() {
		return strValue;
	}

	private void decomposeTimeString(String aTime) {
		if (aTime.indexOf(":") > 0) {
			strHours = aTime.substring(0, 2);
			strMins = aTime.substring(3);
			if (strHours.startsWith("0")) {
				strTime = strHours.substring(1) + ".";
			} else {
				strTime = strHours + ".";
			}

			if (strMins.startsWith("0")) {
				strTime += strMins.substring(1) + ".0.0";
			} else {
				strTime += strMins + ".0.0";
			}
		} else {
			strTime = aTime;
			strHours = aTime.substring(0, 2);

			if (strHours.endsWith(".")) {
				strHours = "0" + strHours.substring(0, 1);
				strMins = aTime.substring(2, 4);
				if (strMins.endsWith(".")) {
					strMins = "0" + strMins.substring(0, 1);
				}
			} else {
				strMins = aTime.substring(3, 5);
				if (strMins.endsWith(".")) {
					strMins = "0" + strMins.substring(0, 1);
				}
			}
		}
	}

	public String getHours() {
		return strHours;
	}

	public String getMins() {
		return strMins;
	}

	public int getValueType() {
		return dataType;
	}

	public void setValueType(int type) {
		dataType = type;
	}

}
