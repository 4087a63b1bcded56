/*
 * Opens a written activity file in a started application, rebuilds the logic of the Fan Control
 * activity in a fresh LCTEditor on the event thread, and checks that the drawn nodes and the
 * single edge carry the Add and Compare block labels. The labels are gathered inside the Swing
 * call and asserted only after it returns, so no assertion is thrown on the event thread.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The logic of an activity of a system opened from its file (File > Open): the logic view draws
 * the blocks and the connection that the engine keeps in the activity's diagram.
 */
@Timeout(60)
class ActivityLogicJobTest {

	@Test
	void activityLogicShowsItsBlocksAndConnection() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(StartedApplication.writeActivityCaf("logic.caf"));

		// A dialog the view shows on the way fails the test (see AnsweredDialogs).
		List<String> labels = new ArrayList<>();
		// Filled in source-then-target pairs, so one edge gives exactly two entries and the
		// expected list reads Add then Compare.
		List<String> edge = new ArrayList<>();
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				LCTEditor editor = new LCTEditor();
				try {
					// What "view logic" on the activity in the system tree does.
					editor.reloadActivityBlock(StartedApplication.node("Fan Control"));
					for (Object node : editor.getGraph().nodes()) {
						labels.add(((JCNode) node).getBlock().getBlockLabel());
					}
					for (Object drawn : editor.getGraph().edges()) {
						edge.add(((JCNode) ((JCEdge) drawn).getSourceNode()).getBlock().getBlockLabel());
						edge.add(((JCNode) ((JCEdge) drawn).getTargetNode()).getBlock().getBlockLabel());
					}
				} finally {
					// Runs even when reading the graph throws, so prepareForDelete is always
					// called on the editor built here.
					editor.prepareForDelete();
				}
			});
			return null;
		}).pressing();

		// Node order is the order editor.getGraph().nodes() returns; the test expects Add before
		// Compare.
		assertEquals(Arrays.asList("Add", "Compare"), labels);
		assertEquals(Arrays.asList("Add", "Compare"), edge);
	}
}
