package com.rennovio.cct.ui.component.jtable;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for row header tables; none of its cells are editable.
 */
public class RowHeaderTableModel extends DefaultTableModel {

    public RowHeaderTableModel(String[] columnHeaders) {
        // Null data starts the model with no rows and the given headers.
        super((Object[][])null, columnHeaders);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
