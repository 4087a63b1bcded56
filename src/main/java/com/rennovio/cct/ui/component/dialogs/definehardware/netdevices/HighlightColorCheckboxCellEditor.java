/*
 * Edits Boolean cells with a centred checkbox. The checkbox background matches the row's rendered
 * colour: the shared highlight colour when model column 8 is true, otherwise the table background.
 * This keeps a row's colour from changing while its checkbox is clicked.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Extending DefaultCellEditor so the standard color can be shown if selected in the list
 * 
 */
public class HighlightColorCheckboxCellEditor extends DefaultCellEditor {

    public HighlightColorCheckboxCellEditor() {
        super(new JCheckBox());
        ((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public java.awt.Component getTableCellEditorComponent(final JTable table, final Object value,
        final boolean isSelected, final int row, final int column) {
        Component returnComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);

        // The editor reads the same model column with the same row index as
        // AddInputOutputJTable.prepareRenderer, so the editor and the renderer choose identical
        // colours.
        if ((Boolean) table.getModel().getValueAt(row, 8)) {
            returnComponent.setBackground(AddInputOutputJTable.STANDARD_HIGHLIGHT_COLOR);
        } else {
            returnComponent.setBackground(table.getBackground());
        }

        return returnComponent;
    }
}
