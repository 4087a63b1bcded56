/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import lt.monarch.chart.chart2D.Chart2D;

/** A mouse tool added to a chart, such as zooming or tooltips. */
public abstract class ChartPlugin {

    protected ChartPlugin() {
    }

    /** Stand-in internal: returns true when the plugin takes the drag that starts here. */
    public boolean mousePressed(MouseEvent e, Chart2D chart) {
        return false;
    }

    /** Stand-in internal. */
    public void mouseDragged(MouseEvent e, Chart2D chart) {
    }

    /** Stand-in internal. */
    public void mouseReleased(MouseEvent e, Chart2D chart) {
    }

    /** Stand-in internal. */
    public void mouseMoved(MouseEvent e, Chart2D chart) {
    }

    /** Stand-in internal: paints over the chart, such as a zoom box being dragged. */
    public void paintOverlay(Graphics2D g, Chart2D chart) {
    }
}
