/*
 * A single-column table model in which each row holds one recipient Struct at dataColumnIndex (0).
 * setData appends a row for each Struct in the list's domain data, and a null Struct becomes an
 * error row. The dialog uses the get, replace, move and remove methods to edit rows, and
 * buildObjectStructForRow to read them back on save.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.component.common.AbstractViewTableModel;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class RecipientsViewModel extends AbstractViewTableModel
{
	private static final Logger logger = Logger.getLogger(RecipientsViewModel.class);
	/**
	 * Index of the column holding each row's Struct; set to 0 by setupColumns and used by every
	 * row read and write.
	 */
	protected int dataColumnIndex;
	/**
	 * Static, so every new instance reassigns the header text for all instances.
	 */
	private static String recipientsColumnId;
	
	private List<TableColumn> theColumns = new ArrayList<TableColumn>();

	public RecipientsViewModel()
	{
		recipientsColumnId = ResourceManager.getInstance().getString("notificationView.recipients");
		setupColumns();
	}

	public List<TableColumn> getColumns()
	{
		return theColumns;
	}

	public void setupColumns()
	{
		dataColumnIndex = 0;

			TableColumn recipientsColumn = new TableColumn(dataColumnIndex);
			recipientsColumn.setHeaderValue(RecipientsViewModel.recipientsColumnId);
			theColumns.add(recipientsColumn);

		// One column results, so every row Vector has a single element.
		setColumnCount(theColumns.size());
	}

	/**
	 * Returns without adding rows when the domain data, its listof or its Struct array is null;
	 * otherwise appends rows after any already present.
	 */
	public void setData(ListOfDataType data)
	{
		if(data.getDomainData() == null || data.getDomainData().getListof() ==null || data.getDomainData().getListof().getStruct() == null ) return;

			Struct[] structArr = data.getDomainData().getListof().getStruct();
			for(int i=0;i<structArr.length;i++)
			{
				insertObjectRow(structArr[i]);
			}
	}

	/**
	 * How to manipulate rows of structure data
	 */

	public Struct getObjectRow(int theRow)
	{
		Vector allData = this.getDataVector();
		// Returns null for an index past the last row.
		if ( allData.size() <= theRow ) return null;

		Vector rowData = (Vector)allData.get(theRow);
		return (Struct)rowData.get(dataColumnIndex);
	}

	public void replaceObjectRow( int theRow, Struct newData )
	{
		Vector allData = this.getDataVector();
		if ( allData.size() <= theRow ) return;

		Vector newRowData = new Vector(this.getColumnCount());
		newRowData.add(dataColumnIndex, newData);

		// this order important, must remove row before inserting new one, as new one may be at index which is at 'theRow' index.
		removeRow(theRow);
		super.insertRow(theRow, newRowData);
	}

	/**
	 * Example: rows A, B, C with moveRow(0, 2) removes A to give B, C, then inserts at 2 to give
	 * B, C, A.
	 */
	public void moveRow( int fromRow, int toRow )
	{
		Vector allData = this.getDataVector();
		if ( allData.size() <= fromRow ) return;
		if ( allData.size() <= toRow ) return;

		// find from row Vector, remove it & insert at new location
		Vector rowData = (Vector)allData.get(fromRow);
		removeRow(fromRow);
		super.insertRow(toRow, rowData);
	}

	public void removeRow( int rowIdx )
	{
		super.removeRow(rowIdx);
	}


	/**
	 * Returns the Struct stored in the row itself, not a copy.
	 */
	public Struct buildObjectStructForRow(Vector theRow)
	{
		return (Struct)theRow.get(dataColumnIndex);
	}

	/**
	 * A null Struct adds an error row instead; any exception while adding is logged and no row is
	 * added.
	 */
	public void insertObjectRow(Struct theObject)
	{

		Vector newRow = new Vector(this.getColumnCount());
		try
		{
			if ( theObject == null )
			{
				displayErrorRow();
				return;
			}

			newRow.add(dataColumnIndex, theObject);
			addRow(newRow);


		} catch (Exception e) {
			logger.error("Problem adding row data", e);
		}
	}


	/**
	 * Fills each column except the last with the error text and puts null in the last one; with
	 * the single column here the loop does not run, so the row is just [null].
	 */
	public void displayErrorRow()
	{
		try
		{
				int colCount = this.getColumnCount();
				Vector<String> newRow = new Vector(this.getColumnCount());
				for(int i=0; i<colCount-1; i++)
				{
					newRow.add(i, ResourceManager.getInstance().getString("common.error"));
				}

				newRow.add(colCount-1, null);
				addRow(newRow);
		}
		catch (Exception e)
		{
			logger.error("Problem adding error row data", e);
		}
	}


	public void setRenderers(JTable aTable)
	{
		aTable.setDefaultRenderer(Struct.class, new RecipientRenderer());
	}

	/**
	 * The type is taken from row 0: a Struct gives Struct.class so the renderer from setRenderers
	 * applies, null gives String.class.
	 */
	public Class getColumnClass(int columnIndex)
	{
		Object o = getValueAt(0, columnIndex);
		Class classValue = String.class;

		if ( o instanceof Struct)
			classValue = Struct.class;
		else if ( o != null)
			classValue = o.getClass();

		return classValue;
	}

	/**
	 * Cells are read-only; recipients change only through the details dialog.
	 */
	public boolean isCellEditable(int x, int y){ return false;}

	/**
	 * call when this model is to be deleted from memory
	 * @see com.rennovio.cct.ui.component.common.AbstractViewTableModel#prepareForDelete()
	 */
	public boolean prepareForDelete()
	{
		// nothing to do for this model at present...
		return true;
	}

}
