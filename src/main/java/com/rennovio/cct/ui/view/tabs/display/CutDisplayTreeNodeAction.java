/*
 * Cuts the selected display tree nodes: they are placed on the system clipboard, then detached
 * from their parents, and the tree is refreshed with its expansion state restored. Expanded node
 * ids are captured before any removal, because nodeStructureChanged on the root resets expansion
 * below it and the ids would otherwise be lost.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;

public class CutDisplayTreeNodeAction extends AbstractAction implements ClipboardOwner {

    /**
     * Action command for cutting the selected display tree nodes to the clipboard
     */
    public static final String ACTION_COMMAND = "cut";

    private JTree displayTree;

    public CutDisplayTreeNodeAction(JTree tree) {

        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.cut"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.cut.accelerator")));
        putValue(Action.MNEMONIC_KEY,
                KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.cut.mnemonic").charAt(0)));
        putValue(Action.SMALL_ICON, IconFactory.getCutIcon());

        displayTree = tree;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Collection<CheckBoxNode> nodes = DisplayPagesPanelUtils.getSelectedDisplayTreeNodes(displayTree);

        List<String> expandedItemIds = new ArrayList<>();

        if (displayTree != null) {
            expandedItemIds = DisplayPagesPanelUtils.getExpandedNodes(displayTree);
        }

        CheckBoxNodeCollectionTransferable data = new CheckBoxNodeCollectionTransferable(nodes);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(data, this);

        // The root is never removed; each other selected node leaves the tree but stays on the
        // clipboard, so a later paste receives the detached nodes.
        for (CheckBoxNode node : nodes) {
            if (DisplayPagesPanelUtils.isRootNode(node)) {
                continue;
            }
            node.removeFromParent();
        }

        // The structure change is fired once on the root rather than once per removed node, which
        // redraws the whole tree.
        CheckBoxNode root = (CheckBoxNode) displayTree.getModel().getRoot();
        ((DefaultTreeModel) displayTree.getModel()).nodeStructureChanged(root);

        // If nothing was expanded before the cut, the whole tree is expanded instead of restoring
        // an empty list.
        if (expandedItemIds.isEmpty()) {
            TreeUtils.expandTree(displayTree);
        } else {
            DisplayPagesPanelUtils.restoreExpandedNodes(displayTree, expandedItemIds);
        }
    }

    /**
     * No cleanup is needed when the clipboard passes to another owner.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {

    }
}
