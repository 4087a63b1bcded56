package com.rennovio.cct.ui.component.menu.operation;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent.SystemCommandEventType;
import com.rennovio.cct.ui.system.SystemSupport;

/**
 * Command for the hardware definition
 *
 */
public class HardwareDefinitionCommand extends CommandBase  {


	/**
	 * @see com.rennovio.cct.ui.command.CommandBase#execute()
	 */
	@Override
	public void execute() throws CommandExecutionException {
		// The command does no work itself; listeners of SystemSupport carry it out. Exceptions
		// other than a veto pass to the caller.
		try {
            // with no mode known yet, packages are defined instead of hardware
            if (CCTContext.getContext().getMode() == Mode.UNKNOWN) {
                // The mode is read on each run, so the same command changes target once a mode is
                // set.
                SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this,
                                                                            SystemCommandEventType.DEFINE_PACKAGES));
            } else {
                SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this,
                                                                            SystemCommandEventType.DEFINE_HARDWARE));
                }
		} catch (EventVetoException e) {
			// a vetoed event is not reported as an error
		}
	}


}
