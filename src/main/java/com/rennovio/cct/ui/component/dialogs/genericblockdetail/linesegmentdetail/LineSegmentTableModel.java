/*
 * Backs a Swing table with column-major data: the outer vector holds one vector of DataType values
 * per column, and a row is read by indexing into each column. The row count comes from the first
 * column's length and the column names come from the header vector. Every cell is editable or
 * read-only together, following the shared context's edit mode.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.linesegmentdetail;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LineSegmentTableModel extends AbstractTableModel
{
	private Vector<String>				columnHdrs		= null;
	/**
	 * The outer index is the column and the inner index is the row, so data.get(1).get(3) is the
	 * cell at row 3, column 1.
	 */
	private Vector<Vector<DataType>>	data			= null;

	//*************************************************************************
	public LineSegmentTableModel( Vector<Vector<DataType>> data, Vector<String> columnHdrs )
	{
		this.data = data;
		this.columnHdrs = columnHdrs;
	}

	//*************************************************************************
	public void dispose()
	{
		// The constructor keeps the caller's vector itself, so clear also empties it for the
		// caller. After this call getRowCount returns 0, but any method that indexes data must not
		// be called.
		data.clear();
		data = null;
	}

	// Columns 
	@Override
	public Class getColumnClass( int columnIndex )
	{
		return DataType.class;
	}

	@Override
	public int getColumnCount()
	{
		int count = 0;

		// The column count comes from the headers alone, and a null or empty header vector gives
		// zero columns.
		if ( columnHdrs != null && columnHdrs.size() > 0 )
			count = columnHdrs.size();

		return count;
	}

	@Override
	public String getColumnName( int columnIndex )
	{
		String colName = null;

		if ( columnHdrs != null )
			colName = (columnHdrs.get( columnIndex )).toString();

		return colName;
	}

	public Vector<DataType> getColumnVector( int columnIndex )
	{
		return data.get( columnIndex );
	}

	// Rows
	@Override
	public int getRowCount()
	{
		int count = 0;

		// Only column 0's length is read, so every column is expected to hold as many rows as
		// column 0.
		if ( data != null && data.size() > 0 )
			count = data.get( 0 ).size();

		return count;
	}

	public void insertRow( int row, int col, DataType cellData )
	{
		// Only this one column grows, so a whole new row takes one call per column, and each call
		// fires its own insert event.
		Vector<DataType> columnData = getColumnVector( col );
		columnData.insertElementAt( cellData, row );
		fireTableRowsInserted( row, row );
	}

	@Override
	public boolean isCellEditable( int row, int col )
	{
		return CCTContext.getContext().isEditMode();
	}

	public void removeRow( int row, Vector<DataType> columnData )
	{
		// The caller passes the column vector, usually from getColumnVector. The delete event is
		// fired for the row even though the other columns keep their element.
		columnData.removeElementAt( row );
		fireTableRowsDeleted( row, row );
	}

	// Cell Data 
	@Override
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		// Only columns 0 and 1 are backed by data
		if ( columnIndex != 0 && columnIndex != 1 )
			return null;

		Vector<DataType> column = data.get( columnIndex );
		// An out-of-range row gives null instead of throwing, for example row 5 in a 3-row column.
		if ( rowIndex < 0 || rowIndex >= column.size() )
		{
			return null;
		}
		else
			return column.get( rowIndex );

	}

	@Override
	public void setValueAt( Object aValue, int rowIndex, int columnIndex )
	{
		Vector<DataType> column = data.get( columnIndex );
		// The value must be a DataType or the cast throws. set only replaces an existing element,
		// so the row must already exist.
		column.set( rowIndex, (DataType) aValue );
	}
}
