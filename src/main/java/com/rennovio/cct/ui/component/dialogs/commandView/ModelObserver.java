/*
 * Callback contract with a single no-argument refresh notification for implementers.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

public interface ModelObserver {
    void refresh();
}
