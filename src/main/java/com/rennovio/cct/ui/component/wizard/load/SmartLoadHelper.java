package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.common.Version;

/**
 * This class has static methods which provide information relating to smart-load switch/configuration
 * 
 */
public abstract class SmartLoadHelper
{
    /** Model ids whose startup code may require a boot download. */
    private static final int [] STARTUP_CODE_AFFECTED_MODELS = 
    {
        -1,
        18,
        19,
        20, 
        21,
        22, 
        23, 
        24, 
        25, 
        26, 
        28, 
        29, 
        30, 
        40, 
        41, 
        44, 
        45,
        46,
        47
    };
	
    private static final Version FX_RELEASE_VERSION = new Version(5, 3, 0, 2200);
    private static final Version MS_RELEASE_VERSION = new Version(5, 3, 0, 6500);
    
    private SmartLoadHelper() {}
	
	
	/**
	 * Will determine if a controller type requires a boot download, when its startup code version is
	 * 5.3.0.2200 (F/X), 5.3.0.6500 (M/S) or has no version parts.
	 * 
	 * @param modelEnumId The model id of the controller in question
	 * @param startupCodeVersion The version of the startup code on the controller
	 * @return True if the controller requires a startup-affecting download
	 */
	public static boolean requiresBootDownload(int modelEnumId, Version startupCodeVersion)
	{	    
	    // A boot download is needed only when the version equals one of the two release versions
	    // or has no parts, and the model id is listed.
	    if(    startupCodeVersion.equals(FX_RELEASE_VERSION)
	        || startupCodeVersion.equals(MS_RELEASE_VERSION) 
	        || (startupCodeVersion.getPartCount() == 0))
	    {
	        // A model id that is not in the list never needs a boot download, whatever its
	        // version.
	        for(int i = 0; i < STARTUP_CODE_AFFECTED_MODELS.length; i++)
	        {
	            if(STARTUP_CODE_AFFECTED_MODELS[i] == modelEnumId)
	            {
	                return true;
	            }
	        }
	    }
	    return false;
	}
}
