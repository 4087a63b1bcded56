/*
 * Handles a mouse release over a data row of the spinner count column. If both the stored and
 * displayed counts are zero there, the spinner editor shows 1. The static helpers look up that
 * column's SpinnerEditor through TableUtilities, and SpinnerIncrementTableModelListener uses them
 * too. If the column's editor is not a SpinnerEditor, clicks do nothing.
 */
package com.rennovio.cct.ui.component.jtable;

import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.util.SpinnerEditor;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class SpinnerIncrementMouseAdapter extends MouseAdapter {

    private JTable table;

    private int countColModelIndex;

    public SpinnerIncrementMouseAdapter(JTable jtable, int spinnerCountColIndex) {
        table = jtable;
        countColModelIndex = spinnerCountColIndex;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!tableContainsSpinnerCol()) {
            return;
        }
        // rowAtPoint returns -1 below the last row, so clicks on empty table space are ignored.
        if (countColModelIndex == getColModelIndex(e.getPoint())
                && table.rowAtPoint(e.getPoint()) != -1) {
            handleClickInSpinnerCol();
        }
    }

    static boolean tableContainsSpinnerCol(JTable table, int spinnerColIndex) {
        return getSpinnerEditor(table, spinnerColIndex) != null;
    }

    private boolean tableContainsSpinnerCol() {
        return tableContainsSpinnerCol(table, countColModelIndex);
    }

    /**
     * The header's columnAtPoint uses only the point's x position. A point taken from the table
     * therefore still maps to the right column whatever its y.
     */
    private int getColModelIndex(Point p) {
        return table.convertColumnIndexToModel(
                table.getTableHeader().columnAtPoint(p));
    }

    private void handleClickInSpinnerCol() {

        SpinnerEditor spinEdit = getSpinnerEditor();

        if (spinEdit == null) {
            return;
        }

        int modelCount = spinEdit.getModelValue();
        int displayedCount = spinEdit.getDisplayedValue();

        // This acts only when both values are zero. A model count of 0 with a displayed 3 is left
        // as is, since the user has already changed it.
        if (modelCount == 0 && displayedCount == 0) {
            spinEdit.setDisplayedValue(1);
        }

    }

    private SpinnerEditor getSpinnerEditor() {
        return getSpinnerEditor(table, countColModelIndex);
    }

    /**
     * TableColumn.getCellEditor is null when the column has no editor of its own. That case, and
     * any other editor type, gives null here.
     */
    static SpinnerEditor getSpinnerEditor(JTable table, int spinnerColModelIndex) {
        TableColumn col = TableUtilities.getColumn(table, spinnerColModelIndex);
        TableCellEditor tce = col.getCellEditor();
        return tce instanceof SpinnerEditor
                ? (SpinnerEditor)tce
                : null;
    }
}
