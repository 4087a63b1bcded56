package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The abstract class SystemSelecionTreeBase represents the generic unified
 * system selection tree. The unified tree supports 3 renderer types: check box
 * renderer, radio button renderer and text renderer.
 */
public abstract class SystemSelectionTreeBase extends JTree {

	/** PREFERENCE_MODE = 1;. */
	public static final int PREFERENCE_MODE = 1;

	/** SELECTION_MODE = 0;. */
	public static final int SELECTION_MODE = 0;

	/** mode instance variable of the tree. */
	protected int mode;

	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(SystemSelectionTreeBase.class);

	/** Id representing the action of toggling a tree node. */
	private static final String SPACE_ACTION_KEY = "Space";

	/**
	 * Keystroke that toggles the selected tree nodes.
	 */
	private static final KeyStroke SPACE_KEYSTROKE = KeyStroke.getKeyStroke(
			KeyEvent.VK_SPACE, 0, false);

	/** itemIdToNodeHash instance variable. */
	protected Hashtable<String, SystemSelectionTreeNode> itemIdToNodeHash = new Hashtable<String, SystemSelectionTreeNode>();

	/** addedNodeHash instance variable. */
	protected Hashtable<String, SystemSelectionTreeNode> addedNodeHash = new Hashtable<String, SystemSelectionTreeNode>();

	/**
	 * Adds a node below its parent, adding the parent chain first if needed.
	 * 
	 * @param node
	 *            the node to add.
	 * @param allItems
	 *            all nodes by reference.
	 * @param addedItems
	 *            the nodes already added.
	 */
	protected static void addNode(SystemSelectionTreeNode node,
			Hashtable<String, SystemSelectionTreeNode> allItems,
			Hashtable<String, SystemSelectionTreeNode> addedItems) {
		// The root has no parent reference, so the recursion ends there; the root itself is never
		// inserted anywhere.
		if (node.getParentReference() != null) {
			SystemSelectionTreeNode parentNode = allItems.get(node
					.getParentReference());

			// Hashtable.contains tests values, not keys, so this asks whether the parent node
			// object has been added. Parents are added recursively first, so a node is inserted
			// only below a parent already in the tree, whatever order the list has.
			if (!addedItems.contains(parentNode)) {
				addNode(parentNode, allItems, addedItems);
			}

			addNodeToParent(parentNode, node, addedItems);
		}
	}

	/**
	 * This method will add a node to its parent.
	 * 
	 * @param parentNode
	 *            the parent node.
	 * @param nodeToAdd
	 *            the node to add.
	 * @param addedItems
	 *            the added items.
	 */
	protected static void addNodeToParent(SystemSelectionTreeNode parentNode,
			SystemSelectionTreeNode nodeToAdd,
			Hashtable<String, SystemSelectionTreeNode> addedItems) {
		// this will happen when we are adding child nodes to a parent where its
		// sibling node is a parent of its child node.
		// therefore the need to test for this.
		if (nodeToAdd.getParent() == null
				|| !nodeToAdd.getParent().equals(parentNode)) {

			// Appends, so children keep the order in which they were first added. The check above
			// makes a repeated call for the same pair do nothing.
			parentNode.insert(nodeToAdd, parentNode.getChildCount());
			addedItems.put(nodeToAdd.getReference(), nodeToAdd);
		}
	}

	/**
	 * This method is responsible for toggling the specified node.
	 * 
	 * @param node
	 *            the tree node.
	 */
	protected void toggleCheckedValue(SystemSelectionTreeNode node) {
		int rendererType = node.getRendererType();

		if (node.isCheckable()) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Toggling node" + node.getLabel());
			}

			boolean newCheckState = !node.isChecked();

			// Renderer type 1 is a radio and can only be switched on; pressing a checked radio
			// leaves it checked. Its siblings are cleared before it is set.
			if (1 == rendererType) {
				if (newCheckState) {
					this.deselectRadioButtonSiblings(node);
					node.setChecked(newCheckState);
					this.setInheritedFlag(node);
					this.setUpdatedFlag(node);
				}
			} else {
				// Every other checkable type flips both ways.
				node.setChecked(newCheckState);
                this.setInheritedFlag(node);
				this.setUpdatedFlag(node);
			}

