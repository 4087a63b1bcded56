/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.engine.AbstractGraphics;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.engine.LegendSymbol;
import lt.monarch.chart.engine.SimpleHotSpotMap;
import lt.monarch.chart.mapper.AxisMapper;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.models.DataColumnType;
import lt.monarch.chart.style.Style;
import lt.monarch.chart.style.enums.PaintMode;
import lt.monarch.math.geom.Rectangle2D;

/**
 * A series of data points: the KEY column mapped by the X mapper, the VALUE column by the Y
 * mapper. Rows with a null value are skipped.
 */
public abstract class AbstractChartSeries extends ChartObject {
    protected ChartDataModel model;
    protected AxisMapper xMapper;
    protected AxisMapper yMapper;
    private String name;

    protected AbstractChartSeries(ChartDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
        this.model = model;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    public ChartDataModel getDataModel() {
        return model;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Stand-in internal. */
    public String getName() {
        return name;
    }

    /** @return a symbol that draws this series in small, in its current colours */
    public LegendSymbol createLegendSymbol() {
        return new LegendSymbol() {
            @Override
            public void draw(AbstractGraphics g, Style given, Rectangle2D bounds, PaintMode mode) {
                Color foreground = given.getForeground() != null ? given.getForeground() : seriesColor();
                Color background = given.getBackground() != null ? given.getBackground() : style.getBackground();
                Graphics2D g2 = (Graphics2D) g.getGraphics2D().create();
                g2.clip(new java.awt.geom.Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height));
                drawSymbol(g2, bounds, foreground, background, mode);
                g2.dispose();
            }
        };
    }

    @Override
    public void dispose() {
        model = null;
        xMapper = null;
        yMapper = null;
    }

    /** The series colour: the style foreground, black when unset. */
    protected Color seriesColor() {
        return style.getForeground() != null ? style.getForeground() : Color.BLACK;
    }

    /** Draws the legend symbol. */
    protected abstract void drawSymbol(Graphics2D g, Rectangle2D bounds, Color foreground, Color background,
            PaintMode mode);

    /**
     * Works out the pixel positions of the rows: element i holds {x, y} or null for a row that is
     * not drawn. Each drawn point is recorded as a hot spot of the chart.
     */
    protected double[][] points(Chart2D chart, Rectangle band) {
        int size = model == null ? 0 : model.getSize();
        double[][] points = new double[size][];
        SimpleHotSpotMap hotSpots = chart.getHotSpotMap();
        for (int i = 0; i < size; i++) {
            Object key = model.getValueAt(DataColumnType.KEY, i);
            Object value = model.getValueAt(DataColumnType.VALUE, i);
            if (key == null || value == null) {
                continue;
            }
            double x = chart.getPlaneMapper().mapX(xMapper, key, band);
            double y = chart.getPlaneMapper().mapY(yMapper, value, band);
            points[i] = new double[] {x, y};
            if (hotSpots != null && band.contains(x, y)) {
                hotSpots.addHotSpot(chart, new Ellipse2D.Double(x - 5, y - 5, 10, 10), this, i);
            }
        }
        return points;
    }

    /** The drawn points in row order, nulls left out. */
    protected static List<double[]> drawn(double[][] points) {
        List<double[]> list = new ArrayList<double[]>();
        for (double[] point : points) {
            if (point != null) {
                list.add(point);
            }
        }
        return list;
    }
}
