/*
 * Builds a JTree from the preference navigation nodes supplied by the system tree service. Its
 * root is the first node whose class id is HVAC_NODE. The remaining nodes are attached in list
 * order, using a running parent pointer. The registered selection listener is remembered so
 * dispose can detach it and clear the model.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemNavigationTreeNode;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.util.Collection;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class SystemNavigationTree extends JTree implements Disposable {
    private static final Logger LOGGER = Logger.getLogger(SystemNavigationTree.class);
    private static final int HVAC_NODE = 2010;
    /**
     * Holds the most recently registered listener, which dispose removes.
     */
    private TreeSelectionListener treeListener;

    @Override
    public void addTreeSelectionListener(TreeSelectionListener treeListenerIn) {
        treeListener = treeListenerIn;
        super.addTreeSelectionListener(treeListenerIn);
    }

    @Override
    public void removeTreeSelectionListener (TreeSelectionListener treeListenerIn) {
        super.removeTreeSelectionListener(treeListenerIn);
    }
    
    @Override
    public void dispose() {
        removeTreeSelectionListener(treeListener);
        setModel(null);
    }
    
    public void populate(TreeSelectionListener treeListener) {
        this.treeListener = treeListener;
        
        try {
            /* Find the system navigation tree for preference related objects */
            Collection<SystemNavigationTreeNode> treeData =
                ServiceFactory.getInstance().getSystemTreeServices().getPreferenceSystemNavigationTree();

            SystemNavigationTreeNode rootNode = null;
            String firstReference = null;

            // Stops at the first node with the root class id, leaving firstReference as that
            // root's reference; if no node matches, rootNode stays null.
            for (SystemNavigationTreeNode possibleRoot : treeData) {
                firstReference = possibleRoot.getReference();
                if (possibleRoot.getClassId() == HVAC_NODE) {
                    rootNode = possibleRoot;
                    break;
                }
            }
            DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
            setModel(treeModel);
            setEditable(false);
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            setShowsRootHandles(true);
     
            SystemNavigationTreeNode currentNode = null;
            SystemNavigationTreeNode parent = rootNode;
            // A node flagged as a parent receives the nodes that follow it, until a node names the
            // root as its parent. For example, [A(parent), a1, B(parent of root), b1] puts A and B
            // under the root, a1 under A, and b1 under B.
            for (SystemNavigationTreeNode currentItem : treeData) {

                String parentReference = currentItem.getParentReference();
                int classId = currentItem.getClassId();

                if ((parentReference != null) && parentReference.equals(firstReference)) {
                    parent = rootNode;
                }

                // Nodes with the root class id are skipped, so the root is never inserted into
                // itself.
                if ((classId != HVAC_NODE)) {
                    currentNode = currentItem;
                    treeModel.insertNodeInto(currentNode, parent, parent.getChildCount());
                    // Scrolling to each new path also expands its ancestors.
                    scrollPathToVisible(new TreePath(currentNode.getPath()));

                    if (currentItem.isParent()) {
                        parent = currentNode;
                    }
                }
            }
            // The listener is registered only after the tree has been built.
            addTreeSelectionListener(treeListener);

            DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getCellRenderer();
            renderer.setLeafIcon(null);
            // getRowCount grows as rows expand, so this loop also reaches and expands the nested
            // rows.
            for (int i = 0; i < getRowCount(); i++) {
                expandRow(i);
            }

        } catch (ServiceException ex) {
            LOGGER.error("Unable to get preferences system navigation tree", ex);
        }
    }
}
