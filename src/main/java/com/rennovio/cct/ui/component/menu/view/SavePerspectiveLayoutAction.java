/*
 * Offers a menu action that stores the frame's window state and the root UI's layout, then
 * persists the perspective through the perspective service. The target is the perspective passed
 * to the constructor or, if none was given, whichever perspective is active in the application
 * context when the action fires. The static canPerform check skips null and read-only
 * perspectives, and other code can call it directly.
 */
package com.rennovio.cct.ui.component.menu.view;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * <code>SavePerspectiveLayoutAction</code> saves the layout of the perspective given at construction, or of the
 * currently active perspective if none was given, unless that perspective is read-only.
 */
public class SavePerspectiveLayoutAction extends AbstractAction
{
    public static final String ACTION = "savePerspectiveLayout";
    private KeyStroke acceleratorKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.savePerspectiveLayout.accelerator"));
    /**
     * Stays null unless the one-argument constructor is used; while it is null, actionPerformed
     * falls back to the active perspective.
     */
    private Perspective perspective;
    
    public SavePerspectiveLayoutAction()
    {
        this.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.savePerspectiveLayout"));
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
            .getString("menu.savePerspectiveLayout.mnemonic").charAt(0)));
        this.putValue(AbstractAction.ACCELERATOR_KEY, acceleratorKeyStroke);
    }

    /**
     * Sets only the perspective; it puts no name, mnemonic or accelerator values, although the
     * field initializer still builds the key stroke.
     */
    public SavePerspectiveLayoutAction(Perspective p)
    {
        perspective = p;
    }
    
    public KeyStroke getAcceleratorKeyStroke()
    {
        return acceleratorKeyStroke;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        Perspective activePerspective = (Perspective) AppContext.getDefault().get("Active Perspective");
        // The active perspective is read on every invocation, so an unbound instance follows
        // whichever perspective is current.
        Perspective perspectiveForAction = perspective == null? activePerspective : perspective;
        
        if (canPerform(perspectiveForAction))
        {
            // The frame writes its window state into the perspective before the root UI saves its
            // layout.
            CCTApplication.getFrame().saveWindowStateToPerspective(perspectiveForAction);
            
            AbstractUI<?, ?> activeUI = (AbstractUI<?, ?>) AppContext.getDefault().get("RootUI");
            activeUI.saveLayout();
            // Persisting comes last, after both the frame and the root UI have saved their state.
            ServiceFactory.getInstance().getPerspectiveService().save(perspectiveForAction);
        }
    }

    /**
     * @return true if perspective can be saved.
     */
    public boolean canPerform()
    {
        // Checks the active perspective, even on an instance bound to a different perspective
        // through the constructor.
        Perspective activePerspective = (Perspective) AppContext.getDefault().get("Active Perspective");
        return canPerform(activePerspective);
    }

    public static boolean canPerform(Perspective perspective)
    {
        if (perspective == null)
        {
            return false;
        }

        // Returns true only for a non-null perspective that is not read-only.
        return !perspective.isReadOnly();
    }
}
