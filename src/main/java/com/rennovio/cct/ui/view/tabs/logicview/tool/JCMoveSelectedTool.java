package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.editing.TSEMoveGroupCommand;
import com.tomsawyer.interactive.swing.editing.tool.TSEMoveSelectedTool;
import com.tomsawyer.interactive.swing.tool.TSEWindowTool;

import java.util.LinkedList;

/**
 * JCMoveSelectedTool class extends the TomSawyers TSMoveSelectedTool class.
 * This was done to save through the parent JCSelectTool when a move is
 * committed.
 */
public class JCMoveSelectedTool extends TSEMoveSelectedTool {
    /**
     * Constructor
     *
     * @param parentState
     * @param startPoint
     * @param adjustToGrid
     */
    public JCMoveSelectedTool(TSEWindowTool parentState, TSConstPoint startPoint,
                              boolean adjustToGrid) {
        // The parent is stored so commitMove can reach the JCSelectTool that created this tool and
        // save through it.
        setParentTool(parentState);
        setStartPoint(startPoint);
        setAdjustToGrid(adjustToGrid);
    }

    /**
     * This method was over ridden to run the JCSelectTool save() operation
     * after transmitting the move command.
     *
     * @param point The current mouse point.
     */
    public void commitMove(TSConstPoint point) {
        // The event manager context is captured before the move command is sent and restored after
        // the save, so neither leaves it changed.
        int oldContext = getEventManager().getContext();
        TSEGraph graph = getSwingCanvas().getGraph();

        // The move command takes a list of graphs; only the canvas graph is moved.
        LinkedList<TSEGraph> tempList = new LinkedList<>();
        tempList.add(graph);

        getSwingCanvas().getCommandManager().transmit(new TSEMoveGroupCommand(tempList,
                graph.selectedNodes(), new LinkedList<>(), new LinkedList<>(),
                graph.selectedEdgeLabels(), graph.selectedNodeLabels(),
                graph.selectedConnectorLabels(), getStartPoint(), point));

        // The save runs only after the command is transmitted, and only when the parent is a
        // JCSelectTool; any other parent just moves.
        if (getParentTool() instanceof JCSelectTool) {
            ((JCSelectTool) getParentTool()).save(null);
        }
        getEventManager().setContext(oldContext);
    }
}
