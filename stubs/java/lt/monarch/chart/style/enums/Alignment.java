/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.style.enums;

/** How a marker's box lies against its anchor point. */
public enum Alignment {
    /** The box is centred on the point. */
    CENTER
}
