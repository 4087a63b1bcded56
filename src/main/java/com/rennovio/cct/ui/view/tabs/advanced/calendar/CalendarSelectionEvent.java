/*
 * Event whose only data is its source; CalendarMonth passes itself.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.EventObject;

public class CalendarSelectionEvent extends EventObject {

	public CalendarSelectionEvent(Object source) {
		super(source);
	}
}
