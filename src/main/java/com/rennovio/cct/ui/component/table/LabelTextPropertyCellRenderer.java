/*
 * Renders property table cells with one reused label, copying the text, font and vertical
 * alignment from each cell's LabelTextProperty value.
 */
package com.rennovio.cct.ui.component.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Used by property tables
 */
public class LabelTextPropertyCellRenderer extends JLabel implements TableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A null value throws at the first property read and the exception is caught, so the label
        // comes back still showing the previous cell's text.
        try {
            LabelTextProperty ltp = (LabelTextProperty) value;
            setVerticalAlignment(ltp.getVerticalTextPosition());
            setText(ltp.getText());
            setFont(ltp.getFont());
            setForeground(UIManager.getColor("Table.foreground"));
        }
        catch (NullPointerException ex) {

        }
        return this;
    }

}
