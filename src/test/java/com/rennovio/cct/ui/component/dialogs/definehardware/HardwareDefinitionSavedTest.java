/*
 * Runs whole application flows (a new system, hardware definition, Save As, a restart of the
 * database server, File > Open) and compares what the hardware services report before and after.
 * The first test writes a device, point mappings and network settings directly through
 * IHardwareServices. It turns the controller tree and the mapped points into one list of strings,
 * which must be equal after reopening. The second test adds a net sensor through the dialogs and
 * checks that Modify, after reopening, still shows its sensor type. Each test calls
 * StartedApplication.start itself.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.AddNetDeviceDialog;
import com.rennovio.cct.ui.component.menu.operation.HardwareDefinitionCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The hardware definition of a system made with File > New (behind the licence check) belongs to
 * the system: the controller and local display Hardware definition made, and the bus device, point
 * mapping and network settings written through the hardware services are there again, each bus
 * device with its model, after File > Save As, a new start and File > Open, and a net sensor
 * added as a sensor application is that sensor to Modify.
 */
@Timeout(90)
class HardwareDefinitionSavedTest {

	@Test
	void saveAndOpenKeepTheHardwareDefinition() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		IHardwareServices hardware = ServiceFactory.getInstance().getHardwareServices();

		// For each library controller whose code number is FC-210, one device with the IOM- prefix
		// is added.
		for (FieldControllerData device : hardware.getLibraryFieldControllers()) {
			if ("FC-210".equals(device.getCodeNumber())) {
				hardware.addMultipleDevices("IOM-", device.getLibraryId(), 1, 1, true);
			}
		}
		// Each unmapped system point is mapped on its own, its hardware object item id placed in a
		// ROOT/NODE XML fragment.
		for (SystemPointsRow point : hardware.getUnmappedSystemPoints()) {
			hardware.mapSystemPoints("<ROOT><NODE GUID=\"" + point.getHardwareObjectItemId() + "\"/></ROOT>");
		}
		// The system's first network setting row gets a new address and instance, its address list
		// is emptied, and it is written back.
		NetworkSettingRow controller = hardware.getNetworkSettings(systemId()).iterator().next();
		controller.setDeviceAddress("12");
		controller.setBacoid(2001);
		controller.setAddressList("");
		hardware.updateNetworkSettings(controller);
		List<String> defined = hardwareDefinition(hardware);
		// Tree rows come first as user name, code number, address and BACnet instance, then the
		// mapped points as name on port label.
		assertEquals("[Plant AHU Artificial Field Device 12 2001, Plant AHU Artificial Field Device 0 2001,"
				+ " Local Display LD-100 LD-100 199 1, IOM-1 FC-210 200 1,"
				+ " Discharge Air Temperature on UI1, SF-C on UO1, Return Fan on UO2]", defined.toString());

		Path file = NewSystems.saveAs("kept.caf");
		// Save As writes the file, the database server restarts, and the file is opened again, so
		// the second read comes from the saved file.
		StartedApplication.restartDatabaseServer();
		StartedApplication.openFile(file);

		// The same strings are expected in the same order.
		assertEquals(defined, hardwareDefinition(ServiceFactory.getInstance().getHardwareServices()));
	}

	/**
	 * An NS-110 added in Hardware definition as a Zone Temperature Sensor (its default input, a
	 * standard point of the application) is that sensor to Modify after Save As, a new start and Open.
	 */
	@Test
	void netSensorKeepsItsSensorType() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		CompletableFuture<Void> shown = openHardwareDefinition();
		DefineHardwareDialog dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
		CompletableFuture<Void> adding = TestWindows.press(dialog, text("menu.addDevice") + text("common.elipsis"));
		// Reuses the part picker from HardwareDefinitionJobsTest.
		HardwareDefinitionJobsTest.choose(TestWindows.waitFor(PartDialog.class, adding), "Net Sensor NS-110");
		AddNetDeviceDialog sensor = TestWindows.waitFor(AddNetDeviceDialog.class, adding);
		TestWindows.onEdt(() -> {
			TestWindows.find(sensor, JComboBox.class).setSelectedItem("Zone Temperature Sensor");
			TestWindows.button(sensor, text("addnetdevicedialog.addsensorbutton")).doClick();
		});
		TestWindows.await(adding);
		// The dialog is closed and its show task awaited before Save As.
		TestWindows.onEdt(() -> TestWindows.button(dialog, text("menu.close")).doClick());
		TestWindows.await(shown);
		Path file = NewSystems.saveAs("sensor.caf");
		StartedApplication.restartDatabaseServer();
		StartedApplication.openFile(file);

		CompletableFuture<Void> opened = openHardwareDefinition();
		DefineHardwareDialog reopened = TestWindows.waitFor(DefineHardwareDialog.class, opened);
		// Selects the sensor by its label in the bus list.
		TestWindows.onEdt(() -> TestWindows.find(reopened, JList.class).setSelectedValue("Zone Temperature Sensor NS-110", false));
		CompletableFuture<Void> modifying = TestWindows.press(reopened, text("menu.modifyDevice") + text("common.elipsis"));
		AddNetDeviceDialog modify = TestWindows.waitFor(AddNetDeviceDialog.class, modifying);
		TestWindows.onEdt(() -> {
			// Cancel leaves the sensor as it was.
			assertTrue(TestWindows.showsText(modify, "Zone Temperature Sensor"));
			TestWindows.button(modify, text("menu.cancel")).doClick();
		});
		TestWindows.await(modifying);
		TestWindows.onEdt(() -> TestWindows.button(reopened, text("menu.close")).doClick());
		TestWindows.await(opened);
	}

	/** Tool bar > Hardware definition, the dialog left open. */
	private static CompletableFuture<Void> openHardwareDefinition() {
		// buttonFor finds the frame's button for HardwareDefinitionCommand, and its click runs
		// through TestWindows.later, just as the other tests show the dialog.
		return TestWindows.later(
				() -> TestWindows.buttonFor(CCTApplication.getFrame(), HardwareDefinitionCommand.class).doClick());
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/** The controller tree's devices and the mapped points, as the services read them. */
	private static List<String> hardwareDefinition(IHardwareServices hardware) throws Exception {
		List<String> definition = new ArrayList<String>();
		// Tree rows first, then mapped ports in the order the service returns them; ports with a
		// null object name are left out.
		for (ControllerTreeRow device : hardware.getTreeStructure()) {
			definition.add(device.getUserName() + " " + device.getCodeNumber() + " " + device.getAddress() + " "
					+ device.getBACnetInstance());
		}
		for (ControllerPointsRow port : hardware.getControllerPoints()) {
			if (port.getObjectName() != null) {
				definition.add(port.getObjectName() + " on " + port.getLabel());
			}
		}
		return definition;
	}

	/**
	 * The current system's identifier, which getNetworkSettings takes.
	 */
	private static String systemId() {
		return CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
	}
}
