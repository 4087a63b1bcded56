package com.rennovio.cct.ui.component.wizard.bulk.downloadmultipleradiowizard;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.DownloadMultipleRadioAction;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Trunk Utilities > Upgrade Radio Firmware: the wireless controller of the trunk takes the
 * radio code of the installed radio package, and the controller then reports its version.
 */
class UpgradeRadioFirmwareTest {

	@Test
	@Timeout(120)
	void theControllerReportsTheRadioPackagesVersion() throws Exception {
		StartedApplication.start();
		NetworkWizard radio = NetworkWizard.open(() -> new DownloadMultipleRadioAction().actionPerformed(null));
		JTable controllers = radio.discoverOnTrunk(3);
		ControllerTableModel model = (ControllerTableModel) controllers.getModel();
		// The row is looked up by MAC address, so the test does not depend on the order in which
		// discovery fills the table.
		int vav = model.getMacAddressIndex("5");
		// the controllers' information is read after discovery
		await(() -> "0.9.0.0".equals(model.getRadioCodeDeviceVersion(vav)));
		// Selection changes the model, so it runs on the event thread before Finish.
		onEdt(() -> model.setSelected(true, vav));
		radio.press("menu.finish");
		await(() -> radio.enabled("menu.done"));
		// The radio code version is compared in four-part form, unlike the padded main code
		// version the other upgrade wizards show.
		assertEquals("1.0.0.0", model.getRadioCodeDeviceVersion(vav));
	}
}
