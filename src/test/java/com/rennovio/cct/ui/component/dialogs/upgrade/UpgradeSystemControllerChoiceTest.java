/*
 * Opens a one-system .caf whose FC-200 controller is at versions 70/65 with standard 18.0 and
 * system type 2201, and checks that UpgradeUtils finds the system unlicensed after an upgrade. On
 * the event thread it then builds and initializes UpgradeSystemDlg directly. The dialog must show
 * the artificial field device, and its field device change request must equal that device's
 * library id from FieldControllerCache. The dialog is hidden before the lambda returns.
 */
package com.rennovio.cct.ui.component.dialogs.upgrade;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Upgrade System on an opened system (behind the licence check): the system's FC-200 is not
 * licensed, so the dialog offers the choice of another controller, starting from the shipped
 * artificial field device.
 */
@Timeout(90)
class UpgradeSystemControllerChoiceTest {

	@Test
	void offersTheArtificialFieldDeviceForTheUnlicensedController() throws Exception {
		StartedApplication.start();
		// An AHU (system type 2201), whose default controller is the FC-210, not licensed either.
		String caf = "<objects>" + cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-200") + cafProperty(77, "string", "FC-1001")
				+ cafProperty(4128, "unsignedByte", "70") + cafProperty(4129, "unsignedByte", "65"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0") + cafProperty(77, "string", "AHU-1")
						+ cafProperty(3900, "unsignedShort", "2201") + cafProperty(3899, "unsignedShort", "1"))
				+ cafObject("8-1/575_1/540_1", 540, 1, cafProperty(77, "string", "State Selector")
						+ "<property id=\"3670\"><data><enum set=\"432\">540</enum></data></property>") + "</objects>";
		// A new temporary directory each run, so plant.caf never collides with an earlier file.
		Path file = Files.createTempDirectory("upgrade").resolve("plant.caf");
		Files.write(file, caf.getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(file);
		// This precondition must hold, or the dialog would have no reason to offer another
		// controller.
		assertTrue(UpgradeUtils.currentSystemIsUnlicensedAfterUpgrade());

		TestWindows.onEdt(() -> {
			// Created and initialized on the event thread, where Swing components are touched, and
			// hidden at the end so no window is left for later tests.
			UpgradeSystemDlg dialog = new UpgradeSystemDlg(CCTApplication.getFrame());
			dialog.initialize();
			assertTrue(TestWindows.showsText(dialog, "Artificial Field Device"));
			assertEquals(FieldControllerCache.getInstance().getAnyDeviceVersion("Artificial Field Device").getLibraryId(),
					dialog.getFieldDeviceChangeRequest());
			dialog.hideDialog();
		});
	}
}
