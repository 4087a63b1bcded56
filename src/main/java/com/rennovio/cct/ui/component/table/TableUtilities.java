package com.rennovio.cct.ui.component.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Static helpers for sizing JTable columns and rows. Column arguments are view indices unless a
 * parameter says model index. The private constructor keeps the class from being instantiated.
 */
public class TableUtilities {
	public static final int MAX_PREF_SIZE = 180;
	public static final int ROW_HEIGHT = 25;
	
	private TableUtilities(){
		//Do nothing
	}

	
	/**
	* @param table JTable
	*	Adjust width of last column 
	**/
	public static void sizeLastColumn(JTable table, JComponent parent) {
		/* controls the minimum size to decrement relative to parent */
		int manualAdjustment = -20;
		// A table with no columns is left unchanged. Otherwise the last column takes whatever the
		// parent width leaves after the other columns, minus 20.
		if (table.getColumnCount() > 0) {
			int widthTotal = 0;
			for (int i = 0; i < table.getColumnCount() - 1; i++) {
				widthTotal = widthTotal
						+ table.getColumnModel().getColumn(i).getWidth();
			}
			TableColumn lastColumn = table.getColumnModel().getColumn(
					table.getColumnCount() - 1);
			// Example: a parent 500 wide with other columns of 150 and 120 gives 500 - 270 - 20 =
			// 210. TableColumn clamps the preferred width to its min/max, so a negative result
			// becomes the minimum width.
			int lastColumnWidth = parent.getWidth() - widthTotal
					+ manualAdjustment;
			lastColumn.setPreferredWidth(lastColumnWidth);
		}
	}
	
	
	// Helpers for table cell sizing.
	/**
	*
	*	Get width of  the widest cell from a column
	*	@param table
	*	@param col
	*	@param includeHeading
	*	@return int
	**/
	public static int widestCellInColumn(JTable table, int col, boolean includeHeading) {
		// Returns the largest preferred renderer width in the column, or 0 when there are no rows
		// and the heading is not included.
		TableColumn c = table.getColumnModel().getColumn(col);
		TableCellRenderer r = null;
		int width = 0;
		int maxw = 0;
		
		if (includeHeading && table.getTableHeader() != null) {
			JTableHeader h = table.getTableHeader();
			TableCellRenderer defaultHeadRenderer = h.getDefaultRenderer();
			// A column's own header renderer takes precedence over the header's default renderer.
			r = c.getHeaderRenderer();
			if (r == null)
				r = defaultHeadRenderer; 
			// Row -1 marks the header cell rather than a data row.
			Component comp = r.getTableCellRendererComponent(table , 
													   table.getColumnName(col),
													   false, false, -1, col);
			width = comp.getPreferredSize().width;
			maxw = Math.max(width, maxw);
		}
		/*
		 * checks for all the cells in the column if cell is not null then get its preferred width
		 */
		for (int row = 0 ; row < table.getRowCount(); row++) {
			r = table.getCellRenderer(row, col);
			Component comp = r.getTableCellRendererComponent(table, table.getValueAt(row, col), 
														false, false, row, col);
			// Renderers that return null are skipped and do not affect the maximum.
			if (comp != null) {
				width = comp.getPreferredSize().width;
				maxw = Math.max(width, maxw);
			}
		}
		return maxw;
	}
	
	/**
	*	@param table
	*	@param row
	*	@return integer
	*/
	private static int heighestCellInRow(JTable table, int row) {
		TableCellRenderer r;
		int height = 0;
		// Starting at ROW_HEIGHT means a computed row height is never below 25, even when every
		// renderer asks for less.
		int maxh = ROW_HEIGHT;
		/*
		 * checks for all the cell in the row if cell is not null then get its preferred height
		 */
		for (int col = 0; col < table.getColumnCount(); col++) {
			if ((r = table.getCellRenderer(row, col)) != null)  {
				Component comp = r.getTableCellRendererComponent(table , 
															table.getValueAt(row,col), false, false,
															row, col);
				if (comp != null) {
					height = comp.getPreferredSize().height;
					maxh = Math.max(height, maxh);
				}
			}
		}
		return maxh;
	}
	
