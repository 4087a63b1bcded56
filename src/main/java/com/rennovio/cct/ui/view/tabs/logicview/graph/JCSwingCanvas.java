package com.rennovio.cct.ui.view.tabs.logicview.graph;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerData;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.view.tabs.logicview.LogicLaunchWizardAction;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCTreeNode;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.dictionary.ObjectType;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.interactive.command.editing.TSEDeleteSelectedCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

/**
 * The JCSwingCanvas is a <code>Component</code> capable of displaying a
 * <code>TSGraph</code> or a <code>TSGraphManager</code>.
 */
public class JCSwingCanvas extends TSSwingCanvas {

	private static final Logger LOGGER = Logger.getLogger(JCSwingCanvas.class);

	/**
	 * COPY_DUPLICATE_ACTION skips the class 798 wizard and adds the copy label to class 536
	 * blocks. DROP_ACTION opens the wizard for class 798.
	 */
	public static final int COPY_DUPLICATE_ACTION = 0;
	public static final int DROP_ACTION = 1;

	private int acceptableActions = DnDConstants.ACTION_COPY_OR_MOVE;
	private Tomahawk tomahawkInstance;

	DropTarget dropTarget;
	DropListener dropListener;

	/**
	 * Creates a <code>JCSwingCanvas</code> with the specified associated
	 * <code>JCGraphManager</code> and optional scrollability.
	 *
	 * @param graphManager
	 *            Associated graph manager.
	 * @param withScrollbars
	 *            If <code>true</code> scrollability will be provided.
	 * @param instance
	 *            The application instance.
	 */
	public JCSwingCanvas(final JCGraphManager graphManager, final boolean withScrollbars, final Tomahawk instance) {
		super(graphManager, withScrollbars);
		tomahawkInstance = instance;

		dropListener = new DropListener();
		dropTarget = new DropTarget(getInnerCanvas(), acceptableActions, dropListener);
	}

	// ///////////////////////////////////////////////////////////////////////
	// Public Methods
	// ///////////////////////////////////////////////////////////////////////

	/**
	 * Get the Tomahawk controller instance.
	 *
	 * @return Tomahawk controller instance.
	 */
	public Tomahawk getTomahawk() {
		return tomahawkInstance;
	}

	/**
	 * Check for Copy.
	 *
	 * @return True if Copy
	 */
	public boolean canCopy() {
		return !getGraph().selectedNodes().isEmpty();
	}

	/**
	 * Check for Duplicate.
	 *
	 * @return True if Duplicate
	 */
	public boolean canDuplicate() {
		return canCopy();
	}

	/**
	 * Check for copy cache.
	 *
	 * @return True if block copied
	 */
	public boolean canPaste() {
		return tomahawkInstance.getActions().isCopyCachePopulated();
	}

	/**
	 * Clears references to the old instance of Tomahawk.
	 */
	public void clearTomahawkReferences() {
		// After this call, every method that uses the Tomahawk instance fails with a
		// NullPointerException. Call it only when the canvas is finished with that instance.
		tomahawkInstance = null;

		getInnerCanvas().removeAll();

		if (dropTarget != null) {
			// The drop target is detached from the inner canvas so no further drops reach this
			// listener.
			dropTarget.removeDropTargetListener(dropListener);
			dropTarget.setComponent(null);

			dropTarget = null;
			dropListener = null;

			getInnerCanvas().setDropTarget(null);
		}
	}

	/**
	 * Paste at the current location.
	 * @param zeroPoint The point on the graph to paste at.
	 * @param copiedNodes The nodes to copy, in local pixel coordinates.
	 * @param connections The connections to copy.
	 */
	public void paste(final TSConstPoint zeroPoint, final Collection<JCNode> copiedNodes, final Collection<Connection> connections) {
		duplicate(copiedNodes, zeroPoint, connections);
	}

	/**
	 * Cut from current diagram to clipboard cache.
	 */
	public void cut() {
		// Just cut/copy the current nodes.
		copy();

		// Now delete the existing nodes that we cut/copied.
		TSEDeleteSelectedCommand deleteSelectedCommand = new TSEDeleteSelectedCommand(this);
		getCommandManager().transmit(deleteSelectedCommand);
	}

