package com.rennovio.cct.ui.common;

/**
 * The simplest action.
 */
public interface VoidAction 
{
	/**
	 * Perform the action.
	 */
	public void perform();
}
