/*
 * Menu action that fires a SAVE_AS system command. It is usable only with a system loaded in
 * configuration mode and no archive connection. When an archive is connected at construction time,
 * its tooltip is set to a resource message about the disabled feature.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

public class SaveAsAction extends AbstractProcessableAction
{
    public SaveAsAction()
    {
        super("menu.saveas", "menu.saveas.mnemonic");

        // Checked once, when the action is built, so the tooltip is not revisited afterwards;
        // canProcess rechecks the connection on every call.
        if (CCTContext.getContext().isArchiveConnected())
        {
            putValue(SHORT_DESCRIPTION,
                    ResourceManager.getInstance().getString(
                            "archiveConnection.disabledFeature"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            SystemCommandEvent sce = new SystemCommandEvent(this,
                    SystemCommandEvent.SystemCommandEventType.SAVE_AS);
            SystemSupport.getDefault().fireEvent(sce);
        }
        catch (EventVetoException e1)
        {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
     */
    @Override
    public boolean canProcess()
    {
        return (CCTContext.getContext().hasSystem()
                && CCTContext.getContext().isConfigMode()
                && !CCTContext.getContext().isArchiveConnected());
    }
}
