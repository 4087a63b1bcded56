/*
 * Offers a menu action that returns the frame and the root UI's layout to the state held by the
 * active perspective. Both the perspective and the root UI are looked up in the shared application
 * context, under "Active Perspective" and "RootUI". The action does nothing when there is no
 * active perspective or when that perspective is read-only.
 */
package com.rennovio.cct.ui.component.menu.view;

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
 * <code>RestorePerspectiveLayoutAction</code> allows perspective's, and more specifically their contents, layout to be
 * restored to its saved state.
 */
public class RestorePerspectiveLayoutAction extends AbstractAction
{
    public static final String ACTION = "restorePerspectiveLayout";
    /**
     * Public and static, so the resource string is read once, when the class is loaded, and is
     * shared by every instance.
     */
    public static final String accelator = ResourceManager.getInstance().getString
        ("menu.restorePerspectiveLayout.accelerator");
    private KeyStroke acceleratorKeyStroke = KeyStroke.getKeyStroke(accelator);

    public RestorePerspectiveLayoutAction()
    {
        this.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.restorePerspectiveLayout"));
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
            .getString("menu.restorePerspectiveLayout.mnemonic").charAt(0)));
        this.putValue(AbstractAction.ACCELERATOR_KEY, acceleratorKeyStroke);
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
        // The same check is repeated at invocation time, so an action created earlier still
        // refuses a read-only or absent perspective.
        if (canPerform())
        {
            Perspective activePerspective = (Perspective) AppContext.getDefault().get("Active Perspective");
            // The frame's window state is restored first; the root UI then restores the layout of
            // its own contents.
            CCTApplication.getFrame().restoreWindowStateFromPerspective(activePerspective);
            
            AbstractUI<?, ?> activeUI = (AbstractUI<?, ?>) AppContext.getDefault().get("RootUI");
            activeUI.restoreLayout();
        }
    }

    /**
     * @return true if perspective can be restored
     */
    public boolean canPerform()
    {
        Perspective activePerspective = (Perspective) AppContext.getDefault().get("Active Perspective");
        if (activePerspective == null)
        {
            return false;
        }

        // Returns true only for a non-null perspective that is not read-only.
        return !activePerspective.isReadOnly();
    }
}
