package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

public class DateUtil {
	private static final Logger LOGGER = Logger.getLogger(DateUtil.class);
	/**
	 * Read once at class load, so later changes to the default time zone are not seen here.
	 */
	private final static TimeZone tzLocal = TimeZone.getDefault(); 
	private static final String UTC_TIME_SHORT = "HH:mm";
	/**
	 * Longer patterns come before the ones they start with, e.g. "HH:mm:ss" before "HH:mm".
	 */
	private static final String[] TWENTYFOURHRFORMATS = {
		"HH:mm:ss", "HH.mm.ss", "HHmmss",
	    "HH:mm", "HH.mm", "HHmm", "HH" 
	};
	private static final String[] TWELVEHRTIMEFORMATS = { 
		"hh:mm:ssa", "hh.mm.ssa", "hhmmssa",
		"hh:mm:ss a", "hh.mm.ss a", "hhmmss a",
		"hh:mma", "hh.mma", "hhmma",
		"hh:mm a", "hh.mm a", "hhmm a", "hha", "hh a",
		"hh:mm:ss", "hh.mm.ss",
	    "hh:mm", "hh.mm", "hhmmss", "hhmm", "hh" 
	};
	
	private static final String COLONDELIMETER = ":";
	private static final String PERIODDELIMETER = ".";
	public static final int WILDCARD = 0;
	private static final String WILDCARD_VALUE_STR = "0";
	static {
		LOGGER.info("Timezone set to: "+tzLocal.getDisplayName());
	}

	/**
	 * Static helpers only; never instantiated.
	 */
	private DateUtil() {}
	
	public static DateFormat getDateFormat(int dateStyle)
	{
		// get the localized date format and normalize its year field
		SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(dateStyle,
				   Locale.getDefault());
		// Local pattern letters keep a fixed order, so index 1 is the year letter, 5 is H, 6
		// minutes, 7 seconds, 14 am/pm and 15 h.
		DateFormatSymbols syms = new DateFormatSymbols(Locale.getDefault());
		String pattern = syms.getLocalPatternChars();
		
		String pat = dateFormat.toLocalizedPattern();
		// reduce four-letter years to two letters
		String strYears = pattern.substring(1, 2);
		// Shrinking first keeps an existing four-letter year from doubling to eight. "M/d/yy" and
		// "M/d/yyyy" both end as "M/d/yyyy".
		pat = pat.replaceAll(strYears+strYears+strYears+strYears, strYears+strYears);
		// then expand two-letter years to four letters
		pat = pat.replaceAll(strYears+strYears, strYears+strYears+strYears+strYears);
		dateFormat.applyLocalizedPattern(pat);
		return dateFormat;
	}

