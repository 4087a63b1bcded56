/*
 * Holds one calendar entry of type date, date range or week-and-day, keeping its dates as
 * BacnetDate values and its pattern as a BacnetWeekNday. Setting a start or end date parses the
 * string, records which parts are wildcarded through checkForWildCards, and then either computes a
 * millisecond timestamp or marks the entry wild. Getters expose each date part as a string, or as
 * an int where a "*" wildcard becomes 255, and getDescription renders a readable summary chosen by
 * type. The visibility fields are plain state set and read by callers.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.schedule.BacnetDate;
import com.rennovio.cct.ui.view.tabs.advanced.schedule.BacnetWeekNday;

import java.util.Calendar;

public class CalendarEntry
{

    /**
     * Compared case-insensitively against "date", "date range" and "weeknday".
     */
    private String type =  "date";
    private BacnetDate bacStartDate = new BacnetDate();
    private BacnetDate bacEndDate = new BacnetDate();
    private BacnetWeekNday bacWND = new BacnetWeekNday();
    /**
     * Local-time epoch milliseconds from setStartDate and setEndDate, or 255 when that date is
     * wild; 0 until set.
     */
    private long startMilliseconds = 0l;
    private long endMilliseconds = 0l;
    private boolean bVisibleInCalendar = false; // Initially set to false that is not visible in calendar
    private int visibleType = -1;
    /**
     * Set once either date has a wildcard beyond day of week and never cleared, even if a later
     * date has none.
     */
    private boolean bWild = false;
    private int startDateWildType = 0;
    private int endDateWildType = 0;

    public static final int DATE = 0;
    public static final int DATE_RANGE = 1;
    public static final int WEEK_N_DAY = 2;
    /**
     * Possible values for visibleType; this class only stores it, with -1 meaning not yet set.
     */
    public static final int END_VISIBLE = 0;
    public static final int START_VISIBLE = 1;
    public static final int START_AND_END_VISIBLE =2;

    public CalendarEntry() {
        
    }

    public CalendarEntry( String aType) {
        setType(aType);
        
        
    }
    
    public void setType( String aType) {
        type = aType;        
        
    }

    /**
     * A wildcard sum above 1 means year, month or day of month is "*", so no real date exists: 255
     * is stored instead of a timestamp and bWild is set. A sum of 0 or 1 (only day of week wild)
     * still yields a concrete date.
     */
    public void setStartDate( String aStartDate) {

        bacStartDate.setDate(CalendarUtil.fixDayOfWeek(aStartDate));
        startDateWildType = checkForWildCards(bacStartDate);
        if(startDateWildType > 1) {
            startMilliseconds = 0xFF;
            bWild = true;
        } else {
            Calendar tempCalendar = Calendar.getInstance();
            // Month minus one because Calendar months are zero-based; starting at 00:00:01 here
            // and ending at 23:59:59 in setEndDate makes a range cover whole days at both ends.
            tempCalendar.set(getStartYearInt(), getStartMonthInt() -1, getStartDayInt(), 0, 0, 1);
            startMilliseconds = tempCalendar.getTime().getTime();
        }
        
    }

    public void setEndDate( String endDate) {
        
        bacEndDate.setDate(CalendarUtil.fixDayOfWeek(endDate));
        endDateWildType = checkForWildCards(bacEndDate);
        if(endDateWildType > 1) {
            endMilliseconds = 0xFF;
            bWild = true;
        } else {
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.set(getEndYearInt(), getEndMonthInt() -1, getEndDayInt(), 23, 59, 59);
            endMilliseconds = tempCalendar.getTime().getTime();
        }
    }
    
    /**
     * Both calls can set bWild, and each keeps its own wildcard sum.
     */
    public void setStartAndEndDates( String aStartDate, String aEndDate) {
        setStartDate(aStartDate);  
        setEndDate(aEndDate);  
        
    }

    public void setWeekNDay( String strWeekNDay) {

        bacWND = new BacnetWeekNday(strWeekNDay);

    }


    
    public String getType( ) {
        return type ;         
        
    }

    /**
     * Anything other than "date" or "date range", including unknown type strings, maps to
     * WEEK_N_DAY.
     */
    public int getTypeInt() {
        if(type.equalsIgnoreCase("date")) {
            return DATE;
        } else if(type.equalsIgnoreCase("date range")){
            return DATE_RANGE;
        }
        return WEEK_N_DAY;
    }
    
    public String getStartDate() {
        return bacStartDate.getAsNumericString(0);
    }

    public String getEndDate() {
        return bacEndDate.getAsNumericString(0);
    }

    /**
     * Day of week is printed only when it is not the 255 wildcard, followed by month, day and
     * year; a date range appends the end date after " - ", weeknday fills a localized format with
     * month, week and day of week, and an unknown type returns its raw string.
     */
    public String getDescription()
    {
        StringBuilder sb = new StringBuilder();

        if(type.equalsIgnoreCase("date"))
        {
            if (bacStartDate.getAsInt(3) != 255)
            {
                sb.append("Day of Week= ");
                sb.append(bacStartDate.getAsString(3));
                sb.append(", ");
            }

            sb.append("Month= ");
            sb.append(bacStartDate.getAsString(2));
            sb.append(", ");

            sb.append("Day= ");
            sb.append(bacStartDate.getAsString(1));
            sb.append(", ");

            sb.append("Year= ");
            sb.append(bacStartDate.getAsString(4));
            
            return sb.toString();
        }
        else if(type.equalsIgnoreCase("date range"))
        {
            if (bacStartDate.getAsInt(3) != 255)
            {
                sb.append("Day of Week= ");
                sb.append(bacStartDate.getAsString(3));
                sb.append(", ");
            }

            sb.append("Month= ");
            sb.append(bacStartDate.getAsString(2));
            sb.append(", ");

            sb.append("Day= ");
            sb.append(bacStartDate.getAsString(1));
            sb.append(", ");

            sb.append("Year= ");
            sb.append(bacStartDate.getAsString(4));         

            sb.append(" - ");

            if (bacEndDate.getAsInt(3) != 255)
            {
                sb.append("Day of Week= ");
                sb.append(bacEndDate.getAsString(3));
                sb.append(", ");
            }

            sb.append("Month= ");
            sb.append(bacEndDate.getAsString(2));
            sb.append(", ");

            sb.append("Day= ");
            sb.append(bacEndDate.getAsString(1));
            sb.append(", ");

            sb.append("Year= ");
            sb.append(bacEndDate.getAsString(4));

            return sb.toString();
        }
        else if(type.equalsIgnoreCase("weeknday") )
        {
            String fmt = ResourceManager.getInstance().getString("schedule.WeekandDayWhere");
            return String.format(fmt,
                                 bacWND.getAsString(2),
                                 bacWND.getAsString(1),
                                 bacWND.getAsString(3));
        }
        else
        {
            return type;
        }

    }
    
    /**
     * BacnetDate indexes used throughout: 4 year, 2 month, 1 day of month, 3 day of week.
     */
    public String getStartYear() 
    {
        return bacStartDate.getAsNumericString(4); 
    }
    
    public String getEndYear() 
    {
        return bacEndDate.getAsNumericString(4);                
    }
    public String getStartDayofMonth() 
    {
        return bacStartDate.getAsNumericString(1);         
    }
    
    public String getEndDayOfMonth() 
    {
        return bacEndDate.getAsNumericString(1);                
    }

    public String getStartMonth() 
    {
        return bacStartDate.getAsNumericString(2); 

        
    }
    
    public String getEndMonth() 
    {
        return bacEndDate.getAsNumericString(2); 
                
    }
    
    public String getStartDayOfWeek() 
    {
        return bacStartDate.getAsNumericString(3);          
    }
    
    /**
     * "*" becomes 255; any other non-numeric text would make Integer.parseInt throw
     * NumberFormatException.
     */
    public int getStartDayOfWeekInt() 
    {
        String strTemp = bacStartDate.getAsNumericString(3); 
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(bacStartDate.getAsNumericString(3)); 
        }
    }
    
    public String getEndDayOfWeek() 
    {
        return bacEndDate.getAsNumericString(3); 
    }

    
    public int getEndDayOfWeekInt() 
    {
        String strTemp = bacEndDate.getAsNumericString(3); 
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(bacEndDate.getAsNumericString(3)); 
        }
    }

    /**
     * BacnetWeekNday indexes: 2 month, 1 week, 3 day of week.
     */
    public String getWNDMonth() 
    {                
        return bacWND.getAsNumericString(2, 10); 
               
    }
    
    public String getWNDDayOfWeek() 
    {                
        return bacWND.getAsNumericString(3, 10); 
               
    }

    public String getWeek() 
    {                
        return bacWND.getAsNumericString(1, 10); 
               
    }

    public String getWeekNDay() 
    {
        return bacWND.getAsNumericString(0, 10); 
               
    }
    
    
    /**
     * setStartDate only calls the int getters when the wildcard sum is at most 1, so year, month
     * and day are numeric there and the 255 branch is not reached.
     */
    public int getStartYearInt() {        
        String strTemp = bacStartDate.getAsNumericString(4); 
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(strTemp);
        }        

    }
    
    public int getEndYearInt() {
        String strTemp = bacEndDate.getAsNumericString(4);
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(strTemp);
        }

    }
    
    public int getStartMonthInt() {
        String strTemp = bacStartDate.getAsNumericString(2);
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(strTemp); 
        }

    }
    
    public int getEndMonthInt() {
        String strTemp = bacEndDate.getAsNumericString(2);
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(strTemp);
        }

    }

    public int getStartDayInt() {
        String strTemp = bacStartDate.getAsNumericString(1);
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(strTemp);
        }
    
    }
    
    public int getEndDayInt() {

        String strTemp = bacEndDate.getAsNumericString(1);
        if(strTemp.equalsIgnoreCase("*")) {
            return 0xFF;
        } else {
            return Integer.parseInt(bacEndDate.getAsNumericString(1));
        }
        
    }

    public long getStartMilliseconds() 
    {
        return startMilliseconds;
    }

	public long getEndMilliseconds() 
	{
		return endMilliseconds;
	}
	
	public boolean isVisibleInCalendar() 
	{
		return bVisibleInCalendar;
	}
	
	public void setVisibleInCalendar(boolean bVisible) 
	{
		bVisibleInCalendar = bVisible;
	}
	
	public void setVisibleType( int type ) 
	{
		visibleType = type;
	}
	
	public int getVisibleType() 
	{
		return visibleType;
	}
	
	public boolean isWild() {
		return bWild;
	}
	
	// Bit flags: 8 = year, 4 = month, 2 = day of month, 1 = day of week wildcarded
	private int checkForWildCards(BacnetDate aDate) {
		// Example: year and day of week both "*" gives 8 + 1 = 9, a wild date; only day of week
		// gives 1, which the setters still treat as a concrete date.
		int sum = 0;
		if(aDate.getAsNumericString(4).equalsIgnoreCase("*")){
			sum = sum + 8;
		}
		if(aDate.getAsNumericString(2).equalsIgnoreCase("*")){
			sum = sum + 4;
		}		
		if(aDate.getAsNumericString(1).equalsIgnoreCase("*")){
			sum = sum + 2;
		}
		if(aDate.getAsNumericString(3).equalsIgnoreCase("*")){
			sum = sum + 1;
		}	
		return sum;		
	}

	public int getStartDateWildType() 
	{
		return startDateWildType;
	}

	public int getEndDateWildType() 
	{
		return endDateWildType;
	}
}
