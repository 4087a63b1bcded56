/*
 * A Swing panel holds a single-selection tree of activity blocks under fixed folders and drives
 * the parent Tomahawk canvas from whatever is selected. buildTree places clones of activity nodes
 * from SystemNodeCollection into the folders, and rebuildTree wraps it so that expansion and
 * selection survive. Selection flows through valueChanged into refreshFromCurrentSelection, which
 * publishes the selection to AppContext and asks the parent to show either the application view or
 * one block. It then replays the zoom, scroll position and swim lane stored per item id in the
 * maps. The mode and system listeners registered by the constructor are removed by dispose, which
 * also clears tree and parent.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.common.utils.PopupMenuFactory;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.action.DeleteNodeAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowRenameDialogAction;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.refresh.SystemEventRefresher;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.dictionary.ObjectType;
import com.rennovio.util.SingleSupplier;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This class is here to hold the JTree of Blocks for the Logic View tab.
 * Selecting a block in the tree will display it in the design canvas.
 * 
 */
public class PaletteTreePanel extends JPanel implements  TreeSelectionListener, ModeChangeEventListener, HelpTargetSupplier {
	/**
	 * selectedNode tracks the last selected tree node. The other five are fixed folders built once
	 * in the constructor, and appLogicNode is recognised by identity comparison elsewhere.
	 */
	private SystemNode selectedNode,appLogicNode,rootNode,setpointNode,stateGenNode,outputCtrNode;
	private JTree tree = null;
	private Tomahawk parent = null;
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * View state for each block is keyed by item id. The setters below write it for the current
	 * selection and resetZoom replays it; buildTree never clears these maps, so saved state
	 * survives a rebuild.
	 */
	private HashMap<String,Double> zoomLevelMap = new HashMap<>();
	private HashMap<String,TSConstPoint> centerPointMap = new HashMap<>();
	private HashMap<String,Integer> verticalMap = new HashMap<>(),horizontalMap = new HashMap<>();
	/**
	 * Holds the swim lane chosen for each item id. resetSwimLane(SystemNode) falls back to
	 * DEFAULT_SWIM_LANE when an item has no entry.
	 */
	private HashMap<String,Integer> swimLaneMap = new HashMap<>();
	private SystemChangeListener systemChangeListener = new SystemChangeListener();
    /**
     * While true, updateSelection returns without publishing to AppContext. rebuildTree sets it
     * only around its reselection.
     */
    private boolean ignoreSelectionChanges;

	//Swim Lane Data
	private final static int DEFAULT_SWIM_LANE = 0;

