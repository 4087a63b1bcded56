/*
 * Edits a PContainer in the perspective dialog: name, description, container type, save setting,
 * visibility, property widgets and the order of its children. The panel observes itself, so an
 * "item" or "refresh" notification makes update rebuild the type choices, property widgets and
 * child list from the item. Edits are written straight into the item. Type changes and child
 * reordering also fire action events with the two command constants to listeners added through
 * ComponentPanel. The combo listeners return early while isItemChanging is true, so filling
 * widgets from a new item does not write back into it.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PSaveSetting;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class ContainerDetailsPanel extends ComponentPanel<PContainer> implements ActionListener, Observer {
	public static final String ACTION_COMMAND_CONTAINER_TYPE_CHANGED = "ContainerTypeChanged";
    public static final String ACTION_COMMAND_ORDER_CHANGED = "OrderChanged";

    /**
     * Mirrors the item's children in order. The move actions edit this model first and then copy
     * it back into the item.
     */
    private DefaultListModel<PComponent> childListModel = new DefaultListModel<>();
	private final AbstractAction moveUpAction;
	private final AbstractAction moveDownAction;
	/**
	 * Component index just past the fixed rows; property widgets are placed starting here.
	 */
	private final int firstPropertyComponentIndex;
	private final int componentCountWithoutProperties;
	/**
	 * Stays -1 until the first update. After that it holds what buildPropertyComponents returned,
	 * which is passed back on the next rebuild.
	 */
	private int lastPropertyComponentIndex = -1;

	private JComboBox<PContainerType> containerTypeCombo;
	private JLabel saveSettingLabel;
	private JComboBox<PSaveSetting> saveSettingCombo;

	public ContainerDetailsPanel() {
	    setLayout(new GridBagLayout());

	    DetailsPanelBuilder.addNameComponents(this);
	    DetailsPanelBuilder.addDescriptionComponents(this);
	    addContainerTypeComponents();
	    addSaveSettingComponents();
	    DetailsPanelBuilder.addVisibilityComponents(this);

	    // Taken after all fixed rows and before the child panel, so property widgets fall between
	    // them in the container's component list.
	    firstPropertyComponentIndex = getComponentCount();

		JPanel childPanel = new JPanel(new GridBagLayout());

		final JList<PComponent> childList = new JList<PComponent>(childListModel);
		childList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		childList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof PComponent) {
					String component_name = ((PComponent) value).getName();
					// An unnamed child shows its type's name resource instead. An unnamed
					// component that is neither a PContainer nor a PWidget gets no text.
					if(component_name == null || component_name.isEmpty()) {
						if (value instanceof PContainer) {
							component_name = ((PContainer) value).getContainerType().getNameResource();
						} else if (value instanceof PWidget) {
							component_name = ((PWidget) value).getWidgetType().getNameResource();
						}
					}
					setText(component_name);
				}
				return c;
			}
		});

		JScrollPane scrollPane = new JScrollPane(childList);
		TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
				ResourceManager.getInstance().getString("Perspective.childList"), TitledBorder.LEFT, TitledBorder.ABOVE_TOP);
		border.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
		scrollPane.setBorder(border);
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.insets = new Insets(0, 0, 0, 5);
		gbc_scrollPane.gridheight = 2;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.weighty = 1;
		gbc_scrollPane.weightx = 1;
		childPanel.add(scrollPane, gbc_scrollPane);

		moveUpAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectionIndex = childList.getLeadSelectionIndex();
				// Needs a selection that is not already at the top. E.g. selection 2 swaps entries
				// 2 and 1, then reselects 1, so repeated clicks keep moving the same child up.
				if (!childList.isSelectionEmpty() && selectionIndex > 0) {
					
					int targetIndex = selectionIndex - 1;
					PComponent targetItem = childListModel.get(targetIndex);
					PComponent sourceItem = childListModel.get(selectionIndex);
					
					childListModel.set(targetIndex,sourceItem);
					childListModel.set(selectionIndex,targetItem);
					
					childList.setSelectionInterval(targetIndex, targetIndex);

					// The new order is pushed into the item and announced as ORDER_CHANGED, with
					// the button as the event source.
					updateItemChildren(e.getSource());
				}
			}
		};
		JButton moveUpButton = new JButton(moveUpAction);
		moveUpButton.setIcon(ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("up.icon")));
		moveUpButton.setBorder(null);
		GridBagConstraints gbc_moveUpButton = new GridBagConstraints();
		gbc_moveUpButton.anchor = GridBagConstraints.SOUTH;
		gbc_moveUpButton.insets = new Insets(0, 0, 5, 0);
		gbc_moveUpButton.gridx = 1;
		gbc_moveUpButton.weighty = 1.0;
		childPanel.add(moveUpButton, gbc_moveUpButton);

		moveDownAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectionIndex = childList.getLeadSelectionIndex();
				// The lower limit is size-1; with 4 children, index 3 cannot move down.
				if (!childList.isSelectionEmpty() && selectionIndex < childListModel.size() - 1) {
					
					int targetIndex = selectionIndex + 1;
					PComponent targetItem = childListModel.get(targetIndex);
					PComponent sourceItem = childListModel.get(selectionIndex);
					
					childListModel.set(targetIndex,sourceItem);
					childListModel.set(selectionIndex,targetItem);
					
					childList.setSelectionInterval(targetIndex, targetIndex);

					updateItemChildren(e.getSource());
				}
			}
		};
		JButton moveDownButton = new JButton(moveDownAction);
		moveDownButton
				.setIcon(ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("down.icon")));
		moveDownButton.setBorder(null);
		GridBagConstraints gbc_moveDownButton = new GridBagConstraints();
		gbc_moveDownButton.anchor = GridBagConstraints.NORTH;
		gbc_moveDownButton.gridx = 1;
		gbc_moveDownButton.gridy = 1;
		gbc_moveDownButton.weighty = 1.0;
		childPanel.add(moveDownButton, gbc_moveDownButton);

		GridBagConstraints gbc_childPanel = new GridBagConstraints();
		gbc_childPanel.weighty = 1.0;
		gbc_childPanel.weightx = 1.0;
		gbc_childPanel.gridwidth = GridBagConstraints.REMAINDER;
		gbc_childPanel.gridheight = GridBagConstraints.REMAINDER;
		gbc_childPanel.fill = GridBagConstraints.BOTH;
		add(childPanel, gbc_childPanel);

		// Counted after the child panel is added, so it includes that panel; no property widgets
		// exist yet.
		componentCountWithoutProperties = this.getComponentCount();
		
		// Observes its own DefaultDetails, so setting an item triggers update below.
		addObserver(this);
	}

	private void addContainerTypeComponents() {
	    JLabel containerTypeLabel = new JLabel(ResourceManager.getInstance().getString("Perspective.containerType.label"));
		GridBagConstraints gbc_containerTypeLabel = new GridBagConstraints();
		gbc_containerTypeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_containerTypeLabel.anchor = GridBagConstraints.WEST;
		gbc_containerTypeLabel.gridx = 0;
		gbc_containerTypeLabel.gridy = 2;
		add(containerTypeLabel, gbc_containerTypeLabel);

		containerTypeCombo = new JComboBox<PContainerType>();
		containerTypeCombo.setToolTipText(ResourceManager.getInstance().getString("Perspective.containerType.tooltip"));

			containerTypeCombo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Skips selection events fired while the panel is loading an item, so only
					// user choices change the container.
					if (isItemChanging()) {
						return;
					}

					PContainerType newValue = (PContainerType) containerTypeCombo.getSelectedItem();

					// Only a real change updates the item and fires CONTAINER_TYPE_CHANGED.
					// Choosing the current type again does nothing.
					if (!getItem().getContainerType().equals(newValue)) {
						getItem().setContainerType(newValue);

						fireActionPerformed(
								new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, ACTION_COMMAND_CONTAINER_TYPE_CHANGED));

					}
				}
			});
			containerTypeCombo.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

					if (value instanceof PContainerType) {
						setText(((PContainerType) value).getNameResource());
						setToolTipText(((PContainerType) value).getDescriptionResource());
					}
					return c;
				}
			});

		GridBagConstraints gbc_containerTypeCombo = new GridBagConstraints();
		gbc_containerTypeCombo.insets = new Insets(0, 0, 5, 0);
		gbc_containerTypeCombo.anchor = GridBagConstraints.WEST;
		gbc_containerTypeCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_containerTypeCombo.gridy = 2;
		gbc_containerTypeCombo.weightx = 1;
		gbc_containerTypeCombo.gridwidth = GridBagConstraints.REMAINDER;
		add(containerTypeCombo, gbc_containerTypeCombo);
	}

	private void addSaveSettingComponents() {
		saveSettingLabel = new JLabel(ResourceManager.getInstance().getString("Perspective.saveSetting.label"));
		GridBagConstraints gbc_saveSettingLabel = new GridBagConstraints();
		gbc_saveSettingLabel.insets = new Insets(0, 0, 5, 5);
		gbc_saveSettingLabel.anchor = GridBagConstraints.WEST;
		gbc_saveSettingLabel.gridx = 0;
		gbc_saveSettingLabel.gridy = 3;
		add(saveSettingLabel, gbc_saveSettingLabel);

		// Offers every PSaveSetting value. Unlike the type combo, these choices are never
		// filtered.
		saveSettingCombo = new JComboBox<PSaveSetting>(PSaveSetting.values());
		saveSettingCombo.setToolTipText(ResourceManager.getInstance().getString("Perspective.saveSetting.tooltip"));

			saveSettingCombo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (isItemChanging()) {
						return;
					}

					PSaveSetting newValue = (PSaveSetting) saveSettingCombo.getSelectedItem();

					// Calls equals on the stored saveSetting value, so this expects the property
					// to be set. A change here updates the item but fires no action event.
					if (!getItem().getPropertyValue("saveSetting").equals(newValue)) {
						getItem().setPropertyValue("saveSetting", newValue);
					}
				}
			});
			saveSettingCombo.setRenderer(new DefaultListCellRenderer() {

				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

					if (value instanceof PSaveSetting) {
						setText(((PSaveSetting) value).getNameResource());
						setToolTipText(((PSaveSetting) value).getDescriptionResource());
					}
					return c;

				}
			});

		GridBagConstraints gbc_saveSettingCombo = new GridBagConstraints();
		gbc_saveSettingCombo.insets = new Insets(0, 0, 5, 0);
		gbc_saveSettingCombo.anchor = GridBagConstraints.WEST;
		gbc_saveSettingCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_saveSettingCombo.gridy = 3;
		gbc_saveSettingCombo.weightx = 1;
		gbc_saveSettingCombo.gridwidth = GridBagConstraints.REMAINDER;
		add(saveSettingCombo, gbc_saveSettingCombo);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Full reload for a newly set item. The "refresh" branch below redoes only the header,
		// type selection, property widgets and child list.
		if ("item".equals(arg)) {
			setBorder(getItem().getContainerType().getNameResource());
			containerTypeCombo.setEnabled(!getItem().isReadOnly());

			// Filter out the unsupported options
			DefaultComboBoxModel<PContainerType> model = new DefaultComboBoxModel<PContainerType>();
			// FRAME is offered only for a Perspective. A Perspective sees every type; any other
			// PContainer sees all types except FRAME.
			for (PContainerType containerType : PContainerType.values()) {
				switch (containerType) {
				case FRAME:
					// Only Perspectives may be Frames
					if (getItem() instanceof Perspective) {
						model.addElement(containerType);
					}
					break;
				default:
					model.addElement(containerType);
					break;
				}
			}
			// The selection is set on the new model before it is installed, so the combo opens on
			// the item's current type.
			model.setSelectedItem(getItem().getContainerType());
			containerTypeCombo.setModel(model);

			lastPropertyComponentIndex = DetailsPanelBuilder.buildPropertyComponents(this, firstPropertyComponentIndex,
					lastPropertyComponentIndex, componentCountWithoutProperties);

			buildChildListModel();
			
			moveUpAction.setEnabled(!getItem().isReadOnly());
			moveDownAction.setEnabled(!getItem().isReadOnly());

			// Defaults to ASK when the item has no saveSetting property.
			PSaveSetting saveSetting = PSaveSetting.ASK;
			if (getItem().hasPropertyValue("saveSetting")) {
				saveSetting = (PSaveSetting) getItem().getPropertyValue("saveSetting");
			}
			saveSettingCombo.setSelectedItem(saveSetting);
			// The save setting applies only to editable Perspectives. For any other item the row
			// is hidden as well as disabled.
			saveSettingCombo.setEnabled(!getItem().isReadOnly() && getItem() instanceof Perspective);
			saveSettingLabel.setVisible(!getItem().isReadOnly() && getItem() instanceof Perspective);
			saveSettingCombo.setVisible(!getItem().isReadOnly() && getItem() instanceof Perspective);

		} else if ("refresh".equals(arg)) {
			setBorder(getItem().getContainerType().getNameResource());

			// Keeps the existing combo model, so the FRAME filter is not recomputed on refresh.
			containerTypeCombo.setSelectedItem(getItem().getContainerType());

			lastPropertyComponentIndex = DetailsPanelBuilder.buildPropertyComponents(this, firstPropertyComponentIndex,
					lastPropertyComponentIndex, componentCountWithoutProperties);

			buildChildListModel();
		}
	}

	/**
	 * Rebuilt from scratch each time; clearing first keeps children from being listed twice.
	 */
	private void buildChildListModel() {

		childListModel.clear();
		for (PComponent child : getItem().getChildren()) {
			childListModel.addElement(child);
		}
	}

	/**
	 * Copies the list model, in order, into a new list and gives it to the item, so the item's
	 * child order matches what the list shows.
	 */
	private void updateItemChildren(Object eventSource) {

		List<PComponent> newChildren = new ArrayList<PComponent>(childListModel.size());
		for (int i = 0; i < childListModel.size(); i++) {
			newChildren.add(childListModel.elementAt(i));
		}
		getItem().setChildren(newChildren);

		fireActionPerformed(new ActionEvent(eventSource, ActionEvent.ACTION_PERFORMED, ACTION_COMMAND_ORDER_CHANGED));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		fireActionPerformed(e);
	}
}
