package com.rennovio.cct.ui.command;

/* 
 * A command is a request made by a user to perform an action.  It can be done by clicking on a button, performing
 * a specific hotkey combination, or clicking a menu item.  The mechanism for invoking is not important to the command
 * being executed.
 */
public interface Command {
	
	/**
	 * Called in order to execute the command.  If there is an error while execution, a {@link CommandExecutionException}
	 * should be thrown.
	 * @throws {@link CommandExecutionException} - thrown when the execution of this command cannot be performed
	 */
	public void execute() throws CommandExecutionException;
	
	/**
	 * Sets the target of the command.
	 * @param target - the target object of the command.  For commands that dont require a target, pass in null. 
	 */
	public void setTarget(Object target);
	
	/**
	 * Sets the source of the command (the component on the GUI from which the command was issued).
	 * @param source - the source object of the command.  This should be passed in by the {@link ExecutableAction}.
	 */
	public void setSource(Object source);
	
	/**
	 * Gets the target of the command.
	 * @return the target of the command.
	 */
	public Object getTarget();
	
	/**
	 * Gets the source of the command.
	 * @return the source of the command.
	 */
	public Object getSource();
}
