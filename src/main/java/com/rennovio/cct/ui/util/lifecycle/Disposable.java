package com.rennovio.cct.ui.util.lifecycle;

/**
 * 
 * Classes implementing this interface are requesting dispose to be called on 
 * them by CCT Lifecycle manager when system enters STARTUP, OPENING_SYSTEM or CLOSING_SYSTEM mode.
 * 
 */
public interface Disposable {

	/**
	 * This method is called on component by the lifecycle manager when system enters STARTUP, OPENING_SYSTEM or CLOSING_SYSTEM mode.
	 */
	void dispose();
	
}
