package com.rennovio.cct.common.constants;

/**
 * Constants for system status.
 */
@SuppressWarnings("PMD.DefaultPackage")
public abstract class SystemStatusConstants
{
    /**
     * MAIN_CODE_DOWNLOAD_REQUIRED_MEMBER_ID.
     */
    public static final int MAIN_CODE_DOWNLOAD_REQUIRED_MEMBER_ID = 0;
    
    /**
     * CODE_DOWNLOAD.
     */
    public static final int CODE_DOWNLOAD = 1;
    
    /**
     * STARTUP.
     */
    public static final int STARTUP = 5;
    
    /**
     * OPERATIONAL.
     */
    public static final int OPERATIONAL = 6;
    
    /**
     * INSTANCES_DELETED.
     */
    public static final int INSTANCES_DELETED = 15;

    /**
     * Hide the constructor.
     */
    private SystemStatusConstants()
    {
        // Do nothing.
    }
}
