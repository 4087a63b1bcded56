/*
 * Finds the folder that should hold ApplicationConfiguration.properties under the all-users
 * profile path. It tries four candidate folders in a fixed order and returns the first one whose
 * file exists. If none of them exist, it returns the fourth candidate without checking it.
 */
package com.rennovio.cct.ui.util;

import java.io.File;
import java.util.StringTokenizer;

public class ConfigFileLocationUtil {
	
	public static String getConfigFileLocation(){
		String allUsersPath = System.getenv("ALLUSERSPROFILE");
		String userAppDataPath = System.getenv("APPDATA");
		StringTokenizer st = new StringTokenizer(userAppDataPath,"\\");       
		String appDataStr = "";
		while (st.hasMoreTokens()) {
			appDataStr = st.nextToken();
		}	
		
		String appConfigFilePath = allUsersPath + "\\" + appDataStr + "\\Johnson Controls\\MetasysIII\\CCT\\UI";
		String appConfigFileName = "\\ApplicationConfiguration.properties";
		
		File file = new File(appConfigFilePath + appConfigFileName);	
		if (!file.exists()) {
			appConfigFilePath = allUsersPath + "\\" + appDataStr + "\\Johnson Controls\\MetasysIII\\PCT\\UI";  
			file = new File(appConfigFilePath + appConfigFileName);	
			if (!file.exists()) {
				appConfigFilePath = allUsersPath +"\\Johnson Controls\\MetasysIII\\CCT\\UI"; 
				file = new File(appConfigFilePath + appConfigFileName);	
				if (!file.exists()) {
					appConfigFilePath = allUsersPath +"\\Johnson Controls\\MetasysIII\\PCT\\UI"; 
				}
			}
		}  
		return appConfigFilePath;
	}

}
