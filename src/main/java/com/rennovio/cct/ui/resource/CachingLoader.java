package com.rennovio.cct.ui.resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class defines a set of methods used to house resources in a local cache and retrieve the resources
 * from the cache when needed.   Any changes to the locale that may renders the cache invalid will clear the
 * cached values.   Subclasses of this class must implement the abstract methods defined and use the
 * protected methods to manage these resources.
 *
 *
 * @param <T> the genric type of the implemented class
 */
public abstract class CachingLoader<T> {
    /** The field holds the current locale being "used" by the instance. */
    private Locale appliedLocale;

    /** The field is the cache where previously loaded resource files exist. */
    private Map<String, T> resourceCache = new HashMap<String, T>();

    /**
     * Applies the specified locale, clearing the cache when the locale is not currently applied.
     *
     * @param locale the new locale
     */
    public void applyLocale(Locale locale) {
        // Subclasses that override this must call super to get the cache cleared on a locale
        // change.
        setAppliedLocale(locale);
    }

 
    /**
     * Loads a single resource value into the cache as defined by the value specified.
     *
     * @param resourceName This is the name  of the resource to be loaded by the implementing class.
     * @return the t this is reference to the object that is to be cached
     */
    protected abstract T loadResource(String resourceName);

    /**
     * Removes any items in the cache.  Generally speaking this is done when a locale is changed or
     * as needed when handling other changed circumstances.
     */
    private void clearResourceCache() {
        resourceCache.clear();
    }

    /**
     * Returns the currently applied locale

     * @return Locale object reference set by the {@link #applyLocale(Locale)} class
     */
    protected Locale getAppliedLocale() {
        return appliedLocale;
    }

    
    /**
     * This method attempts to retrieve a single resource based on the parameter name specified.  The cached
     * version is preferred over reloading (calling loadResource) when possible.
     *
     * @param resourceName the name of reference to the resource
     * @return the resource, or null if it could not be loaded
     */
    protected T getResource(String resourceName) {
        // A null cached value counts as a miss. The result of loadResource is not stored here, so
        // each loadResource implementation must cache what it loads.
        T resource = getResourceFromCache(resourceName);
        if (null == resource) {
            resource = loadResource(resourceName);
        }
        return resource;
    }

  
    /**
     * This method is used to access the cache and find a reference to the resource based on the name/key 
     * specified.
     *
     * @param cacheKey the cache key used to find a the resource
     * @return T the reference to the resource or null if not found
     */
    private T getResourceFromCache(String cacheKey) {
        return resourceCache.get(cacheKey);
    }

    
    /**
     * This method is used to place a collection of name/references pairs into the cache for fast retrieval
     * later (i.e. no reloading as required).
     *
     * @param resourceMap the resource Map containing key/reference
     */
    protected void putResourcesInCache(Map<String, T> resourceMap) {
        // Keys already in the cache are overwritten by the new values.
        resourceCache.putAll(resourceMap);
    }

    /**
     * This method is used to place a single name/references pair into the cache for fast retrieval later.
     *
     * @param cacheKey the key used to retrieve the resource
     * @param resource the resource
     */
    protected void putResourceInCache(String cacheKey, T resource) {
        resourceCache.put(cacheKey, resource);
    }

    /**
     * Re-applies the current locale, clearing the cache only when the current locale is different from the
     * parameter passed.  (If there is no change in locale, then the cache is valid).
     *
     * @param locale the new locale
     */
    private void setAppliedLocale(Locale locale) {
        // The first call always clears the cache, because no locale is applied yet. An equal
        // locale keeps the cache. Passing null re-applies null and clears the cache again.
        if (null != appliedLocale && appliedLocale.equals(locale)) {
            return;
        }
        appliedLocale = locale;
        clearResourceCache();
    }
}
