/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSTransform;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSEObject;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.events.TSEViewportChangeEvent;
import com.tomsawyer.graphicaldrawing.events.TSEViewportChangeEventData;
import com.tomsawyer.graphicaldrawing.grid.TSGrid;
import com.tomsawyer.graphicaldrawing.ui.TSLabelUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.TSCommandManager;
import com.tomsawyer.interactive.swing.tool.TSEWindowTool;
import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolManager;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * A Swing panel showing the main graph of a graph manager. The inner canvas paints the edges and
 * then the nodes through their UIs, then the active tool on top, and hands its mouse events to
 * the active tool. The view is a zoom level and the world point shown at the upper left corner;
 * zooming fires viewport event type 1 and scrolling type 2.
 */
public class TSSwingCanvas extends JPanel implements TSToolManager.Listener, TSCommandManager.Listener {

    private static final long serialVersionUID = 1L;
    private static final double MIN_ZOOM = 0.01;

    private final TSEGraphManager graphManager;
    private final InnerCanvas innerCanvas = new InnerCanvas();
    private final JScrollBar horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private final JScrollBar verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
    private final TSTransform transform = new TSTransform();
    private final TSToolManager toolManager = new TSToolManager(this);
    private final TSCommandManager commandManager = new TSCommandManager(this);
    private TSPreferenceData preferenceData = new TSPreferenceData();
    private TSGrid grid;
    private double zoomLevel = 1.0;
    private double maxZoomLevel = 50.0;
    private double originX = -20;
    private double originY = 20;
    private boolean adjustingScrollBars;

    /** The component the graph is painted on. */
    private final class InnerCanvas extends JComponent {

        private static final long serialVersionUID = 1L;

        InnerCanvas() {
            setOpaque(true);
            setBackground(Color.white);
            setFocusable(true);
        }

