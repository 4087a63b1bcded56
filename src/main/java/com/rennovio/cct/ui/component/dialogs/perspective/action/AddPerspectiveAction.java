/*
 * Asks the user for a name, then creates, stores and registers one or more new frame-type
 * perspectives. Each new perspective gets a file path from the perspective service and is saved
 * before it is added to the active system configuration's associated perspectives and to the
 * "Perspectives" list in the context. The context list is replaced by a new list rather than
 * changed in place. Once all of this is done, the event is passed to the base class with its own
 * action command.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.IntSupplier;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddPerspectiveAction extends ContextAction<DefaultMutableTreeNode>
{
    /**
     * Action command of the event handed to the base class after perspectives are added, which
     * sets it apart from the triggering event.
     */
    public static final String ACTION_COMMAND_ADDED_PERSPECTIVE = "addedPerspective";
    /**
     * Null until setContext is called; getContext then falls back to the default AppContext and
     * keeps it.
     */
    private AppContext context;
    /**
     * Gives how many perspectives one invocation creates.
     */
    private final IntSupplier countSupplier;

    public AddPerspectiveAction(final IntSupplier supplier)
    {
        this.countSupplier = supplier;

        putValue(Action.SMALL_ICON, IconFactory.getAddPerspectiveIcon());
        putValue(Action.LARGE_ICON_KEY, IconFactory.getAddPerspectiveIcon());
        putValue(Action.SHORT_DESCRIPTION, ResourceManager.getInstance().getString("Perspective.addPerspective.label"));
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
        final String initialName = ResourceManager.getInstance().getString("common.new") +
                                   " " +
                                   ResourceManager.getInstance().getString("menu.perspective");
        // The event source is cast to Component to parent the dialog, so this action expects to be
        // fired from a component.
        final String newName = JOptionPane.showInputDialog((Component)e.getSource(),
                                                           ResourceManager.getInstance().getString("Perspective.addPerspective.newPersectiveNameLabel"),
                                                           initialName);
        // A cancelled dialog returns null, and an empty name is treated the same way: nothing is
        // created or saved.
        if ((newName != null) && (!newName.isEmpty()))
        {
            final List<Perspective> oldPerspectives = (List<Perspective>)getContext().get("Perspectives");
            final int perspectiveCount = countSupplier.getAsInt();
            final ArrayList<Perspective> newPerspectives = new ArrayList<Perspective>(perspectiveCount);

            for (int i = 0; i < perspectiveCount; i++)
            {
                // save new perspective
                final Perspective newPerspective = new Perspective();
                // Names are numbered only when more than one is made: "Main" with a count of 3
                // yields "Main 1", "Main 2", "Main 3", while a count of 1 yields just "Main".
                final String perspectiveName = perspectiveCount > 1 ? newName + " " + (i + 1) : newName;
                newPerspective.setName(perspectiveName);
                newPerspective.setContainerType(PContainerType.FRAME);
                // Each perspective is saved as it is made, so a failure partway leaves the earlier
                // ones saved but none of them yet in the context.
                ServiceFactory.getInstance().getPerspectiveService().determineFilePath(newPerspective);
                ServiceFactory.getInstance().getPerspectiveService().save(newPerspective);
                newPerspectives.add(newPerspective);
            }

            // This lookup and the notify below use the default AppContext directly, not the one
            // returned by getContext.
            final PSystemConfiguration activeSystemConfiguration = (PSystemConfiguration)AppContext.getDefault()
                                                                                                   .get("Active System Configuration");
            if (activeSystemConfiguration != null)
            {
                final Collection<Perspective> associatedPerspectives = activeSystemConfiguration.getAssociatedPerspectives();
                // A new collection is built from the old associated perspectives plus the new ones
                // and set back, and then the key is notified; with no active configuration this
                // step is skipped.
                final Collection<Perspective> newAssociatedPerspectives = new ArrayList<>(associatedPerspectives);
                newAssociatedPerspectives.addAll(newPerspectives);
                activeSystemConfiguration.setAssociatedPerspectives(newAssociatedPerspectives);
                AppContext.getDefault().notify("Active System Configuration");
            }

            // The old list is copied and extended, and the copy is stored under "Perspectives".
            final ArrayList<Perspective> allPerspectives = new ArrayList<Perspective>(oldPerspectives);
            allPerspectives.addAll(newPerspectives);
            getContext().set("Perspectives", allPerspectives);
            super.actionPerformed(new ActionEvent(e.getSource(),
                                                  e.getID(),
                                                  ACTION_COMMAND_ADDED_PERSPECTIVE,
                                                  e.getWhen(),
                                                  e.getModifiers()));
        }
    }
}
