package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultNameDataType;
import com.rennovio.cct.dataaccess.datatype.DeviceAddressDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.InstanceNumber;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * An extension of the DefaultTableModel, 
 * this class maintains the data used by the AttributeTemplateDialog's JTable
 */
public class AttributeTableModel extends DefaultTableModel {

    private static final String REMOVE_DEVICE_ICON = "Remove";
    private static final String ADD_DEVICE_ICON = "Add";
    private static final String DISCOVERED_DEVICE_ICON = "checkmark_black";
    
    
    /* Column */
    public static int DEVICE_COLUMNS = 7;
    public static final int ADD_COLUMN = 0;
    public static final int REMOVE_COLUMN = 1;
    public static final int DISCOVERED_COLUMN = 2;
    public static final int NAME_COLUMN = 3;
    public static final int ADDRESS_COLUMN = 4;
    public static final int INSTANCE_COLUMN = 5;
    public static final int SELECTED_COLUMN = 6;
    public static final int FIRST_ATTRIBUTE_COLUMN = 7;
    
    // List of AttributeColumnDefinition
    private Vector<AttributeColumnDefinition> colList = new Vector<AttributeColumnDefinition>();

    /** Rows used by discovered devices */
    // Set of integers
    private Set<Integer> discoveredRows = new HashSet<Integer>();

    /** Rows used by disabled devices. */
    // Set of pairs (disconnected device address, instance number)
    private HashSet<AttributesKey> disabledRowMap = new HashSet<AttributesKey>();

    /* Constructor */
    public AttributeTableModel(EnumSet<SelectionOption> options) {
        initializeTableModel(options.contains(SelectionOption.AUTO_ADD_DEVICE));
    }
    
    /**
     * Initializes column header of the Table.    
     * @param createDeviceFlag Set to true to insert a default device row.
     */
    public void initializeTableModel(boolean createDeviceFlag) {
        // Pads or truncates the definition list to exactly seven entries, so the device columns
        // keep null slots and the next definition is appended at index FIRST_ATTRIBUTE_COLUMN.
        // After that, colList.get(col) is read as the definition for table column col, and
        // re-initializing drops any earlier attribute definitions.
        colList.setSize(FIRST_ATTRIBUTE_COLUMN);
        
        // Clear any existing table rows or columns
        setRowCount(0);
        setColumnCount(0);
        discoveredRows.clear();

        addColumn("");
        addColumn("");
        addColumn(" \n" + ResourceManager.getInstance().getString("common.discovered")); //$NON-NLS-1$
        addColumn(" \n" + ResourceManager.getInstance().getString("common.devicename")); //$NON-NLS-1$
        
        addColumn(" \n" + ResourceManager.getInstance().getString("common.device.address")); //$NON-NLS-1$
        addColumn(" \n" + ResourceManager.getInstance().getString("common.instanceNumber2")); //$NON-NLS-1$
        addColumn(" \n" + ResourceManager.getInstance().getString("common.selected")); //$NON-NLS-1$
        // This blank trailing column stays last. Loops stop before it and isCellEditable always
        // refuses it.
        addColumn(" \n ");
        
        if (createDeviceFlag) {
            insertDefaultDeviceRow();
        }
    }
    
    /**
     * Insert default prefilled device row details (default device name, 1, 1)
     */
    public void insertDefaultDeviceRow() {
        // Add the default device with address 1 and instance number 1 to the table
        insertRow(false, ResourceManager.getInstance().getString("common.devicename"), "1", "1", false, null, false);        
    }
    
    /**
     * Creates a blank row of data, representing a discovered device.
     * 
     * @param name The name of the device.
     * @param address The address of the device.
     * @param instance The instance number of the device.
     * @param defaultsetting Set to true if the device is disabled; the row is then not selected.
     */
    public void insertDiscoveredRow(String name, String address, String instance, boolean defaultsetting) {
        // A disabled device row starts unselected and is recorded as disconnected, so its device
        // fields become read-only. An enabled device row starts selected.
        insertRow( true, name, address, instance, !defaultsetting, null, defaultsetting );
    }


