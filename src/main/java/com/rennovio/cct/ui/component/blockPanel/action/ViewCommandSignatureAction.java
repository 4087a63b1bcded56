/*
 * Provides a menu action that opens the command-signature dialog for the currently selected system
 * node. The supplier is queried on every call, so enablement always follows the current selection.
 * actionPerformed re-checks canPerform, looks up the node's diagram in DiagramCache by its
 * ancestor diagram reference, and hands both to DialogUtils. Enablement depends on three things:
 * where the node sits in the tree, whether the troubleshooter setting is on outside config mode,
 * and, for non-FSM nodes, which UI column the node occupies.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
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

public class ViewCommandSignatureAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "viewCommandSignature";
    /**
     * Resolved once, when the class loads, from the mnemonic resource key, and shared by every
     * instance.
     */
    private static final Integer KEYCODE = KeyResource.getKeyCode("menu.viewCommandSignature.mnemonic");

    /**
     * An empty Optional means no node is selected, and canPerform then returns false.
     */
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ViewCommandSignatureAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;

        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.viewCommandSignature"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.MNEMONIC_KEY, KEYCODE);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (canPerform())
        {
            // canPerform has just confirmed a node is present, so this unchecked get relies on the
            // supplier returning that selection again.
            SystemNode node = supplier.get().get();
            // The diagram is fetched from the shared cache using the reference of the node's
            // nearest ancestor diagram.
            Diagram diagram = DiagramCache.getInstance().getDiagram(node.getAncestorDiagramNode());
            DialogUtils.displayCommandSignaturesDialog(diagram, node);
        }

    }

    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        if (systemNode.isPresent())
        {
            SystemNode node = supplier.get().get();

            if (!node.hasControlSequenceAsParent())
            {
                // A node that is not under a control sequence must have a parent whose class is
                // ACTIVITY_CLASS. A root node, or a node under any other parent class, is
                // rejected.
                if (!node.hasParent())
                {
                    return false;
                }
                else if (((SystemNode) node.getParent()).getClassId() != ObjectType.ACTIVITY_CLASS)
                {
                    return false;
                }
            }

            // FSM nodes need only the mode and troubleshooter checks and skip the UI column filter
            // below. An absent "controlview.troubleshooter" setting counts as false and disables
            // the action.
            if (node.getClassId() == ObjectType.FSM_CLASS)
            {
                return !CCTContext.getContext().isConfigMode()
                       && CCTContext.getContext().getBoolean("controlview.troubleshooter", false);
            }

            // Any other node is also rejected if it sits in one of the eight listed I/O, control
            // point, sensor or activity-port columns.
            int uiColumn = node.getUiColumn();
            //@formatter:off
            return !CCTContext.getContext().isConfigMode()
                    && CCTContext.getContext().getBoolean("controlview.troubleshooter", false)
                    && uiColumn != BlockUtils.INPUT_UI_COLUMN
                    && uiColumn != BlockUtils.OUTPUT_UI_COLUMN
                    && uiColumn != BlockUtils.CONTROL_POINT_UI_COLUMN
                    && uiColumn != BlockUtils.CONTROL_POINT_MISC_UI_COLUMN
                    && uiColumn != BlockUtils.SENSOR_UI_COLUMN
                    && uiColumn != BlockUtils.SENSOR_MISC_UI_COLUMN
                    && uiColumn != BlockUtils.ACTIVITY_INPUTS_UI_COLUMN
                    && uiColumn != BlockUtils.ACTIVITY_OUTPUTS_UI_COLUMN;
            //@formatter:on
        }
        return false;

    }

}
