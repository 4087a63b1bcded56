package com.rennovio.cct.dataaccess.datatype;

/**
 * Custom exception for when a DataType is created using an invalid propertyId.
 * 
 */
public class InvalidPropertyException extends Exception
{
	/**
	 * Constructor to set the message in the super class.
	 * 
	 * @param exception
	 *            the exception message.
	 */
	public InvalidPropertyException(final String exception)
	{
		// Only the message is kept; no cause is attached.
		super(exception);
	}
}
