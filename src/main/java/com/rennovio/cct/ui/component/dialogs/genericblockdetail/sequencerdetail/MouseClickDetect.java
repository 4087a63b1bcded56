package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

// Detects a right click on the table's cell editor
class MouseClickDetect extends MouseAdapter {
    JTable table = null;
    JFormattedTextField txtField = null;

    /**
     * Keeps the table and its editor's text field. Either may be null; each branch of
     * mouseReleased checks the one it uses.
     */
    MouseClickDetect(JTable atable, JFormattedTextField txt) {
        txtField = txt;
        table = atable;
    }

    /**
     * Checked on release because some platforms report the popup trigger only on release. Any
     * other release selects all the text, so typing replaces it.
     */
    public void mouseReleased(MouseEvent e) {
        //  If we receive a right mouse button press, stop editing the current
        // cell
        if (e.isPopupTrigger()) {
            if (null == table) {
                return;
            }
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        } else {
            if (null != txtField) {
                // select all the text within the cell editor
                txtField.selectAll();
            }
        }
    }
}
