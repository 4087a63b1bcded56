/*
 * Reads one property for a set of DefaultElementDataTypeItem objects and stores its enumeration
 * value as each item's default element id. getItems indexes the items by upper-cased block
 * reference. processItem scans the properties read for an item and applies any match for that id.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DefaultElementAttributeReader extends AttributeReader<DefaultElementDataTypeItem> {

	private final Collection<DefaultElementDataTypeItem> items;

	public DefaultElementAttributeReader(Collection<DefaultElementDataTypeItem> items) {

		super(false, Arrays.asList(new Integer[] {3634}));
		this.items = items;
	}

	@Override
	protected Map<String, DefaultElementDataTypeItem> getItems() {

		Map<String, DefaultElementDataTypeItem> results = new Hashtable<String, DefaultElementDataTypeItem>();
		for (DefaultElementDataTypeItem item : items) {
			String key = item.getBlock().getReference().toUpperCase();
			// References are compared without case and the first item wins, so "ahu1" followed by
			// "AHU1" keeps only the "ahu1" item under key "AHU1".
			if (!results.containsKey(key)) {
				results.put(key, item);
			}
		}
		return results;
	}

	@Override
	protected void processItem(DefaultElementDataTypeItem item, ReadPropertyItem readItem, List<ViewProperty> properties) {

		for (ViewProperty prop : properties) {
			if (prop != null && prop.getId().equals(3634)) {
				Data value = prop.getData();
				if (value != null) {
					// The enumeration content is parsed as a decimal int, so non-numeric content
					// throws NumberFormatException. If several matching properties are present,
					// the last non-null one sets the id.
					item.setDefaultElementId(Integer.parseInt(value.getEnum().getContent()));
				}
			}
		}
	}
}
