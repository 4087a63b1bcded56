/*
 * Handles drag and drop inside the display tree. createTransferable packages the selected non-root
 * nodes and sets the "Is Drag Drop Processing" flag in AppContext; exportDone clears that flag.
 * canImport accepts only transfers that carry a non-empty node collection in the panel's flavor.
 * importData places each node according to the kind of drop target (page, root or member),
 * refreshes the model, restores expansion and scrolls to the last node placed.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.context.AppContext;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The Class DisplayTreeNodeTransferHandler is the Transfer Handler for the
 * tree.
 */
public class DisplayTreeNodeTransferHandler extends TransferHandler {
	
    /** The logger instance for this class */
    private static final Logger LOGGER = Logger.getLogger(DisplayTreeNodeTransferHandler.class);

    /**
     * Returns false when canImport rejects the transfer or the drop path ends in no node.
     * Otherwise it returns true, including for non-drop imports, which change nothing here, and
     * for drops whose exception was logged.
     */
    @Override
	public boolean importData(final TransferHandler.TransferSupport info) {
        if (!canImport(info)) {
            return false;
        }
        final JTree displayTree = (JTree) info.getComponent();
        final Collection<CheckBoxNode> data = getCopiedData(info);
        if (info.isDrop()) {
            try {
                final JTree.DropLocation dl = (JTree.DropLocation) info.getDropLocation();
                // A child index of -1 means the drop landed on a node rather than between two of
                // its children.
                int destinationIndex = dl.getChildIndex();
                final TreePath path = dl.getPath();
                final CheckBoxNode destinationNode = (CheckBoxNode) path.getLastPathComponent();
                final CheckBoxNode rootNode = (CheckBoxNode) displayTree.getModel().getRoot();
                CheckBoxNode finalSelectedNode;
                if (destinationNode != null) {
                	if (destinationIndex == -1) {
	                    // It is not on the JTree
                		// so simply add as a direct child of the parent
                		if (DisplayPagesPanelUtils.isPageNode(destinationNode)
                				|| DisplayPagesPanelUtils.isRootNode(destinationNode)) {
                			// Dropped onto a page or the root: nodes are appended after the
                			// existing children, e.g. a page with 3 children gives index 3, an
                			// empty one gives 0.
                			if(destinationNode.getChildCount() <= 0){
                				destinationIndex = 0;
                			} else{
                				destinationIndex = destinationNode.getChildCount();
                			}
                		} else {
                			// Dropped onto a member: nodes go just after it among its siblings,
                			// e.g. a member at index 2 gives index 3.
                			int originalIndex = destinationNode.getParent().getIndex(destinationNode);
                			destinationIndex = originalIndex + 1;
                		}
	                }
                	List<String> expandedItemIds = new ArrayList<String>();        			
        			// Captured before any structural change, because nodeStructureChanged
        			// collapses the tree and this list is used to re-expand it afterwards.
        			expandedItemIds = DisplayPagesPanelUtils.getExpandedNodes(displayTree);       			
        			finalSelectedNode = (CheckBoxNode) displayTree.getModel().getRoot();
	                if (DisplayPagesPanelUtils.isPageNode(destinationNode)) {
	                	for (final CheckBoxNode node : data) {
	                		if (DisplayPagesPanelUtils.isPageNode(node)) {
	                			// A page dropped onto itself is handed to addNewPageNode under its
	                			// current parent instead of being merged into itself.
	                			if(destinationNode.equals(node)){
	                				finalSelectedNode = DisplayPagesPanelUtils.addNewPageNode(displayTree, (CheckBoxNode) node.getParent(), node);
	                				continue;
	                			}
	                			// A page dropped onto another page merges into it. Cloned children
	                			// not already present are inserted at the running index, then the
	                			// source page is removed from the root.
	                			destinationIndex = insertPageNodeChildrens(destinationIndex, destinationNode, node);
	                			rootNode.remove(node);
		                	} else if (!DisplayPagesPanelUtils.isRootNode(node)) {
		                		// Member nodes are inserted one after another. The returned index
		                		// moves past each one, so a multi-node drag keeps its order.
		                		destinationIndex = insertAfterMemberNode(destinationIndex, destinationNode, node);
		                	}
	                		if (destinationIndex > 0) {
	                			// Selects the child just before the running index, which is the
	                			// last node inserted.
	                			finalSelectedNode = (CheckBoxNode) destinationNode.getChildAt(destinationIndex - 1);
	                		}
	                	}
	                } else if (DisplayPagesPanelUtils.isRootNode(destinationNode)) {		                
	                	for (final CheckBoxNode node : data) {
	                		if (DisplayPagesPanelUtils.isPageNode(node)) {
		                		// Only page nodes are moved among the root's children; member
		                		// nodes dropped on the root are ignored.
		                		final int originalIndex = (DisplayPagesPanelUtils.getExistingPageChildNodeIndex(destinationNode, node));
		                		if (node.getParent() != null) {
		                			// Moving a page forward shifts the target down by one unless
		                			// the target is the last slot. For example, with 6 children, a
		                			// page at index 1 dropped at index 4 is inserted at 3, while a
		                			// drop at 5 stays 5.
		                			if(originalIndex < destinationIndex && destinationIndex + 1 != destinationNode.getChildCount()){
		                				destinationIndex--;
		                			}
		                		}
		                		destinationNode.insert(node, destinationIndex);
		                		finalSelectedNode = node;
		                	}
	                	}
	                } else {
	                	// Dropped onto a member: nodes are inserted into that member's parent,
	                	// starting just after the member.
	                	final CheckBoxNode parentNode = (CheckBoxNode) destinationNode.getParent();
	                	for (final CheckBoxNode node : data) {
	                		if (DisplayPagesPanelUtils.isPageNode(node)) {
	                			destinationIndex =  insertPageNodeChildrens(destinationIndex, parentNode, node);
		                	} else if (!DisplayPagesPanelUtils.isRootNode(node)) {
		                		destinationIndex = insertAfterMemberNode(destinationIndex, parentNode, node);
		                	}
	                			// The running index always points past the last insertion, so
	                			// index - 1 is the node most recently placed.
	                			finalSelectedNode = (CheckBoxNode) parentNode.getChildAt(destinationIndex - 1);
	                	}
	                }
	                ((DefaultTreeModel) displayTree.getModel()).nodeStructureChanged(rootNode);
	                // When nothing was expanded before the drop, the whole tree is expanded;
	                // otherwise the earlier expansion is restored.
	                if(expandedItemIds.isEmpty()){
	    				TreeUtils.expandTree(displayTree);
	    			}
	    			else{
	    				DisplayPagesPanelUtils.restoreExpandedNodes(displayTree, expandedItemIds);
	    			}
	                TreeUtils.scrollTreeToAddedNode(displayTree, finalSelectedNode);
	                return true;
                } else {
                    return false;
                }
            } catch (final Exception ex) {
                // Any failure while rearranging is logged, and control falls through to return
                // true.
                LOGGER.error("Unable to perform drag and drop of selected node "
                		+ "to change Local Display Configuration", ex);
            }
        }
        return true;
    }
    
