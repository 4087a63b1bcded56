/*
 * Maps row numbers to editors in a Hashtable; the keys are fixed row numbers and are not shifted
 * when rows are inserted or removed.
 */
package com.rennovio.cct.ui.component.jtable;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;

/**
 * Holds one cell editor per row, keyed by row index, for a JTableCustom. Rows with no editor of
 * their own give null, and the table then uses its usual editor.
 */
public class RowEditorCustomModel {
	
	protected Hashtable<Integer, TableCellEditor> data;
	
	public RowEditorCustomModel() {
		data = new Hashtable<Integer, TableCellEditor>();
	}
	
	/**
	 * Sets the editor of a row, replacing any editor the row had.
	 */
	public void addEditorForRow(int row, TableCellEditor e) {
		// Hashtable rejects null, so a null editor throws instead of clearing the row;
		// removeEditorForRow clears it.
		data.put(Integer.valueOf(row), e);
	}
	
	public void removeEditorForRow(int row) {
		data.remove(Integer.valueOf(row));
	}
	
	public TableCellEditor getEditor(int row) {
		return data.get(Integer.valueOf(row));
	}
	
}
