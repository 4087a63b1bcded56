/*
 * Keeps the details panel, the popup menu's item and the tree selection in step with changes to
 * the perspective tree model. Insert, remove and structure events always clear the popup item; a
 * change event clears it only when exactly one child changed. Insert and remove events also clear
 * and restore the tree selection so selection listeners run again. Removing the selected node
 * moves the selection to its parent.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.ContextContainerWrapper;
import com.rennovio.cct.ui.perspective.PComponent;

import java.util.function.Supplier;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Listener for updating perspective components and UI when nodes in the perspective tree change.
 *
 */
class PerspectiveTreeModelListener implements TreeModelListener {
    private final PerspectiveDetailsPanel perspectiveDetailsPanel;
    private final JTree perspectivesTree;
    private final ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JPopupMenu> perspectivesPopupWrapper;
    private final Supplier<PComponent> selectedSupplier;

    public PerspectiveTreeModelListener(PerspectiveDetailsPanel perspectiveDetailsPanel, JTree perspectivesTree,
            ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JPopupMenu> perspectivesPopupWrapper,
            Supplier<PComponent> supplier) {
        this.perspectiveDetailsPanel = perspectiveDetailsPanel;
        this.perspectivesTree = perspectivesTree;
        this.perspectivesPopupWrapper = perspectivesPopupWrapper;
        selectedSupplier = supplier;
    }

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        DefaultMutableTreeNode affectedParent = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
        int[] changedIndices = e.getChildIndices();

        // Events reporting several changed children are ignored. For a single child, the details
        // panel is reloaded only when that child's user object is the very instance the supplier
        // reports as selected, compared by identity.
        if (changedIndices.length == 1) {
            DefaultMutableTreeNode insertedChild = (DefaultMutableTreeNode)affectedParent.getChildAt(changedIndices[0]);
            if (selectedSupplier.get() == insertedChild.getUserObject()) {
                perspectiveDetailsPanel.setItem(selectedSupplier.get());
            }
            perspectivesPopupWrapper.setItem(null);
        }
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        perspectivesPopupWrapper.setItem(null);
        updateTreeSelection();
    }

    /**
     * Clearing and then setting the same paths makes the tree fire selection events again even
     * though the selection is unchanged; if nothing was selected, the selection stays empty.
     */
    private void updateTreeSelection() {
        TreePath[] selectedPaths = perspectivesTree.getSelectionPaths();
        perspectivesTree.clearSelection();
        perspectivesTree.setSelectionPaths(selectedPaths);
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
        perspectivesPopupWrapper.setItem(null);

        TreePath[] selectedPaths = perspectivesTree.getSelectionPaths();
        if (selectedPaths != null) {
            Object[] removedChildren = e.getChildren();

            // Each selected path's last node is compared by identity with each removed child. On
            // the first match, the event's parent path becomes the selection and the method
            // returns before the generic reselect. For example, deleting the selected widget
            // selects the container that held it.
            for (int i = 0; i < selectedPaths.length; i++) {
                for (int j = 0; j < removedChildren.length; j++) {
                    if (selectedPaths[i].getLastPathComponent() == removedChildren[j]) {
                        // If user removed the selected node, reselect the parent.
                        perspectivesTree.clearSelection();
                        perspectivesTree.setSelectionPath(e.getTreePath());
                        return;
                    }
                }
            }
        }

        updateTreeSelection();
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        perspectivesPopupWrapper.setItem(null);
    }
}
