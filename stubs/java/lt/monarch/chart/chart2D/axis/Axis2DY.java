/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.List;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.mapper.AxisMapper;

/**
 * A vertical axis at the left of the plot. An axis stacked on another gets its own band of the
 * plot, above the band of the axis it is stacked on.
 */
public class Axis2DY extends Axis2D {
    private Axis2DY stackAxis;

    public Axis2DY(AxisMapper mapper) {
        super(mapper);
    }

    /** Stacks this axis on the given one; null stacks it on nothing. */
    public void setStackAxis2DY(Axis2DY base) {
        stackAxis = base;
    }

    /** Stand-in internal: how many axes lie below this one in its stack. */
    public int getStackDepth() {
        int depth = 0;
        for (Axis2DY axis = stackAxis; axis != null && depth < 1000; axis = axis.stackAxis) {
            depth++;
        }
        return depth;
    }

    @Override
    public int getTickCount(double length, FontMetrics metrics) {
        return labelSettings.layouter.getLabelCount(length, metrics.getHeight(), tickSettings.minTickSpacing);
    }

    @Override
    public int getExtent(List<Object> ticks, FontMetrics metrics) {
        return 8 + maxLabelWidth(ticks, metrics) + titleExtent(metrics);
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (mapper == null) {
            return;
        }
        Rectangle band = chart.getBand(mapper);
        FontMetrics metrics = g.getFontMetrics();
        int x0 = band.x;
        g.setColor(lineColor());
        g.drawLine(x0, band.y, x0, band.y + band.height);
        List<Object> ticks = chart.getTicks(mapper);
        for (Object tick : ticks) {
            double y = chart.getPlaneMapper().mapY(mapper, tick, band);
            if (y < band.y - 0.5 || y > band.y + band.height + 0.5) {
                continue;
            }
            int py = (int) Math.round(y);
            g.drawLine(x0 - 4, py, x0, py);
            String label = mapper.format(tick);
            g.drawString(label, x0 - 6 - metrics.stringWidth(label), py + metrics.getAscent() / 2 - 1);
        }
        if (titleExtent(metrics) > 0) {
            AffineTransform saved = g.getTransform();
            g.translate(x0 - 8 - maxLabelWidth(ticks, metrics) - metrics.getDescent(),
                    band.y + (band.height + metrics.stringWidth(title)) / 2);
            g.rotate(-Math.PI / 2);
            g.drawString(title, 0, 0);
            g.setTransform(saved);
        }
    }
}
