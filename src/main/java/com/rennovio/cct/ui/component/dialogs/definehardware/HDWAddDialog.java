/*
 * Collects a device name for adding hardware and, in mode 1, also a number of instances and a
 * starting index. A caller constructs it with a mode, sets the device name, calls prepareForShow
 * to build and show the content, then reads wasCancelled, getDeviceName, getNumOfInstances and
 * getStartingIndex. OK stores the trimmed name and closes only when validation passes, while
 * Cancel or the window close box marks the dialog cancelled. In mode 1 a settings button opens a
 * nested dialog that saves the slider maximum in CCTContext, and findInitialMaxValue reads it back
 * within 1 to 10.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Acts as its own ActionListener, so clicks on the settings button added in mode 1 reach
 * actionPerformed.
 */
@SuppressWarnings("serial")
public class HDWAddDialog extends ModalDialog implements ActionListener { 

	private static final Logger LOGGER = Logger.getLogger(HDWAddDialog.class);

	/**
	 * Key under which the slider maximum is read from CCTContext and, as a fallback, from the
	 * system properties.
	 */
	private static final String MAX_ADD_DEVICE_SLIDER_KEY = "addDeviceSliderMax";
	
	public static final int MIN_NUMBER_OF_INSTANCES = 1;

	public static final int MAX_NUMBER_OF_INSTANCES = 10;

	private static final String MIN_STARTING_INDEX = "1";

	/**
	 * Static, so all instances share the last maximum computed in setupContent; it stays 5 until
	 * mode 1 content is built.
	 */
	private static int maxSliderValue = 5;

	// Components in our container
	private JTextField nameField = new JTextField();
	/**
	 * Created only by setupContent in mode 1, the only mode that adds the settings button leading
	 * to actionPerformed; null otherwise.
	 */
	private JSlider numOfInstancesSlider;
	private JTextField startingIndexField = new JTextField();

	// Dialog Box control components
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Set true by Cancel or the close box and false by an accepted OK, so callers check it after
	 * the dialog is disposed.
	 */
	private boolean wasCancelled = false;
	private boolean objectAdded = false;
	private String deviceName;
	/**
	 * 0 shows only the name rows, 1 adds the slider, starting index and settings button, and other
	 * values leave the grid empty and skip the empty-name check.
	 */
	private int dialogMode;

	public HDWAddDialog(String title, int mode) {
		super(title);
		// Only mode 1 gets the settings button, wired to this dialog's actionPerformed.
		if (mode == 1) {
			showSettingsButton(this);
		}
		dialogMode = mode;
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		// windowOpened fires after prepareForShow has built the buttons, so okButton is already
		// set when addButtonFocus runs.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				addButtonFocus();
			}

