/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.Color;
import java.awt.event.MouseEvent;

/**
 * Selects what lies inside a dragged rectangle; without shift or control the old selection is
 * dropped first.
 */
public class TSESelectRegionTool extends TSEWindowInputTool {

    private TSConstPoint regionStart;
    private TSConstPoint regionEnd;

    public TSESelectRegionTool() {
    }

    /** Starts a region at the event's point. */
    protected void startRegion(MouseEvent event) {
        regionStart = getNonalignedWorldPoint(event);
        regionEnd = regionStart;
    }

    protected boolean isRegionStarted() {
        return regionStart != null;
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        startRegion(event);
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        if (regionStart != null) {
            regionEnd = getNonalignedWorldPoint(event);
            getSwingCanvas().repaint();
        }
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        if (regionStart == null) {
            return;
        }
        TSConstRect region = new TSConstRect(regionStart, getNonalignedWorldPoint(event));
        regionStart = null;
        regionEnd = null;
        TSEGraph graph = getGraph();
        if (!event.isShiftDown() && !event.isControlDown()) {
            graph.selectAll(false);
        }
        for (Object o : graph.nodes()) {
            TSENode node = (TSENode) o;
            if (region.contains(node.getBounds())) {
                node.setSelected(true);
            }
        }
        for (Object o : graph.edges()) {
            TSEEdge edge = (TSEEdge) o;
            if (edge.inside(region)) {
                edge.setSelected(true);
            }
        }
        getSwingCanvas().repaint();
    }

    @Override
    public void cancelAction() {
        regionStart = null;
        regionEnd = null;
    }

    @Override
    public void paint(TSEGraphics graphics) {
        if (regionStart != null && regionEnd != null) {
            graphics.setColor(Color.gray);
            graphics.drawRect(new TSConstRect(regionStart, regionEnd));
        }
    }
}
