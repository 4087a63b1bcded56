package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import static com.rennovio.cct.ui.StartedApplication.writeCaf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Intrinsic alarming (the advanced panel's Intrinsic Alarming folder): its table is built with a
 * column for each alarm attribute, named from the shipped attribute enum set.
 */
class IntrinsicAlarmingJobTest {

	@Test
	@Timeout(90)
	void intrinsicAlarmingBuildsItsTable() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("alarms.caf", "AHU-1"));
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);
		AdvancedPanel panel = new AdvancedPanel();
		TestWindows.onEdt(panel::refreshUI);

		TestWindows.onEdt(() -> {
			JTree tree = TestWindows.find(TestWindows.find(panel, AdvancedPanelTree.class), JTree.class);
			tree.setSelectionPath(pathTo(tree.getModel(), SystemNodeFolder.INTRINSIC_ALARMING));
		});
		TestWindows.onEdt(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class);
			assertNotNull(alarming);
			JTable table = TestWindows.find(alarming, JTable.class);
			// The name, the alarm attributes of the network inputs and outputs, and the three
			// alarm state columns.
			assertEquals(17, table.getColumnCount());
			assertEquals("User Name", table.getColumnName(0));
			assertEquals("Intrinsic Alarming Defined", table.getColumnName(1));
		});
	}

	private static TreePath pathTo(TreeModel model, SystemNodeFolder type) {
		List<Object> path = new ArrayList<Object>();
		return find(model, model.getRoot(), type, path) ? new TreePath(path.toArray()) : null;
	}

	private static boolean find(TreeModel model, Object node, SystemNodeFolder type, List<Object> path) {
		path.add(node);
		if (node instanceof SystemNode && ((SystemNode) node).getFolderType() == type) {
			return true;
		}
		for (int i = 0; i < model.getChildCount(node); i++) {
			if (find(model, model.getChild(node, i), type, path)) {
				return true;
			}
		}
		path.remove(path.size() - 1);
		return false;
	}
}
