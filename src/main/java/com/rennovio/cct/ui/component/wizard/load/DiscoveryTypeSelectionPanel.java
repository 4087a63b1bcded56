/*
 * Builds a titled discovery panel with three mutually exclusive radio options: auto, a MAC address
 * entry, and a third option. The third option is labelled either as instance-number entry or as IP
 * device, depending on which show method was called last. Choosing a manual option enables its own
 * field, fills a default if the field is empty, focuses it and selects its text, and clears and
 * disables the other field. Choosing auto clears and disables both fields. Callers read the
 * controls through the getters and can hide, restore, enable or disable the MAC and third options;
 * any of these that turns off a selected option falls back to auto.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DiscoveryTypeSelectionPanel {
	private JRadioButton autoButton, macAddressButton, ipDeviceButton;
	private JTextField macAddressField, instanceNumberField;
	private JPanel discoveryPanel, settingPanel;
	
	/**
	 * These defaults are put into a field only when its option is chosen while the field is empty,
	 * so existing text is kept.
	 */
	private static final String MANUAL_ADDRESS_DEFAULT = "4";
	private static final String INSTANCE_NUMBER_DEFAULT = "0";

	private static final Dimension TEXT_FIELD_DIMENSION = new Dimension(70, 20);

	/**
	 * True while the MAC button and field are in settingPanel. hideMacAddress clears it, and
	 * setMacAddressEnabled restores the components and sets it again.
	 */
	private boolean isMacAddressAdded = true;
	
	public DiscoveryTypeSelectionPanel() {
		this.discoveryPanel = new JPanel(new BorderLayout());
		this.discoveryPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.darkGray), 
				ResourceManager.getInstance().getString("common.discovery"), 
				TitledBorder.LEFT, 
				TitledBorder.TOP, 
				LnFUtil.boldLabelFont));
		createButtons();
	}

	private void createButtons() {
		autoButton = new JRadioButton();
		macAddressButton = new JRadioButton();
		ipDeviceButton = new JRadioButton();
		macAddressField = new JTextField();
		instanceNumberField = new JTextField();
		
		autoButton.setText(ResourceManager.getInstance().getString("common.auto"));
		macAddressButton.setText(ResourceManager.getInstance().getString("common.macaddress") + ResourceManager.getInstance().getString("common.colon"));
		ipDeviceButton.setText(ResourceManager.getInstance().getString("common.instanceNumber3") + ResourceManager.getInstance().getString("common.colon"));
		
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(autoButton);
		buttonGroup.add(macAddressButton);
		buttonGroup.add(ipDeviceButton);

		autoButton.setFocusPainted(false);
		macAddressButton.setFocusPainted(false);
		ipDeviceButton.setFocusPainted(false);
		
		macAddressButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				macAddressField.setEnabled(macAddressButton.isSelected());
				
				if (macAddressField.getText().isEmpty())
					macAddressField.setText(MANUAL_ADDRESS_DEFAULT);
				
				if (macAddressField.isEnabled() && !macAddressField.hasFocus()) {
					macAddressField.grabFocus();
					macAddressField.setSelectionStart(0);
					macAddressField.setSelectionEnd(macAddressField.getText().length());
				}
				instanceNumberField.setText("");
				instanceNumberField.setEnabled(false);
			}
		});
		
		ipDeviceButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				instanceNumberField.setEnabled(ipDeviceButton.isSelected());
				
				if (instanceNumberField.getText().isEmpty())
					instanceNumberField.setText(INSTANCE_NUMBER_DEFAULT);
				
				// The visibility check stops focus from moving to the field while it is hidden
				// behind the IP device label.
				if (instanceNumberField.isVisible() && instanceNumberField.isEnabled() && !instanceNumberField.hasFocus()) {
					instanceNumberField.grabFocus();
					instanceNumberField.setSelectionStart(0);
					instanceNumberField.setSelectionEnd(instanceNumberField.getText().length());
				}
				macAddressField.setText("");
				macAddressField.setEnabled(false);
			}
		});

		autoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				macAddressField.setText("");
				macAddressField.setEnabled(false);
				instanceNumberField.setText("");
				instanceNumberField.setEnabled(false);
			}
		});

		// Calling setSelected programmatically fires no action event, so the auto listener does
		// not run and the field states are set explicitly here.
		autoButton.setSelected(true);
		macAddressField.setEnabled(macAddressButton.isSelected());
		macAddressField.setText("");
		instanceNumberField.setEnabled(ipDeviceButton.isSelected());
		instanceNumberField.setText("");

		// Two equally weighted columns, with buttons in column 0 and fields in column 1. Rows 0 to
		// 2 hold auto, MAC and the third option, and an empty label fills the cell beside auto.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWeights = new double[] { 1.0, 1.0 };
		settingPanel = new JPanel(gridBagLayout);
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.NORTH;

		gc.gridx = 0;
		gc.gridy = 0;
		settingPanel.add(autoButton, gc);

		gc.gridx = 1;
		gc.gridy = 0;
		settingPanel.add(new JLabel(""), gc);

		gc.gridx = 0;
		gc.gridy = 1;
		settingPanel.add(macAddressButton, gc);

		gc.gridx = 1;
		gc.gridy = 1;
		macAddressField.setPreferredSize(TEXT_FIELD_DIMENSION);
		settingPanel.add(macAddressField, gc);

		gc.gridx = 0;
		gc.gridy = 2;
		settingPanel.add(ipDeviceButton, gc);

		gc.gridx = 1;
		gc.gridy = 2;
		instanceNumberField.setPreferredSize(TEXT_FIELD_DIMENSION);
		settingPanel.add(instanceNumberField, gc);
		
		discoveryPanel.add(settingPanel, BorderLayout.NORTH);

		// The documents are installed after both fields were emptied, so replacing a document
		// discards no text.
		macAddressField.setDocument(new IntegerFieldDocument(3));
		macAddressField.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.address_range"));
		
		instanceNumberField.setDocument(new IntegerFieldDocument(7));
		instanceNumberField.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.instance_number_range"));
	}

	public JPanel getDiscoverPanel() {
		return discoveryPanel;
	}
	
	public JRadioButton getAutoButton() {
		return autoButton;
	}

	public JRadioButton getMacAddressButton() {
		return macAddressButton;
	}

	public JTextField getMacAddressField() {
		return macAddressField;
	}

	public JRadioButton getIPDeviceButton() {
		return ipDeviceButton;
	}

	public JTextField getInstanceNumberField() {
		return instanceNumberField;
	}

	/**
	 * Falls back to auto if the third option was selected. No listener runs, so the instance field
	 * is disabled and hidden here instead.
	 */
	public void hideIPDevice() {
		if (ipDeviceButton.isSelected())
			autoButton.setSelected(true);
		
		ipDeviceButton.setEnabled(false);
		ipDeviceButton.setVisible(false);
		
		hideInstanceNumber();
	}
	
	private void hideInstanceNumber() {		
		instanceNumberField.setEnabled(false);
		instanceNumberField.setVisible(false);
	}
	
	/**
	 * Relabels the third option for instance numbers. The field gets the default value and is
	 * enabled only if that option is already selected.
	 */
	public void showInstanceNumber() {
		ipDeviceButton
				.setText(ResourceManager.getInstance().getString("common.instanceNumber3") + ResourceManager.getInstance()
						.getString("common.colon"));
		instanceNumberField.setText(ipDeviceButton.isSelected() ? INSTANCE_NUMBER_DEFAULT : "");
		ipDeviceButton.setEnabled(true);
		ipDeviceButton.setVisible(true);
		instanceNumberField.setEnabled(ipDeviceButton.isSelected());
		instanceNumberField.setVisible(true);		
	}
	
	/**
	 * In IP device form the option has no entry field, so the instance field stays hidden and
	 * disabled.
	 */
	public void showIPDevice() {
		ipDeviceButton.setText(ResourceManager.getInstance().getString("common.ip.device"));
		ipDeviceButton.setEnabled(true);
		ipDeviceButton.setVisible(true);
		
		hideInstanceNumber();
	}
	
	/**
	 * Restores the MAC row first if it was hidden. When a selected MAC option is disabled, the
	 * text is cleared here because selecting auto programmatically runs no listener. The final
	 * line leaves the field disabled unless MAC is still selected.
	 */
	public void setMacAddressEnabled(boolean enabled) {
		if (!isMacAddressAdded) {
			addMacAddress();
			isMacAddressAdded = true;
		}

		macAddressButton.setEnabled(enabled);
		
		if (!enabled) {
			if (macAddressButton.isSelected()) {
				macAddressField.setText("");
				autoButton.setSelected(true);
			}
			String tooltip = ResourceManager.getInstance().getString("devicediscovery.optionNotAvailableOnTrunk");
			macAddressButton.setToolTipText(tooltip);
			macAddressField.setToolTipText(tooltip);
		}
		else {
			macAddressButton.setToolTipText(null);
			macAddressField.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.address_range"));
		}
			
		macAddressField.setEnabled(macAddressButton.isSelected());
	}

	/**
	 * The controls stay in their button group; only their place in the layout is removed.
	 */
	public void hideMacAddress() {
		if (macAddressButton.isSelected())
			autoButton.setSelected(true);
		
		settingPanel.remove(macAddressButton);
		settingPanel.remove(macAddressField);
		
		isMacAddressAdded = false;
	}
		
	/**
	 * Puts the MAC controls back in the same row 1 cells that createButtons used, so the grid
	 * looks as it did before they were hidden.
	 */
	private void addMacAddress() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.NORTH;
		
		gc.gridx = 0;
		gc.gridy = 1;
		settingPanel.add(macAddressButton, gc);
		
		macAddressField.setPreferredSize(TEXT_FIELD_DIMENSION);
		gc.gridx = 1;
		gc.gridy = 1;
		settingPanel.add(macAddressField, gc);
	}
	
	/**
	 * Works like setMacAddressEnabled, but has no restore step because the instance controls are
	 * never removed from the panel.
	 */
	public void setInstanceNumberEnabled(boolean enabled) {
		ipDeviceButton.setEnabled(enabled);
		
		if (!enabled) {
			if (ipDeviceButton.isSelected()) {
				instanceNumberField.setText("");
				autoButton.setSelected(true);
			}
			String tooltip = ResourceManager.getInstance().getString("devicediscovery.optionNotAvailableOnTrunk");
			ipDeviceButton.setToolTipText(tooltip);
			instanceNumberField.setToolTipText(tooltip);
		}
		else {
			ipDeviceButton.setToolTipText(null);
			instanceNumberField.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.instance_number_range"));
		}
			
		instanceNumberField.setEnabled(ipDeviceButton.isSelected());
	}
}
