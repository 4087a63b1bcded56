package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.util.save.SaveStatus;

import org.apache.log4j.Logger;

/**
 * 
 * This is the basic (minor) refresher implementation.
 * This refresher will fire a minor refresh event;
 * 
 */
public class MinorRefresher<T> implements Refresher<T> {
    
    private static final Logger LOGGER = Logger.getLogger(MinorRefresher.class);

    /**
     * obj and status are not used, and every call fires the same REFRESH event. A veto is
     * swallowed, so no EventVetoException leaves this method.
     */
    @Override
    public void refresh(T obj, SaveStatus status) {
        LOGGER.info("Firing Minor Refresh");
        
        try {
            MinorRefreshSupport.getDefault().fireEvent(new MinorRefreshEvent(this, MinorRefreshEvent.MinorRefreshEventType.REFRESH));
        } catch (EventVetoException e) {
            // this event should never be vetoed
        }
    }
}
