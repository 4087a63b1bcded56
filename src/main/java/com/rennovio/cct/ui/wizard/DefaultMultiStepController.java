package com.rennovio.cct.ui.wizard;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * 
 * This class is a default implementation of the MultiStepController interface. 
 * It will allow for customized canvas properties including:
 * <ul>
 * 	<li>Cancel action</li>
 * 	<li>Previous action</li>
 * 	<li>Next action</li>
 * 	<li>Finish action</li>
 * </ul>
 */
public class DefaultMultiStepController extends JPanel implements MultiStepController
{
	
	private MultiStepControllerListenerHelper mscHelper = new MultiStepControllerListenerHelper();
	private static final Logger LOGGER = Logger.getLogger(DefaultMultiStepController.class);
	private LayoutInfo layoutInfo = new LayoutInfo(BorderLayout.CENTER);
	
	public static final String STEP_NEXT = "next";
	public static final String STEP_PREVIOUS = "prev";
	
	private Action finishAction = new FinishAction();
	private Action nextAction = new NextAction();
	private Action previousAction = new PreviousAction();
	private Action cancelAction = new CancelAction();
	private Action doneAction = new DoneAction();
	private WizardContextBase context = new DefaultWizardContext();
	private int currentStep,transitionStep;
	
  private JButton previousButton = new JButton();
  private JButton nextButton = new JButton();
  private JButton finishButton = new JButton();
	
	private JButton cancelButton; 
	
	/**
	 * Simply creates a DefaultMultiStepController instance.
	 */
	public DefaultMultiStepController() {
		super();
		
		// Exceptions from jbInit are only logged, so the panel may be left without its buttons.
		// The actions are built in field initializers, which run before this try. A resource
		// failure there is not caught here.
		try {		
		  jbInit();
		}
		catch(Exception e) {
			LOGGER.error("Unable to create DefaultMultiStepController instance", e);
		}
	}
	
	/**
	 * Used to add all of the buttons to the panel
	 */
	protected void jbInit() throws Exception {
		// Clearing first lets jbInit run again without duplicate buttons. An overriding jbInit
		// runs before the subclass's own field initializers.
		this.removeAll();
		this.setLayout(new FlowLayout());
		previousButton.setFocusPainted(false);
		nextButton.setFocusPainted(false);
		finishButton.setFocusPainted(false);
    cancelButton = ButtonUtils.createCancelButton();
		previousButton.setAction(this.getPreviousAction());
		nextButton.setAction(this.getNextAction());
		finishButton.setAction(this.getFinishAction());
		cancelButton.setAction(this.getCancelAction());
    this.add(previousButton);
    this.add(nextButton);
    this.add(finishButton);
    this.add(cancelButton);
	}
	/*
	 * This method will return a new instance of a StepTransitionEvent
	 */
	private StepTransitionEvent getCurrentStepTransitionEvent() 
	{
		// A new event is built on each call from the current step and context. transitionStep is
		// not assigned in this class, so cancel, finish and done events carry 0.
		return new StepTransitionEvent(this, currentStep, transitionStep, context);
	}
	/**
	 * Adds the specified multi-step controller listener.
	 * @param l the multi-step controller listener to add
	 */
	public void addMultiStepControllerListener(MultiStepControllerListener l) {
		this.mscHelper.addMultiStepControllerListener(l);
	}	
	/**
	 * The container closing is always allowed.
	 */
	public boolean containerClosing() {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void containerClosing()");
		
		return true;
	}	
	/**
	 * The finish button will be made clickable based on the specified event.
	 * @param e the transition event
	 */
	public void finishTransitionChange(StepTransitionChangeEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void finishTransitionChange(" + e + ")");
		// fireFinish sets the wait cursor. It is reset only when finish becomes allowed.
		if (e.isAllowed()) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

    // Finish and done share one button. This rebinds it to the finish action in case
    // doneTransitionChange swapped in the done action.
    this.finishButton.setAction(getFinishAction());
    this.getFinishAction().setEnabled(e.isAllowed());
	}	
	/**
	 * The finish button will show the done action and be made clickable based on the specified event.
	 * @param e the transition event
	 */
	public void doneTransitionChange(StepTransitionChangeEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void doneTransitionChange(" + e + ")");
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // The finish button now shows the done action until finishTransitionChange rebinds it.
    this.finishButton.setAction(getDoneAction());
    this.getDoneAction().setEnabled(e.isAllowed());
	}	
	/**
	 * The previous button will be made clickable based on the specified event.
	 * @param e the transition event
	 */
	public void previousTransitionChange(StepTransitionChangeEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void previousTransitionChange(" + e + ")");
    this.getPreviousAction().setEnabled(e.isAllowed());
	}	
	/**
	 * The cancel button will be made clickable based on the specified parameter
	 * @param e the transition event
	 */
	public void cancelTransitionChange(StepTransitionChangeEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void cancelTransitionChange(" + e + ")");

    this.getCancelAction().setEnabled(e.isAllowed());
	}	
	
