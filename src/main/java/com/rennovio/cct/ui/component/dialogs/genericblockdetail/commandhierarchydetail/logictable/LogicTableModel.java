/*
 * Builds and holds the ColumnBase objects behind LogicTable: every column property except the last
 * becomes an InputColumn, and the last becomes a StateColumn. Stored rows are loaded column by
 * column through addRow. Each cell arrives as an Integer array, holding [not flag, value] for
 * inputs and the value at index 0 for the state. createColumnModel then turns the same column
 * objects into the view's column model, choosing renderers and editors by position. Input values
 * outside the column's enum set or the boolean range become the don't-care value, and unknown
 * state enum values fall back to the set's first key.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyConstants;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.model.ModelBase;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.renderer.HeaderRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class LogicTableModel extends ModelBase {
    /**
     * Serves both as the "not" flag value and as the integer meaning boolean true.
     */
    private final static int NOT_VALUE = 1;
    private static final Logger LOGGER = Logger.getLogger(LogicTableModel.class);

    public LogicTableModel(LogicTable table, Collection<ColumnProperties> dataColumnProperties, Vector<Vector<Integer[]>> dataStructs) {
        // tableColumns is inherited from ModelBase and is created here if the base has not already
        // done so.
        if (this.tableColumns == null) {
            tableColumns = new ArrayList<ColumnBase>(dataColumnProperties.size());
        }

        Iterator<ColumnProperties> iter = dataColumnProperties.iterator();

        while (iter.hasNext()) {
            ColumnProperties propertiesValues = iter.next();
            // Detects the last property by looking ahead. A single property yields only a state
            // column, and an empty collection yields no columns.
            if (iter.hasNext()) {
                // This is not the last one, so create a regular column
                InputColumn column = new InputColumn(table, propertiesValues.getEnumSetId(), propertiesValues.getLabel(), propertiesValues.getPropertyId());
                tableColumns.add(column);
            } else {
                // This is the last one so create an output column
                StateColumn column = new StateColumn(table, propertiesValues.getEnumSetId(), propertiesValues.getLabel(), propertiesValues.getPropertyId());
                tableColumns.add(column);
            }
        }

        // Rows can only be loaded after the columns exist, because addRowData indexes into
        // tableColumns.
        addDataValues(dataStructs);
        this.fireTableDataChanged();
    }



    // ---------------- Public Methods --------------------------------------------------



    public TableColumnModel createColumnModel(TableColumnModel columnModel) {
        // The given columnModel must hold at least as many columns as tableColumns, or getColumn
        // throws.
        DefaultTableColumnModel newModel = new DefaultTableColumnModel();
        int columnIndex = 0;

        ListIterator<ColumnBase> iter = tableColumns.listIterator();

        while (iter.hasNext()) {
            columnIndex = iter.nextIndex();
            ColumnBase column = iter.next();

            column.copyTableColumnValues(columnModel.getColumn(columnIndex));
            // The model index is the column's position in tableColumns, which
            // LogicTable.resetColumnModelIndex keeps true after removals.
            column.setModelIndex(columnIndex);
            column.setHeaderRenderer(new HeaderRenderer());

            if (iter.hasNext()) {
                // This is not the last one, so create a regular column
                column.setCellRenderer(new DTInputCellRenderer());
                column.setCellEditor(new InputColumnDataTypeCellEditor());
            } else {
                // This is the last one so create an output column
                column.setCellRenderer(new DTStateCellRenderer() );
                column.setCellEditor(new StateColumnDataTypeCellEditor());
            }
            newModel.addColumn(column);
        }
        return newModel;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> columnclass = null;
        if (tableColumns != null && columnIndex >= 0) {
            // A negative index returns null, while an index past the end throws
            // IndexOutOfBoundsException.
            columnclass = tableColumns.get(columnIndex).getColumnClass();
        }
        return columnclass;
    }



    @Override
    public int getColumnCount() {
        return tableColumns.size();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }


    @Override
    public void removeColumn(int columnIndex) {
        // The upper bound excludes the last index, so the state column is never removed, and
        // out-of-range indexes are ignored. Example: with 4 columns only 0 to 2 can be removed.
        if (tableColumns != null && columnIndex >= 0 && columnIndex < tableColumns.size() - 1) {
            tableColumns.remove(columnIndex);
        }
    }

    /**
     * Returns the position of the first column whose property id matches, or -1 when there is
     * none.
     */
    public int findColumnIndexFromPortId(int portId) {
        ListIterator<ColumnBase> iter = tableColumns.listIterator();
        while (iter.hasNext()) {
            int columnIndex = iter.nextIndex();
            ColumnBase column = iter.next();
            if (column.getPropId() == portId) {
                return columnIndex;
            }
        }
        return -1;
    }




    // ------------------------- Private Methods -----------------------------------------

    private void addDataValues(Vector<Vector<Integer[]>> dataStructs) {
        // A null row collection leaves every column without rows.
        if (dataStructs != null) {
            for (Vector<Integer[]> rowData : dataStructs) {
                addRowData(rowData);
            }
        }
    }



    /**
     * Each array in rowData belongs to the column at the same position.
     */
    private void addRowData(Vector<Integer[]> rowData) {
        // rowData is basically a vector of two value struct element representing... NOT value... actual value
        // example: [notValue, actualValue]
        ListIterator<Integer[]> rowIter = rowData.listIterator();
        while (rowIter.hasNext()) {

            int columnIndex = rowIter.nextIndex();

            Integer[] data = rowIter.next();
            // Entries beyond the column count end this row; the cells already added for it are
            // kept.
            if (columnIndex >= tableColumns.size()) {
                //Ignore.  Block has been modified and this mapping table has not been resized accordingly.
                LOGGER.error("MapTable has more data than Block has ports.  Ignoring extra data and marking self as dirty.");
                break;
            }
            ColumnBase column = tableColumns.get(columnIndex);

            // The don't-care check runs first for every position, the last one included, and
            // stores the value as text with no not flag.
            if (data.length > 1 && data[1].equals(CommandHierarchyConstants.DONTCAREVALUE)) {
                column.addRow(data[1].toString(),data[1], false);
            } else if (rowIter.hasNext()) {
                addInputColumnCell(data, column);
            } else {
                addOutputColumnCell(data, column);
            }
        }
    }



    // Process the data and add a spreadsheet cell.
    private void addInputColumnCell(Integer[] data, ColumnBase column) {
        Integer dataValue = data[1];
        Integer notValue = data[0];
        // Only a flag equal to 1 means "not"; any other value means plain.
        boolean isNot = notValue.equals(NOT_VALUE);

        if (column.getColumnClass() == EnumDataType.class) {
            // Enum keys are strings. A value missing from the set becomes don't-care text and its
            // not flag is dropped, although the raw value is still passed along.
            if (!column.getEnumSet().containsKey(dataValue.toString())) {
                column.addRow(CommandHierarchyConstants.DONTCAREVALUE.toString(),dataValue, false);
            } else {
                // Create the enum value for the cell
                CCTEnum enumVal = new CCTEnum();
                enumVal.setContent(dataValue.toString());
                enumVal.setSet(column.getEnumSetId());

                Data cellData = new Data();
                cellData.setEnum(enumVal);
                column.addRow(DataTypeFactory.getDataType(cellData, new Hashtable(1)), dataValue, isNot);
            }

        } else {

            // Boolean inputs accept only 0 and 1, so 1 gives true, 0 gives false, and any other
            // value such as 5 becomes don't-care.
            if (dataValue.equals(0) || dataValue.equals(1)) {
                // Create the boolean value for the cell.
                BooleanPointer bool = new BooleanPointer();
                bool.setValue(dataValue.equals(NOT_VALUE) ? true : false);

                Data cellData = new Data();
                cellData.setBooleanVal(bool);
                column.addRow(DataTypeFactory.getDataType(cellData, new Hashtable(1)), dataValue, isNot);

            } else {
                // Set the cell to DONTCAREVALUE
                column.addRow(CommandHierarchyConstants.DONTCAREVALUE.toString(),dataValue, false);
            }
        }
    }


    private void addOutputColumnCell(Integer[] data, ColumnBase column) {
        Data cellData = new Data();

        // State arrays carry the value at index 0, unlike input arrays.
        Integer dataValue = data[0];

        if (column.getColumnClass() == EnumDataType.class) {
            CCTEnum enumVal = new CCTEnum();
            String dataValueString = dataValue.toString();

            // Example: with set keys "0" and "1", a stored 7 is replaced by the first key, so the
            // state cell always holds a member of its set.
            if (column.getEnumSet().containsKey(dataValueString)) {
                enumVal.setContent(dataValueString);
            } else {
                enumVal.setContent(column.getFirstKey());
            }

            enumVal.setSet(column.getEnumSetId());
            cellData.setEnum(enumVal);
        } else {
            BooleanPointer bool = new BooleanPointer();
            // A boolean state is true only for 1; every other value gives false, and there is no
            // don't-care case here.
            bool.setValue(dataValue.equals(NOT_VALUE) ? true : false);
            cellData.setBooleanVal(bool);
        }
        // State cells are always added with the not flag false.
        column.addRow(DataTypeFactory.getDataType(cellData, new Hashtable(1)), dataValue, false);
    }


    public void updateEnumSet(int columnIndex, int enumSetId) {
        ColumnBase column = getColumn(columnIndex);
        column.setEnumSetIdandUpdateData(enumSetId);
    }

}
