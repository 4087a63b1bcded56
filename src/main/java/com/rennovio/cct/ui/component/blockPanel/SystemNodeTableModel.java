/*
 * A one-column table model over a vector of SystemNode rows. refreshData replaces the whole
 * contents and notifies listeners, and getValueAt ignores the column index.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.data.SystemNode;

import java.util.Collection;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SystemNodeTableModel extends AbstractTableModel {

    private final Vector<SystemNode> dataVector = new Vector<>();

    /**
     * Clears and then adds everything, so duplicates in the input become duplicate rows, and a
     * full data-changed event is fired.
     */
    public void refreshData(Collection<SystemNode> filteredDTOs) {
        dataVector.clear();
        dataVector.addAll(filteredDTOs);
        this.fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return dataVector.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return SystemNode.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column is ignored; a row out of range makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        return dataVector.elementAt(rowIndex);
    }
}
