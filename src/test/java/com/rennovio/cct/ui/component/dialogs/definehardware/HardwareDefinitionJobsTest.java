/*
 * Opens the hardware definition dialog in full mode on one system that is made once for the whole
 * class. Each test drives the dialog's tabs and child dialogs on the Swing event thread, then
 * checks the dialog, the system tree's inputs and the hardware services. Every test gets a fresh
 * dialog from open and loses it through close, and several tests call close and open in the middle
 * so that what they read afterwards comes from storage. Devices, inputs and settings changed by
 * one test remain in the shared system, and two tests therefore compare against values they read
 * at their start. choose is static and is also called from HardwareDefinitionSavedTest.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.AddNetDeviceDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.statuspanel.SystemStatusPanel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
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
 * Hardware definition of a system made with File > New (behind the licence check): its system
 * type's default controller is made, and, not being licensed, swapped for the artificial field
 * device, with the local display on its sensor-actuator bus; the SQL Server stand-in answers for
 * the controller, its bus devices and its points from the open system and the shipped packages.
 */
@Timeout(90)
class HardwareDefinitionJobsTest {

	/**
	 * Indices into the full-mode dialog's tabbed pane; tests go back to tab 0 after editing
	 * network settings, because leaving that tab is what saves them.
	 */
	private static final int POINT_ASSIGNMENT_TAB = 1;
	private static final int NETWORK_SETTINGS_TAB = 2;
	private static final int N2_MAPPING_TAB = 5;

	private DefineHardwareDialog dialog;
	private CompletableFuture<Void> shown;

	@BeforeAll
	static void newSystem() throws Exception {
		// Runs once for the class: every test works on this one system, named Plant AHU, so their
		// changes accumulate.
		StartedApplication.start();
		NewSystems.make("Plant AHU");
	}

