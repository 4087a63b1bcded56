/*
 * Base for menu actions that reopen a recently used file. Choosing one fires an OPEN_RECENT system
 * command through the shared SystemSupport dispatcher, and canProcess decides from the application
 * context whether the action applies. Subclasses supply their own key stroke through the protected
 * field, which stays null in this class.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 *         Purpose: Abstract class to get the simple menu work
 *         Description: extend this class for file mru system access procedures
 *
 */
public abstract class RecentFileNAction extends AbstractProcessableAction
{

    /**
     * Left null by this class; getKeyStroke returns whatever a subclass assigns here.
     */
    protected KeyStroke theKeyStroke = null;

    public KeyStroke getKeyStroke()
    {
        return theKeyStroke;
    }

    /*(non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.OPEN_RECENT));
        }
        catch(EventVetoException ee)
        {
            // A veto is passed to the central ExceptionManager rather than rethrown to the menu.
            ExceptionManager.instance().handle(ee);
        }

    }

    /*(non-Javadoc)
     * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
     */
    @Override
    public boolean canProcess()
    {
        // && binds tighter than ||, so this reads as (no system loaded and in config mode) or
        // (mode is UNKNOWN); for example, a loaded system in UNKNOWN mode still returns true.
        return !CCTContext.getContext().hasSystem() && CCTContext.getContext().isConfigMode()
                        || CCTContext.getContext().getMode() == Mode.UNKNOWN;
    }

}
