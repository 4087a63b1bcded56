package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.MultistateSetSize;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Handles operations for the UByte value
 */
public class UByteDataType extends NumericDataType {
	/**
	 * The max unsigned byte value
	 */
	private static final int UBYTE_MAX = 255;
	/**
	 * The min unsigned byte value
	 */
	private static final int UBYTE_MIN = 0;

	// Multi State Text attribute
	private static final Integer STATES_TEXT_ATTR = Integer.valueOf(931);

	/**
	 * Per instance, so each UByteDataType keeps its own flag. Once set, this category-36 instance
	 * rechecks its set size in isValid until a recheck clears it.
	 */
	private boolean badStateCount = false;

	/**
	 * Constructor for the UByteDataType
	 * 
	 * @param newData the value
	 * @param newPropMap the properties associated with the value
	 * @throws InvalidPropertyException
	 *             - if the data does not adhear to the property
	 */
	public UByteDataType(Data newData,
			Hashtable<Integer, RedirectedValue> newPropMap)
			throws InvalidPropertyException {
		super(newData, newPropMap);
		// Replaces the inherited logger so messages carry this class's name.
		logger = Logger.getLogger(UByteDataType.class);
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getFormatedData() 
	 * {@inheritDoc}
	 */
	public String getFormatedData() {
		// A nil value of category 70 is shown as the schedule release text
		if (getCategory() == SCHEDULE_VALUES_CATEGORY
				&& getDomainData().getUnsignedByte().getNil() != null
				&& getDomainData().getUnsignedByte().isNil()) {
			return ResourceManager.getInstance().getString("schedule.Release");
		}
		return super.getFormatedData();
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
	 * {@inheritDoc}
	 */
	public String getData() {
		// Rejected text takes precedence over the stored value.
		if (getInvalidState() != null) {
			return getInvalidState();
		} else if (getDomainData().getUnsignedByte().getValue() == null) {
			return "";
		} else {
			return getDomainData().getUnsignedByte().getValue().toString();
		}
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMaxNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMaxNumericVal() {
		return (double) UBYTE_MAX;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMinNumericVal() 
	 * {@inheritDoc}
	 */
	public Double getMinNumericVal() {
		return (double) UBYTE_MIN;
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
		
		// In category 70, nil counts as valid even when a value is required, and no range check is
		// done.
		if(getCategory() == SCHEDULE_VALUES_CATEGORY
				&& getDomainData().getUnsignedByte().getNil() != null
				&& getDomainData().getUnsignedByte().isNil()){
			return true;
		}

		// Check the value against the size of the selected multistate set
		if (badStateCount && getCategory() == MULTISTATE_NUMBER_OF_STATES
				&& getPropMap() != null) {
			RedirectedValue propValue = getPropMap().get(STATES_TEXT_ATTR);
			if (propValue != null && propValue instanceof EnumRedirectedValue) {
				MultistateSetSize setSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();
				// The value may equal the set size but not exceed it. For example, with size 4,
				// value 4 is valid and value 5 is not.
				int size = setSize.getMultistateSetSize(((EnumRedirectedValue) propValue).getSelectedId());
				Integer value = getDomainData().getUnsignedByte().getValue();
				// Recomputing here lets the shared flag clear once the value fits again.
				badStateCount = value != null && value > size;
				if (badStateCount) {
					return false;
				}
			}
		}

		return isValid(getDomainData().getUnsignedByte().getValue());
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
			getDomainData().getUnsignedByte().setValue(null);
			setInvalidState(null);
			setModified(checkModified());
			checkForValidityChange(!isValueRequired());
			updatePropMapping();
			return true;
		}

		Integer val = null;

		// Try to convert the string to a int
		try {
			// Whitespace is trimmed. A non-integer returns false and leaves the stored value and
			// invalid state unchanged.
			val = Integer.valueOf(sData.trim());
		} catch (NumberFormatException e) {
			// The int conversion failed
			return false;
		}

		Double highRange = getHighRange();
		// Out-of-range values below the high limit are kept as invalid text and return true, so
		// editing can continue. Values at or above the limit go to isValid and are refused. For
		// example, with a high limit of 100, "150" returns false.
		if (!isInRange(val.doubleValue()) && highRange != null && val < highRange) {
			setInvalidState(sData);
			getDomainData().getUnsignedByte().setValue(null);
			checkForValidityChange(false);
			updatePropMapping();
			return true;
		}
				
		// Reject the value if it is not valid
		if (!isValid(val)) {
			return false;
		}

		setInvalidState(null);
		getDomainData().getUnsignedByte().setValue(val);
		if (getCategory() == MULTISTATE_NUMBER_OF_STATES && getPropMap() != null) {
			RedirectedValue propValue = getPropMap().get(STATES_TEXT_ATTR);
			if (propValue != null && propValue instanceof EnumRedirectedValue) {
				MultistateSetSize setSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();
				int size = setSize.getMultistateSetSize(((EnumRedirectedValue) propValue).getSelectedId());
				// Records whether the new value exceeds the selected multistate set size. isValid
				// relies on this shared flag.
				badStateCount = val > size;
			}
		}


		// Modified means the text differs from the starting value.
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
	 * Allows or disallows the category for a UByteDataType instance
	 * 
	 * @param category the category of the property
	 * @return true if validate successful, false otherwise
	 */
	protected boolean allowCategory(int category) {
		// Only categories 36 and 70 are allowed for a UByteDataType instance
		switch (category) {
		case 36:
		case 70:
			return true;
		default:
			return false;
		}
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription() 
	 */
	String getDataTypeDescription() {
		return "unsigned byte type";
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(Data) 
	 */
	boolean validateDataType(Data data) {
		return (data.getUnsignedByte() != null);
	}

	/**
	 * Will check to see if the passed in value is a valid value
	 * 
	 * @param vData the value to check
	 * @return {@code true} if the data is valid, else false
	 */
	private boolean isValid(Integer vData) {
		// If the data is not set check to see if it is required
		if (vData == null) {
			return !isValueRequired();
		}

		int iData = vData.intValue();

		boolean valid = true;
		// Determine if this value falls witin scope of a unsigned byte
		valid = valid && (iData <= UBYTE_MAX && iData >= UBYTE_MIN);

		// Determine if the data falls in the given range
		valid = valid && isInRange(iData);

		return valid;
	}
}
