/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.Shape;
import java.awt.geom.Path2D;

/** A filled diamond. */
public class DiamondMarker extends SimpleCachableMarker {

    public DiamondMarker() {
    }

    @Override
    protected Shape createShape(double size) {
        double h = size / 2 + 1;
        Path2D.Double diamond = new Path2D.Double();
        diamond.moveTo(0, -h);
        diamond.lineTo(h, 0);
        diamond.lineTo(0, h);
        diamond.lineTo(-h, 0);
        diamond.closePath();
        return diamond;
    }
}
