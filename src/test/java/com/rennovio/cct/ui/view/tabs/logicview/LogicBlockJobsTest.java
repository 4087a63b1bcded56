/*
 * Drives the application through a new Plant AHU system to test logic blocks added to the Fan
 * Control activity: wiring them in the stored diagram, copying and pasting in the logic view,
 * cloning ports and exposing the activity's ports. Each test starts from newSystem, which
 * refreshes the shared activity node. Most steps reach the user interface through TestWindows:
 * later starts an action that may open a modal dialog, waitFor returns that dialog, onEdt answers
 * it on the event thread and await lets the action finish. Results are checked either in the
 * diagram read back through ServiceUtil or after saveAndOpen reloads a saved file.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.CommandSignaturesDialog;
import com.rennovio.cct.ui.component.dialogs.RenameDialog;
import com.rennovio.cct.ui.component.dialogs.exposeports.CheckBoxPort;
import com.rennovio.cct.ui.component.dialogs.port.ClonePortsDialog;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.connections.ConnectionsPanelHeaderBase;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Blocks added with the create wizard to the Fan Control activity of a system made with File >
 * New (behind the licence check): wired, they feed each input once and show their command
 * signatures; copied and pasted in the logic view, the copy is the copied block; its ports cloned,
 * each is wired to a new block of its own, and the activity's ports are exposed as chosen.
 */
@Timeout(90)
class LogicBlockJobsTest {

	/**
	 * Tree node of the Fan Control activity, looked up again before every test so each test uses
	 * the node of its own new system.
	 */
	private SystemNode activity;

