package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.CommandSignaturesDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Holds an unsigned 16-bit value, 0 to 65535, in an Integer.
 */
public class UShortDataType extends NumericDataType {
	/**
	 * The max unsigned short value
	 */
	private static final int MAX_USHORT = 65535;
	/**
	 * The min unsigned short value
	 */
	private static final int MIN_USHORT = 0;

	/**
	 * Constructor for the UShortDataType
	 * 
	 * @param newData the value
	 * @param newPropMap the properties associated with the value
	 * @throws InvalidPropertyException
	 *             - if the data does not adhear to the property
	 */
	public UShortDataType(Data newData,
			Hashtable<Integer, RedirectedValue> newPropMap)
			throws InvalidPropertyException {
		super(newData, newPropMap);
		logger = Logger.getLogger(UShortDataType.class);
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getFormatedData() 
	 * {@inheritDoc}
	 */
	public String getFormatedData() {
		// A nil value of category 70 is shown as the schedule release text
		if (getCategory() == SCHEDULE_VALUES_CATEGORY
				&& getDomainData().getUnsignedShort().getNil() != null
				&& getDomainData().getUnsignedShort().isNil()) {
			// Checked before the property 3366 case, so a nil category-70 value always shows the
			// release text.
			return ResourceManager.getInstance().getString("schedule.Release");
		} else if (getPropertyId() == 3366) {
			// Property 3366 is shown as a command signature
			return CommandSignaturesDialog.getCommandSignatureFormattedValue(
					getDomainData().getUnsignedShort().getValue());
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
		} else if (getDomainData().getUnsignedShort().getValue() == null) {
			return "";
		}

		return getDomainData().getUnsignedShort().getValue().toString();
	}
	
	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMaxNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMaxNumericVal() {
		return (double) MAX_USHORT;
	}


	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMinNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMinNumericVal() {
		return (double) MIN_USHORT;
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
				&& getDomainData().getUnsignedShort().getNil() != null
				&& getDomainData().getUnsignedShort().isNil()){
			return true;
		}
		
		return isValid(getDomainData().getUnsignedShort().getValue());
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
			getDomainData().getUnsignedShort().setValue(null);
			setInvalidState(null);
			setModified(checkModified());
			checkForValidityChange(!isValueRequired());
			updatePropMapping();
			return true;
		}

		Integer val = null;

		// Try to convert the string to a int
		try {
			// Input beyond the int range throws here and returns false. Values from 65536 up to
			// the int limit parse and are refused by isValid.
			val = Integer.valueOf(sData.trim());
		} catch (NumberFormatException e) {
			// The int conversion failed
			return false;
		}

		Double highRange = getHighRange();
		// Out-of-range values below the high limit are kept as invalid text and return true.
		// Others fall through to isValid.
		if (!isInRange(val.doubleValue()) && highRange != null && val < highRange) {
			setInvalidState(sData);
			getDomainData().getUnsignedShort().setValue(null);
			checkForValidityChange(false);
			updatePropMapping();
			return true;
		}

		// Reject the value if it is not valid
		if (!isValid(val)) {
			return false;
		}

		setInvalidState(null);
		getDomainData().getUnsignedShort().setValue(val);
		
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
		return "unsigned short type";
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(Data) 
	 */
	boolean validateDataType(Data data) {
		return (data.getUnsignedShort() != null);
	}

	/**
	 * Will check to see if the passed in value is a valid value
	 * 
	 * @param vData the data to check
	 * @return {@code true} if the data is valid, else false
	 */
	private boolean isValid(Integer vData) {
		// If the data is not set check to see if it is required
		if (vData == null) {
			return !isValueRequired();
		}

		int iData = vData.intValue();

		boolean valid = true;

		// Determine if this value falls witin scope of a unsigned short
		valid = valid && (iData <= MAX_USHORT && iData >= MIN_USHORT);

		// Determine if the data falls in the given range
		valid = valid && isInRange(iData);

		return valid;
	}
}
