package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Util class for Calendar Logic
 */
public class CalendarUtil {
    
    /**
     * These codes lie outside the real ranges of months (1-12) and days (1-31), so they cannot
     * collide with a real month or day.
     */
    public static final int ODD_MONTHS_SYM = 13;
    public static final int EVEN_MONTHS_SYM = 14;
    public static final int LAST_DAY_OF_MONTH_SYM = 32;
    public static final int ODD_DAYS_SYM = 33;
    public static final int EVEN_DAYS_SYM = 34;
    
    public static final String ODD_MONTHS_SYM_STR = "13";
    public static final String EVEN_MONTHS_SYM_STR = "14";
    public static final String LAST_DAY_OF_MONTH_SYM_STR = "32";
    public static final String ODD_DAYS_SYM_STR = "33";
    public static final String EVEN_DAYS_SYM_STR = "34";
    
    /**
     * Zero-based Calendar months: 0 is January, so these are the odd months in one-based counting.
     */
    public static final Integer[] ODD_MONTHS = new Integer[]{0,2,4,6,8,10};
    public static final Integer[] EVEN_MONTHS = new Integer[]{1,3,5,7,9,11};
    
    
    
    /**
     * Selects all dates of the odd months in the displayed list of months wildcard.
     * 
     * @param calMonths  The array of CalendarMonth objects to select from
     * @param startIndex The index of the first month row.
     */
    public static void selectOddMonths (CalendarMonth[] calMonths,int startIndex){
        
        
        //For each Odd Month find the actual array index and select the complete row
        int nMonths = ODD_MONTHS.length;
        for (int i=0;i<nMonths;i++){
            
            // Maps a zero-based calendar month to its row, counted from startIndex; with
            // startIndex 3, January (0) lands at row 9. startIndex must stay within 0..12, or the
            // remainder goes negative and the array access throws.
            int monthIndex = (12-startIndex+ODD_MONTHS[i])%12;
            int year = calMonths[monthIndex].getYearInt();
            
            Calendar testCalendar = Calendar.getInstance();
            // Day 1 is set together with the month so a lenient Calendar cannot roll a day like 31
            // into the next month before the maximum is read.
            testCalendar.set(year, ODD_MONTHS[i], 1);
            
            // Leap years are honoured, so February gives 29 or 28 depending on the year.
            int daysInMonth = testCalendar.getActualMaximum (Calendar.DAY_OF_MONTH);
            
            for (int day=1;day<=daysInMonth;day++){
                calMonths[monthIndex].selectDateWild(day);
            }
        }
    }
    
    
   
    /**
     * Selects all dates of the even months in the displayed list of months wildcard.
     * 
     * @param calMonths The array of CalendarMonth objects to select from
     * @param startIndex The index of the first month row.
     */
    public static void selectEvenMonths (CalendarMonth[] calMonths,int startIndex){
        
        
        //For each Even Month find the actual array index and select the complete row
        int nMonths = EVEN_MONTHS.length;
        for (int i=0;i<nMonths;i++){
            
            int monthIndex = (12-startIndex+EVEN_MONTHS[i])%12;
            int year = calMonths[monthIndex].getYearInt();
            
            Calendar testCalendar = Calendar.getInstance();
            testCalendar.set(year, EVEN_MONTHS[i], 1);
            
            int daysInMonth = testCalendar.getActualMaximum (Calendar.DAY_OF_MONTH);
            
            for (int day=1;day<=daysInMonth;day++){
                calMonths[monthIndex].selectDateWild(day);
            }
        }
    }
    
    /**    
     * Method to get the last day of a given month
     * @param date calendar whose month is used
     * @return the last day of the month
     */
    public static int getLastDayOfMonth(Calendar date){
        return date.getActualMaximum (Calendar.DAY_OF_MONTH);
    }
    /**    
     * Method to get the last day of a given month
     * @param year the year
     * @param month the zero-based month
     * @return the last day of the month
     */
    public static int getLastDayOfMonth(int year,int month){
        Calendar testCalendar = Calendar.getInstance();
        testCalendar.set(year, month, 1);
        return testCalendar.getActualMaximum (Calendar.DAY_OF_MONTH);
    }

    /**    
     * Method to calculate even days of a month
     * 
     * @param date calendar whose month is used
     * @return the even days of the month
     */
    public static int [] getEvenDaysOfMonth (Calendar date) {
        int month = date.get(Calendar.MONTH);
        int year  = date.get(Calendar.YEAR);

        Calendar testCalendar = Calendar.getInstance();
        testCalendar.set(year, month, 1);

        int daysInMonth = testCalendar.getActualMaximum (Calendar.DAY_OF_MONTH);
        // A month has floor(n/2) even days: 31 or 30 days give 15, 28 give 14.
        int [] evenDays = new int [daysInMonth/2]; 

        int index = 0;

        for (int day=2; day<=daysInMonth; day++) {
            if ((day % 2) == 0) {
                evenDays[index++] = day;
            }
        }

        return evenDays;
    }
    
