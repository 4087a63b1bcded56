package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.util.EventObject;

/**
 * An event that does not contain any specific information...
 * similar to an ActionEvent.
 */
public class MagnifyEvent extends EventObject 
{

	/**
	 * Carries only its source; the event has no other payload.
	 */
	public MagnifyEvent(Object source) 
	{
		super(source);
	}

	
	 
}
