/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.engine;

import java.awt.Rectangle;

import lt.monarch.chart.mapper.AxisMapper;

/** Maps axis values onto a pixel area of the plot, through the mappers' view ranges. */
public class PlaneMapper2D {

    public PlaneMapper2D() {
    }

    /** Stand-in internal: the pixel column of an x value. */
    public double mapX(AxisMapper mapper, Object value, Rectangle area) {
        return area.x + mapper.toView(mapper.map(value)) * area.width;
    }

    /** Stand-in internal: the pixel row of a y value (larger values lie higher). */
    public double mapY(AxisMapper mapper, Object value, Rectangle area) {
        return area.y + area.height - mapper.toView(mapper.map(value)) * area.height;
    }
}
