/*
 * Checks that an instance number given as text is a whole number in the inclusive range MIN_BACOID
 * to MAX_BACOID, either by parsing it here or by wrapping it in a DefaultIntegerDataType with a
 * range message from the resource bundle.
 */
package com.rennovio.cct.dataaccess.domain.util;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

public class InstanceNumber {
    public static final int MIN_BACOID = 0;
    public static final int MAX_BACOID = 4194302;
    private InstanceNumber(){}

    private static final Logger LOGGER = Logger.getLogger(InstanceNumber.class);

    public static DefaultIntegerDataType setupInstanceNumber(final String instanceNumber)
    {
       return new DefaultIntegerDataType(instanceNumber, ResourceManager.getInstance().getString("definehardwaredialog.networksetting.bacnet_range"), MIN_BACOID, MAX_BACOID);
    }


    public static boolean isValidInstanceNumber(final String instanceNumber)
    {
        int parsedValue;
        try
        {
            // Empty text, non-digits, values past int range and null all throw
            // NumberFormatException here, so they are logged and the method returns false.
            parsedValue = Integer.parseInt(instanceNumber);
            return parsedValue >= MIN_BACOID && parsedValue <= MAX_BACOID;
        }
        catch(NumberFormatException exp)
        {
            LOGGER.error("An error occurred while parsing instanceNumber", exp);
        }

        return false;
    }


}
