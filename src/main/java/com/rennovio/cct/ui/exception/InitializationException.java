/*
 * Signals a failed initialization as an unchecked exception, so methods without a throws clause
 * can raise it; it carries only a message, never a cause.
 */
package com.rennovio.cct.ui.exception;

/**
 * Unchecked exception thrown when a component cannot be initialized, for example from an
 * initialize() method that declares no exceptions.
 */
public class InitializationException extends RuntimeException {

	/**
	 * Creates a new initialization exception.
	 * @param message - the description of what could not be initialized.
	 */
	public InitializationException(String message) {
		super(message);
	}
}
