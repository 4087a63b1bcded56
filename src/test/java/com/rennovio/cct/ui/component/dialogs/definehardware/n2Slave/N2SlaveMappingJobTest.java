/*
 * Writes a small CAF system to a temporary directory, opens it in the started application, then
 * drives the N2 mapping tab of Hardware definition through Create, the stored mappings, the
 * summary table and both export buttons. The CAF text is built with StartedApplication's cafObject
 * and cafProperty helpers, and networkInput reuses cafObject but reopens its tag to add a uiColumn
 * attribute. The dialog is shown through TestWindows.later, and that future is awaited after Close
 * at the end.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.MappingTableRowItem;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefineHardwareDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The N2 mapping tab of Hardware definition on a system whose controller, the shipped FC-250, is
 * N2 enabled (behind the licence check): Create makes the N2 slave object and the database maps the
 * system's BACnet objects to N2 points.
 */
@Timeout(90)
class N2SlaveMappingJobTest {

	/**
	 * Index of the N2 mapping tab in the dialog's tabbed pane.
	 */
	private static final int N2_MAPPING_TAB = 5;

	@Test
	void n2EnabledControllerOffersCreateAndMapsThePoints() throws Exception {
		StartedApplication.start();
		// Object paths nest by slash: 8-1 is the top object, 8-1/575_1 sits under it, and the
		// state selector and network inputs sit under that.
		String caf = "<objects>" + cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-250") + cafProperty(77, "string", "FC-1001")
				+ cafProperty(4128, "unsignedByte", "70") + cafProperty(4129, "unsignedByte", "65"))
				// A constant volume AHU (system type 2201, configuration 1) with its state selector.
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0") + cafProperty(77, "string", "AHU-1")
						+ cafProperty(3900, "unsignedShort", "2201") + cafProperty(3899, "unsignedShort", "1"))
				+ cafObject("8-1/575_1/540_1", 540, 1, cafProperty(77, "string", "State Selector")
						+ "<property id=\"3670\"><data><enum set=\"432\">540</enum></data></property>")
				// Network inputs: an analog value (BACnet class 2), a binary value (5) and a multistate value (19).
				+ networkInput("2_1", 165, "ZN-SP") + networkInput("5_1", 168, "OCC") + networkInput("19_1", 141, "MODE")
				+ "</objects>";
		// A fresh temporary directory for each file keeps the fixed name plant.caf from clashing
		// between runs.
		Path file = Files.createTempDirectory("n2").resolve("plant.caf");
		Files.write(file, caf.getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(file);

		CompletableFuture<Void> shown = TestWindows.later(() -> {
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.FULL_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		DefineHardwareDialog dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
		String create = ResourceManager.getInstance().getString("menu.create");
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(N2_MAPPING_TAB);
			AbstractButton button = TestWindows.button(dialog, create);
			// Create must be both enabled and visible before it is clicked.
			assertTrue(button.isEnabled() && button.isShowing());
			button.doClick();
			// After the click, Create is gone or hidden, which is how the test sees that the slave
			// object was made.
			assertTrue(TestWindows.button(dialog, create) == null || !TestWindows.button(dialog, create).isShowing());
		});

		// The analog value as an analog data float, the binary value as binary data, the multistate
		// value as an analog data integer.
		List<String> points = new ArrayList<String>();
		// Each mapping becomes class_instance, a space, then the point type text and the address;
		// class 2 instance 1 mapped as ADF at address 1 gives 2_1 ADF1.
		for (MappingTableRowItem row : ServiceFactory.getInstance().getHardwareServices().getN2Mappings()) {
			points.add(row.getBacoidClassId() + "_" + row.getBacoidInstanceId() + " " + MappingTablePanel.PointTypeIdToEnglishText
					.get(row.getPointType()) + row.getPointAddress());
		}
		// Sorting makes the check independent of the service's order; strings compare character by
		// character, so 19_1 comes before 2_1.
		points.sort(null);
		assertEquals("[19_1 ADI1, 2_1 ADF1, 5_1 BD1]", points.toString());

		// The tab shows them in its tables and exports them to a DDL file and a PRN file.
		MappingTablePanel panel = TestWindows.find(dialog, MappingTablePanel.class);
		TestWindows.onEdt(() -> {
			JTabbedPane tables = TestWindows.find(panel, JTabbedPane.class);
			// The panel's inner tabbed pane must hold four tables.
			assertEquals(4, tables.getTabCount());
			// In the table that find returns, column 4 holds the point name and column 3 the point
			// type text; the rows are sorted before the check.
			JTable summary = TestWindows.find(panel, JTable.class);
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < summary.getRowCount(); row++) {
				rows.add(summary.getValueAt(row, 4) + " " + summary.getValueAt(row, 3));
			}
			rows.sort(null);
			assertEquals("[MODE ADI, OCC BD, ZN-SP ADF]", rows.toString());
		});
		File ddl = Files.createTempDirectory("n2").resolve("plant.ddl").toFile();
		// choosing clicks the button and gives the file to the file chooser; it is awaited before
		// the file is read.
		TestWindows.await(TestWindows.choosing(() -> TestWindows.button(panel,
				ResourceManager.getInstance().getString("common.createDDLFile")).doClick(), ddl));
		String written = new String(Files.readAllBytes(ddl.toPath()), StandardCharsets.UTF_8);
		// The DDL must name the controller model taken from the CAF and contain the quoted name of
		// the analog network input.
		assertTrue(written.contains("CSMODEL  \"FC-250\"") && written.contains("\"ZN-SP\""), written);
		File prn = Files.createTempDirectory("n2").resolve("plant.prn").toFile();
		TestWindows.await(TestWindows.choosing(() -> TestWindows.button(panel,
				ResourceManager.getInstance().getString("common.createPRNFile")).doClick(), prn));
		String summary = new String(Files.readAllBytes(prn.toPath()), StandardCharsets.UTF_8);
		// The header names the system's units and language and its configuration; the binary value is listed.
		assertTrue(summary.contains("Engineering Units    : English(Degrees F)") && summary.contains("AHU Constant Volume")
				&& summary.matches("(?s).*BD +1 +OCC .*"), summary);
		// Close on the event thread, then the show future is awaited so the dialog's showing code
		// has returned.
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}

	/** A value of the control sequence that the system tree shows among its network inputs (column 0). */
	private static String networkInput(String bacoid, int classId, String name) {
		// substring(7) drops the leading <object of cafObject's output, so the added uiColumn
		// attribute lands inside the same tag; this needs that output to start with exactly those
		// seven characters.
		return "<object uiColumn=\"0\"" + cafObject("8-1/575_1/" + bacoid, classId, 1, cafProperty(77, "string", name)).substring(7);
	}
}
