package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.common.string.ValidationUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Each row array holds four values: description, host, port and the http flag. Table columns 2 to
 * 5 map to array indices 0 to 3, and columns 0 and 1 show icons with no stored value.
 */
public class ManageHostsTableModel extends AbstractTableModel {

	public static final String FILE_PART_DELIMITER = "\t";
	public static final String EOL_DELIMITER = "\n";
	
	public static final int TABLE_ADD_COLUMN = 0;
	public static final int TABLE_REMOVE_COLUMN = 1;
	public static final int TABLE_DESCRIPTION_COLUMN = 2;
	public static final int TABLE_HOST_COLUMN = 3;
	public static final int TABLE_PORT_COLUMN = 4;
	public static final int TABLE_HTTP_COLUMN = 5;
	
	/** Used to hold the table data values */
	ArrayList<Object[]> tableData = new ArrayList<Object[]>();
	
	/** Array of labels for the column headers */
	String[] columnNames = 
	{
		"", 
		"", 
		ResourceManager.getInstance().getString("common.description"),
		ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.comHost.label"),
		ResourceManager.getInstance().getString("common.port"),
		ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.http")
	};
	
	/**
	 * Default constructor
	 */
	public ManageHostsTableModel() {
	}
	
	@Override
	public int getRowCount() {
		return tableData.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}
	
	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int columnIndex) {
		if (columnIndex == TABLE_ADD_COLUMN)
			return ImageIcon.class;
		else if (columnIndex == TABLE_REMOVE_COLUMN)
			return ImageIcon.class;
		else if (columnIndex == TABLE_HTTP_COLUMN)
			return Boolean.class;
		else
			return Object.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex)
		{
			case TABLE_DESCRIPTION_COLUMN:
			case TABLE_HOST_COLUMN:
			case TABLE_PORT_COLUMN:
			case TABLE_HTTP_COLUMN: // Http
			{
				if (rowIndex < tableData.size())
				{
					Object[] arrayValue = tableData.get(rowIndex);
					// Subtracting 2 turns a table column into a row-array index, so
					// TABLE_PORT_COLUMN (4) reads index 2.
					return arrayValue[columnIndex - 2];
				}
				break;
			}
			default:
				break;
		}
		
		// Icon columns and rows past the end read as an empty string.
		return "";
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Don't let them modify the first two columns (add/remove ImageIcon)
		if (rowIndex < tableData.size() && columnIndex > 1)
		{
			Object[] arrayValue = tableData.get(rowIndex);
			// Uses the same offset of 2 as getValueAt.
			arrayValue[columnIndex - 2] = value;
			tableData.set(rowIndex, arrayValue);
		}
	}	
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return column != TABLE_ADD_COLUMN && column != TABLE_REMOVE_COLUMN;
	}
	
	/**
	 * Add a row to the table.
	 * @return the index of the new row.
	 */
	public int addRow() {
		Object[] array = buildNewEntry();			
		tableData.add(array);
		fireTableRowsInserted(tableData.size() - 1, tableData.size() - 1);
		return tableData.size() - 1;
	}	
	
	/**
	 * Remove the row at the given index.
	 * @param rowIndex The index of the row to remove.
	 */
	public void removeRow(int rowIndex) {
		// The last remaining row is never removed, so the table always keeps at least one row.
		if (tableData.size() > 1 && rowIndex < tableData.size()) 
		{
			tableData.remove(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}	
		
	/**
	 * Getter for the table data.
	 * @return list of table data.
	 */
	public ArrayList<Object[]> getTableData() {
		return tableData;
	}	
	
	/**
	 * Setter for the table data.
	 * @param data the new table data.
	 */
	public void setTableData(ArrayList<Object[]> data) {
		// Copies the rows into the existing list, so later changes to the passed list don't change
		// this model. The row arrays themselves are shared.
		tableData.clear();
		tableData.addAll(data);
		fireTableDataChanged();
	}		
	
	/**
	 * Get the serialized string representation of the table data.
	 * @return a string representing the table data.
	 */
	public String getDataString() {
		return convertTableDataListToString(tableData);
	}	
	
	/**
	 * Writes one line per row: description, host and port separated by tabs. A fourth "http" field
	 * is added only when the flag is TRUE. For example, {"Lab","h1","80",TRUE} gives
	 * "Lab\th1\t80\thttp\n".
	 */
	public static String convertTableDataListToString(ArrayList<Object[]> hostData)
	{
		StringBuilder sb = new StringBuilder();
		for (Object[] host : hostData)
		{
			sb.append(host[0]);
			sb.append(FILE_PART_DELIMITER);
			sb.append(host[1]);
			sb.append(FILE_PART_DELIMITER);
			sb.append(host[2]);
			
			if (host[3].equals(Boolean.TRUE))
			{
				sb.append(FILE_PART_DELIMITER);
				sb.append("http");
			}
			
			sb.append(EOL_DELIMITER);			
		}
		
		return sb.toString();
	}
	
	
	/** Removes duplicate hosts from the data. */
	public void removeDuplicateHosts()
	{
		Set<String> hostSet = new TreeSet<String>(new HostComparator());
		// Walks backwards so a removal never shifts rows that are still to be visited. Of each
		// duplicate group, the row with the highest index is kept.
		for (int i = tableData.size() - 1; i >= 0; --i)
		{
			// The host cell must hold a non-null String.
			String host = ((String)(tableData.get(i)[1])).trim(); // Get host
			if (!hostSet.add(host))
			{
				tableData.remove(i);
			}
			else
			{
				tableData.get(i)[1] = host; // Update to cleansed (trimmed) host
			}
		}
	}	
	
	/** Host Comparator - case insensitive, trimmed comparison. */
	public static class HostComparator implements Comparator<String> 
	{
		public int compare(String s1, String s2)
		{
			return s1.toLowerCase().trim().compareTo(s2.toLowerCase().trim());
		}
	}
	
	/**
	 * Return an array which represents one row in the table.
	 * @return a new row.
	 */
	public static Object[] buildNewEntry() {	
		Object[] array = 
		{
			ResourceManager.getInstance().getString("common.description"), 
			ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.enterHost"), 
			"",
			Boolean.FALSE
		};
		return array;
	}	
	
	/**
	 * This method adds the host to the end of the table, unless it already exists. 
	 * In any case, it returns the index of the added (or found) host in the table.
	 * @param  host
	 * @return Index in table for the host
	 */
	public int addHost(String host)
	{
		int index = 0;
		host = host.trim();
		boolean hostExists = false;

		for (int i = 0; i < tableData.size(); i++)
		{
			// The match ignores case. Only the argument is trimmed, not the stored host. The first
			// matching row wins.
			if(((String) tableData.get(i)[1]).toLowerCase().compareTo(host.toLowerCase()) == 0)
			{
				hostExists = true;
				index = i;
				break;
			}
		}
		if(!hostExists)
		{
			// A new row gets an empty description and port and the http flag off.
			tableData.add(new Object[]{"", host, "", Boolean.FALSE});
			index =  tableData.size() - 1;
		}
		
		return index;
	}
	
	/**
	 * Validate the optimized Data table
	 */
	public boolean validateManageHostsTable()
	{
		int noOfRows = getRowCount();
		for (int row=0; row < noOfRows; row++)
		{
			// Host and port cells must hold Strings, or the cast fails.
			String hostName = (String) getValueAt(row, TABLE_HOST_COLUMN);
			String port = (String) getValueAt(row, TABLE_PORT_COLUMN);
			// Stops at the first row with a bad port or an empty host. An empty table is valid.
			if(!ValidationUtil.validatePort(port) || (StringHelper.isNullOrEmpty(hostName)))
			{
				return false;
			}
		}
		return true;
	}
}
