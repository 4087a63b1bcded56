package com.rennovio.cct.ui.config;

import java.io.IOException;

/**
 * Something from which configuration items can be obtained.
 */
public interface Configurable
{

	/**
	 * Persist any items which were set.
	 * @throws IOException 
	 */
	void persist() throws IOException;

	/**
	 * Get a boolean property.
	 * 
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	boolean getBoolean(String key);

	/**
	 * Get a boolean property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @throws IllegalStateException If the property is missing.
	 */
	boolean getBoolean(String key, boolean defaultValue);

	/**
	 * Set a boolean property.
	 * @param key The key for the property.
	 * @param booleanValue The value to set.
	 */
	void setBoolean(String key, boolean booleanValue);

	/**
	 * Get a float property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	float getFloat(String key);

	/**
	 * Get a float property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	float getFloat(String key, float defaultValue);

	/**
	 * Set a float property.
	 * @param key The key for the property.
	 * @param floatValue The value to set.
	 */
	void setFloat(String key, float floatValue);

	/**
	 * Get an integer property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	int getInt(String key);

	/**
	 * Get a integer property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	int getInt(String key, int defaultValue);

	/**
	 * Set an integer property.
	 * @param key The key for the property.
	 * @param intValue The value to set.
	 */
	void setInt(String key, int intValue);

	/**
	 * Get a string property.
	 * @param key The key for the property.
	 * @return The value of the property.
	 * @throws IllegalStateException If the property is missing.
	 */
	String getString(String key);

	/**
	 * Get a string property, setting it to a passed-in default if it is not already set.
	 * @param key The key for the property.
	 * @param defaultValue The new value if the property is obtained but is missing.
	 * @throws IllegalStateException If the property is missing.
	 */
	String getString(String key, String defaultValue);

	/**
	 * Set a string property.
	 * @param key The key for the property.
	 * @param stringValue The value to set.
	 */
	void setString(String key, String stringValue);
}