    /**
     * Insert after member node.
     * @param destinationIndex the destination index
     * @param parentNode the parent node to insert after
     * @param node the node to insert
     * @return the int
     */
    private int insertAfterMemberNode(int destinationIndex, final CheckBoxNode parentNode, final CheckBoxNode node) {
    	// Returns the index just after the node it placed. If the parent already has a matching
    	// child, a node without a parent is skipped and the index is returned unchanged. A node
    	// from another parent is replaced by the existing child, which is moved rather than
    	// duplicated. When that child sits before the target, the index drops by one: an existing
    	// child at 1 with target 4 is placed at 3, and 4 is returned.
    	int newIndex = destinationIndex;
    	CheckBoxNode copiedNode = node;
    	if (DisplayPagesPanelUtils.isChildNodeAlreadyExist(parentNode, copiedNode)) {
    		final int originalIndex = DisplayPagesPanelUtils.getExistingMemberChildNodeIndex(parentNode,
    					copiedNode);
    		if (node.getParent() == null) {
    			return newIndex;
    		}
    		final CheckBoxNode originalChild = (CheckBoxNode) parentNode.getChildAt(originalIndex);
    		if (!copiedNode.getParent().equals(parentNode)) {
    			copiedNode = originalChild;
    		}
    		if(originalIndex < newIndex){
    			--newIndex;
    		}    			
    	}
    	parentNode.insert(copiedNode, newIndex);
    	newIndex++;
		return newIndex;
	}

