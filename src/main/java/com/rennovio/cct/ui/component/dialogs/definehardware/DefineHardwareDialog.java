/*
 * Shows a modal dialog whose tabs are used to define hardware. The dialog runs in one of two
 * modes: full mode with five or six tabs, or package mode with only the packages and default
 * controller tabs. The constructor only sets up the window, and prepareForShow builds (or
 * rebuilds) the tabs. The shared tabs array is indexed the same way as the tabbed pane, so a
 * selected tab index picks its panel directly. Switching tabs and closing both save each panel's
 * view settings and then run one combined refresh; closeAction lets a panel with unsaved edits
 * stop the close.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave.MappingTableView;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Dialog to define needed hardware components.
 */
public class DefineHardwareDialog extends ModalDialog {
    private static final Logger LOGGER = Logger.getLogger(DefineHardwareDialog.class);
    /**
     * Mode values passed to the constructor; any value other than FULL_MODE builds the package
     * mode tab set.
     */
    public static final int FULL_MODE = 0;
    public static final int PACKAGE_MODE = 1;
    private JButton closeButton;
    /**
     * Tab positions in full mode, which are also indexes into tabs; the N2 mapping tab exists only
     * when the sixth panel is built.
     */
    private static final int CONTROLLER_SELECTION_TAB = 0;
    private static final int POINT_ASSIGNMENT_TAB = 1;
    private static final int NETWORK_SETTINGS_TAB = 2;

    /**
     * The packages and default controller tabs sit at different positions in each mode, so each
     * has a constant per mode.
     */
    private static final int PACKAGES_PACKAGE_MODE_TAB = 0;
    private static final int PACKAGES_FULL_MODE_TAB = 3;
    private static final int DEFAULT_CONTROLLER_PACKAGE_MODE_TAB = 1;
    private static final int DEFAULT_CONTROLLER_FULL_MODE_TAB = 4;
    private static final int N2_MAPPING_TAB = 5;
    private JTabbedPane tabbedPane = null;
    private ChangeListener tabbedPaneListener = null;
    /**
     * Holds the panels in the same order they are added to tabbedPane; it is null before the first
     * build and after closeAction.
     */
    private IDefineHardwarePanel[] tabs;
    private int currentMode = FULL_MODE;

