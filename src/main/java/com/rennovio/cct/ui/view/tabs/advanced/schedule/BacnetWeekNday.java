package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

/**
 * Holds a week-and-day value as six hex digits: month, week of month, then day of week, two digits
 * each. "FF" in a field means any value.
 */
public class BacnetWeekNday
{
    public static final int BACNET_WEEK_AND_DAY  = 0; 
    public static final int WEEK_OF_MONTH        = 1; 
    public static final int MONTH                = 2; 
    public static final int DAY_OF_WEEK          = 3; 

    private static String[] weekDays;
    /**
     * Shared static tables that every constructor reloads. The month table has 14 entries, so hex
     * 0D and 0E map to odd and even months.
     */
    private static String[] months;
    private static final Logger logger = Logger.getLogger(BacnetWeekNday.class.getName()); 
    // Hex string: month (2 digits), week of month (2 digits), day of week (2 digits)
    private String strWND = null;

    public BacnetWeekNday()
    {
        initializeMembers();
        // The default is a wildcard in all three fields.
        strWND = "FFFFFF";
    }

    /**
     * @param aWND
     */
    public BacnetWeekNday(String aWND)
    {
        initializeMembers();
        strWND = aWND;
    }

    public void initializeMembers() 
    {
        weekDays = new String[] { 
            ResourceManager.getInstance().getString("schedule.Monday"),
            ResourceManager.getInstance().getString("schedule.Tuesday"),
            ResourceManager.getInstance().getString("schedule.Wednesday"),
            ResourceManager.getInstance().getString("schedule.Thursday"),
            ResourceManager.getInstance().getString("schedule.Friday"),
            ResourceManager.getInstance().getString("schedule.Saturday"),
            ResourceManager.getInstance().getString("schedule.Sunday")
        };

        months = new String[] { 
            ResourceManager.getInstance().getString("schedule.January"),
            ResourceManager.getInstance().getString("schedule.February"),
            ResourceManager.getInstance().getString("schedule.March"),
            ResourceManager.getInstance().getString("schedule.April"),
            ResourceManager.getInstance().getString("schedule.May"),
            ResourceManager.getInstance().getString("schedule.June"),
            ResourceManager.getInstance().getString("schedule.July"),
            ResourceManager.getInstance().getString("schedule.August"),
            ResourceManager.getInstance().getString("schedule.September"),
            ResourceManager.getInstance().getString("schedule.October"),
            ResourceManager.getInstance().getString("schedule.November"),
            ResourceManager.getInstance().getString("schedule.December"),
            ResourceManager.getInstance().getString("schedule.Oddmonths"),
            ResourceManager.getInstance().getString("schedule.Evenmonths")
        };
    }


    /**
     *
     * @param aWND
     */
    public void setWND(String aWND)
    {
        strWND = aWND;
    }


    /**
     *
     * Get the requested field of this WeekNday as a String value in the
     * range 0 to 255. If a wildcard is set for a field, a value
     * of 255 (or FF in hex) will be returned.
     *
     * @param value The field to return, specified as one of WEEK_OF_MONTH,
     * MONTH, or DAY_OF_WEEK; BACNET_WEEK_AND_DAY returns the whole string
     *
     * @param radix The radix in which the value will be returned
     * (16 for hex, anything else gives decimal)
     *
     * @return The field of the WND as a String in the specified radix. 
     *
     */
    public String getAsNumericString(int value, int radix)
    {
        String strHex = null;

        switch(value)
        {
            // Return the whole WND
            case BACNET_WEEK_AND_DAY:
            {
                return strWND;
            }
            
            case WEEK_OF_MONTH:
            {
                // Characters 2 and 3 hold the week. For "0C02FF", week is "02", month "0C" and
                // weekday "FF"; in decimal these are 2, 12 and 255.
                strHex = strWND.substring(2,4);
                // Only radix 16 returns the stored hex digits, with their case unchanged. Any
                // other radix gives decimal, not that radix.
                if(radix == 16)
                {
                    return strHex;
                }
                return String.valueOf(Integer.parseInt(strHex, 16));
            }

            case MONTH:
            {
                strHex = strWND.substring(0,2);
                if(radix == 16)
                {
                    return strHex;
                }
                return String.valueOf(Integer.parseInt(strHex, 16));
            }
            case DAY_OF_WEEK:
            {
                strHex = strWND.substring(4);
                if(radix == 16)
                {
                    return strHex;
                }
                return String.valueOf(Integer.parseInt(strHex, 16));
            }
            default:
            {
                logger.error("Requested field unknown. Field id = " + value);
                return "??";
            }
        }
    }


    /**
     * Extract the requested field of the WND
     * as a human-readable string.
     *
     * @param value the field to return. Must be one of:
     *
     * BACNET_WEEK_AND_DAY, WEEK_OF_MONTH, MONTH, DAY_OF_WEEK
     *
     * @return Human-readable string containing the specified 
     * field, from the BACnetWeekNDay
     *
     */
    public String getAsString(int value)
    {
        String strHex = null;
        int nHex = 0;
        
        switch(value)
        {
            // Return full string
            case BACNET_WEEK_AND_DAY:
            {
                return strWND;
            }
            case WEEK_OF_MONTH:
            {
                strHex = strWND.substring(2,4);
                // Only "ff" is matched without regard to case. 06 to 09 are week codes counted
                // back from the end of the month; 01 to 05 fall through and are shown as plain
                // numbers.
                if(strHex.equalsIgnoreCase("ff"))
                {
                    return ResourceManager.getInstance().getString("schedule.AnyWeek");
                }
                else
                if(strHex.equals("06"))
                {
                    return ResourceManager.getInstance().getString("common.last");
                }
                else
                if(strHex.equals("07"))
                {
                    return ResourceManager.getInstance().getString("schedule.WeekofMonth.SecondLast");
                }
                else
                if(strHex.equals("08"))
                {
                    return ResourceManager.getInstance().getString("schedule.WeekofMonth.ThirdLast");
                }
                else
                if(strHex.equals("09"))
                {
                    return ResourceManager.getInstance().getString("schedule.WeekofMonth.FourthLast");
                }
                else
                {
                    return String.valueOf(Integer.parseInt(strHex, 16));
                }
            }
            case MONTH:
            {
                strHex = strWND.substring(0,2);
                if(strHex.equalsIgnoreCase("ff"))
                {
                    return ResourceManager.getInstance().getString("schedule.AnyMonth");
                }
                else
                {
                    // Month 1 is January, so hex 0C (12) gives index 11.
                    nHex = Integer.parseInt(strHex,16) - 1;
                    return months[nHex];
                }
            }
            case DAY_OF_WEEK:
            {
                strHex = strWND.substring(4);
                if(strHex.equalsIgnoreCase("ff"))
                {
                    return ResourceManager.getInstance().getString("schedule.AnyWeekday");
                }
                else
                {
                    // Day 1 is Monday and 7 is Sunday.
                    nHex = Integer.parseInt(strHex,16) - 1;
                    return weekDays[nHex];
                }
            }
            default:
            {
                logger.error("Requested field unknown. Field id = " + value);
                return "??";
            }
        }
    }
}
