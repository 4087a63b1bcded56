/*
 * Deletes either a perspective or a component, depending on what the selected tree node holds,
 * after the user confirms. A perspective is taken out of the "Perspectives" list, removed from
 * every system configuration, and deleted through the perspective service; a component is only
 * detached from its parent. System configurations that showed the deleted perspective switch to
 * the classic view, and for the active one the context's active perspective switches as well. The
 * context comes from setContext or, failing that, the default AppContext.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

public class DeleteComponentAction extends ContextAction<DefaultMutableTreeNode>
{
    /**
     * Null until setContext is called; getContext then falls back to the default context and keeps
     * it.
     */
    private AppContext context;

    public DeleteComponentAction()
    {
        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.delete"));
        putValue(Action.ACTION_COMMAND_KEY, "deleteComponent");
        putValue(Action.ACCELERATOR_KEY,
                 KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.delete.accelerator")));
        putValue(Action.MNEMONIC_KEY,
                 KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.delete.mnemonic")
                                                                        .charAt(0)));

        addPropertyChangeListener("actionItem", this);
    }

    public void setContext(final AppContext context)
    {
        this.context = context;
    }

    private AppContext getContext()
    {
        if (context == null)
        {

            context = AppContext.getDefault();

        }
        return context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // The perspective branch is tested first, so an object that passes both tests is handled
        // as a perspective.
        if (isEnabledForPerspective())
        {
            final Perspective perspective = (Perspective)getItem().getUserObject();
            final DialogOption dialogOption;
            // This is an identity comparison: the stronger warning appears only when this exact
            // object is the active perspective.
            if (perspective == getContext().get("Active Perspective"))
            {
                dialogOption = Dialogs.displayConfirm((Component)e.getSource(),
                                                      ResourceManager.getInstance()
                                                                     .getString("Perspective.deleteActive.confirmMessage"));
            } else
            {
                dialogOption = Dialogs.displayConfirm((Component)e.getSource(),
                                                      ResourceManager.getInstance()
                                                                     .getString("common.delete.confirmMessage"));
            }
            // Any answer other than YES leaves everything untouched.
            if (dialogOption == DialogOption.YES)
            {
                final List<Perspective> perspectives = (List<Perspective>)getContext().get("Perspectives");
                // The list is copied before removal, so the stored list is replaced by a new one
                // instead of being changed in place.
                final ArrayList<Perspective> newPerspectives = new ArrayList<Perspective>(perspectives);
                newPerspectives.remove(perspective);

                // Configurations are cleaned up while the perspective still exists. The
                // perspective is then deleted through the service, and only after that is the new
                // list stored in the context.
                cleanupSystemConfigurations(perspective);

                ServiceFactory.getInstance().getPerspectiveService().delete(perspective);

                getContext().set("Perspectives", newPerspectives);

                super.actionPerformed(e);
            }
        } else if (isEnabledForComponent())
        {
            final DialogOption dialogOption = Dialogs.displayConfirm((Component)e.getSource(),
                                                                     ResourceManager.getInstance()
                                                                                    .getString("common.delete.confirmMessage"));
            if (dialogOption == DialogOption.YES)
            {
                final PComponent component = (PComponent)getItem().getUserObject();
                // The guard ensures a non-null parent that is not read-only.
                component.getParent().removeChild(component);

                super.actionPerformed(e);
            }
        }
    }

    /**
     * Walks every configuration in "System Configurations". A configuration whose active
     * perspective is the deleted one gets the "Classic View" perspective instead. If that
     * configuration is the active one, the root UI's ignore-dirty-layout flag is set and "Active
     * Perspective" switches too. Every configuration then gets a new associated list without the
     * deleted perspective, and only the active configuration is notified.
     */
    private void cleanupSystemConfigurations(final Perspective perspective)
    {
        @SuppressWarnings("unchecked")
        final List<PSystemConfiguration> systemConfigurations = (List<PSystemConfiguration>)getContext().get("System Configurations");
        final Perspective classicView = (Perspective)getContext().get("Classic View");
        final PSystemConfiguration activeSystemConfiguration = (PSystemConfiguration)getContext().get("Active System Configuration");
        for (final PSystemConfiguration systemConfiguration : systemConfigurations)
        {
            if (systemConfiguration.getActivePerspective() == perspective)
            {
                systemConfiguration.setActivePerspective(classicView);
                if (activeSystemConfiguration == systemConfiguration)
                {
                    final AbstractUI<?, ?> rootUI = (AbstractUI<?, ?>)getContext().get("RootUI");
                    // The flag is set before "Active Perspective" changes, so the switch to the
                    // classic view happens with it already in place.
                    CCTApplication.getFrame().setIgnoreDirtyLayoutFlag(rootUI, true);
                    getContext().set("Active Perspective", classicView);
                }
            }

            @SuppressWarnings("unchecked")
            final Collection<Perspective> associatedPerspectives = systemConfiguration.getAssociatedPerspectives();
            final List<Perspective> newAssociatedPerspectives = new ArrayList<>(associatedPerspectives);
            // remove drops one matching entry per configuration; a configuration that never held
            // the perspective is still given a new, equal list.
            newAssociatedPerspectives.remove(perspective);
            systemConfiguration.setAssociatedPerspectives(newAssociatedPerspectives);
            if (activeSystemConfiguration == systemConfiguration)
            {
                getContext().notify("Active System Configuration");
            }
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        super.propertyChange(evt);

        if (evt.getPropertyName().equals("actionItem"))
        {
            // Enabled when either branch of actionPerformed would act.
            setEnabled(isEnabledForPerspective() || isEnabledForComponent());
        }
    }

    private boolean isEnabledForPerspective()
    {
        // Read-only perspectives cannot be deleted.
        return getItem() != null && getItem().getUserObject() instanceof Perspective
               && !((Perspective)getItem().getUserObject()).isReadOnly();
    }

    private boolean isEnabledForComponent()
    {
        return getItem() != null && getItem().getUserObject() instanceof PComponent
               && ((PComponent)getItem().getUserObject()).getParent() != null
               && !((PComponent)getItem().getUserObject()).getParent().isReadOnly();
    }
}