	/**
	 * Duplicate the provided nodes and connections.
	 * @param copyNodes The nodes to copy, in local pixel coordinates.
	 * @param zeroPoint optional zero point to copy from or null
	 * @param connections The connections to copy from the source nodes.
	 */
	private void duplicate(final Collection<JCNode> copyNodes, final TSConstPoint zeroPoint, final Collection<Connection> connections) {
		try {
			// save all the created nodes to an array
			List<Long> newBlocks = new ArrayList<Long>(copyNodes.size());
			// fit source region on screen if any copied block will be placed off screen
			// reference point
			double targetX = zeroPoint == null ? 0 : zeroPoint.getX();
			double targetY = zeroPoint == null ? 0 : zeroPoint.getY();
			// Starting location of the nodes. Used as an anchor to maintain the
			// relative positions of the copied nodes.
			double minX = Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			// The anchor is only needed when pasting to a point; for plain duplicates minX and
			// minY stay unused.
			if (zeroPoint != null) {
				for (final JCNode node : copyNodes) {
					minX = Math.min(minX, node.getLocalLeft());
					minY = Math.min(minY, node.getLocalTop());
				}
			}
			final TSConstRect worldBounds = getTransform().getWorldBounds();

			boolean shouldFitInWindow = false;
			final HashMap<Long, Long> copiedNodeNewNodeMap = new HashMap<Long, Long>(copyNodes.size());
			for (final JCNode selectedNode : copyNodes) {
				selectedNode.setSelected(false);

				// If the user didn't specify a point to paste to, then we will offset by 20.
				double x;
				double y;
				if (zeroPoint == null) {
					// Without a paste point, each copy is shifted 20 units right and down from its
					// original centre.
					x = selectedNode.getLocalCenterX() + 20;
					y = selectedNode.getLocalCenterY() + 20;
				} else {
					// Normal procedure when a paste zero point has been specified.
					x = selectedNode.getLocalCenterX() - minX + targetX;
					// The leftmost and topmost edges of the copied group land on the paste point,
					// and relative spacing is kept. For example, a node with left 100 and centre
					// 130, with minX 100 and targetX 400, gets centre 430 and left 400.
					y = selectedNode.getLocalCenterY() - minY + targetY;
				}

				// These are the node's bounds moved by the same offset as its centre. If any copy
				// falls outside the current world bounds, the view is fitted after the refresh.
				if (!worldBounds.contains(
										  selectedNode.getLocalLeft() + x - selectedNode.getLocalCenterX(),
										  selectedNode.getLocalTop() + y - selectedNode.getLocalCenterY(),
										  selectedNode.getLocalRight() + x - selectedNode.getLocalCenterX(),
										  selectedNode.getLocalBottom() + y - selectedNode.getLocalCenterY())) {
						shouldFitInWindow = true;
					}

				final JCNode newNode = copyDatabaseNode(selectedNode.getSource(), x, y, COPY_DUPLICATE_ACTION, newBlocks);
				if (newNode != null) {
					// Failed copies get no entry, so their connections are skipped below.
					copiedNodeNewNodeMap.put(selectedNode.getBlock().getBlockId(), newNode.getBlock().getBlockId());
				}
			}
			final Diagram diagram = tomahawkInstance.getDiagram();

			// Copy all connections to the duplicate nodes.
			// These are copied directly on the diagram.
			for (Connection connection : connections) {
				final Long copiedSourceBlockId = copiedNodeNewNodeMap.get(connection.getSource().getBlockId());
				final Long copiedTargetBlockId = copiedNodeNewNodeMap.get(connection.getDestination().getBlockId());

				// A connection is recreated only when both of its ends were copied. Links to nodes
				// outside the copied set are dropped.
				if (copiedSourceBlockId != null && copiedTargetBlockId != null) {
					final Source source = new Source();
					source.setBlockId(copiedSourceBlockId);
					source.setPortId(connection.getSource().getPortId());

					final Destination destination = new Destination();
					destination.setBlockId(copiedTargetBlockId);
					destination.setPortId(connection.getDestination().getPortId());

					// New connections are put in the swim lane that is currently visible.
					final Integer swimLane = tomahawkInstance.getGraph().getSwimLaneVisible();
					DiagramUtils.addUnsafeConnection(diagram, source, destination, swimLane, connection.getConnectType());
				}
			}
			final DelayedMessageConsumer messageConsumer = new DelayedMessageConsumer();
			// The cleaning message is held back and shown last, after the write, refresh and fit,
			// and only if clean reported a change.
			final boolean isDiagramChanged = DiagramUtils.clean(diagram, messageConsumer);
			final CCTError error = ServiceUtil.writeDiagram(diagram);
			// The cache is reset right after the write, so later reads do not return the diagram
			// as it was before.
			DiagramCache.getInstance().reset(tomahawkInstance.getSystemReference());

			// A null code counts as success; only a non-zero code shows the error dialog.
			if (error.getCode() != null && error.getCode().intValue() != 0) {
				Dialogs.displayError(error.getContent());
			}

			CCTContext.getContext().getSystem().setSaveRequired(true);
			tomahawkInstance.getPaletteTreePanel().refreshCurrentNode(false, true, true);

			refreshWindow(newBlocks);
			if (shouldFitInWindow) {
				tomahawkInstance.onFitInWindow();
			}

			if (isDiagramChanged) {
				messageConsumer.showMessage();
			}
		} catch (Exception e) {
			LOGGER.error("LCT: Duplicate Failed, Block(s) Was Not Created", e);
		}
	}

