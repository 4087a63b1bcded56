/*
 * Base wizard page that adds a page number and two hooks to the step item behaviour inherited from
 * DefaultMultiStepItem. initialize runs the inherited setup first and then initializeUI, so a
 * subclass builds its components after that setup. pageActivated runs each time the page is shown
 * and by default only logs. The page number is a plain field that the container sets.
 */
package com.rennovio.cct.ui.wizard;

import org.apache.log4j.Logger;

/**
 * Base panel of every wizard page. The step item behaviour (transition change events, controller
 * callbacks) comes from DefaultMultiStepItem. This class adds the logical page number that
 * DefaultWizardPageContainer assigns, the activation hook, and builds the page UI once, through
 * initializeUI(), when the container initializes its pages.
 */
public class DefaultWizardPage extends DefaultMultiStepItem implements WizardPage {

	/**
	 * Category logger for this class.
	 */
	private final static Logger LOGGER = Logger.getLogger(DefaultWizardPage.class);

	/**
	 * Logical position of the page in the chain of pages, starting at 1. 0 until the page is
	 * added to a container.
	 */
	private int pageNumber;


	/**
	 * Constructs an empty page.
	 */
	public DefaultWizardPage() {
		super();
	}


	/**
	 * Called by the container after the wizard is attached to its controller. Builds the page UI.
	 */
	public void initialize() {
		super.initialize();
		initializeUI();
	}


	/**
	 * Hook for subclasses to build their components. Runs once, from initialize().
	 */
	public void initializeUI() {
	}


	/**
	 * Called each time the page is shown, after move(). Does nothing by default.
	 * @param evt the transition that shows this page
	 */
	public void pageActivated(StepTransitionEvent evt) {
		// The guard skips building the message when debug output is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void pageActivated(" + evt + ")");
		}
	}


	/**
	 * Gets the logical position of the page in the chain of wizard pages.
	 */
	public int getPageNumber() {
		return pageNumber;
	}


	/**
	 * Sets the logical position of the page in the chain of wizard pages.
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}
