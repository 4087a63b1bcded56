/*
 * Holds a date as a dot-separated string of year, month, day of month and day of week, and reads
 * its fields back as raw text, as localized display text or as integers. Every getter first finds
 * the three dots with getDelimiterPos and slices the fields between them, so the stored string
 * must contain exactly three dots. A field beginning with '*' is read as a wildcard and shown with
 * an "any" caption or the number 255. Each constructor reloads the static day and month name
 * arrays from ResourceManager, so all instances share these names, which reflect the resources at
 * the latest construction.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

public class BacnetDate
{
    /**
     * Field selectors for the getters; BACNET_DATE selects the whole string rather than a single
     * field, and getAsInt answers it with -1.
     */
    public static final int BACNET_DATE   =  0; 
    public static final int DAY_OF_MONTH  =  1; 
    public static final int MONTH         =  2; 
    public static final int DAY_OF_WEEK   =  3; 
    public static final int YEAR          =  4; 

    private static final Logger logger = Logger.getLogger(BacnetDate.class.getName());   

    // This is the full BacnetDate as a string, in the format
    // year.month.dayOfMonth.dayOfWeek, for example:
    //
    //  1023.5.15.2
    //
    private String strBacnetDate = null;


    // Localized day and month names, loaded from the resources.
    private static String[] weekDays;
    /**
     * Positions 12 and 13 hold the odd-months and even-months captions, so month values 13 and 14
     * reach them after the minus-one shift in getAsString.
     */
    private static String[] months;

    /**
     *
     * @param aBacnetDate
     */
    public BacnetDate(String aBacnetDate) 
    {
        // setupStrings must run before any getter indexes weekDays or months; because the arrays
        // are static, this also replaces them for every other instance.
        setupStrings();
        strBacnetDate = aBacnetDate;
    }

    public BacnetDate()
    {
        setupStrings();
        // With every field zero, getAsInt returns 0 and getAsNumericString returns "0" for each
        // field.
        strBacnetDate = "0.0.0.0";
    }

    public void setupStrings()
    {
        // Order matters: slot n-1 holds the name for weekday number n, so 1 maps to Monday and 7
        // to Sunday.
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
     * @param aDate
     */
    public void setDate(String aDate)
    {
        // The string is stored as given; its format is only relied on when a getter slices it.
        strBacnetDate = aDate;
    }

    /**
     * Extract one of the fields of this bacnet date and return
     * it as the numeric string stored in the date.
     * BACNET_DATE returns the whole date string unchanged.
     * 
     * Allowed fields: BACNET_DATE, DAY_OF_MONTH, MONTH, DAY_OF_WEEK, YEAR
     *
     * @param value The field to return
     * @return The field as a string.
     */
    public String getAsNumericString(int value)
    {
        char[] chars = strBacnetDate.toCharArray();
        // For "2001.1.11.1" the dots sit at {4, 6, 9}, so YEAR is substring(0,4)="2001", MONTH
        // substring(5,6)="1", DAY_OF_MONTH substring(7,9)="11" and DAY_OF_WEEK substring(10)="1".
        int[] pos = getDelimiterPos(chars);

        // Return the whole thing in the native bacnet format
        if(value == BACNET_DATE)
        {
            // Wildcards and the special day codes come back exactly as stored, unlike in
            // getAsString.
            return strBacnetDate; 
        }
        else
        {
            switch(value)
            {
                case YEAR:
                {
                    return strBacnetDate.substring(0,pos[0]);
                }
                case MONTH:
                {
               
                    return strBacnetDate.substring(pos[0]+1, pos[1]);
                }
                    
                case DAY_OF_MONTH:
                {
                    return strBacnetDate.substring(pos[1]+1,pos[2]);
                }
                case DAY_OF_WEEK:
                {
                    return strBacnetDate.substring(pos[2]+1);
                }
                default:
                {
                    logger.error("Requested field of BacnetDate unknown, field id = "+value);
                    // An unknown selector yields "??" for the caller to display instead of an
                    // exception.
                    return "??";
                }
            }
        }
    }


    /**
     *
     * Extract one of the fields of this bacnet date and return
     * it as a human-readable string. For BACNET_DATE the whole
     * date is returned, looking something like:
     *
     *     Monday January 11, 2001
     * 
     * Allowed fields: BACNET_DATE, DAY_OF_MONTH, MONTH, DAY_OF_WEEK, YEAR
     *
     * @param value The field to return
     * @return The field as a string.
     *
     */
    public String getAsString(int value)
    {
        char[] chars = strBacnetDate.toCharArray();
        int[] pos = getDelimiterPos(chars);

        // Return the whole thing nicely formatted
        if(value == BACNET_DATE)
        {
            // For "2001.1.11.1" the parts below become the Monday name, the January name, "11, "
            // and "2001", joined by single spaces.
            StringBuilder sb = new StringBuilder();

            // Get the parts of the date string
            String month   = strBacnetDate.substring(pos[0]+1, pos[1]);
            String weekDay = strBacnetDate.substring(pos[2]+1);
            String date = strBacnetDate.substring(pos[1]+1,pos[2]);
            String year = strBacnetDate.substring(0,pos[0]);

            // Now format them
            if(weekDay.charAt(0) == '*')
            {
                // A wildcard weekday contributes no text, so the result then starts with the
                // separating space.
                sb.append("");
            }
            else
            {
                // Weekday numbers are 1-based, hence the minus one; a value outside 1 to 7 would
                // index past the array.
                sb.append(weekDays[Integer.parseInt(weekDay)-1]);
            }

            sb.append(' ');

            if(month.charAt(0) == '*')
            {
                sb.append(ResourceManager.getInstance().getString("schedule.AnyMonth"));
            }
            else
            {
                // Months 1 to 12 give the month names, while 13 and 14 give the odd- and
                // even-month captions.
                sb.append(months[Integer.parseInt(month)-1]);
            }

            sb.append(' ');

            if(date.charAt(0) == '*')
            {
                sb.append(ResourceManager.getInstance().getString("schedule.AnyDate"));

                // The trailing space separates the year; no comma follows a wildcard day or the
                // last-day word.
                sb.append(' ');
            }
            else 
            {
                // Day 32 is a code for the last day of the month and is shown with the localized
                // word for last instead of a number.
                if(date.equals("32"))
                {
                    sb.append(ResourceManager.getInstance().getString("common.last"));
                    sb.append(' ');
                }
                else
                {
                    // A plain day number is followed by a comma and a space, giving the "January
                    // 11, 2001" shape.
                    sb.append(date);
                    sb.append(", ");
                }
            }

            if(year.charAt(0) == '*')
            {
                sb.append(ResourceManager.getInstance().getString("schedule.AnyYear"));
            }
            else
            {
                sb.append(year);
            }

            return sb.toString();
        }
        else
        {
            switch(value)
            {
                case YEAR:
                {
                    String tempYear = strBacnetDate.substring(0,pos[0]);

                    // Only the first character is tested, so any field beginning with '*' counts
                    // as a wildcard.
                    if(tempYear.charAt(0) == '*')
                    {
                        return ResourceManager.getInstance().getString("schedule.AnyYear");
                    }
                    else
                    {
                        return tempYear;
                    }
                }
                case MONTH:
                {
                    String tempMonth = strBacnetDate.substring(pos[0]+1, pos[1]);

                    if(tempMonth.charAt(0) == '*')
                    {
                        return ResourceManager.getInstance().getString("schedule.AnyMonth");
                    }
                    else
                    {
                        return months[Integer.parseInt(tempMonth)-1];
                    }
                }
                case DAY_OF_MONTH:
                {
                    String tempDate = strBacnetDate.substring(pos[1]+1,pos[2]);

                    if(tempDate.charAt(0) == '*')
                    {
                        return ResourceManager.getInstance().getString("schedule.AnyDate");
                    }
                    // Day values 32, 33 and 34 are codes for the last day, odd days and even days
                    // rather than calendar days; other values are returned as stored.
                    if(tempDate.equals("32"))
                    {
                        return ResourceManager.getInstance().getString("common.last");
                    }
                    else
                    if(tempDate.equals("33"))
                    {
                        return ResourceManager.getInstance().getString("schedule.OddDays");
                    }
                    else
                    if(tempDate.equals("34"))
                    {
                        return ResourceManager.getInstance().getString("schedule.EvenDays");
                    }
                    else
                    {
                        return tempDate;
                    }
                }
                case DAY_OF_WEEK:
                {
                    String tempDayOfWeek = strBacnetDate.substring(pos[2]+1);

                    if(tempDayOfWeek.charAt(0) == '*')
                    {
                        return ResourceManager.getInstance().getString("schedule.AnyWeekday");
                    }
                    else
                    {
                        // Same 1-based shift as the full-date format, so "7" returns the Sunday
                        // name.
                        return weekDays[Integer.parseInt(tempDayOfWeek)-1];
                    }
                }
                default:
                {
                    logger.error("Requested field of BacnetDate unknown, field id = "+value);
                    return "??";
                }
            }
        }
    }

    /**
     *
     * Get the requested field of this date as an int value.
     * If a wildcard is set for a field, a value of 255 will
     * be returned.
     *
     * @param value The field to return
     * @return The field as an int value. Will return
     * -1 if "value" is BACNET_DATE or not a valid field.
     */
    public int getAsInt(int value)
    {
        // Checked before any slicing, so the whole-date selector returns -1 even for a malformed
        // string.
        if(value == BACNET_DATE)
        {
            return -1;
        }

        char[] chars = strBacnetDate.toCharArray();
        int[] pos = getDelimiterPos(chars);
        String theField = null;

        switch(value)
        {
            case YEAR:
            {
                theField = strBacnetDate.substring(0,pos[0]);
                // A field beginning with '*' maps to 255; any other text goes through
                // Integer.parseInt, which throws NumberFormatException for non-digits, and the
                // other three fields follow the same rule.
                if(theField.startsWith("*"))
                {
                    return 255;
                }
                return Integer.parseInt(theField);
            }
            case MONTH:
            {
                theField = strBacnetDate.substring(pos[0]+1, pos[1]);
                if(theField.startsWith("*"))
                {
                    return 255;
                }
                return Integer.parseInt(theField);
            }
            case DAY_OF_MONTH:
            {
                theField = strBacnetDate.substring(pos[1]+1,pos[2]);
                if(theField.startsWith("*"))
                {
                    return 255;
                }
                return Integer.parseInt(theField);
            }
            case DAY_OF_WEEK:
            {
                theField = strBacnetDate.substring(pos[2]+1);
                if(theField.startsWith("*"))
                {
                    return 255;
                }
                return Integer.parseInt(theField);
            }
            default:
            {
                logger.error("Requested field of BacnetDate unknown - field id = "+value);
                // Unlike the string getters, an unknown selector here returns -1, which matches no
                // real field value.
                return -1;
            }
        }
    }


    /**
     * Private method to find the position of the
     * delimiter "." in the date string.
     */
    private int[] getDelimiterPos(char[] chars)
    {
        // Entries start at -1, so a string with fewer than three dots leaves trailing -1
        // positions; for "2001.1.11" DAY_OF_MONTH would call substring(7,-1) and throw
        // StringIndexOutOfBoundsException.
        int[] pos = { -1, -1, -1 };
        // jj counts the dots found so far and is the next free slot in pos.
        int jj = 0;
        for(int ii=0;ii<chars.length;ii++)
        {
            if(chars[ii] == '.')
            {
                pos[jj] = ii;
                jj++;
                if(jj > 3)
                {
                    logger.error("Improper format for bacnet date string.");
                    return pos;
                }
            }
        }
        // Positions come out in ascending order, so pos[0] ends the year, pos[1] the month and
        // pos[2] the day of month.
        return pos;
    }
}
