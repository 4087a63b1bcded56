/*
 * Swing panel that shows a filtered tree of system nodes under a top bar with three display
 * checkboxes, a count label with a mass edit button, an expansion-level slider and an optional
 * help button. The checkbox states and expansion level are read from CCTContext properties in the
 * constructor, copied into the shared AppContext under keys such as "Show All" and "Expansion
 * Level", and written back to both whenever the user changes them. Because the panel also observes
 * AppContext, changes to those keys made elsewhere move the controls and rebuild or re-expand the
 * tree. refreshUI throws away and rebuilds the tree on each call, keeping expanded nodes and the
 * last selection stored under this panel's own key; it runs on minor refresh events, locale
 * changes and checkbox actions. The constructor attaches no tree and no top bar, so the first
 * refreshUI call is what makes them visible, and after dispose refreshUI returns at once.
 */
package com.rennovio.cct.ui.view.tabs.bacnet;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeActionComponent;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeActionTree;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.tree.FilterTreePanel;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;
import com.rennovio.cct.ui.view.tabs.display.BACnetExposedSystemTreeNodeTransferHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>A panel describing all logic which has been exposed as BACnet point.</p>
 * <p>Overall layout consists of 2 major areas:
 * <ul>
 * <li>top panel displaying settings, tools with the number of elements and the expansion level</li>
 * <li>filterable tree containing the exposed nodes</li>
 * </ul>
 */
