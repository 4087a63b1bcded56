/*
 * Lets the user pick a default element for an activity-class system node in a JCElementSelDlg,
 * writes the chosen member id through DiagramUtils and refreshes the system tree. It shares
 * ExportModuleAction's enabling rule: a node is supplied, the system is writable, the node's
 * instance class is ObjectType.ACTIVITY_CLASS and edit mode is off.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.view.tabs.logicview.dialogs.JCElementSelDlg;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

public class SetDefaultElementAction extends SystemNodeAction
{

    private static final Logger LOGGER = Logger.getLogger(SetDefaultElementAction.class);
    public static final String ACTION_COMMAND = "setDefaultElement";
    /**
     * Read once in canPerform and again in actionPerformed; both reads must yield the same node
     * for the dialog to act on what was checked.
     */
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public SetDefaultElementAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.setDefaultElement"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.setDefaultElement.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (canPerform())
        {
            // The wait cursor is set before the dialog opens and is cleared after the write and
            // refresh, or right after a choice of 0.
            CCTApplication.getFrame().startWaitCursor();
            SystemNode node = supplier.get().get();
            JCElementSelDlg dlg = new JCElementSelDlg(node);
            int defElementMemberId = dlg.showDialog();
            // A returned id of 0 is taken as no choice, so nothing is written and the tree is not
            // refreshed.
            if (defElementMemberId != 0)
            {
                WritePropertyMultipleResponseData resData = DiagramUtils.writeDefaultElementMemberId(node, defElementMemberId);
                // A null response skips the status check. A non-zero status code is only logged,
                // and the tree is still refreshed afterwards.
                if (resData != null && resData.getStatusCode() != 0)
                {
                    LOGGER.error("Error writing Default Element Attribute" + resData.getStatusCode() + "" + resData.getNote());
                }

                // Refresh the system tree
                SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<>();
                refresher.refresh(null, null);
            }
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
