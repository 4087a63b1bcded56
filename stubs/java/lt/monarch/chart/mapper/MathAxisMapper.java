/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** Maps numbers linearly over a numeric range. */
public class MathAxisMapper extends AxisMapper {
    private final MathAxisScale scale = new MathAxisScale();
    private double lastStep = 1;

    public MathAxisMapper(double minimum, double maximum) {
        super(minimum, maximum);
    }

    @Override
    public double map(Object value) {
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Not a number: " + value);
        }
        return fraction(((Number) value).doubleValue());
    }

    @Override
    public AxisScale getScale() {
        return scale;
    }

    /** Sets the format of the tick labels. */
    public void setNumberFormat(NumberFormat format) {
        scale.numberFormat = format;
    }

    @Override
    public List<Object> getTicks(int maxCount) {
        double start = Math.min(viewStart(), viewEnd());
        double end = Math.max(viewStart(), viewEnd());
        List<Object> ticks = new ArrayList<Object>();
        double span = end - start;
        if (span <= 0 || Double.isNaN(span) || Double.isInfinite(span)) {
            ticks.add(Double.valueOf(start));
            return ticks;
        }
        // The step is 1, 2 or 5 times a power of ten, the smallest that keeps within maxCount.
        double raw = span / Math.max(1, maxCount);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = 10 * magnitude;
        for (double multiple : new double[] {1, 2, 5}) {
            if (multiple * magnitude >= raw) {
                step = multiple * magnitude;
                break;
            }
        }
        lastStep = step;
        long first = (long) Math.ceil(start / step - 1e-9);
        long last = (long) Math.floor(end / step + 1e-9);
        for (long k = first; k <= last && ticks.size() < 1000; k++) {
            ticks.add(Double.valueOf(k * step));
        }
        return ticks;
    }

    @Override
    public String format(Object tick) {
        double value = ((Number) tick).doubleValue();
        if (scale.numberFormat != null) {
            return scale.numberFormat.format(value);
        }
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(Math.max(0, (int) -Math.floor(Math.log10(lastStep))));
        return format.format(value);
    }
}
