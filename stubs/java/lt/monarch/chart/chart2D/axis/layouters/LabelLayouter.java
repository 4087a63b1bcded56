/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis.layouters;

/** Decides how many tick labels fit along an axis. */
public abstract class LabelLayouter {

    protected LabelLayouter() {
    }

    /**
     * Stand-in internal.
     * @param axisLength the axis length in pixels
     * @param labelLength the room one label takes along the axis, in pixels
     * @param minSpacing the least gap between labels, in pixels
     * @return the most labels the axis should get
     */
    public abstract int getLabelCount(double axisLength, double labelLength, int minSpacing);
}