	@BeforeEach
	void open() throws Exception {
		shown = TestWindows.later(() -> {
			// FULL_MODE opens on the current system.
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.FULL_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
	}

	@AfterEach
	void close() throws Exception {
		// Pressed on the event thread; awaiting shown then waits until the show task has finished.
		TestWindows.onEdt(() -> TestWindows.button(dialog, text("menu.close")).doClick());
		TestWindows.await(shown);
	}

	@Test
	void showsTheControllerItsDisplayAndThePointsTheSystemRequires() throws Exception {
		TestWindows.onEdt(() -> {
			// The first text field joins the system name and the controller model with " -- ".
			assertEquals("Plant AHU -- Artificial Field Device", TestWindows.find(dialog, JTextField.class).getText());
			JTable summary = TestWindows.find(dialog, JTable.class);
			// Required: the discharge air temperature (an analog input), the return fan (an analog
			// output) and the supply fan (a binary output); the artificial device has 16 UI and 8 RO.
			assertEquals(1, summary.getValueAt(0, 2));
			assertEquals(1, summary.getValueAt(0, 5));
			assertEquals(1, summary.getValueAt(0, 6));
			assertEquals(16, summary.getValueAt(1, 1));
			assertEquals(8, summary.getValueAt(1, 7));
		});
		// The N2 tab reads the controller's model: the artificial device offers no N2 mapping.
		TestWindows.onEdt(() -> TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(N2_MAPPING_TAB));
		TestWindows.onEdt(() -> {
			AbstractButton create = TestWindows.button(dialog, text("menu.create"));
			// The Create button is disabled, and its tooltip is the resource text for an
			// unsupported device.
			assertFalse(create.isEnabled());
			assertEquals(text("definehardwaredialog.n2mapping.deviceNotSupported.toolTip"), create.getToolTipText());
		});
		// The first entry in the bus list is the local display, and the system info records the
		// artificial device as the controller model.
		assertEquals("Local Display LD-100", busDevices().get(0));
		assertEquals("Artificial Field Device", CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName());
	}

	@Test
	void busDevicesAddedAndDeletedAreKept() throws Exception {
		// Later counts are relative to this one, because the shared system may already hold
		// devices added by other tests.
		int before = busDevices().size();
		for (int i = 0; i < 2; i++) {
			// press clicks the button labelled with the text plus an ellipsis and returns one
			// future for the whole flow; the part dialog and then the add dialog appear while it
			// runs.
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
		// Scans for the first FC-210 entry. The loop above added two, so one exists and the index
		// stays inside the list.
		while (!added.get(first).startsWith("Field Controller FC-210")) {
			first++;
		}
		int deleted = first;
		// The index is copied to an effectively final local so the lambda can capture it.
		TestWindows.onEdt(() -> TestWindows.find(dialog, JList.class).setSelectedIndex(deleted));
		CompletableFuture<Void> deleting = TestWindows.press(dialog, text("menu.delete") + text("common.elipsis"));
		// YES answers the delete confirmation that follows pressing Delete.
		TestWindows.answer(DialogOption.YES, deleting);
		TestWindows.await(deleting);

		// Closed and opened again, the dialog shows what the database kept.
		close();
		open();
		List<String> kept = busDevices();
		assertEquals(before + 1, kept.size());
		// After the first FC-210 is deleted, the same index holds a surviving FC-210 entry, whose
		// name starts with the given prefix.
		assertTrue(kept.get(first).startsWith("Field Controller FC-2101"), kept.toString());
	}

	/**
	 * Add device NS-110 with the occupancy: its inputs join the system at a free bus address; Modify
	 * without it takes its input out, and Modify again shows it unchecked and adds it back.
	 */
	@Test
	void netSensorIsAddedWithItsInputs() throws Exception {
		// Sorted names of the system's inputs before the sensor is added.
		List<String> inputs = inputs();
		CompletableFuture<Void> adding = TestWindows.press(dialog, text("menu.addDevice") + text("common.elipsis"));
		choose(TestWindows.waitFor(PartDialog.class, adding), "Net Sensor NS-110");
		AddNetDeviceDialog sensor = TestWindows.waitFor(AddNetDeviceDialog.class, adding);
		TestWindows.onEdt(() -> {
			// The application checks its default input (Zone Temperature); the user adds the occupancy.
			TestWindows.find(sensor, JComboBox.class).setSelectedItem("Zone Temperature Sensor");
			checkOccupancy(sensor, Boolean.TRUE);
			TestWindows.button(sensor, text("addnetdevicedialog.addsensorbutton")).doClick();
		});
		TestWindows.await(adding);

		close();
		open();
		assertTrue(busDevices().contains("Zone Temperature Sensor NS-110"), busDevices().toString());
		// Expected inputs: the earlier names plus OCC-S and ZN-T, sorted by natural order as
		// inputs() sorts.
		List<String> added = new ArrayList<String>(inputs);
		added.add("OCC-S");
		added.add("ZN-T");
		added.sort(null);
		assertEquals(added, inputs());

		// Modify, the occupancy unchecked, Update sensor: its input leaves the system.
		TestWindows.onEdt(() -> TestWindows.find(dialog, JList.class).setSelectedValue("Zone Temperature Sensor NS-110", false));
		CompletableFuture<Void> modifying = TestWindows.press(dialog, text("menu.modifyDevice") + text("common.elipsis"));
		AddNetDeviceDialog modify = TestWindows.waitFor(AddNetDeviceDialog.class, modifying);
		TestWindows.onEdt(() -> {
			checkOccupancy(modify, Boolean.FALSE);
			TestWindows.button(modify, text("addnetdevicedialog.updatesensorbutton")).doClick();
		});
		TestWindows.await(modifying);
		// With the occupancy unchecked, only ZN-T stays added, so the original list plus ZN-T is
		// the expectation.
		inputs.add("ZN-T");
		inputs.sort(null);
		assertEquals(inputs, inputs());

		// Modify again: the occupancy's point went with its input, so it reads unchecked, and Update
		// sensor with it checked adds it back.
		CompletableFuture<Void> again = TestWindows.press(dialog, text("menu.modifyDevice") + text("common.elipsis"));
		AddNetDeviceDialog reopened = TestWindows.waitFor(AddNetDeviceDialog.class, again);
		TestWindows.onEdt(() -> {
			// checkOccupancy returns the earlier value, which proves the row read unchecked before
			// it was checked again.
			assertEquals(Boolean.FALSE, checkOccupancy(reopened, Boolean.TRUE));
			TestWindows.button(reopened, text("addnetdevicedialog.updatesensorbutton")).doClick();
		});
		TestWindows.await(again);
		assertEquals(added, inputs());

		// The network settings list the sensor at an address of its own, not the local display's.
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(NETWORK_SETTINGS_TAB);
			// Only the table that is showing is used, because the other tabs hold tables too.
			JTable devices = TestWindows.find(dialog, JTable.class, JTable::isShowing);
			Set<Object> addresses = new HashSet<Object>();
			for (int row = 0; row < devices.getRowCount(); row++) {
				// HashSet.add returns false for an address seen before, and the failure message
				// names that row's device from column 0.
				assertTrue(addresses.add(devices.getValueAt(row, 1)), devices.getValueAt(row, 0) + " takes a used address");
			}
			// Going back to tab 0 leaves the network settings tab, so its settings are saved
			// before the dialog closes.
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(0);
		});
	}

	@Test
	void pointsMappedAndOneUnmappedShowInTheStatusBar() throws Exception {
		TestWindows.onEdt(() -> TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(POINT_ASSIGNMENT_TAB));
		PointAssignmentPanel panel = TestWindows.find(dialog, PointAssignmentPanel.class);
		TestWindows.onEdt(() -> {
			// The panel's tables are told apart by column count: 5 holds the system points and 4
			// holds the controller's ports. Selecting all rows and pressing ">" maps them.
			table(panel, 5).selectAll();
			TestWindows.button(panel, ">").doClick();
		});
		assertEquals("[Discharge Air Temperature, Return Fan, SF-C]", mapped().toString());
		// The status bar's mapping label, the first of its system status panel.
		JLabel status = TestWindows.find(TestWindows.find(CCTApplication.getFrame(), SystemStatusPanel.class), JLabel.class);
		TestWindows.onEdt(() -> assertTrue(status.getText().startsWith("Artificial Field Device"), status.getText()));

		TestWindows.onEdt(() -> {
			JTable ports = table(panel, 4);
			for (int row = 0; row < ports.getRowCount(); row++) {
				// Selects the port row whose column 1 reads Return Fan; "<" unmaps it, leaving one
				// row in the points table and the status label showing unassigned.
				if ("Return Fan".equals(ports.getValueAt(row, 1))) {
					ports.setRowSelectionInterval(row, row);
				}
			}
			TestWindows.button(panel, "<").doClick();
			assertEquals(1, table(panel, 5).getRowCount());
			assertEquals(text("common.unassigned"), status.getText());
		});
		assertEquals("[Discharge Air Temperature, SF-C]", mapped().toString());
	}

	@Test
	void networkSettingsShowAndSaveAnAddressAndAnInstanceNumber() throws Exception {
		TestWindows.onEdt(() -> {
			JTabbedPane tabs = TestWindows.find(dialog, JTabbedPane.class);
			tabs.setSelectedIndex(NETWORK_SETTINGS_TAB);
			// The artificial device's lowest field bus address and the device object's instance.
			assertEquals("4", field(text("common.device.address")).getText());
			assertEquals("1", field(text("common.instanceNumber")).getText());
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

	@Test
	void networkSettingsWithABlankNameAreNotSaved() throws Exception {
		// A one-element array lets the lambda keep the original name for the check after
		// reopening.
		String[] saved = new String[1];
		TestWindows.onEdt(() -> {
			JTabbedPane tabs = TestWindows.find(dialog, JTabbedPane.class);
			tabs.setSelectedIndex(NETWORK_SETTINGS_TAB);
			JTextField name = field(text("common.devicename"));
			saved[0] = name.getText();
			// A name of a single space is entered, and switching tabs then attempts to save it.
			name.setText(" ");
			tabs.setSelectedIndex(0);
			// Put back only so that the dialog may close; leaving the tab was the save.
			name.setText(saved[0]);
		});
		close();
		open();
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(NETWORK_SETTINGS_TAB);
			assertEquals(saved[0], field(text("common.devicename")).getText());
		});
	}

	/** The text field a label of the network settings names (the label reads "name:"). */
	private JTextField field(String name) {
		// The label must read the name plus a colon and be showing, because another tab may carry
		// the same label. getLabelFor gives the field, and the cast throws if that field is not a
		// JTextField.
		JLabel label = TestWindows.find(dialog, JLabel.class, l -> (name + ":").equals(l.getText()) && l.isShowing());
		return (JTextField) label.getLabelFor();
	}

	/** Sets the check of the sensor dialog's Occupancy Status row; gives the check it had. */
	private static Object checkOccupancy(AddNetDeviceDialog sensor, Boolean checked) {
		// Every row is visited: the result is null when no Occupancy Status row exists, and if
		// several exist the old value of the last one is returned.
		JTable table = TestWindows.find(sensor, JTable.class);
		Object had = null;
		for (int row = 0; row < table.getRowCount(); row++) {
			if ("Occupancy Status".equals(table.getValueAt(row, 1))) {
				had = table.getValueAt(row, 0);
				table.setValueAt(checked, row, 0);
			}
		}
		return had;
	}

	/** The names of the system's inputs, as its tree shows them. */
	private static List<String> inputs() {
		List<String> names = new ArrayList<String>();
		// The labels of the inputs node's children, sorted so that comparisons do not depend on
		// tree order.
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
		// Rows with a null object name are ports with nothing mapped, and they are skipped; the
		// names are sorted for a stable comparison.
		for (ControllerPointsRow row : ServiceFactory.getInstance().getHardwareServices().getControllerPoints()) {
			if (row.getObjectName() != null) {
				names.add(row.getObjectName());
			}
		}
		names.sort(null);
		return names;
	}

	private static JTable table(PointAssignmentPanel panel, int columns) {
		// Returns the panel's JTable with exactly this many columns.
		return TestWindows.find(panel, JTable.class, t -> t.getColumnCount() == columns);
	}

	private List<String> busDevices() throws Exception {
		List<String> devices = new ArrayList<String>();
		TestWindows.onEdt(() -> {
			JList<?> list = TestWindows.find(dialog, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++) {
				// String.valueOf turns elements of any type into text for the comparisons.
				devices.add(String.valueOf(list.getModel().getElementAt(i)));
			}
		});
		return devices;
	}

	/** Picks the device of the display name in the part dialog and presses OK. */
	static void choose(PartDialog parts, String displayName) throws Exception {
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(parts, JTable.class);
			int found = -1;
			// If the name appears more than once, the last match is chosen; if there is no match,
			// the assertion fails before any row is selected.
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
