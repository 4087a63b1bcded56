/*
 * Holds the data for one schedule exception: a type string, a priority, a calendar name and
 * reference, a start and an end BacnetDate, a week-n-day value and a list of TimeValuePair
 * entries. The type string decides which of these fields are used. getTypeInt maps it to the DATE
 * to CALENDAR constants, and getDescription builds a one-line summary from the matching fields
 * plus a localized precedence label. Date parts are set from strings and read back by BacnetDate
 * field index, either as text or as ints where 255 stands for a wildcard. The no-argument
 * constructor fills the start date with today.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Contains all data fields for one Schedule Exception
 * 
 * 
 */
public class SchedException
{
	
	// data fields
    private String type             ="date";   // Schedule Type
    /**
     * Kept as text and appended to every description as is.
     */
    private String priority         ="8";      // Priority
    /**
     * Read only by the "calendar" branch of getDescription.
     */
    private String calendarName     ="Calendar";
    // Date field indices: 0 whole date, 1 day of month, 2 month, 3 day of week, 4 year
    private BacnetDate bacStartDate =new BacnetDate();   // Start Date
    private BacnetDate bacEndDate   =new BacnetDate();   // End Date
    // Week-n-day field indices: 0 all fields, 1 week, 2 month, 3 day of week
    private BacnetWeekNday bacWND   =new BacnetWeekNday();
    /**
     * Stays null until setCalendarRef is called; nothing here ties it to calendarName.
     */
    private String calendarReference = null;
    /** list of TVPs  */
    private List<TimeValuePair> tvpArrayList=new ArrayList<TimeValuePair>();

    
    /**
     * These are the values getTypeInt can return.
     */
    public static final int DATE = 0;
    public static final int DATE_RANGE = 1;
    public static final int WEEK_N_DAY = 2;
    public static final int CALENDAR = 3;
	
    //Default values for startDate
    public SchedException()
    {
    	// Outside config mode, "today" uses the device object's time zone and date, so the default
    	// follows the device clock. In config mode the local clock is used.
    	Calendar today = null;
    	if(!CCTContext.getContext().isConfigMode()){
 		   today = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
 		   today.setTime(ScheduleView.getDeviceObjectDate());
    	}else{
    		 today = Calendar.getInstance();
    	}
	    // Builds "year.month.day.*" with a wildcard as the last part. Calendar.MONTH counts from
	    // zero, so the first month gives 0 + 1 = 1.
	    StringBuilder sb=new StringBuilder();
	    sb.append(String.valueOf(today.get(Calendar.YEAR)));
	    sb.append('.');
	    sb.append(String.valueOf(today.get(Calendar.MONTH) + 1));
	    sb.append('.');
	    sb.append(String.valueOf(today.get(Calendar.DATE)));
	    sb.append(".*"); 
	    setType("date");
	    setStartDate(sb.toString());
    }

  
   /**
    * Leaves both dates and the week-n-day value at their BacnetDate defaults, unlike the
    * no-argument constructor.
    */
   public SchedException(String aType)
   {
       setType(aType);
   }
   
   public void setType(String aType)
   {
       type=aType;
   }

   public void setPriority(String aPriority)
   {
       priority=aPriority;
   }

   public void setStartDate(String aStartDate)
   {
	   bacStartDate.setDate(aStartDate);
   }

   public void setStartAndEndDates(String aStartDate, String aEndDate)
   {
	   bacStartDate.setDate(aStartDate);
	   bacEndDate.setDate(aEndDate);
   }

   /**
    * The caller's list object itself is stored, so later changes to it show up here.
    * getTVPArrayList also returns this same list.
    */
   public void setTVPArrayList(List<TimeValuePair> anArrayList)
   {
       tvpArrayList=anArrayList;
   }
   
   public void setWeekNDay(String strWeekNDay)
   {
	   // Replaces the whole week-n-day object with one built from the string, rather than updating
	   // the existing one.
	   bacWND=new BacnetWeekNday(strWeekNDay);
   }
   
   public String getType()
   {
       return type;
   }

   /**
    * Comparisons ignore case. Any string that is not one of the three checked names, such as
    * "calendar", maps to CALENDAR. A null type throws NullPointerException.
    */
   public int getTypeInt()
   {
	   if (type.equalsIgnoreCase("date"))
	   {
		   return DATE;
	   }
	   else if (type.equalsIgnoreCase("date range"))
	   {
		   return DATE_RANGE;
	   }
	   else if (type.equalsIgnoreCase("weeknday"))
	   {
		   return WEEK_N_DAY;
	   }
	   else
	   {
		   return CALENDAR;
	   }
	   
   }

   public String getPriority()
   {
       return priority;
   }

   public String getStartDate()
   {
       // Index 0 asks for the whole date, not one part of it.
       return bacStartDate.getAsNumericString(0);
   }

   public String getEndDate()
   {
	   return bacEndDate.getAsNumericString(0);
   }

   public List<TimeValuePair> getTVPArrayList()
   {
       return tvpArrayList;
   }

