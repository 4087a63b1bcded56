/*
 * Menu action for saving the loaded file. It carries an accelerator read from resources and fires
 * a SAVE system command when invoked. canProcess reports it usable only with a system loaded in
 * configuration mode, and the ACTION constant gives a string key for the action.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class SaveAction extends AbstractProcessableAction
{
    /**
     * Built from the resource's key-stroke text; KeyStroke.getKeyStroke returns null if that text
     * is malformed, which leaves the action without an accelerator.
     */
    private KeyStroke theKeyStroke =
            KeyStroke.getKeyStroke( ResourceManager.getInstance().getString( "menu.save.accelerator" ) );

    public static final String ACTION = "save";

    public SaveAction()
    {
        super( "menu.save", "menu.save.mnemonic" );
        // Field initializers run before this constructor body, so theKeyStroke is already set when
        // it is stored as the accelerator.
        putValue( ACCELERATOR_KEY, theKeyStroke );
    }

    public KeyStroke getKeyStroke()
    {
        return theKeyStroke;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            SystemCommandEvent sce = new SystemCommandEvent(this,
                    SystemCommandEvent.SystemCommandEventType.SAVE);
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
        		&& CCTContext.getContext().isConfigMode());
    }
}
