/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import lt.monarch.chart.style.Style;
import lt.monarch.chart.style.enums.PaintMode;
import lt.monarch.math.geom.Rectangle2D;

/** A small picture of a series, for legends. */
public abstract class LegendSymbol {

    protected LegendSymbol() {
    }

    /**
     * Draws the symbol into the bounds. Colours set in the given style win over the series' own.
     */
    public abstract void draw(AbstractGraphics g, Style style, Rectangle2D bounds, PaintMode mode);
}
