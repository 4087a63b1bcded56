/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.Color;
import java.awt.event.MouseEvent;

/**
 * A click zooms in around the point (out with shift); a dragged rectangle is fitted to the view.
 */
public class TSEZoomTool extends TSEWindowInputTool {

    private TSConstPoint start;
    private TSConstPoint end;

    public TSEZoomTool() {
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        start = getNonalignedWorldPoint(event);
        end = start;
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        if (start != null) {
            end = getNonalignedWorldPoint(event);
            getSwingCanvas().repaint();
        }
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        if (start == null) {
            return;
        }
        TSConstPoint point = getNonalignedWorldPoint(event);
        TSConstRect rect = new TSConstRect(start, point);
        start = null;
        end = null;
        if (rect.getWidth() > 0 && rect.getHeight() > 0
                && getSwingCanvas().getTransform().widthToDevice(rect.getWidth()) > 3) {
            getSwingCanvas().fitRectInCanvas(rect, false);
        } else {
            getSwingCanvas().zoom(event.isShiftDown() ? -0.5 : 1.0, false);
            getSwingCanvas().centerPointInCanvas(point, false);
        }
    }

    @Override
    public void paint(TSEGraphics graphics) {
        if (start != null && end != null) {
            graphics.setColor(Color.gray);
            graphics.drawRect(new TSConstRect(start, end));
        }
    }
}
