/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

/** The scale an axis mapper labels its ticks with. The date mapper's scale is this plain one. */
public class AxisScale {

    AxisScale() {
    }
}
