package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.component.common.AbstractViewTableModel;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * This class encapsulates the model for a table that displays the break conditions of a system.
 *
 */
@SuppressWarnings("serial")
public class BreakConditionsViewModel extends AbstractViewTableModel
{
	/** Logger for error handling **/
	private static final Logger logger = Logger.getLogger(BreakConditionsViewModel.class);

	/** Column index of the text in an error row **/
	private static final int SINGLE_COLUMN = 0;

	
	/**
	 * Column index for Active Break column
	 */
	public static final int ACTIVE_BREAK = 0;
	/**
	 * Column index for Rule column
	 */
	public static final int RULE = 1;
	/**
	 * Column index for Enable Break column
	 */
	public static final int ENABLED_BREAK = 2;

	/**
	 * Column index for Delete column
	 */
	public static final int DELETE = 3;

	/**
	 * Number of columns in the table
	 */
	public static final int COLUMN_COUNT = 4;

	/** The columns of the view for the break conditions table **/
	private TableColumn[] tableColumns = null;

	/** A list of the headers of the table. This keeps us from converting these a lot **/
	private List<String> columnHeaders;

	/** The width of the columns in the table in pixels **/
	private static final int[] COLUMN_WIDTH = new int[]
	{ 40, 300, 60, 30 };

	/** The classes of the table columns. * */
	private static final Class<?>[] COLUMN_CLASSES =
	{ Icon.class, BreakConditionDataType.class, Boolean.class, Icon.class };

	/**
	 * Constructor
	 */
	public BreakConditionsViewModel()
	{

		tableColumns = new TableColumn[COLUMN_COUNT];

		// Create the columns
		columnHeaders = new ArrayList<String>(COLUMN_COUNT);

		setupColumns();
	}

	/**
	 * Returns the TableColumn objects for this model
	 * 
	 * @return TableColumn[] columns for the table
	 */
	public TableColumn[] getColumns()
	{
		return tableColumns;
	}

	/**
	 * Setup the columns of the table model
	 */
	private void setupColumns()
	{
		columnHeaders.add(ResourceManager.getInstance().getString("common.active"));
		columnHeaders.add(ResourceManager.getInstance().getString("Breakconditiondialog.conditions.colRule"));
		columnHeaders.add(ResourceManager.getInstance().getString("common.enabled"));
		columnHeaders.add("");
		for (int i = 0; i < BreakConditionsViewModel.COLUMN_COUNT; i++)
		{
			// Each TableColumn is bound to model index i, so view reordering or removal does not
			// change which data it shows.
			tableColumns[i] = new TableColumn(i);
			tableColumns[i].setHeaderValue(columnHeaders.get(i));
			tableColumns[i].setMinWidth(COLUMN_WIDTH[i]);
		}
		this.setColumnCount(COLUMN_COUNT);
	}

	/**
	 * Set data on the Table Model
	 * 
	 * @param data
	 *            The data
	 */
	public void setData(ListOfDataType data)
	{
		// Null data or any missing level leaves the current rows untouched.
		if (data == null || data.getDomainData() == null || data.getDomainData().getListof() == null
				|| data.getDomainData().getListof().getStruct() == null)
		{
			return;
		}
		Struct[] structArr = data.getDomainData().getListof().getStruct();
		int oldCount = this.getRowCount();
		for (int i = 0; i < structArr.length; i++)
		{
			BreakConditionDataType breakData = new BreakConditionDataType(structArr[i]);
			// Existing rows are replaced in place by index, and any extra entries are appended as
			// new rows.
			if (i < oldCount)
			{
				replaceObjectRow(i, breakData);
			}
			else
			{
				insertObjectRow(breakData);
			}
		}
		for (int i = oldCount - 1; i >= structArr.length; i--)
		{
			removeRow(i);
		}

	}

