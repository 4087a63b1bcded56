package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.PreferenceNamingSignal;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.jtable.ExcelAdapter;
import com.rennovio.cct.ui.component.jtable.JTableCustom;
import com.rennovio.cct.ui.component.jtable.RowEditorCustomModel;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * The instance fields below are shared by the button listeners, the table model and the renderer;
 * several of them (the title strings, importedData, showFileNameOnly) together decide the title
 * published on close.
 */
public class PreferencesObjectNamingDialog extends ModalDialog {
	private static final Logger LOGGER = Logger.getLogger(PreferencesObjectNamingDialog.class);
	private JPanel mainPanel = new JPanel();
	/**
	 * Default file name that the import and export choosers preselect in the remembered or
	 * configured directory.
	 */
	private static final String prefsFileName = "ObjectNaming.properties"; //$NON-NLS-1$
  	/**
  	 * Created anew by each initializeUI call and set to null by prepareForHide, so methods that
  	 * touch it are valid only between those two calls.
  	 */
  	PreferenceTableCustom filterAndSortTable;
  	/**
  	 * Holds one combo-box editor per row for the signal column, registered under model row indices
  	 * by addColumnListeners and consulted by PreferenceTableCustom.getCellEditor.
  	 */
  	private PreferenceRowEditorCustomModel rm = new PreferenceRowEditorCustomModel();
  	
	/**
	 * Rows last fetched by setupContent; populateCurrentSignals reads them again to build
	 * currentSignals.
	 */
	private Collection<PreferenceNamingSignal> namingData;
	/**
	 * Valid application, function and signal triples from the hardware service; used both to fill
	 * each row's signal combo and to accept or reject imported signal names.
	 */
	private Collection<AvailableInputsOutputsRow> supportedSignalsDataSet;
	/**
	 * Filled by populateCurrentSignals with distinct signal names in first-seen order.
	 */
	private DefaultComboBoxModel<String> supportedSignalsComboBoxModel = new DefaultComboBoxModel<>();
	/**
	 * Each column ID is an index into the 13-element row arrays built in setupContent: 0 to 7 are
	 * visible, 8 to 12 are hidden by zero width. The string constants are key suffixes in exported
	 * property files, and OBJECT_NAME_COLUMN's value also serves as the FileType marker.
	 */
	private static final int APPLICATION_NAME_COLUMN_ID = 0;
	private static final int PORT_FUNCTION_NAME_COLUMN_ID = 1;
	private static final String OBJECT_NAME_COLUMN = "ObjectName"; //$NON-NLS-1$
	private static final int OBJECT_NAME_COLUMN_ID = 2;
	private static final String OBJECT_NAME_PREFIX_COLUMN = "ObjectNamePrefix"; //$NON-NLS-1$
	private static final int OBJECT_NAME_PREFIX_COLUMN_ID = 3;
	private static final String OBJECT_NAME_SUFFIX_COLUMN = "ObjectNameSuffix"; //$NON-NLS-1$
	private static final int OBJECT_NAME_SUFFIX_COLUMN_ID = 4;
	private static final String EXPANDED_ID_PREFIX_COLUMN = "ExpandedIdPrefix"; //$NON-NLS-1$
	private static final int EXPANDED_ID_PREFIX_COLUMN_ID = 5;
	private static final String EXPANDED_ID_SUFFIX_COLUMN = "ExpandedIdSuffix"; //$NON-NLS-1$
	private static final int EXPANDED_ID_SUFFIX_COLUMN_ID = 6;
	private static final String SIGNAL_NAME_COLUMN = "SignalName"; //$NON-NLS-1$
	private static final int SIGNAL_NAME_COLUMN_ID = 7;
	private static final int DEFAULT_SIGNAL_COLUMN_ID = 8;
	private static final int INHERITED_COLUMN_ID = 9;
	/**
	 * Column indices 8 to 12 are written at load time and kept up to date by setValueAt and
	 * resetRow.
	 */
	private static final int PREFERENCE_ID_COLUMN_ID = 10; // Never displayed;
	private static final int OBJECT_NAME_ID_COLUMN_ID = 11; // Never displayed;
	private static final int UPDATED_FLAG_COLUMN_ID = 12; // Never displayed as a column
	/**
	 * Visible columns that the filter text is matched against and highlighted in by
	 * LocalCellRenderer.
	 */
	private static final int[] FILTER_INDICES = {0, 1, 2, 3, 4, 5, 6, 7};
	/**
	 * Passed to StringTokenizer in readOldFormat, which treats it as a set of delimiter
	 * characters, so any run of '^' separates tokens and empty fields between them yield no token.
	 */
	private static final String DELIMITER = "^^";
	/**
	 * Joins application, function and column name into property keys in readKey.
	 */
	private static final String DOT = ".";
	
	private JButton resetButton = ButtonUtils.createResetButton();
	private JButton resetAllButton = ButtonUtils.createResetAllButton();
	private JButton saveButton = ButtonUtils.createSaveButton();
	private JButton closeButton = ButtonUtils.createCloseButton();
	private JButton exportButton = ButtonUtils.createExportButton();
	private JButton importButton = ButtonUtils.createImportButton();
	
	/**
	 * Stays false while setupContent loads data, so the change events fired by constructing and
	 * filling the model do not enable Save or Reset All; prepareForShow sets it after loading.
	 */
	private boolean allowEnableButtons = false;
	
	/**
	 * Maps object name ID to the signal name loaded from the service.
	 */
	private Map<String, String> currentSignals;
	
	/**
	 * Shared with every LocalCellRenderer for match highlighting, and cleared by saveChanges
	 * before saving.
	 */
	private JTextField filterText;
	
	/**
	 * One sorter for the dialog's lifetime; setupContent gives it the new model before attaching
	 * it to the table.
	 */
	private final TableRowSorter<NamesTableModel> sorter = new TableRowSorter<>();
	/**
	 * True when the title carries the Imported marker; together with showFileNameOnly being false
	 * it makes Save offer an export afterward.
	 */
	private boolean importedData = false;
	/**
	 * Set to true right after an import and cleared by any edit that makes a row non-inherited;
	 * while true, an imported title shows only the file name, without the Modified marker.
	 */
	private boolean showFileNameOnly = true;
	/**
	 * Title in force when the dialog opened; closeAction republishes it unless a reset path chose
	 * another.
	 */
	private String OriginalTitle = ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults");
	/**
	 * Recorded after Reset and Reset All; an empty string means that action has not run, which
	 * closeAction checks.
	 */
	private String ResetTitle = "";
	private String ResetAllTitle = "";
	/**
	 * Kept so prepareForHide can detach the same listener from the header.
	 */
	private JTableHeaderMouseAdapter headerMouseAdapter = null;
	
