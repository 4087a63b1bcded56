/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis.layouters;

/** Lays labels out evenly along the axis, as many as fit with their spacing, at least two. */
public class SimpleLinearLabelLayouter extends LabelLayouter {

    public SimpleLinearLabelLayouter() {
    }

    @Override
    public int getLabelCount(double axisLength, double labelLength, int minSpacing) {
        return Math.max(2, (int) (axisLength / Math.max(1, labelLength + minSpacing)));
    }
}
