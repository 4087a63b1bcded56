/*
 * Drives the wireless channel wizard of the started application through NetworkWizard: open it,
 * discover devices, select a row, press Next, then finish or cancel. configure runs one full pass
 * on the wireless device and returns the country the wizard showed before any choice was applied.
 * The first test therefore calls it twice: the first pass writes Europe, and the second pass
 * changes nothing and reports what the device holds. The second test selects the wired controller
 * instead and answers the dialogs that selection raises.
 */
package com.rennovio.cct.ui.component.wizard.load.configurezfrchannelwizard;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.tools.ConfigureZFRChannelAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Wireless > Configure Wireless Channel: the country chosen for the wireless device is sent
 * to it (its channels), and the next time the wizard reads the device it shows that country.
 */
class ConfigureWirelessChannelTest {

	@Test
	@Timeout(120)
	void theDeviceKeepsTheCountryChosen() throws Exception {
		StartedApplication.start();
		// First pass: its return value is ignored; choosing Europe and finishing sends the country
		// to the device.
		configure(countries -> countries.setSelectedItem("Europe"));
		// Second pass chooses nothing, so its return is only what the wizard read from the device
		// after the first pass.
		assertEquals("Europe", configure(countries -> { }));
	}

	/** A wired controller has no wireless channel: the wizard says so and offers no Finish. */
	@Test
	@Timeout(120)
	void aWiredControllerOffersNoFinish() throws Exception {
		StartedApplication.start();
		NetworkWizard channel = NetworkWizard.open(() -> new ConfigureZFRChannelAction().actionPerformed(null));
		JTable devices = channel.discover(4);
		// Row 0 is taken as the wired controller; configure uses row 3 for the wireless one.
		onEdt(() -> devices.setRowSelectionInterval(0, 0));
		channel.press("menu.next");
		// the not-supported message, from the scan of the device and again when the scan is done
		TestWindows.answer(DialogOption.OK, null);
		// Each answer handles one message dialog, and both must be answered before the Finish
		// button is checked.
		TestWindows.answer(DialogOption.OK, null);
		onEdt(() -> assertFalse(channel.enabled("menu.finish")));
		channel.press("menu.cancel");
		// Cancelling asks for confirmation and then shows a message; answering YES and then OK
		// lets the action end, so no wizard remains open.
		channel.action.answering(DialogOption.YES, DialogOption.OK);
	}

	/** Runs the wizard on the wireless device (ZN-7); gives the country it read from the device. */
	private static String configure(java.util.function.Consumer<JComboBox<?>> choice) throws Exception {
		NetworkWizard channel = NetworkWizard.open(() -> new ConfigureZFRChannelAction().actionPerformed(null));
		JTable devices = channel.discover(4);
		// Row 3 of the discovered list is taken as the wireless device.
		onEdt(() -> devices.setRowSelectionInterval(3, 3));
		channel.press("menu.next");
		// The test treats an enabled Finish as the sign that the device's settings have been read
		// into the page.
		await(() -> channel.enabled("menu.finish"));
		// The country combo is recognised as the showing combo with exactly three entries.
		JComboBox<?> countries = find(channel.wizard, JComboBox.class, c -> c.isShowing() && c.getItemCount() == 3);
		// The value is captured before the choice is applied, so the return reflects the device
		// and not the new selection.
		String read = String.valueOf(countries.getSelectedItem());
		onEdt(() -> choice.accept(countries));
		channel.press("menu.finish");
		// once the device took the channels the wizard closes, or offers Done
		await(() -> !channel.wizard.isShowing() || channel.enabled("menu.done"));
		if (channel.wizard.isShowing()) {
			channel.press("menu.done");
		}
		// Waiting for the close before returning keeps the second pass from opening a wizard while
		// the first one still shows.
		waitUntilClosed(channel.wizard);
		return read;
	}
}
