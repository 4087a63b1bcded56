package com.rennovio.cct.common.constants;

/**
 * A bag of constants for convenience in referencing standard component names.
 */
@SuppressWarnings("PMD.DefaultPackage")
public abstract class StandardComponentNameConstants
{
    /**
     * Custom
     */
    public static final int CUSTOM = 0;
    
    /**
     * Text
     */
    public static final int TEXT = 101;
    
    /**
     * Hide the constructor.
     */
    private StandardComponentNameConstants()
    {
        // Do nothing.
    }
}
