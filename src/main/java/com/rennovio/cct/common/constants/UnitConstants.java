package com.rennovio.cct.common.constants;

/**
 * A collection of unit enumeration values for ease of use.
 */
@SuppressWarnings("PMD.DefaultPackage")
public abstract class UnitConstants
{
    /**
     * NONE.
     */
    public static final int NONE = 95;
    
    /**
     * PERCENT.
     */
    public static final int PERCENT = 98;

    /**
     * Hide the constructor.
     */
    private UnitConstants()
    {
        // Do nothing.
    }
}
