/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.util.ArrayList;
import java.util.List;

/** The chart parts painted on a panel, each with the tag of the paint pass that drew it. */
public class ChartObjectsMap {

    /** A painted part and its paint tag. */
    public static class TaggedChartObject {
        private final ChartObject chartObject;
        private final Object paintTag;

        TaggedChartObject(ChartObject chartObject, Object paintTag) {
            this.chartObject = chartObject;
            this.paintTag = paintTag;
        }

        public ChartObject getChartObject() {
            return chartObject;
        }

        public Object getPaintTag() {
            return paintTag;
        }
    }

    private final List<TaggedChartObject> objects = new ArrayList<TaggedChartObject>();

    public ChartObjectsMap() {
    }

    /** @return a copy of the entries, so callers may clear entries while walking it */
    public List<TaggedChartObject> getAllObjects() {
        return new ArrayList<TaggedChartObject>(objects);
    }

    /** Removes the entry of the part under the tag. */
    public void clearChartObject(ChartObject chartObject, Object paintTag) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            TaggedChartObject entry = objects.get(i);
            if (entry.chartObject == chartObject
                    && (paintTag == null ? entry.paintTag == null : paintTag.equals(entry.paintTag))) {
                objects.remove(i);
            }
        }
    }

    /** Stand-in internal: records a painted part once per tag. */
    public void put(ChartObject chartObject, Object paintTag) {
        for (TaggedChartObject entry : objects) {
            if (entry.chartObject == chartObject && entry.paintTag.equals(paintTag)) {
                return;
            }
        }
        objects.add(new TaggedChartObject(chartObject, paintTag));
    }
}
