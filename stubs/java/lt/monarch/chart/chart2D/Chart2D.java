/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import lt.monarch.chart.chart2D.axis.Axis2D;
import lt.monarch.chart.chart2D.axis.Axis2DX;
import lt.monarch.chart.chart2D.axis.Axis2DY;
import lt.monarch.chart.chart2D.engine.PlaneMapper2D;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.engine.ChartObjectsMap;
import lt.monarch.chart.engine.ChartPlugin;
import lt.monarch.chart.engine.SimpleHotSpotMap;
import lt.monarch.chart.mapper.AxisMapper;

/**
 * A two-dimensional chart: an X axis, one Y axis or a stack of left Y axes, the parts to paint
 * and the mouse plugins. Each paint lays the plot out inside the given bounds: the axes take room
 * at the left and bottom, and stacked Y axes split the plot height into bands.
 */
public class Chart2D extends ChartObject {
    private static final Object GRID_TAG = "grid";
    private static final Object DATA_TAG = "data";
    private static final Object AXIS_TAG = "axis";

    private Axis2DX xAxis;
    private Axis2DY yAxis;
    private final List<Axis2DY> leftYAxes = new ArrayList<Axis2DY>();
    private ChartObject[] objects = new ChartObject[0];
    private final List<ChartPlugin> plugins = new ArrayList<ChartPlugin>();
    private final PlaneMapper2D planeMapper = new PlaneMapper2D();
    private final Font font = new Font(Font.DIALOG, Font.PLAIN, 11);

    // Layout of the current paint
    private Rectangle plot = new Rectangle();
    private final Map<AxisMapper, Rectangle> bands = new IdentityHashMap<AxisMapper, Rectangle>();
    private final Map<AxisMapper, Integer> tickCounts = new IdentityHashMap<AxisMapper, Integer>();
    private SimpleHotSpotMap hotSpots;

    public Chart2D() {
    }

    /** @return the plugins, read only */
    public List<ChartPlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    public void addPlugin(ChartPlugin plugin) {
        plugins.add(plugin);
    }

    public void removePlugin(ChartPlugin plugin) {
        plugins.remove(plugin);
    }

