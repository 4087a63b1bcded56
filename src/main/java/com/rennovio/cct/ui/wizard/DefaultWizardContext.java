/*
 * Returns empty text for the wizard's overview, short description and title, and hands each added
 * property to WizardContextBase unchanged.
 */
package com.rennovio.cct.ui.wizard;

/**
 * Default implementation of the WizardContext.
 */
public class DefaultWizardContext extends WizardContextBase {


	public String getOverviewDescription() {
		return "";
	}
	
	public String getWizardShortDescription() {
		return "";
	}
	
	public String getWizardTitle() {
		return "";
	}
	
	public void addProperty(String key, Object value) {
		super.addProperty(key, value);
	}
	


}
