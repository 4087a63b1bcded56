package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.core.TimeProp;
import com.rennovio.cct.ui.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Holds a time stored in the domain Time as "hours.minutes.seconds.hundredths" text, where any
 * field may be "*". It is shown and parsed through one formatter chosen from the TimeProp display
 * flags.
 */
public class TimeDataType extends AbstractDataType implements TimeInterface {

	private static final Logger LOGGER = Logger.getLogger(TimeDataType.class);

	/**
	 * Built on first use by getFormatOutput and then reused for both formatting and parsing.
	 * Entered text must therefore match the displayed pattern.
	 */
	private SimpleDateFormat formatOutput = null;
	/**
	 * The raw text of the last entry that failed to parse. While it is non-null, getData echoes it
	 * back and isValid reports false.
	 */
	private String invalidState;
	/**
	 * True only when the SHORT format (hours and minutes, no seconds) is in use.
	 */
	private boolean hideSeconds;
	
	/**
	 * Constructor for the TimeDataType
	 * 
	 * @param newData the value
	 * @param propMap the properties associated with the value
	 * @throws InvalidPropertyException
	 *             - if the data does not adhear to the property
	 */
	public TimeDataType(Data newData,
			Hashtable<Integer, RedirectedValue> propMap)
			throws InvalidPropertyException {
		super(newData, propMap);
		// Snapshots the formatted starting value. Later edits compare getData against it to decide
		// the modified flag. This call may also build the formatter and set the tooltip.
		setDefaultData(getData());
	}

