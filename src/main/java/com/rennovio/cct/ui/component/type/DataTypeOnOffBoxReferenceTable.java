/*
 * Shows a peer reference as read-only text and lets the user change it through a modal dialog
 * opened by the ellipsis button. setDataType must run first: it wraps a StructDataType in
 * referenceData and decides, through DataTypeUtilities.supportsOffBox, whether the dialog offers
 * only the on-box attribute tree or also an off-box remote reference panel behind two radio
 * buttons. The inner SelectionDialog reads the outer onlyOnBox and referenceData while it is being
 * built, and its OK action writes the choice back into referenceData. Cancel or closing the window
 * sets cancelClick instead, and the caller can read it through isCancelClicked.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.ui.component.dialogs.JCIInstructionPanel;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.panels.RemoteReferenceSelectionPanel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.SystemTreeAttributePanel;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/**
 * Field that edits a peer reference only through its dialog, so the text field shows
 * referenceData's display string or the unspecified string when there is none.
 */
public class DataTypeOnOffBoxReferenceTable extends BrowseDataTypeField
{
	/**
	 * True when the current data type cannot point off-box; it hides the radio buttons and the
	 * off-box panel in the dialog.
	 */
	boolean onlyOnBox = false;
	/**
	 * Set by the cancel action or by closing the window, and cleared at the start of each launch,
	 * so it describes only the most recent dialog.
	 */
	boolean cancelClick = false;
	private PeerReferenceDataType referenceData;

	public DataTypeOnOffBoxReferenceTable()
	{
		super();
		setButtonAction(new AbstractAction(ResourceManager.getInstance().getString("common.elipsis")) 
		{
		    public void actionPerformed(ActionEvent e)
		    {
				launchSelectionDialog();
		    }
		});

		// This is a representational field - typing should not be allowed.
		textField.setEditable(false);
	}

    @Override
	public void setDataType(DataType data, boolean editMode, boolean configMode)
	{	
        // Reset on every call so that a previous data type's off-box limit does not carry over.
        onlyOnBox = false;
		if (!DataTypeUtilities.supportsOffBox(data))
		{
			onlyOnBox = true;
		}
		if (data instanceof StructDataType)
		{
			// Only struct data types can hold a reference; any other type leaves referenceData
			// null, which turns launchSelectionDialog into a no-op.
			referenceData = new PeerReferenceDataType((StructDataType)data);
			setText(getReferenceText());
		}
		else
		{
			referenceData = null;
		}
        textField.setOpaque(false);
	}
	
    @Override
    public void refresh()
    {
    	
    }

	public void launchSelectionDialog()
	{
		cancelClick = false;
		// Without a struct data type there is nothing to edit, so the button does nothing.
		if (referenceData == null)
			return;
		SelectionDialog selDialog = new SelectionDialog();
		selDialog.setOnBoxDataDisplay();

		// The off-box panel exists only when onlyOnBox was false during construction, so filling
		// it under the same test avoids touching a null panel.
		if (!onlyOnBox)
			selDialog.setOffBoxDataDisplay();

		selDialog.showSelectionDialog();
		// Runs after showSelectionDialog returns, so the text reflects whatever OK wrote into
		// referenceData, or the old value if the user cancelled.
		setText(getReferenceText());
	}
	
	public PeerReferenceDataType getReferenceData()
	{
		return referenceData;
	}

	public boolean isCancelClicked()
	{
		return cancelClick;
	}

	private String getReferenceText()
	{
		if (referenceData == null) 
		{
			return StructDataType.getUnspecifiedString();
		}
		
		return referenceData.getFullDisplayString();
	}

	private void setText(String text)
	{
		textField.setText(text);
	}

	/**
	 * Dialog whose layout depends on the outer onlyOnBox: a single attribute tree, or two radio
	 * buttons switching a CardLayout between the tree and the remote reference panel.
	 */
	private class SelectionDialog extends ModalDialog
	{
		private SystemTreeAttributePanel onBoxSelectionPanel;
		private RemoteReferenceSelectionPanel offBoxSelectionPanel;	
		private JPanel cardPanel;
		private JRadioButton onBoxBtn;
		private JRadioButton offBoxBtn;

