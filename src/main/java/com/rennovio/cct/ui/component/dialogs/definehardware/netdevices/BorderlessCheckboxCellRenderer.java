/*
 * Renders Boolean table cells as a centred check box, reusing this one JCheckBox for every cell.
 * Each call sets the check state and the table's selection or plain colours, then returns the
 * component itself.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Centred check box renderer for Boolean cells that never draws a focus border. The owning
 * table's prepareRenderer sets the background and enabled state afterwards.
 */
@SuppressWarnings("serial")
public class BorderlessCheckboxCellRenderer extends JCheckBox implements TableCellRenderer {

    public BorderlessCheckboxCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Neither a border nor a focus frame is ever painted, and the hasFocus argument is ignored
        // below.
        setBorderPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        // Opaque so the background colours set on each call fill the whole cell.
        setOpaque(true);
    }

    /**
     * A null or non-Boolean value shows an unchecked box.
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
        final boolean hasFocus, final int row, final int col) {
        // Only Boolean.TRUE checks the box, so the string "true" stays unchecked.
        setSelected(Boolean.TRUE.equals(value));
        // One component serves every cell, so both colours are set on each call; otherwise a cell
        // could keep the colours of the cell drawn before it.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        return this;
    }
}
