/*
 * Runs the tree's node jobs (BACnet exposed, delete, delete of an unreferenced trend, rename,
 * multi-selection) against one system opened once for the class. The tests share that system, and
 * JUnit does not fix their order, so each job that changes it works on its own node: RA-T Sensor
 * is deleted, ZN-T Trend removed, MA-T Sensor renamed. SA-T Setpoint is used both by the BACnet
 * test and the selection test, which only reads it. Jobs that open a dialog run through
 * TestWindows.later while this thread finds and answers the dialog, then awaits the future.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeActionTree;
import com.rennovio.cct.ui.component.dialogs.RenameDialog;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DeleteUtility;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Jobs on the nodes of the open system's tree (its context menu, behind the licence check), on a
 * system opened from a file with the program's Open.
 */
@Timeout(60)
class SystemNodeJobsTest {

	@BeforeAll
	static void openSystem() throws Exception {
		// The application must be started for system files before openFile can read the written
		// file.
		StartedApplication.startForSystemFiles();
		// Four objects under 8-1/575_1, each with its label in property 77, which node() looks
		// them up by; only the setpoint stores property 3807, as false, for the BACnet test to
		// flip.
		StartedApplication.openFile(writeCaf("site.caf", "AHU-1",
				cafObject("8-1/575_1/2_1", 2, 1, cafProperty(77, "string", "SA-T Setpoint")
						+ cafProperty(3807, "boolean", "false")),
				cafObject("8-1/575_1/2_2", 2, 2, cafProperty(77, "string", "RA-T Sensor")),
				cafObject("8-1/575_1/2_3", 2, 3, cafProperty(77, "string", "MA-T Sensor")),
				cafObject("8-1/575_1/155_1", 155, 1, cafProperty(77, "string", "ZN-T Trend"))));
	}

