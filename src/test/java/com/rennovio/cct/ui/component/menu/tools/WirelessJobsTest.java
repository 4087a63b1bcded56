package com.rennovio.cct.ui.component.menu.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The wireless jobs of the Tools menu with no system open (behind the licence check): the shipped
 * radio package and wireless field controller let each open its wizard.
 */
@Timeout(90)
class WirelessJobsTest {

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.start();
	}

	@Test
	void upgradeMultipleWirelessDevicesOpensItsWizard() throws Exception {
		opensWizard(new UpgradeZFRAction(TransferActionType.UPGRADE_MULTIPLE_ZFR),
				"common.trunkutilities.downloadzfrwizard.title");
		// The wireless devices are those of the wireless device package.
		assertTrue(FieldControllerCache.getInstance().isZFRDeviceModel("FC-ZFR-300"));
	}

	@Test
	void upgradeWirelessDeviceOpensItsWizard() throws Exception {
		opensWizard(new UpgradeZFRAction(TransferActionType.UPGRADE_SINGLE_ZFR), "transferwizard.title");
	}

	@Test
	void upgradeRadioFirmwareOpensItsWizard() throws Exception {
		opensWizard(new DownloadMultipleRadioAction(), "common.trunkutilities.upgraderadiofirmwarewizard.title");
	}

	/** Runs the menu action as its menu item does and closes the wizard it opens. */
	private static void opensWizard(Action action, String titleKey) throws Exception {
		String title = ResourceManager.getInstance().getString(titleKey);
		CompletableFuture<Void> running = TestWindows.later(() -> action.actionPerformed(new ActionEvent(action, 0, "menu")));
		DefaultFrameWizardContainer wizard = TestWindows.waitFor(DefaultFrameWizardContainer.class,
				w -> title.equals(w.getTitle()), running);
		TestWindows.onEdt(wizard::dispose);
		TestWindows.await(running);
	}
}
