/*
 * Renders every cell as its row index plus one, ignoring the model value, and restyles itself on
 * each call from the table header. The same component instance is returned for every cell, so each
 * call must reset every property it changes.
 */
package com.rennovio.cct.ui.component.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the one-based view row number in place of the cell value, centred and drawn in the
 * table header's colours, so the column reads as a row header.
 */
public class RowNumberRenderer extends DefaultTableCellRenderer {

    public RowNumberRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The number follows the view row, so it stays in order when the rows are sorted.
        super.getTableCellRendererComponent(table, String.valueOf(row + 1), false, false, row, column);
        // Selection and focus are passed as false above, so row numbers never show selection
        // highlighting; the header colours then override the defaults.
        if (table != null && table.getTableHeader() != null) {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
