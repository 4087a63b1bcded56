package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * WindowActionEventListener is a listener for resolving window actions on the
 * the event object WindowActionEvent.
 *
 */

public interface WindowActionEventListener extends EventListener {

    /**
     * called whenever a window is selected by the user, whether it was the
     * last selected window or a command is issued to perform an action on a
     * window.
     *
     * @param evt the WindowActionEvent.
     * @throws EventVetoException
     */
    public void windowSelected(WindowActionEvent evt) throws EventVetoException;

}
