package com.rennovio.cct.ui.component.wizard.load.commissionwizard;

import com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents the type of load selection page of the CommissionWizard class
 * 
 * @see CommissionWizard
 */

public class CommissionTypePage extends TypeSelectionPage {
	@Override
	public String getTitle() {
		return ResourceManager.getInstance().getString("typeSelectionPage.title");
	}
	
	
	@Override
	public void initializeUI() {
		createGUI();
	}
		
	@Override
	public String[] getTypes() {
		// Entry 0 matches option button 1 (load type 2) and entry 1 matches option button 2 (load
		// type 3), so keep the order.
		String[] types = new String[2];
		
		types[0] = ResourceManager.getInstance().getString("common.currentapp");
		
		types[1] = ResourceManager.getInstance().getString("common.applicationcontroller");

		return types;
	}
	
	/**
	 * Prepare the panel for viewing and make sure we are in the correct state
	 */
	@Override
	protected void prepareForShow() {
		// If there is no application, disabled the current application laod option
		boolean enableCurrentApplicationOption = CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped();
		optionType.getOptionButton1().setEnabled(enableCurrentApplicationOption);
		
		// If no current application to load above, pick the start application controller (load type 3)
		if (!enableCurrentApplicationOption) {
			// This is written to the wizard data here, while the button listeners below change
			// only the page field.
			loadType = 3;
			getWizardData().setLoadType(loadType);
		}
		
		// Update the switches to match the selected load type (2 is the current application)
		if (loadType == 2) {
			optionType.getOptionButton1().setSelected(true);
			discoveryPanel.setVisible(false);
		}
		else {
			optionType.getOptionButton2().setSelected(true);
			discoveryPanel.setVisible(true);	// No point in letting the user select the auto discover if not using the start application controller
		}
		
		// This runs after loadType is final, so the connection states match the selected option.
		setConnectionTypeStates();
		
		// When connected to an archive, the application controller option is disabled
        if (CCTContext.getContext().isArchiveConnected()) {
                // This check comes last so it wins. With no mapped system as well, both options
                // end up disabled.
                optionType.getOptionButton2().setEnabled(false);
                optionType.getOptionButton2().setToolTipText(ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
        }
	}
	
	/**
	 * Setup the panel to respond to load type changes
	 */
	@Override
	public void setLoadTypeButtonActionPerformed() {
		optionType.getOptionButton1().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				discoveryPanel.setVisible(false); 
				// Only the page field changes here, and the wizard data is not updated.
				loadType = 2;
				refreshTrunkSelection();
				setConnectionTypeStates();
			}
		});
		
		optionType.getOptionButton2().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				discoveryPanel.setVisible(true); 
				loadType = 3;
				refreshTrunkSelection();
				setConnectionTypeStates();
			}
		});
		
	}
	
}
