package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.EventListener;

/**
 * Notified when a month is requested to be magnified.
 */
public interface MagnifyListener extends EventListener 
{
    /**
     * Called when a month is to be magnified; the event holds only its source.
     */
    public void monthMagnifyRequested(MagnifyEvent e);
}
