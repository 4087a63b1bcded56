/*
 * Checks that the box flow table takes the editor of its last column, column 5, from the
 * RowEditorCustomModel it is given. Row 1, which has an editor registered, edits with that editor;
 * row 0, column 4 of row 1, and row 1 after its entry is removed all get a different editor.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.component.jtable.RowEditorCustomModel;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class BoxFlowTableCustomTest {

    @Test
    void startingPositionCellEditsWithTheEditorHeldForItsRow() {
        BoxFlowTestPage.BoxFlowTableCustom table = new BoxFlowTestPage.BoxFlowTableCustom();
        // Two rows and six columns, so both row 0 and row 1 exist and column 5 is the last column.
        table.setModel(new DefaultTableModel(2, 6));
        RowEditorCustomModel rowEditors = new RowEditorCustomModel();
        DefaultCellEditor position = new DefaultCellEditor(new JComboBox<String>(new String[] { "OPEN", "CLOSE" }));
        rowEditors.addEditorForRow(1, position);
        table.setRowEditorModel(rowEditors);

        // editCellAt returns true only if editing started. getCellEditor() with no arguments then
        // gives the editor in use.
        assertTrue(table.editCellAt(1, 5));
        assertSame(position, table.getCellEditor());
        // Ends the edit started above, so the table is left with no active editor before the
        // per-cell lookups.
        table.getCellEditor().cancelCellEditing();

        // A row without its own editor, and the other columns, keep the table's editor.
        assertNotSame(position, table.getCellEditor(0, 5));
        assertNotSame(position, table.getCellEditor(1, 4));
        // With the entry removed, row 1 is handled like row 0.
        rowEditors.removeEditorForRow(1);
        assertNotSame(position, table.getCellEditor(1, 5));
    }
}
