package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table that displays a state table. Designed for use in the StateSelectionDetail.
 *
 */
public class StateTable extends JTable 
{
	/**
	 * Stays null when the port has no class id, and then changeTableEnumSetId never applies a set
	 * id.
	 */
	private Class<?> dataType;			//data type of table
	private int priority;				//priority set of table
	private StateSelectionDetail stateselectiondetail;
	private StateTableModel theModel;
	private Map<Port, DataType> currentValues;
	private Port port;
	
	/**
	 * StateTable constructor.
	 * @param ssd - Reference to the StateSelectionDetail containing this table
	 * @param thePort - The data port corresponding to this state table (i.e. the input port)
	 * @param data - The input data table to initialize the model.
	 * @param thePriority - The priority to assign to this table.
	 * @param firstColumnOnly - Passed through to the model.
	 */
	public StateTable(StateSelectionDetail ssd, Port thePort, List<List<Integer>> data, int thePriority, boolean firstColumnOnly)
	{
		//Save the initialization parameters
		stateselectiondetail = ssd;
		priority = thePriority;
		port = thePort;
		
		//Sub class off the data type
		if(thePort.getClassId() != null){
			int classid = thePort.getClassId();
			// Class id 530 makes this a boolean table. Any other non-null class id makes it an
			// enum table.
			if(classid == 530){
				dataType = BooleanDataType.class;
			} else{
				dataType = EnumDataType.class;
			}
		}
		
		//Initialize the model
		theModel = new StateTableModel(stateselectiondetail, thePort.getEnumSetId(), data, firstColumnOnly, port);
		// JTable's own constructor calls the overridden getters before theModel is assigned. That
		// is why each getter below guards against a null model.
		setModel(theModel);

		//Set table headers
		setTableHeader(new StateTableHeader(getColumnModel(), stateselectiondetail));
		getTableHeader().setDefaultRenderer(new StateTableHeaderRenderer());
		
		//Justify model with enumSet
		justifyTableWithEnumSet();
	
		getTableHeader().setReorderingAllowed(false); //Do not allow reordering of column headers (columns are referenced by index)
		
		//Cell editor and rendering
		setDefaultEditor(Option.class, new StateTableCellEditor(new JComboBox<Option>(), stateselectiondetail.getEnumSetList()));		
		setDefaultRenderer(Option.class, new StateTableCellRenderer());
	}
	
	/**
	 * The view column is appended first and the model column is added at columnIndex. The header
	 * is then told about a single column, using columnIndex as both the from and to index.
	 */
	public void addTableColumn(int columnIndex) {
		addColumn(new TableColumn());
		
		//Add model column
		if (theModel != null){
			theModel.addTableColumn(columnIndex);
		}
		
		//Notify the header of the added column
		getTableHeader().columnAdded(new TableColumnModelEvent(getColumnModel(), columnIndex, columnIndex));
	}
	
	/**
	 * Change the enum set id for this table and any underlying cells, if enum.
	 * @param setid - The enum set id to make current.
	 */
	public void changeTableEnumSetId(Integer setid) 
	{
		// Only enum tables take a new set id. A null id, a boolean table or an unset data type
		// leaves the model unchanged.
		if (dataType == EnumDataType.class && theModel != null && setid != null) 
		{
			theModel.setEnumSetId(setid);
		}
	}
	
	/**
	 * Resets the per-cell modified marks that isTableChanged and the renderer's border read.
	 */
	public void clearTableChanged()
	{
		if (theModel != null)
		{
			int row = theModel.getRowCount();
			int col = theModel.getColumnCount();
			for (int r = 0; r < row; r++) 
			{
				for (int c = 0; c < col; c++) 
				{
					theModel.clearCellModified(r, c);
				}
			}
		}
	}		
	
	public void deleteTableColumn(int columnIndex) {
		//Delete model column
		if (theModel != null) {
			theModel.deleteTableColumn(columnIndex);
		} 
	}	
	
	@Override
	public Class<?> getColumnClass(int column) 
	{
		Class<?> type = null;
		if (theModel != null) {
			type = theModel.getColumnClass(column);
		}
		return type;
	}

	@Override
	public int getColumnCount() 
	{
		int count = 0;
		if (theModel != null) 
		{
			count = theModel.getColumnCount();
		}
		return count;
	}

	@Override
	public String getColumnName(int column) 
	{
		String name = null;
		if (theModel != null) 
		{
			name = theModel.getColumnName(column);
		}
		return name;
	}	
	
	/**
	 * Ignores columnClass and builds a new combo box editor on every call, so every editable cell
	 * is edited with an option list.
	 */
	@Override
	public TableCellEditor getDefaultEditor(Class<?> columnClass) 
	{
		//return The combo box editor for all values
		return new StateTableCellEditor(new JComboBox<Option>(), stateselectiondetail.getEnumSetList()); 
	}

