/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

/**
 * A range of an axis mapper. The whole range holds axis values (milliseconds on a date axis); the
 * view range holds the shown part as fractions of the whole range, 0 to 1 showing all of it.
 */
public class AxisMapperRange {
    double minimum;
    double maximum;

    AxisMapperRange(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /** @return the start of the range, a Double */
    public Object getMinimum() {
        return Double.valueOf(minimum);
    }

    /** @return the end of the range, a Double */
    public Object getMaximum() {
        return Double.valueOf(maximum);
    }

    public void setRange(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }
}
