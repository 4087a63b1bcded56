/*
 * Builds a two-node graph directly in an LCTEditor, paints its canvas into an image and sends
 * mouse events to drag one node, checking pixels, edge routing and node position through the
 * canvas transform. All of it runs in one event-thread step, and the finally block undoes the
 * editor and global context changes even when an assertion fails, so no configured system is left
 * behind.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraph;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCSwingCanvas;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCLogicNodeUI;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCSelectTool;
import com.tomsawyer.drawing.TSPEdge;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSTransform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

/**
 * The logic view's canvas: a diagram built from JCGraph, JCNode and JCEdge is painted, and a
 * press and drag through the select tool moves a node.
 */
class LogicViewCanvasTest {

	@Test
	void diagramIsPaintedAndDragMovesNode() throws Exception {
		// onEdt runs the whole check on the event thread, where Swing painting and mouse handling
		// take place.
		TestWindows.onEdt(this::run);
	}

	private void run() {
		// The preferences file lives in the configuration folder, which must exist.
		new File(ConfigFileLocationUtil.getConfigFileLocation()).mkdirs();
		ResourceManager.getInstance().applyLocale();
		// A loaded system outside configuration mode is read only, so the editor is built
		// without the block palette (which is read from the database); editing is then allowed
		// by switching to configuration mode.
		CCTContext.getContext().setSystem(new DefaultSystem(false));
		CCTContext.getContext().setMode(null);
		LCTEditor editor = new LCTEditor();
		CCTContext.getContext().setMode(Mode.CONFIGURATION);
		try {
			paintAndDrag(editor);
		} finally {
			editor.prepareForDelete();
			CCTContext.getContext().setMode(null);
			CCTContext.getContext().reset();
		}
	}

	private void paintAndDrag(LCTEditor editor) {
		JCSwingCanvas canvas = editor.getSwingCanvas();
		JCGraph graph = editor.getGraph();
		// The select tool must be active from the start, since the press and drags below rely on
		// it to pick and move the node.
		assertTrue(canvas.getToolManager().getActiveTool() instanceof JCSelectTool);

		// Two logic blocks joined by an edge, made through the graph's own factories.
		JCNode source = (JCNode) graph.addNode();
		source.setUI(new JCLogicNodeUI());
		// The source spans x 0 to 80 and y 0 to 44, the target x 200 to 280 and y 80 to 124, so
		// the nodes sit at different heights and the edge has to bend.
		source.setBounds(new TSConstRect(0, 0, 80, 44));
		JCConnector out = (JCConnector) source.addConnector();
		out.setProportionalXOffset(0.5);
		JCNode target = (JCNode) graph.addNode();
		target.setUI(new JCLogicNodeUI());
		target.setBounds(new TSConstRect(200, 80, 280, 124));
		JCConnector in = (JCConnector) target.addConnector();
		in.setProportionalXOffset(-0.5);
		JCEdge edge = (JCEdge) graph.addEdge(source, target);
		edge.setSourceConnector(out);
		edge.setTargetConnector(in);
		// The edge must be the target's first incoming edge, showing addEdge registered it on the
		// target.
		assertSame(edge, target.inEdges().get(0));

		JComponent inner = canvas.getInnerCanvas();
		// The canvas is sized and laid out before fitting, so the fit and the transform taken next
		// use a 400 by 300 view.
		canvas.setSize(400, 300);
		canvas.doLayout();
		canvas.fitInCanvas(false);
		TSTransform transform = canvas.getTransform();

		// The source node's inside is drawn in something other than the white background.
		BufferedImage image = new BufferedImage(inner.getWidth(), inner.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		inner.paint(g);
		g.dispose();
		int cx = transform.xToDevice(source.getCenterX());
		int cy = transform.yToDevice(source.getCenterY());
		assertNotEquals(Color.white.getRGB(), image.getRGB(cx, cy));
		// World x 100 lies between the source's right side at 80 and the target's left side at
		// 200, at the connector's height, so a non-white pixel there means the edge was painted
		// across the gap.
		int ex = transform.xToDevice(100);
		int ey = transform.yToDevice(out.getCenterY());
		assertNotEquals(Color.white.getRGB(), image.getRGB(ex, ey));
		// Painting routed the edge between the two levels with horizontal and vertical pieces.
		assertEquals(3, edge.pathEdges().size());
		for (Object o : edge.pathEdges()) {
			TSPEdge piece = (TSPEdge) o;
			assertTrue(piece.getSourcePoint().getX() == piece.getTargetPoint().getX()
					|| piece.getSourcePoint().getY() == piece.getTargetPoint().getY());
		}

		// Press on the source node, drag 30 pixels right and release.
		double left = source.getLeft();
		double top = source.getTop();
		// The press on the node's centre must select it; drags to 10 and then 30 pixels right and
		// a release at 30 end the move 30 pixels right at the same height.
		inner.dispatchEvent(mouse(inner, MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1_DOWN_MASK));
		assertTrue(source.isSelected());
		inner.dispatchEvent(mouse(inner, MouseEvent.MOUSE_DRAGGED, cx + 10, cy, MouseEvent.BUTTON1_DOWN_MASK));
		inner.dispatchEvent(mouse(inner, MouseEvent.MOUSE_DRAGGED, cx + 30, cy, MouseEvent.BUTTON1_DOWN_MASK));
		inner.dispatchEvent(mouse(inner, MouseEvent.MOUSE_RELEASED, cx + 30, cy, 0));

		// The 30 device pixels are turned into world units through the fitted transform; the top
		// must stay put because every event keeps cy.
		double moved = transform.widthToWorld(30);
		assertEquals(left + moved, source.getLeft(), 1e-6);
		assertEquals(top, source.getTop(), 1e-6);
		assertTrue(canvas.getToolManager().getActiveTool() instanceof JCSelectTool);
	}

	private static MouseEvent mouse(JComponent c, int id, int x, int y, int modifiers) {
		// Click count 1, no popup trigger and button 1 for every event, so only the event id and
		// modifiers tell press, drag and release apart.
		return new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1);
	}
}
