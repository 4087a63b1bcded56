/*
 * Handles mouse input for the logic diagram while the select tool is active, on top of the base
 * select behaviour. Pressing a node traces every node and edge reachable upstream and downstream
 * and hands that set to the Tomahawk view; hovering over a node connector in config mode swaps in
 * the create-edge tool, and dragging a selection hands off to a move tool that saves through
 * save(). A right-click builds a popup from a resource name, adjusts each item's visibility and
 * enabled state from the mode, read-only flag, selection and hit object, removes redundant
 * separators and keeps the menu inside the canvas. lastPressedNode is shared between tracing, the
 * popup checks and the wizard suppliers.
 */
package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.action.ViewCommandSignatureAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewFsmExplorerAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewGlobalSequencerWizardAction;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCStateNodeUI;
import com.rennovio.dictionary.ObjectType;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSENodeLabel;
import com.tomsawyer.graphicaldrawing.TSEObject;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectTool;
import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolInterface;
import com.tomsawyer.interactive.tool.TSToolManager;
import com.tomsawyer.util.TSObject;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * The JCSelectTool class is used to respond to mouse events in the view when
 * the select tool is active. This class extends the TomSawyer TSESelectTool
 * class and makes formatting, display, etc logic unique to our system for
 * handling selected tool responses.
 *
 */
public class JCSelectTool extends TSESelectTool {
	
	private static final Logger LOGGER = Logger.getLogger(JCSelectTool.class);
	/**
	 * Node from the most recent single press, or null after pressing empty space; it stops the
	 * trace from being recomputed on repeat presses and is what createSupplier and showPopup read.
	 */
	private JCNode lastPressedNode = null;
	private Tomahawk tomahawk;
	/**
	 * Nesting depth of onMouseDragged calls currently inside super.onMouseDragged.
	 */
	private int mouseDragCount = 0;
	/**
	 * Canvas-relative point where the last popup was shown, set only in showPopup.
	 */
	private Point lastMouseLocation;
	
	/**
	 * Constructor
	 * 
	 * @param tomahawk
	 *            Reference to Tomahawk instance.
	 */
	public JCSelectTool(Tomahawk tomahawk) {
		this.tomahawk = tomahawk;
	}
	
	public void clearTomahawkReferences() {
		// After this, the handlers that read tomahawk without a null check would throw
		// NullPointerException.
		tomahawk = null;
	}
	
	/**
	 * Left empty so this hook of the base select tool does nothing here.
	 */
	@Override
	public void createPNode(TSConstPoint startPoint) {
		// do nothing
	}
	
	/**
	 * Starts a drag of the selection by registering a JCMoveSelectedTool and making it active;
	 * that tool calls back into save() when the move is committed.
	 */
	@Override
	public void moveSelected(TSConstPoint startPoint) {
		// No move tool is started while in edit mode.
		if (CCTContext.getContext().isEditMode()) {
			return;
		}
		try {
			// This tool is passed as the parent so JCMoveSelectedTool can find it and call
			// save(null).
			TSEWindowInputTool nextTool = new JCMoveSelectedTool(this, startPoint, isGridOn());
			TSToolManager toolManager = getSwingCanvas().getToolManager();
			toolManager.register(nextTool.getName(), (TSToolInterface) nextTool);
			toolManager.setActiveTool((TSTool) nextTool);
		} catch (Exception e) {
			LOGGER.error("Unable to create TSEWindowInputTool", e);
		}
	}
	
	@Override
	public void onMouseWheelMoved(MouseWheelEvent e) {
		MouseWheelUtils.onMouseWheelMoved(this, e);
	}
	
	@Override
	public void onMouseDragged(MouseEvent event) {
		// The count is raised before and lowered after the base call, so it is above zero only
		// while a drag is being handled; nested calls stop once five are active, and read-only
		// systems ignore drags entirely.
		if (!ViewUtils.isSystemReadOnly() && mouseDragCount < 5) {
			mouseDragCount++;
			super.onMouseDragged(event);
			mouseDragCount--;
		}
	}
	
