package com.rennovio.cct.ui.wizard;

import java.util.EventListener;

/**
 * Receives controller callbacks. The DefaultMultiStepItem subclasses forward every callback to the
 * listeners in their helper. The page container registers each page as one, so pages see cancel,
 * finish, done and move. The state codes 0 to 4 are distinct values, with complete and cancel each
 * paired with a negative counterpart.
 */
public interface MultiStepControllerListener extends EventListener {

	/**
	 * Key used by the StepTransitionEvent to determine if the wizard
	 * did complete.
	 */
	public final static String DID_WIZARD_COMPLETE_KEY= "wizard.didcomplete";
	
	/**
	 * Key used by the StepTransitionEvent to determine if the wizard
	 * was canceled.
	 */
	public final static String DID_WIZARD_CANCEL_KEY= "wizard.cancel";
	
	//	 Multi Step Controller Event Trasition State

	/**
	 * Did Initialize State
	 */
	public final static int DID_INITIALIZE= 0;

	/**
	 * Did not complete state
	 */
	public final static int DID_NOT_COMPLETE= 1;

	/**
	 * Did complete state
	 */

	public final static int DID_COMPLETE= 2;
	
	/**
	 * Did cancel state
	 */
	public final static int DID_CANCEL= 3;
	
	/**
	 * Did not cancel State
	 */
	public final static int DID_NOT_CANCEL= 4;


	/**
	 * Signals the current wizard is canceling.
	 */
	public void cancel(StepTransitionEvent e);
	

	/**
	 * Signals the current wizard is finished.
	 *
	 * @return boolean variable indicating completion.
	 */
	public boolean finish(StepTransitionEvent e);


	/**
	 * Receiver method for done event.
	 */
	boolean done(StepTransitionEvent e);


	/**
	 * Signals if the wizard can be finished now.
	 * @return boolean variable indicating completion.
	 */
	public boolean isFinishAllowed();


	/**
	 * Signals if the wizard can go to the done step.
	 *
	 * @return boolean variable indicating done step enabled
	 */
	public boolean isDoneAllowed();


	/**
	 * Signals the wizard has moved from one step to another.
	 * @param e event object.
	 */
	public void move(StepTransitionEvent e);

	
	/**
	 * Signals if the next wizard step is allowed.
	 *
	 * @return boolean variable indicating next step is allowed
	 */
	public boolean isNextStepAllowed(StepTransitionEvent e);

	
}
