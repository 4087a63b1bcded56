/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis;

import lt.monarch.chart.chart2D.axis.layouters.LabelLayouter;
import lt.monarch.chart.chart2D.axis.layouters.SimpleLinearLabelLayouter;

/** How an axis draws its tick labels. */
public class LabelSettings {
    LabelLayouter layouter = new SimpleLinearLabelLayouter();
    double rotationAngle;

    LabelSettings() {
    }

    public void setLabelLayouter(LabelLayouter layouter) {
        this.layouter = layouter;
    }

    /** Sets the label rotation in radians; the labels then end at their tick. */
    public void setRotationAngle(double angle) {
        rotationAngle = angle;
    }
}