	@Override
	public void onMouseClicked(MouseEvent event) {
		// Clicks are ignored in edit mode and on display-only views.
		if (CCTContext.getContext().isEditMode()) {
			return;
		}
		if (tomahawk.isDisplayOnly()) {
			return;
		}
		TSConstPoint point = new TSConstPoint(getNonalignedWorldX(event), getNonalignedWorldY(event));
		TSEObject object = getObjectAt(point, null);
		if (object != null) {
			JCNode node = null;
			if (object instanceof JCNode) {
				node = (JCNode) object;
			}
			// A single click opens attributes only for nodes drawn with JCStateNodeUI; other nodes
			// need a double click.
			if (event.getClickCount() == 1 && node != null && node.getUI() instanceof JCStateNodeUI) {
				node.viewAttributes(point);
			}
			// On a double click, state nodes are still only viewed while other nodes are edited;
			// edges are edited only when the system is not read only.
			if (event.getClickCount() > 1) {
				if (node != null) {
					if (node.getUI() instanceof JCStateNodeUI) {
						node.viewAttributes(point);
					} else {
						node.editAttributes(point);
					}
				} else if (object instanceof JCEdge && !ViewUtils.isSystemReadOnly()) {
					JCEdge edge = (JCEdge) object;
					edge.editAttributes();
				}
			}
		}
	}
	
	@Override
	public void onMouseMoved(MouseEvent event) {
		TSConstPoint point = getNonalignedWorldPoint(event);
		TSEObject object = getNodeAt(point, null);
		if (object != null && !tomahawk.isDisplayOnly() && object instanceof JCNode) {
			JCNode node = (JCNode) object;
			// Over a connector the method returns early whether or not the tool was swapped.
			if (node.getNodeConnector(false, point) != null) {
				// Over a connector: switch to the create edge tool
				if (CCTContext.getContext().isConfigMode() && !tomahawk.isTraceMode()) {
					TSToolManager toolManager = getSwingCanvas().getToolManager();
					// Checked so repeated mouse moves over the same connector do not register a
					// new tool each time.
					if (!(toolManager.getActiveTool() instanceof JCCreateEdgeTool)) {
						JCCreateEdgeTool tool = new JCCreateEdgeTool();
						toolManager.register(tool.getName(), tool);
						toolManager.setActiveTool(tool);
					}
				}
				return;
			}
		}
	}
	
	@Override
	public void onMouseReleased(MouseEvent event) {
		// Popup triggers are routed to popupTriggered; the base release handling then does not run
		// for that event.
		if (event.isPopupTrigger()) {
			popupTriggered(event);
		} else {
			super.onMouseReleased(event);
		}
	}
	
	@Override
	public void onMousePressed(MouseEvent event) {
		// Only the first press of a multi-click updates the trace, so a double click keeps the
		// current trace.
		if (event.getClickCount() > 1) {
			return;
		}
		TSConstPoint point = new TSConstPoint(getNonalignedWorldX(event), getNonalignedWorldY(event));
		// The hit object is taken before the base press handling runs.
		TSEObject object = getObjectAt(point, null);
		super.onMousePressed(event);
		if (object instanceof JCNode) {
			// The trace is recomputed only when a different node is pressed; pressing anywhere
			// that is not a JCNode clears it.
			if (object != lastPressedNode) {
				tomahawk.setTraceSet(traceNode((JCNode) object));
				lastPressedNode = (JCNode) object;
			}
		} else {
			tomahawk.setTraceSet(null);
			lastPressedNode = null;
		}
		// In trace mode the base release handling is run straight after the press, then the graph
		// is repainted so the new trace set is drawn.
		if (tomahawk.isTraceMode()) {
			super.onMouseReleased(event);
			tomahawk.getSwingCanvas().repaintGraph();
		}
		// Focus is requested on every press that reaches this point.
		tomahawk.requestFocusInWindow();
	}
	
	/**
	 * Trace node.
	 * 
	 * @param node
	 *            the node
	 * @return the traced nodes and edges in both directions
	 */
	private Set<TSObject> traceNode(JCNode node) {
		// The node is in both sets, so the union holds it once along with its upstream and
		// downstream closure.
		Set<TSObject> source = traceNode(node, true);
		Set<TSObject> target = traceNode(node, false);
		source.addAll(target);
		return source;
	}
	
