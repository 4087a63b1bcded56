package com.rennovio.cct.ui.connection;

import java.util.EventListener;

/**
 * A connection changed listener receives notifications of any type of 
 * connection changed events.
 */
public interface ConnectionStateChangedListener extends EventListener
{

	/**
	 * DefaultConnection calls this only for STATE_CHANGED events, after the new state is already
	 * set.
	 */
	public void stateChanged (ConnectionStateChangedEvent e);

}
