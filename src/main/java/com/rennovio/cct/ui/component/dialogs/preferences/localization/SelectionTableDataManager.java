/*
 * Shows the localization preferences as a split pane, with the preference navigation tree on the
 * left and, on the right, the category table of the selected leaf. The constructor clears the
 * parent panel and builds everything through showSelectionPanel. Selecting a leaf with the
 * selection class id creates a new CategoryTableDataManager. The export, import, reset and save
 * methods pass their work to that manager whenever one exists. In quiet file-import mode, each row
 * from index 2 onward is selected in turn, so every leaf's data is saved without being shown. The
 * divider position is kept in CCTContext.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemNavigationTreeNode;
import com.rennovio.cct.ui.component.view.ViewSplitPane;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class SelectionTableDataManager implements DataManagerTemplate {
    private static final Logger LOGGER = Logger.getLogger(SelectionTableDataManager.class);
    
    /* Allowable load operations */
    public static final int IMPORT_DATABASE = 1;
    public static final int IMPORT_FILE_QUIETLY = 2;

    /**
     * Leaf nodes with this class id are the only ones that get a table; a parent with HVAC_NODE's
     * id is the tree root and gives no name prefix.
     */
    private static final int SYSTEM_SELECTION_NODE = 2999;
    private static final int HVAC_NODE = 2010;
    /**
     * Holds IMPORT_DATABASE or IMPORT_FILE_QUIETLY and decides whether a selection change first
     * saves the previous table and whether the new table is displayed.
     */
    private int loadOperation;
    private int localeId;
    private static final String DIVIDER_LOCATION = "PreferencesLocalizationDialog.dividerlocation";

    private String localeString;
    private JPanel categoryDataPanel = new JPanel(new BorderLayout());
    private JPanel parentPanel = null;
    private JScrollPane systemTreeScrollPane = new JScrollPane();
    private ViewSplitPane systemSplitPane = new ViewSplitPane();
    private JButton exportButton = null;
    private JButton importButton = null;
    private JButton okButton = null;
    private JButton resetAllButton = null;
    /**
     * Null until a selection-class leaf is chosen, then replaced on each such selection; every
     * public data method checks it for null before using it.
     */
    private CategoryTableDataManager localSelectionData = null;
    private PropertyChangeListener propertyChangeListener;
    private SystemNavigationTree systemTree = new SystemNavigationTree();
    private TreeSelectionListener treeSelectionListener;
    private JScrollPane selectionTreeScrollPane = new JScrollPane();
    
    public SelectionTableDataManager(int localeIdIn, String localeStringIn, JPanel parentPanelIn, JButton okBIn,
                                     JButton resetAllBIn, JButton importBIn, JButton exportBIn, int loadOperationIn) {
        setLocaleId(localeIdIn);
        setLocaleString(localeStringIn);
        setLoadOperation(loadOperationIn);
        setParentPanel(parentPanelIn);
        
        okButton = okBIn;
        resetAllButton = resetAllBIn;
        importButton = importBIn;
        exportButton = exportBIn;
        
        // The parent panel is emptied here so that the split pane added in showSelectionPanel is
        // its only content.
        parentPanelIn.removeAll();
        
        /* Show the selection panel with the system preferences tree */
        showSelectionPanel();
    }

    /**
     * Toggles all four dialog buttons together; used when no table is shown or when loading a
     * table fails.
     */
    private void enableButtons(boolean bool) {
        this.okButton.setEnabled(bool);
        this.resetAllButton.setEnabled(bool);
        this.importButton.setEnabled(bool);
        this.exportButton.setEnabled(bool);
    }
    
    public void exportProperties() {
        if (localSelectionData != null) {
            this.localSelectionData.exportProperties();
        }
    }

    /**
    * Get the {@link #loadOperation} value.
     * 
     * @return <code>int</code> value of the load operation
    */
    public int getLoadOperation() {
        return loadOperation;
    }

    private int getLocaleId() {
        return localeId;
    }

    private String getLocaleString() {
        return localeString;
    }

    /**
     * Collapses columns 0, 4 and 1 to zero width by setting preferred, minimum and maximum widths;
     * with fewer than five columns, getColumn(4) throws, so column 0 is hidden but column 1 is
     * not.
     */
    private void hideColumns() {
        try {
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(0).setPreferredWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(0).setMinWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(0).setMaxWidth(0);

            localSelectionData.getSpreadsheet().getColumnModel().getColumn(4).setPreferredWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(4).setMinWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(4).setMaxWidth(0);

            localSelectionData.getSpreadsheet().getColumnModel().getColumn(1).setPreferredWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(1).setMinWidth(0);
            localSelectionData.getSpreadsheet().getColumnModel().getColumn(1).setMaxWidth(0);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Table has fewer columns; nothing to hide
        }

    }

    /**
     * Reloads the data from a file, then sets a fresh CategoryTableModel on the spreadsheet; with
     * JTable's default auto-created columns the new model rebuilds the columns, so hideColumns
     * must run again afterwards.
     */
    public void importProperties() {
        if (localSelectionData != null) {
            this.localSelectionData.importPropertiesFromFile(false, true);
            CategoryTableModel sorter = new CategoryTableModel(this.localSelectionData.getDataSet());
            localSelectionData.getSpreadsheet().setModel(sorter);
            hideColumns();
        }
    }

    /**
     * Disposes the tree, which detaches its listener and model, removes the divider listener,
     * empties every container, and then sets these component fields to null.
     */
    public void removeData() {
        if (systemTree != null) {
            systemTree.dispose();
        }
        if (systemSplitPane != null) {
            systemSplitPane.removePropertyChangeListener(propertyChangeListener);
            propertyChangeListener = null;
            systemSplitPane.removeAll();
        }
        if (systemTreeScrollPane != null) {
            systemTreeScrollPane.getViewport().removeAll();
            systemTreeScrollPane.removeAll();
        }
        if (categoryDataPanel != null) {
            categoryDataPanel.removeAll();
        }
        if (parentPanel != null) {
            parentPanel.removeAll();
        }
        
        systemTree = null;
        systemTreeScrollPane = null;
        categoryDataPanel = null;
        systemSplitPane = null;
        parentPanel = null;
        treeSelectionListener = null;
    }

    /**
     * Same model rebuild and column hiding as importProperties, but the data comes from the
     * installed resource file.
     */
    public void resetAllProperties() {
        /* Reset the properties to the default file */
        if (localSelectionData != null) {
            this.localSelectionData.resetToInstalledResourceFile();
            CategoryTableModel sorter = new CategoryTableModel(this.localSelectionData.getDataSet());
            localSelectionData.getSpreadsheet().setModel(sorter);
            hideColumns();
        }
    }

    /**
     * Returns true when no table has been loaded yet; otherwise it returns the manager's result.
     */
    public boolean saveChanges(boolean showMessage) {
        boolean doSave = true;
        
        if (localSelectionData != null) {
            doSave = this.localSelectionData.saveChanges(showMessage);
        }
        return doSave;
    }

    /**
     * Export stays enabled even when editing is off, so read-only English data can still be
     * exported.
     */
    private void setEnabledEdit(JTable spreadsheet, boolean bool) {
        spreadsheet.setEnabled(bool);
        this.okButton.setEnabled(bool);
        this.resetAllButton.setEnabled(bool);
        this.importButton.setEnabled(bool);
        this.exportButton.setEnabled(true);
    }
    
    public void setLoadOperation(int loadOperationIn) {
        loadOperation = loadOperationIn;
    }

    private void setLocaleId(int localeIdIn) {
        localeId = localeIdIn;
    }

    private void setLocaleString(String localeStringIn) {
        localeString = localeStringIn;
    }

    /**
     * The listener must be created before populate, because the tree registers it there and the
     * setSelectionRow calls below already fire it.
     */
    private void showSelectionPanel() {
        /* Listen to tree selection changes */
        treeSelectionListener = new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                
                /* Save current changes before overwriting them */
                if ((localSelectionData != null) && (getLoadOperation() == IMPORT_DATABASE)) {
                    localSelectionData.saveChanges(true);
                }
                
                SystemNavigationTreeNode node =
                    (SystemNavigationTreeNode) systemTree.getLastSelectedPathComponent();

                // A null node means the selection was cleared, so there is nothing to show.
                if (node == null) {
                    return;
                }

                if ((node.isLeaf()) && (node.getClassId() == SYSTEM_SELECTION_NODE)) {

                    try {
                        // The selected leaf's parent becomes the name prefix, unless it is the
                        // HVAC root, in which case only the leaf label is used.
                        TreePath treePath = systemTree.getSelectionModel().getSelectionPath().getParentPath();
                        SystemNavigationTreeNode parentNode = null;
                        parentNode = (SystemNavigationTreeNode) treePath.getLastPathComponent();

                        if (parentNode.getClassId() == HVAC_NODE) {
                            parentNode = null;
                        }

                        /* Get table data */
                        localSelectionData =
                            new CategoryTableDataManager(getLocaleId(), getLocaleString(), node.getEnglishLabel(),
                                getFullNodeName(node, parentNode), categoryDataPanel, 3);

                        /* When importing quietly, just save the data without displaying it */
                        if (getLoadOperation() == IMPORT_FILE_QUIETLY) {
                            // Saves the just-built table silently, and combined with the row loop
                            // in showSelectionPanel this stores every leaf without display.
                            saveChanges(false);
                        } else {

                            /* Add each selection to the selection panel */                 
                            selectionTreeScrollPane.getViewport().removeAll();
                            // The same categoryDataPanel object is reused for every selection; the
                            // CategoryTableDataManager built above receives it.
                            selectionTreeScrollPane.getViewport().add(categoryDataPanel, null);
                            hideColumns();

                            // A failed read of the stored divider location, for example a missing
                            // key, falls back to 200 pixels.
                            int divider = 0;
                            try {
                                divider = CCTContext.getContext().getInt(DIVIDER_LOCATION);
                            } catch (Exception ise) {

                                /* Nothing to do, use default value */
                                divider = 200;
                            }
                            systemSplitPane.setDividerLocation(divider);
                            
                            // The English locale is read-only: the spreadsheet and the ok, reset
                            // and import buttons are disabled.
                            if (getLocaleId() == DataManager.ENGLISH_LOCALE_ID) {
                                setEnabledEdit(localSelectionData.getSpreadsheet(), false);
                            } else {
                                setEnabledEdit(localSelectionData.getSpreadsheet(), true);
                            }
                        }
                    } catch (Exception ex) {
                        // On any failure the table panel is emptied and all buttons are disabled,
                        // so a partly built table is never left editable.
                        LOGGER.error("Unable to handle tree selection change", ex);
                        categoryDataPanel.removeAll();
                        enableButtons(false);
                    }
                } else {
                    // A non-selection node or a non-leaf clears the right pane and disables the
                    // buttons.
                    enableButtons(false);
                    selectionTreeScrollPane.getViewport().removeAll();
                    selectionTreeScrollPane.repaint();
                }

            }

        };
        // Registers the selection listener as part of building the tree.
        systemTree.populate(treeSelectionListener);
        // getRowCount is read on each pass of the loop; because populate expanded every row, this
        // visits each row from index 2 on, and each selection runs the listener's quiet save.
        if (getLoadOperation() == IMPORT_FILE_QUIETLY ) {
            for (int i = 2; i < systemTree.getRowCount(); i++) {
                systemTree.setSelectionRow(i);
            }            
        } else {
            systemTree.setSelectionRow(2);
        }
        systemTreeScrollPane.getViewport().add(systemTree, null);
        
        /* Place tree and empty JPanel */
        systemSplitPane.setDividerSize(5);
        systemSplitPane.add(systemTreeScrollPane, JSplitPane.LEFT);
        systemSplitPane.add(selectionTreeScrollPane, JSplitPane.RIGHT);
        
        // Stores each divider move in the context, so the position is restored the next time the
        // panel is shown.
        propertyChangeListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {

                // Events fired before the right component is set are ignored.
                if ((e.getSource() == systemSplitPane) && (systemSplitPane.getRightComponent() != null) &&
                    (e.getPropertyName().equals("dividerLocation"))) {

                    int loc = (Integer) e.getNewValue();
                    CCTContext.getContext().setInt(DIVIDER_LOCATION, loc);
                }
            }

        };
        systemSplitPane.addPropertyChangeListener(propertyChangeListener);
        parentPanel.add(systemSplitPane, BorderLayout.CENTER);
        int divider = 0;
        try {
            divider = CCTContext.getContext().getInt(DIVIDER_LOCATION);
        } catch (Exception ise) {

            /* Nothing to do, use default value */
            divider = 200;
        }
        // Because the listener is already installed, this restore also writes the same value back
        // to the context.
        systemSplitPane.setDividerLocation(divider);
    }
    
    /**
     * Drops one trailing "s" from each label and joins them with a dot, for example parent "Pumps"
     * and node "Fans" give "Pump.Fan", and no parent with "Chillers" gives "Chiller"; an empty
     * label is left unchanged.
     */
    private String getFullNodeName(SystemNavigationTreeNode node, SystemNavigationTreeNode parentNode) {
        String fullNodeName = node.getEnglishLabel();
        
        if (parentNode == null) {
            if (fullNodeName.endsWith("s")) {
                fullNodeName = fullNodeName.substring(0, fullNodeName.length() - 1);
            }
        } else {
            String parentName = parentNode.getEnglishLabel();
            if (parentName.endsWith("s")) {
                parentName = parentName.substring(0, parentName.length() - 1);
            }
            
            if (fullNodeName.endsWith("s")) {
                fullNodeName = fullNodeName.substring(0, fullNodeName.length() - 1);
            }
            fullNodeName = parentName + '.' + fullNodeName;
        }    
        return fullNodeName;
    }

    public JPanel getParentPanel() {
        return parentPanel;
    }

    public void setParentPanel(JPanel parentPanelIn) {
        this.parentPanel = parentPanelIn;
    }
    
}
