package com.rennovio.cct.ui.wizard;

import com.rennovio.cct.ui.help.HelpTargetSupplier;

/**
 * WizardContainer is a specific container for a Wizard. The WizardContainer provides the main window that will hold
 * the Wizard components.
 *
 */
public interface WizardContainer
extends MultiStepControllerListener
{
	/**
	 * Method addWizardContainerListener.
	 * 
	 * @param l WizardContainerListener
	 */
	void addWizardContainerListener(WizardContainerListener l);

	/**
	 * Method getTitle.
	 * 
	 * @return String
	 */
	String getTitle();

	/**
	 * Method removeWizardContainerListener.
	 * 
	 * @param l WizardContainerListener
	 */
	void removeWizardContainerListener(WizardContainerListener l);

	/**
	 * Method setTitle.
	 * 
	 * @param string String
	 */
	void setTitle(String string);

	/**
	 * Method setVisible.
	 * 
	 * @param visible boolean
	 */
	void setVisible(boolean visible);

    /**
     * Supplier used to determine the Wizard container help target identifier.
     *
     * @param helpTargetSupplier the help target supplier.
     */
    public void setHelpTargetSupplier(HelpTargetSupplier helpTargetSupplier);
	
}
