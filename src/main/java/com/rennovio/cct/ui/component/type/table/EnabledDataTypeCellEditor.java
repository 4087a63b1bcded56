package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;

/**
 * EnabledDataTypeCellEditor is for use with the DataTypeCollectionModel or DataTypeReferenceModel.
 * These models may contain EnabledDataType objects which allow a cell which may or may not be "editable"
 * depending on the enabled value in the datatype object.  The AbstractTableModel says selectionAllowed
 * is allowed but the cell will not respond to mouse clicks and will not launch the CellEditor,
 * thereby allowing it to be selected but not edited.
 * 
 */
public class EnabledDataTypeCellEditor extends DataTypeCellEditor
{
    /**
     * Holds the original value, which may be the EnabledDataType wrapper. It is null outside an
     * edit.
     */
    private DataType myDataType;
    
    public EnabledDataTypeCellEditor(DataTypeCellEditorComponentMap componentMap)
    {
        super(componentMap);
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,int column)
    {
        myDataType = (DataType)value;
        DataType dtValue = (DataType) value;
        if (value instanceof EnabledDataType)
        {
            // The component map chooses the editor from the wrapped type, not from the wrapper.
            dtValue = ((EnabledDataType)value).getWrappedDataType();
        }
        Component comp = super.getTableCellEditorComponent(table,dtValue,isSelected,row,column);
        if (value instanceof EnabledDataType)
        {
            comp.setEnabled(((EnabledDataType)value).getEnabled());
        }
        else
        {
            // The editor component is reused, so any disabled state left from an earlier cell must
            // be cleared here.
            comp.setEnabled(true);
        }
        return comp;
    }
    
    public boolean isCellEditable(EventObject anEvent)
    {
        boolean returnValue = true;
        // Outside an edit the stored value is null, so this check fails and the cell counts as
        // editable.
        if (getCellEditorValue() instanceof EnabledDataType)
        {
            returnValue = ((EnabledDataType)getCellEditorValue()).getEnabled();
        }
        return returnValue;
    }
    
    public void cancelCellEditing()
    {
        super.cancelCellEditing();
        myDataType = null;
    }
    
    public boolean stopCellEditing()
    {
        boolean returnValue = super.stopCellEditing();
        myDataType = null; 
        return returnValue;
    }
    
    public Object clone()
    {
        return super.clone();
    }
    
    public Object getCellEditorValue()
    {
        // Returns the value given at the start of the edit, not the contents of the editor
        // component.
        return myDataType;
    }
}
