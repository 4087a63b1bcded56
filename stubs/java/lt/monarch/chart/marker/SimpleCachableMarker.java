/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import lt.monarch.chart.engine.Marker;

/** A marker of one shape, built once per size and moved to each point. */
public abstract class SimpleCachableMarker extends Marker {
    private int markerSize = 5;
    private Shape cachedShape;
    private int cachedSize = -1;

    protected SimpleCachableMarker() {
    }

    /** Sets the marker width and height in pixels. */
    public void setMarkerSize(int size) {
        markerSize = size;
    }

    /** The shape of the given size, centred on 0,0. */
    protected abstract Shape createShape(double size);

    /** Whether the shape is filled; otherwise its outline is drawn. */
    protected boolean isFilled() {
        return true;
    }

    @Override
    public void paint(Graphics2D g, double x, double y, Color seriesColor) {
        if (cachedShape == null || cachedSize != markerSize) {
            cachedShape = createShape(markerSize);
            cachedSize = markerSize;
        }
        Color color = getPaintStyle().getForeground() != null ? getPaintStyle().getForeground() : seriesColor;
        g.setColor(getPaintStyle().applyTransparency(color != null ? color : Color.BLACK));
        Shape shape = AffineTransform.getTranslateInstance(x, y).createTransformedShape(cachedShape);
        if (isFilled()) {
            g.fill(shape);
        } else {
            g.setStroke(new BasicStroke(1.5f));
            g.draw(shape);
        }
    }
}
