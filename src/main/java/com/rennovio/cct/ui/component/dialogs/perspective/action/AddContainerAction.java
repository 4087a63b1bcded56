/*
 * Adds child containers of one fixed container type to the container held by the selected tree
 * node, and keeps its enabled state in step with that node. The constructor registers the action
 * as a listener on its own "actionItem" property, so each change of item re-runs the same
 * writable-container test that actionPerformed uses as its guard. Every new child gets the same
 * name: the localized "new" word followed by the type's name resource.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.function.IntSupplier;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddContainerAction extends ContextAction<DefaultMutableTreeNode>
{
    private final PContainerType containerType;
    /**
     * Read again on each loop pass, so it decides how many containers one invocation adds; zero or
     * less adds none.
     */
    private final IntSupplier countSupplier;

    public AddContainerAction(final PContainerType ct, final IntSupplier supplier)
    {
        this.countSupplier = supplier;
        this.containerType = ct;

        putValue(Action.NAME, containerType.getNameResource());
        putValue(Action.SHORT_DESCRIPTION, containerType.getDescriptionResource());
        addPropertyChangeListener("actionItem", this);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        if (isEnabledForItem())
        {
            final PContainer container = (PContainer)getItem().getUserObject();
            final String containerName = ResourceManager.getInstance().getString("common.new") +
                                         " " +
                                         containerType.getNameResource();
            // With a count of 3, three separate PContainer objects of this type, all with the same
            // name, are appended to the selected container.
            for (int i = 0; i < countSupplier.getAsInt(); i++)
            {
                final PContainer newContainer = new PContainer();
                newContainer.setContainerType(containerType);
                newContainer.setName(containerName);

                container.addChild(newContainer);
            }

            // Reached only after the children are added, and not at all when the guard fails.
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
     * True only for a non-null item whose user object is a PContainer that is not read-only.
     */
    private boolean isEnabledForItem()
    {
        return getItem() != null && getItem().getUserObject() instanceof PContainer
               && !((PContainer)getItem().getUserObject()).isReadOnly();
    }
}
