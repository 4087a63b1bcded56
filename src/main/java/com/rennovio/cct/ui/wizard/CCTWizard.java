package com.rennovio.cct.ui.wizard;

/**
 * The standard Wizardable implementation simply uses the DefaultWizardable.
 * @see DefaultWizardable
 * 
 * 
 */
public class CCTWizard extends DefaultWizardable {
}
