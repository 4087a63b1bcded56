/*
 * Shows a dialog of radio buttons for choosing which input or output child of a node is its
 * default element. The constructor keeps only children that are input or output class and have a
 * non-null, nonzero attribute id, and records the node's current default id. The DialogDelegate
 * methods supply the title, description, content panel and OK/Cancel buttons to the GenericDialog.
 * OK copies the selected button's attribute id into defaultElementMemberId. Either button clears
 * the list and hides the dialog. showDialog then returns the new id, or 0 when it matches the
 * original.
 */
package com.rennovio.cct.ui.view.tabs.logicview.dialogs;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class JCElementSelDlg extends JPanel implements DialogDelegate, HelpTargetSupplier, ActionListener {
	private static final Logger LOGGER = Logger.getLogger(JCElementSelDlg.class);
	private static final Dimension DIMENSION = new Dimension(250, 250);
	private ButtonGroup btnGrp = null;
	private AbstractList<SystemNode> systemNodeList = null;
	private JButton cancelButton = null;
	private JButton okButton = null;

	/**
	 * Attribute id of the chosen element: it starts as the node's default, processBtnOk overwrites
	 * it, and it is reset to 0 when OK is pressed with no button selected.
	 */
	private int defaultElementMemberId = 0;
	// used to see if the value has been changed or not.
	private int originalElementMemberId = 0;

	/** The description of the dialog. */
	private String description;

	private String dialogTitle;


	/** The generic dialog to hold actual component */
	private GenericDialog genericDialog;

	/** Constructor */
	public JCElementSelDlg(SystemNode n) {
		systemNodeList = filterItems(n);
		defaultElementMemberId =n.getDefaultElementMemberId();

		// Snapshot used by showDialog to detect a change: original 5, user picks 7 and returns 7;
		// user picks 5 again and returns 0.
		originalElementMemberId = defaultElementMemberId;

		genericDialog = new GenericDialog(JOptionPane.getRootFrame());
		genericDialog.setDelegate(this);
		genericDialog.setHelpTargetSupplier(this);

		// The default button is set only once the window opens, and it uses whatever okButton
		// holds at that moment, since buildButtons creates it in initialize.
		genericDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				addButtonFocus();
			}
		});

	}
	/**
	 * Makes the ok button the default button
	 */
	private void addButtonFocus()	{
		genericDialog.getRootPane().setDefaultButton(okButton);		
	}

	// Implementation of the ActionListener interface
	/** Process an action from a dialog-button. */
	@Override
	public void actionPerformed(ActionEvent evt){
		try	{			
			// The cast relies on buildButtons registering this listener on the two JButtons only;
			// any exception here, the cast included, is caught and logged below.
			JButton btn = (JButton) evt.getSource();

			if (btn == okButton) {
				// The selection must be read before hideDialog, which empties systemNodeList.
				processBtnOk();

				hideDialog();
			}
			else if(btn == cancelButton) {
				hideDialog();		
			}
		}
		catch (Exception e) {LOGGER.error(e);}
	}

	/**
	 * Creates and display dialog
	 * 
	 * @return selected element ID. 0 if the selection was not changed.
	 */
	public int showDialog() {
		// 0 stands for "unchanged", so Cancel (which leaves defaultElementMemberId alone) and
		// re-picking the original both return 0. OK with nothing selected when the original was
		// nonzero also returns 0.
		int defaultAttr = 0;
		genericDialog.pack();
		genericDialog.setResizable(true);
		genericDialog.setVisible(true);

		if (originalElementMemberId != defaultElementMemberId) {
			defaultAttr = defaultElementMemberId;
		}
		return defaultAttr;
	}

	@Override
	public void initialize() {
		dialogTitle = ResourceManager.getInstance().getString("JCElementSelDlg.Title");
		description = ResourceManager.getInstance().getString("JCElementSelDlg.Description");
		buildButtons();
	}
	@Override
	public void setContainer(final GenericDialog container) {
		genericDialog = container;
	}

	@Override
	public void setDescription(final String newDescription) {
		description = newDescription;
	}
	@Override
	public JComponent getContent() {
		return buildUI();
	}

	@Override
	public void setTitle(String title) {
		dialogTitle = title;
	}
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getTitle() {
		return dialogTitle;
	}

	private JPanel buildUI() {
		this.setLayout(new BorderLayout());

		btnGrp = new ButtonGroup();
		Iterator<SystemNode> iter =  systemNodeList.iterator();
		JRadioBtnSystemNode btn = null;
		SystemNode curNode = null;
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), ResourceManager.getInstance().getString("common.inputs"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

		JPanel outputPanel = new JPanel();
		outputPanel.setLayout(new BoxLayout(outputPanel, BoxLayout.Y_AXIS));
		outputPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), ResourceManager.getInstance().getString("common.outputs"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

		while (iter.hasNext()){
			curNode = iter.next();

			// Each button preselects itself when its attribute id equals the current default.
			btn = new JRadioBtnSystemNode(curNode, defaultElementMemberId);
			if (BlockUtils.isInputClass(btn.getSystemNode().getClassId())) {
				inputPanel.add(btn);
			}
			// A Swing component has only one parent, so a node passing both class tests ends up in
			// outputPanel only.
			if (BlockUtils.isOutputClass(btn.getSystemNode().getClassId())) {
				outputPanel.add(btn);
			}
			// One ButtonGroup spans both panels, so at most one element can be selected overall.
			btnGrp.add(btn);
		}
		inputPanel.add(Box.createVerticalGlue());
		outputPanel.add(Box.createVerticalGlue());

		this.add(outputPanel, BorderLayout.NORTH);
		this.add(inputPanel,BorderLayout.SOUTH);

		// This panel itself is wrapped in the scroll pane. The returned parent gets a fixed
		// 250x250 preferred size, and longer lists scroll.
		JScrollPane scp = new JScrollPane(this);
		JPanel parent = new JPanel();
		parent.setLayout(new BorderLayout());		
		parent.add(scp);
		parent.setPreferredSize(DIMENSION);
		return parent;
	}

	private AbstractList<SystemNode> filterItems(SystemNode n) {
		AbstractList<SystemNode> filteredList = new ArrayList<SystemNode>();

		if (null == n) {
			return filteredList;
		}

		// Children are read from the node found in SystemNodeCollection by item id, not from the
		// argument itself.
		SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(n.getItemId());
		for (int i = 0; i < node.getChildCount(); i++) {
			SystemNode child = (SystemNode) node.getChildAt(i);
			// Ids of null or 0 are excluded, so 0 never matches a listed element and can safely
			// mean "no default".
			if ((BlockUtils.isInputClass(child.getClassId()) || 
					BlockUtils.isOutputClass(child.getClassId())) &&
					(child.getAttributeIdEnumMemberId() != null) &&
					(child.getAttributeIdEnumMemberId() != 0)) {
				filteredList.add(child);
			}	
		}

		return filteredList;
	}
	@Override
	public JButton[] getButtons() {
		return new JButton[] {okButton, cancelButton};
	}
	private void buildButtons() {
		okButton = ButtonUtils.createOKButton();
		okButton.addActionListener(this);

		cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener(this);
	}
	private void hideDialog() {

		systemNodeList.clear();
		genericDialog.setVisible(false);
	}
	private void processBtnOk() {
		JRadioButton btn = null;

		// If no model matches, the loop ends with btn on the last button, which is why the
		// selection is checked again below.
		for (Enumeration<AbstractButton> e = btnGrp.getElements(); e.hasMoreElements(); )	{
			btn = (JRadioButton) e.nextElement();
			if (btn.getModel() == btnGrp.getSelection()) {
				break;
			}
		}
		// btn is null only when the group has no buttons; getSelection is null when nothing is
		// chosen.
		if ((null != btn) && (null != btnGrp.getSelection())) {

			SystemNode node = ((JRadioBtnSystemNode) btn).getSystemNode();
			// Listed nodes already have non-null ids, so this branch only guards against a later
			// change to the node.
			if (node.getAttributeIdEnumMemberId() != null) {
				defaultElementMemberId = node.getAttributeIdEnumMemberId();
			} else {
				LOGGER.warn("Attribute Id Has Not Been Assigned");
			}
		} else {
			// nothing selected: reset to 0
			defaultElementMemberId = 0;
		}

	}
	@Override
	public String getHelpTarget() {
		return "elementselection";
	}

	/**
	 *
	 * Creates a JRadioButton with a data member that is a SystemNode
	 * instance.
	 */
private static class JRadioBtnSystemNode extends JRadioButton {
		private final SystemNode systemNode;

	/**
		 * Constructor
		 * @param node SystemNode instance to store; its label is used as the button text
		 * @param _defaultAttrNum attribute id of the element to preselect, -1 for none
		 */
		JRadioBtnSystemNode (SystemNode node, int _defaultAttrNum) {
			super(node.getLabel());

			systemNode = node;
			// -1 means preselect nothing; the caller passes the stored default id, which may be 0
			// and then matches no listed node.
			if (-1 == _defaultAttrNum) {
				return;
			}

			// Preselect this button when its attribute id matches the default element
			if ((systemNode.getAttributeIdEnumMemberId() != null) && (_defaultAttrNum == systemNode.getAttributeIdEnumMemberId())) {
				this.setSelected(true);
			}
		}
		public SystemNode getSystemNode() { 
			return systemNode; 
		}
	}

}
