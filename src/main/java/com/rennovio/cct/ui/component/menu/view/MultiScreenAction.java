package com.rennovio.cct.ui.component.menu.view;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 *   Restores the dimensions of the CCT app to the entire virtual desk top space.
 * 
 */

public class MultiScreenAction extends AbstractAction
{
    /**
     * constant for this action
     */
    public static final String ACTION = "multiScreen";

    /**
     * the key stroke associated with this action
     */
    private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.multiScreen.accelerator"));

    /**
     * The mnemonic is the key code of the first character of the menu.multiScreen.mnemonic text.
     */
    public MultiScreenAction()
    {
        // Custom text used for display, appears in the menu
        this.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.multiScreen"));

        // Numeric value that is a mnemonic, appears as an underlined letter in the menu display
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
            .getString("menu.multiScreen.mnemonic").charAt(0)));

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
    	// With several screens the frame is stretched over their combined bounds. With one screen
    	// it is simply maximized.
    	if (UserInterfaceUtility.isMultiScreen())
        {   
    	    Rectangle virtualBounds = UserInterfaceUtility.getVirtualBounds();
    	    if (CCTApplication.getFrame().getExtendedState() == Frame.MAXIMIZED_BOTH)
    	    {
    	        // leave the maximized state so that the bounds can be set.
    	        CCTApplication.getFrame().setExtendedState(Frame.NORMAL);
    	    }
    	    // Setting the bounds does not maximize the frame, so it stays in NORMAL state covering
    	    // all screens.
    	    CCTApplication.getFrame().setBounds(virtualBounds);
        }
        else
        {
        	CCTApplication.getFrame().setExtendedState(Frame.MAXIMIZED_BOTH);
        }
      
        // Both branches end by broadcasting ResetLayout, the same event ResetLayoutAction sends.
        AppContext.getDefault().notify("ResetLayout");     	
    }
}