	/**
	 * Trace node.
	 * 
	 * @param node
	 *            the node
	 * @param traceSource
	 *            the trace source
	 * @return the traced nodes and edges
	 */
	private Set<TSObject> traceNode(JCNode node, boolean traceSource) {
		// Breadth-first walk following in-edges (towards sources) or out-edges (towards targets);
		// every edge seen is added, and a node is queued only the first time it is added, so
		// cycles end the walk. Example: for A->B->C traced from C with traceSource true, the set
		// becomes {C, edge B-C, B, edge A-B, A}.
		Set<TSObject> set = new HashSet<>();
		set.add(node);
		LinkedList<JCNode> list = new LinkedList<>();
		list.add(node);
		while (!list.isEmpty()) {
			JCNode curr = list.removeFirst();
			List<JCEdge> edgeList = traceSource ? curr.inEdges() : curr.outEdges();
			Iterator<JCEdge> iter = edgeList.iterator();
			while (iter.hasNext()) {
				JCEdge edge = iter.next();
				set.add(edge);
				@NonNull
				JCNode eNode = traceSource ? edge.getSourceNode() : edge.getTargetNode();
				if (!set.contains(eNode)) {
					set.add(eNode);
					list.add(eNode);
				}
			}
		}
		return set;
	}
	
    /**
     * Handles the popup trigger event.
     *
     */
	public void popupTriggered(MouseEvent event) {
		if (tomahawk.isDisplayOnly()) {
			return;
		}
		boolean processed = false;

		// Cancels whatever action the active tool has in progress before the popup is chosen.
		getSwingCanvas().getToolManager().getActiveTool().cancelAction();

        Point clickPoint = event.getPoint();
        TSConstPoint point = getNonalignedWorldPoint(event);
        TSEObject object = getObjectAt(point, null);
        if (object != null) {
        	getSwingCanvas().selectObject(object, true);
        	if (object instanceof JCNode) {
        		hitObject = object;
        		JCNode node = (JCNode) object;
        		// Records the connector nearest the click so node popup actions can use it.
        		tomahawk.setClickedConnector(getClosestConnector(node, point));
                // Nodes of type 4 get the constant popup instead of the node popup.
                if (node.getNodeType() == 4){
                    showPopup("jcConstantPopup", event.getPoint());
                } else {
                    showPopup("jcNodePopup", event.getPoint());
                }
        		processed = true;
        	} else if (object instanceof JCEdge) {
        		hitObject = object;
        		if (!ViewUtils.isSystemReadOnly()) {
        			showPopup("jcEdgePopup", event.getPoint());
        		}
        		processed = true;
        	}
        }

        // Objects that are neither JCNode nor JCEdge, and empty space, fall through to this second
        // lookup with the base Tom Sawyer types.
        if (!processed) {
        	clickPoint = event.getPoint();
        	SwingUtilities.convertPointToScreen(clickPoint, event.getComponent());
        	point = getNonalignedWorldPoint(event);
        	object = getObjectAt(point, null);
        	if (object == null) {
        		hitObject = null;
        		if (!ViewUtils.isSystemReadOnly()) {
        			// Empty canvas shows the graph popup unless the system is read only.
        			showPopup("graphPopup", event.getPoint());
        		}
        	} else {
        		if (!object.isSelected()) {
        			getSwingCanvas().selectObject(object, true);
        		}
        		if (object instanceof TSENode){
        			hitObject = object;
        			TSENode node = (TSENode) object;
        			tomahawk.setClickedConnector(getClosestConnector(node, point));
        			// Refreshes the view's buttons before the generic node popup is requested.
        			tomahawk.checkAllButtons();
        			showPopup("nodePopup", event.getPoint());
        		} else if (object instanceof TSEEdge){
        			hitObject = object;
        			if (!ViewUtils.isSystemReadOnly()) {
        				showPopup("edgePopup", event.getPoint());
        			}
        		} else if (object instanceof TSEEdgeLabel){
        			hitObject = object;
        			showPopup("edgeLabelPopup", event.getPoint());
        		} else if (object instanceof TSENodeLabel){
        			hitObject = object;
        			showPopup("nodeLabelPopup", event.getPoint());
        		}
        	}
        }
	}
	
	/**
	 * Gets the last mouse release location.
	 * 
	 * @return the last mouse release location
	 */
	public Point getLastMouseLocation() {
		return lastMouseLocation;
	}
	
    /**
     * Creates a Supplier used by our Wizards by our Actions.
     *
     * @return The created Supplier object.
     */
    private @NonNull Supplier<Optional<SystemNode>> createSupplier() {
        Supplier<Optional<SystemNode>> supplier = new Supplier<Optional<SystemNode>>() {
            @Override
            public Optional<SystemNode> get() {
                // Evaluated when the action calls get(), so it reads lastPressedNode at that
                // moment, not when the supplier was made.
                return Optional.ofNullable(lastPressedNode.getSystemNode());
            }
        };
        return supplier;
    }
	
