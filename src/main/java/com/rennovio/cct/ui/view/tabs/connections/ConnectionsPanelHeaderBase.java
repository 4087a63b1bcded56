/*
 * Builds the header strip of the connections tab. It holds a centred title, buttons to show all
 * connections, show the state selector and expose ports, a freeze-connections check box, and a
 * help button. One `actionPerformed` handles every control and dispatches on the action command:
 * view changes go to the parent `ConnectionsPanel`, and the freeze flag is kept in `CCTContext`.
 * Expose ports runs a modal `SelectionDialog`, applies the chosen ports to the chosen block and
 * saves the diagram. The constructor registers a locale listener that `dispose` removes, and
 * `buildUI` must be called once to wire listeners and lay out the panel.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.exposeports.CheckBoxPort;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsUtils;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.CustomComponentUI;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.MinorRefresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtilitySaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.view.tabs.connections.dialogs.portselection.BlockPortTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class ConnectionsPanelHeaderBase extends JPanel implements HelpTargetSupplier, ActionListener, LocaleChangeListener {
	private final static Logger LOGGER = Logger.getLogger(ConnectionsPanelHeaderBase.class);
	private static final String SHOWALLCONNECTIONS_ACTION = "showAllConnections";
	private static final String SHOWSTATESELECTOR_ACTION = "showStateSelector";
	private static final String FREEZE_CONNECTIONS_ACTION = "freezeConnections";
    private static final String EXPOSEPORTS_ACTION = "exposePorts";
	private final String HELP_ACTION = "help";
	private JLabel title = MSEALookAndFeel.createTitledLabel();
	private ConnectionsPanel parent;
	/**
	 * The initial check state is read from the context key "freezeConnections", defaulting to
	 * false, so the choice saved by `actionPerformed` survives a rebuilt header.
	 */
	private JCheckBox freezeConnectionsCB = new JCheckBox(ResourceManager.getInstance().getString("menu.freezeConnections"),
	                                        CCTContext.getContext().getBoolean("freezeConnections", false));
    private JButton showAllButton = new JButton(ResourceManager.getInstance().getString("menu.showall"));
    private JButton showStateSelectorButton = new JButton(ResourceManager.getInstance().getString("menu.showstateselector"));
    private JButton exposePortsButton = new JButton(ResourceManager.getInstance().getString("menu.exposePorts"));
    private JButton helpButton = new JButton(GenericDialog.HELP_IMAGE_ICON);

	/**
	 * Registers this with `LocaleManager`; `dispose` must be called to unregister it, or the
	 * manager keeps a reference to this panel.
	 */
	ConnectionsPanelHeaderBase(ConnectionsPanel connPanel) {
		parent = connPanel;
		LocaleManager.getInstance().addLocaleChangeListener(this);
	}

	/**
	 * Re-reads every label, mnemonic and tooltip from the resources. `buildUI` calls this with
	 * null, so the event must not be used. The title is reset to the "common.table" text, which
	 * replaces anything set earlier through `setTitle`.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		showAllButton.setText(ResourceManager.getInstance().getString("menu.showall"));
		showAllButton.setMnemonic(KeyResource.getKeyCodeValue("menu.showall.mnemonic"));
		showStateSelectorButton.setText(ResourceManager.getInstance().getString("menu.showstateselector"));
		showStateSelectorButton.setMnemonic(KeyResource.getKeyCodeValue("menu.showstateselector.mnemonic"));
		exposePortsButton.setText(ResourceManager.getInstance().getString("menu.exposePorts"));
		exposePortsButton.setMnemonic(KeyResource.getKeyCodeValue("menu.exposePorts.mnemonic"));
		freezeConnectionsCB.setText(ResourceManager.getInstance().getString("menu.freezeConnections"));
		freezeConnectionsCB.setMnemonic(KeyResource.getKeyCodeValue("menu.freezeConnections.mnemonic"));
		helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
		setTitle(ResourceManager.getInstance().getString("common.table"));
	}

	public void dispose() {
		LocaleManager.getInstance().removeLocaleChangeListener(this);
	}

	public boolean isFreezeConnectionsMode() {
	    return freezeConnectionsCB.isSelected();
	}

	/**
	 * A null event is ignored, and an unknown command matches no branch and does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
        if (e != null) {
			String actionCmd = e.getActionCommand();
            if (actionCmd.equals(SHOWALLCONNECTIONS_ACTION)) {
                parent.displayAllConnections();
            } else if (actionCmd.equals(SHOWSTATESELECTOR_ACTION)) {
                parent.displayStateSelectorConnections();
            }
            else if (actionCmd.equals(EXPOSEPORTS_ACTION)) {
                // Only blocks of the control sequence diagram whose class id allows exposing ports
                // are offered, each mapped to its `SystemNode` by reference.
                Collection<Block> blocks = DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
                // The block count is an upper bound for the filtered list.
                ArrayList<SystemNode> connectableBlocks = new ArrayList<SystemNode>(blocks.size());
                for (Block block : blocks) {
                    if (ExposePortsUtils.canExposePorts(block.getClassId())) {
                        connectableBlocks.add(SystemNodeCollection.getInstance().getSystemNodeFromReference(block.getReference()));
                    }
                }
                // With no eligible block, only a message is shown and no dialog is built.
                if (!connectableBlocks.isEmpty()) {
                    SelectionDialog selDialog = new SelectionDialog(connectableBlocks);
                    // The results below are read once `setVisible` returns.
                    selDialog.setVisible(true);

                    if (selDialog.wasOkSelected()) {
                        SystemNode selectedNode = selDialog.getSelectedSystemNode();
                        // The block is looked up again in the diagram named by the node's ancestor
                        // diagram reference, using the node's item id, rather than taken from the
                        // control sequence list.
                        String diagramReference = selectedNode.getAncestorDiagramNode();
                        Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
                        Block block = DiagramUtils.findBlock(diagram, selectedNode.getItemId());

                        ArrayList<Port> newExposedPorts = (ArrayList<Port>) selDialog.getSelectedPorts();
                        // The diagram is saved, with a `MinorRefresher`, only when a port list
                        // came back.
                        if (newExposedPorts != null) {
                            PortUtils.exposePortsForConnection(newExposedPorts, block);
                            SaveAction.save(CCTSaveUtilitySaver.createDiagramSaver(), new MinorRefresher(), null);
                        }
                    }

                    // Disposing on both the OK and cancel paths releases the dialog's port tree.
                    selDialog.dispose();
                } else {
                    Dialogs.displayMessage(ResourceManager.getInstance().getString("common.NoBlocksFound"));
                }
            }
            else if (actionCmd.equals(FREEZE_CONNECTIONS_ACTION)) {
                // Stores the new check state so the next header built starts from it.
                CCTContext.getContext().setBoolean("freezeConnections",freezeConnectionsCB.isSelected());
            }
            else if (actionCmd.equals(HELP_ACTION)) {
				try {
					// This panel is both the event source and the help target supplier, so help
					// opens at `getHelpTarget`. A veto is passed to `ExceptionManager` rather than
					// thrown.
					HelpSupport.getDefault().fireEvent(
						new HelpCommandEvent(this, this, HelpCommandEvent.HelpCommandEventType.SHOW)
					);
				} catch (EventVetoException ex) {
					ExceptionManager.instance().handle(ex);
				}
			}
		}
	}

	public String getHelpTarget() {
		return "connectionstab";
	}

	/**
	 * `localeChanged` runs first so every control has its text and mnemonic before it is laid out.
	 * Calling this twice would add this listener to each control again.
	 */
	public void buildUI() {
		setLayout(new BorderLayout());
		localeChanged(null);

		showAllButton.setFocusPainted(false);
		showAllButton.setActionCommand(SHOWALLCONNECTIONS_ACTION);
		showAllButton.addActionListener(this);

		showStateSelectorButton.setFocusPainted(false);
		showStateSelectorButton.setActionCommand(SHOWSTATESELECTOR_ACTION);
		showStateSelectorButton.addActionListener(this);

        exposePortsButton.setFocusPainted(false);
        exposePortsButton.setActionCommand(EXPOSEPORTS_ACTION);
		exposePortsButton.addActionListener(this);

		freezeConnectionsCB.setFocusPainted(false);
		freezeConnectionsCB.setActionCommand(FREEZE_CONNECTIONS_ACTION);
		freezeConnectionsCB.addActionListener(this);

		helpButton.setBackground(Color.yellow);
		helpButton.setOpaque(false);
		helpButton.setMargin(new Insets(0, 0, 0, 0)); // remove the margin around the icon
		helpButton.setBorder(null); // remove the border
		helpButton.setActionCommand(HELP_ACTION);
		helpButton.addActionListener(this);


		JPanel westButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		westButtonPanel.add(showAllButton);
		westButtonPanel.add(showStateSelectorButton);
        westButtonPanel.add(exposePortsButton);
		westButtonPanel.add(freezeConnectionsCB);



        JPanel eastButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        eastButtonPanel.add(helpButton);

		title.setHorizontalAlignment(JLabel.CENTER);
		title.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);

		// The title fills the centre, with the action controls to the west and help to the east.
		add(title, BorderLayout.CENTER);
		add(westButtonPanel, BorderLayout.WEST);
		add(eastButtonPanel, BorderLayout.EAST);
    }


	/**
	 * The text lasts only until the next locale change, which restores the "common.table" title.
	 */
	public void setTitle(String titleText) {
		title.setText(titleText);
	}

	/**
	 * `JPanel`'s constructor calls `updateUI`, so this runs before this class's fields are set; it
	 * uses only `this` and a constant.
	 */
	public void updateUI() {
		setUI(new CustomComponentUI(this, "TitledLabel."));
	}

    /**
     * Lets the user pick one block and tick its ports. OK starts disabled and is enabled by a port
     * check box event or by select-all or deselect-all. Results are captured when OK is pressed
     * and read after the dialog hides.
     */
    private class SelectionDialog extends ModalDialog implements ActionListener {

        private BlockPortTree blockTree;
        private JPanel dialogPanel = new JPanel(new BorderLayout());
        private JButton okButton = ButtonUtils.createOKButton();
        private JButton cancelButton = ButtonUtils.createCancelButton();
        private ArrayList<SystemNode> connectableBlocks;
        private SystemNode selectedNode = null;
        /**
         * Set only by the OK button; closing the window or pressing cancel leaves it false, which
         * the caller treats as no change.
         */
        private boolean okSelected = false;
        private List<Port> exposedPortList = null; // ports chosen when OK was pressed

        /**
         * Constructor; creates a dialog for selecting a block and the ports to expose.
         */
        public SelectionDialog(ArrayList<SystemNode> blocks) {
            super(ResourceManager.getInstance().getString("ExposePortsDlg.Title"));
            this.connectableBlocks = blocks;
            setHelpTargetSupplier(this);
            setHandleModeChanged(true);
            // Closing the window only hides it, so the caller's `setVisible` returns and `dispose`
            // is still up to the caller.
            setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

            // The tree is added before the button panel, so the dialog panel holds both before it
            // becomes the dialog content.
            refreshTree();

            dialogPanel.add(createButtonPanel(), BorderLayout.SOUTH);

            setDialogContent(dialogPanel);
            // Fixed size of 800 by 510, centred on the `JOptionPane` root frame.
            setSize(800, 510);
            UserInterfaceUtility.centerWindowUponWindow(JOptionPane.getRootFrame(), this);
        }

        @Override
        public String getHelpTarget() {
            return "exposeportsconnection";
        }

        public SystemNode getSelectedSystemNode() {
            return selectedNode;
        }

        private JPanel createButtonPanel() {
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
            okButton.setEnabled(false);
            okButton.addActionListener(this);
            cancelButton.addActionListener(this);

            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
            return buttonPanel;
        }

        /**
         * Any earlier tree is removed first so only one sits in the centre. The tree gets this
         * dialog and the OK button, and `validate` re-lays out the panel after the swap.
         */
        private void refreshTree() {
            if (blockTree != null) {
                dialogPanel.remove(blockTree);
            }
            blockTree = new BlockPortTree(connectableBlocks, -1, null);
            blockTree.setParentDialog(this);
            blockTree.setOkButtonRef(okButton);
            dialogPanel.add(blockTree, BorderLayout.CENTER);
            dialogPanel.validate();
        }

        /**
         * Disposes the tree and drops it, so a second call skips the tree and only repeats
         * `super.dispose`.
         */
        public void dispose() {
            if (blockTree != null) {
                blockTree.dispose();
                blockTree = null;
            }
            super.dispose();
        }

        /**
         * Port check boxes are told apart by type; OK and cancel by identity; select-all and
         * deselect-all by action command. Any exception is logged and not rethrown, so the dialog
         * stays open.
         */
        public void actionPerformed(ActionEvent evt) {
            try {
                if (evt.getSource() instanceof CheckBoxPort) {
                    okButton.setEnabled(true);
                }
                else if (evt.getSource() instanceof JButton) {
                    JButton btn = (JButton) evt.getSource();
                    if (btn == okButton) {
                        // The selection is read before hiding, while the tree is still intact.
                        selectedNode = blockTree.getSelectedSystemNode();
                        exposedPortList = getExposedPorts();
                        okSelected = true;
                        hideDialog();
                    }
                    else if (btn == cancelButton) {
                        // Cancel clears the port list and leaves `okSelected` false.
                        exposedPortList = null;
                        hideDialog();
                    }
                    else if (btn.getActionCommand().equals("selectAllPorts")) {
                        // Both the input and the output port lists are changed, and OK is enabled
                        // even after deselect-all.
                        blockTree.getExposeUtil().setAllExposed(blockTree.getInputPortList());
                        blockTree.getExposeUtil().setAllExposed(blockTree.getOutputPortList());
                        okButton.setEnabled(true);
                    }
                    else if (btn.getActionCommand().equals("deselectAllPorts")) {
                        blockTree.getExposeUtil().setAllUnexposed(blockTree.getInputPortList());
                        blockTree.getExposeUtil().setAllUnexposed(blockTree.getOutputPortList());
                        okButton.setEnabled(true);
                    }
                }
            }
            catch (Exception e) {
                LOGGER.error(e);
            }
        }

        /**
         * Asks the tree's expose helper for the ticked ports across the input and output lists
         * together.
         */
        private List<Port> getExposedPorts() {
            return blockTree.getExposeUtil().getExposedPorts(blockTree.getInputPortList(), blockTree.getOutputPortList());
        }

        private List<Port> getSelectedPorts() {
            return exposedPortList;
        }

        /**
         * Drops the block list, then hides the dialog, which returns control to the caller.
         */
        private void hideDialog() {
            connectableBlocks = null;
            setVisible(false);
        }


        public boolean wasOkSelected(){
            return okSelected;
        }
    }
}