	/**
	 * Retrieves the tip string at the given mouse event location.
	 *
	 * @param event
	 *            Mouse event giving position of the tool tip.
	 *
	 * @return Tooltip string.
	 */
	public String getToolTipText(final MouseEvent event) {
		final TSEWindowInputTool tool = (TSEWindowInputTool) getToolManager().getDefaultTool();
		final TSConstPoint pt = new TSConstPoint(tool.getNonalignedWorldX(event), tool.getNonalignedWorldY(event));

		final List<JCNode> nodeList = getGraph().nodes();

		if (nodeList != null) {
			final Iterator<JCNode> iter = nodeList.iterator();

			while (iter.hasNext()) {
				final JCNode jcNode = iter.next();
				// The first node that contains the point and has a non-zero width and height wins.
				// Null means no tooltip.
				if ((jcNode.contains(pt)) && (jcNode.getSize().getHeight() > 0) && (jcNode.getSize().getWidth() > 0)) {
					return jcNode.getToolTip(pt);
				}
			}
		}

		return null;
	}

	/**
	 * Processes a drop operation onto the graph canvas.
	 *
	 * @param treeNode
	 *            The node to being dragged.
	 * @param location
	 *            The location to drop.
	 * @param newBlock The placeholder for the new block's id (OUT parameter).
	 * @return a block that was using for node. It could be new block or block from Library.
	 */
	public JCNode processNodeDropped(final JCTreeNode treeNode, final Point location, final List<Long> newBlock) {
		try {
			// Read-only systems reject the drop with a dialog, and no block is created.
			if (ViewUtils.isSystemReadOnly()) {
				Dialogs.displayError(ResourceManager.getInstance().getString("tomahawk.dragndropnotallowed"));
				return null;
			}

			deselectAll(false);

			// A tree node without a source launches the creation wizard and returns null, so the
			// caller does no refresh.
			if (treeNode.getSource() == null) {
				LogicLaunchWizardAction create =
						                         new LogicLaunchWizardAction(tomahawkInstance.getPaletteTreePanel().createSystemNodeSupplier(), ((JCGraph)getGraph()).getSwimLaneVisible());
				create.actionPerformed(null);
				return null;
			} else {
				// Pixel coordinates from the drop are converted to world coordinates before the
				// block is placed.
				final double x = getTransform().xToWorld((int) location.getX());
				final double y = getTransform().yToWorld((int) location.getY());

				return copyDatabaseNode(treeNode.getSource(), Double.valueOf(x), Double.valueOf(y), DROP_ACTION, newBlock);
			}
		} catch (Exception e) {
			LOGGER.error("LCT: Drag/Drop Failed, Block Was Not Created", e);
			return null;
		}
	}

