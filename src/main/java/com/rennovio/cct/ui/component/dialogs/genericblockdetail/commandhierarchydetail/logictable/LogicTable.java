/*
 * Backs a Swing editor for a logic mapping in which each row holds one cell per input column plus
 * a final state column. The constructor builds a LogicTableModel from the column properties and
 * stored rows, and installs data-type renderers and editors. It then swaps in the column model
 * that the table model builds from its own column objects. getData reads every row back into a
 * Data tree: a list of row structs, each holding a list of (not flag, value) structs for the input
 * columns and then the state value. Throughout, the last column is taken as the state column
 * purely by position.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.listeners.TableMouseListener;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.renderer.HeaderRenderer;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.table.TableBase;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LogicTable extends TableBase {

    // ------------- Instance Variables ---------------------------
    private DataTypeCellEditor dtCellEditor = null;
    private DataTypeCellRenderer dtCellRenderer = null;
    private CommandHierarchyPanel parent = null;

    // ---------------- Constructors -------------------------

    public LogicTable(CommandHierarchyPanel parent, Collection<ColumnProperties> dataColumnProperties, Vector<Vector<Integer[]>> dataStructs) {
        // Stored only so that isPortConnected can delegate to the owning panel.
        this.parent = parent;

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // tableModel is inherited from TableBase and must exist before createColumnModel is called
        // below.
        this.tableModel = new LogicTableModel(this, dataColumnProperties, dataStructs);
        this.setModel(tableModel);

        // These class-wide defaults apply only where a column has no renderer of its own;
        // createColumnModel later gives every column its own renderer and editor.
        this.dtCellRenderer = new DTInputCellRenderer();
        this.setDefaultRenderer(EnumDataType.class, dtCellRenderer);
        this.setDefaultRenderer(BooleanDataType.class, dtCellRenderer);

        this.dtCellEditor = new InputColumnDataTypeCellEditor();
        this.setDefaultEditor(EnumDataType.class, dtCellEditor);

        // setModel has just auto-created one TableColumn per model column; createColumnModel
        // copies their settings into the model's ColumnBase objects, so this must follow setModel.
        this.setColumnModel(tableModel.createColumnModel(this.getColumnModel()));

        JTableHeader header = this.getTableHeader();
        // Reordering stays off because getData and getMaxIndexValues assume view order equals
        // model order, with the state column last.
        header.setReorderingAllowed(false);
        header.setDefaultRenderer(new HeaderRenderer());

        this.addMouseListener(new TableMouseListener(this));
    }




    public Data getData() {
        int rowCount = tableModel.getRowCount();

        Data data = new Data();
        ValueList valueList = new ValueList();
        // One Struct per row; a table with zero rows yields an empty array.
        Struct[] structs = new Struct[rowCount];

        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            Struct struct = new Struct();
            Collection<StructElement> structElements = new ArrayList<StructElement>();
            // Order matters: the input list comes first, then the state value.
            structElements.add(getInputColStructElementForRow(rowIndex));
            structElements.add(getStateColStructElementForRow(rowIndex));
            struct.setStructElement(structElements);
            structs[rowIndex] = struct;
        }
        valueList.setStruct(structs);
        data.setArray(valueList);
        return data;
    }



    /**
     * Gives the number of choices for each input column: the enum set size, or 2 for a boolean
     * column. Example: an enum column with 4 entries, a boolean column, then the state column
     * gives {4, 2}; the state column is skipped.
     */
    @Override
    public int[] getMaxIndexValues() {
        int inputcolcount = getColumnCount() - 1;
        int[] maxvals = new int[inputcolcount];
        Enumeration<TableColumn> columns = getColumnModel().getColumns();
        for (int i = 0; i < inputcolcount; i++) {
            ColumnBase column = (ColumnBase) columns.nextElement();
            if (column.getColumnClass() == EnumDataType.class) {
                maxvals[i] = column.getEnumSetSize();
            } else {
                maxvals[i] = 2;
            }
        }
        return maxvals;
    }

    @Override
    public boolean isPortConnected(Integer portId) {
        boolean connected = false;
        // A null port id answers false without asking the parent panel.
        if (portId != null) {
            connected = parent.isPortConnected(portId);
        }
        return connected;
    }





    @Override
    public void removeColumn(int columnIndex) {
        // Steps run in order: exception mappings are cleared, the ColumnBase is dropped from the
        // model, the view column is dropped, then model indices are renumbered.
        clearExceptionMapping();
        tableModel.removeColumn(columnIndex);
        // Calls JTable's removeColumn(TableColumn) overload, not this method again.
        this.removeColumn(getColumnModel().getColumn(columnIndex));
        resetColumnModelIndex();
    }




    //----------------- Private Methods ---------------------------------------------------

    private StructElement getInputColStructElementForRow(int row) {

        // Every column except the last is an input column.
        int inputCols = tableModel.getColumnCount() - 1;
        StructElement structelement = new StructElement();
        Struct[] structs = new Struct[inputCols];

        for (int colIndex = 0; colIndex < inputCols; colIndex++) {
            Struct struct = new Struct();
            Collection<StructElement> structelements = new ArrayList<StructElement>();

            StructElement notValue = new StructElement();
            IntegerPointer not = new IntegerPointer();

            // The not flag is written as 1 or 0 and stored as an unsigned byte.
            if (tableModel.isValueNot(row, colIndex))
                not.setValue(1);
            else
                not.setValue(0);

            notValue.setUnsignedByte(not);
            structelements.add(notValue);

            StructElement value = new StructElement();
            IntegerPointer valuepointer = new IntegerPointer();

            // Enum cells give their content parsed as an integer, and boolean cells give 1 or 0.
            Object datavalue = tableModel.getValueAt(row, colIndex);
            Integer datarep = null;

            if (datavalue instanceof EnumDataType) {
                datarep = Integer.valueOf(((EnumDataType)datavalue).getDomainData().getEnum().getContent());
            } else if (datavalue instanceof BooleanDataType) {
                if (((BooleanDataType)datavalue).getDomainData().getBooleanVal().getValue()) {
                    datarep = 1;
                } else {
                    datarep = 0;
                }
            } else {
                // Other cells, such as the don't-care text that the model stores, are parsed from
                // their string form; non-numeric text throws NumberFormatException.
                datarep = Integer.valueOf(String.valueOf(datavalue));
            }

            valuepointer.setValue(datarep);
            value.setUnsignedShort(valuepointer);
            structelements.add(value);
            struct.setStructElement(structelements);
            structs[colIndex] = struct;
        }

        ValueList listof = new ValueList();
        listof.setStruct(structs);
        structelement.setListof(listof);

        return structelement;
    }




    /**
     * The state cell is converted the same way as an input value but has no not flag; it becomes a
     * single unsigned short.
     */
    private StructElement getStateColStructElementForRow(int row) {
        StructElement structElement = new StructElement();
        int stateCol = tableModel.getColumnCount() - 1;

        IntegerPointer value = new IntegerPointer();
        Object datavalue = tableModel.getValueAt(row, stateCol);
        Integer datarep = null;

        if (datavalue instanceof EnumDataType) {
            datarep = Integer.valueOf(((EnumDataType)datavalue).getDomainData().getEnum().getContent());
        } else if (datavalue instanceof BooleanDataType) {
            if (((BooleanDataType)datavalue).getDomainData().getBooleanVal().getValue()) {
                datarep = 1;
            } else {
                datarep = 0;
            }
        } else {
            datarep = Integer.valueOf(String.valueOf(datavalue));
        }

        value.setValue(datarep);
        structElement.setUnsignedShort(value);
        return structElement;
    }

    /**
     * Sets each view column's model index to its position. Example: after column 1 of 4 is
     * removed, the indices 0, 2, 3 become 0, 1, 2, so no view column points past the shortened
     * model.
     */
    private void resetColumnModelIndex() {
        TableColumnModel model = getColumnModel();
        if (model != null && model.getColumnCount() > 0) {
            for (int i = 0; i < model.getColumnCount(); i++) {
                TableColumn column = model.getColumn(i);
                if (column != null) {
                    column.setModelIndex(i);
                }
            }
        }
    }
}
