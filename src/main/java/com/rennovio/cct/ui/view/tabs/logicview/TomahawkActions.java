/*
 * Routes action commands from menus and key bindings on a logic diagram canvas to handlers that
 * copy, paste, duplicate, delete, align, hide edges, zoom, scroll, switch tools and open block
 * dialogs. It also runs a column-constrained hierarchical auto layout and listens to graph and
 * viewport events so the palette tree panel can record the current center point and zoom level.
 * Copy and duplicate fill a shared cache of nodes, inner connections and the source diagram node,
 * and paste reads that cache back. A layout flag suppresses viewport recording while a layout is
 * running. Listeners are attached only by registerListeners, and clearTomahawkReferences detaches
 * them before dropping the viewer, after which every action command returns at once.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.action.ExportAndCleanModuleAction;
import com.rennovio.cct.ui.component.blockPanel.action.ExportModuleAction;
import com.rennovio.cct.ui.component.blockPanel.action.SetDefaultElementAction;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsDlg;
import com.rennovio.cct.ui.component.dialogs.port.ClonePortsDialog;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DeleteUtility;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCSwingCanvas;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCSelectTool;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCWindowTool;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.events.TSEAnyChangeAdapter;
import com.tomsawyer.graphicaldrawing.events.TSEEventManager;
import com.tomsawyer.graphicaldrawing.events.TSEViewportChangeEvent;
import com.tomsawyer.graphicaldrawing.events.TSEViewportChangeEventData;
import com.tomsawyer.interactive.command.editing.TSEDeleteSelectedCommand;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.interactive.swing.viewing.tool.TSViewingToolHelper;
import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolManager;
import com.tomsawyer.service.TSServiceException;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * This class manages events for Tomahawk behavior.
 */
public class TomahawkActions extends TSEAnyChangeAdapter implements ActionListener {
	/**
	 * Paste uses this offset only when it has no cursor point and the cache did not come from the
	 * current diagram; both world coordinates are then derived from 50 through getNonalignedWorldX
	 * and getNonalignedWorldY.
	 */
	private static final int PASTE_OFFSET = 50;
	private static final Logger LOGGER = Logger.getLogger(TomahawkActions.class);
	/**
	 * Holds the node objects taken from the selection at copy or duplicate time; each copy or
	 * duplicate replaces the whole collection instead of adding to it.
	 */
	private Collection<JCNode> copiedNodes = new Vector<>();
	/**
	 * Connection models built only from edges whose source and target blocks are both in
	 * copiedNodes, so edges that leave the copied set are never pasted.
	 */
	private Collection<Connection> connectionsToCopy = new Vector<>();
	/**
	 * Diagram node that was active when the cache was filled; paste compares its item id with the
	 * current diagram to choose how a missing paste point is handled. Duplicate resets it to null.
	 */
	private SystemNode copyActivity = null;
	JCWindowTool moveAdapter;
	/**
	 * True only while onAutoLayout runs; viewportChanged skips storing center and zoom while it is
	 * set.
	 */
	private boolean layoutInProgess = false;

	private Tomahawk tomahawkInstance;

	/**
	 * Only builds the window tool for the viewer's canvas; no listeners are attached until
	 * registerListeners is called.
	 */
	public TomahawkActions(Tomahawk tomahawk) {
		tomahawkInstance = tomahawk;
		moveAdapter = new JCWindowTool(tomahawk.getSwingCanvas());
	}

