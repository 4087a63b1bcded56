/*
 * Computes which system nodes feed a selected node, directly or through their own sources, and
 * publishes their item ids under INVOLVED_LIST_CONTEXT_KEY in AppContext. showInvolvedBlocks
 * clears the old list and walks connections recursively, depth first. getInvolvedNodes filters
 * sources by UI column, and the isStateSelectorInvolved field carries state across the whole walk.
 * Afterwards, either the dialog path runs and clears the list, or the action observes
 * DiagramCache. In that case update clears the list when the cache notifies with the system's
 * lower-case control sequence item id, or when there is no system.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.ShowInvolvementDialog;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Action for showing involvement of selected nodes
 */
@SuppressWarnings("Duplicates")
public class ShowInvolvementAction extends SystemNodeAction implements Observer
{
    public static final String ACTION_COMMAND = "showInvolvement";
    private final @NonNull Supplier<Optional<SystemNode>> supplier;
    /**
     * Set to true once a column-19 source is seen; reset at the start of each analysis.
     */
    private boolean isStateSelectorInvolved;

    public ShowInvolvementAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.showInvolvement"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.showInvolvement.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            showInvolvedBlocks(supplier.get().get());
        }
    }

    @Override
    protected boolean canPerform()
    {
        return !CCTContext.getContext().isEditMode() && supplier.get().isPresent();
    }

    /**
     * Determines the involvement of the given node and stores the involved item ids in the application context.
     */
    public void showInvolvedBlocks(SystemNode node)
    {
        InvolvementUtils.clearInvolvedList();
        // Reset before the walk because the flag is an instance field and would otherwise carry
        // over from a previous analysis.
        isStateSelectorInvolved = false;

        Collection<SystemNode> newInvolvedNodes = new ArrayList<>();
        // The selected node is seeded first, so the walk never re-adds it and its UI column counts
        // in the column checks.
        newInvolvedNodes.add(node);

        // Analyze selected node for involvement
        addToInvolvedNodeList(node, newInvolvedNodes);

        // Build the involved item ids list
        Collection<String> newInvolvedItemIds = new ArrayList<>(newInvolvedNodes.size());
        for (SystemNode involvedNode : newInvolvedNodes)
        {
            newInvolvedItemIds.add(involvedNode.getItemId());
        }

        // Item ids keep the walk's discovery order: the selected node first, then each source
        // followed by its own sources.
        AppContext.getDefault().set(InvolvementUtils.INVOLVED_LIST_CONTEXT_KEY, newInvolvedItemIds);

        // Use the involvement dialog if the setting is enabled
        if (InvolvementUtils.getUseInvolvementDialogSetting())
        {
            ShowInvolvementDialog dialog = new ShowInvolvementDialog(node);
            dialog.dispose();
            InvolvementUtils.clearInvolvedList();
        }
        else
        {
            // java.util.Observable ignores an observer that is already registered, so repeated
            // runs do not stack registrations.
            DiagramCache.getInstance().addObserver(this);
        }

    }

    private void addToInvolvedNodeList(SystemNode node, Collection<SystemNode> involvedList)
    {
        Collection<SystemNode> connectedList = getInvolvedNodes(node, involvedList);

        for (SystemNode connectedNode : connectedList)
        {
            // The contains check stops the recursion on cycles and shared sources, so each node is
            // expanded at most once. For example, if A is fed by B and B by A, A is seeded, B is
            // added and expanded, A is found already present, and the walk ends.
            if (!involvedList.contains(connectedNode))
            {
                involvedList.add(connectedNode);
                addToInvolvedNodeList(connectedNode, involvedList);
            }
        }
    }

    private Collection<SystemNode> getInvolvedNodes(SystemNode destNode, Collection<SystemNode> involvedList)
    {
        ArrayList<SystemNode> connectedNodes = new ArrayList<>();
        Diagram diagram = DiagramCache.getInstance().getDiagram(destNode.getParentItemId());
        List<Connection> connections = DiagramUtils.getConnections(diagram, destNode.getObjectId(), 0);

        for (Connection connection : connections)
        {
            // Connections without a source, and sources whose block is not in this diagram, are
            // skipped.
            if (connection.getSource() == null)
            {
                continue;
            }
            Block sourceBlock = DiagramUtils.findBlock(diagram, connection.getSource().getBlockId());
            if (sourceBlock == null)
            {
                continue;
            }
            boolean allowAdd = true;
            boolean isStateGenerator = false;

            int uiColumn = sourceBlock.getUiColumn();

            // Sources in any other column keep allowAdd true and are added whenever their node
            // resolves.
            switch (uiColumn)
            {
            case BlockUtils.OUTPUT_CONTROL_UI_COLUMN:
                // Only added if no node of this column is involved yet
                allowAdd = false;
                break;
            case BlockUtils.STATE_UI_COLUMN:
                // Only added once a state selector is involved and no node of this column is involved yet
                allowAdd = false;
                isStateGenerator = true;
                break;
            case BlockUtils.STATE_SELECTION_UI_COLUMN:
                // Marks the state selector as involved; the block itself is not added
                isStateSelectorInvolved = true;
                continue;
            default:
            }

            // Output-control sources, and state sources once a selector has been seen, are added
            // only if no involved node shares their column. State sources seen before any selector
            // stay excluded. Because the flag is set while scanning, a selector connection listed
            // after a state connection does not admit that state source in this call.
            if (!allowAdd && (!isStateGenerator || isStateSelectorInvolved))
            {
                // The check looks at involvedList as it stood when this call began, not at sources
                // collected earlier in the same call.
                allowAdd = !isANodeAlreadyInvolved(uiColumn, involvedList);
            }

            if (allowAdd)
            {
                // Sources are mapped to nodes through the block's reference, and a null lookup
                // drops the source.
                SystemNode inNode = SystemNodeCollection.getInstance().findNodeFromItemId(sourceBlock.getReference());
                if (inNode != null)
                {
                    connectedNodes.add(inNode);
                }
            }

        }

        return connectedNodes;
    }

    private boolean isANodeAlreadyInvolved(int uiColumn, Collection<SystemNode> involvedList)
    {
        for (SystemNode involvedNode : involvedList)
        {
            if (involvedNode.getUiColumn() == uiColumn)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the involved list when there is no system or when arg equals the
     * lower case control sequence item id of the system.
     */
    @Override
    public void update(Observable o, Object arg)
    {
        // The list is cleared at most once per registration, since the observer removes itself
        // here. arg is compared with a String, so arguments of other types never match.
        if (!CCTContext.getContext().hasSystem()
            || CCTContext.getContext().getSystem().getControlSequenceItemId().toLowerCase().equals(arg))
        {
            InvolvementUtils.clearInvolvedList();
            DiagramCache.getInstance().deleteObserver(this);
        }
    }
}
