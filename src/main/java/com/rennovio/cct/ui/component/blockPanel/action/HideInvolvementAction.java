/*
 * Clears the involved item list that ShowInvolvementAction stores in the application context
 * through InvolvementUtils. It is enabled only while edit mode is off, needs no node, and takes no
 * supplier.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class HideInvolvementAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "hideInvolvement";

    public HideInvolvementAction()
    {
        putValue(NAME, ResourceManager.getInstance().getString("menu.hideInvolvement"));
        // The mnemonic set next is the extended key code of the first character of the
        // menu.hideInvolvement.mnemonic resource.
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        //noinspection ConstantConditions
        putValue(MNEMONIC_KEY,
            KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.hideInvolvement.mnemonic").charAt(0)));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            InvolvementUtils.clearInvolvedList();
        }
    }

    @Override
    protected boolean canPerform()
    {
        return !CCTContext.getContext().isEditMode();
    }

}
