/*
 * Keeps a Swing tree model of perspectives in step after an action adds components, reacting only
 * to events whose source is a ContextAction. For perspective commands it scans the list stored in
 * AppContext under "Perspectives" and adds a root child for each one not yet in the tree.
 * Otherwise it compares a container's children with its tree node's children and appends nodes for
 * the extra entries. Nodes are built by PerspectiveManagerDialog.buildPerspectiveNode, and the
 * model is told of each insertion so the tree redraws.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.Perspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class ComponentAddedListener implements ActionListener {
	private final DefaultTreeModel perspectivesModel;

	public ComponentAddedListener(DefaultTreeModel model) {
		perspectivesModel = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!(e.getSource() instanceof ContextAction)) {
			return;
		}

		// Any other command is treated as an addition under the node the action carries, so that
		// node's user object must be a PContainer or the casts below fail.
		if (e.getActionCommand().equals("addedPerspective") || e.getActionCommand().equals("importedPerspective")) {
			// Perspectives are inserted below the root of the model.
			findAndInsertPerspective();
		} else {
			// Get parent
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) ((ContextAction) e.getSource()).getItem();
			PComponent parentComponent = (PComponent) parentNode.getUserObject();

			List<PComponent> children = ((PContainer) parentComponent).getChildren();

			// Exactly one extra child, taken to be the last one, is inserted on its own. Otherwise
			// every child past the node's count is added, e.g. 5 children on a node with 3 gives
			// nodes at indices 3 and 4.
			if (children.size() == parentNode.getChildCount() + 1) {
				PComponent newComponent = children.get(children.size() - 1);
				buildAndInsertSingleNode(newComponent, parentNode);
			} else {
				findAndInsertMultipleComponents(parentNode, children);
			}

		}

	}

	/**
	 * New children are taken to be appended at the end of the list. Nodes are added straight to
	 * the parent and the model is told once, with all new indices.
	 */
	private void findAndInsertMultipleComponents(DefaultMutableTreeNode parentNode, List<PComponent> children) {
		int startingIndex = parentNode.getChildCount(); 
		int[] newChildIndices = new int[children.size() - parentNode.getChildCount()];
		for (int i = 0; i < children.size(); i++) {
			if (i >= parentNode.getChildCount()) {
				DefaultMutableTreeNode newNode = PerspectiveManagerDialog.buildPerspectiveNode(children.get(i));
				parentNode.add(newNode);
				// Subtracting startingIndex fills the array from slot 0; with startingIndex 3,
				// child 3 goes in slot 0 and child 4 in slot 1.
				newChildIndices[i-startingIndex] = i;
			}
		}
		perspectivesModel.nodesWereInserted(parentNode, newChildIndices);
	}

	private void findAndInsertPerspective() {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) perspectivesModel.getRoot();
		@SuppressWarnings("unchecked")
		List<Perspective> perspectives = (List<Perspective>) AppContext.getDefault().get("Perspectives");
		for (Perspective perspective : perspectives) {
			boolean found = false;
			for(int i = 0; i < parentNode.getChildCount(); i++) {
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
				// Matched by identity, not equals, so a distinct perspective object that is equal
				// to an existing one still gets its own node.
				if(childNode.getUserObject() == perspective) {
					found = true;
					break;
				}
			}
			if (!found) {
				buildAndInsertSingleNode(perspective, parentNode);
			}
		}
	}

	/**
	 * A null component is ignored. insertNodeInto appends at the end and fires the model's
	 * insertion event itself.
	 */
	private void buildAndInsertSingleNode(PComponent newComponent, DefaultMutableTreeNode parentNode) {
		if (newComponent == null) {
			return;
		}

		DefaultMutableTreeNode newNode = PerspectiveManagerDialog.buildPerspectiveNode(newComponent);
		perspectivesModel.insertNodeInto(newNode, parentNode, parentNode.getChildCount());
	}
}
