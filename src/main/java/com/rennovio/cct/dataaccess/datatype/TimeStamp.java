package com.rennovio.cct.dataaccess.datatype;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Pairs a UTC instant with the zone used to display it. Ordering uses the instant only, ignoring
 * the zone.
 */
public class TimeStamp implements Comparable, DefaultToolTipDataObject {
	/**
	 * Uses the default pattern and locale. Its zone follows setTimeZone, so toString shows the
	 * instant in that zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat();
	private TimeZone timeZone;
	private String toolTipText = null;
	private Date utcTime;

	/**
	 * <code>TimeStamp(Date, TimeZone)</code> constructor.
	 * 
	 * @param newUTCTime
	 * @param newTimeZone
	 */
	public TimeStamp(Date newUTCTime, TimeZone newTimeZone) {
		this(newUTCTime, newTimeZone, null);
	}
	
	public TimeStamp(Date newUTCTime, TimeZone newTimeZone, String toolTipText) {
		setUtcTime(newUTCTime);
		setTimeZone(newTimeZone);
		setToolTipText(toolTipText);
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// A non-TimeStamp argument throws ClassCastException.
		return compareTo((TimeStamp) o);
	}

	/**
	 * <code>compareTo(TimeStamp)</code>
	 * 
	 * @param timeStamp
	 *            A <code>com.rennovio.cct.dataaccess.datatype.TimeStamp</code> object
	 * @return The value <code>0</code> if this time stamp is equal to the
	 *         argument time stamp; a value less than <code>0</code> if this
	 *         time stamp is before the time stamp argument; and a value greater
	 *         than <code>0</code> if this time stamp is after the time stamp
	 *         argument.
	 */
	public int compareTo(TimeStamp timeStamp) {
		// A null utcTime on either side throws NullPointerException.
		return utcTime.compareTo(timeStamp.utcTime);
	}

	/**
	 * @return the timeZone
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * @return the toolTipText
	 */
	public String getToolTipText() {
		return toolTipText;
	}

	/**
	 * @return the utcTime
	 */
	public Date getUtcTime() {
		return utcTime;
	}

	/**
	 * @param timeZone
	 *            the timeZone to set
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
		// Keeps the formatter's zone in step with the field.
		setDateFormatTimeZone(this.timeZone);
	}

	/**
	 * @param utcTime
	 *            the utcTime to set
	 */
	public void setUtcTime(Date utcTime) {
		this.utcTime = utcTime;
	}

	public String toString() {
		// Throws if utcTime is null.
		return dateFormat.format(getUtcTime());
	}

	/**
	 * set this time stamp's date format time zone
	 * 
	 * @param newTimeZone
	 */
	private void setDateFormatTimeZone(TimeZone newTimeZone) {
		dateFormat.setTimeZone(newTimeZone);
	}

	/**
	 * @param newToolTipText
	 *            the toolTipText to set
	 */
	private void setToolTipText(String newToolTipText) {
		toolTipText = newToolTipText;
	}
}
