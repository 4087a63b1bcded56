/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.engine;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The painted areas of data points that the mouse can point at, kept per painting entity. */
public class SimpleHotSpotMap {

    /** Stand-in internal: one area, the object it belongs to and its row. */
    public static final class HotSpot {
        public final Shape area;
        public final Object target;
        public final int index;

        HotSpot(Shape area, Object target, int index) {
            this.area = area;
            this.target = target;
            this.index = index;
        }
    }

    private final Map<Object, List<HotSpot>> spots = new IdentityHashMap<Object, List<HotSpot>>();

    public SimpleHotSpotMap() {
    }

    /** Removes every hot spot the entity painted. */
    public void clearEntity(Object entity) {
        spots.remove(entity);
    }

    /** Stand-in internal. */
    public void addHotSpot(Object entity, Shape area, Object target, int index) {
        List<HotSpot> list = spots.get(entity);
        if (list == null) {
            list = new ArrayList<HotSpot>();
            spots.put(entity, list);
        }
        list.add(new HotSpot(area, target, index));
    }

    /** Stand-in internal: the last painted hot spot under the point, or null. */
    public HotSpot getHotSpotAt(Point2D point) {
        HotSpot found = null;
        for (List<HotSpot> list : spots.values()) {
            for (HotSpot spot : list) {
                if (spot.area.contains(point)) {
                    found = spot;
                }
            }
        }
        return found;
    }
}