    /** Removes every plugin of the class or its subclasses. */
    public void removePlugins(Class<? extends ChartPlugin> pluginClass) {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            if (pluginClass.isInstance(plugins.get(i))) {
                plugins.remove(i);
            }
        }
    }

    /** Removes the axes and parts; the plugins stay. */
    public void reset() {
        xAxis = null;
        yAxis = null;
        leftYAxes.clear();
        objects = new ChartObject[0];
        bands.clear();
        tickCounts.clear();
    }

    /** Adds a Y axis at the left; stacked axes are all added this way. */
    public void setLeftYAxis(Axis2DY axis) {
        if (!leftYAxes.contains(axis)) {
            leftYAxes.add(axis);
        }
    }

    /** Sets the parts to paint, axes included. */
    public void setObjects(ChartObject[] objects) {
        this.objects = objects == null ? new ChartObject[0] : objects.clone();
    }

    public void setXAxis(Axis2DX axis) {
        xAxis = axis;
    }

    /** Sets the main Y axis. */
    public void setYAxis(Axis2DY axis) {
        yAxis = axis;
    }

    @Override
    public void dispose() {
        reset();
        plugins.clear();
    }

    /** Stand-in internal: the Y axes, the main one first. */
    public List<Axis2DY> getYAxes() {
        List<Axis2DY> axes = new ArrayList<Axis2DY>();
        if (yAxis != null) {
            axes.add(yAxis);
        }
        for (Axis2DY axis : leftYAxes) {
            if (axis != yAxis) {
                axes.add(axis);
            }
        }
        return axes;
    }

    /** Stand-in internal. */
    public Axis2DX getXAxis() {
        return xAxis;
    }

    /** Stand-in internal: the plot area of the current paint. */
    public Rectangle getPlotBounds() {
        return plot;
    }

    /** Stand-in internal: the plot band of the Y axis with the mapper; the whole plot otherwise. */
    public Rectangle getBand(AxisMapper yMapper) {
        Rectangle band = yMapper == null ? null : bands.get(yMapper);
        return band == null ? plot : band;
    }

    /** Stand-in internal: the ticks of an axis mapper for the current paint. */
    public List<Object> getTicks(AxisMapper mapper) {
        Integer count = tickCounts.get(mapper);
        return mapper.getTicks(count == null ? 10 : count.intValue());
    }

    /** Stand-in internal. */
    public PlaneMapper2D getPlaneMapper() {
        return planeMapper;
    }

    /** Stand-in internal: the hot spot map of the current paint, or null. */
    public SimpleHotSpotMap getHotSpotMap() {
        return hotSpots;
    }

    /**
     * Stand-in internal: lays the chart out in the bounds and paints it: grids first, then the
     * data parts, then the axes.
     * @param hotSpots where data points are recorded for the mouse, or null
     * @param objectsMap where painted parts are recorded, or null
     */
    public void paint(Graphics2D graphics, Rectangle bounds, SimpleHotSpotMap hotSpots,
            ChartObjectsMap objectsMap) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setFont(font);
            layout(bounds, g.getFontMetrics());
            this.hotSpots = hotSpots;
            if (hotSpots != null) {
                hotSpots.clearEntity(this);
            }
            if (style.getBackground() != null) {
                g.setColor(style.getBackground());
                g.fill(plot);
            }
            List<ChartObject> parts = new ArrayList<ChartObject>(Arrays.asList(objects));
            for (int pass = 0; pass < 3; pass++) {
                Object tag = pass == 0 ? GRID_TAG : pass == 1 ? DATA_TAG : AXIS_TAG;
                for (ChartObject part : parts) {
                    if (part == null || passOf(part) != pass) {
                        continue;
                    }
                    Graphics2D partGraphics = (Graphics2D) g.create();
                    if (pass < 2) {
                        partGraphics.clip(plot);
                    }
                    part.paint(partGraphics, this);
                    partGraphics.dispose();
                    if (objectsMap != null) {
                        objectsMap.put(part, tag);
                    }
                }
            }
        } finally {
            this.hotSpots = null;
            g.dispose();
        }
    }

    private static int passOf(ChartObject part) {
        return part instanceof Grid ? 0 : part instanceof Axis2D ? 2 : 1;
    }

    private void layout(Rectangle bounds, FontMetrics metrics) {
        bands.clear();
        tickCounts.clear();
        List<Axis2DY> yAxes = getYAxes();
        int bandCount = 1;
        for (Axis2DY axis : yAxes) {
            bandCount = Math.max(bandCount, axis.getStackDepth() + 1);
        }
        int gap = 8;
        // First pass: guess the sizes to find the room the axis labels need.
        int left = 10;
        double guessHeight = Math.max(20, (bounds.height - 80 - gap * (bandCount - 1)) / (double) bandCount);
        for (Axis2DY axis : yAxes) {
            if (axis.getMapper() != null) {
                List<Object> ticks = axis.getMapper().getTicks(axis.getTickCount(guessHeight, metrics));
                left = Math.max(left, axis.getExtent(ticks, metrics) + 6);
            }
        }
        int bottom = 10;
        if (xAxis != null && xAxis.getMapper() != null) {
            double guessWidth = Math.max(20, bounds.width - left - 20);
            List<Object> ticks = xAxis.getMapper().getTicks(xAxis.getTickCount(guessWidth, metrics));
            bottom = Math.max(bottom, xAxis.getExtent(ticks, metrics) + 6);
        }
        plot = new Rectangle(bounds.x + left, bounds.y + 10, Math.max(1, bounds.width - left - 20),
                Math.max(1, bounds.height - 10 - bottom));
        int bandHeight = Math.max(1, (plot.height - gap * (bandCount - 1)) / bandCount);
        for (Axis2DY axis : yAxes) {
            if (axis.getMapper() == null) {
                continue;
            }
            Rectangle band = plot;
            if (bandCount > 1) {
                int depth = axis.getStackDepth();
                band = new Rectangle(plot.x, plot.y + plot.height - (depth + 1) * bandHeight - depth * gap,
                        plot.width, bandHeight);
            }
            bands.put(axis.getMapper(), band);
            tickCounts.put(axis.getMapper(), Integer.valueOf(axis.getTickCount(band.height, metrics)));
        }
        if (xAxis != null && xAxis.getMapper() != null) {
            tickCounts.put(xAxis.getMapper(), Integer.valueOf(xAxis.getTickCount(plot.width, metrics)));
        }
    }
}
