package com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Groups one controller's attribute items by property id, so each id is read once and the result
 * goes to every item that needs it.
 */
public class ControllerObject {

	private final String macAddress;
	private final String reference;
	private final Map<Integer, Collection<AttributeItem>> attributeMap = new Hashtable<Integer, Collection<AttributeItem>>();

	public ControllerObject(String macAddress, String reference) {
		this.macAddress = macAddress;
		this.reference = reference;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getReference() {
		return reference;
	}

	public void addAttributeItem(AttributeItem item) {
		Collection<Integer> newAttributeIds = item.getAttributeList();
		for (Integer attributeId : newAttributeIds) {
			// 1. If the hashtable has no list for the given id, add one.
			// 2. Add the item to the list for the given id. The list is the
			// value stored in the hashtable, so no need to put it again.

			if (!attributeMap.containsKey(attributeId)) {
				attributeMap
						.put(attributeId, new ArrayList<AttributeItem>());
			}
			attributeMap.get(attributeId).add(item);
		}
	}

	public Collection<Integer> getAttributeIdsToRead() {
		// This is the map's live key view, not a copy.
		return attributeMap.keySet();
	}

	public Collection<AttributeItem> getAttributeItemsForId(
			Integer attributeId) {
		if (attributeMap.containsKey(attributeId)) {
			return attributeMap.get(attributeId);
		}
		// An unknown id gives an immutable empty list, not null.
		return Collections.emptyList();
	}

	public Set<AttributeItem> getAttributeItems() {
		// One item can be listed under several ids, and the set drops the repeats.
		Set<AttributeItem> allAttributeItems = new HashSet<AttributeItem>();
		for (Collection<AttributeItem> attributeItemCollection : attributeMap
				.values()) {
			allAttributeItems.addAll(attributeItemCollection);
		}
		return allAttributeItems;
	}
}
