package com.rennovio.cct.common.string;

/**
 * The class StringHelper provides convenience methods to process strings.
 */
public class StringHelper
{
    /**
     * Checks if is null or empty.
     *
     * @param str the string to check.
     * @return true, if string is null or empty.
     */
    public static boolean isNullOrEmpty(final String str)
    {
        // Whitespace is not treated as empty, so " " returns false.
        return str == null || str.isEmpty();
    }
}
