package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.util.AttributeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Queries the given items for their property 117 and 661 values. These values provide the unit and precision values
 * necessary for {@link TrendItem} methods.
 * </p>
 * <p>
 * At the end of running this attribute reader, each {@link TrendItem} in the given reader will have that
 * information set in the appropriate field via {@link TrendItem#setUnitData(com.rennovio.cct.dataaccess.domain.core.Data)}
 * and {@link TrendItem#setPrecisionData(com.rennovio.cct.dataaccess.domain.core.Data)}.
 * These are public methods on TrendItem.
 * </p>
 * <p>
 * The list of items given will not be actually directly iterated over by this class, so this list and the Map
 * to provide it to can be pretty much whatever an implementation wants so long as they're the essentially the
 * same items.
 * </p>
 *
 *
 */
public class PresentValueAttributeReader extends AttributeReader<Collection<TrendItem>> {
    private final List<TrendItem> items;

    public PresentValueAttributeReader(List<TrendItem> items) {
        super(false, Arrays.asList(117,661));
        this.items = items;
    }

    @Override
    protected Map<String, Collection<TrendItem>> getItems() {
        Hashtable<String, Collection<TrendItem>> results = new Hashtable<String, Collection<TrendItem>>();

        for (TrendItem item : items) {
            // isAnalogPresentValue is only set by TrendItem.checkForObjectProps, so items not yet
            // checked, or invalidated since, are skipped.
            if (!item.isAnalogPresentValue()) {
                continue;
            }

            String ref = SystemNodeCollection.getInstance().getReferenceFromBACoid(item.getBacoid());
            // Items whose BACoid has no known reference keep their current unit and precision.
            if (ref == null) {
                continue;
            }

            // several items may share the same referenced object
            String reference = ref.toUpperCase();

            // Grouping means each referenced object is read once, and every item in its list
            // receives the same unit and precision.
            if (!results.containsKey(reference)) {
                results.put(reference, new ArrayList<TrendItem>());
            }
            results.get(reference).add(item);
        }

        return results;
    }

    @Override
    protected void processItem(Collection<TrendItem> item, ReadPropertyItem readItem, List<ViewProperty> properties) {
        for (ViewProperty prop : properties) {
            if (prop == null) {
                // One property is applied to every item in the group. Ids other than 117 and 661
                // are ignored.
                continue;  // TODO check to see if we should add an indicator somewhere that it failed
            }

            for (TrendItem trendItem : item) {
                if (prop.getId().equals(117)) {
                    trendItem.setUnitData(prop.getData());
                }
                else if (prop.getId().equals(661)) {
                    trendItem.setPrecisionData(prop.getData());
                }
            }
        }
    }
}
