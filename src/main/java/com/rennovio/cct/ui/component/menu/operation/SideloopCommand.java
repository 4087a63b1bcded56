/*
 * When executed, fires a SELECT_SIDELOOP system command event through the default SystemSupport,
 * with this command as the source, and ends quietly if a listener vetoes it.
 */
package com.rennovio.cct.ui.component.menu.operation;

import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent.SystemCommandEventType;
import com.rennovio.cct.ui.system.SystemSupport;

/**
 * Command for the Sideloop
 *
 */
public class SideloopCommand extends CommandBase  {


	/**
	 * @see com.rennovio.cct.ui.command.CommandBase#execute()
	 */
	@Override
	public void execute() throws CommandExecutionException {
		// Only the veto is caught, so a vetoed request stops here instead of reaching the caller
		// as a failure.
		try {
            // The command holds no state of its own; whichever listeners receive the event decide
            // what selecting a sideloop does.
            SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEventType.SELECT_SIDELOOP));
		} catch (EventVetoException e) {
			// a vetoed event is not reported as an error
		}
	}


}