			this.invalidate();
			this.repaint();
		}
	}

	/**
	 * This method deselects every sibling node.
	 * 
	 * @param node
	 *            the tree node.
	 */
	private void deselectRadioButtonSiblings(SystemSelectionTreeNode node) {
		if (null != node.getParent()) {
			// Collections.list copies the children before the loop. The node itself is visited
			// too, but it is still unchecked here. Checkbox siblings are left alone, and a node
			// without a parent clears nothing.
			Iterator iterator = Collections.list(node.getParent().children())
					.iterator();
			SystemSelectionTreeNode sibling;

			while (iterator.hasNext()) {
				sibling = (SystemSelectionTreeNode) iterator.next();

				if (sibling.getRendererType() == 1
						&& (sibling.isChecked())) {
					sibling.setChecked(false);
					this.setInheritedFlag(sibling);
					this.setUpdatedFlag(sibling);
				}
			}
		}
	}

	/**
	 * Mehtod that adds the keystrokes the tree will handle. This method is
	 * called after the checkable tree has been populated.
	 */
	protected void addKeyActions() {
		Action keystrokeAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent event) {
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("KeyStroke SPACE");
				}

				JTree tree = (JTree) event.getSource();
				// Null when nothing is selected; SystemSelectionTree uses single selection, so
				// there is at most one path there.
				TreePath[] treePaths = tree.getSelectionPaths();

				if (treePaths != null) {
					for (int i = 0; i < treePaths.length; i++) {
						toggleCheckedValue((SystemSelectionTreeNode) treePaths[i]
								.getLastPathComponent());
					}
				}
			}
		};

		this.getActionMap().put(SPACE_ACTION_KEY, keystrokeAction);
		// getInputMap() returns the map used while the tree has focus, so Space acts only then.
		this.getInputMap().put(SPACE_KEYSTROKE, SPACE_ACTION_KEY);
	}

	/**
	 * This method returns the tree node based on the specified coordinates.
	 * 
	 * @param x
	 *            the x position.
	 * @param y
	 *            the y position.
	 * @return the tree node; otherwise returns null.
	 */
	protected SystemSelectionTreeNode getTreeNode(int x, int y) {
		// getRowForLocation returns -1 when the point is on no row, for example below the last
		// row.
		int row = this.getRowForLocation(x, y);
		SystemSelectionTreeNode node = null;

		if (row > -1) {
			TreePath path = this.getPathForRow(row);

			if (null != path) {
				node = (SystemSelectionTreeNode) path.getLastPathComponent();
			} else {
				LOGGER.warn("No node for selected tree position");
			}
		}

		return node;
	}

	/**
	 * Method that retrieves all the selected tree nodes.
	 * 
	 * @return all the selected nodes.
	 */
	public ArrayList<SystemSelectionTreeNode> getSelectedNodes() {
		// Never returns null; the list is empty when nothing is selected.
		ArrayList selectedTreeNodes = new ArrayList();

		TreePath[] selectionPaths = this.getSelectionPaths();

		if (selectionPaths != null) {
			for (int path = 0; path < selectionPaths.length; path++) {
				selectedTreeNodes
						.add(selectionPaths[path]
								.getLastPathComponent());
			}
		}

		return selectedTreeNodes;
	}

	/**
	 * Sets the updated flag of the tree node.
	 * 
	 * @param node
	 *            the tree node.
	 */
	private void setUpdatedFlag(SystemSelectionTreeNode node) {
		// The model must be a DefaultTreeModel, which populate() installs; nodeChanged makes the
		// tree repaint and resize this row.
		node.setUpdated(true);
		((DefaultTreeModel) this.getModel()).nodeChanged(node);
	}

    /**
     * Set the inherited flag of a give node. This is needed to support
     * inheritance overrides used in preferences.
     *
     * @param node the node to check against the current tree mode to determine if
     *             inherited status can be overridden.
     */
    private void setInheritedFlag(SystemSelectionTreeNode node) {
        // In preference mode a user change turns an inherited value into the node's own; selection
        // mode leaves the flag alone.
        if (this.mode == PREFERENCE_MODE) {
            if (node.isInherited()) {
                node.setInherited(false);
            }
        }
    }
}