	/**
	 * Get localized time format, using two letters for the hour fields.
	 * 
	 * @param timeStyle SimpleDateFormat.SHORT, SimpleDateFormat.MEDIUM, SimpleDateFormat.LONG
	 */
	public static DateFormat getTimeFormat(int timeStyle)
	{
		// get the localized time format and normalize its hour fields
		SimpleDateFormat timeFormat = (SimpleDateFormat)DateFormat.getTimeInstance(timeStyle,
				   Locale.getDefault());
		DateFormatSymbols syms = new DateFormatSymbols(Locale.getDefault());
		String pattern = syms.getLocalPatternChars();
		
		String pat = timeFormat.toLocalizedPattern();
		String str24Hours = pattern.substring(5, 6);
		// Collapse then double, so "H:mm" and "HH:mm" both become "HH:mm".
		pat = pat.replaceAll(str24Hours+str24Hours, str24Hours);
		pat = pat.replaceAll(str24Hours, str24Hours+str24Hours);
		
		String str12Hours = pattern.substring(15, 16);
		pat = pat.replaceAll(str12Hours+str12Hours, str12Hours);
		pat = pat.replaceAll(str12Hours, str12Hours+str12Hours);
		
		String locale = Locale.getDefault().toString();
		// For en_ZA the am/pm marker is appended unless the pattern already ends with it.
		if (locale.equals("en_ZA") && !pat.endsWith(" a"))
		{
			pat += " a";
		}
		
		timeFormat.applyLocalizedPattern(pat);
		return timeFormat;
	}
	/**
	 * Used to change the standard pattern from the Locale format to the
	 * CCT prescribed format. I.E.
	 * Substitutes an M for m or H for h if a single letter M or H appeared, because CCT uses
	 * double M's and H's to indicate total digits expected.  It also uses only two S's to represent
	 * the seconds.  It current does not handle milliseconds format.
	 */
	public static String getTimeFormatString(SimpleDateFormat timeFormat) {
		String strFormat = timeFormat.toLocalizedPattern();
		DateFormatSymbols syms = new DateFormatSymbols();
		String[] ampms = syms.getAmPmStrings();
		String pattern = syms.getLocalPatternChars();
		
		if (ampms.length>=2)
		{
			// The am/pm letter becomes both marker strings, e.g. "AM/PM" with English symbols.
			strFormat =strFormat.replaceAll(pattern.substring(14, 15), ampms[0]+ "/"+ ampms[1]);
		}
		
		String str24Hours = pattern.substring(5, 6);
		strFormat =strFormat.replaceAll(str24Hours+str24Hours, str24Hours);
		strFormat =strFormat.replaceAll(str24Hours, str24Hours+str24Hours);
		
		//replace Only,  Never a double letter
		String str12Hours = pattern.substring(15, 16);
		strFormat =strFormat.replaceAll(str12Hours+str12Hours, str12Hours);
		// The 12-hour letter becomes the 24-hour pair, so both clocks show "HH". "h:mm a" ends as
		// "HH:MM AM/PM".
		strFormat =strFormat.replaceAll(str12Hours, str24Hours+str24Hours);
		
		String strMinutes = pattern.substring(6, 7);
		strFormat =strFormat.replaceAll(strMinutes+strMinutes, strMinutes);
		// Minutes end as "MM", which SimpleDateFormat reads as month, so the result is for display
		// and not for parsing.
		strFormat =strFormat.replaceAll(strMinutes, strMinutes.toUpperCase()+strMinutes.toUpperCase());
		
		String strSeconds = pattern.substring(7, 8);
		strFormat =strFormat.replaceAll(strSeconds+strSeconds, strSeconds);
		strFormat =strFormat.replaceAll(strSeconds, strSeconds.toUpperCase()+strSeconds.toUpperCase());
		return strFormat;
	}

	/**
	 * Locales that use a period between hours and minutes. The match is exact on
	 * Locale.toString(), so "it_CH" gets the colon.
	 */
	private static ArrayList<String> Locales = new ArrayList<String>(Arrays.asList(new String[] {
		    "be", "be_BY", "it", "it_IT", "lt", "lt_LT", "sr", "sr_BA", "sr_CS"}));
	/**
	 * Get the delimeter used to separate hours from minutes in the time.
	 */
	public static String getTimeFormatDelim() {
		String strLocale = Locale.getDefault().toString();
		for (String locale : Locales) {
			if (locale.equals(strLocale))
				return PERIODDELIMETER;
		}
		return COLONDELIMETER;
	}
		
	/**
	 * Get a list of possible time formats.
	 */
	public static String[] getPossibleTimeFormats() {
		String[] formats = null;
		if (is24HourFormatLocale()) {
			formats = TWENTYFOURHRFORMATS;
		}
		else {
			formats = TWELVEHRTIMEFORMATS;
		}
		return formats;
	}
	