        @Override
        protected void paintComponent(Graphics g) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            paintGraph((Graphics2D) g);
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            return TSSwingCanvas.this.getToolTipText(event);
        }
    }

    /** Hands the inner canvas's mouse events to the active tool. */
    private final class ToolDispatcher extends MouseAdapter {

        private TSEWindowTool tool() {
            TSTool tool = toolManager.getActiveTool();
            return tool instanceof TSEWindowTool ? (TSEWindowTool) tool : null;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            innerCanvas.requestFocusInWindow();
            if (tool() != null) {
                tool().onMousePressed(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (tool() != null) {
                tool().onMouseReleased(e);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (tool() != null) {
                tool().onMouseClicked(e);
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (tool() != null) {
                tool().onMouseDragged(e);
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (tool() != null) {
                tool().onMouseMoved(e);
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (tool() != null) {
                tool().onMouseWheelMoved(e);
            }
        }
    }

    public TSSwingCanvas(TSEGraphManager graphManager, boolean withScrollbars) {
        super(new BorderLayout());
        this.graphManager = graphManager;
        add(innerCanvas, BorderLayout.CENTER);
        if (withScrollbars) {
            add(horizontalScrollBar, BorderLayout.SOUTH);
            add(verticalScrollBar, BorderLayout.EAST);
        }
        ToolDispatcher dispatcher = new ToolDispatcher();
        innerCanvas.addMouseListener(dispatcher);
        innerCanvas.addMouseMotionListener(dispatcher);
        innerCanvas.addMouseWheelListener(dispatcher);
        AdjustmentListener scroll = new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (!adjustingScrollBars) {
                    TSConstRect work = getWorkBounds();
                    setOrigin(work.getLeft() + horizontalScrollBar.getValue() / zoomLevel,
                            work.getTop() - verticalScrollBar.getValue() / zoomLevel, 2L);
                }
            }
        };
        horizontalScrollBar.addAdjustmentListener(scroll);
        verticalScrollBar.addAdjustmentListener(scroll);
        graphManager.getMainDisplayGraph();
    }

    // ---------------------------------------------------------------- model

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    public TSEGraph getGraph() {
        return graphManager.getMainDisplayGraph();
    }

    public TSCommandManager getCommandManager() {
        return commandManager;
    }

    public TSToolManager getToolManager() {
        return toolManager;
    }

    public TSTool getDefaultTool() {
        return toolManager.getDefaultTool();
    }

    public void switchTool(TSTool tool) {
        toolManager.setActiveTool(tool);
    }

    public TSPreferenceData getPreferenceData() {
        return preferenceData;
    }

    public void setPreferenceData(TSPreferenceData data) {
        preferenceData = data;
    }

    public TSGrid getGrid() {
        return grid;
    }

    public void setGrid(TSGrid grid) {
        this.grid = grid;
        repaint();
    }

    public JComponent getInnerCanvas() {
        return innerCanvas;
    }

    public JScrollBar getHorizontalScrollBar() {
        return horizontalScrollBar;
    }

    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    /** Part of the command manager's listener: repaints after a command. */
    public void commandDone(TSCommand command) {
        updateScrollBarValues();
        repaint();
    }

    /** Part of the tool manager's listener: repaints when another tool takes over. */
    public void toolActivated(TSTool tool) {
        if (tool instanceof TSEWindowTool) {
            innerCanvas.setCursor(((TSEWindowTool) tool).getDefaultCursor());
        }
        repaint();
    }

    public void clearUndoStack() {
        commandManager.clearUndoStack();
    }

    /** There is no clipboard here; the project keeps its own copies. */
    public void copy() {
    }

    // ---------------------------------------------------------------- selection

    public void selectObject(TSEObject object, boolean select) {
        object.setSelected(select);
        addInvalidRegion(object);
        repaint();
    }

    public void selectAll(boolean select) {
        getGraph().selectAll(select);
        repaint();
    }

    public void deselectAll(boolean redraw) {
        // The redraw flag is ignored in this stub, so the canvas always repaints, whereas in the
        // toolkit a false value defers the redraw.
        getGraph().selectAll(false);
        repaint();
    }

    // ---------------------------------------------------------------- view

    /** The transform for the current view and size of the inner canvas. */
    public TSTransform getTransform() {
        transform.set(zoomLevel, originX, originY, Math.max(innerCanvas.getWidth(), 1),
                Math.max(innerCanvas.getHeight(), 1));
        return transform;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setMaxZoomLevel(double level) {
        maxZoomLevel = level;
        if (zoomLevel > maxZoomLevel) {
            setZoomLevel(maxZoomLevel, false);
        }
    }

    public double getNonalignedWorldX(int x) {
        return getTransform().xToWorld(x);
    }

    public double getNonalignedWorldY(int y) {
        return getTransform().yToWorld(y);
    }

    /** Sets the zoom level (kept between 0.01 and the maximum), keeping the view's centre. */
    public void setZoomLevel(double level, boolean animate) {
        // The animate flag is never read in this stub, so the view jumps straight to the new zoom,
        // unlike the toolkit's canvas, which animates the change when the flag is true; zoom,
        // scrollBy, centerPointInCanvas and fitInCanvas ignore the flag the same way.
        double newLevel = Math.max(MIN_ZOOM, Math.min(maxZoomLevel, level));
        TSConstPoint center = getTransform().getWorldBounds().getCenter();
        double oldLevel = zoomLevel;
        zoomLevel = newLevel;
        centerOn(center);
        updateScrollBarValues();
        repaint();
        fireViewportChanged(1L, oldLevel);
    }

    /** Zooms by the given fraction: 0.1 is ten percent closer, -0.1 ten percent further. */
    public void zoom(double fraction, boolean animate) {
        setZoomLevel(zoomLevel * (1 + fraction), animate);
    }

    /** Scrolls by dx, dy pixels. */
    public void scrollBy(int dx, int dy, boolean animate) {
        setOrigin(originX + dx / zoomLevel, originY - dy / zoomLevel, 2L);
    }

    public void centerPointInCanvas(TSConstPoint point, boolean animate) {
        centerOn(point);
        updateScrollBarValues();
        repaint();
        fireViewportChanged(2L, zoomLevel);
    }

    /** Fits the whole graph in the view. */
    public void fitInCanvas(boolean animate) {
        TSConstRect bounds = getGraph().getFrameBounds();
        double margin = Math.max(10, Math.max(bounds.getWidth(), bounds.getHeight()) * 0.05);
        fitRectInCanvas(new TSConstRect(bounds.getLeft() - margin, bounds.getBottom() - margin,
                bounds.getRight() + margin, bounds.getTop() + margin), animate);
    }

    /** Zooms and scrolls so that the rectangle fills the view. */
    public void fitRectInCanvas(TSConstRect rect, boolean animate) {
        double oldLevel = zoomLevel;
        int w = Math.max(innerCanvas.getWidth(), 1);
        int h = Math.max(innerCanvas.getHeight(), 1);
        if (rect.getWidth() > 0 && rect.getHeight() > 0) {
            zoomLevel = Math.max(MIN_ZOOM, Math.min(maxZoomLevel, Math.min(w / rect.getWidth(), h / rect.getHeight())));
        }
        centerOn(rect.getCenter());
        updateScrollBarValues();
        repaint();
        fireViewportChanged(1L, oldLevel);
    }

    private void centerOn(TSConstPoint point) {
        int w = Math.max(innerCanvas.getWidth(), 1);
        int h = Math.max(innerCanvas.getHeight(), 1);
        originX = point.getX() - w / 2.0 / zoomLevel;
        originY = point.getY() + h / 2.0 / zoomLevel;
    }

    private void setOrigin(double x, double y, long eventType) {
        originX = x;
        originY = y;
        updateScrollBarValues();
        repaint();
        fireViewportChanged(eventType, zoomLevel);
    }

    private void fireViewportChanged(long type, double oldLevel) {
        graphManager.getEventManager().fireViewportChanged(
                new TSEViewportChangeEvent(type, this, new TSEViewportChangeEventData(oldLevel, zoomLevel)));
    }

    /** The world area the scroll bars cover: the graph and the view. */
    private TSConstRect getWorkBounds() {
        TSConstRect view = getTransform().getWorldBounds();
        TSConstRect graph = getGraph().getFrameBounds();
        return new TSConstRect(Math.min(view.getLeft(), graph.getLeft()), Math.min(view.getBottom(), graph.getBottom()),
                Math.max(view.getRight(), graph.getRight()), Math.max(view.getTop(), graph.getTop()));
    }

    public void resetWorkBounds() {
        updateScrollBarValues();
    }

    /** Sets the scroll bars from the work area and the view. */
    public void updateScrollBarValues() {
        adjustingScrollBars = true;
        try {
            TSConstRect work = getWorkBounds();
            TSConstRect view = getTransform().getWorldBounds();
            horizontalScrollBar.setValues((int) Math.round((view.getLeft() - work.getLeft()) * zoomLevel),
                    (int) Math.round(view.getWidth() * zoomLevel), 0, (int) Math.round(work.getWidth() * zoomLevel));
            verticalScrollBar.setValues((int) Math.round((work.getTop() - view.getTop()) * zoomLevel),
                    (int) Math.round(view.getHeight() * zoomLevel), 0, (int) Math.round(work.getHeight() * zoomLevel));
        } finally {
            adjustingScrollBars = false;
        }
    }

    // ---------------------------------------------------------------- painting

    public void addInvalidRegion(TSConstRect rect) {
        // In this stub the rectangle here, and the object in the overload below, are ignored and
        // the whole inner canvas is repainted, whereas the toolkit's canvas collects invalid
        // regions and redraws only those.
        innerCanvas.repaint();
    }

    public void addInvalidRegion(TSEObject object) {
        innerCanvas.repaint();
    }

    public void updateInvalidRegion() {
        innerCanvas.repaint();
    }

    public void updateInvalidRegion(boolean now) {
        if (now) {
            innerCanvas.paintImmediately(0, 0, innerCanvas.getWidth(), innerCanvas.getHeight());
        } else {
            innerCanvas.repaint();
        }
    }

    public void drawGraph() {
        innerCanvas.repaint();
    }

    public void fastRepaint() {
        innerCanvas.repaint();
    }

    /** Paints the grid, the edges, their labels, the nodes and the active tool. */
    protected void paintGraph(Graphics2D g) {
        TSEGraphics graphics = new TSEGraphics(g, getTransform(), innerCanvas);
        if (grid != null) {
            paintGrid(graphics);
        }
        TSEGraph graph = getGraph();
        for (Object o : graph.edges()) {
            TSEdge e = (TSEdge) o;
            if (e instanceof TSEEdge) {
                TSEEdge edge = (TSEEdge) e;
                TSEEdgeUI ui = edge.getUI();
                if (ui != null && edge.isVisible()) {
                    TSEGraphics eg = (TSEGraphics) graphics.create();
                    try {
                        if (edge.isSelected()) {
                            ui.drawSelected(eg);
                        } else {
                            ui.draw(eg);
                        }
                    } finally {
                        eg.dispose();
                    }
                }
                for (Object l : edge.labels()) {
                    TSLabelUI labelUI = ((TSEEdgeLabel) l).getUI();
                    if (labelUI != null) {
                        TSEGraphics lg = (TSEGraphics) graphics.create();
                        try {
                            labelUI.draw(lg);
                        } finally {
                            lg.dispose();
                        }
                    }
                }
            }
        }
        for (Object o : graph.nodes()) {
            TSENode node = (TSENode) o;
            TSENodeUI ui = node.getUI();
            if (ui != null) {
                TSEGraphics ng = (TSEGraphics) graphics.create();
                try {
                    if (node.isSelected()) {
                        ui.drawSelected(ng);
                    } else {
                        ui.draw(ng);
                    }
                } finally {
                    ng.dispose();
                }
            }
        }
        TSTool tool = toolManager.getActiveTool();
        if (tool instanceof TSEWindowTool) {
            ((TSEWindowTool) tool).paint(graphics);
        }
    }

    private void paintGrid(TSEGraphics graphics) {
        TSConstRect view = getTransform().getWorldBounds();
        double sx = grid.getSpacingX();
        double sy = grid.getSpacingY();
        if (sx * zoomLevel < 4 || sy * zoomLevel < 4) {
            return;
        }
        graphics.setColor(new Color(230, 230, 230));
        for (double x = Math.ceil(view.getLeft() / sx) * sx; x <= view.getRight(); x += sx) {
            int dx = transform.xToDevice(x);
            graphics.drawLine(dx, 0, dx, innerCanvas.getHeight());
        }
        for (double y = Math.ceil(view.getBottom() / sy) * sy; y <= view.getTop(); y += sy) {
            int dy = transform.yToDevice(y);
            graphics.drawLine(0, dy, innerCanvas.getWidth(), dy);
        }
    }
}
