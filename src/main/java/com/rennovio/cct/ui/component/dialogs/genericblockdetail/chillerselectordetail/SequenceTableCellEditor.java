/*
 * Edits a table cell holding a SequenceTableCellObject through one reused JTextField.
 * getTableCellEditorComponent stores the cell object and the table, then colours the field.
 * stopCellEditing parses the text back into that object, and the listener methods forward editing
 * events to the stored table. Because stopCellEditing and both listener methods use the fields set
 * by getTableCellEditorComponent, it must be called first.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class SequenceTableCellEditor extends AbstractCellEditor
                       implements TableCellEditor, CellEditorListener {
	/**
	the object value of the cell that is currently being edited
	 */
	private SequenceTableCellObject theCellObject = null;
	/**
	The actual edit field.
	 */
    private final JTextField cellComponent = new JTextField();
    /**
    The table that we are part of.
     */
    private JTable table = null;
    
    public SequenceTableCellEditor() {
        super();
    }

    public void cancelCellEditing() {
		fireEditingCanceled();
	}
    
    public void editingCanceled(ChangeEvent e) {
		table.editingCanceled(e);
    }

    public void editingStopped(ChangeEvent e) {
		table.editingStopped(e);
    }   
    /**
    @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        return theCellObject;
    }

    /**
    @see javax.swing.CellEditor#stopCellEditing()
     */
    public boolean stopCellEditing() {

    	Integer value = null;
    	
        try {
            // Text that is not a whole int becomes 0, including empty text and numbers beyond int
            // range; for example, "12a" stores 0.
            value = new Integer (cellComponent.getText());
        } catch (NumberFormatException e) {
        	value = new Integer(0);
        }
		// Setting the value can also mark the object as modified, which changes the colour the
		// cell gets the next time it is shown.
		theCellObject.setValue(value);
		
		fireEditingStopped();
        return true;
    }
    
    /**
	@see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable,Object,boolean,int,int)
     */
    public Component getTableCellEditorComponent(JTable atable, Object value,
            				boolean isSelected, int row, int column) {

    	theCellObject = (SequenceTableCellObject) value;
    	table = atable;    	
 		
        // Invalid takes priority over modified, so a cell that is both invalid and modified shows
        // red.
        if (!theCellObject.isValid()) {
            cellComponent.setForeground(table.getForeground());
        	cellComponent.setBackground(Color.red);
        } else if (theCellObject.isModified()) {
    		cellComponent.setForeground(table.getForeground());
        	cellComponent.setBackground(Color.green);
        } else {
    		cellComponent.setForeground(table.getForeground());
        	cellComponent.setBackground(table.getBackground());           
        }

        cellComponent.setText(theCellObject.getValue().toString());
        // With all the text selected, typing replaces the old value instead of appending to it.
        cellComponent.selectAll();

        return cellComponent;
    }
}
