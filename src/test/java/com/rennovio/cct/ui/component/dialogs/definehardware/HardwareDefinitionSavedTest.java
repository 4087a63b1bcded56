package com.rennovio.cct.ui.component.dialogs.definehardware;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.context.CCTContext;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The hardware definition of a system made with File > New (behind the licence check) belongs to
 * the system: the controller and local display Hardware definition made, and the bus device, point
 * mapping and network settings written through the hardware services are there again, each bus
 * device with its model, after File > Save As, a new start and File > Open.
 */
@Timeout(90)
class HardwareDefinitionSavedTest {

	@Test
	void saveAndOpenKeepTheHardwareDefinition() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		IHardwareServices hardware = ServiceFactory.getInstance().getHardwareServices();

		for (FieldControllerData device : hardware.getLibraryFieldControllers()) {
			if ("FC-210".equals(device.getCodeNumber())) {
				hardware.addMultipleDevices("IOM-", device.getLibraryId(), 1, 1, true);
			}
		}
		for (SystemPointsRow point : hardware.getUnmappedSystemPoints()) {
			hardware.mapSystemPoints("<ROOT><NODE GUID=\"" + point.getHardwareObjectItemId() + "\"/></ROOT>");
		}
		NetworkSettingRow controller = hardware.getNetworkSettings(systemId()).iterator().next();
		controller.setDeviceAddress("12");
		controller.setBacoid(2001);
		controller.setAddressList("");
		hardware.updateNetworkSettings(controller);
		List<String> defined = hardwareDefinition(hardware);
		assertEquals("[Plant AHU Artificial Field Device 12 2001, Plant AHU Artificial Field Device 0 2001,"
				+ " Local Display LD-100 LD-100 199 1, IOM-1 FC-210 200 1,"
				+ " Discharge Air Temperature on UI1, SF-C on UO1, Return Fan on UO2]", defined.toString());

		Path file = NewSystems.saveAs("kept.caf");
		StartedApplication.restartDatabaseServer();
		StartedApplication.openFile(file);

		assertEquals(defined, hardwareDefinition(ServiceFactory.getInstance().getHardwareServices()));
	}

	/** The controller tree's devices and the mapped points, as the services read them. */
	private static List<String> hardwareDefinition(IHardwareServices hardware) throws Exception {
		List<String> definition = new ArrayList<String>();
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

	private static String systemId() {
		return CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
	}
}
