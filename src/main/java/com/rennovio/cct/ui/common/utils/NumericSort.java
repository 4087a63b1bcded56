package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;

import java.util.Comparator;

/**
 * NumericSort
 * 
 * <p>
 * Description: A simple utility to sort any number of objects as long as they are of the same type (they must all be
 * either Strings, or points with DefaultIntegerDataType, or simply integers). 
 * 
 * In the case of Strings, we try to see if they are whole numbers, or floating point values. If they're floating-point,
 * we compare as floating-points ... if they are whole numbers, we compare them as whole numbers. 
 * </p>
 */
public class NumericSort implements Comparator< Object > {

    @Override
    public int compare( Object o1, Object o2 ) {

        Long val1 = 0L, val2 = 0L;

        if ( ( o1 instanceof String ) && ( o2 instanceof String ) ) {

            int dot1Index = ( ( String ) o1 ).indexOf( "." );
            int dot2Index = ( ( String ) o2 ).indexOf( "." );

            // A dot in either string makes both compare as doubles, e.g. "10" vs "9.5" compares
            // 10.0 with 9.5.
            if ( dot1Index != -1 || dot2Index != -1 ) {
                Double value1 = parseDoubleValue( ( String ) o1 );
                Double value2 = parseDoubleValue( ( String ) o2 );
                return value1.compareTo( value2 );
            }

            // Unparsable strings compare equal to each other and to "-9223372036854775808".
            val1 = parseLongValue( ( String ) o1 );
            val2 = parseLongValue( ( String ) o2 );

        }
        else if ( o1 instanceof DefaultIntegerDataType && o2 instanceof DefaultIntegerDataType ) {
            val1 = parseLongValue( ( ( DefaultIntegerDataType ) o1 ).getData() );
            val2 = parseLongValue( ( ( DefaultIntegerDataType ) o2 ).getData() );
        }
        else if ( o1 instanceof Integer && o2 instanceof Integer ) {
            val1 = ( ( Integer ) o1 ).longValue();
            val2 = ( ( Integer ) o2 ).longValue();
        }

        // Mixed or unsupported types leave both values at 0, so they compare as equal.
        return val1.compareTo( val2 );
    }

    /**
     * Unparsable values sort before all numbers.
     */
    private static Long parseLongValue( String str ) {
        try {
            return Long.valueOf( str );
        }
        catch ( NumberFormatException nfe ) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Unparsable values sort before all numbers.
     */
    private static Double parseDoubleValue( String strValue ) {
        try {
            return Double.valueOf( strValue );
        }
        catch ( NumberFormatException nfe ) {
            // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double,
            // not the most negative.
            return -Double.MAX_VALUE;
        }
    }

}
