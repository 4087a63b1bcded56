/*
 * Moves the graph's selected nodes and labels by a fixed step per key press and puts off saving.
 * Each move builds a move-group command for the canvas's graph, sends it through the canvas's
 * command manager and marks a save as pending. finalizeTool then saves once for any number of
 * moves and clears the mark. A read-only system, an unknown direction or an empty node selection
 * leaves both the diagram and the mark unchanged.
 */
package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCSwingCanvas;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.editing.TSEMoveGroupCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.tool.TSEWindowTool;

import java.util.LinkedList;
import java.util.List;

/**
 * The JCWindowTool class moves the selected nodes with the arrow keys. Each
 * move is applied at once; the moves are saved together when the tool is
 * finalized, which TomahawkActions does before any other command.
 */
public class JCWindowTool extends TSEWindowTool {

	/** Direction codes used by TomahawkActions. */
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;

	/**
	 * World units moved by one key press.
	 */
	private static final double STEP = 10.0;

	/**
	 * Set by a move and cleared when the moves are saved.
	 */
	private boolean movePending = false;

	/**
	 * Constructor
	 *
	 * @param canvas
	 *            the canvas whose selection is moved
	 */
	public JCWindowTool(TSSwingCanvas canvas) {
		setSwingCanvas(canvas);
	}

	/**
	 * Moves the selected nodes one step.
	 *
	 * @param direction
	 *            1 up, 2 down, 3 left, 4 right
	 */
	public void move(int direction) {
		// Moves are blocked on a read-only system, as mouse drags are.
		if (ViewUtils.isSystemReadOnly()) {
			return;
		}
		double dx = 0;
		double dy = 0;
		// UP adds STEP to y and DOWN subtracts it. Example: LEFT gives dx -10 and dy 0.
		switch (direction) {
			case UP:
				dy = STEP;
				break;
			case DOWN:
				dy = -STEP;
				break;
			case LEFT:
				dx = -STEP;
				break;
			case RIGHT:
				dx = STEP;
				break;
			default:
				return;
		}
		TSEGraph graph = getSwingCanvas().getGraph();
		List<?> nodes = graph.selectedNodes();
		// Labels selected without any node are not moved, because the method returns before a
		// command is built.
		if (nodes.isEmpty()) {
			return;
		}
		List<TSEGraph> graphs = new LinkedList<>();
		graphs.add(graph);
		// The start at the origin and the end at (dx, dy) carry the step as their difference.
		TSConstPoint start = new TSConstPoint(0, 0);
		getSwingCanvas().getCommandManager().transmit(new TSEMoveGroupCommand(graphs, nodes,
				new LinkedList<>(), new LinkedList<>(), graph.selectedEdgeLabels(),
				graph.selectedNodeLabels(), graph.selectedConnectorLabels(), start,
				new TSConstPoint(dx, dy)));
		movePending = true;
		getSwingCanvas().repaint();
	}

	/**
	 * Saves the diagram when keyboard moves are waiting to be saved.
	 */
	@Override
	public void finalizeTool() {
		if (movePending) {
			// The mark is cleared before saving, so a save that throws is not retried on the next
			// finalize.
			movePending = false;
			// On any other canvas type the mark is still cleared, but nothing is saved.
			if (getSwingCanvas() instanceof JCSwingCanvas) {
				((JCSwingCanvas) getSwingCanvas()).getTomahawk().save(null);
			}
		}
	}
}
