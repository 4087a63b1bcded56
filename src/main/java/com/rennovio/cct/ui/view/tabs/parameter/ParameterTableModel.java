package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * table model to handle display of parameter data.
 */
public class ParameterTableModel extends AbstractTableModel {
    /**
     * index of the icon column.
     */
    final static int    ICON_COLUMN               = 0;
    /**
     * index of the item column.
     */
    final static int    ITEM_COLUMN               = ICON_COLUMN+1;
    /**
     * index of the current value column.
     */
    final static int    CURRENT_VALUE_COLUMN      = ITEM_COLUMN+1;
    /**
     * index of the default value column.
     */
    final static int    DEFAULT_VALUE_COLUMN      = CURRENT_VALUE_COLUMN+1;
    /**
     * index of the units column.
     */
    final static int    UNITS_COLUMN              = DEFAULT_VALUE_COLUMN+1;
    /**
     * index of the standard name column.
     */
    final static int    STANDARD_NAME_COLUMN      = UNITS_COLUMN+1;
    
    /**
     * parameter data in table.
     */
    private List<ParameterData> tableData = null;
    /**
     * table headers for parameter table.
     */
    private String[] tableHeaders = null;

    /**
     * construct the model for use in the parameter tab.
     * @param headers columns for table
     */
    public ParameterTableModel(String[] headers) {
    	// The array is kept as given and its length sets the column count. Headers beyond the six
    	// column indices 0 to 5 would reach the default branch of getValueAt and throw.
    	tableHeaders = headers;
    }
    
  	/* (non-Javadoc)
  	 * @see javax.swing.table.TableModel#getColumnClass(int)
  	 */
  	@Override
  	public Class<?> getColumnClass(int columnIndex) {
		// JTable picks renderers and editors by this class. Non-leaf rows still return an empty
		// string in the DataType columns, so those renderers see strings as well.
		switch (columnIndex) {
		case ICON_COLUMN:
			return DataType.class;
		case ITEM_COLUMN:
			return LabelTextProperty.class;
		case CURRENT_VALUE_COLUMN:
			return DataType.class;
		case DEFAULT_VALUE_COLUMN:
			return DataType.class;
		case UNITS_COLUMN:
			return String.class;
		case STANDARD_NAME_COLUMN:
			return String.class;
		default:
			return Object.class;
		}
  	}
  	
  	/* (non-Javadoc)
  	 * @see javax.swing.table.TableModel#getColumnCount()
  	 */
  	@Override
  	public int getColumnCount() {
  		return tableHeaders.length;
  	}
  	
  	/* (non-Javadoc)
  	 * @see javax.swing.table.TableModel#getColumnName(int)
  	 */
  	@Override
  	public String getColumnName(int columnIndex) {
  		return tableHeaders[columnIndex];
  	}
  	
  	/* (non-Javadoc)
  	 * @see javax.swing.table.TableModel#getRowCount()
  	 */
  	@Override
  	public int getRowCount() {
        // The list is null before the first setTableData and after dispose. Reporting zero rows
        // lets the table paint an empty model in those states.
        return  tableData == null ? 0 : tableData.size();
   }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // This assumes tableData is non-null, which holds whenever getRowCount is above zero.
        ParameterData p = tableData.get(rowIndex);
        
