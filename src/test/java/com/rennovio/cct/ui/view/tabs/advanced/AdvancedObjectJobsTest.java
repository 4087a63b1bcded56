/*
 * Uses AdvancedPanels to make a new system, add a trend through the tree's add action, type three
 * properties on its sheet and apply them, then save, reopen and read the same properties back from
 * the reopened sheet. The tree is checked through SystemNodeCollection and the folder helper, and
 * the stored name through ServiceUtil, so both the screen and the database are covered.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import static com.rennovio.cct.ui.StartedApplication.folder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.util.ServiceUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Advanced BACnet objects of a system made with File > New (behind the licence check): the
 * advanced panel's tree is built from the open system, and its actions go to the database and
 * the engine.
 */
@Timeout(120)
class AdvancedObjectJobsTest {

	/**
	 * Add a trend on the Trends folder: the database creates it, named by its object type and
	 * instance, and the refreshed tree shows it by that name; its sheet takes a name, a description
	 * and a log interval (the default input reference is one the sheet accepts), which are kept
	 * after Save and Open.
	 */
	@Test
	void addedTrendIsEditedAndKept() throws Exception {
		AdvancedPanel panel = AdvancedPanels.newSystem();
		AdvancedPanels.add(panel, SystemNodeFolder.TRENDS);
		SystemNode advanced = folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.ADVANCED);
		// A count of exactly 1 shows the add created one object in the Trends folder, no more.
		assertEquals(1, folder(advanced, SystemNodeFolder.TRENDS).getChildCount());
		SystemNode added = StartedApplication.node("Trend Log 1");
		assertEquals(SystemNodeFolder.TRENDS, ((SystemNode) added.getParent()).getFolderType());
		// Property 77 of the new object's identifier holds the same name the tree shows.
		assertEquals("Trend Log 1", ServiceUtil.readPropertyValue(added.getIdentifier(), 77).getString().getString());

		// Selecting by class 155 rather than by label lets the same predicate find the node again
		// after reopening, whatever its label has become.
		AdvancedPanels.select(panel, node -> node.isClass(155));
		AdvancedPanels.edit(panel);
		DetailsPanel sheet = TestWindows.find(panel, DetailsPanel.class);
		AdvancedPanels.type(sheet, 2390, "ZN-T Trend");
		AdvancedPanels.type(sheet, 28, "Zone temperature");
		// The interval is typed as text through the cell editor; after reopening, getData gives it
		// back as the string "300".
		AdvancedPanels.type(sheet, 134, "300");
		AdvancedPanels.apply(panel);

		// saveAndOpen returns a new panel for the reopened system, so the variable is replaced
		// before any further lookup.
		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, node -> node.isClass(155));
		sheet = TestWindows.find(panel, DetailsPanel.class);
		assertEquals("ZN-T Trend", AdvancedPanels.value(sheet, 2390).getData());
		assertEquals("Zone temperature", AdvancedPanels.value(sheet, 28).getData());
		assertEquals("300", AdvancedPanels.value(sheet, 134).getData());
	}
}
