/*
 * Prepares configuration mode. On start it empties the loaded system's list of modified block ids,
 * if a system exists, and then has the ModeMediator stop any simulation or commissioning. Stopping
 * this mode does nothing, so it never vetoes a mode change.
 */
package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.ModeMediator;

import java.util.List;

public class ConfigurationModeHandler implements ModeHandler {

	private final ModeMediator modeMediator;

	public ConfigurationModeHandler(final ModeMediator modeMediator) {
		this.modeMediator = modeMediator;
	}

	public void startMode() throws EventVetoException
    {
         if(CCTContext.getContext().hasSystem())
         {
            List<Long> changedBlocks = CCTContext.getContext().getSystem().getModifiedBlocks();
            if(changedBlocks != null && changedBlocks.size()>0)
            {
               changedBlocks.clear();
            }
         }
         modeMediator.stopSimulationOrCommissioning();
    }

    public void stopMode(final boolean prompt) throws EventVetoException
    {
    }
}
