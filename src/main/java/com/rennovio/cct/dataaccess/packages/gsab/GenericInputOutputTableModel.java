/*
 * Table model over a list of GenericInputOutputRow objects that tracks which points clash on the
 * same BACoid. Only three columns are visible, but getValueAt also serves the point and the in-use
 * name as columns 3 and 4. Whenever a checkbox changes, a listener calls calculateIsBACoidInUse
 * for that row. That call writes the row's name into the in-use column of every other row sharing
 * its BACoid, here and in an optional second table, or clears it when the row is unchecked.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class GenericInputOutputTableModel extends AbstractTableModel {

    public static final int POINTS_IS_CHECKED_COLUMN_INDEX = 0;
    public static final int POINTS_NAME_COLUMN_INDEX = 1;
    public static final int POINTS_DATA_TYPE_COLUMN_INDEX = 2;
    public static final int POINTS_DATA_COLUMN_INDEX = 3;
    public static final int POINTS_BACOID_IN_USE_COLUMN_INDEX = 4;
    /**
     * Holds three names, so getColumnCount hides the point and in-use columns from the JTable.
     */
    private String[] columnNames = new String[]{ResourceManager.getInstance().getString("menu.add"), ResourceManager.getInstance().getString("common.function"), ResourceManager.getInstance().getString("common.datatype")};
    private final List<GenericInputOutputRow> data;
    /**
     * Rows that were checked when first asked about in delete-only mode; listing them lets such a
     * row be rechecked after the user clears it.
     */
    private List<Integer> unUpgradedEditableRows = new ArrayList<>();
    /**
     * Its model must use the same column layout, since calculateIsBACoidInUse reads and writes it
     * by these indexes.
     */
    private JTable otherTable = null;
    private boolean onlyDeleteAllowed = false;

    public GenericInputOutputTableModel(List<GenericInputOutputRow> newData, boolean onlyDelete) {
        super();
        data = newData;
        onlyDeleteAllowed = onlyDelete;

        // Calculate if bacoid is already in use:
        for (int row = 0; row < getRowCount(); row++) {
            if (!(boolean) getValueAt(row, POINTS_IS_CHECKED_COLUMN_INDEX)) {
                calculateIsBACoidInUse(row);
            }
        }
        // Checked rows go last so their marks are not cleared by unchecked rows.
        for (int row = 0; row < getRowCount(); row++) {
            if ((boolean) getValueAt(row, POINTS_IS_CHECKED_COLUMN_INDEX)) {
                calculateIsBACoidInUse(row);
            }
        }

        // The listener is added only after this pass, so the setValueAt calls above trigger no
        // recalculation.
        fireTableDataChanged();

        addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Only checkbox edits recalculate. The in-use writes fire column 4 events and
                // fireTableDataChanged fires an all-columns event, so neither re-enters this
                // listener.
                if (e.getColumn() == POINTS_IS_CHECKED_COLUMN_INDEX) {
                    boolean changeMade = false;
                    for (int changedRow = e.getFirstRow(); changedRow <= e.getLastRow(); changedRow++) {
                        if (changedRow != -1) {
                            // changeMade comes last so every row in the range is recalculated even
                            // after one returns true.
                            changeMade = calculateIsBACoidInUse(changedRow) || changeMade;
                        }
                    }

                    if (changeMade) {
                        fireTableDataChanged();
                    }
                }
            }
        });
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Columns 3 and 4 are reachable here even though getColumnCount reports three; negative rows
     * are rejected before the list lookup.
     */
    public Object getValueAt(int row, int col) {
        if (row < 0) {
            throw new IndexOutOfBoundsException("The table row does not exist");
        }

        GenericInputOutputRow d = data.get(row);

        switch (col) {
            case POINTS_IS_CHECKED_COLUMN_INDEX: {
                return d.isChecked();
            }
            case POINTS_NAME_COLUMN_INDEX: {
                return d.getName();
            }
            case POINTS_DATA_TYPE_COLUMN_INDEX: {
                return d.getDataType();
            }
            case POINTS_DATA_COLUMN_INDEX: {
                return d.getPoint();
            }
            case POINTS_BACOID_IN_USE_COLUMN_INDEX: {
                return d.getBACoidInUse();
            }
            default: {
                throw new IndexOutOfBoundsException("The table column does not exist");
            }
        }
    }

    /**
     * Boolean for column 0 makes the table use its Boolean renderer, which
     * GenericInputOutputJTable sets to a borderless checkbox.
     */
    public Class<?> getColumnClass(int c) {
        if (c == POINTS_IS_CHECKED_COLUMN_INDEX) {
            return Boolean.class;
        }

        return Object.class;
    }

    /**
     * In delete-only mode an unchecked row is locked unless it was seen checked before, and a
     * checked row is recorded here so unchecking it does not lock it. In either mode the checkbox
     * is then editable only while no checked row claims the same BACoid.
     */
    public boolean isCellEditable(int row, int col) {
        if (col == POINTS_IS_CHECKED_COLUMN_INDEX) {

            if (onlyDeleteAllowed) {
                boolean isAlreadyChecked = (boolean) getValueAt(row, col);
                if (!isAlreadyChecked && !unUpgradedEditableRows.contains(row)) { // not alreadychecked means it is uncheck and should not allow edit
                    return false;
                } else {
                    unUpgradedEditableRows.add(row);
                }
            }

            return getValueAt(row, POINTS_BACOID_IN_USE_COLUMN_INDEX) == null;
        }

        return false;
    }

    /**
     * Column 3 cannot be set and throws. Each successful write fires a single-cell event, which
     * for column 0 drives the listener's recalculation.
     */
    public void setValueAt(Object value, int row, int col) {
        GenericInputOutputRow d = data.get(row);

        switch (col) {
            case POINTS_IS_CHECKED_COLUMN_INDEX: {
                d.setChecked((boolean) value);
                break;
            }
            case POINTS_NAME_COLUMN_INDEX: {
                d.setName((String) value);
                break;
            }
            case POINTS_DATA_TYPE_COLUMN_INDEX: {
                d.setDataType((String) value);
                break;
            }
            case POINTS_BACOID_IN_USE_COLUMN_INDEX: {
                d.setBACoidInUse((String) value);
                break;
            }
            default: {
                throw new IndexOutOfBoundsException("The table column does not exist");
            }
        }

        fireTableChanged(new TableModelEvent(this, row, row, col));
    }

    public void setOtherTable(JTable table) {
        otherTable = table;
    }

    public GenericInputOutputRow getRow(int row) {
        return data.get(row);
    }

    /**
     * Writes this row's name into every other row sharing its BACoid, or null when unchecked, then
     * does the same for all rows of otherTable and repaints it if any matched. Returns true when a
     * partner exists in this table, even if its mark did not change. For example, if A and B share
     * a BACoid, checking A writes A into B's in-use column, and unchecking A writes null back.
     */
    public boolean calculateIsBACoidInUse(int row) {
        boolean doRepaint = false;
        boolean inputIsSelected = (boolean) getValueAt(row, POINTS_IS_CHECKED_COLUMN_INDEX);
        String selectedPointName = (inputIsSelected) ? (String) getValueAt(row, POINTS_NAME_COLUMN_INDEX) : null;
        BACoid selectedBACoid = ((PointPrototype) getValueAt(row, POINTS_DATA_COLUMN_INDEX)).getBACoid();

        for (int compareRow = 0; compareRow < getRowCount(); compareRow++) {
            if (compareRow != row) {
                BACoid compareBACoid = ((PointPrototype) getValueAt(compareRow, POINTS_DATA_COLUMN_INDEX)).getBACoid();

                if (compareBACoid.equals(selectedBACoid)) {
                    setValueAt(selectedPointName, compareRow, GenericInputOutputTableModel.POINTS_BACOID_IN_USE_COLUMN_INDEX);
                    doRepaint = true;
                }
            }
        }

        if (otherTable != null) {
            boolean doOtherTableRepaint = false;

            for (int compareRow = 0; compareRow < otherTable.getModel().getRowCount(); compareRow++) {
                BACoid compareBACoid = ((PointPrototype) otherTable.getModel().getValueAt(compareRow, POINTS_DATA_COLUMN_INDEX)).getBACoid();

                if (compareBACoid.equals(selectedBACoid)) {
                    otherTable.getModel().setValueAt(selectedPointName, compareRow, GenericInputOutputTableModel.POINTS_BACOID_IN_USE_COLUMN_INDEX);
                    doOtherTableRepaint = true;
                }
            }

            if (doOtherTableRepaint) {
                otherTable.repaint();
            }
        }

        return doRepaint;
    }
}
