package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraph;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCCreateEdgeTool;
import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSRect;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.grid.TSGrid;
import com.tomsawyer.interactive.command.editing.TSEResizeGraphObjectCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A node of the logic diagram viewer and editor.
 */
public class JCNode extends TSENode {

	private static final Logger LOGGER = Logger.getLogger(JCNode.class);

	private Block block = null;
	private SystemNode systemNode;
	private String blockText = "";
	private String errorText = null;

	private int numberOfInputs;
	private int numberOfOutputs;
	private boolean referenceObject;
	private int sequence = 0;
	private Tomahawk tomahawk;

	/**
	 * Standard Constructor
	 *
	 * @param tomahawk
	 *            Parent tomahawk
	 */
	public JCNode(final Tomahawk tomahawk) {
		this.tomahawk = tomahawk;
	}

	/**
	 * Clears off all current incoming edges and returns the list of port ids
	 * that those edges were connected to.
	 *
	 * @return a list of port ids as the Integer primitive
	 */

	public List<Integer> clearCurrentInputConnections() {
		// Only JCEdge edges are handled, and their target connector must be a JCConnector. The
		// edge itself stays in the graph with a null target; validateEdges discards such edges.
		// Port ids are returned in edge order.
		List<Object> edgeList = inEdges();
		List<Integer> portIdList = new ArrayList<Integer>(edgeList.size());
		Iterator<Object> iter = edgeList.iterator();
		Object obj;
		while (iter.hasNext()) {
			obj = iter.next();
			if (obj instanceof JCEdge) {
				JCEdge edge = (JCEdge) obj;
				portIdList.add(Integer.valueOf(((JCConnector) edge.getTargetConnector()).getPortId()));
				edge.setTargetConnector(null);
			}
		}

		return portIdList;
	}

	/**
	 * Clears off all current outgoing edges and returns the list of port ids
	 * that those edges were connected to.
	 *
	 * @return a list of port ids as the Integer primitive
	 */

	public List<Integer> clearCurrentOutputConnections() {
		// This works like clearCurrentInputConnections on the source side. The detached edges stay
		// until validateEdges discards them.
		List<Object> edgeList = outEdges();
		ArrayList<Integer> portIdList = new ArrayList<Integer>(edgeList.size());
		Iterator<Object> iter = edgeList.iterator();
		Object obj;
		while (iter.hasNext()) {
			obj = iter.next();
			if (obj instanceof JCEdge) {
				JCEdge edge = (JCEdge) obj;
				portIdList.add(Integer.valueOf(((JCConnector) edge.getSourceConnector()).getPortId()));
				edge.setSourceConnector(null);
			}
		}

		return portIdList;
	}

	/**
	 * Clears the Tomahawk reference.
	 */

	public void clearTomahawkReferences() {
		tomahawk = null;
	}
	
	/**
	 * Called when the user has requested to edit the details
	 * 
	 */
	public void editAttributes(TSConstPoint point)
	{
		// Nothing happens in display-only views or while edit mode is on.
		if (tomahawk.isDisplayOnly()){
			return;
		}
		if(CCTContext.getContext().isEditMode()){
			//Ignored while editing
			return;
		}
		// On a state block, the state under the point picks the swim lane to remember.
		if(isStateBlock()){
			int value = ((JCStateNodeUI)getUI()).getSelectedID(point);

			getTomahawk().getActions().rememberGraphSwimLane(value);
		}
		else if (isActivityNode() ){
			// Activity node !
			tomahawk.getPaletteTreePanel().setSelectedNode(getBlock().getReference());
		}else{
			tomahawk.getActions().onViewDetails();
		}
	}

	/**
	 * Returns the attribute id enum member of the underlying system node.
	 *
	 * @return the attribute id, or -1 if there is none
	 */

	public int getAttrId() {
		// -1 means the node has no system node or no attribute id.
		int attrId = -1;
		if (systemNode != null && systemNode.getAttributeIdEnumMemberId() != null) {
			attrId = systemNode.getAttributeIdEnumMemberId().intValue();
		}

		return attrId;
	}

