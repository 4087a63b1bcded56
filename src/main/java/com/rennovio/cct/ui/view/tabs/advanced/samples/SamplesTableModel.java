/*
 * Supplies the shared plumbing for read-only sample tables: a listener list that subclasses notify
 * through fireTableModelChangedEvent, a fixed refusal of edits, and a lookup of column positions
 * by name. Subclasses supply the columns and rows and load them through clearDataSamples and
 * addDataSamples. Every column reports DataType as its class, so one renderer registered for
 * DataType, as the view does, draws all cells. dispose drops the listeners, after which fired
 * events reach no one.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public abstract class SamplesTableModel implements TableModel, Disposable {
    /**
     * Resource strings in these constants are looked up once, when the class is initialized.
     */
    protected static final String TIME_STAMP_COLUMN_NAME = ResourceManager.getInstance().getString("common.time");
    protected static final DataType EMPTY_DATA_TYPE =
            new DefaultDataType("", ResourceManager.getInstance().getString("sample.novalueattimestamp"));
    protected static final DataType EMPTY_NO_TOOLTIP_DATA_TYPE =
            new DefaultDataType("", "");

    private final ArrayList<TableModelListener> tableModelListeners = new ArrayList<TableModelListener>();
    
    // protected methods -----------------------------------------------------
    protected void fireTableModelChangedEvent(TableModelEvent tme) {
        // Listeners are called in the order they were added, on the calling thread.
        for (int i = 0; i < tableModelListeners.size(); i++) {
            tableModelListeners.get(i).tableChanged(tme);
        }
    }
    
    // TableModel methods ----------------------------------------------------
    @Override
    public void removeTableModelListener(TableModelListener aListener) {
        tableModelListeners.remove(aListener);
    }
    
    @Override
    public void addTableModelListener(TableModelListener aListener) {
        // Removing first keeps each listener in the list at most once; re-adding one moves it to
        // the end of the notification order.
        if(tableModelListeners.contains(aListener)) {
            tableModelListeners.remove(aListener);
        }
        tableModelListeners.add(aListener);
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    @Override
    public Class getColumnClass(int columnIndex) {
        return DataType.class;
    }
    
    public int getColumnIdx(String columnName) {
        // Names are compared with equals, so case matters: with columns "Time" and "Value",
        // "Value" gives 1 and "value" gives -1.
        for (int x = 0; x < getColumnCount(); x++) {
            if (getColumnName(x).equals(columnName)) {
                return x;
            }
        }
        return -1;
    }
    
    @Override
    public void dispose() {
        tableModelListeners.clear();
    }
    
    public abstract void clearDataSamples();
    public abstract void addDataSamples(Samples samples);
}
