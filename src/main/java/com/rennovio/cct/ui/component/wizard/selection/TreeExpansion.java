/*
 * Walks the visible rows from top to bottom and expands each one whose node is checked and has
 * children; every other row is collapsed.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;

import javax.swing.tree.TreePath;

public class TreeExpansion
{
	private WizardSystemSelectionTree dbTree;
	
	public TreeExpansion(WizardSystemSelectionTree dbMechOrControlTree)
	{
		dbTree = dbMechOrControlTree;
	}
	

	public void expandBySelection()
	{
		// The row count is re-read on every pass because an expansion adds rows below. Expanding a
		// root with 3 children raises the count from 1 to 4, and those children are then visited
		// too.
		for (int i=0; i<dbTree.getRowCount(); i++)
		{
			TreePath tp =  dbTree.getPathForRow(i);
			SystemSelectionTreeNode node = (SystemSelectionTreeNode)tp.getLastPathComponent();
			
			if( node.isChecked() && node.getChildCount()>0)
			{
				dbTree.expandRow(i);
			}
			else
			{
				dbTree.collapseRow(i);
			}
		}
	}
}
