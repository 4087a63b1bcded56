/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.axis;

import lt.monarch.chart.style.enums.TitlePosition;

/** Where an axis puts its title. */
public class TitleSettings {
    TitlePosition position = TitlePosition.BELOW;

    TitleSettings() {
    }

    public void setPosition(TitlePosition position) {
        this.position = position;
    }
}
