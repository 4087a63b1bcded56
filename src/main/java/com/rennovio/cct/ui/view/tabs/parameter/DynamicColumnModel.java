/*
 * Keeps two lists: the superclass's list of shown columns, and allColumns, which also keeps hidden
 * columns in their original order. addColumn and removeColumn change both lists. setColumnVisible
 * changes only the shown list, through the superclass methods, so hiding a column never loses its
 * place. Showing a column counts the shown columns before it in allColumns to find where it
 * belongs.
 */
package com.rennovio.cct.ui.view.tabs.parameter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model whose columns can be hidden and shown again. A hidden column leaves the view, so
 * the view indexes of the columns after it move down by one, but the model keeps it and puts it
 * back at its old place when it is shown.
 */
public class DynamicColumnModel extends DefaultTableColumnModel {

    /**
     * Every column of the model in view order, hidden ones included.
     */
    private final List<TableColumn> allColumns = new ArrayList<TableColumn>();

    @Override
    public void addColumn(TableColumn column) {
        allColumns.add(column);
        super.addColumn(column);
    }

    @Override
    public void removeColumn(TableColumn column) {
        // Unlike hiding, removing also drops the column from allColumns, so it cannot be shown
        // again.
        allColumns.remove(column);
        super.removeColumn(column);
        // A table given a new model removes its shown columns one by one before it creates the
        // new ones. Once none is shown, the hidden columns of the old model are dropped as well,
        // so setAllColumnsVisible cannot bring them back.
        if (getColumnCount() == 0) {
            allColumns.clear();
        }
    }

    /**
     * Returns the column, shown or hidden, that displays the given model column, or null when
     * there is none.
     */
    public TableColumn getColumnByModelIndex(int modelIndex) {
        // Returns the first match in view order and finds hidden columns as well.
        for (TableColumn column : allColumns) {
            if (column.getModelIndex() == modelIndex) {
                return column;
            }
        }
        return null;
    }

    /**
     * Hides or shows a column of this model. A shown column goes back to its place among the
     * other shown columns. A null column, or one that is already in the wanted state, changes
     * nothing.
     */
    public void setColumnVisible(TableColumn column, boolean visible) {
        // A column that was added only through the superclass, or already removed, is not in
        // allColumns and is ignored.
        if (column == null || !allColumns.contains(column)) {
            return;
        }
        boolean shown = tableColumns.contains(column);
        if (!visible && shown) {
            super.removeColumn(column);
        } else if (visible && !shown) {
            // The view index is the number of shown columns that come before it.
            int viewIndex = 0;
            for (TableColumn other : allColumns) {
                if (other == column) {
                    break;
                }
                if (tableColumns.contains(other)) {
                    viewIndex++;
                }
            }
            // The superclass method is used so allColumns keeps exactly one entry per column.
            super.addColumn(column);
            super.moveColumn(getColumnCount() - 1, viewIndex);
        }
    }

    /**
     * Shows every hidden column again, each at its place.
     */
    public void setAllColumnsVisible() {
        // Columns are shown in allColumns order, so each predecessor is already shown and counts
        // toward the next column's index.
        for (TableColumn column : new ArrayList<TableColumn>(allColumns)) {
            setColumnVisible(column, true);
        }
    }
}