    public DefineHardwareDialog(final int mode) {
        super(ResourceManager.getInstance().getString("menu.hardwaredefinition"));
        currentMode = mode;
        // The window close button does nothing by itself and goes through closeAction instead, so
        // a panel with pending edits can cancel the close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setHelpTargetSupplier(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                closeAction();
            }
        });

    }

    @Override
    public String getHelpTarget() {
        return "hardwaredefinition";
    }

    /**
     * Builds the tabs, the close button and the dialog bounds.
     */
    private void initializeUI() {
        // Reusing the pane on a later build keeps it, but drops its old tabs before new panels are
        // added.
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        } else {
            tabbedPane.removeAll();
        }
        Boolean isSuperPackageUser;
        try {
            // Boolean.valueOf returns false for a missing property or any text other than "true"
            // (case ignored); the catch covers a failed property read.
            isSuperPackageUser = Boolean.valueOf(System.getProperty("superPackageUser"));
        } catch (Exception e) {
            isSuperPackageUser = false;
        }
        // The user can right click on the packages tab to remove not installed packages
        JLabel packageTabComponent = new JLabel(ResourceManager.getInstance().getString("common.packages"));
        if (isSuperPackageUser) {
            final JPopupMenu packageTabPopupMenu = new JPopupMenu();
            JMenuItem removeNotInstalledPackagesMenuItem = packageTabPopupMenu.add("Remove Not Installed Packages");
            removeNotInstalledPackagesMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        ServiceFactory.getInstance().getSystemServices().removeNotInstalledPackages();
                    } catch (ServiceException ex) {
                        LOGGER.error("unable to remove not installed packages");
                    }
                }
            });
            packageTabComponent.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Since the label takes the mouse presses on the tab header, a left press must
                    // select the packages tab itself, using that tab's position in the current
                    // mode.
                    if (SwingUtilities.isRightMouseButton(e)) {
                        packageTabPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                    } else {
                        tabbedPane.setSelectedIndex(currentMode == FULL_MODE ? PACKAGES_FULL_MODE_TAB : PACKAGES_PACKAGE_MODE_TAB);
                    }

                }
            });
        }
        if (currentMode == FULL_MODE) {
            // Full Mode Packagepanel panel needs all tabs
            final ControllerSelectionPanel controllerSelectionTab = new ControllerSelectionPanel(this, new VoidAction() {
                public void perform() {
                    updatePointAssignmentTab();
                }
            });
            // Simulation mode without all objects leaves out the N2 mapping panel, so tabs has
            // five entries; otherwise it has six.
            if (!CCTContext.getContext().isSimulationModeWithAllObjects() && CCTContext.getContext().isSimulationMode()) {
                tabs = new IDefineHardwarePanel[] { controllerSelectionTab, new PointAssignmentPanel(), new NetworkSettingPanel(), new PackagePanel(),
                        new DefaultControllerPanel() };
            } else {
                final VoidAction updateN2EditingAction = new VoidAction() {
                    @Override
                    public void perform() {
                        updateMappingTableEditing();
                    }
                };

                final VoidAction n2RemovedAction = new VoidAction() {
                    @Override
                    public void perform() {
                        updateN2ObjectRemoved();
                    }
                };

                final MappingTableView mappingTableSelectionTab = new MappingTableView(updateN2EditingAction, n2RemovedAction);
                tabs = new IDefineHardwarePanel[] { controllerSelectionTab, new PointAssignmentPanel(), new NetworkSettingPanel(), new PackagePanel(),
                        new DefaultControllerPanel(), mappingTableSelectionTab };
            }
            tabbedPane.add(ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.title"), (JComponent) tabs[CONTROLLER_SELECTION_TAB]);
            tabbedPane.add(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.title"), (JComponent) tabs[POINT_ASSIGNMENT_TAB]);
            tabbedPane.add(ResourceManager.getInstance().getString("definehardwaredialog.networksetting.title"), (JComponent) tabs[NETWORK_SETTINGS_TAB]);
            // The title is always the same
            tabbedPane.add(ResourceManager.getInstance().getString("common.packages"), (JComponent) tabs[PACKAGES_FULL_MODE_TAB]);
            tabbedPane.add(ResourceManager.getInstance().getString("defaultcontrollerpanel.defaultcontroller"), (JComponent) tabs[DEFAULT_CONTROLLER_FULL_MODE_TAB]);
            if (CCTContext.getContext().isSimulationModeWithAllObjects() || !CCTContext.getContext().isSimulationMode()) {
                tabbedPane.add(ResourceManager.getInstance().getString("definehardwaredialog.n2mapping.title"), (JComponent) tabs[N2_MAPPING_TAB]);
            }
            // Only the first tab is prepared here; each other panel is prepared when the change
            // listener finds it selected.
            tabs[0].prepareForShow();
        } else { // PACKAGE MODE
            // Only need Packages and default controller in package mode
            tabs = new IDefineHardwarePanel[] { new PackagePanel(), new DefaultControllerPanel() };
            tabs[0].prepareForShow();
            tabbedPane.add(ResourceManager.getInstance().getString("common.packages"), (JComponent) tabs[0]);
            tabbedPane.add(ResourceManager.getInstance().getString("defaultcontrollerpanel.defaultcontroller"), (JComponent) tabs[1]);
        }

        if (isSuperPackageUser) {
            tabbedPane.setTabComponentAt(currentMode == FULL_MODE ? PACKAGES_FULL_MODE_TAB : PACKAGES_PACKAGE_MODE_TAB, packageTabComponent);
        }

        // The listener is created once and reused by rebuilds; closeAction clears it so the next
        // build makes a new one.
        if (tabbedPaneListener == null) {
            tabbedPaneListener = new ChangeListener() {
                public void stateChanged(final ChangeEvent evt) {
                    final JTabbedPane pane = (JTabbedPane) evt.getSource();
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // Get current tab
                    final int newSelection = pane.getSelectedIndex();
                    IDefineHardwarePanel tabToShow = null;

                    // Every panel that is not being shown saves its view settings. In package mode
                    // tabs has two entries, so the network settings and N2 checks never match
                    // there.
                    for (int i = 0; i < tabs.length; i++) {
                        if (i != newSelection) {
                            tabs[i].persistViewSettings();
                        } else {
                            // The network settings panel is given the model name currently chosen
                            // on the controller selection panel before it is shown.
                            if (i == NETWORK_SETTINGS_TAB) {
                                ((NetworkSettingPanel) tabs[i]).setModelName(((ControllerSelectionPanel) tabs[CONTROLLER_SELECTION_TAB]).getControllerName());
                            } else if (i == N2_MAPPING_TAB) {
                                refresh();
                            }
                            tabToShow = tabs[i];
                        }
                    }
                    // Runs after all panels have saved settings, so refresh sees every refresh
                    // mode they requested; the selected panel is prepared only after that.
                    refresh();
                    if (tabToShow != null) {
                        tabToShow.prepareForShow();
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            };
        }

        tabbedPane.addChangeListener(tabbedPaneListener);

        closeButton = ButtonUtils.createCloseButton();
        closeButton.requestFocusInWindow();
        this.getRootPane().setDefaultButton(closeButton);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                closeAction();
            }
        });

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(closeButton);

        final JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(tabbedPane, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

        setDialogContent(dialogPanel);

        // The saved bounds string is the one closeAction writes; if it is missing or can't be
        // applied, the dialog falls back to 800 by 500, centered.
        String frameBoundsString = null;
        try {
            frameBoundsString = CCTContext.getContext().getString("DefineHardwareDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (final Exception e) {
            this.setSize(800, 500);
            UserInterfaceUtility.centerWindow(this);
        }
    }

    /**
     * Allow point assignment tab if controller has been selected.
     */
    private void updatePointAssignmentTab() {
        final Collection<String> emptyList = Collections.emptyList();
        // Asks the hardware services with an empty list whether controllers are missing; the point
        // assignment tab stays disabled while they are.
        boolean isMissingControllers = ServiceFactory.getInstance().getHardwareServices().isMissingControllers(emptyList);
        tabbedPane.setEnabledAt(POINT_ASSIGNMENT_TAB, !isMissingControllers);
    }

    /**
     * If N2 mapping is in edit mode we cannot allow any other tab to be selected
     */
    private void updateMappingTableEditing() {
        // The length guard limits this to full mode with the N2 panel built.
        if (tabs != null && tabs.length > N2_MAPPING_TAB) {
            // While the N2 panel is editing, every other tab is disabled. When editing ends they
            // are enabled again, except point assignment, which goes back through the controller
            // check so it stays off if controllers are missing.
            boolean enabletab = !tabs[N2_MAPPING_TAB].isInEditMode();
            for (int i = 0; i < tabs.length; i++) {
                if (i != N2_MAPPING_TAB) {
                    if (enabletab && i == POINT_ASSIGNMENT_TAB) {
                        updatePointAssignmentTab();
                    } else {
                        tabbedPane.setEnabledAt(i, enabletab);
                    }
                }
            }
        }
    }

    /**
     * The n2 object associated with this mapping has removed through n2 mapping table, we validate them in all network settings
     */
    private void updateN2ObjectRemoved() {
        // Runs after the N2 table removes an object; an invalid network address selects that tab,
        // which fires the change listener and prepares the panel.
        if (tabs != null && tabs.length > NETWORK_SETTINGS_TAB) {
            if (!((NetworkSettingPanel) tabs[NETWORK_SETTINGS_TAB]).validateNetworkSettingsAddress()) {
                tabbedPane.setSelectedIndex(NETWORK_SETTINGS_TAB);
                ((NetworkSettingPanel) tabs[NETWORK_SETTINGS_TAB]).validNetworkAddress();
            }
        }
    }

    /**
     * Refresh based on the highest priority refresh mode requested by the tabs.
     */
    private void refresh() {
        // Outside config mode nothing is refreshed and the panels' requested modes are not
        // cleared, so they stay pending.
        if (CCTContext.getContext().isConfigMode()) {
            RefreshMode refreshMode = RefreshMode.NONE;
            if (tabs != null) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] != null) {
                        RefreshMode tabRefreshMode = tabs[i].getRefreshMode();
                        // Keeps the refresh mode that compares greatest. For example, if one panel
                        // asks for NONE and another asks for a greater mode, only the greater mode
                        // runs, and it runs once.
                        if (tabRefreshMode.compareTo(refreshMode) > 0) {
                            refreshMode = tabRefreshMode;
                        }
                        // Clearing each request means the same refresh is not repeated on the next
                        // tab change.
                        tabs[i].clearRefreshMode();
                    }
                }
            }
            refreshMode.refresh();
        }
    }

    /**
     * Builds the UI each time the dialog is about to be shown; a build failure is only logged, and
     * the dialog is still validated.
     */
    public void prepareForShow() {
        try {
            initializeUI();
        } catch (Exception ex) {
            LOGGER.error("Unable to initialize DefineHardwareDialog", ex);
        }
        validate();
    }

    public void closeAction() {
        if (tabs != null) {
            // Each panel can stop the close. REQUEST_SAVE asks the user: NO cancels that panel's
            // edits and continues, and YES applies them. Any other answer, or PROHIBIT_CLOSING,
            // returns with the dialog still open. Panels already handled keep their applied or
            // cancelled state.
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] != null) {
                    OperationRequest operation = tabs[i].getAllowHide();
                    if (OperationRequest.REQUEST_SAVE == operation) {
                        // Ask to apply dirty settings
                        DialogOption choice = Dialogs.displayConfirmWithCancel(ResourceManager.getInstance().getString("common.cantReplaceViewInEdit"));
                        if (choice == DialogOption.NO) {
                            tabs[i].clickCancelButton();
                        } else if (choice == DialogOption.YES) {
                            tabs[i].clickApplyButton();
                            // If the context is still in edit mode after applying, the close stops
                            // here.
                            if (CCTContext.getContext().isEditMode()) {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (OperationRequest.PROHIBIT_CLOSING == operation) {
                        return;
                    }
                }
            }
        }

        CCTContext.getContext().setIsEditing(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        final Rectangle bounds = getBounds();
        final StringBuilder size = new StringBuilder();
        size.append(bounds.getX()).append(",");
        size.append(bounds.getY()).append(",");
        size.append(bounds.getWidth()).append(",");
        size.append(bounds.getHeight());
        CCTContext.getContext().setString("DefineHardwareDialog.frame.size", size.toString());

        // Every panel saves its view settings and is hidden before the final refresh, so their
        // last refresh requests are included.
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] != null) {
                    tabs[i].persistViewSettings();
                    tabs[i].prepareForHide();
                }
            }
        }

        refresh();
        // Removing and clearing the listener and tabs means a later prepareForShow starts from an
        // empty state instead of adding to stale panels.
        tabbedPane.removeChangeListener(tabbedPaneListener);
        tabbedPaneListener = null;
        tabbedPane.removeAll();
        tabs = null;
        dispose();
    }
}
