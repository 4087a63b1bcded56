package com.rennovio.cct.dataaccess.datatype;

/**
 * This is a <code>DataType</code> representation of data in an integer range. If the requested range
 * is exceeded <code>setData(String iData)</code> returns false.
 */
public class DefaultIntegerDataType extends DefaultDataType {

    /**
     * Without explicit bounds the whole int range is allowed. Both bounds are inclusive.
     */
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;

    public DefaultIntegerDataType(String newData) {
        this(newData, null);
    }

    /**
     * Holds the number as its decimal text; a null number leaves the data null.
     */
    public DefaultIntegerDataType(Integer newData) {
        this(newData == null ? null : newData.toString());
    }

    public DefaultIntegerDataType(String newData, String toolTipText) {
        super(newData, toolTipText);
    }

    public DefaultIntegerDataType(String newData, String toolTipText, int pmin, int pmax) {
        super(newData, toolTipText);
        min = pmin;
        max = pmax;
    }

    /**
     * With range 1..255, "0", "256" and " 5" are rejected, because parseInt does not trim. Empty
     * input never reaches this check through setData, which stores it as "".
     */
    protected boolean isValid(String vData) {
        if (vData != null && vData.length() > 0) {
            try {
                int content = Integer.parseInt(vData);
                return content >= min && content <= max;
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return false;
    }
}
