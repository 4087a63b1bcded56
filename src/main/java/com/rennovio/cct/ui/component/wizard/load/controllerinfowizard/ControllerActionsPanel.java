package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.ActionComboBoxRenderer;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Panel with a drop down of controller actions and a button to perform the selected one.
 */
public class ControllerActionsPanel extends JPanel {

    /** Button used to run the acctions/command shown in the combo box */
    private JButton performActionButton;
    /** Available devices action/commands */
    private JComboBox<ControllerInfoCommands> actionListDropdown;

    public ControllerActionsPanel(){
        setUpComponents();
    }

    /**
     * Create and add controller component
     */
    private void setUpComponents(){

        // Left alignment keeps the dropdown and button together at the start of the row.
        setLayout(new FlowLayout(FlowLayout.LEFT));
        performActionButton = new JButton();
        performActionButton.setFocusPainted( false );
        performActionButton.setText( ResourceManager.getInstance().getString("menu.performAction") );
        // Only the first character of the mnemonic resource is used, so that resource must not be
        // empty.
        performActionButton.setMnemonic( 
        		ResourceManager.getInstance().getString("menu.performAction.mnemonic").charAt(0) );
        // Starts disabled; only updatePerformActionState turns it on.
        performActionButton.setEnabled(false);
        String selectActionText = ResourceManager.getInstance().getString("menu.performAction.select");
        actionListDropdown = new JComboBox<ControllerInfoCommands> () {
        	// Never reports a preferred size below the minimum set below, so layouts that honour
        	// preferred size keep the placeholder text fully visible.
        	@Override
        	public Dimension getPreferredSize() {
        		Dimension preferred = super.getPreferredSize();
        		Dimension minimum = getMinimumSize();
        		preferred.width = Math.max(preferred.width, minimum.width);
        		preferred.height = Math.max(preferred.height, minimum.height);
        		return preferred;
        	}
        };
        
        //calcuate the minimum width for the combo box to display all text
        int minWidth = actionListDropdown.getFontMetrics( actionListDropdown.getFont() ).
        					stringWidth( selectActionText )+25;
        // Width is the placeholder text width plus 25 pixels, e.g. 120 px of text gives 145.
        // Height keeps the default preferred height.
        actionListDropdown.setMinimumSize( new Dimension( minWidth, 
        				actionListDropdown.getPreferredSize().height) );
        actionListDropdown.setRenderer( new ActionComboBoxRenderer( selectActionText ) );

        
        add(actionListDropdown);
        add(performActionButton);
    }

    /**
     * Initialize list of available selectable actions/commands
     * @param deviceData a FieldControllerData instance
     */
    public void initializeActionList(FieldControllerData deviceData) {
        // Items are appended in enum declaration order. Calling this twice adds duplicates. With
        // null deviceData every command is listed unfiltered.
        for (ControllerInfoCommands cCommands: ControllerInfoCommands.values()) {
        	if (deviceData != null) {
        		// The controller's own ACS version is passed as the comparison version, so the
        		// version condition in the predicates holds whenever that version is set.
        		if (cCommands.checkSupport(deviceData, deviceData.getAcsVersion())) {
        			actionListDropdown.addItem(cCommands);
        		}	
        	}
        	else {
        		actionListDropdown.addItem(cCommands);
        	}
        }
        // No item starts selected, so getSelectedAction returns null until the user picks one.
        actionListDropdown.setSelectedIndex(-1);
    }

    /**
     * Return action selected
     * @return selected action
     */
    public ControllerInfoCommands getSelectedAction() {
        return (ControllerInfoCommands) actionListDropdown.getSelectedItem();
    }

    /**
     * Update perform action button state
     * @param enabled enabled state
     * @param message Tool tip message
     */
    public void updatePerformActionState(boolean enabled, String message) {
        performActionButton.setEnabled(enabled);
        performActionButton.setToolTipText(message);
    }

    /**
     * Get action button
     * @return selected action button
     */
    public JButton getPerformActionButton() {
        return performActionButton;
    }

    public JComboBox getActionListComboBox() {
        return actionListDropdown;
    }
}
