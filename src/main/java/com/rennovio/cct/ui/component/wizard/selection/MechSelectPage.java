/*
 * Builds the mechanical step of the selection wizard. The mechanical tree is shown on the page,
 * while the control tree is built but not added to it. On the first entry the page loads the
 * system selection tree, splits its nodes by scope into the two trees, and sets up exclude
 * processing, expansion and saving. Later entries reuse that state. On leaving, the page snapshots
 * the check states and stores the trees, node lists and excludes in the wizard context under fixed
 * keys, where SelectionPage.moveOn picks them up.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.util.ArrayList;

public class MechSelectPage extends SelectionPage
{

	public MechSelectPage(SelectionWizard w)
	{
		super(w);
	}

	protected void jbInit() throws Exception
	{
		super.jbInit();
		
		dbMechTree = new WizardSystemSelectionTree();
	    dbMechTree.addTreeSelectionListener(new DetailsTreeSelectionListener());
	    // Kept off-screen: it is only populated with the control nodes and passed to later pages
	    // through the context.
	    dbControlTree = new WizardSystemSelectionTree();
	    
	    add(dbMechTree, BorderLayout.CENTER);
	}
	
	@Override
	public void moveOn(final StepTransitionEvent event)
	{
		// Runs first so any lists or trees already stored in the context replace the fields before
		// the first-visit load.
		super.moveOn(event);
		// The database load happens once, so returning to the page keeps the user's check states
		// instead of rebuilding the trees.
		if (firstVisitToPage)
		{
			prepareForShow();
			((DefaultWizardContext)event.getContext()).addProperty("All", allScopes);
			this.firstVisitToPage = false;
		}
		// Selecting the root fires DetailsTreeSelectionListener only if the selection actually
		// changes; refreshSelection below updates the details either way.
		dbMechTree.setSelectionRow(0);
		dbMechTree.collapseRow(0);
		dbMechTree.expandRow(0);
		dbMechTree.grabFocus();
		refreshSelection();
	}

	public void moveOff(final StepTransitionEvent event)
	{
		super.moveOff(event);
		// Must run before the properties are stored; it clears and refills the same list object
		// that goes under "CheckedMechNodes".
		saveCheckedNodes();
		if (event.getContext() instanceof DefaultWizardContext)
		{
			DefaultWizardContext ctx = (DefaultWizardContext) event.getContext();
			ctx.addProperty("CheckedMechNodes", checkedNodesForSaving);
			ctx.addProperty("ExcludeNodes", excludeNodes);
			ctx.addProperty("ContNodes", controlNodes);
			ctx.addProperty("MechTree",dbMechTree);
			ctx.addProperty("ContTree",dbControlTree);
		}
	}
	
	private void prepareForShow()
	{
		try
		{
			allScopes = ServiceFactory.getInstance().getSystemTreeServices().getSystemSelectionTree(CCTContext.getContext().getSystem().getIdentifier().getIdentifier(), parent.isSideloop());
			ArrayList<SystemSelectionTreeNode> mechNodes = new ArrayList<SystemSelectionTreeNode>();
			for (SystemSelectionTreeNode node : this.allScopes)
			{
				String scope = node.getScope();
				// getScope() must be non-null here; nodes of any other scope stay only in
				// allScopes.
				if (scope.equals("Mechanical"))
				{
					mechNodes.add(node);
				}
				else if (scope.equals("Control"))
				{
					controlNodes.add(node);
				}
			}
			dbMechTree.populate(mechNodes);
			dbControlTree.populate(controlNodes);
		}
		catch (ServiceException e)
		{
			// On failure an error dialog is shown and the method carries on with the trees left
			// unpopulated.
			String systemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
			LOGGER.error("PrepareForShow: Could not get system selection tree from db - system id is "
					+ systemId, e);
			Dialogs.displayError(this, ResourceManager.getInstance().getString(
					"selectionwizard.mechselectpage.dberror.tree"));

		}
		SystemSelectionTreeNode node = dbMechTree.getRootNode();
		try
		{
			// If this fails, processExcludes stays null, so updateNodeDetails only resets the
			// details and no model listener is added.
			this.excludeNodes = ServiceFactory.getInstance().getSystemTreeServices().getExcludedNodes(node.getReference());
			this.processExcludes = new IncludeExcludeProcessing(excludeNodes, this.dbMechTree, this.dbControlTree, this.allScopes);
			// Runs before expandBySelection, which reads the nodes' checked flags.
			this.processExcludes.initialIncludeExcludeProcessing("Mechanical");

			this.treeExpansion = new TreeExpansion(this.dbMechTree);
			this.treeExpansion.expandBySelection();
			
			// From here on, every node change in the mechanical tree re-runs include/exclude
			// processing for that node.
			this.dbMechTree.addTreeModelListener(new CheckedTreeModelListener("Mechanical"));
		}
		catch (ServiceException se)
		{
			LOGGER.error("Could not get excluded nodes",se);
		}

		this.save = new SaveProcessing(dbMechTree.getRootNode());
		
		if(ViewUtils.isSystemReadOnly())
		{
			dbMechTree.setEnabled(false);
			dbControlTree.setEnabled(false);
		}
	}

	@Override
	public String getPageTitle()
	{
		// In sideloop mode the page has no title.
		if (!parent.isSideloop())
			return ResourceManager.getInstance().getString("selectionwizard.mechselectpage.title");
		else
			return "";
	}
	
	@Override
	public void saveCheckedNodes()
	{
		// Passing false rebuilds the snapshot from scratch instead of appending to it.
		this.save.saveCheckedNodes(checkedNodesForSaving, false);
		
	}

	@Override
	public WizardSystemSelectionTree getTree()
	{
		return this.dbMechTree;
	}

}