	public void showPopup(String menuName, Point point) {
		String popupName = null;
		
		// Names outside these four cases leave popupName null, so showPopup returns without
		// showing a menu.
		switch (menuName) {
			case "jcNodePopup":
				popupName = "popup.jcnode";
				break;
			case "jcEdgePopup":
				popupName = "popup.jcEdge";
				break;
			case "jcConstantPopup":
				popupName = "popup.jcnodeText";
				break;
			case "graphPopup":
				popupName = "popup.graph";
				break;
			default:
				break;
		}
		
		JPopupMenu menu = popupName == null ? null
				: Tomahawk.getResources().createPopup(popupName, tomahawk.getActions());
		if (menu == null) {
			return;
		}
		// The wizard and explorer entries are appended only for the node popup, by the class of
		// the pressed node's block and when exactly one node is selected.
		if (menuName.equals("jcNodePopup") && lastPressedNode.getBlock().getClassId() == ObjectType.GLOBAL_SEQUENCER_CLASS
				&& singleNodeIsSelected()) {
			menu.add(new ViewGlobalSequencerWizardAction((createSupplier())));
		}
		if (menuName.equals("jcNodePopup") && lastPressedNode.getBlock().getClassId() == ObjectType.FSM_CLASS
				&& singleNodeIsSelected()) {
			menu.add(new ViewFsmExplorerAction((createSupplier())));
		}
		// Item states must be set before showing so hidden items and removed submenus are not
		// displayed.
		setPopupState(menu);
		menu.show(getSwingCanvas(), point.x, point.y);
		lastMouseLocation = point.getLocation();
		// Runs after show() because the menu's bounds are known only once it has been laid out.
		movePopupToRemainWithinCanvas(menu, point);
	}
	
    /**
     * If the popup extends past the bounds of the Tomahawk/Block Diagram
     * (TSESwingCanvas), then move it so that it will be displayed fully within
     * the bounds of the displayed TSESwingCanvas.
     *
     * @param menu The JPopupMenu being displayed.
     * @param point The Point location of where the popup will be displayed.
     *
     */
	private void movePopupToRemainWithinCanvas(JPopupMenu menu, Point point) {
	    // Converts the canvas-relative point to screen coordinates, which setLocation on a shown
	    // popup uses.
	    int x = (int) (point.x + getSwingCanvas().getLocationOnScreen().getX());
	    int y = (int) (point.y + getSwingCanvas().getLocationOnScreen().getY());
	    boolean moveit = false;
	    
	    double menuWidth = menu.getBounds().getWidth();
	    double menuEndXCoord = point.x + menuWidth;
	    double canvasEndXCoord = getSwingCanvas().getWidth();
	    
	    // Example: canvas width 400, point.x 350, menu width 120 gives 470 > 400, so the menu is
	    // shifted 120 pixels left to end at the click.
	    if (menuEndXCoord > canvasEndXCoord) {
	        x -= (int) menuWidth;
	        moveit = true;
	    }
	    
	    double menuHeight = menu.getBounds().getHeight();
	    double menuBottomYCoord = point.y + menuHeight;
	    double canvasBottomYCoord = getSwingCanvas().getHeight();
	    
	    if (menuBottomYCoord > canvasBottomYCoord) {
	        y -= (int) menuHeight;
	        moveit = true;
	    }
	    
	    if (moveit) {
	        // Clamps to zero so the shifted menu never starts above or left of the screen origin.
	        menu.setLocation(Math.max(0, x), Math.max(0,  y));
	    }
	}

