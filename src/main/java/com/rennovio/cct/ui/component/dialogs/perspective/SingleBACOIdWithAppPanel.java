/*
 * Swing panel that lets the user pick one object identifier (a class id plus an instance id) for a
 * perspective widget, either by selecting a node in a filterable system tree or by typing into a
 * class combo box and an instance field. All three controls read and write the first PBACoid in
 * the widget's data-criteria list, and each edit path pushes its result to the other controls. The
 * isItemChanging flag marks updates made by code, so the instance field's listener does not echo
 * them back. The combo, field and tree listeners all reach getList(), which dereferences
 * getItem(), so setItem must come before any edit. Toggling show-all or loading a new item
 * rebuilds the tree and keeps its expansion state.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.common.InstanceIdTextField;
import com.rennovio.cct.ui.component.tree.FilterTreeModel;
import com.rennovio.cct.ui.component.tree.FilterTreePanel;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.PWidgetType;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SingleBACOIdWithAppPanel extends JPanel {

    /**
     * Depth a fresh tree is expanded to, and the last slider value; the slider compares against it
     * to decide whether to collapse first.
     */
    private int currentExpansionLevel = 3;
    /**
     * Holds whichever SystemNodeTree is current; updateTree swaps each new tree into it.
     */
    private FilterTreePanel<SystemNode> systemTreeWithFilterPanel = new FilterTreePanel<>();
    /**
     * Replaced on every updateTree call, so the listeners read this field each time rather than
     * keeping a reference.
     */
    private SystemNodeTree tree;
    private JComboBox<Map.Entry<String, String>> classComboBox;
    private InstanceIdTextField instanceTextField;
    private PWidget item;
    /**
     * True while code, not the user, is updating the controls; the instance field's listener then
     * ignores value changes.
     */
    private boolean isItemChanging;
    private JCheckBox showAllCheckBox;

    /**
     * Create the panel.
     */
    public SingleBACOIdWithAppPanel() {
        GridBagLayout gbl_appObjectIdPanel = new GridBagLayout();
        setLayout(gbl_appObjectIdPanel);

        JPanel settingsPanel = new JPanel(new BorderLayout());
        settingsPanel.setBorder(DetailsPanelBuilder.createTitledBorder("menu.settings"));
        GridBagConstraints gbc_settingsPanel = new GridBagConstraints();
        gbc_settingsPanel.insets = new Insets(0, 0, 5, 5);
        gbc_settingsPanel.fill = GridBagConstraints.VERTICAL;
        gbc_settingsPanel.gridx = 0;
        gbc_settingsPanel.gridy = 0;
        add(settingsPanel, gbc_settingsPanel);

        showAllCheckBox = DetailsPanelBuilder.buildShowAllCheckBox();

        // The filter is fixed when a tree is built, so toggling show-all rebuilds the tree.
        showAllCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (tree != null) {
                    updateTree();
                }
            }
        });

        settingsPanel.add(showAllCheckBox, BorderLayout.CENTER);

        JPanel expansionPanel = new JPanel(new BorderLayout());
        expansionPanel.setBorder(DetailsPanelBuilder.createTitledBorder("common.expansionLevel"));
        GridBagConstraints gbc_expansionPanel = new GridBagConstraints();
        gbc_expansionPanel.insets = new Insets(0, 0, 5, 0);
        gbc_expansionPanel.fill = GridBagConstraints.BOTH;
        gbc_expansionPanel.gridx = 1;
        gbc_expansionPanel.gridy = 0;
        gbc_expansionPanel.weightx = 1.0;
        add(expansionPanel, gbc_expansionPanel);

        JSlider expansionSlider = DetailsPanelBuilder.buildTreeExpansionSlider();
        expansionSlider.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();

                // Acts only once the drag ends, so the tree is not re-expanded for every
                // intermediate value.
                if (tree != null && !source.getValueIsAdjusting()) {
                    int newExpansionLevel = source.getValue();

                    // When the level drops, e.g. from 3 to 1, the whole tree is collapsed from the
                    // root before re-expanding, so nodes opened at the deeper level close; raising
                    // the level only expands further.
                    if (newExpansionLevel < currentExpansionLevel) {
                        TreeUtils.collapsePath(tree, tree.getPathForRow(0));
                    }

                    TreeUtils.expandPathToLevel(tree, tree.getPathForRow(0), newExpansionLevel, 0);

                    currentExpansionLevel = newExpansionLevel;
                    tree.invalidate();
                    tree.repaint();
                }
            }
        });

        expansionPanel.add(expansionSlider, BorderLayout.CENTER);

        // Builds the first tree; with no item set yet, the widget-type part of the filter is
        // ALL_FILTER and expansion uses the default level of 3.
        updateTree();

        GridBagConstraints gbc_scrollPane = new GridBagConstraints();
        gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
        gbc_scrollPane.fill = GridBagConstraints.BOTH;
        gbc_scrollPane.gridx = 0;
        gbc_scrollPane.gridy = 1;
        gbc_scrollPane.gridwidth = 2;
        gbc_scrollPane.weightx = 1.0;
        gbc_scrollPane.weighty = 1.0;
        add(systemTreeWithFilterPanel, gbc_scrollPane);

        JPanel manualEntryPanel = new JPanel(new GridBagLayout());
        manualEntryPanel.setBorder(DetailsPanelBuilder.createTitledBorder("common.manualEntry"));
        GridBagConstraints gbc_manualEntryPanel = new GridBagConstraints();
        gbc_manualEntryPanel.fill = GridBagConstraints.HORIZONTAL;
        gbc_manualEntryPanel.gridx = 0;
        gbc_manualEntryPanel.gridy = 2;
        gbc_manualEntryPanel.gridwidth = 2;
        gbc_manualEntryPanel.weightx = 1.0;
        add(manualEntryPanel, gbc_manualEntryPanel);

        JLabel label = new JLabel(ResourceManager.getInstance().getString("common.objectidentifier"));
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.insets = new Insets(0, 0, 0, 5);
        gbc_label.gridx = 0;
        gbc_label.gridy = 0;
        manualEntryPanel.add(label, gbc_label);

        classComboBox = DetailsPanelBuilder.buildClassComboBox();
        classComboBox.addActionListener(new ActionListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                // Combo entries carry the numeric class id as a string key, so key "8" becomes
                // class id 8.
                int newClassId = Integer.parseInt(((Map.Entry<String, String>) classComboBox.getSelectedItem()).getKey());
                PBACoid bacoid = getSingleBACoid();

                // Selections made by refreshComboBoxAndTextField also arrive here, but the class
                // id then already matches and nothing is written.
                if (bacoid.getClassId() != newClassId) {
                    bacoid.setClassId(newClassId);

                    // getSingleBACoid returns a detached new PBACoid when the list is empty, so it
                    // is added here or the change would be lost.
                    if (getList().isEmpty()) {
                        getList().add(bacoid);
                    }

                    selectTreeNodeFromItem();
                }
            }
        });

        GridBagConstraints gbc_classComboBox = new GridBagConstraints();
        gbc_classComboBox.insets = new Insets(0, 0, 0, 5);
        gbc_classComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_classComboBox.gridx = 1;
        gbc_classComboBox.gridy = 0;
        gbc_classComboBox.weightx = 0.25;
        manualEntryPanel.add(classComboBox, gbc_classComboBox);

        instanceTextField = new InstanceIdTextField(false);
        instanceTextField.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("value")) {

                    // Set during setItem and tree-driven refreshes, so their setValue calls
                    // neither write back nor reselect the tree.
                    if (isItemChanging) {
                        return;
                    }

                    Object instanceTextFieldValue = instanceTextField.getValue();

                    // Anything that is not a Number, including null, is ignored.
                    if (instanceTextFieldValue instanceof Number) {
                        int newInstanceId = ((Number) instanceTextFieldValue).intValue();
                        PBACoid bacoid = getSingleBACoid();

                        if (bacoid.getInstanceId() != newInstanceId) {
                            bacoid.setInstanceId(newInstanceId);

                            if (getList().isEmpty()) {
                                getList().add(bacoid);
                            }

                            selectTreeNodeFromItem();
                        }
                    }
                }
            }
        });

        GridBagConstraints gbc_instanceTextField = new GridBagConstraints();
        gbc_instanceTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_instanceTextField.gridx = 2;
        gbc_instanceTextField.gridy = 0;
        gbc_instanceTextField.weightx = 1.0;
        manualEntryPanel.add(instanceTextField, gbc_instanceTextField);
    }

    /**
     * For DETAILS_PANEL widgets, hides the listed instance classes and keeps other nodes only if
     * they are roots or sit directly under a folder or a class-536 parent; any other widget type,
     * or no item, gets FilterTreeModel.ALL_FILTER.
     */
    private Predicate<? super SystemNode> createWidgetTypeTreePredicate() {
        if (getItem() != null && getItem().getWidgetType() == PWidgetType.DETAILS_PANEL) {
            return new Predicate<SystemNode>() {
                @Override
                public boolean test(SystemNode o) {
                    int instanceClass = o.getInstanceClass();

                    // Object classes that are never offered for details panels
                    switch (instanceClass) {
                    case 20:
                    case 17:
                    case 15:
                    case 25:
                    case 6:
                        return false;
                    }

                    // Root nodes not excluded above are always kept.
                    if (!o.hasParent()) {
                        return true;
                    }

                    SystemNode parentNode = (SystemNode) o.getParent();
                    return parentNode.isFolder() || parentNode.getInstanceClass() == 536;
                }
            };
        } else {
            return FilterTreeModel.ALL_FILTER;
        }
    }

    /**
     * The flag stays set across the whole sequence so the refresh and the tree selection do not
     * write through the instance field; the tree is rebuilt because its filter depends on the
     * item's widget type.
     */
    public void setItem(PWidget item) {
        this.isItemChanging = true;
        this.item = item;
        classComboBox.setEnabled(!getItem().isReadOnly());
        instanceTextField.setEnabled(!getItem().isReadOnly());
        // Clears the old tree's selection before it is replaced; its listener returns early on a
        // null selection, so nothing is written to the new item.
        tree.clearSelection();
        refreshComboBoxAndTextField();
        updateTree();
        // Selecting the node fires the new tree's listener, but the identifier then equals the
        // stored one, so nothing changes.
        selectTreeNodeFromItem();
        this.isItemChanging = false;
    }

    /**
     * Replaces the tree with one built from the current filter, reopening the old tree's expanded
     * nodes when there were any.
     */
    private void updateTree() {
        List<String> expandedItemIds = new ArrayList<>();

        if (tree != null) {
            expandedItemIds = TreeUtils.getExpandedNodes(tree);

            // Detaching the old tree's listeners stops a discarded tree from writing into the
            // item.
            TreeSelectionListener[] listeners = tree.getTreeSelectionListeners();
            for (int i = 0; i < listeners.length; i++) {
                tree.removeTreeSelectionListener(listeners[i]);
            }
        }

        Predicate<SystemNode> updatedFilter = DetailsPanelBuilder
                .getUpdatedSystemNodeTreeFilter(showAllCheckBox, createWidgetTypeTreePredicate());

        tree = new SystemNodeTree(updatedFilter);
        systemTreeWithFilterPanel.updateFilteredTree(tree);

        if (getItem() != null) {
            tree.setEnabled(!getItem().isReadOnly());
        }

        // An empty list means there was no previous tree or nothing was expanded; the new tree
        // then opens to currentExpansionLevel from row 0.
        if (expandedItemIds.isEmpty()) {
            TreeUtils.expandPathToLevel(tree, tree.getPathForRow(0), currentExpansionLevel, 0);
        } else {
            TreeUtils.restoreExpandedNodes(tree, expandedItemIds);
        }

        tree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                SystemNode selectedSystemNode = tree.getSelectedSystemNode();

                if (selectedSystemNode == null) {
                    return;
                }

                // Builds an identifier from the selected node so it can be compared with the
                // stored one; an equal value means the selection came from the item itself and
                // needs no write.
                PBACoid selectedBacoid = new PBACoid(selectedSystemNode.getInstanceClass(),
                        selectedSystemNode.getInstance());
                PBACoid bacoid = getSingleBACoid();

                if (!bacoid.equals(selectedBacoid)) {
                    // Copies the id into the stored PBACoid rather than replacing the list
                    // element.
                    bacoid.setId(selectedBacoid.getId());

                    if (getList().isEmpty()) {
                        getList().add(bacoid);
                    }

                    // The flag keeps the instance field's listener from reselecting the tree while
                    // the controls are updated to match.
                    isItemChanging = true;
                    refreshComboBoxAndTextField();
                    isItemChanging = false;
                }
            }
        });
    }

    public PWidget getItem() {
        return item;
    }

    /**
     * Selects the combo entry whose key is the decimal string of the class id, e.g. class 5
     * matches key "5"; if no entry matches, the combo keeps its previous selection, while the
     * instance field is always updated.
     */
    private void refreshComboBoxAndTextField() {
        String classIdString = Integer.toString(getSingleBACoid().getClassId());

        for (int i = 0; i < classComboBox.getModel().getSize(); i++) {

            Map.Entry<String, String> classIdEntry = classComboBox.getModel().getElementAt(i);

            if (classIdEntry.getKey().equals(classIdString)) {
                classComboBox.setSelectedItem(classIdEntry);
                break;
            }
        }

        instanceTextField.setValue(getSingleBACoid().getInstanceId());
    }

    /**
     * Treats the item's data-criteria value as a list of PBACoid, of which this panel uses only
     * the first element.
     */
    @SuppressWarnings("all")
    private List<PBACoid> getList() {
        return (List<PBACoid>) getItem().getDataCriteria().getValue();
    }

    /**
     * Returns the first identifier, or a new PBACoid not held in the list when it is empty;
     * callers that change it must add it to the list themselves.
     */
    private PBACoid getSingleBACoid() {
        List<PBACoid> list = getList();

        return list.isEmpty() ? new PBACoid() : list.get(0);
    }

    /**
     * Pushes the stored identifier into the tree selection, which in turn fires the tree's
     * selection listener.
     */
    private void selectTreeNodeFromItem() {
        PBACoid bacoid = getSingleBACoid();
        tree.selectNodeByBACOId(bacoid.getClassId(), bacoid.getInstanceId());
    }

}
