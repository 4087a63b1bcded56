/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/** A filled square. */
public class SquareMarker extends SimpleCachableMarker {

    public SquareMarker() {
    }

    @Override
    protected Shape createShape(double size) {
        return new Rectangle2D.Double(-size / 2, -size / 2, size, size);
    }
}
