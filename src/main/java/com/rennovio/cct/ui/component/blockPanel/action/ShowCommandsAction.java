/*
 * Runs a CommandViewMenuCommand for the supplied system node.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

public class ShowCommandsAction extends SystemNodeAction
{
    /** {@value #ACTION_COMMAND} */
    public static final String ACTION_COMMAND = "commands";
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ShowCommandsAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.commands"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.commands.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (canPerform())
        {
            // canPerform has confirmed a node, so get is reached only with a present Optional.
            SystemNode node = supplier.get().get();
            CommandViewMenuCommand cmd = new CommandViewMenuCommand(node);
            cmd.execute();
        }
    }

    @Override
    protected boolean canPerform()
    {
        // Test mode overrides commissioning mode: with test mode on, the action needs only a node;
        // with test mode off, commissioning mode must also be off. For example, commissioning on
        // and test off disables it even when a node is supplied.
        return (CCTContext.getContext().isApplicationInTestMode() || !CCTContext.getContext().isCommissioningMode())
            && supplier.get().isPresent();
    }

}
