/*
 * Fills a Swing table with translation rows for one locale and context, and rebuilds it inside the
 * parent panel whenever data is reloaded. Constructing with a load operation reads data at once.
 * importProperties and resetAllProperties reload through the same retrieveData path, each picking
 * a different source inherited from DataManager. exportProperties and saveChanges hand the current
 * table to inherited methods. removeData tears the table and panel down and leaves both references
 * null.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.jdbcService.data.Translation;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;

public class CategoryTableDataManager extends DataManager implements DataManagerTemplate{
	/**
	 * Operation codes for retrieveData; EXPORT_USER_FILE is not among the codes retrieveData
	 * handles, and any unhandled code leaves the table's model unchanged.
	 */
	public final static int EXPORT_USER_FILE = 0;
	public final static int IMPORT_FILE = 2;
	public final static int IMPORT_FILE_QUIETLY = 3;
	public final static int RESET_BUTTON = 4;
	public final static int NORMAL_DATABASE_READ = 5;
	private JPanel parentPanel = null;
	private JTable spreadsheet = null;
	

	public CategoryTableDataManager(int localeId, String localeString, String context, String fullContext, JPanel parentPanel) {
		this.parentPanel = parentPanel;
		setLocaleId(localeId);
		setLocaleString(localeString);
		setContext(context);
		setFullContext(fullContext);
		setSpreadsheet(new JTable());
	}
	public CategoryTableDataManager(int localeId, String localeString, String context, String fullContext, JPanel parentPanel, int loadOperation) {
		this(localeId, localeString, context, fullContext, parentPanel);
		retrieveData(loadOperation);
	}
	public void exportProperties() {
		exportProperties(getSpreadsheet());
	}

	public JTable getSpreadsheet() {
		return spreadsheet;
	}

	public void importProperties() {
		retrieveData(IMPORT_FILE);
	}


	public void removeData() {
		if (spreadsheet != null) {
			// Detaches the header and model so the old rows can be released; getSpreadsheet
			// returns null afterwards.
			spreadsheet.getTableHeader().setDefaultRenderer(null);
			spreadsheet.setTableHeader(null);
			spreadsheet.setModel(new DefaultTableModel());
			spreadsheet = null;
		}
		if (parentPanel != null) {
			parentPanel.removeAll();
			parentPanel = null;
		}
	}

	public void resetAllProperties() {
		retrieveData(RESET_BUTTON);
	}
	/**
	 * Loads a Translation collection from the source matching operation, wraps it in a
	 * CategoryTableModel and installs it with a new sorter; a null collection leaves the current
	 * model in place.
	 */
	private void retrieveData(int operation) {
		Collection<Translation> ds = null;
		if (spreadsheet != null) {
			// Stops any in-progress cell edit first, so a half-typed value is settled before the
			// model under it is replaced.
			TableCellEditor editor = spreadsheet.getCellEditor();
			if (editor != null) {
				editor.stopCellEditing();
			}
		}
		CategoryTableModel  model = null;
		if (operation == RESET_BUTTON) {
			ds = resetToInstalledResourceFile();
			if (ds != null) {
				model = new CategoryTableModel(ds);
			}
		}
		else if (operation == IMPORT_FILE) {
			ds = importPropertiesFromFile(false, true);
			if (ds != null) {
				model = new CategoryTableModel(ds);
			}
		}
		else if (operation == IMPORT_FILE_QUIETLY) {
			ds = importPropertiesFromFile(true, false);
			if (ds != null) {
				model = new CategoryTableModel(ds);
			}
		}
		else if (operation == NORMAL_DATABASE_READ) {
			ds = retrieveDataSet();
			if (ds != null) {
				model = new CategoryTableModel(ds);
			}
		}
		
		if (model != null) {
			// A new sorter is built for each model because a TableRowSorter is bound to the model
			// it was created with.
			TableRowSorter<CategoryTableModel> sorter = new TableRowSorter<CategoryTableModel>(model);
			
			
			getSpreadsheet().setModel(model);
			getSpreadsheet().setRowSorter(sorter);
			// For the CCTAppi18nResources context, column 0 is collapsed to zero width, and the
			// first toggleSortOrder on column 2 sorts it ascending.
			if (getContext().equals("CCTAppi18nResources")) {
				getSpreadsheet().getColumnModel().getColumn(0).setPreferredWidth(0);
				getSpreadsheet().getColumnModel().getColumn(0).setMinWidth(0);
				getSpreadsheet().getColumnModel().getColumn(0).setMaxWidth(0);
				sorter.toggleSortOrder(2);
			}
			// Replaces whatever the panel held with a scroll pane around the table; the CENTER
			// constraint expects parentPanel to use BorderLayout.
			parentPanel.removeAll();
			parentPanel.add(new JScrollPane(getSpreadsheet()), BorderLayout.CENTER);
			// hide columns 1 and 4
			getSpreadsheet().getColumnModel().getColumn(1).setPreferredWidth(0);
			getSpreadsheet().getColumnModel().getColumn(1).setMinWidth(0);
			// A max width of 0 together with a min width of 0 keeps the column from being widened
			// again by resizing.
			getSpreadsheet().getColumnModel().getColumn(1).setMaxWidth(0);
			getSpreadsheet().getColumnModel().getColumn(4).setPreferredWidth(0);
			getSpreadsheet().getColumnModel().getColumn(4).setMinWidth(0);
			getSpreadsheet().getColumnModel().getColumn(4).setMaxWidth(0);


		}

		// The CCTAppi18nResources context is always editable, the English locale is read-only, and
		// every other locale is editable; this runs even when no model was loaded.
		if (getContext().equals("CCTAppi18nResources")) {
			spreadsheet.setEnabled(true);
		}
		else if (getLocaleId() == ENGLISH_LOCALE_ID) {
			spreadsheet.setEnabled(false);
		}
		else {
			spreadsheet.setEnabled(true);
		}
	}
	public boolean saveChanges(boolean confirm) {
		// Delegates to the inherited table-based save, and returns false without saving when the
		// table has no model.
		if (spreadsheet.getModel() != null) {
			return saveChanges(spreadsheet, confirm);
		}
		return false;
	}

	private void setSpreadsheet(JTable spreadsheet) {
		this.spreadsheet = spreadsheet;
		// Turns off row selection, so clicking a cell does not highlight its whole row.
		this.spreadsheet.setRowSelectionAllowed(false);
	}
}
