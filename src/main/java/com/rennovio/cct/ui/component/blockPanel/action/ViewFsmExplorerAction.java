/*
 * Provides an action that opens the FSM explorer dialog for a node whose instance class is
 * FSM_CLASS, outside edit mode. One constructor takes a live selection supplier and is used for
 * the top-level menu entry. The other wraps a fixed node with an index for a submenu entry.
 * handleActionValues builds the display name once, at construction, so the label reflects the node
 * as it was then. Opening the dialog chains FsmParser, then FsmExplorerModel, then
 * FsmExplorerDialog.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.fsmexplorer.FsmExplorerDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.fsm.FsmExplorerModel;
import com.rennovio.cct.ui.fsm.FsmParser;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.Action;

import org.eclipse.jdt.annotation.NonNull;

public class ViewFsmExplorerAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "viewFsmExplorer";
    private static final Integer KEYCODE = KeyResource.getKeyCode("menu.viewFsmExplorer.mnemonic");

    /**
     * Marked transient, so Java serialization skips it.
     */
    private final transient @NonNull Supplier<Optional<SystemNode>> supplier;
    /**
     * Stays -1 for the supplier constructor. It is read only when building a submenu label.
     */
    private int menuIndex = -1;

    public ViewFsmExplorerAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;

        handleActionValues(false);
    }

    public ViewFsmExplorerAction(SystemNode systemNode, int menuIndex)
    {
        // Optional.of throws NullPointerException for a null node, so this constructor needs a
        // non-null node. Its supplier always returns the same node, whatever the current
        // selection.
        Optional<SystemNode> optionalNode = Optional.of(systemNode);
        Supplier<Optional<SystemNode>> newSupplier = new Supplier<Optional<SystemNode>>()
        {
            @Override
            public Optional<SystemNode> get()
            {
                return optionalNode;
            }
        };
        // Must be set before handleActionValues(true), which appends it to the name. For example,
        // index 2 and label "Pump" give "2 - Pump".
        this.menuIndex = menuIndex;
        supplier = newSupplier;
        handleActionValues(true);
    }

    private void handleActionValues(boolean inSubmenu)
    {
        StringBuilder nameBuilder = new StringBuilder();
        // The top-level entry gets the resource name, and also the mnemonic; submenu entries get
        // no mnemonic.
        if (!inSubmenu)
        {
            nameBuilder.append(ResourceManager.getInstance().getString("menu.viewFsmExplorer"));
            // If nothing is selected at construction, the name is just the resource string,
            // without the " - label..." suffix.
            Optional<SystemNode> optionalNode = supplier.get();
            if (optionalNode.isPresent())
            {
                nameBuilder.append(" - ");
                nameBuilder.append(optionalNode.get().getLabel());
                nameBuilder.append("...");
            }
            putValue(Action.MNEMONIC_KEY, KEYCODE);
        }
        else
        {
            // Only the submenu constructor reaches this branch, and its Optional.of wrapper makes
            // a node always present here.
            Optional<SystemNode> optionalNode = supplier.get();
            if (optionalNode.isPresent())
            {
                nameBuilder.append(menuIndex);
                nameBuilder.append(" - ");
                nameBuilder.append(optionalNode.get().getLabel());
            }
        }

        putValue(Action.NAME, nameBuilder.toString());
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            Optional<SystemNode> optionalNode = supplier.get();
            // The supplier is queried again here, so the presence check is repeated before
            // unwrapping.
            if (optionalNode.isPresent())
            {
                SystemNode node = optionalNode.get();

                FsmExplorerModel model = new FsmExplorerModel(new FsmParser(node));
                FsmExplorerDialog dialog = new FsmExplorerDialog(model, node);
                dialog.showDialog();
            }
        }
    }

    @Override
    protected boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        // Checks getInstanceClass rather than getClassId.
        return systemNode.isPresent() && systemNode.get().getInstanceClass() == ObjectType.FSM_CLASS
               && !CCTContext.getContext().isEditMode();
    }

}
