/*
 * Wizard page that shows the control selection tree held by SelectionPage. Its first moveOn adds
 * the tree to the page, runs the "Control" include/exclude pass against the mechanism tree and
 * scopes, expands branches by their selection, adds a checked-node listener and creates the
 * SaveProcessing. Every visit after that reselects the root and refreshes its details.
 * saveCheckedNodes uses the SaveProcessing built on that first visit.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import java.awt.BorderLayout;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

public class ControlSelectPage extends SelectionPage {
	/**
	 * 
	 * @param parent
	 *             the calling SelectionWizard
	 */
	public ControlSelectPage(SelectionWizard parent) {
		super(parent);
	}

	@Override
	public void moveOn(StepTransitionEvent e) {
		super.moveOn(e);
		// In a side loop this page fires a previous-transition change of false.
		if (parent.isSideloop()) {
			firePreviousTransitionChange(false);
		}
		// This setup runs only once per page, because repeating it would add the tree again and
		// attach a second model listener.
		if (firstVisitToPage) {
			prepareForShow();
			firstVisitToPage = false;
		}

		// Selecting row 0, then collapsing and expanding it, resets the tree to the root with only
		// its direct children showing. That root node is the one passed to updateNodeDetails.
		dbControlTree.setSelectionRow(0);
		dbControlTree.collapseRow(0);
		dbControlTree.expandRow(0);
		dbControlTree.grabFocus();
		SystemSelectionTreeNode selectedNode = (SystemSelectionTreeNode) dbControlTree.getLastSelectedPathComponent();
		updateNodeDetails(selectedNode);
	}

	private void prepareForShow() {
		add(dbControlTree, BorderLayout.CENTER);
		processExcludes = new IncludeExcludeProcessing(excludeNodes, dbMechTree, dbControlTree, allScopes);
		processExcludes.initialIncludeExcludeProcessing("Control");
		treeExpansion = new TreeExpansion(dbControlTree);
		treeExpansion.expandBySelection();
		dbControlTree.addTreeModelListener(new CheckedTreeModelListener("Control"));
		save = new SaveProcessing(dbControlTree.getRootNode());
	}

	@Override
	public String getPageTitle() {
		// The side loop uses its own title in place of the control page title.
		if(parent.isSideloop())
		{
			return ResourceManager.getInstance().getString("selectionwizard.sideloopTitle");
		}
		else
		{
			return ResourceManager.getInstance().getString("selectionwizard.controlselectpage.title");
		}
	}

	@Override
	public void saveCheckedNodes() {
		
		// save stays null until prepareForShow has run, so this needs at least one earlier moveOn.
		save.saveCheckedNodes(checkedNodesForSaving, true);
	}

	@Override
	public WizardSystemSelectionTree getTree() {
		return dbControlTree;
	}
}
