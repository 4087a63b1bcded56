/*
 * Restricts DefaultDataType text to names whose trimmed length is between one and a maximum.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Default data type to perform on names that should fall within a certain length
 */
public class DefaultNameDataType extends DefaultDataType {

    private int max = Integer.MAX_VALUE;

    public DefaultNameDataType(String newData) {
        this(newData, null);
    }

    public DefaultNameDataType(String newData, String toolTipText) {
        super(newData, toolTipText);
    }

    public DefaultNameDataType(String newData, String toolTipText, int pmax) {
        super(newData, toolTipText);
        max = pmax;
    }

    public DefaultNameDataType(String newData, int pmax) {
        // The tooltip is the resource text followed by the maximum, e.g. a maximum of 20 appends
        // "20".
        this(newData, ResourceManager.getInstance().getString("string.tooltiptext") + pmax, pmax);
    }

    /**
     * Trimming applies only to the check, so "  ab  " with a maximum of 2 passes and is stored
     * untrimmed. Blank text fails here, but the inherited setData still stores "".
     */
    protected boolean isValid(String str) {
        if (str == null) {
            return false;
        }
        String trimmedStr = str.trim();
        return !trimmedStr.isEmpty() && trimmedStr.length() <= max;
    }
}
