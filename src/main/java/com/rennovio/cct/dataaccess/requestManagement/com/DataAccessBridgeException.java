/*
 * Checked exception that DataAccessBridge throws when the library fails to load and when a call is
 * made without a successful load.
 */
package com.rennovio.cct.dataaccess.requestManagement.com;

public class DataAccessBridgeException extends Exception
{

	public DataAccessBridgeException()
	{
		super();
	}

	public DataAccessBridgeException(String message)
	{
		super(message);
	}

	public DataAccessBridgeException(Throwable cause)
	{
		super(cause);
	}

	public DataAccessBridgeException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
