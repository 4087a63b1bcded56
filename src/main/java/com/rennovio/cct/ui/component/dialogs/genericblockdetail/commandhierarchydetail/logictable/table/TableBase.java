package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.table;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyConstants;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTableModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Logic Table Abstract JTable class.
 */
public abstract class TableBase extends JTable {
    private static final Logger LOGGER = Logger.getLogger( TableBase.class );
    protected LogicTableModel tableModel;
    /**
     * Rows matching the selected row; null means not yet loaded from the mapping.
     */
    private List<Integer> exceptionRowList = null;
    /**
     * Maps a row to itself followed by every row whose condition columns match it; rows with no
     * match have no entry. Null means it must be rebuilt from the current data.
     */
    private Map<Integer, List<Integer>> exceptionRowMapping;

    /**
     * Check whether the Column Port is connected
     * 
     * @return boolean Whether the Column Port is connected
     */
    public abstract boolean isPortConnected( final Integer propId );

    /**
     * Get Maximum Column Indexes of all Columns in the Model. This array is the
     * maximum indexes of all the Columns, in the order of the first Column to
     * the last Column. For instance, for a Command Hierarchy that contains 3
     * Enum Columns with each Enum Set having 2 Indexes, the array will be { 2,
     * 2, 2 }
     * 
     * @return int[] array of maximum indexes of all Columns
     */
    public abstract int[] getMaxIndexValues();

    /**
     * Remove the Column at the given Column Index
     * 
     * @param columnIndex
     *            the Column index to remove
     */
    public abstract void removeColumn( final int columnIndex );

