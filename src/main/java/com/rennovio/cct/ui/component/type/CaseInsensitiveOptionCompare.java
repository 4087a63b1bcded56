package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.Option;

import java.util.Comparator;

/**
 * 
 * Sort options by display value without case sensitivity
 * 
 */
public class CaseInsensitiveOptionCompare implements Comparator<Option>
{
    public int compare(Option o1, Option o2)
    {
        // Both display values must be non-null.
        return o1.getDisplayValue().compareToIgnoreCase(o2.getDisplayValue());
    }
}