	/**
	 * get the BreakConditionDataType for this row.
	 * 
	 * @param theRow
	 * @return BreakConditionDataType
	 */
	public BreakConditionDataType getObjectRow(int theRow)
	{

		Vector<Vector> allData = this.getDataVector();
		// An index past the end returns null. Negative indices are not checked here.
		if (allData.size() <= theRow)
		{
			return null;
		}
		return (BreakConditionDataType) allData.get(theRow).get(RULE);
	}

	/**
	 * replace the BreakConditionDataType for this row.
	 * 
	 * @param theRow
	 * @param newData
	 */
	public void replaceObjectRow(int theRow, BreakConditionDataType newData)
	{

		Vector<Vector> allData = this.getDataVector();
		if (allData.size() <= theRow)
		{
			return;
		}

		Vector<Object> newRow = BreakConditionUtils.convertToVector(newData);

		// Removing and then inserting at the same index keeps the row at its position.
		removeRow(theRow);
		super.insertRow(theRow, newRow);
	}

	/**
	 * insert the BreakConditionDataType for this row.
	 * 
	 * @param theObject
	 *            The BreakConditionDataType to be added to the table model.
	 */
	public void insertObjectRow(BreakConditionDataType theObject)
	{

		try
		{
			// Check for null first to avoid spurious exceptions with the Vector add method
			if (theObject == null)
			{
				// A null entry becomes a one-cell row that holds only the error text in column 0.
				displayErrorRow();
				return;
			}

			Vector<Object> newRow = BreakConditionUtils.convertToVector(theObject);
			addRow(newRow);
		}
		catch (Exception e)
		{
			// Any failure while adding is logged and swallowed, so the caller sees no exception.
			logger.error("Problem adding row data", e);
		}
	}

	/**
	 * Adds an error row when we can't retrieve the data for a component
	 */
	private void displayErrorRow()
	{
		Vector<Object> newRow = new Vector<Object>(1);
		try
		{
			newRow.add(SINGLE_COLUMN, ResourceManager.getInstance().getString("Breakconditiondialog.errorString"));
			addRow(newRow);
		}
		catch (Exception e)
		{
			logger.error("Problem adding error row data", e);
		}
	}

	/**
	 * For the columns that need custom renderers, create them here
	 */
	public void setRenderers(JTable aTable)
	{
		aTable.setDefaultRenderer(BreakConditionDataType.class, new BreakConditionRenderer());
	}

	/**
	 * Returns the class for the table column
	 * 
	 * @param columnIndex
	 *            the column identifier
	 * @return Class for the column
	 */
	public Class<?> getColumnClass(int columnIndex)
	{
		// JTable picks default renderers and editors by these classes. Boolean gives the check box
		// in the enabled column.
		return COLUMN_CLASSES[columnIndex];
	}

	/**
	 * Determines if the specified cell is editable
	 * 
	 * @param x
	 *            the row index
	 * @param y
	 *            the column index
	 * @return boolean does the specified cell edit
	 */
	public boolean isCellEditable(int x, int y)
	{
		// Only the enabled column in editable.
		if (y == ENABLED_BREAK)
		{
			// y is a model column index. The enabled column is the only editable one, so the
			// header check box and the row check boxes are the only in-table edits.
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Prepares this model for removal.
	 * 
	 * @return true if the model can be removed, false otherwise
	 */
	public boolean prepareForDelete()
	{
		return true;
	}

	class BreakConditionRenderer extends DefaultTableCellRenderer
	{
		public BreakConditionRenderer()
		{

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// The base renderer has just reset the font from the table, so the underline is
			// applied once per call and does not build up.
			Font font = this.getFont();
			@SuppressWarnings("unchecked")
			Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) font.getAttributes();
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			this.setFont(font.deriveFont(attributes));

			// Set text to the current selection
			this.setText(value == null ? "" : value.toString());
			// Underlined blue text styles the rule like a link, matching the hand cursor and the
			// click that opens its details.
			this.setForeground(Color.BLUE);

			return c;
		}
	}

}