	// For auto-resize
	/**
	*	@param table
	*	@param col
	*	@return integer
	**/
	public static int sizeToFitTableColumn(JTable table , int col) {
		return sizeToFitTableColumn(table, col, false);
	}
	
	/**
	*	@param table
	*	@param col
	*	@param includeHeading
	*	@return integer
	**/
	public static int sizeToFitTableColumn(JTable table , int col , boolean includeHeading) {
		return sizeToFitTableColumn(table, col, includeHeading, false);
	}
	
	/**
	*	@param table
	*	@param col
	*	@param includeHeading
	*   @param useMaxPref
	*	@return integer
	**/
	public static int sizeToFitTableColumn(JTable table , int col , boolean includeHeading, boolean useMaxPref) {
		int propWidth = 0;
		// checks for valid column position
		if (0 <= col && col < table.getColumnCount()) {
			// Adds 10 of padding; sizeTableColumn then adds the column margin on top. Example:
			// widest cell 90, margin 1 gives 100 returned, and 101 set as the width. An
			// out-of-range column changes nothing and returns 0.
			propWidth = widestCellInColumn(table , col, includeHeading) + 10; 
			sizeTableColumn(table, col, propWidth, useMaxPref);
		}
		return propWidth;
	}
	
	/**
	*	@param table
	*	@param col
	*	@param propWidth
	*	@param useMaxPref
	**/
	private static void sizeTableColumn(JTable table , int col, int propWidth, boolean useMaxPref) {
		if (col >= 0 && col < table.getColumnCount()) {
			TableColumn prop = table.getColumnModel().getColumn(col);
			int margin = table.getColumnModel().getColumnMargin();
			if (useMaxPref) {
				// Only the preferred width is capped at MAX_PREF_SIZE; the width set below keeps
				// the uncapped value.
				prop.setPreferredWidth(Math.min(propWidth + margin, MAX_PREF_SIZE));
			} else {
				prop.setPreferredWidth(propWidth + margin);
			}
			prop.setWidth(propWidth + margin);
		}
	}
	
	/**
	*	Method to resize table rows
	*	@param table
	**/
	public static void resizeTableRows(JTable table) {
		/** set the default height for all rows first */
		table.setRowHeight(ROW_HEIGHT);
		TableModel tableModel = table.getModel();
		/** adjust the rows according to highest cell in each row */
		if (tableModel != null) {
			// The row count serves as an upper bound here. The overload stops at the model's row
			// count anyway, so no row past the end is visited.
			resizeTableRows(table, 0, tableModel.getRowCount());
		}
	}
	
	/**
	*	Method to resize table rows
	*	@param table
	*   @param firstRow
	*   @param lastRow
	**/
	public static void resizeTableRows(JTable table, int firstRow, int lastRow) {
		TableModel tableModel = table.getModel();
		/** adjust the rows according to highest cell in each row */
		if (tableModel == null) {
			return;
		}
		// lastRow is inclusive, and the loop also stops at the model row count, so too large a
		// lastRow is harmless.
		for (int rowIndex = firstRow; (rowIndex < tableModel.getRowCount()) && (rowIndex <= lastRow); rowIndex++) {
			int rowHeight = heighestCellInRow(table , rowIndex);
			table.setRowHeight(rowIndex, rowHeight);
		}
	}
	
	/**
	 * Sums the heights of the highest cell in each row.
	 * 
	 * @param table
	 *            JTable
	 * @return int
	 */
	public static int getTableRowsTotalHeight(JTable table) {
		// Heights come from the renderers, not from the table's current row heights. Each row
		// counts at least ROW_HEIGHT, and an empty model gives 0.
		int rowsTotalHeight = 0;

		TableModel tableModel = table.getModel();
		if (tableModel != null) {
			for (int rowIndex = 0; rowIndex < tableModel.getRowCount(); rowIndex++) {
				int rowHeight = heighestCellInRow(table, rowIndex);
				rowsTotalHeight += rowHeight;
			}
		}
		return rowsTotalHeight;
	}
	
	/**
	*	Method to auto resize table column
	*	@param table
	**/
	public static void sizeToFitTableColumn(JTable table) {
		// The heading is always included when fitting every column.
		for (int colWidths = 0; colWidths < table.getColumnCount(); colWidths ++) {
			sizeToFitTableColumn(table, colWidths, true);
		}
	}
	
