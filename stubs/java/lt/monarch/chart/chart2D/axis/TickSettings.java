/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis;

/** How an axis spaces its ticks. */
public class TickSettings {
    int minTickSpacing = 10;

    TickSettings() {
    }

    /** Sets the least gap between tick labels, in pixels. */
    public void setMinTickSpacing(int spacing) {
        minTickSpacing = spacing;
    }
}
