package com.rennovio.cct.ui.command;

/*
 * {@link Command} implementations should throw a {@link CommandExecutionCancellationException} when they are cancelled
 * during execution by the user (perhaps the user prematurely clicks outside a dialog).
 */
public class CommandExecutionCancellationException extends CommandExecutionException {
	
	/**
	 * Fixed message. As a CommandExecutionException subtype, ExecutableAction reports it through
	 * the same failure dialog.
	 */
	public CommandExecutionCancellationException() {
		super("The command was cancelled by the user.");
	}
}