	public void setPopupState(JPopupMenu popup) {
		// Walks from the end because setMenuState may remove a submenu from the popup, and going
		// backwards keeps the remaining indices valid.
		for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
			Component element = popup.getComponent(i);
			if (element instanceof JMenu) {
				setMenuState((JMenu) element);
			} else if (element instanceof JMenuItem) {
				setMenuItemState((JMenuItem) element);
			}
		}
		// Done last because hiding items and removing submenus can leave separators adjacent or at
		// the edges.
		removeRedundantSeparators(popup);
	}
	
    /**
     * This method removes JSeparators from the JPopupMenu if there is more than
     * one on that is adjacent to any other. If the JSeparator is at the
     * beginning or end of the displayed JPopupMenu, then those JSeparators are also
     * removed.
     *
     * @param popup The JPopupMenu object to set properties on.
     *
     */
	private void removeRedundantSeparators(JPopupMenu popup) {
		Component prev = null;
		List<Component> visibleComponents = new ArrayList<>();
		// Only visible components count, so a separator next to a hidden item is judged by its
		// visible neighbours.
		for (Component comp : popup.getComponents()) {
			if (comp.isVisible()) {
				visibleComponents.add(comp);
			}
		}
		for (int i = 0; i < visibleComponents.size(); i++) {
			Component comp = visibleComponents.get(i);
			boolean isSeparator = (comp instanceof JSeparator);
			boolean prevIsSepr = (prev instanceof JSeparator);
			boolean onEdge = (i == 0 || i == visibleComponents.size() - 1);
			// Example: visible order [Sep, Copy, Sep, Sep, Paste, Sep] removes the first separator
			// (edge), the fourth (follows a separator) and the last (edge).
			boolean redundant = isSeparator && (prevIsSepr || onEdge);
			if (redundant) {
				comp.getParent().remove(comp);
			}
			prev = comp;
		}
	}

	public void setMenuState(JMenu menu) {
		boolean hasVisibleChild = false;

		// JMenu.getItem returns null for entries that are not menu items, such as separators, so
		// those are skipped.
		for (int i = menu.getMenuComponentCount() - 1; i >= 0; i--) {
			JMenuItem item = menu.getItem(i);
			if (item != null) {
				setMenuItemState(item);
				if (item.isVisible()) {
					hasVisibleChild = true;
				}
			}
		}

		// A submenu left with no visible item is removed from its parent rather than shown empty.
		if (!hasVisibleChild) {
			menu.getParent().remove(menu);
		}
	}

	private void setMenuItemState(AbstractButton button) {
		String command = button.getActionCommand();

		// These commands are settled by selection or clipboard state alone and return early, so
		// the hit-object checks below never run for them.
		if ("paste".equals(command)) {
			setMenuItemEnabledState(button, tomahawk.getSwingCanvas().canPaste());
			return;
		} else if ("copy".equals(command) || "duplicate".equals(command)) {
			setMenuItemEnabledState(button, getSwingCanvas().getGraph().hasSelected());
			return;
		} else if ("alignRight".equals(command) || "alignLeft".equals(command)
				|| "alignCenter".equals(command) || "alignTop".equals(command)
				|| "alignBottom".equals(command)) {
			setMenuItemEnabledState(button, multipleNodesAreSelected());
			return;
		} else if ("delete".equals(command)) {
			setMenuItemEnabledState(button, tomahawk.canDelete());
			return;
		}

		// enabled by default unless in edit mode
		boolean enabled = !CCTContext.getContext().isEditMode();
		/*
		 * "set as define element" is only shown outside edit mode on a
		 * system that is not read only.
		 */
		if ("setDefElement".equals(command)) {
			button.setVisible(enabled && !ViewUtils.isSystemReadOnly());
		} else if ("extractModule".equals(command)) {
			button.setVisible(!ViewUtils.isSystemReadOnly());
		}

		// Only JCNode and JCEdge hits get further checks; any other hit keeps the default.
		if (hitObject instanceof JCNode) {
			enabled = determineEnabledVisibleStateOfJCNode(button, enabled);
		} else if (hitObject instanceof JCEdge){
			enabled = determineEnabledVisibleStateOfJCEdge(button, enabled);
		}

		button.setEnabled(enabled);
	}

	private void setMenuItemEnabledState(AbstractButton menuItem, boolean enabled) {
		// On a read-only system the item is hidden instead of disabled; this method never makes an
		// item visible again.
		if(ViewUtils.isSystemReadOnly()) {
			menuItem.setVisible(false);
		} else {
			menuItem.setEnabled(!CCTContext.getContext().isEditMode() && enabled);
		}
	}
	
	private int getSelectedNodeCount() {
		return getSwingCanvas().getGraph().selectedNodes().size();
	}
	
	private boolean multipleNodesAreSelected() {
		return getSelectedNodeCount() > 1;
	}
	
	private boolean singleNodeIsSelected() {
		return getSelectedNodeCount() == 1;
	}
	
	private boolean determineEnabledVisibleStateOfJCNode(AbstractButton button, boolean enabled) {
		boolean toEnable = enabled;
		JCNode node = (JCNode) (hitObject);
		String command = button.getActionCommand();
		boolean simMode, commissionMode, testMode;
		
		// Commands not listed keep their visibility and the incoming enabled value.
		switch (command) {
		case "viewDetails":
			button.setVisible(singleNodeIsSelected());
			break;
		case "viewLogic":
			// Logic view is offered only for nodes of type 3 with a single selection.
			button.setVisible(node.getNodeType() == 3 && singleNodeIsSelected());
			break;
            case "viewCommandSignature":
                // A throwaway action is built only to ask canPerform for the pressed node.
                ViewCommandSignatureAction csAction = new ViewCommandSignatureAction(createSupplier());
                button.setVisible(csAction.canPerform() && singleNodeIsSelected());
                break;
		case "exposePorts" :
			button.setVisible(!ViewUtils.isSystemReadOnly() && singleNodeIsSelected()
					&& node.getSystemNode() != null
					&& ExposePortsUtils.canExposePorts(node.getSystemNode().getClassId()));
			break;
		case "clonePorts":
			setClonePortsVisibility(node, button);
			// Clone ports is enabled exactly when it ends up visible.
			toEnable = button.isVisible();
			break;
		case "changeName":
			button.setVisible(!ViewUtils.isSystemReadOnly() && singleNodeIsSelected());
			break;
		case "sendCommand":
			simMode = CCTContext.getContext().isSimulationMode();
			commissionMode = CCTContext.getContext().isCommissioningMode();
			testMode = tomahawk.isInTestMode();
			button.setVisible(singleNodeIsSelected() && (simMode || commissionMode));
			// && binds tighter than ||, so the item is enabled in simulation mode, or in
			// commissioning mode only while the view is in test mode.
			toEnable = toEnable && (simMode || commissionMode && testMode);
			break;
		}
		
		return toEnable;
	}
    /**
     * Given the JCNode and the Action, determine what the visibility of the
     * Action should be.
     *
     * @param node The JCNode being displayed.
     * @param button The AbstractButton for the Action being set.
     *
     */
	private void setClonePortsVisibility(JCNode node, AbstractButton button) {
		
		// Hidden on read-only systems and whenever more than one node is selected.
		if (ViewUtils.isSystemReadOnly() || multipleNodesAreSelected()) {
			button.setVisible(false);
		} else {
			Block block = node.getBlock();
			boolean hasPorts = block.getPorts() != null && !block.getPorts().isEmpty();
			int blockType = BlockUtils.getBlockType(block);
			
			// Blocks of type 9 offer cloning only when swim lane 0 is the visible lane.
			if (blockType == 9 && node.getCurrentVisibleSwimLane() != 0) {
				button.setVisible(false);
				return;
			}
			
			// Needs at least one port, and input or output classes qualify only when the block
			// type is 9.
			button.setVisible(hasPorts && (!BlockUtils.isInputOrOutputClass(block.getClassId()) 
					|| blockType == 9));
		}
	}
	
	private boolean determineEnabledVisibleStateOfJCEdge(AbstractButton button, boolean enabled) {
		boolean toEnable = enabled;
		@SuppressWarnings("null")
		Mode contextMode = CCTContext.getContext().getMode();
		String command = button.getActionCommand();
		
		if ("hideSelectedEdge".equals(command)) {
			if (Mode.COMMISSIONING == contextMode) {
				button.setVisible(false);
			} else if (Mode.SIMULATION == contextMode) {
				button.setVisible(false);
			} else {
				// Passes false here and true for unhide to hasSelectedEdges, and both need a
				// writable system.
				toEnable = enabled
						&& JCEdge.hasSelectedEdges(tomahawk.getGraph(), false)
						&& !ViewUtils.isSystemReadOnly();
			}
		} else if ("unhideSelectedEdge".equals(command)) {
			if (Mode.COMMISSIONING == contextMode) {
				button.setVisible(false);
			} else if (Mode.SIMULATION == contextMode) {
				button.setVisible(false);
			} else {
				toEnable = enabled
						&& JCEdge.hasSelectedEdges(tomahawk.getGraph(), true)
						&& !ViewUtils.isSystemReadOnly();
			}
		}
		
		return toEnable;
	}
	
	/**
	 * Delegates to the view; JCMoveSelectedTool calls this with a null refresher after committing
	 * a move.
	 */
	public void save(Refresher<Object> refresher) {
		tomahawk.save(refresher);
	}
}