	/**
	 * This method builds a date formatter based on the properties of the
	 * TimeProp.
	 * The date formatter will be initialized once and if it's already created
	 * it will return the instance.
	 * 
	 * @return A date formatter that accounts for the display properties
	 */
	private SimpleDateFormat getFormatOutput() {
		// If the formatter hasn't been created yet then build one based on the
		// properties of the timeProp
		if (formatOutput == null) {
			boolean showHour = true;
			boolean showMin = true;
			boolean showSec = true;
			
			TimeProp timeProp = getTimeProp();
			// Reset before choosing a format, because only the SHORT branch sets it back to true.
			hideSeconds = false;
			if (timeProp != null) {
				// A null flag counts as shown, so a missing TimeProp or unset flags give the
				// MEDIUM format.
				showHour = (timeProp.getDisplayHour() == null)
						|| timeProp.getDisplayHour();
				showMin = (timeProp.getDisplayMinute() == null)
						|| timeProp.getDisplayMinute();
				showSec = (timeProp.getDisplaySecond() == null)
						|| timeProp.getDisplaySecond();
			}
			
			if (showHour && showMin && showSec) {
				formatOutput = (SimpleDateFormat) DateUtil
						.getTimeFormat(DateFormat.MEDIUM);
				setToolTipText("("
						+ DateUtil.getTimeFormatString(formatOutput) + ")");
				// Non-lenient, so parsing rejects out-of-range fields such as minute 75 instead of
				// rolling them into the next hour.
				formatOutput.setLenient(false);
				
				return formatOutput;
			} else if (showHour && showMin && !showSec){
				formatOutput = (SimpleDateFormat) DateUtil
				.getTimeFormat(DateFormat.SHORT);
				setToolTipText("("
						+ DateUtil.getTimeFormatString(formatOutput) + ")");
				formatOutput.setLenient(false);
				hideSeconds = true;
				
				return formatOutput;
			} else {
				// Reached only when at most one of hour and minute is shown, since both together
				// fall into the two branches above. Examples: hour and second gives "HH" +
				// delimiter + "ss"; minute alone gives "mm".
				String timeDelim = DateUtil.getTimeFormatDelim();
				StringBuilder formatSB = new StringBuilder();

				if (showHour) {
					formatSB.append("HH");
				}

				if (showMin) {
					formatSB.append("mm");
				}

				// The delimiter goes before seconds only when a field precedes them.
				if ((showMin && showSec) || (showHour && showSec)) {
					formatSB.append(timeDelim);
				}

				if (showSec) {
					formatSB.append("ss");
				}

				formatOutput = new SimpleDateFormat(formatSB.toString());
				formatOutput.setLenient(false);

				this.setToolTipText("("
						+ DateUtil.getTimeFormatString(formatOutput) + ")");
			}
		}

		return formatOutput;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#clone()
	 * {@inheritDoc}
	 */
	public Object clone() throws CloneNotSupportedException {
		// Copies the formatter so the clone and this instance never share one SimpleDateFormat,
		// which holds mutable state.
		TimeDataType clone = (TimeDataType) super.clone();
		if (formatOutput != null) {
			clone.formatOutput = (SimpleDateFormat) formatOutput.clone();
		}

		return clone;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
	 * {@inheritDoc}
	 */
	public String getData() {
		// Rejected text takes precedence, so the user sees exactly what they typed.
		if(getInvalidState() != null){
			return getInvalidState();
		}else if (getDomainData().getTime().isNil()) {
			return "";
		}

		// Wildcard, empty and nil times all give a null Date here and display as "".
		Date date = getTime();
		if (date == null) {
			return "";
		}else{
			return getFormatOutput().format(date);
		}
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getDomainObject()
	 * {@inheritDoc}
	 */
	public Object getDomainObject() {
		return getDomainData();
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getProp()
	 * {@inheritDoc}
	 */
	public String getProp() {
		// The tooltip is reported only for a concrete time. It stays null until the formatter has
		// been built.
		if (getTime() != null) {
			return (getToolTipText() == null) ? "" : getToolTipText();
		}

		return "";
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
	 * {@inheritDoc}
	 */
	public boolean isValid() {

		// If this object is read only then it will always be valid
		if (!isWritable()) {
			return true;
		}

		// If the object is in the invalid state its invalid
		if (getInvalidState() != null) {
			return checkForValidityChange(false);
		}
		
		// Checks the stored dotted string, not the displayed text.
		return checkForValidityChange(isValid(getDomainData().getTime().getTime()));
	}

	/**
	 * Check to see if the data passed in is valid
	 * 
	 * @param sData the time formatted as hours.minutes.seconds.hundredths
	 * @return 
	 *         {@code true} if the data is valid, else false
	 */
	private boolean isValid(String sData) {
		// If the data is null or empty then check whether or not the value is
		// required
		if (sData == null || sData.isEmpty()) {
			return !isValueRequired();
		}

		// Check to see if the string is the correct format
		StringTokenizer strTok = new StringTokenizer(sData, ".");
		// StringTokenizer merges consecutive dots, so "1..2.3.4" still counts as four fields.
		// Valid example: "12.*.30.0"; invalid: "12.30.0".
		if (strTok.countTokens() != 4) {
			return false;
		}

		// Determine if the data falls in the given range
		boolean valid = true;
		int i = 0;
		while (strTok.hasMoreElements() && valid) {
			String token = strTok.nextToken();
			switch (i) {
			// Hours Check
			case 0:
				// Check for the wildcard value
				if (token.equals("*")) {
					break;
				}
				try {
					int hour = Integer.parseInt(token);
					// Ranges: hour 0–23, minute and second 0–59, hundredths 0–99. Each field may
					// instead be "*".
					if (hour < 0 || hour > 23) {
						valid = false;
					}
				} catch (Exception e) {
					valid = false;
				}
				break;
			// Minute Check
			case 1:
				// Check for the wildcard value
				if (token.equals("*")) {
					break;
				}
				try {
					int minutes = Integer.parseInt(token);
					if (minutes < 0 || minutes > 59) {
						valid = false;
					}
				} catch (Exception e) {
					valid = false;
				}
				break;
			// Seconds Check
			case 2:
				// Check for the wildcard value
				if (token.equals("*")) {
					break;
				}
				try {
					int seconds = Integer.parseInt(token);
					if (seconds < 0 || seconds > 59) {
						valid = false;
					}
				} catch (Exception e) {
					valid = false;
				}
				break;
			// Hundredths of seconds Check
			case 3:
				// Check for the wildcard value
				if (token.equals("*")) {
					break;
				}
				try {
					int hundrethsOfSeconds = Integer.parseInt(token);
					if (hundrethsOfSeconds < 0 || hundrethsOfSeconds > 99) {
						valid = false;
					}
				} catch (Exception e) {
					valid = false;
				}
				break;
			}

			i++;
		}

		return valid;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
	 * {@inheritDoc}
	 */
	public boolean setData(String sData) {
		// If the string is empty then reset the value
		if (sData == null || sData.isEmpty()) {
			// Clearing always marks the value modified, even when the starting value was also
			// empty.
			getDomainData().getTime().setNil(true);
			getDomainData().getTime().setTime(null);
			setModified(true);
			setInvalidState(null);
			return true;
		}

		// If the data contains a wildcard character
		if (sData.indexOf('*') != -1) {
			// Wildcard text is stored exactly as entered, with no parsing or range check; isValid
			// checks it later.
			getDomainData().getTime().setTime(sData);
			
			updatePropMapping();
			
			if(getData().equals(getDefaultData())){
				setModified(false);
			} else {
				setModified(true);
			}
			
			setInvalidState(null);
			
			return true;
		}
		
		// An unparsable entry is not refused. The text is kept as the invalid state, the stored
		// time is cleared, and true is returned; isValid then reports false.
		Date date;
		try {
			SimpleDateFormat sdf = getFormatOutput();
			// Fields the format hides come back as zero in the parsed Date. For example, an
			// hour-only pattern stores minutes, seconds and hundredths as 0.
			date = sdf.parse(sData);
			
			setInvalidState(null);
		} catch (ParseException pe) {
			getDomainData().getTime().setNil(true);
			getDomainData().getTime().setTime(null);
			
			setInvalidState(sData);
			
			return true;
		} catch (Exception e) {
			LOGGER.error("Unable to format time output", e);
			
			getDomainData().getTime().setNil(true);
			getDomainData().getTime().setTime(null);
			
			setInvalidState(sData);
			
			return true;
		}

		getDomainData().getTime().setTime(getTimeStringFromDate(date));
		
		updatePropMapping();
		
		if(getData().equals(getDefaultData())){
			setModified(false);
		} else {
			setModified(true);
		}
		
		return true;
	}

	/**
	 * Will return the date object that represents the passed in time string
	 * 
	 * @param time the time string of the following format:
	 *            "hours.minutes.seconds.hundredths"
	 * @return the date object that represents the passed in time
	 */
	private Date getDateFromTimeString(String time) {
		// The calendar starts at the current date and time, so the date part is today. Every field
		// must be an integer, because "*" would throw NumberFormatException; getTime never passes
		// wildcard text here.
		Calendar calendar = Calendar.getInstance();

		// Get the time in hours.minutes.seconds.hundredths of seconds
		StringTokenizer strTok = new StringTokenizer(time, ".");

		int i = 0;
		while (strTok.hasMoreElements()) {
			int token = Integer.parseInt(strTok.nextToken());

			switch (i) {
			// Hours
			case 0:
				calendar.set(Calendar.HOUR_OF_DAY, token);
				break;
			// Minute
			case 1:
				calendar.set(Calendar.MINUTE, token);
				break;
			// Seconds
			case 2:
				calendar.set(Calendar.SECOND, token);
				break;
			// Hundredths of Seconds
			case 3:
				// Hundredths become milliseconds, for example 25 becomes 250 ms.
				calendar.set(Calendar.MILLISECOND, token * 10);
				break;
			default:
				break;
			}

			i++;
		}

		return calendar.getTime();
	}

	/**
	 * Will return the string that represents the passed in date in the
	 * following format: "hours.minutes.seconds.hundredths"
	 * 
	 * @param newTime the date to create the string from
	 * @return the string that represents the passed in date in the following
	 *         format: "hours.minutes.seconds.hundredths"
	 */
	private String getTimeStringFromDate(Date newTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(newTime);

		StringBuilder time = new StringBuilder();
		time.append(calendar.get(Calendar.HOUR_OF_DAY));
		time.append('.');
		time.append(calendar.get(Calendar.MINUTE));
		time.append('.');
		time.append(calendar.get(Calendar.SECOND));
		time.append('.');
		time.append((calendar.get(Calendar.MILLISECOND) / 10));

		return time.toString();
	}

	/**
	 * Will set the time
	 * 
	 * @param newTime
	 *            the time to set
	 */
	public void setTime(Date newTime) {
		// If the new time is null then reset the value
		if (newTime == null) {
			getDomainData().getTime().setNil(true);
			getDomainData().getTime().setTime(null);
		} else {
			getDomainData().setTime(getTimeStringFromDate(newTime));
			
			updatePropMapping();
		}

		setInvalidState(null);
		// Modified means the displayed text differs from the constructor snapshot.
		setModified(!getData().equals(getDefaultData()));
	}

	/**
	 * Will return the date associated with this object
	 * 
	 * @return the date object that represents the string time
	 */
	public Date getTime() {
		Time time = getDomainData().getTime();
		
		// If the time is nil or empty return null. Also if the time has a
		// wildcard in it return null
		if (time.isNil() || time.getTime().isEmpty()
				|| time.getTime().indexOf('*') != -1) {
			return null;
		}

		// Nil, empty and wildcard times never reach this parse, so callers get null for all three.
		return getDateFromTimeString(time.getTime());
	}

	/**
	 * Allows or disallows the category for a TimeDataType instance
	 * 
	 * @param category the category of the property
	 * @return true if validate successful, false otherwise
	 */
	protected boolean allowCategory(int category) {
		// No categories are allowed for a TimeDataType instance
		return false;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription() 
	 */
	String getDataTypeDescription() {
		return "time type";
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(Data) 
	 */
	boolean validateDataType(Data data) {
		// Accepts the Data only when it carries a Time element.
		return (data.getTime() != null);
	}

	/**
	 * Will return the invalid state object
	 * 
	 * @return the invalid strings state
	 */
	private String getInvalidState(){
		return invalidState;
	}
	
	/**
	 * Will return the time properties
	 * 
	 * @return the TimeProp object associated with the domainData, otherwise it
	 *         will return null
	 */
	private TimeProp getTimeProp() {
		if (getDomainData() != null
				&& getDomainData().getUniqueProp() != null) {
			return getDomainData().getUniqueProp().getTimeProp();
		} else {
			return null;
		}
	}
	

	/**
	 * Will set the invalid value
	 * 
	 * @param state
	 *            the state of the string
	 */
	private void setInvalidState(String state) {
		invalidState = state;
	}	
	
	/**
	 * @return true if seconds will be hidden, false if not
	 */
	public boolean hideSeconds(){
		return hideSeconds;
	}
}
