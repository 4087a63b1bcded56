/*
 * When executed, asks for an existing system to be selected by firing a SELECT_EXISTING system
 * command event through the default SystemSupport, with this command as the source; a listener's
 * veto ends the request without an error.
 */
package com.rennovio.cct.ui.component.menu.operation;

import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent.SystemCommandEventType;
import com.rennovio.cct.ui.system.SystemSupport;

/**
 * Command for the system selection
 *
 */
public class SystemSelectionCommand extends CommandBase  {


	/**
	 * @see com.rennovio.cct.ui.command.CommandBase#execute()
	 */
	@Override
	public void execute() throws CommandExecutionException {
		// Only EventVetoException is caught, so a veto is not passed back to the caller.
		try {
            // No context mode is checked here, unlike the hardware definition command, so the same
            // event type is fired on every execution.
            SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this,
                                                                        SystemCommandEventType.SELECT_EXISTING));
		} catch (EventVetoException e) {
			// a vetoed event is not reported as an error
		}
	}


}
