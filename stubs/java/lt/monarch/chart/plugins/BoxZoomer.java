/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.plugins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.engine.ChartPlugin;
import lt.monarch.chart.mapper.AxisMapper;
import lt.monarch.chart.mapper.AxisMapperRange;

/**
 * Zooms by a dragged box. A drag that starts in the band of the Y mapper, with the mouse
 * modifiers of the chart style flag "zoomModifiers" (left button when unset), narrows the view
 * ranges of both mappers to the box.
 */
public class BoxZoomer extends ChartPlugin {
    private final AxisMapper xMapper;
    private final AxisMapper yMapper;
    private Rectangle area;
    private Point start;
    private Point end;

    public BoxZoomer(AxisMapper xMapper, AxisMapper yMapper) {
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    @Override
    public boolean mousePressed(MouseEvent e, Chart2D chart) {
        int modifiers = chart.style.getFlag("zoomModifiers", MouseEvent.BUTTON1_MASK);
        Rectangle band = chart.getBand(yMapper);
        if (e.getModifiers() != modifiers || !band.contains(e.getPoint())) {
            return false;
        }
        area = new Rectangle(band);
        start = e.getPoint();
        end = start;
        return true;
    }

    @Override
    public void mouseDragged(MouseEvent e, Chart2D chart) {
        if (start != null) {
            end = new Point(Math.max(area.x, Math.min(area.x + area.width, e.getX())),
                    Math.max(area.y, Math.min(area.y + area.height, e.getY())));
            e.getComponent().repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e, Chart2D chart) {
        if (start == null) {
            return;
        }
        mouseDragged(e, chart);
        Rectangle box = box();
        start = null;
        end = null;
        // A box only a few pixels across is a click, not a zoom.
        if (box.width > 3 && box.height > 3) {
            zoom(xMapper.getViewRange(), (box.x - area.x) / (double) area.width,
                    (box.x + box.width - area.x) / (double) area.width);
            zoom(yMapper.getViewRange(), (area.y + area.height - box.y - box.height) / (double) area.height,
                    (area.y + area.height - box.y) / (double) area.height);
        }
        e.getComponent().repaint();
    }

    @Override
    public void paintOverlay(Graphics2D g, Chart2D chart) {
        if (start != null) {
            Rectangle box = box();
            g.setColor(new Color(0, 0, 255, 40));
            g.fill(box);
            g.setColor(Color.BLUE);
            g.draw(box);
        }
    }

    private Rectangle box() {
        return new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(end.x - start.x),
                Math.abs(end.y - start.y));
    }

    /** Narrows the view to the part from..to (fractions of the current view). */
    private static void zoom(AxisMapperRange view, double from, double to) {
        double min = ((Double) view.getMinimum()).doubleValue();
        double span = ((Double) view.getMaximum()).doubleValue() - min;
        view.setRange(min + from * span, min + to * span);
    }
}
