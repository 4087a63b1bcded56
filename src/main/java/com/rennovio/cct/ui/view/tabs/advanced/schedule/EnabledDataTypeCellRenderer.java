/*
 * Renders table cells whose values may be EnabledDataType wrappers. A wrapper is unwrapped so the
 * parent renderer draws the inner data type. The returned component is then enabled or greyed out
 * according to the wrapper's enabled flag.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;

public class EnabledDataTypeCellRenderer extends DataTypeCellRenderer
{
    public EnabledDataTypeCellRenderer(DataTypeCellRendererComponentMap componentMap)
    {
        super(componentMap);
    }

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
                                                            Object value,
                                                            boolean isSelected,
                                                            boolean hasFocus,
                                                            int row,
                                                            int column)
    {
        // A non-null value must be a DataType, or this cast throws ClassCastException.
        DataType dtValue = (DataType)value;

        if (value instanceof com.rennovio.cct.dataaccess.datatype.EnabledDataType)
            dtValue = ((com.rennovio.cct.dataaccess.datatype.EnabledDataType)value).getWrappedDataType();

        java.awt.Component comp = super.getTableCellRendererComponent(table, dtValue, isSelected,
                                                                      hasFocus, row, column);
        // The enabled state is set on every call, so a plain value is always shown enabled even if
        // the same component last drew a disabled wrapped cell.
        if (value instanceof com.rennovio.cct.dataaccess.datatype.EnabledDataType)
            comp.setEnabled(((com.rennovio.cct.dataaccess.datatype.EnabledDataType) value).getEnabled());
        else
            comp.setEnabled(true);

        return comp;
    }
}
