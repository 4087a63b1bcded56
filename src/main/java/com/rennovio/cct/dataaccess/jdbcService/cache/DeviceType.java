package com.rennovio.cct.dataaccess.jdbcService.cache;

/**
 * Holder of device type name constants; the checks below ignore case.
 */
public abstract class DeviceType
{
    public static final String FEC = "FEC";

    // IOM and Romutec IOM are kept as distinct keys
    public static final String IOM = "IOM";
    public static final String ROMUTEC_IOM = "RT_IOM";

    public static final String ZFR = "ZFR";
    /**
     * Same two letters that start the "RT_IOM" value.
     */
    public static final String ROMUTEC_PREFIX = "RT";
    public static final String LOCAL_DISPLAY ="LocalDisplay";

    //GSAB
    public static final String GENERIC = "Generic";
    
    private DeviceType()
    {
        // all constants
    }

    /**
     * True for "IOM" or "RT_IOM" in any case, e.g. "iom" or "Rt_Iom"; null gives false. Other
     * values starting with "RT" do not match.
     */
    public static boolean isAnyIom(String deviceType)
    {
        if (deviceType == null)
        {
            return false;
        }

        boolean isIomDevicetype = deviceType.equalsIgnoreCase(IOM);
        boolean isRomutecIomDeviceType = deviceType.equalsIgnoreCase(ROMUTEC_IOM);

        return isIomDevicetype || isRomutecIomDeviceType;
    }
    
    /**
     * Checks the device type against the generic SAB I/O device interface name.
     * @param deviceType String - a device type
     * @return boolean - true if the device type is the generic interface name (case-insensitive)
     */
    public static boolean isGenericInterface(String deviceType)
    {
        if (deviceType == null)
        {
            return false;
        }
        
        return deviceType.equalsIgnoreCase(GENERIC);
    }
}
