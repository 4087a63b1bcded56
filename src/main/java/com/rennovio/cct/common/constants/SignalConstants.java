package com.rennovio.cct.common.constants;

/**
 * A collection of ID numbers for signal types specially interpreted by CCT.
 */
@SuppressWarnings("PMD.DefaultPackage")
public abstract class SignalConstants
{
    /**
     * SAB.
     */
    public static final int SAB = 63;

    /**
     * Wireless ethernet.
     */
    public static final int WIRELESS_ETHERNET = 74;

    /**
     * Hide constructor.
     */
    private SignalConstants()
    {
        // Do nothing.
    }
}
