package com.rennovio.cct.ui.common;

/**
 * A {@link VoidAction} that can be canceled.
 */
public interface CancelableAction extends VoidAction 
{
	/**
	 * Cancel the action.
	 */
	public void cancel();
}//end interface
