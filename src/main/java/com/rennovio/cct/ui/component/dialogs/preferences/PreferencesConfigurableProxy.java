package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.ui.config.SortedProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Handles reading and writing of preferences to and from a properties file. When the 
 * file does not exist an empty file is created. Values
 * persisted will be available when the class is re-created. However, no defaults are
 * stored in this class. This forces the callers (i.e the various dialogs requiring
 * preferences) to specify the default values every time preferences need to be retrieved.
 */
public class PreferencesConfigurableProxy
{
	private static final Logger LOGGER = Logger.getLogger(PreferencesConfigurableProxy.class);

	/** contains the properties loaded from file */
	private SortedProperties sortProperties;
	/** if true then the properties were loaded from an xml file*/
	private boolean isXmlFlag;
	/** the properties file*/
	private File propertiesFile;

	/**
	 * Constructor that populates the initial set of values from the configuration
	 * properties file.
	 * 
	 * @param fileName
	 *            The properties file name.
	 * 
	 * @throws IllegalArgumentException
	 *             If the file cannot be created or read.
	 */
	public PreferencesConfigurableProxy(String fileName) throws IllegalArgumentException
	{
		// Defaults before loading. isXmlFlag becomes true only if the XML parse succeeds.
		this.isXmlFlag = false;
		this.sortProperties = new SortedProperties();

		try
		{
			this.propertiesFile = new File(fileName);

			if(LOGGER.isDebugEnabled())
			{
				LOGGER.debug(propertiesFile.getAbsolutePath());
			}

			// An absent file is created empty. An empty file fails the XML parse and loads as no
			// properties through the fallback, so first use yields an empty map.
			if (!this.propertiesFile.exists())
			{
				this.propertiesFile.createNewFile();
			}

			if(LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Obtaining configuration properties from: " + this.propertiesFile.getAbsolutePath());
			}

			try (FileInputStream fis = new FileInputStream(this.propertiesFile);) {
				sortProperties.loadFromXML(fis);
				// Set only after loadFromXML returns without throwing.
				this.isXmlFlag = true;
			}
			catch (Exception exception)
			{
				// Not XML; fall back to the plain properties format.
				try (FileInputStream fis = new FileInputStream(this.propertiesFile);) {
					// An IOException here reaches the outer catch and becomes an
					// IllegalArgumentException.
					sortProperties.load(fis);
				}
			}
		}
		catch (IOException e)
		{
			// propertiesFile is set before any IOException can occur, so it is non-null here.
			String msg = "Unable to initialize PreferencesConfigurableProxy: " + this.propertiesFile.getAbsolutePath() + " is missing";
			LOGGER.error(msg, e);

			throw new IllegalArgumentException(msg);
		}

	}

	/**
	 * Is the properties in xml format
	 * @return true if the properties were loaded from an xml file
	 */
	public boolean isXmlFormat()
	{
		return this.isXmlFlag;
	}

	/**
	 * Retrieve the values map loaded from the file.
	 * 
	 * @return Map of the loaded properties.
	 */
	public Map<Object, Object> getValueMap()
	{
		// Returns the live properties object. Changes callers make to it are what persist()
		// writes.
		return this.sortProperties;
	}
	
	/**
	 * Write the properties to the properties file.
	 * @throws IOException
	 */
	public void persist() throws IOException
	{
		try (FileOutputStream fos = new FileOutputStream(this.propertiesFile);) {
			// Always writes the plain properties format, even when the file was read as XML, so
			// later loads of this file report isXmlFormat() false.
			this.sortProperties.store(fos, "");
		}
	}
}
