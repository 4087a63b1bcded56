package com.rennovio.cct.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * Panel that is both a wizard step item and its own UI. Controller callbacks (cancel, finish,
 * done, move and the isXxxAllowed checks) are forwarded to the helper. Transition change events go
 * to the listeners held in this item's own EventListenerList.
 */
public class DefaultMultiStepItem extends JPanel
	implements MultiStepItem,MultiStepUI {

	/**
	 * List of transition change listeners (Move from step to step).
	 */
	private EventListenerList transitionChangeListenerList= new EventListenerList();
	
		
	/**
	 * Helper class for keeping track of the multi step controller listeners and
	 * transitions.
	 */
	private MultiStepControllerListenerHelper multiStepControllerListenerHelper=
			new MultiStepControllerListenerHelper();
			
	/**
	 * Category logger for this class.
	 */
	private final static Logger LOGGER = Logger.getLogger(DefaultMultiStepItem.class); 

	
	/**
	 * Layout info used when this item is added to its container.
	 */
	private LayoutInfo layoutInfo= new LayoutInfo(BorderLayout.CENTER);

	
	/**
	 * Constructs an empty class.  
	 */
	public DefaultMultiStepItem() {
		super();
	}
	
	
	/**
	 * Gets the helper class.
	 */
	protected MultiStepControllerListenerHelper getControllerListenerHelper() {
		return multiStepControllerListenerHelper;
	}
	
	
	/**
	 * Add a multistep controller listener
	 */
	public void addMultiStepControllerListener(
		MultiStepControllerListener l) {
		if (LOGGER.isDebugEnabled()) {
		}
		// The helper owns the controller listeners. Subclasses reach them through
		// getControllerListenerHelper().
		getControllerListenerHelper().addMultiStepControllerListener(l);
	}



	/**
	 * Add a step transition listener
	 */
	public void addStepTransitionChangeListener(
		StepTransitionChangeListener l) {
		// Listeners are stored under the StepTransitionChangeListener key. Adding the same
		// listener twice makes it notified twice.
		getTransitionChangeListenerList().add(StepTransitionChangeListener.class,l);
	}

	
	/**
	 * Handle cancel request event
	 * @param e event to react to
	 */
	public void cancel(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void cancel(" +e+")");
		}
		getControllerListenerHelper().fireCancel(e);
	}



	/**
	 * Handle finish request event
	 * @param e event to react to
	 */
	public boolean finish(StepTransitionEvent e) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("boolean finish(" +e+")");
		}
		// The verdict comes entirely from the helper. This item adds no rule of its own.
		return getControllerListenerHelper().fireFinish(e);
	}


	/**
	 * Send done request to listeners
	 * @param e event to react to
	 */
	public boolean done(StepTransitionEvent e) {
		if ( LOGGER.isDebugEnabled()) {
			LOGGER.debug("boolean done(" +e+")");
		}
		return getControllerListenerHelper().fireDone(e);
	}


	/**
	 * Determine if wizard can be finished
	 */
	public boolean isFinishAllowed() {
		if ( LOGGER.isDebugEnabled()) {
			LOGGER.debug("boolean isFinishAllowed()");
		}

		return getControllerListenerHelper().isFinishAllowed();
	}


	/**
	 * Determine if wizard navagation to the done step is allowed
	 */
	public boolean isDoneAllowed() { 
		if ( LOGGER.isDebugEnabled()) {
			LOGGER.debug("boolean isDoneAllowed()");
		}

		return getControllerListenerHelper().isDoneAllowed();
	}


	/**
	 * Determine if wizard navigation to the next step is allowed
	 */
	public boolean isNextStepAllowed(StepTransitionEvent e) {
		if ( LOGGER.isDebugEnabled()) {
			LOGGER.debug("boolean isNextStepAllowed(" +e+")");
		}

		return getControllerListenerHelper().isNextStepAllowed(e);
	}


	/**
	 * Signal wizard has move from one step to another
	 */
	public void move(StepTransitionEvent e) {
		if ( LOGGER.isDebugEnabled()) {
			LOGGER.debug("void move(" +e+")");
		}
		getControllerListenerHelper().fireMove(e);
	}

	
	/**
	 * Fires finish transition change event.
	 */
	public void fireFinishTransitionChange(boolean isAllowed) {
		// The event source is always this item.
		fireFinishTransitionChange(new StepTransitionChangeEvent(this, isAllowed));	
	}
	
	
	/**
	 * Fires finish transition change event.
	 * @param event StepTransitionChangeEvent to fire.
	 */
	public void fireFinishTransitionChange(StepTransitionChangeEvent event) {		
		if (LOGGER.isDebugEnabled()) {
			// The logged number is the raw pair array length, twice the listener count.
			LOGGER.debug("void finishTransitionChange() to "+
			getTransitionChangeListenerList().
				getListenerList().length+" listeners");
		}
		// EventListenerList keeps pairs [key class, listener]. Walking from the end notifies the
		// most recently added listener first. With 3 listeners the array has length 6, and i takes
		// 4, 2, 0.
		Object[] listeners= getTransitionChangeListenerList().getListenerList();
		for (int i= listeners.length - 2;i >= 0;i-= 2) {
			if (listeners[i] == StepTransitionChangeListener.class) {
				((StepTransitionChangeListener)listeners[i + 1]).
					finishTransitionChange(event);
			}
		}		
	}
	
	
	/**
	 * Fires next transition change event.
	 */
	public void fireNextTransitionChange(boolean isAllowed) {
		fireNextTransitionChange(new StepTransitionChangeEvent(this, isAllowed));	
	}
	
	
	/**
	 * Fires next transition change event.
	 * @param event StepTransitionChangeEvent to fire.
	 */
	public void fireNextTransitionChange(StepTransitionChangeEvent event) {		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void nextTransitionChange() to "+
			getTransitionChangeListenerList().
				getListenerList().length+" listeners");
		}
		Object[] listeners= getTransitionChangeListenerList().getListenerList();
		// Same reverse pair walk as the finish change.
		for (int i= listeners.length - 2;i >= 0;i-= 2) {
			if (listeners[i] == StepTransitionChangeListener.class) {
				((StepTransitionChangeListener)listeners[i + 1]).
					nextTransitionChange(event);
			}
		}		
	}
	
	
	/**
	 * Fires done transition change event.
	 */
	public void fireDoneTransitionChange(boolean isAllowed) {
		fireDoneTransitionChange(new StepTransitionChangeEvent(this, isAllowed));	
	}
	
	
	/**
	 * Fires done transition change event.
	 * @param event StepTransitionChangeEvent to fire.
	 */
	public void fireDoneTransitionChange(StepTransitionChangeEvent event) {		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void doneTransitionChange() to "+
			getTransitionChangeListenerList().
				getListenerList().length+" listeners");
		}
		Object[] listeners= getTransitionChangeListenerList().getListenerList();
		// Same reverse pair walk as the finish change.
		for (int i= listeners.length - 2;i >= 0;i-= 2) {
			if (listeners[i] == StepTransitionChangeListener.class) {
				((StepTransitionChangeListener)listeners[i + 1]).
					doneTransitionChange(event);
			}
		}		
	}
	
	
	/**
	 * Fires previous transition change event.
	 */
	public void firePreviousTransitionChange(boolean isAllowed) {
		firePreviousTransitionChange(new StepTransitionChangeEvent(this, isAllowed));	
	}
	
	
	/**
	 * Fires previous transition change event.
	 * @param event StepTransitionChangeEvent to fire.
	 */
	public void firePreviousTransitionChange(StepTransitionChangeEvent event) {		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void previousTransitionChange() to "+
			getTransitionChangeListenerList().
				getListenerList().length+" listeners");
		}
		Object[] listeners= getTransitionChangeListenerList().getListenerList();
		// Same reverse pair walk as the finish change.
		for (int i= listeners.length - 2;i >= 0;i-= 2) {
			if (listeners[i] == StepTransitionChangeListener.class) {
				((StepTransitionChangeListener)listeners[i + 1]).
					previousTransitionChange(event);
			}
		}
	}

	
	/**
	 * Fires cancel transition change event.
	 */
	public void fireCancelTransitionChange(boolean isAllowed) {
		fireCancelTransitionChange(new StepTransitionChangeEvent(this, isAllowed));	
	}
	
	
	/**
	 * Fires cancel transition change event.
	 * @param event StepTransitionChangeEvent to fire.
	 */
	public void fireCancelTransitionChange(StepTransitionChangeEvent event) {		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void cancelTransitionChange() to "+
			getTransitionChangeListenerList().
				getListenerList().length+" listeners");
		}
		Object[] listeners= getTransitionChangeListenerList().getListenerList();
		// Same reverse pair walk as the finish change.
		for (int i= listeners.length - 2;i >= 0;i-= 2) {
			if (listeners[i] == StepTransitionChangeListener.class) {
				((StepTransitionChangeListener)listeners[i + 1]).
					cancelTransitionChange(event);
			}
		}		
	}


	/**
	 * Remove listener from list.
	 */
	public void removeMultiStepControllerListener(
		MultiStepControllerListener l) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void removeMultiStepControllerListener(" +l+")");
		}

		getControllerListenerHelper().removeMultiStepControllerListener(l);
	}


	/**
	 * Remove listener from list.
	 */
	public void removeStepTransitionChangeListener(
		StepTransitionChangeListener l) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void removeStepTransitionChangeListener(" +l+")");
		}

		// Removing a listener that was never added leaves the list unchanged.
		getTransitionChangeListenerList().
			remove(StepTransitionChangeListener.class,l);
	}
	
	
	/**
	 * Called after loading bean.
	 */
	public void initialize() {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void initialize()");
		}
		// layoutInfo is null only after setLayoutInfo(null). This is reported, not rejected.
		if (layoutInfo == null) {
			LOGGER.warn("Instance not configured correctly.");
		}
	}
	
	
	/**
	 * Sets layout of item when added to container.
	 */
	public void setLayoutInfo(LayoutInfo li) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("void setLayoutInfo("+li+")");
		}
		// null is accepted here; initialize() later warns about it.
		layoutInfo= li;
	}
	

	/**
	 * Gets the layout of item when added to container.
	 */
	public LayoutInfo getLayoutInfo() {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("LayoutInfo getLayoutInfo():"+layoutInfo);
		}
		return layoutInfo;
	}
	
	
	/**
	 * Gets the component that represents this object as a UI.
	 */
	public Component getUIComponent() {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Component getUIComponent()");
		}
		// The panel itself is the UI, so adding it to a container adds this object.
		return this;
	}
	
	
	/**
	 * Gets the list containing all the registered StepTransitionChangeListener(s).
	 */
	protected EventListenerList getTransitionChangeListenerList() {
		return transitionChangeListenerList;
	}


}
