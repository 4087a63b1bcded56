package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.AbstractAction;

/**
 * Extends {@link AbstractAction} for use with actions that utilize a system node.
 */
public abstract class SystemNodeAction extends AbstractAction
{

    /**
     * Updates the enabled state of the action using the condition specified by
     * {@link #canPerform()}
     */
    public final void updateEnabledState()
    {
        // The enabled state and tooltip are updated together; in edit mode the edit-mode tooltip
        // is shown, otherwise the tooltip is cleared.
        setEnabled(canPerform());
        if (CCTContext.getContext().isEditMode())
        {
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("tooltip.InEditMode"));
        }
        else
        {
            putValue(SHORT_DESCRIPTION, null);
        }
    }

    /**
     * If the action can perform its function.
     * @return true if the action can perform, false otherwise
     */
    protected abstract boolean canPerform();

}
