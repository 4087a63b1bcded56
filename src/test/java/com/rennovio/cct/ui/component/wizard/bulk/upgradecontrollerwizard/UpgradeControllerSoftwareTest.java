package com.rennovio.cct.ui.component.wizard.bulk.upgradecontrollerwizard;

import static com.rennovio.cct.ui.TestWindows.choose;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.ControllerInfoAction;
import com.rennovio.cct.ui.component.menu.tools.UpgradeControllerAction;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.bulk.ValidationState;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Trunk Utilities > Upgrade Controller Software: the licence stand-in licenses no
 * controller, so the wizard marks each controller unlicensed; behind that check (the row made valid
 * as a licensed controller's would be) the controller takes the main code of the installed package
 * and then reports its version, which Controller Information shows.
 */
class UpgradeControllerSoftwareTest {

	@Test
	@Timeout(120)
	void theControllerReportsTheInstalledPackagesVersion() throws Exception {
		StartedApplication.start();
		// A fresh temporary folder is given to the folder chooser.
		Path folder = Files.createTempDirectory("uploads");
		NetworkWizard upgrade = NetworkWizard.open(() -> new UpgradeControllerAction().actionPerformed(null));
		JTable controllers = upgrade.discoverOnTrunk(3);
		ControllerTableModel model = (ControllerTableModel) controllers.getModel();
		int ahu = model.getMacAddressIndex("4");
		// the controllers' information is read after discovery
		await(() -> "0.9.0.0".equals(model.getMainCodeDeviceVersion(ahu)));
		// Before the row is validated by hand, it holds ValidationState.INVALID, the state the
		// licence check leaves.
		assertEquals(ValidationState.INVALID, model.getValueAt(ahu, ControllerTableModel.IS_VALID_INDEX));
		assertEquals(ResourceManager.getInstance().getString("common.unlicensed"), model.getStatus(ahu));

		onEdt(() -> {
			model.setIsValid(ValidationState.VALID, "", ahu);
			model.setSelected(true, ahu);
		});
		// the wizard keeps the controller's application in a folder while it upgrades the code
		upgrade.press("menu.seldir");
		// Answers the folder chooser the button opens with the temporary folder.
		choose(null, folder.toFile());
		upgrade.press("menu.finish");
		// Done becomes enabled only once the upgrade has ended.
		await(() -> upgrade.enabled("menu.done"));
		// the wizard shows the package's version as it formats a main code version
		assertEquals("1.0.0.0000", model.getMainCodeDeviceVersion(ahu));
		// The upgrade wizard is closed before the next wizard opens, since each instance finds the
		// single wizard container shown.
		upgrade.press("menu.done");
		waitUntilClosed(upgrade.wizard);

		NetworkWizard information = NetworkWizard.open(() -> new ControllerInfoAction().actionPerformed(null));
		// Controller Information discovers four rows, and the first is selected.
		JTable devices = information.discover(4);
		onEdt(() -> devices.setRowSelectionInterval(0, 0));
		information.press("menu.next");
		// One controller was chosen, so its details table has one row.
		JTable details = information.controllerDetails(1);
		assertEquals("AHU-1", text(details, 0, "common.name"));
		assertEquals("1.0.0.0", text(details, 0, "common.maincode.version"));
	}
}
