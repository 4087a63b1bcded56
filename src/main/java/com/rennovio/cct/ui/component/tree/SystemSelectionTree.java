package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * This class represents a tree that contains a tree of checkbox or radio button nodes.
 */
public class SystemSelectionTree extends SystemSelectionTreeBase implements Disposable {

	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(SystemSelectionTree.class);

	/** root node of the tree. */
	private SystemSelectionTreeNode rootNode;

	/** a list of tree nodes. */
	protected Collection<SystemSelectionTreeNode> treeNodes;
	
	/** our mouse listener instance. */
	private MouseListener mouseListener;

	/**
	 * Getter for the root node.
	 * 
	 * @return root node.
	 */
	public SystemSelectionTreeNode getRootNode() {
		return this.rootNode;
	}

	/**
	 * Public method used to populate the checkable tree using the specified
	 * mode and tree identifier.
	 * 
	 * @param treeMode
	 *            the mode of the checkable tree. Valid values are
	 *            {@link #SELECTION_MODE} or {@link #PREFERENCE_MODE}.
	 * @param selectionTreeId
	 *            the tree preferenceId.
	 */
	public void populate(int treeMode, String selectionTreeId) {
		// The mode is stored before the fetch, so it changes even when loading fails.
		this.mode = treeMode;

		try {
			this.treeNodes = ServiceFactory.getInstance()
					.getSystemTreeServices()
					.getPreferenceSystemSelectionTree(selectionTreeId);

			populate();
		} catch (ServiceException ex) {
			// On a service failure the error is only logged; treeNodes keeps its previous value
			// and populate() is not run, so the tree is left as it was.
			LOGGER.error("Unable to get system selection tree preferences", ex);
		}
	}

	/**
	 * Populates the tree in selection mode using the given nodes.
	 * 
	 * @param nodes
	 *            the nodes of the tree.
	 */
	public void populate(ArrayList<SystemSelectionTreeNode> nodes) {
		this.mode = SELECTION_MODE;
		// nodes must not be null, because populate() iterates it directly.
		this.treeNodes = nodes;
		populate();
	}

	/**
	 * populates the tree.
	 */
	private void populate() {
		// set the selection model up
		this.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		// This pass must finish before any linking, so every parent reference resolves in
		// itemIdToNodeHash and the root is already marked as added. If several nodes have no
		// parent reference, the last one becomes the root.
		for (SystemSelectionTreeNode node : this.treeNodes) {
			
			this.itemIdToNodeHash.put(node.getReference(), node);

			if (node.getParentReference() == null) {
				this.rootNode = node;
				this.addedNodeHash.put(this.rootNode.getReference(),
						this.rootNode);
			}
			
		}

		for (SystemSelectionTreeNode node : this.treeNodes) {

			// addNode may already have attached this node while it added a child's parent chain;
			// addNodeToParent then skips it.
			addNode(node, this.itemIdToNodeHash,
					this.addedNodeHash);
			this.scrollPathToVisible(new TreePath((node.getPath())));
		}
		
		// we need to iterate through again to make sure that the default value is checked.
		for(SystemSelectionTreeNode node : this.treeNodes) {
			// Runs only after all nodes are linked, because it reads getParent() and the sibling
			// list. Once the default radio is checked, later children of the same parent find a
			// checked sibling and are skipped.
			if (node.getParentReference() != null) {
				SystemSelectionTreeNode parent = (SystemSelectionTreeNode)node.getParent();
				if (parent.isChecked() && !isAtLeastOneSiblingChecked(parent.children())) {
					checkTheDefaultSibling(parent.children());
				}
			}
			
				
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(this.rootNode);
		this.setModel(treeModel);
		this.setShowsRootHandles(true);
		this.addKeyActions();

		this.removeMouseListener(mouseListener);
		mouseListener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				// Only the left button toggles, and only when the press lands on a row while the
				// tree is enabled.
				if(event.getButton() == MouseEvent.BUTTON1) {
					SystemSelectionTreeNode node = getTreeNode(
							event.getX(), event.getY());
	
					
					if (null != node && SystemSelectionTree.this.isEnabled()) {
						toggleCheckedValue(node);
					}
				}
			}
		};
		this.addMouseListener(mouseListener);
		this.expandAllRows();
	}
	
	/**
	 * Will set the default sibling to be checked
	 * 
	 * @param siblings The siblings to iterate through.
	 */
	private static void checkTheDefaultSibling(Enumeration<SystemSelectionTreeNode> siblings) {
		
		// Checks only the first checkable, unchecked radio marked as default; a group with no such
		// node stays unchecked.
		while(siblings.hasMoreElements()) {
			SystemSelectionTreeNode sib= siblings.nextElement();
			
			// we only care about radio buttons here
			if(sib.isCheckable() && (sib.getRendererType() == 1) && sib.isDefault() && !sib.isChecked()) {
				sib.setChecked(true);
				
				break;
			}
		}
		
	}
	
	/**
	 * Will determine if at least one radio button is set to checked.
	 * 
	 * @param siblings The siblings to iterate through.
	 * 
	 * @return true if one is set, false if none are set.
	 */
	private static boolean isAtLeastOneSiblingChecked(Enumeration<SystemSelectionTreeNode> siblings) {
		// Checkboxes and text nodes among the siblings are ignored; only a checked, checkable
		// radio counts.
		boolean foundone = false;
		
		while(siblings.hasMoreElements() && !foundone) {
			SystemSelectionTreeNode sib= siblings.nextElement();
			
			// we only care about radio buttons here
			if(sib.isCheckable() && sib.isChecked() && (sib.getRendererType() == 1)) {
			
				foundone = true;
			}
		}
		
		return foundone;
	}

	/**
	 * Method that will expand all rows of the tree.
	 */
	public void expandAllRows() {
		// getRowCount() is read again on every pass, so rows revealed by expanding row i are
		// reached later in the same loop, and one pass expands the whole tree.
		for (int i = 0; i < this.getRowCount(); i++) {
			this.expandRow(i);
		}
	}


	@Override
	public void dispose() {
		// Removes only the listener stored by the last populate() call before the model and
		// renderer are cleared.
		this.removeMouseListener(this.mouseListener);
		this.setModel(null);
		this.setCellEditor(null);
		this.setCellRenderer(null);
		this.removeAll();
	}

}
