/*
 * Runs two wizards in turn: the single-device upgrade, and then Controller Information to read
 * back the versions it left. The second wizard starts only after the first one's window has
 * closed.
 */
package com.rennovio.cct.ui.component.menu.tools;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Wireless > Upgrade Wireless Device: the wireless device found on the trunk takes the boot,
 * main and radio code of the installed packages; Controller Information then shows the new versions.
 */
class UpgradeWirelessDeviceTest {

	@Test
	@Timeout(120)
	void controllerInformationThenShowsTheNewVersions() throws Exception {
		StartedApplication.start();
		NetworkWizard upgrade = NetworkWizard.open(() -> new UpgradeZFRAction(TransferActionType.UPGRADE_SINGLE_ZFR)
				.actionPerformed(null));
		// The upgrade wizard expects exactly one device on the trunk.
		upgrade.discover(1);
		upgrade.press("menu.next");
		upgrade.press("menu.finish");
		// the wizard closes when the transfers are done
		waitUntilClosed(upgrade.wizard);

		NetworkWizard information = NetworkWizard.open(() -> new ControllerInfoAction().actionPerformed(null));
		// Controller Information lists four devices; row index 3 is the fourth, whose details are
		// checked below.
		JTable devices = information.discover(4);
		onEdt(() -> devices.setRowSelectionInterval(3, 3));
		information.press("menu.next");
		JTable controllers = information.controllerDetails(1);
		assertEquals("ZN-7", text(controllers, 0, "common.name"));
		assertEquals("1.0.0.0", text(controllers, 0, "common.maincode.version"));
		assertEquals("1.0.0.0", text(controllers, 0, "common.radio.stack"));
	}
}
