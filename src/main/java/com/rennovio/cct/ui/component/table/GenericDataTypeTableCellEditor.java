package com.rennovio.cct.ui.component.table;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.Component;
import java.util.Collection;
import java.util.function.IntFunction;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * CellEditor that handles DataType
 * 
 */
public class GenericDataTypeTableCellEditor<T> extends DefaultCellEditor {
    private DataType dataType;
    private GenericDataTypeComboBox<T> comboBox;
    private IntFunction<Collection<T>> optionDelegate;

    /**
     * Construct a DataTypeTableCellEditor that uses a JComboBox
     * 
     * @param comboBox
     *            in place of the DefaultCellEditor
     */
    public GenericDataTypeTableCellEditor(GenericDataTypeComboBox<T> comboBox) {
        // Hack, default cellEditor needs the delegate, but we won't be using it
        super(comboBox);
        this.comboBox = comboBox;
    }

    public void setOptionDelegate(IntFunction<Collection<T>> optionDelegate) {
        this.optionDelegate = optionDelegate;
    }

    @Override
    public Object getCellEditorValue() {
        // The edited DataType itself is the cell value; the combo box has already written the
        // selection into it.
        return dataType;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.dataType = (DataType) value;
        // Options are looked up by model row, so sorting or filtering the view does not mix up
        // rows.
        int modelRow = table.convertRowIndexToModel(row);
        // Without an option delegate the combo box gets an empty model.
        Collection<T> options = (optionDelegate == null) ? null : optionDelegate.apply(modelRow);
        comboBox.setDataType(dataType, options);

        return comboBox;
    }
}
