/*
 * Table model that lists every enum member from the dictionary, one per row and in the
 * dictionary's order, with four columns: the member's set id, set name, enum id and value. The
 * column constants are model indices shared with the panel, the table and the row filter, and the
 * panel converts them to view positions before reading cells.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumFinderDictionary;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumMember;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class EnumTableModel extends AbstractTableModel {
	public static final int SET_ID_COL_INDEX = 0;
	public static final int SET_NAME_COL_INDEX = 1;
	public static final int ENUM_ID_COL_INDEX = 2;
	public static final int ENUM_VALUE_COL_INDEX = 3;
	public static final int[] VALID_COL_INDICES = { SET_ID_COL_INDEX, SET_NAME_COL_INDEX, ENUM_ID_COL_INDEX,
			ENUM_VALUE_COL_INDEX };
	public static final int TOTAL_COL_COUNT = VALID_COL_INDICES.length;

	/**
	 * The set id column is left out, so search text matches only set names, enum ids and values.
	 */
	public static final int[] COL_INDICES_TO_SEARCH = { SET_NAME_COL_INDEX, ENUM_ID_COL_INDEX, ENUM_VALUE_COL_INDEX };

	/**
	 * Resolved when each model is built, in the same order as the column constants.
	 */
	private final String[] COL_HEADERS = {
			ResourceManager.getInstance().getString("EnumFinder.setId"),
			ResourceManager.getInstance().getString("EnumFinder.setName"),
			ResourceManager.getInstance().getString("EnumFinder.enumId"),
			ResourceManager.getInstance().getString("EnumFinder.enumValue") };
	private List<EnumMember> members;

	public EnumTableModel(EnumFinderDictionary dic) {
		this.members = dic.getAllEnumMembers();
	}

	@Override
	public Object getValueAt(int row, int col) {
		EnumMember member = members.get(row);

		switch (col) {
		case SET_ID_COL_INDEX:
			return member.getEnumSet().getSetID();
		case SET_NAME_COL_INDEX:
			return member.getEnumSet().getSetName();
		case ENUM_ID_COL_INDEX:
			return member.getEnumId();
		case ENUM_VALUE_COL_INDEX:
			return member.getEnumValue();
		// Columns outside 0 to 3 return the localized invalid text instead of throwing.
		default:
			return ResourceManager.getInstance().getString("EnumFinder.invalid");
		}
	}

	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
		case SET_ID_COL_INDEX:
		case ENUM_ID_COL_INDEX:
			return Integer.class;
		case SET_NAME_COL_INDEX:
		case ENUM_VALUE_COL_INDEX:
			return String.class;
		default:
			return String.class;
		}
	}

	@Override
	public int getRowCount() {
		return members.size();
	}

	@Override
	public int getColumnCount() {
		return TOTAL_COL_COUNT;
	}

	@Override
	public String getColumnName(int column) {

		// Columns beyond the four known ones fall back to the default spreadsheet-style names such
		// as "E".
		return column < TOTAL_COL_COUNT ? COL_HEADERS[column] : super.getColumnName(column);
	}
}
