package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * 
 * ViewEventListener is a CRUD listener for ViewEvent's.
 * 
 */

public interface ViewEventListener extends EventListener {
    /**
     * events that need to be save so that modifications to views can take place.
     */
    public void save(ViewEvent evt) throws EventVetoException;
}
