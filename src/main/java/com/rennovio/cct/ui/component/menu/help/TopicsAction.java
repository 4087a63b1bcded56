/*
 * Help-menu action that opens help by firing a SHOW help command through the shared HelpSupport
 * dispatcher, passing itself twice, since the action also implements HelpTargetSupplier. The
 * label, mnemonic and accelerator come from resources. A vetoed event goes to the
 * ExceptionManager.
 */
package com.rennovio.cct.ui.component.menu.help;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class TopicsAction extends AbstractAction
    implements
    HelpTargetSupplier
{
    
    public static final String ACTION = "help";
    
    public TopicsAction()
    {
        putValue( NAME, ResourceManager.getInstance().getString( "menu.topics" ) );
        // Only the first character of the mnemonic string is used, turned into a key code; an
        // empty string would make charAt(0) throw StringIndexOutOfBoundsException.
        putValue(
            MNEMONIC_KEY,
            KeyEvent.getExtendedKeyCodeForChar( ResourceManager.getInstance().getString( "menu.topics.mnemonic" ).charAt(0)));
        // A malformed accelerator string yields a null KeyStroke, so no accelerator is installed.
        KeyStroke theKeyStroke = KeyStroke.getKeyStroke( ResourceManager.getInstance().getString( "menu.topics.accelerator" ) );
        putValue( ACCELERATOR_KEY , theKeyStroke );
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, this, HelpCommandEvent.HelpCommandEventType.SHOW));
        }
        catch(EventVetoException ee)
        {
            ExceptionManager.instance().handle(ee);
        }
    }
    
    
    /**
     * @see com.rennovio.cct.ui.help.HelpTargetSupplier#getHelpTarget()
     */
    @Override
    public String getHelpTarget()
    {
        return "???";
    }
    
    /**
     * Not an override of AbstractAction; it answers true unconditionally.
     */
    public boolean canProcess()
    {
            return true;
    }
}
