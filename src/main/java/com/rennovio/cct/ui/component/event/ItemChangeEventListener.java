package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * ItemChangeListener listens for ItemChangeEvents.
 * 
 */

public interface ItemChangeEventListener extends EventListener {
    /**
     * this event is fired when an item's view gets saved culminating any
     * changes made to either the item itself or any of the views being
     * displayed and edited for the item.
     */
    void itemChanged(ItemChangeEvent event);

}
