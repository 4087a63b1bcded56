/*
 * Builds a DefaultSystem from a Block and a SystemInfo with fixed values, installs it in the
 * shared CCTContext and fires system-change events through SystemSupport so the two status panels
 * update themselves. Everything runs in one onEdt block because the panels are Swing components
 * and are read right after each event. After the opened and mapped events the test reads the
 * panels' labels and progress bar; after the closed event it checks that the mapping and capacity
 * parts are hidden.
 */
package com.rennovio.cct.ui.statuspanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemFactory;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEvent.SystemChangeEventType;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.Color;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The status bar follows the open system: its name, the controller it is mapped to and the
 * controller's capacity used, read from the data-access layer.
 */
class StatusBarTest {

	@Test
	@Timeout(60)
	void statusBarShowsTheOpenSystemAndItsController() throws Exception {
		StartedApplication.session();
		SystemInfo info = new SystemInfo();
		info.setSystemName("Air Handling Unit 1 of the North Wing");
		info.setControllerModelName("FC-200");
		info.setAcsVersion(70);
		info.setDmcsVersion(65);
		// MAC 4 and instance 1004 reappear as "(4 / 1004)" in the mapping label checked below.
		info.setMACAddress((short) 4);
		info.getCommunicationInfo().setInstanceNumber(1004);
		info.setMapped(true);
		info.setControlSequenceGuid(new GUIDIdentifier("0123456789abcdef0123456789abcdef"));
		// The system item that opening a file reads, as the system factory gets it.
		Block item = new Block();
		item.setReference("sys:ahu1");
		DefaultSystem system = SystemFactory.createSystem(item, new File("AHU1.caf"));
		system.setSystemInfo(info);

		TestWindows.onEdt(() -> {
			// The panels are created before setSystem and the events, since they learn of the
			// system only through the events fired next.
			SystemNamePanel namePanel = new SystemNamePanel();
			SystemStatusPanel statusPanel = new SystemStatusPanel();
			// The system is placed in the context before any event, so handlers that read the
			// context find it.
			CCTContext.getContext().setSystem(system);
			fire(SystemChangeEventType.SYSTEM_OPENED);
			fire(SystemChangeEventType.SYSTEM_MAPPED);

			// Names longer than 30 characters are cut with an ellipsis.
			String ellipsis = ResourceManager.getInstance().getString("common.elipsis");
			// The cut length comes from the ellipsis resource: with a three-character ellipsis,
			// for example, the first 27 characters are kept, and 27 + 3 = 30.
			assertEquals("<html>" + info.getSystemName().substring(0, 30 - ellipsis.length()) + ellipsis + "</html>",
					TestWindows.find(namePanel, JLabel.class).getText());
			assertTrue(statusPanel.systemMappingLabel.isVisible());
			// The licence service grants no licence here, so the controller shows as unlicensed, in red.
			assertEquals("FC-200 (" + ResourceManager.getInstance().getString("common.unlicensed") + ") (4 / 1004)",
					statusPanel.systemMappingLabel.getText());
			assertEquals(Color.RED, statusPanel.systemMappingLabel.getForeground());
			// The data-access layer reports no usage for the controller: the capacity shows 0 %.
			assertTrue(statusPanel.systemCapacityPanel.isVisible());
			assertEquals("0%", TestWindows.find(statusPanel, JProgressBar.class).getString());

			// After the closed event only the mapping label and capacity panel are checked; the
			// name label is not.
			fire(SystemChangeEventType.SYSTEM_CLOSED);
			assertFalse(statusPanel.systemMappingLabel.isVisible());
			assertFalse(statusPanel.systemCapacityPanel.isVisible());
		});
	}

	/**
	 * Every event carries the test class as its source.
	 */
	private static void fire(SystemChangeEventType type) throws Exception {
		SystemSupport.getDefault().fireEvent(new SystemChangeEvent(StatusBarTest.class, type));
	}
}