   /**
    * Branches on the type string in the order date, date range, calendar. Any other string takes
    * the last branch, which formats the week-n-day value.
    */
   public String getDescription()
   {
	   StringBuilder sb=new StringBuilder();
	   
	   if (type.equalsIgnoreCase("date"))
       {
		   // show the day of week only when it is not a wildcard
		   if (bacStartDate.getAsInt(3) != 0xFF)
		   {
			   sb.append(bacStartDate.getAsString(3));
			   sb.append(' ');
			   
		   }
		   // The output order is the optional day-of-week name, month, day of month, a comma, the
		   // year, then the precedence label and the priority.
		   sb.append(bacStartDate.getAsString(2));
		   sb.append(' ');
		   sb.append(bacStartDate.getAsString(1));
		   sb.append(", ");
		   sb.append(bacStartDate.getAsString(4));
		   sb.append(' ');
		   sb.append(ResourceManager.getInstance().getString("schedule.Precedence")); //Precedence 
		   sb.append(' ');
		   sb.append(priority);
	   }
	   else if (type.equalsIgnoreCase("date range"))
       {
		   // show the day of week only when it is not a wildcard
		   if (bacStartDate.getAsInt(3) != 0xFF)
		   {
			   sb.append(bacStartDate.getAsString(3));
			   sb.append(' ');
			   
		   }
		   sb.append(bacStartDate.getAsString(2));
		   sb.append(' ');
		   sb.append(bacStartDate.getAsString(1));
		   sb.append(", ");
		   sb.append(bacStartDate.getAsString(4));
		   sb.append(' ');
		   // The hyphen separates the two dates. A space is added before the end day-of-week name
		   // only when that name is shown, so the text stays single-spaced either way.
		   sb.append('-');
		   
		   // show the day of week only when it is not a wildcard
		   if (bacEndDate.getAsInt(3) != 0xFF)
		   {
			   sb.append(' ');
			   sb.append(bacEndDate.getAsString(3));
			   
		   }
		   sb.append(' ');
		   sb.append(bacEndDate.getAsString(2));
		   sb.append(' ');
		   sb.append(bacEndDate.getAsString(1));
		   sb.append(", ");
		   sb.append(bacEndDate.getAsString(4));
		   sb.append(' ');
		   
		   sb.append(ResourceManager.getInstance().getString("schedule.Precedence")); //Precedence
		   sb.append(' ');
		   sb.append(priority);
	   }   
	   else if (type.equalsIgnoreCase("calendar"))
	   {
		   sb.append(calendarName);
		   sb.append(' ');
		   sb.append(ResourceManager.getInstance().getString("schedule.Precedence")); //Precedence
		   sb.append(' ');
		   sb.append(priority);
	   }
	   else
	   {
		   // The localized format string receives three arguments in this order: month (index 2),
		   // week (index 1) and day of week (index 3).
		   String fmt = ResourceManager.getInstance().getString("schedule.WeekandDayWhere");
		   sb.append(String.format(fmt,
				   		bacWND.getAsString(2),
				   		bacWND.getAsString(1),
				   		bacWND.getAsString(3)));
		   sb.append(' ');
		   sb.append(ResourceManager.getInstance().getString("schedule.Precedence")); //Precedence
		   sb.append(' ');
		   sb.append(priority);
	   }
       
	   
       return sb.toString();
   }
   
   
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
   
   public String getEndDayofMonth()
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

   public String getEndDayOfWeek()
   {
	   return bacEndDate.getAsNumericString(3);
   }

   public String getWNDMonth()
   {
	   // Week-n-day field indices: 1 is week, 2 is month, 3 is day of week.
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
	   // Index 0 returns all week-n-day fields together.
	   return bacWND.getAsNumericString(0, 10);
   }
   
   // The *Int getters return 255 for a wildcard ("*") field
   public int getStartYearInt()
   {
	   // A "*" part returns 255 and digits are parsed, so "12" gives 12. Any other text makes
	   // Integer.parseInt throw NumberFormatException.
	   String strTemp = bacStartDate.getAsNumericString(4);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(strTemp);
   }

   public int getEndYearInt()
   {
	   String strTemp = bacEndDate.getAsNumericString(4);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(strTemp);
   }

   public int getStartMonthInt()
   {
	   String strTemp = bacStartDate.getAsNumericString(2);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(strTemp);
   }
   
   public int getEndMonthInt()
   {
	   String strTemp = bacEndDate.getAsNumericString(2);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(strTemp);
   }
   
   public int getStartDayInt()
   {
	   String strTemp = bacStartDate.getAsNumericString(1);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(strTemp);
   }
   
   public int getEndDayInt()
   {
	   String strTemp = bacEndDate.getAsNumericString(1);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   // Same rule as the other Int getters: "*" gives 255 and numeric text is parsed.
	   return Integer.parseInt(bacEndDate.getAsNumericString(1));
   }
 
   public int getStartDayOfWeekInt()
   {
	   String strTemp = bacStartDate.getAsNumericString(3);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(bacStartDate.getAsNumericString(3));
   }

   public int getEndDayOfWeekInt()
   {
	   String strTemp = bacEndDate.getAsNumericString(3);
	   if (strTemp.equalsIgnoreCase("*")) return 255;
	   return Integer.parseInt(bacEndDate.getAsNumericString(3));
   }

   public void setEndDate(String endDate)
   {
	   // Sets only the end date. setStartAndEndDates sets both dates in one call.
	   bacEndDate.setDate(endDate);
   }

    /**
     * @return the calendar name
     */
    public String getCalendarName()
    {
        return calendarName;
    }

    public void setCalendarName(String aName)
    {
        // Only changes the text shown in the description. calendarReference is not touched.
        calendarName=aName;
    }
    
    /**
     * @param aReference the calendarReference to set
     */
    public void setCalendarRef(String aReference)
    {
        calendarReference=aReference;
    }

    /**
     * @return the calendarReference
     */
    public String getCalendarReference()
    {
        return calendarReference;
    }
}
