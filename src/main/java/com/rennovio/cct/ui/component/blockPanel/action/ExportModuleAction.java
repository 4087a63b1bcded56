/*
 * Exports the module of an activity-class system node through the system service and then reloads
 * the palettes. It is offered only when a node is supplied, the system is not read-only, the
 * node's instance class is ObjectType.ACTIVITY_CLASS and edit mode is off. canPerform guards
 * actionPerformed, which reads the node from the same supplier again, so the supplier must still
 * return the node when the action fires.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

public class ExportModuleAction extends SystemNodeAction
{

    private static final Logger LOGGER = Logger.getLogger(ExportModuleAction.class);
    public static final String ACTION_COMMAND = "exportModule";
    /**
     * Queried on every canPerform and actionPerformed call rather than cached, so each call sees
     * whatever node the supplier returns at that moment.
     */
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ExportModuleAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        // The literal keys equal the values of the Action.NAME, ACTION_COMMAND_KEY and
        // MNEMONIC_KEY constants that the sibling actions use.
        putValue("Name", ResourceManager.getInstance().getString("menu.exportModule"));
        putValue("ActionCommandKey", ACTION_COMMAND);
        putValue("MnemonicKey", KeyResource.getKeyCode("menu.exportModule.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            CCTApplication.getFrame().startWaitCursor();
            SystemNode node = supplier.get().get();
            boolean controlViewModuleBuilder = ViewUtils.propertyExists("controlView.ModuleBuilder");
            RequestHeader requestheader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
            // Only exportModule is inside the try, so a failing export shows its message in an
            // error dialog and is logged. It then still falls through to the palette reload and
            // stopWaitCursor.
            try
            {
                ServiceFactory.getInstance().getSystemService().exportModule(node.getItemId(), node.getLabel(), requestheader, controlViewModuleBuilder, false,
                CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
            }
            catch (Exception ex)
            {
                Dialogs.displayError(ex.getMessage());
                LOGGER.error("Unable export module", ex);
            }
            PaletteUtils.reloadPaletteSet();

            CCTApplication.getFrame().stopWaitCursor();
        }

    }

    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        return systemNode.isPresent() && !ViewUtils.isSystemReadOnly()
            && systemNode.get().getInstanceClass() == ObjectType.ACTIVITY_CLASS && !CCTContext.getContext().isEditMode();
    }

}
