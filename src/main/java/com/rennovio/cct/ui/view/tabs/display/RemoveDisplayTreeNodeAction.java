/*
 * Deletes the selected display-tree nodes after the user confirms. The root is never removed. The
 * tree model is then refreshed, and the expansion recorded before the change is restored.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This action is called when delete option is selected on the display tree context menu.
 */
@SuppressWarnings("serial")
public class RemoveDisplayTreeNodeAction extends AbstractAction {

    /** The action command. */
    public static final String ACTION_COMMAND = "delete";
    
	/** The display tree to delete a display page.  */
	private final JTree displayTree;
		
    /**
     * Constructor.
     */
    public RemoveDisplayTreeNodeAction(final JTree tree) {
        putValue(Action.NAME, ResourceManager.getInstance().getString(
                "menu.delete"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.ACCELERATOR_KEY, KeyResource
                .getKeyStroke("menu.delete.accelerator"));
        putValue(Action.MNEMONIC_KEY, KeyResource.getKeyCode("menu.delete.mnemonic"));
        this.displayTree = tree;
    }

	@Override
	public void actionPerformed(final ActionEvent e) {
		// With nothing selected, the action returns without showing the dialog.
		final Collection<CheckBoxNode> selectedNodes = DisplayPagesPanelUtils.getSelectedDisplayTreeNodes(displayTree);
		if (selectedNodes.isEmpty()) {
			return;
		}
		// A selection holding only the root returns before the dialog. A root selected together
		// with other nodes still prompts, and the loop below skips it.
		if (selectedNodes.size() == 1) {
			for (CheckBoxNode node : selectedNodes) {
				if (DisplayPagesPanelUtils.isRootNode(node)) {
					return;
				}
			}
		}
		// The event source is cast to Component to parent the dialog, so this action must be fired
		// from a component.
		final DialogOption dialogOption = Dialogs.displayConfirm((Component) e.getSource(),
				ResourceManager.getInstance().getString("common.delete.confirmMessage"));
		if (dialogOption == DialogOption.YES) {
			List<String> expandedItemIds = new ArrayList<String>(); 
			
			if(displayTree != null) {
				// Recorded before removal, because nodeStructureChanged collapses the tree.
				expandedItemIds = DisplayPagesPanelUtils.getExpandedNodes(displayTree);

			}
			for (CheckBoxNode node : selectedNodes) {
				if (DisplayPagesPanelUtils.isRootNode(node)) {
					continue;
				}
				// Detaching a node takes its children with it, so deleting a page removes its
				// members as well.
				node.removeFromParent();
			}
			final CheckBoxNode root = (CheckBoxNode) displayTree.getModel().getRoot();
			((DefaultTreeModel) displayTree.getModel()).nodeStructureChanged(root);	
			// Expands the whole tree when nothing was expanded before; otherwise the earlier
			// expansion is restored.
			if(expandedItemIds.isEmpty()){
				TreeUtils.expandTree(displayTree);
			}
			else{
				DisplayPagesPanelUtils.restoreExpandedNodes(displayTree, expandedItemIds);
			}
		}
	}
}
