/*
 * Command that switches the system into commission mode by firing a COMMISSION system command.
 * When the context is connected to an archive whose system is not yet mapped, it shows an error
 * message instead and fires nothing. A vetoed event goes to the ExceptionManager.
 */
package com.rennovio.cct.ui.component.menu.mode;

import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;

/**
 * Purpose: Commands a system system to change to commission mode
 */

public class CommissionCommand extends CommandBase
{
    public CommissionCommand()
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
        try
        {
        	//if from archive, must be mapped first
        	if (CCTContext.getContext().isArchiveConnected() && 
        		!CCTContext.getContext().getSystem().isMapped()) 
        	{
        		Dialogs.displayError(ResourceManager.getInstance().getString(
                        "transferwizard.transferMsgLabel.label"));
        	}
        	else 
        	{
	            SystemSupport.getDefault().fireEvent(
	                    new SystemCommandEvent(this, 
	                    		SystemCommandEvent.SystemCommandEventType.COMMISSION));
        	}
        }
        catch (EventVetoException e)
        {
            ExceptionManager.instance().handle(e);
        }
    }
}
