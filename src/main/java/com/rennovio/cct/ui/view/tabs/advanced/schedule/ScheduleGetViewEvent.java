/*
 * An event that carries only its source object and no other data.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.util.EventObject;

public class ScheduleGetViewEvent extends EventObject
{

	public ScheduleGetViewEvent(final Object source)
	{
		super(source);
	}
}
