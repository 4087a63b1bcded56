/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Graphics2D;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.style.Style;

/** The base of every part a chart paints: axes, series, grids and markers. */
public abstract class ChartObject {
    /** How the part is painted. */
    public Style style = new Style();

    protected ChartObject() {
    }

    /** Releases what the part holds; a disposed part is not painted again. */
    public void dispose() {
    }

    /**
     * Stand-in internal: paints the part inside the layout the chart worked out for this paint.
     */
    public void paint(Graphics2D g, Chart2D chart) {
    }
}
