package com.rennovio.cct.ui.resource;

import com.rennovio.cct.ui.CCTApplicationFrame;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * The implementation for loading Icons via the Resourcemanager.
 *
 *
 */
public class IconLoader extends CachingLoader<javax.swing.Icon> {

    private static final Logger LOGGER = Logger.getLogger(IconLoader.class);

    /** the default image type extension, will be used if the {@link #getIcon(String)} key has no extension */
    private static final String DEFAULT_IMAGE_EXTENSION = ".gif";

    /** the default image valid file extensions type property name */
    private static final Collection<String> VALID_IMAGE_FILE_TYPE_EXTENSIONS = Arrays.asList(DEFAULT_IMAGE_EXTENSION, ".jpg", ".png");

    private static final String DEFAULT_ICON_NAME = "/com/rennovio/resources/img/defaulticon.gif";

    /**
     * Records every path tried, whether found or not, so a missing icon is looked up and logged
     * only once. Icons ignore the locale, so nothing clears this list or the cache.
     */
    private Collection<String> attemptedImageResources = new ArrayList<String>();
    
    
    /**
     * Instantiates a new icon loader. Icons are loaded lazily by {@link #loadResource(String)}.
     */
    IconLoader() {
       
    }

    /**
     * Icons do not depend on the locale, so this does nothing.
     *
     * @param locale the locale passed by the user
     */
    @Override
    public void applyLocale(Locale locale) {

    }

    /**
     * This method returns an Icon resource corresponding to the parameter specified.
     *
     * @param resourceName the resource key name
     * @return the icon for the correct resource file name or the default icon if not found
     */
    protected Icon getIcon(String resourceName) {
        String key = resourceName;
        String imageFilenameBase = null;
        String imageFilenameExtension = null;
        // The last dot anywhere in the key is used. A key like "dir.v2/icon" yields ".v2/icon" as
        // the extension and is rejected.
        int extensionIndex = key.lastIndexOf('.');
        
        //The key does not have a file extension
        if (-1 == extensionIndex) {
            //Take the whole key
            imageFilenameBase = key;
            imageFilenameExtension = DEFAULT_IMAGE_EXTENSION;
            key = imageFilenameBase + imageFilenameExtension;
        }
        else {
            //The given key has an extension
            imageFilenameBase = key.substring(0, extensionIndex);
            imageFilenameExtension = key.substring(extensionIndex);

            // The comparison is case-sensitive, so ".GIF" throws.
            if (!VALID_IMAGE_FILE_TYPE_EXTENSIONS.contains(imageFilenameExtension)) {
                final IllegalArgumentException iae = new IllegalArgumentException(getInvalidFileTypeMessage());
                LOGGER.error(getInvalidFileTypeMessage(), iae);
                throw iae;
            }
        }

        // For example, "save" resolves to "/com/rennovio/resources/img/save.gif". Subfolders in the key
        // are kept.
        final StringBuilder resourcePathBuf = new StringBuilder("/com/rennovio/resources/img/");
        
        resourcePathBuf.append(imageFilenameBase);
        resourcePathBuf.append(imageFilenameExtension);

        final String resourcePath = resourcePathBuf.toString();

        Icon value = getResource(resourcePath);

        // Falls back to the default icon. If that one is missing too, the result is null.
        if (null == value) {
            value = getResource(DEFAULT_ICON_NAME);
        }
        return value;
    }

    /**
     * Loads the image resource at the specified path from the class path and caches it.
     * Each path is only attempted once.
     *
     * @param key the resource path that will be loaded
     * @return the icon resource retrieved or null if it is missing or was already attempted
     */
    @Override
    protected Icon loadResource(String key) throws IllegalArgumentException {

        Icon resource = null;

        //Check if we've tried to load this resource before - if so, the resource was missing
        if (!attemptedImageResources.contains(key)) {
            attemptedImageResources.add(key);

            // The absolute path is resolved through CCTApplicationFrame's class loader.
            final URL resourceURL = CCTApplicationFrame.class.getResource(key);

            if (null != resourceURL) {
                resource = new ImageIcon(resourceURL);
            }

            if (null != resource) {
                putResourceInCache(key, resource);
            } else {
                LOGGER.error("===========================================MISSING ICON FILE: " + key);
            }
        }
        return resource;
    }

   
    /**
     * Returns message for invalid image from valid image file type properties.
     *
     * @return String resource the readable resource error string
     */
    private static String getInvalidFileTypeMessage() {

        final StringBuilder message = new StringBuilder("The key must have a supported image file extension.  ");

        message.append("Must be one of: ");

        final Iterator<String> iterator = VALID_IMAGE_FILE_TYPE_EXTENSIONS.iterator();

        // Joins the extensions as ".gif, .jpg, .png".
        while(iterator.hasNext()) {
           message.append(iterator.next());

           if(iterator.hasNext()) {
              message.append(", ");
           }
        }
        return message.toString();
     }

}
