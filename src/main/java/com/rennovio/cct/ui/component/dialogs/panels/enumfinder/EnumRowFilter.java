/*
 * Row filter for the enum table that, on top of the inherited per-field pattern check, requires
 * the row's set to be matched by every search field, though each field may match a different row
 * of that set. At construction it runs each field's own row filter over the whole model and
 * records, per set id, the indices of the fields that matched some row of the set. include then
 * consults that record, which is built once and so reflects the field filters as they stood when
 * this filter was made.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.ui.component.table.patternhighlight.PatternRowFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

public class EnumRowFilter extends PatternRowFilter {
	/**
	 * When there're multiple search criteria and they match the same Enum SET,
	 * it's a match
	 */
	private Map<Integer, Set<Integer>> setIdToTextIndexMapping;

	public EnumRowFilter(Collection<JTextComponent> filterTextComponents, int[] filterColIndices,
			AbstractTableModel model) {
		super(filterTextComponents, filterColIndices);
		setIdToTextIndexMapping = formSetIdToTextIndexMapping(model);
	}

	@Override
	public boolean include(Entry<? extends AbstractTableModel, ? extends Integer> rowEntry) {

		if (!super.include(rowEntry)) {
			return false;
		}
		// filter out columns that don't exist in the current table view
		int colCount = rowEntry.getValueCount();
		// The set check does not depend on i; the loop only asks whether some filter column lies
		// within the entry's value count. For example, with two fields where field 0 matches
		// "Color" and field 1 matches "Red", both in set 12, the map is {12: [0, 1]}; its size 2
		// equals the field count, so each row of set 12 that passes the inherited check is kept.
		int[] filterColIndices = super.getFilterColIndices();
		for (int i = 0; i < filterColIndices.length; i++) {
			Integer setId = (Integer) rowEntry.getModel().getValueAt(rowEntry.getIdentifier(),
					EnumTableModel.SET_ID_COL_INDEX);
			Set<Integer> matchedTextComponents = setIdToTextIndexMapping.get(setId);

			boolean validColIndex = filterColIndices[i] < colCount;
			// An empty map means no field filter matched any row, and the per-set check is then
			// skipped.
			boolean allTextCompsAreEmpty = setIdToTextIndexMapping.isEmpty();
			boolean setMatchesAllTextComps = (matchedTextComponents != null
					&& matchedTextComponents.size() == super.getTextComponents().size());

			if (validColIndex && (allTextCompsAreEmpty || setMatchesAllTextComps)) {
				return true;
			}
		}
		return false;
	}

	private Map<Integer, Set<Integer>> formSetIdToTextIndexMapping(AbstractTableModel model) {
		Map<Integer, Set<Integer>> mapping = new HashMap<Integer, Set<Integer>>();
		for (int i = 0; i < super.getTextCompRowFilters().size(); i++) {
			RowFilter<AbstractTableModel, Integer> filt = (RowFilter) super.getTextCompRowFilters().get(i);
			for (int row = 0; row < model.getRowCount(); row++) {
				// Tests the model row directly, without a sorter or view, so the identifier is the
				// model row index.
				if (filt.include(new FilterEntry(model, row))) {
					Integer setId = (Integer) model.getValueAt(row, EnumTableModel.SET_ID_COL_INDEX);
					if (mapping.get(setId) == null) {
						mapping.put(setId, new HashSet<Integer>());
					}
					mapping.get(setId).add(i);
				}
			}
		}
		return mapping;
	}

	/**
	 * Minimal entry over one model row so the field filters can run against the model; its string
	 * values are the cells' toString.
	 */
	private class FilterEntry extends RowFilter.Entry<AbstractTableModel, Integer> {
		private int modelRowIndex;
		private AbstractTableModel model;

		public FilterEntry(AbstractTableModel model, int modelRowIndex) {
			this.model = model;
			this.modelRowIndex = modelRowIndex;
		}

		@Override
		public AbstractTableModel getModel() {
			return model;
		}

		@Override
		public int getValueCount() {
			return model.getColumnCount();
		}

		@Override
		public Object getValue(int colIndex) {
			return model.getValueAt(modelRowIndex, colIndex);
		}

		@Override
		public String getStringValue(int colIndex) {
			return getValue(colIndex).toString();
		}

		@Override
		public Integer getIdentifier() {
			return modelRowIndex;
		}
	}
}
