package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * 
 * Data type for dealing with application properties based on Long value types.
 */
public class LongDataType extends NumericDataType {

    /** The maximum value allowed in a Long data type */
    private static final long LONG_MAX = Integer.MAX_VALUE;
    
    /** The minimum value allowed in a Long data type */
    private static final long LONG_MIN = Integer.MIN_VALUE;

    /**
     * Overridden constructor
     * 
     * @param newData
     *            New data we are to wrap
     * @param newPropMap
     *            The map used to map to redirected values that the data type may be tracking
     * @throws InvalidPropertyException
     *             Indicates the given property is not valid
     */
    public LongDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
        super(newData, newPropMap);
        this.logger = Logger.getLogger(LongDataType.class);
    }
    
    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataTypeController#getFormatedData()
     */
    public String getFormatedData() {
        // category 70: schedule release
        if(getCategory() == SCHEDULE_VALUES_CATEGORY) {
            // A nil value under category 70 is shown as the localized release text instead of a
            // number. getNil is checked first because it can be null.
            if(getDomainData().getLongVal().getNil() != null) {
                if(getDomainData().getLongVal().isNil()) {
                    return ResourceManager.getInstance().getString("schedule.Release");
                }
            }
        }
        return super.getFormatedData();
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
     */
    public String getData() {
        // While rejected text is pending, that text is returned so it stays visible.
        if (getInvalidState() != null)
            return getInvalidState();

        if (getDomainData().getLongVal().getValue() == null) {
            return "";
        } else {
            return getDomainData().getLongVal().getValue().toString();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rennovio.cct.dataaccess.datatype.NumericDataType#getMaxNumericVal()
     */
    public Double getMaxNumericVal() {
        // The limits follow int, not long. For example, 2147483648 parses as a Long but lies
        // outside this range.
        return (double) LONG_MAX;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rennovio.cct.dataaccess.datatype.NumericDataType#getMinNumericVal()
     */
    public Double getMinNumericVal() {
        return (double) LONG_MIN;
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
     */
    public boolean isValid() {
        // check the invalid data state.
        if (getInvalidState() != null)
            return false;
        
        // category 70: schedule release
        if(getCategory() == SCHEDULE_VALUES_CATEGORY && getDomainData().getLongVal().isNil()) {
            // A nil value is valid for category 70 even when a value is required.
            return true;
        }

        // The private isValid accepts null only when no value is required.
        return isValid(getDomainData().getLongVal().getValue());
    }
    
    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
     */
    public boolean setData(String sData) {
        Long val;

        // An empty string clears the value, which counts as valid only when no value is required.
        // Only the exact empty string counts: "  " goes on to the parse and is rejected.
        if(sData.isEmpty()) {
            getDomainData().getLongVal().setValue(null);
            setInvalidState(null);
            setModified(checkModified());
            checkForValidityChange(!this.isValueRequired());
            
            updatePropMapping();
            return true;
        } else {
            try {
                // Surrounding whitespace is allowed, so " 42 " stores 42.
                val = Long.valueOf(sData.trim());
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // Values outside the int range or the user range are rejected, and the stored value is
        // left unchanged.
        if (!isValid(val))
            return false;

        Double highRange = getHighRange();
        if (!isInRange(val) && highRange != null && val < highRange) {
            setInvalidState(sData);
            getDomainData().getLongVal().setValue(null);
            checkForValidityChange(false);
            updatePropMapping();
            return true;
        } else {

            setInvalidState(null);
            getDomainData().getLongVal().setValue(val);

        }
        
        updatePropMapping();
        // Modified means the text differs from the default. Entering the default again clears the
        // flag.
        if (getData().equals(getDefaultData())) {
            setModified(false);
        } else {
            setModified(true);
        }

        return checkForValidityChange(true);
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getDataTypeDescription()
     */
    @Override
    String getDataTypeDescription() {
        return "long type";
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.AbstractCommonDataType#validateDataType(com
     * .jci
     * .cct.dataaccess.domain.core.Data)
     */
    @Override
    boolean validateDataType(Data data) {
        return (data.getLongVal() != null);
    }

    /*
     * Helper to validate the given data for out intended Data domain object wrapping.
     * @param vData Data to be validated
     */
    private boolean isValid(Long vData) {
        // Assume valid
        boolean valid = true;

        // Check for nill
        if (vData == null)
            return !isValueRequired();

        // make sure the data is within the supported range
        long lData = vData.longValue();
        // For example, 3000000000 fails here even though it fits in a long.
        valid = valid && (lData <= LONG_MAX) && (lData >= LONG_MIN);

        // Check any user supplied range
        valid = valid && isInRange(lData);
        return valid;
    }
}
