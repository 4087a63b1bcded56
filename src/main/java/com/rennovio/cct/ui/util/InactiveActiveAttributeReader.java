/*
 * Collects BooleanDataType objects keyed by item reference and fills in their true and false
 * labels from read properties. The string of property 46 becomes each type's false string, and
 * that of property 4 becomes its true string. getItems supplies the grouping, and processItem
 * applies one group's properties.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class InactiveActiveAttributeReader extends
AttributeReader<List<BooleanDataType>> {
	private final List<InactiveActiveBooleanDataTypeItem> items;
	public InactiveActiveAttributeReader(
			List<InactiveActiveBooleanDataTypeItem> itemList) {
		// Passes the two property ids that processItem looks for.
		super(false, Arrays.asList(46, 4));
		this.items = itemList;
	}

	@Override
	protected Map<String, List<BooleanDataType>> getItems() {
		Map<String, List<BooleanDataType>> results = new Hashtable<String, List<BooleanDataType>>();
		for( InactiveActiveBooleanDataTypeItem item : items) {
			// Upper-casing merges references that differ only in letter case, so "ab" and "AB"
			// share one list.
			String key = item.getItemReference().toUpperCase();
			if(!results.containsKey(key)){
				results.put(key, new ArrayList<BooleanDataType>());
			}
			results.get(key).add(item.getDataType());
		}
		return results;
	}

	@Override
	protected void processItem(List<BooleanDataType> item,
			ReadPropertyItem readItem, List<ViewProperty> properties) {
		for ( ViewProperty prop : properties) {
			if((null != prop) && prop.getId().equals(46)){
				final Data value = prop.getData();
				// A missing, nil or empty string leaves the existing labels untouched.
				if ((value != null) && !value.getString().isNil()) {
					for (BooleanDataType dt : item) {
						if(!value.getString().getString().isEmpty()){
							dt.setFalseString(value.getString().getString());
						}
						
					}
				}
			}

			if((null != prop) && prop.getId().equals(4)){
				Data value = prop.getData();
				if ((value != null) && !value.getString().isNil()) {
					for (BooleanDataType dt : item) {
						if(!value.getString().getString().isEmpty()){
							dt.setTrueString(value.getString().getString());
						}
					}
				}
			}
		}
	}
}
