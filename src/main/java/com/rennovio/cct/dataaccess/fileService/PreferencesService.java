/*
 * Keeps user preferences as keyed strings in a Preferences.properties file under the configured
 * config location, using a ConfigurableProxy created once in the constructor. Every get, set,
 * delete and key-match call goes straight through to that proxy. persistUserPreferences writes the
 * changes out, and an IOException there is logged and not rethrown.
 */
package com.rennovio.cct.dataaccess.fileService;

import com.rennovio.cct.ui.config.ConfigurableProxy;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class PreferencesService
{
    private static final Logger LOGGER = Logger.getLogger(PreferencesService.class);

    private final ConfigurableProxy prefsProxy;

    public PreferencesService()
    {
        String prefFilePath = ConfigFileLocationUtil.getConfigFileLocation();
        // The file location is fixed when the service is built; a later change to the config
        // location does not move it.
        prefsProxy = new ConfigurableProxy(prefFilePath + "/Preferences.properties");
    }

    public void setUserPreference(String key, String value)
    {
        prefsProxy.setString(key, value);
    }

    public String getUserPreference(String key)
    {
        return prefsProxy.getString(key);
    }

    public void persistUserPreferences()
    {
        try
        {
            prefsProxy.persist();
        }
        catch (IOException e)
        {
            // The failure is logged and not rethrown, so callers get no sign that the store
            // failed.
            LOGGER.error("Failed to store preferences.", e);
        }
    }

    public void deleteUserPreference(String key)
    {
        prefsProxy.deleteString(key);
    }

    public ArrayList<String> getAllMatchingPreferenceKeys(String key)
    {
        return prefsProxy.getAllMatchingKeys(key);
    }
}