    /**
     * Inserts a row of data with appropriate values, representing a discovered
     * or disconnected device.
     * 
     * @param isdiscovered Set to true if adding a discovered device.
     * @param name The name of the row.
     * @param address The address of the row.
     * @param instance The instance number for the row.
     * @param setting Initial value for the selected cell.
     * @param jsonTemplateFileName If not null, added as the only cell after the selected cell
     * instead of the attribute cells.
     * @param disconnected Set to true if the device for which we are adding a row is disabled.
     * 
     * @return int The table row ID of the newly-inserted row.
     */
    private int insertRow(boolean isdiscovered,
                          String name, String address, String instance,
                          boolean setting, String jsonTemplateFileName, boolean disconnected ) {

        Vector<Object> row_data = new Vector<Object>();

        
        // Add the ADDDevice icon button to table
        IconDataType addDt = new IconDataType(new DefaultDataType(""), ADD_DEVICE_ICON );
        row_data.add(addDt);

        // Add the REMOVEDevice icon button to table
        IconDataType removeDt = new IconDataType(new DefaultDataType(""), REMOVE_DEVICE_ICON );
        row_data.add(removeDt);

        // add icon
        IconDataType onlineDt = new IconDataType( new DefaultDataType(""), isdiscovered ? DISCOVERED_DEVICE_ICON : null );
        row_data.add(onlineDt);
        
        // Add the device's name to the table
        row_data.add(new DefaultNameDataType(name, 400));
                
        // Add the device's address to the table
        row_data.add(new DeviceAddressDataType(address, ResourceManager.getInstance().getString("attributetemplate.address_range"), 1, 253)); //$NON-NLS-1$
            
        // Add the device's instance number to the table
        String instanceToUse = instance;
        // An empty or missing instance falls back to "1" for building the cell. The default data
        // below still keeps the raw argument, which may be null or empty.
        if ( (null == instance) || (instance.length() == 0) ) {
            instanceToUse = "1"; //$NON-NLS-1$
        }               
        DefaultIntegerDataType dt = InstanceNumber.setupInstanceNumber(instanceToUse);
        dt.setDefaultData(instance); // set initial content
        row_data.add(dt);
        
        // Add the setting to the table
        row_data.add( setting );

        if (jsonTemplateFileName != null) {
            row_data.add(new DefaultDataType(jsonTemplateFileName));
        } else {
            // Builds one cell for every column after the device columns, including the trailing
            // column. Slots without a definition, such as the trailing one, get an empty cell.
            for (int i = FIRST_ATTRIBUTE_COLUMN; i < getColumnCount() ; ++i) {
                AttributeColumnDefinition colDef = null;
                if(i >= 0 && i < colList.size()){
                    colDef = colList.get(i);
                }
                // Columns without a definition get an empty cell
                DataType dataType = null;
                if (colDef == null) {
                    dataType = new DefaultDataType("");
                }
                else {
                    // The property is cloned, so each row's cell is built from its own copy and
                    // not from the column definition's shared property.
                    dataType = makeDataType((ViewProperty) colDef.getProperty().clone());
                    syncDataTypeWithSystemNode(colDef, dataType);
                }
                row_data.add(dataType);
            }
        }
        
        // Insert a new row into this table model
        int row = getRowCount();
        // row is the count taken before addRow, so it is the index of the new row, as is
        // getRowCount() - 1 afterwards.
        addRow(row_data);

        /*
         * If this is a disconnected device, add its (address, instance number) key to the set of disabled devices.
         */
        if (disconnected) {
            // Only disconnected rows are parsed into a key here, so their address and instance
            // must be numeric.
            disabledRowMap.add(generateDisableRowMapKey(address, instance));
        }
        
        /* If this is a discovered device, add its row number to the table of rows used by discovered devices, so
         * we can cull only those devices on Refresh.
         */
        if (isdiscovered) {
            // Remembered so that removeAllNonDiscoveredDevices keeps this row.
            discoveredRows.add(getRowCount() - 1);
        }
        return row;
    }

    //-------------------------------------------------------------------------

