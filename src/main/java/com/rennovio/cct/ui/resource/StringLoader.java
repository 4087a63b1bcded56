package com.rennovio.cct.ui.resource;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class loads string resources from the {@link ResourceBundle}.
 *
 *
 */
public class StringLoader extends CachingBatchLoader<String> {

	private static final Logger LOGGER = Logger.getLogger(StringLoader.class); 

	public static final String MISSING_RESOURCE_TEXT = "*** Missing Resource ***";
	private static final String MISSING_RESOURCE_KEY = "missingResource";
	

	/**
	 * Both bundles are loaded at most once per locale. After that, a key absent from the cache
	 * gives null without reloading.
	 */
	private boolean loadedResources;

	StringLoader() {
		// do not load resources up-front
	}

	/**
	 * Applies the locale; when it differs from the current one, the cache is cleared and the
	 * resources are reloaded on next access.
	 *
	 * @param locale the locale data to apply
	 */
	@Override
	public void applyLocale(Locale locale) {
		// The flag may only be reset on a real change. Otherwise the next miss would reload the
		// bundles over a cache that was never cleared.
		Locale ll = getAppliedLocale();
		if (null != ll && ll.equals(locale)) {
			// No change, do nothing
			return;
		}
		// re-load resources
		loadedResources = false;

		// Clears the cache; the bundles are reloaded on the next miss.
		super.applyLocale(locale);
	}

	/**
	 * Retrieves and returns a String resource based on the specified key.
	 *
	 * @param key the key to use in resource retrieval
	 * @return the String reference retrieved based on the key specified, or null
	 */
	protected String getString(String key) {
		return getResource(key);
	}

   /**
    * Retrieves and returns a String resource based on the specified key.
    *
    * @param key the key to use in resource retrieval
    * @return the String reference retrieved based on the key specified, or placeholder if missing
    */
   protected String getSafeString(String key) {
      String value = getResource(key);
      if (null == value) {
         // check for the missing resource replacement
         value = getResource(MISSING_RESOURCE_KEY);
         if (null == value) {
            // nothing is defined, avoid recursive loops if not found
            value = MISSING_RESOURCE_TEXT;
            // Skips printing when the fallback key itself was the one requested.
            if (!key.equals(MISSING_RESOURCE_KEY)) {
            	//we really do mean system out here!!
            	System.out.println("===================================================" + key + " " + MISSING_RESOURCE_TEXT);            	
            }
         }
      }
      return value;
   }

	@Override
	protected Map<String, String> loadResources() {
		final Map<String, String> resourceMap = new HashMap<String, String>();
		try {
			storeResources("com/jci/resources/CCTAppi18nResources", resourceMap);
			// Loaded second, so its keys replace equal keys from the first bundle.
			// ResourceBundle.getBundle uses Locale.getDefault(), not the applied locale.
			storeResources("com/jci/resources/CCTAppi18nNoTranslation", resourceMap);

	    } catch (final Exception e) {
			LOGGER.error("ResourceBundle not found for ResourceProvider class CCTAppi18nResources", e);
		}
		return resourceMap;
	}

   	private static void storeResources(String bundleName, final Map<String, String> resourceMap) {
		final ResourceBundle resources = ResourceBundle.getBundle(bundleName);

		final Enumeration<String> keys = resources.getKeys();
		while (keys.hasMoreElements()) {
			final String key = keys.nextElement();
			// A non-string bundle value throws ClassCastException, which is caught by
			// loadResources.
			final String value = resources.getString(key);
			resourceMap.put(key, value);
		}
	}

	@Override
	protected String loadResource(String resourceName) {
		String resource = null;
		// The first miss loads every resource, then returns the requested one from the new map.
		if (!loadedResources) {
			loadedResources = true;
			Map<String, String> resourceMap = loadResources();
			if (null != resourceMap) {
				putResourcesInCache(resourceMap);
				resource = resourceMap.get(resourceName);
			}
		}
		return resource;
	}
}