public class BACnetExposedPortsPanel extends JPanel implements ActionListener, HelpTargetSupplier, MinorRefreshEventListener,
ChangeListener, ModeChangeEventListener, LocaleChangeListener, Observer {

    /**
     * Slider bounds and the default level used when no stored level can be read; with these values
     * the slider offers levels 1 to 5 and starts at 3.
     */
    private static final int EXPANSION_MIN = 1;
    private static final int EXPANSION_MAX = 5;
    private static final int EXPANSION_INIT = 3;

    /**
     * AppContext key for this panel's own last selection, kept apart from the shared "Selection"
     * key so refreshUI can reselect the node after building a new tree.
     */
    private static final String BACNET_EXPOSED_UI_SELECTION = "BACnet Exposed UI Selection";

    /**
     * Gaps of the flow layout that holds the mass edit button: none between components, 5 pixels
     * above and below.
     */
    private static final int FLOWLAYOUT_HOROZONTAL_GAP = 0;
    private static final int FLOWLAYOUT_VERTICAL_GAP = 5;

    /**
     * Level last applied to the tree; stateChanged and update compare a new level with it to
     * decide whether the tree has to be collapsed before expanding.
     */
    private int currentExpansionLevel = EXPANSION_INIT;

    /**
     * Holds the filtered view of whichever tree refreshUI built last; dispose disposes it and sets
     * it to null.
     */
    private FilterTreePanel<SystemNode> systemTreeWithFilterPanel = new FilterTreePanel<>();

    /**
     * Null until the first refreshUI call and replaced on every call after it, so listeners, drag
     * settings and selection modes have to be set again on each new instance.
     */
    private SystemNodeTree fullSystemTree;

    /**
     * Replaced in the constructor by a panel with a horizontal BoxLayout; it is added to this
     * panel only in refreshUI.
     */
    private JPanel topPanel = new JPanel(new BorderLayout());

    private final JCheckBox showAllCheckBox = new JCheckBox();

    private final JCheckBox showBacoidCheckBox = new JCheckBox();

    private final JCheckBox showDescriptionCheckBox = new JCheckBox();

    /**
     * Orientation 0 makes the slider horizontal; its first value comes from the field initializer,
     * and the constructor then overwrites it with the stored level.
     */
    private final JSlider expansionSlider = new JSlider(0, EXPANSION_MIN, EXPANSION_MAX, currentExpansionLevel);

    private final JLabel label = new JLabel();

    // help button
    private JButton helpButton;

    /**
     * Kept in a field so dispose can detach exactly this listener from the help button.
     */
    private ActionListener helpButtonListener;

    // mass edit button
    private final JButton massEditButton = new JButton();

    // titles for settings panel
    private TitledBorder settingTitle;
    /**
     * The three titled borders are fields so applyLocale can change their titles in place instead
     * of rebuilding the panels.
     */
    private TitledBorder toolsTitle;
    private TitledBorder expansionTitle;

    /**
     * Supplies the property keys under which this panel's settings are stored and whether the help
     * button is shown.
     */
    private BACnetExposedPanelConfiguration config;

    /**
     * Set by dispose; refreshUI checks it so a late refresh or locale event does not rebuild a
     * panel that has been torn down.
     */
    private boolean disposed;

    /**
     * Reads stored settings into the controls, builds the top bar, and registers with the refresh,
     * mode, locale and AppContext sources; the tree is built later by refreshUI.
     */
    public BACnetExposedPortsPanel(final BACnetExposedPanelConfiguration configuration) {

        this.setLayout(new BorderLayout());
        // One etched border is shared as the base of all three titled borders.
        Border loweredbevel = BorderFactory.createEtchedBorder();

        this.config = configuration;

        try {
            // getting Expansion Level from properties
            currentExpansionLevel = CCTContext.getContext().getInt(config.getExpansionKey(), EXPANSION_INIT);
            expansionSlider.setValue(currentExpansionLevel);
            // These AppContext writes happen before addObserver at the end of the constructor, so
            // they never call back into this panel's update.
            AppContext.getDefault().set("Expansion Level", currentExpansionLevel);
        }
        catch (final Exception ex) {
            // If reading the level throws, the default 3 is used and written back, so the next
            // read of the key finds a value.
            currentExpansionLevel = EXPANSION_INIT;
            AppContext.getDefault().set("Expansion Level", currentExpansionLevel);
            CCTContext.getContext().setInt(config.getExpansionKey(), currentExpansionLevel);
        }

        showAllCheckBox.setFocusPainted(false);
        showAllCheckBox.setOpaque(false);
        showAllCheckBox.addActionListener(this);
        showAllCheckBox.setText(ResourceManager.getInstance().getString("menu.showall"));

        try {
            // getting Show All state from properties, set application context and checkbox accordingly
            final boolean showAllState = CCTContext.getContext().getBoolean(config.getShowAllKey());
            showAllCheckBox.setSelected(showAllState);
            AppContext.getDefault().set("Show All", showAllState);
        }
        catch (final Exception e) {
            // if no value in properties - set application context to false and store it in properties
            CCTContext.getContext().setBoolean(config.getShowAllKey(), false);
            AppContext.getDefault().set("Show All", false);
            showAllCheckBox.setSelected(false);
        }

        showBacoidCheckBox.setFocusPainted(false);
        showBacoidCheckBox.setOpaque(false);
        showBacoidCheckBox.addActionListener(this);
        showBacoidCheckBox.setText(ResourceManager.getInstance().getString("common.showbacoid"));

        // getting Show Bacoid state from properties
        try {
            final boolean showBacoidState = CCTContext.getContext().getBoolean(config.getShowBacoidsKey());
            showBacoidCheckBox.setSelected(showBacoidState);
            AppContext.getDefault().set("Show Bacoid", showBacoidState);
        }
        catch (final Exception e) {
            // if no value in properties - set application context to false and store it in properties
            CCTContext.getContext().setBoolean(config.getShowBacoidsKey(), false);
            AppContext.getDefault().set("Show Bacoid", false);
            showBacoidCheckBox.setSelected(false);
        }

        showDescriptionCheckBox.setFocusPainted(false);
        showDescriptionCheckBox.setOpaque(false);
        showDescriptionCheckBox.addActionListener(this);
        showDescriptionCheckBox.setText(ResourceManager.getInstance().getString("common.showdescription"));

        // getting Show Description state from properties
        try {
            final boolean showDescriptionState = CCTContext.getContext().getBoolean(config.getShowDescriptionKey());
            showDescriptionCheckBox.setSelected(showDescriptionState);
            AppContext.getDefault().set("Show Description", showDescriptionState);
        }
        catch (final Exception e) {
            // if no value in properties - set application context to false and store it in properties
            CCTContext.getContext().setBoolean(config.getShowDescriptionKey(), false);
            AppContext.getDefault().set("Show Description", false);
            showDescriptionCheckBox.setSelected(false);
        }

        // setting Mass Edit button
        massEditButton.setText(ResourceManager.getInstance().getString("menu.massedit"));
        massEditButton.setFocusPainted(false);
        massEditButton.setMnemonic(KeyResource.getKeyCodeValue("menu.massedit.mnemonic"));

        // The dialog is built and then disposed as soon as its constructor returns.
        massEditButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                final MassEditDialog dialog = new MassEditDialog();
                dialog.dispose();
            }
        });

        // setting Help button
        helpButton = new JButton(GenericDialog.HELP_IMAGE_ICON);
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
        helpButton.setOpaque(false);
        helpButton.setBackground(Color.yellow);
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setBorder(null);
        // Fires a SHOW help command naming this panel, whose getHelpTarget gives the help topic; a
        // veto is passed to ExceptionManager instead of propagating.
        helpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    // The first argument is the anonymous listener acting as event source; the
                    // second, BACnetExposedPortsPanel.this, is the help target supplier.
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, BACnetExposedPortsPanel.this,
                            HelpCommandEvent.HelpCommandEventType.SHOW));
                }
                catch (final EventVetoException ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        };
        helpButton.addActionListener(helpButtonListener);

        // wrapping help button into panel and aligning it to right
        final JPanel helpButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        helpButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        helpButtonPanel.add(helpButton, null);

        // setting settings panel
        final JPanel settingPanel = new JPanel(new BorderLayout());
        settingPanel.add(showAllCheckBox, BorderLayout.NORTH);
        settingPanel.add(showBacoidCheckBox, BorderLayout.CENTER);
        settingPanel.add(showDescriptionCheckBox, BorderLayout.SOUTH);
        settingTitle = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance().getString("menu.settings"));
        settingTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        settingPanel.setBorder(settingTitle);

        // setting tools panel
        final JPanel toolsPanel = new JPanel(new BorderLayout());
        label.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        label.setForeground(MSEALookAndFeel.JCI_BLUE);
        toolsPanel.add(label, BorderLayout.NORTH);
        final JPanel massEditButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, FLOWLAYOUT_HOROZONTAL_GAP, FLOWLAYOUT_VERTICAL_GAP));
        massEditButtonPanel.add(massEditButton);
        toolsPanel.add(massEditButtonPanel, BorderLayout.WEST);
        toolsTitle = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance().getString("menu.tools"));
        toolsTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        toolsPanel.setBorder(toolsTitle);

        // setting expansion slider
        expansionSlider.setMajorTickSpacing(EXPANSION_MIN);
        expansionSlider.setMinorTickSpacing(EXPANSION_MIN);
        expansionSlider.setPaintTicks(false);
        expansionSlider.setPaintLabels(true);
        // Slider moves are handled in stateChanged.
        expansionSlider.addChangeListener(this);

        // setting expansion panel
        final JPanel expansionPanel = new JPanel(new BorderLayout());
        expansionTitle = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance()
                .getString("common.expansionLevel"));
        expansionTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        expansionPanel.setBorder(expansionTitle);
        expansionPanel.add(expansionSlider, BorderLayout.CENTER);

        // adding all above to top panel with aligning panels of it one by one
        topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
        topPanel.add(settingPanel);
        topPanel.add(toolsPanel);
        topPanel.add(expansionPanel);

        // add help button unless it is disabled via configuration
        if(config.shouldShowHelp()) {
            topPanel.add(helpButtonPanel);
        }

        // Only the tree container is placed here; refreshUI adds topPanel at NORTH.
        this.add(systemTreeWithFilterPanel, BorderLayout.CENTER);
        // Each of these four registrations is undone in dispose.
        MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
        ModeSupport.getDefault().addModeChangeEventListener(this);
        LocaleManager.getInstance().addLocaleChangeListener(this);
        AppContext.getDefault().addObserver(this);
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        final JSlider source = (JSlider) e.getSource();
        if (fullSystemTree != null) {
            if (!source.getValueIsAdjusting()) {
                final int newExpansionLevel = source.getValue();
                if (newExpansionLevel < currentExpansionLevel) {
                    //collapse
                    TreeUtils.collapsePath(fullSystemTree, fullSystemTree.getPathForRow(0));
                }
                TreeUtils.expandPathToLevel(fullSystemTree, fullSystemTree.getPathForRow(0), newExpansionLevel, 0);
                // currentExpansionLevel is updated before the AppContext write, so if update is
                // notified for this key it sees no decrease and does not collapse the tree a
                // second time.
                currentExpansionLevel = newExpansionLevel;
                AppContext.getDefault().set("Expansion Level", currentExpansionLevel);
                // storing Expansion Level into properties
                CCTContext.getContext().setInt(config.getExpansionKey(), currentExpansionLevel);
                fullSystemTree.invalidate();
                fullSystemTree.repaint();
            }
        }
    }

    @Override
    public String getHelpTarget() {
        // Help topic id used when the help button fires its SHOW command.
        return "bacnetexposedtab";
    }

    /**
     * Rebuilds the tree from scratch: it saves which nodes were expanded, builds a new
     * SystemNodeTree with the filter below, sets drag and selection mode from the edit mode,
     * restores expansion, updates the count label, reselects the stored node and attaches a
     * selection listener.
     */
    public void refreshUI() {
        if (disposed) {
            return;
        }

        // An empty list, as on the first run, makes the code below expand to the current slider
        // level instead of restoring earlier expansion.
        List<String> expandedItemIds = new ArrayList<>();
        // Lets avoid NPE on the first run
        if (fullSystemTree != null) {
            expandedItemIds = TreeUtils.getExpandedNodes(fullSystemTree);
        }

        //filter for show_all
        final Predicate<SystemNode> predicate = new Predicate<SystemNode>() {
            @Override
            public boolean test(final SystemNode o) {
                return ((showAllCheckBox.isSelected() && !o.isFolder()) || SystemNodeTree.IS_BACNET_EXPOSED_PREDICATE.test(o) || (SystemNodeCollection
                        .getInstance().isControlSequenceFolder(o) && isLogicValidInDestination(o)))
                        && SystemNodeTree.IS_SELF_AND_PARENT_CLASS_SHOWN_PREDICATE.test(o);
            }

            // For system type 2225, output controller, setpoint and state generation nodes are not valid
            private boolean isLogicValidInDestination(final SystemNode node) {

                // The cast result is used without a null check, so an active system configuration
                // must be stored in AppContext whenever a control sequence folder is tested.
                final PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get(
                        "Active System Configuration");
                // Any system type other than 2225 accepts every node; only for 2225 are the three
                // node kinds below rejected.
                if (systemConfiguration.getSystemTypeNodeId() != 2225) {
                    return true;
                }

                if ((SystemNodeCollection.getInstance().isOutputControllerNode(node))
                        || (SystemNodeCollection.getInstance().isSetpointNode(node))
                        || (SystemNodeCollection.getInstance().isStateGenerationNode(node))) {
                    return false;
                }
                return true;
            }

        };
        fullSystemTree = new SystemNodeTree(predicate);

        systemTreeWithFilterPanel.updateFilteredTree(fullSystemTree);
        // Drag and multi-node selection are enabled only in edit mode; outside edit mode one node
        // at a time can be selected.
        fullSystemTree.setDragEnabled(CCTContext.getContext().isEditMode());
        fullSystemTree.setTransferHandler(new BACnetExposedSystemTreeNodeTransferHandler());
        fullSystemTree.getSelectionModel().setSelectionMode(
                CCTContext.getContext().isEditMode() ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
        // needed to customize actions for nodes
        final SystemNodeActionTree actionWrapper = new SystemNodeActionTree(fullSystemTree) {
            @Override
            protected void handleSelectionUpdate() {
                updateSelection();
            }
        };

        // Restoring uses node ids saved from the old tree, so nodes that still exist keep their
        // expanded state across a rebuild.
        if (expandedItemIds.isEmpty()) {
            TreeUtils.expandPathToLevel(fullSystemTree, fullSystemTree.getPathForRow(0), currentExpansionLevel, 0);
        }
        else {
            TreeUtils.restoreExpandedNodes(fullSystemTree, expandedItemIds);
        }

        // Mouse handling and key bindings for node actions are installed only outside edit mode.
        if (!CCTContext.getContext().isEditMode()) {
            actionWrapper.addMouseListener();
            actionWrapper.installInputMap();
            actionWrapper.installActionMap();
        }

        // The count is the size of the collection's full list of exposed ports, not the number of
        // rows in the tree, so the Show All checkbox does not change it.
        final StringBuilder text = new StringBuilder();
        text.append(ResourceManager.getInstance().getString("Widget.BACNET_EXPOSED_PANEL.name"));
        text.append(" ");
        text.append(ResourceManager.getInstance().getString("common.count"));
        text.append(": ");
        text.append(SystemNodeCollection.getInstance().getAllBACnetExposedPorts().size());
        label.setText(text.toString());

        // Adding the same panel on every refresh just places it at NORTH again.
        this.add(topPanel, BorderLayout.NORTH);

        // Only the first stored node is used, and it is found again by instance class and instance
        // rather than by object identity, since the tree holding it has been replaced.
        @SuppressWarnings("unchecked")
        final List<SystemNode> selectedNodes = (List<SystemNode>) AppContext.getDefault().get(BACNET_EXPOSED_UI_SELECTION);
        if (selectedNodes != null && !selectedNodes.isEmpty()) {
            fullSystemTree.selectNodeByBACOId(selectedNodes.get(0).getInstanceClass(), selectedNodes.get(0).getInstance());

            // Scrolling happens only when the lookup selected a node; if that node is no longer in
            // the filtered tree, nothing is scrolled.
            final SystemNode newSelectedNode = fullSystemTree.getSelectedSystemNode();
            if (newSelectedNode != null) {
                fullSystemTree.scrollPathToVisible(new TreePath(newSelectedNode.getPath()));
            }
        }

        // set selection listener
        fullSystemTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                updateSelection();
            }
        });

        // Lays out the newly added tree and top bar.
        validate();
    }

    /**
     * Enables every control in the panel and disables mass edit while editing. Drag and multi-node
     * selection are turned on only when config mode and editing are both true. Mouse listeners
     * whose classes are nested in SystemNodeActionComponent are removed before a new
     * SystemNodeActionTree adds its own, and key bindings are installed only when not editing. The
     * next refreshUI builds a new tree and sets drag and selection mode from isEditMode again, not
     * from the argument given here.
     */
    public void setEditingState(final boolean isEditing) {
        ComponentUtil.setEnabled(this, true);
        massEditButton.setEnabled(!isEditing);

        if (fullSystemTree != null) {
            fullSystemTree.setDragEnabled(CCTContext.getContext().isConfigMode() && isEditing);

            if (CCTContext.getContext().isConfigMode() && isEditing) {
                fullSystemTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            }
            else {
                fullSystemTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            }

            final MouseListener[] listeners = fullSystemTree.getMouseListeners();
            for (int i = 0; i < listeners.length; i++) {
                final Class<?> enclosingClass = listeners[i].getClass().getEnclosingClass();
                if (enclosingClass != null && enclosingClass.equals(SystemNodeActionComponent.class)) {
                    fullSystemTree.removeMouseListener(listeners[i]);
                }
            }

            final SystemNodeActionTree actionWrapper = new SystemNodeActionTree(fullSystemTree) {
                @Override
                protected void handleSelectionUpdate() {
                    updateSelection();
                };
            };

            actionWrapper.addMouseListener();
            if (!isEditing) {
                actionWrapper.installInputMap();
                actionWrapper.installActionMap();
            }
        }
    }

    /**
     * Updates Application Context: set selected value
     */
    private void updateSelection() {

        // Empty selections and folders are ignored, which leaves the earlier AppContext selection
        // in place.
        final SystemNode selectedNode = fullSystemTree.getSelectedSystemNode();

        if (selectedNode != null && !selectedNode.isFolder()) {

            // Marks this panel as the source before the selection itself is published under
            // "Selection".
            AppContext.getDefault().set("Selection Source", this);
            // For class id 575 both keys are set to an empty list, so refreshUI will find nothing
            // to reselect; any other node is stored as a one-element list under both keys.
            if (selectedNode.getClassId() == 575) {
                AppContext.getDefault().set(BACNET_EXPOSED_UI_SELECTION, Collections.emptyList());
                AppContext.getDefault().set("Selection", Collections.emptyList());
            }
            else {
                final List<SystemNode> selectedNodes = CollectionUtil.asList(selectedNode);
                AppContext.getDefault().set(BACNET_EXPOSED_UI_SELECTION, selectedNodes);
                AppContext.getDefault().set("Selection", selectedNodes);
            }
        }

    }

    @Override
    public void minorRefreshRequired(final MinorRefreshEvent e) {
        // Each minor refresh event rebuilds the whole tree.
        refreshUI();
    }

    /**
     * Disposes the Panel by removing it from multiple listener interfaces, destroying Buttons and other elements.
     */
    public void dispose() {
        disposed = true;
        MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);
        ModeSupport.getDefault().removeModeChangedEventListener(this);
        LocaleManager.getInstance().removeLocaleChangeListener(this);
        AppContext.getDefault().deleteObserver(this);
        helpButton.removeActionListener(helpButtonListener);
        if (fullSystemTree != null) {
            this.remove(fullSystemTree);
            fullSystemTree = null;
        }
        if (systemTreeWithFilterPanel != null) {
            systemTreeWithFilterPanel.dispose();
            systemTreeWithFilterPanel = null;
        }
        if (topPanel != null) {
            topPanel.removeAll();
            this.remove(topPanel);
            topPanel = null;
        }
        this.removeAll();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The cast relies on this listener being registered only on the three checkboxes in the
        // constructor.
        final JCheckBox source = (JCheckBox) e.getSource();
        if (source == showAllCheckBox) {
            // Each branch publishes the new state to AppContext and then stores it under the
            // configured property key; the tree is rebuilt after any of the three changes.
            AppContext.getDefault().set("Show All", showAllCheckBox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
            // storing Show All state into properties
            CCTContext.getContext().setBoolean(config.getShowAllKey(), showAllCheckBox.isSelected());
        }
        else if (source == showBacoidCheckBox) {
            AppContext.getDefault().set("Show Bacoid", showBacoidCheckBox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
            // storing Show Bacoid state into properties
            CCTContext.getContext().setBoolean(config.getShowBacoidsKey(), showBacoidCheckBox.isSelected());
        }
        else if (source == showDescriptionCheckBox) {
            AppContext.getDefault().set("Show Description", showDescriptionCheckBox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
            // storing Show Description state into properties
            CCTContext.getContext().setBoolean(config.getShowDescriptionKey(), showDescriptionCheckBox.isSelected());
        }
        refreshUI();
    }

    @Override
    public void modeChanged(final ModeChangeEvent e) {
        this.revalidate();
        this.repaint();
    }

    @Override
    public void localeChanged(final LocaleChangeEvent e) {
        applyLocale();
    }

    /**
     * Sets text localized strings for selected locale.
     */
    private void applyLocale() {
        // text localization
        showAllCheckBox.setText(ResourceManager.getInstance().getString("menu.showall"));
        showBacoidCheckBox.setText(ResourceManager.getInstance().getString("common.showbacoid"));
        showDescriptionCheckBox.setText(ResourceManager.getInstance().getString("common.showdescription"));
        massEditButton.setText(ResourceManager.getInstance().getString("menu.massedit"));
        // tool tip localization
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
        // titles
        settingTitle.setTitle(ResourceManager.getInstance().getString("menu.settings"));
        expansionTitle.setTitle(ResourceManager.getInstance().getString("common.expansionLevel"));
        toolsTitle.setTitle(ResourceManager.getInstance().getString("menu.tools"));
        // update tree
        refreshUI();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        if ("Show All".equals(arg)) {
            final Boolean showAllState = (Boolean) AppContext.getDefault().get("Show All");
            if (showAllState != null) {
                showAllCheckBox.setSelected(showAllState);
                refreshUI();
            }
        }
        else if ("Show Bacoid".equals(arg)) {
            final Boolean showBacoidState = (Boolean) AppContext.getDefault().get("Show Bacoid");
            if (showBacoidState != null) {
                showBacoidCheckBox.setSelected(showBacoidState);
                refreshUI();
            }
        }
        else if ("Show Description".equals(arg)) {
            final Boolean showDescriptionState = (Boolean) AppContext.getDefault().get("Show Description");
            if (showDescriptionState != null) {
                showDescriptionCheckBox.setSelected(showDescriptionState);
                refreshUI();
            }
        }
        else if ("Expansion Level".equals(arg)) {
            // Mirrors stateChanged for levels set elsewhere, but also moves the slider and does
            // not write to properties or AppContext itself.
            if (fullSystemTree != null) {
                final Integer expansionLevel = (Integer) AppContext.getDefault().get("Expansion Level");
                if (expansionLevel != null) {
                    final int newExpansionLevel = expansionLevel.intValue();
                    if (newExpansionLevel < currentExpansionLevel) {
                        // collapse
                        TreeUtils.collapsePath(fullSystemTree, fullSystemTree.getPathForRow(0));
                    }
                    TreeUtils.expandPathToLevel(fullSystemTree, fullSystemTree.getPathForRow(0), newExpansionLevel, 0);
                    // currentExpansionLevel is updated before setValue, so the stateChanged call
                    // that a changed slider value fires sees no decrease and only re-expands.
                    currentExpansionLevel = newExpansionLevel;
                    expansionSlider.setValue(currentExpansionLevel);
                    fullSystemTree.invalidate();
                    fullSystemTree.repaint();
                }
            }
        }
    }

}
