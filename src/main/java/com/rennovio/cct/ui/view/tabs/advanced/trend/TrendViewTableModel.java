/*
 * Table model that lists trend items in four columns: a show tick box, the legend symbol, the
 * name, and the input reference. Which items are ticked is kept in a static list shared by every
 * instance; TrendView compares that list with the chart's items and clears it when trends become
 * unavailable. Ticking or unticking a row calls the linked viewer, so setTrendViewer must run
 * before the table is edited. The model also listens for change events and redraws all rows when
 * the source is a chart type action.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.type.PeerReferenceDataType;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.ChartTypeAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import lt.monarch.chart.engine.LegendSymbol;

/**
 * Custom table model for the TrendView table.
 */
public class TrendViewTableModel extends AbstractTableModel implements ChangeListener {
    //original list of items that model manages
    public final List<TrendItem> items = new ArrayList<TrendItem>();
    //static list to keep track of what trend items are selected
    private static final List<TrendItem> selectedItems = new ArrayList<TrendItem>();

    /**
     * Needed by setValueAt whenever a tick changes; it is set just after construction.
     */
    private TrendViewer viewer;
    
    /**
     * Looked up once when the class loads, using ids 155 and 132 as they stand.
     */
    private static final ViewProperty inputReferenceProperty = StaticInfoCache.getProperty(String.valueOf( 155), Integer
        .valueOf( 132 ));

    //save ref to viewer to notify if trend item selection is changed
    public void setTrendViewer(TrendViewer v) {
        viewer = v;
    }

    //call to add an item to the model
    public void addItem(TrendItem item) {
        items.add(item);
        // Only the single new last row is announced.
        fireTableRowsInserted(items.size() - 1, items.size() - 1);
    }

    public void addItems(Collection<TrendItem> newItems) {
        if (!newItems.isEmpty()) {
            int oldCount = items.size();
            items.addAll(newItems);
            // Example: with 3 rows, adding 2 inserts rows 3 to 4.
            fireTableRowsInserted(oldCount, items.size() - 1);
        }
    }

    public void clearItems() {
        if (!items.isEmpty()) {
            int count = items.size();
            items.clear();
            // Announces rows 0 to count - 1, as they were before clearing.
            fireTableRowsDeleted(0, count - 1);
        }
    }

    public static void clearSelectedItems() {
        selectedItems.clear();
    }

    public boolean containsItem(TrendItem i) {
        return items.contains(i);
    }

    public void removeItem(TrendItem i) {
        // The index is taken before removal, because it no longer exists afterwards.
        int index = items.indexOf(i);
        items.remove(i);
        fireTableRowsDeleted(index, index);
    }

    public List<TrendItem> getSelectedItems() {
        // Returns the shared list itself, so callers see later selection changes.
        return selectedItems;
    }

    //table model implementation
    public int getColumnCount() {
        return 4;
    }

    public int getRowCount() {
        return items.size();
    }

    public Object getValueAt(int row, int column) {
        TrendItem item = items.get(row);
        switch (column) {
        case 0:
            // A Boolean, which the table shows as a tick box because getColumnClass reports
            // Boolean for this column.
            return selectedItems.contains(item);
        case 1:
            return item.getLegendSymbol();
        case 2:
            return item.getItemName();
        case 3:
            Data data = item.getInputReferenceData();
            UniqueProp up = inputReferenceProperty.getUniqueProp();
            if (up != null) {
                // A clone is attached so the cached property's own object is never placed on item
                // data.
                data.setUniqueProp((UniqueProp)up.clone());
            }
            DataType dt = DataTypeFactory.getDataType(data, null, Integer.valueOf(132));
            PeerReferenceDataType prdt = new PeerReferenceDataType((StructDataType)dt);
            // The reference column shows the peer reference's full display string, built from a
            // struct data type.
            return prdt.getFullDisplayString();
        default:
            throw new ArrayIndexOutOfBoundsException(column);
        }
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex != 0) {
            throw new ArrayIndexOutOfBoundsException(columnIndex);
        }
        if (aValue instanceof Boolean) {
            // The current tick state comes from column 0, so an unchanged value does nothing.
            Object oldValue = getValueAt(rowIndex, columnIndex);
            if (!oldValue.equals(aValue)) {
                //only act if the selection state actually changes
                TrendItem item = items.get(rowIndex);
                if (aValue.equals(Boolean.TRUE)
                    && !selectedItems.contains(item)) {
                    // A newly ticked item is checked for object properties, recorded as selected,
                    // then added to the chart and given its samples, in that order.
                    item.checkForObjectProps();
                    selectedItems.add(item);
                    viewer.addTrendItems(item);
                    viewer.refreshItemSamples(item);
                } else if (aValue.equals(Boolean.FALSE)) {
                    selectedItems.remove(item);
                    // Unticking removes the item from both the selection and the chart.
                    viewer.removeTrendItem(item);
                }
                fireTableRowsUpdated(rowIndex, rowIndex);
            }
        }
    }

    // This method returns the name of the column at the column
    // index passed in.
    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return ResourceManager.getInstance().getString("trendviewer.view.table.showColumn");
        case 1:
            return ResourceManager.getInstance().getString("trendviewer.view.table.markerColumn");
        case 2:
            return ResourceManager.getInstance().getString("common.name");
        case 3:
            return ResourceManager.getInstance().getString("trendviewer.view.table.referenceColumn");
        }
        return null;
    }

    // This method returns true if the specified cell is editable.
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Only the tick box column can be edited; every other column is read-only.
        return columnIndex == 0;
    }

    public Class<? extends Object> getColumnClass(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return Boolean.class;
        case 1:
            // Reporting LegendSymbol lets TrendView's LegendSymbolRenderer draw this column.
            return LegendSymbol.class;
        case 2:
            return String.class;
        case 3:
            return String.class;
        }
        return Object.class;

    }

    // Implementation of the ChangeListener interface to refresh the table
    // when a chart type action changes
    public void stateChanged(ChangeEvent e) {
        // Any other event source is ignored; a chart type change redraws every row.
        if (e.getSource() instanceof ChartTypeAction) fireTableDataChanged();
    }
}
