/*
 * Callback that CalendarMonth calls from its mouse press and drag handlers.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.EventListener;

public interface CalendarSelectionListener extends EventListener {
	public void selectionChanged(CalendarSelectionEvent e);
}
