package com.rennovio.cct.ui.wizard;

/**
 * A controller is itself a UI, and it listens both to the items' transition changes and to the
 * container.
 */
public interface MultiStepController extends MultiStepUI,
			StepTransitionChangeListener, WizardContainerListener {

	/**
	 * Adds a multi step controller listener.
	 */
	public void addMultiStepControllerListener(MultiStepControllerListener listener);
	
		
	/**
	 * Removes a mutli step controller listener.
	 */
	public void removeMultiStepControllerListener(MultiStepControllerListener listener);
	
}
