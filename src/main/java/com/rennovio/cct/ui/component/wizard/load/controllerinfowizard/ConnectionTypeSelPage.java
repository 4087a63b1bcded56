package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Wizard page for selecting the connection type of the controller information wizard.
 */
public class ConnectionTypeSelPage extends TypeSelectionPage {

	/**
	 * The title reuses the transfer wizard's transfer type label, so changing that resource text
	 * changes both wizards.
	 */
	@Override
	public String getTitle() {
		return ResourceManager.getInstance().getString(
    			"transferwizard.typeSelectionPage.transferType.label");
	}

	@Override
	public String[] getTypes() {
		return null;
	}

	@Override
	public void initializeUI() {
		// gui setup
		createGUI();
	}

	/*
	 * Nothing to prepare before this page is shown.
	 * 
	 * @see com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage#prepareForShow()
	 */
	@Override
	protected void prepareForShow() {
	}
}
