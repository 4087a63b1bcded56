/*
 * Provides a menu action that opens the details dialog for the selected system node, passing along
 * the reference of its ancestor diagram. The action is enabled only outside edit mode, for a
 * selected node that is not a folder and whose class is not one of five excluded types: event log,
 * notification, trend log, calendar or schedule.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.Action;

import org.eclipse.jdt.annotation.NonNull;

public class ViewDetailsAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "viewDetails";

    /**
     * Queried on each call, so the result follows the current selection.
     */
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ViewDetailsAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;

        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.viewDetails"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.MNEMONIC_KEY, KeyResource.getKeyCode("menu.viewDetails.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            // canPerform has already confirmed a node is present, so the Optional is unwrapped
            // directly.
            SystemNode selectedNode = supplier.get().get();
            String parentDiagramReference = selectedNode.getAncestorDiagramNode();
            DialogUtils.displayDetailsDialogView(selectedNode, parentDiagramReference);

        }
    }    
    
    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        // isPresent is evaluated before any get(), so short-circuiting keeps an empty selection
        // from being unwrapped. For example, a calendar node outside edit mode returns false.
        return !CCTContext.getContext().isEditMode() && systemNode.isPresent() && !systemNode.get().isFolder() && systemNode.get().getClassId() != ObjectType.EVENT_LOG_CLASS && systemNode.get().getClassId() != ObjectType.NOTIFICATION_CLASS && systemNode.get().getClassId() != ObjectType.TREND_LOG_CLASS && systemNode.get().getClassId() != ObjectType.CALENDAR_CLASS && systemNode.get().getClassId() != ObjectType.SCHEDULE_CLASS;
    }
}