	/**
	 * Returns the CCT Block associated with this node.
	 *
	 * @return the CCT Block associated with this node
	 */

	public Block getBlock() {
		return block;
	}

	/**
	 * Get the underlying system node item
	 *
	 * @return the underlying system node item
	 */
	public SystemNode getSystemNode() {
		return this.systemNode;
	}

	/**
	 * Returns the text to be displayed on this string if this node is a text
	 * node.
	 *
	 * @return the text to be displayed on this string if this node is a text
	 *         node
	 */
	public String getBlockText() {
		return blockText;
	}

	/**
	 * Returns the classID of the underlying block.
	 *
	 * @return the classID of the underlying block
	 */

	public int getClassid() {
		// -1 when no block is attached. getNodeType and the type checks depend on this value.
		int id = -1;
		if (block != null) {
			id = block.getClassId();
		}

		return id;
	}

	/**
	 * Return whether the node is "reliable".
	 *
	 * @return whether the node is "reliable".
	 */

	public boolean isReliable() {
		return true;
	}

	/**
	 * Returns the list of ports for this block - only ports that are connected
	 * in the diagram are included
	 *
	 * @return the list of CCT Ports for use by the CCBlock object
	 */
	public ArrayList<Port> getConnectedPorts() {
		Iterator<JCConnector> iter = connectors().iterator();
		ArrayList<Port> portList = new ArrayList<Port>(connectors().size());
		while (iter.hasNext()) {
			JCConnector connector = iter.next();
			if (connector.hasInEdges() || connector.hasOutEdges()) {
				try {
					// Ports are copied. A port that fails to copy is logged and left out, so the
					// list can be shorter than the number of connected connectors.
					portList.add(new Port(connector.getPort()));
				} catch (Exception e) {
					LOGGER.error("Error Cloning Port While Displaying Exposed Ports Dialog"); //$NON-NLS-1$
				}
			}
		}

		return portList;
	}

	/**
	 * Returns the error text that is associated with this block
	 *
	 * @return the error text that is associated with this block
	 */

	public String getErrorText() {
		return errorText;
	}

	/**
	 * Returns the connector which is associated with the specified point, or
	 * null if the point is not near an input connector (if input=true) or is
	 * not near an output connector (if input=false)
	 *
	 * @param input
	 *            If true, the test is for an input connector, otherwise it is
	 *            for an output connector
	 * @param point
	 *            The point to be tested
	 * @return The connector which is associated with the specified point, or
	 *         null if the point is not near an input connector (if
	 *         input=true) or is not near an output connector (if input=false)
	 */

	public JCConnector getNodeConnector(final boolean input, final TSConstPoint point) {
		// Only polygon node UIs have connectors to hit-test; every other UI gives null.
		if (getUI() instanceof JCPolygonNodeUI) {
			TSConnector con = ((JCPolygonNodeUI) getUI()).getNodeConnector(input, point);
			if (con instanceof JCConnector) {
				return (JCConnector) con;
			} else {
				return (JCConnector) ((JCPolygonNodeUI) getUI()).getNodeConnector(input, point);
			}
		} else {
			return null;
		}
	}

	/**
	 * Gets the node type identifier for this node based on the underlying
	 * block.
	 *
	 * @return the node type identifier for this node based on the underlying
	 *         block
	 */

	public int getNodeType() {
		return BlockUtils.translateClassIdToBlockType(getClassid(), getAttrId());
	}

	/**
	 * Gets the number of inputs used for drawing the displayed block.
	 *
	 * @return The number of input connectors on this object.
	 */

	public int getNumberOfInputs() {
		return numberOfInputs;
	}

	/**
	 * Gets the number of outputs used for drawing the displayed block.
	 *
	 * @return The number of output connectors on this object.
	 */

	public int getNumberOfOutputs() {
		return numberOfOutputs;
	}

