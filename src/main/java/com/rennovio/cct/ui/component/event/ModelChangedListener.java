package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * Listener for model changed event.
 * 
 */
public interface ModelChangedListener extends EventListener {

    /**
     * fired when the model changes and needs to be saved.
     * @param evt the model changed event.
     */
    void modelChanged(ModelChangedEvent evt);

}
