/*
 * Copies each translation's five fields into its own Object array at construction, so the table
 * reads and edits those arrays and does not touch the translations again. setValueAt checks
 * isCellEditable first, then notifies listeners so the cell repaints. Column headers are looked up
 * through ResourceManager on every call.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.jdbcService.data.Translation;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the translations of one locale and context, one row per translation in the
 * order of the collection. Columns: 0 context, 1 concept id, 2 English value, 3 translated
 * value, 4 locale id. Only the translated value is editable; an edit is kept in the table and
 * compared with the translation by DataManager.saveChanges, which writes it back.
 */
public class CategoryTableModel extends AbstractTableModel {

	public static final int CONTEXT_COLUMN = 0;
	public static final int CONCEPT_ID_COLUMN = 1;
	public static final int ENGLISH_VALUE_COLUMN = 2;
	public static final int TRANSLATED_VALUE_COLUMN = 3;
	public static final int LOCALE_ID_COLUMN = 4;

	private static final String[] COLUMN_KEYS = {
		"PreferencesLocalizationDialog.Context",
		"PreferencesTranslationErrorsDialog.conceptId",
		"PreferencesLocalizationDialog.EnglishValue",
		"PreferencesTranslationErrorsDialog.translation",
		"PreferencesLocalizationDialog.LocaleId" };

	/**
	 * Row arrays in column order. Only the constructor adds to the list, so row indexes stay
	 * stable for the life of the model.
	 */
	private final List<Object[]> rows = new ArrayList<Object[]>();

	public CategoryTableModel(Collection<Translation> translations) {
		// A null collection gives an empty table with zero rows rather than an exception.
		if (translations != null) {
			for (Translation translation : translations) {
				// The locale id is boxed, so column 4 holds an Integer and matches getColumnClass.
				rows.add(new Object[] {
					translation.getContext(),
					translation.getConceptId(),
					translation.getEnglishValue(),
					translation.getTranslatedValue(),
					Integer.valueOf(translation.getLocaleId()) });
			}
		}
	}

	@Override
	public int getRowCount() {
		return rows.size();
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
		// Integer for the locale id lets JTable choose its number renderer; every other column is
		// treated as text.
		return (column == LOCALE_ID_COLUMN) ? Integer.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == TRANSLATED_VALUE_COLUMN;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// Writes to any other column are ignored, so the context, concept id and English value
		// cannot change through the table.
		if (isCellEditable(row, column)) {
			rows.get(row)[column] = value;
			fireTableCellUpdated(row, column);
		}
	}
}