    /**    
     * Method to calculate odd days of a month
     * 
     * @param date calendar whose month is used
     * @return the odd days of the month
     */
    public static int [] getOddDaysOfMonth (Calendar date) {
        int month = date.get(Calendar.MONTH);
        int year  = date.get(Calendar.YEAR);

        Calendar testCalendar = Calendar.getInstance();
        testCalendar.set(year, month, 1);
        
        int daysInMonth = testCalendar.getActualMaximum (Calendar.DAY_OF_MONTH);
        // Odd days are the ceiling of n/2: 31 days give 16, 29 give 15.
        int [] oddDays = new int [daysInMonth/2+daysInMonth%2];
        
        int index = 0;
        for (int day=1; day<=daysInMonth; day++) {
            
            if ((day % 2) == 1) {
                oddDays[index++] = day;
            }
        }
        return oddDays;
    }
    
    
    /**
     * Method to check if a certain month can be selected
     * @param month month to check
     * @param selMonth currently selected month
     * @return <code>true</code> if month can be selected, otherwise <code>false</code>
     */
    public static boolean isMonthSelectable(int month, int selMonth){
        if(selMonth == 12){
            //odd months
            return Arrays.asList(ODD_MONTHS).contains(month);
        } else if(selMonth == 13){
            //even months
            return Arrays.asList(EVEN_MONTHS).contains(month);
        } else {
            //only if selMonth is the same as month
            return month == selMonth;
        }
    }
    
    /**
     * Expects a zero-based month.
     */
    public static boolean isOddMonth(int month){
        return Arrays.asList(ODD_MONTHS).contains(month);
    }
    
    public static boolean isEvenMonth(int month){
        return Arrays.asList(EVEN_MONTHS).contains(month);
    }
    
    
    /**
     * Function to fix the day of week in a date string of the form
     * 
     *  {yyyy}.{mm}.{dd}.{DayOfWeek}
     * 
     * Missing parts become *. If year, month and day are given and a weekday
     * is present, the weekday is recalculated from the date; otherwise the
     * weekday is kept as it is.
     * 
     * @param dowIn the date string to fix. 
     * @return the fixed date string
     */
    public static String fixDayOfWeek(String dowIn) {

        // split drops trailing empty parts, so "2024.." yields one part and the rest default to *.
        String [] parts = dowIn.split("\\.");
        
        String yearStr  = (parts.length > 0 && !parts[0].isEmpty()) ? parts[0] : "*"; //yyyy
        String monthStr = (parts.length > 1) ? parts[1] : "*";                        //mm
        String dayStr   = (parts.length > 2) ? parts[2] : "*";                        //dd
        String dowStr   = (parts.length > 3) ? parts[3] : "*";                        //dow
        
        StringBuilder outSb = new StringBuilder();
        
        //check values
        int year  = ("*".equals(yearStr))  ? 0 : Integer.parseInt(yearStr);
        // Only the year maps an empty part to *; an empty or non-numeric part elsewhere reaches
        // parseInt and throws NumberFormatException.
        int month = ("*".equals(monthStr)) ? 0 : Integer.parseInt(monthStr);
        int day   = ("*".equals(dayStr))   ? 0 : Integer.parseInt(dayStr);
        int dow   = ("*".equals(dowStr))   ? 0 : Integer.parseInt(dowStr);
  
        
        // The weekday is recalculated only when year, month and day are all given and a weekday
        // was present; the day is checked only for being positive, not against the month length.
        if (year > 0 && month > 0 && month <= 12 && day > 0 && dow != 0) {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            // Input months are one-based, Calendar months zero-based.
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            
            dow = cal.get(Calendar.DAY_OF_WEEK); // 1-7, Sunday = 1.

            // shift the weekday into the output numbering
            dow = ((dow +5 ) % 7) + 1;

        }

        //assemble final string
        outSb.append((year  == 0) ? "*" : String.valueOf(year) ).append(".");
        // Zero stands for *, so an explicit 0 in the input is written back as *.
        outSb.append((month == 0) ? "*" : String.valueOf(month)).append(".");
        outSb.append((day   == 0) ? "*" : String.valueOf(day)  ).append(".");
        outSb.append((dow   == 0) ? "*" : String.valueOf(dow) );
        
        return outSb.toString();
    }
    
}
