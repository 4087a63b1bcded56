/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

import java.text.NumberFormat;

/** The scale of a numeric axis: it formats tick values with a number format. */
public class MathAxisScale extends AxisScale {
    NumberFormat numberFormat;

    MathAxisScale() {
    }
}
