/*
 * Runs a CommandViewMenuCommand for the hardware node behind the supplied system node, falling
 * back to the node itself when none is found. It is enabled whenever the supplier returns a node.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

public class ShowHardwareCommandsAction extends SystemNodeAction
{
    /** {@value #ACTION_COMMAND} */
    public static final String ACTION_COMMAND = "hardwareCommands";
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ShowHardwareCommandsAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.hardwareCommands"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.hardwareCommands.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (canPerform())
        {
            SystemNode node = supplier.get().get();
            // The first choice is the node's own child hardware node.
            SystemNode hardwareNode = node.getChildHardwareNode();
            if (hardwareNode == null)
            {
                // The second choice looks in the cached diagram of the node's parent item. It
                // finds the block whose id matches the node's item id and follows that block's
                // point reference to a node in SystemNodeCollection.
                Diagram diagram = DiagramCache.getInstance().getDiagram(node.getParentItemId());
                Block block = DiagramUtils.findBlock(diagram.getBlocks(), node.getItemId());
                // A missing block or a block without a point leaves hardwareNode null.
                if (block != null && block.getPoint() != null)
                {
                    hardwareNode = SystemNodeCollection.getInstance().findNodeFromItemId(block.getPoint().getReference());
                }
            }
            // When neither lookup yields a node, the commands are shown for the original node
            // instead.
            CommandViewMenuCommand cmd = new CommandViewMenuCommand(hardwareNode == null ? node : hardwareNode);
            cmd.execute();
        }
    }

    @Override
    protected boolean canPerform()
    {
        return supplier.get().isPresent();
    }
}