	/**
	 * Take a time string in the locale format from the UI and convert it to a 
	 * BACnet time string. 
	 * 
	 * @param data time string to convert.
	 * @param endOfMinute Indicates if the seconds and hundredths should be set to the
	 * 		end of the minute (59.99) instead of zero.
	 * @return A string in the format: hh.mm.ss.hh, or null if the conversion failed.
	 */
	public static String convertDisplayTimeToBACnetTime(String data, boolean endOfMinute)
	{
		String retVal = null;
			
		try {
			
			// A failed parse gives null, and setTime(null) then throws. That is caught below, and
			// the method returns null.
			Date theDate = stringToShortLocalISOTime(data.replace(getTimeFormatDelim(), COLONDELIMETER));
		    Calendar calendarFormater = Calendar.getInstance();
		    calendarFormater.setTime(theDate);
		    Integer minute = calendarFormater.get(Calendar.MINUTE);

		    /** the typical hour is 24 hour format */
		    Integer hour = calendarFormater.get(Calendar.HOUR_OF_DAY);
		    Integer second = (endOfMinute) ? 59 : 0;
		    Integer hundredth = (endOfMinute) ? 99 : 0;
		    retVal = String.format("%d.%d.%d.%d", hour, minute, second, hundredth);
			
			
		} catch(Exception e) {
			LOGGER.error("FormatTime error", e);
		}
	
		return retVal;
	}
	

	/**
	 * Take a time string in hour-minute format and convert it to a time string
	 * in the UI Locale format.
	 * 
	 * @param data A string in the date format: hh.mm.ss.mm, converted from an hour minute format. 
	 * @return The Locale format hour and minute with seconds suppressed.
	 */
	public static String convertBACnetTimeToDisplayTime(String data)
	{
		String retVal = null;
		try {
			if (data.length() < 5) return null; // so that hH:mm:ss.mm
			String prefix = data.substring(0,5);
			
			Date theDate = bacnetStringToShortLocalISOTime(prefix);
		    Calendar calendarFormater = Calendar.getInstance();
		    calendarFormater.setTime(theDate);
		    int minute = calendarFormater.get(Calendar.MINUTE);

		    /** the typical hour is 24 hour format */
		    int hour = calendarFormater.get(Calendar.HOUR_OF_DAY);
		    retVal = Integer.toString(hour) + getTimeFormatDelim() + Integer.toString(minute);
			
		} catch(Exception e) {
			LOGGER.error("FormatUITime error", e);
		}
	
		return retVal;
		
	}

	 /**
	  * Used to automatically calculate the day of the week for a given year/momnth/day combination in the java
	  * style {Sun=1, Mon=2, Tue=3, Wed=4, Thu=5, Fri=6, Sat=7} and convert it to the JCI enum of
	  * {0=Any, 1=Mon, 2=Tue, 3=Wed, 4=Thu, 5=Fri, 6=Sat, 7=Sun}
	  */
	 public static int autoCalculateDayOfWeek(final int year, final int month, final int dayOfMonth)
	 {
		 // 0 is the wildcard (Any) and is also the result for any date that can't be resolved.
		 int dayOfWeekJCI = 0;
		 // Odd/even months (13, 14) and last day (32) are not specific values, so they give 0.
		 if( isSpecificYearValue(year) && isSpecificMonthValue(month) && isSpecificDayOfMonthValue(dayOfMonth) )
		 {
			 GregorianCalendar gc = new GregorianCalendar();
			 // Non-lenient, so a date such as February 30 throws at getTime instead of rolling
			 // into March.
			 gc.setLenient(false);
			 gc.set(Calendar.YEAR, year);
			 gc.set(Calendar.MONTH, month-1);
			 gc.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			 
			 try
			 {
				 gc.getTime();  // To force the calc
				 int dayOfWeekJava = gc.get(Calendar.DAY_OF_WEEK);
				 dayOfWeekJCI = DateUtil.convertJavaWeekdayToJCI(dayOfWeekJava);
			 }
			 catch (IllegalArgumentException e)
			 {
				 // Lenient was false and a bad date was entered
				 // dayOfWeekJCI remains ANY
			 }
		 }
		 return dayOfWeekJCI;
	 }

