/*
 * Wraps a two-dimensional array built by the caller without copying it, so an edit to the
 * published flag lands in that same array, where the caller can read it back. Headers are
 * localized through ResourceManager, and column types come from a fixed class table indexed by
 * column.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the language rows built by LanguageDataManager. Columns: 0 locale id, 1 name,
 * 2 country code, 3 language code, 4 published. Only the published flag is editable; it shows as
 * a check box. LanguageDataManager.saveChanges reads the edited flags back from column 4.
 */
public class LanguageTableModel extends AbstractTableModel {

	public static final int PUBLISHED_COLUMN = 4;

	private static final String[] COLUMN_KEYS = {
		"PreferencesLocalizationDialog.LocaleId",
		"common.name",
		"PreferencesLocalizationDialog.CountryCode",
		"PreferencesLocalizationDialog.LanguageCode",
		"PreferencesLocalizationDialog.Published" };

	/**
	 * Boolean for the published column makes JTable draw and edit it as a check box; this order
	 * must match COLUMN_KEYS.
	 */
	private static final Class<?>[] COLUMN_CLASSES = {
		Integer.class, String.class, String.class, String.class, Boolean.class };

	private final Object[][] data;

	/**
	 * @param data one row per language, each with the five column values; the array is used, not
	 * copied
	 */
	public LanguageTableModel(Object[][] data) {
		this.data = data;
	}

	@Override
	public int getRowCount() {
		// Each row must hold at least five values; a shorter row throws when its missing column is
		// read.
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return COLUMN_KEYS.length;
	}

	@Override
	public String getColumnName(int column) {
		return ResourceManager.getInstance().getString(COLUMN_KEYS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return COLUMN_CLASSES[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return data[row][column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == PUBLISHED_COLUMN;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (isCellEditable(row, column)) {
			data[row][column] = value;
			fireTableCellUpdated(row, column);
		}
	}
}
