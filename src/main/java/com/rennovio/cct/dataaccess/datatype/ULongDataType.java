package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Holds an unsigned 32-bit value (0 to 4294967295, that is 2^32−1) in a Long, so the full range
 * parses without overflow.
 */
public class ULongDataType extends NumericDataType {
	/**
	 * The max unsigned long value
	 */
	private static final long ULONG_MAX = 4294967295l;
	
	/**
	 * The min unsigned long value
	 */
	private static final long ULONG_MIN = 0l;
	
	/**
	 * Constructor for the ULongDataType
	 * 
	 * @param newData the value
	 * @param newPropMap the properties associated with the value
	 * @throws InvalidPropertyException
	 *             - if the data does not adhear to the property
	 */
	public ULongDataType(Data newData,
			Hashtable<Integer, RedirectedValue> newPropMap)
			throws InvalidPropertyException {
		super(newData, newPropMap);
		logger = Logger.getLogger(ULongDataType.class);
	}

	
	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getFormatedData() 
	 * {@inheritDoc}
	 */
	public String getFormatedData() {
		// A nil value of category 70 is shown as the schedule release text
		if (getCategory() == SCHEDULE_VALUES_CATEGORY
				&& getDomainData().getUnsignedLong().getNil() != null
				&& getDomainData().getUnsignedLong().isNil()) {
			return ResourceManager.getInstance().getString("schedule.Release");
		}
		return super.getFormatedData();
	}


	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
	 * {@inheritDoc}
	 */
	public String getData() {
		if (getInvalidState() != null) {
			return getInvalidState();
		} else if (getDomainData().getUnsignedLong().getValue() == null) {
			return "";
		}
		return getDomainData().getUnsignedLong().getValue().toString();
	}
	
	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMaxNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMaxNumericVal() {
		// 4294967295 converts to double exactly, because doubles hold every integer up to 2^53.
		return (double) ULONG_MAX;
	}


	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMinNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMinNumericVal() {
		return (double) ULONG_MIN;
	}
	
	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
	 * {@inheritDoc}
	 */
	public boolean isValid() {
		// If the object is in the invalid state its invalid
		if (getInvalidState() != null) {
			return false;
		}
		
		if(getCategory() == SCHEDULE_VALUES_CATEGORY
				&& getDomainData().getUnsignedLong().getNil() != null
				&& getDomainData().getUnsignedLong().isNil()){
			return true;
		}

		return isValid(getDomainData().getUnsignedLong().getValue());
	}

	/**
	 * @see
	 * com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
	 * {@inheritDoc}
	 */
	public boolean setData(String sData) {
		// If we are empty set the value to null
		if (sData.isEmpty()) {
			// A null argument throws NullPointerException; only the empty string clears the value.
			getDomainData().getUnsignedLong().setValue(null);
			setInvalidState(null);
			setModified(checkModified());
			checkForValidityChange(!isValueRequired());
			updatePropMapping();
			return true;
		}

		Long val = null;

		// Try to convert the string to a long
		try {
			// Negative values and values above 4294967295 still parse here; the range checks below
			// decide their fate. Input beyond the long range returns false.
			val = Long.valueOf(sData.trim());
		} catch (NumberFormatException e) {
			// The long conversion failed
			return false;
		}

		Double highRange = getHighRange();
		// Out-of-range values below the high limit are kept as invalid text and return true.
		// Others fall through to isValid.
		if (!isInRange(val.doubleValue()) && highRange != null && val < highRange) {
			setInvalidState(sData);
			getDomainData().getUnsignedLong().setValue(null);
			checkForValidityChange(false);
			updatePropMapping();
			return true;
		}

		// Reject the value if it is not valid
		if (!isValid(val)) {
			return false;
		}

		setInvalidState(null);
		// Only values that passed isValid, within 0 to 4294967295 and the configured range, are
		// stored.
		getDomainData().getUnsignedLong().setValue(val);
		
		if(getData().equals(getDefaultData())){
			setModified(false);
		} else {
			setModified(true);
		}

		// Update the property map value
		updatePropMapping();
		return checkForValidityChange(true);
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription() 
	 */
	String getDataTypeDescription() {
		return "unsigned long type";
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(Data) 
	 */
	boolean validateDataType(Data data) {
		return (data.getUnsignedLong() != null);
	}


	/**
	 * Will check to see if the passed in value is a valid value
	 * 
	 * @param vData the data to check
	 * @return {@code true} if the data is valid, else false
	 */
	private boolean isValid(Long vData) {
		// If the data is not set check to see if it is required
		if (vData == null) {
			return !isValueRequired();
		}

		long lData = vData.longValue();
		boolean valid = true;

		// Determine if this value falls witin scope of a unsigned long
		valid = valid && (lData <= ULONG_MAX && lData >= ULONG_MIN);

		// Determine if the data falls in the given range
		valid = valid && isInRange(lData);

		return valid;
	}	
}
