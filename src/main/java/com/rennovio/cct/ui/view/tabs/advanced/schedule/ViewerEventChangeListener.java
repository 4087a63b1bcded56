/*
 * Callback contract for event changes; WeeklyCard implements it to react when viewer events
 * change.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.util.EventListener;

public interface ViewerEventChangeListener extends EventListener {
    public void eventChanged(ViewerEventChangeEvent e);
}
