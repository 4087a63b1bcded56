package com.rennovio.cct.ui.component.menu.view;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Puts the frame maximized on the default screen, then broadcasts ResetLayout.
 */
public class RestoreDefaultAction extends AbstractAction
{
    /**
     * constant for this action
     */
    public static final String ACTION = "restoreDefault";

    /**
     * the key stroke associated with this action
     */
    private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.restoreDefault.accelerator"));

    public RestoreDefaultAction()
    {
        // Custom text used for display, appears in the menu
        this.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.restoreDefault"));

        // Numeric value that is a mnemonic, appears as an underlined letter in the menu display
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
            .getString("menu.restoreDefault.mnemonic").charAt(0)));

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
        CCTApplicationFrame frame = CCTApplication.getFrame();
        // The frame's centre decides which screen it counts as being on. Example: bounds
        // (1920,0,1920,1080) give centre (2880,540), which lies outside a default screen at
        // (0,0,1920,1080).
        Point centerPoint = new Point((int) frame.getBounds().getCenterX(), (int) frame.getBounds().getCenterY());
        
        // The default screen's bounds serve both as the target and as the test for whether the
        // frame is already there.
        GraphicsDevice defaultScreenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        Rectangle defaultScreenBounds = UserInterfaceUtility.getScreenBounds(defaultScreenDevice);
        
        if (frame.getExtendedState() == Frame.MAXIMIZED_BOTH)
        {
            // If the frame is already maximized on the default screen, only the layout is reset
            // and the frame is left alone.
            if(defaultScreenBounds.contains(centerPoint))
            {
                AppContext.getDefault().notify("ResetLayout");
                return;            	
            }
            // have to set the bounds to it before maximizing.
            frame.setExtendedState(Frame.NORMAL);
        }
        
        frame.setBounds(defaultScreenBounds);
        // Frames that were not maximized also end up maximized on the default screen.
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
        
        AppContext.getDefault().notify("ResetLayout");  
    }
}
