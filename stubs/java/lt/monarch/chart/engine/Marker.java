/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Color;
import java.awt.Graphics2D;

import lt.monarch.chart.style.Style;

/** A shape drawn at each data point of a series. */
public abstract class Marker {
    private final Style paintStyle = new Style();

    protected Marker() {
    }

    /** @return the style the marker is painted with; an unset foreground takes the series colour */
    public Style getPaintStyle() {
        return paintStyle;
    }

    /** Stand-in internal: paints the marker centred on the point. */
    public abstract void paint(Graphics2D g, double x, double y, Color seriesColor);
}
