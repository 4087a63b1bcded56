package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class ShortDataType extends NumericDataType {
    //===========================================================
    // constants
    //===========================================================
    private static final short MAX_SHORT = 32767;
    private static final short MIN_SHORT = -32768;

    /**
     * Constructor for the short data type
     * 
     * @param newData
     *            The domain object that represents this Data type
     * @param newPropMap
     *            The property map that gets set to the domain object
     * @throws InvalidPropertyException
     */
    public ShortDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
        super(newData, newPropMap);
        logger = Logger.getLogger(ShortDataType.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getFormatedData()
     */
    @Override
    public String getFormatedData() {
        // Category 70 shows a nil value as the localized release text instead of a number; getNil
        // is checked first so isNil is only read when the nil flag is present.
        if ((this.getCategory() == SCHEDULE_VALUES_CATEGORY) && (getDomainData().getShortVal().getNil() != null) && getDomainData().getShortVal().isNil()) {
            return ResourceManager.getInstance().getString("schedule.Release"); //$NON-NLS-1$
        }
        return super.getFormatedData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
     */
    @Override
    public String getData() {
        // Pending invalid input is returned before the stored value, so the field keeps showing
        // what was typed.
        if (getInvalidState() != null) {
            return getInvalidState();
        } else {
            if (getDomainData().getShortVal().getValue() == null) {
                return ""; //$NON-NLS-1$
            }
            return getDomainData().getShortVal().getValue().toString();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMaxNumericVal()
     */
    @Override
    public Double getMaxNumericVal() {
        return (double) ShortDataType.MAX_SHORT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.NumericDataType#getMinNumericVal()
     */
    @Override
    public Double getMinNumericVal() {
        return (double) ShortDataType.MIN_SHORT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
     */
    @Override
    public boolean isValid() {
        if (getInvalidState() != null) {
            return false;
        }

        // In category 70 a nil value counts as valid, even when a value is required.
        if ((this.getCategory() == SCHEDULE_VALUES_CATEGORY) && (getDomainData().getShortVal().getNil() != null) && getDomainData().getShortVal().isNil()) {
            return true;
        }

        return isValid(getDomainData().getShortVal().getValue());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
     */
    @Override
    public boolean setData(String sData) {
        // Empty input clears the stored value and is always accepted; validity then depends only
        // on whether a value is required.
        if (sData.isEmpty()) {
            this.getDomainData().getShortVal().setValue(null);
            setInvalidState(null);
            setModified(checkModified());
            checkForValidityChange(!isValueRequired());
            updatePropMapping();
            return true;
        }

        /*
         * Allow a "negative sign" to be input into the short data type field to
         * represent a negative short
         */
        if (sData.equals("-")) {
            // A lone "-" is accepted as a partial entry; the stored value is left as it was.
            setInvalidState(null);
            setModified(checkModified());
            checkForValidityChange(!isValueRequired());
            updatePropMapping();
            return true;
        }

        final Short val;
        try {
            // Non-numeric text or a number outside -32768..32767 makes valueOf throw, so the input
            // is refused and nothing changes.
            val = Short.valueOf(sData.trim());
        } catch (final NumberFormatException nfe) {
            return false;
        }

        // An out-of-range value below the high range is kept as text with the stored value cleared
        // and true returned; one at or above the high range, or with no high range, fails isValid
        // below and is refused.
        Double highRange = this.getHighRange();
        // A value outside the range but below the high range is kept as invalid input
        if (!isInRange(val.doubleValue()) && highRange != null && (val.doubleValue() < highRange)) {
            // Allow the invalid value in the UI, just not when committing it
            setInvalidState(sData);
            // If invalid, ensure that we clear the domain object.
            this.getDomainData().getShortVal().setValue(null);
            this.checkForValidityChange(false);
            updatePropMapping();
            return true;
        } else if (!isValid(val)) {
            return false;
        }
        // The invalid state must be cleared before getData is called below, or getData would
        // return the old invalid text instead of the new value.
        setInvalidState(null);
        this.getDomainData().getShortVal().setValue(val);

        updatePropMapping();
        // Need to check for modified

        if (getData().equals(getDefaultData())) {
            setModified(false);
        } else {
            setModified(true);
        }

        return checkForValidityChange(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription()
     */
    @Override
    String getDataTypeDescription() {
        return "short type"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(com
     * .jci.cct.dataaccess.domain.core.Data)
     */
    @Override
    boolean validateDataType(Data data) {
        // This type applies only when the Data carries a short value.
        return data.getShortVal() != null;
    }

    /**
     * Helper method to check if a Short is a valid value
     * 
     * @param vData
     *            The value to test
     * @return Returns a true if the value is a valid short
     */
    private boolean isValid(Short vData) {
        if (vData == null) {
            return !isValueRequired();
        }

        final short shData = vData.shortValue();
        boolean valid = true;

        // Check max and min
        valid = valid && (shData <= ShortDataType.MAX_SHORT) && (shData >= ShortDataType.MIN_SHORT);
        // Add additional check against actual range
        valid = valid && isInRange(shData);
        return valid;
    }
}