    /**
     * Add a new Row at the given Row Index of the Table
     * 
     * @param rowIndex
     *            the Row Index to insert the new Row
     */
    @SuppressWarnings( "unchecked" )
    public void addRowAt( final int rowIndex ) {
        // Rows can only be added while offline.
        if ( !isOnline() ) {
            final Object[] values = new Object[ this.getColumnCount() ];
            // The last column is the reference column; every other column starts as don't-care.
            final ColumnBase column = (ColumnBase) getColumnModel().getColumn( this.getColumnCount() - 1 );
            // Inserting shifts row indexes, so the cached match data is dropped.
            clearExceptionMapping(); 
            for ( int i = 0; i < values.length; i++ ) {
                if ( i < values.length - 1 ) {
                    values[ i ] = CommandHierarchyConstants.DONTCAREVALUE.toString();
                } else {
                    final Data cellData = new Data();

                    // A new reference cell holds the first key of its enum set, or false for a
                    // boolean column.
                    if ( column.getColumnClass() == EnumDataType.class ) {
                        final CCTEnum enumVal = new CCTEnum();
                        enumVal.setContent( column.getFirstKey() );
                        enumVal.setSet( Integer.valueOf( String.valueOf( column.getEnumSetId() ) ) );
                        cellData.setEnum( enumVal );
                    } else {
                        final BooleanPointer bool = new BooleanPointer();
                        bool.setValue( false );
                        cellData.setBooleanVal( bool );
                    }

                    values[ i ] = DataTypeFactory.getDataType( cellData, new Hashtable( 1 ) );
                }
            }
            tableModel.insertRow( rowIndex, values );
            
            
            // Deferred to the event thread so the repaint runs after the model events have been
            // handled.
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );
            
        }
    }

    @Override
    public void changeSelection( int rowIndex, int columnIndex, boolean toggle, boolean extend ) {
        // Reset so the list is reloaded for the newly selected row once the selection has moved.
        exceptionRowList = null;
    	super.changeSelection( rowIndex, columnIndex, toggle, extend );
    	exceptionRowList = getMatchingRowsFromMapping( rowIndex );
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
            	TableBase.this.resizeAndRepaint();
            }
        } );
    }

    public void clearExceptionList() {
        if ( exceptionRowList != null ) {
            exceptionRowList.clear();
            exceptionRowList = null;
        }
    }
    /**
     * Drops both caches; the next lookup rebuilds the mapping from the current data. Called before
     * every edit that can change which rows match.
     */
    public void clearExceptionMapping() {
        if ( exceptionRowMapping != null ) {
            exceptionRowMapping.clear();
            exceptionRowMapping = null;
        }
        exceptionRowList = null;
    }

    /**
     * Copy the Row to the end of the Table
     * 
     * @param rowIndex
     *            the Row Index to copy
     */
    public void copyRowAt( final int rowIndex ) {
        if ( !isOnline() ) {
            if ( rowIndex >= 0 && rowIndex < this.getRowCount() ) {
                final Vector<Object> rowData = tableModel.getRowDataAt( rowIndex );

                // Cells are cloned so the copy does not share DataType objects with its source
                // row.
                final Vector<Object> newRowData = cloneRow( rowData );

                // add the new row to the end of the table
                clearExceptionMapping();
                tableModel.addRow( newRowData );
            }
        }
    }

    /**
     * Get the Cell Editor of the Table
     * 
     * @return TableCellEditor Cell Editor of the Table
     */
    @Override
    public TableCellEditor getCellEditor() {
        return this.cellEditor;
    }

    /**
     * Get if the Scrollable Track the View Port Height
     * 
     * @return boolean true if tracks the viewport height, otherwise false
     */
    public boolean getScrollableTracksViewPortHeight() {
        if ( this.getParent() instanceof JViewport ) {
            return ( ( (JViewport) this.getParent() ).getHeight() > this.getPreferredSize().height );
        }
        return false;
    }

    /**
     * Get if the Scrollable Track the View Port Width
     * 
     * @return boolean true if tracks the viewport width, otherwise false
     */
    public boolean getScrollableTracksViewPortWidth() {
        if ( this.getParent() instanceof JViewport ) {
            return ( ( (JViewport) this.getParent() ).getWidth() > this.getPreferredSize().width );
        }
        return false;
    }

    /**
     * Get the Value at the given Row and Column Index of the Table
     * 
     * @param row
     *            the Row Index of the data to get
     * @param column
     *            the Column Index of the data to get
     * 
     * @return Object the Value at the given Row and Column Index of the Table
     */
    @Override
    public Object getValueAt( final int row, final int column ) {
        return tableModel.getValueAt( row, column );
    }

    /**
     * Check whether the Table Cell is Editable. Only when not online and the
     * Cell Editable
     * 
     * @param rowIndex
     *            the Row Index to check
     * @param columnIndex
     *            the columnIndex to check
     * 
     * @return boolean return true if the Cell is Editable
     */
    @Override
    public boolean isCellEditable( final int rowIndex, final int columnIndex ) {
        // While online every cell is read-only, whatever the model says.
        return !isOnline() && this.tableModel.isCellEditable( rowIndex, columnIndex );
    }

    /**
     * Check whether whether the row has duplicate row exactly matched.
     * 
     * @param row
     *            the row number to check
     * 
     * @return boolean return true if the row has duplicate row exactly matched
     *         with others
     */
    public boolean isExceptionRow( Integer row ) {
        if (  exceptionRowList == null ) {
            exceptionRowList = getMatchingRowsFromMapping( getSelectedRow() ); 
        }
        if ( exceptionRowList != null && !exceptionRowList.isEmpty() ) {
            // The list holds the selected row and its matches; an empty list means no row is
            // marked.
            return exceptionRowList.contains( row );
        } else {
            return false;
        }
    }

    /**
     * Check if the table is currently Online.
     * 
     * @return boolean Whether the table is currently Online
     */
    public boolean isOnline() {
        boolean isOnline = false;

        try {
            // Online means simulation or commissioning mode.
            if ( CCTContext.getContext().isInMode( Mode.SIMULATION, Mode.COMMISSIONING ) ) {
                isOnline = true;
            }
        } catch ( Exception ex ) {
            // A failure reading the mode is logged and the table is treated as offline, so it
            // stays editable.
            LOGGER.error( "Unable to get isOnlineMode from CCTContext.getContext().getMode()", ex );
        }
        return isOnline;
    }

    /**
     * Check whether the Column Port is connected
     * 
     * @param columnIndex
     *            the column number to get the Column Model and check whether
     *            the Column Port is connected.
     * 
     * @return boolean Whether the Column Port is connected
     */
    public boolean isPortOfColumnConnected( final int columnIndex ) {
        boolean connect = false;
        if ( columnIndex >= 0 && columnIndex < this.getColumnCount() ) {
            final ColumnBase column = (ColumnBase) getColumnModel().getColumn( columnIndex );
            // A propId of zero or less means the column has no port, and it is reported as
            // unconnected.
            if (column.getPropId() > 0) {
                connect = isPortConnected( column.getPropId() );
            }
        }
        return connect;
    }

    /**
     * Check whether the Command Hierarchy Table contains the row full matching
     * with the given values
     * 
     * @param values
     *            the values to check
     * 
     * @return boolean return true if the Table contains the row full matching
     *         with the given values
     */
    public boolean isRowCovered( final int[] values ) {
        boolean iscovered = false;
        final List<String> listOne = new ArrayList<String>();
        if ( values != null ) {
            for ( int i = 0; i < values.length; i++ ) {
                // The given values are one-based and are shifted down by one before comparing,
                // e.g. {1, 2} becomes "0", "1". Their count must equal the number of columns less
                // the reference column, or no row matches.
                listOne.add( String.valueOf( values[ i ] - 1 ) );
            }
        }
        for ( int row = 0; row < tableModel.getRowCount(); row++ ) {
            final List<String> listTwo = getListofRowData( row );
            // Don't-care cells match any value, so a row covers every combination it leaves open.
            if ( areListsEqual( listOne, listTwo ) ) {
                iscovered = true;
                break;
            }
        }
        return iscovered;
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
        if ( !isOnline() ) {
            // The model swaps first, then the selection follows the row to its new position.
            clearExceptionMapping();
            tableModel.moveRow( rowIndex, moveUp );

            if ( moveUp ) {
                if ( rowIndex >= 1 ) {
                    setRowSelectionInterval( rowIndex - 1, rowIndex - 1 );

                    scrollRectToVisible( getCellRect( rowIndex - 1, 0, true ) );
                }
            } else {
                if ( rowIndex < this.getRowCount() - 1 ) {
                    setRowSelectionInterval( rowIndex + 1, rowIndex + 1 );

                    scrollRectToVisible( getCellRect( rowIndex + 1, 0, true ) );
                }
            }
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );
            
            
        }
    }

    /**
     * Calculates a renderer that will be used to draw the JTable.
     * 
     * @param renderer
     *            the TableCellRenderer to be adjusted before being used
     * @param row
     *            the row of the cell to render, which is zero-based
     * @param column
     *            the column of the cell to render, which is zero-based
     * @return the Component under the event location
     * @see javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer,
     *      int, int)
     */
    @Override
    public Component prepareRenderer( final TableCellRenderer renderer, final int row, final int column ) {
        // Row and column are passed to the model unchanged, so view and model order must be the
        // same.
        Object value = getValueAt( row, column );
        final boolean isSelected = isCellSelected( row, column );
        final boolean rowIsAnchor = selectionModel.getAnchorSelectionIndex() == row;
        final boolean colIsAnchor = columnModel.getSelectionModel().getAnchorSelectionIndex() == column;
        // Only the anchor cell shows focus, and only while the table owns focus.
        final boolean hasFocus = rowIsAnchor && colIsAnchor && isFocusOwner();
        
        return renderer.getTableCellRendererComponent( this, value, isSelected, hasFocus, row, column );
    }

    /**
     * Remove the Row at the given Row Index
     * 
     * @param rowIndex
     *            the Row Index to remove
     */
    public void removeRowAt( final int rowIndex ) {
        if ( !isOnline() ) {
            // Removing shifts row indexes, so the cached match data is dropped.
            clearExceptionMapping();
            if ( rowIndex >= 0 && rowIndex < this.getRowCount() ) {
                tableModel.removeRow( rowIndex );
            }
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );

        }
    }

    /**
     * Set the Row as Active Row. Only applied when the table is online.
     * 
     * @param activeRow
     *            the rowIndex to set the Row as Active Row
     */
    public void setActiveRow( final int activeRow ) {
        // Active rows apply only online; edits apply only offline.
        if ( isOnline() ) {
            clearExceptionMapping();
            if ( activeRow >= 0 && activeRow < this.getRowCount() ) {
                tableModel.setActiveRow( activeRow );
            }
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );
        }
    }

    /**
     * Set the Value of the Cell at the given Row and Column Index of the Table
     * 
     * @param aValue
     *            the Value of the Cell
     * @param row
     *            the row number to set the Value
     * @param column
     *            the column number to set the Value
     * 
     */
    @Override
    public void setValueAt( final Object aValue, final int row, final int column ) {

        // Edits to a cell that is not editable are ignored without notice.
        if ( isCellEditable( row, column ) ) {
            // The changed cell can create or remove matching rows, so the cache is dropped.
            clearExceptionMapping();
            tableModel.setValueAt( aValue, row, column );

            // size the column
            TableUtilities.sizeToFitTableColumn( this, column, true, false );
            
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );
        }

    }

    /**
     * Set the Value of the Cell at the given Row and Column Index of the Table
     * 
     * @param aValue
     *            the Value of the Cell
     * @param not
     *            Whether the Cell Value is Not
     * @param row
     *            the row number to set the Value
     * @param column
     *            the column number to set the Value
     * 
     */
    public void setValueAt( final Object aValue, final boolean not, final int row, final int column ) {

        if ( isCellEditable( row, column ) ) {
            clearExceptionMapping();
            tableModel.setValueAt( aValue, not, row, column );

            // size the column
            TableUtilities.sizeToFitTableColumn( this, column, true, false );
            
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                	TableBase.this.resizeAndRepaint();
                }
            } );
        }

    }

    /**
     * Update the Column Header of the Table
     */
    public void updateColumnUI( final int columnIndex ) {
        tableModel.updateColumnUI();
    }

    /**
     * Lists match when they have the same length and no position conflicts. If exactly one side is
     * negated, a conflict arises only for the same value with opposite sign ("1" vs "-1"), while
     * "-1" vs "0" still matches. Otherwise a conflict is any difference where neither side is the
     * don't-care value. Null entries never conflict.
     */
    private boolean areListsEqual( final List<String> listOne, final List<String> listTwo ) {
        boolean equals = false;

        if ( listOne != null && listTwo != null && listOne.size() == listTwo.size() ) {
            equals = true;

            final ListIterator<String> oneIter = listOne.listIterator();
            final ListIterator<String> twoIter = listTwo.listIterator();

            String oneVal = null;
            String twoVal = null;

            while ( oneIter.hasNext() && twoIter.hasNext() ) {
                oneVal = oneIter.next();
                twoVal = twoIter.next();

                if ( oneVal != null && twoVal != null ) {
                    if ( oneVal.startsWith( "-" ) ^ twoVal.startsWith( "-" ) ) {
                        if ( oneVal.equals( "-" + twoVal ) || ( "-" + oneVal ).equals( twoVal ) ) {
                            equals = false;
                            break;
                        }
                    } else if ( !oneVal.equals( twoVal ) ) {
                        if ( !oneVal.equals( String.valueOf( CommandHierarchyConstants.DONTCAREVALUE ) )
                                && !twoVal.equals( String.valueOf( CommandHierarchyConstants.DONTCAREVALUE ) ) ) {
                            equals = false;
                            break;
                        }
                    }
                }
            }
        }
        return equals;
    }

    private Vector<Object> cloneRow( final Vector<Object> rowData ) {
        Vector<Object> newRowData = null;

        // A null row gives null.
        if ( rowData == null ) {
            return newRowData;
        } else {
            newRowData = new Vector<Object>( rowData.size() );

            for ( final Object cell : rowData ) {
                if ( cell instanceof DataType ) {
                    DataType dt = null;
                    try {
                        // If cloning is refused, the copied cell is null.
                        dt = (DataType) ( (DataType) cell ).clone();
                    } catch ( final CloneNotSupportedException e ) {
                    }
                    newRowData.add( dt );
                } else {
                    // Cells that are not DataType are not copied; they become don't-care.
                    newRowData.add( CommandHierarchyConstants.DONTCAREVALUE.toString() );
                }
            }
        }
        return newRowData;
    }

    private List<String> getListofRowData( final int row ) {
        final List<String> rowdata = new ArrayList<String>();

        // The last (reference) column is left out, so rows with the same conditions match even
        // when their results differ.
        for ( int colIndex = 0; colIndex < getColumnCount() - 1; colIndex++ ) {
            final Object datavalue = tableModel.getValueAt( row, colIndex );
            final boolean isNotvalue = tableModel.isValueNot( row, colIndex );
            String datarep = null;
            if ( datavalue instanceof EnumDataType ) {
                // Enums are represented by their content and booleans by "1" or "0"; a NOT cell is
                // prefixed with "-", e.g. a NOT true boolean gives "-1".
                datarep = String.valueOf( ( (EnumDataType) datavalue ).getDomainData().getEnum().getContent() );
            } else if ( datavalue instanceof BooleanDataType ) {
                if ( ( (BooleanDataType) datavalue ).getDomainData().getBooleanVal().getValue() ) {
                    datarep = "1";
                } else {
                    datarep = "0";
                }
            } else {
                // A null cell becomes the string "null".
                datarep = String.valueOf( datavalue );
            }
            if ( isNotvalue ) {
                datarep = "-" + datarep;
            }

            rowdata.add( datarep );

        }
        return rowdata;
    }

    private List<Integer> getMatchingRowList( final Integer row ) {

        // The row itself comes first, so a size above one means at least one other row matches.
        List<Integer> matches = new ArrayList<Integer>();
        matches.add( row );

        final List<String> primeRow = getListofRowData( row );

        // Each row is compared with every other, so a full rebuild costs about n squared
        // comparisons; 50 rows take 2450. This is why the mapping is cached.
        for ( int i = 0; i < this.getRowCount(); i++ ) {
            if ( i != row ) {

                final List<String> compRow = this.getListofRowData( i );

                if ( compRow != null ) {

                    if ( areListsEqual( primeRow, compRow ) ) {
                        matches.add( i );
                    }
                }
            }
        }
        return matches;
    }

    private List<Integer> getMatchingRowsFromMapping( final Integer row ) {
        List<Integer> matchingRows = new ArrayList<Integer>();
        // Built lazily and rebuilt after clearExceptionMapping.
        if ( exceptionRowMapping == null ) {
            populateExceptionRowMapping();
        }
        if ( !exceptionRowMapping.isEmpty() && row != null && exceptionRowMapping.containsKey( row ) ) {
            // The stored list itself is returned, so clearing it through clearExceptionList also
            // empties that mapping entry.
            matchingRows = exceptionRowMapping.get( row );
        }

        return matchingRows;
    }

    private void populateExceptionRowMapping() {
        exceptionRowMapping = new HashMap<Integer, List<Integer>>();
        for ( int i = 0; i < this.getRowCount(); i++ ) {
            Integer row = i;
            List<Integer> matches = getMatchingRowList( row );
            // Only rows with at least one other match are stored; a missing key means the row is
            // unique.
            if ( matches != null && matches.size() > 1 ) {
                exceptionRowMapping.put( row, matches );
            }
        }
    }
}
