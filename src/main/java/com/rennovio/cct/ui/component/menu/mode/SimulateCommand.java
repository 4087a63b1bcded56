package com.rennovio.cct.ui.component.menu.mode;

import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

/**
 * Purpose: Commands a system system to change to simulate mode
 * 
 */
public class SimulateCommand extends CommandBase
{

	public SimulateCommand()
	{
	}

	/**
	 * Attempts to change the mode of the system
	 * 
	 * @throws CommandExecutionException
	 * @see com.rennovio.cct.ui.command.CommandBase#execute()
	 */
	@Override
	public void execute() throws CommandExecutionException
	{
		// Unlike commissioning, there is no precondition here. Listeners of SIMULATE decide, and a
		// veto goes to the exception manager.
		try
		{
			SystemSupport.getDefault().fireEvent(
					new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.SIMULATE));
		} catch (EventVetoException e)
		{
			ExceptionManager.instance().handle(e);
		}
	}
}
