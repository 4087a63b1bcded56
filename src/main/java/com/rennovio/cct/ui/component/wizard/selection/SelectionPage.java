/*
 * Base class for the wizard's tree selection pages. It holds the trees, the node lists and the
 * helper objects that a subclass fills in. Pages hand these objects on to each other as
 * DefaultWizardContext properties, so a later page works on the same objects an earlier page
 * stored. Selection and model listeners pass the selected node's affected and affecting nodes from
 * IncludeExcludeProcessing to the parent wizard's details display.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.wizard.CCTWizardPage;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public abstract class SelectionPage extends CCTWizardPage
{

	protected static final Logger LOGGER = Logger.getLogger(SelectionPage.class);
	
	protected Collection<SystemSelectionTreeNode> allScopes = new ArrayList<SystemSelectionTreeNode>();
	
	protected WizardSystemSelectionTree dbMechTree;
	
	protected WizardSystemSelectionTree dbControlTree;
	
	protected TreeExpansion treeExpansion;
	
	protected SaveProcessing save;
	
	protected ArrayList<SystemSelectionTreeNode> checkedNodesForSaving = new ArrayList<SystemSelectionTreeNode>();
	
	protected Collection<SystemSelectionTreeNode> excludeNodes = new ArrayList<SystemSelectionTreeNode>();
	
	protected ArrayList<SystemSelectionTreeNode> controlNodes = new ArrayList<SystemSelectionTreeNode>();
	
	protected IncludeExcludeProcessing processExcludes;
	
	protected final SelectionWizard parent;
	
	protected boolean firstVisitToPage = true;
	
	protected SelectionPage(SelectionWizard w)
	{
		// Assigned before jbInit so that subclass overrides can already use parent. If jbInit
		// throws, the exception is logged and handled, and the page is left only partly built.
		this.parent = w;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			LOGGER.error("SelectionPage Constructor: Not able to initialize UI", e);
			ExceptionManager.instance().handle(e);
		}
	}

	protected void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());
	}
	
	public void refreshSelection()
	{
		// The tree comes from the subclass; with nothing selected the node is null and the details
		// are reset.
		updateNodeDetails((SystemSelectionTreeNode) getTree().getLastSelectedPathComponent());
	}
	
	protected void updateNodeDetails(SystemSelectionTreeNode node)
	{
		// Without exclude processing (its nodes could not be loaded) the details panel is reset.
		if (node != null && processExcludes != null)
		{
			// Passes the node's current checked state, so the affected set matches what the user
			// sees.
			ArrayList<IncludeExcludeProcessing.AllowNodeInfo> affectedNodes = processExcludes.getAffectedNodes(node, node.isChecked());
			ArrayList<IncludeExcludeProcessing.AllowNodeInfo>  affectingNodes = processExcludes.getAffectingNodes(node);
			parent.updateNodeSelection(node, affectedNodes, affectingNodes);
		}
		else
		{
			parent.resetNodeSelection();
		}
	}
	
	protected class DetailsTreeSelectionListener implements TreeSelectionListener
	{

		@Override
		public void valueChanged(TreeSelectionEvent e)
		{
			SystemSelectionTreeNode node = (SystemSelectionTreeNode) getTree().getLastSelectedPathComponent();
			updateNodeDetails(node);
		}

	}

	protected class CheckedTreeModelListener implements TreeModelListener
	{
		private final String scope;

		public CheckedTreeModelListener(String scope)
		{
			this.scope = scope;
		}

		@Override
		public void treeNodesChanged(TreeModelEvent e)
		{
			// For a change event the path points to the parent of the changed nodes and the child
			// indices name them. Null indices mean the root itself changed. Only the first index
			// is handled: indices {2} select parentNode.getChildAt(2).
			TreePath tp = e.getTreePath();
			int[] children = e.getChildIndices();
			SystemSelectionTreeNode parentNode = (SystemSelectionTreeNode) tp.getLastPathComponent();
			SystemSelectionTreeNode node;
			if (children == null)
			{
				node = parentNode;
			}
			else
			{
				node = (SystemSelectionTreeNode) parentNode.getChildAt(children[0]);
			}
			// processExcludes is non-null here because MechSelectPage registers this listener only
			// after creating it.
			processExcludes.initialIncludeExcludeProcessing(node, scope);
			// The details panel is refreshed only when the changed node is currently selected.
			if (getTree().getSelectedNodes().contains(node))
				updateNodeDetails(node);
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e)
		{
		}

		@Override
		public void treeNodesRemoved(TreeModelEvent e)
		{
		}

		@Override
		public void treeStructureChanged(TreeModelEvent e)
		{
		}
		
	}

	public void moveOn(final StepTransitionEvent event)
	{
		if (event.getContext() instanceof DefaultWizardContext)
		{
			DefaultWizardContext ctx = (DefaultWizardContext) event.getContext();
			// Each key is adopted only when present, so the page keeps its own initial empty lists
			// until an earlier page has stored them.
			if ((ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get("CheckedMechNodes") != null)
			{
				checkedNodesForSaving = (ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get(
						"CheckedMechNodes");
			}
			if ((Collection<SystemSelectionTreeNode>)ctx.getProperties().get("ExcludeNodes") != null)
			{
				excludeNodes =  (Collection<SystemSelectionTreeNode>)ctx.getProperties().get("ExcludeNodes");		
			}
			if ((ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get("ContNodes") != null)
			{
				controlNodes = (ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get("ContNodes");
			}
			if ((Collection<SystemSelectionTreeNode>) ctx.getProperties().get("All") != null)
			{
				allScopes = (Collection<SystemSelectionTreeNode>) ctx.getProperties().get("All");
			}
			if((WizardSystemSelectionTree)ctx.getProperties().get("MechTree")!=null)
			{
				dbMechTree = (WizardSystemSelectionTree)ctx.getProperties().get("MechTree");
			}
			
			
			// The control tree is adopted only when the page has none, which keeps a second
			// DetailsTreeSelectionListener from being added on a later entry.
			if((WizardSystemSelectionTree)ctx.getProperties().get("ContTree")!=null &&
					dbControlTree==null)
			{
				dbControlTree = (WizardSystemSelectionTree)ctx.getProperties().get("ContTree");
				dbControlTree.addTreeSelectionListener(new DetailsTreeSelectionListener());
			}
		}
	}

	/**
	 * Subclasses override this to store their state in the context.
	 */
	public void moveOff(final StepTransitionEvent event)
	{

	}
	
	public abstract WizardSystemSelectionTree getTree();
	
	
	public abstract String getPageTitle();
	
	
	public abstract void saveCheckedNodes();

	
}
