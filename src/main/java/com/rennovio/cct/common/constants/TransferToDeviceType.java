package com.rennovio.cct.common.constants;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Transfer to device types.
 */
@XmlEnum
public enum TransferToDeviceType 
{
    @XmlEnumValue("0")
    /**
     * List of all data files required by the device and their paths
     */
    FIXED_FILES,
    
    @XmlEnumValue("1")
    /**
     * Array of file paths to all background images and an array of file paths to Controller switch images 
     */
    BACKGROUND_AND_SWITCH;
    
    /**
     * Cached once, because values() builds a new array on every call.
     */
    private static final TransferToDeviceType[] ENUM_VALUES = TransferToDeviceType.values();
    /**
     * Get the TransferToDeviceType enum value from a numerical value.
     * @param val the numerical value
     * @return the TransferToDeviceType enum value
     */
    public static TransferToDeviceType getEnumVal(int val)
    {
        // Indexes by declaration order, so 0 gives FIXED_FILES and 1 gives BACKGROUND_AND_SWITCH;
        // any other value throws ArrayIndexOutOfBoundsException.
        return ENUM_VALUES[val];
    }
}
