/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps dates linearly over a time range. Ticks fall on whole calendar units (the Calendar field
 * numbers DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND), from the starting (coarsest) unit down to
 * the finest unit, and each unit can have its own label format.
 */
public class DateAxisMapper extends AxisMapper {
    /** The units, coarsest first, with their length in milliseconds and their step multiples. */
    private static final int[] UNITS = {Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
            Calendar.SECOND};
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L};
    private static final int[][] MULTIPLES = {{1, 2, 7, 14, 30, 61, 91, 182, 365},
            {1, 2, 3, 6, 12}, {1, 2, 5, 10, 15, 30}, {1, 2, 5, 10, 15, 30}};

    private final AxisScale scale = new AxisScale();
    private final Map<Integer, DateFormat> formats = new HashMap<Integer, DateFormat>();
    private int startingUnit = Calendar.DAY_OF_MONTH;
    private int finestUnit = Calendar.SECOND;
    private int lastUnit = Calendar.DAY_OF_MONTH;

    public DateAxisMapper(Date start, Date end) {
        super(start.getTime(), end.getTime());
    }

    /**
     * Maps a Date, or a number of milliseconds.
     */
    @Override
    public double map(Object value) {
        if (value instanceof Date) {
            return fraction(((Date) value).getTime());
        }
        if (value instanceof Number) {
            return fraction(((Number) value).longValue());
        }
        throw new IllegalArgumentException("Not a date: " + value);
    }

    @Override
    public AxisScale getScale() {
        return scale;
    }

    /**
     * Sets the label format used when the ticks step by the given unit.
     * @param format the format
     * @param unit a Calendar field number
     */
    public void setDateFormat(DateFormat format, int unit) {
        formats.put(Integer.valueOf(normalise(unit)), format);
    }

    /** Sets the coarsest unit ticks step by. */
    public void setStartingScaleUnits(int unit) {
        startingUnit = normalise(unit);
    }

    /** Sets the finest unit ticks step by. */
    public void setFinestScaleUnits(int unit) {
        finestUnit = normalise(unit);
    }

    @Override
    public List<Object> getTicks(int maxCount) {
        long start = (long) Math.ceil(Math.min(viewStart(), viewEnd()));
        long end = (long) Math.floor(Math.max(viewStart(), viewEnd()));
        List<Object> ticks = new ArrayList<Object>();
        double wanted = (end - start) / (double) Math.max(1, maxCount);
        int first = indexOf(startingUnit);
        int last = Math.max(first, indexOf(finestUnit));
        // The finest unit and multiple whose step still keeps the count within maxCount; past
        // the listed multiples the coarsest unit takes whatever multiple is needed.
        int unitIndex = first;
        int multiple = (int) Math.max(1, Math.ceil(wanted / UNIT_MILLIS[first]));
        search:
        for (int u = last; u >= first; u--) {
            for (int m : MULTIPLES[u]) {
                if (m * UNIT_MILLIS[u] >= wanted) {
                    unitIndex = u;
                    multiple = m;
                    break search;
                }
            }
        }
        int unit = UNITS[unitIndex];
        lastUnit = unit;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        for (int u = unitIndex + 1; u < UNITS.length; u++) {
            calendar.set(UNITS[u], 0);
        }
        calendar.set(Calendar.MILLISECOND, 0);
        if (unit != Calendar.DAY_OF_MONTH) {
            calendar.set(unit, calendar.get(unit) / multiple * multiple);
        }
        while (calendar.getTimeInMillis() < start) {
            calendar.add(unit, multiple);
        }
        while (calendar.getTimeInMillis() <= end && ticks.size() < 500) {
            ticks.add(calendar.getTime());
            calendar.add(unit, multiple);
        }
        return ticks;
    }

    @Override
    public String format(Object tick) {
        // The format of the tick unit, else of the nearest coarser unit that has one.
        for (int u = indexOf(lastUnit); u >= 0; u--) {
            DateFormat format = formats.get(Integer.valueOf(UNITS[u]));
            if (format != null) {
                return format.format((Date) tick);
            }
        }
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format((Date) tick);
    }

    private static int normalise(int unit) {
        return unit == Calendar.HOUR ? Calendar.HOUR_OF_DAY : unit;
    }

    private static int indexOf(int unit) {
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i] == unit) {
                return i;
            }
        }
        // Units coarser than a day count as days, finer than a second as seconds.
        return unit < Calendar.HOUR_OF_DAY ? 0 : UNITS.length - 1;
    }
}
