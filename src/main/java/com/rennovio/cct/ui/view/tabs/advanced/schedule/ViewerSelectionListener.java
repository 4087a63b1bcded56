/*
 * Callback contract for selection changes; WeeklyCard implements it to enable or disable its
 * delete button.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.util.EventListener;

public interface ViewerSelectionListener extends EventListener {
    public void selectionChanged(ViewerSelectionEvent e);
}