	/**
	 * Builds the root with four child folders in a fixed order, so appLogicNode is row 1 beneath
	 * the root at row 0; setSelectedNode(null) depends on this. Three of the folders stay empty
	 * until buildTree fills them.
	 */
	public PaletteTreePanel(Tomahawk tomahawk) {
		parent = tomahawk;
		this.setBackground(LnFUtil.JCI_WHITE);
		this.setLayout(new BorderLayout());
		this.rootNode = new SystemNode(ResourceManager.getInstance().getString("common.activities"));
		tree = new JTree(rootNode);
		tree.setCellRenderer(new CustomTreeCellRenderer());
		// Single selection means getSelectionPath and its last component identify the whole
		// selection everywhere in this class.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		appLogicNode = new SystemNode(ResourceManager.getInstance().getString("common.viewAppLogic"));
		rootNode.add(appLogicNode);

		setpointNode = new SystemNode(ResourceManager.getInstance().getString("common.setpoint"));
		rootNode.add(setpointNode);
		stateGenNode = new SystemNode(ResourceManager.getInstance().getString("UIColumn.STATE_GENERATION.name"));
		rootNode.add(stateGenNode);
		outputCtrNode = new SystemNode(ResourceManager.getInstance().getString("common.outputctl"));
		rootNode.add(outputCtrNode);

	    scrollPane.setViewportView(tree);
        tree.addTreeSelectionListener(this);
        tree.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mousePressed( MouseEvent e )
            {
                // only handle while at most one node is selected on the tree
                if( tree.getSelectionCount() <= 1 && tree.isEnabled() )
                {
                    // getRowForLocation returns -1 when the press is not over a row, so the check
                    // below ignores clicks on empty space.
                    int row = tree.getRowForLocation( e.getX(), e.getY() );
                    // updateSelection() is called to make sure the context matches the tree node currently under the mouse cursor.
                    // We only need to do it when the user hasn't just changed the selection.
                    if( row >= 0 && tree.getSelectionCount() == 1 && tree.getSelectionModel().isRowSelected(row) )
                    {
                        updateSelection();
                    }
                }
                // Press is forwarded to the release handler so that platforms reporting the popup
                // trigger on press still get a menu.
                mouseReleased( e );
            }

            @Override
            public void mouseReleased( MouseEvent e )
            {
                // Popups are opened on press or release, whichever the platform reports as the
                // trigger, and only for clicks on the tree itself.
                if( e.isPopupTrigger() && e.getComponent() == tree )
                {
                    createPopup( e.getX(), e.getY() );
                }
            }

            private void createPopup( final int x, final int y )
            {
                // The supplier resolves the node under the click point at the moment the menu asks
                // for it, not the current selection. A click off every row gives a null path and
                // an empty collection.
                Supplier<Collection<SystemNode>> supplier = new Supplier<Collection<SystemNode>>() {

                    @Override
                    public Collection<SystemNode> get()
                    {
                        TreePath treePath = tree.getPathForLocation( x, y );
                        return getSystemNodesFromTreePath(treePath);
                    }
                    
                };
                // The factory may return null, for example when it has no entries to offer, in
                // which case nothing is shown.
                final javax.swing.JPopupMenu menu = PopupMenuFactory.createPopupMenu( supplier );
                if( menu != null )
                {
                    menu.show( tree, x, y );
                }
            }
        });

        // These bindings go into the tree's focused input map, so they fire only while the tree
        // has focus. Delete acts on the multi supplier, while rename and create use the
        // single-node wrapper.
        tree.getInputMap().put(DeleteNodeAction.KEYSTROKE, "delete");
        tree.getInputMap().put(ShowRenameDialogAction.KEYSTROKE, "rename");
        tree.getInputMap().put(LogicLaunchWizardAction.KEYSTROKE, "logicCreate");
        tree.getActionMap().put("delete", new DeleteNodeAction( createMultiSupplier(), true ));
        tree.getActionMap().put("rename", new ShowRenameDialogAction( createSystemNodeSupplier() ));
        tree.getActionMap().put("logicCreate", new LogicLaunchWizardAction( createSystemNodeSupplier() ));
	    this.add(scrollPane, BorderLayout.CENTER);

	    // Register as a mode change listener, and bind to system events
		ModeSupport.getDefault().addModeChangeEventListener(this);
		// Both registries keep a reference to this panel until dispose removes them.
		SystemSupport.getDefault().addSystemChangeEventListener( systemChangeListener );
	}

	/**
	 * Wraps the selection-based multi supplier in SingleSupplier, so each get reads the tree
	 * selection at the time the action runs.
	 */
	@NonNull
	public Supplier<Optional<SystemNode>> createSystemNodeSupplier()
	{
		Supplier<Collection<SystemNode>> supplier = createMultiSupplier();
		return new SingleSupplier<SystemNode>( supplier );

	}

	private @NonNull Supplier<Collection<SystemNode>> createMultiSupplier()
	{
		Supplier<Collection<SystemNode>> supplier = new Supplier<Collection<SystemNode>>() {

			@Override
			public Collection<SystemNode> get()
			{
				// The selection is read lazily on each get, so the key actions always follow the
				// current selection rather than the one at construction.
				TreePath treePath = tree.getSelectionPath();
				return getSystemNodesFromTreePath(treePath);
			}

		};
		return supplier;
	}

    /**
     * Turns a path into the nodes an action should act on. A null path gives an empty list, and a
     * folder gives the tree node itself. A block is looked up in SystemNodeCollection by item id,
     * because the tree only holds clones made by copyNode.
     */
    private Collection<SystemNode> getSystemNodesFromTreePath(TreePath treePath) {
        SystemNode node = treePath == null ?
				null :
				(SystemNode)treePath.getLastPathComponent();
        if ( node == null ){
        	return Collections.emptyList();
        }
        if ( node.isFolder() ){
        	return Arrays.asList(node);
        }

    	SystemNode originalNode = SystemNodeCollection.getInstance().findNodeFromItemId(node.getItemId());
    	return Arrays.asList( originalNode );
	}

	/**
	 * Taking focus on enable lets the keystroke bindings work right away.
	 */
	public void setTreeEnabled(boolean enabled) {
		tree.setEnabled(enabled);
		if(enabled) {
			tree.requestFocusInWindow();
		}
	}

    /**
     * Expanded paths are remembered as labels for folders and item ids for blocks, because
     * buildTree swaps in fresh clones and old TreePath objects would no longer match. For example,
     * an expanded setpoint folder and block A give the list [setpoint label, A's item id].
     */
    public void rebuildTree() {
        Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(tree.getPathForRow(0));
        List<String> expandedItemIds = new ArrayList<>();
        while (expandedPaths != null && expandedPaths.hasMoreElements()) {
            TreePath expandedPath = expandedPaths.nextElement();
            SystemNode expandedSystemNode = (SystemNode) expandedPath.getLastPathComponent();
            expandedItemIds.add(expandedSystemNode.isFolder() ? expandedSystemNode.getLabel() : expandedSystemNode.getItemId());
        }

		// buildTree changes nodes directly, so reload is needed for the model to fire structure
		// events and the view to repaint.
		buildTree();
        // Notify the tree of the changes
        ((DefaultTreeModel) this.tree.getModel()).reload(); 

		if(selectedNode != null) {
			// The flag stops updateSelection from republishing while the old selection is restored
			// by item id.
			setIgnoreSelectionChanges(true);
            //Reset the selection according to the selected node
			setSelectedNode(selectedNode.getItemId());
			setIgnoreSelectionChanges(false);
		}

        // An empty list, as on the first build, means nothing to restore, so the whole tree is
        // expanded instead.
        if( expandedItemIds.isEmpty() )
        {
            TreeUtils.expandTree( tree );
        }
        else
        {
            TreeUtils.restoreExpandedNodes( tree, expandedItemIds );
        }
    }

	/**
	 * Only the three block folders are emptied; the application logic folder keeps its children.
	 * addedNodeHash records the item ids already placed, so nodes reached twice are placed once.
	 */
	private void buildTree()
	{
		// Clear out all the old data
		setpointNode.removeAllChildren();
		stateGenNode.removeAllChildren();
		outputCtrNode.removeAllChildren();

		Map<String, SystemNode> itemIdToNodeHash = SystemNodeCollection.getInstance().getDataByItemId();
		Map<String,SystemNode> addedNodeHash = new Hashtable<>();
		for ( SystemNode node : itemIdToNodeHash.values())
		{
			this.addNode(node, itemIdToNodeHash, addedNodeHash);
		}
	}

	/**
	 * Copies a node and, recursively, only those children whose class is ACTIVITY_CLASS, so the
	 * tree shows nested blocks and no other child types.
	 */
	private SystemNode copyNode(SystemNode nodeToCopy){
		SystemNode returnNode = (SystemNode)nodeToCopy.clone();
		int childCount = nodeToCopy.getChildCount();
		for( int i = 0; i < childCount; ++i )
		{
			SystemNode childNode = (SystemNode)nodeToCopy.getChildAt( i );
			if ( childNode.getClassId() == ObjectType.ACTIVITY_CLASS ){
				returnNode.add(copyNode(childNode));
			}
		}
		return returnNode;
	}

	/**
	 * Only activity nodes that have a parent are considered. If the parent's class id differs from
	 * 575, the call climbs to the parent, so a nested block shows up only inside its ancestor's
	 * copy. When it equals 575, uiColumn picks the folder: 12, 13 or 9. Any other value places
	 * nothing and records nothing.
	 */
	private void addNode(SystemNode node, Map<String,SystemNode> allItems, Map<String,SystemNode> addedItems)
	{
		if(node.getClassId() == ObjectType.ACTIVITY_CLASS && node.hasParent())
		{
			SystemNode parentNode = allItems.get(node.getParentItemId());

			// Example: block B's parent is block A, and A's parent has class 575 with A's uiColumn
			// 12. Visiting B calls addNode(A), which puts a copy of A containing B under setpoint
			// and records A. A later visit to A is skipped by its containsKey check.
			if(parentNode.getClassId() != 575)
			{
				if(!addedItems.containsKey(node.getParentItemId()))
				{
					this.addNode(parentNode, allItems, addedItems);
				}
			}
			else if(!addedItems.containsKey(node.getItemId()))
			{
				int uiColumn = node.getUiColumn();
				if(uiColumn == 12)
				{
					//Add a copy of the node
					setpointNode.add(this.copyNode(node));
					addedItems.put(node.getItemId(), node);
				}
				else if(uiColumn == 13)
				{
					//Add a copy of the node
					stateGenNode.add(this.copyNode(node));
					addedItems.put(node.getItemId(), node);
				}
				else if(uiColumn == 9)
				{
					//Add a copy of the node
					outputCtrNode.add(this.copyNode(node));
					addedItems.put(node.getItemId(), node);
				}
			}
		}
	}

	public boolean hasSelection()
	{
		return tree.getSelectionCount() > 0;
	}

	/**
	 * The application logic folder has a fixed help target. Otherwise the node's standard name
	 * enum member id, as a string, is the target, or null when it has none.
	 */
	@Override
    public String getHelpTarget()
    {
        if ( this.selectedNode == this.appLogicNode )
        {
            return "controlviewconnectionsoption";
        }

        Integer standardNameEnumMember = this.selectedNode.getStandardNameEnumMemberId();
        if ( standardNameEnumMember != null )
        {
            return standardNameEnumMember.toString();
        }

        return null;
    }

	/**
	 * refreshCurrentNode(false) means save the diagram, reload the activity and skip the system
	 * tree refresh.
	 */
	@Override
	public void modeChanged(ModeChangeEvent e) {
		Mode newMode = e.getNewMode();
		//Refresh the current node when switching to configuration mode in the activity logic view
		if ( newMode == Mode.CONFIGURATION && parent.isActivityLogicView() ) {
			refreshCurrentNode(false);
		}
	}

	/**
	 * Records the lane for the selected item so a later reload can restore it, and shows it on the
	 * graph now. Without a selection it does nothing.
	 */
	public void resetSwimLane(Integer swimLane) {
		TreePath currentSelection = tree.getSelectionPath();
		if(currentSelection == null) {
			return;
		}
		Object currentComponent = currentSelection.getLastPathComponent();
		this.swimLaneMap.put(((SystemNode) currentComponent).getItemId(), swimLane);
		parent.getGraph().setSwimLaneVisible(swimLane);
	}

	/**
	 * Stores the centre point and both scrollbar positions for the selected item; resetZoom
	 * applies them in that order.
	 */
	public void setCenterPointData(TSConstPoint centerPoint) {
		TreePath currentSelection = tree.getSelectionPath();
		if(currentSelection == null) {
			return;
		}
		Object currentComponent = currentSelection.getLastPathComponent();
		String currentItemId = ((SystemNode) currentComponent).getItemId();
		centerPointMap.put(currentItemId, centerPoint);
		verticalMap.put(currentItemId, parent.getSwingCanvas().getVerticalScrollBar().getValue());
		horizontalMap.put(currentItemId, parent.getSwingCanvas().getHorizontalScrollBar().getValue());
	}

	public void setZoomLevel(double zoomLevel) {
		TreePath currentSelection = tree.getSelectionPath();
		if(currentSelection == null) {
			return;
		}
		Object currentComponent = currentSelection.getLastPathComponent();
		zoomLevelMap.put(((SystemNode) currentComponent).getItemId(), zoomLevel);
	}

	/**
	 * Listeners are removed first so no event reaches a panel whose tree and parent references are
	 * about to become null.
	 */
	public void dispose() {
		ModeSupport.getDefault().removeModeChangedEventListener(this);
		if(systemChangeListener != null)
		{
			SystemSupport.getDefault().removeSystemChangeEventListener( systemChangeListener );
			systemChangeListener = null;
		}
		this.scrollPane.getViewport().removeAll();
		this.scrollPane.removeAll();
		this.removeAll();
		if(tree != null)
		{
			this.tree.removeAll();
			this.tree.removeTreeSelectionListener(this);
			this.tree = null;
		}
		this.selectedNode = null;
		this.appLogicNode = null;
		this.rootNode = null;
		this.parent = null;
	}

	public SystemNode getSelectedNode() {
		return this.selectedNode;
	}

	/**
	 * Three cases apply. Null selects row 1, the application logic folder. An empty string
	 * reselects selectedNode's current path after the tree changes. Any other value searches by
	 * item id and leaves the selection unchanged when nothing matches. A real selection change
	 * fires valueChanged.
	 */
	public void setSelectedNode(String itemReference) {
		if(itemReference == null) {
			//Select the application logic node, which is the first row below the root.
			tree.setSelectionInterval(1,1);
			this.selectedNode = appLogicNode;
		}
		else if(itemReference.isEmpty()) {
			//Reselect current selection in the case of the tree changing.
			tree.setSelectionPath(new TreePath(selectedNode.getPath()));
		}
		else {
			//Select the node specified.
			SystemNode tempNode = TreeUtils.findSystemNodeTreeNode(tree,rootNode, itemReference);
			if(tempNode != null) {
				tree.setSelectionPath(new TreePath(tempNode.getPath()));
			}
		}
	}

	/**
	 * Publishes three AppContext keys. Application logic gets empty lists, and an activity gets a
	 * one-element list. Plain folders publish nothing, so the previous values stay.
	 */
	private void updateSelection()
    {
        if ( ignoreSelectionChanges )
        {
            return;
        }

        if ( this.selectedNode == appLogicNode )
        {
            AppContext.getDefault().set( "Selection Source", this );
            AppContext.getDefault().set( "Logic UI Selection", Collections.emptyList() );
            AppContext.getDefault().set( "Selection", Collections.emptyList() );
        }
        else if ( this.selectedNode.getClassId() == ObjectType.ACTIVITY_CLASS )
        {
            List<SystemNode> selectedNodes = CollectionUtil.asList( this.selectedNode );
            AppContext.getDefault().set( "Selection Source", this );
            AppContext.getDefault().set("Logic UI Selection", selectedNodes);
            AppContext.getDefault().set( "Selection", selectedNodes );
        }
    }

	/**
	 * Delegates with saveDiagram true and reloadActivity true.
	 */
	public void refreshCurrentNode(boolean refreshSystemTree) {
		refreshCurrentNode(true, refreshSystemTree);
	}
	/**
	 * Delegates with saveDiagram true.
	 */
	public void refreshCurrentNode(boolean reloadActivity, boolean refreshSystemTree) {
		refreshCurrentNode(true, reloadActivity, refreshSystemTree);
	}
	/**
	 * Saving goes through a capacity-update refresher and is skipped when the system is read-only.
	 * An activity reload happens only when no system tree refresh was launched and a node is
	 * selected. The wait cursor is stopped on every path.
	 */
	public void refreshCurrentNode(boolean saveDiagram , boolean reloadActivity , boolean refreshSystemTree) {
		//Capacity Update Event
		if (saveDiagram && !ViewUtils.isSystemReadOnly()) {
			SystemEventRefresher<Object> refresher = new SystemEventRefresher<>(SystemChangeEvent.SystemChangeEventType.UPDATE_CAPACITY);
			// Before submitting the capacity update, save any changes made to the activity block
			this.parent.save(refresher);
		}
		if(refreshSystemTree)
		{
			SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<>();
			refresher.refresh(null, null);
		}
		//Reload Activity if a System Refresh Was Not Launched
		if(reloadActivity && !refreshSystemTree && this.selectedNode != null)
		{
			this.parent.reloadActivityBlock(this.selectedNode);
			//Restore Swim Lane on Reload for Given Activity
			this.resetSwimLane(this.selectedNode);
			this.refreshEdges();
		}
		CCTApplication.getFrame().stopWaitCursor();
	}

	public void expandSelectedNode() {
		tree.expandPath(tree.getSelectionPath());
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		refreshFromCurrentSelection();
	}

	/**
	 * Each selection change runs through here. Application logic and activity nodes reload the
	 * canvas only while the panel is showing. Anything else, including a hidden panel, closes the
	 * graph and publishes only the Logic UI Selection key.
	 */
	public void refreshFromCurrentSelection() {
		// Retrieve the selected object and Class ID, if there is one.
		TreePath currentSelection = tree.getSelectionPath();
		tree.scrollPathToVisible(currentSelection);
		if (currentSelection != null)
		{
			// A wait cursor covers the reload and is reset once the branch chosen below has
			// finished.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.selectedNode = (SystemNode)currentSelection.getLastPathComponent();

			if(this.isShowing() && this.selectedNode == this.appLogicNode)
			{
				//If the user selects the application logic node. Select the node and switch the canvas over to the application logic view.
				this.updateSelection();
				parent.reloadApplicationView();

				resetZoom(selectedNode);
				parent.enableJCTreePanel(false);
			}
			else if(this.isShowing() && this.selectedNode.getClassId() == ObjectType.ACTIVITY_CLASS)
			{
				//If the user selects the node for a user block. Select the node and switch the canvas over to the user block view.
				this.updateSelection();
				parent.reloadActivityBlock(this.selectedNode);

				// Zoom is restored after the block reload, and swim lane after refreshEdges, so
				// they apply to the graph the reload leaves in parent.
				resetZoom(selectedNode);
				this.refreshEdges();

				//Restore Swim Lane on Reload for Given Activity
				this.resetSwimLane(this.selectedNode);
			}
			else
			{
				// Folders other than application logic publish themselves as a one-element list,
				// while application logic publishes an empty list.
				List<SystemNode> logicSelection = Collections.emptyList();
				if(this.selectedNode != this.appLogicNode)
				{
					logicSelection = CollectionUtil.asList( this.selectedNode );
				}
				AppContext.getDefault().set( "Logic UI Selection", logicSelection );
				parent.closeGraph();
				parent.enableJCTreePanel(false);
			}
			setCursor(Cursor.getDefaultCursor());
		}
		else
		{
			// An empty selection closes the graph and disables the JC tree panel.
			parent.closeGraph();
			parent.enableJCTreePanel(false);
		}
	}

	/**
	 * Resyncs selectedNode with the tree, without reloading the canvas or publishing a selection.
	 */
	public void refreshCurrentBlockReference() {
		TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null)
		{
			this.selectedNode = (SystemNode)currentSelection.getLastPathComponent();
		}
	}

	/**
	 * With no stored zoom, the parent fits the diagram to width. Otherwise bounds and zoom are
	 * set, the stored point is centred, and the saved scrollbar values are applied last so they
	 * decide the final position.
	 */
	private void resetZoom(SystemNode node) {
		Double zoomLevel = zoomLevelMap.get(node.getItemId());
		TSConstPoint centerPoint = centerPointMap.get(node.getItemId());
		Integer vertical = verticalMap.get(node.getItemId());
		Integer horizontal = horizontalMap.get(node.getItemId());
		if(zoomLevel == null) {
			parent.delayedFitToWidth();
		}
		else {
			parent.getSwingCanvas().resetWorkBounds();
			parent.getSwingCanvas().updateScrollBarValues();
			parent.getSwingCanvas().setZoomLevel(zoomLevel, false);
			parent.getSwingCanvas().centerPointInCanvas(centerPoint, true);
			parent.getSwingCanvas().getVerticalScrollBar().setValue(vertical);
			parent.getSwingCanvas().getHorizontalScrollBar().setValue(horizontal);
		}
	}

	/**
	 * Items with no stored lane get DEFAULT_SWIM_LANE, which is 0.
	 */
	private void resetSwimLane(SystemNode node) {
		Integer swimLane = this.swimLaneMap.get(node.getItemId());
		if(swimLane != null) {
			parent.getGraph().setSwimLaneVisible(swimLane);
		}
		else {
			parent.getGraph().setSwimLaneVisible(DEFAULT_SWIM_LANE);
		}
	}

	/**
	 * In simulation or commissioning, the JC tree panel is disabled. In configuration it is
	 * enabled only for an activity selection, and edge labels are then refreshed. Any other mode
	 * changes nothing.
	 */
	public void refreshEdges() {
		if(CCTContext.getContext().isInMode( Mode.SIMULATION,Mode.COMMISSIONING)) {
			parent.enableJCTreePanel(false);
		} else if(CCTContext.getContext().isConfigMode()) {
			if(this.selectedNode != null && this.selectedNode.getClassId() == ObjectType.ACTIVITY_CLASS)
				parent.enableJCTreePanel( true );
				
			removeEdgeThreads();
		}
	}

	//Updates the edge labels displayed on the graph.
	private void removeEdgeThreads() {
		if(this.parent.getDiagramProcessed()) {
			this.parent.setEdgeLabels();
		}
	}

	/**
	 * Driven by system events. Edge labels are refreshed only while the parent exists, its diagram
	 * has been processed, and the mode is commissioning or simulation.
	 */
	private void refreshForCommissioning() {
		if(this.parent != null && this.parent.getDiagramProcessed() && CCTContext.getContext().isInMode( Mode.COMMISSIONING, Mode.SIMULATION)) {
			// Ensure the edge labels are updated on the graph so the current values show up
			this.parent.setEdgeLabels();
		}
	}
	
	public void setIgnoreSelectionChanges( boolean b )
	{
	    this.ignoreSelectionChanges = b;
	}

	/**
	 * Forwards only the refreshForCommissioning event to the panel; other events keep the
	 * adapter's default handling.
	 */
	private class SystemChangeListener extends SystemChangeEventAdapter
	{

		SystemChangeListener()
		{
		}

		@Override
		public void refreshForCommissioning( SystemChangeEvent e )
		{
			PaletteTreePanel.this.refreshForCommissioning();
        }
	}


    /**
     * Folders other than application logic, found by label, always show the open-folder icon,
     * including when disabled. User-modified activities get their own icon. Everything else is set
     * to null, because the renderer component is reused across cells and the superclass assigns
     * default icons.
     */
    public static class CustomTreeCellRenderer extends DefaultTreeCellRenderer
    {

        /**
         * Default Constructor
         */
        public CustomTreeCellRenderer()
        {
        }
        
        @Override
        public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selection, boolean expanded,
                boolean leaf, int row, boolean nodeHasFocus )
        {
            super.getTreeCellRendererComponent( tree, value, selection, expanded, leaf, row, nodeHasFocus );

            SystemNode node = (SystemNode)value;
            if( node.isFolder() && !node.getLabel().equals( ResourceManager.getInstance().getString("common.viewAppLogic") ) )
            {
                setIcon( getOpenIcon() );
                setDisabledIcon(getOpenIcon());
            }
            else if(node.getClassId() == ObjectType.ACTIVITY_CLASS && node.isUserModified())
            {
            	setIcon( IconFactory.getUserModifiedModuleIcon());
            	setDisabledIcon(IconFactory.getUserModifiedModuleIcon());
            }
            else
            {
                setIcon(null);
                setDisabledIcon(null);
            }
                        
            return this;
        }
        
    }
}
