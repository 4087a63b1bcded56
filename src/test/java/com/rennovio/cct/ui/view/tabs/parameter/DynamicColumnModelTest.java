/*
 * Checks that DynamicColumnModel, installed on a JTable before the table model is set, hides and
 * shows columns found by model index. It also checks that hidden columns move the view index of
 * the columns after them. Setting a new table model must bring a fresh set of columns that are all
 * visible, even though a column was hidden just before.
 */
package com.rennovio.cct.ui.view.tabs.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class DynamicColumnModelTest {

    /**
     * Joins the header names in view order, so "abdf" means the c and e columns are hidden.
     */
    private static String viewOrder(JTable table) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getColumnCount(); i++) {
            sb.append(table.getColumnName(i));
        }
        return sb.toString();
    }

    @Test
    void hidesAndShowsColumnsByModelIndex() {
        // Set up as ParameterPanel.loadData does.
        JTable table = new JTable();
        DynamicColumnModel columnModel = new DynamicColumnModel();
        table.setColumnModel(columnModel);
        table.setModel(new DefaultTableModel(new Object[] { "a", "b", "c", "d", "e", "f" }, 1));

        columnModel.setColumnVisible(columnModel.getColumnByModelIndex(2), false);
        columnModel.setColumnVisible(columnModel.getColumnByModelIndex(4), false);
        // With c and e hidden, d (model index 3) sits at view index 2, which the next check reads.
        assertEquals("abdf", viewOrder(table));
        // The tab actions of ParameterPanel rely on the shift of view indexes.
        assertEquals(2, table.convertColumnIndexToView(3));

        columnModel.setColumnVisible(columnModel.getColumnByModelIndex(4), true);
        assertEquals("abdef", viewOrder(table));
        columnModel.setAllColumnsVisible();
        assertEquals("abcdef", viewOrder(table));

        // A new model replaces the columns; a column hidden before must not come back with it.
        columnModel.setColumnVisible(columnModel.getColumnByModelIndex(0), false);
        // JTable.setModel rebuilds the columns of the column model from the model's two names, so
        // the hidden a column goes with the old set.
        table.setModel(new DefaultTableModel(new Object[] { "x", "y" }, 1));
        columnModel.setAllColumnsVisible();
        assertEquals("xy", viewOrder(table));
        assertEquals("y", columnModel.getColumnByModelIndex(1).getHeaderValue());
    }
}