	 /**
   * Creates a new dialog object.
   */
	public PreferencesObjectNamingDialog() {
		// No owner window is passed. Although the default close operation is hide, the window
		// listener below runs the same teardown as the Close button.
		super(null);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setHelpTargetSupplier(this);
		// Closing from the title bar publishes the title, stores layout, clears the UI and
		// disposes, matching the Close button's sequence.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeAction();
				prepareForHide();
				dispose();
			}
		});
	}
	
	/**
	 * Called with false from the cell editor's document listener on keystrokes, which enables only
	 * Save, and with true from the model's fireTableChanged, which also refreshes Reset and
	 * enables Reset All. Nothing happens until prepareForShow has set allowEnableButtons.
	 */
	void notifyDataModified(boolean isCommitted) { 
		if (allowEnableButtons) {
			saveButton.setEnabled(true);
			if (isCommitted) {
				refreshResetButton();
				resetAllButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Disables Save only; the per-row updated flags in the model are not cleared here.
	 */
	void notifyAllDataSaved() { 
		saveButton.setEnabled(false);
	}
	
	/**
	 * Used after Reset to bring Reset All and Save in line with the remaining row flags.
	 */
	void notifyOneRowSaved() { 
		refreshResetAllButton();
		refreshSaveButton();
	}
	
	/**
	 * Enables Save when at least one model row has its hidden updated flag set, stopping at the
	 * first one found.
	 */
	void refreshSaveButton() {
		boolean enabled = false;
		
		// Every model row is checked, including rows hidden by the current filter. The same holds
		// for refreshResetAllButton.
		for (int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
			// The flag cell holds a Boolean because setupContent seeds it with Boolean.FALSE and
			// the model writes Booleans to it.
			boolean updated = (Boolean)filterAndSortTable.getModel().getValueAt(row, UPDATED_FLAG_COLUMN_ID);
			if (updated)  {
				enabled = true;
				break;
			}
		}
		
		saveButton.setEnabled(enabled); 		
	}
	
	
	
	/**
	 * Uses the first selected view row, converted to a model index, and enables Reset only when
	 * that row is customized, that is, not inherited. With no selection, getSelectedRow returns -1
	 * and Reset is disabled.
	 */
	void refreshResetButton() { 
		int row = filterAndSortTable.getSelectedRow();
		if (row != -1) {
			boolean inherited = (Boolean)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), INHERITED_COLUMN_ID);
			resetButton.setEnabled(!inherited); 
		} else {
			resetButton.setEnabled(false);
		}
	}
	
	/**
	 * Enables Reset All when any model row, visible or filtered out, is not inherited.
	 */
	void refreshResetAllButton() { 
		boolean enabled = false;
		
		for (int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
			boolean inherited = (Boolean)filterAndSortTable.getModel().getValueAt(row, INHERITED_COLUMN_ID);
			if (!inherited)  {
				enabled = true;
				break;
			}
		}
		
		resetAllButton.setEnabled(enabled); 
	}
	
	/**
	 * Builds the table, buttons, listeners and filter field for one showing of the dialog;
	 * setupContent later adds the data and the scroll pane.
	 */
	private void initializeUI() {
		
		String title = ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults");
		
		try {
			PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
			// The title is read back from the stored preference, so markers such as Imported
			// survive between showings; a title containing the Imported marker turns importedData
			// on.
			title = prefService.getUserPreference("Preference_Title");
			setTitle(title);
			OriginalTitle = title;
			if(title.contains(ResourceManager.getInstance().getString("common.titleImported"))) {
				importedData = true;
			}
		} catch (Exception ex) {
			// On any failure the catch applies the current value of title and publishes it to the
			// context, so later readers of "Preference_Title" see a value.
			setTitle(title);
			OriginalTitle = title;
			CCTContext.getContext().setString("Preference_Title", title);
		}

		mainPanel.setLayout(new BorderLayout());

		filterAndSortTable = new PreferenceTableCustom();
		// Multiple intervals plus cell selection let the user select blocks of cells across rows;
		// Reset acts on every selected row.
		filterAndSortTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		filterAndSortTable.setCellSelectionEnabled(true);
		filterAndSortTable.setRowHeight(25);
		// Column reordering is disabled because the code calls getColumnModel().getColumn with the
		// model column IDs, which works only while view order equals model order.
		filterAndSortTable.getTableHeader().setReorderingAllowed(false);
		
		headerMouseAdapter = new JTableHeaderMouseAdapter(filterAndSortTable);
		filterAndSortTable.getTableHeader().addMouseListener(headerMouseAdapter);	
		
		// Lets PreferenceTableCustom.getCellEditor return the row's own combo editor for the
		// signal column.
		filterAndSortTable.setRowEditorModel(rm);
		// Constructed only for its effect on the table; the instance is not kept here.
		new ExcelAdapter(filterAndSortTable);
		
		// Reset's enabled state follows the first selected row, so it is re-evaluated on every
		// selection change.
		filterAndSortTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent event) {
					refreshResetButton();
				}
			}		
		); 
		
		saveButton.setEnabled(false);
		// After saving, if data came from an import and the user has changed rows since, the user
		// is asked whether to export; YES runs the Export button's handler as if clicked.
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {			
				saveChanges();
				if(importedData && !showFileNameOnly) {
					DialogOption options = Dialogs.displayConfirm(null, ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.exportChanges"), ResourceManager.getInstance().getString("common.titleExport"));
					if(options == DialogOption.YES) {
						exportButton.doClick();
					}
				}
			}
		});
		
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeAction();
				prepareForHide();
				dispose();
				}
		});
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			importProperties();
        }
        });
        
		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			exportProperties();
        }
        });
        
		resetButton.setEnabled(false);
		// Reset converts all selected view rows to model indices before changing anything, because
		// resetRow works on model indices and each reset fires a data change that can re-sort the
		// view.
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (filterAndSortTable.getRowCount() > 0) {
					int[] selectedRows = null;
					selectedRows = filterAndSortTable.getSelectedRows();
					for (int j = 0; j < selectedRows.length; j++) {
						selectedRows[j] = filterAndSortTable.convertRowIndexToModel(selectedRows[j]);
					}
					for (int j = 0; j < selectedRows.length; j++) {
						// Passing the same index as start and end resets exactly one row.
						resetRow(selectedRows[j], selectedRows[j]);
					}
					filterAndSortTable.invalidate();
					filterAndSortTable.repaint();
				}
				// Recomputes the title from the rows still visible. A Defaults title gains the
				// Modified marker if a customized row remains; for example, with two rows and one
				// reset, "Title Defaults" becomes "Title Defaults Modified". An Imported title
				// gains it only after edits since the import. If no visible row is customized, the
				// default title returns and importedData is cleared.
				String dialogTitle = getTitle();	
				boolean inheritance = true;
				if(dialogTitle.contains(ResourceManager.getInstance().getString("common.titleDefaults"))) {
					for(int j=0; j < filterAndSortTable.getRowCount(); j++) {
						Boolean inherited = (Boolean)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(j), INHERITED_COLUMN_ID);
						if (!inherited) {
							if(!getTitle().contains(ResourceManager.getInstance().getString("common.titleModified"))) {
								setTitle(getTitle() + " " + ResourceManager.getInstance().getString("common.titleModified"));
							}
							inheritance = false;
							CCTContext.getContext().setString("Preference_Title", getTitle());
							break;
						} 
					}
				} else if(dialogTitle.contains(ResourceManager.getInstance().getString("common.titleImported"))) {
					for(int j=0; j < filterAndSortTable.getRowCount(); j++) {
						Boolean inherited = (Boolean)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(j), INHERITED_COLUMN_ID);
						if (!inherited) {
							if(!showFileNameOnly && !getTitle().contains(ResourceManager.getInstance().getString("common.titleModified"))) {
								setTitle(getTitle() + " " + ResourceManager.getInstance().getString("common.titleModified"));
							}
							CCTContext.getContext().setString("Preference_Title", getTitle());
							inheritance = false;
							break;
						} 
					}
				}
				// No visible customized row remains, so the dialog reverts to the plain default
				// title.
				if (inheritance) {
					setTitle(ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults"));
					importedData = false;
					CCTContext.getContext().setString("Preference_Title", getTitle());
				}
				// Remembered for closeAction, which uses it if Reset All was not used and no row
				// is left updated.
				ResetTitle = getTitle();
				resetButton.setEnabled(false);
				notifyOneRowSaved();
			}
		});
		
		// Reset All reverts the title first, then resets every model row, including rows hidden by
		// the filter. The guard tests the view row count, so the reset runs only when at least one
		// row is visible.
		resetAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {				
				setTitle(ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults"));
				importedData = false;
				CCTContext.getContext().setString("Preference_Title", getTitle());
				if(filterAndSortTable.getRowCount() > 0) {					
					resetRow(0, filterAndSortTable.getModel().getRowCount() - 1);
					filterAndSortTable.invalidate();
					filterAndSortTable.repaint();
				}	
				
				ResetAllTitle = getTitle();
				resetAllButton.setEnabled(false);
				resetButton.setEnabled(false);
				// Disables Save, since resetRow clears the updated flag on each row it resets.
				notifyAllDataSaved();
			}
			
		});
		
		// Reset, Reset All, Import and Export sit on the left; Save and Close sit on the right.
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		JPanel westButtonPanel = new JPanel();
		westButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		westButtonPanel.add(resetButton, null);
		westButtonPanel.add(resetAllButton, null);
		westButtonPanel.add(importButton, null);
		westButtonPanel.add(exportButton, null);
		
		JPanel eastButtonPanel = new JPanel();
		eastButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		eastButtonPanel.add(saveButton, null);
		eastButtonPanel.add(closeButton, null);
		
		buttonPanel.add(eastButtonPanel, BorderLayout.EAST);
		buttonPanel.add(westButtonPanel, BorderLayout.WEST);
		
		JPanel form = new JPanel(new SpringLayout());
		JLabel l1 = new JLabel(ResourceManager.getInstance().getString("common.filter"), SwingConstants.TRAILING);
		form.add(l1);
		filterText = new JTextField();
		l1.setLabelFor(filterText);
		form.add(filterText);
		// Lays the filter label and text field out as one row of two cells.
		SpringUtilities.makeCompactGrid(form, //parent
				1, 2, 6, 6, 6, 6, 20); 
		
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.add(form, BorderLayout.NORTH);
		
		// Enter triggers Close when the focused component does not consume the key.
		getRootPane().setDefaultButton(closeButton);

	}
	
    /**
     * Chooses the title left in "Preference_Title" after the dialog closes. A Reset All title
     * wins; otherwise, after a Reset, the original title is restored if any row still has its
     * updated flag set and the reset title is kept if none has; with neither reset used, the
     * original title is restored.
     */
    private void closeAction() {
		if(!ResetAllTitle.equalsIgnoreCase("")) {
			CCTContext.getContext().setString("Preference_Title", ResetAllTitle);
		} else if (!ResetTitle.equalsIgnoreCase("")) {
			boolean change = false;
			
			for (int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
				boolean rowUpdated = (Boolean)filterAndSortTable.getModel().getValueAt(row, UPDATED_FLAG_COLUMN_ID);
				if (rowUpdated)  {
					change = true;
				}
			}
			
			if(change) {
				CCTContext.getContext().setString("Preference_Title", OriginalTitle);
			} else {
				CCTContext.getContext().setString("Preference_Title", ResetTitle);
			}
		} else {
			CCTContext.getContext().setString("Preference_Title", OriginalTitle);
		}
	}
	
	/**
	 * Save any changes the user made
	 * @return TRUE if the changes were saved
	 */
	private boolean saveChanges() {
		// Clear Filter Before Saving Changes.
		filterText.setText("");
		// Stopping an active edit first commits the typed value through setValueAt, so that row's
		// updated flag is set before the loop reads it.
		TableCellEditor editor = filterAndSortTable.getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
		
		try {
			// With the filter cleared, every model row has a view index, so converting 0..n-1
			// visits each model row exactly once, in sorted order; all columns of a row are read
			// through the same converted index.
			for (int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
				boolean rowUpdated = (Boolean)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), UPDATED_FLAG_COLUMN_ID);
				if (rowUpdated)  {
					// Only the object name ID and the five editable values are sent; the service
					// is called once per updated row.
					PreferenceNamingSignal data = new PreferenceNamingSignal();
					data.setObjectNameId((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), OBJECT_NAME_ID_COLUMN_ID));
					data.setObjectNamePrefix((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), OBJECT_NAME_PREFIX_COLUMN_ID));
					data.setObjectNameSuffix((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), OBJECT_NAME_SUFFIX_COLUMN_ID));
					data.setExpandedIdPrefix((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), EXPANDED_ID_PREFIX_COLUMN_ID));
					data.setExpandedIdSuffix((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), EXPANDED_ID_SUFFIX_COLUMN_ID));
					data.setSignalName((String)filterAndSortTable.getModel().getValueAt(filterAndSortTable.convertRowIndexToModel(row), SIGNAL_NAME_COLUMN_ID));
					ServiceFactory.getInstance().getI18nServices().setObjectNamingValue(data);
				}
			}
			notifyAllDataSaved();
		} catch (Exception e) {
			Dialogs.displayError(this, ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.saveError"));
			LOGGER.error("Unable to save object naming value", e);
			return false;
		}
		return true;
	}
  
	/**
	 * Stores layout into CCTContext and tears down the table; afterward filterAndSortTable is
	 * null, so prepareForShow must run before the dialog is used again.
	 */
	public void prepareForHide() {
		
		// Store column widths
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.APPLICATION_NAME_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(APPLICATION_NAME_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.PORT_FUNCTION_NAME_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(PORT_FUNCTION_NAME_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.OBJECT_NAME_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.OBJECT_NAME_PREFIX_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_PREFIX_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.EXPANDED_ID_PREFIX_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_PREFIX_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.EXPANDED_ID_SUFFIX_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_SUFFIX_COLUMN_ID).getPreferredWidth()));
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.SIGNAL_NAME_COLUMN_ID.width" , String.valueOf(filterAndSortTable.getColumnModel().getColumn(SIGNAL_NAME_COLUMN_ID).getPreferredWidth()));
		
		// Record dialog bounds
		Rectangle bounds = this.getBounds();
		// Bounds are stored as "x,y,width,height" using double formatting, for example
		// "0.0,0.0,774.0,481.0", the same format prepareForShow's default uses.
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("PreferencesObjectNamingDialog.frame.size", size.toString());

		// UI Cleanup
		this.getContentPane().removeAll();
		
		// Only rows that are currently visible through the filter are converted and have their
		// editors removed.
		for (int row = 0; row < filterAndSortTable.getRowCount(); row++) {
			rm.removeEditorForRow(filterAndSortTable.convertRowIndexToModel(row));
		}
		filterAndSortTable.getTableHeader().removeMouseListener(headerMouseAdapter);
		headerMouseAdapter = null;
		filterAndSortTable = null;
	}
  
	/**
	 * Must follow the teardown of prepareForHide on reuse: it rebuilds the UI, reloads data and
	 * only then allows button enabling. Setup failures are logged and the dialog still opens.
	 */
	public void prepareForShow() {
		try {
			// Setup the custom GUI components
			initializeUI();

			// Setup the table data
			setupContent();

			allowEnableButtons = true;
			
			filterText.requestFocusInWindow();
			
		} catch (Exception ex) {
			LOGGER.error("Unable to initialize PreferencesObjectNamingDialog", ex);
		}
		
	    String frameBoundsString = null;
	    try {
	     
	      // Missing or unreadable stored bounds fall back to a 774 by 481 window, which is stored
	      // for next time and centered.
	      frameBoundsString = CCTContext.getContext().getString("PreferencesObjectNamingDialog.frame.size");
	      UserInterfaceUtility.setBounds(this, frameBoundsString);
	      UserInterfaceUtility.ensureWindowVisibility(this);
	    }
	    catch (Exception e) {
	      frameBoundsString = "0.0,0.0,774.0,481.0";
	      CCTContext.getContext().setString("PreferencesObjectNamingDialog.frame.size", frameBoundsString);
	      UserInterfaceUtility.setBounds(this, frameBoundsString);
	      UserInterfaceUtility.centerWindow(this);
	    }
	}
	

	/**
	 * Resets customized rows in the inclusive model-row range startIndex..endIndex to the
	 * inherited values fetched by object name ID; inherited rows are skipped.
	 */
	private void resetRow(int startIndex, int endIndex) {
		// These locals are declared outside the loop, so when the ID is null or the lookup throws,
		// the values written are those from the previous reset row in the range, or null if there
		// was none.
		String expandedIdPrefix = null;
		String expandedIdSuffix = null;
		String objectNamePrefix = null;
		String objectNameSuffix = null;
		String signalName = null;
		Boolean inherited = null;
		for (int j = startIndex; j <= endIndex; j++) {
			inherited = (Boolean)filterAndSortTable.getModel().getValueAt(j, INHERITED_COLUMN_ID);
			if (!inherited) {
				String objectNameId = (String)filterAndSortTable.getModel().getValueAt(j, OBJECT_NAME_ID_COLUMN_ID);
				if (null != objectNameId) {
					try {
						PreferenceNamingSignal defaultNamingData = ServiceFactory.getInstance().getI18nServices().getObjectNamingInheritedValues(objectNameId);
						expandedIdPrefix = defaultNamingData.getExpandedIdPrefix();
						expandedIdSuffix = defaultNamingData.getExpandedIdSuffix();
						objectNamePrefix = defaultNamingData.getObjectNamePrefix();
						objectNameSuffix = defaultNamingData.getObjectNameSuffix();
						signalName = defaultNamingData.getSignalName();
					} catch (ServiceException se) {
						LOGGER.error("Unable to get object naming inherited values", se);
					}
				}
			
				// Each write goes through setValueAt, which marks the row non-inherited and
				// updated whenever a value actually changes; the two flag writes below therefore
				// come last to override that.
				filterAndSortTable.getModel().setValueAt(expandedIdPrefix, j, EXPANDED_ID_PREFIX_COLUMN_ID);
				filterAndSortTable.getModel().setValueAt(expandedIdSuffix, j, EXPANDED_ID_SUFFIX_COLUMN_ID);
				filterAndSortTable.getModel().setValueAt(objectNamePrefix, j, OBJECT_NAME_PREFIX_COLUMN_ID);
				filterAndSortTable.getModel().setValueAt(objectNameSuffix, j, OBJECT_NAME_SUFFIX_COLUMN_ID);
				filterAndSortTable.getModel().setValueAt(signalName, j, SIGNAL_NAME_COLUMN_ID);
				// Update the hidden columns appropriately
				filterAndSortTable.getModel().setValueAt(Boolean.TRUE, j, INHERITED_COLUMN_ID);
				// Writing FALSE here also keeps refreshSaveButton and closeAction from counting
				// the reset row as pending.
				filterAndSortTable.getModel().setValueAt(Boolean.FALSE, j, UPDATED_FLAG_COLUMN_ID);
			}
		}
	}

	/**
	 * Loads the naming rows into a fresh model, attaches the sorter, hooks edit tracking into the
	 * String editor, sets renderers and widths, and hides the bookkeeping columns. It then adds
	 * the scroll pane and builds the per-row signal editors, which read table values and so need
	 * the model in place.
	 */
	private void setupContent() {
		try {
			namingData = ServiceFactory.getInstance().getI18nServices().getObjectNamingValues();
			// 13 matches the length of NamesTableModel.columnNames, which sets the model's column
			// count.
			Object[][] data = new Object[namingData.size()][13];
			int i = 0;
			boolean enableResetAllButton = false;
			for (PreferenceNamingSignal name: namingData) {
				data[i][APPLICATION_NAME_COLUMN_ID] = name.getApplicationName(); 
				data[i][PORT_FUNCTION_NAME_COLUMN_ID] = name.getPortFunctionName();
				data[i][OBJECT_NAME_COLUMN_ID] = name.getObjectName();
				data[i][OBJECT_NAME_PREFIX_COLUMN_ID] = name.getObjectNamePrefix();  
				data[i][OBJECT_NAME_SUFFIX_COLUMN_ID] = name.getObjectNameSuffix();
				data[i][EXPANDED_ID_PREFIX_COLUMN_ID] = name.getExpandedIdPrefix();
				data[i][EXPANDED_ID_SUFFIX_COLUMN_ID] = name.getExpandedIdSuffix();
				data[i][SIGNAL_NAME_COLUMN_ID] = name.getSignalName(); 
				
				// These columns should never be rendered.
				// Store the following:
				//   original Signal Name (the one from the DB)
				//   Inherited Flag
				//   PreferenceId, 
				//   ObjectNameId,
				//   Edited (initially always false)
				data[i][DEFAULT_SIGNAL_COLUMN_ID] = name.getDefaultSignalName(); 
				data[i][INHERITED_COLUMN_ID] = name.isInherited(); 
				data[i][PREFERENCE_ID_COLUMN_ID] = name.getPreferenceId();
				data[i][OBJECT_NAME_ID_COLUMN_ID] = name.getObjectNameId();
				data[i][UPDATED_FLAG_COLUMN_ID] = Boolean.FALSE;
				i++;
				
				// Reset All starts enabled when at least one loaded row is already customized.
				if (!name.isInherited())
					enableResetAllButton = true;
			}
			resetAllButton.setEnabled(enableResetAllButton);

			// The constructor fires a change event, but allowEnableButtons is still false here, so
			// no button state changes.
			NamesTableModel model =  new NamesTableModel(data);
			sorter.setModel(model);
			filterAndSortTable.setModel(model);
			filterAndSortTable.setRowSorter(sorter);
			filterAndSortTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
			filterAndSortTable.setFillsViewportHeight(true);

			// Create a document listener to notify when a text component is changed
			DocumentListener editListener = new DocumentListener() {

				@Override
				public void insertUpdate(DocumentEvent e) {
					// The first insert after the editor is prepared only arms the edit state;
					// later inserts count as user edits.
					if (filterAndSortTable.isInDocumentEditState()) {
						notifyDataModified(false);
					} else {
						filterAndSortTable.triggerDocmentEditState();
					}
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					// Removals before arming come from the editor replacing old text and are
					// ignored.
					if (filterAndSortTable.isInDocumentEditState())
						notifyDataModified(false);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
				}
			};

			// Listen for edits in the default text cell editor
			DefaultCellEditor tableEditor = (DefaultCellEditor)(filterAndSortTable.getDefaultEditor(String.class));
			JTextField field = (JTextField)tableEditor.getComponent();
			field.getDocument().addDocumentListener(editListener);
	
			// Set a custom renderer for the application name column
			filterAndSortTable.getColumnModel().getColumn(APPLICATION_NAME_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			// Each visible column width comes from the context key written by prepareForHide; a
			// missing key or non-numeric value falls back to the fixed width in the catch.
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.APPLICATION_NAME_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(APPLICATION_NAME_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(APPLICATION_NAME_COLUMN_ID).setPreferredWidth(165);
			}
			
			// Set a custom renderer for the port/function name column
			filterAndSortTable.getColumnModel().getColumn(PORT_FUNCTION_NAME_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.PORT_FUNCTION_NAME_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(PORT_FUNCTION_NAME_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(PORT_FUNCTION_NAME_COLUMN_ID).setPreferredWidth(103);
			}
			
			// Set a custom renderer for the object name column
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.OBJECT_NAME_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_COLUMN_ID).setPreferredWidth(112);
			}
			
			// Set a custom renderer for the object name prefix column
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_PREFIX_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.OBJECT_NAME_PREFIX_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_PREFIX_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_PREFIX_COLUMN_ID).setPreferredWidth(96);
			}
			
			// Set a custom renderer for the object name suffix column
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_SUFFIX_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.OBJECT_NAME_SUFFIX_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_SUFFIX_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));	
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_SUFFIX_COLUMN_ID).setPreferredWidth(97);
			}
			
			// Set a custom renderer for the expanded object id prefix column
			filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_PREFIX_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.EXPANDED_ID_PREFIX_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_PREFIX_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));	
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_PREFIX_COLUMN_ID).setPreferredWidth(127);
			}
			
			// Set a custom renderer for the expanded object id suffix column
			filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_SUFFIX_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.EXPANDED_ID_SUFFIX_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_SUFFIX_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));	
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(EXPANDED_ID_SUFFIX_COLUMN_ID).setPreferredWidth(127);
			}
			
			// Set a custom renderer for the signal name column
			filterAndSortTable.getColumnModel().getColumn(SIGNAL_NAME_COLUMN_ID).setCellRenderer(new LocalCellRenderer());
			try {
				String colSize = CCTContext.getContext().getString("PreferencesObjectNamingDialog.SIGNAL_NAME_COLUMN_ID.width");
				filterAndSortTable.getColumnModel().getColumn(SIGNAL_NAME_COLUMN_ID).setPreferredWidth(Integer.valueOf(colSize));					
			} catch (Exception e) {
				filterAndSortTable.getColumnModel().getColumn(SIGNAL_NAME_COLUMN_ID).setPreferredWidth(151);
			}

			// Set up columns not to be displayed
			//     Set preferred, min and max width to zero
			filterAndSortTable.getColumnModel().getColumn(DEFAULT_SIGNAL_COLUMN_ID).setPreferredWidth(0);
			filterAndSortTable.getColumnModel().getColumn(DEFAULT_SIGNAL_COLUMN_ID).setMinWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(DEFAULT_SIGNAL_COLUMN_ID).setMaxWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(INHERITED_COLUMN_ID).setPreferredWidth(0);
			filterAndSortTable.getColumnModel().getColumn(INHERITED_COLUMN_ID).setMinWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(INHERITED_COLUMN_ID).setMaxWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(PREFERENCE_ID_COLUMN_ID).setPreferredWidth(0);
			filterAndSortTable.getColumnModel().getColumn(PREFERENCE_ID_COLUMN_ID).setMinWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(PREFERENCE_ID_COLUMN_ID).setMaxWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_ID_COLUMN_ID).setPreferredWidth(0);
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_ID_COLUMN_ID).setMinWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(OBJECT_NAME_ID_COLUMN_ID).setMaxWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(UPDATED_FLAG_COLUMN_ID).setPreferredWidth(0);
			filterAndSortTable.getColumnModel().getColumn(UPDATED_FLAG_COLUMN_ID).setMinWidth(0);	
			filterAndSortTable.getColumnModel().getColumn(UPDATED_FLAG_COLUMN_ID).setMaxWidth(0);	
		} catch (ServiceException e) {
			LOGGER.error(ResourceManager.getInstance().getString("application.exception.message"), e);
		}
		
		JScrollPane scroll = new JScrollPane(filterAndSortTable);
		scroll.setBorder(BorderFactory.createLineBorder(Color.black));
		
		mainPanel.add(scroll,BorderLayout.CENTER);
		setDialogContent(mainPanel);
		
		// Both calls read the model built above, so they must come after it.
		populateCurrentSignals();
		addColumnListeners();
	}
	
	/**
	 * Builds currentSignals from the loaded rows, fetches the valid signal triples and fills the
	 * shared combo model with distinct names. An empty triple set leaves that combo model
	 * untouched.
	 */
	private void populateCurrentSignals() {
		try {
			currentSignals = new HashMap<>();
			try {
				for (PreferenceNamingSignal name: namingData) {
					currentSignals.put(name.getObjectNameId(), name.getSignalName());
				}
			} catch (Exception e) {
				LOGGER.error("Unable to store signals from naming data", e);
			}
			supportedSignalsDataSet = ServiceFactory.getInstance().getHardwareServices().getApplicationFunctionValidSignals();

			// insert the signals into the combo box
			int index = 0;
			String signal = null;
			Vector<String> uniqueSignals = new Vector<>();
			if (!supportedSignalsDataSet.isEmpty()) {
			       supportedSignalsComboBoxModel.removeAllElements();
			    Iterator<AvailableInputsOutputsRow> itr = supportedSignalsDataSet.iterator();
			    while (itr.hasNext()) {
			      AvailableInputsOutputsRow row = itr.next();
			      signal = row.getSignalName();
			      // make sure the signal has not already been added
			      if (!uniqueSignals.contains(signal)) {
			        uniqueSignals.add(signal);
			        supportedSignalsComboBoxModel.insertElementAt(signal, index);
			        index++;
			      }
			    }
			} 
		} catch (Exception e) {
			LOGGER.error(ResourceManager.getInstance().getString("application.exception.message"), e);
		}
	}
	
	/**
	 * Gives each row a combo editor listing the signals valid for its application and function,
	 * stored under the model row index so sorting does not detach editors from rows.
	 */
	private void addColumnListeners() {
		JComboBox<String> cb;
		DefaultCellEditor ed;
		for (int row = 0; row < filterAndSortTable.getRowCount(); row++) {
			cb = new JComboBox<>(getSignals(row));
			ed = new DefaultCellEditor(cb);
			rm.addEditorForRow(filterAndSortTable.convertRowIndexToModel(row), ed);
		}
	}
	
	/**
	 * Takes a view row index. The combo lists, in data-set order and without de-duplication, the
	 * signals whose application and function equal the row's exactly, case included; for example
	 * two matching triples give a two-entry list.
	 */
	private DefaultComboBoxModel<String> getSignals(int row) {
		try {
			DefaultComboBoxModel<String> newComboBoxModel = new DefaultComboBoxModel<>();
			String rowApplication = (String) filterAndSortTable.getValueAt(row, APPLICATION_NAME_COLUMN_ID);
			String rowFunction = (String) filterAndSortTable.getValueAt(row, PORT_FUNCTION_NAME_COLUMN_ID);
			String signal = null;
		  
			int index = 0;
			if (!supportedSignalsDataSet.isEmpty()) {
			    Iterator<AvailableInputsOutputsRow> itr = supportedSignalsDataSet.iterator();
			    while (itr.hasNext()) {
			    	AvailableInputsOutputsRow row2 = itr.next();
			    	String supportedApplication = row2.getApplicationName();
			    	String supportedFunction = row2.getFunctionName();
			    	if (rowApplication.equals(supportedApplication) && rowFunction.equals(supportedFunction)) {
			    		signal = row2.getSignalName();		        
			    		newComboBoxModel.insertElementAt(signal, index);
			    		index++;
			    	}
			    }
			} 
		
			// SAB should be Fault monitoring + currently no available signal in hardware inputs/output table.
			if ((newComboBoxModel.getSize() == 1) && (newComboBoxModel.getElementAt(0).equals("SAB"))) {
			    newComboBoxModel.insertElementAt("N/A", index);
			}
			return newComboBoxModel;
		} catch (Exception ex ) {
			LOGGER.error("Unable to iterate through signals", ex);
		}
		return new DefaultComboBoxModel<>();
	}

	/**
	 * Returns the first triple matching all three names ignoring case, or null when none matches
	 * or no data set has been loaded; import uses it to accept a signal.
	 */
	private AvailableInputsOutputsRow findInDataSet(String application, String function, String signal) {
		AvailableInputsOutputsRow row = null;
		if (null != supportedSignalsDataSet) {
			Iterator<AvailableInputsOutputsRow> itr = supportedSignalsDataSet.iterator();
			while (itr.hasNext()) {
				row = itr.next();
				if (row.getApplicationName().equalsIgnoreCase(application) && 
						row.getFunctionName().equalsIgnoreCase(function) &&
						row.getSignalName().equalsIgnoreCase(signal)) {
					return row;
				}
			}
		}
		return null;
	}
	
	/**
	 * Backs the table with the row array built in setupContent; no copy is made. Every write and
	 * every change event reaches the dialog through notifyDataModified.
	 */
	class NamesTableModel extends AbstractTableModel
	{
		
		/**
		 * Eight localized headers for the visible columns followed by five blank ones for the
		 * hidden columns; its length is the column count.
		 */
		public String[] columnNames = {ResourceManager.getInstance().getString("common.applicationName"), ResourceManager.getInstance().getString("common.functionName"), ResourceManager.getInstance().getString("common.derivedName"), ResourceManager.getInstance().getString("common.namePrefix"), ResourceManager.getInstance().getString("common.nameSuffix"),ResourceManager.getInstance().getString("common.descriptionPrefix"),ResourceManager.getInstance().getString("common.descriptionSuffix"), ResourceManager.getInstance().getString("common.signal"), "", "", "", "", ""};
		private Object[][] data =  null;
	
		public NamesTableModel(Object[][] newData) {
			data = newData;
			fireTableDataChanged();
		}
	  
		@Override
		public int getColumnCount()
		{          
			return columnNames.length;
		}
          
		@Override
		public int getRowCount() 
		{
			return data.length;
		}
  
		@Override
		public String getColumnName(int col) 
		{
			return columnNames[col];
		}
  
		@Override
		public Object getValueAt(int row, int col) 
		{	
            return data[row][col];
        }
        
		/**
		 * The class comes from the row-0 value, which makes text columns use the String editor
		 * carrying the edit listener; out-of-range indices report Object.
		 */
		@Override
		public Class<?> getColumnClass(int c)
        {
          Class<?> returnValue;
          if ((c >= 0) && (c < getColumnCount()))
          {
            returnValue = getValueAt(0, c).getClass();
          }
          else
          {
            returnValue = Object.class;
          }
          return returnValue;
      	}
        
		/**
		 * Application, function and derived object name are read-only; every column from the name
		 * prefix on is editable, including the zero-width hidden ones.
		 */
		@Override
		public boolean isCellEditable(int row, int col)
		{ 
			// Return true to allow editing
			if (col > 2) {
				return true;
			}
			return false;
		}
  
		/**
		 * Dispatches to listeners last-added first, as AbstractTableModel does, then reports the
		 * change as committed, so each model change refreshes the Save and Reset buttons when
		 * enabling is allowed.
		 */
		@Override
		public void fireTableChanged(TableModelEvent e) {
			// listener support
			Object[] listeners = listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i]==TableModelListener.class) {
					((TableModelListener)listeners[i+1]).tableChanged(e);
				}
			}
		
			notifyDataModified(true);
		}
    
		/**
		 * Writing the value already held does nothing, so re-applying unchanged data neither flags
		 * the row nor fires an event; Objects.equals makes null equal null.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) {
        	// Don't do anything if the value hasn't really changed
        	if (Objects.equals(data[row][col], value)) return;
        	
        	// Writes to the hidden flag columns change only that flag, so resetRow and
        	// setupContent-style bookkeeping does not mark the row edited.
        	if ( col == UPDATED_FLAG_COLUMN_ID ) {
        		// Only update the hidden column used to indicate that the row has been updated.
        		data[row][UPDATED_FLAG_COLUMN_ID] = value;          		
        	} else if (col == INHERITED_COLUMN_ID) {
        		// Only update the hidden inherited flag column.
        		data[row][INHERITED_COLUMN_ID] = value;
        		// A row becoming customized means the table no longer matches a fresh import, so
        		// the imported title may gain the Modified marker.
        		if (Boolean.FALSE.equals(value)) {
        			showFileNameOnly = false;
				}
        	} else {
                // Changing the name prefix or suffix rebuilds the derived object name by
                // concatenation: prefix "AHU-" and suffix "01" give "AHU-01". A null part
                // concatenates as the text "null".
                if(col == OBJECT_NAME_PREFIX_COLUMN_ID || col == OBJECT_NAME_SUFFIX_COLUMN_ID) {
        		data[row][col] = value;
        		// concatenate prefix and suffix values into object name
        		data[row][OBJECT_NAME_COLUMN_ID] = (String)data[row][OBJECT_NAME_PREFIX_COLUMN_ID] + (String)data[row][OBJECT_NAME_SUFFIX_COLUMN_ID];
        		// Set the appropriate hidden columns
        		data[row][INHERITED_COLUMN_ID] = Boolean.FALSE;
				showFileNameOnly = false;
				// Any real data edit marks the row customized and pending save.
				data[row][UPDATED_FLAG_COLUMN_ID] = Boolean.TRUE;
                } else {		
                	// Update the row
                	data[row][col] = value;
				
                	// Set the appropriate hidden columns
                	data[row][INHERITED_COLUMN_ID] = Boolean.FALSE;
				showFileNameOnly = false;
				data[row][UPDATED_FLAG_COLUMN_ID] = Boolean.TRUE;
                }
        	}
        	// Announces the whole table as changed, which re-sorts the view and enables Save and
        	// Reset through fireTableChanged.
        	fireTableDataChanged();
        }
    }
	
	/**
	 * Highlights filter matches and styles cells by the row's inherited flag; rendering a
	 * customized row also updates the dialog title.
	 */
	class LocalCellRenderer extends PatternHighlightingRenderer
	{
		private static final String DEFAULT_HTML_MATCH_PREFIX = "<b><u>"; //$NON-NLS-1$
		private static final String DEFAULT_HTML_MATCH_SUFFIX = "</u></b>"; //$NON-NLS-1$
		private static final String INHERITED_HTML_MATCH_PREFIX = "<i><u>"; //$NON-NLS-1$
		private static final String INHERITED_HTML_MATCH_SUFFIX = "</u></i>"; //$NON-NLS-1$
		/**
		 * Both fonts are derived from the option-pane root frame's font: bold for customized rows,
		 * italic for inherited rows.
		 */
		private final Font DEFAULT_FONT = JOptionPane.getRootFrame().getFont().deriveFont(Font.BOLD);
		private final Font INHERITED_FONT = JOptionPane.getRootFrame().getFont().deriveFont(Font.ITALIC);
		
		public LocalCellRenderer() {
			super(FILTER_INDICES, filterText, sorter);
		}

		@Override
		public Component getTableCellRendererComponent(
				JTable table, 
				Object value, 
				boolean isSelected, 
				boolean hasFocus, 
				int row, 
				int column) {
			// The flag is read from the model through the converted row, since the view row index
			// differs once sorted or filtered.
			Boolean inherited = (Boolean)table.getModel().getValueAt(table.convertRowIndexToModel(row), INHERITED_COLUMN_ID);
			
			// Highlight markup must be chosen before the superclass builds the cell, because the
			// superclass applies it to matched text.
			if (inherited) {
				setHtmlMatchPrefix(INHERITED_HTML_MATCH_PREFIX);
				setHtmlMatchSuffix(INHERITED_HTML_MATCH_SUFFIX);
			} else {
				setHtmlMatchPrefix(DEFAULT_HTML_MATCH_PREFIX);
				setHtmlMatchSuffix(DEFAULT_HTML_MATCH_SUFFIX);			
			}
			JComponent c = (JComponent) super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);

			// Read-only cells are greyed.
			if (!table.isCellEditable(row, column) ) {
				c.setForeground(Color.darkGray);
				c.setBackground(Color.lightGray);
			}
			
			if (inherited) {
				c.setFont(INHERITED_FONT);
			}
			else {
				c.setFont(DEFAULT_FONT);
				
				// Rendering any customized row sets the title. An Imported title gains the
				// Modified marker once, and only after edits since the import; any other title is
				// replaced by the default title plus the Modified marker. Each case is published
				// to the context.
				if(getTitle().contains(ResourceManager.getInstance().getString("common.titleImported"))) {
					if(!getTitle().contains(ResourceManager.getInstance().getString("common.titleModified")) && !showFileNameOnly) {
						setTitle(getTitle() + " " + ResourceManager.getInstance().getString("common.titleModified"));
					}
					CCTContext.getContext().setString("Preference_Title", getTitle());
				} else {
					setTitle(ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults") + " " + ResourceManager.getInstance().getString("common.titleModified"));
					CCTContext.getContext().setString("Preference_Title", getTitle());
				}
			}

			return c;
		}
		
	}

	/**
	 * Help key used by setHelpTarget.
	 */
	@Override
	public String getHelpTarget() {
		return "preferencesnames";
	}
	/**
	 * Reads a properties file chosen by the user into the table. The remembered directory, or one
	 * built from two system properties joined with a backslash, seeds the chooser. The file must
	 * be non-empty and have FileType equal to "ObjectName".
	 */
	private void importProperties() {
        String directory;
        try {
            directory = CCTContext.getContext().getString("PreferencesObjectNamingDialog.directory");

        } catch (Exception e) {
            directory = System.getProperty("application.preferences.configbackuppath") + "\\" + System.getProperty("application.preferences.objectnamepath");
        }
        File file = new File(directory + "\\" + prefsFileName);
        JFileChooser fc = new JFileChooser(file);
        
        fc.setFileHidingEnabled(false);
        fc.setSelectedFile(file);
        int returnVal = fc.showOpenDialog(PreferencesObjectNamingDialog.this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            // The chosen file's folder becomes the starting directory for later imports and
            // exports.
            CCTContext.getContext().setString("PreferencesObjectNamingDialog.directory", file.getParentFile().toString());
            PreferencesDialogProperties properties = new PreferencesDialogProperties(file.getAbsolutePath());
            Properties propertyFile = (Properties) properties.getUserPreferences();
            if(propertyFile.isEmpty()) {
                Dialogs.displayError(PreferencesObjectNamingDialog.this, "Selected File Is Empty");
            } else {
            	String fileNodeText = propertyFile.getProperty("FileType");
            	if(fileNodeText == null || !fileNodeText.equals(OBJECT_NAME_COLUMN)) {
            		Dialogs.displayError(PreferencesObjectNamingDialog.this, "Invalid file for Object Naming Preferences");
            		return;
            	} else {
					try {
						// The keyed format is tried first and sets the Imported title with the
						// file name. readXmlFormat handles failures row by row, so the fallback to
						// the delimited format runs only when something outside that handling
						// throws, and then the title is left unchanged.
						readXmlFormat(propertyFile);
						setTitle(ResourceManager.getInstance().getString("PreferencesObjectNamingDialog.title") + " " + ResourceManager.getInstance().getString("common.titleImported") + " " + file.getName());
						CCTContext.getContext().setString("Preference_Title", getTitle());
						importedData = true;
						showFileNameOnly = true;
					} catch (Exception e) {
						readOldFormat(propertyFile);
					}
				}
            }
        }
    }

	/**
	 * For each model row, looks up "application.function.Column" keys and writes values that are
	 * present and differ from the current cell through setValueAt, so changed rows become
	 * customized and pending save. A failure in one row is logged and the next row proceeds.
	 */
	private void readXmlFormat(Properties propertyFile) {
		for(int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
			try {
				String application = (String)filterAndSortTable.getModel().getValueAt(row, APPLICATION_NAME_COLUMN_ID);
				String function = (String)filterAndSortTable.getModel().getValueAt(row, PORT_FUNCTION_NAME_COLUMN_ID);
				String originalExpandedIdPrefix = (String)filterAndSortTable.getModel().getValueAt(row, EXPANDED_ID_PREFIX_COLUMN_ID);
				String originalExpandedIdSuffix = (String)filterAndSortTable.getModel().getValueAt(row, EXPANDED_ID_SUFFIX_COLUMN_ID);
				String originalObjectNamePrefix = (String)filterAndSortTable.getModel().getValueAt(row, OBJECT_NAME_PREFIX_COLUMN_ID);
				String originalObjectNameSuffix = (String)filterAndSortTable.getModel().getValueAt(row, OBJECT_NAME_SUFFIX_COLUMN_ID);
				String originalSignalName = (String)filterAndSortTable.getModel().getValueAt(row, SIGNAL_NAME_COLUMN_ID);
				String newExpandedIdPrefix = readKey(propertyFile, application, function, EXPANDED_ID_PREFIX_COLUMN);
				String newExpandedIdSuffix = readKey(propertyFile, application, function, EXPANDED_ID_SUFFIX_COLUMN);
				String newObjectNamePrefix = readKey(propertyFile, application, function, OBJECT_NAME_PREFIX_COLUMN);
				String newObjectNameSuffix = readKey(propertyFile, application, function, OBJECT_NAME_SUFFIX_COLUMN);
				String newSignalName = readKey(propertyFile, application, function, SIGNAL_NAME_COLUMN);
				if(newExpandedIdPrefix != null && !originalExpandedIdPrefix.equals(newExpandedIdPrefix)) {
					filterAndSortTable.getModel().setValueAt(newExpandedIdPrefix, row, EXPANDED_ID_PREFIX_COLUMN_ID);
				}
				if(newExpandedIdSuffix != null && !originalExpandedIdSuffix.equals(newExpandedIdSuffix)) {
					filterAndSortTable.getModel().setValueAt(newExpandedIdSuffix, row, EXPANDED_ID_SUFFIX_COLUMN_ID);
				}
				if(newObjectNamePrefix != null && !originalObjectNamePrefix.equals(newObjectNamePrefix)) {
					filterAndSortTable.getModel().setValueAt(newObjectNamePrefix, row, OBJECT_NAME_PREFIX_COLUMN_ID);
				}
				if(newObjectNameSuffix != null && !originalObjectNameSuffix.equals(newObjectNameSuffix)) {
					filterAndSortTable.getModel().setValueAt(newObjectNameSuffix, row, OBJECT_NAME_SUFFIX_COLUMN_ID);
				}
				// An imported signal is accepted only if findInDataSet confirms the triple;
				// otherwise the original is written back, which setValueAt ignores as unchanged.
				if(newSignalName != null && !originalSignalName.equals(newSignalName)) {
					if (findInDataSet(application, function, newSignalName) != null) {
						filterAndSortTable.getModel().setValueAt(newSignalName, row, SIGNAL_NAME_COLUMN_ID);
					} else {
						filterAndSortTable.getModel().setValueAt(originalSignalName, row, SIGNAL_NAME_COLUMN_ID);
					}
				}
			} catch(Exception ex) {
				LOGGER.error("Preferences.ObjectNamingDialog.readXmlFormat", ex);
			}
		}
	}
	
	/**
	 * Builds "application.function.key", for example "AHU.Fan.SignalName", and returns the
	 * property value or null if the key is absent.
	 */
	private String readKey(Properties file, String application, String function, String key) {
		StringBuilder newKey = new StringBuilder(application);
		newKey.append(DOT);
		newKey.append(function);
		newKey.append(DOT);
		newKey.append(key);
		return (file.getProperty(newKey.toString()));
	}
	
	/**
	 * Reads the delimited format: one key "application.function" whose value holds expanded ID
	 * prefix, expanded ID suffix, name prefix, name suffix and signal, in that order.
	 */
	private void readOldFormat(Properties propertyFile) {
		for(int row = 0; row < filterAndSortTable.getModel().getRowCount(); row++) {
			try {
				String application = (String)filterAndSortTable.getModel().getValueAt(row, APPLICATION_NAME_COLUMN_ID);
				String function = (String)filterAndSortTable.getModel().getValueAt(row, PORT_FUNCTION_NAME_COLUMN_ID);
				StringBuilder originalExpandedIdPrefix = new StringBuilder((String)filterAndSortTable.getModel().getValueAt(row, EXPANDED_ID_PREFIX_COLUMN_ID));
				StringBuilder originalExpandedIdSuffix = new StringBuilder((String)filterAndSortTable.getModel().getValueAt(row, EXPANDED_ID_SUFFIX_COLUMN_ID));
				StringBuilder originalObjectNamePrefix = new StringBuilder((String)filterAndSortTable.getModel().getValueAt(row, OBJECT_NAME_PREFIX_COLUMN_ID));
				StringBuilder originalObjectNameSuffix = new StringBuilder((String)filterAndSortTable.getModel().getValueAt(row, OBJECT_NAME_SUFFIX_COLUMN_ID));
				StringBuilder originalSignalName = new StringBuilder((String)filterAndSortTable.getModel().getValueAt(row, SIGNAL_NAME_COLUMN_ID));
				StringBuilder keyPrefix = new StringBuilder();
				keyPrefix.append(application);
				keyPrefix.append('.');
				keyPrefix.append(function);
				// An absent key gives a null property value and fewer than five tokens make
				// nextToken throw; in both cases the row is logged and skipped.
				StringTokenizer st = new StringTokenizer(propertyFile.getProperty(keyPrefix.toString()),DELIMITER);

				if (st.hasMoreTokens()) {
					StringBuilder newExpandedIdPrefix = new StringBuilder(st.nextToken());
					StringBuilder newExpandedIdSuffix = new StringBuilder(st.nextToken());
					StringBuilder newObjectNamePrefix = new StringBuilder(st.nextToken());
					StringBuilder newObjectNameSuffix = new StringBuilder(st.nextToken());
					StringBuilder newSignalName = new StringBuilder(st.nextToken());
					keyPrefix = new StringBuilder();
					keyPrefix.append(application);
					keyPrefix.append('.');
					keyPrefix.append(function);
					if(!originalExpandedIdPrefix.equals(newExpandedIdPrefix)) {
						filterAndSortTable.getModel().setValueAt(newExpandedIdPrefix, row, EXPANDED_ID_PREFIX_COLUMN_ID);
					}
					if(!originalExpandedIdSuffix.equals(newExpandedIdSuffix)) {
						filterAndSortTable.getModel().setValueAt(newExpandedIdSuffix,row, EXPANDED_ID_SUFFIX_COLUMN_ID);
					}
					if(!originalObjectNamePrefix.equals(newObjectNamePrefix)) {
						filterAndSortTable.getModel().setValueAt(newObjectNamePrefix, row, OBJECT_NAME_PREFIX_COLUMN_ID);
					}
					if(!originalObjectNameSuffix.equals(newObjectNameSuffix)) {
						filterAndSortTable.getModel().setValueAt(newObjectNameSuffix, row, OBJECT_NAME_SUFFIX_COLUMN_ID);
					}
					if(!originalSignalName.equals(newSignalName)) {
						if (findInDataSet(application, function, newSignalName.toString()) != null) {
							filterAndSortTable.getModel().setValueAt(newSignalName, row, SIGNAL_NAME_COLUMN_ID);
						} else {
							filterAndSortTable.getModel().setValueAt(originalSignalName, row, SIGNAL_NAME_COLUMN_ID);
						}
					}
				}
			} catch(Exception ex) {
				LOGGER.error("Preferences.ObjectNamingDialog.readOldFormat", ex);
			}
		}
	}
	
	/**
	 * Writes every model row, including filtered-out rows and unsaved edits, to the chosen file in
	 * the keyed format that readXmlFormat reads.
	 */
	private void exportProperties() {
        String directory;
        try {
            directory = CCTContext.getContext().getString("PreferencesObjectNamingDialog.directory");
        } catch (Exception e) {
            directory = System.getProperty("application.preferences.configbackuppath") + "\\" + System.getProperty("application.preferences.objectnamepath");
        }

        File file = new File(directory + "\\" + prefsFileName);
        JFileChooser fc = new JFileChooser(file);
        
        fc.setFileHidingEnabled(false);
        fc.setSelectedFile(file);
        int returnVal = fc.showSaveDialog(PreferencesObjectNamingDialog.this);

        if(returnVal == JFileChooser.APPROVE_OPTION) {      
            file = fc.getSelectedFile();
            CCTContext.getContext().setString("PreferencesObjectNamingDialog.directory", file.getParentFile().toString());
            PreferencesDialogProperties properties = new PreferencesDialogProperties(file.getAbsolutePath());
            Properties propertyFile = (Properties) properties.getUserPreferences();
            
            // The loaded contents are cleared so the file holds only the FileType marker and the
            // five keys per row.
            propertyFile.clear();
            propertyFile.setProperty("FileType", OBJECT_NAME_COLUMN);
            for(int j=0;j<filterAndSortTable.getModel().getRowCount();j++){
            	StringBuilder keyPrefix = new StringBuilder();
            	keyPrefix.append((String)filterAndSortTable.getModel().getValueAt(j, APPLICATION_NAME_COLUMN_ID) + '.');
            	// The empty string makes the Object value take part in string concatenation with
            	// the dot.
            	keyPrefix.append(filterAndSortTable.getModel().getValueAt(j, PORT_FUNCTION_NAME_COLUMN_ID) + "" + '.');
        
            	String key = keyPrefix.toString() + EXPANDED_ID_PREFIX_COLUMN; 
            	String value = (String)filterAndSortTable.getModel().getValueAt(j, EXPANDED_ID_PREFIX_COLUMN_ID);
            	propertyFile.setProperty(key, value);
            	
            	key = keyPrefix.toString() + EXPANDED_ID_SUFFIX_COLUMN; 
            	value = (String)filterAndSortTable.getModel().getValueAt(j, EXPANDED_ID_SUFFIX_COLUMN_ID);
            	propertyFile.setProperty(key, value);
            	
            	key = keyPrefix.toString() + OBJECT_NAME_PREFIX_COLUMN; 
            	value = (String)filterAndSortTable.getModel().getValueAt(j, OBJECT_NAME_PREFIX_COLUMN_ID);
            	propertyFile.setProperty(key, value);
            	
            	key = keyPrefix.toString() +  OBJECT_NAME_SUFFIX_COLUMN; 
            	value = (String)filterAndSortTable.getModel().getValueAt(j, OBJECT_NAME_SUFFIX_COLUMN_ID);
            	propertyFile.setProperty(key, value);
            	
            	key = keyPrefix.toString() + SIGNAL_NAME_COLUMN; 
            	value = (String)filterAndSortTable.getModel().getValueAt(j, SIGNAL_NAME_COLUMN_ID);
            	propertyFile.setProperty(key, value);
            }

            properties.persistUserPreferences();
        }
    }
	
	/**
	 * Table that tracks whether the current text edit is armed and serves per-row signal editors.
	 */
	static class PreferenceTableCustom extends JTableCustom{
		/**
		 * Set by the first document insert after prepareEditor; the edit listener treats later
		 * changes as user edits.
		 */
		private boolean editTrigger = false;
		void triggerDocmentEditState() {
			editTrigger = true;
		}
	  
	    boolean isInDocumentEditState() {
	    	return editTrigger;
	    }
	  
	    @Override
		public Component prepareEditor(TableCellEditor editor, int row, int col) {
	    	// Cleared before the superclass loads the cell value into the editor, so that load's
	    	// insert event arms the state instead of counting as an edit.
	    	editTrigger = false;
	    	return super.prepareEditor(editor, row, col);
	    }
		@Override
		public TableCellEditor getCellEditor(int row, int col) {
			TableCellEditor tmpEditor = null;
			// The signal column uses the row's combo editor when one was registered; other
			// columns, or rows without one, use the default editor.
			if( col == SIGNAL_NAME_COLUMN_ID ){
				if(rm != null){
					tmpEditor = rm.getEditor(row);
				}
				if(tmpEditor != null){
					return tmpEditor;
				}
			}
			return super.getCellEditor(row,col);
		}
	}
	/**
	 * Maps view rows to the editors registered by model row.
	 */
	class PreferenceRowEditorCustomModel extends RowEditorCustomModel {
		@Override
		public TableCellEditor getEditor(int row) {
			// Converts the view row to a model index before looking up the stored editor, matching
			// how addColumnListeners registered it.
			return data.get(filterAndSortTable.convertRowIndexToModel(row));
		}
	}
	
}
