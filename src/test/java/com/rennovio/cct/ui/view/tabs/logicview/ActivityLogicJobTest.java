package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

		TestWindows.onEdt(() -> {
			LCTEditor editor = new LCTEditor();
			try {
				// What "view logic" on the activity in the system tree does.
				editor.reloadActivityBlock(StartedApplication.node("Fan Control"));

				List<String> labels = new ArrayList<>();
				for (Object node : editor.getGraph().nodes()) {
					labels.add(((JCNode) node).getBlock().getBlockLabel());
				}
				assertEquals(Arrays.asList("Add", "Compare"), labels);
				assertEquals(1, editor.getGraph().edges().size());
				JCEdge edge = (JCEdge) editor.getGraph().edges().get(0);
				assertEquals("Add", ((JCNode) edge.getSourceNode()).getBlock().getBlockLabel());
				assertEquals("Compare", ((JCNode) edge.getTargetNode()).getBlock().getBlockLabel());
			} finally {
				editor.prepareForDelete();
			}
		});
	}
}
