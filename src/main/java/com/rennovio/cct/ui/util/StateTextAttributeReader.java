package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Reads property 110 for each reference and passes it to every EnumDataType registered under that
 * reference.
 */
class StateTextAttributeReader extends AttributeReader<List<EnumDataType>> {

	private final List<StateTextEnumDataTypeItem> items;

	public StateTextAttributeReader(List<StateTextEnumDataTypeItem> items) {
		// Requests only property id 110.
		super(false, Arrays.asList(110));
		this.items = items;
	}

	@Override
	protected Map<String, List<EnumDataType>> getItems() {
		// Several data types may share the same reference,
		// so build a list for identical names
		Hashtable<String, List<EnumDataType>> results = new Hashtable<String, List<EnumDataType>>();
		for (StateTextEnumDataTypeItem i : items) {
			// The reference is uppercased to make the search case insensitive
			String key = i.getItemReference().toUpperCase();
			if (!results.containsKey(key)) {
				results.put(key, new ArrayList<EnumDataType>());
			}
			results.get(key).add(i.getDataType());
		}
		return results;
	}

	@Override
	protected void processItem(List<EnumDataType> item, ReadPropertyItem readItem,
			List<ViewProperty> properties) {
		for (ViewProperty prop : properties) {
			if ((prop != null) && (prop.getId().equals(110))) {
				Data value = prop.getData();
				// A missing value or a nil list leaves the data types unchanged.
				if ((value != null) && (value.getListof() == null || !value.getListof().isNil())) {
					// For each data type with the same reference,
					// copy the statetext over so the datatype
					// can decide what text to display
					for (EnumDataType dt : item) {
						dt.setRedirectedStateTextProperty(value);
					}
				}
			}
		}
	}

}
