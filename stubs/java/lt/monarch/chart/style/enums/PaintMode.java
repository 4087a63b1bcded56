/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.style.enums;

/** How a legend symbol is painted. */
public enum PaintMode {
    /** Shapes are filled. */
    FILL_PAINT
}
