/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.List;

import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.mapper.AxisMapper;

/** An axis: a line with ticks, tick labels and a title, over a mapper. */
public abstract class Axis2D extends ChartObject {
    AxisMapper mapper;
    String title;
    boolean scrollable;
    final LabelSettings labelSettings = new LabelSettings();
    final TickSettings tickSettings = new TickSettings();
    final TitleSettings titleSettings = new TitleSettings();

    Axis2D(AxisMapper mapper) {
        this.mapper = mapper;
    }

    public AxisMapper getMapper() {
        return mapper;
    }

    public LabelSettings getLabelSettings() {
        return labelSettings;
    }

    public TickSettings getTickSettings() {
        return tickSettings;
    }

    public TitleSettings getTitleSettings() {
        return titleSettings;
    }

    /** Lets the user drag the view of this axis along. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void dispose() {
        mapper = null;
    }

    /** Stand-in internal. */
    public boolean isScrollable() {
        return scrollable;
    }

    /** Stand-in internal: how many ticks fit along the given length. */
    public abstract int getTickCount(double length, FontMetrics metrics);

    /** Stand-in internal: the room the axis needs beside the plot, in pixels. */
    public abstract int getExtent(List<Object> ticks, FontMetrics metrics);

    Color lineColor() {
        return style.getForeground() != null ? style.getForeground() : Color.BLACK;
    }

    int maxLabelWidth(List<Object> ticks, FontMetrics metrics) {
        int width = 0;
        for (Object tick : ticks) {
            width = Math.max(width, metrics.stringWidth(mapper.format(tick)));
        }
        return width;
    }

    int titleExtent(FontMetrics metrics) {
        return title == null || title.isEmpty() ? 0 : metrics.getHeight() + 4;
    }
}
