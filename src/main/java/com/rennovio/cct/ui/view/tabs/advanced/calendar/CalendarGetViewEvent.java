/*
 * Event that carries only its source object and no other data.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.EventObject;

public 	class CalendarGetViewEvent extends EventObject {
		public CalendarGetViewEvent( Object source) {
			super(source);
		}
	}
