package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Utility class for gathering and loading application configuration
 * properties.
 */
public class AppConfigUtils {

    private final static Logger LOGGER = Logger.getLogger(AppConfigUtils.class);
    
    public static final String CCT_VERSION_PROPERTY_KEY = "application.cctVersion";
    public static final String JDBC_CONNECTION_KEY = "jdbc.connection.path";
    public static final String DOWNLOAD_LANGUAGE = "da.SyncAgent.DownloadLanguage.DownloadFileSubDir";
    public static final String RADIO_CODE_DOWNLOAD_FLAG = "Download_Radio_Code";
    public static final String MAX_CAPACITY = "max_capacity";
    public static final String ZFR_COUNTRIES = "ZFR_Countries";
    public static final String ZFR_CHANNELS = "ZFR_Channels";
    /**
     * Each key must be in the file or already be a system property. Otherwise loadProperties logs
     * the key and throws IllegalStateException.
     */
    private static final String[] REQUIRED_PROPERTIES = new String[] {
            "application.help.path",
            "jdbc.drivers",
            AppConfigUtils.CCT_VERSION_PROPERTY_KEY,
            AppConfigUtils.JDBC_CONNECTION_KEY,
            AppConfigUtils.DOWNLOAD_LANGUAGE
    };
    
    /**
     * Loads the application properties from the given properties file, sets the 
     * required system properties and validates that all required properties are
     * available.
     *
     * @param configFile Absolute path to the properties file to load.
     * @throws IllegalStateException if any required properties are missing.
     * @throws IOException if an error occurs reading the given file path.
     */
    public static void loadProperties(final String configFile)
            throws IllegalStateException, IOException {
        //Load the properties from the properties file
        final Properties properties = getSystemProperties(configFile);

        // Every key is checked before any system property is set. A missing key therefore leaves
        // System untouched.
        for (int i = 0; i < REQUIRED_PROPERTIES.length; i++) {
            final String propertyName = REQUIRED_PROPERTIES[i];
            // A key supplied only as a system property, such as a -D option, passes the check.
            if ((null == properties.getProperty(propertyName))
                    && (null == System.getProperty(propertyName))) {
                String errorMessage = "Missing required property: "
                        + propertyName;
                AppConfigUtils.LOGGER.error(errorMessage);
                throw new IllegalStateException(errorMessage);
            }
        }
        
        // Properties.load keeps trailing spaces in a value, so a drivers list like "a.Driver " is
        // trimmed before it becomes a system property.
        final String value = properties
                .getProperty("jdbc.drivers");
        // The drivers may be supplied only as a system property
        if (null != value) {
            properties.setProperty("jdbc.drivers",
                    value.trim());
        }
        // Existing system properties win over file values, so a value already set in System is
        // kept and the trimmed file value is ignored.
        AppConfigUtils.setSystemProperties(properties); // set all the properties

        ResourceManager.getInstance().applyLocale();
    }
    
    /**
     * Loads system properties from the given properties file.
     * @param configFile the file from which to load.
     * @throws IOException if an error occurs reading the given file path.
     */
    public static void loadSystemProperties(final String configFile) throws IOException {
        // Unlike loadProperties, this skips the required-key check and the jdbc.drivers trim, and
        // does not apply the locale.
        final Properties properties = getSystemProperties(configFile);
        setSystemProperties(properties);
    }

    /**
     * Loads the given property set into the system properties without overriding
     * any existing system properties.
     * <p>
     * It is important to note that this approach allows existing system
     * properties to override the required properties from the property file.
     * </p>
     *
     * @param properties The properties to set as system properties.
     */
    private static void setSystemProperties(final Properties properties) {
        final Iterator<Object> iterator = properties.keySet().iterator();
        while(iterator.hasNext()) {
            // The cast holds for anything from getSystemProperties, because Properties.load only
            // produces String keys.
            final String key = (String) iterator.next();
            final String newValue = properties.getProperty(key);
            final String oldValue = System.getProperty(key);
            if(null == oldValue) {
                if(AppConfigUtils.LOGGER.isDebugEnabled()) {
                    AppConfigUtils.LOGGER.debug("Setting system property, "
                            + key + ": " + newValue);
                }
                System.setProperty(key,newValue);
            } else { // keep the existing system property
                if(AppConfigUtils.LOGGER.isDebugEnabled()) {
                    AppConfigUtils.LOGGER.debug("System property, "
                            + key + ", already set: " + oldValue);
                }
            }
        }
    }

    /**
     * Loads the application properties from the given properties path.
     *
     * @param propertiesPath Absolute path to the properties file to load.
     * @return a properties object containing the properties loaded from the
     * given properties path.
     * @throws IOException if an error occurs reading the given file path.
     */
    private static Properties getSystemProperties(final String propertiesPath) throws IOException {
        final File propertiesFile = new File(propertiesPath);

        if(AppConfigUtils.LOGGER.isDebugEnabled()) {
            AppConfigUtils.LOGGER.debug("Obtaining system properties from: "
                    + propertiesFile.getAbsolutePath());
        }

        final Properties properties = new Properties();
        // The stream is closed even if load fails. A missing file surfaces as
        // FileNotFoundException, which is an IOException.
        try(FileInputStream fis = new FileInputStream(propertiesFile);) {
            properties.load(fis);
        }
        return properties;
    }

}
