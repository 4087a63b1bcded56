/*
 * Menu action that asks the system layer to save a copy of the loaded file by firing a SAVE_A_COPY
 * system command. canProcess reports it usable only while a system is loaded and the context is in
 * configuration mode.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

/**
 * Purpose: Action that prompts for a save as a copy version of the Building File.
 */
public class SaveACopyAction extends AbstractProcessableAction
{
    public SaveACopyAction()
    {
        // Passes the resource keys for the label and mnemonic to the superclass.
        super( "menu.saveacopy", "menu.saveacopy.mnemonic" );
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            SystemCommandEvent sce = new SystemCommandEvent(this, 
            		SystemCommandEvent.SystemCommandEventType.SAVE_A_COPY);
            // The save itself is left to SystemSupport listeners; this action only raises the
            // request.
            SystemSupport.getDefault().fireEvent(sce);
        }
        catch ( EventVetoException e1 )
        {
        }
    }

    @Override
    public boolean canProcess()
    {
        return ( CCTContext.getContext().hasSystem() 
        	&& CCTContext.getContext().isConfigMode() );
    }
}
