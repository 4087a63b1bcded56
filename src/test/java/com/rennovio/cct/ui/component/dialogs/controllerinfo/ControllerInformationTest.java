package com.rennovio.cct.ui.component.dialogs.controllerinfo;

import static com.rennovio.cct.ui.TestWindows.answer;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.diagnostics.DiagnosticLogDialog;
import com.rennovio.cct.ui.component.dialogs.diagnostics.SubordinateDeviceStatusDialog;
import com.rennovio.cct.ui.component.menu.tools.ControllerInfoAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerActionsPanel;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerInfoCommands;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Controller Information: the controllers chosen among those discovered are described by
 * what they answer (GetControllerInfo); a controller that was found but no longer answers gets a
 * fault row with the engine's error, and no action that needs its version can be performed on it.
 * The actions that a controller's device package declares run on it: VAV-2's model disables and
 * enables its logic, which its diagnostic log then lists, and reports the devices on its
 * sensor-actuator bus, ZN-7's switches over.
 */
class ControllerInformationTest {

	@Test
	@Timeout(120)
	void eachChosenControllerIsDescribedAndRunsTheActionsItSupports() throws Exception {
		StartedApplication.start();
		NetworkWizard information = NetworkWizard.open(() -> new ControllerInfoAction().actionPerformed(null));
		JTable devices = information.discover(4);
		// AHU-1, VAV-2, RTU-3 (which no longer answers) and ZN-7
		onEdt(() -> devices.setRowSelectionInterval(0, 3));
		information.press("menu.next");

		JTable controllers = information.controllerDetails(4);
		assertEquals("Air handler of the first floor", text(controllers, row(controllers, "AHU-1"), "common.description"));
		// the fault row states the engine's error: a timeout
		assertEquals(DictionaryUtil.getMemberResourceString(8, 516), text(controllers, row(controllers, "RTU-3"), "common.status"));
		// once every controller is read, RTU-3 chosen with an action takes none that needs its version
		await(() -> information.enabled("menu.refresh"));
		// a refresh reads them again and changes the rows on the event thread only
		boolean[] offEdt = { false };
		String refresh = ResourceManager.getInstance().getString("menu.refresh");
		onEdt(() -> {
			controllers.getModel().addTableModelListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
			find(information.wizard, AbstractButton.class, b -> refresh.equals(b.getText()) && b.isShowing()).doClick();
		});
		await(() -> information.enabled("menu.refresh"));
		assertFalse(offEdt[0]);
		ControllerActionsPanel actions = find(information.wizard, ControllerActionsPanel.class);
		onEdt(() -> {
			actions.getActionListComboBox().setSelectedItem(ControllerInfoCommands.DISABLE_LOGIC);
			controllers.setRowSelectionInterval(row(controllers, "RTU-3"), row(controllers, "RTU-3"));
		});
		assertFalse(actions.getPerformActionButton().isEnabled());

		int vav = row(controllers, "VAV-2");
		perform(information, controllers, vav, ControllerInfoCommands.DISABLE_LOGIC);
		await(() -> ResourceManager.getInstance().getString("false").equals(text(controllers, vav, "common.controlSequence.enabled")));
		perform(information, controllers, vav, ControllerInfoCommands.ENABLE_LOGIC);
		await(() -> ResourceManager.getInstance().getString("true").equals(text(controllers, vav, "common.controlSequence.enabled")));
		select(information, controllers, vav, ControllerInfoCommands.DIAGNOSTIC_LOG);
		DiagnosticLogDialog diagnostics = waitFor(DiagnosticLogDialog.class, later(() -> actions.getPerformActionButton().doClick()));
		String log = find(diagnostics, JTextArea.class).getText();
		assertTrue(log.matches("(?s).*LOG STARTS.*System Startup.*Logic Disabled.*Logic Enabled.*LOG ENDS.*"), log);
		// the trace list: each entry's time, task and code (81 and 82 the logic disabled and enabled)
		assertTrue(log.matches("(?s).*TRACE LIST BEGINS.*, 81\n.*, 82\n.*"), log);
		press(diagnostics, ResourceManager.getInstance().getString("menu.ok"));
		waitUntilClosed(diagnostics);
		int zn = row(controllers, "ZN-7");
		perform(information, controllers, zn, ControllerInfoCommands.SWITCHOVER);
		await(() -> DictionaryUtil.getCommandName(5651).equals(text(controllers, zn, "common.status")));

		select(information, controllers, vav, ControllerInfoCommands.SA_BUS_STATUS);
		SubordinateDeviceStatusDialog status = waitFor(SubordinateDeviceStatusDialog.class,
				later(() -> actions.getPerformActionButton().doClick()));
		await(() -> find(status, JTextPane.class).getText().contains("NS-110 (network 65000, MAC address 199)"));
	}

	/** Performs the action on the controller of the row, answering its question Continue. */
	private static void perform(NetworkWizard information, JTable controllers, int row, ControllerInfoCommands action)
			throws Exception {
		ControllerActionsPanel actions = select(information, controllers, row, action);
		answer(DialogOption.CONTINUE, later(() -> actions.getPerformActionButton().doClick()));
	}

	/** Chooses the controller's row and the action, and waits until the action can be performed. */
	private static ControllerActionsPanel select(NetworkWizard information, JTable controllers, int row,
			ControllerInfoCommands action) throws Exception {
		ControllerActionsPanel actions = find(information.wizard, ControllerActionsPanel.class);
		onEdt(() -> {
			controllers.setRowSelectionInterval(row, row);
			actions.getActionListComboBox().setSelectedItem(action);
		});
		await(() -> actions.getPerformActionButton().isEnabled());
		return actions;
	}

	private static int row(JTable controllers, String name) {
		for (int row = 0; row < controllers.getRowCount(); row++) {
			if (name.equals(text(controllers, row, "common.name"))) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}
}
