/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

import java.util.List;

/**
 * Maps axis values to the fraction 0..1 of the axis' whole range, and keeps the view range, the
 * shown part of the axis as fractions of the whole range.
 */
public abstract class AxisMapper {
    final AxisMapperRange range;
    final AxisMapperRange viewRange = new AxisMapperRange(0.0, 1.0);

    AxisMapper(double minimum, double maximum) {
        range = new AxisMapperRange(minimum, maximum);
    }

    /**
     * @param value an axis value
     * @return where the value lies in the whole range: 0 at its start, 1 at its end
     * @throws IllegalArgumentException for a value this mapper cannot map
     */
    public abstract double map(Object value);

    /** @return the whole range, in axis values */
    public AxisMapperRange getRange() {
        return range;
    }

    /** @return the shown part, as fractions of the whole range */
    public AxisMapperRange getViewRange() {
        return viewRange;
    }

    public abstract AxisScale getScale();

    /**
     * Stand-in internal: where a mapped value lies in the view, 0 at the view start and 1 at its
     * end.
     */
    public double toView(double mapped) {
        double span = viewRange.maximum - viewRange.minimum;
        return span == 0 ? 0.5 : (mapped - viewRange.minimum) / span;
    }

    /** Stand-in internal: the tick values inside the view, at most about maxCount of them. */
    public abstract List<Object> getTicks(int maxCount);

    /** Stand-in internal: the label of a tick returned by the last getTicks call. */
    public abstract String format(Object tick);

    /** The first axis value in view. */
    double viewStart() {
        return range.minimum + viewRange.minimum * (range.maximum - range.minimum);
    }

    /** The last axis value in view. */
    double viewEnd() {
        return range.minimum + viewRange.maximum * (range.maximum - range.minimum);
    }

    /** Where an axis value lies in the whole range. */
    double fraction(double value) {
        double span = range.maximum - range.minimum;
        return span == 0 ? 0.5 : (value - range.minimum) / span;
    }
}
