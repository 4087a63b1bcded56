package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.event.ActionListener;

/**
 * An ActionListener that is also given the data type of its component, so that it can act on it.
 */
public interface DataTypeActionListener extends ActionListener
{
    /**
     * Provides a reference to the dataType that is associated with the
     * component.
     */
    public void setCurrentDataType(DataType dataType);
}
