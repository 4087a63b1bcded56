/*
 * Shows and edits a list of BACnet object identifiers held as the data criteria value of a
 * PWidget. A DefaultListModel backs the visible list, and the move, remove and add actions are
 * built around that list and model. A list data listener copies each change of the model back into
 * the widget's list in place. setItem goes the other way: it fills the model from the widget and
 * sets isItemChanging meanwhile, so the listener does not write back. setItem has to be called
 * before the model changes, since the listener reads the item's list.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.InstanceIdTextField;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A panel used in different perspective dialogs for editing a 
 * field with multiple BACnet object identifiers.
 * 
 */
public class MultipleBACOIdPanel extends JPanel {

	/**
	 * The list the user sees and edits; each change to it is mirrored into the item's list by the
	 * listener registered in the constructor.
	 */
	private DefaultListModel<PBACoid> bacoidListModel = new DefaultListModel<PBACoid>();
	private AbstractAction moveUpAction;
	private AbstractAction moveDownAction;
	private AbstractAction addAction;
	private AbstractAction removeAction;
	private JComboBox<Map.Entry<String, String>> classComboBox;
	private InstanceIdTextField instanceTextField;
	/**
	 * True only while setItem refills the model; while it is set, the listener ignores the model's
	 * events.
	 */
	private boolean isItemChanging;
	private PWidget item;
	
	public MultipleBACOIdPanel() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		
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
			
			// Copies the model into the item's list only when contents or order differ. It clears
			// and refills the same list object, so the data criteria value sees the change without
			// being replaced. Example: after moving B above A the model holds [B, A] and the list
			// [A, B], so the list becomes [B, A]; an event that leaves both equal changes nothing.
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
		
		JList<PBACoid> bacoidList = DetailsPanelBuilder.buildBACoidList(bacoidListModel); 
		
		JScrollPane scrollPane = new JScrollPane(bacoidList);
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// The list spans three rows so the move up, move down and remove buttons in column 3 sit
		// beside it, with the entry row below at row 3.
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.gridheight = 3;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		gbc_scrollPane.weightx = 1.0;
		gbc_scrollPane.weighty = 1.0;
		add(scrollPane, gbc_scrollPane);
		
		moveUpAction = DetailsPanelBuilder.buildMoveUpAction(bacoidList);
		JButton moveUpButton = DetailsPanelBuilder.buildMoveUpButton(moveUpAction);
		GridBagConstraints gbc_moveUpButton = new GridBagConstraints();
		gbc_moveUpButton.anchor = GridBagConstraints.SOUTH;
		gbc_moveUpButton.insets = new Insets(0, 0, 5, 0);
		gbc_moveUpButton.gridx = 3;
		gbc_moveUpButton.gridy = 0;
		gbc_moveUpButton.weighty = 1.0;
		add(moveUpButton, gbc_moveUpButton);
		
		moveDownAction = DetailsPanelBuilder.buildMoveDownAction(bacoidList);
		JButton moveDownButton = DetailsPanelBuilder.buildMoveDownButton(moveDownAction);
		GridBagConstraints gbc_moveDownButton = new GridBagConstraints();
		gbc_moveDownButton.anchor = GridBagConstraints.NORTH;
		gbc_moveDownButton.gridx = 3;
		gbc_moveDownButton.gridy = 1;
		gbc_moveDownButton.weighty = 1.0;
		add(moveDownButton, gbc_moveDownButton);
		
		removeAction = DetailsPanelBuilder.buildRemoveAction(bacoidList);
		JButton removeButton = DetailsPanelBuilder.buildRemoveButton(removeAction);
		// Puts the remove action under "Remove" in the list's action map, so an input-map entry
		// for that name on the list runs the same action as the button.
		bacoidList.getActionMap().put("Remove", removeAction);
		GridBagConstraints gbc_removeButton = new GridBagConstraints();
		gbc_removeButton.anchor = GridBagConstraints.SOUTH;
		gbc_removeButton.insets = new Insets(0, 0, 5, 0);
		gbc_removeButton.gridx = 3;
		gbc_removeButton.gridy = 2;
		add(removeButton, gbc_removeButton);
		
		JLabel label = new JLabel(ResourceManager.getInstance().getString("common.objectidentifier"));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 3;
		add(label, gbc_label);
		classComboBox = DetailsPanelBuilder.buildClassComboBox();
		GridBagConstraints gbc_classComboBox = new GridBagConstraints();
		gbc_classComboBox.insets = new Insets(0, 0, 0, 5);
		gbc_classComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_classComboBox.gridx = 1;
		gbc_classComboBox.gridy = 3;
		gbc_classComboBox.weightx = 0.25;
		add(classComboBox, gbc_classComboBox);
		
		instanceTextField = DetailsPanelBuilder.buildMultipleInstanceIdTextField(); 
		GridBagConstraints gbc_instanceTextField = new GridBagConstraints();
		gbc_instanceTextField.insets = new Insets(0, 0, 0, 5);
		gbc_instanceTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_instanceTextField.gridx = 2;
		gbc_instanceTextField.gridy = 3;
		gbc_instanceTextField.weightx = 1.0;
		add(instanceTextField, gbc_instanceTextField);

		// The add action is handed the list model, not the item's list, so whatever it adds to the
		// model reaches the item through the listener.
		addAction = DetailsPanelBuilder.buildAddSingleAction(
				instanceTextField, classComboBox, bacoidListModel);
		JButton addButton = DetailsPanelBuilder.buildAddSingleButton(addAction);
		// Puts the add action under "AddSingle" in the text field's action map, so an input-map
		// entry for that name on the field runs the same action as the button.
		instanceTextField.getActionMap().put("AddSingle", addAction);
		GridBagConstraints gbc_addButton = new GridBagConstraints();
		gbc_addButton.gridx = 3;
		gbc_addButton.gridy = 3;
		add(addButton, gbc_addButton);
		
		
	}
	
	public void setItem(PWidget item) {
		// Set before the model is cleared. clear() fires intervalRemoved, and without the flag the
		// listener would empty the item's list before the loop below reads it, and would change
		// that list while it is being iterated.
		isItemChanging = true;
		this.item = item;
		// A read-only item disables the entry fields and each of the four actions, so none of the
		// controls can change its list.
		classComboBox.setEnabled(!getItem().isReadOnly());
		instanceTextField.setEnabled(!getItem().isReadOnly());
		moveUpAction.setEnabled(!getItem().isReadOnly());
		moveDownAction.setEnabled(!getItem().isReadOnly());
		addAction.setEnabled(!getItem().isReadOnly());
		removeAction.setEnabled(!getItem().isReadOnly());
		bacoidListModel.clear();
		for (PBACoid bacoid : getList()) {
			bacoidListModel.addElement(bacoid);
		}
		isItemChanging = false;
	}
	public PWidget getItem() {
		return item;
	}
	
	@SuppressWarnings("unchecked")
	private List<PBACoid> getList() {
		// Unchecked cast: the data criteria value is taken to be a mutable List of PBACoid, which
		// the listener and setItem read and change in place.
		return (List<PBACoid>)getItem().getDataCriteria().getValue();
	}
	
}
