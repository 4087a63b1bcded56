package com.rennovio.cct.ui.component.dialogs;

import javax.swing.JComponent;

/**
 * Interface for providing UI components for messages for JCIOptionPane
 */
public interface MessageComponentProvider {

	/**
	 * Provides a UI component for the passed in string.
	 * 
	 * @param message
	 *            the String to be turned into a UI component
	 * @return the UI component showing the message
	 */
	JComponent createComponent(String message);

}
