/*
 * Adds widgets of one fixed widget type to the container held by the selected tree node, and
 * re-checks its enabled state whenever its own "actionItem" property changes. A read-only widget
 * type may appear only once in a container. The enablement test refuses a container that already
 * has one, and the add loop stops after the first widget.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.PWidgetType;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.function.IntSupplier;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddWidgetAction extends ContextAction<DefaultMutableTreeNode>
{
    private final PWidgetType widgetType;
    /**
     * Read on each loop pass; for a writable type it gives how many widgets one invocation adds.
     */
    private final IntSupplier countSupplier;

    public AddWidgetAction(final PWidgetType wt, final IntSupplier supplier)
    {
        this.countSupplier = supplier;
        this.widgetType = wt;

        putValue(Action.NAME, widgetType.getNameResource());
        putValue(Action.SHORT_DESCRIPTION, widgetType.getDescriptionResource());
        addPropertyChangeListener("actionItem", this);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        if (isEnabledForItem())
        {
            final PContainer container = (PContainer)getItem().getUserObject();
            final String widgetName = ResourceManager.getInstance().getString("common.new") +
                                      " " +
                                      widgetType.getNameResource();
            // With a count of 3, a writable type gets three same-named widgets, while a read-only
            // type gets one, because the loop breaks after the first add.
            for (int i = 0; i < countSupplier.getAsInt(); i++)
            {
                final PWidget newWidget = new PWidget();
                newWidget.setWidgetType(widgetType);
                newWidget.setName(widgetName);

                container.addChild(newWidget);

                if (widgetType.isReadOnly())
                {
                    // only allow one readonly widget
                    break;
                }
            }

            // Reached only when the guard passed; skipped entirely otherwise.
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

    private boolean isEnabledForItem()
    {
        // Requires a non-null item holding a writable PContainer. For a read-only widget type, the
        // container must also not yet contain a widget of that type, as checked by
        // PerspectiveUtil.hasWidgetType.
        return getItem() != null && getItem().getUserObject() instanceof PContainer
               && !((PContainer)getItem().getUserObject()).isReadOnly()
               && (!widgetType.isReadOnly() || !PerspectiveUtil.hasWidgetType((PContainer)getItem().getUserObject(),
                                                                              widgetType));
    }
}
