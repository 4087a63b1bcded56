/*
 * Starts the application, opens a one-controller CAF written for the test and commissions it
 * through the network wizard, then checks the live values that appear in the system tree. Next it
 * opens the controller information dialog through its action and reads the device name and MAC
 * address. It then drives a node's Commands dialog twice, once to command a new value and once to
 * release it. Values arrive asynchronously, so each check goes through await instead of a single
 * assertion, and the 120-second test timeout bounds all of them.
 */
package com.rennovio.cct.ui.commissioning;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.findAll;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandItem;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.component.menu.tools.ControllerInfoAction;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Commission (tool bar), uploading the controller's application: the program commissions the
 * controller, its nodes (a point's own line too) show the controller's live values in their types,
 * Tools > Controller Information describes the controller (whose address the uploaded application
 * names), and a command sent to one of its objects changes the value the node and its point show,
 * highlighted as a change; its release gives them back the value they had before.
 */
class CommissionJobTest {

	@Test
	@Timeout(120)
	void liveValuesShowAndACommandChangesOne() throws Exception {
		StartedApplication.start();
		// writeCaf names the device AHU-1, the name the information dialog reports further down.
		StartedApplication.openFile(StartedApplication.writeCaf("site.caf", "AHU-1"));
		// the controller's application, not the open system's
		NetworkWizard.commission(0);
		// The context must be in commissioning mode before any live value can be expected.
		assertEquals(Mode.COMMISSIONING, CCTContext.getContext().getMode());

		// the live values of a parameter (its default is 20.0), an analog input, a binary output
		// (active) and an analog value
		await(() -> "25.0".equals(value("Minimum Fan Speed")));
		await(() -> "13.5".equals(value("Discharge Air Temperature Analog Input")));
		// A binary output's value is an enumeration, so its content is read from the Data domain
		// object and not through value().
		await(() -> "1".equals(((Data) node("SF-C Binary Output").getCurrentValue().getDomainObject()).getEnum().getContent()));
		await(() -> "1.5".equals(value("Setpoint Offset")));
		// a point's own line: its hardware's value, in the type of its present value's element
		await(() -> "13.5".equals(value("Discharge Air Temperature")));
		await(() -> "1".equals(((Data) node("SF-C").getCurrentValue().getDomainObject()).getEnum().getContent()));

		// The predicate matches the dialog by the DeviceInfoPanel it contains, and the action is
		// handed over wrapped in later, so it runs while waitFor watches for the dialog.
		JDialog information = waitFor(JDialog.class, d -> find(d, DeviceInfoPanel.class) != null,
				later(() -> new ControllerInfoAction().actionPerformed(null)));
		DeviceInfoPanel details = find(information, DeviceInfoPanel.class);
		assertEquals("AHU-1", details.getDeviceNameFromDevice());
		assertEquals("4", details.getMacAddressFromDevice());
		press(information, ResourceManager.getInstance().getString("menu.close"));
		// Waiting for the close keeps the Commands dialog opened next from being mixed up with
		// this one.
		waitUntilClosed(information);

		// a command of the discharge air temperature's input sets its value
		SystemNode input = node("Discharge Air Temperature Analog Input");
		// The command is picked by its user id and given 30.0, which differs from the polled 13.5,
		// so the change is visible.
		command(input, "2", "30.0");
		await(() -> "30.0".equals(value("Discharge Air Temperature Analog Input")));
		// The data cache must hold a value-change entry for the input once the commanded value
		// shows.
		assertNotNull(CommissioningDataCache.getInstance().getValueChangeData(input));
		// The point's own line follows its input, so the commanded value has to show there as
		// well.
		await(() -> "30.0".equals(value("Discharge Air Temperature")));
		assertNotNull(CommissioningDataCache.getInstance().getValueChangeData(node("Discharge Air Temperature")));
		// Release
		command(input, "1", null);
		// After the release, both lines return to the polled 13.5.
		await(() -> "13.5".equals(value("Discharge Air Temperature Analog Input")));
		await(() -> "13.5".equals(value("Discharge Air Temperature")));
	}

	/** Sends the node's command (its user id) from its Commands dialog, with the value given (null for none). */
	private static void command(SystemNode node, String userId, String value) throws Exception {
		// The Commands dialog is modal, so execute() is started through later, and this thread
		// waits for the dialog instead of blocking inside it.
		later(() -> new CommandViewMenuCommand(node).execute());
		ModalDialog commands = waitFor(ModalDialog.class, d -> find(d, CommandItem.class) != null, null);
		onEdt(() -> {
			// Every item whose command has the user id is selected, and if several match, each one
			// gets the value.
			for (CommandItem item : findAll(commands, CommandItem.class, i -> userId.equals(i.getModel().getCommand().getUserId()))) {
				item.getJRadioButton().doClick();
				// Cell (1, 2) of the item's model is cast to FloatDataType, so the chosen command
				// must carry a float value.
				if (value != null) {
					((FloatDataType) item.getModel().getValueAt(1, 2)).setData(value);
				}
			}
		});
		// Send is found by its localized label, so this works in any applied locale.
		press(commands, ResourceManager.getInstance().getString("menu.send"));
		waitUntilClosed(commands);
	}

	/**
	 * String.valueOf turns a null value into "null", so a missing value fails the comparison
	 * instead of throwing.
	 */
	private static String value(String label) {
		return String.valueOf(node(label).getCurrentValue().getData());
	}

	/**
	 * Throws instead of returning null, so an absent node fails with its label in the message.
	 */
	private static SystemNode node(String label) {
		SystemNode found = StartedApplication.node(label);
		if (found == null) {
			throw new AssertionError("no node " + label);
		}
		return found;
	}
}
