package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * 
 * DataType representing a float primitive value.
 * 
 */
public class FloatDataType extends NumericDataType
{
	/**
	 * Specifies maximum float value.
	 */
	private static final float MAX_FLOAT = 3.4028235E38f;

	/**
	 * Specifies minimum float value.
	 */
	private static final float MIN_FLOAT = -3.4028235E38f;

	/**
	 * Constructor for the FloatDataType.
	 * 
	 * @param newData
	 *            representing the float primitive value, category, range, ect.
	 * @param newPropMap
	 *            mapping propertyIds to redirected values for this data type.
	 * @throws InvalidPropertyException
	 */
	public FloatDataType(final Data newData, final Hashtable<Integer, RedirectedValue> newPropMap) 
		throws InvalidPropertyException
	{
		// The logger from the superclass is replaced so that messages from this type are logged
		// under FloatDataType.
		super(newData, newPropMap);
		logger = Logger.getLogger(FloatDataType.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return string representing float value.
	 */
	@Override
	public String getData()
	{
		String val;
		// An invalid state holds text that was typed but could not be stored, so it is shown in
		// preference to the stored value.
		if (getInvalidState() != null)
		{
			val = getInvalidState();
		}
		else if (getDomainData().getFloatVal().getValue() == null)
		{
			// The float value is not set.
			val = "";
		}
		else if (getDomainData().getFloatVal() == null)
		{
			val = "";
		}
		else
		{
			// Float.toString gives the shortest decimal that reads back to the same float, so 0.1f
			// shows as "0.1".
			val = getDomainData().getFloatVal().getValue().toString();
		}
		return val;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return formatted string representing float value without extraneous commas and right justified at significant
	 *         digit.
	 */
	@Override
	public String getFormatedData()
	{
		String value;
		// Need to special case for float types. They have values that are "nil" but will represent that value with the
		// string "Release".
		if (getCategory() == SCHEDULE_VALUES_CATEGORY && getDomainData().getFloatVal().getNil() != null
				&& getDomainData().getFloatVal().isNil())
		{
			ResourceManager resourceManager = ResourceManager.getInstance();
			value = resourceManager.getString("schedule.Release");
		}
		else
		{
			// In this case, simply get the String data.
			String rawData;
			rawData = this.getData();

			// if we were unable to parse to a floating point value,
			// return the raw data string.
			if (rawData.isEmpty() || getInvalidState() != null || rawData.equals("NaN"))
			{
				value = rawData;
			}
			// if we could parse the value to a float, get the String value of the Float, then
			// convert this to
			// a string to format.
			else
			{

				BigDecimal data;
				String formattedData = "";

				// Building the BigDecimal from the Float string keeps the short form; built from
				// the float itself, 0.1f would become 0.100000001490116119384765625.
				data = new BigDecimal(getDomainData().getFloatVal().getValue().toString());
				formattedData = formatPrecision(data);

				value = formattedData;
			}
		}

		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Double getMaxNumericVal()
	{
		// Widening float to double is exact, so the bound stays 3.4028235E38 when compared as a
		// double.
		return (double) MAX_FLOAT;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Double getMinNumericVal()
	{
		return (double) MIN_FLOAT;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return get the replaced or default high range for a float.
	 */
	@Override
	protected Double getHighRange()
	{
		// Precedence: explicit override, then the value of the property named by the high limit
		// property id, then the fixed high limit, then the float maximum.
		if (getOverrideMax() != null)
		{
			return getOverrideMax();
		}
		if (getPropInternal() == null || getPropInternal().getRange() == null)
		{
			return getMaxNumericVal();
		}
		else if (getPropInternal().getRange().getHiLimitPropId() != null && getPropMap() != null)
		{
			Integer propId = new Integer(getPropInternal().getRange().getHiLimitPropId());
			String propValue = getFirstPropDataType(propId);
			// A missing or empty referenced property value falls through to the fixed limit.
			if (propValue != null && !propValue.equals(""))
			{
				// Float.valueOf rounds the limit to float precision before it is widened, and
				// throws NumberFormatException on non-numeric text.
				return Float.valueOf(propValue).doubleValue();
			}
		}
		if (getPropInternal().getRange().getHiLimit() != null)
		{
			return Float.valueOf(getPropInternal().getRange().getHiLimit()).doubleValue();
		}
		else
		{
			return getMaxNumericVal();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return get the replaced or default low range for a float.
	 */
	@Override
	protected Double getLowRange()
	{
		// Same precedence as getHighRange, using the low limit fields.
		if (getOverrideMin() != null)
		{
			return getOverrideMin();
		}
		if (getPropInternal() == null || getPropInternal().getRange() == null)
		{
			return getMinNumericVal();
		}
		else if (getPropInternal().getRange().getLowLimitPropId() != null && getPropMap() != null)
		{
			Integer propId = new Integer(getPropInternal().getRange().getLowLimitPropId());
			String propValue = getFirstPropDataType(propId);
			if (propValue != null && !propValue.equals(""))
			{
				return Float.valueOf(propValue).doubleValue();
			}
		}
		if (getPropInternal().getRange().getLowLimit() != null)
		{
			return Float.valueOf(getPropInternal().getRange().getLowLimit()).doubleValue();
		}
		else
		{
			return getMinNumericVal();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if current float is valid, false otherwise.
	 */
	@Override
	public boolean isValid()
	{
		boolean valid = true;
		// A held invalid state is always invalid, even when a value is optional.
		if (getInvalidState() != null)
		{
			valid = false;
		}
		else if ((getCategory() == SCHEDULE_VALUES_CATEGORY) && (getDomainData().getFloatVal().getNil() != null)
				&& getDomainData().getFloatVal().isNil())
		{
			valid = true;
		}
		else
		{
			valid = isValid(getDomainData().getFloatVal().getValue());
		}
		return valid;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if the data was succesfully applied to the data type, false otherwise.
	 */
	@Override
	public boolean setData(final String sData)
	{
		boolean ok = true;
		// Empty input clears the value, so validity then depends only on whether a value is
		// required.
		if (sData.isEmpty())
		{
			getDomainData().getFloatVal().setValue(null);
			setInvalidState(null);
			this.setModified(this.checkModified());
			this.checkForValidityChange(!isValueRequired());
			updatePropMapping();
		}
		else if ((sData.equals("-")) || (sData.equals(".")) || (sData.endsWith("e")) || (sData.endsWith("E"))
				|| (sData.endsWith("e-")) || (sData.endsWith("E-")) || sData.equals("-."))
		{
			// don't want to update the domain object
			// but we want the string to be rendered on the screen.
			ok = true;
			setInvalidState(sData);
			getDomainData().getFloatVal().setValue(null);
			this.checkForValidityChange(false);
			updatePropMapping();
		}
		else
		{
			// Parsing follows the default locale, so "1,5" reads as 1.5 where the comma is the
			// decimal separator; parse reads only the leading number, so "12abc" gives 12.
			NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
			Float val = 0.0f;
			try
			{
				// A number beyond float range becomes Infinity here and is rejected later by
				// isValid.
				val = nf.parse(sData.trim()).floatValue();
			}
			catch (Exception e)
			{
				ok = false;
			}

			if (ok)
			{
				// Check the value against the range. When the whole range lies on one
				// side of zero, an out-of-range value is kept as an invalid state
				// so that it can still be edited.
				try
				{
					float floatVal = 0.0f;

					floatVal = nf.parse(sData.trim()).floatValue();
					if (!isInRange(floatVal))
					{
						Double lowRange = this.getLowRange();
						Double highRange = this.getHighRange();

						boolean allowInvalidRange = false;
						// When the whole range lies on one side of zero, an entry can pass through
						// out-of-range values while being typed; with range 10..100, "5" on the
						// way to "55" is held as text rather than rejected.
						if (highRange != null && highRange < 0.0)
						{
							allowInvalidRange = true;
						}
						else if (lowRange != null && lowRange >= 0.0)
						{
							allowInvalidRange = true;
						}

						if (allowInvalidRange)
						{
							setInvalidState(sData);
							getDomainData().getFloatVal().setValue(null);
							this.checkForValidityChange(false);
							updatePropMapping();
							// Returns true because the text is accepted for display although
							// nothing is stored.
							return true;
						}
					}
				}
				catch (Exception e)
				{
					ok = false;
				}
			}
			if (ok)
			{
				if (!isValid(val))
				{
					ok = false;
				}
			}

			if (ok)
			{
				// The invalid state is cleared before storing so getData shows the new value.
				setInvalidState(null);
				getDomainData().getFloatVal().setValue(val);
				updatePropMapping();
				this.setModified(this.checkModified());
				// From here the result is that of checkForValidityChange, not of the parse.
				ok = this.checkForValidityChange(true);
			}
		}

		return ok;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if we can represent categories with this data type, false otherwise.
	 */
	@Override
	protected boolean allowCategory(final int category)
	{
		switch (category)
		{
			case 70:
				return true;
			default:
				return false;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return a meaningful textual type description of this data type.
	 */
	@Override
	String getDataTypeDescription()
	{
		return "float type";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if the data type contains float data, false otherwise.
	 */
	@Override
	boolean validateDataType(final Data data)
	{
		return (data.getFloatVal() != null);
	}

	/**
	 * Check if value is valid.
	 * 
	 * @param vData
	 *            float to check.
	 * @return true if value is valid, false otherwise.
	 */
	private boolean isValid(final Float vData)
	{
		if (vData == null)
		{
			// if we are optional and null, this is ok. Otherwise, we're bad
			return !isValueRequired();
		}
		float fData = vData;
		boolean valid = true;
		// Comparisons with NaN are false, so NaN and both infinities fail these checks.
		valid = valid && (fData <= Float.MAX_VALUE);
		valid = valid && (fData >= -Float.MAX_VALUE);
		valid = valid && isInRange(fData);
		return valid;
	}

}
