/*
 * A table cell editor that edits a file path with one shared SelectFileBrowseField. Any change
 * event from the field's dialog ends editing at once. getTableCellEditorComponent loads the cell
 * value into the field and pushes the configured path and extension into it. stopCellEditing keeps
 * editing open with an error dialog when a non-empty path is not an existing file with the
 * required extension.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

public class SelectFileBrowseFieldEditor extends AbstractCellEditor implements
		TableCellEditor {
	/**
	 * One component is reused for every cell, so its text is reset on each edit.
	 */
	private final SelectFileBrowseField cellComponent;
	private String cellTextObject;
	private String oldCellTextObject;
	private int row;
	private int column;
	private String selectPath;
	private String selectExtension;
	private String selectExtensionDescription;

	public SelectFileBrowseFieldEditor() {
		super();

		cellComponent = new SelectFileBrowseField();

		cellComponent.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				stopCellEditing();
			}
		});

	}

	public void setSelectExtension(String ext, String description) {
		this.selectExtension = ext;
		this.selectExtensionDescription = description;
	}

	public void setSelectPath(String path) {
		this.selectPath = path;
	}

	public int getCellRow() {
		return (row);
	}

	public int getCellColumn() {
		return (column);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		// Keeps the value from before the edit for getOldCellEditorValue.
		oldCellTextObject = value instanceof SelectFileBrowseField ? ((SelectFileBrowseField) value)
				.getSelectedFile() : (String) value;
		this.row = row;
		this.column = column;

		String selectedFile;
		if (value instanceof SelectFileBrowseField) {
			selectedFile = ((SelectFileBrowseField) value).getSelectedFile();
		} else {
			selectedFile = value == null ? "" : value.toString();
		}
		cellComponent.setSelectedFile(selectedFile);

		// Path and extension are pushed only when set. Because the field is shared, settings from
		// an earlier call stay in place otherwise.
		if (selectPath != null) {
			cellComponent.setDefaultPath(selectPath);
		}

		if (selectExtension != null) {
			cellComponent.setSelectExtension(selectExtension,
					selectExtensionDescription);
		}

		return cellComponent;
	}

	public Object getOldCellEditorValue() {
		return oldCellTextObject;
	}

	public Object getCellEditorValue() {
		// Only stopCellEditing sets this. It is null before the first stop, and it holds the typed
		// text even when validation then fails.
		return cellTextObject;
	}

	public boolean stopCellEditing() {
		String selectedfile = cellComponent.getSelectedFile();
		cellTextObject = selectedfile;

		// Empty text is accepted as a cleared cell without any file checks.
		if (selectedfile.length() > 0) {
			File file = new File(selectedfile);
			if (!file.exists() || !file.isFile()) {
				Dialogs.displayError(ResourceManager.getInstance().getString(
						"attributetemplate.filenotexist")
						+ ": " + file.toString());
				return false;
			}

			if (selectExtension != null && !file.getName().toLowerCase()
					.endsWith(CCTConstants.DOT + selectExtension.toLowerCase())) {
				Dialogs.displayError(ResourceManager.getInstance().getString(
						"common.invalid.file")
						+ ": " + file.toString());
				return false;
			}
		}

		// Only after the checks pass does AbstractCellEditor tell its listeners that editing
		// stopped.
		return (super.stopCellEditing());
	}

}