	/**
     * Insert page nodes childrens
     * @param destinationIndex the destination index
     * @param destinationNode the destination node to insert
     * @param node the node to insert
     * @return the int
     */
    private int insertPageNodeChildrens(int destinationIndex, final CheckBoxNode destinationNode, final CheckBoxNode node) {
    	// Clones each child of the page and inserts those the destination lacks at consecutive
    	// positions, leaving the source page's own children untouched. For example, children A, B
    	// and C where B already exists, starting at 2, put A at 2 and C at 3 and return 4.
    	int newIndex = destinationIndex;
		for (int cpNodeChild = 0; cpNodeChild < node.getChildCount(); ++cpNodeChild) {
			CheckBoxNode childNode = (CheckBoxNode) node.getChildAt(cpNodeChild);
			childNode = (CheckBoxNode) childNode.clone();
			if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(destinationNode, childNode)) {
				destinationNode.insert(childNode, newIndex);
				newIndex++;
			}
		}
		return newIndex;
	}

	@Override
    protected Transferable createTransferable(final JComponent c) {
		// The root is never transferred. A selection holding only the root yields null, which
		// starts no drag and leaves the processing flag false.
		final JTree displayTree = (JTree) c;
        final Collection<CheckBoxNode> nodes = DisplayPagesPanelUtils.getSelectedDisplayTreeNodes(displayTree);
        
        final Collection<CheckBoxNode> transferableNodes = new ArrayList<CheckBoxNode>();
        for (CheckBoxNode node : nodes) {
            if (!DisplayPagesPanelUtils.isRootNode(node)) {
                transferableNodes.add(node);
            }
        }
        if (transferableNodes.isEmpty()) {
            AppContext.getDefault().set("Is Drag Drop Processing", Boolean.FALSE);
            return null;
        } else {
            AppContext.getDefault().set("Is Drag Drop Processing", Boolean.TRUE);
            return new CheckBoxNodeCollectionTransferable(transferableNodes);
        }
    }

    @Override
    public int getSourceActions(final JComponent c) {
        // Both copy and move are offered; importData does not distinguish them.
        return COPY_OR_MOVE;
    }

    @Override
	public boolean canImport(final TransferHandler.TransferSupport support) {
        // The transfer data is read on every canImport call, so an empty or unreadable collection
        // refuses the drop.
        if (support.isDataFlavorSupported(DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR)) {
            final Collection<CheckBoxNode> data = getCopiedData(support);
            if (data != null && !data.isEmpty()) {                
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void exportDone(final JComponent source, final Transferable data, final int action) {
    	// Cleared whatever the action was and whether or not the drop succeeded.
    	AppContext.getDefault().set("Is Drag Drop Processing", Boolean.FALSE);
        super.exportDone(source, data, action);
    }
    
    /**
     * Returns the copied data.
     * 
     * @param support
     *            the support
     *            
     * @return the copied data
     */
    private Collection<CheckBoxNode> getCopiedData(
            final TransferHandler.TransferSupport support) {
        // Returns null when the flavor is unsupported or reading fails; the cast to a node
        // collection is unchecked.
        Collection<CheckBoxNode> data = null;
        try {
            data = (Collection<CheckBoxNode>) support.getTransferable().getTransferData(
                    DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR);
        } catch (final UnsupportedFlavorException ufe) {
            LOGGER.error("Unable to change Local Display Configuration: " 
        			+ "unsupported data flavor", ufe);
            return null;
        } catch (final IOException ioe) {
            LOGGER.error("Unable to change Local Display Configuration", ioe);
            return null;
        }
        return data;
    }
}
