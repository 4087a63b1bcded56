/*
 * A JTable that only stores a RowEditorCustomModel. Its getCellEditor override returns the
 * superclass editor unchanged, so the stored model plays no part in editor lookup.
 */
package com.rennovio.cct.ui.component.jtable;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class JTableCustom extends JTable{
	
	protected RowEditorCustomModel rm = null;
	
	public void setRowEditorModel(RowEditorCustomModel rm) {
		this.rm = rm;
	}
	
	public RowEditorCustomModel getRowEditorModel() {
		return rm;
	}
	
	@Override
	public TableCellEditor getCellEditor(int row, int col) {
		TableCellEditor tmpEditor = super.getCellEditor(row,col);
		
		return tmpEditor;
	}
	
}