	 /**
	  * This method gets called when the calendar selects a new date. If specific dates have been entered,
	  * the day of week combo box is set to the auto-calculated day of week.
	  */
	public static void updateDayOfWeekComboBox(final JComboBox<String> yearCombo,
			final JComboBox<String> monthCombo, final JComboBox<String> dayOfMonthCombo,
			final JComboBox<String> dayOfWeekCombo) {
		// if year is ANY then do nothing
		String yearStr = (String) yearCombo.getSelectedItem();
		if (yearStr == null 
				|| yearStr.equalsIgnoreCase(ResourceManager.getInstance().getString("schedule.any")))
		{
			return;
		}

		// Throws NumberFormatException if the year is neither the Any text nor numeric.
		int year = Integer.parseInt(yearStr);
		// Index 0 is taken as Any and index n as month n (day n), matching the wildcard 0 and the
		// month-1 below.
		int month = monthCombo.getSelectedIndex();
		int dayOfMonth = dayOfMonthCombo.getSelectedIndex();
		int dayOfWeek = autoCalculateDayOfWeek(year, month, dayOfMonth);
		if (dayOfWeek != DateUtil.WILDCARD) {
			// The day-of-week combo index equals the JCI value, 1=Mon through 7=Sun.
			dayOfWeekCombo.setSelectedIndex(dayOfWeek);
		}
	}

	/**
	 * Codes: 0 wildcard, month 13 odd and 14 even, day 32 last, 33 even and 34 odd. Returns
	 * whether at least one real date fits the combination.
	 */
	public static boolean checkSingleDate(int inYear, int month, int inDate, int weekDay)
	{
		if(isWildCard(month) || isWildCard(inDate))
			return true;//any value for both month and day
		
		GregorianCalendar gc = new GregorianCalendar();  //trap for bad date
		gc.setLenient(false);
		
		int year = inYear;
		// 2004 is a leap year, so February 29 passes when the year is a wildcard.
		if(isWildCard(inYear))
			year = 2004;
		
		gc.set(Calendar.YEAR, year);
		
		//check te specific month even odd combos
		if(isEvenOddMonths(month))
			return processEvenOddMonth(inYear, month, inDate, weekDay);
		
		if(isEvenOddDays(inDate))
			return processEvenOddDays(inYear, month, inDate, weekDay);
		
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.set(Calendar.MONTH, month-1); //-1 because java months are zero based
		
		int date = inDate;
		// The last day resolves to this month's real length in the chosen year, e.g. 29 for
		// February 2004.
		if(isDayLast(inDate))
			date = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		gc.set(Calendar.DAY_OF_MONTH, date);
		
		try
		{
			gc.getTime();  // To force the calc
		}
		catch (IllegalArgumentException e)
		{
			// Lenient was false and a bad date was entered
			return false;
		}
		
		// With a wildcard year the weekday is not checked against 2004, because many years could
		// match.
		if(isWildCard(weekDay) || isWildCard(inYear))
			return true;
		
		// Holds the Java value (Sun=1) to compare with Calendar.DAY_OF_WEEK.
		int jciDow = DateUtil.convertJCIWeekdayToJava(weekDay);
		if(jciDow==gc.get(Calendar.DAY_OF_WEEK))
			return true;
		
		return false;
		
	}
	
	/**
	 * True when everything is a wildcard, or when year, month and day are all specific. The
	 * weekday may then be anything.
	 */
	public static boolean isBACnetCompatibleDateRangeComponent(final int year, final int month, final int dayOfMonth, final int dayOfWeek)
	{
		
		// if all the parts are wildcards its always valid		
		if( isWildCard(year) && isWildCard(month) && isWildCard(dayOfMonth) && isWildCard(dayOfWeek))
		{
			return true;
		}
		
//		Otherwise its only invalid if the year, month or dayofmonth are wildcards, wildcards are ok in the dayofweek field
		else if( (isSpecificYearValue(year)
				&& isSpecificMonthValue(month) && isSpecificDayOfMonthValue(dayOfMonth)))
		{
			return true;
		}

		return false;

	}

