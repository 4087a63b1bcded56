package com.rennovio.cct.ui.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Utilities to provide consistent display of date and time.
 */
public class TimeStampUtils
{
	private static Logger logger = Logger.getLogger(TimeStampUtils.class);
	/**
	 * DateFormat is not thread-safe, so every use, including by outside callers of this public
	 * field, must synchronize on it. Short date with long time, in the default locale at class
	 * loading.
	 */
	public static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.getDefault());
	
	/**
	 * Returns a String representation of the given date for display purposes.
	 * 
	 * @param theDate the date to format
	 * @return the formatted time stamp
	 */
	public static String  getDisplayTimeStampForDate( Date theDate )
	{
		String retVal = null;
		
		synchronized (dateFormat)
		{
		    retVal = dateFormat.format(theDate);
		}
		
		return(retVal);
	}
	
	/**
	 * Returns a Date object corresponding to the given string in the UI format.
	 * 
	 * @param timeStamp A time stamp in the "getDisplayTimeStampForDate" format.
	 * 
	 * @return the parsed date, or null if the time stamp could not be parsed
	 */
	public static Date getDateFromTimeStamp( String timeStamp )
	{	
		Date retVal = null;
		
		synchronized(dateFormat)
		{
		    try
		    {
		        // Unparseable text is logged and yields null; no exception reaches the caller.
		        retVal = dateFormat.parse(timeStamp);
		    }
		    catch (ParseException e)
		    {
		        logger.warn("Unable to parse time stamp for trend. " + timeStamp);
		    }
		}
		
		return(retVal);
	}
}
