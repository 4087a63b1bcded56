package com.rennovio.cct.ui.component.dialogs.definehardware;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.AddNetDeviceDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Hardware definition on an opened system (behind the licence check): the FC-200 "FC-1001" with
 * two analog inputs and a binary output, as the SQL Server stand-in answers for the controller,
 * its bus devices and its points from the open system and the shipped device packages.
 */
@Timeout(90)
class HardwareDefinitionJobsTest {

	private static final int POINT_ASSIGNMENT_TAB = 1;
	private static final int NETWORK_SETTINGS_TAB = 2;

	private DefineHardwareDialog dialog;
	private CompletableFuture<Void> shown;

	@BeforeAll
	static void openSystem() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(writeCaf("plant.caf", "AHU-1",
				cafObject("8-1/575_1/556_1", 556, 1, cafProperty(77, "string", "ZN-T") + cafProperty(28, "string", "Zone temperature")),
				cafObject("8-1/575_1/556_1/240_1", 240, 1, cafProperty(77, "string", "ZN-T Analog Input")),
				cafObject("8-1/575_1/556_2", 556, 2, cafProperty(77, "string", "SA-T")),
				cafObject("8-1/575_1/556_2/240_2", 240, 2, cafProperty(77, "string", "SA-T Analog Input")),
				cafObject("8-1/575_1/555_1", 555, 1, cafProperty(77, "string", "SF-C")),
				cafObject("8-1/575_1/555_1/239_1", 239, 1, cafProperty(77, "string", "SF-C Binary Output"))));
	}

	@BeforeEach
	void open() throws Exception {
		shown = TestWindows.later(() -> {
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.FULL_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
	}

	@AfterEach
	void close() throws Exception {
		TestWindows.onEdt(() -> TestWindows.button(dialog, text("menu.close")).doClick());
		TestWindows.await(shown);
	}

	@Test
	void showsTheControllerAndThePointsTheSystemRequires() throws Exception {
		TestWindows.onEdt(() -> {
			assertEquals("FC-1001 -- FC-200", TestWindows.find(dialog, JTextField.class).getText());
			JTable summary = TestWindows.find(dialog, JTable.class);
			// Required: two analog inputs and a binary output; the FC-200 has 6 UI, 4 BI, 4 UO, 3 RO.
			assertEquals(2, summary.getValueAt(0, 2));
			assertEquals(1, summary.getValueAt(0, 6));
			assertEquals(6, summary.getValueAt(1, 1));
			assertEquals(3, summary.getValueAt(1, 7));
			// The inputs take two universal inputs, the output a relay.
			assertEquals(4, summary.getValueAt(2, 1));
			assertEquals(2, summary.getValueAt(2, 7));
		});
	}

	@Test
	void busDevicesAddedAndDeletedAreKept() throws Exception {
		int before = busDevices().size();
		for (int i = 0; i < 2; i++) {
			CompletableFuture<Void> adding = TestWindows.press(dialog, text("menu.addDevice") + text("common.elipsis"));
			choose(TestWindows.waitFor(PartDialog.class, adding), "Field Controller FC-210");
			HDWAddDialog add = TestWindows.waitFor(HDWAddDialog.class, adding);
			TestWindows.onEdt(() -> TestWindows.button(add, "OK").doClick());
			TestWindows.await(adding);
		}
		List<String> added = busDevices();
		assertEquals(before + 2, added.size());

		// The sensor-actuator bus lists its I/O devices before its net devices.
		int first = 0;
		while (!added.get(first).startsWith("Field Controller FC-210")) {
			first++;
		}
		int deleted = first;
		TestWindows.onEdt(() -> TestWindows.find(dialog, JList.class).setSelectedIndex(deleted));
		CompletableFuture<Void> deleting = TestWindows.press(dialog, text("menu.delete") + text("common.elipsis"));
		TestWindows.answer(DialogOption.YES, deleting);
		TestWindows.await(deleting);

		// Closed and opened again, the dialog shows what the database kept.
		close();
		open();
		List<String> kept = busDevices();
		assertEquals(before + 1, kept.size());
		assertTrue(kept.get(first).startsWith("Field Controller FC-2101"), kept.toString());
	}

	@Test
	void netSensorIsAddedWithItsInputs() throws Exception {
		List<String> inputs = inputs();
		CompletableFuture<Void> adding = TestWindows.press(dialog, text("menu.addDevice") + text("common.elipsis"));
		choose(TestWindows.waitFor(PartDialog.class, adding), "Net Sensor NS-110");
		AddNetDeviceDialog sensor = TestWindows.waitFor(AddNetDeviceDialog.class, adding);
		TestWindows.onEdt(() -> {
			// The application checks its default input (Zone Temperature); the user adds the occupancy.
			TestWindows.find(sensor, JComboBox.class).setSelectedItem("Zone Temperature Sensor");
			JTable table = TestWindows.find(sensor, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				if ("Occupancy Status".equals(table.getValueAt(row, 1))) {
					table.setValueAt(Boolean.TRUE, row, 0);
				}
			}
			TestWindows.button(sensor, text("addnetdevicedialog.addsensorbutton")).doClick();
		});
		TestWindows.await(adding);

		close();
		open();
		assertTrue(busDevices().contains("Zone Temperature Sensor NS-110"), busDevices().toString());
		inputs.add("OCC-S");
		inputs.add("ZN-T");
		inputs.sort(null);
		assertEquals(inputs, inputs());
	}

	@Test
	void twoInputsMappedAndOneUnmapped() throws Exception {
		TestWindows.onEdt(() -> TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(POINT_ASSIGNMENT_TAB));
		PointAssignmentPanel panel = TestWindows.find(dialog, PointAssignmentPanel.class);
		TestWindows.onEdt(() -> {
			JTable unmapped = table(panel, 5);
			unmapped.clearSelection();
			for (int row = 0; row < unmapped.getRowCount(); row++) {
				if (unmapped.getValueAt(row, 0).equals("ZN-T") || unmapped.getValueAt(row, 0).equals("SA-T")) {
					unmapped.addRowSelectionInterval(row, row);
				}
			}
			TestWindows.button(panel, ">").doClick();
		});
		assertEquals("[SA-T, ZN-T]", mapped().toString());

		TestWindows.onEdt(() -> {
			JTable ports = table(panel, 4);
			for (int row = 0; row < ports.getRowCount(); row++) {
				if ("ZN-T".equals(ports.getValueAt(row, 1))) {
					ports.setRowSelectionInterval(row, row);
				}
			}
			TestWindows.button(panel, "<").doClick();
			JTable unmapped = table(panel, 5);
			assertEquals(2, unmapped.getRowCount());
		});
		assertEquals("[SA-T]", mapped().toString());
	}

	@Test
	void networkSettingsShowAndSaveAnAddressAndAnInstanceNumber() throws Exception {
		TestWindows.onEdt(() -> {
			JTabbedPane tabs = TestWindows.find(dialog, JTabbedPane.class);
			tabs.setSelectedIndex(NETWORK_SETTINGS_TAB);
			// The FC-200's lowest field bus address and the device object's instance.
			assertEquals("4", field(text("common.device.address")).getText());
			assertEquals("1001", field(text("common.instanceNumber")).getText());
			field(text("common.device.address")).setText("12");
			field(text("common.instanceNumber")).setText("2001");
			// Leaving the tab saves its settings.
			tabs.setSelectedIndex(0);
		});
		close();
		open();
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(NETWORK_SETTINGS_TAB);
			assertEquals("12", field(text("common.device.address")).getText());
			assertEquals("2001", field(text("common.instanceNumber")).getText());
		});
	}

	/** The text field a label of the network settings names (the label reads "name:"). */
	private JTextField field(String name) {
		JLabel label = TestWindows.find(dialog, JLabel.class, l -> (name + ":").equals(l.getText()) && l.isShowing());
		return (JTextField) label.getLabelFor();
	}

	/** The names of the system's inputs, as its tree shows them. */
	private static List<String> inputs() {
		List<String> names = new ArrayList<String>();
		SystemNode inputs = SystemNodeCollection.getInstance().getInputsNode();
		for (int i = 0; i < inputs.getChildCount(); i++) {
			names.add(((SystemNode) inputs.getChildAt(i)).getLabel());
		}
		names.sort(null);
		return names;
	}

	/** The names the point assignment's tables show, mapped to the controller's ports. */
	private static List<String> mapped() throws Exception {
		List<String> names = new ArrayList<String>();
		for (ControllerPointsRow row : ServiceFactory.getInstance().getHardwareServices().getControllerPoints()) {
			if (row.getObjectName() != null) {
				names.add(row.getObjectName());
			}
		}
		names.sort(null);
		return names;
	}

	private static JTable table(PointAssignmentPanel panel, int columns) {
		return TestWindows.find(panel, JTable.class, t -> t.getColumnCount() == columns);
	}

	private List<String> busDevices() throws Exception {
		List<String> devices = new ArrayList<String>();
		TestWindows.onEdt(() -> {
			JList<?> list = TestWindows.find(dialog, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++) {
				devices.add(String.valueOf(list.getModel().getElementAt(i)));
			}
		});
		return devices;
	}

	/** Picks the device of the display name in the part dialog and presses OK. */
	private static void choose(PartDialog parts, String displayName) throws Exception {
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(parts, JTable.class);
			int found = -1;
			for (int row = 0; row < table.getRowCount(); row++) {
				if (displayName.equals(table.getValueAt(row, 1))) {
					found = row;
				}
			}
			assertTrue(found >= 0, displayName + " is not offered");
			table.setRowSelectionInterval(found, found);
			TestWindows.button(parts, "OK").doClick();
		});
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
