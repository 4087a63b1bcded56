/*
 * Edits a list of BACnet object identifiers held as a PWidget's data criteria value, with a
 * filtered system tree on the left whose selected nodes can be added in bulk. The right-hand list
 * is backed by a DefaultListModel whose listener copies each change into the item's list. The
 * tree's add action goes the other way: it writes to the item's list, then rebuilds the model with
 * isItemChanging set so the listener stays quiet. updateTree replaces the tree whenever the
 * show-all setting or the item changes, keeping the expanded nodes or the depth chosen with the
 * slider. setItem must be called before either list can change, because both paths read the item's
 * list.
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * A panel used in different perspective dialogs for editing a 
 * field with multiple BACnet object identifiers.
 * Also allows to add object identifiers selected in the system tree.
 * 
 */
public class MultipleBACOIdWithAppPanel extends JPanel {

	/**
	 * Action name used for the ENTER bindings of the tree and the add button, and as the key in
	 * the add button's action map.
	 */
	private static final String ACTION_ADD_MULTIPLE = "AddMultiple";

	/**
	 * Depth the tree is opened to when there are no expanded nodes to restore; the slider listener
	 * keeps it current.
	 */
	private int currentExpansionLevel = 3;
	private FilterTreePanel<SystemNode> systemTreeWithFilterPanel = new FilterTreePanel<SystemNode>();
	/**
	 * Replaced by updateTree on each rebuild, so the listeners read this field when they run
	 * rather than keeping a tree of their own.
	 */
	private SystemNodeTree tree;
	private DefaultListModel<PBACoid> bacoidListModel = new DefaultListModel<PBACoid>();
	private AbstractAction moveUpAction;
	private AbstractAction moveDownAction;
	private AbstractAction addSingleAction;
	private AbstractAction removeAction;
	private JComboBox<Map.Entry<String, String>> classComboBox;
	private InstanceIdTextField instanceTextField;
	private AbstractAction addMultipleAction;
	private PWidget item;
	/**
	 * True while the model is refilled from the item's list; while it is set, the model listener
	 * ignores the model's events.
	 */
	private boolean isItemChanging;
	private JCheckBox showAllCheckBox;
	