	/**
	 * Copies the Database, non-UI copy.
	 *
	 * @param requestedGUID
	 *            The GUID for the block.
	 * @param x
	 *            The x coordinate to place the block.
	 * @param y
	 *            The y coordinate to place the block.
	 * @param action JCSwingCanvas.DROP_ACTION or JCSwingCanvas.COPY_DUPLICATE_ACTION
	 * @param newBlocks collection for newly cloned blocks
	 * @return JCNode represents the new copy of Block
	 */
	public JCNode copyDatabaseNode(final String requestedGUID, final double x, final double y, final int action, final List<Long> newBlocks) {
		JCNode newNode = null;
		try {
			RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
			// A null block ends the copy with no node and no change to the diagram.
			Block newBlock = ServiceFactory.getInstance().getSystemService().readDiagramBlock(requestedGUID, header, !DiagramUtils.isHybrid(tomahawkInstance.getDiagram()));
			if (newBlock == null) {
				LOGGER.warn("copyLibraryNode Return NULL value");
				return null;
			}

			newBlock.setX(x);
			newBlock.setY(y);

			DiagramUtils.setSwimlaneForNewBlock(tomahawkInstance.getDiagram(), newBlock, ((JCGraph) getGraph()).getSwimLaneVisible());

			newBlock.setNewBlock(Boolean.TRUE);

			if ((newBlock.getClassId() == ObjectType.GLOBAL_SEQUENCER_CLASS) && (action != COPY_DUPLICATE_ACTION)) {
				final CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
				Item item = new DefaultItem(new DefaultIdentifier(newBlock.getReference()));
				item.setClassId(798);
				final GlobalSequencerData gsData = new GlobalSequencerData(item, false, tomahawkInstance.getSystemReference());

				WizardContainer container = cctWizardFactory.createGlobalSequencerWizard(gsData);
				container.setVisible(true);

				// When the context value is 1, nothing is added to the diagram.
				if (CCTContext.getContext().getInt("wizard.didcomplete") == 1) {
					return null;
				} else {
					DiagramUtils.addBlock(tomahawkInstance.getDiagram(), newBlock);

					final GlobalSequencerUtils gsUtils = new GlobalSequencerUtils(gsData);
					gsUtils.addBlockPorts();

					// Write out the diagram
					final CCTError error = ServiceUtil.writeDiagram(tomahawkInstance.getDiagram());

					if (error.getCode() != null && error.getCode().intValue() != 0) {
						Dialogs.displayError(this, error.getContent());
					}

					GlobalSequencerUtils.writeGlobalSequencerChanges(Arrays.asList(gsUtils));

					CCTContext.getContext().getSystem().setSaveRequired(true);

					FullRefresher refresher = new FullRefresher<>();
					refresher.refresh(null, null);
				}

				// Class 798 drops always return null, so the drop listener skips
				// saveAndRefreshWindow. This branch writes the diagram and runs its own full
				// refresh instead.
				return null;

			} else {
				if (action == COPY_DUPLICATE_ACTION && newBlock.getClassId() == ObjectType.ACTIVITY_CLASS) {
					// Update the super block label if duplicating
					newBlock.setBlockLabel(BlockUtils.getBlockText(newBlock) + " (" + ResourceManager.getInstance().getString("menu.copy") + ")");
				}
				// The new block's x and y are used as given. In duplicate they are centre
				// coordinates.
				newNode = ((JCGraph) getGraph()).processBlock(newBlock, -1);

				// newBlocks may be null; the new id is then simply not reported.
				if (newBlocks != null) {
					newBlocks.add(newBlock.getBlockId());
				}

				Diagram configDiagram = tomahawkInstance.getDiagram();
				// This adds the block to the in-memory diagram only. duplicate writes the diagram
				// after all nodes are copied.
				if (configDiagram != null)
					configDiagram.getBlocks().add(newBlock);
			}
		} catch (Exception e) {
			LOGGER.error("Error in JCGraphNode.copyDatabaseNode", e);
		}
		return newNode;
	}

	/**
	 * Repaint the graph region immediately.
	 */
	public void repaintNow() {
		this.updateInvalidRegion(true);
	}

	/**
	 * Repaint the graph view.
	 */
	public void repaintGraph() {
		this.drawGraph();
		this.repaint();
	}

	/**
	 * Refresh the palette tree and the window.
	 * @param newBlocks Newly created blocks.
	 */
	public void saveAndRefreshWindow(final List<Long> newBlocks) {
		tomahawkInstance.getPaletteTreePanel().refreshCurrentNode(true, true);
		refreshWindow(newBlocks);
	}

	/**
	 * Refreshes the JCGraphWindow.
	 *
	 * @param newBlocks The id of the new block that was added
	 */
	private void refreshWindow(List<Long> newBlocks) {
		List<String> newPortReferences = new ArrayList<String>();
		for (int i = 0; i < tomahawkInstance.getGraph().nodeSet.size(); i++) {
			JCNode node = (JCNode) tomahawkInstance.getGraph().nodeSet.get(i);

			// newBlocks must not be null. Only nodes whose block id is in it are selected and
			// redrawn.
			if (newBlocks.contains(node.getBlock().getBlockId())) {
				// This is a new block. Collect the port references of input/output blocks.
				if (BlockUtils.isInputOutputNode(node.getBlock())) {
					newPortReferences.add(node.getSystemNode().getItemId());
				}

				node.setSelected(true);
				node.redraw(false);
			}
		}

		// Only expose ports if new input/output blocks were added.
		if (!newPortReferences.isEmpty()) {
			final String ancestorDiagramNodeReference = tomahawkInstance.getPaletteTreePanel().getSelectedNode().getAncestorDiagramNode();

			PortUtils.exposeNewPortsForConnection(ancestorDiagramNodeReference,
												  tomahawkInstance.getPaletteTreePanel().getSelectedNode().getItemId(), newPortReferences);

			// The new nodes are selected and redrawn a second time after their ports are exposed.
			for (int i = 0; i < tomahawkInstance.getGraph().nodeSet.size(); i++) {
				JCNode node = (JCNode) tomahawkInstance.getGraph().nodeSet.get(i);

				if (newBlocks.contains(node.getBlock().getBlockId())) {
					node.setSelected(true);
					node.redraw(false);
				}
			}
		}
	}

