package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.util.AttributeReader;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Queries the given items for their property 132 values. These values give us the BACoid of the datapoint
 * referenced by that value.
 * </p>
 * <p>
 * At the end of running this attribute reader, each {@link TrendItem} in the given reader will have that
 * information set in the appropriate field via {@link TrendItem#setInputReferenceData(com.rennovio.cct.dataaccess.domain.core.Data)}
 * This is a public method on TrendItem.
 * </p>
 * <p>
 * The list of items given will not be actually directly iterated over by this class, so this list and the Map
 * to provide it to can be pretty much whatever an implementation wants so long as they're the essentially the
 * same items.
 * </p>
 *
 *
 */
class InputReferenceAttributeReader extends AttributeReader<TrendItem> {
    private final List<TrendItem> items;

    public InputReferenceAttributeReader(List<TrendItem> items) {
        // The flag is passed through to AttributeReader unchanged, and 132 is the only property id
        // this reader requests.
        super(false, Arrays.asList(132));
        this.items = items;
    }

    @Override
    protected Map<String, TrendItem> getItems() {
        Hashtable<String,TrendItem> results = new Hashtable<String, TrendItem>();

        for (TrendItem item : items) {
            String reference = item.getName().toLowerCase();

            // Keys are the upper-cased item name. Two items whose names differ only in case share
            // one key, and the later item replaces the earlier one.
            results.put(reference.toUpperCase(), item);
        }

        return results;
    }

    @Override
    protected void processItem(TrendItem item, ReadPropertyItem readItem, List<ViewProperty> properties) {
        for (ViewProperty prop : properties) {
            // Null entries are skipped. If property 132 appears more than once, the last value set
            // is the one kept.
            if (prop == null || !prop.getId().equals(132)) {
                continue;
            }

            item.setInputReferenceData(prop.getData());
        }
    }
}
