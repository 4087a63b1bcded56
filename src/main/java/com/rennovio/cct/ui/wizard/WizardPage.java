package com.rennovio.cct.ui.wizard;

/**
 * WizardPage is the common interface that should be implemented by objects layed out on a wizard surface, such as a
 * JPanel. This interface extends MultiStepItem which in turn extends MultiStepControllerListener and can be
 * expected to be notified for state and transition changes. This interface is also expected to provide a Component for
 * UI layout via the MultiStepUI.
 * 
 */
public interface WizardPage extends MultiStepItem, MultiStepUI {
	/**
	 * This method is called when the wizard page is activated or upon entry to the view of the page. This can be used to
	 * enable or disable fields or do other initialization that is transient in nature.
	 * 
	 * @param evt StepTransitionEvent
	 */
	void pageActivated(StepTransitionEvent evt);

	/**
	 * Access the logical position of the page in the chain of wizard pages.
	 */
	public int getPageNumber();

	/**
	 * Set the logical chain position of the page.
	 */
	public void setPageNumber(int pageNumber);
}
