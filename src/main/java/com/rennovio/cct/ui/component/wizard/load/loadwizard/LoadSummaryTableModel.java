package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Each row is an Object array in dataVector with at least six cells: selected Boolean, code,
 * version String, status String, status code Integer and selection-enabled Boolean. Only the first
 * four have headers.
 */
public class LoadSummaryTableModel extends DefaultTableModel
{
    /**
     * Logger for this class.
     */
    private static final Logger LOGGER = Logger.getLogger(LoadSummaryTableModel.class);

    private String[] headers;
    public final String STATUS_NONE;

    public static final int SELECTED_INDEX = 0;
    private static final int VERSION_COL_INDEX = 2;
    protected static final int STATUS_INDEX = 3;
    private static final int STATUS_CODE_INDEX = 4;

    private static final int SELECTION_ENABLED_INDEX = 5;

    // negative status codes
    private static final int INFORMATION_STATUS_CODE = -2;  // just display the status text
    private static final int DISABLED_STATUS_CODE = -1;     // disable rows

    // positive status codes
    private static final Integer DEFAULT_STATUS_CODE = 0;
    /**
     * Same value as DISABLED_STATUS_CODE, but used for row indexes to mean "no row".
     */
    private static final int ROW_UNAVAILABLE = -1;

    private boolean enabled = true;
    
    public LoadSummaryTableModel()
    {
        super();
        setHeaders();
        // Resolved once when the model is created; later resource changes do not affect it.
        STATUS_NONE = ResourceManager.getInstance().getString("common.none");
    }

    /**
     * Sets the table headers.
     */
    private void setHeaders()
    {
        headers = new String[] { "", ResourceManager.getInstance().getString("summaryPage.download.code"),
        		ResourceManager.getInstance().getString("common.version"),
        		ResourceManager.getInstance().getString("common.status")  };
    }

    /**
     * Returns the version text of the given row, or an empty string if unavailable.
     */
    public String getVersion(int code){
    	// Any exception, such as an out-of-range row, a short row or a non-String cell, is
    	// swallowed and gives the empty string.
    	String codeVersion = "";
    	try{
    		codeVersion = (String)((Object[])dataVector.get(code))[VERSION_COL_INDEX];
    	} catch (Exception e) {
    	}
    	return codeVersion;
    }
    /**
     * Clean up resources
     */
    public void cleanUp()
    {
        // Clears rows directly on the vector, so no table events are fired.
        dataVector.removeAllElements();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        switch (columnIndex)
        {
        case SELECTED_INDEX:
            return Boolean.class;
        case 1:
        case STATUS_INDEX:
        case VERSION_COL_INDEX:
        	return String.class;
        default:
            return Object.class;
        }
    }

    /**
     * receive the total column count
     * @return Integer: the total count of column
     */
    @Override
    public int getColumnCount()
    {
        return headers.length;
    }

    /**
     * Receive the name of column
     * @param columnIndex : the index of column
     * @return String: the column name
     */
    @Override
    public String getColumnName(int columnIndex)
    {
        return headers[columnIndex];
    }

    /**
     * Return the index of the last row with a status, or -1 if none
     */
    public int getLastRowIndexWithStatus()
    {
        int index = ROW_UNAVAILABLE;
        for (int i = 0; i < dataVector.size(); i++)
        {
            boolean selected = isSelected(i);
            String status = getStatus(i);
            Integer statusCode = getStatusCode(i);
            // Keeps the last row that is selected, has a status other than STATUS_NONE and is not
            // informational. A null status code or status text throws.
            if (selected && !status.equals(STATUS_NONE) && statusCode != INFORMATION_STATUS_CODE)
            {
                index = i;
            }
        }
        return index;
    }

    /**
     * Receive the status in string format at certain row
     * @param row : the row index
     * @return String : the status in text format
     */
    public String getStatus(int row)
    {
        return (String)((Object[])dataVector.get(row))[STATUS_INDEX];
    }

    /**
     * Receive the status code at certain row
     * @param row : the row index
     * @return Integer : the value of status
     */
    public Integer getStatusCode(int row)
    {
        return (Integer)((Object[])dataVector.get(row))[STATUS_CODE_INDEX];
    }

    /**
     * Receive Boolean value to check the selection of the row
     * @param row : the row index
     * @return Boolean : the value of selection enabled
     */
    private Boolean getSelectionEnabled(int row)
    {
        return (Boolean)((Object[])dataVector.get(row))[SELECTION_ENABLED_INDEX];
    }

    /**
     * verify if the row is selected or not
     * @param row : the row index
     * @return Boolean : true if selected ; false if not
     */
    public boolean isSelected(int row)
    {
        return (Boolean)((Object[])dataVector.get(row))[SELECTED_INDEX];
    }

    /**
     * receive the value of the object in a certain row and column
     * @param row : the row index
     * @param column : the column index
     * @return Object : the cell value, or null if unavailable
     */
    @Override
    public Object getValueAt(int row, int column)
    {
        try
        {
            // An out-of-range row or column is logged and yields null instead of throwing.
            Object[] obj = (Object[])dataVector.get(row);
            return obj[column];
        } catch (Exception e)
        {
            LOGGER.error("LoadSummaryPageTableModel getValueAt method", e);
        }
        return null;
    }

    /**
     * Verify if a cell location is editable
     * @param row : the row index
     * @param column : the column index
     * @return Boolean: true if editable; false if not
     */
    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Only check boxes are editable
        if (column == SELECTED_INDEX
            && (getStatusCode(row).equals(DEFAULT_STATUS_CODE) || getStatusCode(row)
                .equals(INFORMATION_STATUS_CODE)) && getSelectionEnabled(row) && enabled)
        {
            // Needs status code 0 or -2, selection enabled and the model enabled; disabled rows
            // (-1) stay read-only.
            return true;
        }
        return false;
    }

    /**
     * Update the object in value format
     * @param aValue: the object in value format
     * @param row: the row index
     * @param column: the column index
     */
    @Override
    public void setValueAt(Object aValue, int row, int column)
    {
        // No range guard here, unlike getValueAt; one cell event is fired so the view repaints.
        Object[] obj = (Object[])dataVector.elementAt(row);
        obj[column] = aValue;
        fireTableCellUpdated(row, column);
    }

    /**
     * Update the status during transfer
     */
    public void updateStatus(int row, String statusText, int statusCode)
    {
        // The code is written before the text, and each write fires its own cell event.
        setValueAt(new Integer(statusCode), row, STATUS_CODE_INDEX);
        setValueAt(statusText, row, STATUS_INDEX);
    }

    /**
     * Disable action for unselected rows.
     */
    public void disableUnselectedRows()
    {
        for (int i = 0; i < getRowCount(); i++)
        {
            if (!isSelected(i))
            {
                // Keeps the current status text; only the box is cleared and the code set to -1,
                // which makes the row read-only.
                disableRow(i, getStatus(i));
            }
        }
    }

    private void disableRow(int row, String status)
    {
        // Lets callers pass -1, as returned by getLastRowIndexWithStatus, without effect.
        if (row == LoadSummaryTableModel.ROW_UNAVAILABLE)
        {
            return;
        }
        setValueAt(Boolean.FALSE, row, SELECTED_INDEX);
        updateStatus(row, status, DISABLED_STATUS_CODE);
    }

	/**
	 * A model-wide switch that isCellEditable checks in addition to the per-row rules.
	 */
	public void setEnabled(boolean b) {
		this.enabled = b;		
	}
}
