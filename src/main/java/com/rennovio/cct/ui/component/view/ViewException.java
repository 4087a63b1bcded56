/*
 * Reports a failure met while a view is processed as a checked exception, so callers must handle
 * or declare it, and keeps the cause with the message.
 */
package com.rennovio.cct.ui.component.view;

/**
 * Checked exception for failures while a view is saved or otherwise processed.
 */
public class ViewException extends Exception {

	/**
	 * Creates a new view exception.
	 * @param message - the description of the failure.
	 * @param cause - the exception that caused the failure.
	 */
	public ViewException(String message, Throwable cause) {
		super(message, cause);
	}
}
