/*
 * Holds one schedule event as given: per-day flags, hour and minute strings, and a value string,
 * with no checks and no copying of the days array.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

public class EventInfo
{
    private boolean[] days;
    private String hour;
    private String min;
    private String value;

    public EventInfo(boolean[] theDays,
                     String theHour,
                     String theMin,
                     String theValue)
    {
        days = theDays;
        hour = theHour;
        min = theMin;
        value = theValue;
    }

    public boolean[] getDays()
    {
        return days;
    }

    public String getHour()
    {
        return hour;
    }

    public String getMin()
    {
        return min;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Joins hour and minute with a colon, e.g. "7" and "30" give "7:30". Returns null if either
     * part is missing.
     */
    public String getTime()
    {
        if (hour != null && min != null)
            return (hour + ':' + min);
        else
            return null;
    }
}
