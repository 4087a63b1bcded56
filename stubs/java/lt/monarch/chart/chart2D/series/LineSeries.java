/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.series;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.engine.Marker;
import lt.monarch.chart.mapper.AxisMapper;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.style.enums.PaintMode;
import lt.monarch.math.geom.Rectangle2D;

/**
 * A series drawn as a line through its points, or as loose points. A style background fills the
 * area under the line; markers are drawn at every point.
 */
public class LineSeries extends AbstractChartSeries {
    private LineStrategies strategy = LineStrategies.DIRECT_LINE_STRATEGY;
    private final List<Marker> markers = new ArrayList<Marker>();

    public LineSeries(ChartDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
        super(model, xMapper, yMapper);
    }

    public void setStrategy(LineStrategies strategy) {
        this.strategy = strategy;
    }

    public void addMarker(Marker marker) {
        if (marker != null) {
            markers.add(marker);
        }
    }

    /** Removes the marker; a marker not added is ignored. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void dispose() {
        super.dispose();
        markers.clear();
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (model == null) {
            return;
        }
        Rectangle band = chart.getBand(yMapper);
        g.clip(band);
        List<double[]> points = drawn(points(chart, band));
        if (strategy == LineStrategies.DIRECT_LINE_STRATEGY && !points.isEmpty()) {
            Path2D.Double line = new Path2D.Double();
            for (double[] point : points) {
                if (line.getCurrentPoint() == null) {
                    line.moveTo(point[0], point[1]);
                } else {
                    line.lineTo(point[0], point[1]);
                }
            }
            if (style.getBackground() != null) {
                Path2D.Double area = new Path2D.Double(line);
                double bottom = band.y + band.height;
                area.lineTo(points.get(points.size() - 1)[0], bottom);
                area.lineTo(points.get(0)[0], bottom);
                area.closePath();
                g.setColor(style.applyTransparency(style.getBackground()));
                g.fill(area);
            }
            g.setColor(style.applyTransparency(seriesColor()));
            g.setStroke(new BasicStroke(1.5f));
            g.draw(line);
        }
        for (Marker marker : markers) {
            for (double[] point : points) {
                marker.paint(g, point[0], point[1], seriesColor());
            }
        }
    }

    @Override
    protected void drawSymbol(Graphics2D g, Rectangle2D bounds, Color foreground, Color background,
            PaintMode mode) {
        double middle = bounds.y + bounds.height / 2;
        if (background != null) {
            g.setColor(background);
            g.fill(new java.awt.geom.Rectangle2D.Double(bounds.x + 2, middle, bounds.width - 4, bounds.height / 2 - 2));
        }
        if (strategy == LineStrategies.DIRECT_LINE_STRATEGY) {
            g.setColor(foreground);
            g.setStroke(new BasicStroke(1.5f));
            g.draw(new Line2D.Double(bounds.x + 2, middle, bounds.x + bounds.width - 2, middle));
        }
        for (Marker marker : markers) {
            marker.paint(g, bounds.x + bounds.width / 2, middle, foreground);
        }
    }
}
