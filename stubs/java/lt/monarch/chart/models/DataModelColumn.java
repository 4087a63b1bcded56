/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.models;

/**
 * A column whose values are worked out per row, for example tooltip text made from the row's key
 * and value.
 */
public abstract class DataModelColumn {

    public DataModelColumn() {
    }

    /**
     * @param index the row
     * @param model the model the column belongs to
     * @return the column's value at the row
     */
    public abstract Object getValue(int index, ArrayDataModel model);
}
