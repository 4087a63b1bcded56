/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.axis.Axis2DX;
import lt.monarch.chart.chart2D.axis.Axis2DY;
import lt.monarch.chart.engine.ChartObjectsMap;
import lt.monarch.chart.engine.ChartPlugin;
import lt.monarch.chart.engine.SimpleHotSpotMap;
import lt.monarch.chart.mapper.AxisMapperRange;

/**
 * A Swing panel that paints a chart over its background and passes the mouse to the chart's
 * plugins. A drag with the modifiers of the chart style flag "scrollModifiers" (none when unset)
 * moves the views of the scrollable axes.
 */
public class JChartPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private final Chart2D chart;
    private SimpleHotSpotMap hotSpotMap = new SimpleHotSpotMap();
    private final ChartObjectsMap chartObjectsMap = new ChartObjectsMap();
    private boolean freezed;
    private BufferedImage frozenImage;
    private ChartPlugin activePlugin;
    private Point scrollFrom;
    private Axis2DY scrollYAxis;

    public JChartPanel(Chart2D chart) {
        this.chart = chart;
        setPreferredSize(new Dimension(600, 400));
        MouseAdapter mouse = new Mouse();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public ChartObjectsMap getChartObjectsMap() {
        return chartObjectsMap;
    }

    public SimpleHotSpotMap getHotSpotMap() {
        return hotSpotMap;
    }

    public void setHotSpotMap(SimpleHotSpotMap hotSpotMap) {
        this.hotSpotMap = hotSpotMap;
    }

    /**
     * While frozen the panel keeps showing the chart as it was when frozen, whatever happens to
     * the chart meanwhile.
     */
    public void setFreezed(boolean freezed) {
        if (freezed && getWidth() > 0 && getHeight() > 0) {
            frozenImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = frozenImage.createGraphics();
            chart.paint(g, new Rectangle(0, 0, getWidth(), getHeight()), hotSpotMap, chartObjectsMap);
            g.dispose();
        } else {
            frozenImage = null;
        }
        this.freezed = freezed;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (freezed && frozenImage != null) {
            g.drawImage(frozenImage, 0, 0, null);
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        chart.paint(g2, new Rectangle(0, 0, getWidth(), getHeight()), hotSpotMap, chartObjectsMap);
        for (ChartPlugin plugin : chart.getPlugins()) {
            plugin.paintOverlay(g2, chart);
        }
    }

    private void scroll(AxisMapperRange view, double shift) {
        double min = ((Double) view.getMinimum()).doubleValue();
        double max = ((Double) view.getMaximum()).doubleValue();
        // A view inside the whole range stays inside it.
        if (max - min <= 1) {
            shift = Math.max(-min, Math.min(1 - max, shift));
        }
        view.setRange(min + shift, max + shift);
    }

    private class Mouse extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            activePlugin = null;
            scrollFrom = null;
            if (freezed) {
                return;
            }
            for (ChartPlugin plugin : chart.getPlugins()) {
                if (plugin.mousePressed(e, chart)) {
                    activePlugin = plugin;
                    return;
                }
            }
            if (e.getModifiers() == chart.style.getFlag("scrollModifiers", -1)) {
                scrollFrom = e.getPoint();
                scrollYAxis = null;
                for (Axis2DY axis : chart.getYAxes()) {
                    if (axis.getMapper() != null && chart.getBand(axis.getMapper()).contains(scrollFrom)) {
                        scrollYAxis = axis;
                    }
                }
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (activePlugin != null) {
                activePlugin.mouseDragged(e, chart);
            } else if (scrollFrom != null) {
                Rectangle plot = chart.getPlotBounds();
                Axis2DX xAxis = chart.getXAxis();
                if (xAxis != null && xAxis.isScrollable() && xAxis.getMapper() != null && plot.width > 0) {
                    AxisMapperRange view = xAxis.getMapper().getViewRange();
                    double span = ((Double) view.getMaximum()).doubleValue() - ((Double) view.getMinimum()).doubleValue();
                    scroll(view, -(e.getX() - scrollFrom.x) * span / plot.width);
                }
                if (scrollYAxis != null && scrollYAxis.isScrollable() && scrollYAxis.getMapper() != null) {
                    Rectangle band = chart.getBand(scrollYAxis.getMapper());
                    AxisMapperRange view = scrollYAxis.getMapper().getViewRange();
                    double span = ((Double) view.getMaximum()).doubleValue() - ((Double) view.getMinimum()).doubleValue();
                    scroll(view, (e.getY() - scrollFrom.y) * span / Math.max(1, band.height));
                }
                scrollFrom = e.getPoint();
                repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (activePlugin != null) {
                activePlugin.mouseReleased(e, chart);
            }
            activePlugin = null;
            scrollFrom = null;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            for (ChartPlugin plugin : chart.getPlugins()) {
                plugin.mouseMoved(e, chart);
            }
        }
    }
}