    private AttributesKey generateDisableRowMapKey(String address, String instance) {
        // Throws NumberFormatException when the address is not a number that fits in a short, or
        // the instance is not an int. Callers pass only non-empty strings, except insertRow for
        // disconnected rows.
        return new AttributesKey(Short.parseShort(address), Integer.parseInt(instance));
    }
    
    //-------------------------------------------------------------------------

    /**
     * Sets the given row to display the discovered device icon, if isDiscovered == true;
     * else it turns off the discovered-icon.
     * 
     * @param row The row to set or unset the discovered icon for.
     * @param isDiscovered Boolean flag to set or unset the discovered-device icon on the given row.
     */
    public void setDeviceDiscovered(int row, boolean isDiscovered) {
        IconDataType dt = (IconDataType) getValueAt(row, DISCOVERED_COLUMN);
        dt.setFileName( isDiscovered ? DISCOVERED_DEVICE_ICON : null  );
    }
    
    /**
     * Returns whether or not the given row has been enabled for the Export
     * feature-set.
     * 
     * @param row
     *                The row we're testing.
     */
    public boolean isDeviceSelected(int row) {
        Object o = getValueAt(row, SELECTED_COLUMN);
        // Throws if the Selected cell holds anything other than a Boolean; a null cell gives a
        // NullPointerException.
        return(((Boolean)o).booleanValue());
    }
        
    /**
     * Remove all devices that are not discovred from Table.     
     */
    public void removeAllNonDiscoveredDevices() {
        
        // Remove all rows from bottom of the table up, so that the indices of rows not yet visited
        // do not shift
        for(int i=getRowCount()-1; i >= 0; i--) {
            if ( ! isRowDiscovered(i) ) {
                removeRow( i );
            }
        }
        
    }
    
    /**
     * @param row The row to examine.
     * @return true If the provided row is being used by a discovered device.
     */
    private boolean isRowDiscovered(int row) {
        return discoveredRows.contains(row);
    }  
            
    //-------------------------------------------------------------------------

    /**
     * Sets the column data for the gridcell at the given row and column,
     * thereby associating a column of data with the displayed Transfer table
     * 
     * @param columnIndex
     *                DefaultDataTypes require a column index number
     * 
     * @param colDef
     *                The <code>AttributeColumnDefinition</code> of the new column
     */
    public void associateColumnData(int columnIndex, AttributeColumnDefinition colDef) {
        // The definition is appended at the same position as the column added below, relying on
        // the padding from initializeTableModel.
        colList.add(colDef);
        
        // Add the column label to the table header
        String columnName = " \n" + ResourceManager.getInstance().getString("attributetemplate.newattribute");
        addColumn(columnName);

        // Now, populate each row of the table with a cell of data for
        // the new attribute. This will make sure that
        // when you add a column, each row is equipped with a GUI cell
        // that can display its contents.
        for (int r = 0; r < getRowCount(); r++) {
            // If this isn't the blank invalid row, do this
            if (colDef.getProperty() != null) {

                ViewProperty validProp = colDef.getProperty();
                // These category changes go to the column definition's property and run again on
                // every row of the loop. When there are no rows, only the header column is added.
                if (validProp.getData().getCurVal() instanceof CCTEnum) {
                    Integer enumset = ((CCTEnum) validProp.getData().getCurVal()).getSet();
                    if (enumset != null && enumset.intValue() != -1 && validProp.getData().getUniqueProp() != null) {
                        // enum category
                        validProp.getData().getUniqueProp().setCategory(39);
                    }
                } else if (validProp.getData().getCurVal() instanceof Struct) {
                    UniqueProp up = new UniqueProp(validProp.getUniqueProp());
                    // struct category
                    up.setCategory(22);
                    validProp.getData().setUniqueProp(up);
                }
                
                DataType dt = makeDataType((ViewProperty) validProp.clone());
                syncDataTypeWithSystemNode(colDef, dt);
                // A null DataType still leaves a cell, so every row has a value in this column.
                if (dt == null) {
                    DefaultDataType defDt = new DefaultDataType("");
                    setValueAt(defDt, r, columnIndex);
                } else {
                    setValueAt(dt, r, columnIndex);
                }
                
                // Default Data Type for readonly attributes
                setValueAt(new DefaultDataType(""), r, columnIndex + 1);

            }
        }
    }