        switch (columnIndex) {
        case ICON_COLUMN:
            return p.getIcon();
        case ITEM_COLUMN:
            return p.getLabel();
        case DEFAULT_VALUE_COLUMN:
        	// Folder and block rows carry no value. The empty string shows a blank cell and also
        	// fails the DataType check in isCellEditable, so these cells stay read-only.
        	if (p.isLeaf()) {
        		return p.getDefaultValueDataType();
        	}
            return "";
        case CURRENT_VALUE_COLUMN:
        	if (p.isLeaf()) {
                // The current value is read from the system node on every call rather than stored
                // in the row, so node changes appear on the next repaint.
                return p.getSystemNode().getCurrentValue();
        	}
            return "";
        case UNITS_COLUMN:
            return p.getUnits();
        case STANDARD_NAME_COLUMN:
            return p.getStandardName();
        default:
            throw new IllegalArgumentException(
                    "columnIndex was outside the bounds of the table model");
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ParameterData p = tableData.get(rowIndex);
        
        switch (columnIndex) {
        case ICON_COLUMN:
        	p.setIcon((IconDataType)aValue);
            break;
        case ITEM_COLUMN:
        	p.setLabel((LabelTextProperty)aValue);
            break;
        case CURRENT_VALUE_COLUMN:
            // The current value is written through to the system node, not to the row.
            p.getSystemNode().setCurrentValue((DataType)aValue);
            break;
        case DEFAULT_VALUE_COLUMN:
            // Nothing is stored for the default value column, but the change event below still
            // fires.
            break;
        case UNITS_COLUMN:
        	p.setUnits((String)aValue);
            break;
        case STANDARD_NAME_COLUMN:
        	p.setStandardName((String)aValue);
            break;
        default:
            throw new IllegalArgumentException(
                    "columnIndex was outside the bounds of the table model");
        }
        // The event covers only the single edited cell.
        this.fireTableChanged( new TableModelEvent(this, rowIndex, rowIndex, columnIndex) );
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	
    	boolean editable = false;
        // Only the default value column of leaf rows can ever be editable. Edit mode and config
        // mode are read on each call, so changing a mode needs no rebuild of the model.
        if (columnIndex==DEFAULT_VALUE_COLUMN) {
            Object dtO = getValueAt(rowIndex, columnIndex);
            if (dtO instanceof DataType) {
                final DataType dt = (DataType) dtO;
                editable = DataTypeUtilities.isEditable(isEditMode(), CCTContext.getContext().isConfigMode(), dt);
            }
        }
        return editable;
    }
    
    /**
     * check if parameter data has been changed.
     * @return if data changed
     */
    public boolean isDataChanged() {
    	// Rows without an editing data type are skipped, and the loop stops at the first modified
    	// one. An empty table gives false. This must not be called after dispose, when tableData
    	// is null.
    	boolean isModified = false;
    	for (int i=0; i < tableData.size(); i++) {
    		ParameterData row = tableData.get(i);
    		DataType dt = row.getEditingDefaultValueDataType();
    		if (dt != null) {
        		if (dt.isModified()) {
        			isModified = true;
        			break;
        		}
    		}
    	}
    	return isModified;
    }
    
    /**
     * get the parameter data object at a given index.
     * @param index the data is requested for
     * @return the parameter data at the specified index
     */
    public ParameterData getParameterAt(int index) {
    	return tableData.get(index);
    }
    
    /**
     * check if the modified parameter data is valid.
     * @return true if all edits are valid
     */
    public boolean isDataValid() {
    	// An empty table counts as valid. The loop stops at the first invalid editing value.
    	boolean isValid = true;
    	for (int i=0; i < tableData.size(); i++) {
    		ParameterData row = tableData.get(i);
    		DataType dt = row.getEditingDefaultValueDataType();
    		if (dt != null) {
    			if (!dt.isValid()) {
    				isValid = false;
    				break;
    			}
    		}
    	}
    	return isValid;
    }
    
    /**
     * clear the data in the table model.
     */
    public void clearTableData() {
        if ( tableData != null ) {
            tableData.clear();
        }
        tableData = new ArrayList<ParameterData>();
    }
    
    /**
     * set the table data for the parameter table.
     * @param data input to table
     */
    public void setTableData(List<SystemNode> data) {
        // Null input keeps the current rows but still fires the change event below.
        if ( data != null ) {
            clearTableData();

            for (SystemNode node : data) {
                // The folder test runs first, so a folder node that has children is still shown as
                // a folder. Only non-folder nodes with children become blocks.
                if (node.getClassId() == -1) { // special case: folder
                	handleFolderData(node);
                } else if (node.getChildCount() > 0) { // special case: block
                	handleBlockData(node);
                } else {
                	handlePortData(node);
                }
            }
        }
        
        // This fires even for null input, so the table always re-reads the row count.
        fireTableDataChanged();
    }

