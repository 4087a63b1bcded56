/*
 * Renders table cells as the standard renderer does and then, when a column border is set,
 * replaces the border the superclass chose for the cell. One instance serves every cell of the
 * column, so the border is applied again on each call.
 */
package com.rennovio.cct.ui.view.tabs.connections.laf;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that draws every cell of its column with one border, for example to frame a
 * column. With no border set it draws cells as DefaultTableCellRenderer does.
 */
public class BorderCellRenderer extends DefaultTableCellRenderer {

    /**
     * Border of every cell of the column, or null for the default cell border.
     */
    protected Border columnBorder;

    public void setColumnBorder(Border border) {
        columnBorder = border;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The superclass sets a border on every call, either the focus border or the empty one, so
        // the column border has to be applied after it or it would be lost.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (columnBorder != null) {
            setBorder(columnBorder);
        }
        return this;
    }
}
