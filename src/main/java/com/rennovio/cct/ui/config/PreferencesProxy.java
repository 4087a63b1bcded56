package com.rennovio.cct.ui.config;

import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class handles user preferences.
 *
 */
public class PreferencesProxy implements Configurable
{
	/** Logger. */
	private static final Logger LOGGER = Logger.getLogger(PreferencesProxy.class);

	/** The preferences service. */
	private PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();

	/**
	 * Initialize the object with the preferences service.
	 * @throws ServiceAccessException 
	 * @throws ServiceException 
	 */
	public PreferencesProxy() throws ServiceAccessException, ServiceException
	{
	}

	/**
	 * Get the matching preference keys based on a pattern.
	 * @param key The key pattern to search for.
	 * @return All matching preference keys.
	 */
	public ArrayList<String> getAllMatchingPreferenceKeys(String key)
	{
		// Blank means empty after trim, so "  " is rejected just like null.
		if ((null == key) || (key.trim().isEmpty()))
		{
			throw new IllegalArgumentException("Preference key cannot be null or blank.");
		}
		return prefService.getAllMatchingPreferenceKeys(key);
	}

	/**
	 * Get the saved value of a preference based on key.
	 * @param key The key of the preference.
	 * @return The saved value of the preference keyed by key.
	 * @throws IllegalStateException If the preference is missing.
	 */
	private String getPreference(String key)
	{
		String valueString;
		if ((null == key) || (key.trim().isEmpty()))
		{
			throw new IllegalArgumentException("Preference key cannot be null or blank.");
		}
		// A null from the service means the preference is missing. An empty string counts as a
		// present value.
		valueString = prefService.getUserPreference(key);

		if (valueString != null)
		{
			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Got preference value of \"" + valueString + "\" for " + key);
			}
		}
		else
		{
			LOGGER.info("Missing requested preference: " + key);
			throw new IllegalStateException("Missing required preference for " + key);
		}
		return valueString;
	}
		
	/**
	 * Set a preference based on its key.
	 * @param key The key of the preference to set.
	 * @param value The value to set.
	 */
	private void setPreference(String key, String value)
	{
		if ((null == key) || (key.trim().isEmpty()))
		{
			throw new IllegalArgumentException("Preference key cannot be null or blank.");
		}
		// Null is stored as an empty string. So getString(key, null) on a missing key stores ""
		// but returns null, and later calls return "".
		prefService.setUserPreference(key, (value == null) ? "" : value);
	}
	
	/**
	 * Delete a preference with the specified key.
	 * @param key The key of the preference.
	 */
	public void deletePreference(String key)
	{
		if ((null == key) || (key.trim().isEmpty()))
		{
			throw new IllegalArgumentException("Preference key cannot be null or blank.");
		}
		prefService.deleteUserPreference(key);
	}

	@Override
	public void persist()
	{
		prefService.persistUserPreferences();
	}

	@Override
	public boolean getBoolean(String key)
	{
		// Boolean.valueOf treats only "true", in any case, as true.
		return Boolean.valueOf(getPreference(key));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean getBoolean(String key, boolean defaultValue)
	{
		boolean value = defaultValue;
		// Only IllegalStateException, meaning a missing key, leads to storing the default.
		// IllegalArgumentException for a blank key and NumberFormatException for unparsable text
		// still propagate.
		try
		{
			value = getBoolean(key);
		}
		catch (IllegalStateException e)
		{
			// The default is written to the service so the next read finds it instead of throwing.
			setBoolean(key, defaultValue);
		}
		return value;
	}
	@Override
	public void setBoolean(String key, boolean booleanValue)
	{
		prefService.setUserPreference(key, Boolean.toString(booleanValue));
	}

	@Override
	public float getFloat(String key)
	{
		return Float.parseFloat(getPreference(key));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public float getFloat(String key, float defaultValue)
	{
		float value = defaultValue;
		try
		{
			value = getFloat(key);
		}
		catch (IllegalStateException e)
		{
			setFloat(key, defaultValue);
		}
		return value;
	}

	@Override
	public void setFloat(String key, float floatValue)
	{
		setPreference(key, Float.toString(floatValue));
	}

	@Override
	public int getInt(String key)
	{
		// parseInt throws NumberFormatException for text such as "" or "1.5".
		return Integer.parseInt(getPreference(key));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getInt(String key, int defaultValue)
	{
		int value = defaultValue;
		try
		{
			value = getInt(key);
		}
		catch (IllegalStateException e)
		{
			setInt(key, defaultValue);
		}
		return value;
	}

	@Override
	public void setInt(String key, int intValue)
	{
		setPreference(key, Integer.toString(intValue));
	}

	@Override
	public String getString(String key)
	{
		return getPreference(key);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getString(String key, String defaultValue)
	{
		String value = defaultValue;
		try
		{
			value = getString(key);
		}
		catch (IllegalStateException e)
		{
			setString(key, defaultValue);
		}
		return value;
	}

	@Override
	public void setString(String key, String stringValue)
	{
		setPreference(key, stringValue);
	}
}
