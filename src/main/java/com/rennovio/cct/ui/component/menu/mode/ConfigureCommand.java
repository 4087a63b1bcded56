/*
 * Command that asks listeners to switch to configuration mode by firing a CHANGE mode event from
 * the current mode to CONFIGURATION. If a listener vetoes, the button panel is reset to the mode
 * still in effect.
 */
package com.rennovio.cct.ui.component.menu.mode;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeSupport;

/**
 * Purpose: Commands a system system to change to configure mode
 * 
 */
public class ConfigureCommand extends CommandBase
{
    public ConfigureCommand()
    {
    }

    /**
     * Attempts to change the mode of the system
     * 
     * @see com.rennovio.cct.ui.command.CommandBase#execute()
     */
    @Override
    public void execute()
    {
        // Captured before firing, so a veto can reselect the button for the mode that stayed
        // active rather than leaving the Configure button shown.
        Mode originalMode = CCTContext.getContext().getMode();
        try
        {
            ModeSupport
                    .getDefault()
                    .fireModeCommandEvent(
                            new ModeCommandEvent(this, originalMode,
                                    Mode.CONFIGURATION,
                                    ModeCommandEvent.ModeCommandEventType.CHANGE));
        }
        catch (EventVetoException e)
        {
            CCTButtonPanel.selectButtonForMode(originalMode);
        }
    }
}
