package com.rennovio.cct.common.string;

public class ValidationUtil
{
    /**
     * Minimum port number used by NXE for passthru access.
     */
    public static final int NXE_PASSTHRU_PORT_MIN = 1;

    /**
     * Maximum port number used by NXE for passthru access.
     */
    public static final int NXE_PASSTHRU_PORT_MAX = 65535;
    
    /**
     * Validate that the specified value is a valid port number.
     *
     * @param value the value
     *
     * @return true, if validates
     */
    public static boolean validatePort(String value)
    {
        // An empty or null value is accepted; otherwise it must parse to 1 through 65535.
        return StringHelper.isNullOrEmpty(value) || validateRange(value, NXE_PASSTHRU_PORT_MIN, NXE_PASSTHRU_PORT_MAX);
    }
    
    /**
     * Validate that the specified value is a valid numeric range.
     *
     * @param value the value
     * @param minimumValue minimum numeric range value 
     * @param maximumValue maximum numeric range value 
     *
     * @return true, if validates
     */
    public static boolean validateStringForIntegerRange(final String value, final int minimumValue, final int maximumValue)
    {
        // Unlike validatePort, an empty or null value fails here.
        return StringHelper.isNullOrEmpty(value) ? false : (validateRange(value, minimumValue, maximumValue));
    }
    
    /**
     * Does a numeric range value validation.
     *
     * @param value The input string.
     * @param minimumValue The minimum acceptable value.
     * @param maximumValue The maximum acceptable value.
     * @return true, if validates
     */
    public static boolean validateRange(final String value, final int minimumValue, final int maximumValue)
    {
        try
        {
            // parseInt accepts a leading sign, e.g. "+80". Surrounding whitespace, null and values
            // outside the int range throw NumberFormatException and give false.
            int intVal = Integer.parseInt(value);
            return (intVal >= minimumValue && intVal <= maximumValue);
        }
        catch (NumberFormatException exp)
        {
            return false;
        }
    }
}
