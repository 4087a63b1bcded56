/*
 * Records the selected node's component as the cut component, fires a "cutComponent" property
 * event, and then detaches the component from its parent container. Enablement is re-checked on
 * each change of the action's own "actionItem" property and requires a parent that is not
 * read-only.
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

public class CutComponentAction extends ContextAction<DefaultMutableTreeNode>
{
    public static final String CUT_COMPONENT_PROPERTY = "cutComponent";
    private PComponent cutComponent;

    public CutComponentAction()
    {
        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.cut"));
        putValue(Action.ACTION_COMMAND_KEY, "cut");
        putValue(Action.ACCELERATOR_KEY,
                 KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.cut.accelerator")));
        putValue(Action.MNEMONIC_KEY,
                 KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.cut.mnemonic")
                                                                        .charAt(0)));

        addPropertyChangeListener("actionItem", this);
    }

    public void setCutComponent(final PComponent c)
    {
        // The old value is kept so the event reports both the previous and the new cut component.
        final PComponent oldValue = cutComponent;
        cutComponent = c;
        firePropertyChange(CUT_COMPONENT_PROPERTY, oldValue, cutComponent);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        if (isEnabledForItem())
        {
            final PComponent component = (PComponent)getItem().getUserObject();
            // The component is recorded and announced before removeChild is called.
            setCutComponent(component);
            // getParent is non-null here because the guard requires it.
            component.getParent().removeChild(component);

            super.actionPerformed(e);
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

    /**
     * Components with no parent, and children of read-only containers, cannot be cut.
     */
    private boolean isEnabledForItem()
    {
        return getItem() != null && getItem().getUserObject() instanceof PComponent
               && ((PComponent)getItem().getUserObject()).getParent() != null
               && !((PComponent)getItem().getUserObject()).getParent().isReadOnly();
    }
}