	/**
	*	Method to auto resize table column
	*	@param table
	**/
	public static void sizeToFitTableColumn(JTable table, boolean useMaxPref) {
		for (int colWidths = 0; colWidths < table.getColumnCount(); colWidths ++) {
			sizeToFitTableColumn(table, colWidths, true, useMaxPref);
		}
	}
	
	/**
	* 	Method to get table column
	*	@param table 
	*	@param columnModelIndex
	*	@return TableColumn
	**/
	public static TableColumn getColumn( JTable table, int columnModelIndex )
    {
		// Model and view order differ once columns are moved or removed. A model column that is
		// not displayed converts to -1, which the column model rejects.
		int columnViewIndex = table.convertColumnIndexToView(columnModelIndex);
        return table.getColumnModel().getColumn( columnViewIndex );
    }
	
	/**
	*	Method to remove a column from table
	*  	@param table
	*	@param columnModelIndex
	**/
	public static void removeColumn( JTable table, int columnModelIndex ) {
		table.getColumnModel().removeColumn(getColumn( table, columnModelIndex ));
	}
	
	/**
	*	Method to set the minimum width for a column
	*	@param table
	*	@param columnModelIndex
	*	@param minWidth
	**/
	public static void setColumnMinWidth( JTable table, int columnModelIndex, int minWidth ) {
		getColumn( table, columnModelIndex ).setMinWidth(minWidth);
	}

	/**
	*	Method to set the maximum width for a column
	*	@param table
	*	@param columnModelIndex
	*	@param maxWidth
	**/
	public static void setColumnMaxWidth(JTable table, int columnModelIndex, int maxWidth) {
		getColumn( table, columnModelIndex ).setMaxWidth(maxWidth);
	}
	
	/**
	*	Method to set the preferred width for a column
	*	@param table
	*	@param columnModelIndex
	*	@param prefWidth
	**/
	public static void setColumnPreferredWidth(JTable table, int columnModelIndex, int prefWidth) {
		getColumn( table, columnModelIndex ).setPreferredWidth(prefWidth);
	}
	
	/**
	*	Method to set column width
	*	@param table
	*	@param columnModelIndex
	*	@param preferredWidth Optional
	*	@param minimumnWith Optional
	*	@param maximumWidth Optional
	**/
	public static void setColumnWidth( JTable table, int columnModelIndex, Integer preferredWidth, Integer minimumnWith, Integer maximumWidth) {
		// A null argument leaves that setting unchanged.
		TableColumn c = getColumn(table, columnModelIndex);
		if (preferredWidth != null) {
			c.setPreferredWidth(preferredWidth);
		}
		if (minimumnWith != null) {
			c.setMinWidth(minimumnWith);
		}
		if (maximumWidth != null) {
			c.setMaxWidth(maximumWidth);
		}		
		// Equal min and max widths lock the column against user resizing. Unequal values never
		// turn resizing back on.
		if( minimumnWith != null && maximumWidth != null && minimumnWith.equals(maximumWidth)) {
			c.setResizable(false);
		}
	}
	
	
	/**
	* this method checks whether a column has any rows which have editable cells or not
	* 
	*@param table
	*@param col
	*@return
	 * 
	 */
	public static boolean containsEditableCell(JTable table, int col) {
		// Scans view rows, so filtered-out rows are not considered. An empty table returns false.
		for(int row = 0 ; row < table.getRowCount(); row++){
			if(table.isCellEditable(row, col)){
				return true;
			}
		}
		return false;
	}

	/**
	 * @param table the table
	 * @param modelColumnIndex ModelIndex of a column
	 * @return
	 */
	public static boolean containsColumnFromModel(JTable table, int modelColumnIndex) {
		boolean containsColumnSize = false;
			// True only if some displayed column maps to the given model index; removed columns
			// are not found.
			for(int i=0;i<table.getColumnCount();i++){
				TableColumn currentColumn = table.getColumnModel().getColumn(i);
				if(currentColumn.getModelIndex() == modelColumnIndex){
					containsColumnSize = true;
					break;
				}
			}
		return containsColumnSize;
		
	}
	
	
}
