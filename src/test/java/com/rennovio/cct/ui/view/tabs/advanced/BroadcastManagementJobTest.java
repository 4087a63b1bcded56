package com.rennovio.cct.ui.view.tabs.advanced;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Add BBMD in the advanced panel of a system made with File > New (behind the licence check), once
 * Hardware definition made its controller: the artificial field device's package supports
 * broadcast management, so the device information folder offers it and the database adds the
 * object.
 */
@Timeout(90)
class BroadcastManagementJobTest {

	@Test
	void addBbmdIsOfferedAndAddsTheObject() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		AdvancedPanelTree[] panelTree = new AdvancedPanelTree[1];
		TestWindows.onEdt(() -> {
			AdvancedPanel panel = new AdvancedPanel();
			panel.refreshUI();
			panelTree[0] = TestWindows.find(panel, AdvancedPanelTree.class);
		});
		assertTrue(panelTree[0].isBBMDSupportedDevice);
		assertNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));

		JTree tree = TestWindows.find(panelTree[0], JTree.class);
		TestWindows.onEdt(() -> {
			SystemNode deviceInformation = StartedApplication.folder(SystemNodeCollection.getInstance().getRootNode(),
					SystemNodeFolder.DEVICE_INFORMATION);
			tree.setSelectionPath(new TreePath(deviceInformation.getPath()));
		});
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

		assertNotNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));
	}
}