	/**
	 * Responsible for the drop operation.
	 */
	class DropListener implements DropTargetListener {
		public void dragEnter(DropTargetDragEvent e) {
			if (isDragOk(e) == false) {
				e.rejectDrag();
				return;
			}
			e.acceptDrag(e.getDropAction());
		}

		public void dragExit(DropTargetEvent e) {
		}

		public void dragOver(DropTargetDragEvent e) {
			if (isDragOk(e) == false) {
				e.rejectDrag();
				return;
			}
			e.acceptDrag(e.getDropAction());
		}

		public void drop(DropTargetDropEvent e) {
			DataFlavor chosen = chooseDropFlavor(e);
			if (chosen == null) {
				e.rejectDrop();
				return;
			}

			int sa = e.getSourceActions();
			if ((sa & acceptableActions) == 0) {
				e.rejectDrop();
				return;
			}

			Object data = null;
			try {
				e.acceptDrop(acceptableActions);
				data = e.getTransferable().getTransferData(chosen);
				// A null result is treated as a failed transfer, and the drop is completed as
				// unsuccessful.
				if (data == null) {
					throw new NullPointerException();
				}
			} catch (Throwable t) {
				LOGGER.warn(String.format("Could not get transfer data: %s", t.getMessage()), t);
				e.dropComplete(false);
				return;
			}

			// The Vector starts with room for one id and grows if more are added.
			List<Long> newBlock = new Vector<Long>(1);//only one can be dragged at a time, so 1 is enough

			if (data instanceof DefaultMutableTreeNode) {
				try {
					// Only JCTreeNode data can pass the flavor check, so this cast follows from
					// the DefaultMutableTreeNode test.
					final JCNode blockDropped = processNodeDropped((JCTreeNode) data, e.getLocation(), newBlock);
					if (blockDropped != null) {
						saveAndRefreshWindow(newBlock);
					}
				} catch (Exception ex) {
					LOGGER.warn("JCGraphWindow drop(DropTargetDropEvent) has exception", ex);
				}
				// The drop is reported as complete even if processing threw, because the transfer
				// itself succeeded.
				e.dropComplete(true);
			} else {
				e.dropComplete(false);
			}
		}

		public void dropActionChanged(DropTargetDragEvent e) {
			if (isDragOk(e) == false) {
				e.rejectDrag();
				return;
			}
			e.acceptDrag(e.getDropAction());
		}

		private DataFlavor chooseDropFlavor(DropTargetDropEvent e) {
			if (e.isDataFlavorSupported(JCTreeNode.nodeFlavor)) {
				return JCTreeNode.nodeFlavor;
			}
			return null;
		}

		private boolean isDragFlavorSupported(DropTargetDragEvent e) {
			return e.isDataFlavorSupported(JCTreeNode.nodeFlavor);
		}

		/**
		 * Autoscroll is turned on only while a supported flavor is dragged with an accepted
		 * action.
		 */
		private boolean isDragOk(DropTargetDragEvent e) {
			boolean ok = true;

			// Check the flavors that are supported
			if (!isDragFlavorSupported(e)) {
				ok = false;
				JCSwingCanvas.this.setAutoscrolls(false);
				return ok;
			}

			// The flavor is supported, now make sure the drag action is
			// one of the accepted actions
			int da = e.getDropAction();
			if ((da & acceptableActions) == 0) {
				// The action was not acceptable
				ok = false;
				JCSwingCanvas.this.setAutoscrolls(false);
				return ok;
			}

			// OK, made it through all the checks! autoscrolling should be
			// possible
			JCSwingCanvas.this.setAutoscrolls(true);
			return ok;
		}
	}

	/**
	 * Only the last message passed in is kept; earlier ones are overwritten.
	 */
	private static class DelayedMessageConsumer implements Consumer<String> {
		private String message;

		DelayedMessageConsumer() {
		}

		@Override
		public void accept(final String t) {
			message = t;
		}

		void showMessage() {
			if (message != null) {
				Dialogs.displayError(CCTApplication.getFrame(), message);
			}
		}
	}

}
