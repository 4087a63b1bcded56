package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.util.save.SaveStatus;

/**
 * 
 * Provides a common interface for objects which can refresh some form of CCT data.
 */

public interface Refresher<T> {
    /**
     * Refresh the data
     * @param obj the object which may have caused the data refresh to be necessary
     * @param status the status result of the save which triggered the refresh
     */
    void refresh(T obj, SaveStatus status);
}
