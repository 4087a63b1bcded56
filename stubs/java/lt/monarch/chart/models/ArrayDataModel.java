/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.models;

import java.util.EnumMap;
import java.util.Map;

/**
 * A data model over arrays: the first array is the KEY column, the second the VALUE column. More
 * columns can be added as computed columns.
 */
public class ArrayDataModel {
    /** Stand-in internal: the data arrays, KEY first and VALUE second. */
    protected Object[][] data;
    /** Stand-in internal: the computed columns. */
    protected final Map<DataColumnType, DataModelColumn> columns =
            new EnumMap<DataColumnType, DataModelColumn>(DataColumnType.class);

    public ArrayDataModel(Object[][] data) {
        this.data = data == null ? new Object[0][] : data;
    }

    /**
     * @return the column's value at the row, or null when the model has no such column
     */
    public Object getValueAt(DataColumnType column, int index) {
        DataModelColumn computed = columns.get(column);
        if (computed != null) {
            return computed.getValue(index, this);
        }
        int arrayIndex = column == DataColumnType.KEY ? 0 : column == DataColumnType.VALUE ? 1 : -1;
        if (arrayIndex < 0 || arrayIndex >= data.length || data[arrayIndex] == null) {
            return null;
        }
        return data[arrayIndex][index];
    }

    /** Stand-in internal: the number of rows (the length of the KEY array). */
    public int getSize() {
        return data.length == 0 || data[0] == null ? 0 : data[0].length;
    }

    /** Stand-in internal: whether the model has the column. */
    public boolean hasColumn(DataColumnType column) {
        return columns.containsKey(column);
    }
}
