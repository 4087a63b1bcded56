/*
 * Flattens a selection tree into new SystemSelectionTreeNode copies that carry the reference,
 * scope, label and an effective checked flag, with each node listed before its children. Because
 * the copies are separate objects, later edits to the tree leave a saved snapshot unchanged.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;

import java.util.ArrayList;
import java.util.Enumeration;

public class SaveProcessing
{
	private SystemSelectionTreeNode rootNode;

	private static final int CHECKED = 1;
	private static final int UNCHECKED = 0;

	public SaveProcessing(SystemSelectionTreeNode node)
	{
		this.rootNode = node;
	}

	public void saveCheckedNodes(ArrayList<SystemSelectionTreeNode> checkedNodes, boolean append)
	{
		if (!append)
		{
			checkedNodes.clear();
		}
		saveAllNodes(this.rootNode, checkedNodes);

	}

	private void saveAllNodes(SystemSelectionTreeNode node, ArrayList<SystemSelectionTreeNode> checkedNodes)
	{
		boolean isSelectableNode = isSelectableNode(node);
		Enumeration allchildren = node.children();

		SystemSelectionTreeNode dr = new SystemSelectionTreeNode();
		dr.setReference(node.getReference());
		dr.setScope(node.getScope());
		dr.setLabel(node.getLabel());
		int checkedstate;
		// A node counts as checked only if every selectable ancestor is checked. An example: a
		// checked selectable node under an unchecked selectable parent is saved unchecked. A
		// non-selectable node under checked ancestors is saved checked, whatever its own flag
		// says.
		if (areAllAncestorsSelected(node))
		{
			if (!isSelectableNode)
			{
				checkedstate = CHECKED;
			}
			else
			{
				if (node.isCheckable())
				{
					if (node.isChecked())
					{
						checkedstate = CHECKED;
					}
					else
					{
						checkedstate = UNCHECKED;
					}
				}
				else
				{
					checkedstate = UNCHECKED;
				}
			}
		}
		else
		{
			checkedstate = UNCHECKED;
		}
		if (checkedstate == UNCHECKED)
		{
			dr.setChecked(false);
		}
		else
		{
			dr.setChecked(true);
		}

		checkedNodes.add(dr);
		
		while (allchildren.hasMoreElements())
		{
			saveAllNodes((SystemSelectionTreeNode)allchildren.nextElement(), checkedNodes);
		}
	}

	private boolean isSelectableNode(SystemSelectionTreeNode node)
	{
		// A renderer type of 0 or below makes a node non-selectable, so its own checked flag is
		// ignored.
		return node.getRendererType()>0;
	}

	private boolean areAllAncestorsSelected(SystemSelectionTreeNode node)
	{
		SystemSelectionTreeNode n = (SystemSelectionTreeNode)node.getParent();
		// The root has no parent, so it always passes; non-selectable ancestors never block a
		// node.
		while (n != null)
		{
			if (isSelectableNode(n) && !n.isChecked())
			{
				return false;
			}
			n = (SystemSelectionTreeNode)n.getParent();
		}

		return true;
	}
}
