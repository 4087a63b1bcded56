package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;

import java.math.BigInteger;
import java.util.Hashtable;

/**
 * 
 * DataType representing a HexBinary primitive value.
 * 
 */
public class HexBinaryDataType extends AbstractDataType
{

	/**
	 * Character used to separate bytes.
	 */
	private static final char BYTE_SEPERATOR = '-';

	/**
	 * End of line character.
	 */
	private static final char END_LINE_CHAR = '\n';

	/**
	 * Cache the format string. We have to reset this any time we know that we
	 * have a new data object or someone is editing the data.
	 */
	private String formatCache = null;

	/**
	 * Constructor.
	 * 
	 * @param newData
	 *            domain data representing the object to wrap.
	 * @param newPropMap
	 *            map of property ids to their redirected values used for this data.
	 * @throws InvalidPropertyException
	 */
	public HexBinaryDataType(final Data newData, final Hashtable<Integer, RedirectedValue> newPropMap)
		throws InvalidPropertyException
	{
		super(newData, newPropMap);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return a string representing the contents of this data type.
	 */
	@Override
	public String getData()
	{
		String data;

		// A nil hex binary shows as empty text and leaves the cache untouched.
		if (getDomainData().getHexBinary().isNil())
		{
			data = "";
		}
		else
		{
			// formatCache is reset only by setData and setDomainObject, so the hex string must
			// change through them for the display to stay current.
			if (formatCache == null)
			{
				formatCache = formatHex(getDomainData().getHexBinary().getHexBinary());
			}
			data = formatCache;
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return product object.
	 */
	@Override
	public Object getDomainObject()
	{
		return getDomainData();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return tool tip text for this datatype displaying size.
	 */
	@Override
	public String getToolTipText()
	{
		Integer size = getSize();
		if (size != null)
		{
			return "Size: " + getSize().toString() + " bytes";
		}
		else
		{
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if data type is valid, false otherwise.
	 */
	@Override
	public boolean isValid()
	{
		// Each call also reports through checkForValidityChange, so it is not a side-effect-free
		// test.
		return checkForValidityChange(isValid(getDomainData().getHexBinary().getHexBinary()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if data is set okay, false otherwise.
	 */
	@Override
	public boolean setData(final String data)
	{
		// Separators and line breaks added by formatHex are stripped first, so displayed text can
		// be entered again; "0A-1B\n2C" becomes "0A1B2C".
		String cleanData = cleanDataString(data);
		if (!cleanData.isEmpty())
		{
			try
			{
				// The parse is used only as a digit check and its value is discarded; empty input
				// skips it because BigInteger rejects "".
				new BigInteger(cleanData, 16);

				// If parsing works, then BigInteger found no reason to complain, so we're good.
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
		// The value is always stored in upper case, so "0a1b" is stored as "0A1B".
		cleanData = cleanData.toUpperCase();
		getDomainData().getHexBinary().setHexBinary(cleanData);
		// Modified means different from the default once separators are stripped from both.
		if (cleanDataString(getDefaultData()).equals(cleanData))
		{
			setModified(false);
		}
		else
		{
			setModified(true);
		}
		// The cached display is dropped so the next getData formats the new value.
		this.formatCache = null;
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param newData
	 *            hex binary data object to wrap.
	 * @param propMap
	 *            map if property ids to redirected values.
	 * @throws InvalidPropertyException
	 */
	@Override
	public void setDomainObject(final Object newData, final Hashtable<Integer, RedirectedValue> propMap)
		throws InvalidPropertyException
	{
		// The cache is cleared before the superclass call, so it is already empty even if that
		// call throws.
		this.formatCache = null;
		super.setDomainObject(newData, propMap);

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return false since this data type cannot hold any category.
	 */
	@Override
	protected boolean allowCategory(final int category)
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return a meaningful textual type description of this data type.
	 */
	@Override
	String getDataTypeDescription()
	{
		return "hex binary type";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if data type contains hex binary data.
	 */
	@Override
	boolean validateDataType(final Data data)
	{
		return (data.getHexBinary() != null);
	}

	/**
	 * Used to clean any extraneous <code>END_LINE_CHAR</code> or <code>BYTE_SEPERATOR</code> characters that may be in
	 * the string.
	 * 
	 * @param data
	 *            string representing data to clean.
	 * @return cleaned string.
	 */
	public static String cleanDataString(final String data)
	{
		StringBuilder sb = new StringBuilder(data);

		// Deleting from the end keeps the remaining indexes in sb aligned with data.
		for (int i = (data.length() - 1); i >= 0; i--)
		{
			if ((data.charAt(i) == BYTE_SEPERATOR) || (data.charAt(i) == END_LINE_CHAR))
			{
				sb.deleteCharAt(i);
			}
		}

		return sb.toString();
	}

	/**
	 * Formats the data string in "chunks".
	 * 
	 * @param data
	 *            input raw data.
	 * @return formated string.
	 */
	private String formatHex(final String data)
	{
		StringBuilder sb = new StringBuilder(data);
		int breakCount = 1;
		// After every two hex digits a '-' is inserted, or a newline after each 16th byte; nothing
		// follows the last byte, so 17 bytes give one full line and one byte on the next.
		for (int i = 2; i < sb.length(); i += 2)
		{
			if (breakCount == 16)
			{
				sb.insert(i, END_LINE_CHAR);
				i += 1;
				breakCount = 0;
			}
			else
			{
				sb.insert(i, BYTE_SEPERATOR);
				i += 1;
			}
			breakCount += 1;
		}

		return sb.toString();
	}

	/**
	 * Get the string size from property data.
	 * 
	 * @return the size or null if it is not specified.
	 */
	private Integer getSize()
	{
		// The size is in bytes and comes from the string property; it is null when there is none.
		if (getDomainData().getUniqueProp() != null && getDomainData().getUniqueProp().getStringProp() != null)
		{
			return getDomainData().getUniqueProp().getStringProp().getSize();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Validate a hexadecimal string.
	 * 
	 * @param sData
	 *            input string.
	 * @return true if string is valid hexadecimal string, false otherwise.
	 */
	private boolean isValid(final String sData)
	{
		try
		{
			// Blank text is valid whatever the size.
			if (sData.trim().isEmpty())
			{
				return true;
			}
			else if (getSize() != null
					&& (getSize() * 2) != getDomainData().getHexBinary().getHexBinary().length())
			{
				return false;
			}

			new BigInteger(getDomainData().getHexBinary().getHexBinary(), 16);

			// If parsing works, then BigInteger found no reason to complain, so we're good.
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
}
