/*
 * Records the component held by the selected tree node as the copied component and publishes it as
 * the bound "copiedComponent" property, leaving the tree unchanged. Its enabled state is
 * re-checked whenever its own "actionItem" property changes.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

public class CopyComponentAction extends ContextAction<DefaultMutableTreeNode>
{
    public static final String COPIED_COMPONENT_PROPERTY = "copiedComponent";
    /**
     * Last component copied; it changes only through setCopiedComponent, so each change fires the
     * property event.
     */
    private PComponent copiedComponent;

    public CopyComponentAction()
    {
        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.copy"));
        putValue(Action.ACTION_COMMAND_KEY, "copy");
        putValue(Action.ACCELERATOR_KEY,
                 KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.copy.accelerator")));
        putValue(Action.MNEMONIC_KEY,
                 KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.copy.mnemonic")
                                                                        .charAt(0)));

        addPropertyChangeListener("actionItem", this);
    }

    public void setCopiedComponent(final PComponent c)
    {
        // The old value is captured first so the event carries both the previous and the new
        // component.
        final PComponent oldValue = copiedComponent;
        copiedComponent = c;
        firePropertyChange(COPIED_COMPONENT_PROPERTY, oldValue, copiedComponent);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // The event is not passed on to the base class here; the property event is the only
        // result.
        if (isEnabledForItem())
        {
            setCopiedComponent((PComponent)getItem().getUserObject());
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        super.propertyChange(evt);

        if (evt.getPropertyName().equals("actionItem"))
        {
            setEnabled(isEnabledForItem());
        }
    }

    private boolean isEnabledForItem()
    {
        // Any PComponent qualifies, including one with no parent or with a read-only parent.
        return getItem() != null && getItem().getUserObject() instanceof PComponent;
    }
}
