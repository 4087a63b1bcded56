/*
 * Provides an action that opens the global sequencer wizard for a selected node of
 * GLOBAL_SEQUENCER_CLASS, outside edit mode, and then saves the wizard's changes. It builds an
 * Item from the node's item id and instance class, wraps it in GlobalSequencerData together with
 * the parent item id, and shows the wizard container. Once setVisible returns, the context value
 * "wizard.didcomplete" decides whether the changes are written through GlobalSequencerUtils. In
 * config mode, a successful write is followed by a full refresh.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerData;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.Action;

import org.eclipse.jdt.annotation.NonNull;

public class ViewGlobalSequencerWizardAction extends SystemNodeAction
{
    public static final String ACTION_COMMAND = "viewGlobalSequencerWizard";
    private static final Integer KEYCODE = KeyResource.getKeyCode("menu.viewGlobalSequencer.mnemonic");
    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    public ViewGlobalSequencerWizardAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.viewGlobalSequencer"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.MNEMONIC_KEY, KEYCODE);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
            // The item takes the node's item id and then the node's instance class, so the wizard
            // works on a freshly built Item rather than the node itself.
            Item item = new DefaultItem(new DefaultIdentifier(supplier.get().get().getItemId()));
            item.setClassId(supplier.get().get().getInstanceClass());
            // The same GlobalSequencerData instance is later passed to GlobalSequencerUtils, so
            // anything the wizard stores in it is what gets written.
            GlobalSequencerData gsData = new GlobalSequencerData(item, true, supplier.get().get().getParentItemId());
            WizardContainer container = cctWizardFactory.createGlobalSequencerWizard(gsData);
            container.setVisible(true);
            
            // When the context int equals 1, the method returns here and nothing is written or
            // refreshed.
            if (CCTContext.getContext().getInt("wizard.didcomplete") == 1) {
                return;
            }
            
            GlobalSequencerUtils gsUtils = new GlobalSequencerUtils(gsData);
            // The single helper is wrapped in a one-element list for the static batch writer.
            GlobalSequencerUtils.writeGlobalSequencerChanges(Arrays.asList(gsUtils));

            
            // Only in config mode does the write trigger a full refresh, called here with null
            // arguments.
            if(CCTContext.getContext().isConfigMode())
            {
                FullRefresher<Object> refresher = new FullRefresher<>();
                refresher.refresh(null, null);
            }

        }
    }

    @Override
    public boolean canPerform()
    {
        Optional<SystemNode> systemNode = supplier.get();
        return systemNode.isPresent() && systemNode.get().getInstanceClass() == ObjectType.GLOBAL_SEQUENCER_CLASS && !CCTContext.getContext().isEditMode();
    }

}
