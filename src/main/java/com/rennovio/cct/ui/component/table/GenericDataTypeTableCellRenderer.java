package com.rennovio.cct.ui.component.table;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.Collection;
import java.util.function.IntFunction;

import javax.swing.JTable;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * CellRenderer that handles DataType.
 * 
 */
public class GenericDataTypeTableCellRenderer<T> implements TableCellRenderer {
    /**
     * One combo box is reused for every cell, so each call resets its data, colours and tooltip.
     */
    private GenericDataTypeComboBox<T> comboBox;
    private IntFunction<Collection<T>> optionDelegate;

    /**
     * Construct a DataTypeTableCellRenderer that uses a JComboBox
     * 
     * @param comboBox
     *            in place of a JLabel
     */
    public GenericDataTypeTableCellRenderer(GenericDataTypeComboBox<T> comboBox) {
        this.comboBox = comboBox;
    }

    public void setOptionDelegate(IntFunction<Collection<T>> optionDelegate) {
        this.optionDelegate = optionDelegate;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // Make sure we have a dataType object. If not then there is a problem.
        if (value instanceof DataType) {
            // Save the value object as a dataType since we know that it implements DataType
            DataType dataType = (DataType) value;

            // Options are looked up by model row; isCellEditable below still takes the view row.
            int modelRow = table.convertRowIndexToModel(row);

            Collection<T> options = (optionDelegate == null) ? null : optionDelegate.apply(modelRow);
            comboBox.setDataType(dataType, options);

            // Invalid takes precedence over modified: red first, then green, otherwise the table's
            // normal colours.
            if (!dataType.isValid()) {
                setColors(table.getForeground(), Color.red);
            }
            else if (dataType.isModified()) {
                setColors(table.getForeground(), Color.green);
            }
            else {
                setForeground(table.getForeground());

                if (table.isCellEditable(row, column)) {
                    setBackground(new ColorUIResource(LnFUtil.JCI_WHITE));
                }
                else {
                    setBackground(table.getBackground());
                    comboBox.setToolTipText(null); // Non Editable cells should not have tool tips
                }
            }

            return comboBox;
        }
        else {
            // Values that are not a DataType get no renderer component.
            return null;
        }
    }

    // A change has occurred. Set both the foreground and the background
    // of the component and the comboBox editor component to match.
    private void setColors(Color foregroundColor, Color backgroundColor) {
        setForeground(foregroundColor);
        setBackground(backgroundColor);
    }

    private void setForeground(Color color) {
        comboBox.setForeground(color);
        // The editor component is coloured too, since an editable combo box shows its text field.
        comboBox.getEditor().getEditorComponent().setForeground(color);
    }

    private void setBackground(Color color) {
        comboBox.setBackground(color);
        comboBox.getEditor().getEditorComponent().setBackground(color);
    }
}
