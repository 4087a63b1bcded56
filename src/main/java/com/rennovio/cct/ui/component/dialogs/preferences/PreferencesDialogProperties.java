package com.rennovio.cct.ui.component.dialogs.preferences;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PreferencesDialogProperties
{
	private static final Logger LOGGER = Logger.getLogger(PreferencesDialogProperties.class);
	

	/** Interface to manage way preferences are saved **/
	private PreferencesConfigurableProxy prefsProxy;

	public PreferencesDialogProperties(String preferencesFilePath)
	{
		prefsProxy = new PreferencesConfigurableProxy(preferencesFilePath);
	}
	
	/**
	 * Indicate if the properties file is in a proper xml format
	 * @return true for proper xml format otherwise false.
	 */
	public boolean isXmlFormat()
	{
		return prefsProxy.isXmlFormat();
	}
	
	/**
	 * Returns the user preferences map.
	 */
	public Map getUserPreferences()
	{	
		return prefsProxy.getValueMap();
	}
	
	/**
	 * Stores the user preferences property map to the preferences properties file.
	 */
	public void persistUserPreferences()
	{	
		try
		{
			prefsProxy.persist();
		}
		catch (IOException e)
		{
			// Write failures are logged and not rethrown; callers get no indication that saving
			// failed.
			LOGGER.error("Failed to store preferences.", e);
		}
		
	}
}
