package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * LoadTypePage implement the operation type page for load operation
 * 
 */

public class LoadTypePage extends TypeSelectionPage {
	private String wizardTitle;
	/**
	 * Stored in the inherited loadType. Type 1 changes the discovery panel behaviour below; in
	 * LoadWizard it also selects the transfer-to-device summary page.
	 */
	public LoadTypePage(int load, String title){
		this.loadType = load;
		this.wizardTitle = title;
	}
	
	int getLoadType(){
		return this.loadType;
	}

	/**
	 * Initialization the UI panel
	 */
	@Override
	public void initializeUI() {
		createGUI(wizardTitle);
	}
	
	@Override
	public String getTitle() {
		return ResourceManager.getInstance().getString("transferwizard.typeSelectionPage.transferType.label");
	}
	
	/*
	 * For load type 1, the discovery panel is hidden if the system is already populated.
	 */
	@Override
	protected void prepareForShow() {
		// Hidden only when a system exists and the type is 1; every other type always shows it.
		discoveryPanel.setVisible(!CCTContext.getContext().hasSystem() || loadType != 1);
	}
	
	/**
	 * Override this method to set action listener.
	 */
	@Override
	public void setLoadTypeButtonActionPerformed() {
	    
		// Option 1 always shows discovery, with auto discovery selected and the MAC address field
		// disabled.
		optionType.getOptionButton1().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Select auto discovery and disable the MAC address field.
            	discoveryType.getAutoButton().setSelected(true);
            	discoveryType.getMacAddressField().setEnabled(false);
            	
            	discoveryPanel.setVisible(true);
            }
        });
		
		optionType.getOptionButton2().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Option 2 hides discovery when a system already exists; otherwise it behaves like
            	// option 1.
            	if(CCTContext.getContext().hasSystem()){
            		discoveryPanel.setVisible(false);
            	}else{
            		// Select auto discovery and disable the MAC address field.
            		discoveryType.getAutoButton().setSelected(true);
            		discoveryType.getMacAddressField().setEnabled(false);
            		discoveryPanel.setVisible(true);
            	}
            }
        });
	}
}