    /**
     * handle table data for folder nodes.
     * @param node the table node
     */
    private void handleFolderData(SystemNode node) {
    	ParameterData info = new ParameterData();
        info.setIcon(null);
        // Folder labels use UIColumnText, a bold font six points larger than the default. The leaf
        // flag of false keeps the value columns blank and read-only.
        info.setLabel(new UIColumnText(node.getLabel()));
        info.setUnits(null);
        info.setStandardName(null);
        info.setSystemNode(node);
        info.setLeaf(false);
        tableData.add(info);
    }
    
    /**
     * handle table data for block nodes.
     * @param node the table node
     */
    private void handleBlockData(SystemNode node) {
    	ParameterData info = new ParameterData();
        info.setIcon(null);
        // Block rows differ from folder rows only in their label type.
        info.setLabel(new BlockText(node.getLabel()));
        info.setUnits(null);
        info.setStandardName(null);
        info.setSystemNode(node);
        info.setLeaf(false);
        tableData.add(info);
    }
    
    /**
     * handle table data for port (leaf) nodes.
     * @param node the table node
     */
    private void handlePortData(SystemNode node) {
    	ParameterData info = new ParameterData();
        // Both the icon and the units are derived from the node's default value.
        info.setIcon(new IconDataType(node.getDefaultValue()));
        info.setLabel(new PortText(node.getLabel()));
        info.setUnits(new PropertyDataType(node.getDefaultValue()).getFormatedData());
        info.setStandardName(getStandardName(node));
        info.setSystemNode(node);
        info.setLeaf(true);
        tableData.add(info);
    }

    
    /**
     * clean up memory.
     */
    public void dispose() {
        if ( tableData != null ) {
            tableData.clear();
            tableData = null;
        }
    }

    /**
     * Some ports are defined to use data dictionary. In this case, we need
     * to get the real name from data dictionary and use the name.
     * 
     * @param node		the system node in question
     * @return			if the node uses a standard name enum set, the item in data dictionary for it.
     * 					Otherwise, the data dictionary item for its attribute id
     */
    private String getStandardName(SystemNode node) {
        // A null node yields an empty standard name.
        String standardName = "";
        
        if (node != null)  {
            // A standard-name enum set takes priority over the attribute id enum set.
            if (null != node.getStandardNameEnumSetId()) {
                standardName = DictionaryUtil.getEnumItemValue(
                        node.getStandardNameEnumSetId(), node.getStandardNameEnumMemberId());
            } else {
                standardName = DictionaryUtil.getEnumItemValue(node.getAttributeIdEnumSetId(), node.getAttributeIdEnumMemberId());
        }
        }
        
        return standardName;
    }

    /**
     * check if in edit mode.
     * @return true if in edit mode
     */
    private boolean isEditMode() {
        return CCTContext.getContext().isEditMode();
    }
    
    /**
     * get list of changed data in table.
     * @return changed data
     */
    public List<ParameterData> getChanges() {
        // The capacity is the table size, an upper bound on the number of changes.
        List<ParameterData> changes = new ArrayList<ParameterData>(tableData.size());
        
        for (int i=0; i < tableData.size(); i++) {
            ParameterData row = tableData.get(i);
          
            DataType defaultValueDt = row.getEditingDefaultValueDataType();
            if(defaultValueDt != null && defaultValueDt.isModified()){
                try{
                    if(ViewUtils.isSystemReadOnly()){
                        // In a read-only system, the parent block of each changed row is recorded
                        // in the system's modified-block list. The contains check keeps each block
                        // id to a single entry.
                        List<Long> changedList = CCTContext.getContext().getSystem().getModifiedBlocks();                                    	                        
                        // The parent of a port node is expected to be a SystemNode.
                        Long blockId = ((SystemNode)row.getSystemNode().getParent()).getObjectId();   
                        if (!changedList.contains(blockId)) {
                            changedList.add(blockId);
                        }
                    }                
                    // The row is added inside the try block, so a row whose block bookkeeping
                    // throws is left out of the returned list.
                    changes.add(row);
                } catch(Exception e){}
            }
        }
        
        return changes;
    }
}
