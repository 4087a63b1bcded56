/*
 * Wraps a release mode change so callers can learn afterwards whether it ran: subclasses supply
 * changeAction, and perform runs it and then marks the action complete.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.component.dialogs.preferences.ChangeReleaseModeActionsEnum;

public abstract class ChangeReleaseModeAction implements VoidAction
{
    private final ChangeReleaseModeActionsEnum _actionProvided;
    private boolean _completed = false;

    public ChangeReleaseModeAction(final ChangeReleaseModeActionsEnum actionProvided)
    {
        _actionProvided = actionProvided;
    }

    /**
     * Null until perform has finished; if changeAction throws, the flag stays false and this keeps
     * returning null.
     */
    public final ChangeReleaseModeActionsEnum getActionCompleted()
    {
        // return action when completed
        return _completed ? _actionProvided : null;
    }

    @Override
    public final void perform()
    {
        changeAction();
        _completed = true;
    }

    public abstract void changeAction();
}