	public MultipleBACOIdWithAppPanel() {
		setLayout(new BorderLayout());
		JSplitPane splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setResizeWeight(0.5);
		final JPanel leftPanel = new JPanel(new GridBagLayout());
		splitPane.setLeftComponent(leftPanel);
		
		// The settings panel with the "show all" check box
		JPanel settingsPanel = new JPanel(new BorderLayout());
		settingsPanel.setBorder(DetailsPanelBuilder.createTitledBorder("menu.settings")); 
		GridBagConstraints gbc_settingsPanel = new GridBagConstraints();
		gbc_settingsPanel.insets = new Insets(0, 0, 5, 5);
		gbc_settingsPanel.fill = GridBagConstraints.VERTICAL;
		gbc_settingsPanel.gridx = 0;
		gbc_settingsPanel.gridy = 0;
		leftPanel.add(settingsPanel, gbc_settingsPanel);
		
		showAllCheckBox = DetailsPanelBuilder.buildShowAllCheckBox();
		showAllCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The tree is first built by the updateTree call further down this constructor, so
				// the check covers the time before that.
				if (tree != null) {
					updateTree();
				}
			}
		});
		settingsPanel.add(showAllCheckBox, BorderLayout.CENTER);

	
		// The panel with the slider for controlling the expansion level of tree nodes
		JPanel expansionPanel = new JPanel(new BorderLayout());
		expansionPanel.setBorder(DetailsPanelBuilder.createTitledBorder("common.expansionLevel"));
		GridBagConstraints gbc_expansionPanel = new GridBagConstraints();
		gbc_expansionPanel.insets = new Insets(0, 0, 5, 0);
		gbc_expansionPanel.fill = GridBagConstraints.BOTH;
		gbc_expansionPanel.gridx = 1;
		gbc_expansionPanel.gridy = 0;
		gbc_expansionPanel.weightx = 1.0;
    	leftPanel.add(expansionPanel, gbc_expansionPanel);
		
		JSlider expansionSlider = DetailsPanelBuilder.buildTreeExpansionSlider();
		expansionSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				// Acts only once the slider is released, so dragging from 1 to 5 expands once, to
				// 5, rather than at each step.
				if (tree != null && !source.getValueIsAdjusting()) {
					int newExpansionLevel = source.getValue();
					// Example: going from level 3 down to 1, the root path is collapsed and then
					// reopened to depth 1; going from 3 up to 5, the tree is only expanded
					// further.
					if (newExpansionLevel < currentExpansionLevel) {
						// When decreasing the expansion level we want to first collapse the tree completely and
						// then expand to the new more shallow level
						TreeUtils.collapsePath(tree, tree.getPathForRow(0));
					}
					// Expand to the new level
                	TreeUtils.expandPathToLevel(tree, tree.getPathForRow(0), newExpansionLevel, 0);
					// Stored so that a rebuilt tree with nothing to restore opens to the same
					// depth.
					currentExpansionLevel = newExpansionLevel;
					// Refresh the tree panel
					tree.invalidate();
					tree.repaint();
				}
				
			}
		});
		expansionPanel.add(expansionSlider, BorderLayout.CENTER);
		
		// Builds the first tree. This has to come after showAllCheckBox is created, because its
		// state sets the filter, and before the filter panel is placed in the layout.
		updateTree();
		
		GridBagConstraints gbc_treeScrollPane = new GridBagConstraints();
		gbc_treeScrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_treeScrollPane.fill = GridBagConstraints.BOTH;
		gbc_treeScrollPane.gridx = 0;
		gbc_treeScrollPane.gridy = 1;
		gbc_treeScrollPane.weighty = 1.0;
		gbc_treeScrollPane.weightx = 1.0;
		gbc_treeScrollPane.gridheight = 2;
		gbc_treeScrollPane.gridwidth = 2;
		leftPanel.add(systemTreeWithFilterPanel, gbc_treeScrollPane);
		
		addMultipleAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Set only when at least one new identifier was added, so the model is rebuilt
				// only in that case.
				boolean shouldUpdateListModel = false;
				Collection<SystemNode> selectedNodes = tree.getSelectedSystemNodes();
				for (SystemNode systemNode : selectedNodes) {
					// Nodes with instance class 1023 or -1 yield no identifier. Example: selecting
					// a node with class 0, instance 5 and a node with class -1 adds only (0, 5),
					// and only if the list holds no equal PBACoid yet.
					if (systemNode.getInstanceClass() != 1023 &&
							systemNode.getInstanceClass() != -1) {
						PBACoid bacoid = new PBACoid(systemNode.getInstanceClass(), systemNode.getInstance());
						if (!getList().contains(bacoid)) {
							getList().add(bacoid);
							shouldUpdateListModel = true;
						}
					}
				}
				// The selection is cleared whether or not anything was added, so the next add
				// starts from an empty selection.
				tree.clearSelection();
				if (shouldUpdateListModel) {
					// The item's list has already been changed directly, so the flag stops the
					// listener from copying the model back while it is refilled from that list.
					isItemChanging = true;
					updateListModel();
					isItemChanging = false;
				}
			}
		};
		
		JButton addMultipleButton = new JButton(addMultipleAction);
		addMultipleButton.setText(">");
		addMultipleButton.setFocusPainted(false);
		// ENTER triggers the "add multiple" action while the button has focus
		addMultipleButton.getInputMap(WHEN_FOCUSED)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_ADD_MULTIPLE);
		// Together with the input-map entry above, this makes ENTER on the focused button run the
		// add action.
		addMultipleButton.getActionMap().put(ACTION_ADD_MULTIPLE, addMultipleAction);
		
		GridBagConstraints gbc_addMultipleButton = new GridBagConstraints();
		// The add button is anchored to the bottom of row 1 and the remove button to the top of
		// row 2, so the two arrow buttons meet halfway down the tree.
		gbc_addMultipleButton.anchor = GridBagConstraints.SOUTH;
		gbc_addMultipleButton.insets = new Insets(0, 5, 5, 5);
		gbc_addMultipleButton.gridx = 2;
		gbc_addMultipleButton.gridy = 1;
		gbc_addMultipleButton.weighty = 1.0;
		leftPanel.add(addMultipleButton, gbc_addMultipleButton);
		
		
		JList<PBACoid> bacoidList = DetailsPanelBuilder.buildBACoidList(bacoidListModel); 
		
		
		removeAction = DetailsPanelBuilder.buildRemoveAction(bacoidList);
		// The remove action is reached by name from the list's action map, and also from the
		// remove button's ENTER binding.
		bacoidList.getActionMap().put("Remove", removeAction);
		
		JButton removeButton = new JButton(removeAction);
		removeButton.setText("<");
		removeButton.setFocusPainted(false);
		// ENTER triggers the "remove" action while the button has focus
		removeButton.getInputMap(WHEN_FOCUSED)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Remove");
		removeButton.getActionMap().put("Remove", removeAction);
		
		GridBagConstraints gbc_removeButton = new GridBagConstraints();
		gbc_removeButton.anchor = GridBagConstraints.NORTH;
		gbc_removeButton.insets = new Insets(0, 5, 0, 5);
		gbc_removeButton.gridx = 2;
		gbc_removeButton.gridy = 2;
		gbc_removeButton.weighty = 1.0;
		leftPanel.add(removeButton, gbc_removeButton);
		
		JPanel manualEntryPanel = new JPanel(new GridBagLayout());
		manualEntryPanel.setBorder(DetailsPanelBuilder.createTitledBorder("common.manualEntry"));
		GridBagConstraints gbc_manualEntryPanel = new GridBagConstraints();
		gbc_manualEntryPanel.insets = new Insets(0, 0, 0, 5);
		gbc_manualEntryPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_manualEntryPanel.gridx = 0;
		gbc_manualEntryPanel.gridy = 3;
		gbc_manualEntryPanel.gridwidth = 3;
		gbc_manualEntryPanel.weightx = 1.0;
		leftPanel.add(manualEntryPanel, gbc_manualEntryPanel);
		
		JLabel label = new JLabel(ResourceManager.getInstance().getString("common.objectidentifier"));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		manualEntryPanel.add(label, gbc_label);
		
		classComboBox = DetailsPanelBuilder.buildClassComboBox();
		GridBagConstraints gbc_classComboBox = new GridBagConstraints();
		gbc_classComboBox.insets = new Insets(0, 0, 0, 5);
		gbc_classComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_classComboBox.gridx = 1;
		gbc_classComboBox.gridy = 0;
		gbc_classComboBox.weightx = 0.25;
		manualEntryPanel.add(classComboBox, gbc_classComboBox);
		
		instanceTextField = DetailsPanelBuilder.buildMultipleInstanceIdTextField(); 
		GridBagConstraints gbc_instanceTextField = new GridBagConstraints();
		gbc_instanceTextField.insets = new Insets(0, 0, 0, 5);
		gbc_instanceTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_instanceTextField.gridx = 2;
		gbc_instanceTextField.gridy = 0;
		gbc_instanceTextField.weightx = 1.0;
		manualEntryPanel.add(instanceTextField, gbc_instanceTextField);
		
		// The add action is handed the list model, so entries it adds reach the item through the
		// model listener below rather than directly.
		addSingleAction = DetailsPanelBuilder.buildAddSingleAction(
				instanceTextField, classComboBox, bacoidListModel);
		JButton addSingleButton = DetailsPanelBuilder.buildAddSingleButton(addSingleAction);
		instanceTextField.getActionMap().put("AddSingle", addSingleAction);
		GridBagConstraints gbc_addSingleButton = new GridBagConstraints();
		gbc_addSingleButton.gridx = 3;
		gbc_addSingleButton.gridy = 0;
		manualEntryPanel.add(addSingleButton, gbc_addSingleButton);
		
		final JPanel rightPanel = new JPanel(new GridBagLayout());
		// Update the list data criteria each time our list model is updated
		bacoidListModel.addListDataListener(new ListDataListener() {
			
			@Override
			public void intervalRemoved(ListDataEvent e) {
				maybeUpdateItem();
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				maybeUpdateItem();
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {
				maybeUpdateItem();
			}
			
			// Mirrors the model into the item's list in place, and only when contents or order
			// differ. For example, after B is moved above A the model [B, A] replaces the list [A,
			// B].
			private void maybeUpdateItem() {
				if (isItemChanging) {
					return;
				}
				List<PBACoid> newBacoids = Collections.list(bacoidListModel.elements());
				if (!newBacoids.equals(getList())) {
					getList().clear();
					getList().addAll(newBacoids);
				}
			}
			
		});
		
		JScrollPane listScrollPane = new JScrollPane(bacoidList);
		GridBagConstraints gbc_listScrollPane = new GridBagConstraints();
		gbc_listScrollPane.gridheight = 2;
		gbc_listScrollPane.insets = new Insets(0, 0, 0, 5);
		gbc_listScrollPane.fill = GridBagConstraints.BOTH;
		gbc_listScrollPane.gridx = 0;
		gbc_listScrollPane.gridy = 0;
		gbc_listScrollPane.weightx = 1.0;
		gbc_listScrollPane.weighty = 1.0;
		rightPanel.add(listScrollPane, gbc_listScrollPane);
		
		moveUpAction = DetailsPanelBuilder.buildMoveUpAction(bacoidList);
		JButton moveUpButton = DetailsPanelBuilder.buildMoveUpButton(moveUpAction);
		GridBagConstraints gbc_moveUpButton = new GridBagConstraints();
		gbc_moveUpButton.anchor = GridBagConstraints.SOUTH;
		gbc_moveUpButton.insets = new Insets(0, 0, 5, 5);
		gbc_moveUpButton.gridx = 1;
		gbc_moveUpButton.gridy = 0;
		gbc_moveUpButton.weighty = 1.0;
		rightPanel.add(moveUpButton, gbc_moveUpButton);
		
		moveDownAction = DetailsPanelBuilder.buildMoveDownAction(bacoidList);
		JButton moveDownButton = DetailsPanelBuilder.buildMoveDownButton(moveDownAction);
		GridBagConstraints gbc_moveDownButton = new GridBagConstraints();
		gbc_moveDownButton.anchor = GridBagConstraints.NORTH;
		gbc_moveDownButton.insets = new Insets(0, 0, 0, 5);
		gbc_moveDownButton.gridx = 1;
		gbc_moveDownButton.gridy = 1;
		gbc_moveDownButton.weighty = 1.0;
		rightPanel.add(moveDownButton, gbc_moveDownButton);

		splitPane.setRightComponent(rightPanel);
		add(splitPane, BorderLayout.CENTER);
		
	}

	private void updateTree() {
		// The old tree's expanded ids are captured before it is replaced; on the first call there
		// is no tree, so the list stays empty.
		List<String> expandedItemIds = new ArrayList<String>();
		if (tree != null) {
			expandedItemIds = TreeUtils.getExpandedNodes(tree); 
		}
		// The filter depends on the show-all check box, which is why that box's listener rebuilds
		// the tree.
		Predicate<SystemNode> updatedFilter = DetailsPanelBuilder.getUpdatedSystemNodeTreeFilter(showAllCheckBox, 
				FilterTreeModel.ALL_FILTER);
		tree = new SystemNodeTree(updatedFilter);
		systemTreeWithFilterPanel.updateFilteredTree(tree);
		// During construction no item is set yet, so the enabled state is left alone until setItem
		// calls this again.
		if (getItem() != null) {
			tree.setEnabled(!getItem().isReadOnly());
		}
		// With nothing to restore (first build, or every node collapsed), the tree opens from its
		// first row to currentExpansionLevel; otherwise the earlier expansion is restored by node
		// id.
		if (expandedItemIds.isEmpty()) {
        	TreeUtils.expandPathToLevel(tree, tree.getPathForRow(0), currentExpansionLevel, 0);
		} else {
	    	TreeUtils.restoreExpandedNodes(tree, expandedItemIds);
		}
		// Discontiguous selection lets several unrelated nodes be picked and then added in one
		// step by the add action.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    	// Make the ENTER use the "add multiple" action when the tree has focus
		tree.getInputMap(WHEN_FOCUSED)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_ADD_MULTIPLE);
	}

    @SuppressWarnings("unused")
	private Predicate<? super SystemNode> createWidgetTypeTreePredicate() {
    	if (getItem().getWidgetType() == PWidgetType.BLOCK_PANEL) {
    		return new Predicate<SystemNode>() {
				@Override
				public boolean test(SystemNode o) {
					// Block panels exclude these object classes and hardware nodes
					int instanceClass = o.getInstanceClass();
					return (instanceClass != 20 &&
							instanceClass != 17 &&
							instanceClass != 15 &&
							instanceClass != 25 &&
							instanceClass != 6) &&
							(!o.isHardware());
				}
			};
    	} else {
    		return FilterTreeModel.ALL_FILTER;
    	}
	}
	
	public void setItem(PWidget item) {
		isItemChanging = true;
		this.item = item;
		// A read-only item disables the tree add, manual entry, move and remove controls; the
		// updateTree call below disables the tree itself.
		addMultipleAction.setEnabled(!getItem().isReadOnly());
		classComboBox.setEnabled(!getItem().isReadOnly());
		instanceTextField.setEnabled(!getItem().isReadOnly());
		moveUpAction.setEnabled(!getItem().isReadOnly());
		moveDownAction.setEnabled(!getItem().isReadOnly());
		addSingleAction.setEnabled(!getItem().isReadOnly());
		removeAction.setEnabled(!getItem().isReadOnly());
		// Clears the selection on the current tree before updateTree replaces that tree.
		tree.clearSelection();
		// Rebuilt so that the new tree takes on the item's read-only state.
		updateTree();
		// Refilled while isItemChanging is set. Otherwise clear() and the re-adds would be copied
		// back, emptying the item's list before it is read.
		updateListModel();
		isItemChanging = false;
	}

	private void updateListModel() {
		// Rebuilds the model from the item's list; the callers set isItemChanging around this
		// call.
		bacoidListModel.clear();
		for (PBACoid bacoid : getList()) {
			bacoidListModel.addElement(bacoid);
		}
	}
	
	public PWidget getItem() {
		return item;
	}
	
	@SuppressWarnings("unchecked")
	private List<PBACoid> getList() {
		// Unchecked cast: the value is taken to be a mutable List of PBACoid, since both the model
		// listener and the tree's add action change it in place.
		return (List<PBACoid>)getItem().getDataCriteria().getValue();
	}
	
}
