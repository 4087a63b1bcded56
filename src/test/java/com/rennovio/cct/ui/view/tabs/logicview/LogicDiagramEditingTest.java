/*
 * Builds a two-block diagram per test, writes it through ServiceUtil and opens it in an LCTEditor
 * for a system in configuration mode, then sends toolbar and menu commands by action name and
 * reads the saved diagram back to check it. Setup and teardown share the editor field and the
 * global CCTContext and DiagramCache, so teardown calls prepareForDelete and resets them before
 * the next test builds its own. Every step that touches Swing goes through on, which bounds it at
 * 20 seconds and turns a stuck dialog into a failure.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.ThrowingRunnable;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Editing an activity's logic in the logic view: the diagram the engine holds is drawn, and the
 * toolbar and menu commands of TomahawkActions change it and save it back through the edit-multiple
 * request (to the native stand-in).
 */
@Timeout(60)
class LogicDiagramEditingTest {

	/**
	 * Item id of the system every test opens; ACTIVITY only seeds the activity ids.
	 */
	private static final String SYSTEM = "0123456789abcdef0123456789abcdef";
	private static final String ACTIVITY = "4c0a1b2c3d4e5f60718293a4b5c6d7e8";
	/**
	 * Static, so it keeps counting across the new instance JUnit makes for each test.
	 */
	private static int run;

	private String activity;
	private LCTEditor editor;

	@BeforeEach
	void openActivityLogic() throws Exception {
		new File(ConfigFileLocationUtil.getConfigFileLocation()).mkdirs();
		StartedApplication.registerSession();
		// Each test edits its own activity, so one test's saves do not reach the next.
		activity = ACTIVITY.substring(0, 31) + (run++);
		// Stored before the editor is built, so the diagram is there when reloadActivityBlock
		// loads the activity.
		ServiceUtil.writeDiagram(diagram(activity));

		on(() -> {
			// The editor is built as for a read-only system (no palette from the database), then
			// the system is opened for configuration.
			DefaultSystem system = new DefaultSystem(new DefaultItem(new GUIDIdentifier(SYSTEM)), new File("ahu.caf"),
					"AHU", false);
			CCTContext.getContext().setSystem(system);
			CCTContext.getContext().setMode(null);
			editor = new LCTEditor();
			CCTContext.getContext().setMode(Mode.CONFIGURATION);
			// A nonzero canvas size and a layout give the zoom and fit commands a view to work in.
			editor.getSwingCanvas().setSize(600, 400);
			editor.getSwingCanvas().doLayout();
			// What "view logic" on the activity in the system tree does.
			editor.reloadActivityBlock(node(activity, "AHU-1 Logic"));
		});
	}

	@AfterEach
	void close() throws Exception {
		// Mode is cleared and the context reset on the event thread, after prepareForDelete; the
		// diagram cache is reset afterwards on the test thread.
		on(() -> {
			editor.prepareForDelete();
			CCTContext.getContext().setMode(null);
			CCTContext.getContext().reset();
		});
		DiagramCache.getInstance().reset();
	}

	/** The stored diagram is drawn: a node per block, an edge per connection. */
	@Test
	void activityLogicIsReadFromTheEngineAndDrawn() throws Exception {
		on(() -> {
			// getDiagramProcessed must be true before the counts mean anything; the edge must run
			// from block 1 to block 2, as diagram() wires port 2 of block 1 to port 1 of block 2.
			assertTrue(editor.getDiagramProcessed());
			assertEquals(2, editor.getGraph().nodes().size());
			assertEquals(1, editor.getGraph().edges().size());
			JCEdge edge = (JCEdge) editor.getGraph().edges().get(0);
			assertEquals(1L, (long) ((JCNode) edge.getSourceNode()).getBlock().getBlockId());
			assertEquals(2L, (long) ((JCNode) edge.getTargetNode()).getBlock().getBlockId());
		});
	}

	/** Align top moves the later selected blocks to the first one's height and saves the diagram. */
	@Test
	void alignTopSavesTheAlignedBlocks() throws Exception {
		on(() -> {
			// Every node is selected; the saved Y values must then match while the X values, 100
			// and 300, stay apart.
			for (Object node : editor.getGraph().nodes()) {
				((JCNode) node).setSelected(true);
			}
			command("alignTop");
		});

		// Read back through ServiceUtil, so this checks what the command saved, not the editor's
		// nodes.
		Diagram saved = ServiceUtil.readDiagram(activity);
		assertEquals(2, saved.getBlocks().size());
		assertEquals(saved.getBlocks().get(0).getY(), saved.getBlocks().get(1).getY());
		assertNotEquals(saved.getBlocks().get(0).getX(), saved.getBlocks().get(1).getX());
	}

