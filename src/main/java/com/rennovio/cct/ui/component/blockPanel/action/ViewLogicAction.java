/*
 * Provides an action that brings the logic panel into view and hands it the selected activity
 * node. canPerform requires three things: a selected node of ACTIVITY_CLASS, a LOGIC_PANEL widget
 * somewhere in the perspective under the "RootUI" entry in AppContext, and edit mode being off.
 * actionPerformed finds the logic panel's UI with a depth-first search from the root UI. It then
 * publishes the selection under "Logic UI Selection" in AppContext before asking the root to make
 * that panel visible.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.component.perspective.ContainerUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.PWidgetType;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.Action;

import org.eclipse.jdt.annotation.NonNull;

public class ViewLogicAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "viewLogic";

    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ViewLogicAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;

        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.viewLogic"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.MNEMONIC_KEY, KeyResource.getKeyCode("menu.viewLogic.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            // Read from the shared AppContext under "RootUI"; canPerform has already confirmed
            // this entry is an AbstractUI.
            AbstractUI<?, ?> rootUI = (AbstractUI<?, ?>) AppContext.getDefault().get("RootUI");
            AbstractUI<?, ?> logicUI = getLogicUI(rootUI);
            // The selection is stored as a single-element list. It is set before ensureVisible, so
            // it is already in place when the panel is shown.
            AppContext.getDefault().set("Logic UI Selection", CollectionUtil.asList(supplier.get().get()));
            rootUI.ensureVisible(logicUI);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private AbstractUI<?, ?> getLogicUI(AbstractUI<?, ?> ui)
    {
        // A match is a UI whose perspective component is a PWidget of type LOGIC_PANEL.
        if (ui.getPComponent() instanceof PWidget && ((PWidget) ui.getPComponent()).getWidgetType() == PWidgetType.LOGIC_PANEL)
        {
            return ui;
        }

        // Pre-order, depth-first search: children are visited in getUiChildren order, and the
        // first match found is returned.
        if (ui instanceof ContainerUI)
        {
            for (AbstractUI<?, ?> uiChild : (Collection<AbstractUI<?, ?>>) ((ContainerUI)ui).getUiChildren())
            {
                AbstractUI<?, ?> logicUI = getLogicUI(uiChild);
                if (logicUI != null)
                {
                    return logicUI;
                }
            }
            
        }
        // Returned when neither this UI nor any descendant is a logic panel.
        return null;
    }

    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        // perspectiveHasLogicPanel is evaluated only for a present activity node, because of
        // short-circuiting.
        return systemNode.isPresent() && systemNode.get().getInstanceClass() == ObjectType.ACTIVITY_CLASS && perspectiveHasLogicPanel() && !CCTContext.getContext().isEditMode();
    }

    private boolean perspectiveHasLogicPanel()
    {
        Object rootUI = AppContext.getDefault().get("RootUI");
        // The instanceof test returns false when "RootUI" is absent or of another type. The root's
        // component is then cast to PContainer for the widget lookup.
        if (rootUI instanceof AbstractUI)
        {
            PContainer container = (PContainer) ((AbstractUI<?,?>)rootUI).getPComponent();
            return PerspectiveUtil.hasWidgetType(container, PWidgetType.LOGIC_PANEL, true);
        }
        return false;
    }
}
