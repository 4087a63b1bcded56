/*
 * Opens a ModifySignalDialog for the supplied system node, enabled only when edit mode is off, the
 * system is not read-only and the supplier returns a node.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.controlview.ModifySignalDialog;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

public class ModifySignalAction extends SystemNodeAction
{
    /** {@value #ACTION_COMMAND} */
    public static final String ACTION_COMMAND = "modifySignal";

    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ModifySignalAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.modifySignal"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.modifySignal.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            // The dialog's text argument comes from the modifysignaldialog.selectsignaltype
            // resource.
            ModifySignalDialog dialog = new ModifySignalDialog(
                ResourceManager.getInstance().getString("modifysignaldialog.selectsignaltype"));

            // The node is set before prepareForShow, which is the last call made on the dialog
            // here. The supplier is read again at this point, after canPerform has confirmed a
            // node was present.
            dialog.setSelectedPoint(supplier.get().get());

            dialog.prepareForShow();
        }
    }

    @Override
    public boolean canPerform()
    {
        // Edit mode is checked first, so the supplier is only queried when edit mode is off and
        // the system is writable.
        return !CCTContext.getContext().isEditMode() && !ViewUtils.isSystemReadOnly() && supplier.get().isPresent();
    }

}
