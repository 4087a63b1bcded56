package com.rennovio.cct.ui.component.dialogs.definehardware;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.MappingTableRowItem;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.SaveAction;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The hardware definition of a system opened from its file (behind the licence check) belongs to
 * the system: the bus device, point mapping, network settings and N2 mapping written through the
 * hardware services are there again after File > Save and File > Open.
 */
@Timeout(90)
class HardwareDefinitionSavedTest {

	@Test
	void saveAndOpenKeepTheHardwareDefinition() throws Exception {
		StartedApplication.startForSystemFiles();
		Path caf = StartedApplication.writeCaf("kept.caf", "AHU-1",
				cafObject("8-1/575_1/556_1", 556, 1, cafProperty(77, "string", "ZN-T")),
				cafObject("8-1/575_1/556_1/240_1", 240, 1, cafProperty(77, "string", "ZN-T Analog Input")),
				cafObject("8-1/575_1/2_1", 165, 1, cafProperty(77, "string", "ZN-SP")));
		StartedApplication.openFile(caf);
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
		hardware.createN2SlaveObject();
		List<String> defined = hardwareDefinition(hardware);
		assertEquals("[FC-1001 12 2001, FC-1001 0 2001, IOM-1 199 1, ZN-T on UI1, 2_1 ADF1]", defined.toString());
		CCTContext.getContext().getSystem().setSaveRequired(true);

		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> new SaveAction().actionPerformed(new ActionEvent(caf, 0, "menu")));
			return null;
		}).answering(DialogOption.OK);
		StartedApplication.openFile(caf);

		assertEquals(defined, hardwareDefinition(ServiceFactory.getInstance().getHardwareServices()));
	}

	/** The controller tree's devices, the mapped points, the N2 points, as the services read them. */
	private static List<String> hardwareDefinition(IHardwareServices hardware) throws Exception {
		List<String> definition = new ArrayList<String>();
		for (ControllerTreeRow device : hardware.getTreeStructure()) {
			definition.add(device.getUserName() + " " + device.getAddress() + " " + device.getBACnetInstance());
		}
		for (ControllerPointsRow port : hardware.getControllerPoints()) {
			if (port.getObjectName() != null) {
				definition.add(port.getObjectName() + " on " + port.getLabel());
			}
		}
		for (MappingTableRowItem point : hardware.getN2Mappings()) {
			definition.add(point.getBacoidClassId() + "_" + point.getBacoidInstanceId() + " ADF" + point.getPointAddress());
		}
		return definition;
	}

	private static String systemId() {
		return CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
	}
}
