/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/** A filled circle. */
public class DotMarker extends SimpleCachableMarker {

    public DotMarker() {
    }

    @Override
    protected Shape createShape(double size) {
        return new Ellipse2D.Double(-size / 2, -size / 2, size, size);
    }
}
