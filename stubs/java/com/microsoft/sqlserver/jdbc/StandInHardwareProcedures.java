/*
 * Stand-in for the stored procedures of the project's SQL Server database that serve the
 * hardware: the device packages and their controllers, the open system's controller, devices and
 * points, network settings, N2 mapping, signals and BACnet broadcast management. Run by the
 * in-memory SQL Server stand-in (StandInServer) through StandInProcedures.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class StandInHardwareProcedures {

	private final StandInServer server;
	private String n2SlaveObjectId;
	private int nextPackageId = 1000;

	StandInHardwareProcedures(StandInServer server) {
		this.server = server;
	}

	void register(Map<String, StandInProcedures.Procedure> procedures) {
		// ---- packages and their devices
		procedures.put("spu_GetPackages", call -> StandInServer.Outcome.rows(server.table("packages").copy()));
		procedures.put("spu_AddPackageInfo", call -> {
			Element root = StandInProcedures.parseXml(call.string("PackageXml"));
			String hash = root.getAttribute("Sha256Hash");
			if (hash.isEmpty()) {
				hash = StandInProcedures.childText(root, "Hash");
			}
			String id = Integer.toString(nextPackageId++);
			server.table("packages").add(id, StandInProcedures.childText(root, "Name"), StandInProcedures.childText(root, "Type"), "NOT_INSTALLED", hash,
					StandInProcedures.childText(root, "Description"), "true".equalsIgnoreCase(StandInProcedures.childText(root, "IsRemoveable")) ? "1" : "0",
					StandInProcedures.childText(root, "BuildDateTime"), StandInProcedures.childText(root, "BuildNumber"), StandInProcedures.childText(root, "FilePattern"));
			return StandInServer.Outcome.noRows().out("PackageId", id);
		});
		procedures.put("spu_UpdatePackageInstallState", call -> {
			Object[] row = findPackage(call.string("PackageId"));
			if (row == null) {
				return StandInServer.Outcome.error(1, "Package " + call.string("PackageId") + " does not exist");
			}
			server.table("packages").set(row, "InstallState", installState(call.integer("InstallState")));
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_AddDevicePackage", call -> {
			Object[] packageRow = findPackage(call.string("PackageId"));
			if (packageRow == null) {
				return StandInServer.Outcome.error(1, "Package " + call.string("PackageId") + " does not exist");
			}
			NodeList controllers = StandInProcedures.parseXml(call.string("PackageXml")).getElementsByTagName("FieldController");
			StandInTable table = server.table("controllers");
			for (int i = 0; i < controllers.getLength(); i++) {
				String itemId = StandInProcedures.newId();
				for (Node child = controllers.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element) {
						String value = child.getTextContent().trim();
						// The library stores flags as bits.
						if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
							value = value.equalsIgnoreCase("true") ? "1" : "0";
						}
						table.add(itemId, ((Element) child).getTagName(), value);
					}
				}
				table.add(itemId, "PackageId", call.string("PackageId"));
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_RemoveDevicePackage", call -> {
			NodeList devices = StandInProcedures.parseXml(call.string("DeviceXml")).getElementsByTagName("Device");
			StandInTable table = server.table("controllers");
			for (int i = 0; i < devices.getLength(); i++) {
				Element device = (Element) devices.item(i);
				String itemId = device.getAttribute("id");
				for (Iterator<Object[]> rows = table.rows.iterator(); rows.hasNext();) {
					if (itemId.equals(rows.next()[0])) {
						rows.remove();
					}
				}
				Object[] packageRow = findPackage(device.getAttribute("pId"));
				if (packageRow != null) {
					server.table("packages").set(packageRow, "InstallState", installState(call.integer("InstallState")));
				}
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_RemoveNotInstalledPackages", call -> {
			StandInTable packages = server.table("packages");
			for (Iterator<Object[]> rows = packages.rows.iterator(); rows.hasNext();) {
				if ("NOT_INSTALLED".equals(packages.get(rows.next(), "InstallState"))) {
					rows.remove();
				}
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_ControllerDeviceSelectionView",
				call -> StandInServer.Outcome.rows(server.table("controllers").copy()));
		procedures.put("spu_CreateN2SlaveObject", call -> {
			n2SlaveObjectId = StandInProcedures.newId();
			return StandInServer.Outcome.noRows().out("N2ItemId", n2SlaveObjectId);
		});
		procedures.put("spu_getN2SlaveObjectId", call -> StandInServer.Outcome.noRows().out("N2ItemId", n2SlaveObjectId));
		procedures.put("spu_RemoveN2SlaveObject", call -> {
			n2SlaveObjectId = null;
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spuReplaceSensorOrControlPoint", call -> StandInServer.Outcome.noRows().out("NewItemId", StandInProcedures.newId()));

		// ---- procedures whose data the stand-in does not hold: they succeed with no rows.
		String[] withoutRows = {"spu_CheckSupportedPrimitives", "spu_ControllerAvailableApplications",
				"spu_ControllerAvailableInputsOutputs", "spu_ControllerDefaultInputsOutputs",
				"spu_ControllerDeviceAddMultipleNodes", "spu_ControllerDeviceDelete", "spu_ControllerNetworkSettingsGet",
				"spu_ControllerNetworkSettingsUpdate", "spu_ControllerPointsGet", "spu_ControllerPointsGetPrint",
				"spu_ControllerSoftwareMapping", "spu_ControllerTreeStructure", "spu_CreateN2MappingData",
				"spu_GetDeviceCommunicationPortData", "spu_GetDevicePortAndSupportedSignalsList",
				"spu_GetDeviceSupportedPrimitives", "spu_GetN2MappingData", "spu_GetSupportedHardwareClassList",
				"spu_NetDeviceAllAvailableInputsOutputs", "spu_NetDeviceAvailableInputsOutputs",
				"spu_PopulateBroadcastManagementObjects", "spu_SystemPointsDrop", "spu_SystemPointsGetUnMapped",
				"spu_SystemPointsMap", "spu_SystemPointsUnMap", "spuDeleteItems", "spu_UpdateNewHardwareObjectData",
				"spu_GetAssociatedNetDeviceClassAttributeId" };
		for (String name : withoutRows) {
			procedures.put(name, call -> StandInServer.Outcome.noRows());
		}
	}

	private Object[] findPackage(String packageId) throws SQLException {
		StandInTable packages = server.table("packages");
		for (Object[] row : packages.rows) {
			if (String.valueOf(packages.get(row, "PackageId")).equals(packageId)) {
				return row;
			}
		}
		return null;
	}

	/** The install state's name for its stored number (1 unknown, 2 not installed, 4 installed). */
	private static String installState(int value) throws SQLException {
		switch (value) {
		case 1:
			return "UNKNOWN";
		case 2:
			return "NOT_INSTALLED";
		case 4:
			return "INSTALLED";
		default:
			throw new SQLException("The INSERT statement conflicted with the CHECK constraint on InstallState: "
					+ value, "23000", 547);
		}
	}

}
