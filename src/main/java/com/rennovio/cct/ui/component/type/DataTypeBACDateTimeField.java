package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DateDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.TimeDataType;
import com.rennovio.cct.ui.component.dialogs.JCIInstructionPanel;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This class provide the entry point into the dataType BACDateTimeField
 */
public class DataTypeBACDateTimeField extends BrowseDataTypeField {
	private static final Logger logger = Logger.getLogger(DataTypeBACDateTimeField.class);
	// Value written to both the date and the time when no date/time is chosen
	private static final String UNSPECIFIED_VALUE = "*.*.*.*";
	/**
	 * Set only by setDataType when it receives a StructDataType. The dialog reads members 14
	 * (time) and 163 (date) from it, so setDataType must have run before the button is used.
	 */
	private StructDataType structData;

	/**
	 * Constructor
	 */
	public DataTypeBACDateTimeField() {
		setButtonAction(new AbstractAction(ResourceManager.getInstance().
				getString("common.elipsis")) {
			public void actionPerformed(ActionEvent e) {
				launchEnterDateTimeValueDialog();
			}
		});
		// The value can only be changed through the dialog, and only when OK succeeds.
		textField.setEditable(false);
	}
	
	/**
	 * Create the dialog and show it
	 */
	private void launchEnterDateTimeValueDialog() {
		// A new dialog is built on each click, so the clones always start from the struct's
		// current values.
		EnterDateTimeValueDialog dialog = new EnterDateTimeValueDialog();
		dialog.showEnterDateTimeValueDialog();
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.BrowseDataTypeField#getDataType()
	 */
	@Override
	public DataType getDataType() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.BrowseDataTypeField#setDataType(com.rennovio.cct.dataaccess.datatype.DataType, boolean, boolean)
	 */
	@Override
	public void setDataType(DataType data, boolean editMode, boolean configMode) {
		// Any other data type is ignored, which leaves the previous struct and text unchanged.
		if (data instanceof StructDataType) {
			structData = (StructDataType) data;
			textField.setText(structData.getData());
		}
	}
	
	@Override
	public void refresh() {}

	/** Provides a custom dialog for use by the DataTypeBACDateTime object */
	private class EnterDateTimeValueDialog extends ModalDialog {
		// Clones of the date and time data types are edited and copied
		// back if the user chooses OK
		private DateDataType ddtClone;
		private TimeDataType tdtClone;
		
		// For creating custom date component whose background follows modification
		// instead of data validity
		private DateDataTypeTextField dateComponent = new DateDataTypeTextField() {
			// Red means the date is still empty or holds a "*". Green means it is modified and
			// otherwise white. While the checkbox is selected it is always white.
			protected void validateDate() {
				JComboBox cb = getBox();

				if (!noDateTimeCB.isSelected()) {
					if (isUnspecifiedString(getDataType().getData())) {
						// The date is to be specified but still contains a "*"
						cb.setBackground(Color.red);
					} else if (getDataType().isModified()) {
						cb.setBackground(Color.green);
					} else {
						cb.setBackground(Color.white);
					}
				} else {
					cb.setBackground(Color.white);
				}
			}
		};
		// For creating custom time component whose background follows modification
		// instead of data validity
		private TimeDataTypeComponent timeComponent = new TimeDataTypeComponent() {
			@Override
			protected void validateTime() {
				if (!noDateTimeCB.isSelected()) {
					TimeDataType timeData = (TimeDataType) getDataType();
					// Unlike the date, the time is also red when isValid() fails, even without a
					// "*".
					if (timeData.isValid() && !isUnspecifiedString(getDataType().getData())) {
						if (getDataType().isModified()) {
							setBackground(Color.green);
						} else {
							setBackground(Color.white);
						}
					} else {
						// The time is to be specified but is invalid or contains a "*"
						setBackground(Color.red);
					}
				} else {
					setBackground(Color.white);
				}
			}
		};
		
		private JCheckBox noDateTimeCB;
		JLabel dateLabel;
		JLabel timeLabel;
		JLabel timeUnitsLabel;

		Action okAction = new OKAction();
		Action cancelAction = new CancelAction();

		/**
		 * Constructor
		 */
		public EnterDateTimeValueDialog() {
			super(ResourceManager.getInstance().getString("bacnetdatetime.enterdatetimedlg.title"));
			setHandleModeChanged(true);
			setHelpTargetSupplier(this);

			JCIInstructionPanel dialogTemplate = new JCIInstructionPanel();
			// This must run before the cloning below because it creates noDateTimeCB and its
			// listener, which line 190 relies on.
			dialogTemplate.setContent(setupContentPanel());

			dialogTemplate.setInstructions(ResourceManager.getInstance().
					getString("bacnetdatetime.enterdatetimedlg.instructions"));

			dialogTemplate.addAction(okAction);
			dialogTemplate.addAction(cancelAction);
			
			setDialogContent(dialogTemplate);

			// The window's close button does nothing by itself; only OK or Cancel dispose the
			// dialog.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

			getRootPane().setDefaultButton(dialogTemplate.getJButton(okAction));

			setSize(350, 250);
			UserInterfaceUtility.centerWindowUponWindow(JOptionPane.getRootFrame(), this);
			
			// Clone the TimeDataType and DateDataType to allow for modification
			try {
				// The edits go to a clone, so Cancel only has to dispose. The struct changes only
				// in OKAction.
				tdtClone = (TimeDataType) ((TimeDataType) structData.getDataType(StructDataType.TIME_STRUCT_ID)).clone();
				timeComponent.setDataType(tdtClone, true, false);
			} catch (CloneNotSupportedException e) {
				logger.error("Unable to clone time datatype");
			}
		
			try {
				ddtClone = (DateDataType) ((DateDataType) structData.getDataType(StructDataType.DATE_STRUCT_ID)).clone();
				// For an unspecified date, the combo box is emptied and the clone is not bound to
				// the component.
				if (ddtClone.getData().equals(StructDataType.getUnspecifiedString())) {
					dateComponent.getBox().setModel(new DefaultComboBoxModel());
				} else {
					dateComponent.setDataType(ddtClone, true, false);
				}
			} catch (CloneNotSupportedException e) {
				logger.error("Unable to clone date datatype");
			}

			// Only auto-select the checkbox if the date and the time are both
			// unset. A mismatch between them is caught when OK is clicked.
			if (tdtClone.getTime() == null && ddtClone.getDate() == null) {
				// This fires the item listener, which disables the fields and recolours them
				// white.
				noDateTimeCB.setSelected(true);
			}
		}

		/**
		 * Create the content JPanel items and return them
		 *
		 * @return JPanel with the content for the screen where you specify the date and time values
		 */
		@SuppressWarnings("serial")
		private JPanel setupContentPanel() {
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c;

			dateLabel = new JLabel(ResourceManager.getInstance().getString("common.date"));
			timeLabel = new JLabel(ResourceManager.getInstance().getString("common.time"));
			timeUnitsLabel = new JLabel(ResourceManager.getInstance().
					getString("bacnetdatetime.enterdatetimedlg.timeunitslabel"));

			JLabel noDateTimeLabel = new JLabel(ResourceManager.getInstance().
					getString("bacnetdatetime.enterdatetimedlg.nodatetimelabel"));
			JPanel noDateTimePanel = new JPanel();
			noDateTimeCB = new JCheckBox();
			noDateTimeCB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Both branches revalidate so the colours follow the new state: white when
					// selected, recomputed when cleared.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						timeComponent.setEnabled(false);
						dateComponent.setEnabled(false);
						dateLabel.setEnabled(false);
						timeLabel.setEnabled(false);
						timeUnitsLabel.setEnabled(false);
						timeComponent.validateTime();
						dateComponent.validateDate();
					} else if (e.getStateChange() == ItemEvent.DESELECTED) {
						timeComponent.setEnabled(true);
						dateComponent.setEnabled(true);
						dateLabel.setEnabled(true);
						timeLabel.setEnabled(true);
						timeUnitsLabel.setEnabled(true);
						timeComponent.validateTime();
						dateComponent.validateDate();
					}
				}
			});
			noDateTimePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			noDateTimePanel.add(noDateTimeCB);
			noDateTimePanel.add(noDateTimeLabel);

			c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.2;
			c.gridx = 0;
			c.gridy = 0;
			// add() copies the constraints, so later changes to c only affect later components.
			// insets.top stays 10 from line 247 onward, including for dateComponent in row 0.
			c.insets.left = 15;
			contentPanel.add(dateLabel, c);
			c.gridy = 1;
			c.insets.top = 10;
			contentPanel.add(timeLabel, c);
			c.weightx = 0.5;
			c.gridx = 1;
			c.gridy = 0;
			c.insets.left = 0;
			contentPanel.add(dateComponent, c);
			c.gridy = 1;
			contentPanel.add(timeComponent, c);
			c.gridy = 2;
			contentPanel.add(noDateTimePanel, c);
			c.weightx = 0.3;
			c.gridx=2;
			c.gridy=1;
			contentPanel.add(timeUnitsLabel, c);

			return contentPanel;
		}

		/**
		 * Shows the dialog
		 */
		private void showEnterDateTimeValueDialog() {
			setVisible(true);
		}

		/**
		 * Null, empty, or any "*" counts as unspecified. For example, both "*.*.*.*" and a partly
		 * wildcarded value match.
		 */
		private boolean isUnspecifiedString(String str) {
			return str == null || str.equals("") || str.contains("*");
		}

		@Override
		public void setEnabled(boolean enabled) {
			timeComponent.setEnabled(enabled);
			dateComponent.setEnabled(enabled);
			dateLabel.setEnabled(enabled);
			timeLabel.setEnabled(enabled);
			timeUnitsLabel.setEnabled(enabled);
			// Propagates enable/disable to the labels and editors but not to noDateTimeCB.
			super.setEnabled(enabled);
		}

		/**
		 * This class defines the action for OK button on dialog. This action
		 * copies the entered date and time back into the structure.
		 */
		private class OKAction extends AbstractAction {
			/**
			 * Constructor
			 */
			public OKAction() {
				putValue(NAME, ResourceManager.getInstance().getString("menu.ok"));
				// The mnemonic is the first character of the resource string, so that string must
				// not be empty.
				putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().
						getString("menu.ok.mnemonic").charAt(0)));
			}

			public void actionPerformed(ActionEvent e) {
				// OK is refused only while the checkbox is clear and the time is unspecified or
				// invalid, or the date is unspecified.
				if (!noDateTimeCB.isSelected() && (isUnspecifiedString(tdtClone.getData())
						|| !tdtClone.isValid() || isUnspecifiedString(ddtClone.getData()))) {
					StringBuilder msg = new StringBuilder();
					// Only one lead-in is chosen, and the date takes precedence. If both date and
					// time are non-null (for example, an invalid time), only part two is shown.
					if (ddtClone.getDate() == null) {
						msg.append(ResourceManager.getInstance().
								getString("bacnetdatetime.enterdatetimedlg.invalid.partone.date"));
					} else if (tdtClone.getTime() == null) {
						msg.append(ResourceManager.getInstance().
								getString("bacnetdatetime.enterdatetimedlg.invalid.partone.time"));
					}
					msg.append(ResourceManager.getInstance().
							getString("bacnetdatetime.enterdatetimedlg.invalid.parttwo"));
					JOptionPane.showMessageDialog(JOptionPane.getRootFrame(), msg.toString(),
							ResourceManager.getInstance().
								getString("command.error.response"), JOptionPane.ERROR_MESSAGE);
				} else {
					// Checked writes UNSPECIFIED_VALUE into both struct members. Otherwise the
					// clones' date and time are copied into the same members (163, 14) they were
					// cloned from.
					if(noDateTimeCB.isSelected()){
						((DateDataType)structData.getDataType(StructDataType.DATE_STRUCT_ID)).setData(UNSPECIFIED_VALUE);
						((TimeDataType)structData.getDataType(StructDataType.TIME_STRUCT_ID)).setData(UNSPECIFIED_VALUE);
					} else {
						((DateDataType) structData.getDataType(StructDataType.DATE_STRUCT_ID)).setDate(ddtClone.getDate());
						((TimeDataType) structData.getDataType(StructDataType.TIME_STRUCT_ID)).setTime(tdtClone.getTime());
					}
					// The display is rebuilt from the whole struct after the members change.
					textField.setText(structData.getData());
					dispose();
				}
			}
		}

		/**
		 * This class defines the action for Cancel button on dialog. This
		 * action closes the dialog without applying changes.
		 */
		private class CancelAction extends AbstractAction {
			/**
			 * Constructor
			 */
			public CancelAction() {
				putValue(NAME, ResourceManager.getInstance().getString("menu.cancel"));
				putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().
						getString("menu.cancel.mnemonic").charAt(0)));
			}

			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}
	}
}