	/**
	 * This method handles the menu actions.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();

		// make sure that the viewer exists
		if (tomahawkInstance == null) {
			return;
		}

		// Edit mode returns before the move handling below as well, so no command of any kind runs
		// in that mode.
		if (CCTContext.getContext().isEditMode()) {
			// When in the edit mode disable the behaviors.
			return;
		}

		// The codes 3, 4, 1 and 2 go with left, right, up and down as the command names show.
		// Every other command finalizes the window tool first, so a move in progress ends before
		// any other action runs.
		if ("moveLeft".equals(command)) {
			moveAdapter.move(3);
		}else if ("moveRight".equals(command)) {
			moveAdapter.move(4);
		}else if ("moveUp".equals(command)) {
			moveAdapter.move(1);
		} else if ("moveDown".equals(command)) {
			moveAdapter.move(2);
		}else{
			moveAdapter.finalizeTool();
		}

		// Commands are matched by exact string. The move commands reach an empty branch further
		// down so they are not logged as unhandled.
		if ("changeName".equals(command)) {
			onChangeName();
		} else if ("delete".equals(command)) {
			onDeleteSelected();
		} else if ("copy".equals(command)) {
			onCopySelected();
		} else if ("paste".equals(command)) {
			onPasteSelected(event);
		} else if ("duplicate".equals(command)) {
			onDuplicateSelected();
		} else if ("alignRight".equals(command)) {
			onAlignmentSelected("alignRight");
		} else if ("alignLeft".equals(command)) {
			onAlignmentSelected("alignLeft");
		} else if ("alignCenter".equals(command)) {
			onAlignmentSelected("alignCenter");
		} else if ("alignTop".equals(command)) {
			onAlignmentSelected("alignTop");
		} else if ("alignBottom".equals(command)) {
			onAlignmentSelected("alignBottom");
		} else if ("exposePorts".equals(command)) {
			onExposePortsForConnection();
		} else if ("clonePorts".equals(command)) {
			onClonePorts();
		} else if ("scrollLeft".equals(command)) {
			onScrollGraph(KeyEvent.VK_LEFT);
		} else if ("scrollRight".equals(command)) {
			onScrollGraph(KeyEvent.VK_RIGHT);
		} else if ("scrollUp".equals(command)) {
			onScrollGraph(KeyEvent.VK_UP);
		} else if ("scrollDown".equals(command)) {
			onScrollGraph(KeyEvent.VK_DOWN);
		} else if ("print setup".equals(command)) {
			tomahawkInstance.onPrintSetup();
		} else if ("print preview".equals(command)) {
			tomahawkInstance.onPrintPreview();
		} else if ("print".equals(command)) {
			tomahawkInstance.onPrintGraph();
		} else if ("refresh".equals(command)) {
			onRefresh();
		} else if ("selectAll".equals(command)) {
			onSelectAll();
		} else if ("zoomCustom".equals(command)) {
			// A custom zoom entry needs no handling here.
		} else if ("fit".equals(command)) {
			tomahawkInstance.onFitInWindow();
		} else if ("width".equals(command)) {
			tomahawkInstance.zoomToGraphWidth();
		} else if ("height".equals(command)) {
			tomahawkInstance.zoomToGraphHeight();
		} else if ("in".equals(command)) {
			onZoomIn();
		} else if ("out".equals(command)) {
			onZoomOut();
		} else if ("select".equals(command)) {
			onSwitchToSelect();
			tomahawkInstance.getRootPane().requestFocusInWindow();
		} else if ("pan".equals(command)) {
			onSwitchToPan();
		} else if ("hideSelectedEdge".equals(command)) {
			onHideSelected(true);
		} else if ("unhideSelectedEdge".equals(command)) {
			onHideSelected(false);
		} else if ("moveLeft".equals(command) || "moveRight".equals(command)
		    || "moveUp".equals(command) || "moveDown".equals(command)
		    || "moveDone".equals(command)) {
			// Move commands were already handled above.
		} else if ("lct_tracemode".equals(command)) {
			onTraceMode();
		} else if ("viewDetails".equals(command)) {
			onViewDetails();
		} else if ("viewLogic".equals(command)) {
			onViewLogic();
		} else if ("sendCommand".equals(command)) {
			onSendCommand();
		} else if ("extractModule".equals(command)) {
			onExtractModule();
		} else if ("extractAndCleanModule".equals(command)) {
			onExtractAndCleanModule();
		} else if ("freeze selection".equals(command)) {
			onFreezeSelection();
		} else if ("setDefElement".equals(command)) {
			onSetDefaultElement();
		} else if ("viewCommandSignature".equals(command)) {
			onViewCommandSignature();
		} else if (command.length() > 0 && !"abort".equals(command) && !"comboBoxEdited".equals(command)) {
			LOGGER.warn(String.format("Unhandled command: \"%s\"", command));
		}
		// Focus goes back to the viewer after every command that passes the two early checks,
		// whether or not a branch matched.
		tomahawkInstance.requestFocusInWindow();
	}

	/**
	 * Listeners are removed before the viewer reference is cleared, because removeListeners
	 * reaches the canvas through tomahawkInstance.
	 */
	public void clearTomahawkReferences() {
		removeListeners();
		tomahawkInstance = null;
		moveAdapter = null;
	}

	public boolean getLayoutInProgess() {
		return layoutInProgess;
	}

