package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.util.EventObject;

/**
 * Fired by a viewer when its events change, such as being added, removed or pasted.
 */
public class ViewerEventChangeEvent extends EventObject {
    /**
     * Creates a new instance of ViewerEventChangeEvent
     */
    public ViewerEventChangeEvent(Object source) {
        super(source);
    }
}
