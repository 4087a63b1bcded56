package com.rennovio.cct.ui.command;

/**
 * Checked exception, so every caller of Command.execute must catch or declare it.
 */
public class CommandExecutionException extends Exception {

	/**
	 * Generates a new command execution exception with the attached message that describes what happened during
	 * the failed execution.
	 * @param message - the error message.
	 */
	public CommandExecutionException(String message) {
		super(message);
	}
}
