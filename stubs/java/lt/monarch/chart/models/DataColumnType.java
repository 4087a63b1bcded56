/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.models;

/** The columns of a data model. */
public enum DataColumnType {
    /** The x values (dates on a time axis). */
    KEY,
    /** The y values. */
    VALUE,
    /** Tooltip text for each point. */
    HINT
}
