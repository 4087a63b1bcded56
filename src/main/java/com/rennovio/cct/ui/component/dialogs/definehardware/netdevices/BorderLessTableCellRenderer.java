/*
 * Draws table cells like DefaultTableCellRenderer but always passes hasFocus as false, so the
 * focused cell gets no focus border while selection colouring still follows isSelected.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
class BorderLessTableCellRenderer extends DefaultTableCellRenderer {

    public BorderLessTableCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
        final boolean hasFocus, final int row, final int col) {

        // Don't show focused cell with a border
        boolean showFocusedCellBorder = false;
        return super.getTableCellRendererComponent(table, value, isSelected, showFocusedCellBorder, row, col);
    }
}
