package com.rennovio.cct.ui.wizard;

import com.rennovio.cct.ui.component.dialogs.ModalDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * A default implementation of the WizardContainer which uses a modal dialog.
 * This container uses a flat list of WizardContainerListeners and will request a containerClosing for each call to fireContainerClosing.
 */
public class DefaultFrameWizardContainer extends ModalDialog implements WizardContainer {
  private static final Logger LOGGER = Logger.getLogger(DefaultFrameWizardContainer.class);
	
	private EventListenerList wizardContainerListenerList = new EventListenerList();
	/**
	 * Standard constructor, sets the title of the frame
	 * @param title the title of the frame
	 */
	public DefaultFrameWizardContainer(String title) {
		super(title);
		this.initialize();
	}
	
	/**
	 * Default constructor which uses the classes name as the frame title.
	 */
	public DefaultFrameWizardContainer() {
		// Class.toString() yields "class " followed by the fully qualified name, and that becomes
		// the title.
		this(DefaultFrameWizardContainer.class.toString());
	}
	
	/**
	 * Default initialize code.
	 * 
	 */
	private void initialize() {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("void initialize()");
		
		// The window is not hidden or disposed by the close button itself. The window listener
		// below routes the close through fireContainerClosing, so listeners can refuse it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
    setHelpTargetSupplier(this);
    
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				fireContainerClosing();
			}
		});
	}
	
	/**
	 * Asks all registered listeners whether the container may close and
	 * disposes it if none of them objects.
	 * 
	 */
	private void fireContainerClosing() {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("firing container closing");
		
		// With no listeners canClose stays true, so the container still disposes after the
		// warning.
		boolean canClose = true;
		
		if (this.wizardContainerListenerList != null) {
			if (this.wizardContainerListenerList.getListenerCount() == 0) {
				LOGGER.warn("this wizard container has no listeners, the container will not close child items");
			}
			else {
				Object[] listeners = this.wizardContainerListenerList.getListenerList();
				
				// Pairs of (class, listener) are read from the end, so the last one added is asked
				// first. Every listener is asked, even after one has refused.
				for (int i = listeners.length -2; i >= 0; i -= 2) {
					if (listeners[i] == WizardContainerListener.class) {
						if (!((WizardContainerListener)listeners[i+1]).containerClosing()) {
							canClose = false;
						}
					}
				}
			}
		}
		
		if (canClose) {
			// The list is dropped once closed. A later close call skips the listeners and disposes
			// directly. Add and remove of listeners only work before the container has closed.
			this.wizardContainerListenerList = null;
			dispose();
		}
	}
	/**
	 * This method adds a wizard container listener to this container.
	 * @param l the listener to be added as a WizardContainerListener
	 */	
	public void addWizardContainerListener(WizardContainerListener l) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("Adding wizard container listener");
		
		this.wizardContainerListenerList.add(WizardContainerListener.class, l);
	}
	/**
	 * This method removes a wizard container listener from this container.
	 * @param l the listener to be removed as a WizardContainerListener
	 */
	public void removeWizardContainerListener(WizardContainerListener l) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("Removing wizard container listener");
		
		this.wizardContainerListenerList.remove(WizardContainerListener.class, l);
	}
	/**
	 * This calls the registered containerClosing method.
	 */
	public void cancel(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("closing container due to cancel, " + e);
		
		fireContainerClosing();
	}	
	/**
	 * This calls the registered containerClosing method.
	 */
	public boolean finish(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("closing container due to finish, " + e);
		
		fireContainerClosing();
		// Returns true even when a listener refused the close and the container stays open.
		return true;
	}	
	/**
	 * This calls the registered containerClosing method.
	 */
	public boolean done(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("closing container due to done, " + e);
		// The dialog is hidden before listeners are asked, so it stays hidden even if one refuses
		// the close.
		setVisible(false);
		fireContainerClosing();
		return true;
	}	
	/**
	 * A simple implementation which only logs the move.
	 */
	public void move(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("moving based on " + e);
	}	
	/**
	 * The default implementation always allows finishing.
	 */
	public boolean isFinishAllowed() {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("always allowing finish");
		return true;
	}	
	/**
   * The default implementation always allows done.
   */
  public boolean isDoneAllowed() {
    if (LOGGER.isDebugEnabled()) LOGGER.debug("always allowing done");
    return true;
  } 
	/**
	 * The default implementation always allows moving to the next step.
	 */
	public boolean isNextStepAllowed(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) LOGGER.debug("always allowing next");
		return true;
	}	
}
