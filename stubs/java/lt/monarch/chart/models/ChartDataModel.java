/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.models;

/** The data model a chart series draws. */
public class ChartDataModel extends ArrayDataModel {

    public ChartDataModel(Object[][] data) {
        super(data);
    }

    /** Adds a computed column, replacing any column of that type. */
    public void addColumn(DataColumnType type, DataModelColumn column) {
        columns.put(type, column);
    }

    /** Removes every row; the model then has size 0. */
    public void removeAll() {
        Object[][] emptied = new Object[data.length][];
        for (int i = 0; i < data.length; i++) {
            emptied[i] = new Object[0];
        }
        data = emptied;
    }

    /** Drops the computed columns. */
    public void dispose() {
        columns.clear();
    }
}
