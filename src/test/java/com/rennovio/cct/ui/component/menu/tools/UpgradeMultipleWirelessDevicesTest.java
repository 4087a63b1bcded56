/*
 * Starts the application with no system open, checks that the device model counts as wireless,
 * then runs the multiple-device upgrade action until its wizard appears.
 */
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Wireless > Upgrade Multiple Wireless Devices with no system open (behind the licence
 * check): the shipped radio package and wireless field controller let it open its wizard (the single
 * device and radio firmware upgrades have their own tests, through their transfers).
 */
@Timeout(90)
class UpgradeMultipleWirelessDevicesTest {

	@Test
	void opensItsWizard() throws Exception {
		StartedApplication.start();
		// The wireless devices are those of the wireless device package.
		assertTrue(FieldControllerCache.getInstance().isZFRDeviceModel("FC-ZFR-300"));

		Action action = new UpgradeZFRAction(TransferActionType.UPGRADE_MULTIPLE_ZFR);
		String title = ResourceManager.getInstance().getString("common.trunkutilities.downloadzfrwizard.title");
		CompletableFuture<Void> running = TestWindows.later(() -> action.actionPerformed(new ActionEvent(action, 0, "menu")));
		// The wizard is told apart from other frames by its resource title.
		DefaultFrameWizardContainer wizard = TestWindows.waitFor(DefaultFrameWizardContainer.class,
				w -> title.equals(w.getTitle()), running);
		// Disposing on the event thread lets the action finish, and awaiting the future then
		// brings any exception from the action into the test.
		TestWindows.onEdt(wizard::dispose);
		TestWindows.await(running);
	}
}
