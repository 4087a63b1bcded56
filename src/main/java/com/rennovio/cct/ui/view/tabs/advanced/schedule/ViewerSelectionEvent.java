package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.util.EventObject;

/**
 * Fired by a viewer when its event selection changes.
 */
public class ViewerSelectionEvent extends EventObject {
    /**
     * Creates a new instance of ViewerSelectionEvent
     */
    public ViewerSelectionEvent(Object source) {
        super(source);
    }
}
