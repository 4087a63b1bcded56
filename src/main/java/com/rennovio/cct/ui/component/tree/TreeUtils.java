/*
 * Static helpers for a JTree whose model nodes are SystemNode objects, which are also
 * DefaultMutableTreeNode objects since they are stored in maps of that type. They expand or
 * collapse whole subtrees by walking the TreeModel, expand to a depth limit, and search for nodes
 * by item id or label. getExpandedNodes saves a key for each expanded node, a label for folders
 * and an item id otherwise. restoreExpandedNodes feeds those keys to a breadth-first search and
 * expands every node it finds. Other helpers locate a DefaultMutableTreeNode by its user object
 * and select and scroll to a node.
 */
package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.ui.common.data.SystemNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Common tree operations.
 */
public abstract class TreeUtils {
    
    
    /**
     * The private constructor together with the abstract modifier stops any instance from being
     * made, so only the static members are used.
     */
    private TreeUtils(){
        
    }

    public static void expandTree(JTree tree){
        Object rootNode = tree.getModel().getRoot();
        
        // A path holding only the root is the starting point for the recursive walk over the whole
        // model.
        expandPath(tree, new TreePath(rootNode));
        
    }
    
    public static void expandPath(JTree tree, TreePath treePath) {
        
        // The parent is expanded before its children are visited, so every node down the subtree
        // ends up expanded.
        tree.expandPath(treePath);
        Object treeNode = treePath.getLastPathComponent();
        TreeModel treeModel = tree.getModel();
        
        for (int i=0; i<treeModel.getChildCount(treeNode); i++) {
            expandPath(tree, treePath.pathByAddingChild(treeModel.getChild(treeNode, i)));
        }
    }    
    
    /**
     * The children are collapsed before the node itself (post-order), so a subtree reopened later
     * shows its descendants collapsed.
     */
    public static void collapsePath (JTree tree, TreePath treePath) {
        Object treeNode = treePath.getLastPathComponent();
        TreeModel treeModel = tree.getModel();
        for (int i=0; i<treeModel.getChildCount(treeNode); i++) {
            collapsePath(tree, treePath.pathByAddingChild(treeModel.getChild(treeNode, i)));
        }

        tree.collapsePath(treePath);
    }
    
    /**
     * When level is greater than 0, recursion stops at the first node whose currentLevel has
     * reached level, and that node is not expanded. A level of 0 or less sets no limit. For
     * example, level 2 and currentLevel 0: the grandchildren return at once, then the children and
     * the root are expanded, so the grandchildren become visible but stay collapsed.
     */
    public static void expandPathToLevel(JTree tree, TreePath treePath, int level, int currentLevel) {
        
        if (level <= currentLevel && level > 0) {
            return;
        }
        
        
        SystemNode treeNode = (SystemNode) treePath.getLastPathComponent();
        TreeModel treeModel = tree.getModel();
        if (treeModel.getChildCount(treeNode) > 0) {
            for (int i=0; i<treeModel.getChildCount(treeNode); i++) {
                SystemNode n = (SystemNode) treeModel.getChild(treeNode, i);
                TreePath path = treePath.pathByAddingChild(n);
                expandPathToLevel(tree, path, level, currentLevel + 1);
            }
        }
        
        
        // Expansion happens after the children are processed, which makes this a post-order walk.
        tree.expandPath(treePath);
        
    }
    
  
    /**
     * Depth-first, pre-order search below searchRoot, which is never tested itself. A child
     * matches if its item id equals itemReference ignoring case, or if its item id is empty and
     * its label equals itemReference exactly. Returns the first match, or null. getItemId must not
     * return null.
     */
    public static SystemNode findSystemNodeTreeNode(JTree tree, Object searchRoot, String itemReference) {

        TreeModel      model = tree.getModel();
        int          cc = model.getChildCount( searchRoot );
        SystemNode node;

        for( int i = 0; i < cc; i++ ) {
            node = (SystemNode)model.getChild( searchRoot, i );

            if( node.getItemId().equalsIgnoreCase( itemReference ) || 
                        node.getItemId().isEmpty() && node.getLabel().equals( itemReference )) {
                // This assumes that items only have one parent.
                return node;
            }

            // Only non-leaf children are searched recursively, and the first non-null hit ends the
            // whole search.
            if ( !model.isLeaf( node )) {
                node = findSystemNodeTreeNode( tree, node, itemReference );

                if( node != null ) {
                    return node;
                }
            }
        }

        return null;
    }
    
