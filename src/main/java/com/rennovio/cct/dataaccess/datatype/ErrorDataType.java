/*
 * Data type for error elements: it always displays as empty text, always reports valid, accepts no
 * category and accepts any Data. Only setData changes state, by storing a numeric error code.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;

import java.util.Hashtable;

/** Datatype implementation which works with the error datatype. */
public class ErrorDataType extends AbstractDataType {
    /** Constructor. */
    public ErrorDataType(Data newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
        super(newData, propMap);
    }

    @Override
    public String getData() {
        return "";
    }

    @Override
    public Object getDomainObject() {
        return getDomainData();
    }

    @Override
    public String getToolTipText() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Parses the text as the error code. The modified flag is false only when the text equals
     * getDefaultData(), and it is set before parsing, so non-numeric text throws
     * NumberFormatException after the flag has changed. No change event is fired.
     */
    @Override
    public boolean setData(String setData) {
        if (setData == null) {
            return false;
        }

        // this is set to reflect the dirty state
        boolean isDirty = true;

        if (setData.equals(getDefaultData())) {
            isDirty = false;
        }

        setModified(isDirty);

        getDomainData().getError().setCode(new Integer(setData));

        updatePropMapping();

        return true;
    }

    @Override
    protected boolean allowCategory(int category) {
        return false;
    }

    @Override
    String getDataTypeDescription() {
        return "error type";
    }

    @Override
    boolean validateDataType(Data data) {
        return true;
    }
}