    /**
     * Returns the Java class related to a given column
     * 
     * @param columnIndex
     *                The index number of the column we're querying
     * 
     * @return <code> The class of data in this class
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Boolean.class makes JTable use its default checkbox renderer and editor for the Selected
        // column. Every other column, including the icon columns, is handled as a DataType.
        if ( SELECTED_COLUMN == columnIndex ) {
            return (Boolean.class);
        }
        
        return DataType.class;
    }

    public Vector<AttributeColumnDefinition> getColumnData() {
        return colList;
    }

    /**
     * Indicates whether a given row and column is editable
     * 
     * @param rowIndex
     *                The index number of the row we're querying
     * @param columnIndex
     *                The index number of the column we're querying
     * 
     * @return <code> true if this row and column is editable
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if(columnIndex == ADD_COLUMN){
            return(false);
        }

        if(columnIndex == REMOVE_COLUMN){
            return(false);
        }
        if(columnIndex == DISCOVERED_COLUMN){
            return(false);
        }
        
        // The invalid effects column is always uneditable and not setable
        if (columnIndex == (getColumnCount() - 1)) {
            return (false);
        }

        // The attribute column is editable if the attribute is selected and the device is seelcted
        if ((columnIndex >= FIRST_ATTRIBUTE_COLUMN)) {
            Vector<AttributeColumnDefinition> columns = getColumnData();
            AttributeColumnDefinition invalidAttr = columns.get(columnIndex);

            // An attribute cell is editable only when its column definition is selected and the
            // row's Selected cell is true. The disabled-row rule below does not apply to attribute
            // columns.
            return (invalidAttr.isSelected() && isDeviceSelected(rowIndex));
        }

        // no device field is editable if the row is disabled
        return (!isRowDisabled(rowIndex));
    }

    /**
     * Imparts modification status to every data element within the table model
     */
    public void setAllDataIsModified(boolean value) {
        int rowCount = getRowCount();
        DataType dt = null;

        for (int row = 0; row < rowCount; row++) {
            // Only attribute columns, excluding the trailing column, are touched. Every cell there
            // must be a DataType, or the cast fails.
            for (int col = FIRST_ATTRIBUTE_COLUMN; col < getColumnCount() - 1; col++) {
                dt = (DataType) getValueAt(row, col);
                dt.setModified(value);
            }
        }
    }

