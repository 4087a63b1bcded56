/*
 * Shows the advanced-object tree in a scroll pane and turns selections, right-clicks and the
 * Insert and Delete keys into editor views, object creation, deletion and command calls. Each
 * build creates a fresh AdvancedNodeTree and installs a renderer, a popup-menu mouse listener, key
 * bindings and this panel as selection listener; it also re-queries whether the device supports
 * BBMD, and rebuildTreeUI detaches all of these from the old tree first. Selection changes go to
 * the AdvancedPanelEditor, while the add and delete actions save through SaveAction followed by a
 * full refresh. The application mode from CCTContext decides which menu items appear, and the
 * actions check the same conditions again because key bindings reach them without a menu. The
 * panel also reads the date, time zone and global calendar data of the device object node.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.common.utils.PopupMenuFactory;
import com.rennovio.cct.ui.component.common.SystemNodeTreeCellRenderer;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DeleteUtility;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.save.SafeSaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Acts as its own tree selection listener; the most recently constructed panel is published
 * through INSTANCE until dispose clears it.
 */
public class AdvancedPanelTree extends JScrollPane implements TreeSelectionListener, Disposable {
	private static final Logger LOGGER = Logger.getLogger(AdvancedPanelTree.class);

    /**
     * Sample limit for all trend buffers together, 24 * 1000 = 24000; the renderer shows it beside
     * the Trends folder and marks the folder red only when the total goes above it, so a total of
     * exactly 24000 stays unmarked.
     */
    public static final int MAX_TOTAL_BUFFER_SIZE = 24 * 1000;
    /**
     * Zone id used when the device reports choice 0, when the read returns null data, or when no
     * system property matches the reported choice.
     */
    private static final String DEFAULT_TIMEZONE = "UTC";
    /**
     * Plain objects used only as identity keys that link the input-map key strokes to their
     * action-map entries.
     */
    private static final Object ADD_ACTION = new Object();
    private static final Object DELETE_ACTION = new Object();
    private static final KeyStroke DELETE_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    private static final KeyStroke ADD_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);

    /**
     * Replaced on every rebuildTreeUI, so code must read the field each time rather than keep an
     * old reference; null after dispose.
     */
    private AdvancedNodeTree tree = null;
    private AdvancedPanelEditor editor = null;
    private transient MouseAdapter mouseListener = null;

    public static AdvancedPanelTree INSTANCE = null;

    /**
     * Cached result of setGlobalCalendarData; stays null until that method is called and is
     * excluded from serialization.
     */
    private transient Data globalCalData;

    /**
     * Cached at the end of setupDefaultTree so bbmdCreationAllowed does not query the hardware
     * service on every right-click.
     */
    boolean isBBMDSupportedDevice = false;

    public AdvancedPanelTree(AdvancedPanelEditor editor) {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.editor = editor;
        // Builds the tree, renderer, listeners and bindings before the panel is published in
        // INSTANCE.
        initializeTree();
        INSTANCE = this;
    }

    private void setupDefaultTree() {
        mouseListener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Some platforms report the popup trigger on press rather than on release.
                if (e.isPopupTrigger()) {
                    mouseReleased(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // The row under the pointer becomes the selection unless it is already selected,
                // so a right-click inside a multi-selection keeps that selection, while a
                // right-click elsewhere moves the selection to the clicked row before the menu is
                // chosen.
                TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                if (!tree.getSelectionModel().isPathSelected(p)) {
                    tree.getSelectionModel().setSelectionPath(p);
                }
                SystemNode treeNode = getSelectedAdvanceNodeItem();
                // Menus open only on the popup trigger. The branches are checked in order, and a
                // node takes the first one that matches.
                if (e.isPopupTrigger() && treeNode != null) {
                    // Device nodes only get the commands item, which addCommandMenu adds only in
                    // commissioning or simulation mode.
                    if (treeNode.isDevice()) {
                        JPopupMenu controllerPopup = new JPopupMenu();
                        addCommandMenu(controllerPopup, new AdvancedNodeCommandsAction());
                        controllerPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isFolderType(SystemNodeFolder.NOTIFICATIONS)) {
                        JPopupMenu notificationsFolderPopup = new JPopupMenu();
                        // The resource key supplies both the item text and, with .accelerator
                        // appended, its shortcut; the item appears only in configuration mode on a
                        // system that is not upgradeable.
                        addAddMenu(notificationsFolderPopup, "menu.addnotification", new AddAdvancedNodeAction());
                        notificationsFolderPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isFolderType(SystemNodeFolder.SCHEDULES)) {
                        JPopupMenu scheduleFolderPopup = new JPopupMenu();
                        addAddMenu(scheduleFolderPopup, "menu.addschedule", new AddAdvancedNodeAction());
                        scheduleFolderPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isFolderType(SystemNodeFolder.CALENDARS)) {
                        JPopupMenu calendarFolderPopup = new JPopupMenu();
                        addAddMenu(calendarFolderPopup, "menu.addcalendar", new AddAdvancedNodeAction());
                        calendarFolderPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isFolderType(SystemNodeFolder.TRENDS)) {
                        JPopupMenu trendFolderPopup = new JPopupMenu();
                        addAddMenu(trendFolderPopup, "menu.addtrend", new AddAdvancedNodeAction());
                        trendFolderPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isClass(161)) {
                        JPopupMenu calendarObjectPopup = new JPopupMenu();
                        addDeleteMenu(calendarObjectPopup, new DeleteAdvancedNodeAction());
                        addCommandMenu(calendarObjectPopup, new AdvancedNodeCommandsAction());
                        calendarObjectPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isClass(263)) {
                        JPopupMenu scheduleObjectPopup = new JPopupMenu();
                        addDeleteMenu(scheduleObjectPopup, new DeleteAdvancedNodeAction());
                        addCommandMenu(scheduleObjectPopup, new AdvancedNodeCommandsAction());
                        scheduleObjectPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isClass(155)) {
                        JPopupMenu trendObjectPopup = new JPopupMenu();
                        addDeleteMenu(trendObjectPopup, new DeleteAdvancedNodeAction());
                        addCommandMenu(trendObjectPopup, new AdvancedNodeCommandsAction());
                        trendObjectPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isClass(218)) {
                    	JPopupMenu eventLogPopup = new JPopupMenu();
                    	addCommandMenu(eventLogPopup, new AdvancedNodeCommandsAction());
                    	eventLogPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isClass(313)) {
                        // Every other instance of class 313 can be deleted, matching the
                        // canDeleteNofication test in DeleteAdvancedNodeAction.
                        if (treeNode.getInstance() != 1) {
                            JPopupMenu notificationObjectPopup = new JPopupMenu();
                            addDeleteMenu(notificationObjectPopup, new DeleteAdvancedNodeAction());
                            addCommandMenu(notificationObjectPopup, new AdvancedNodeCommandsAction());
                            notificationObjectPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                        } else {
                            // Notification instance 1 cannot be deleted
                            JPopupMenu notificationObjectPopup = new JPopupMenu();
                            addCommandMenu(notificationObjectPopup, new AdvancedNodeCommandsAction());
                            notificationObjectPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                        }
                    } else if (treeNode.isInstanceClass(56)) {
                    	JPopupMenu networkPortPopup = new JPopupMenu();
                    	addCommandMenu(networkPortPopup, new AdvancedNodeCommandsAction());
                    	networkPortPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    } else if (treeNode.isFolderType(SystemNodeFolder.DEVICE_INFORMATION) && bbmdCreationAllowed()) {
                        JPopupMenu bbmdPopup = new JPopupMenu();
                        addAddMenu(bbmdPopup, "menu.addBBMD", new AddAdvancedNodeAction());
                        bbmdPopup.show((JComponent) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        };
        
        // Puts the newly built tree into the viewport, which drops the previous tree from view
        // after a rebuild.
        setViewportView(tree);

        // Expand all rows by default
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }

        // Add listeners after building the tree
        tree.addTreeSelectionListener(this);
        tree.addMouseListener(mouseListener);

        // Insert and Delete are bound in the tree's focused input map; the bound actions re-check
        // mode and selection because no menu gating applies to keys.
        tree.getInputMap().put(ADD_KEY_STROKE, ADD_ACTION);
        tree.getActionMap().put(ADD_ACTION, new AddAdvancedNodeAction());

        tree.getInputMap().put(DELETE_KEY_STROKE, DELETE_ACTION);
        tree.getActionMap().put(DELETE_ACTION, new DeleteAdvancedNodeAction());

        // Runs on every build, so a rebuild picks up any change in the device's supported
        // primitives.
        isBBMDSupportedDevice = isBBMDSupported();
    }

    private boolean isBBMDSupported() {
        try {
             // Finds the node with instance class 8 and asks the hardware service for the class
             // ids its device supports; an empty list or a logged ServiceException both yield
             // false.
             SystemNode deviceObject = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
             List<Integer> supportedPrimitivesClassIds = ServiceFactory.getInstance().getHardwareServices().getDeviceSupportedPrimtives(deviceObject.getIdentifier().getIdentifier());
             if(supportedPrimitivesClassIds.isEmpty()) {
                 return false;
             }
             // The device supports BBMD if class 173 is among its primitives
             for (Integer classId : supportedPrimitivesClassIds) {
                 if(classId == 173) {
                     return true;
                 }
             }
         } catch (ServiceException se) {
             LOGGER.error("Exception during ControllerSelectionPanel.allPrimitivesSupportedByDevice",se);
         }
        return false;
    }

    private void addCommandMenu(JPopupMenu menu, AbstractAction action) {
        // Adds the commands item only in commissioning or simulation mode, and within those only
        // when the application is in test mode or simulation mode; otherwise the menu gets
        // nothing.
        if (CCTContext.getContext().isInMode(Mode.COMMISSIONING,Mode.SIMULATION)) {
            if (!CCTContext.getContext().isApplicationInTestMode() && !CCTContext.getContext().isSimulationMode()) {
                return;
            }
            addMenuItem(menu, "menu.commands", action);
        }
    }

    private void addDeleteMenu(JPopupMenu menu, AbstractAction action) {
        // The delete and add items share this gate: configuration mode on a system that is not
        // upgradeable, the same test the add and delete actions repeat.
        if (CCTContext.getContext().isConfigMode() && !CCTContext.getContext().getSystem().isUpgradeable()) {
            addMenuItem(menu, "menu.delete", action);
        }
    }

    private void addMenuItem(JPopupMenu menu, String resourceKey, AbstractAction action) {
        JMenuItem item = new JMenuItem(ResourceManager.getInstance().getString(resourceKey));
        item.addActionListener(action);
        // The action command is set to the localized item text.
        item.setActionCommand(item.getText());
        // If the accelerator text does not parse, KeyStroke.getKeyStroke returns null and the item
        // shows no shortcut.
        item.setAccelerator(KeyStroke.getKeyStroke(ResourceManager.getInstance().getString(resourceKey+".accelerator")));
        PopupMenuFactory.processForAlreadyEditing(item);
        menu.add(item);
    }

    private void addAddMenu(JPopupMenu menu, String text, AbstractAction action) {
        if (CCTContext.getContext().isConfigMode() && !CCTContext.getContext().getSystem().isUpgradeable()) {
            addMenuItem(menu, text, action);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // Ignores events that leave no node selected, such as a cleared selection.
        SystemNode treeNode = getSelectedAdvanceNodeItem();
        if (treeNode == null) {
            return;
        }

        // While an edit is open the change is refused and the old lead path restored; the listener
        // is removed around setSelectionPath so the revert does not call back into this method and
        // show the error a second time.
        if (CCTContext.getContext().isEditMode()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("tooltip.InEditMode"));
            tree.removeTreeSelectionListener(this);
            tree.setSelectionPath(e.getOldLeadSelectionPath());
            tree.addTreeSelectionListener(this);
        } else {

            // The editor is told about the new node before any details view opens.
            editor.closeViewForTreeSelection(treeNode);

            CCTApplication.getFrame().stopWaitCursor();

            // Only these node kinds open a details view; any other selection leaves the editor
            // with just the closeViewForTreeSelection call.
            if ((treeNode.isClass(161)
             || treeNode.isClass(263)
             || treeNode.isClass(313)
                || treeNode.isClass(155)
                || treeNode.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING)
                || treeNode.isClass(218)
                || treeNode.isDevice()
                || treeNode.isFolderType(SystemNodeFolder.TRENDS)
                || treeNode.isInstanceClass(56)
                || treeNode.isClass(173))
                && !CCTContext.getContext().isEditMode()) {

                editor.viewDetails(treeNode);
            }
        } // End: else: if (CCTContext.getContext().isEditMode())
    } // End: valueChanged()

    private void rebuildTreeUI() {
        // Listeners, key bindings and tooltip registration are removed from the old tree before
        // initializeTree replaces the field, because the unregister helpers act on whatever tree
        // currently references.
        tree.removeTreeSelectionListener(this);
        tree.removeMouseListener(mouseListener);

        unregisterInputMap();
        unregisterActionMap();
        ToolTipManager.sharedInstance().unregisterComponent(tree);

        initializeTree();
    }

    private void initializeTree() {

        // A new tree is built each time rather than reloading the model of the old one.
        tree = new AdvancedNodeTree();
        // Registration lets the tooltip that the renderer sets for an oversized trend buffer
        // actually appear.
        ToolTipManager.sharedInstance().registerComponent(tree);

        DefaultTreeCellRenderer renderer = new SystemNodeTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // The renderer component is reused for every row, so the background is reset
                // first; otherwise a red Trends row would tint the rows painted after it.
                setBackground(null);
                SystemNode renderingNode = ((SystemNode) value);
                if (renderingNode.isFolderType(SystemNodeFolder.TRENDS)) {
                    // The total comes from the context and defaults to 0, which leaves the label
                    // unchanged. For example, label Trends and a total of 30000 give Trends [30000
                    // / 24000 <samples text>], and since 30000 exceeds 24000 the row turns red
                    // with the buffer warning as its tooltip.
                    int totalBufferSize = CCTContext.getContext().getInt("total_trend_buffer_size", 0);
                    if (totalBufferSize > 0) {
                        setText(String.format("%1$s [%2$d / %3$d %4$s]", renderingNode.getExtendedLabel(), totalBufferSize, MAX_TOTAL_BUFFER_SIZE, ResourceManager.getInstance().getString("common.samples")));
                        if (totalBufferSize > MAX_TOTAL_BUFFER_SIZE) {
                            setToolTipText(ResourceManager.getInstance().getString("trend.maxBufferSize.message"));
                            setBackground(Color.red);
                        }
                    }
                }

                return this;
            }
        };
        // With a null non-selection colour, unselected rows take the background set in
        // getTreeCellRendererComponent.
        renderer.setBackgroundNonSelectionColor(null);
        renderer.setLeafIcon(null);

        tree.setCellRenderer(renderer);

        // Completes the build: listeners, row expansion, key bindings and the BBMD check.
        setupDefaultTree();
    }

    public void updateTreeAndReselectNode(Identifier identifier) {
        // A null identifier or NullIdentifier only clears the selection and skips the rebuild.
        if (identifier == null || identifier == NullIdentifier.getInstance()) {
            tree.clearSelection();
            return;
        }
        // The rebuild comes first, so the selection lands on the new tree and fires valueChanged
        // through the listener attached during the build.
        rebuildTreeUI();
        tree.selectNodeByIdentifier(identifier);
        tree.requestFocus();
    }

    public void updateTreeAndReselectNode(SystemNodeFolder folderType) {
        // Same order as the identifier overload: rebuild, then select the folder on the new tree.
        rebuildTreeUI();
        tree.selectNodeByFolderType(folderType);
        tree.requestFocus();

    }

    public List<SystemNode> getNodesByJciClassId(int classId) {
        // Searches the current tree with the predicate SystemNodeTree builds for the class id.
        return tree.findNodes(SystemNodeTree.createJciClassIdPredicate(classId));
    }

    private SystemNode getDeviceObjectNode() {
        // Looks up the node with instance class 8, the same test isBBMDSupported applies through
        // SystemNodeCollection.
        return tree.findNode(new Predicate<SystemNode>() {
            @Override
            public boolean test(SystemNode t) {
                return t.isInstanceClass(8);
            }
        });
    }

    public SystemNode getSelectedAdvanceNodeItem() {
        // Callers must handle a null result, as valueChanged and the mouse handler do.
        return tree.getSelectedSystemNode();
    }

    /**
     * Read TIME_ZONE_ATTR from the device.
     * 
     * @return the time zone
     */
    public TimeZone getDeviceObjectTimeZone() {
        // Starts from UTC, so any path that does not resolve a zone returns UTC.
        TimeZone curTimeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
        SystemNode deviceObjectNode = getDeviceObjectNode();
        // Property 32583 is read from the device object node; a null result is logged and the
        // default kept.
        Data data = ServiceUtil.readPropertyValue(deviceObjectNode.getIdentifier(), 32583);
        if (data == null) {
            LOGGER.warn(String.format("Reading TIME_ZONE_ATTR for the device object (%s) returned null",
                    getDeviceObjectNode().getIdentifier().getIdentifier()));
        } else {
            String jciZone = data.getEnum().getContent();
            // look up the zone id mapped to the enumerator choice
            String zoneId = System.getProperty(jciZone);
            if (jciZone.equals("0")) {
                curTimeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
            } else if (zoneId == null) {
                curTimeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
            } else {
                curTimeZone = TimeZone.getTimeZone(zoneId);
            }
        }
        return curTimeZone;
    }

    /**
     * Get the Device Object value of DATE_ATTR property.
     * 
     * @return the Date object.
     */
    public Date getDeviceObjectDate() {
        // The current time is the fallback, returned in configuration mode and after any failure.
        Calendar cal = Calendar.getInstance();
        Date actualDate = cal.getTime();
        try {
            if (!CCTContext.getContext().isConfigMode()) {
                // Outside configuration mode, property 56 of the device object node is read as a
                // date string.
                Data data = ServiceUtil.readPropertyValue(getDeviceObjectNode().getIdentifier(),
                        56);
                String date = data.getDate().getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.M.d");
                // Everything after the last dot is dropped and the rest parsed as year.month.day,
                // so a four-field value a.b.c.d becomes a.b.c. Any exception, including a string
                // without a dot or a parse error, is caught below and leaves the current time.
                String formattedDate = date.substring(0, date.lastIndexOf('.'));
                actualDate = formatter.parse(formattedDate);
            }
        } catch (Exception e) {
            LOGGER.error("Excepting during AdvancedPanelTree.getDeviceObjectDate()", e);
        }
        return actualDate;
    }

    public void setGlobalCalendarData(SystemNode node) {
        // Reads property 1096 of the given node and caches it for getGlobalCalendarData; a null
        // read replaces any earlier value.
        globalCalData = ServiceUtil.readPropertyValue(node.getIdentifier(), 1096);
    }

    public Data getGlobalCalendarData() {
        return globalCalData;
    }

    private boolean bbmdCreationAllowed() {
        // Uses the flag cached at build time, then allows creation only while SystemNodeCollection
        // holds no class 173 node.
        if(isBBMDSupportedDevice) {
            SystemNode bbmdObject = SystemNodeCollection.getInstance().findNodeFromInstanceClass(173);
            if (bbmdObject == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // Remove listeners and viewport component/components
        this.getViewport().removeAll();
        this.removeAll();
        // Guarded because tree is already null after an earlier dispose.
        if (tree != null) {
            tree.removeTreeSelectionListener(this);
            tree.removeMouseListener(mouseListener);

            unregisterInputMap();
            unregisterActionMap();

            // A null model drops the tree's reference to the node data.
            tree.setModel(null);

            // Remove references to listeners and other tree components that are being disposed of
            tree.removeAll();
            tree = null;
        }
        // After this no other method may be called, since nearly all of them dereference tree or
        // editor.
        editor = null;
        mouseListener = null;
        INSTANCE = null;
    }

    private void unregisterInputMap() {
        // Removes only the two bindings this class added; the tree's other bindings stay.
        tree.getInputMap().remove(ADD_KEY_STROKE);
        tree.getInputMap().remove(DELETE_KEY_STROKE);
    }

    private void unregisterActionMap() {
        tree.getActionMap().remove(ADD_ACTION);
        tree.getActionMap().remove(DELETE_ACTION);
    }

    private class AddAdvancedNodeAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The gate of addAddMenu is repeated because the Insert key reaches this action
            // without any menu.
            if (!CCTContext.getContext().isConfigMode() || CCTContext.getContext().getSystem().isUpgradeable()) {
                return;
            }

            if (CCTContext.getContext().isEditMode()) {
                Dialogs.displayError(ResourceManager.getInstance().getString("tooltip.InEditMode"));
            } else {
                // With no selection the action does nothing.
                if (tree.getSelectionPath() != null) {
                    SystemNode treeNode = tree.getSelectedSystemNode();
                    // The folder type decides what is created. A folder whose class id is 263 runs
                    // create(node, 263); 1023 falls to the BBMD branch, where class 173 is created
                    // only on the device information folder while bbmdCreationAllowed holds, and
                    // any other folder returning 1023 creates nothing.
                    int classIdToCreate = treeNode.getFolderType().getClassIdToCreate();
                    if (classIdToCreate != 1023) {
                        create(treeNode, classIdToCreate);
                    } else if (treeNode.isFolderType(SystemNodeFolder.DEVICE_INFORMATION) && bbmdCreationAllowed()) {
                        create(treeNode, 173);
                    }
                    return;
                }
            }
        }

        private boolean create(final SystemNode parentNode, final int classId) {
            Saver<SystemNode> saver = new SafeSaver<SystemNode>() {

                @Override
                protected SaveResult safeSave(SystemNode obj) {
                    try {
                        if (classId == 173) {
                            // For class 173 the library id is looked up in the field controller
                            // cache by the system's ACS and DMCS versions and controller model
                            // name, then addBBMD is called with the system identifier and that id.
                            SystemInfo systemInfo = CCTContext.getContext().getSystem().getSystemInfo();
                            FieldControllerData deviceData = FieldControllerCache.getInstance().getDevice(systemInfo.getAcsVersion(), systemInfo.getDmcsVersion(),
                                    systemInfo.getControllerModelName());
                            String libraryId = deviceData.getLibraryId();
                            ServiceFactory.getInstance().getSystemServices().addBBMD(CCTContext.getContext().getSystem().getIdentifier().getIdentifier(), libraryId);
                        } else {
                            // Every other class is created through createAdvancedObject with only
                            // its class id.
                            ServiceFactory.getInstance().getSystemServices().createAdvancedObject(classId);
                        }
                    } catch (ServiceException se) {
                        // Service failures are logged and reported as FAILED rather than thrown.
                        LOGGER.error("Unable to create node", se);
                        return new SaveResult(SaveStatus.FAILED);
                    }
                    return new SaveResult(SaveStatus.SUCCEEDED);
                }
            };

            // SaveAction runs the saver and a FullRefresher on the parent node; the result is true
            // only when the status is SUCCEEDED.
            return SaveAction.save(saver, new FullRefresher(), parentNode) == SaveStatus.SUCCEEDED;
        }
    } // End: class AddAdvancedNodeAction

    private class DeleteAdvancedNodeAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Repeats the gate of addDeleteMenu because the Delete key calls this action directly.
            if (!CCTContext.getContext().isConfigMode() || CCTContext.getContext().getSystem().isUpgradeable()) {
                return;
            }

            if (CCTContext.getContext().isEditMode()) {
                Dialogs.displayError(ResourceManager.getInstance().getString("tooltip.InEditMode"));
            } else {
                if (tree.getSelectionPath() != null) {
                    SystemNode treeNode = tree.getSelectedSystemNode();
                    // Deletable nodes match the popup's delete items: classes 161, 263 and 155,
                    // and class 313 except instance 1; any other selection is ignored.
                    boolean canDeleteNofication = treeNode.isClass(313) && treeNode.getInstance() != 1;
                    if (treeNode.isClass(161)
                        || treeNode.isClass(263)
                        || treeNode.isClass(155)
                        || canDeleteNofication) {

                        delete(treeNode);
                    }
                }
            }
        }

        private boolean delete(SystemNode node) {
            DialogOption option = Dialogs
                    .displayConfirm(ResourceManager.getInstance().getString("common.delete.confirmMessage"));
            // Any answer other than YES, including null, returns false before anything is saved.
            if (option == null || option != DialogOption.YES) {
                return false;
            }

            Saver<SystemNode> saver = new Saver<SystemNode>() {
                @Override
                public SaveResult save(SystemNode obj) {
                    // DeleteUtility checks references before deleting and receives the node label
                    // and a message; its boolean becomes SUCCEEDED or FAILED.
                    boolean status = DeleteUtility.checkReferencesAndDelete(obj.getIdentifier(),
                            obj.getExtendedLabel(),
                            ResourceManager.getInstance().getString("application.cannotDeleteObjectMessage"));
                    SaveStatus saveStatus = status ? SaveStatus.SUCCEEDED : SaveStatus.FAILED;
                    return new SaveResult(saveStatus);
                }
            };

            // The refresher closes the editor's view of the node before the standard full refresh,
            // so the editor does not keep showing a deleted object.
            Refresher<SystemNode> refresher = new FullRefresher<SystemNode>() {
                @Override
                public void refresh(SystemNode obj, SaveStatus status) {
                    editor.closeViewForDeletedNode(obj);
                    super.refresh(obj, status);
                }
            };

            return SaveAction.save(saver, refresher, node) == SaveStatus.SUCCEEDED;

        } // End: delete()
    } // End: class DeleteAdvancedNodeAction

    private class AdvancedNodeCommandsAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The same mode test as addCommandMenu, so the commands item and this action accept
            // the same states.
            if (!CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.COMMISSIONING)) {
                return;
            }
            
            if (CCTContext.getContext().isApplicationInTestMode() || CCTContext.getContext().isSimulationMode()) {
                if (tree.getSelectionPath() != null) {
                    SystemNode treeNode = tree.getSelectedSystemNode();
                    // In edit mode no command view opens, but refreshDetails still runs while a
                    // node is selected.
                    if (!CCTContext.getContext().isEditMode()) {
                        editor.showCommand(treeNode);
                    }
                    editor.refreshDetails();
                }
            }
        }
    }
}
