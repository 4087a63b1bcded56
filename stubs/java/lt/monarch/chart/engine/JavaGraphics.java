/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Graphics2D;

/** Paints on a Java2D graphics context. */
public class JavaGraphics extends AbstractGraphics {
    private final Graphics2D g;

    public JavaGraphics(Graphics2D g) {
        this.g = g;
    }

    @Override
    public Graphics2D getGraphics2D() {
        return g;
    }
}
