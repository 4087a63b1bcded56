/*
 * Shows the details and attribute choices of an AttributeCommandModel, with labels on the left and
 * a combo box above a read-only wrapping text area. The constructor lays out the components, then
 * binds the model and calls refresh. refresh copies the model's details and attribute combo-box
 * model into the view and shows the panel only while the model is selected. Changing the combo-box
 * selection clears the details text and sets the model's attribute command to null. dispose
 * releases the model and the components, after which the panel must not be refreshed.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * This class acts as the view for the command.
 * 
 *
 */
public class AttributeCommandDetailsPanel extends JPanel implements ModelObserver{
	
	private static final Logger LOGGER = Logger.getLogger(AttributeCommandDetailsPanel.class);
	
	private JComboBox attributeNamesComboBox;
	private JTextArea detailsTable;
	private AttributeCommandModel model;	
	private ItemListener iListener = null;
	private JPanel comboBoxPanel = null;
	private JLabel attributeLabel = null;
	private JLabel detailsLabel = null;

	
	/**
	 * Public Construct of the class
	 */
	public AttributeCommandDetailsPanel(AttributeCommandModel newModel) {
		
		// Any exception during construction is logged and swallowed, so the panel may end up
		// without a model.
		try {
			jbInit();
			model = newModel;
			
			refresh();		
			
		}catch (Exception e) {
			LOGGER.error("Unable to construct AttributeCommandDetailsPanel", e);
		}
    }

	private void jbInit() throws Exception {

		final int ROW_COUNT = 3;
		final int COL_COUNT = 1;
		final int X_BORDER = 5;
		final int Y_BORDER = 5;


		// Three rows by one column sets the area's preferred size; text wraps at word boundaries
		// and cannot be edited.
		detailsTable = new JTextArea(ROW_COUNT, COL_COUNT);
		detailsTable.setLineWrap(true);
		detailsTable.setWrapStyleWord(true);
		detailsTable.setEditable(false);
		
		attributeNamesComboBox = new JComboBox();
		
	
		iListener = new ItemListener() {
			// Item events fire for both the deselected and the newly selected item, so this runs
			// twice per change; it reads the model field at event time, so the model must be set
			// by then.
			public void itemStateChanged(ItemEvent e) {
				detailsTable.setText("");
				model.setAttributeCommand(null);				
				}
		};
	
		attributeNamesComboBox.addItemListener(iListener);
			
	
		attributeLabel = new JLabel(ResourceManager.getInstance().getString("common.attribute"));
		attributeLabel.setBorder(BorderFactory.createEmptyBorder(0,0, 5, 5));
		
		detailsLabel = new JLabel(ResourceManager.getInstance().getString("menu.details"));
		detailsLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
	
		JPanel promptPanel = new JPanel(new BorderLayout());
		promptPanel.add(attributeLabel, BorderLayout.NORTH);
		
		JPanel detailPromptPanel = new JPanel(new BorderLayout());
		detailPromptPanel.add(detailsLabel, BorderLayout.NORTH);
		
		promptPanel.add(detailPromptPanel, BorderLayout.CENTER);
		promptPanel.setBorder(BorderFactory.createEmptyBorder(X_BORDER, X_BORDER, Y_BORDER, Y_BORDER));

		JPanel valuePanel = new JPanel(new BorderLayout());
	
		comboBoxPanel = new JPanel(new BorderLayout());
		comboBoxPanel.add(attributeNamesComboBox);
		comboBoxPanel.setBorder(BorderFactory.createEmptyBorder(X_BORDER, 0, X_BORDER, 0));
	
		JPanel detailsTablePanel = new JPanel(new BorderLayout());
		detailsTablePanel.add(detailsTable);
		valuePanel.add(comboBoxPanel, BorderLayout.NORTH);
		valuePanel.add(detailsTablePanel, BorderLayout.SOUTH); 
			
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(Y_BORDER, 0, 0, 0));	
		add(promptPanel, BorderLayout.WEST);
		add(valuePanel, BorderLayout.CENTER);
	}
	
	public void dispose(){
		// The panel owns its model and disposes it before releasing its own components.
		if(model != null){
			model.dispose();
			model = null;
		}
	
		if(comboBoxPanel != null){
			comboBoxPanel.removeAll();
			comboBoxPanel = null;
		}
		
		if(attributeNamesComboBox != null){
			attributeNamesComboBox.removeItemListener(iListener);
			attributeNamesComboBox.removeAll();
			attributeNamesComboBox = null;
		}
		
	
		if(attributeLabel != null){
			attributeLabel.removeAll();
			attributeLabel = null;
		}
		
		if(detailsLabel != null){
			detailsLabel.removeAll();
			detailsLabel = null;
		}
	
		removeAll();

	}
	
	
	/**
	 * method which sets the command details in the text area
	 */
	private void setCommandDetails() {
				
		detailsTable.setText(model.getDetails());
		
	}
	
	private void setAttributeNames() {
		// Each refresh replaces the combo box's model with the one the model supplies.
		attributeNamesComboBox.setModel(model.getAttributeNamesModel());
	}

	/**
	 * method to refresh the view.
	 * 
	 */
	public void refresh() {
		setCommandDetails();
		setAttributeNames();
		// The panel is hidden whenever the model's command is not selected.
		setVisible(model.isSelected());		
	}
	
	public void setSelectedAttributeIndex(Integer portId){
	
		// Ignored after dispose or when portId is null.
		if(model != null && portId != null){
			// Selecting the matching index fires the item listener, which clears the details text
			// and the model's attribute command.
			attributeNamesComboBox.setSelectedIndex(model.getMatchingPortIndex(portId));
	    }
	}
}
