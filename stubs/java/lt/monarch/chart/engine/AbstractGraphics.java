/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Graphics2D;

/** The surface chart parts paint on. */
public abstract class AbstractGraphics {

    /** Stand-in internal: the Java2D context painted on. */
    public abstract Graphics2D getGraphics2D();
}