    /**
    * Return a list of the expanded nodes.
    * @return expanded node list.
    */
    public static List<String> getExpandedNodes(JTree tree) {
        List<String> expandedItemIds = new ArrayList<String>();
        
        // Expanded paths are collected below the path of row 0. If that path is not expanded, or
        // there are no rows, the enumeration is null and an empty list is returned.
        Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(tree.getPathForRow( 0 ));
        if (expandedPaths != null) {
            while (expandedPaths.hasMoreElements()) {
                TreePath expandedPath = expandedPaths.nextElement();
                SystemNode expandedSystemNode =  (SystemNode) expandedPath.getLastPathComponent();
                // The stored key is the label for folders and the item id for every other node.
                expandedItemIds.add(expandedSystemNode.isFolder() ? expandedSystemNode.getLabel() :
                    expandedSystemNode.getItemId());
            }
        }
        
        return expandedItemIds;
    }

    /**
    * Restore a list of expanded nodes.
    * @param expandedItemIds Previously expanded tree nodes to restore to expanded state.
    */
    public static void restoreExpandedNodes(JTree tree, List<String> expandedItemIds) {
        
        // Each requested key maps to the node found for it, or to null if no node matched.
        Map<String, DefaultMutableTreeNode> nodes = findSystemNodeTreeNodes(tree, expandedItemIds);
        
        // Now expand the tree nodes that previously were expanded.
        for( DefaultMutableTreeNode nodeToExpand : nodes.values()) {
            // The null check is needed because keys that were never matched keep the null value
            // they were seeded with.
            if (nodeToExpand != null) {
                TreePath nodePath = new TreePath( nodeToExpand.getPath() );
                tree.expandPath( nodePath );
            }
        }
    }
    
    /**
    * Search the tree for these items.
    *
    * Algorithm:
    * Starting with the root node, build a queue of nodes.
    * Each new child that is not a leaf node is added to the queue,
    * so the tree is searched breadth first.
    *
    * @param  itemIds Item ids, or labels for nodes without an item id, to look for.
    */
    private static Map<String, DefaultMutableTreeNode> findSystemNodeTreeNodes(JTree tree, List<String> itemIds) {

        // Every key is first seeded with null so that containsKey marks it as wanted. Duplicate
        // ids collapse into a single key, so for ["a","a","b"] the count of nodes to find is 2.
        Map<String, DefaultMutableTreeNode> nodes = new HashMap<String, DefaultMutableTreeNode>(itemIds.size());
        
        for (String itemId : itemIds) {
            nodes.put(itemId, null);
        }
        
        int nodesToFind = nodes.size();
        
        TreeModel      model = tree.getModel();
        
        Queue<SystemNode> nodesToSearch = new LinkedList<SystemNode>();
        nodesToSearch.add( (SystemNode) model.getRoot() );
        
        while( !nodesToSearch.isEmpty() ) {
            SystemNode searchNode = nodesToSearch.poll();
            
            int          childCount = model.getChildCount( searchNode );
            SystemNode    node;

            for( int i = 0; i < childCount; i++) {
                
                node = (SystemNode)model.getChild( searchNode, i );

                // A node with an item id is matched only by that id; a node without one is matched
                // by its label. Both comparisons are case-sensitive.
                boolean hasItemId = !node.getItemId().isEmpty();
                
                if( hasItemId && nodes.containsKey( node.getItemId() ) ) {
                    nodes.put(node.getItemId(), node);
                    nodesToFind--;
                }
                else if( !hasItemId && nodes.containsKey( node.getLabel() ) ) {
                    
                    nodes.put(node.getLabel(), node);
                    nodesToFind--;
                }
                
                // Once every key is found, clearing the queue and breaking out of the loop ends
                // the outer while loop as well.
                if (nodesToFind == 0)
                {
                    nodesToSearch.clear();
                    break;
                }
                
                
                // Only non-leaf children are queued, giving a breadth-first order; the root itself
                // is never compared.
                if( !model.isLeaf( node ) ) {
                    nodesToSearch.offer(node);
                }
            }
        }
        return nodes;                                              
    }    
    
    /**
     * Walks the model's nodes depth-first, in post-order, and returns the first node whose user
     * object equals the argument, or null if none does. Every node's user object must be non-null,
     * because equals is called on it.
     */
    public static DefaultMutableTreeNode findTreeNodeForUserObject (DefaultTreeModel treeModel, Object userObject) {
        DefaultMutableTreeNode result = null;
        
        Enumeration<?> enumeration = 
            ((DefaultMutableTreeNode)treeModel.getRoot()).depthFirstEnumeration();
        
        while( enumeration.hasMoreElements() ) {
            Object currentNode = enumeration.nextElement();
            if( currentNode instanceof DefaultMutableTreeNode && 
                    ((DefaultMutableTreeNode)currentNode).getUserObject().equals( userObject ) ) {
                result = (DefaultMutableTreeNode)currentNode;
                break;
            }
        }

        return result;
    }

    /**
     * The node's full path from the root is selected and then scrolled into view.
     */
    public static void  scrollTreeToAddedNode(JTree tree, DefaultMutableTreeNode node) {
        TreePath path = new TreePath( node.getPath() );
        tree.setSelectionPath( path );
        tree.scrollPathToVisible( path );
    }
    
    
    
    
}
