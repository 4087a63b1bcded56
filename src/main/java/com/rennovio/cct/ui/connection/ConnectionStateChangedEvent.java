/*
 * Wraps a connection whose state changed, tagged with an event type; DefaultConnection fires it
 * with STATE_CHANGED after updating its state, and listeners read the connection back to query it.
 */
package com.rennovio.cct.ui.connection;

import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

/**
 * Event that is sent when any connection state is changed. 
 */
public class ConnectionStateChangedEvent extends TypedEventObject
{

	/** Type of connection related events. */
	public static class ConnectionEventType extends EventType
	{

		/**
		 * Dispatch compares types by reference, so events must carry this shared instance, not a
		 * new one with equal text.
		 */
		static public final ConnectionEventType STATE_CHANGED = new ConnectionEventType("STATE_CHANGED");

		public ConnectionEventType(String s)
		{
			super(s);
		}

	}

	private CCTConnection connection;

	public ConnectionStateChangedEvent (Object source, CCTConnection c, ConnectionEventType type)
	{
		super(source, type);
		// Rejecting null here keeps getConnection non-null for every listener.
		Verifier.verifyArgNotNull("CCTConnection cannot be null", c);
		connection = c;
	}

	public CCTConnection getConnection ()
	{
		return connection;
	}
}
