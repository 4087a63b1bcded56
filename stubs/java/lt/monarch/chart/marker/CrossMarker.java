/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.Shape;
import java.awt.geom.Path2D;

/** An X of two strokes. */
public class CrossMarker extends SimpleCachableMarker {

    public CrossMarker() {
    }

    @Override
    protected Shape createShape(double size) {
        double h = size / 2;
        Path2D.Double cross = new Path2D.Double();
        cross.moveTo(-h, -h);
        cross.lineTo(h, h);
        cross.moveTo(-h, h);
        cross.lineTo(h, -h);
        return cross;
    }

    @Override
    protected boolean isFilled() {
        return false;
    }
}
