/*
 * Listens for model updates and, when a monitored column changes in a row whose spinner count is
 * zero, sets that count to 1. It also tells the SpinnerEditor about the new value. The count may
 * be stored as DefaultIntegerDataType or Integer, and any other type is left alone. Nothing
 * happens unless the spinner column's editor is a SpinnerEditor, which is checked with
 * SpinnerIncrementMouseAdapter's shared static helpers.
 */
package com.rennovio.cct.ui.component.jtable;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.SpinnerEditor;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * This listener sets the spinner count of a row, in the column defined by
 * its spinnerColModelIndex field, to 1 when one of the monitored columns of
 * that row is updated while the count is zero.
 */
public class SpinnerIncrementTableModelListener implements TableModelListener {

    JTable table;

    int spinnerColModelIndex;

    /**
     * These are compared directly with the column of each TableModelEvent.
     */
    int[] colViewIndicesToMonitor;

    public SpinnerIncrementTableModelListener(int spinnerColModelIndex,
            JTable jtable, int... colIndicesToMonitor) {
        this.spinnerColModelIndex = spinnerColModelIndex;
        colViewIndicesToMonitor = colIndicesToMonitor;
        table = jtable;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (!SpinnerIncrementMouseAdapter.tableContainsSpinnerCol(table,
                spinnerColModelIndex)) {
            return;
        }
        if (e.getType() == TableModelEvent.UPDATE
                && CollectionUtil.contains(colViewIndicesToMonitor,
                        e.getColumn())) {
            // Only the event's first row is handled, so a multi-row update changes at most one
            // count.
            incrementSpinnerIfZero(e.getFirstRow());
        }

    }

    private void incrementSpinnerIfZero(int rowModelIndex) {

        // This requires the table's model to be a DefaultTableModel; any other model fails this
        // cast.
        DefaultTableModel model = (DefaultTableModel)table.getModel();

        Object value = model.getValueAt(rowModelIndex, spinnerColModelIndex);

        Integer count = null;

        if (value instanceof DefaultIntegerDataType) {
            DefaultIntegerDataType defIntCount = (DefaultIntegerDataType)value;
            count = Integer.valueOf(defIntCount.getData());
        } else if (value instanceof Integer) {
            count = (Integer)value;
        }

        if (count == null) {
            return;
        }

        if (count == 0) {
            // The count is written back as an Integer even if it was stored as
            // DefaultIntegerDataType. This write fires another UPDATE event; if the spinner column
            // is itself monitored, the nested call reads 1 and stops.
            model.setValueAt(1, rowModelIndex, spinnerColModelIndex);
            SpinnerEditor editor = SpinnerIncrementMouseAdapter.
                    getSpinnerEditor(table, spinnerColModelIndex);
            // editor cannot be null here, because tableChanged returns early unless this same
            // lookup finds a SpinnerEditor.
            editor.handleValueChange(1);
        }
    }

}