	/**
	 * Gets the sequence number for the block associated with this node.
	 *
	 * @return the sequence number for the block associated with this node.
	 */

	public int getSequence() {
		return sequence;
	}

	/**
	 * Returns the value assigned to the source field in the underlying CCBlock
	 * object
	 *
	 * @return the CCT Source field associated with this Page
	 */
	public String getSource() {
		String source = "";
		if (block != null) {
			source = block.getSource();
		}

		return source;
	}

	public int getCurrentVisibleSwimLane() {
		return getTomahawk().getGraph().getSwimLaneVisible();
	}

	/**
	 * Returns the swimLane number of the block associated with this node
	 *
	 * @return the swimLane number of the block associated with this node
	 */

	public int getSwimLane() {
		// Defaults to 0 when there is no block or no swim lane is set.
		int swimLane = 0;
		if (block != null && block.getSwimLane() != null) {
			swimLane = block.getSwimLane().intValue();
		}

		return swimLane;
	}

	/**
	 * Returns the text to be displayed in this diagram in the middle of the
	 * node.
	 *
	 * @return The text to be displayed
	 */

	@Override
	public String getText() {
		// Text nodes show their block text on a second line below the label.
		String text = systemNode == null ? "" : systemNode.getExtendedLabel();

		// for Text nodes, the text is on a second line.
		return text + (getUI() instanceof JCTextNodeUI ? "\n" + getBlockText() : ""); //$NON-NLS-1$
	}

	/**
	 * Returns the tomahawk view associated with this node.
	 *
	 * @return the tomahawk view associated with this node.
	 */

	public Tomahawk getTomahawk() {
		// The reference is restored from the owning JCGraph after clearTomahawkReferences has
		// nulled it.
		if (tomahawk == null && getOwner() != null && getOwner() instanceof JCGraph) {
			tomahawk = ((JCGraph) getOwner()).getTomahawk();
		}

		return tomahawk;
	}

	/**
	 * <br>
	 * Override this method to programmatically associate tooltip text with a
	 * given graph object.
	 * </p>
	 * <p>
	 * The tooltip text can be an HTML-like string.
	 * </p>
	 * <p>
	 * Return an empty string if you do not need tooltips for this graph object.
	 *
	 * @param point
	 *            The cursor position in local coordinates.
	 * @return The associated tooltip text.
	 */

	public String getToolTip(final TSConstPoint point) {
		String nodeToolTip = null;

		// While the create-edge tool is active, the connection status takes priority over
		// connector and node text.
		if (tomahawk.getSwingCanvas().getToolManager().getActiveTool() instanceof JCCreateEdgeTool) {
			nodeToolTip = tomahawk.getConnectionStatus();
		}

		if (nodeToolTip == null) {
			// has the mouse position in local coords
			JCConnector con = getNodeConnector(true, point);
			if (con == null) {
				con = getNodeConnector(false, point);
			}

			if (con != null) {
				nodeToolTip = "<html>" + con.getLabel() +
						"<br>" + ResourceManager.getInstance().getString("tomahawk.defaultValueToolTip") + con.getDefaultValueString() + "</html>";

			} else {
				nodeToolTip = (systemNode == null ? "" : systemNode.getLabel());
			}
		}

		return nodeToolTip;
	}

	/**
	 * Returns the unique XML File ID associated with this object so that it can
	 * be read back.
	 *
	 * @return the unique XML File ID associated with this object so that it can
	 *         be read back.
	 */

	public long getXmlBlockID() {
		// -1 when there is no block or the block has no id.
		long id = -1;
		if (block != null && block.getBlockId() != null) {
			id = block.getBlockId();
		}

		return id;
	}

