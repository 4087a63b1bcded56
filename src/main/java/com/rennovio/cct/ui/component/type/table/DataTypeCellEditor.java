package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.BitsDataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCollectionTable;
import com.rennovio.cct.ui.component.type.DataTypePeerReferenceTable;
import com.rennovio.cct.ui.component.type.DataTypeTextAreaComponent;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The default editor class that will be return for the table.
 * 
 */
public class DataTypeCellEditor extends AbstractCellEditor implements
		TableCellEditor, Cloneable {
	private DataType dataType = null;

	private DataTypeCellEditorComponentMap eComponentMap = null;

	/**
	 * The constructor.
	 * 
	 * @param newEComponentMap
	 *            The map class which contains editors for given types.
	 */
	public DataTypeCellEditor(DataTypeCellEditorComponentMap newEComponentMap) {
		super();
		eComponentMap = newEComponentMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellEditor#getTableCellEditorComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The DataType object itself is the cell value, and getCellEditorValue returns that same
		// object. Edits therefore land in the object rather than in a copy.
		dataType = (DataType) value;
		// get the appropriate data type component
		JComponent ret = eComponentMap.getCellComponent(dataType, table.isEnabled());
		// if the component still sits in another table that is editing,
		// stop the editing there first
		final Container currentParent = ret.getParent();

		// A component from the map may still sit in another table. Editing there is stopped before
		// this table takes the component over.
		if (currentParent != null
				&& currentParent != table
				&& currentParent instanceof JTable) {

			final JTable currentParentTable = (JTable) currentParent;

			if (currentParentTable.isEditing()) {

				currentParentTable.getCellEditor().stopCellEditing();
			}

		}
		// Only collection and peer reference tables receive this editor, and they must implement
		// CellEditorComponent for the cast below.
		if( !(ret instanceof DataTypePeerReferenceTable) && 
				!(ret instanceof DataTypeCollectionTable) ){
			
			if( ret instanceof BitsDataTypeComponent ){
				
				ret.setBackground(dataType.isModified() ? Color.green : LnFUtil.JCI_WHITE);
				
			} else if (ret instanceof DataTypeTextAreaComponent) {
	
			    // The row grows to the text area's preferred height and keeps that height after
			    // editing ends.
			    table.setRowHeight( row, ((DataTypeTextAreaComponent)ret).getPreferredSize().height );
			}
		} else {
			
			((CellEditorComponent)ret).setCellEditor(this);
		}

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableCellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		return dataType;
	}

	public void dispose() {
		// After this call the editor can no longer build components or be cloned.
		eComponentMap = null;
	}

	
    /* (non-Javadoc)
     * @see java.lang.Object#clone() */
    public Object clone(){
 
        try {
            // This class implements Cloneable, so super.clone() does not throw here.
            DataTypeCellEditor dtCE = (DataTypeCellEditor)super.clone();
            // The map is cloned too, so a copied editor does not share its map with the original.
            dtCE.eComponentMap = (DataTypeCellEditorComponentMap)eComponentMap.clone();
            return dtCE;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    protected DataTypeCellEditorComponentMap getComponentMap() {
        return eComponentMap;
    }
}
