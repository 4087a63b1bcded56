/*
 * Backs a Swing table of state rows: each row is a list of StateTableCell objects, with the row's
 * state in column 0 and enum-set choices in the other columns. The constructor first builds the
 * list of state options and only then converts the raw Integer rows into cells, because every
 * row's state cell is looked up in that list. The state options come from the port's system node
 * default enum, else from an enum dictionary, else from two inactive/active entries. Column
 * operations keep each cell's stored column index equal to its list position.
 * justifyModeltoEnumSet pads or trims rows to one per state option after setEnumSetId clears that
 * list.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.table.AbstractTableModel;

public class StateTableModel extends AbstractTableModel {
	private Integer enumSetId = null;
	/**
	 * State options for column 0; setEnumSetId sets this to null and justifyModeltoEnumSet
	 * rebuilds it.
	 */
	private Collection<Option> stateColumnMap;	
	private StateSelectionDetail stateselectiondetail;
	/**
	 * When true, the column count comes from the first row's length instead of the header list,
	 * and default rows hold only the state cell.
	 */
	private boolean firstColumnOnly;
	/**
	 * Set in the constructor and never null afterwards; column 0 of each row is the state cell,
	 * which this model never inserts, removes or lets the user edit.
	 */
	private List<List<StateTableCell>> tableData;
	private Port port;

	public StateTableModel(StateSelectionDetail ssd, Integer enumid, List<List<Integer>> tableDataList, boolean firstColumnOnly, Port port) {
		this.enumSetId = enumid;
		this.stateselectiondetail = ssd;
		this.firstColumnOnly = firstColumnOnly;
		this.port = port;
		initStateColumnMap();
		processDataList( tableDataList );
	}

	/**
	 * Clamps the index to at least 1 so the state column never moves. Past a row's end the new
	 * don't-care cell is appended; otherwise it is inserted and later cells are renumbered. For
	 * example, inserting at 1 in a row of 3 puts the new cell at 1, and old cells 1 and 2 become 2
	 * and 3.
	 */
	public void addTableColumn( int columnIndex )
	{
		if( tableData != null )
		{
			if( columnIndex < 1 )
			{
				columnIndex = 1;
			}
			for( List<StateTableCell> row : tableData )
			{
				if( columnIndex >= row.size() )
				{
					row.add( createDefaultCell( row.size() ) );
				}
				else
				{
					row.add( columnIndex, createDefaultCell( columnIndex ) );
					// Renumbers each non-null cell after column 0 to its new list position.
					ListIterator<StateTableCell> colIter = row.listIterator();
					
					while( colIter.hasNext() )
					{
						int newIndex = colIter.nextIndex();
						StateTableCell obj = colIter.next();
						if( obj != null && newIndex > 0 )
						{
							if( newIndex != obj.getColumnIndex() )
							{
								obj.setColumnIndex( newIndex );
							}
						}
					}
				}
			}
			fireTableStructureChanged();
		}
	}

	public void clearCellModified( int rowIndex, int columnIndex )
	{
		if( tableData != null && rowIndex >= 0 && rowIndex < tableData.size() )
		{
			List<StateTableCell> rowList = tableData.get(rowIndex);
			// Column 0 is excluded, so the state cell's modified flag is never cleared here.
			if( rowList != null && columnIndex > 0 && columnIndex < rowList.size() )
			{
				rowList.get(columnIndex).setIsModified( false );
			}
		}
	}

	public void deleteTableColumn( int columnIndex )
	{
		if( tableData != null )
		{
			// An index of 0 or less removes nothing, but a structure change is still fired below.
			if( columnIndex > 0 )
			{
				for( List<StateTableCell> row : tableData )
				{
					if( row.size() > columnIndex )
					{
						row.remove(columnIndex);
					}
					// Renumbers from the removed position onward; Math.min keeps the start valid
					// for rows too short to have held that column.
					ListIterator<StateTableCell> column = row.listIterator( Math.min( columnIndex, row.size() ) );
					while( column.hasNext() )
					{
						int col = column.nextIndex();
						column.next().setColumnIndex( col );
					}
				}
			}
			fireTableStructureChanged();
		}
	}

	public Class<?> getColumnClass(int columnIndex) 
	{
		return StateTableCell.class;
	}

	/**
	 * In firstColumnOnly mode the width is the first row's length, or 0 with no rows; otherwise it
	 * is the header list size, or 0 when there is no list.
	 */
	public int getColumnCount() 
	{
		if( firstColumnOnly )
		{
			if( tableData.size() > 0 )
			{
				return tableData.get(0).size();
			}
			else
			{
				return 0;
			}
		}
		else
		{
			int count = 0;
			if( stateselectiondetail.getHeaderList() != null )
			{
				count = stateselectiondetail.getHeaderList().size();
			}
			return count;
		}
	}

	public String getColumnName(int columnIndex) 
	{
		// An out-of-range index or a missing header list yields an empty name rather than an
		// exception.
		String headername = "";
		if( stateselectiondetail.getHeaderList() != null 
			&& columnIndex >= 0 
			&& columnIndex < stateselectiondetail.getHeaderList().size() )
		{
			headername = stateselectiondetail.getHeaderList().get(columnIndex);
		}
		return headername;
	}

	/**
	 * Returns the cell's raw stored integer rather than its Option, or null when either index
	 * falls outside the data.
	 */
	public Integer getDataValueAt( int rowIndex, int columnIndex )
	{
		Integer value = null;
		if( tableData != null && rowIndex >= 0 && rowIndex < tableData.size() )
		{
			List<StateTableCell> rowList = tableData.get(rowIndex);
			if( rowList != null && columnIndex >= 0 && columnIndex < rowList.size() )
			{
				value = rowList.get(columnIndex).getDataValue();
			}
		}
		return value;
	}

	public List<StateTableCell> getDefaultRow()
	{
		List<StateTableCell> row = new ArrayList<StateTableCell>();

		// The new row's position is used as its state value, so a row added after 2 existing rows
		// gets the option whose value is 2, or null if none matches.
		Option stateValue = getStateValue( tableData.size() );
		row.add( new StateTableCell( stateValue, 0 ) );
		if( !firstColumnOnly )
		{
			// Fills columns 1 through getColumnCount()-1 with don't-care cells flagged as
			// modified; the state cell is not flagged.
			for( int i = 1; i < getColumnCount(); i++ )
			{
				StateTableCell cell = new StateTableCell( StateSelectionDetail.DONT_CARE_OPTION, i );
				cell.setIsModified( true );
				row.add( cell );
			}
		}
		return row;
	}

	public int getRowCount() 
	{
		int count = 0;
		if( tableData != null )
		{
			count = tableData.size();
		}
		return count;
	}

	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		Option value = null;
		if( tableData != null && rowIndex >= 0 && rowIndex < tableData.size() )
		{
			List<StateTableCell> rowList = tableData.get(rowIndex);
			if( rowList != null && columnIndex >= 0 && columnIndex < rowList.size() )
			{
				value = rowList.get(columnIndex).getOption();
			}
		}
		return value;
	}

	private void initStateColumnMap() {
		stateColumnMap = new ArrayList<Option>();
		// The system node comes from the port's reference and may be null, in which case the
		// dictionary or inactive/active path is used.
		final SystemNode systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
		if(enumSetId != null) {		
			// The node's default value is cast to EnumDataType, and its options take priority over
			// the dictionary.
			EnumDataType stateText = (systemNode == null) ? null : (EnumDataType) systemNode.getDefaultValue();
			if(stateText != null){
				CollectionUtil.addAll(stateColumnMap, stateText.getOptions());
			}else{
				EnumDictionary enumDictionary = DictionaryUtil.getEnumDictionary(enumSetId.intValue());
				if(enumDictionary != null){
					Map<String, String> dictionaryEntries = enumDictionary.getDictionaryEntries();
					Iterator<Entry<String, String>> iterator = dictionaryEntries.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator
								.next();
						// Dictionary keys become option values through Integer.valueOf, so each
						// key must be a numeric string or a NumberFormatException is thrown.
						stateColumnMap.add(new Option(entry.getValue(), Integer
								.valueOf(entry.getKey())));
					}
				}
			}
		} else {
			// Without an enum set there are exactly two states: value 0 with the first text and
			// value 1 with the second.
			List<String> inactiveActiveArray = PortUtils.getInactiveActiveText(systemNode);
			stateColumnMap.add(new Option(inactiveActiveArray.get(0), 0));
			stateColumnMap.add(new Option(inactiveActiveArray.get(1), 1));
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		boolean isEditable = true;
		// Editing is allowed only while the selection detail is in edit mode, and never for the
		// state column.
		if( !stateselectiondetail.isEditing()
			|| columnIndex < 1
			|| columnIndex >= getColumnCount() 
			|| rowIndex < 0
			|| rowIndex >= getRowCount() )
		{
			isEditable = false;
		}
		return isEditable;
	}

	public boolean isCellModified( int rowIndex, int columnIndex )
	{
		boolean modified = false;
		if( tableData != null && rowIndex >= 0 && rowIndex < tableData.size() )
		{
			List<StateTableCell> rowList = tableData.get(rowIndex);
			// Column 0 always reports unmodified.
			if( rowList != null && columnIndex > 0 && columnIndex < rowList.size() )
			{
				modified = rowList.get(columnIndex).isModified();
			}
		}
		return modified;
	}

	public void justifyModeltoEnumSet()
	{
		boolean changed = false;
		// Rebuilds the state options after setEnumSetId has cleared them.
		if( stateColumnMap == null )
		{
			initStateColumnMap();
		}
		
		if( tableData != null )
		{
			// Trims or pads the table to one row per state option. With 5 rows and 3 options, the
			// last 2 rows are dropped. With 2 rows and 4 options, default rows with states 2 and 3
			// are appended.
			if( tableData.size() > stateColumnMap.size() )
			{
				changed = true;
				int dif = tableData.size() - stateColumnMap.size();
				while( dif > 0 )
				{
					tableData.remove( tableData.size() - 1 );
					dif = tableData.size() - stateColumnMap.size();
				}
			}
			else if( tableData.size() < stateColumnMap.size() )
			{
				changed = true;
				int dif = stateColumnMap.size() - tableData.size();
				while( dif > 0 )
				{
					tableData.add( getDefaultRow() );
					dif = stateColumnMap.size() - tableData.size();
				}
			}
		}
		
		for( List<StateTableCell> row : tableData )
		{
			for( StateTableCell cell : row )
			{
				// Cells with no resolved option are left as they are, so a value that never
				// matched stays null.
				if( cell.getOption() == null )
				{
					continue;
				}
				
				// Re-resolves each option from its stored integer: the state column against the
				// state options, other columns against the enum set list for that column.
				if( cell.getColumnIndex() == 0 )
				{
					cell.setOption( getStateValue(cell.getDataValue()) );
				}
				else
				{
					cell.setOption( stateselectiondetail.getEnumSetList().getOptionFor(cell.getDataValue(), cell.getColumnIndex() ) );
				}
			}
		}
		
		// Only a change in row count fires a structure change; refreshing options alone fires
		// nothing.
		if( changed )
		{
			fireTableStructureChanged();
		}
	}

	public void setEnumSetId( Integer setid )
	{
		if( setid != null )
		{
			// A null id is ignored; otherwise clearing the cached options defers the rebuild to
			// the next justifyModeltoEnumSet call.
			stateColumnMap = null;
			enumSetId = setid;
		}
	}

	public void setHeaderText( String header, int columnIndex )
	{
		// Only columns after the first can be renamed, and the shared header list is changed in
		// place.
		if( stateselectiondetail.getHeaderList() != null && header != null && columnIndex > 0 && columnIndex < stateselectiondetail.getHeaderList().size() ) 
		{
			stateselectiondetail.getHeaderList().set( columnIndex, header );
		}
	}

	public void setValueAt( Object aValue, int rowIndex, int columnIndex )
	{
		if( tableData != null && rowIndex >= 0 && rowIndex < tableData.size() )
		{
			List<StateTableCell> rowList = tableData.get(rowIndex);
			if( rowList != null && columnIndex >= 0 && columnIndex < rowList.size() )
			{
				// The value must be an Option; the update event is fired even when the indexes
				// were out of range.
				rowList.get(columnIndex).setOption( (Option)aValue );
			}
		}
		fireTableCellUpdated( rowIndex, columnIndex );
	}

	private StateTableCell createDefaultCell( int column )
	{
		StateTableCell cell = new StateTableCell( StateSelectionDetail.DONT_CARE_OPTION, column );
		cell.setIsModified( true );
		return cell;
	}

	/**
	 * Linear search for the option whose value equals the argument; returns null when the options
	 * are not built or nothing matches.
	 */
	private Option getStateValue(Integer celldata) 
	{
		if (stateColumnMap == null)
			return null;

		Iterator<Option> iterator = stateColumnMap.iterator();

		while (iterator.hasNext()) {
			Option stateOption = iterator.next();

			if (stateOption.getValue().equals(celldata))
				return stateOption;
		}

		return null;
	}

	private void processDataList( List<List<Integer>> newdata )
	{
		// A null input yields an empty table, and a null row becomes an empty row so row positions
		// stay aligned with the input.
		tableData = new ArrayList<List<StateTableCell>>();
		
		if( newdata != null )
		{
			for( List<Integer> rowlist : newdata )
			{
				List<StateTableCell> row = new ArrayList<StateTableCell>();
				
				if( rowlist != null )
				{
					ListIterator<Integer> rowiter = rowlist.listIterator();
					while( rowiter.hasNext() )
					{
						int col = rowiter.nextIndex();
						Option option;
						// Column 0 maps through the state options, and every other column through
						// the enum set list using that column's index.
						if( col == 0 )
						{
							option = getStateValue( rowiter.next() );
						}
						else
						{
							option = stateselectiondetail.getEnumSetList().getOptionFor( rowiter.next(), col );
						}
						row.add( new StateTableCell(option, col) );
					}
				}
				tableData.add( row );
			}
		}
	}
}