	public static boolean enforceBACnetDateRangeCompatibility()
	{
		// check for protocol revision >= 10
		return (CCTContext.getContext().getSystem().getSystemInfo().getProtocolRevision() >= 10);

	}

	public static boolean showOddEvenDayOptions()
	{
		// check for protocol revision >= 10
		return (CCTContext.getContext().getSystem().getSystemInfo().getProtocolRevision() >= 10);

	}

	public static boolean showWeekNDayOption() {
		// check for protocol revision >= 10
		return (CCTContext.getContext().getSystem().getSystemInfo()
				.getProtocolRevision() >= 10);
	}

	/**
	 * Needs revision 18; the other options need only 10.
	 */
	public static boolean showAdditionalWeekNDayOptions() {
		// check for protocol revision >= 18
		return (CCTContext.getContext().getSystem().getSystemInfo()
				.getProtocolRevision() >= 18);
	}

	/**
	 * Month, day and weekday use "0" for wildcard, and the year uses the localized Any text. Any,
	 * "3", "0", "1" gives "*.3.*.1".
	 */
	public static String createBACnetDateString(String year, String month, String day, String dayOfWeek)
	{
		// wildcard values are written as '*'
		if (month.equalsIgnoreCase(WILDCARD_VALUE_STR))
		{
			month = "*";
		}
		if (day.equalsIgnoreCase(WILDCARD_VALUE_STR))
		{
			day = "*";
		}
		if (dayOfWeek.equalsIgnoreCase(WILDCARD_VALUE_STR))
		{
			dayOfWeek = "*";
		}

		if (year.equalsIgnoreCase(ResourceManager.getInstance().getString("schedule.any")))
		{
			year = "*";
		}

		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append('.');
		sb.append(month);
		sb.append('.');
		sb.append(day);
		sb.append('.');
		sb.append(dayOfWeek);

		return sb.toString();
	}

	private static Boolean is24HourFormatLocale() {
		SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat
				.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		DateFormatSymbols syms = new DateFormatSymbols(Locale.getDefault());
		String pattern = syms.getLocalPatternChars();

		String pat = timeFormat.toLocalizedPattern();
		// A short time pattern containing the 24-hour letter H counts as a 24-hour locale.
		if (pat.contains(pattern.substring(5, 6)))
			return true;
		else
			return false; // uses H or h when hours 1-9 or 10-13
	}
	/**
	 * 32 encodes the last day of the month.
	 */
	private static boolean isDayLast(int day)
    {
		if(day==32)
			return true;
		
    	return false;
    }
	
	private static boolean processEvenOddMonth(int inYear, int inMonth, int inDay, int inWeekDay)
	{
		boolean goodDate = false;
		int month = 1;  //start at odd
		
		if(isEvenMonths(inMonth))
			month = 2; //even month
			
		// Steps by two: odd months are 1, 3, …, 11 and even months are 2, …, 12. Stops at the
		// first month that matches.
		while ( month < 13 )	{
			goodDate = checkSingleDate(inYear,month, inDay, inWeekDay);
			if(goodDate)
				break;
			
			month += 2;
		}
		
		return goodDate;
	}
	
	private static boolean processEvenOddDays(int inYear, int inMonth, int inDay, int inWeekDay)
	{
		// Days that don't exist in the month fail the non-lenient check, so only real days of the
		// right parity count.
		for (int day = 1; day <= 31; day++)
		{
			// call function to process month
			boolean goodDate = checkSingleDate(inYear, inMonth, day, inWeekDay);
			if (goodDate)
			{
				//check even days
				if(isEvenDays(inDay) && ((day%2) == 0))
					return true;
				
				if(isOddDays(inDay) && ((day%2) != 0))
					return true;
			}
		}
		
		return false;
	}
	
    
    /**
     * 13 encodes odd months and 14 even months.
     */
    private static boolean isEvenOddMonths(int inMonth)
    {
    	if(isEvenMonths(inMonth) || isOddMonths(inMonth))
    		return true;
    	
    	return false;
    }
    
