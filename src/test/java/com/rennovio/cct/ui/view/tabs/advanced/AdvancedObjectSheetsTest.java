/*
 * Writes a system file holding four objects, opens it, flags the controller as advanced and builds
 * an AdvancedPanel. For each object the loop selects its node by label in the panel's tree, finds
 * the details sheet and checks that it is editable and shows the expected content: a ScheduleView
 * for the first object, otherwise a table cell whose DataType carries the expected property id.
 * Tree work runs on the event thread, and the sheet is looked up after the selection block has
 * returned.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.advanced.schedule.ScheduleView;

import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The property sheets of the advanced objects (the details tab of the advanced panel) are built
 * from the views the shipped release mode's class cache defines for their classes.
 */
class AdvancedObjectSheetsTest {

	@Test
	@Timeout(90)
	void scheduleCalendarNotificationClassAndTrendShowTheirViews() throws Exception {
		StartedApplication.startForSystemFiles();
		// Each object gets a class, an instance and one string property 77, whose value becomes
		// the tree label matched below.
		StartedApplication.openFile(writeCaf("objects.caf", "AHU-1",
				cafObject("8-1/575_1/263_1", 263, 1, cafProperty(77, "string", "Occupancy")),
				cafObject("8-1/575_1/161_1", 161, 1, cafProperty(77, "string", "Holidays")),
				cafObject("8-1/575_1/313_1", 313, 1, cafProperty(77, "string", "Alarms")),
				cafObject("8-1/575_1/155_1", 155, 1, cafProperty(77, "string", "ZN-T Trend"))));
		// The flag is set before refreshUI, so the panel is built for an advanced controller.
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);

		AdvancedPanel panel = new AdvancedPanel();
		TestWindows.onEdt(panel::refreshUI);

		// Selecting an object in the advanced tree opens its sheet in the details tab.
		// Each sheet shows a property of its class's own view: the calendar's date list, the
		// notification class's recipient list, the trend's input reference.
		String[] labels = { "Occupancy", "Holidays", "Alarms", "ZN-T Trend" };
		// Parallel to labels; entry 0 is never read, because the first object is checked by its
		// ScheduleView instead of a property.
		int[] shown = { 0, 23, 102, 132 };
		for (int i = 0; i < labels.length; i++) {
			// Copied into locals so the event-thread lambdas capture effectively final values.
			String label = labels[i];
			int property = shown[i];
			TestWindows.onEdt(() -> {
				JTree tree = TestWindows.find(TestWindows.find(panel, AdvancedPanelTree.class), JTree.class);
				// Nodes are matched by label, so each object's string property must have reached
				// the tree for its sheet to open.
				tree.setSelectionPath(AdvancedPanels.pathTo(tree.getModel(), node -> label.equals(node.getLabel())));
			});
			DetailsPanel sheet = TestWindows.find(panel, DetailsPanel.class);
			assertNotNull(sheet, label);
			// A sheet whose view did not load cannot be edited.
			assertTrue(sheet.isEditable(), label);
			TestWindows.onEdt(() -> {
				if (label.equals("Occupancy")) {
					assertNotNull(TestWindows.find(sheet, ScheduleView.class), label);
				} else {
					assertTrue(shows(TestWindows.find(sheet, JTable.class), property), label);
				}
			});
		}
	}

	/**
	 * Scans every cell, not one column, and returns true at the first DataType with the property
	 * id; cells that are not DataType are skipped.
	 */
	private static boolean shows(JTable table, int property) {
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				Object value = table.getValueAt(row, column);
				if (value instanceof DataType && ((DataType) value).getPropertyId() == property) {
					return true;
				}
			}
		}
		return false;
	}
}
