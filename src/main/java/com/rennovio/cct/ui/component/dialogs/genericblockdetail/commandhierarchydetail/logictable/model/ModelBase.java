package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.model;

import com.rennovio.cct.ui.component.dialogs.genericblockdetail.MetasysGOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Abstract Table Column Model for the Logic Table
 */
public abstract class ModelBase extends MetasysGOVModel {
    /**
     * Passed as the original-data argument of every row added through insertRow, so all new rows
     * carry the same value there.
     */
    private static final Integer ORIGINAL_DATA_VALUE_FOR_NEW_ROWS = -1;
    /**
     * One ColumnBase per table column, each holding that column's cell for every row; a row is the
     * same position across all columns. Most methods do nothing or return a default while this is
     * null.
     */
    protected List<ColumnBase> tableColumns;

    /**
     * Add Column to the Model at the given Column Index
     * 
     * @param column
     *            the Column to add
     * @param columnIndex
     *            the Column Index to add the new Column
     */
    public void addColumn( final ColumnBase column, final int columnIndex ) {
        // A null list or null column is ignored; an index outside 0..size throws from List.add.
        if ( tableColumns != null && column != null ) {
            tableColumns.add( columnIndex, column );
        }
    }

    /**
     * Add the Row at the end of the Model
     * 
     * @param values
     *            the Vector of Values to add to the new Row of the Model
     */
    public void addRow( final Vector<Object> values ) {
        // Appends at getRowCount(), which is read from the first column only.
        insertRow( getRowCount(), values );
    }

    /**
     * Get the Column at the given Column Index
     * 
     * @param columnIndex
     *            the Column Index of the column to get
     * 
     * @return ColumnBase the column at the given Column Index
     */
    public ColumnBase getColumn( final int columnIndex ) {
        ColumnBase aColumn = null;
        // An index out of range gives null rather than an exception.
        if ( tableColumns != null && columnIndex >= 0 && columnIndex < tableColumns.size() ) {
            aColumn = tableColumns.get( columnIndex );
        }
        return aColumn;
    }

    /**
     * Get the Column Name of the given Column Index
     * 
     * @param columnIndex
     *            the Column Index of the column to get the Column Name
     * 
     * @return String the Column Name of the given Column Index
     */
    @Override
    public String getColumnName( final int columnIndex ) {
        String columnName = null;
        if ( tableColumns != null && columnIndex >= 0 && columnIndex < tableColumns.size() ) {
            columnName = (String) tableColumns.get( columnIndex ).getHeaderValue();
        }
        return columnName;
    }

    /**
     * Get the Row Count of the Model
     * 
     * @return integer the Row Count
     */
    @Override
    public int getRowCount() {
        int count = 0;
        if ( tableColumns != null ) {
            // The count comes from column 0 alone, so all columns must hold the same number of
            // rows, and a non-null list must hold at least one column.
            count = tableColumns.get( 0 ).getRowCount();
        }
        return count;
    }

    /**
     * Get the Row Data at the given Row Index
     * 
     * @param rowIndex
     *            the Row Index of the data to get
     * 
     * @return Vector the Data of the given Row Index
     */
    public Vector<Object> getRowDataAt( final int rowIndex ) {
        Vector<Object> rowData = new Vector<Object>();
        if ( tableColumns != null ) {
            for ( final ColumnBase column : tableColumns ) {
                // One entry per column, in column order; rowIndex is not range-checked here.
                rowData.add( column.getDataValue( rowIndex ) );
            }
        }
        return rowData;
    }

    /**
     * Get the Data Value at the given Row Index and Column Index
     * 
     * @param rowIndex
     *            the Row Index of the data to get
     * @param columnIndex
     *            the Column Index of the data to get
     * 
     * @return Object the Data at the given Row Index and Column Index
     */
    @Override
    public Object getValueAt( final int rowIndex, final int columnIndex ) {
        Object value = null;
        if ( tableColumns != null && columnIndex >= 0 && columnIndex < tableColumns.size() ) {
            final ColumnBase column = tableColumns.get( columnIndex );

            if ( column != null ) {
                value = column.getDataValue( rowIndex );
            }
        }
        return value;
    }

    /**
     * Insert the Row Data at the given Row Index
     * 
     * @param row
     *            the Row Index to insert the Row
     * @param values
     *            the Values of the new Row Data
     * 
     */
    public void insertRow( final int row, final Object[] values ) {
        // values must be non-null; it is copied into a Vector of the same length.
        final Vector<Object> data = new Vector<Object>( values.length );
        for ( int i = 0; i < values.length; i++ ) {
            data.add( values[ i ] );
        }
        insertRow( row, data );
    }

