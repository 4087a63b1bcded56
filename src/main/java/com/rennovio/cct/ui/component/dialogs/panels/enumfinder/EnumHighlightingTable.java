/*
 * Sets up the pattern highlighting table for enum members: it searches the set name, enum id and
 * value columns, starts sorted by set name ascending, and filters through EnumFilterFactory. Set
 * name and value columns sort by how well each cell matches the search text, best first, with
 * case-insensitive text order breaking ties.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumFinderDictionary;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingTable;

import java.util.Comparator;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class EnumHighlightingTable extends PatternHighlightingTable {
	public EnumHighlightingTable(EnumFinderDictionary dictionary) {
		super(new EnumTableModel(dictionary), EnumTableModel.COL_INDICES_TO_SEARCH,
				new RowSorter.SortKey(EnumTableModel.SET_NAME_COL_INDEX, SortOrder.ASCENDING), new EnumFilterFactory());

		TableRowSorter<AbstractTableModel> rowSorter = getRowSorter();
		PatternHighlightingRenderer phr = getPatternRenderer();

		rowSorter.setComparator(EnumTableModel.SET_NAME_COL_INDEX,
				new EnumComparator(EnumTableModel.SET_NAME_COL_INDEX, phr));
		rowSorter.setComparator(EnumTableModel.ENUM_VALUE_COL_INDEX,
				new EnumComparator(EnumTableModel.ENUM_VALUE_COL_INDEX, phr));
	}

	/**
	 * With match percents of 80 and 50, second minus first is negative, so it returns -1 and the
	 * 80 cell sorts first. Equal percents fall back to compareToIgnoreCase.
	 */
	private class EnumComparator implements Comparator<String> {
		private int column;
		private PatternHighlightingRenderer phr;

		public EnumComparator(int column, PatternHighlightingRenderer phr) {
			this.column = column;
			this.phr = phr;
		}

		@Override
		public int compare(String first, String second) {
			float firstMatchPct = phr.findMatchPercent(column, first);
			float secondMatchPct = phr.findMatchPercent(column, second);

			if (firstMatchPct == secondMatchPct)
				return first.compareToIgnoreCase(second);

			return secondMatchPct - firstMatchPct > 0.0f ? 1 : -1;
		}
	}
}
