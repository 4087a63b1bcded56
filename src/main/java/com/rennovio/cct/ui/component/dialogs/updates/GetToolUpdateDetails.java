/*
 * Asks DataAccessBridge for update details for "CCT" at the version held in the system property
 * application.cctVersion. It returns the map only when it is non-empty; otherwise, and after any
 * exception (which is logged), it returns null.
 */
package com.rennovio.cct.ui.component.dialogs.updates;

import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridge;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class GetToolUpdateDetails {
	
	private static final Logger LOGGER = Logger.getLogger(GetToolUpdateDetails.class);
	
	public static final String APPLICATION_NAME = "CCT";
	
	private GetToolUpdateDetails(){
	}
	
	public static Map<String, String> getToolUpdateInformation(){
		HashMap<String, String> updateDetails = null;
		try {
			updateDetails = DataAccessBridge.instance().getProductUpdate("CCT",System.getProperty("application.cctVersion"));
			if (updateDetails != null && !updateDetails.isEmpty()){
				return updateDetails;
			}
		} catch (Exception ex){
			LOGGER.error("There was an error trying to obtain update information", ex);
		}
		return null;
		 
	}
	

}
