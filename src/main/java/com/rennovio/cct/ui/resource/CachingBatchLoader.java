package com.rennovio.cct.ui.resource;

import java.util.Map;

/**
 * Extends {@link CachingLoader} to provide caching and batch loading of resources (as opposed to loading
 * resources as needed).
 *
 *
 * @param <T> the generic type
 */
public abstract class CachingBatchLoader<T> extends CachingLoader<T> {
    /**
     * Loads all resources at once.
     *
     * @return a map of resource keys to resources
     */
    protected abstract Map<String, T> loadResources();
}
