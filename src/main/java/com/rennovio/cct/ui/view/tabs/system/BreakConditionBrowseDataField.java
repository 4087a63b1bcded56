/*
 * Shows a break condition's object and attribute as read-only text, with an ellipsis button that
 * opens a selection dialog over a system tree. setReferenceData must be called first, because both
 * the dialog's preselection and the text refresh after it read referenceData. OK writes the
 * selected object class, instance and attribute into that same referenceData object, disposes the
 * dialog and asks the parent panel to adjust its view. Cancel closes without writing. The dialog's
 * show-all filter is stored in the shared context, so its setting carries over to later dialogs.
 */
package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.type.BrowseDataTypeField;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.SystemTreeAttributePanel;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

public class BreakConditionBrowseDataField extends BrowseDataTypeField {
	private BreakConditionDataType referenceData;
	private BreakConditionDetailsPanel parentView;
	
	public BreakConditionBrowseDataField(BreakConditionDetailsPanel parent) {
		this.parentView = parent;
		
		setButtonAction(new AbstractAction(ResourceManager.getInstance()
				.getString("common.elipsis")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchSelectionDialog();
			}
		});
		
		// The text is set only from referenceData and is never typed by the user.
		textField.setEditable(false);

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enables or disables the browse button together with the rest of the field.
		browseBtn.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void setDataType(DataType data, boolean editMode, boolean configMode) {

	}
	
	public void setReferenceData(BreakConditionDataType theData)
	{
		this.referenceData = theData;
		// A null argument throws here, since the display string is read at once.
		setText(referenceData.getBacoidAndAttributeDisplayString());
		textField.setOpaque(false);
	}

	@Override
	public void refresh() {
		
	}
	
	public void launchSelectionDialog() {
		final SelectionDialog selDialog = new SelectionDialog();
        // Preselection runs before the dialog is shown, so the tree opens at the current object
        // and attribute.
        selDialog.setupReferenceData();
        selDialog.setVisible(true);
        
        // Re-reads referenceData after setVisible returns, so the text reflects whatever the OK
        // action stored.
        setText(referenceData.getBacoidAndAttributeDisplayString());
	}
	
	private void setText(String t) {
		textField.setText(t);
	}
	
