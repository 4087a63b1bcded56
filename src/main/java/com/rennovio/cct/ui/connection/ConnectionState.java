package com.rennovio.cct.ui.connection;

import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * The state of the connection.
 */
public class ConnectionState
{
	/** States. */
	public static final ConnectionState DISCONNECTED = new ConnectionState(0);
	/**
	 * The private constructor makes these three the only instances. Codes 0 to 2 are the only ones
	 * lookUp accepts.
	 */
	public static final ConnectionState CONNECTED = new ConnectionState(1);
	public static final ConnectionState CONNECTING = new ConnectionState(2);

	/**
	 * Convert a state code to an object.
	 * @param state The state code.
	 * @return The object.
	 */
	public static ConnectionState lookUp(final int state)
	{
		final ResourceManager resourceManager = ResourceManager.getInstance();
		// The range is checked first, so every accepted code matches one of the constants below.
		Verifier.verifyArgTrue(resourceManager.getString("connection.state.invalid") + " " + state,
				state >= 0 && state < 3);
		ConnectionState connectionState = null;
		if (CONNECTED.getCode() == state)
		{
			connectionState = CONNECTED;
		}
		else if (CONNECTING.getCode() == state)
		{
			connectionState = CONNECTING;
		}
		else if (DISCONNECTED.getCode() == state)
		{
			connectionState = DISCONNECTED;
		}
		return connectionState;
	}

	/**
	 * Constructor.
	 * @param c The state code.
	 */
	private ConnectionState(final int c)
	{
		code = c;
	}

	/**
	 * {@inheritDoc}
	 * @override
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof ConnectionState))
		{
			return false;
		}
		ConnectionState other = (ConnectionState) obj;
		// Equality is by code. Because only three instances exist, it agrees with identity.
		return code == other.code;
	}

	/**
	 * Get a hashcode for usual purposes in hash tables, etc.
	 * @return The hash code.
	 * @override
	 */
	@Override
	public int hashCode()
	{
		// The code itself serves as the hash, consistent with equals.
		return code;
	}

	/**
	 * Convert the connection state code to a string.
	 * @return The string representation of the state of the connection.
	 * @override
	 */
	@Override
	public String toString()
	{
		ResourceManager resourceManager = ResourceManager.getInstance();
		// A code with no matching branch below is shown as its number.
		String text = Integer.toString(code);
		if (CONNECTED.getCode() == code)
		{
			text = resourceManager.getString("connection.state.Connected");
		}
		else if (CONNECTING.getCode() == code)
		{
			text = resourceManager.getString("connection.state.Connecting");
		}
		else if (DISCONNECTED.getCode() == code)
		{
			text = resourceManager.getString("connection.state.Disconnected");
		}
		return text;
	}

	/**
	 * Get the state code.
	 * @return The state code.
	 */
	public int getCode()
	{
		return code;
	}

	/** The numeric code that represents the connection state. */
	private final int code;
}