    /**
     * Insert the Row Data at the given Row Index
     * 
     * @param row
     *            the Row Index to insert the Row
     * @param values
     *            the Vector Values of the new Row Data
     * 
     */
    public void insertRow( final int row, final Vector<Object> values ) {
        if ( tableColumns != null ) {
            // Column i receives values.get(i), so values needs at least as many entries as there
            // are columns; rowIndex here is the column's position in the list, not a row.
            for ( final ListIterator<ColumnBase> iter = tableColumns.listIterator(); iter.hasNext(); ) {

                final int rowIndex = iter.nextIndex();
                final ColumnBase column = iter.next();
                column.addRowAt( row, values.get( rowIndex ), ORIGINAL_DATA_VALUE_FOR_NEW_ROWS, false );
            }
            // Fired once, after every column has the new row, so listeners never see columns of
            // unequal length.
            fireTableRowsInserted( row, row );
        }
    }

    /**
     * Get whether the Row Data at the given Row Index and Column Index is Not
     * 
     * @param rowIndex
     *            the Row Index of the Row Data to check
     * @param columnIndex
     *            the Column Index of the Row Data to check
     * 
     * @return boolean true if the Cell at the given Row and Column Index is Not
     * 
     */
    public boolean isValueNot( final int rowIndex, final int columnIndex ) {
        boolean not = false;
        if ( tableColumns != null && columnIndex >= 0 && columnIndex < tableColumns.size() ) {
            final ColumnBase column = tableColumns.get( columnIndex );

            if ( column != null ) {
                not = column.isCellNot( rowIndex );
            }
        }
        return not;
    }

    /**
     * Move the Row at the given Row Index one position up or down
     * 
     * @param rowIndex
     *            the Row Index to move
     * @param moveUp
     *            true to move the Row up, false to move it down
     */
    public void moveRow( final int rowIndex, final boolean moveUp ) {
        if ( tableColumns != null ) {
            // The row swapped with is the neighbour, e.g. row 3 moving up swaps with row 2;
            // neither index is range-checked here.
            final int rowTwo = rowIndex + ( moveUp ? -1 : 1 );

            for ( final ColumnBase column : tableColumns ) {
                column.swapRows( rowIndex, rowTwo );
            }
            // Two rows change at once, so a full data change is fired instead of a row event.
            fireTableDataChanged();
        }
    }

    /**
     * Remove the Row at the given Row Index
     * 
     * @param rowIndex
     *            the Row Index to remove the Row Data
     * 
     */
    public void removeRow( final int rowIndex ) {
        if ( tableColumns != null ) {
            for ( final ColumnBase column : tableColumns ) {
                column.removeRowAt( rowIndex );
            }
            // Fired after every column has dropped the row, keeping the column lengths equal.
            fireTableRowsDeleted( rowIndex, rowIndex );
        }
    }

    /**
     * Set the Active Row for all the Columns of the Model
     * 
     * @param activeRow
     *            the Row Index to set the Row Active
     * 
     */
    public void setActiveRow( final int activeRow ) {
        if ( tableColumns != null ) {
            for ( final ColumnBase column : tableColumns ) {
                column.setActiveRow( activeRow );
            }
        }
    }

    /**
     * Set the Value at the given Row Index and Column Index of the Model
     * 
     * @param aValue
     *            the Value of the Cell to set
     * @param rowIndex
     *            the Row Index of the data to set
     * @param columnIndex
     *            the Column Index of the data to set
     */
    @Override
    public void setValueAt( final Object aValue, final int rowIndex, final int columnIndex ) {
        // Unlike the getters, this assumes tableColumns is set and columnIndex is in range.
        final ColumnBase column = tableColumns.get( columnIndex );

        column.setDataValueAt( aValue, rowIndex );
        fireTableCellUpdated( rowIndex, columnIndex );
    }

    /**
     * Sets the value and the NOT flag of one cell, then fires a single update for both.
     */
    public void setValueAt( final Object aValue, final boolean not, final int rowIndex, final int columnIndex ) {
        final ColumnBase column = tableColumns.get( columnIndex );

        column.setDataValueAt( aValue, rowIndex );
        column.setCellNot( not, rowIndex );
        fireTableCellUpdated( rowIndex, columnIndex );
    }

    public void updateColumnUI() {
        // Fires a full data change so the table refreshes every cell.
        this.fireTableDataChanged();
    }

    /**
     * Remove the Column at the given Column Index
     * 
     * @param columnIndex
     *            the Column Index to remove the Column
     * 
     */
    public abstract void removeColumn( final int columnIndex );
}
