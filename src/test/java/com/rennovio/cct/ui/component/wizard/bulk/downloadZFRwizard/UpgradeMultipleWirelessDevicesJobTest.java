package com.rennovio.cct.ui.component.wizard.bulk.downloadZFRwizard;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.TransferActionType;
import com.rennovio.cct.ui.component.menu.tools.UpgradeZFRAction;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.bulk.ValidationState;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Wireless > Upgrade Multiple Wireless Devices: the trunk's wireless device is found and
 * marked unlicensed (the licence stand-in licenses no controller); behind that check (the row made
 * valid as a licensed device's would be) it takes the main code of the installed package.
 */
class UpgradeMultipleWirelessDevicesJobTest {

	@Test
	@Timeout(120)
	void theWirelessDeviceTakesTheInstalledPackagesCode() throws Exception {
		StartedApplication.start();
		NetworkWizard upgrade = NetworkWizard.open(
				() -> new UpgradeZFRAction(TransferActionType.UPGRADE_MULTIPLE_ZFR).actionPerformed(null));
		JTable devices = upgrade.discoverOnTrunk(1);
		ControllerTableModel model = (ControllerTableModel) devices.getModel();
		// The version is read some time after the row appears, so the test polls for it rather
		// than asserting at once.
		await(() -> "0.9.0.0".equals(model.getMainCodeDeviceVersion(0)));
		assertEquals("ZN-7", String.valueOf(model.getValueAt(0, ControllerTableModel.NAME_INDEX)));
		assertEquals(ResourceManager.getInstance().getString("common.unlicensed"), model.getStatus(0));

		// The model is changed on the event thread. The row is made valid by hand because the
		// licence check left it unlicensed, and an invalid row would not take part in the
		// transfer.
		onEdt(() -> {
			model.setIsValid(ValidationState.VALID, "", 0);
			model.setSelected(true, 0);
		});
		upgrade.press("menu.finish");
		// Done becomes enabled once the transfer has ended, so the version is read only after
		// that.
		await(() -> upgrade.enabled("menu.done"));
		// the wizard shows the package's version as it formats a main code version
		assertEquals("1.0.0.0000", model.getMainCodeDeviceVersion(0));
	}
}
