/*
 * Builds a titled panel that stacks two mutually exclusive radio buttons. The constructor sets the
 * layout and border, then creates the buttons. setLoadTypes later supplies their labels, callers
 * embed the panel through getLoadPanel, and they read the choice through the two button getters.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class OperationTypeSelectionPanel {

	JPanel loadPanel = new JPanel();
	private JRadioButton optionRadioButton1;
	private JRadioButton optionRadioButton2;
	ButtonGroup radioButtonGroup;

	/**
	 * setLoadTypes needs at least two labels, one per button; a null or shorter array leaves both
	 * texts unchanged, and entries past the second are ignored.
	 */
	private static final int MIN_LENGTH = 2 ;
	
	public OperationTypeSelectionPanel() {		
		
		// Zero rows with one column lets the grid add a row per component, so the buttons stack
		// vertically.
		loadPanel.setLayout(new GridLayout(0, 1));
		
		loadPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.darkGray), 
				ResourceManager.getInstance().getString("transferwizard.typeSelectionPage.transferType.label"), 
				TitledBorder.LEFT,
				TitledBorder.TOP, 
				LnFUtil.boldLabelFont));	
		createButtons();		
	}
	
	private void createButtons() {
		
		optionRadioButton1 = new JRadioButton(); 
		optionRadioButton2 =new JRadioButton();
		
		// Putting both buttons in one group makes selecting either button deselect the other.
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(optionRadioButton1);
		radioButtonGroup.add(optionRadioButton2);
		loadPanel.add(optionRadioButton1);
		loadPanel.add(optionRadioButton2);
	}

	public void setLoadTypes(String[] types) {
		if( (null != types) &&
			(types.length >= MIN_LENGTH)) 
		{
			optionRadioButton1.setText(types[0]);
			optionRadioButton2.setText(types[1]);
		}
	}
	
	public JPanel getLoadPanel() {
		return loadPanel;
	}
	
	public JRadioButton getOptionButton1() {
		return optionRadioButton1;
	}
	
	public JRadioButton getOptionButton2() {
		return optionRadioButton2;
	}
}