    /**
     * Checks all cells on all rows of data element within the table model to determine
     * if any of these have been modified or not
     * 
     * @return boolean True if at least 1 cell has been modified, false if none of then cells are modified.
     */
    public boolean isModified() {
        int rowCount = getRowCount();
        DataType dt = null;

        for (int row = 0; row < rowCount; row++) {
            // Stops at the first modified cell found. Device columns and the trailing column are
            // never consulted.
            for (int col = FIRST_ATTRIBUTE_COLUMN; col < getColumnCount() - 1; col++) {
                dt = (DataType) getValueAt(row, col);
                if(dt.isModified()){
                    return(true);
                }
            }
        }
        
        return(false);
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * Indicates if all cells contain valid data that is formatted to accept
     * values
     * 
     * @return true if no cells of all rows/columns contains illegal or invalid
     */
    public boolean isValid() {
        Object o = null;

        for (int row = 0; row < getRowCount(); row++) {
            // Covers device and attribute columns but not the trailing column. The Boolean in the
            // Selected column and any other non-DataType value are skipped.
            for (int col = 0; col < getColumnCount() - 1; col++) {
                o = getValueAt(row, col);
                if (o instanceof DataType) {
                    if (!((DataType) o).isValid()) {
                        return (false);
                    }
                }
            }
        }

        return (true);
    }

    //-------------------------------------------------------------------------

    /**
     * For a given propObj, create a DataType of it's underlying data and returns
     * the DataType object
     */
    private DataType makeDataType(ViewProperty propObj) {
        // create a DataType to display in the cell and return
        DataType dt = DataTypeFactory.getDataType(propObj.getData());

        // indicate which attribute this cell represents
        dt.setPropertyId(propObj.getId());

        // indicate that each cell within the table is writable
        dt.setWritable(true);

        // Every cell built here is marked writable, whatever the property's own access.
        return dt;
    }
    
    /**
     * Clears the row data, column list and column identifiers of this model
     */
    public boolean prepareForDelete() {
        // After this the model is unusable. colList is null, so getColumnData and every method
        // that walks attribute columns will fail. This method always returns true.
        Vector<?> tempVec = null;
        for (int counter = 0; counter < dataVector.size(); counter++) {

            tempVec = (Vector) dataVector.get(counter);
            tempVec.clear();
            tempVec = null;
        }
        colList.clear();
        colList = null;
        columnIdentifiers.clear();
        return(true);
    }


    /**
     * From this AttributeModelClass, remove a column of data from it's Vector 
     * to which it is associated with.
     * 
     * @param column
     *                The column to delete
     */
    public void removeColumnFromList(TableColumn column) {
        // The column is located by model index, not view position. That index is removed from
        // every row, from the identifiers and from colList, so colList positions stay aligned with
        // table columns.
        int columnIndex = column.getModelIndex();
        int colcount = getColumnCount();

        Vector<Vector<DataType>> newDataVector = new Vector<Vector<DataType>>(colcount - 1);
        Vector<Object> newColumnIdentifiers = new Vector<Object>(colcount - 1);

        // build the new data
        // now cycle through each row
        for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            // remove the column's element from the row and add the row to the new Vector
            Vector<DataType> rowVector = (Vector<DataType>) dataVector.get(rowIndex);
            // With an int argument, Vector.remove deletes by position. The rows are edited in
            // place and then handed to setDataVector.
            rowVector.remove(columnIndex);
            newDataVector.add(rowVector);

        }

        // build the new identifiers
        // now cycle through each element and copy it over to a new Vector
        for (int indexPos = 0; indexPos < columnIdentifiers.size(); indexPos++) {
            if (indexPos != columnIndex) {
                newColumnIdentifiers.add(columnIdentifiers.get(indexPos));
            }
        }

        // Now finally set all of the vectors
        setDataVector(newDataVector, newColumnIdentifiers);

        // remove it from the column list too.
        colList.remove(columnIndex);
    }

    //-------------------------------------------------------------------------
    // Private/protected inherited/overridden methods
    //-------------------------------------------------------------------------

    /**
     * Overrides removeRow function in TableModel to update discoveredRows and delete disabled rows
     */
    @Override
    public void removeRow(int row) {
        // The int is boxed, so this removes the row number as a value from the set, not an element
        // at a position.
        discoveredRows.remove(row);
        
        String address = ((DeviceAddressDataType)getValueAt(row, ADDRESS_COLUMN)).getData();
        String instanceNumber = ((DefaultIntegerDataType)getValueAt(row, INSTANCE_COLUMN)).getData();
        
        if (address != null && !address.isEmpty() && instanceNumber != null && !instanceNumber.isEmpty()) {
            
            AttributesKey rowKey = generateDisableRowMapKey(address, instanceNumber);
            disabledRowMap.remove(rowKey);
        }
        // The address and instance cells are read before the row is removed, because after
        // super.removeRow they belong to the next row or are gone.
        super.removeRow(row);
        
        // Rows below the removed one move up by one, so their stored indices move with them.
        Set<Integer> shiftedRows = new HashSet<Integer>();
        for (Integer r : discoveredRows) {
            shiftedRows.add(r > row ? r - 1 : r);
        }
        discoveredRows = shiftedRows;
    }
    
