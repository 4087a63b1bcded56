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

/** The horizontal axis, along the bottom of the plot. */
public class Axis2DX extends Axis2D {

    public Axis2DX(AxisMapper mapper) {
        super(mapper);
    }

    @Override
    public int getTickCount(double length, FontMetrics metrics) {
        double angle = labelSettings.rotationAngle;
        // A rotated label takes its height over the sine along the axis; a flat one its width.
        double labelLength = Math.abs(Math.sin(angle)) > 0.1
                ? metrics.getHeight() / Math.abs(Math.sin(angle)) : metrics.stringWidth("00/00/00 00:00");
        return labelSettings.layouter.getLabelCount(length, labelLength, tickSettings.minTickSpacing);
    }

    @Override
    public int getExtent(List<Object> ticks, FontMetrics metrics) {
        return 6 + labelHeight(ticks, metrics) + titleExtent(metrics);
    }

    private int labelHeight(List<Object> ticks, FontMetrics metrics) {
        double angle = labelSettings.rotationAngle;
        return (int) Math.ceil(maxLabelWidth(ticks, metrics) * Math.abs(Math.sin(angle))
                + metrics.getHeight() * Math.abs(Math.cos(angle)));
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (mapper == null) {
            return;
        }
        Rectangle plot = chart.getPlotBounds();
        FontMetrics metrics = g.getFontMetrics();
        int y0 = plot.y + plot.height;
        g.setColor(lineColor());
        g.drawLine(plot.x, y0, plot.x + plot.width, y0);
        List<Object> ticks = chart.getTicks(mapper);
        double angle = labelSettings.rotationAngle;
        for (Object tick : ticks) {
            double x = chart.getPlaneMapper().mapX(mapper, tick, plot);
            if (x < plot.x - 0.5 || x > plot.x + plot.width + 0.5) {
                continue;
            }
            int px = (int) Math.round(x);
            g.drawLine(px, y0, px, y0 + 4);
            String label = mapper.format(tick);
            int width = metrics.stringWidth(label);
            AffineTransform saved = g.getTransform();
            g.translate(px, y0 + 6);
            if (angle != 0) {
                // The rotated label ends at its tick.
                g.rotate(-angle);
                g.drawString(label, -width, metrics.getAscent() / 2);
            } else {
                g.drawString(label, -width / 2, metrics.getAscent());
            }
            g.setTransform(saved);
        }
        if (titleExtent(metrics) > 0) {
            int width = metrics.stringWidth(title);
            g.drawString(title, plot.x + (plot.width - width) / 2,
                    y0 + 8 + labelHeight(ticks, metrics) + metrics.getAscent());
        }
    }
}
