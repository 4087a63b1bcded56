package com.rennovio.cct.ui.view.tabs.advanced;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Add BBMD in the advanced panel of a system made with File > New (behind the licence check), once
 * Hardware definition made its controller: the artificial field device's package supports
 * broadcast management, so the device information folder offers it and the database adds the
 * object.
 */
@Timeout(90)
class BroadcastManagementJobTest {

	@Test
	void addBbmdIsOfferedAndAddsTheObject() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		AdvancedPanel[] panel = new AdvancedPanel[1];
		TestWindows.onEdt(() -> {
			panel[0] = new AdvancedPanel();
			panel[0].refreshUI();
		});
		assertTrue(TestWindows.find(panel[0], AdvancedPanelTree.class).isBBMDSupportedDevice);
		assertNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));

		AdvancedPanels.add(panel[0], SystemNodeFolder.DEVICE_INFORMATION);

		assertNotNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));
	}
}
