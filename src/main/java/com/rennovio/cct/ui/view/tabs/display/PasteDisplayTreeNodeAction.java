/*
 * Pastes a node collection from the system clipboard into the display tree at the selected node.
 * The clipboard is read in the panel's node flavor, then the work branches on the selection. On a
 * page, cloned members or page children are appended. On the root, or with nothing selected, only
 * pages are added, as new pages. On a member, clones are inserted right after it in its parent. A
 * node is skipped when isChildNodeAlreadyExist finds it in the target. Afterwards the model is
 * refreshed, expansion restored and the view scrolled.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;

/**
 * This action implementation is responsible for pasting clipboard nodes
 * into the display tree. Copying can be initiated from the Tree itself.
 */
@SuppressWarnings("serial")
public class PasteDisplayTreeNodeAction extends AbstractAction {

    /** The logger instance for this class */
    private static final Logger LOGGER = Logger.getLogger(PasteDisplayTreeNodeAction.class);

    /** The action command. */
    public static final String ACTION_COMMAND = "paste";

    /** The data to be pasted. */
    private Collection<CheckBoxNode> data;
    
    /** Reference to the display tree. */
	private JTree displayTree;

    /**
     * Constructor.
     * @param tree display tree
     */
    public PasteDisplayTreeNodeAction(final JTree tree) {
        // Name, accelerator and mnemonic come from resources; the mnemonic is the first character
        // of its string, so that string must not be empty.
        putValue(Action.NAME, ResourceManager.getInstance().getString(
                "menu.paste"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.ACCELERATOR_KEY, KeyStroke
                .getKeyStroke(ResourceManager.getInstance().getString(
                        "menu.paste.accelerator")));
        putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager
                .getInstance().getString("menu.paste.mnemonic").charAt(0)));
        putValue(Action.SMALL_ICON, IconFactory.getPasteIcon());
        this.displayTree = tree;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    	 // This will preserve the state of expanded nodes before adding/modifying the node
		List<String> expandedItemIds = new ArrayList<String>(); 
		
		// Expansion is recorded before the tree is changed, so it can be restored once
		// nodeStructureChanged collapses the view.
		if(displayTree != null) {
			expandedItemIds = DisplayPagesPanelUtils.getExpandedNodes(displayTree);

		}
        // Starts at the root, so the view scrolls there when nothing is actually added.
        CheckBoxNode finalSelectedNode = (CheckBoxNode) displayTree.getModel().getRoot();
        final Clipboard clipboard = Toolkit.getDefaultToolkit()
                .getSystemClipboard();
        final Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR)) {
            try {
                // A read failure is only logged; the paste then goes on with whatever the data
                // field holds.
                this.data = (Collection<CheckBoxNode>) contents.getTransferData(DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR);
            } catch (UnsupportedFlavorException | IOException ex) {
                LOGGER.error("Unable to paste the selected node for " 
    		            + "changing Local Display Configuration", ex);
            }
        }
        if (data != null) {
        	CheckBoxNode destinationNode = DisplayPagesPanelUtils.getSelectedDisplayTreeNode(displayTree);
        	final CheckBoxNode rootNode = (CheckBoxNode) displayTree.getModel().getRoot();
        	if (destinationNode != null) {
        		if (DisplayPagesPanelUtils.isPageNode(destinationNode)) {
        			for (CheckBoxNode node : data) {
        				if (DisplayPagesPanelUtils.isPageNode(node)) {
        					// A page pasted onto a page with the same text, ignoring case, is
        					// added as a new page under the root instead of being merged.
        					if(destinationNode.getText().equalsIgnoreCase(node.getText())){
        						finalSelectedNode = DisplayPagesPanelUtils.addNewPageNode(displayTree, rootNode, node);
        						continue;
        					}
        					// Otherwise the page's children are cloned and appended to the
        					// selected page, skipping any already present.
        					int cpNodeChild = 0;
        					while (cpNodeChild < node.getChildCount()) {
        						CheckBoxNode childNode = (CheckBoxNode) node.getChildAt(cpNodeChild);
        						childNode = (CheckBoxNode) childNode.clone();
        						if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(destinationNode, childNode)) {
        							destinationNode.add(childNode);
        							finalSelectedNode = childNode;
        						}   
        						++cpNodeChild;
        					}
        				} else {
        					// Root nodes are never pasted; a member is cloned and appended only
        					// when the page does not already hold it.
        					if (!DisplayPagesPanelUtils.isRootNode(node)) {
        						if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(destinationNode, node)) {
        							final CheckBoxNode nodeToAdd = (CheckBoxNode) node.clone();
        							destinationNode.add(nodeToAdd);
        							finalSelectedNode = nodeToAdd;
        						}
        					}
        				}
        			}
        		} else if (DisplayPagesPanelUtils.isRootNode(destinationNode)) {
        			// On the root, only page nodes are used; members in the clipboard are ignored.
        			for (CheckBoxNode node : data) {
        				if (DisplayPagesPanelUtils.isPageNode(node)) {            			
        					finalSelectedNode = DisplayPagesPanelUtils.addNewPageNode(displayTree, destinationNode, node);
        				}
        			}
        		} else {
                	CheckBoxNode parentNode = (CheckBoxNode) destinationNode.getParent();
                	int destinationIndex = parentNode.getIndex(destinationNode);
    				// Insertion starts just after the selected member, e.g. a member at index 2
    				// puts the first pasted node at 3 and the next at 4.
    				++destinationIndex;
                	for (CheckBoxNode node : data) {
        				if (DisplayPagesPanelUtils.isPageNode(node)) {
        					int cpNodeChild = 0;
        					while (cpNodeChild < node.getChildCount()) {
        						CheckBoxNode childNode = (CheckBoxNode) node.getChildAt(cpNodeChild);
        						childNode = (CheckBoxNode) childNode.clone();
        						if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(parentNode, childNode)) {
        							parentNode.insert(childNode, destinationIndex);
        							++destinationIndex;
        							finalSelectedNode = childNode;
        						}   
        						++cpNodeChild;
        					}
        				} else {
        					if (!DisplayPagesPanelUtils.isRootNode(node)) {
        						if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(parentNode, node)) {
        							final CheckBoxNode nodeToAdd = (CheckBoxNode) node.clone();
        							parentNode.insert(nodeToAdd, destinationIndex);
        							++destinationIndex;
        							finalSelectedNode = nodeToAdd;
        						}
        					}
        				}
                	}
                }
        	} else {
        		// With no selection the paste behaves like a paste on the root: only pages are
        		// added.
        		for (CheckBoxNode node : data) {
    				if (DisplayPagesPanelUtils.isPageNode(node)) {
    					finalSelectedNode = DisplayPagesPanelUtils.addNewPageNode(displayTree, rootNode, node);
    				}
        		}
        	}
        	((DefaultTreeModel) displayTree.getModel()).nodeStructureChanged(rootNode);
        	// Expands everything when nothing was expanded before; otherwise the earlier expansion
        	// is restored.
        	if(expandedItemIds.isEmpty()){
				TreeUtils.expandTree(displayTree);
			}
			else{
				DisplayPagesPanelUtils.restoreExpandedNodes(displayTree, expandedItemIds);
			}
        	// Scrolls to the last node added, or to the root when the paste added nothing.
        	TreeUtils.scrollTreeToAddedNode(displayTree, finalSelectedNode);
        }
    }
}
