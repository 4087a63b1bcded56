/*
 * Edits a double held in the domain Data's doubleVal, keeping partly typed or out-of-range text as
 * an invalid-state string instead of a value. setData sorts input into clearing, text kept as
 * invalid state, rejection, or an accepted value. After each change it updates the property
 * mapping and the validity flag through inherited helpers. getData shows the invalid text while it
 * is set. getFormatedData and isValid give a nil value in the schedule values category special
 * handling.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Class that represents the <code>DataType</code> object of <code>Double</code> type proxy on the
 * <code>DataItem</code>.
 */
public class DoubleDataType extends NumericDataType {

    private static final double DOUBLE_MAX = Double.MAX_VALUE;
	private static final double DOUBLE_MIN = -Double.MAX_VALUE;

    public DoubleDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap)
            throws InvalidPropertyException {
        super(newData, newPropMap);
        logger = Logger.getLogger(FloatDataType.class);
    }

    public String getData() {
        if (getInvalidState() != null) {
            return getInvalidState();
        }

        if (getDomainData().getDoubleVal().getValue() == null) {
            return "";
        }

        if (getDomainData() == null) {
            return "";
        }

        return getDomainData().getDoubleVal().getValue().toString();
    }

    /**
     * A nil schedule value shows the schedule.Release resource text. The BigDecimal is built from
     * the Double's string, so formatPrecision sees the digits Double.toString gives, e.g. 0.1
     * stays 0.1 rather than the binary expansion new BigDecimal(0.1) would produce. Empty or
     * invalid text is returned as it is.
     */
    public String getFormatedData() {
        if ((getCategory() == SCHEDULE_VALUES_CATEGORY) && (getDomainData().getDoubleVal().getNil() != null)
                && getDomainData().getDoubleVal().isNil()) {

            return ResourceManager.getInstance().getString("schedule.Release");
        } else {
            String data = getData();
            if (!data.isEmpty() && getInvalidState() == null) {
                BigDecimal bd = new BigDecimal(getDomainData().getDoubleVal().getValue().toString());
                return formatPrecision(bd);
            } else {
                return data;
            }
        }
    }

    public Double getMaxNumericVal() {
        return DOUBLE_MAX;
    }

    public Double getMinNumericVal() {
        return DOUBLE_MIN;
    }

    /**
     * Invalid state always means invalid. A nil schedule value is valid. Otherwise the stored
     * value is checked against the double limits and the allowed range, and null is valid only
     * when no value is required.
     */
    public boolean isValid() {
        // check if data value is an invalid entry (non-null)
        if (getInvalidState() != null) {
            return false;
        } else if ((getCategory() == SCHEDULE_VALUES_CATEGORY)
                && (getDomainData().getDoubleVal().getNil() != null) && getDomainData().getDoubleVal().isNil()) {
            return true;
        } else {
            return isValid(getDomainData().getDoubleVal().getValue());
        }
    }

    /**
     * sData must not be null, since isEmpty is called on it first. Clearing sets validity to the
     * opposite of isValueRequired.
     */
    public boolean setData(String sData) {
        // an empty string clears the value
        if (sData.isEmpty()) {
                getDomainData().getDoubleVal().setValue(null);
                updatePropMapping();
                setInvalidState(null);
                checkForValidityChange(!isValueRequired());
                setModified(checkModified());
                return true;
        }

        // Text that may still be mid-entry, such as "-", "." or "1e", is kept as invalid state
        // with the stored value cleared, and true is returned.
        if (sData.equals("-") // start of a negative number
                || sData.equals(".") // start of a decimal number
                || sData.endsWith("e") // incomplete scientific notation
                || sData.endsWith("E")) {
            setInvalidState(sData);
            getDomainData().getDoubleVal().setValue(null);
            checkForValidityChange(false);
            updatePropMapping();
            return true;
        } else {
            Double val;
            try {
                // Text Double.valueOf cannot parse, such as "abc", returns false and changes
                // nothing.
                val = Double.valueOf(sData);
            } catch (NumberFormatException e) {
                return false;
            }
            // A value that isInRange rejects is kept as invalid state only when it lies below
            // getHighRange. For example, with a high range of 100, a rejected "5" is kept as
            // invalid text while "500" returns false. A null high range always refuses.
            Double highRange = getHighRange();
            if (!isInRange(val)) {
                if (highRange != null && val < highRange) {
                    setInvalidState(sData);
                    getDomainData().getDoubleVal().setValue(null);
                    checkForValidityChange(false);
                    updatePropMapping();
                    return true;
                } else {
                    return false;
                }
            }

            // An infinity such as one parsed from "1e400" lies outside ±Double.MAX_VALUE, so it is
            // refused here if isInRange let it through.
            if (!isValid(val)) {
                return false;
            }

            // Clearing the invalid state before storing makes getData show the parsed value. The
            // result is whatever checkForValidityChange(true) returns.
            setInvalidState(null);
            getDomainData().getDoubleVal().setValue(val);
            setModified(checkModified());

            updatePropMapping();
            return checkForValidityChange(true);
        }
    }

    /**
     * Category 70 is the only one accepted; every other category returns false.
     */
    protected boolean allowCategory(int category) {
        switch (category) {
        case 70:
            return true;
        default:
            return false;
        }
    }

    String getDataTypeDescription() {
        return "double type";
    }

    /**
     * Returns <code>true</code> if, and only if, <code> (null != data.doubleVal)</code>.
     */
    boolean validateDataType(Data data) {
        return data.getDoubleVal() != null;
    }

    /**
     * Returns <code>true</code> if, and only if, <code>vData</code> is within the min and max
     * range of a double and within the allowed range<br>
     * OR <code>vData</code> is <code>null</code> and <code>isValueRequired()</code> is <code>false</code>.
     * 
     * @param vData - Data to be validated
     * @return whether the data is valid
     */
    private boolean isValid(Double vData) {
        if (vData == null) {
            return !isValueRequired();
        }

        boolean valid = true;
        double dData = vData;
        // The explicit bounds also reject NaN, which Double.valueOf("NaN") yields, because every
        // comparison with NaN is false.
        valid = valid && dData <= DOUBLE_MAX && dData >= DOUBLE_MIN;

        valid = valid && isInRange(dData);

        return valid;
    }

}
