/*
 * Lists the commands available for one system node and sends the chosen one. loadCommandData
 * resolves the command target, fetches the CommandViewData through the system service and wraps it
 * in a DefaultCVModel. buildView then lays out one CommandItemView per command, puts all their
 * radio buttons in one group, and adds a prompt on top and Send/Cancel buttons below. SendAction
 * checks the selection, the item's parameters and the external data-valid flag, then sends the
 * selected command to the same target. On success it disposes the view; otherwise it shows an
 * error. setPropertyId must be called before loadCommandData, because its value is handed to the
 * model when the model is built.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandViewData;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class CommandView extends ViewBase {
	private final static Logger logger = Logger.getLogger(CommandView.class);

	/**
	 * Send does nothing while this is false; buildView sets it to true as each item is added.
	 */
	boolean m_bAnItemEnabled = true;
	/**
	 * One group for every item's radio button, so at most one command is chosen at a time.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();

	private JButton cancelButton = ButtonUtils.createCancelButton();
	private JButton sendButton = ButtonUtils.createSendButton();

	private SystemNode commandedNode;
	
	/**
	 * Item views in display order; getSelectedCommandItem returns the first selected one from this
	 * list.
	 */
	private List< CommandItemView > commandItemList = new ArrayList< CommandItemView >();

	/**
	 * Holds the model passed to buildView, while cvmodel holds the one this view created and later
	 * disposes; after a successful load they are the same object.
	 */
	private CVModel commandViewData = null;
	private JTextArea label = null;
	private JPanel listPanel = new JPanel(new GridBagLayout());
	private boolean noCommands = false;
	private JDialog parent = null;
	/**
	 * Passed to DefaultCVModel as the attribute id that fills parameters of the test and restore
	 * commands.
	 */
	private String propertyIdentifier = null;
	private CVModel cvmodel = null;
	private RButtonActionListener rListener = null;
	private JPanel header = null;
	private boolean isDataValid = true;
	/**
	 * When true, the node itself is the command target and parent resolution is skipped; it is
	 * remembered so that Send targets the same item that load used.
	 */
	private boolean isAttributeMode = false;

	public CommandView(SystemNode node) {
		super();
		commandedNode = node;
	}

	/**
	 * Closes the owning dialog first, then detaches each item's radio listener and disposes the
	 * item. The created model is cast to DefaultCVModel for its dispose.
	 */
	public void dispose() {
		super.dispose();

		if (parent != null) {
			parent.dispose();
		}

		if (commandItemList != null) {
			for (int i = 0; i < commandItemList.size(); i++) {
				CommandItemView view = commandItemList.get(i);
				view.getJRadioButton().removeActionListener(rListener);
				if (view instanceof AttributeCommandView) {
					((AttributeCommandView) view).dispose();
				} else if (view instanceof CommandItem) {
					((CommandItem) view).dispose();
				}
			}
			commandItemList.clear();
			commandItemList = null;
		}

		if (listPanel != null) {
			listPanel.removeAll();
			listPanel = null;
		}

		if (cvmodel != null) {
			((DefaultCVModel) cvmodel).dispose();
			cvmodel = null;
		}

		sendButton = null;
		cancelButton = null;
		rListener = null;

		if (header != null) {
			header.removeAll();
			header = null;
		}
		
		if (label != null) {
			label.removeAll();
			label = null;
		}
		
		removeAll();
	}

	public CVModel getModel() {
		return commandViewData;
	}

	/**
	 * Returns the model of the first selected item, or null when no item is selected.
	 */
	public CVItemModel getSelectedCommand() {
		CVItemModel itemModel = null;

		if (getSelectedCommandItem() != null) {
			itemModel = getSelectedCommandItem().getModel();
		}

		return itemModel;
	}

	public void initialize(ViewContext theContext, int viewId) {

	}

	public boolean isNoCommands() {
		return noCommands;
	}

	/**
	 * A missing selection shows the select-command error. Otherwise the item's own check decides,
	 * and that check shows its own dialog on failure.
	 */
	private boolean isSelectionValid() {
		CommandItemView selectedItem = getSelectedCommandItem();
		if (selectedItem == null) {
			JOptionPane.showMessageDialog(CommandView.this,
					ResourceManager.getInstance().getString("command.error.select"));
			return false;
		}
		return selectedItem.isValidParams();
	}

	/**
	 * For the six input and output block classes, commands go to the parent item. The navigation
	 * parent is used when its item id matches parentItemId; otherwise the node with that id is
	 * looked up in SystemNodeCollection, and that node's class id is returned.
	 */
	private int getCommandTargetClassId() {
		int commandedClassId = commandedNode.getClassId();
		if (commandedClassId == ObjectType.INPUT_BOOL_BLOCK_CLASS 
				|| commandedClassId == ObjectType.INPUT_ENUM_BLOCK_CLASS 
				|| commandedClassId == ObjectType.INPUT_FLOAT_BLOCK_CLASS
				|| commandedClassId == ObjectType.OUTPUT_BOOL_BLOCK_CLASS 
				|| commandedClassId == ObjectType.OUTPUT_ENUM_BLOCK_CLASS
				|| commandedClassId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS) {

			String parentItemId = commandedNode.getParentItemId();
			SystemNode parent = (SystemNode) commandedNode.getParent();
			if (parent.getItemId().equals(parentItemId)) {
				// parent is not null and it is our target node
			} else {
				// this is a non navigation node, so lets see if we can find it in our collection
				parent = SystemNodeCollection.getInstance().findNodeFromItemId(parentItemId);
			}
			commandedClassId = parent.getClassId();
		}
		
		return commandedClassId;
	}

	/**
	 * Uses the same block-class rule as getCommandTargetClassId, so the reference and the class id
	 * come from the same node.
	 */
	private String getCommandTargetReference() {
		int commandedClassId = commandedNode.getClassId();
		if (commandedClassId == ObjectType.INPUT_BOOL_BLOCK_CLASS 
				|| commandedClassId == ObjectType.INPUT_ENUM_BLOCK_CLASS 
				|| commandedClassId == ObjectType.INPUT_FLOAT_BLOCK_CLASS
				|| commandedClassId == ObjectType.OUTPUT_BOOL_BLOCK_CLASS 
				|| commandedClassId == ObjectType.OUTPUT_ENUM_BLOCK_CLASS
				|| commandedClassId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS) {

			return commandedNode.getParentItemId();
		}
		
		return commandedNode.getItemId();
	}
	
	public void loadCommandData() {
		loadCommandData(false);
	}
	/**
	 * On any failure the exception is logged and cvmodel keeps its earlier value, which is null on
	 * the first call. buildView then shows the no-commands message and sets noCommands.
	 */
	public void loadCommandData(boolean isAttribute) {
		isAttributeMode = isAttribute;
		try {
			RequestHeader header = ServiceUtil.createRequestHeader();
			String commandTargetReference = isAttribute ? commandedNode.getItemId() : getCommandTargetReference();
			Integer commandTargetClassId = isAttribute ? (Integer) commandedNode.getClassId() : getCommandTargetClassId();
			CommandViewData data = ServiceFactory.getInstance().getSystemService().getCommandView(commandTargetReference,
					header, commandTargetClassId, 1.0f);

			cvmodel = new DefaultCVModel(data, propertyIdentifier);
		} catch (Exception e) {
			logger.error("", e);
		}

		setModel(cvmodel);
	}

	private void setModel(CVModel data) {
		commandViewData = data;
		buildView(commandViewData);
	}

	public void setParent(JDialog parent) {
		this.parent = parent;
	}

	/**
	 * The label is created only by buildView when there are commands, so this works only after a
	 * load that produced items.
	 */
	public void setPrompt(String newPrompt) {
		label.setText(newPrompt);
	}

	public void setPropertyId(String value) {
		propertyIdentifier = value;
	}

	/**
	 * Matches items by command user id. For each match it replaces the command with newModel's
	 * command and reference, then selects that item's radio button, and the group deselects the
	 * others.
	 */
	public void setSelectedCommand(CVItemModel newModel, String reference) {
		CVItemModel model = null;
		CommandItemView view = null;
		for (int i = 0; i < commandItemList.size(); i++) {
			view = commandItemList.get(i);
			model = view.getModel();
			if (model.getCommand().getUserId().equals(newModel.getCommand().getUserId())) {
				model.setCommand(newModel.getCommand(), reference);
				view.getJRadioButton().setSelected(true);
			}
		}
	}

	public void setDataValid(boolean valid) {
		isDataValid = valid;
	}

	private boolean getDataValid() {
		return isDataValid;
	}

	/**
	 * With no model or no items, it shows the command-count error and sets noCommands instead of
	 * building any layout.
	 */
	private void buildView(CVModel data) {
		CVItemModel[] items = null;
		CommandItemView commandItem = null;

		if (data != null) {
			items = data.getCVItems();
		}

		if (items != null && items.length != 0) {
			// Each build creates a fresh list panel in place of the one made by the field
			// initializer.
			listPanel = new JPanel(new GridBagLayout());
			rListener = new RButtonActionListener();
			m_bAnItemEnabled = false;
			for ( int i = 0; i < items.length; i++) {
				commandItem = items[i].createView();
				// An attribute view opens with the attribute that matches the node's attribute
				// enum member already chosen.
				if (commandItem instanceof AttributeCommandView) {
					((AttributeCommandView) commandItem).getAttributeDetailsPanel().setSelectedAttributeIndex(commandedNode.getAttributeIdEnumMemberId());
				}
				commandItemList.add(commandItem);

				JRadioButton radioButton = commandItem.getJRadioButton();
				radioButton.addActionListener(rListener);

				// keep the radio buttons mutually exclusive
				buttonGroup.add(commandItem.getJRadioButton());

				// Every row fills the width at its own height; only the last row gets a 30-pixel
				// right inset.
				if (i < items.length - 1) {
					listPanel.add(commandItem.getComponent(), new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				} else {
					listPanel.add(commandItem.getComponent(), new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30), 0, 0));
				}

				m_bAnItemEnabled = true;
			}
			if (!m_bAnItemEnabled) {
				sendButton.setEnabled(false);
			}
			// Placing the list at NORTH keeps the rows at their preferred height at the top of the
			// scroll viewport, instead of spreading them over its height.
			JPanel northPanel = new JPanel(new BorderLayout());
			northPanel.add(listPanel, BorderLayout.NORTH);
			
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.getViewport().setView(northPanel);
			this.setLayout(new BorderLayout());
			label = new JTextArea(ResourceManager.getInstance().getString("command.info"));
			label.setLineWrap(true);
			label.setWrapStyleWord(true);
			label.setEditable(false);
			label.setFont(LnFUtil.boldLabelFont_12);
			label.setBackground(LnFUtil.JCI_BLUE);
			label.setForeground(LnFUtil.JCI_WHITE);
			
			this.add(label,BorderLayout.NORTH);
			this.add(scrollPane, BorderLayout.CENTER);
			this.add(createButtonPanel(), BorderLayout.SOUTH);
		} else {
			JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("command.error.commandcount"));
			noCommands = true;
		}
	}

	/**
	 * Each radio click revalidates and repaints the list so the rows lay out again after the
	 * selection changes.
	 */
	private class RButtonActionListener implements ActionListener {
		RButtonActionListener() {
		}

		public void actionPerformed(ActionEvent event) {
			listPanel.revalidate();
			listPanel.repaint();
		}
	}

	/**
	 * Cancel closes only when a parent dialog was set with setParent.
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

		sendButton.setAction(new SendAction());
		buttonPanel.add(sendButton);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (parent == null) {
					return;
				}

				parent.dispose();
			}
		});
		buttonPanel.add(cancelButton);

		return buttonPanel;
	}

	public JButton getSendButton() {
		return sendButton;
	}

	/**
	 * Returns the first selected item in list order, or null when none is selected or the list is
	 * empty.
	 */
	private CommandItemView getSelectedCommandItem() {
		CommandItemView commandItem;
		for (int i = 0; i < commandItemList.size(); i++) {
			commandItem = commandItemList.get(i);
			if (commandItem.isSelected()) {
				return commandItem;
			}
		}
		return null;
	}

	public String getHelpTarget() {
		return "commanddialog"; //$NON-NLS-1$
	}
	
	private class SendAction extends AbstractAction {
		public SendAction() {
			putValue(Action.NAME, ResourceManager.getInstance().getString("menu.send")); //$NON-NLS-1$
			putValue(Action.MNEMONIC_KEY, KeyResource.getKeyCode("menu.send.mnemonic"));
		}

		/**
		 * Checks run in order: any item enabled, a selection with valid parameters, the external
		 * data flag, and a non-null command. Each failed check after the first shows a message and
		 * stops.
		 */
		public void actionPerformed(ActionEvent e) {
			if (!m_bAnItemEnabled) {
				return;
			}

			if (!isSelectionValid()) {
				return;
			}

			if (!getDataValid()) {
				JOptionPane.showMessageDialog(CommandView.this,
						ResourceManager.getInstance().getString("common.invalid.data"));
				return;
			}

			Command command = getSelectedCommand().getCommand();
			if (command == null) {
				JOptionPane.showMessageDialog(CommandView.this,
						ResourceManager.getInstance().getString("command.error.select"));
				return;
			}

			Command responseCommand = null;
			

			try {
				RequestHeader header = ServiceUtil.createRequestHeader();

				// Chooses the target with the same isAttributeMode rule that loadCommandData used.
				Identifier theId = new DefaultIdentifier(isAttributeMode ? commandedNode.getItemId() : getCommandTargetReference());
				responseCommand = ServiceFactory.getInstance().getSystemService().sendCommand(theId, command, header);
			} catch (Exception e1) {
				logger.error(e1.getClass() + ":" + e1.getMessage(), e1); //$NON-NLS-1$
			}

			// A response with an error shows the error text and keeps the view open, a response
			// without an error disposes the view and its dialog, and no response shows the
			// send-failed message.
			if (responseCommand != null && responseCommand.getError() != null) {
				JOptionPane.showMessageDialog(CommandView.this, ResourceManager.getInstance().getString(
						"command.error.response")
						+ DomainObjectUtilities.getErrorString(responseCommand.getError()));
			} else if (responseCommand != null) {
				dispose();
			} else {
				JOptionPane.showMessageDialog(CommandView.this,
						ResourceManager.getInstance().getString("command.error.send"));
			}

		}
	}

}
