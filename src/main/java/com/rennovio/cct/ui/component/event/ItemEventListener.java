package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * ItemEventListener listens for ItemEvents.
 * 
 */

public interface ItemEventListener extends EventListener {
    /**
     * this event is fired when an item needs to be viewed for editing.
     */
    void view(ItemEvent event) throws EventVetoException;
}
