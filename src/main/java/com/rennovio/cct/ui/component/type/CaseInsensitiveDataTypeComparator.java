/*
 * Orders DataType values by their getData strings, ignoring case, so "abc" and "ABC" compare
 * equal.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.util.Comparator;

/**
 * 
 * Sort DataTypes without case sensitivity
 * 
 */
public class CaseInsensitiveDataTypeComparator implements Comparator<DataType>
{
    public int compare(DataType o1, DataType o2)
    {
        return o1.getData().compareToIgnoreCase( o2.getData() );
    }

}
