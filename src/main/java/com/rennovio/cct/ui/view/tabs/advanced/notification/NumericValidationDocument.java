package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.ui.common.ChildListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An {@link javax.swing.text.AbstractDocument} implementation that handles validation of integer
 * values. <br/>
 * Each instance of this class has to have a validation type associated with it,
 * based on the type of integer value it's supposed to validate. For instance a
 * 16-bit value for the UDP port type (@link #UDP_PORT_TYPE}
 * or netnumber (@link #NET_NUM_TYPE}
 * 
 *
 */
public class NumericValidationDocument extends PlainDocument
{

	/**
	 * Validation type for OID value. OID values go from 0 to 4,194,303
	 */
	public static final int OID_TYPE = 0;

	/**
	 * Validation type for UDP port values. UDP ports values go from 0 to 65535
	 */
	public static final int UDP_PORT_TYPE = 1;

	/**
	 * Validation type for network number values. Network number values go from 0 to
	 * 65535
	 */
	public static final int NET_NUM_TYPE = 2;

	/**
	 * Validation type for process ID values. Process ID values go from 0 to
	 * 4,294,967,295
	 */
	public static final int PROCESS_ID_TYPE = 3;

	/**
	 * Validation type for a <code>float</code> value that cannot be negative.
	 * Complete numbers below zero are rejected.
	 */
	public static final int ANY_FLOAT_TYPE = 4;

	/**
	 * Validation type for number of states. A maximum value has to be set using
	 * the {@link #setMaxValue(int)} method.
	 */
	public static final int NUMBER_OF_STATES = 5;

	/**
	 * Validation type for any float value, negative ones included. Like
	 * {@link #ANY_FLOAT_TYPE}, this type's validation also treats incomplete
	 * strings such as "-", ".", "-." or ones ending with 'e' or 'e-' as valid.
	 */
	public static final int ALL_FLOATVALUES_TYPE = 6;

	/**
	 * Validation type for N2 addresses. N2 addresses are any values from 1 to
	 * 254
	 */
	public static final int N2_ADDRESS_TYPE = 7;

	/**
	 * Validation type for MSTP addresses. MSTP addresses are any values from 0
	 * to 255
	 */
	public static final int MSTP_ADDRESS_TYPE = 8;

	// listener notified after every accepted change
	private ChildListener parent = null;

	/**
	 * Defaults to OID validation, but the constructor always overwrites it with the given type.
	 */
	private int type = OID_TYPE;

	public static final float MAX_FLOAT = 3.4028235E38F;
	public static final float MIN_FLOAT = -3.4028235E38F;

	public static final int MIN_OID = 0x00000000;
	/**
	 * 0x3FFFFF is 4,194,303, the largest 22-bit value.
	 */
	public static final int MAX_OID = 0X003FFFFF;

	private int minimumValue = 0;
	/**
	 * Defaults to 0xffff (65535) until setMaxValue is called. Only NUMBER_OF_STATES uses this
	 * range.
	 */
	private int maximumValue = 0xffff;

	
	public NumericValidationDocument(ChildListener parentIn, int typeIn)
	{
		parent = parentIn;
		type = typeIn;
	}

	/**
	 * While true, remove() skips parent notification, so removing text by code does not make the
	 * parent validate the empty field in between.
	 */
	private boolean forcingNewValue = false;
	public void setForcingNewValue(boolean newValue)
	{
		forcingNewValue = newValue;
	}
	
	/**
	 * Validates the string buffer based on its type. If the validation passes,
	 * then the parent will be notified. {@inheritDoc}
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attrs)
			throws BadLocationException
	{
		// Validates the whole text as it would be after the insert, not just the typed fragment.
		// For example "65" plus "6" checks "656".
		StringBuilder sb = new StringBuilder(getText(0, getLength()));
		sb.insert(offset, text);
		boolean isOk = false;

		// Both float types use isValidFloatValue, which reads the type field to decide whether
		// negatives are allowed.
		switch (type)
		{
		case OID_TYPE:
			isOk = isValidOidValue(sb.toString());
			break;
		case UDP_PORT_TYPE:
			isOk = isValidUdpPortValue(sb.toString());
			break;
		case NET_NUM_TYPE:
			isOk = isValidNetNumValue(sb.toString());
			break;
		case PROCESS_ID_TYPE:
			isOk = isValidProcessIdValue(sb.toString());
			break;
		case ANY_FLOAT_TYPE:
			isOk = isValidFloatValue(sb.toString());
			break;
		case NUMBER_OF_STATES:
			isOk = isValidNumberOfStatesValue(sb.toString());
			break;
		case ALL_FLOATVALUES_TYPE:
			isOk = isValidFloatValue(sb.toString());
			break;
		case N2_ADDRESS_TYPE:
			isOk = isValidN2AddressValue(sb.toString());
			break;
		case MSTP_ADDRESS_TYPE:
			isOk = isValidMSTPAddressValue(sb.toString());
			break;
		// Unknown type codes accept any text.
		default:
			isOk = true;
			break;
		}

		// A rejected insert is dropped without notice: the text stays as it was and the parent is
		// not called.
		if (isOk)
		{
			super.insertString(offset, text, attrs);
			// Called after the insert so the parent sees the new text. The parent must not be null
			// here.
			parent.updateValidation();
		}
	}	
	

	/**
	 * Removes the text without validation and notifies the parent, unless a
	 * new value is being forced.
	 */
	@Override
	public void remove(int offs, int len) throws BadLocationException
	{

		// Removal is never validated, so the field can become empty or out of range, unlike on
		// insert.
		if (forcingNewValue)
		{
			super.remove(offs, len);
			return;
		}
        super.remove(offs, len);
		parent.updateValidation();
	}

	/**
	 * Returns whether newValue can be considered a valid N2 address.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidN2AddressValue(String newValue)
	{
		return isValidInteger(newValue, 1, 254);
	}
	
	/**
	 * Returns whether newValue can be considered a valid MSTP address.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidMSTPAddressValue(String newValue)
	{
		return isValidInteger(newValue, 0, 255);
	}

	/**
	 * Returns whether newValue can be considered a valid UDP port.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidUdpPortValue(String newValue)
	{
		return isValidInteger(newValue, 0, 65535);
	}

	/**
	 * Returns whether newValue can be considered a valid network number.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidNetNumValue(String newValue)
	{
		try
		{
			if (!isValidInteger(newValue, 0, 65535))
			{
				return false;
			}
			// For NET_NUM_TYPE the parent must be a RecipientDetails. Any other parent throws
			// here, which is caught, so every value is rejected.
			return ((RecipientDetails) parent)
				.broadcastNetNumValidation(Integer.decode(newValue));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns whether newValue can be considered a valid number of reported
	 * states.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidNumberOfStatesValue(String newValue)
	{
		return isValidInteger(newValue, minimumValue, maximumValue);
	}

	/**
	 * Returns whether newValue can be considered an integer with value between
	 * minValue and maxValue
	 * 
	 * @param newValue
	 * @param minValue
	 * @param maxValue
	 * @return
	 */
	private boolean isValidInteger(String newValue, int minValue, int maxValue)
	{
		if (newValue == null || newValue.length() == 0)
		{
			return false;
		}

		try
		{
			// Integer.decode also accepts hex and octal forms and a sign. "0x10" is 16 and "010"
			// is 8, while "08" throws and is rejected.
			int theValue = Integer.decode(newValue);
			if (theValue < minValue || theValue > maxValue)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns whether newValue is acceptable as a float value. For
	 * {@link #ANY_FLOAT_TYPE} negative numbers are rejected.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidFloatValue(String newValue)
	{
		if (newValue == null || newValue.length() == 0)
		{
			return false;
		}

		// Partial input is accepted so a number can be typed one character at a time. For example
		// "1e" passes before "1e5" is complete.
		if (newValue.equals("-") || newValue.equals(".")
				|| newValue.endsWith("e") || newValue.endsWith("E")
				|| newValue.endsWith("e-") || newValue.endsWith("E-")	
				|| newValue.equals("-."))
		{
			return true;
		}
		try
		{
			boolean ret = isValidFloat(newValue, -3.4028235E38f,
					Float.MAX_VALUE);
			// only ANY_FLOAT_TYPE rejects negative numbers
			if(ret && type == ANY_FLOAT_TYPE)
			{
				// Only ANY_FLOAT_TYPE rejects negatives. "-0" parses to -0.0f, which is not below
				// 0f, so it passes.
				if(Float.parseFloat(newValue) <0f)
				{
					return false;
				}
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}

	}

	/**
	 * Returns whether newValue can be considered a valid OID.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidOidValue(String newValue)
	{
		return isValidInteger(newValue, MIN_OID, MAX_OID);
	}

	/**
	 * Returns whether newValue can be considered a valid process ID.
	 * 
	 * @param newValue
	 * @return
	 */
	public boolean isValidProcessIdValue(String newValue)
	{
		// Parsed as a long because 4294967295 is beyond int range, which Integer.decode could not
		// reach.
		if (newValue == null || newValue.length() == 0)
		{
			return false;
		}
		try
		{
			long theValue = Long.parseLong(newValue);
			return theValue >= 0L && theValue <= 4294967295L;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/*
	 * Checks whether newValue can be considered a float with a value between
	 * minValue and maxValue.
	 */
	public boolean isValidFloat(String newValue, float minValue, float maxValue)
	{
		if (newValue == null || newValue.length() == 0)
		{
			return false;
		}

		try
		{
			float theValue = Float.parseFloat(newValue);
			// Both bounds are inclusive.
			if (theValue < minValue || theValue > maxValue)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Sets the minimum value against which the number of reported states will
	 * be validated.
	 * 
	 * @param newValue
	 */
	public void setMinValue(int newValue)
	{
		minimumValue = newValue;
	}

	/**
	 * Sets the maximum value against which the number of reported states will
	 * be validated.
	 * 
	 * @param newValue
	 */
	public void setMaxValue(int newValue)
	{
		maximumValue = newValue;
	}
}