		public SelectionDialog()
		{
			super(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.title"));
			
			setHandleModeChanged(true);
			setHelpTargetSupplier(this);
			
			// Build the dialog template and put the content panel on it.

		    JCIInstructionPanel dialogTemplate = new JCIInstructionPanel();

		    OKAction okAction = new OKAction();

			dialogTemplate.setContent(setupContentPanel(okAction));

		    dialogTemplate.addAction(okAction);

		    // optional escape action
		    dialogTemplate.addAction(new CancelAction());

		    setDialogContent(dialogTemplate);
			
		    // Closing only hides the window here, but the listener below disposes it and marks the
		    // closing as a cancel.
		    setDefaultCloseOperation(HIDE_ON_CLOSE);
			getRootPane().setDefaultButton(dialogTemplate.getJButton(okAction));

			// The onBoxSelectionPanel needs to have some size, but our LayoutManager won't allow us to force using preferred size
			//  so we need to set the values below.
			if (onlyOnBox)
			{
				dialogTemplate.setInstructionsVisible(false);

				setSize(500, 510);
			}
			else
			{
				dialogTemplate.setInstructions(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.instructions"));
				dialogTemplate.setInstructionsVisible(true);

				setSize(500, 510);
			}		
			
			UserInterfaceUtility.centerWindowUponWindow(JOptionPane.getRootFrame(), this);

			// Closing the window counts as a cancel, just like the Cancel button, so callers can
			// skip returning data.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) 
				{
					cancelClick = true;
					prepareForHide();
				}
			});
		}
		
		public void setOnBoxDataDisplay()
		{
			onBoxSelectionPanel.setMatchingData(referenceData.getDataType());
		}

		public void setOffBoxDataDisplay()
		{
			offBoxSelectionPanel.setData(referenceData.getDataType());
		}
		
		private JComponent setupContentPanel(OKAction action)
		{
			if (onlyOnBox)
			{
				return initOnBoxDisplay(action);
			}
			else
			{
				return initOnOffBoxDisplay(action);
			}
		}
			
		private SystemTreeAttributePanel initOnBoxDisplay(OKAction action)
		{
			// The OK action goes to the tree panel only when the property id equals 132; in every
			// other case the panel gets null instead.
			boolean requireSelection = referenceData.getDataType().getPropertyId() == 132;
			onBoxSelectionPanel = new SystemTreeAttributePanel(referenceData.getDataType().getPropertyId(), requireSelection ? action: null, true);

			return onBoxSelectionPanel;
		}

		private RemoteReferenceSelectionPanel initOffBoxDisplay()
		{
			offBoxSelectionPanel = new RemoteReferenceSelectionPanel();
			
			return offBoxSelectionPanel;
		}

