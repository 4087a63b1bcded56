package com.rennovio.cct.ui.util.lifecycle;

/**
 * 
 * Classes implementing this interface are requesting initialize to be called on them by
 * CCT Maintails when the systems enters the SYSTEM configuration mode. 
 *
 */
public interface Initializable {

	/**
	 * This method is called on component by the lifecycle manager when system enters SYSTEM configuration mode.
	 */
	public void initialize();
	
}
