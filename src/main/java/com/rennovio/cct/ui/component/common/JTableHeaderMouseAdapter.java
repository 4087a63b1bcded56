/*
 * Mouse listener that commits any cell edit in progress when the table header is left-clicked, so
 * the edited value is applied rather than left in the editor.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class JTableHeaderMouseAdapter extends MouseAdapter {
    private JTable table;

    public JTableHeaderMouseAdapter(JTable t) {
        table = t;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

        if (SwingUtilities.isLeftMouseButton(e) && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
