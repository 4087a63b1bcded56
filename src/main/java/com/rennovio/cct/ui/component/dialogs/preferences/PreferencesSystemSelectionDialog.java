/*
 * A modal dialog for editing system selection preferences. A navigation tree on the left lists
 * preference pages, and the right pane shows an editable selection tree for the chosen page.
 * Selection trees are built the first time a page is opened, then cached in selectionTreeMap by
 * node label, so edits on several pages survive switching between them until Save or hide. Each
 * page's window title is written to CCTContext under the label plus
 * "_SystemSelection_Preference_Title", and the first title seen for a page is restored on Close.
 * prepareForShow must run before use, because it builds every button and listener; prepareForHide
 * stores the window bounds and tears down the trees.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemNavigationTreeNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.SystemNavigationTree;
import com.rennovio.cct.ui.component.tree.PreferencesSystemSelectionTree;
import com.rennovio.cct.ui.component.view.ViewSplitPane;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.apache.log4j.Logger;

public class PreferencesSystemSelectionDialog extends ModalDialog{
    private static final Logger LOGGER = Logger.getLogger(PreferencesSystemSelectionDialog.class);

    /**
     * Class id compared with getClassId in the navigation listener; only leaf nodes carrying it
     * get a selection tree, and every other node clears the right pane.
     */
    private final static int SYSTEM_SELECTION_NODE = 2999;

    /**
     * Context key that the split pane listener rewrites each time the divider moves.
     */
    private final static String DIVIDER_LOCATION = "PreferencesSystemSelectionDialog.dividerlocation";

    /**
     * System Selection Tree
     */
    private PreferencesSystemSelectionTree newSelectionTree;
    /**
     * Right-hand pane; its viewport is emptied and refilled whenever the shown page changes.
     */
    private JScrollPane selectionTreeScrollPane = new JScrollPane();
    /**
     * Selection trees keyed by navigation node label, holding unsaved edits per page;
     * prepareForHide sets it to null and prepareForShow recreates it.
     */
    private Map<String, PreferencesSystemSelectionTree> selectionTreeMap = new HashMap<String, PreferencesSystemSelectionTree>();

    private SystemNavigationTree systemTree = new SystemNavigationTree();

    private JScrollPane systemTreeScrollPane = new JScrollPane();

    private ViewSplitPane systemSplitPane = new ViewSplitPane();

    private JPanel mainPanel = new JPanel();

    private JButton importButton, exportButton, saveButton, resetButton;

    /**
     * Instance variable to remember when data has been changed in the dialog.
     */
    private boolean modifiedState = false;

    /**
     * Instance variable to remember which node text is currently active in the dialog.
     */
    private String selectedNodeText = "";

    /**
     * Map to remember original titles of pages displayed in the dialog.
     */
    private Map<String, String> NodeTextOrgTitleMap = new HashMap<String, String>();

    /**
     * List of pages to be exported if data has been modified.
     */
    private ArrayList<String> NodeTextExport = new ArrayList<String>();

    /**
     * constructor
     */
    public PreferencesSystemSelectionDialog() {
        super(null);
        // The window is only hidden by the window system; cleanup is left to the windowClosing
        // listener below.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setHelpTargetSupplier(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // Closing through the window frame saves bounds and disposes trees the same way
                // the Close button does, but without restoring the original titles.
                prepareForHide();
            }
        });
    }

    // initialize the UI
    private void initializeUI() throws Exception {

        // Create Dialog Title
        setTitle(ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.title"));

        // Starts disabled and is enabled by initializeProperties only once a selection page is on
        // screen.
        resetButton = new JButton(ResourceManager.getInstance().getString("menu.reset"));
        resetButton.setMnemonic(ResourceManager.getInstance().getString("menu.reset.mnemonic").charAt(0));
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resets only newSelectionTree, the tree currently shown, then marks the dialog
                // modified so Save becomes enabled.
                newSelectionTree.resetAllPreferenceNodes();
                notifyDataModified();
                // Set default title
                String Title = ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults");
                setTitle(Title);
                // A reset page no longer needs exporting, so its label is dropped from
                // NodeTextExport; removing an absent label leaves the list unchanged.
                try {
                    // Remove node from export list
                    NodeTextExport.remove(selectedNodeText);
                } catch (Exception exception) {
                }

                // Save default title to context
                CCTContext.getContext().setString(selectedNodeText + "_SystemSelection_Preference_Title", Title);
            }
        });

        importButton = ButtonUtils.createImportButton();
        importButton.setEnabled(false);
        importButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the label of the currently selected navigation node, which equals
                // selectedNodeText after any selection event.
                importProperties(getSelectedSystemTreeNode().getLabel());
            }
        });

        exportButton = ButtonUtils.createExportButton();
        exportButton.setEnabled(false);
        exportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // exportProperties writes from newSelectionTree, which is why the Save loop
                // rebinds that field before clicking this button.
                exportProperties(selectedNodeText);
            }
        });

        saveButton = ButtonUtils.createSaveButton();
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Does nothing unless notifyDataModified has set modifiedState since the last
                // successful save.
                if (isDataChanged()) {
                    saveChanges();

                    DialogOption options;

                    Set<String> set = selectionTreeMap.keySet();
                    Iterator<String> it = set.iterator();
                    while (it.hasNext()) {
                        String key = it.next();

                        // Only pages whose labels are listed in NodeTextExport are offered for
                        // export.
                        if(NodeTextExport.contains(key)) {
                            // Both fields are repointed at the page being exported because
                            // exportProperties reads them; after the loop they stay on the last
                            // page exported rather than the one on screen.
                            selectedNodeText = key;
                            newSelectionTree = selectionTreeMap.get(key);

                            // Prompt to export the changes
                            options = Dialogs.displayConfirm(null, ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.exportChanges" ) + " " + key, ResourceManager.getInstance().getString("common.titleExport"));
                            if(options == DialogOption.YES) {
                                // doClick runs the export listener synchronously, so one save file
                                // chooser opens per confirmed page, in the map's iteration order.
                                exportButton.doClick();
                            }
                        }
                    }
                }
            }
          });

        JButton closeButton = ButtonUtils.createCloseButton();
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Save all original titles back to context
                String nodeText = "";
                String title = "";
                // Every title captured on a page's first visit is written back, so titles set by
                // reset or import during this session are replaced in the context.
                Iterator<String> iterator = NodeTextOrgTitleMap.keySet().iterator();
                while(iterator.hasNext()) {
                    nodeText = iterator.next();
                    title = NodeTextOrgTitleMap.get(nodeText);
                    CCTContext.getContext().setString(nodeText + "_SystemSelection_Preference_Title", title);
                }

                // prepareForHide must run before dispose so the bounds are read from a live
                // window.
                prepareForHide();
                dispose();
            }
        });

        /*
         * Listener for system tree
         * On select of a preference, will retrieve the appropriate system
         * selection view and corresponding title
         */
        final TreeSelectionListener systemTreeListener = new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {

                String nodeText = null;

                // Get the selected system tree node
                final SystemNavigationTreeNode node = getSelectedSystemTreeNode();
                // Selection events also fire when the selection is cleared; with no selected node
                // there is nothing to show.
                if (node == null) {
                    return;
                }
                nodeText = node.getLabel();
                // Save selected node text
                selectedNodeText = nodeText;
                final String nodeReference = node.getReference();

                // Both conditions are required: for example, a non-leaf node whose class id
                // matches still goes to the else branch.
                if (node.isLeaf() && node.getClassId() == SYSTEM_SELECTION_NODE) {
                     try {

                         // Default title
                         String Title = ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.title") + " " + ResourceManager.getInstance().getString("common.titleDefaults");
                         try {
                             // Retrieve current title from the preferences service
                             PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
                             // Title starts as the "defaults" text; if the preference lookup
                             // throws, the catch below applies that default instead.
                             Title = prefService.getUserPreference(nodeText + "_SystemSelection_Preference_Title");
                             // Set retrieved title
                             setTitle(Title);
                             // Remember the original title if not a modified view
                             if(!selectionTreeMap.containsKey(nodeText)) {
                                 NodeTextOrgTitleMap.put(nodeText, Title);
                             }

                             CCTContext.getContext().setString(nodeText + "_SystemSelection_Preference_Title", Title);
                         } catch (Exception ex) {
                            // Could not retrieve title, use default and save title in context
                            setTitle(Title);
                            // Remember the original title if not a modified view
                            if(!selectionTreeMap.containsKey(nodeText)) {
                                NodeTextOrgTitleMap.put(nodeText, Title);
                            }

                            CCTContext.getContext().setString(nodeText + "_SystemSelection_Preference_Title", Title);
                         }

                        // A cached tree is reused with its pending edits; otherwise a new tree is
                        // built, cached and shown.
                        if (selectionTreeMap.containsKey(nodeText)) {
                            newSelectionTree = selectionTreeMap.get(nodeText);
                            newSelectionTree.expandAllRows();
                            selectionTreeScrollPane.getViewport().removeAll();
                            selectionTreeScrollPane.getViewport().add(newSelectionTree, null);
                        } else {
                            retrieveSelectionTree(nodeReference, nodeText);
                        }
                        // Enables import, export and reset only after a tree is successfully in
                        // place.
                        initializeProperties();
                    } catch (Exception ex) {

                        // On any failure the right pane is emptied so no stale tree from another
                        // page stays visible.
                        LOGGER.error("Unable to get system selection preferences", ex);
                        selectionTreeScrollPane.getViewport().removeAll();
                    }
                } else {
                    // Nodes for other pages disable most of the buttons
                    importButton.setEnabled(false);
                    exportButton.setEnabled(false);
                    resetButton.setEnabled(false);
                    setTitle(ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.title"));
                    selectionTreeScrollPane.getViewport().removeAll();
                    selectionTreeScrollPane.repaint();
                }
            }
        };

        /*
         * add a listener to the split pane that will store the location of the
         * separation of the trees each time it changes
         */
        systemSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                // Other property changes on the split pane are ignored; only divider moves are
                // persisted.
                if (e.getSource() == systemSplitPane && e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
                    // The divider location property carries an Integer, so the unboxing cast holds
                    // for this property.
                    final int loc = (Integer) e.getNewValue();
                    CCTContext.getContext().setInt(DIVIDER_LOCATION, loc);
                }
            }
        });

        final JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

        final JPanel westButtonPanel = new JPanel();
        westButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        westButtonPanel.add(resetButton, null);
        westButtonPanel.add(importButton, null);
        westButtonPanel.add(exportButton, null);

        final JPanel eastButtonPanel = new JPanel();
        eastButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        eastButtonPanel.add(saveButton, null);
        eastButtonPanel.add(closeButton, null);

        buttonPanel.add(eastButtonPanel, BorderLayout.EAST);
        buttonPanel.add(westButtonPanel, BorderLayout.WEST);

        // populate tree
        systemTree.populate(systemTreeListener);
        systemTreeScrollPane.getViewport().add(systemTree, null);
        systemSplitPane.setDividerSize(5);

        systemSplitPane.add(systemTreeScrollPane, JSplitPane.LEFT);
        systemSplitPane.add(selectionTreeScrollPane, JSplitPane.RIGHT);

        // add the two panels to the main panel
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(systemSplitPane, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        setDialogContent(mainPanel);

        // Bounds are stored as "x,y,width,height", the format prepareForHide writes.
        String frameBoundsString = null;
        try {
            frameBoundsString = CCTContext.getContext().getString("PreferencesSystemSelectionDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (IllegalStateException e) {
            // If reading or applying saved bounds throws IllegalStateException, this fixed
            // rectangle in the same x,y,width,height order is stored and the window is centered.
            frameBoundsString = "47.0,110.0,774.0,481.0";
            CCTContext.getContext().setString("PreferencesSystemSelectionDialog.frame.size", frameBoundsString);
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.centerWindow(this);
        }

        // make the close button as the default button for the window
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * Saves only trees that report updated nodes. On any exception it logs, shows an error and
     * returns false; modifiedState then stays true, while trees saved before the failure remain
     * saved.
     */
    public boolean saveChanges() {
        boolean saveChanges = true;

        try {
            Set<String> set = selectionTreeMap.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();

                PreferencesSystemSelectionTree tree = selectionTreeMap.get(key);

                ArrayList<SystemSelectionTreeNode> updatedNodes = tree.getUpdatedNodes();
                if (updatedNodes.size() > 0) {
                    tree.saveChanges(updatedNodes);
                }
            }

            modifiedState = false;
            refreshSaveButton();

        } catch (Exception e) {
            LOGGER.error("Unable to save system selection changes", e);
            saveChanges = false;
            Dialogs.displayError(this, ResourceManager.getInstance().getString("saveFailure"));
        }
        return saveChanges;
    }

    /**
     * Returns <code>true</code> if the data in the dialog has been changed.
     * @return  <code>true</code> if the data in the dialog has been changed
     */
    public boolean isDataChanged()
    {
        return modifiedState;
    }

    /**
     * Notifies this dialog that its data has been modified.
     */
    public void notifyDataModified()
    {
        // Sets the flag and immediately syncs the Save button, so the two never disagree.
        modifiedState = true;
        refreshSaveButton();
    }

    void refreshSaveButton()
    {
        // Requires initializeUI to have run, since saveButton is created there.
        saveButton.setEnabled(modifiedState);
    }


    /**
     * Returns the live cache itself; it is null between prepareForHide and the next
     * prepareForShow.
     */
    public Map<String, PreferencesSystemSelectionTree> getAllSelectionTrees() {
        return selectionTreeMap;
    }

    // provide cleanup of the dialog
    public void prepareForHide() {
        // Coordinates are written as doubles, e.g. "47.0,110.0,774.0,481.0", and parsed back by
        // setBounds in initializeUI.
        final Rectangle bounds = getBounds();
        final StringBuilder framesize = new StringBuilder();
        framesize.append(bounds.getX());
        framesize.append(",");
        framesize.append(bounds.getY());
        framesize.append(",");
        framesize.append(bounds.getWidth());
        framesize.append(",");
        framesize.append(bounds.getHeight());
        CCTContext.getContext().setString("PreferencesSystemSelectionDialog.frame.size", framesize.toString());

        // Content is removed so the next prepareForShow can rebuild the whole UI from scratch.
        getContentPane().removeAll();

        // cleanup the system tree
        if (systemTree != null) {
            systemTree.dispose();
        }

        // cleanup all selection trees
        if (selectionTreeMap != null) {
            // Clearing and nulling drops every cached tree and its unsaved edits; prepareForShow
            // creates a fresh map.
            selectionTreeMap.clear();
            selectionTreeMap = null;
        }

        // cleanup selection tree
        if (newSelectionTree != null) {
            newSelectionTree.dispose();
            newSelectionTree = null;
        }
    }

    // perform any necessary initialization on the dialog.
    public void prepareForShow() {
        // Recreates the cache that prepareForHide discarded, before initializeUI and the listeners
        // use it.
        if (selectionTreeMap == null) {
            selectionTreeMap = new HashMap<String, PreferencesSystemSelectionTree>();
        }
        try {
            // The full UI, buttons and listeners are rebuilt on every show; failures are only
            // logged.
            initializeUI();
        } catch (Exception ex) {
            LOGGER.error("Unable to initialize PreferencesSystemSelectionDialog", ex);
        }
        validate();
    }

    /**
     * Returns the currently selected system tree node.
     *
     * @return the currently selected node
     */
    public SystemNavigationTreeNode getSelectedSystemTreeNode() {
        // Null when there is no tree or no selection; callers such as the navigation listener test
        // for this.
        if (systemTree != null && systemTree.getSelectionPath() != null) {
            return (SystemNavigationTreeNode) systemTree.getSelectionPath().getLastPathComponent();
        } else {
            return null;
        }
    }

    @Override
    public String getHelpTarget() {
        // Help id used by the dialog's help support, registered in the constructor.
        return "preferencessystemselection";
    }

    /**
     * Builds a fresh tree for the node reference, caches it under the label and shows it;
     * newSelectionTree then points at it for reset, import and export.
     */
    private void retrieveSelectionTree(String nodeReference, String nodeText) {
        newSelectionTree = new PreferencesSystemSelectionTree(this);
        newSelectionTree.populate(1, nodeReference);
        selectionTreeMap.put(nodeText, newSelectionTree);
        selectionTreeScrollPane.getViewport().removeAll();
        selectionTreeScrollPane.getViewport().add(newSelectionTree, null);
    }

    private void initializeProperties() {
        importButton.setEnabled(true);
        exportButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    private void importProperties(String nodeText) {

        String directory;

        // Falls back to two system properties joined with a backslash when no directory is stored;
        // the suggested file is the label plus ".properties", e.g. label "Zone" gives
        // "...\Zone.properties".
        try {
            directory = CCTContext.getContext().getString("PreferencesSystemSelectionDialog.directory");
        } catch (Exception e) {
            directory = System.getProperty("application.preferences.configbackuppath") + "\\" + System.getProperty("application.preferences.selectiontreepath");
        }
        File file = new File(directory + "\\" + nodeText + ".properties");

        JFileChooser fc = new JFileChooser(file);

        // Set some default values
        fc.setFileHidingEnabled(false);
        fc.setSelectedFile(file);

        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            // Remembers the chosen folder so the next import or export starts there.
            CCTContext.getContext().setString("PreferencesSystemSelectionDialog.directory", file.getParentFile().toString());
            final PreferencesDialogProperties properties = new PreferencesDialogProperties(file.getAbsolutePath());
            Properties propertyFile = (Properties) properties.getUserPreferences();

            // if the property file is empty just return
            if (propertyFile.isEmpty()) {
                Dialogs.displayError(this, "Selected File Is Empty");
                return;
            }

            // if the property file does not contain the expected nodeText
            // return
            String fileNodeText = propertyFile.getProperty("TreeType");
            // TreeType must equal the page label; exportProperties writes that key, so a file
            // exported from one page imports only into that same page.
            if (fileNodeText == null || !fileNodeText.equals(nodeText)) {
                Dialogs.displayError(this, "Invalid File for Selection Tree: " + nodeText);
                return;
            }

            // Applies the file to the tree currently shown, which is the tree for nodeText after a
            // selection event.
            newSelectionTree.importPreferenceNodes(propertyFile);

            // Append imported filename to title
            setTitle(ResourceManager.getInstance().getString("PreferencesSystemSelectionDialog.title") + " " + ResourceManager.getInstance().getString("common.titleImported") + " " + file.getName());

            // Save imported title to context
            CCTContext.getContext().setString(selectedNodeText + "_SystemSelection_Preference_Title", getTitle());
        }
    }

    /**
     * Returns the text of the node currently active in the dialog.
     */
    public String getSelectionNodeText() {
        return selectedNodeText;
    }

    private void exportProperties(String nodeText) {

        String directory;

        try {
            directory = CCTContext.getContext().getString("PreferencesSystemSelectionDialog.directory");
        } catch (Exception e) {
            directory = System.getProperty("application.preferences.configbackuppath") + "\\" + System.getProperty("application.preferences.selectiontreepath");
        }
        File file = new File(directory + "\\" + nodeText + ".properties");

        JFileChooser fc = new JFileChooser(file);

        // Set some default values
        fc.setFileHidingEnabled(false);
        fc.setSelectedFile(file);

        int returnVal = fc.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            CCTContext.getContext().setString("PreferencesSystemSelectionDialog.directory", file.getParentFile().toString());
            final PreferencesDialogProperties properties = new PreferencesDialogProperties(file.getAbsolutePath());
            Properties propertyFile = (Properties) properties.getUserPreferences();
            // Stamps the page label so importProperties can check that a file matches its page.
            propertyFile.setProperty("TreeType", nodeText);
            newSelectionTree.exportPreferenceNodes(propertyFile);
            // Writes the properties to the chosen path only after the tree has filled them.
            properties.persistUserPreferences();
        }
    }
}