	public void nextTransitionChange(StepTransitionChangeEvent e) {
	  this.getNextAction().setEnabled(e.isAllowed());
	}
	
	/**
	 * Tells all listeners to cancel their changes
	 */
	public void fireCancel() {
		this.mscHelper.fireCancel(getCurrentStepTransitionEvent());
	}	
	/**
	 * Tells all listeners to finish their tasks.
	 * @return true if the listeners finished, false otherwise
	 */
	public boolean fireFinish() {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void fireFinish()");
		boolean finished = false;
    
		// When finish is not allowed, no listener is called and false is returned. Once allowed,
		// the wait cursor stays until a transition change resets it.
		if (this.mscHelper.isFinishAllowed()) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			finished = this.mscHelper.fireFinish(getCurrentStepTransitionEvent());
		}
		
    return finished;
	}	

  /**
   * Tells all listeners that the wizard is done.
   * @return true if the listeners are done, false otherwise
   */
  public boolean fireDone() {
    if (LOGGER.isDebugEnabled()) LOGGER.debug("void fireFinish()");
    boolean done = false;
    
    if (this.mscHelper.isDoneAllowed()) {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      done = this.mscHelper.fireDone(getCurrentStepTransitionEvent());
    }
    
    return done;
  }  
	/**
   * This method tells the listeners to move to the next or previous step
   * @param action STEP_NEXT or STEP_PREVIOUS
   */
	public void fireMove(String action) {
		StepTransitionEvent event = getCurrentStepTransitionEvent();
		int nextStep = event.getCurrentStep();
		
		// Any other action string throws before step or button state changes.
		if (STEP_NEXT.equals(action)) {
			nextStep++;
		}
		else if (STEP_PREVIOUS.equals(action)) {
			nextStep--;
		}
		else {
			throw new IllegalArgumentException("You must use the defined action types");
		}
		// The previous button follows the target step and is set before the move is checked. A
		// vetoed or dropped move still changes it.
		if(nextStep == 1)
			getPreviousAction().setEnabled(false);
		else 
			getPreviousAction().setEnabled(true);
		
		// Steps start at 1. Going back from step 1 gives 0, and the move is dropped without
		// firing.
		if (nextStep > 0) {
			event.setTransitionStep(nextStep);
			boolean fireMove = true;
			
			// Only forward moves can be vetoed. Moving back is always allowed.
			if (STEP_NEXT.equals(action)) {
				fireMove = this.mscHelper.isNextStepAllowed(event);
			}
			
			if (fireMove) {
				// The step is updated before listeners run, so it stays at the new value even if a
				// listener throws.
				currentStep = nextStep;
				try {
					this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					this.mscHelper.fireMove(event);
				}
				catch (Exception e) {
					LOGGER.error("DefaultMultiStepController unhandled exception", e);
				}
				finally {
					this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
	}
	public void initialize() {
		// currentStep starts at 0, so this moves to step 1 and disables previous. A second call
		// advances to step 2.
		this.fireMove(STEP_NEXT);
	}
	/**
	 * Removes the specified multi step controller listener.
	 * @param l the multi step controller listener to remove
	 */
	public void removeMultiStepControllerListener(MultiStepControllerListener l) {
		this.mscHelper.removeMultiStepControllerListener(l);
	}	
	/**
	 * Set the action associated with the cancel button of the panel.
	 * 
	 * @param action the action to associate with the button
	 */
	public void setCancelAction(Action action) {
    // Both the button and the field are replaced, so later transition changes enable or disable
    // the new action.
    cancelButton.setAction(action);
    cancelAction = action;
	}
	/**
	 * Set the finish action associated with the finish button of the panel.
	 * @param action the action to associate with the button
	 */
	public void setFinishAction(Action action) {
    // finishTransitionChange rebinds the button to this action, so a custom finish action survives
    // a done swap.
    finishButton.setAction(action);
    finishAction = action;
	}	
	/**
	 * Set the next action associated with the next button of the panel.
	 * @param action the action to associate with the button
	 */
	public void setNextAction(Action action) {
    nextButton.setAction(action);
    nextAction = action;
	}	
	/**
	 * Set the previous action associated with the previous button of the panel.
	 * @param action the action to associate with the button
	 */
	public void setPreviousAction(Action action) {
    previousButton.setAction(action);
    previousAction = action;
	}	
	/**
	 * Set UI component action associated with the section of the panel.
	 * Set this action right after you create DefaultMultiStepController instance
	 * @param component UI component to add
	 */
	public void setUIComponent(Component component) {
		// Replaces the button row with the given component. The actions still exist but have no
		// visible buttons until jbInit runs again.
		this.removeAll();
    this.setLayout(new BorderLayout());
    this.add(component);
	}	

	/**
	 * Set the WizardContextBase object used by the controller.
	 * 
	 * @param newContext the wizard context base object to use
	 */
	public void setWizardContextBase(WizardContextBase newContext) {
		this.context = newContext;
	}

	/**
	 * Get the cancel action associated with the cancel button of the panel.
	 * @return the action associated with the button
	 */
	 public Action getCancelAction() {
		return this.cancelAction;
	}	

	/**
	 * Get the finish action associated with the finish button of the panel.
	 * @return the action associated with the button
	 */
	public Action getFinishAction() {
		return this.finishAction;
	}	
  /**
   * Get the done action associated with the finish button of the panel.
   * @return the action associated with the button
   */
  public Action getDoneAction() {
    return this.doneAction;
  } 
	/**
	 * Returns the layout for this component.
	 * @return the current layout for this component
	 */
	 public LayoutInfo getLayoutInfo()	{
		return this.layoutInfo;
	}	
	/**
	 * Get the next action associated with the next button of the panel.
	 * @return the action associated with the button.
	 */
	public Action getNextAction() {
		return this.nextAction;
	}	

	/**
	 * Get the previous action associated with the previous button of the panel.
	 * @return the action associated with the button
	 */
	public Action getPreviousAction() {
		return this.previousAction;
	}	
	/**
	 * Get the user interface component associated with this component.
	 * @return the user interface component associated with this component.
	 */
	public Component getUIComponent() {
		// The panel itself is the UI component.
		return this;
	}
	/**
	 * Get the current WizardContextBase object out of the controller.
	 * 
	 * @return the wizard context base object to use
	 */
	public WizardContextBase getWizardContextBase() {
		return this.context;
	}	
	/**
	 * This method will allow the overriding classes to access the Multi-Step Controller listener helper.
	 * @return the underlying Multi-Step Controller listener helper.
	 */
	protected MultiStepControllerListenerHelper getControllerListenerHelper() {
		return this.mscHelper;
	}
	/**
	 * Set the current step since events can be transmitted increasing the
	 * current step, but not by the canvas
	 */
	protected void setCurrentStep(int step) {
		// Lets subclasses align the step. The next fireMove counts from this value.
		this.currentStep = step;
	}
	/**
	 * This class is used to set up default handler for a cancel action.
	 */
	private class CancelAction extends AbstractAction {
		/**
		 * Creates an instance of the CancelAction
		 */
		public CancelAction() {
			this.putValue(NAME, ResourceManager.getInstance().getString("menu.cancel"));
			// The mnemonic is the first character of the resource string. An empty string throws
			// while the fields are being built.
			this.putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.cancel.mnemonic").charAt(0)));
		}
	
		/**
		 * This method will be called when the button is clicked.
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			fireCancel();
		}
	}
	/**
	 * This class is used to set up default handler for a previous action.
	 */
	private class PreviousAction extends AbstractAction {
		/**
		 * Creates an instance of the PreviousAction
		 */
		public PreviousAction() {
			this.putValue(NAME, ResourceManager.getInstance().getString("menu.previous"));
			this.putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.previous.mnemonic").charAt(0)));
		}
	
		/**
		 * This method will be called when the button is clicked.
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			fireMove(STEP_PREVIOUS);
		}
	}	
	/**
	 * This class is used to set up default handler for a next action.
	 */
	private class NextAction extends AbstractAction {
		/**
		 * Creates an instance of the NextAction
		 */
		public NextAction() {
			this.putValue(NAME, ResourceManager.getInstance().getString("menu.next"));
			this.putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.next.mnemonic").charAt(0)));
		}
	
		/**
		 * This method will be called when the button is clicked.
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			fireMove(STEP_NEXT);
		}
	}	
	/**
	 * This class is used to set up default handler for a finish action.
	 */
	private class FinishAction extends AbstractAction {
		/**
		 * Creates an instance of the FinishAction
		 */
		public FinishAction() {
			this.putValue(NAME, ResourceManager.getInstance().getString("menu.finish"));
			this.putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.finish.mnemonic").charAt(0)));
		}
	
		/**
		 * This method will be called when the button is clicked.
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			if (LOGGER.isDebugEnabled()) LOGGER.debug(e.getActionCommand() + " action performed");
			
			boolean finished = fireFinish();
			
			if (LOGGER.isDebugEnabled()) LOGGER.debug(e.getActionCommand() + " yielded :" + finished);
		}
	}
  /**
   * This class is used to set up default handler for a done action.
   */
  private class DoneAction extends AbstractAction {
    /**
     * Creates an instance of the DoneAction
     */
    public DoneAction() {
      this.putValue(NAME, ResourceManager.getInstance().getString("menu.done"));
      this.putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.done.mnemonic").charAt(0)));
    }
  
    /**
     * This method will be called when the button is clicked.
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e.getActionCommand() + " action performed");
      fireDone();
    }
  }
  
}