	/** Hiding the selected edge saves its connection as a continuation, and unhiding clears it. */
	@Test
	void hidingAnEdgeSavesItsConnectionAsContinuation() throws Exception {
		on(() -> {
			((JCEdge) editor.getGraph().edges().get(0)).setSelected(true);
			command("hideSelectedEdge");
		});
		// The stored flag must be Boolean.TRUE after hiding and Boolean.FALSE after unhiding, not
		// null.
		assertEquals(Boolean.TRUE, ServiceUtil.readDiagram(activity).getConnections().get(0).getContinuationFlag());

		on(() -> command("unhideSelectedEdge"));
		assertEquals(Boolean.FALSE, ServiceUtil.readDiagram(activity).getConnections().get(0).getContinuationFlag());
	}

	/** Zoom in and out change the canvas scale; fit brings the whole diagram into view. */
	@Test
	void zoomAndFitChangeTheView() throws Exception {
		on(() -> {
			// fit comes first so its zoom level is the baseline: one zoom in must go above it, and
			// two zoom outs must end below it.
			command("fit");
			double fitted = editor.getSwingCanvas().getZoomLevel();
			assertTrue(editor.getSwingCanvas().getTransform().getWorldBounds().contains(editor.getGraph().getBounds()));
			command("in");
			double in = editor.getSwingCanvas().getZoomLevel();
			assertTrue(in > fitted, fitted + " -> " + in);
			command("out");
			command("out");
			assertTrue(editor.getSwingCanvas().getZoomLevel() < fitted);
		});
	}

	/**
	 * Sends the action command straight to the editor's actions object, the same listener the
	 * toolbar and menu commands reach.
	 */
	private void command(String name) {
		editor.getActions().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, name));
	}

	private static SystemNode node(String itemId, String label) {
		// Only the item id and label vary; every other argument is fixed for each node built here.
		return new SystemNode(536, 536, 1, new GUIDIdentifier(itemId), label, "", false, false, false, false, false,
				false, false, false, 0, false, -1, -1, null);
	}

	/** An activity with two logic blocks, the first one's output wired to the second one's input. */
	private static Diagram diagram(String activity) {
		// Block 1 at (100, 100) holds port 2 and block 2 at (300, 180) holds port 1, and the one
		// connection wires 1:2 to 2:1; the different Y values give align top something to change.
		ArrayList<Block> blocks = new ArrayList<Block>();
		blocks.add(block(1L, 100.0, 100.0, 2));
		blocks.add(block(2L, 300.0, 180.0, 1));
		Source source = new Source();
		source.setBlockId(1L);
		source.setPortId(2);
		Destination destination = new Destination();
		destination.setBlockId(2L);
		destination.setPortId(1);
		Connection connection = new Connection();
		connection.setSource(source);
		connection.setDestination(destination);
		ArrayList<Connection> connections = new ArrayList<Connection>();
		connections.add(connection);
		Diagram diagram = new Diagram();
		// The parent reference ties the diagram to this test's activity id, the id readDiagram is
		// later called with.
		diagram.setParentRef(activity);
		diagram.setBlocks(blocks);
		diagram.setConnections(connections);
		return diagram;
	}

	private static Block block(long id, double x, double y, int portId) {
		Port port = new Port();
		port.setPortId(portId);
		// Port 1 is a float input, port 2 a float output.
		port.setClassId(portId == 1 ? 526 : 527);
		Block block = new Block();
		// Reference and label are built from the id, so block 1 gets "b10c1" and "Block 1".
		block.setReference("b10c" + id);
		block.setBlockId(id);
		block.setBlockLabel("Block " + id);
		block.setClassId(500);
		block.setSource("library");
		block.setX(x);
		block.setY(y);
		block.setBlockChange(Boolean.FALSE);
		block.setDeleteBlock(Boolean.FALSE);
		block.setNewBlock(Boolean.FALSE);
		block.setPortChange(Boolean.FALSE);
		ArrayList<Port> ports = new ArrayList<Port>();
		ports.add(port);
		block.setPorts(ports);
		return block;
	}

	/**
	 * Runs the step on the event thread, as the user's commands run, and rethrows its failure. A
	 * dialog the step leaves open is closed and fails the test, so no test can hang on it.
	 */
	private static void on(ThrowingRunnable step) throws Exception {
		// later starts the step on the event thread and returns at once, so this thread can stop
		// waiting after 20 seconds instead of blocking with it.
		CompletableFuture<Void> done = TestWindows.later(step);
		try {
			done.get(20, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			// On timeout every showing dialog is named in the message and disposed, so the blocked
			// step can return before the next test.
			StringBuilder open = new StringBuilder();
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing()) {
					open.append(' ').append(((Dialog) window).getTitle());
					window.dispose();
				}
			}
			throw new AssertionError("step did not finish; open dialogs:" + open);
		} catch (ExecutionException e) {
			// A failure that is an Exception is rethrown as itself, so it reports as if thrown
			// here; anything else, such as an AssertionError, is wrapped in a new AssertionError.
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw new AssertionError(e.getCause());
		}
	}
}
