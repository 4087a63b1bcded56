package com.rennovio.cct.ui.component.menu.view;

import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Only broadcasts the ResetLayout event; listeners for it do the actual work. MultiScreenAction
 * and RestoreDefaultAction send the same event after resizing the frame.
 */
public class ResetLayoutAction extends AbstractAction

{
    /**
     * constant for this action
     */
    public static final String ACTION = "resetLayout";
    
    /**
     * the key stroke associated with this action
     */
    private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.resetLayout.accelerator"));
     
    /**
     * Name, mnemonic and accelerator come from the menu.resetLayout resource keys. The mnemonic is
     * the first character of its text.
     */
    public ResetLayoutAction()
    {
        // Custom text used for display, appears in the menu
        this.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString
            ("menu.resetLayout"));
        
        // Numeric value that is a mnemonic, appears as an underlined letter in the menu display
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar
            (ResourceManager.getInstance().getString("menu.resetLayout.mnemonic").charAt(0)));
 
        // Numeric value specifying the keyboard accelerator,
        // exists as text to the right of the menu item in the menu display
        this.putValue(AbstractAction.ACCELERATOR_KEY, theKeyStroke);
    }

    /**
     * Gets the key stroke;
     * 
     * @return the key stroke
     */
    public KeyStroke getKeyStroke()
    {
        return theKeyStroke;
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        AppContext.getDefault().notify("ResetLayout");
    }
}