	/**
	 * The layout command is sent only for a display-only viewer; otherwise the input data and
	 * tailor are built and discarded. The finally block clears the flag even if building the
	 * layout input throws.
	 */
	public void onAutoLayout() {
		try {
			layoutInProgess = true;

			// Both tailors write their settings into this one input data object, which is what the
			// layout command receives.
			TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData(
			    tomahawkInstance.getGraphManager());

			TSLayoutInputTailor tailor = new TSLayoutInputTailor(inputData);
			tailor.setGraphManager(tomahawkInstance.getGraphManager());

			if (tomahawkInstance.isDisplayOnly()) {
				// Makes hierarchical layout the current style and fixes node, edge and level
				// spacing; the numeric arguments are passed to the library as they stand.
				TSHierarchicalLayoutInputTailor hierarchicalInputTailor = new TSHierarchicalLayoutInputTailor(
				    inputData, tomahawkInstance.getGraph());
				hierarchicalInputTailor.setAsCurrentLayoutStyle();
				hierarchicalInputTailor.setDisconnectedNodeConstantSpacing(40);
				hierarchicalInputTailor.setLevelDirection(0);
				hierarchicalInputTailor.setLevelAlignment(1);
				hierarchicalInputTailor.setConstantHorizontalSpacingBetweenNodes(40);
				hierarchicalInputTailor.setConstantVerticalSpacingBetweenNodes(20);
				hierarchicalInputTailor.setProportionalHorizontalSpacingBetweenNodes(1.35);
				hierarchicalInputTailor.setProportionalVerticalSpacingBetweenNodes(0.35);
				hierarchicalInputTailor.setVariableLevelSpacing(false);
				hierarchicalInputTailor.setOrthogonalRouting(true);
				hierarchicalInputTailor.setEdgeSpacing(40);
				hierarchicalInputTailor.setHorizontalSpacingBetweenEdges(40);
				hierarchicalInputTailor.setVerticalSpacingBetweenEdges(20);

				// Each node is sorted into one bucket by its block's UI column; the buckets become
				// the alignment groups and the order of the separation chain below.
				Iterator<JCNode> nodeIter = tomahawkInstance.getGraph().nodes().iterator();

				List<JCNode> appInputNodeList = new Vector<>();//column 0
				List<JCNode> sensorNodeList = new Vector<>();//column 11
				List<JCNode> setPointNodeList = new Vector<>();//column 12
				List<JCNode> stateGeneratorNodeList = new Vector<>();//column 13
				List<JCNode> stateSelectionNodeList = new Vector<>();//column 19
				List<JCNode> outputControlNodeList = new Vector<>(); // column 9
				List<JCNode> controlPointNodeList = new Vector<>(); // column 7
				List<JCNode> appOutputNodeList = new Vector<>();
				List<JCNode> otherNodeList = new Vector<>();

				// Column 0 splits on isInputNode, so only input nodes join the first group and
				// other column 0 nodes go to the last group. Columns 1, 11, 12, 13, 19, 9 and 7
				// each have their own bucket.
				while (nodeIter.hasNext()) {
					JCNode node = nodeIter.next();
					Integer uiColumn = node.getBlock().getUiColumn();
					if (uiColumn != null) {
						if (uiColumn == 0) {
							if (node.isInputNode()) { // Only left align AppInputs
								appInputNodeList.add(node);
							} else {
								otherNodeList.add(node);
							}
							continue;
						}
						if (uiColumn == 1) {
							appOutputNodeList.add(node);
							continue;
						}
						if (uiColumn == 11) {
							sensorNodeList.add(node);
							continue;
						}
						if (uiColumn == 12) {
							setPointNodeList.add(node);
							continue;
						}
						if (uiColumn == 13) {
							stateGeneratorNodeList.add(node);
							continue;
						}
						if (uiColumn == 19) {
							stateSelectionNodeList.add(node);
							continue;
						}
						if (uiColumn == 9) {
							outputControlNodeList.add(node);
							continue;
						}
						if (uiColumn == 7) {
							controlPointNodeList.add(node);
						}
						// A node with a non-null column outside the handled values lands in no
						// bucket, so it gets no alignment or separation constraint.
						continue;
					}
					// Nodes without a column join the last group and are logged with their block
					// text.
					otherNodeList.add(node);
					LOGGER.info(String.format("THE UICOLUMN IS NULL: %s", BlockUtils.getBlockText(node.getBlock())));
				}

				// One alignment constraint per bucket at priority 1, including buckets that are
				// empty; the two zero arguments are passed as they stand.
				int priority = 1;
				tailor.addAlignmentConstraint(appInputNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(sensorNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(setPointNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(stateGeneratorNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(stateSelectionNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(outputControlNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(controlPointNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(appOutputNodeList, 0, 0, priority);
				tailor.addAlignmentConstraint(otherNodeList, 0, 0, priority);

				// Separation constraints at priority 2 link the buckets in a fixed chain: app
				// inputs, sensors, set points, state generators, state selection, output control,
				// control points, app outputs, then the rest, with spacing 100 between each
				// neighbouring pair.
				double spacing = 100;
				priority = 2;

				tailor.addSeparationConstraint(appInputNodeList, sensorNodeList, 0,
				    spacing, priority);
				tailor.addSeparationConstraint(sensorNodeList, setPointNodeList, 0,
				    spacing, priority);
				tailor.addSeparationConstraint(setPointNodeList, stateGeneratorNodeList,
				    0, spacing, priority);
				tailor.addSeparationConstraint(stateGeneratorNodeList, stateSelectionNodeList,
				    0, spacing, priority);
				tailor.addSeparationConstraint(stateSelectionNodeList, outputControlNodeList,
				    0, spacing, priority);
				tailor.addSeparationConstraint(outputControlNodeList, controlPointNodeList,
				    0, spacing, priority);
				tailor.addSeparationConstraint(controlPointNodeList, appOutputNodeList,
				    0, spacing, priority);
				tailor.addSeparationConstraint(appOutputNodeList, otherNodeList, 0,
				    spacing, priority);

				// The layout runs through the canvas command manager. A service failure is logged
				// with its error code and is not rethrown, so the caller sees normal completion.
				try {
					tomahawkInstance.getSwingCanvas().getCommandManager()
					    .transmit(new TSELayoutCommand(tomahawkInstance.getSwingCanvas(), inputData));
				} catch (TSServiceException e) {
					int errorCode = e.getErrorCode();
					LOGGER.error(String.format("Layout failed. Error code: %s", Integer.toString(errorCode)), e);
				}
			}
		} finally {
			layoutInProgess = false;
		}
	}

	/**
	   * This method resets the remembered swim lane of the palette tree panel.
	   *
	   * @param swimLane is the swim lane to restore.
	   */
	public void rememberGraphSwimLane(int swimLane) {
		// Delegates straight to the palette tree panel; the viewer keeps no swim lane state here.
		tomahawkInstance.getPaletteTreePanel().resetSwimLane(swimLane);
	}

	/**
	 * This method prompts the user to change the selected block's name.
	 */
	public void onChangeName() {
		// Validate: this option is only available for selected nodes in
		// LogicView.
		if (!tomahawkInstance.isActivityLogicView() || tomahawkInstance.getGraph().selectedNodes().isEmpty()) {
			return;
		}

		// Get selected nodes
		JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(0);

		// Remember node ID because diagram reference will change after rename
		Long selectedNodeBlockId = selectedNode.getBlock().getBlockId();

		// Renaming needs config mode and a system that is not upgradeable; in any other case the
		// command does nothing and shows no message.
		if (CCTContext.getContext().isConfigMode()) {
			if (!CCTContext.getContext().getSystem().isUpgradeable()) {
				if (BlockUtils
				    .renameBlock(selectedNode.getSystemNode()) == SaveStatus.SUCCEEDED) {
					// After the block is renamed, the reference on the node is out of sync, so the node
					// must be reselected in order to update the reference on the node itself.
					tomahawkInstance.reselectMatchingNode(selectedNodeBlockId);
				}
			}
		}
	}

	/**
	 * True after a copy that found at least one selected node; duplicate empties the cache, so
	 * this returns false afterwards.
	 */
	public boolean isCopyCachePopulated() {
		return (copiedNodes.size() > 0);
	}

	/**
	 * Method for copying nodes and their selected edges
	 */
	public void onCopySelected() {

		// Check read only mode
		if (ViewUtils.isSystemReadOnly() || !tomahawkInstance.isActivityLogicView()) {
			return;
		}

		// The error appears only when the canvas refuses to copy and something is selected. With
		// nothing selected the else branch runs and replaces the cache with an empty one.
		if (!tomahawkInstance.getSwingCanvas().canCopy() && (tomahawkInstance.getGraph().selectedNodes().size() > 0)) {
			JOptionPane.showMessageDialog(null, Tomahawk.getResources().getStringResource("string.CantCopy"),
			    null, JOptionPane.ERROR_MESSAGE);
		} else {
			// flush any copied nodes
			int numOfSelected = tomahawkInstance.getGraph().selectedNodes().size();
			copiedNodes = new Vector<>(numOfSelected);

			// iterate through selected nodes
			for (int i = 0; i < numOfSelected; i++) {
				JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(i);
				copiedNodes.add(selectedNode);
			}

			// Must run after copiedNodes is filled, because the connection scan reads the block
			// ids of the cached nodes.
			connectionsToCopy = getConnectionsListBetweenCopiedNodes();
			copyActivity = tomahawkInstance.getDiagramNode();
		}
	}

	/**
	 * @param sourceBlockId The source ID to check
	 * @param targetBlockId The target ID to check
	 * @param copiedNodeIds The collection of node IDs to check
	 * @return True if the source and target ID are in the collection
	 */
	private boolean isSourceAndTargetInCopiedNodes(Long sourceBlockId, Long targetBlockId, ArrayList<Long> copiedNodeIds) {
		// Both ends must be in the list; for example, an edge from block 5 to block 9 is kept only
		// when both 5 and 9 were copied.
		if (copiedNodeIds.contains(sourceBlockId) && copiedNodeIds.contains(targetBlockId)) {
			return true;
		}
		return false;
	}

	/**
	 * Method for paste nodes and their cached edges.
	 *
	 * @param event is the paste event that was triggered.
	 */
	public void onPasteSelected(ActionEvent event) {
		if (ViewUtils.isSystemReadOnly() || !tomahawkInstance.isActivityLogicView()) {
			return;
		}
		// When pasting into the diagram the cache came from, the point may be null (any source
		// other than a popup menu item) and is passed to paste as null. Any other diagram, or a
		// null copyActivity, gets the offset point when the cursor point is missing.
		if (copyActivity != null && copyActivity.getItemId().equalsIgnoreCase(tomahawkInstance.getDiagramNode().getItemId())) {
			TSConstPoint point = getTargetPasteLocation(event);
			tomahawkInstance.getSwingCanvas().paste(point, copiedNodes, connectionsToCopy);
		} else {
			TSConstPoint point = getTargetPasteLocation(event);
			if (point == null) {
				point = new TSConstPoint(tomahawkInstance.getSwingCanvas().getNonalignedWorldX(PASTE_OFFSET),
				    tomahawkInstance.getSwingCanvas().getNonalignedWorldY(PASTE_OFFSET));
			}
			tomahawkInstance.getSwingCanvas().paste(point, copiedNodes, connectionsToCopy);
		}
	}

	/**
	 * Retrieve the point where the paste  is occurring.
	 *
	 * @param event is the paste event that was triggered.
	 * @return The target cursor point for paste.
	 */
	private TSConstPoint getTargetPasteLocation(ActionEvent event) {
		// Only a popup menu item yields a point, and only while the select tool is active. Its
		// last mouse location is in canvas pixels, so it is converted to world coordinates. Menu
		// bar items and key bindings get null.
		TSConstPoint point = null;
		if (event.getSource() instanceof JMenuItem && ((JMenuItem) event.getSource()).getParent() instanceof JPopupMenu) {
			TSTool activeTool = tomahawkInstance.getSwingCanvas().getToolManager().getActiveTool();
			if (activeTool instanceof JCSelectTool) {
				Point swingCanvasPoint = ((JCSelectTool) activeTool).getLastMouseLocation();
				point = tomahawkInstance.getSwingCanvas().getTransform().pointToWorld(swingCanvasPoint.x,
				    swingCanvasPoint.y);
			}
		}
		return point;
	}

	/**
	 * Method for deleting the selected node
	 */
	private void onDeleteSelected() {

		// Check read only modes
		if (ViewUtils.isSystemReadOnly() || !tomahawkInstance.isActivityLogicView()) {
			return;
		}

		// Both the read-only check and canDelete run before the confirmation, so the user is asked
		// only when deletion can go ahead.
		if (!tomahawkInstance.canDelete()) {
			return;
		}

		DialogOption option = Dialogs
		    .displayConfirm(ResourceManager.getInstance().getString("common.delete.confirmMessage"));
		// A null option is treated like any answer other than YES and cancels the delete.
		if ((option == null) || !option.equals(DialogOption.YES)) {
			return;
		}

		List<JCNode> stateBlockList = new Vector<>();

		// Takes a snapshot of the selection, so the loop walks a fixed list even though nodes are
		// deselected inside it.
		List<JCNode> selectedNodes = new ArrayList<>(tomahawkInstance.getGraph().selectedNodes());
		int numOfSelected = selectedNodes.size();
		// Starts true when edges are selected, so deleting only edges still sends the delete
		// command below.
		boolean deleted = tomahawkInstance.getGraph().selectedEdges().size() > 0;

		// iterate through selected nodes
		for (int i = 0; i < numOfSelected; i++) {

			JCNode selectedNode = selectedNodes.get(i);
			// State nodes are not removed from the diagram model; they are collected and
			// deselected below so the delete command leaves them in place.
			if (selectedNode.isStateBlock()) { // state nodes are not really blocks
				stateBlockList.add(selectedNode);
			} else {
				SystemNode systemNode = selectedNode.getSystemNode();

				// A node that may not be deleted shows an error and is deselected, which keeps the
				// later delete-selected command from removing it from the canvas.
				if (!SystemNodeCollection.getInstance().canDelete(systemNode)) {
					DeleteUtility.displayBasicError(systemNode.getLabel());
					selectedNode.setSelected(false);
				} else {
					deleted = true;
					// Removes the block from the diagram model by item id; the canvas node is
					// removed later by the delete-selected command.
					DiagramUtils.deleteBlock(tomahawkInstance.getDiagram(), systemNode.getItemId());

					// now keep hidden edges consistent by deleting hidden edge
					List<JCEdge> hiddenEdgeList = tomahawkInstance.getGraph().getHiddenEdgeList();
					Vector<TSEEdge> hiddenEdges = new Vector<>(hiddenEdgeList.size());
					Iterator<JCEdge> iter = hiddenEdgeList.iterator();
					while (iter.hasNext()) {
						TSEEdge edge = iter.next();
						if (selectedNode.equals(edge.getSourceNode())
						    || selectedNode.equals(edge.getTargetNode())) {
							hiddenEdges.add(edge);
						}
					}
					hiddenEdgeList.removeAll(hiddenEdges);
				}
			}
		}

		// for now only one stateBlockNode
		if (stateBlockList.size() > 0) {
			JCNode stateNode = stateBlockList.get(0);
			if (stateNode != null) {
				stateNode.setSelected(false);
				for (int i = 0; i < stateNode.connectors().size(); i++) {
					JCConnector con = (JCConnector) stateNode.connectors().get(i);
					if (con != null) {
						con.setSelected(false);
					}
				}
			}
		}

		// if deleted do stuff
		if (deleted) {

			JCSwingCanvas swingCanvas = tomahawkInstance.getSwingCanvas();
			// Deletes whatever is still selected on the canvas after the deselections above.
			TSEDeleteSelectedCommand deleteSelectedCommand = new TSEDeleteSelectedCommand(
			    swingCanvas);
			swingCanvas.getCommandManager().transmit(deleteSelectedCommand);
			tomahawkInstance.getDiagram().setConnectionChange(Boolean.TRUE);

			tomahawkInstance.getPaletteTreePanel().refreshCurrentNode(false, false);

			SystemNode parentNode = (SystemNode) tomahawkInstance.getDiagramNode().getParent();
			String activityToRefresh = null;

			// Tree selection changes are ignored from here until the flag is reset at the end,
			// which covers the reselections made during refresh.
			tomahawkInstance.getPaletteTreePanel().setIgnoreSelectionChanges(true);

			Refresher<Object> refresher;

			// A parent with class id -1 gets a full refresh without a save. Any other parent is
			// selected in the tree, the diagram is saved, the system tree is refreshed, and then
			// the activity is selected again.
			if (parentNode.getClassId() == -1) {
				refresher = new FullRefresher<>();
			} else {
				activityToRefresh = tomahawkInstance.getDiagramNode().getItemId();
				tomahawkInstance.getPaletteTreePanel().setSelectedNode(parentNode.getItemId());

				tomahawkInstance.save(null);

				refresher = new SystemTreeRefresher<>();
			}

			refresher.refresh(null, null);

			// Re-select the activity that was being edited previously even if we didn't do a
			// full system tree refresh
			if (activityToRefresh != null) {
				tomahawkInstance.getPaletteTreePanel().setSelectedNode(activityToRefresh);
			}

			tomahawkInstance.getPaletteTreePanel().setIgnoreSelectionChanges(false);

		}
	}

	/**
	 * Method for duplicating the selected node
	 */
	private void onDuplicateSelected() {

		// Check read only mode
		if (ViewUtils.isSystemReadOnly() || !tomahawkInstance.isActivityLogicView()) {
			return;
		}

		// flush any copied nodes
		int numOfSelected = tomahawkInstance.getGraph().selectedNodes().size();
		copiedNodes = new Vector<>(numOfSelected);

		// iterate through selected nodes
		for (int i = 0; i < numOfSelected; i++) {
			JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(i);
			copiedNodes.add(selectedNode);
		}

		// duplicate selected node and it's connections
		connectionsToCopy = getConnectionsListBetweenCopiedNodes();
		// A null point is passed, leaving placement of the duplicates to the canvas.
		tomahawkInstance.getSwingCanvas().paste(null, copiedNodes, connectionsToCopy);
		copiedNodes.clear();
		connectionsToCopy.clear();
		copyActivity = null;
	}

	/**
	 * Get a list of connections between all copied nodes
	 *
	 * @return list of connections between copied nodes
	 */
	private Collection<Connection> getConnectionsListBetweenCopiedNodes() {

		// Each kept edge becomes a new Connection that carries the edge's type and swim lane plus
		// the source and destination block ids and connector port ids; the size argument is only
		// an initial capacity.
		Collection<Connection> innerConnections = new Vector<>(copiedNodes.size());

		Iterator<TSEEdge> iter = tomahawkInstance.getGraph().edges().iterator();

		ArrayList<Long> copiedNodeIds = new ArrayList<>(copiedNodes.size());
		for (JCNode selectedNode : copiedNodes) {
			copiedNodeIds.add(selectedNode.getBlock().getBlockId());
		}

		while (iter.hasNext()) {
			JCEdge edge = (JCEdge) iter.next();

			Block sourceBlock = ((JCNode) edge.getSourceNode()).getBlock();
			Block destinationBlock = ((JCNode) edge.getTargetNode()).getBlock();

			Long sourceBlockId = sourceBlock.getBlockId();
			Long destinationBlockId = destinationBlock.getBlockId();

			// Make sure we want to copy this connection
			if (isSourceAndTargetInCopiedNodes(sourceBlockId, destinationBlockId, copiedNodeIds)) {

				JCConnector sourceCon = (JCConnector) edge.getSourceConnector();
				JCConnector targetCon = (JCConnector) edge.getTargetConnector();

				Connection connection = new Connection();
				connection.setConnectType(edge.getConnectionType());
				connection.setSwimLane(edge.getSwimLane());

				Source source = new Source();
				source.setBlockId(sourceBlockId);
				source.setPortId(sourceCon.getPortId());
				connection.setSource(source);

				Destination destination = new Destination();
				destination.setBlockId(destinationBlockId);
				destination.setPortId(targetCon.getPortId());
				connection.setDestination(destination);

				innerConnections.add(connection);
			}
		}
		return innerConnections;
	}

	/**
	 * Method for aligning selected nodes
	 */
	private void onAlignmentSelected(String alignment) {

		// Validate read only modes
		if (ViewUtils.isSystemReadOnly() || !tomahawkInstance.isActivityLogicView()) {
			return;
		}

		// Save and refresh below run even when the selection is empty or no alignment branch
		// matches.
		List<JCNode> selectedNodes = tomahawkInstance.getGraph().selectedNodes();

		if (!selectedNodes.isEmpty()) {

			if (alignment == "alignLeft") {
				align(selectedNodes, Alignment.LEFT);
			} else if (alignment == "alignRight") {
				align(selectedNodes, Alignment.RIGHT);
			} else if (alignment == "alignCenter") {
				align(selectedNodes, Alignment.CENTER);
			} else if (alignment == "alignTop") {
				align(selectedNodes, Alignment.TOP);
			} else if (alignment == "alignBottom") {
				align(selectedNodes, Alignment.BOTTOM);
			}
		}
		tomahawkInstance.save(null);
		onRefresh();
	}

	/**
	 * Align nodes
	 *
	 * @param nodes the nodes to align
	 * @param alignment the alignment Direction enum
	 */
	private void align(List<JCNode> nodes, Alignment alignment) {
		// Use the first node as the source node for alignment
		JCNode firstNode = nodes.get(0);
		// The first selected node is the reference; it never moves, and the loop starting at index
		// 1 moves each other node onto one of its edges or its center line.
		double centerX = firstNode.getCenterX();
		double centerY = firstNode.getCenterY();
		double width = firstNode.getWidth();
		double height = firstNode.getHeight();
		for (int i = 1; i < nodes.size(); i++) {
			JCNode node = nodes.get(i);
			// Each Alignment constant overrides only one axis, so the other coordinate comes back
			// unchanged from the node's own center.
			double newX = alignment.getNewX(centerX, width, node.getWidth(), node.getCenterX());
			double newY = alignment.getNewY(centerY, height, node.getHeight(), node.getCenterY());
			node.setCenter(newX, newY);
		}
	}

	/**
	 * Method for show expose port dialog
	 */
	private void onExposePortsForConnection() {

		// Only show the dialog for one selected node (as they are all the same block).
		List<JCNode> selectedNodes = tomahawkInstance.getGraph().selectedNodes();
		if (selectedNodes.size() > 0) {

			// Get selected nodes
			JCNode selectedNode = selectedNodes.get(0);

			if (selectedNode == null) {
				LOGGER.error("A NULL block was used to expose ports");
				return;
			}

			Diagram diagram = tomahawkInstance.getDiagram();

			ExposePortsDlg dialog = new ExposePortsDlg(diagram, selectedNode.getBlock());
			// A null result means the dialog was cancelled and nothing changes.
			ArrayList<Port> newExposedPorts = dialog.showDialog();

			// Save if the user didn't cancel
			if (newExposedPorts != null) {
				// The port list is replaced and the block is flagged as changed, then the tree
				// node is refreshed and the canvas node reselected by block id.
				selectedNode.getBlock().setPorts(newExposedPorts);
				selectedNode.getBlock().setPortChange(Boolean.TRUE);

				// Refresh the current in-memory node
				tomahawkInstance.getPaletteTreePanel().refreshCurrentNode(true, false);
				tomahawkInstance.reselectMatchingNode(selectedNode.getBlock().getBlockId());
			}
		}
	}

	/**
	 * Method for show clone/copy port dialog
	 */
	private void onClonePorts() {

		// Only show the dialog for one selected node (as they are all the same block).
		List<JCNode> selectedNodes = tomahawkInstance.getGraph().selectedNodes();
		if (!selectedNodes.isEmpty()) {

			// Get selected nodes
			JCNode selectedNode = selectedNodes.get(0);

			if (selectedNode == null) {
				LOGGER.error("A NULL block was used to clone ports");
				return;
			}

			// The dialog receives the connected ports and the ports that may not be cloned; clones
			// are made only when the returned list is non-empty.
			ArrayList<Port> connectedPorts = selectedNode.getConnectedPorts();
			List<Port> disablePorts = ClonePortUtils.getInvalidPortClones(selectedNode);

			ClonePortsDialog dialog = new ClonePortsDialog(selectedNode.getBlock(), connectedPorts, disablePorts);
			List<Port> clonePorts = dialog.showDialog();

			// Clone if the user didn't cancel the dialog
			if (!clonePorts.isEmpty()) {
				ClonePortUtils.createCloneOfSelectedPorts(clonePorts, selectedNode);
			}
		}
	}

	/**
	 * Method for extracting a module
	 */
	private void onExtractModule() {
		// The export action gets a supplier from the palette tree panel and a null event, so the
		// panel's current system node decides what is exported.
		ExportModuleAction action = new ExportModuleAction(tomahawkInstance.getPaletteTreePanel().createSystemNodeSupplier());
		action.actionPerformed(null);
	}

	/**
	 * Method for extracting and cleaning a module.
	 */
	private void onExtractAndCleanModule() {
		ExportAndCleanModuleAction action = new ExportAndCleanModuleAction(tomahawkInstance.getPaletteTreePanel()
		    .createSystemNodeSupplier());
		action.actionPerformed(null);
	}

	/**
	 * Method for freezing a logic view selection
	 */
	private void onFreezeSelection() {
		// Toggles the stored flag, which defaults to true; the first toggle when nothing is stored
		// saves false.
		boolean frozen = CCTContext.getContext().getBoolean("lct.freezeSelection", true);
		CCTContext.getContext().setBoolean("lct.freezeSelection", !frozen);
	}

	/**
	 * Method for hiding selected edge(s) within the Logic View.
	 */
	private void onHideSelected(boolean hidden) {
		Iterator iter = tomahawkInstance.getGraph().selectedEdges().iterator();
		boolean switched = false;

		while (iter.hasNext()) {
			Object obj = iter.next();
			// Only edges whose continuation state differs from the request change, and hidden and
			// continuation are set together, so repeating the same request does nothing.
			if (obj instanceof JCEdge && ((JCEdge) obj).isContinuation() != hidden) {
				switched = true;
				((JCEdge) obj).setHidden(hidden);
				((JCEdge) obj).setContinuation(hidden);
			}
		}

		// Saves only when at least one edge actually changed.
		if (switched) {
			tomahawkInstance.save(tomahawkInstance);
		}
	}

	/**
	 * Method for refreshing the logic view
	 */
	private void onRefresh() {
		// Redraws the graph before repainting so the repaint shows the current drawing.
		tomahawkInstance.getSwingCanvas().drawGraph();
		tomahawkInstance.getSwingCanvas().repaint();
	}

	/**
	 * Method for scrolling the logic view in four basic directions
	 *
	 * @param direction is the direction to scroll
	 */
	private void onScrollGraph(int direction) {
		// Each step scrolls 20 units along one axis; any other key code is ignored.
		switch (direction) {
		case KeyEvent.VK_LEFT:
			tomahawkInstance.getSwingCanvas().scrollBy(-20, 0, true);
			break;
		case KeyEvent.VK_UP:
			tomahawkInstance.getSwingCanvas().scrollBy(0, -20, true);
			break;
		case KeyEvent.VK_RIGHT:
			tomahawkInstance.getSwingCanvas().scrollBy(20, 0, true);
			break;
		case KeyEvent.VK_DOWN:
			tomahawkInstance.getSwingCanvas().scrollBy(0, 20, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Method for selecting all nodes and edges
	 */
	private void onSelectAll() {
		tomahawkInstance.getSwingCanvas().selectAll(true);
	}

	/**
	 * Method for displaying the Send Command dialog
	 */
	private void onSendCommand() {
		SystemNode node = tomahawkInstance.getSelectedNode();
		CommandViewMenuCommand cmd = new CommandViewMenuCommand(node);
		cmd.execute();
	}

	/**
	 * Brings up the save default element dialog to save the active element as a default element.
	 */
	private void onSetDefaultElement() {
		SetDefaultElementAction action = new SetDefaultElementAction(tomahawkInstance.getPaletteTreePanel()
		    .createSystemNodeSupplier());
		action.actionPerformed(null);
	}

	/**
	 * This method switches to the Pan dragging mode.
	 */
	private void onSwitchToPan() {
		TSToolManager toolManager = tomahawkInstance.getSwingCanvas().getToolManager();
		toolManager.setActiveTool(TSViewingToolHelper.getPanTool(toolManager));
	}

	/**
	 * This method switches to the Select dragging mode.
	 */
	public void onSwitchToSelect() {
		TSToolManager toolManager = tomahawkInstance.getSwingCanvas().getToolManager();
		// Select mode is the tool manager's default tool rather than a dedicated select tool
		// instance.
		toolManager.setActiveTool(toolManager.getDefaultTool());
	}

	/**
	 * This method is responsible for trace mode for logic view
	 */
	private void onTraceMode() {
		// Flips trace mode, repaints the graph, then updates the toolbar icon to match the new
		// state.
		tomahawkInstance.setTraceMode(!tomahawkInstance.isTraceMode());
		tomahawkInstance.getSwingCanvas().repaintGraph();
		tomahawkInstance.setTraceModeIcon();
	}

	/**
	 * This method is responsible for view details logic view
	 */
	public void onViewDetails() {
		try {
			if (!tomahawkInstance.getGraph().selectedNodes().isEmpty()) {
				// Get selected nodes
				JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(0);
				// The object id is read before the dialog opens so the same node can be reselected
				// after the dialog closes. Any exception is logged, not rethrown.
				long selectedNodeId = selectedNode.getSystemNode().getObjectId();

				DialogUtils.displayDetailsDialogView(selectedNode.getSystemNode(),
				    tomahawkInstance.getSystemReference());

				// Reselect the node in the view
				tomahawkInstance.reselectMatchingNode(selectedNodeId);
			}
		} catch (Exception ex) {
			LOGGER.error("Unable to view details", ex);
		}
	}

	/**
	 * Opens a dialog showing the command signatures of the selected node.
	 */
	public void onViewCommandSignature() {
		try {
			if (!tomahawkInstance.getGraph().selectedNodes().isEmpty()) {
				// Get selected nodes
				JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(0);

				DialogUtils
				    .displayCommandSignaturesDialog(tomahawkInstance.getDiagram(), selectedNode.getSystemNode());
			}
		} catch (Exception ex) {
			LOGGER.error("Unable to view command signature", ex);
		}
	}

	/**
	 * This method is responsible for viewing selected node's actual logic
	 */
	private void onViewLogic() {
		// Moves the tree selection to the block's reference, showing the logic it points to; only
		// the first selected node is used.
		JCNode selectedNode = (JCNode) tomahawkInstance.getGraph().selectedNodes().get(0);
		tomahawkInstance.getPaletteTreePanel().setSelectedNode(selectedNode.getBlock().getReference());
	}

	/**
	 * This is the popup handler for zooming in the TomahawkView.
	 */
	private void onZoomIn() {
		// Below 45 the zoom steps by 0.1; from 45 up it is set to 5000. For example, 44.95 takes a
		// step, while 45.0 jumps straight to 5000.
		if (tomahawkInstance.getSwingCanvas().getZoomLevel() < 45.0) {
			tomahawkInstance.getSwingCanvas().zoom(0.1, true);
		} else {
			tomahawkInstance.getSwingCanvas().setZoomLevel(5000, true);
		}
	}

	/**
	 * This is the popup handler for zooming out the TomahawkView.
	 */
	private void onZoomOut() {
		// Above 0.01 the zoom steps down by 0.1; at 0.01 or below it is set to 0.01.
		if (tomahawkInstance.getSwingCanvas().getZoomLevel() > 0.01) {
			tomahawkInstance.getSwingCanvas().zoom(-0.1, true);
		} else {
			tomahawkInstance.getSwingCanvas().setZoomLevel(0.01, true);
		}
	}

	/**
	 * This method registers for various UI change listeners. We pretty much listen for everything in order
	 * to determine when to update our view data.
	 */
	public void registerListeners() {
		// Removing first means repeated calls never register this adapter twice.
		removeListeners();
		JCSwingCanvas swingCanvas = tomahawkInstance.getSwingCanvas();
		TSEGraphManager graphManager = swingCanvas.getGraphManager();
		TSEEventManager eventManager = graphManager.getEventManager();
		eventManager.addGraphChangeListener(graphManager, this);
		// Right after subscribing to all graph changes, the subscription for type 64 is dropped
		// again.
		eventManager.removeGraphChangeListener(graphManager, this, 64L);
		eventManager.addDrawingChangeListener(graphManager, this);
		eventManager.addComplexityChangeListener(graphManager, this);
		eventManager.addSelectionChangeListener(graphManager, this);
		// Viewport types 1 and 2 are the two that viewportChanged acts on.
		eventManager.addViewportChangeListener(swingCanvas, this, 1L);
		eventManager.addViewportChangeListener(swingCanvas, this, 2L);
		eventManager.addPropertyChangeListener(graphManager, this);
		eventManager.addPreferenceChangeListener(swingCanvas.getPreferenceData(), this);
	}

	/**
	 * This method removes the various UI change listeners registered by registerListeners.
	 */
	private void removeListeners() {
		JCSwingCanvas swingCanvas = tomahawkInstance.getSwingCanvas();
		TSEGraphManager graphManager = swingCanvas.getGraphManager();
		TSEEventManager eventManager = graphManager.getEventManager();
		eventManager.removeGraphChangeListener(graphManager, this);
		eventManager.removeDrawingChangeListener(graphManager, this);
		eventManager.removeComplexityChangeListener(graphManager, this);
		eventManager.removeSelectionChangeListener(graphManager, this);
		eventManager.removeViewportChangeListener(swingCanvas, this, 1L);
		eventManager.removeViewportChangeListener(swingCanvas, this, 2L);
		eventManager.removePropertyChangeListener(graphManager, this);
		eventManager.removePreferenceChangeListener(swingCanvas.getPreferenceData(), this);
	}

	@Override
	public void viewportChanged(TSEViewportChangeEvent e) {
		// Type 1 stores both the graph center and the new zoom level in the palette tree panel,
		// while type 2 stores only the center. Both are skipped while a layout is running, and the
		// superclass is called in every case.
		TSEViewportChangeEventData data = (TSEViewportChangeEventData) e.getData();
		if (e.getType() == 1L) {
			if (!layoutInProgess) {
				tomahawkInstance.getPaletteTreePanel().setCenterPointData(tomahawkInstance.getSwingCanvas()
				    .getGraph().getCenter());
				tomahawkInstance.getPaletteTreePanel().setZoomLevel(data.getNewZoomLevel());
			}
		} else if (e.getType() == 2L) {
			if (!layoutInProgess) {
				tomahawkInstance.getPaletteTreePanel().setCenterPointData(tomahawkInstance.getSwingCanvas()
				    .getGraph().getCenter());
			}
		}

		super.viewportChanged(e);
	}

	/**
	 * Alignment enum used in aligning blocks
	 */
	private enum Alignment {

		/**
		 * LEFT places the node's left edge on the reference's left edge: center 100 and width 40
		 * with a node width of 20 gives 100 - 20 + 10 = 90, so both left edges sit at 80.
		 */
		LEFT {
			@Override
			double getNewX(double sourceX, double sourceWidth, double nodeWidth, double nodeX) {
				return sourceX - (sourceWidth / 2.0) + (nodeWidth / 2.0);
			}
		},
		RIGHT {
			@Override
			double getNewX(double sourceX, double sourceWidth, double nodeWidth, double nodeX) {
				return sourceX + (sourceWidth / 2.0) - (nodeWidth / 2.0);
			}
		},
		/**
		 * CENTER overrides only getNewY, so the node takes the reference's center Y and keeps its
		 * own X.
		 */
		CENTER {
			@Override
			double getNewY(double sourceY, double sourceHeight, double nodeHeight, double nodeY) {
				return sourceY;
			}
		},
		/**
		 * TOP lines up the edges at the larger y value: reference center 50, height 30 and node
		 * height 10 give 50 + 15 - 5 = 60, so both of those edges sit at 65.
		 */
		TOP {
			@Override
			double getNewY(double sourceY, double sourceHeight, double nodeHeight, double nodeY) {
				return sourceY + (sourceHeight / 2.0) - (nodeHeight / 2.0);
			}
		},
		/**
		 * BOTTOM lines up the edges at the smaller y value: the same numbers give 50 - 15 + 5 =
		 * 40, so both of those edges sit at 35.
		 */
		BOTTOM {
			@Override
			double getNewY(double sourceY, double sourceHeight, double nodeHeight, double nodeY) {
				return sourceY - (sourceHeight / 2.0) + (nodeHeight / 2.0);
			}
		};

		/**
		 * The defaults return the node's own coordinate, so each constant moves the node along
		 * only the axis it overrides.
		 */
		double getNewX(double sourceX, double sourceWidth, double nodeWidth, double nodeX) {
			return nodeX;
		}

		double getNewY(double sourceY, double sourceHeight, double nodeHeight, double nodeY) {
			return nodeY;
		}
	}
}