	/**
	 * Returns a new renderer on every call, whatever columnClass is.
	 */
	@Override
	public TableCellRenderer getDefaultRenderer(Class<?> columnClass) 
	{
		return new StateTableCellRenderer();
	}	
	
	@Override
	public TableModel getModel()
	{
		return theModel;
	}
	
	public int getPriority()
	{
		return priority;
	}		
	
	@Override
	public int getRowCount() 
	{
		int rowcount = 0;
		if (theModel != null) 
		{
			rowcount = theModel.getRowCount();
		}
		return rowcount;
	}

	public StateSelectionDetail getStateDetail() 
	{
		return stateselectiondetail;
	}

	
	public Class<?> getTableDataType()
	{
		return dataType;
	}

	@Override
	public boolean isCellEditable(int row, int column) 
	{
		boolean iseditable = false;
		if (theModel != null) 
		{
			iseditable = theModel.isCellEditable(row,column);
		}
		return iseditable;
	}	
	
	public boolean isCellModified(int row, int column)
	{
		boolean modified = false;
		if (theModel != null)
		{
			modified = theModel.isCellModified(row, column);
		}
		return modified;
	}
	
	/**
	 * Stops scanning at the first modified cell. An empty model or no model gives false.
	 */
	public boolean isTableChanged()
	{
		boolean changed = false;
		if (theModel != null)
		{
			int row = theModel.getRowCount();
			int col = theModel.getColumnCount();
			for (int r = 0; r < row && !changed; r++) 
			{
				for (int c = 0; c < col && !changed; c++) 
				{
					changed = changed || theModel.isCellModified(r, c);
				}
			}
		}
		return changed;
	}
	
	public void justifyTableWithEnumSet()
	{
		if(theModel != null){
			theModel.justifyModeltoEnumSet();
		}
	}
	
	/**
	 * 
	 * Refresh any UI elements to reflect state changes
	 */
	public void refreshTableUI() 
	{
		invalidate();
		if(theModel != null) {
			// A structure change makes listeners rebuild their columns, not just repaint the
			// cells.
			theModel.fireTableStructureChanged();
		}
	}

	public void setPriority(int p)
	{
		priority = p;
	}

	/**
	 * Column 0 is the state column and is found by its name. getColumn throws
	 * IllegalArgumentException if no column has that identifier.
	 */
	public void setStateColumnWidth(int colWidth){
		TableColumn stateColumn = getColumn(getColumnName(0));
		stateColumn.setPreferredWidth(colWidth);
	}
	/**
	 * Returns the current width, which can differ from the preferred width set above.
	 */
	public int getStateColumnWidth(){
		TableColumn stateColumn = getColumn(getColumnName(0));
		return stateColumn.getWidth();
	}
	public void setTableDataType(Class<?> type)
	{
		dataType = type;
	}
	
	public void setCurrentValues(Map<Port, DataType> data)
	{
		currentValues = data;
	}
	
	/**
	 * Column 0 matches the live input value. Any other column matches only when three things hold:
	 * the output's priority equals this table's, the row's input equals the live input, and the
	 * output value equals value. With no current values or no input value, the answer is false.
	 */
	public boolean isCurrentValue(int row, int column, Integer value)
	{
		boolean isCurrentValue = false;
		if (currentValues == null)
		{
			return false;
		}

		DataType inputData = currentValues.get(port);
		Integer inputValue = StateSelectionUtils.getInstance().getDataTypeValue(inputData);
		if (inputValue != null)
		{
			if (column == 0)
			{
				isCurrentValue = inputValue.equals(value);
			}
			else
			{
				Port outputPort = stateselectiondetail.getPortforColumn(column);
				if (outputPort != null && currentValues.containsKey(outputPort))
				{
					DataType outputData = currentValues.get(outputPort);
					// Only the table whose priority equals the output's priority can mark that
					// output as current.
					if (outputData.getPriority() != priority)
					{
						return false;
					}
					
					//Make sure that this row corresponds to the input match
					Integer configInputValue = theModel.getDataValueAt(row, 0);
					// configInputValue is dereferenced here, so column 0 of every row must hold a
					// non-null value.
					if (!configInputValue.equals(inputValue))
					{
						return false;
					}
					
					//Now figure out if this is the current output value
					Integer outputValue = StateSelectionUtils.getInstance().getDataTypeValue(outputData);
					if (outputValue != null)
					{
						isCurrentValue = outputValue.equals(value);
					}
				}
			}
		}
		return isCurrentValue;
	}	
}