		private JPanel initOnOffBoxDisplay(OKAction action)
		{
			// Layout dialog panel contents
			JPanel onOffPanel = new JPanel(new BorderLayout());

			// Both panels are always built in this mode; the off-box one starts hidden because
			// on-box is the default choice.
			onBoxSelectionPanel = initOnBoxDisplay(action);
			offBoxSelectionPanel = initOffBoxDisplay();
			offBoxSelectionPanel.setVisible(false);
			
			onBoxBtn = new JRadioButton(new AbstractAction(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.onAction")) {
				public void actionPerformed(ActionEvent e)
				{
					showSelectionPanel(e);
				}
			});
						
			offBoxBtn = new JRadioButton(new AbstractAction(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.offAction")) {
				public void actionPerformed(ActionEvent e)
				{
					showSelectionPanel(e);
				}
			});

			JPanel radioBtnPanel = new JPanel();
			ButtonGroup group = new ButtonGroup();
			group.add(offBoxBtn);
			group.add(onBoxBtn);
			// On-box starts selected, which matches the first card added below, the one CardLayout
			// shows initially.
			onBoxBtn.setSelected(true);

			radioBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			radioBtnPanel.add(onBoxBtn);
			radioBtnPanel.add(offBoxBtn);
			radioBtnPanel.setMinimumSize(radioBtnPanel.getPreferredSize());
			radioBtnPanel.setMaximumSize(radioBtnPanel.getPreferredSize());
			onOffPanel.add(radioBtnPanel, BorderLayout.NORTH);
			
			cardPanel = new JPanel(new CardLayout());
			// Each card name is the same resource string as its radio button's label, because
			// showSelectionPanel uses the button's action command (its label) to pick the card.
			cardPanel.add(onBoxSelectionPanel, ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.onAction"));
			cardPanel.add(offBoxSelectionPanel, ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.offAction"));

			onOffPanel.add(cardPanel, BorderLayout.CENTER);
			
			return onOffPanel;
		}
		
		private void showSelectionPanel(ActionEvent e) 
		{
			CardLayout cl = (CardLayout)(cardPanel.getLayout());
			// The command is the clicked radio button's label, which is also the name of its card.
			cl.show(cardPanel, e.getActionCommand());

			validate();
			repaint();
		}

		public void showSelectionDialog()
		{
			setVisible(true);
		}
		
		public void prepareForHide()
		{
			dispose();
		}

		@Override
		public String getHelpTarget() 
		{
			return "makeconnection";
		}

		@Override
		public void dispose() 
		{
			// Null checks are needed because in on-box-only mode the off-box panel, card panel and
			// buttons are never created.
			if (onBoxSelectionPanel != null)
			{
				onBoxSelectionPanel.dispose();
				onBoxSelectionPanel = null;
			}

			if (offBoxSelectionPanel != null)
			{
				offBoxSelectionPanel.dispose();
				offBoxSelectionPanel = null;
			}
			
			if (cardPanel != null)
			{
				cardPanel.removeAll();
				cardPanel = null;
			}
			
			onBoxBtn = null;
			offBoxBtn = null;
			
			super.dispose();
		}
		
		private class OKAction extends AbstractAction
		{
			public OKAction()
			{
				putValue(NAME, ResourceManager.getInstance().getString("menu.ok"));
				putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.ok.mnemonic").charAt(0)));
			}

			public void actionPerformed(ActionEvent e)
			{
				// offBoxBtn is null in on-box-only mode, so a null button or an unselected off-box
				// button both mean the on-box tree supplies the reference.
				if(offBoxBtn == null || !offBoxBtn.isSelected())
				{
					setOnBoxReferenceDataType();
				}
				else
				{
					if (offBoxBtn.isSelected())
						setOffBoxReferenceDataType();
				}

				// The reference has already been written to referenceData above; disposing
				// afterwards is safe because the panels are no longer read.
				prepareForHide();

				// Stop any edit in progress when the dialog is hosted by a table.
				if(getParent() instanceof JTable)
				{
					JTable table = (JTable) getParent();
					if(table.isEditing())
					{
						table.editingStopped(new ChangeEvent(this));
					}
				}
			}
		}

		private void setOnBoxReferenceDataType()
		{
			// Without a valid tree selection a fixed default reference is stored, so OK always
			// leaves referenceData set.
			if (!onBoxSelectionPanel.isValidSelection())
			{
				setOnBoxReferenceDataTypeHelper(8, "1", 127, 1, 85);
			}
			else
			{
				Long bacOId = onBoxSelectionPanel.getSelectedBACOId();
				// The selected object id is split into its class and instance parts, and the
				// device is stored with class 1023 and instance "0".
				setOnBoxReferenceDataTypeHelper(1023, "0", BACoidUtil.getClassId(bacOId), BACoidUtil.getInstanceId(bacOId), onBoxSelectionPanel.getSelectedAttributeId());
			}
		}
		
		private void setOnBoxReferenceDataTypeHelper(int deviceClass, String deviceInstance, int objectClass, int objectInstance, int attrId)
		{
			// Builds the device and object identifiers and the attribute enum in
			// ATTRIBUTE_ENUM_SET, then stores all three in referenceData in one call.
			BACoid deviceBACoid = new BACoid();
			deviceBACoid.setId(deviceClass);
			deviceBACoid.setContent(deviceInstance);
			BACoid objectBACoid = new BACoid();
			objectBACoid.setId(objectClass);
			objectBACoid.setContent(Integer.toString(objectInstance));
			CCTEnum attrEnum = new CCTEnum();
			attrEnum.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
			attrEnum.setContent(Integer.toString(attrId));
			referenceData.setData(deviceBACoid, objectBACoid, attrEnum);
		}

		private void setOffBoxReferenceDataType()
		{
			// Entries 0 and 1 hold the device class and instance, and entries 2 and 3 hold the
			// object class and instance.
			Vector<String> data = offBoxSelectionPanel.getOffBoxData();
			
			BACoid objectBACoid = new BACoid();
			BACoid deviceBACoid = new BACoid();
			// When the panel returns no data, both identifiers stay unset, but the attribute id is
			// still written.
			if(data != null)
			{
				// The class entries are parsed as integers and throw NumberFormatException if they
				// are not numeric.
				objectBACoid.setId(new Integer(data.get(2)));
				objectBACoid.setContent(data.get(3));
				deviceBACoid.setId(Integer.parseInt(data.get(0))); 
				deviceBACoid.setContent(data.get(1));
			}
			CCTEnum attrEnum = new CCTEnum();
			attrEnum.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
			attrEnum.setContent(Integer.toString(offBoxSelectionPanel.getSelectedAttributeId()));
			referenceData.setData(deviceBACoid, objectBACoid, attrEnum);
		}
		
		private class CancelAction extends AbstractAction
		{
			public CancelAction()
			{
				putValue(NAME, ResourceManager.getInstance().getString("menu.cancel"));
				putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.cancel.mnemonic").charAt(0)));
			}

			public void actionPerformed(ActionEvent e)
			{
				// Flag set so that the return of data to the table can be halted
				cancelClick = true;
				prepareForHide();
			}
		}
	}
}
