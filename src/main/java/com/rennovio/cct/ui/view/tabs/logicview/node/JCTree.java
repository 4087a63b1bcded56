package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.ui.component.tree.FilterTree;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * JC Logic Manager Tree class
 */
public class JCTree extends FilterTree<JCTreeNode> implements DragGestureListener {

    private static final Logger LOGGER = Logger.getLogger(JCTree.class);

    // Drag sources
    private DragSource dragSource = null;

    /**
     * Creates the tree with the root node
     */
    public JCTree(final String rootNodeName, final @NonNull Predicate<? super JCTreeNode> filter) {
        // The root's help target is the same string getHelpTarget returns when nothing below the
        // root is selected.
        super(new JCTreeNode(rootNodeName, null, "logicView"), filter);
        // Single selection, because drag, hasSelection and getHelpTarget all read only
        // getSelectionPath().
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        final DefaultTreeCellRenderer cellRenderer = (DefaultTreeCellRenderer) getCellRenderer();
        // Leaves show their label with no icon. The gesture recognizer created below reports copy
        // or move gestures on this tree to dragGestureRecognized.
        cellRenderer.setLeafIcon(null);

        // Construct drag source
        dragSource = new DragSource();

        // Construct drag recognizer
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * Adds children to the node
     * 
     * @param parentNode parent location
     * @param nodeName given by user to parent
     * @param source source of whether internal or external module
     * @param helpTarget
     * @return JCTreeNode
     */
    public JCTreeNode addNode(final DefaultMutableTreeNode parentNode, final String nodeName, final String source, final String helpTarget) {
        // Returns the existing child when one with the same name (ignoring case) is already under
        // parentNode. The source and help target passed in are then dropped. With a null
        // parentNode the node is always appended to the root, with no duplicate check.
        JCTreeNode newNode = new JCTreeNode(nodeName, source, helpTarget);
        if (parentNode != null) {
            JCTreeNode existingNode = searchExistingNode(parentNode, nodeName);
            if (existingNode == null) {
                parentNode.add(newNode);
            } else {
                newNode = existingNode;
            }
        } else {
            ((JCTreeNode) getModel().getRoot()).add(newNode);
        }
        return newNode;
    }

    /**
     * To search whether a node already exists
     * 
     * @param parentNode
     * @param newNodeName
     * @return Parent Node
     */
    private JCTreeNode searchExistingNode(DefaultMutableTreeNode parentNode, String newNodeName) {
        // Looks only at direct children and returns the first match, comparing the user object's
        // text without regard to case, so "Pumps" and "pumps" are one node.
        ArrayList<JCTreeNode> childNodes = Collections.list(parentNode.children());

        for (JCTreeNode node : childNodes) {
            if (node.getUserObject().toString().equalsIgnoreCase(newNodeName)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds a new node at root level
     * 
     * @param nodeName user name
     * @param source module location
     * @param helpTarget
     * @param index desired location
     */
    public void addRootChild(final String nodeName, final String source, final String helpTarget, final int index) {
        // Index 0 is never accepted, so nothing is inserted before the first root child. An index
        // equal to the child count appends at the end. Any other index is ignored silently.
        if (index > 0 && index <= ((JCTreeNode) getModel().getRoot()).getChildCount()) {
            JCTreeNode newNode = new JCTreeNode(nodeName, source, helpTarget);
            ((JCTreeNode) getModel().getRoot()).insert(newNode, index);
        }
    }

    /**
     * Adds the paletteData to JC Tree
     * 
     * @param customParentNode
     * @param parentData
     */
    public void addCustomNode(final JCTreeNode customParentNode, final BlockTreeParentData parentData) {
        // Sorts the caller's child list in place by text, ignoring case, before building nodes. A
        // null list adds nothing.
        if (parentData.getChildList() != null) {
            Collections.sort(parentData.getChildList(), new Comparator<BlockTreeChildData>() {

                @Override
                public int compare(BlockTreeChildData child1, BlockTreeChildData child2) {
                    return child1.getText().toLowerCase().compareTo(child2.getText().toLowerCase());
                }

            });

            Iterator<BlockTreeChildData> chIter = parentData.getChildList().iterator();
            BlockTreeChildData child;
            while (chIter.hasNext()) {
                child = chIter.next();
                /*
                 * If directory, create parent node else, add element as leaf
                 * Assuming parent list is sorted containing files & directory
                 * at their proper positions
                 */
                String[] dirs = child.getText().split("\\\\");
                // Texts are split on single backslashes. Each segment before the first one ending
                // in ".module" becomes, or reuses, a folder node. That segment becomes the leaf
                // carrying source and help target, and later segments are ignored. Example:
                // "A\B\x.module" gives A, then B under A, then x.module under B.
                JCTreeNode parentNode = customParentNode;
                for (int i = 0; i < dirs.length; i++) {
                    String dir = dirs[i];

                    if (dir.endsWith(".module")) {
                        addNode(parentNode, dir, child.getSource(), child.getHelpTarget());
                        break;
                    } else {
                        parentNode = addNode(parentNode, dir, null, null);
                    }
                }

            }
        }
    }

    /**
     * Method to handle Drag operation
     */
    public void dragGestureRecognized(final DragGestureEvent ev) {

        // No drag starts while the context is in edit mode.
        if (CCTContext.getContext().isEditMode()) {

            return;
        }

        TreePath selectedTreePath = getSelectionPath();

        // A path count of 1 means only the root is selected, and the root is never dragged.
        if ((selectedTreePath == null) || (selectedTreePath.getPathCount() <= 1)) {
            return;
        }

        JCTreeNode dragNode = (JCTreeNode) selectedTreePath.getLastPathComponent();
        if (dragNode != null) {
            // The transferred object is a new node built from label, source and help target, so
            // the node in the tree and its children stay where they are. The drag uses the
            // copy-drop cursor and has no drag-source listener.
            try {
                // Create the TransferableElement object
                Transferable transferable = dragNode.copy();

                // Start the drag sequence
                dragSource.startDrag(ev, DragSource.DefaultCopyDrop, transferable, null);
            } catch (Exception e) {
                // Any failure while starting the drag is logged and the gesture is abandoned.
                LOGGER.warn("JCTree dragGestureRecognized() exception", e);
            }
        }
    }

    /**
     * method to clear reference of Tomahawk on Logout
     */
    public void clearTomahawkReference() {
        // Detach the accessible context listener from the model before clearing
        treeModel.removeTreeModelListener((TreeModelListener) accessibleContext);
        // Container.removeAll drops the tree's child components; the nodes held by the model are
        // not removed by this call.
        removeAll();

    }

    /**
     * method to check whether selection is active or not
     * 
     * @return isActive
     */
    public boolean hasSelection() {
        TreePath selectedTreePath = getSelectionPath();
        // A selection holding only the root counts as no selection, the same test the drag handler
        // uses.
        if (selectedTreePath != null && selectedTreePath.getPathCount() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * method to return help target specific to each node
     * 
     * @return HelpTarget
     */
    public String getHelpTarget() {
        TreePath selectedTreePath = getSelectionPath();
        // With no selection, or only the root selected, the tree-wide target is returned instead
        // of a node's own.
        if (selectedTreePath != null && selectedTreePath.getPathCount() > 1) {
            JCTreeNode selectedNode = (JCTreeNode) selectedTreePath.getLastPathComponent();
            return selectedNode.getHelpTarget();
        } else
            return "logicView";
    }
}