	private class SelectionDialog extends ModalDialog 
		implements ActionListener
	{
		private SystemTreeAttributePanel fullSystemTree;
		private final JCheckBox showAllCheckBox = new JCheckBox();
		/**
		 * Context key under which the show-all choice persists between dialogs.
		 */
		private static final String filterKey = "filter.break.condition.tree";
		private JPanel dialogPanel = new JPanel(new BorderLayout());
		private JButton okButton;
		private JButton cancelButton ;
		
		public SelectionDialog() {
			super(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.title"));
			
			setHelpTargetSupplier(this);
			
			setHandleModeChanged(true);
			
			this.showAllCheckBox.setFocusPainted(false);
			this.showAllCheckBox.setOpaque(false);
			this.showAllCheckBox.addActionListener(this);
			this.showAllCheckBox.setText(ResourceManager.getInstance().getString("menu.showall"));
			this.showAllCheckBox
					.setSelected(CCTContext.getContext().getBoolean(filterKey, Boolean.FALSE));
			
			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialogPanel.add(showAllCheckBox, BorderLayout.NORTH);
			// The tree must exist before setupReferenceData runs, so it is built here in the
			// constructor.
			refreshTree();
			dialogPanel.add(createButtonPanel(), BorderLayout.SOUTH);
			setDialogContent(dialogPanel);
			setSize(500, 510);
			
			UserInterfaceUtility.centerWindowUponWindow(JOptionPane
					.getRootFrame(), this);

		}
		
		@Override
		public String getHelpTarget() {
			return "makeconnection";
		}
		
		private JPanel createButtonPanel() {
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

			okButton = ButtonUtils.createOKButton();
			okButton.setAction(new OKAction());
			
			cancelButton = ButtonUtils.createCancelButton();
			cancelButton.setAction(new CancelAction());
			
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);
			
			return buttonPanel;
		}
		
		public void setupReferenceData()
		{
			if (!referenceData.isBACoidUnspecified()) {
				// The instance and attribute ids are stored as strings and parsed with
				// Integer.parseInt, which throws for non-numeric content.
				fullSystemTree.selectMatchingTreeNode(referenceData.getBACoid().getId(), Integer.parseInt(referenceData.getBACoid().getContent()));
				fullSystemTree.selectMatchingAttribute(Integer.parseInt(referenceData.getAttributeEnum().getContent()));
			}
		}
		
		private void refreshTree() {
			// The tree panel is created once and reused; a refresh only detaches it, applies the
			// current filter and adds it back to the centre.
			if (fullSystemTree != null) {
				dialogPanel.remove(fullSystemTree);
			}
			if (fullSystemTree == null) {
				fullSystemTree = new SystemTreeAttributePanel(64019);
			}
			fullSystemTree.setShowAllFilter(showAllCheckBox.isSelected());
			dialogPanel.add(fullSystemTree, BorderLayout.CENTER);
			dialogPanel.validate();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Saves the checkbox state before rebuilding, so the next dialog opens with the same
			// filter.
			CCTContext.getContext().setBoolean(filterKey,
					showAllCheckBox.isSelected());
			refreshTree();
		}
		
		@Override
		public void dispose() {
			// Releases the tree before the window; any later tree access on this dialog would find
			// null.
			if (fullSystemTree != null) {
				fullSystemTree.dispose();
				fullSystemTree = null;
			}
			super.dispose();
		}
		
		private class OKAction extends AbstractAction {
	        public OKAction() {
	            putValue(Action.NAME, ResourceManager.getInstance().getString("menu.ok"));

	            putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(
	                    ResourceManager.getInstance().getString("menu.ok.mnemonic").charAt(0)));
	        }

	        public void actionPerformed(ActionEvent e) {
	        	// The selection is read before dispose, because dispose releases and clears the
	        	// tree.
	        	setReferenceData();
	        	dispose();
	        	parentView.adjustViewForDataChange();
	            // When the dialog's parent is a table that is still editing, editing is stopped so
	            // the table takes the new value.
	            if (getParent() instanceof JTable) {
	                JTable table = (JTable)getParent();
	                if (table.isEditing()) {
	                    table.editingStopped(new ChangeEvent(this));
	                }
	            }                       
	        }
	    }
		
		private void setReferenceData() {
			// An invalid selection passes nulls, which fail the helper's guard, so referenceData
			// keeps its previous values.
			if (!fullSystemTree.isValidSelection()) {
				setDataTypeHelper(null, null, null);
			} else {
				Long bacOId = fullSystemTree.getSelectedBACOId();
				
				// The selected long object id is split into class and instance parts, and the
				// attribute id is stored as a string.
				setDataTypeHelper(BACoidUtil.getClassId(bacOId), BACoidUtil.getInstanceId(bacOId), Integer.toString(fullSystemTree.getSelectedAttributeId()));
			}
		}
		
		private void setDataTypeHelper(Integer objectClass, Integer objectInstance, String attrId) {
			BACoid objectBACoid = new BACoid();
			objectBACoid.setId(objectClass);
			objectBACoid.setContent(objectInstance == null ? null : objectInstance.toString());
			CCTEnum attrEnum = new CCTEnum();
			attrEnum.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
			attrEnum.setContent(attrId);
			
			// Object and attribute are written together or not at all, so they always stay
			// consistent with each other.
			if(objectBACoid.getId() != null && attrEnum.getSet() != null) {
				referenceData.setBACoid(objectBACoid);
				referenceData.setAttributeEnum(attrEnum);
			} 
		}
		
		private class CancelAction extends AbstractAction {
	        public CancelAction() {
	            putValue(Action.NAME, ResourceManager.getInstance().getString("menu.cancel"));
	            putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(
	                    ResourceManager.getInstance().getString("menu.cancel.mnemonic").charAt(0)));
	        }

	        public void actionPerformed(ActionEvent e) {
	            // Closes without touching referenceData.
	            dispose();                     
	        }
	    }	
	}
}
