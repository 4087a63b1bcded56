/*
 * Renames the supplied system node through BlockUtils.renameBlock. It is enabled only outside edit
 * mode on a writable system, when a node is supplied that is neither hardware nor a folder.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.KeyStroke;

import org.eclipse.jdt.annotation.NonNull;

public class ShowRenameDialogAction extends SystemNodeAction
{
    /** {@value #ACTION_COMMAND} */
    public static final String ACTION_COMMAND = "rename";
    /**
     * Resolved once when the class initializes and shared by every instance, so all rename actions
     * reuse the same KeyStroke and key code.
     */
    public static final KeyStroke KEYSTROKE = KeyResource.getKeyStroke("menu.rename.accelerator");
    private static final Integer KEYCODE = KeyResource.getKeyCode("menu.rename.mnemonic");

    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ShowRenameDialogAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.rename"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(ACCELERATOR_KEY, KEYSTROKE);
        putValue(MNEMONIC_KEY, KEYCODE);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (canPerform())
        {
            BlockUtils.renameBlock(supplier.get().get());
        }
    }

    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        // The conditions short-circuit in order, so isHardware and isFolder are consulted only
        // once a node is known to be present.
        return !CCTContext.getContext().isEditMode()
            && !ViewUtils.isSystemReadOnly()
            && systemNode.isPresent()
            && !systemNode.get().isHardware()
            && !systemNode.get().isFolder();
    }

}