	/** BACnet exposed: the node's stored value is flipped and saved, and the menu item shows it. */
	@Test
	void bacnetExposedFlipsTheStoredValue() throws Exception {
		SystemNode node = node("SA-T Setpoint");
		JCheckBoxMenuItem item = new JCheckBoxMenuItem();
		BacnetExposedAction action = new BacnetExposedAction(() -> Optional.of(node));
		// The action runs on the event thread with a new check box item as the event source, so
		// the item's selection afterwards shows what the action set.
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(item, 0, BacnetExposedAction.ACTION_COMMAND)));

		assertTrue(item.isSelected());
		// Property 3807 started false, so true shows the flip reached the stored value, and
		// isSaveRequired shows the system was marked changed.
		assertTrue(ServiceUtil.readPropertyValue(node.getIdentifier(), 3807).getBooleanVal().getValue());
		assertTrue(CCTContext.getContext().getSystem().isSaveRequired());
	}

	/** Delete (confirmed): the node's block leaves its parent's diagram and its object the system. */
	@Test
	void deleteRemovesTheBlockAndItsObject() throws Exception {
		SystemNode node = node("RA-T Sensor");
		// The cache is reset so the first diagram read is not served from a copy cached before
		// this test.
		DiagramCache.getInstance().reset();
		assertTrue(blockReferences(node.getParentItemId()).contains(node.getItemId()));

		DeleteNodeAction delete = new DeleteNodeAction(() -> Arrays.asList(node), true);
		CompletableFuture<Void> done = TestWindows.later(
				() -> delete.actionPerformed(new ActionEvent(node, 0, DeleteNodeAction.ACTION_COMMAND)));
		// Clicks YES on the confirmation the delete shows and returns its message, checked below
		// against the resource text.
		String asked = TestWindows.answer(DialogOption.YES, done);
		TestWindows.await(done);

		assertTrue(asked.contains(ResourceManager.getInstance().getString("common.delete.confirmMessage")));
		assertFalse(blockReferences(node.getParentItemId()).contains(node.getItemId()));
		// The engine stub must no longer hold the deleted object.
		assertNull(DataAccessEngine.object(node.getItemId()));
	}

	/** Delete of an advanced object (a trend nothing refers to): the engine removes it, and the tree no longer shows it. */
	@Test
	void deletedTrendLeavesTheTree() throws Exception {
		SystemNode trend = node("ZN-T Trend");

		// The trend has no references, so the call must delete it and return true.
		assertTrue(DeleteUtility.checkReferencesAndDelete(trend.getIdentifier(), trend.getExtendedLabel(),
				ResourceManager.getInstance().getString("application.cannotDeleteObjectMessage")));
		// The tree's collection is refreshed on the event thread so the lookup below sees the
		// deletion.
		SwingUtilities.invokeAndWait(() -> SystemNodeCollection.getInstance().refresh());

		// StartedApplication.node is called directly because the node helper would fail its label
		// assertion on the expected null.
		assertNull(StartedApplication.node("ZN-T Trend"));
	}

	/** Rename: the new name the dialog writes is the name the refreshed tree shows. */
	@Test
	void renameShowsTheNewNameInTheTree() throws Exception {
		SystemNode node = node("MA-T Sensor");
		CompletableFuture<SaveStatus> done = new CompletableFuture<>();
		// renameBlock is called later on the event thread, so this thread is free to find its
		// dialog; its result completes the future.
		SwingUtilities.invokeLater(() -> done.complete(BlockUtils.renameBlock(node)));
		RenameDialog dialog = TestWindows.waitFor(RenameDialog.class, d -> true, done);
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTextField.class).setText("Mixed Air Temperature");
			TestWindows.button(dialog, ButtonUtils.createOKButton().getText()).doClick();
		});

		// The future completes only once the dialog's OK has ended renameBlock; the wait is capped
		// at 20 seconds.
		assertEquals(SaveStatus.SUCCEEDED, done.get(20, TimeUnit.SECONDS));
		// An empty invokeAndWait lets event-thread work queued before it run first, so the lookup
		// sees what the rename left in the tree.
		SwingUtilities.invokeAndWait(() -> { });
		// The same item id under the new label shows the node was renamed, not replaced by
		// another.
		assertEquals(node.getItemId(), node("Mixed Air Temperature").getItemId());
	}

	/** The tree's actions on several nodes (delete, the context menu) get every selected node. */
	@Test
	void treeActionsGetEverySelectedNode() throws Exception {
		SystemNode setpoint = node("SA-T Setpoint");
		SystemNode parent = (SystemNode) setpoint.getParent();
		TestWindows.onEdt(() -> {
			SystemNodeTree tree = new SystemNodeTree();
			// Discontiguous selection lets a parent and its child be selected together.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			tree.setSelectionPaths(new TreePath[] { new TreePath(parent.getPath()), new TreePath(setpoint.getPath()) });
			// handleSelectionUpdate is emptied so the test checks only what getMultiSupplier
			// returns for the tree's selection.
			SystemNodeActionTree actions = new SystemNodeActionTree(tree) {
				@Override
				protected void handleSelectionUpdate() {
				}
			};
			// Compared as sets, so the order the supplier gives the two nodes in is not checked.
			assertEquals(new HashSet<>(Arrays.asList(parent, setpoint)), new HashSet<>(actions.getMultiSupplier().get()));
		});
	}

	/**
	 * Lists the reference of each block in the given diagram; the delete test looks for the node's
	 * item id among them before and after.
	 */
	private static List<String> blockReferences(String diagramReference) throws Exception {
		List<String> references = new ArrayList<>();
		for (Block block : ServiceUtil.readDiagram(diagramReference).getBlocks()) {
			references.add(block.getReference());
		}
		return references;
	}

	/**
	 * Looks a node up by label and asserts its label matches; a missing node gives null, which
	 * fails the assertion here rather than later.
	 */
	private static SystemNode node(String label) {
		SystemNode found = StartedApplication.node(label);
		assertEquals(label, found == null ? null : found.getLabel());
		return found;
	}
}
