package com.rennovio.cct.ui.view.tabs.advanced;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.folder;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Advanced BACnet objects of an opened system (behind the licence check): the advanced panel's
 * tree is built from the open system, and its actions go to the database.
 */
@Timeout(60)
class AdvancedObjectJobsTest {

	private static AdvancedPanelTree panelTree;

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("plant.caf", "AHU-1",
				cafObject("8-1/575_1/155_1", 155, 1, cafProperty(77, "string", "ZN-T Trend"))));
		// An advanced controller, as defining the system's hardware records it (the engine's file
		// information says no).
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);
		TestWindows.onEdt(() -> {
			panelTree = TestWindows.find(CCTApplication.getFrame(), AdvancedPanelTree.class);
			if (panelTree == null) {
				// The advanced tab builds its tree when it is refreshed for the open system.
				AdvancedPanel panel = new AdvancedPanel();
				panel.refreshUI();
				panelTree = TestWindows.find(panel, AdvancedPanelTree.class);
			}
		});
		assertNotNull(panelTree);
	}

	/**
	 * Add a trend on the Trends folder: the database creates it, named by its object type and
	 * instance, and the refreshed tree shows it by that name.
	 */
	@Test
	void addTrendCreatesItInTheSystemTree() throws Exception {
		JTree tree = TestWindows.find(panelTree, JTree.class);
		TestWindows.onEdt(() -> tree.setSelectionPath(pathTo(tree.getModel(), SystemNodeFolder.TRENDS)));
		Action add = null;
		for (Object key : tree.getActionMap().keys()) {
			if (tree.getActionMap().get(key).getClass().getSimpleName().equals("AddAdvancedNodeAction")) {
				add = tree.getActionMap().get(key);
			}
		}
		Action action = add;
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(tree, 0, "add")));
			return null;
		}).answering(DialogOption.OK);

		SystemNode advanced = folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.ADVANCED);
		assertEquals(2, folder(advanced, SystemNodeFolder.TRENDS).getChildCount());
		SystemNode added = StartedApplication.node("Trend Log 2");
		assertEquals(SystemNodeFolder.TRENDS, ((SystemNode) added.getParent()).getFolderType());
		assertEquals("Trend Log 2", ServiceUtil.readPropertyValue(added.getIdentifier(), 77).getString().getString());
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
