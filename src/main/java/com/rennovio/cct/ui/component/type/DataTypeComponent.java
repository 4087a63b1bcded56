/*
 * Contract for components that display and edit one DataType, set together with the edit and
 * config modes, plus a default size.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.Dimension;

public interface DataTypeComponent {

    public static final Dimension EMPTY_PREFERED_SIZE = new Dimension(150, 20);

    public DataType getDataType();

    public void setDataType(DataType aDataType, boolean anEditMode, boolean aConfigMode);

    public void refresh();
}
