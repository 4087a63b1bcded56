package com.rennovio.cct.ui.wizard;

import java.util.EventListener;

/**
 * WizardContainerListener provides an interface that allows for external User Interface and Wizard participants to be 
 * notified when the state of the Wizard container changes. For example when the WizardContainer is closing, listeners
 * can be registered to react as needed.
 * 
 */
public interface WizardContainerListener
extends EventListener
{
	/**
	 * Method containerClosing.
	 * @return boolean
	 */
	public boolean containerClosing();
}