	/**
	 * Returns true if the referenced item is a logic block
	 *
	 * @return true if the referenced item is a logic block
	 */
	public boolean isActivityNode() {
		if (getNodeType() == 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return whether or not the enum member used by the node is the default
	 *
	 * @return whether or not the enum member used by the node is the default
	 */
	public boolean isDefaultElement() {
		boolean defaultElement = false;

		if (systemNode == null) {
			return defaultElement;
		}

		// The system node's parent is assumed to be a non-null SystemNode. getAttrId gives -1 when
		// there is no member id.
		SystemNode parentNode = (SystemNode) systemNode.getParent();
		if (parentNode.getDefaultElementMemberId() != null &&
				parentNode.getDefaultElementMemberId().intValue() == getAttrId()) {
			defaultElement = true;
		}

		return defaultElement;
	}

	/**
	 * Returns true if this is a delay block.
	 *
	 * @return Whether this is a delay block
	 */

	public boolean isDelayBlock() {
		if (getClassid() == 538) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true if this is an input block.
	 *
	 * @return Whether this is an input block
	 */

	public boolean isInputNode() {
		if (getNodeType() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true if this node is an input or an output node
	 *
	 * @return If this node is an input or an output node
	 */

	public boolean isInputOutputNode() {
		if (getNodeType() == 0 || getNodeType() == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true if this input reference block.
	 *
	 * @return Whether this is an input reference block
	 */

	public boolean isInputRef() {
		return false;
	}

	/**
	 * Returns true if this is a line segment block
	 *
	 * @return Whether this is a line segment block
	 */

	public boolean isLineSegmentNode() {
		if (getClassid() == 546) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns if this node is an output node
	 *
	 * @return if this node is an output node
	 */
	public boolean isOutputNode() {
		if (getNodeType() == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns if this node is a reference object - i.e. a block in another
	 * logic diagram
	 *
	 * @return if this node is a reference object - i.e. a block in another
	 *         logic diagram
	 */

	public boolean isReferenceObject() {
		return referenceObject;
	}

	/**
	 * Returns true if this is a state block.
	 *
	 * @return Whether this is a state block
	 */

	public boolean isStateBlock() {
		if (getNodeType() == 9) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called when the block information from CCT has been retrieved, so that
	 * the appearance of the node can be updated.
	 *
	 * @param newBlock
	 *            the CCT Block associated with this node
	 */
	public void processBlock(final Block newBlock) {
		// newBlock must not be null, because its reference is dereferenced straight away.
		block = newBlock;

		systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(
				block.getReference());

		// Commissioning data is requested only for state nodes, and only outside config mode.
		if (!(CCTContext.getContext().isConfigMode()) && getUI() instanceof JCStateNodeUI) {
			CommissioningDataCache.getInstance().addLogicDiagramRequest(systemNode);
		}

		setCenterX(block.getX());
		setCenterY(block.getY());

		// An IO node's type is set before reset so that the reset uses it.
		if (getUI() instanceof JCIONodeUI) {
			((JCIONodeUI) getUI()).setType(getNodeType());
			getUI().reset();
		} else if (getUI() instanceof JCTextNodeUI) {
			readBlockText();
		}

		// One connector is added per port. A null port list adds none.
		List<Port> portArray = block.getPorts();
		if (portArray != null) {
			for (int i = 0; i < portArray.size(); i++) {
				JCConnector con = (JCConnector) addConnector();
				Port port = portArray.get(i);

				con.processPort(port);
			}
		}

		// Input and output counts are derived from the offsets of the connectors just added, and
		// redraw then sizes the node from those counts.
		recountConnectors();
		// Redraws the node
		redraw(false);
	}

	/**
	 * Reads the block text from CCT
	 */

	private void readBlockText() {
		// blockText becomes empty when the property or its string is absent.
		Data value = ServiceUtil.readPropertyValue(block.getReference(), String.valueOf(3591));
		if (value != null && value.getString() != null) {
			blockText = value.getString().getString();
		} else {
			blockText = "";
		}
	}

	/**
	 * Redraws the node.
	 *
	 * @param useCommand
	 *            Not used; the resize is always performed using an edit
	 *            command.
	 */

	public void redraw(final boolean useCommand) {
		// Size depends on the node UI. For example, a logic node with 3 inputs and 2 outputs is 24
		// + 3·10 = 54 high and 80 wide. A delay block keeps its width and is max(n+1, 2)·10 high,
		// so 1 input gives 20. Any other UI keeps its current size.
		double newHeight = getHeight();
		double newBottom = getBottom();
		double newWidth = getWidth();
		double newLeft = getLeft();
		double newRight = getRight();
		if (getUI() instanceof JCLogicNodeUI) {
			int cons = Math.max(numberOfInputs, numberOfOutputs);
			newHeight = 24 + cons * 10;
			newWidth = 80;
		} else if (getUI() instanceof JCTextNodeUI) {
			newHeight = 22;
			newWidth = 80;
		} else if (getUI() instanceof JCIONodeUI) {
			newHeight = 15;
			newWidth = 100;
		} else if (getUI() instanceof JCStateNodeUI) {
			int cons = ((JCStateNodeUI) getUI()).getStatesCount();
			newHeight = 22 + cons * 10;
			newWidth = 100;
		} else if (isDelayBlock()) {
			int cons = Math.max(numberOfInputs, numberOfOutputs);
			newHeight = Math.max(cons + 1, 2) * 10;
		}

		// The vertical centre is kept while the height changes.
		double newTop = getCenterY() - newHeight / 2;
		newBottom = newTop + newHeight;

		TSSwingCanvas swingCanvas = getTomahawk().getSwingCanvas();

		// The old bounds are invalidated before resizing so the area the node leaves is repainted.
		TSConstRect rect = new TSConstRect(getBounds());
		swingCanvas.addInvalidRegion(rect);

		// The canvas grid is used when there is one; otherwise the line grid is used. Either way
		// the result is cast to TSGrid.
		Object grid = getTomahawk().getSwingCanvas().getGrid();
		if (grid == null) {
			grid = getTomahawk().getLineGrid();
		}

		// The horizontal centre is kept. For example, left 0 and right 60 with width 80 give left
		// -10 and right 70, and the centre stays at 30.
		if (newRight - newLeft != newWidth) {
			newLeft = (newLeft + newRight - newWidth) / 2;
			newRight = newLeft + newWidth;
		}

		TSRect newBounds = new TSRect(newLeft, newTop, newRight, newBottom);
		// The new centre is snapped to the nearest grid point.
		TSConstPoint offset = ((TSGrid) grid).getNearestGridPoint(newBounds.getCenter());
		newBounds.setCenter(offset);
		updateConnectors();
		// The resize goes through the canvas command manager whatever useCommand says.
		TSEResizeGraphObjectCommand command = new TSEResizeGraphObjectCommand(this, getBounds(), newBounds);
		swingCanvas.getCommandManager().transmit(command);

		// Attached edges move with the node, so their regions are repainted too.
		for (JCEdge edge : (List<JCEdge>) inEdges()) {
			TSConstRect erect = new TSConstRect(edge.getBounds());
			swingCanvas.addInvalidRegion(erect);
		}

		for (JCEdge edge : (List<JCEdge>) outEdges()) {
			TSConstRect erect = new TSConstRect(edge.getBounds());
			swingCanvas.addInvalidRegion(erect);
		}

		swingCanvas.updateInvalidRegion(true);

	}

	/**
	 * Set the bouding rect for the node
	 *
	 * @param rect
	 *            The bouding rect for the node
	 */
	@Override
	public void setBounds(TSConstRect rect) {

		// Left and top are snapped to the grid while width and height are kept. Top is the larger
		// y value here, so bottom is top minus height.
		if (getTomahawk() != null && getTomahawk().getSwingCanvas() != null &&
				getTomahawk().getSwingCanvas().getGrid() != null) {
			TSGrid grid = getTomahawk().getSwingCanvas().getGrid();
			double left = grid.getNearestGridX(rect.getLeft());
			double right = left + rect.getWidth();
			double top = grid.getNearestGridY(rect.getTop());
			double bottom = top - rect.getHeight();

			rect = new TSConstRect(left, top, right, bottom);
		}

		super.setBounds(rect);
	}

	/**
	 * Sets the bounding rect for the node given its bounds
	 *
	 * @param left
	 *            Left edge of the node in the logical coordinates
	 * @param bottom
	 *            Bottom of the node in the logical coordinates
	 * @param right
	 *            Right edge of the node in the logical coordinates
	 * @param top
	 *            Top of the node in the logical coordinates
	 */

	@Override
	public void setBounds(double left, double bottom, double right, double top) {
		if (getTomahawk() != null && getTomahawk().getSwingCanvas() != null &&
				getTomahawk().getSwingCanvas().getGrid() != null) {
			TSGrid grid = getTomahawk().getSwingCanvas().getGrid();
			double nLeft = grid.getNearestGridX(left);
			double nTop = grid.getNearestGridY(top);
			// Right and bottom move by the same amount as the snapped left and top, so the size is
			// unchanged. For example, left 13 on a 10-unit grid becomes 10 and right moves by -3.
			right += (nLeft - left);
			left = nLeft;
			bottom += (nTop - top);
			top = nTop;
		}

		super.setBounds(left, bottom, right, top);
		super.setBounds(left, bottom, right, top);
	}

	/**
	 * Positions the node at the specified location.
	 *
	 * @param x
	 *            The x-coordinate of the center point.
	 * @param y
	 *            The y-coordinate of the center point.
	 */

	@Override
	public void setLocalCenter(final double x, final double y) {
		// The block's stored position is updated only when the system is not read-only. The node
		// moves on screen either way.
		if (!ViewUtils.isSystemReadOnly()) {
			if (block != null) {
				block.setX(x);
				block.setY(y);
			}
		}
		super.setLocalCenter(x, y);
	}

	/**
	 * Sets the node's number of outputs.
	 *
	 * @param i
	 *            the number of outputs for the node
	 */

	public void setNumberOfOutputs(final int i) {
		numberOfOutputs = i;
	}

	/**
	 * Sets the sequence number for the node
	 *
	 * @param i
	 *            the sequence number for the node
	 */

	public void setSequence(final int i) {
		sequence = i;
	}

	/**
	 * Repositions the node's connectors.
	 */

	public void updateConnectors() {
		updateConnectorsForNonFeatureNodes();
	}

	/**
	 * Adjusts the number of input and output connectors and spaces them
	 * vertically along the node's sides.
	 */

	public void updateConnectorsForNonFeatureNodes() {
		// Input connectors sit at proportional x -0.5 and outputs at +0.5. Both values are exact
		// in float and double, so the equality tests below match connectors created with these
		// offsets. The counts are brought up to date before any positions are assigned.
		updateConnectorCount(numberOfInputs, -0.5f);
		updateConnectorCount(numberOfOutputs, 0.5f);
		double yHeight = 24 + 10 * Math.max(1, numberOfInputs);
		// Inputs are spaced 10 units apart on a node 24 + 10·n high, with the first one 17 units
		// below the top. For example, 3 inputs give yHeight 54, step 10/54 ≈ 0.185 and offsets ≈
		// 0.185, 0.0 and -0.185. This matches the height redraw gives a logic node.
		double yOffset = 0.5f - 17f / yHeight;
		double step = 10f / yHeight;
		for (JCConnector connector : (List<JCConnector>) connectors()) {
			if (connector.getProportionalXOffset() == -0.5) {
				connector.setProportionalYOffset(yOffset);
				yOffset -= step;
			}
		}

		// A single output is centred (0.5 - 1/2 = 0). With zero outputs the loop below finds
		// nothing to place.
		if (numberOfOutputs < 2) {
			yOffset = 0.5 - 1.0 / (numberOfOutputs + 1);
		} else {
			yHeight = 24 + 10 * Math.max(1, numberOfOutputs);
			yOffset = 0.5f - 17f / yHeight;
			step = 10f / yHeight;
		}

		for (JCConnector connector : (List<JCConnector>) connectors()) {
			if (connector.getProportionalXOffset() == 0.5) {
				connector.setProportionalYOffset(yOffset);
				yOffset -= step;
			}
		}
	}

	/**
	 * Checks if any edges are no longer connected and discards them.
	 */

	public void validateEdges() {
		// The edges are copied first so that discarding them does not change the list being
		// iterated.
		List<TSEEdge > list = new LinkedList<TSEEdge>();
		list.addAll(inEdges());
		list.addAll(outEdges());
		boolean found = false;
		for (TSEEdge edge : list) {
			if (edge.getSourceConnector() == null || edge.getTargetConnector() == null) {
				getTomahawk().getSwingCanvas().addInvalidRegion(edge);
				getTomahawk().getGraph().discard(edge);
				found = true;
			}
		}

		// The canvas is repainted once, and only if something was discarded.
		if (found) {
			getTomahawk().getSwingCanvas().repaintNow();
		}
	}

	/**
	 * Called when the user has requested to view the details
	 *
	 *
	 * @param point
	 *            the location at which to view the details
	 */
	public void viewAttributes(final TSConstPoint point) {
		if (getUI() instanceof JCStateNodeUI) {
			final int value = ((JCStateNodeUI) getUI()).getSelectedID(point);
			getTomahawk().getActions().rememberGraphSwimLane(value);
		}
	}

	/**
	 * Create a new connector for the node
	 *
	 * @return The connector for the node
	 */

	protected TSConnector newConnector() {
		return new JCConnector();
	}

	/**
	 * Recount the number of inputs and output nodes
	 */

	private void recountConnectors() {
		numberOfInputs = 0;
		numberOfOutputs = 0;
		if (connectors() != null) {
			for (TSConnector con : (List<TSConnector>) connectors()) {
				// Only a positive x offset counts as an output; zero or negative counts as an
				// input.
				if (con.getProportionalXOffset() > 0) {
					numberOfOutputs++;
				} else {
					numberOfInputs++;
				}
			}
		}
	}

	/**
	 * Updates the count of connector counts
	 *
	 * @param target
	 *            The count to update to
	 * @param offsetX
	 *            Which offset to use
	 */

	private void updateConnectorCount(final int target, final double offsetX) {
		// Connectors are counted on the side whose x offset has the same sign as offsetX. Edges
		// are taken from the matching side: incoming edges for inputs, outgoing edges for outputs.
		int count = 0;
		List<JCEdge> edges;
		if (offsetX < 0.0f) {
			edges = inEdges();
		} else {
			edges = outEdges();
		}

		for (TSConnector connector : (List<TSConnector>) connectors()) {
			if (connector.getProportionalXOffset() * offsetX > 0.0) {
				count++;
			}
		}

		if (count < target) {
			for (int i = 1; i <= target - count; i++) {
				TSConnector connector = addConnector();
				connector.setProportionalXOffset(offsetX);
			}
		} else if (count > target) {
			int connectorsToRemove = count - target;

			List<TSConnector> conVect = new ArrayList<TSConnector>();
			if (connectorsToRemove > 0) {

				// Only connectors with no attached edge on this side can be removed. Each one is
				// inserted at the front, so the ones later in the connector list are removed
				// first.
				for (TSConnector connector : (List<TSConnector>) connectors()) {
					if (connector.getProportionalXOffset() == offsetX) {
						boolean found = false;
						for (JCEdge edge : edges) {
							if (edge.getSourceConnector() == connector ||
									edge.getTargetConnector() == connector) {
								found = true;
								break;
							}
						}

						if (!found) {
							conVect.add(0, connector);
						}
					}
				}
			}

			for (int i = 0; i < connectorsToRemove && i < conVect.size(); i++) {
				connectors().remove(conVect.get(i));
			}
		}
	}

}
