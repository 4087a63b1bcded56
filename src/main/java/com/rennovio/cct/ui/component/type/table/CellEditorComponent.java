/*
 * Lets a table-style editor receive the DataTypeCellEditor that is editing it.
 */
package com.rennovio.cct.ui.component.type.table;

public interface CellEditorComponent
{
    public void setCellEditor(DataTypeCellEditor cellEditor);
}