    private void setDataTypeValue(String value, DataType dt) {
        String dictionaryString;
        Integer enumset;
        
        // An enum value must be a numeric string, or new Integer throws NumberFormatException. The
        // dictionary text for that number is stored next to the raw content, and both become the
        // default.
        if (dt instanceof EnumDataType) {
            enumset = ((EnumDataType) dt).getDomainData().getEnum().getSet();
            // When the enum carries no set, the set falls back to the one on the property's unique
            // enum prop.
            if (enumset == null) {
                enumset = new Integer(((EnumDataType) dt).getDomainData().getUniqueProp().getEnumProp().getSet());
            }
            EnumDictionary dict = DictionaryUtil.getEnumDictionary(enumset);
            dictionaryString = dict.getUnCheckedStringValue(new Integer(value));
            ((EnumDataType) dt).getDomainData().getEnum().setContent(value);
            ((EnumDataType) dt).getDomainData().getEnum().setText(dictionaryString);

            ((EnumDataType) dt).setDefaultData(dt.getData());

            ((EnumDataType) dt).setDefaultDataItem(value);
        } else if (dt instanceof BooleanDataType) {
            // Any value other than "true", in any letter case, is stored as "False", and that
            // includes an empty string.
            if (value.equalsIgnoreCase("true")) {
                ((BooleanDataType) dt).setDefaultData("True");
                ((BooleanDataType) dt).setData("True");
            } else {
                ((BooleanDataType) dt).setDefaultData("False");
                ((BooleanDataType) dt).setData("False");
            }
        } else if (dt instanceof StructDataType) {
            ((StructDataType) dt).setDefaultData(value);
            ((StructDataType) dt).setData(value);

            // struct entries 151 (device) and 99 (object id)
            BACoidDataType dev = (BACoidDataType) ((StructDataType) dt).getDataType(StructDataType.PEER_DEVICE_BACOID_ID);
            BACoidDataType obj = (BACoidDataType) ((StructDataType) dt).getDataType(StructDataType.PEER_OBJECT_BACOID_ID);
            // Records the class and instance just parsed into the device and object entries as
            // their original data, so the newly applied value counts as the starting point.
            dev.setOriginalData(dev.getClassId(), dev.getInstanceId());
            obj.setOriginalData(obj.getClassId(), obj.getInstanceId());

        } else if (dt instanceof AbstractDataType) {
            ((AbstractDataType) dt).setDefaultData(value);
            dt.setData(value);
        }

    }

    public void updateDiscoveredRow(int rowNumber, String deviceName, Long instance, boolean enabled,
            Vector<String> attribArray) {
        // Update the discovered device's name to the table
        setValueAt(new DefaultNameDataType(deviceName, 400), rowNumber, NAME_COLUMN);
        
        // Set the instance-number of the discovered device in the table
        if( instance != null ) {
            // A null instance leaves the existing instance cell in place.
            setValueAt(InstanceNumber.setupInstanceNumber(instance.toString()), rowNumber, INSTANCE_COLUMN);
        }
        
        // Set the enabled/disabled state of the discovered device in the table
        setValueAt(enabled, rowNumber, SELECTED_COLUMN);
        
        // The attribute cells are rebuilt from the column definitions, so earlier edits in this
        // row are replaced.
        updateRowAttributes(rowNumber, attribArray);
        
    }
        
    public void updateRowAttributes( int rowNumber, Vector<String> attribArray ) {
        Vector<AttributeColumnDefinition> columns = getColumnData();
        String val = null;
        int j = 0;
        // The loop stops before the trailing column. j walks attribArray in step with i, so
        // attribArray[0] fills column FIRST_ATTRIBUTE_COLUMN. j advances even for columns without
        // a property, which keeps later values on their own columns.
        for (int i = FIRST_ATTRIBUTE_COLUMN; i < getColumnCount() - 1; i++) {
            AttributeColumnDefinition column = columns.get(i);
            // Columns beyond the end of attribArray get a freshly built cell with no value
            // applied.
            if (j < attribArray.size()) {
                val = attribArray.get(j);
            } else {
                val = null;
            }

            // A column with no property keeps its current cell unchanged.
            if (column.getProperty() != null) {
                DataType dt = makeDataType((ViewProperty) column.getProperty().clone());
                syncDataTypeWithSystemNode(column, dt);
                if (val != null) {
                    setDataTypeValue(val, dt);
                }
                setValueAt(dt, rowNumber, i);
            }
            j++;
        }
        
    }
    
