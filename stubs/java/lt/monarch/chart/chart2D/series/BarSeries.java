/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.series;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D.Double;
import java.util.List;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.mapper.AxisMapper;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.style.enums.PaintMode;
import lt.monarch.math.geom.Rectangle2D;

/**
 * A series drawn as bars from the value 0 (or the band edge when 0 is out of view) to each
 * point, filled with the style background and outlined with the foreground.
 */
public class BarSeries extends AbstractChartSeries {

    public BarSeries(ChartDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
        super(model, xMapper, yMapper);
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (model == null) {
            return;
        }
        Rectangle band = chart.getBand(yMapper);
        g.clip(band);
        List<double[]> points = drawn(points(chart, band));
        // Bars take 60% of the narrowest gap between neighbouring points.
        double gap = band.width / 10.0;
        for (int i = 1; i < points.size(); i++) {
            double d = Math.abs(points.get(i)[0] - points.get(i - 1)[0]);
            if (d > 0) {
                gap = Math.min(gap, d);
            }
        }
        double width = Math.max(2, gap * 0.6);
        double base = chart.getPlaneMapper().mapY(yMapper, java.lang.Double.valueOf(0), band);
        base = Math.max(band.y, Math.min(band.y + band.height, base));
        Color fill = style.getBackground() != null ? style.getBackground() : seriesColor();
        for (double[] point : points) {
            Double bar = new Double(point[0] - width / 2, Math.min(base, point[1]), width, Math.abs(base - point[1]));
            g.setColor(style.applyTransparency(fill));
            g.fill(bar);
            g.setColor(style.applyTransparency(seriesColor()));
            g.draw(bar);
        }
    }

    @Override
    protected void drawSymbol(Graphics2D g, Rectangle2D bounds, Color foreground, Color background,
            PaintMode mode) {
        Double box = new Double(bounds.x + bounds.width / 3, bounds.y + 2, bounds.width / 3, bounds.height - 4);
        g.setColor(background != null ? background : foreground);
        g.fill(box);
        g.setColor(foreground);
        g.draw(box);
    }
}
