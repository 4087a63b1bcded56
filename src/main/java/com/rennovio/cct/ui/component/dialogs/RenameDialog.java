/*
 * Shows a rename form for one system node and saves whatever the user changed. The form is filled
 * from the node's stored user name (property 2390) and its standard-name enum member. On OK, only
 * changed values are written back in configuration mode, in one save call. Before saving, it also
 * relabels any cached diagram block and ports that display the node, so open diagrams show the new
 * name at once. If the save throws ServiceException, those labels are restored and the dialog
 * stays open; otherwise it hides and didSave reports true.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.DataValidator;
import com.rennovio.cct.ui.component.textfield.NameDocument;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.SystemEventRefresher;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class RenameDialog extends ModalDialog {
	private static final Logger LOGGER = Logger.getLogger(RenameDialog.class);

	/**
	 * Member id treated as the original standard-name selection when the node has no standard-name
	 * enum set; choosing any entry that maps to a different id counts as a change in processBtnOk.
	 */
	private static final int STANDARD_ELEMENT_USE_ATTRIBUTE_STRING_ID = 0;
	
	private JPanel dialogPanel = new JPanel(new BorderLayout());


	private JTextArea headerArea = new JTextArea();
	
	private JPanel inputFieldsPanel;
	private JPanel buttonPanel = new JPanel();

	private JTextField txtName;
	private JComboBox<String> cboStdNameSet;
	private JButton btnCancel;
	private JButton btnOk;
	
	private SystemNode node;
	private boolean didSave;
	/**
	 * Stored user name as read in buildInputFields, or "" when the property is absent;
	 * processBtnOk compares the trimmed input against it to decide whether property 2390 is
	 * written and whether diagram labels change.
	 */
	private String originalUserName;
	
	/**
	 * The constructor builds the content, packs, centers, puts focus and a full selection in the
	 * name field, and then shows the dialog itself. HIDE_ON_CLOSE means the close box only hides
	 * it, the same as Cancel.
	 */
	public RenameDialog(SystemNode node) {
		super(ResourceManager.getInstance().getString("common.rename"));
		this.node = node;
		setHelpTargetSupplier(this);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		buildContent();

		setDialogContent(dialogPanel);
		pack();
		UserInterfaceUtility.centerWindow(this);
		txtName.requestFocusInWindow();
		txtName.selectAll();
		setVisible(true);
	}
	
	private void buildContent() {
		buildHeader();
		buildInputFields();
		buildButtons();
		
		dialogPanel.add(headerArea, BorderLayout.NORTH);
		dialogPanel.add(inputFieldsPanel, BorderLayout.CENTER);
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	private void buildHeader() {
		headerArea.setMinimumSize(new Dimension(50,50));
		headerArea.setForeground(LnFUtil.JCI_WHITE);
		headerArea.setBackground(LnFUtil.JCI_BLUE);
		headerArea.setEditable(false);
		headerArea.setWrapStyleWord(true);
		headerArea.setLineWrap(true);
		headerArea.setText(ResourceManager.getInstance().getString("JCModuleSelectionDlg.Desc_Rename"));
	}
	
	private void buildInputFields() {
		inputFieldsPanel = new JPanel();
		inputFieldsPanel.setLayout(new SpringLayout());

		JLabel lblName = new JLabel(ResourceManager.getInstance().getString("common.username") +"  ");
		inputFieldsPanel.add(lblName);

		txtName = new JTextField();
		txtName.setDocument(new NameDocument());

		// 2390 is the user name property id
		Data userNameData = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, node.getItemId(), Integer
				.toString(2390));
		
		// Default so that a node without a stored user name compares as "" when OK is pressed.
		originalUserName = "";
		
		if (userNameData != null) {
			originalUserName = userNameData.getString().getString();
		}
		
		txtName.setText(originalUserName);
		inputFieldsPanel.add(txtName);
		
		JLabel lblStdName = new JLabel(ResourceManager.getInstance().getString("common.standardname") +"  ");
		inputFieldsPanel.add(lblStdName);
		
		// A node without a standard-name enum set falls back to set 433, with
		// STANDARD_ELEMENT_USE_ATTRIBUTE_STRING_ID preselected; processBtnOk repeats this choice
		// so both sides compare the same pair.
		boolean useStandardName = node.getStandardNameEnumSetId() != null;
		
		// 433 is the default standard name enum set
		int enumSetId = useStandardName ? node.getStandardNameEnumSetId() : 433;
		
		cboStdNameSet = DialogUtils.getStandardNameCombo(enumSetId);
        
		// The combo is editable only when the "controlView.ModuleBuilder" view property exists;
		// otherwise the preselected member is kept and no standard-name change can be made.
		setStdNameStatus();
		
        DialogUtils.setSelectedComboItem(cboStdNameSet, enumSetId, useStandardName ? node.getStandardNameEnumMemberId() : STANDARD_ELEMENT_USE_ATTRIBUTE_STRING_ID);

		inputFieldsPanel.add(cboStdNameSet);

		// Arranges the four components added above as two rows of label and field, with 6-pixel
		// offsets and gaps.
		DialogUtils.makeCompactGrid(inputFieldsPanel, 2, 2, 6, 6, 6, 6);
	}
	
	private void buildButtons() {
        btnOk = ButtonUtils.createOKButton();
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processBtnOk();
            }
        });
        // Pressing Enter anywhere in the dialog runs processBtnOk.
        getRootPane().setDefaultButton(btnOk);
		
		btnCancel = ButtonUtils.createCancelButton();
        btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	hideDialog();
            }
        });

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);
		buttonPanel.setMinimumSize(new Dimension(50,50));
	}

	/**
	 * Input is trimmed, with null treated as "", and then validated. Up to two properties are
	 * collected: 2390 when the name differs and 3670 when the enum member id differs. For example,
	 * an original of "AHU-1" and typed text " AHU-2 " gives "AHU-2", so 2390 is added. If nothing
	 * changed, no save happens and the dialog just hides.
	 */
	private void processBtnOk() {
		String newUserName = txtName.getText();

		if (newUserName == null) {
			newUserName = "";
    	}

		newUserName = newUserName.trim();
		
		// An invalid name shows an error and leaves the dialog open with the typed text intact.
		if (!DataValidator.isValidName(newUserName, node)) {
			Dialogs.displayError(CCTApplication.getFrame(), ResourceManager.getInstance().getString("validate.name"));
			return;
		}

		List<ViewProperty> properties = new ArrayList<ViewProperty>(2);
		
		RenameDiagramData renameData = null;
		
		if (!originalUserName.equals(newUserName)) {
			ViewProperty userNameProperty = new ViewProperty();

			// user name property id
			userNameProperty.setId(2390);

			Data userNameData = new Data();
			userNameData.setString(newUserName);
			userNameProperty.setData(userNameData);
			properties.add(userNameProperty);

			// Diagram objects are only looked up for nodes with a tree parent, because
			// getRenameData relies on it. Labels change here, before the save, which is why the
			// catch block restores them.
			if (node.getParent() != null) {
				renameData = getRenameData(node);
				renameData.updateUserName(newUserName);
			}
		}

		String selection = (String) cboStdNameSet.getSelectedItem();

		boolean useStandardName = node.getStandardNameEnumSetId() != null;

		int enumSetId = useStandardName ? node.getStandardNameEnumSetId() : 433;

		// Converts the selected display string back to its member id within the same enum set.
		int enumMemberId = DictionaryUtil.getId(enumSetId, selection);

		int originalEnumMemberId = useStandardName ? node.getStandardNameEnumMemberId() : STANDARD_ELEMENT_USE_ATTRIBUTE_STRING_ID;

		if (originalEnumMemberId != enumMemberId) {
			ViewProperty property = new ViewProperty();

			// standard name property id
			property.setId(3670);

			Data data = new Data();
			CCTEnum enumData = new CCTEnum();

			enumData.setSet(enumSetId);
			enumData.setContent(Integer.toString(enumMemberId));
			data.setEnum(enumData);

			property.setData(data);
			properties.add(property);
			
			// Reuses the diagram data if the user-name branch already built it, so both updates
			// land on the same block and ports.
			if (renameData == null && node.getParent() != null) {
				renameData = getRenameData(node);
			}

			if (renameData != null) {
				renameData.updateStandardName(enumMemberId);
			}
		}
		
		if (!properties.isEmpty()) {
			ViewProperty[] propertyArray = properties.toArray(new ViewProperty[properties.size()]);

			DefaultIdentifier identifier = new DefaultIdentifier(node.getItemId());

			try {
				ServiceUtil.saveProperties(propertyArray, identifier, node.getInstanceClass(), Mode.CONFIGURATION);

				// Set only once saveProperties returns. If saveProperties throws ServiceException,
				// didSave stays false, the diagram labels are restored and the dialog stays open.
				didSave = true;

				// The sequence class is the system node class
				if (node.getClassId() == ObjectType.SEQUENCE_CLASS) {
					// For the sequence class, the system name in the context is also updated, and
					// a SYSTEM_RENAMED refresh is fired so views showing the system name update.
					CCTContext.getContext().getSystem().getSystemInfo().setSystemName(newUserName);

					SystemEventRefresher<Object> nameRefresher = new SystemEventRefresher<>(SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED);
					nameRefresher.refresh(null, null);
				}
				else if (node.isDevice()) {
					ServiceFactory.getInstance().getHardwareServices().updateDeviceName(newUserName);
				}
			}
			catch (ServiceException e) {
				LOGGER.error("Could not save rename properties", e);

				// Restores only the labels that were changed above, back to the values captured
				// before the save.
				if (renameData != null) {
					if (!originalUserName.equals(newUserName)) {
						renameData.updateUserName(originalUserName);
					}
					if (originalEnumMemberId != enumMemberId) {
						renameData.updateStandardName(originalEnumMemberId);
					}
				}
				Dialogs.displayError(CCTApplication.getFrame(), e.toString());
				return;
			}
		}

		hideDialog();
	}

	/**
	 * Holds up to three diagram objects that show the node; any of them may be null, and both
	 * update methods skip the null ones.
	 */
	@SuppressWarnings("unused")
	private static class RenameDiagramData {
		
		private Block block;
		private Port portOnParentBlock;
		private Port portOnParentActivity;
		
		@SuppressWarnings("hiding")
		private void updateUserName(String newUserName) {
			if (block != null) {
				block.setBlockLabel(newUserName);
			}
			if (portOnParentBlock != null) {
				portOnParentBlock.setPortLabel(newUserName);
			}
			if (portOnParentActivity != null) {
				portOnParentActivity.setPortLabel(newUserName);
			}
		}
		
		@SuppressWarnings("hiding")
		private void updateStandardName(int enumMemberId) {
			if (block != null) {
				block.setStandardName(enumMemberId);
			}
			if (portOnParentBlock != null) {
				portOnParentBlock.setStandardName(enumMemberId);
			}
			if (portOnParentActivity != null) {
				portOnParentActivity.setStandardName(enumMemberId);
			}
		}
	}
	
	/**
	 * Maps the node's class to a block type to tell input and output nodes apart. When the
	 * ancestor diagram is cached, an input or output node whose parent has instance class 536 or
	 * 575 gets its own block and that block's first port. Any other input or output node gets only
	 * its port on the parent's block. Other nodes get their own block. When that diagram is not
	 * cached, nothing is found there.
	 */
	private static RenameDiagramData getRenameData(SystemNode node) {
		RenameDiagramData data = new RenameDiagramData();

		int blockType = BlockUtils.translateClassIdToBlockType(node.getClassId());

		// block types 0 and 1 are input and output blocks
		boolean isInputOrOutput = (blockType == 0 || blockType == 1);

		String ancestorDiagramId = node.getAncestorDiagramNode();

		SystemNode parentNode = getNodeForParentItemId(node);

		if (DiagramCache.getInstance().isCached(ancestorDiagramId)) {
			if (isInputOrOutput) {
				Diagram ancestorDiagram =  DiagramCache.getInstance().getDiagram(ancestorDiagramId);

				if (parentNode.getInstanceClass() == 536
						|| parentNode.getInstanceClass() == 575) {
					data.block = DiagramUtils.findBlock(ancestorDiagram, node.getItemId());

					if (data.block != null
							&& data.block.getPorts() != null) {
						data.portOnParentBlock = data.block.getPorts().get(0);
					}
				}
				else {
					Block parentBlock = DiagramUtils.findBlock(ancestorDiagram, parentNode.getItemId());

					if (parentBlock != null) {
						data.portOnParentBlock = DiagramUtils.findPort(parentBlock, node.getItemId());
					}
				}
			}
			else {
				Diagram ancestorDiagram =  DiagramCache.getInstance().getDiagram(ancestorDiagramId);

				data.block = DiagramUtils.findBlock(ancestorDiagram, node.getItemId());
			}
    	}

		data.portOnParentActivity = getPortOnParentActivity(node, isInputOrOutput, parentNode);

		return data;
	}

	/**
	 * Applies only to input or output nodes whose parent has instance class 536. It looks one
	 * level higher, in the parent's ancestor diagram, for the parent's block and the port on it
	 * that belongs to this node. It returns null in every other case, including when that diagram
	 * is not cached.
	 */
	private static Port getPortOnParentActivity(SystemNode node, boolean isInputOrOutput, SystemNode parentNode) {
		Port portOnParentActivity = null;

		if (isInputOrOutput
				&& parentNode.getInstanceClass() == 536) {
			String ancestorOfParentDiagramId = parentNode.getAncestorDiagramNode();

			if (DiagramCache.getInstance().isCached(ancestorOfParentDiagramId)) {
				Diagram ancestorOfParentDiagram =  DiagramCache.getInstance().getDiagram(ancestorOfParentDiagramId);

				Block parentBlock = DiagramUtils.findBlock(ancestorOfParentDiagram, parentNode.getItemId());

				if (parentBlock != null) {
					portOnParentActivity = DiagramUtils.findPort(parentBlock, node.getItemId());
				}
			}
		}

		return portOnParentActivity;
	}

	/**
	 * When the tree parent is a folder, the logical parent is looked up by the node's parent item
	 * id; otherwise the tree parent is used as is.
	 */
	private static SystemNode getNodeForParentItemId(SystemNode node) {
		SystemNode parentNode = (SystemNode) node.getParent();

		if (parentNode.isFolder()) {
			return SystemNodeCollection.getInstance().findNodeFromItemId(node.getParentItemId());
		}
		else {
			return parentNode;
		}
	}

	/**
	 * Only hides the dialog, so didSave and the form state stay readable afterwards.
	 */
	private void hideDialog() {
		setVisible(false);
	}

	private void setStdNameStatus() {
		if (!ViewUtils.propertyExists("controlView.ModuleBuilder")) {
			cboStdNameSet.setEnabled(false);
		} else {
			cboStdNameSet.setEnabled(true);
		}
	}

	@Override
	public String getHelpTarget() {
		return "renamemoduleblock";
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if(txtName != null){
			txtName = null;
		}
		if(inputFieldsPanel != null) {
			inputFieldsPanel.removeAll();
			inputFieldsPanel = null;
		}
		if(buttonPanel != null) {
			buttonPanel.removeAll();
			buttonPanel = null;
		}
		if(headerArea != null) {
			headerArea.removeAll();
			headerArea  = null;
		}
		getContentPane().removeAll();
	}

	/**
	 * True only if an OK press saved at least one changed property without a ServiceException;
	 * stays false after Cancel or when nothing changed.
	 */
	public boolean didSave() {
		return didSave;
	}
	
}