    private void syncDataTypeWithSystemNode(AttributeColumnDefinition column, DataType dt) {
        // Does nothing while no system is loaded.
        if ( CCTContext.getContext().hasSystem() == false)
            return;

        // Without an item id, the node is looked up by class id and instance id. Both must be
        // numeric strings, or parseInt throws.
        if (column.getItemId() == null) {
            SystemNode item = SystemNodeCollection.getInstance().findNodeFromBACoid(Integer.parseInt(column.getInstanceClassId()),
                Integer.parseInt(column.getInstanceId()));
            ServiceUtil.addCustomizedTextToDataType(item, dt);             
        } else {
            ServiceUtil.addCustomizedTextToDataType(column.getItemId(), dt);
        }        
    }

    /**
     * The type argument fills the address column. The row is neither discovered nor disconnected,
     * and its Selected cell starts as enabled.
     */
    public void insertTemplateRow(String deviceName, String type, String instance, boolean enabled,
            Vector<String> attribArray) {

        // Create a new row in the table, using the template info
        int rowNumber = insertRow( false, deviceName, type, instance, enabled, null, false);
        updateRowAttributes( rowNumber, attribArray );
    }
    
    
    /**
     * Copy of header and selected device data to clipboard
     * @param header  The table header providing the column titles.
     */
    public void copy(JTableHeader header) {
        // Builds the text on a separate thread and puts it on the system clipboard when done, so
        // the caller does not wait.
        Thread copier = new Thread() {
            public void run() {
                StringBuilder copyString = new StringBuilder();

                // copy the header first
                for (int col = NAME_COLUMN; col < getColumnCount() - 1; col++) {
                    // The icon columns before NAME_COLUMN are skipped. Line breaks in device
                    // headers are removed, while in attribute headers they become "-". Unselected
                    // attribute columns are left out of both the header and the rows.
                    if (col < FIRST_ATTRIBUTE_COLUMN) {
                        String data = ((String)header.getColumnModel().getColumn(col).getHeaderValue());
                        data = data.replaceAll("\n", "");
                        copyString.append(data);
                        copyString.append("\t");
                    } else {
                        AttributeColumnDefinition colDef = colList.get(col);
                        if (colDef.isSelected()) {
                            String data = ((String)header.getColumnModel().getColumn(col).getHeaderValue());
                            data = data.replaceAll("\n", "-");
                            copyString.append(data);
                            copyString.append("\t");                            
                        }                        
                    }
                }
                // The output is tab-separated with one line per row. The header line is followed
                // by one line per table row, and rows that are not selected contribute an empty
                // line.
                copyString.append("\n");
                
                // now copy the selected devices
                for (int row = 0; row < getRowCount(); row++) {
                    if(isDeviceSelected(row)) {
                        for (int col = NAME_COLUMN; col < getColumnCount() - 1; col++) {
                            if (col < FIRST_ATTRIBUTE_COLUMN) {
                                copyString.append(getValueAt(row, col));
                                copyString.append("\t");
                            } else {
                                AttributeColumnDefinition colDef = colList.get(col);
                                if (colDef.isSelected()) {
                                    copyString.append(getValueAt(row, col));
                                    copyString.append("\t");                            
                                }                        
                            }
                        }
                    }
                    copyString.append("\n");
                }
                
                StringSelection ss = new StringSelection(copyString.toString());
                // The StringSelection serves as both the contents and the owner of the clipboard.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
            }
        };
        copier.start();
    }    

    public boolean isRowDisabled(int rowIndex) {
        // A row is disabled if its (address, instance number) key is in the set of disabled devices
        String address = ((DeviceAddressDataType)getValueAt(rowIndex, ADDRESS_COLUMN)).getData();
        String instanceNumber = ((DefaultIntegerDataType)getValueAt(rowIndex, INSTANCE_COLUMN)).getData();
        
        // A row with an empty address or instance is never treated as disabled.
        if (address != null && !address.isEmpty() && (instanceNumber != null && !instanceNumber.isEmpty())) {
            AttributesKey attribKey = generateDisableRowMapKey(address, instanceNumber);
            return disabledRowMap.contains(attribKey);
        }
        return false;
    }


}
