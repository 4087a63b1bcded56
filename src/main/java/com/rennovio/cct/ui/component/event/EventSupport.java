package com.rennovio.cct.ui.component.event;

/**
 * disable() keeps listeners registered, while removeAllListeners() drops them and leaves the
 * enabled state unchanged.
 */
public interface EventSupport {
    
    
    /**
     * Removes all the currently registered listeners.
     */
    public void removeAllListeners();

    /**
     * Disable dispatching events only stops sending events to listeners.
     */
    public void disable();

    /**
     * Enable dispatching events.
     */
    public void enable();
}
