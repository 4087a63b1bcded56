package com.rennovio.cct.ui.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Get configuration information. The configuration information will be contained
 * in a properties file, which is created if it does not exist. If the file cannot
 * be created or read, an error is logged.
 */
public class ConfigurableProxy implements Configurable
{
	/** Logger */
	private static final Logger LOGGER = Logger.getLogger(ConfigurableProxy.class);

	/**
	 * Holds every value in memory. Setters change only this map, and nothing reaches the file
	 * until persist() writes it back.
	 */
	private SortedProperties sortProperties = new SortedProperties();

	private File propertiesFile;

	/**
	 * Creates the object from a properties file path.
	 * 
	 * @param propertiesPath - The absolute or relative path name of the
	 *   configuration properties file.
	 * 
	 * @throws IllegalArgumentException if there is an
	 *   issue with the existence or readability of the configuration file
	 */
	public ConfigurableProxy(String propertiesPath) throws IllegalArgumentException
	{
		// A missing file is created empty, so on a first run every one-argument getter throws
		// until a value is set. Any IOException from creating or reading the file is logged and
		// rethrown as IllegalArgumentException.
		try
		{
			propertiesFile = new File(propertiesPath);		

			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug(propertiesFile.getAbsolutePath());
			}
			if (!propertiesFile.exists())
			{
				propertiesFile.createNewFile();
			}

			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Obtaining configuration properties from: " + propertiesFile.getAbsolutePath());
			}

			// try-with-resources closes the stream even when load fails part way.
			try (final FileInputStream fis = new FileInputStream(propertiesFile))
			{
				sortProperties.load(fis);
			}
		}
		catch (IOException e)
		{
			final String errorMessage = "Unable to initialize "
					+ ConfigurableProxy.class.getSimpleName()
					+ ": " + propertiesFile.getAbsolutePath()
					+ " is missing";
			LOGGER.error(errorMessage, e);
			throw new IllegalArgumentException(errorMessage);
		}
	}

	/**
	 * Get a boolean property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public boolean getBoolean(final String key)
	{
		boolean booleanValue;

		if (sortProperties.containsKey(key))
		{
			final String valueString = sortProperties.getProperty(key);
			// parseBoolean yields true only for "true" in any case. Any other text, including an
			// empty value, reads as false.
			booleanValue = Boolean.parseBoolean(valueString);
		}
		else
		{
			throw new IllegalStateException("Missing required boolean property for " + key);
		}
		return booleanValue;
	}
	
	/**
	 * Get a boolean property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public boolean getBoolean(String key, boolean defaultValue)
	{
		// The default is stored only in memory and reaches the file only on a later persist().
		if (!sortProperties.containsKey(key))
		{
			setBoolean(key, defaultValue);
		}

		return getBoolean(key);
	}

	/**
	 * Get a float property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public float getFloat(final String key)
	{
		float floatValue;

		if (sortProperties.containsKey(key))
		{
			final String valueString = sortProperties.getProperty(key);
			// An unparsable value throws NumberFormatException, not IllegalStateException.
			floatValue = Float.parseFloat(valueString);
		}
		else
		{
			throw new IllegalStateException("Missing required float property for " + key);
		}
		return floatValue;
	}
	
	/**
	 * Get a float property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public float getFloat(String key, float defaultValue)
	{
		if (!sortProperties.containsKey(key))
		{
			setFloat(key, defaultValue);
		}

		return getFloat(key);
	}

	/**
	 * Get a integer property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public int getInt(final String key)
	{
		int intValue;

		if (sortProperties.containsKey(key))
		{
			final String valueString = sortProperties.getProperty(key);
			// The same NumberFormatException is thrown for non-integer text such as "1.5".
			intValue = Integer.parseInt(valueString);
		}
		else
		{
			throw new IllegalStateException("Missing required integer property for " + key);
		}
		return intValue;
	}
	
	/**
	 * Get a integer property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public int getInt(String key, int defaultValue)
	{
		if (!sortProperties.containsKey(key))
		{
			setInt(key, defaultValue);
		}

		return getInt(key);
	}

	/**
	 * Get a string property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public String getString(final String key)
	{
		String stringValue;

		if (sortProperties.containsKey(key))
		{
			// Values are always put as strings by setString, so toString returns the stored text.
			stringValue = sortProperties.get(key).toString();
		}
		else
		{
			throw new IllegalStateException("Missing required String property for " + key);
		}

		return stringValue;
	}
	
	/**
	 * Get a string property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @throws IllegalStateException If the property is missing.
	 */
	@Override
	public String getString(String key, String defaultValue)
	{
		if (!sortProperties.containsKey(key))
		{
			// Properties rejects a null value, so a null default for a missing key throws
			// NullPointerException.
			setString(key, defaultValue);
		}

		return getString(key);
	}

	@Override
	public void persist() throws IOException
	{
		try (FileOutputStream fos = new FileOutputStream(propertiesFile))
		{
			// Rewrites the whole file from the in-memory map. An empty comment still writes a "#"
			// line before the timestamp line.
			sortProperties.store(fos, "");
		}
	}

	/**
	 * Set a boolean property.
	 * @param key The key for the property.
	 * @param booleanValue The value to set.
	 */
	@Override
	public void setBoolean(String key, boolean booleanValue)
	{
		setString(key, Boolean.toString(booleanValue));
	}

	/**
	 * Set a float property.
	 * @param key The key for the property.
	 * @param floatValue The value to set.
	 */
	@Override
	public void setFloat(String key, float floatValue)
	{
		// Float.toString gives text that getFloat parses back to the same value, e.g. 0.1f is
		// stored as "0.1".
		setString(key, Float.toString(floatValue));
	}

	/**
	 * Set an integer property.
	 * @param key The key for the property.
	 * @param intValue The value to set.
	 */
	@Override
	public void setInt(String key, int intValue)
	{
		setString(key, Integer.toString(intValue));
	}

	/**
	 * Set a string property.
	 * @param key The key for the property.
	 * @param stringValue The value to set.
	 */
	@Override
	public void setString(String key, String stringValue)
	{
		sortProperties.put(key, stringValue);
	}

	/**
	 * Delete a preference.
	 * @param key The key for the string property to delete.
	 */
	public void deleteString(String key)
	{
		// Removing an absent key does nothing. The removal reaches the file only on persist().
		sortProperties.remove(key);
	}

	/**
	 * Get all keys starting with the given prefix.
	 * @param keyToMatch The key prefix.
	 * @return All property keys starting with the prefix.
	 */
	public ArrayList<String> getAllMatchingKeys(String keyToMatch)
	{
		// This keySet is a sorted copy, so the result comes out in ascending key order. Every key
		// must be a String or the cast throws.
		Set<Object> keys = sortProperties.keySet();
		final ArrayList<String> matchingKeys = new ArrayList<>();
		for (Object key: keys)
		{
			// An empty prefix matches every key, and a null prefix throws NullPointerException.
			if (((String) key).startsWith(keyToMatch))
			{
				matchingKeys.add((String) key);
			}
		}
		
		return matchingKeys;
	}
}
