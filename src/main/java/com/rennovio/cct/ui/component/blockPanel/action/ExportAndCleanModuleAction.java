/*
 * Exports the selected module through the system service and then reloads the palette set. The
 * export call receives the node's item id and label, a configuration-mode request header, two true
 * flags and the current system's identifier. canPerform gates the action: a node must be selected,
 * the system must be writable and not in edit mode, and the controlView.ModuleBuilder property
 * must exist.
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

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Action which controls the export and clean module function for a selected module
 * System node on the tree.
 * 
 */
public class ExportAndCleanModuleAction extends SystemNodeAction {
    private static final Logger LOGGER = Logger.getLogger(ExportAndCleanModuleAction.class);
    /**
     * Action Command
     */
    public static final String ACTION_COMMAND = "exportAndCleanModule";

    /**
     * Queried in both canPerform and actionPerformed.
     */
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    /**
     * @param supplier The Selection supplier
     */
    public ExportAndCleanModuleAction(final @NonNull Supplier<Optional<SystemNode>> supplier) {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.exportAndCleanModule"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.exportAndCleanModule.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(canPerform()) {
            CCTApplication.getFrame().startWaitCursor();
            // The bare get relies on canPerform having just seen a present node from this
            // supplier.
            SystemNode node = supplier.get().get();
            RequestHeader requestheader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
            // Any exception is shown to the user and logged rather than propagated, so the palette
            // reload and cursor reset below run whether or not the export succeeded.
            try {
                ServiceFactory.getInstance().getSystemService().exportModule(node.getItemId(), node.getLabel(), requestheader, true, true, 
                    CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
            } catch (Exception ex) {
                Dialogs.displayError(ex.getMessage());
                LOGGER.error("Unable to export and clean module", ex);
            }
            PaletteUtils.reloadPaletteSet();
            CCTApplication.getFrame().stopWaitCursor();
        }
    }

    /**
     * @return whether or not to perform action
     */
    @Override
    public boolean canPerform() {
        // All four conditions must hold; the short-circuit order means the supplier is asked first
        // and the edit-mode check runs last.
        return supplier.get().isPresent()
               && !ViewUtils.isSystemReadOnly()
               && ViewUtils.propertyExists("controlView.ModuleBuilder")
               && !CCTContext.getContext().isEditMode();
    }
}