			// Closing from the title bar counts as a cancel, the same as the Cancel button.
			public void windowClosing(WindowEvent e) {
				wasCancelled = true;
				dispose();
			}
		});
	}

	/**
	 * Making OK the root pane default button lets Enter run validateDeviceName.
	 */
	private void addButtonFocus() {
		okButton.requestFocusInWindow();
		getRootPane().setDefaultButton(okButton);
	}

	public boolean wasObjectAdded() {
		return objectAdded;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Must be given a non-null name before prepareForShow, because addNameTextFieldToDialog calls
	 * deviceName.length() to prefill the field.
	 */
	public void setDeviceName(String name){
		deviceName = name;
	}
	
	/**
	 * Falls back to 1 when no slider was built, as in mode 0.
	 */
	public int getNumOfInstances() {
		if (numOfInstancesSlider == null) {
			return MIN_NUMBER_OF_INSTANCES;
		}
		return numOfInstancesSlider.getValue();
	}

	/**
	 * The field holds "1" in every mode, so mode 0 returns 1; text that parseInt rejects, such as
	 * "abc" or " 3", is logged and also yields 1.
	 */
	public int getStartingIndex() {
		try {
			return Integer.parseInt(startingIndexField.getText());
		} catch (NumberFormatException e1) {
			LOGGER.warn("Unable to parse startingIndexField", e1);
			return Integer.parseInt(MIN_STARTING_INDEX);
		}
	}

	public boolean wasCancelled() {
		return wasCancelled;
	}

	/**
	 * Builds the dialog content and shows the dialog, unless it has already
	 * been cancelled.
	 */
	public void prepareForShow() {
		// Add the ui objects to ourself
		try {
			// A build failure is logged, not rethrown, and the dialog is still shown unless
			// already cancelled.
			initializeUI();
		} catch (Exception ex) {
			LOGGER.error("Unable to initialize HDWAddDialog" , ex);
		}

		// Were we cancelled, if so dispose of the dialog now before showing
		// it.
		if (wasCancelled) {
			// Disposes without ever showing when wasCancelled is already true.
			dispose();
		} else {
			this.validate();
			this.setVisible(true);
		}
	}

	private void initializeUI() {
		JPanel dialogPanel = new JPanel(new BorderLayout());

		// Content goes in the NORTH of the BorderLayout panel and the buttons in the SOUTH.
		this.setupContent(dialogPanel);
		this.setupButtons(dialogPanel);

		// Add dialog panel to the dialog box
		setDialogContent(dialogPanel);
		// Center the window on the default monitor
		UserInterfaceUtility.centerWindow(this);
	}

	/**
	 * Fills grid row 0 with the label and a field that takes the remaining width through REMAINDER
	 * and weightx 1, and row 1 with the prefix label.
	 */
	private void addNameTextFieldToDialog(JPanel mainPanel) {
		// Name
		JLabel nameLabel = new JLabel(ResourceManager.getInstance().getString("common.devicename"));
		GridBagConstraints gbc_nameLabel = new GridBagConstraints();
		gbc_nameLabel.insets = new Insets(0, 0, 5, 5);
		gbc_nameLabel.anchor = GridBagConstraints.WEST;
		gbc_nameLabel.gridx = 0;
		gbc_nameLabel.gridy = 0;
		mainPanel.add(nameLabel, gbc_nameLabel);

		GridBagConstraints gbc_nameTextField = new GridBagConstraints();
		gbc_nameTextField.insets = new Insets(0, 0, 5, 0);
		gbc_nameTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_nameTextField.gridy = 0;
		gbc_nameTextField.weightx = 1;
		gbc_nameTextField.gridwidth = GridBagConstraints.REMAINDER;
		mainPanel.add(nameField, gbc_nameTextField);
		nameField.setPreferredSize(new Dimension(200, 20));
		nameField.setDocument(new DeviceNameFieldDocument());
		// Names longer than 400 characters are cut to their first 400 before being shown.
		nameField.setText(deviceName.length() > 400 ? deviceName.substring(0, 400) : deviceName);		

		// Adding METASYS as Prefix Name
		GridBagConstraints gbc_metasysLabel = new GridBagConstraints();
		gbc_metasysLabel.insets = new Insets(0, 0, 5, 5);
		gbc_metasysLabel.anchor = GridBagConstraints.WEST;
		gbc_metasysLabel.gridx = 0;
		gbc_metasysLabel.gridy = 1;
		mainPanel.add(new JLabel(ResourceManager.getInstance().getString("hdwAddDialog.metasysLabel")),
				gbc_metasysLabel);
	}

	/**
	 * Rows 2 and 3 hold the slider and the starting index, below the two rows from
	 * addNameTextFieldToDialog.
	 */
	private void setupContent(JPanel dialogPanel) {
		JPanel mainPanel = new JPanel(new GridBagLayout());

		if (dialogMode == 0) {
			addNameTextFieldToDialog(mainPanel);
		} else if (dialogMode == 1) {
			addNameTextFieldToDialog(mainPanel);
			// The slider runs from 1 to the stored maximum and starts at 1; a stored value of 15
			// gives a range of 1 to 10.
			maxSliderValue = findInitialMaxValue();
			numOfInstancesSlider = new JSlider(JSlider.HORIZONTAL, MIN_NUMBER_OF_INSTANCES,
					maxSliderValue, MIN_NUMBER_OF_INSTANCES);
			numOfInstancesSlider.setMajorTickSpacing(1);
			numOfInstancesSlider.setMinorTickSpacing(1);
			numOfInstancesSlider.setPaintTicks(false);
			numOfInstancesSlider.setPaintLabels(true);
			GridBagConstraints gbc_numLabel = new GridBagConstraints();
			gbc_numLabel.insets = new Insets(0, 0, 5, 5);
			gbc_numLabel.anchor = GridBagConstraints.WEST;
			gbc_numLabel.gridx = 0;
			gbc_numLabel.gridy = 2;
			mainPanel.add(
					new JLabel(ResourceManager.getInstance().getString("hdwAddDialog.numofinstances.label")),
					gbc_numLabel);

			GridBagConstraints gbc_numSlider = new GridBagConstraints();
			gbc_numSlider.insets = new Insets(0, 0, 5, 0);
			gbc_numSlider.fill = GridBagConstraints.HORIZONTAL;
			gbc_numSlider.gridx = 1;
			gbc_numSlider.gridy = 2;
			gbc_numSlider.weightx = 1;
			gbc_numSlider.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(numOfInstancesSlider, gbc_numSlider);

			GridBagConstraints gbc_startingLabel = new GridBagConstraints();
			gbc_startingLabel.insets = new Insets(0, 0, 5, 5);
			gbc_startingLabel.anchor = GridBagConstraints.WEST;
			gbc_startingLabel.gridx = 0;
			gbc_startingLabel.gridy = 3;
			mainPanel.add(new JLabel(ResourceManager.getInstance().getString(
					"hdwAddDialog.startingindex.label")), gbc_startingLabel);

			GridBagConstraints gbc_startingIndex = new GridBagConstraints();
			gbc_startingIndex.insets = new Insets(0, 0, 5, 0);
			gbc_startingIndex.fill = GridBagConstraints.HORIZONTAL;
			gbc_startingIndex.gridx = 1;
			gbc_startingIndex.gridy = 3;
			gbc_startingIndex.weightx = 1;
			gbc_startingIndex.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(startingIndexField, gbc_startingIndex);
		}
		dialogPanel.add(mainPanel, BorderLayout.NORTH);
		// Set in every mode, even when the field is not on screen, so getStartingIndex has a
		// parseable value.
		startingIndexField.setText(MIN_STARTING_INDEX);
	}

	private void setupButtons(JPanel dialogPanel) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

		okButton = ButtonUtils.createOKButton();
		// OK closes only through validateDeviceName, which may keep the dialog open.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				validateDeviceName();
			}
		});
		// TODO - verify min\max # of instances, verify starting index & other
		// things...

		cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Marks the result cancelled before disposing, as the close box does.
				wasCancelled = true;
				dispose();
			}
		});

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * deviceName gets the trimmed text even when it is then rejected, so getDeviceName can return
	 * an empty string after a failed attempt.
	 */
	private void validateDeviceName() {
		deviceName = nameField.getText().trim();
		// An empty name in mode 0 or 1 shows an error, returns focus to the field and leaves the
		// dialog open.
		if (deviceName.isEmpty() && (dialogMode == 1 || dialogMode == 0)) {
			Dialogs.displayError(this, ResourceManager.getInstance().getString("validate.name"));
			nameField.grabFocus();
			return;
		} else {
			// Accepted input clears the cancelled flag before closing.
			wasCancelled = false;
			dispose();
		}
	}

	public String getHelpTarget() {
		return "adddevicesdialog";
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param e
	 */
	public void actionPerformed(final ActionEvent e) {
		// Show the dialog to configure the max number of devices that can be
		// added at once.
		SetAddDeviceSliderMaxDialog dialog = new SetAddDeviceSliderMaxDialog(numOfInstancesSlider
				.getMaximum());
		// Seeds the nested dialog with the current slider maximum; setMaximum then applies
		// findInitialMaxValue, and JSlider lowers a value above the new maximum, so a slider at 8
		// with maximum 4 shows 4.
		dialog.prepareForShow();

		// now set the max slider value for this session.
		numOfInstancesSlider.setMaximum(findInitialMaxValue());
	}
	
	/**
	 * Reads the context value and falls back to the system property when it is 0, then maps values
	 * above 10 to 10 and below 1 to 5. An unset or non-numeric property makes parseInt throw,
	 * giving 5; context 0 with property "7" gives 7, and context -3 gives 5.
	 */
	private int findInitialMaxValue() {
        try {
            // Fall back to the system property when the context holds no value.
            int initialValue = CCTContext.getContext().getInt(MAX_ADD_DEVICE_SLIDER_KEY, 0);
            if(initialValue == 0){
                initialValue = Integer.parseInt(System.getProperty(MAX_ADD_DEVICE_SLIDER_KEY,""));
            }
            
            // in case the values are wrong set it to defaults.
            if (initialValue > MAX_NUMBER_OF_INSTANCES) {
                initialValue = MAX_NUMBER_OF_INSTANCES;
            } 
            if (initialValue < 1){
                initialValue = 5;
            }
            return initialValue;
        }
        catch (NumberFormatException nfe) {
            return 5;
        }
	}

	/**
	 * This dialog configures the maximum number of devices that can be added at
	 * once.
	 */

	@SuppressWarnings("serial")
	class SetAddDeviceSliderMaxDialog extends ModalDialog {

		/**
		 * Both buttons are replaced by new ones in initializeUI before any listener is attached.
		 */
		private JButton okButton = ButtonUtils.createOKButton();
		private JButton cancelButton = ButtonUtils.createCancelButton();
		private JSlider maxSlider;
		private int initialMaxValue;

		/**
		 * initialValue has to lie within 1 to 10, since the JSlider constructor rejects a value
		 * outside its range; the caller passes a maximum bounded by findInitialMaxValue.
		 */
		public SetAddDeviceSliderMaxDialog(int initialValue) {
			super(ResourceManager.getInstance().getString(
					"definehardwaredialog.controllerselection.setMaxAddDeviceQuantity"));
			this.initialMaxValue = initialValue;
			this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			this.setHelpTargetSupplier(this);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					dispose();
				}
			});
		}

		/**
		 * Unlike the outer dialog there is no cancel check, and showing happens inside
		 * initializeUI, so a logged failure there can leave the dialog unshown.
		 */
		public void prepareForShow() {
			try {
				initializeUI();
			} catch (Exception ex) {
				LOGGER.error("Unable to initialize SetAddDeviceSliderMaxDialog", ex);
			}
			this.validate();
		}

		/**
		 * This method initializes the user interface.
		 */
		private void initializeUI() {
			// The slider spans the full 1 to 10 range with a labelled step for each value.
			JPanel mainPanel = new JPanel(new BorderLayout());

			// Configure the slider
			maxSlider = new JSlider(JSlider.HORIZONTAL, MIN_NUMBER_OF_INSTANCES, MAX_NUMBER_OF_INSTANCES,
					this.initialMaxValue);
			maxSlider.setMajorTickSpacing(1);
			maxSlider.setMinorTickSpacing(1);
			maxSlider.setPaintTicks(false);
			maxSlider.setPaintLabels(true);

			mainPanel.add(maxSlider, BorderLayout.CENTER);

			okButton = ButtonUtils.createOKButton();
			this.getRootPane().setDefaultButton(okButton);
			// Saves the chosen value in CCTContext under the shared key, where the outer dialog's
			// findInitialMaxValue reads it.
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					CCTContext.getContext().setInt(MAX_ADD_DEVICE_SLIDER_KEY,
							maxSlider.getValue());
                    dispose();
				}
			});

			cancelButton = ButtonUtils.createCancelButton();
			// Closes without touching CCTContext, so the stored maximum stays as it was.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					dispose();
				}
			});

			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);

			// Add dialog panel to the dialog box.
			JPanel dialogPanel = new JPanel(new BorderLayout());
			dialogPanel.add(mainPanel, BorderLayout.CENTER);
			dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
			setDialogContent(dialogPanel);
			// Center the window.
			UserInterfaceUtility.centerWindow(this);
			// Make these settings visible.
			this.setVisible(true);
		}

		@Override
		public String getHelpTarget() {
			return "setmaxqty";
		}
	}

}
