/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import lt.monarch.chart.chart2D.engine.PlaneMapper2D;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.mapper.AxisMapper;

/**
 * Grid lines: vertical lines at the ticks of the X mapper and horizontal lines at the ticks of the
 * Y mapper, over the Y mapper's band. A null mapper draws no lines in that direction.
 */
public class Grid extends ChartObject {
    private PlaneMapper2D planeMapper;
    private AxisMapper xMapper;
    private AxisMapper yMapper;
    private int xGridDepth;

    public Grid(PlaneMapper2D planeMapper, AxisMapper xMapper, AxisMapper yMapper) {
        this.planeMapper = planeMapper;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    /** Sets the depth of the X grid; a flat chart has no depth, so it is kept only. */
    public void setXGridDepth(int depth) {
        xGridDepth = depth;
    }

    @Override
    public void dispose() {
        planeMapper = null;
        xMapper = null;
        yMapper = null;
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (planeMapper == null) {
            return;
        }
        Rectangle band = chart.getBand(yMapper);
        g.setColor(style.getForeground() != null ? style.getForeground() : Color.GRAY);
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {2f, 3f}, 0f));
        if (xMapper != null) {
            for (Object tick : chart.getTicks(xMapper)) {
                double x = planeMapper.mapX(xMapper, tick, band);
                g.draw(new Line2D.Double(x, band.y, x, band.y + band.height));
            }
        }
        if (yMapper != null) {
            for (Object tick : chart.getTicks(yMapper)) {
                double y = planeMapper.mapY(yMapper, tick, band);
                g.draw(new Line2D.Double(band.x, y, band.x + band.width, y));
            }
        }
    }
}
