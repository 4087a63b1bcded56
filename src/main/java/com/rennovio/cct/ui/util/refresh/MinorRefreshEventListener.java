package com.rennovio.cct.ui.util.refresh;

import java.util.EventListener;

/**
 * Refresh listener to react to a minor refresh need.
 * 
 * 
 */
public interface MinorRefreshEventListener extends EventListener {

    /**
     * Called by MinorRefreshSupport for each MinorRefreshEvent fired through it.
     */
    void minorRefreshRequired(MinorRefreshEvent event);
}
