/*
 * Shows connection tables for the selected nodes, for the whole control sequence, or for the state
 * selector as a fallback. Selection changes arrive as AppContext observer updates. Minor refreshes
 * re-filter or rebuild the shown set, while commissioning system changes only refresh table data
 * through the inner listener. Each rebuild wraps the shared ComponentsPanel in a new scroll pane
 * and sets the title, suffixed with default or current value according to config mode. dispose
 * unregisters from all three event sources.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** 
 * Class to show the connections of the selected components within a System.
 * 
 */
public class ConnectionsPanel extends JPanel implements MinorRefreshEventListener, Observer {

	/**
	 * A sentinel compared by identity in minorRefreshRequired to mark the all-connections view;
	 * its contents are not what gets displayed.
	 */
	private static final List<SystemNode> FAKE_ALL_CONNECTIONS = new ArrayList<SystemNode>(0);
	
	private ConnectionsPanelHeaderBase titlePanel;
	private JScrollPane compPane;
	private ComponentsPanel compPanel;
	private List<SystemNode> displayedNodes = Collections.emptyList();
	private AbstractUI<?,?> lastSelectionSource;
	private SystemChangeListener systemChangeListener;

	/**
	 * The system change listener needs compPanel, and buildUI needs both panels, so both are
	 * created before building the UI and subscribing to events.
	 */
	public ConnectionsPanel() {
		// create the title panel
		titlePanel = new ConnectionsPanelHeaderBase(this);
		// create the components panel
		compPanel = new ComponentsPanel();
		// create the system change listener
		systemChangeListener = new SystemChangeListener(compPanel);
		
		buildUI();
		// subscribe to events from MinorRefreshSupport
		MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
		// subscribe to the AppContext's events
		AppContext.getDefault().addObserver(this);
		// add the system change listener
		SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);
	}
	
	private void buildUI() {
		this.setLayout(new BorderLayout());
		titlePanel.buildUI();
		add(titlePanel, BorderLayout.NORTH);
		compPane = new JScrollPane(compPanel);
		add(compPane, BorderLayout.CENTER);
	}
	
	/**
	 * The nodes for this view are rebuilt from the control-sequence diagram on every call rather
	 * than stored, so a minor refresh picks up added or removed blocks.
	 */
	public void displayAllConnections() {
		// Set the displayedNodes to something that does not equal a real collection
		displayedNodes = FAKE_ALL_CONNECTIONS;
	    StringBuilder connectionsPanelTitle = new StringBuilder(ResourceManager.getInstance().getString("common.all"));
	    connectionsPanelTitle.append(" (")
						     .append(CCTContext.getContext().isConfigMode() ?
									 ResourceManager.getInstance().getString("common.defaultvalue") :
									 ResourceManager.getInstance().getString("common.currentvalue"))
						     .append(")");
	    titlePanel.setTitle(connectionsPanelTitle.toString());
		refreshUI(getControlSequenceNodes());
	}
	
	public void displayStateSelectorConnections() {
		// A single-element list holding the state selector node; this is the fallback view when
		// nothing else is selected or left.
		displayedNodes = CollectionUtil.asList(new SystemNode[]{SystemNodeCollection.getInstance().getStateSelectorNode()});
		updateTitle(displayedNodes);
		refreshUI(displayedNodes);
	}
	
	/**
	 * Maps each control-sequence block to its system node by reference, skipping blocks that have
	 * no node.
	 */
	private List<SystemNode> getControlSequenceNodes() {
		List<Block> blocks = DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
		List<SystemNode> nodes = new ArrayList<SystemNode>(blocks.size());
		for (Block block : blocks) {
			 SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(block.getReference());
			 if (node != null) {
				 nodes.add(node);
			 }
		}
		return nodes;
	}
	
	/**
	 * The components panel is rebuilt and wrapped in a fresh scroll pane, and validate lays out
	 * the replaced child.
	 */
	private void refreshUI(List<SystemNode> components) {
		remove(compPane);
		compPanel.rebuildUI(components);
		compPane = new JScrollPane(compPanel);
		add(compPane, BorderLayout.CENTER);
		validate();
	}
	
	public void dispose(){
		AppContext.getDefault().deleteObserver(ConnectionsPanel.this);
		MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);

		// remove the system change listener
		if (systemChangeListener != null) {
			SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
			systemChangeListener.dispose();
			systemChangeListener = null;
		}
		
		if(compPanel!=null){
			compPanel.dispose();
			compPane.removeAll();
			this.remove(compPane);
			compPanel=null;
		}
		lastSelectionSource=null;
		if(!displayedNodes.isEmpty()){
			displayedNodes.clear();
		}
		if(titlePanel!=null) {
			titlePanel.dispose();
			titlePanel=null;
		}
	}
	
	public ComponentsPanel getCompPanel() {
		return compPanel;
	}
	
	@Override
	public void minorRefreshRequired(MinorRefreshEvent e) {
		// An identity check against the sentinel shows the all-connections view is active, so that
		// view is rebuilt from scratch.
		if (displayedNodes == FAKE_ALL_CONNECTIONS) {
			// We're displaying all connections, which is not based at all on the nodes
			// We don't need to figure out if the nodes changed, just refresh the entire set.
			displayAllConnections();
		} else {
			// Nodes that are no longer children of the control-sequence root are dropped. If none
			// remain, the view falls back to the state selector.
			displayedNodes = filterExistingNodes(displayedNodes);
			if (displayedNodes.isEmpty()) {
				displayStateSelectorConnections();
			} else {
				updateTitle(displayedNodes);
				refreshUI(displayedNodes);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable o, Object arg) {
		// Only the "Selection" key is handled; other AppContext notifications are ignored.
		if("Selection".equals(arg)) {
			List<SystemNode> selectedNodes = (List<SystemNode>)AppContext.getDefault().get("Selection");
			Object selectionSource = AppContext.getDefault().get("Selection Source");
			// A selection made inside a connections table updates the view even in freeze mode,
			// while selections from other sources are ignored in that mode.
			boolean bypassFreezeConnections = (selectionSource != null) && (selectionSource instanceof ComponentConnectionsTable);
			if (!titlePanel.isFreezeConnectionsMode() || bypassFreezeConnections) {
				// AbstractUI sources are remembered so that updateTitle can name a multi-node view
				// after the source component.
				if (selectionSource instanceof AbstractUI) {
					lastSelectionSource = (AbstractUI<?,?>)AppContext.getDefault().get("Selection Source");
				} else {
					lastSelectionSource = null;
				}
				if (selectedNodes.isEmpty()) {
					displayStateSelectorConnections();
				} else {
					displayedNodes = selectedNodes;
					updateTitle(displayedNodes);
					refreshUI(displayedNodes);
				}
			}
		}
	}
	
	/**
	 * Returns fresh node instances from the node collection, matching the parent id against the
	 * root item id without regard to case, so later views use current node objects rather than the
	 * earlier ones.
	 */
	private static List<SystemNode> filterExistingNodes(Collection<SystemNode> nodes) {
		List<SystemNode> existingNodes = new ArrayList<SystemNode>(nodes.size());
		String controlSequenceItemId = SystemNodeCollection.getInstance().getRootNode().getItemId();
		for (SystemNode node : nodes) {
			// Only keep nodes whose parent is the control sequence and that still exist
			if (node.getParentItemId() != null && node.getParentItemId().equalsIgnoreCase(controlSequenceItemId)) {
				SystemNode newNode = SystemNodeCollection.getInstance().findNodeFromItemId(node.getItemId());
				if (newNode != null) {
					existingNodes.add(newNode);
				}
			}
		}
		return existingNodes;
	}
	
	private void updateTitle(List<SystemNode> dispayedNodes) {
		String title;
		// One node gives its label, such as "Pump 1 (...)". Several nodes give the last selection
		// source's component name, or the common.multiple text when there is no source.
		if (dispayedNodes.size() == 1) {
			title = dispayedNodes.get(0).getLabel();
		} else {
			if (lastSelectionSource != null) {
				title = lastSelectionSource.getPComponent().getName();
			} else {
				title = ResourceManager.getInstance().getString("common.multiple");
			}
		}
		StringBuilder fullTitle = new StringBuilder(title);
		fullTitle.append(" (")
			     .append(CCTContext.getContext().isConfigMode() ?
						 ResourceManager.getInstance().getString("common.defaultvalue") :
						 ResourceManager.getInstance().getString("common.currentvalue"))
			     .append(")");
		titlePanel.setTitle(fullTitle.toString());
	}

	// Inner Class
	///////////////////////////////////////////////////////////////////////////

	private static class SystemChangeListener extends SystemChangeEventAdapter {

		private ComponentsPanel compPanel;
		
		SystemChangeListener(ComponentsPanel compPanel) {
			this.compPanel = compPanel;
		}
		
		/**
		 * Commissioning refreshes only fire table data changes on the existing panels and never
		 * rebuild them.
		 */
		@Override
		public void refreshForCommissioning(SystemChangeEvent e) {
			if (compPanel != null) {
				compPanel.refresh();
			}
		}
		
		void dispose() {
			compPanel = null;
		}
		
	}
}
