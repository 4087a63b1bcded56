/*
 * Registers a Swing ChangeListener on the DataType being edited, but only while a combo box is the
 * active editor. getTableCellEditorComponent lets the parent build the component and then attaches
 * the listener. stopCellEditing and cancelCellEditing detach it before handing off to the parent.
 * Supply the listener through setDataTypeChangeListener. The multiple-combo-box flag stops it from
 * being attached.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.table.EnabledDataTypeCellEditor;

public class EnabledDataTypeCellEditorWithListener extends EnabledDataTypeCellEditor
{
    /**
     * When true, combo box editors get no listener, though detaching still runs.
     */
    private boolean hasMultipleComboboxEditorTypes = false;
    private javax.swing.event.ChangeListener listener;

    public EnabledDataTypeCellEditorWithListener(DataTypeCellEditorComponentMap componentMap)
    {
        super(componentMap);
    }

    /**
     * Any component other than a combo box is ignored. The listener is detached first, so repeated
     * edits of one value leave at most one registration. The editor value is cast to DataType.
     */
    protected void addListenerToComponent(java.awt.Component aComponent)
    {
        if (aComponent instanceof javax.swing.JComboBox)
        {
            removeValuechangeListener();

            if (!hasMultipleComboboxEditorTypes)
            {
                ((DataType)getCellEditorValue()).addValueChangeListener(listener);
            }
        }
    }

    @Override
    public void cancelCellEditing()
    {
        // Detach before the parent ends editing, while the editor value is still the object that
        // received the listener.
        removeValuechangeListener();
        super.cancelCellEditing();
    }

    @Override
    public boolean stopCellEditing()
    {
        removeValuechangeListener();
        return super.stopCellEditing();
    }

    /**
     * A null editor value means nothing can have been attached.
     */
    public void removeValuechangeListener()
    {
        if (getCellEditorValue() != null)
        {
            ((DataType)getCellEditorValue()).removeValueChangeListener(listener);
        }
    }


    /**
     * Sets whether multiple combo box editor types are in use; when set, no
     * value change listener is attached to combo box editors.
     *
     * @param aValue true if multiple combo box editor types are in use
     */
    public void hasMultipleComboboxEditorTypes(boolean aValue)
    {
        hasMultipleComboboxEditorTypes = aValue;
    }

    public boolean getHasMultipleComboboxEditorTypes()
    {
        return hasMultipleComboboxEditorTypes;
    }

    /**
     * Detaching removes whichever listener is held at that moment, so set this before editing
     * starts.
     */
    public void setDataTypeChangeListener (javax.swing.event.ChangeListener l)
    {
        listener = l;
    }

    public javax.swing.event.ChangeListener getDataTypeChangeListener()
    {
        return listener;
    }

    @Override
    public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table,
                                                          Object value,
                                                          boolean isSelected,
                                                          int row,
                                                          int column)
    {
        java.awt.Component comp = super.getTableCellEditorComponent(table, value, isSelected,
                                                                    row,column);
        // Runs after the parent has prepared the component, so getCellEditorValue already refers
        // to the newly edited cell.
        addListenerToComponent(comp);
        return comp;
    }


}