    private static boolean isEvenMonths(int inMonth)
    {
    	if(inMonth == 14)
    		return true;
    	
    	return false;
    }
    
    private static boolean isOddMonths(int inMonth)
    {
    	if(inMonth == 13)
    		return true;
    	
    	return false;
    }

    
    /**
     * 33 encodes even days and 34 odd days.
     */
    private static boolean isEvenOddDays(int inDate)
    {
    	if(isEvenDays(inDate) || isOddDays(inDate))
    		return true;
    	
    	return false;
    }
    
    private static boolean isEvenDays(int inDate)
    {
    	if(inDate == 33)
    		return true;
    	
    	return false;
    }

    private static boolean isOddDays(int inDate)
    {
    	if(inDate == 34)
    		return true;
    	
    	return false;
    }
    
    /**
     * JCI 1=Mon…7=Sun maps to Java Sun=1…Sat=7, e.g. 3 (Wed) gives 4. 0 stays 0, which matches no
     * Java weekday.
     */
    public static int convertJCIWeekdayToJava(int weekDay)
    {
    	if(weekDay==0)
    		return 0;
    	
    	//sunday is 7 in JCI and 1 in java, so all else is +1 of JCI
    	if (weekDay == 1)
    		return 2;
    	
    	if (weekDay == 7)
    		return 1;
    	
    	return weekDay+1;
    }
    
    /**
     * Java 1 (Sun) gives 7, and 4 (Wed) gives 3. 0 stays the wildcard.
     */
    public static int convertJavaWeekdayToJCI(int weekDay)
    {
    	if(weekDay==0)
    		return 0;
    	
    	//sunday is 7 in JCI and 1 in java, so all else is -1 of java
    	if (weekDay == 1)
    		return 7;
    	
    	return weekDay-1;
    }
    
	private static boolean isWildCard(int calendarItem)
	{
		return (calendarItem == WILDCARD) ? true : false;
	}
	
	private static boolean isSpecificYearValue(final int year)
	{
		return !isWildCard(year);
	}
	
	private static boolean isSpecificMonthValue(final int month)
	{
		return !isWildCard(month) && !isEvenOddMonths(month);
	}
	
	private static boolean isSpecificDayOfMonthValue(final int dayOfMonth)
	{
		return !isWildCard(dayOfMonth) && !isDayLast(dayOfMonth);
	}

    private static Date bacnetStringToShortLocalISOTime(String aString) {
		Date date = null;
	    if (aString != null && aString.length()>0) {
			try {
				// A new parser per call, so no sharing between threads.
				SimpleDateFormat parser = new SimpleDateFormat("HH.mm");
				parser.setTimeZone(tzLocal);
				date = parser.parse(aString);
		    }
			catch (ParseException e) {
				LOGGER.error("Could not parse: "+aString+". "+e.getMessage());
			}
		} else {
			LOGGER.error("Tried to parse empty bacnet time string.");
		}
		return date;
    }
    
    private static Date stringToShortLocalISOTime(String aString) {
		Date date = null;
	    if (aString != null && aString.length()>0) {
			try {
				utcShortTimeParser.setTimeZone(tzLocal);
				// SimpleDateFormat is not thread-safe, so parses on the shared instance are
				// serialized.
				synchronized (utcShortTimeParser) {
					date = utcShortTimeParser.parse(aString);
				}
		    }
			catch (ParseException e) {
				LOGGER.error("Could not parse: "+aString, e);
			}
		} else {
			LOGGER.error("Tried to parse empty string.");
		}
		return date;
    }
    
    /**
     * Initialized along with the other statics before any method can run, even though it is
     * declared last.
     */
    private static SimpleDateFormat utcShortTimeParser = new SimpleDateFormat(UTC_TIME_SHORT);
	
}