	@BeforeEach
	void newSystem() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		activity = StartedApplication.node("Fan Control");
	}

	/**
	 * Two Add blocks wired one after the other: each port names its own block, so the check of the
	 * logic finds no input fed twice, and Command signatures reads each port.
	 */
	@Test
	void wiredPaletteBlocksFeedEachInputOnceAndShowTheirCommandSignatures() throws Exception {
		NewSystems.insert(activity, "Add");
		NewSystems.insert(activity, "Add");
		Diagram diagram = ServiceUtil.readDiagram(activity.getItemId());
		List<Block> adds = new ArrayList<>();
		Block input = null;
		// Blocks with class id 561 are collected in the order read; every other block becomes
		// input, and if several do, the last one read wins.
		for (Block block : diagram.getBlocks()) {
			if (block.getClassId() == 561) {
				adds.add(block);
			} else {
				input = block;
			}
		}
		// The input block's port 663 feeds the first collected block, and that block's port 8000
		// feeds the second; connect returns whatever DiagramUtils.addConnection returns, so both
		// wires must be accepted.
		assertTrue(connect(diagram, input, 663, adds.get(0)));
		assertTrue(connect(diagram, adds.get(0), 8000, adds.get(1)));
		// Written back before the check, because clean below is given a diagram read again through
		// ServiceUtil rather than this object.
		ServiceUtil.writeDiagram(diagram);

		List<String> reported = new ArrayList<>();
		// clean reports each message through the callback, so an empty list means nothing was
		// reported for the wired diagram.
		DiagramUtils.clean(ServiceUtil.readDiagram(activity.getItemId()), reported::add);
		assertEquals(new ArrayList<String>(), reported);

		// What View command signatures on the block shows (in simulation or commissioning).
		SystemNode add = StartedApplication.node("Add");
		// The dialog is given the cached diagram of the block's ancestor diagram node, and is
		// shown through later so the test thread stays free to find and close it while the display
		// call waits.
		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayCommandSignaturesDialog(
				DiagramCache.getInstance().getDiagram(add.getAncestorDiagramNode()), add));
		CommandSignaturesDialog signatures = TestWindows.waitFor(CommandSignaturesDialog.class, d -> true, shown);
		TestWindows.onEdt(() -> {
			// Two rows are expected for this block; hiding the dialog lets the pending display
			// call return, which await then waits for.
			assertEquals(2, TestWindows.find(signatures, JTable.class).getRowCount());
			signatures.setVisible(false);
		});
		TestWindows.await(shown);
	}

	/** Copy and paste of a renamed And block in the logic view: the pasted block is a copy of it, kept in the file. */
	@Test
	void pasteAddsACopyOfTheCopiedBlock() throws Exception {
		NewSystems.insert(activity, "And");
		CompletableFuture<Void> renamed = TestWindows.later(() -> BlockUtils.renameBlock(StartedApplication.node("And")));
		// The rename dialog is answered on the event thread: its text field gets the new label and
		// the button whose text matches a fresh OK button is clicked.
		RenameDialog rename = TestWindows.waitFor(RenameDialog.class, d -> true, renamed);
		TestWindows.onEdt(() -> {
			TestWindows.find(rename, JTextField.class).setText("Run Permit");
			TestWindows.button(rename, ButtonUtils.createOKButton().getText()).doClick();
		});
		TestWindows.await(renamed);

		TestWindows.onEdt(() -> {
			// The logic view of the main window, showing the activity as "view logic" does.
			LCTEditor editor = TestWindows.find(CCTApplication.getFrame(), LCTEditor.class);
			editor.reloadActivityBlock(StartedApplication.node("Fan Control"));
			// Selection is set on every node, true only for the renamed block, so copy takes
			// exactly that block.
			for (Object node : editor.getGraph().nodes()) {
				((JCNode) node).setSelected("Run Permit".equals(((JCNode) node).getBlock().getBlockLabel()));
			}
			// copy and then paste are sent as action commands to the editor's actions, in that
			// order and in the same event-thread step.
			editor.getActions().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "copy"));
			editor.getActions().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "paste"));
		});

		// Saving and reopening makes the read below come from the saved file rather than the
		// editor's state.
		NewSystems.saveAndOpen("paste.caf");
		List<String> copies = new ArrayList<>();
		for (Block block : ServiceUtil.readDiagram(StartedApplication.node("Fan Control").getItemId()).getBlocks()) {
			// Only blocks of class id 559 are counted; two Run Permit labels mean the original and
			// the pasted copy, the copy keeping the renamed label.
			if (block.getClassId() == 559) {
				copies.add(block.getBlockLabel());
			}
		}
		assertEquals(Arrays.asList("Run Permit", "Run Permit"), copies);
	}

	/**
	 * Clone ports of an Add, all its ports: a new block for each, wired to its own port, kept in
	 * the file (each block read to add has an id of its own, each port object its units and
	 * precision).
	 */
	@Test
	void clonedPortsAreEachWiredToTheirOwnNewBlock() throws Exception {
		clonePortsOfAnAdd();

		NewSystems.saveAndOpen("clone.caf");
		Diagram diagram = ServiceUtil.readDiagram(StartedApplication.node("Fan Control").getItemId());
		List<String> wired = new ArrayList<>();
		// Each connection becomes "sourceLabel:sourcePort > destLabel:destPort", and the list is
		// sorted so the order the connections come back in does not matter.
		for (Connection connection : diagram.getConnections()) {
			wired.add(DiagramUtils.findBlock(diagram, connection.getSource().getBlockId()).getBlockLabel() + ":"
					+ connection.getSource().getPortId() + " > " + DiagramUtils.findBlock(diagram,
					connection.getDestination().getBlockId()).getBlockLabel() + ":" + connection.getDestination().getPortId());
		}
		Collections.sort(wired);
		// Sorted by character, "Add" comes before "Input 1" and "Input 2"; the expected wires are
		// one from the Add's port 8000 and one into each of its ports 7000 and 7001, each joined
		// to a block of its own.
		assertEquals(Arrays.asList("Add:8000 > Output 1:513", "Input 1:663 > Add:7000", "Input 2:663 > Add:7001"), wired);
	}

	/**
	 * Connections tab > Expose ports on the activity whose ports were cloned: each port it has is
	 * offered, named by its block; the one unchecked leaves the activity's block, also in the file.
	 */
	@Test
	void exposePortsOffersEachPortOfTheActivityAndHidesTheOneUnchecked() throws Exception {
		clonePortsOfAnAdd();
		ConnectionsPanelHeaderBase header = TestWindows.find(CCTApplication.getFrame(), ConnectionsPanelHeaderBase.class);
		// The header is looked up in the main frame, and its button is found by the action command
		// exposePorts rather than by its text.
		CompletableFuture<Void> exposing = TestWindows.later(
				() -> TestWindows.find(header, JButton.class, b -> "exposePorts".equals(b.getActionCommand())).doClick());
		// Only a dialog holding a SystemNodeTree is taken, so no other dialog is mistaken for the
		// expose dialog.
		JDialog dialog = TestWindows.waitFor(JDialog.class, d -> TestWindows.find(d, SystemNodeTree.class) != null, exposing);
		List<String> offered = new ArrayList<>();
		TestWindows.onEdt(() -> {
			SystemNodeTree tree = TestWindows.find(dialog, SystemNodeTree.class);
			// Rows are matched by the string of their last path component; selecting the Fan
			// Control row makes the dialog list that activity's ports as check boxes.
			for (int row = 0; row < tree.getRowCount(); row++) {
				if ("Fan Control".equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
					tree.setSelectionRow(row);
				}
			}
			// Only boxes that are enabled and checked are read, so offered lists the ports shown
			// as exposed; clicking Input 2 unchecks it, the one change made.
			for (CheckBoxPort box : TestWindows.findAll(dialog, CheckBoxPort.class, b -> b.isEnabled() && b.isSelected())) {
				offered.add(box.getText());
				if ("Input 2".equals(box.getText())) {
					box.doClick();
				}
			}
			TestWindows.button(dialog, ButtonUtils.createOKButton().getText()).doClick();
			// OK stays disabled while no box changed: closed, the dialog leaves the test to the assertion.
			dialog.setVisible(false);
		});
		TestWindows.await(exposing);
		// The expected order is the order findAll returns the boxes in.
		assertEquals(Arrays.asList("Minimum Fan Speed", "Input 1", "Input 2", "Output 1"), offered);

		NewSystems.saveAndOpen("exposed.caf");
		List<String> shown = new ArrayList<>();
		// After reopening, the activity's block is found in the system's control sequence diagram
		// by the activity's item id, so its ports are the saved ones and Input 2 must be gone.
		for (Port port : DiagramUtils.findBlock(ServiceUtil.readDiagram(CCTContext.getContext().getSystem()
				.getControlSequenceItemId()), StartedApplication.node("Fan Control").getItemId()).getPorts()) {
			shown.add(port.getPortLabel());
		}
		assertEquals(Arrays.asList("Minimum Fan Speed", "Input 1", "Output 1"), shown);
	}

	/** Clone ports of an Add made in the activity by the create wizard, all its ports. */
	private void clonePortsOfAnAdd() throws Exception {
		NewSystems.insert(activity, "Add");
		// All of it runs inside later because clonePorts opens ClonePortsDialog while the action
		// is pending; reloadActivityBlock comes first so the graph holds the activity's nodes to
		// select.
		CompletableFuture<Void> cloning = TestWindows.later(() -> {
			LCTEditor editor = TestWindows.find(CCTApplication.getFrame(), LCTEditor.class);
			editor.reloadActivityBlock(activity);
			for (Object node : editor.getGraph().nodes()) {
				((JCNode) node).setSelected(((JCNode) node).getBlock().getClassId() == 561);
			}
			editor.getActions().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "clonePorts"));
		});
		ClonePortsDialog dialog = TestWindows.waitFor(ClonePortsDialog.class, d -> true, cloning);
		TestWindows.onEdt(() -> {
			// selectAllPorts checks every port before OK is clicked.
			TestWindows.find(dialog, JButton.class, b -> "selectAllPorts".equals(b.getActionCommand())).doClick();
			TestWindows.button(dialog, ButtonUtils.createOKButton().getText()).doClick();
		});
		TestWindows.await(cloning);
	}

	/** Wires the port of the source block to the first input of the destination, as the logic view checks it. */
	private static boolean connect(Diagram diagram, Block from, int port, Block to) {
		// The destination port is always 7000 whatever the destination block: connect(diagram, a,
		// 8000, b) wires port 8000 of a to port 7000 of b.
		Source source = new Source();
		source.setBlockId(from.getBlockId());
		source.setPortId(port);
		Destination destination = new Destination();
		destination.setBlockId(to.getBlockId());
		destination.setPortId(7000);
		return DiagramUtils.addConnection(diagram, source, destination);
	}
}
