package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.save.SaveStatus;

/**
 * 
 * This refresher will fire a SystemEvent of a certain {@link SystemChangeEvent.SystemChangeEventType}.
 * 
 * 
 */
public class SystemEventRefresher<T> implements Refresher<T> {
    
    private final SystemChangeEvent.SystemChangeEventType eventType;
    
    public SystemEventRefresher(final SystemChangeEvent.SystemChangeEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * obj and status are ignored, so callers may pass null for both, as FullRefresher does. A veto
     * is swallowed without being logged.
     */
    @Override
    public void refresh(T obj, SaveStatus status) {
        
        try {
            // fire the SystemEvent for the set event type
            SystemSupport.getDefault().fireEvent(new SystemChangeEvent(this, eventType));
        } catch (EventVetoException e) {
            // this event should never be vetoed
        }
    }
}
