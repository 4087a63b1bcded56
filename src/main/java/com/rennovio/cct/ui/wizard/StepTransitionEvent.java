/*
 * Records one step move handed to controller listeners: the controller, the step being left, the
 * step being entered and an optional wizard context. The four-argument constructor does all the
 * work, and the shorter ones fill missing steps with 0 and a missing context with null. Controller
 * and context can only be set at construction, while both step numbers have public setters and may
 * change after the event is created.
 */
package com.rennovio.cct.ui.wizard;

/**
 * StepTransitionEvent is the event that signified movement from one state to another. 
 * 
 */
public class StepTransitionEvent {
	private WizardContextBase context;
	private MultiStepController controller = null;
	private int currentStep;
	private int transitionStep;

	/**
	 * Constructor for StepTransitionEvent
	 * 
	 * @param sc_i MultiStepController
	 * @param ctx_i WizardContextBase
	 */
	public StepTransitionEvent(MultiStepController sc_i, WizardContextBase ctx_i) {
		// With no step numbers given, both the current and the transition step are 0.
		this(sc_i, 0, 0, ctx_i);
	}

	/**
	 * Constructor for StepTransitionEvent
	 * 
	 * @param sc_i MultiStepController
	 */
	public StepTransitionEvent(MultiStepController sc_i) {
		// Both steps default to 0 and getContext returns null.
		this(sc_i, 0, 0, null);
	}

	/**
	 * Constructor for StepTransitionEvent
	 * 
	 * @param sc_i MultiStepController
	 * @param current_i int
	 * @param next_i int
	 */
	public StepTransitionEvent(MultiStepController sc_i, int current_i, int next_i) {
		// The context stays null.
		this(sc_i, current_i, next_i, null);
	}

	/**
	 * Constructor for StepTransitionEvent
	 * 
	 * @param sc_i MultiStepController
	 * @param current_i int
	 * @param next_i int
	 * @param ctx_i WizardContextBase
	 */
	public StepTransitionEvent(MultiStepController sc_i, int current_i, int next_i, WizardContextBase ctx_i) {
		setController(sc_i);
		setCurrentStep(current_i);
		setTransitionStep(next_i);
		setContext(ctx_i);
	}

	private void setContext(WizardContextBase ctx_i) {
		this.context = ctx_i;
	}

	/**
	 * @return the WizardContextBase
	 */
	public WizardContextBase getContext() {
		return this.context;
	}

	/**
	 * Setter for property controller.
	 * 
	 * @param controller New value of property controller.
	 */
	private void setController(MultiStepController controller) {
		this.controller = controller;
	}

	/**
	 * Sets the value of the current event id (step).
	 * 
	 * @param newCurrentStep int
	 */
	public void setCurrentStep(int newCurrentStep) {
		this.currentStep = newCurrentStep;
	}

	/**
	 * Sets the value of the next event id (step).
	 * 
	 * @param newTransitionStep int
	 */
	public void setTransitionStep(int newTransitionStep) {
		this.transitionStep = newTransitionStep;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(40);
		builder.append("StepEvent");
		builder.append(" current:").append(this.currentStep);
		builder.append(" next:").append(this.transitionStep);
		// The context is printed on its own line through its toString, or as "null" when absent.
		// An event from step 2 to step 3 reads "StepEvent current:2 next:3", followed by the
		// context line.
		builder.append("\ncontext:").append(this.context);
		return builder.toString();
	}

	/**
	 * Getter for property controller.
	 * 
	 * @return Value of property controller.
	 */
	public MultiStepController getController() {
		return this.controller;
	}

	/**
	 * Gets the event id (step) that this event is transitioning from.
	 * 
	 * @return int current step
	 */
	public int getCurrentStep() {
		return this.currentStep;
	}

	/**
	 * Gets the event id (step) that this event is transitioning to.
	 * 
	 * @return int transition step
	 */
	public int getTransitionStep() {
		return this.transitionStep;
	}
}
