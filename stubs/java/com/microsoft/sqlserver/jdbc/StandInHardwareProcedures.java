/*
 * Stand-in for the stored procedures of the project's SQL Server database that serve the
 * hardware: the device packages and their controllers, the open system's controller, devices and
 * points, network settings, N2 mapping, signals and BACnet broadcast management. Run by the
 * in-memory SQL Server stand-in (StandInServer) through StandInProcedures.
 *
 * The library is the installed device packages (the tables packages and controllers): the server
 * starts with the device packages of the package folder (da.SyncAgent.PackageDir) installed, read
 * as spu_AddPackageInfo and spu_AddDevicePackage read the packages the program installs later. A package's hardware.xml
 * gives its controller (FieldController), bus ports and their address ranges (CommunicationPort),
 * its I/O ports by kind (Port: one port per input or output the FieldController counts, each
 * taking the signals it lists, which the database's signals table names with the hardware object
 * class that carries each), and for a net device its points (Point) and sensor applications
 * (Application); primitives.xml gives the object classes the device supports (Primitive).
 *
 * The open system is the one the data-access engine stand-in holds, and what the program writes
 * through these procedures is kept in its objects, so that its system file keeps it: its device
 * object (class 8) is the controller (model in property 70, name in 77, its network settings in
 * 2858 and the properties named below), the objects on its sensor-actuator bus (references under
 * 8-1/307_2/) are its I/O modules, local display and net devices, and its hardware objects (analog
 * and binary inputs and outputs, each under the sensor or control point it serves) are its points,
 * each mapped to the port its channel (604) names. The N2 slave object holds its N2 mapping (2331).
 */
package com.microsoft.sqlserver.jdbc;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import stub.dataaccess.DataAccessEngine;

final class StandInHardwareProcedures {

	/** The classes of the device object, the N2 slave object and the broadcast management object. */
	private static final int DEVICE_CLASS = 8;
	private static final int N2_SLAVE_CLASS = 246;
	private static final int BROADCAST_MANAGEMENT_CLASS = 173;
	/** The sensor and control point classes: a system's inputs and outputs. */
	private static final String SENSOR_CLASS = "556";
	private static final String CONTROL_POINT_CLASS = "555";
	/** The hardware object classes of the points, with the point type and data type of each. */
	private static final Map<String, String[]> HARDWARE_CLASSES = new LinkedHashMap<>();
	/** Object name, description, signal type, and a bus device's name, address (its MAC address) and library object id. */
	private static final int NAME = 77;
	private static final int DESCRIPTION = 28;
	private static final int SIGNAL_TYPE = 4126;
	private static final int NET_DEVICE_NAME = 2390;
	private static final int NET_DEVICE_ADDRESS = 2858;
	private static final int LIBRARY_OBJECT_ID = 3925;
	/** The reference of the sensor-actuator bus the program adds net devices to. */
	private static final String SA_BUS = "/307_2/";
	/** The classes of a net sensor device, an I/O module and a local display on the sensor-actuator bus. */
	private static final int NET_DEVICE_CLASS = 627;
	private static final int IOM_CLASS = 598;
	private static final int DISPLAY_CLASS = 640;
	/** A bus device's model (its code number) and a hardware object's channel (the port it is mapped to). */
	private static final int MODEL = 3676;
	private static final int CHANNEL = 604;
	/** A net device point's object class by its data type (analog, binary, multistate). */
	private static final Map<String, Integer> NET_POINT_CLASSES = new HashMap<>();
	/** The signal of a point on a net device, and the references of a sensor and a control point. */
	private static final int NET_DEVICE_SIGNAL = 63;
	private static final int REFERENCE_SOURCES = 3399;
	private static final int REFERENCE_DESTINATIONS = 3672;
	/** A sensor's or control point's sensor application (App Type), as a library object id. */
	private static final int APPLICATION_ID = 2330;
	/**
	 * The controller's network settings on its device object besides its address: its instance
	 * (object identifier), FC bus network address, localization (character set) and baud rate.
	 */
	private static final int OBJECT_IDENTIFIER = 75;
	private static final int NETWORK_ADDRESS = 875;
	private static final int CHARACTER_SET = 899;
	private static final int BAUD_RATE = 2860;
	/** The N2 slave object's mapping: a struct of object, attribute, point type and address per point. */
	private static final int N2_MAPPING = 2331;
	/** The present value: the attribute an N2 point maps, and the one a point's element stands for. */
	private static final String PRESENT_VALUE = "85";
	/** An object's attribute id: the element of its parent it stands for. */
	private static final int ATTRIBUTE_ID = 3365;
	/** The N2 point type and folder of each BACnet object class that N2 maps. */
	private static final Map<String, String[]> N2_POINTS = new LinkedHashMap<>();
	/** The FieldController counts of the I/O kinds, by kind. */
	private static final Map<String, String> PORT_COUNTS = new LinkedHashMap<>();

	static {
		HARDWARE_CLASSES.put("240", new String[] { "Input", "Analog" });
		HARDWARE_CLASSES.put("241", new String[] { "Output", "Analog" });
		HARDWARE_CLASSES.put("242", new String[] { "Input", "Binary" });
		HARDWARE_CLASSES.put("239", new String[] { "Output", "Binary" });
		N2_POINTS.put("0", new String[] { "1", "n2.folder.analog_inputs" });
		N2_POINTS.put("3", new String[] { "2", "n2.folder.binary_inputs" });
		N2_POINTS.put("1", new String[] { "3", "n2.folder.analog_outputs" });
		N2_POINTS.put("4", new String[] { "4", "n2.folder.binary_outputs" });
		N2_POINTS.put("2", new String[] { "5", "n2.folder.analog_data_float" });
		N2_POINTS.put("19", new String[] { "6", "n2.folder.analog_data_integer" });
		N2_POINTS.put("5", new String[] { "7", "n2.folder.binary_data" });
		NET_POINT_CLASSES.put("1", 628);
		NET_POINT_CLASSES.put("2", 168);
		NET_POINT_CLASSES.put("3", 141);
		PORT_COUNTS.put("UI", "UniversalInputs");
		PORT_COUNTS.put("AI", "AnalogInputs");
		PORT_COUNTS.put("BI", "BinaryInputs");
		PORT_COUNTS.put("UO", "UniversalOutputs");
		PORT_COUNTS.put("AO", "AnalogOutputs");
		PORT_COUNTS.put("BO", "BinaryOutputs");
		PORT_COUNTS.put("RO", "RelayOutputs");
	}

	private final StandInServer server;
	/** The library, which keeps each system type's default controller. */
	private final StandInLibraryProcedures library;
	/** The hardware.xml and primitives.xml of each installed device, by its library item id. */
	private final Map<String, Element> hardware = new HashMap<>();
	private final Map<String, Element> primitives = new HashMap<>();

	StandInHardwareProcedures(StandInServer server, StandInLibraryProcedures library) {
		this.server = server;
		this.library = library;
		server.tables.put("packages", new StandInTable("PackageId", "PackageName", "PackageType", "InstallState", "Hash",
				"Description", "IsRemoveable", "BuildDateTime", "BuildNumber", "FilePattern"));
		server.tables.put("controllers", new StandInTable("ItemId", "Name", "Value"));
		try {
			readInstalledPackages();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	void register(Map<String, StandInProcedures.Procedure> procedures) {
		registerPackages(procedures);
		registerControllers(procedures);
		registerPoints(procedures);
		registerNetDevices(procedures);
		registerNetworkAndN2(procedures);
		// Procedures whose data the stand-in does not hold: they succeed with no rows.
		for (String name : new String[] { "spuDeleteItems", "spu_UpdateNewHardwareObjectData",
				"spu_GetAssociatedNetDeviceClassAttributeId" }) {
			procedures.put(name, call -> StandInServer.Outcome.noRows());
		}
	}

	// ======================================================================
	// The packages and their devices
	// ======================================================================

	private void registerPackages(Map<String, StandInProcedures.Procedure> procedures) {
		procedures.put("spu_GetPackages", call -> StandInServer.Outcome.rows(server.table("packages").copy()));
		procedures.put("spu_AddPackageInfo", call -> StandInServer.Outcome.noRows()
				.out("PackageId", addPackage(StandInProcedures.parseXml(call.string("PackageXml")), "NOT_INSTALLED")));
		procedures.put("spu_UpdatePackageInstallState", call -> {
			Object[] row = findPackage(call.string("PackageId"));
			if (row == null) {
				return StandInServer.Outcome.error(1, "Package " + call.string("PackageId") + " does not exist");
			}
			server.table("packages").set(row, "InstallState", installState(call.integer("InstallState")));
			return StandInServer.Outcome.noRows();
		});
		// The package's devices join the library, in place of those it held before, and the
		// package is then installed.
		procedures.put("spu_AddDevicePackage", call -> {
			Object[] packageRow = findPackage(call.string("PackageId"));
			if (packageRow == null) {
				return StandInServer.Outcome.error(1, "Package " + call.string("PackageId") + " does not exist");
			}
			removeDevices(call.string("PackageId"));
			addDevices(StandInProcedures.parseXml(call.string("PackageXml")),
					call.string("PrimitivesXml") == null ? null : StandInProcedures.parseXml(call.string("PrimitivesXml")),
					call.string("PackageId"));
			server.table("packages").set(packageRow, "InstallState", "INSTALLED");
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_RemoveDevicePackage", call -> {
			NodeList devices = StandInProcedures.parseXml(call.string("DeviceXml")).getElementsByTagName("Device");
			for (int i = 0; i < devices.getLength(); i++) {
				Element device = (Element) devices.item(i);
				removeDevice(device.getAttribute("id"));
				Object[] packageRow = findPackage(device.getAttribute("pId"));
				if (packageRow != null) {
					server.table("packages").set(packageRow, "InstallState", installState(call.integer("InstallState")));
				}
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_RemoveNotInstalledPackages", call -> {
			StandInTable packages = server.table("packages");
			int state = packages.indexOf("InstallState");
			packages.rows.removeIf(row -> "NOT_INSTALLED".equals(row[state]));
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_ControllerDeviceSelectionView",
				call -> StandInServer.Outcome.rows(server.table("controllers").copy()));
	}

	/**
	 * The database as the template holds it: the device packages of the package folder, installed,
	 * in the order of their file names.
	 */
	private void readInstalledPackages() throws SQLException {
		String folder = System.getProperty("da.SyncAgent.PackageDir");
		File[] zips = folder == null ? null : new File(folder).listFiles((dir, name) -> name.toLowerCase().endsWith(".zip"));
		if (zips == null) {
			return;
		}
		Arrays.sort(zips);
		for (File zip : zips) {
			try (ZipFile packageZip = new ZipFile(zip)) {
				Map<String, Element> entries = new HashMap<>();
				List<Element> hardwareFiles = new ArrayList<>();
				for (Enumeration<? extends ZipEntry> all = packageZip.entries(); all.hasMoreElements();) {
					ZipEntry entry = all.nextElement();
					String name = entry.getName().toLowerCase();
					if (name.endsWith(".xml")) {
						Element root = StandInProcedures.parseXml(text(packageZip, entry));
						entries.put(name, root);
						if (!name.equals("meta.xml") && !name.equals("primitives.xml") && !name.equals("licenses.xml")) {
							hardwareFiles.add(root);
						}
					}
				}
				Element meta = entries.get("meta.xml");
				if (meta != null && "Device".equals(StandInProcedures.childText(meta, "Type"))) {
					String packageId = addPackage(meta, "INSTALLED");
					for (Element hardwareFile : hardwareFiles) {
						addDevices(hardwareFile, entries.get("primitives.xml"), packageId);
					}
				}
			} catch (java.io.IOException e) {
				throw new SQLException("Cannot read the device package " + zip, e);
			}
		}
	}

	private static String text(ZipFile zip, ZipEntry entry) throws java.io.IOException {
		try (InputStream in = zip.getInputStream(entry); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	private String addPackage(Element meta, String installState) throws SQLException {
		String hash = meta.getAttribute("Sha256Hash");
		if (hash.isEmpty()) {
			hash = StandInProcedures.childText(meta, "Hash");
		}
		// The package id after the highest the table holds.
		int last = 0;
		for (Object[] row : server.table("packages").rows) {
			last = Math.max(last, StandInValues.asInt(row[0]));
		}
		String id = Integer.toString(last + 1);
		server.table("packages").add(id, StandInProcedures.childText(meta, "Name"), StandInProcedures.childText(meta, "Type"),
				installState, hash, StandInProcedures.childText(meta, "Description"),
				"true".equalsIgnoreCase(StandInProcedures.childText(meta, "IsRemoveable")) ? "1" : "0",
				StandInProcedures.childText(meta, "BuildDateTime"), StandInProcedures.childText(meta, "BuildNumber"),
				StandInProcedures.childText(meta, "FilePattern"));
		return id;
	}

	/** Adds the FieldController of a hardware file to the library, one row per attribute. */
	private void addDevices(Element hardwareFile, Element primitivesFile, String packageId) throws SQLException {
		StandInTable table = server.table("controllers");
		for (Element controller : children(hardwareFile, "FieldController")) {
			// The same id in every run: derived from the device's code number, the library's key.
			String itemId = UUID.nameUUIDFromBytes(("CodeNumber " + StandInProcedures.childText(controller, "CodeNumber"))
					.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase();
			for (Element child : children(controller, null)) {
				String value = child.getTextContent().trim();
				// The library stores flags as bits.
				if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
					value = value.equalsIgnoreCase("true") ? "1" : "0";
				}
				table.add(itemId, child.getTagName(), value);
			}
			table.add(itemId, "PackageId", packageId);
			hardware.put(itemId, hardwareFile);
			if (primitivesFile != null) {
				primitives.put(itemId, primitivesFile);
			}
		}
	}

	private void removeDevices(String packageId) throws SQLException {
		for (String libraryId : libraryIds()) {
			if (packageId.equals(attribute(libraryId, "PackageId"))) {
				removeDevice(libraryId);
			}
		}
	}

	private void removeDevice(String libraryId) throws SQLException {
		server.table("controllers").rows.removeIf(row -> libraryId.equals(row[0]));
		hardware.remove(libraryId);
		primitives.remove(libraryId);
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

	/** The library item ids of the installed devices, in the order they were installed. */
	private List<String> libraryIds() throws SQLException {
		Set<String> ids = new LinkedHashSet<>();
		for (Object[] row : server.table("controllers").rows) {
			ids.add((String) row[0]);
		}
		return new ArrayList<>(ids);
	}

	/** A library device's attribute as the library stores it, or null. */
	private String attribute(String libraryId, String name) throws SQLException {
		for (Object[] row : server.table("controllers").rows) {
			if (row[0].equals(libraryId) && name.equals(row[1])) {
				return (String) row[2];
			}
		}
		return null;
	}

	/** A library device's attribute, empty for no device or no such attribute. */
	private String attributeText(String libraryId, String name) throws SQLException {
		String value = attribute(libraryId, name);
		return value == null ? "" : value;
	}

	private int count(String libraryId, String name) throws SQLException {
		String value = libraryId == null ? null : attribute(libraryId, name);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/** The installed device with this code number, or null. */
	private String libraryIdOf(String codeNumber) throws SQLException {
		for (String libraryId : libraryIds()) {
			if (codeNumber != null && codeNumber.equals(attribute(libraryId, "CodeNumber"))) {
				return libraryId;
			}
		}
		return null;
	}

	private String requireDevice(String libraryId) throws SQLException {
		if (libraryId == null || !hardware.containsKey(libraryId)) {
			throw new SQLException("Library item " + libraryId + " is not an installed device", "S0001", 50001);
		}
		return libraryId;
	}

	/** The elements of a device's hardware.xml with this name (all its elements for null). */
	private List<Element> hardwareElements(String libraryId, String name) {
		Element file = libraryId == null ? null : hardware.get(libraryId);
		return file == null ? new ArrayList<>() : children(file, name);
	}

	/** A device's bus port of the type (0 field bus, 1 sensor-actuator bus), or null. */
	private Element busPort(String libraryId, String portType) {
		for (Element port : hardwareElements(libraryId, "CommunicationPort")) {
			if (portType.equals(StandInProcedures.childText(port, "PortType"))) {
				return port;
			}
		}
		return null;
	}

	private int busAddress(String libraryId, String portType, String bound) {
		Element port = busPort(libraryId, portType);
		String value = port == null ? null : StandInProcedures.childText(port, bound);
		return value == null ? 0 : Integer.parseInt(value);
	}

	// ======================================================================
	// The open system's controller and bus devices
	// ======================================================================

	/** A controller or bus device of the open system, as the controller tree shows it. */
	private static final class Device {
		String portType;
		String itemId;
		String portReference;
		String label;
		String libraryId;
		int address;
		int instance;
	}

	private void registerControllers(Map<String, StandInProcedures.Procedure> procedures) {
		// Asked to make the hardware (AutoCreate), the tree first gives an open system whose device
		// has no controller model its system type's default controller and, on the controller's
		// sensor-actuator bus, the installed local display.
		procedures.put("spu_ControllerTreeStructure", call -> {
			String defaultController = library.defaultController();
			if (call.bool("AutoCreate") && defaultController != null
					&& DataAccessEngine.property(controllerObject().getAttribute("itemId"), 70).isEmpty()) {
				writeController(controllerObject().getAttribute("ref"), defaultController, name(controllerObject()));
				String display = null;
				for (String libraryId : libraryIds()) {
					if (display == null && "LocalDisplay".equals(attribute(libraryId, "DeviceType"))) {
						display = libraryId;
					}
				}
				if (display != null && "1".equals(attribute(defaultController, "SABEnabled"))) {
					addBusDevice(display, DISPLAY_CLASS, attribute(display, "DisplayName"));
				}
			}
			StandInTable rows = new StandInTable("PortType", "PortReference", "Label", "PartName", "UI", "AI", "BI", "UO",
					"AO", "BO", "RO", "CodeNumber", "AddressList", "BACnetInstance", "DeviceItemId", "DeviceType",
					"PartDescriptorId");
			for (Device device : devices()) {
				String id = device.libraryId;
				// A device without a model has an empty code number and device type.
				rows.add(device.portType, device.portReference, device.label, attribute(id, "CodeNumber"),
						count(id, "UniversalInputs"), count(id, "AnalogInputs"), count(id, "BinaryInputs"),
						count(id, "UniversalOutputs"), count(id, "AnalogOutputs"), count(id, "BinaryOutputs"),
						count(id, "RelayOutputs"), attributeText(id, "CodeNumber"),
						device.address, device.instance, device.itemId,
						attributeText(id, "DeviceType"), id);
			}
			return StandInServer.Outcome.rows(rows);
		});
		// The controller is replaced, or instances of the device join the sensor-actuator bus.
		procedures.put("spu_ControllerDeviceAddMultipleNodes", call -> {
			openSystem(call.string("SystemId"));
			String libraryId = requireDevice(call.string("LibraryId"));
			Element controller = controllerObject();
			if (!call.bool("SABDeviceAdd")) {
				writeController(controller.getAttribute("ref"), libraryId, call.string("Label"));
				dropInvalidMappings();
				return StandInServer.Outcome.noRows();
			}
			int classId = "LocalDisplay".equals(attribute(libraryId, "DeviceType")) ? DISPLAY_CLASS : IOM_CLASS;
			for (int i = 0; i < call.integer("NoOfInstances"); i++) {
				addBusDevice(libraryId, classId, call.string("Label") + (call.integer("StartingIndex") + i));
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_ControllerDeviceDelete", call -> {
			String reference = call.string("PortReference");
			for (Device device : devices()) {
				if (device.portReference.equals(reference) && !"FCB Trunk".equals(device.portType)) {
					for (Element object : DataAccessEngine.openObjects()) {
						if (object.getAttribute("itemId").equals(reference)) {
							removeWithPoints(object.getAttribute("ref"));
						}
					}
					dropInvalidMappings();
					return StandInServer.Outcome.noRows();
				}
			}
			return StandInServer.Outcome.error(1, "Device " + reference + " is not on the controller's buses");
		});
		// The objects of the open system whose class some installed device supports and the
		// new device does not.
		procedures.put("spu_CheckSupportedPrimitives", call -> {
			String libraryId = call.string("LibraryItemId");
			if (libraryId == null) {
				libraryId = libraryIdOf(call.string("LibraryItemName"));
			}
			Map<String, Element> known = new HashMap<>();
			for (Element file : primitives.values()) {
				for (Element primitive : children(file, "Primitive")) {
					known.put(primitive.getAttribute("ClassId"), primitive);
				}
			}
			Set<String> supported = supportedPrimitives(libraryId);
			StandInTable rows = new StandInTable("Name", "AutoDelete");
			for (Element object : DataAccessEngine.openObjects()) {
				Element primitive = known.get(object.getAttribute("classid"));
				if (primitive != null && !supported.contains(object.getAttribute("classid"))) {
					rows.add(name(object), "true".equals(primitive.getAttribute("AutoDelete")) ? "1" : "0");
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_ControllerSoftwareMapping", call -> {
			openSystem(call.string("SystemItemId"));
			Map<String, Integer> required = new HashMap<>();
			for (Element point : points()) {
				String[] kind = HARDWARE_CLASSES.get(point.getAttribute("classid"));
				String type = kind[1].substring(0, 1) + kind[0].substring(0, 1);
				required.merge(type, 1, Integer::sum);
			}
			Element sequence = null;
			for (Element object : DataAccessEngine.openObjects()) {
				if (sequence == null && "575".equals(object.getAttribute("classid"))) {
					sequence = object;
				}
			}
			return StandInServer.Outcome.rows(new StandInTable("SystemItemDefinitionName", "AI", "BI", "AO", "BO").add(
					sequence == null ? null : name(sequence), required.getOrDefault("AI", 0), required.getOrDefault("BI", 0),
					required.getOrDefault("AO", 0), required.getOrDefault("BO", 0)));
		});
		procedures.put("spu_GetDeviceSupportedPrimitives", call -> {
			String model = DataAccessEngine.property(call.string("deviceItemId"), 70);
			if (model == null) {
				return StandInServer.Outcome.error(1, "Device " + call.string("deviceItemId") + " is not open");
			}
			StandInTable rows = new StandInTable("ClassId");
			for (String classId : supportedPrimitives(libraryIdOf(model))) {
				rows.add(classId);
			}
			return StandInServer.Outcome.rows(rows);
		});
		// A broadcast management object joins the open system, when its controller supports one.
		procedures.put("spu_PopulateBroadcastManagementObjects", call -> {
			String libraryId = requireDevice(call.string("LibraryId"));
			for (Element primitive : primitives.containsKey(libraryId) ? children(primitives.get(libraryId), "Primitive")
					: new ArrayList<Element>()) {
				if (primitive.getAttribute("ClassId").equals(String.valueOf(BROADCAST_MANAGEMENT_CLASS))) {
					String itemId = DataAccessEngine.addOpenObject(BROADCAST_MANAGEMENT_CLASS);
					if (itemId == null) {
						return StandInServer.Outcome.error(-1, "No system is open");
					}
					DataAccessEngine.writeProperty(itemId, NAME, "string", primitive.getAttribute("Name"));
					return StandInServer.Outcome.noRows();
				}
			}
			return StandInServer.Outcome.error(1, attribute(libraryId, "CodeNumber") + " has no broadcast management");
		});
	}

	/** Makes the device object the library's controller, named: its model and the versions it runs. */
	private void writeController(String ref, String libraryId, String label) throws SQLException {
		DataAccessEngine.writeProperty(ref, 70, "string", attribute(libraryId, "CodeNumber"));
		DataAccessEngine.writeProperty(ref, NAME, "string", label);
		DataAccessEngine.writeProperty(ref, 4128, "unsignedByte", attribute(libraryId, "ACSVersion"));
		DataAccessEngine.writeProperty(ref, 4129, "unsignedByte", attribute(libraryId, "DMCSVersion"));
	}

	private Set<String> supportedPrimitives(String libraryId) {
		Set<String> classes = new LinkedHashSet<>();
		if (libraryId != null && primitives.containsKey(libraryId)) {
			for (Element primitive : children(primitives.get(libraryId), "Primitive")) {
				classes.add(primitive.getAttribute("ClassId"));
			}
		}
		return classes;
	}

	/** The open system's id, after checking that the system named is the one open. */
	private static String openSystem(String systemId) throws SQLException {
		String open = DataAccessEngine.openSystemId();
		if (open == null || (systemId != null && !systemId.equalsIgnoreCase(open))) {
			throw new SQLException("System " + systemId + " is not open", "S0001", 50002);
		}
		return open;
	}

	/** The device object: the root of the open system (8-1), of class 8 or a device class under it. */
	private static Element controllerObject() throws SQLException {
		for (Element object : DataAccessEngine.openObjects()) {
			if (object.getAttribute("ref").indexOf('/') < 0) {
				return object;
			}
		}
		throw new SQLException("No system is open", "S0001", 50002);
	}

	/**
	 * The open system's controller (on the field bus), its sensor-actuator bus, then the devices on
	 * that bus (its I/O modules, local display and net devices). Empty when no system is open.
	 */
	private List<Device> devices() throws SQLException {
		List<Device> devices = new ArrayList<>();
		if (DataAccessEngine.openSystemId() == null) {
			return devices;
		}
		Element object = controllerObject();
		String libraryId = libraryIdOf(DataAccessEngine.property(object.getAttribute("itemId"), 70));
		Object[] settings = settings();
		Device controller = new Device();
		controller.portType = isIom(libraryId) ? "IOM_ON_FCB" : "FCB Trunk";
		controller.itemId = object.getAttribute("itemId");
		controller.portReference = controller.itemId + "/FCB";
		controller.label = name(object);
		controller.libraryId = libraryId;
		controller.address = settings == null ? busAddress(libraryId, "0", "MinAddress") : StandInValues.asInt(settings[1]);
		controller.instance = settings == null ? Integer.parseInt(object.getAttribute("objectid"))
				: StandInValues.asInt(settings[2]);
		devices.add(controller);
		Device bus = new Device();
		bus.portType = "SAB Trunk";
		bus.itemId = controller.itemId;
		bus.portReference = controller.itemId + "/SAB";
		bus.label = controller.label;
		bus.libraryId = libraryId;
		bus.instance = controller.instance;
		devices.add(bus);
		for (Element busDevice : busDevices()) {
			Device device = new Device();
			device.itemId = busDevice.getAttribute("itemId");
			device.portReference = device.itemId;
			device.label = DataAccessEngine.property(device.itemId, NET_DEVICE_NAME);
			if (device.label.isEmpty()) {
				device.label = name(busDevice);
			}
			device.libraryId = libraryIdOf(libraryObject(busDevice));
			device.portType = "LocalDisplay".equals(attribute(device.libraryId, "DeviceType")) ? "LOCAL_DISPLAY"
					: String.valueOf(IOM_CLASS).equals(busDevice.getAttribute("classid")) ? "IOM_ON_SAB" : "OTHER";
			String address = DataAccessEngine.property(device.itemId, NET_DEVICE_ADDRESS);
			device.address = address.isEmpty() ? 0 : Integer.parseInt(address);
			device.instance = Integer.parseInt(busDevice.getAttribute("objectid"));
			devices.add(device);
		}
		return devices;
	}

	private boolean isIom(String libraryId) throws SQLException {
		return "IOM".equalsIgnoreCase(attribute(libraryId, "DeviceType"));
	}

	/**
	 * The devices on the open system's sensor-actuator bus, the objects directly under it: I/O
	 * modules and a local display (added through spu_ControllerDeviceAddMultipleNodes) and net
	 * devices, each named (2390), at its address (2858) and naming its library device (3925) or its
	 * model (70).
	 */
	private static List<Element> busDevices() {
		List<Element> devices = new ArrayList<>();
		for (Element object : DataAccessEngine.openObjects()) {
			String ref = object.getAttribute("ref");
			int bus = ref.indexOf(SA_BUS);
			if (bus > 0 && ref.indexOf('/', bus + SA_BUS.length()) < 0) {
				devices.add(object);
			}
		}
		return devices;
	}

	/**
	 * The code number of the installed device a bus device object names by its library id; one that
	 * names none (a device of an application uploaded from a controller) names it by its model name.
	 */
	private String libraryObject(Element busDevice) throws SQLException {
		String id = DataAccessEngine.property(busDevice.getAttribute("itemId"), LIBRARY_OBJECT_ID).replaceAll("[^0-9A-Fa-f]", "");
		if (id.isEmpty()) {
			return DataAccessEngine.property(busDevice.getAttribute("itemId"), 70);
		}
		for (String libraryId : libraryIds()) {
			if (libraryId.replaceAll("[^0-9A-Fa-f]", "").equalsIgnoreCase(id)) {
				return attribute(libraryId, "CodeNumber");
			}
		}
		return null;
	}

	/** Removes an object of the open system with the objects under it and the points on it. */
	private static void removeWithPoints(String ref) {
		for (Element object : DataAccessEngine.openObjects()) {
			if (object.getAttribute("ref").startsWith(ref + ".")) {
				DataAccessEngine.removeObject(object.getAttribute("ref"));
			}
		}
		DataAccessEngine.removeObject(ref);
	}

	/** The lowest address of the device's sensor-actuator bus range that no bus device uses. */
	private int freeBusAddress(String libraryId, List<Device> devices) {
		int address = busAddress(libraryId, "1", "MinAddress");
		for (boolean used = true; used; address++) {
			used = false;
			for (Device device : devices) {
				used |= !device.portType.endsWith("Trunk") && device.address == address;
			}
			if (!used) {
				return address;
			}
		}
		return address;
	}

	private static String name(Element object) {
		String name = DataAccessEngine.property(object.getAttribute("itemId"), NAME);
		return name == null || name.isEmpty() ? object.getAttribute("ref") : name;
	}

	// ======================================================================
	// Points, ports and signals
	// ======================================================================

	/** An input or output of a controller or bus device. */
	private static final class Port {
		String id;
		String name;
		String type;
		String kind;
		Device device;
		List<String> signals = new ArrayList<>();
	}

	private void registerPoints(Map<String, StandInProcedures.Procedure> procedures) {
		procedures.put("spu_SystemPointsGetUnMapped", call -> {
			StandInTable rows = new StandInTable("Name", "Description", "HardwareObjectItemId", "DataType", "PointType",
					"SignalName");
			Map<String, String> mapped = mappings();
			List<Port> ports = ports();
			for (Element point : points()) {
				if (!mapped.containsKey(point.getAttribute("itemId"))) {
					String[] kind = HARDWARE_CLASSES.get(point.getAttribute("classid"));
					rows.add(name(owner(point)), description(owner(point)), point.getAttribute("itemId"), kind[1], kind[0],
							signalName(signal(point)));
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_ControllerPointsGet", call -> {
			StandInTable rows = new StandInTable("Label", "ObjectName", "Description", "HardwareObjectItemId",
					"ControllerPortId", "Signals");
			Map<String, Element> byPort = mappedPoints();
			List<Port> ports = ports();
			for (Port port : ports) {
				Element point = byPort.get(port.id);
				List<String> names = new ArrayList<>();
				for (String signal : port.signals) {
					names.add(signalName(signal));
				}
				rows.add(portLabel(port), point == null ? null : name(owner(point)),
						point == null ? null : description(owner(point)),
						point == null ? null : point.getAttribute("itemId"), port.id, String.join(", ", names));
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_ControllerPointsGetPrint", call -> {
			StandInTable rows = new StandInTable("ControllerName", "Label", "ObjectName", "Description", "SignalName",
					"HardwareObjectItemId");
			Map<String, Element> byPort = mappedPoints();
			List<Port> ports = ports();
			for (Port port : ports) {
				Element point = byPort.get(port.id);
				if (point != null) {
					rows.add(port.device.label, portLabel(port), name(owner(point)), description(owner(point)),
							signalName(signal(point)), point.getAttribute("itemId"));
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		// Each point goes to the first free port that takes its signal.
		procedures.put("spu_SystemPointsMap", call -> {
			List<Port> ports = ports();
			Map<String, String> mapped = mappings();
			List<String> unplaced = new ArrayList<>();
			for (Element node : children(StandInProcedures.parseXml(call.string("XMLPortDoc")), "NODE")) {
				Element point = point(node.getAttribute("GUID"));
				Port free = null;
				for (Iterator<Port> candidates = ports.iterator(); free == null && candidates.hasNext();) {
					Port port = candidates.next();
					if (!mapped.containsValue(port.id) && takes(port, point)) {
						free = port;
					}
				}
				if (free == null) {
					unplaced.add(name(owner(point)));
				} else {
					mapped.put(point.getAttribute("itemId"), free.id);
					map(point.getAttribute("itemId"), free.id);
				}
			}
			return unplaced.isEmpty() ? StandInServer.Outcome.noRows()
					: StandInServer.Outcome.error(1, "No free port takes the signal of " + String.join(", ", unplaced));
		});
		procedures.put("spu_SystemPointsUnMap", call -> {
			for (Element node : children(StandInProcedures.parseXml(call.string("XMLPortDoc")), "NODE")) {
				unmap(node.getAttribute("HardwareObjectGUID"), node.getAttribute("ControllerGUID"));
			}
			return StandInServer.Outcome.noRows();
		});
		// A point dropped on another port: a point already there takes the point's old port.
		procedures.put("spu_SystemPointsDrop", call -> {
			List<Port> ports = ports();
			Element point = point(call.string("HardwareObjectItemId"));
			Port target = port(ports, call.string("NewControllerPortId"));
			Port origin = port(ports, call.string("OriginalControllerPortId"));
			Element occupant = mappedPoints().get(target.id);
			if (!takes(target, point) || (occupant != null && !takes(origin, occupant))) {
				return StandInServer.Outcome.error(1, portLabel(target) + " does not take the signal of " + name(owner(point)));
			}
			unmap(point.getAttribute("itemId"), origin.id);
			if (occupant != null) {
				map(occupant.getAttribute("itemId"), origin.id);
			}
			map(point.getAttribute("itemId"), target.id);
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_GetDevicePortAndSupportedSignalsList", call -> {
			StandInTable rows = new StandInTable("Port Name", "PortId", "PortType", "SupportedSignalId", "PortAvailable");
			Map<String, Element> byPort = mappedPoints();
			for (Port port : ports()) {
				for (String signal : port.signals) {
					rows.add(portLabel(port), port.id, port.type + "~" + port.kind, signal, byPort.containsKey(port.id) ? 1 : 0);
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		// A point's hardware object is replaced by one of the class that carries the new signal,
		// mapped as the old one was, and its present value's element follows it in the new signal's
		// type; a point moved to a net device (signal 63) loses its hardware.
		procedures.put("spuReplaceSensorOrControlPoint", call -> {
			Element pointObject = DataAccessEngine.object(call.string("ItemId"));
			Element old = hardwareOf(call.string("ItemId"));
			if (pointObject == null || old == null) {
				return StandInServer.Outcome.error(1, "Point " + call.string("ItemId") + " has no hardware");
			}
			String port = mappings().get(old.getAttribute("itemId"));
			DataAccessEngine.removeObject(old.getAttribute("ref"));
			if (call.integer("SignalId") == NET_DEVICE_SIGNAL) {
				return StandInServer.Outcome.noRows().out("NewItemId", null);
			}
			Object[] signal = signalRow(call.string("SignalId"));
			String parent = pointObject.getAttribute("ref").equals(old.getAttribute("ref")) ? pointObject.getAttribute("ref")
					.substring(0, pointObject.getAttribute("ref").lastIndexOf('/')) : pointObject.getAttribute("ref");
			String itemId = DataAccessEngine.addObject(parent, StandInValues.asInt(signal[2]));
			// Named as the library names a point's hardware: the point's name and the signal's.
			DataAccessEngine.writeProperty(itemId, NAME, "string", name(pointObject) + " " + signal[1]);
			try {
				DataAccessEngine.writePropertyData(pointObject.getAttribute("ref"), SIGNAL_TYPE,
						"<array><unsignedShort>" + signal[0] + "</unsignedShort></array>");
			} catch (Exception e) {
				throw new SQLException("Cannot write the signal type of " + name(pointObject), e);
			}
			if (port != null && takes(port(ports(), port), DataAccessEngine.object(itemId))) {
				map(itemId, port);
			}
			// The element of the point's present value is made again after its new hardware, as a
			// point made from the library on the new signal has it.
			for (Element element : DataAccessEngine.openObjects()) {
				String ref = element.getAttribute("ref");
				if (ref.startsWith(parent + "/") && ref.indexOf('/', parent.length() + 1) < 0
						&& PRESENT_VALUE.equals(DataAccessEngine.property(ref, ATTRIBUTE_ID))) {
					DataAccessEngine.removeObject(ref);
					library.addPresentValue(parent, name(pointObject), call.string("SignalId"), Integer.parseInt(element.getAttribute("classid")));
				}
			}
			return StandInServer.Outcome.noRows().out("NewItemId", itemId);
		});
	}

	/** The open system's points: its objects of the hardware classes that are not on a net device. */
	private static List<Element> points() {
		List<Element> points = new ArrayList<>();
		for (Element object : DataAccessEngine.openObjects()) {
			if (HARDWARE_CLASSES.containsKey(object.getAttribute("classid")) && !object.getAttribute("ref").contains(SA_BUS)) {
				points.add(object);
			}
		}
		return points;
	}

	private static Element point(String itemId) throws SQLException {
		for (Element point : points()) {
			if (point.getAttribute("itemId").equalsIgnoreCase(itemId)) {
				return point;
			}
		}
		throw new SQLException("Hardware object " + itemId + " is not a point of the open system", "S0001", 50003);
	}

	/** The hardware object of a sensor or control point (the point itself when it is one). */
	private static Element hardwareOf(String itemId) {
		Element object = DataAccessEngine.object(itemId);
		for (Element point : object == null ? new ArrayList<Element>() : points()) {
			String ref = point.getAttribute("ref");
			if (ref.equals(object.getAttribute("ref")) || ref.startsWith(object.getAttribute("ref") + "/")) {
				return point;
			}
		}
		return null;
	}

	/**
	 * The ports of the open system's controller and of the I/O devices on its bus: one per input
	 * and output its package counts, each taking the signals of its kind.
	 */
	private List<Port> ports() throws SQLException {
		List<Port> ports = new ArrayList<>();
		for (Device device : devices()) {
			if (device.portType.equals("SAB Trunk") || device.portType.equals("OTHER")) {
				continue;
			}
			for (Element kind : hardwareElements(device.libraryId, "Port")) {
				for (int i = 1; i <= count(device.libraryId, PORT_COUNTS.get(kind.getAttribute("Kind"))); i++) {
					Port port = new Port();
					port.kind = kind.getAttribute("Kind");
					port.name = port.kind + i;
					port.id = device.itemId + "/" + port.name;
					port.type = kind.getAttribute("Type");
					port.device = device;
					port.signals.addAll(Arrays.asList(kind.getAttribute("Signals").trim().split("\\s+")));
					ports.add(port);
				}
			}
		}
		return ports;
	}

	private static Port port(List<Port> ports, String id) throws SQLException {
		for (Port port : ports) {
			if (port.id.equals(id)) {
				return port;
			}
		}
		throw new SQLException("Port " + id + " is not a port of the open system", "S0001", 50003);
	}

	private static String portLabel(Port port) {
		return "FCB Trunk".equals(port.device.portType) || "IOM_ON_FCB".equals(port.device.portType) ? port.name
				: port.device.label + "." + port.name;
	}

	/** Whether a port takes the point: the same direction, and the point's signal among its own. */
	private boolean takes(Port port, Element point) throws SQLException {
		return port.type.equals(HARDWARE_CLASSES.get(point.getAttribute("classid"))[0]) && port.signals.contains(signal(point));
	}

	/**
	 * A point's signal: the signal of the database that is written as the signal type on it or on
	 * the sensor or control point it serves, else the signal its hardware class carries.
	 */
	private String signal(Element point) throws SQLException {
		StandInTable signals = server.table("signals");
		String byClass = null;
		for (Element owner : new Element[] { point, owner(point) }) {
			String value = DataAccessEngine.property(owner.getAttribute("itemId"), SIGNAL_TYPE);
			for (Object[] row : signals.rows) {
				String id = String.valueOf(signals.get(row, "SignalId"));
				if (value != null && id.equals(value.trim())) {
					return id;
				}
				if (byClass == null && point.getAttribute("classid").equals(String.valueOf(signals.get(row, "HardwareClassId")))) {
					byClass = id;
				}
			}
		}
		return byClass;
	}

	/** The database's signal: id, name and the hardware class that carries it. */
	private Object[] signalRow(String id) throws SQLException {
		StandInTable signals = server.table("signals");
		for (Object[] row : signals.rows) {
			if (String.valueOf(signals.get(row, "SignalId")).equals(id)) {
				return new Object[] { id, signals.get(row, "SignalName"), signals.get(row, "HardwareClassId") };
			}
		}
		throw new SQLException("Signal " + id + " does not exist", "S0001", 50005);
	}

	private String signalName(String id) throws SQLException {
		return id == null ? null : (String) signalRow(id)[1];
	}

	/** The sensor or control point a hardware object serves, or the object itself. */
	private static Element owner(Element point) {
		String ref = point.getAttribute("ref");
		Element parent = DataAccessEngine.object(ref.substring(0, Math.max(ref.lastIndexOf('/'), 0)));
		return parent != null && (SENSOR_CLASS.equals(parent.getAttribute("classid"))
				|| CONTROL_POINT_CLASS.equals(parent.getAttribute("classid"))) ? parent : point;
	}

	private static String description(Element point) {
		return DataAccessEngine.property(point.getAttribute("itemId"), DESCRIPTION);
	}

	/** The open system's mappings: hardware object item id to the port id its channel names. */
	private static Map<String, String> mappings() {
		Map<String, String> mapped = new LinkedHashMap<>();
		for (Element point : points()) {
			String port = DataAccessEngine.property(point.getAttribute("itemId"), CHANNEL);
			if (!port.isEmpty()) {
				mapped.put(point.getAttribute("itemId"), port);
			}
		}
		return mapped;
	}

	/** The mapped points of the open system by port id. */
	private static Map<String, Element> mappedPoints() {
		Map<String, Element> byPort = new HashMap<>();
		Map<String, String> mapped = mappings();
		for (Element point : points()) {
			String port = mapped.get(point.getAttribute("itemId"));
			if (port != null) {
				byPort.put(port, point);
			}
		}
		return byPort;
	}

	/** Maps a hardware object to a port (an empty port unmaps it). */
	private static void map(String hardwareObjectItemId, String portId) {
		DataAccessEngine.writeProperty(hardwareObjectItemId, CHANNEL, "string", portId);
	}

	private static void unmap(String hardwareObjectItemId, String portId) {
		if (portId != null && portId.equals(DataAccessEngine.property(hardwareObjectItemId, CHANNEL))) {
			map(hardwareObjectItemId, "");
		}
	}

	/** Drops the mappings to ports the system no longer has or that no longer take their point. */
	private void dropInvalidMappings() throws SQLException {
		List<Port> ports = ports();
		for (Element point : points()) {
			String mapped = DataAccessEngine.property(point.getAttribute("itemId"), CHANNEL);
			boolean valid = mapped.isEmpty();
			for (Port port : ports) {
				valid |= port.id.equals(mapped) && takes(port, point);
			}
			if (!valid) {
				map(point.getAttribute("itemId"), "");
			}
		}
	}

	// ======================================================================
	// Net devices: their points, sensor applications and bus addresses
	// ======================================================================

	private void registerNetDevices(Map<String, StandInProcedures.Procedure> procedures) {
		// The standard points of a net device's sensor application join the device named, or a
		// new one of the application on the sensor-actuator bus; the library adds the others.
		StandInProcedures.Procedure library = procedures.get("spuAddSensorOrControlPoint");
		procedures.put("spuAddSensorOrControlPoint", call -> {
			List<Element[]> points = new ArrayList<>();
			String libraryOfPoints = null;
			String applicationName = null;
			for (Element node : children(StandInProcedures.parseXml(call.string("Nodes")), "NODE")) {
				for (String libraryId : libraryIds()) {
					for (Element application : hardwareElements(libraryId, "Application")) {
						for (Element point : hardwareElements(libraryId, "Point")) {
							if (moduleDescriptor(application, point).equals(node.getAttribute("ModuleDescriptorId"))) {
								points.add(new Element[] { application, point });
								libraryOfPoints = libraryId;
								applicationName = application.getAttribute("Name");
							}
						}
					}
				}
			}
			if (points.isEmpty()) {
				return library.run(call);
			}
			openSystem(call.string("SystemId"));
			String device = call.string("DeviceReference");
			device = device == null || device.isEmpty()
					? addBusDevice(libraryOfPoints, NET_DEVICE_CLASS, applicationName + " " + attribute(libraryOfPoints, "CodeNumber"))
					: device.replace('.', '/');
			for (Element[] point : points) {
				addNetDevicePoint(device, point[1], point[0].getAttribute("Id"));
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_ControllerAvailableApplications", call -> {
			StandInTable rows = new StandInTable("ApplicationId", "ApplicationName");
			for (Element application : hardwareElements(requireDevice(call.string("ItemId")), "Application")) {
				rows.add(application.getAttribute("Id"), application.getAttribute("Name"));
			}
			return StandInServer.Outcome.rows(rows);
		});
		// Each point of the device as its attributes, one row each.
		procedures.put("spu_NetDeviceAllAvailableInputsOutputs", call -> {
			StandInTable rows = new StandInTable("Port Name", "Attribute Name", "ValueString1", "ValueString");
			for (Element point : hardwareElements(requireDevice(call.string("ItemId")), "Point")) {
				String port = point.getAttribute("Name");
				rows.add(port, "DataType", point.getAttribute("Type") + "|" + point.getAttribute("DataType"), null);
				rows.add(port, "Type", null, point.getAttribute("Type") + "~" + point.getAttribute("Number"));
				rows.add(port, "Number", null, point.getAttribute("Number"));
				rows.add(port, "Name", null, point.getAttribute("Name"));
				rows.add(port, "NetDeviceClassAttributeId", null, point.getAttribute("Attribute"));
				rows.add(port, "DisplayName", null, point.getAttribute("Name"));
				rows.add(port, "ShortName", null, point.getAttribute("ShortName"));
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_NetDeviceAvailableInputsOutputs", call -> {
			StandInTable rows = new StandInTable("ModuleDescriptorId", "ApplicationId", "PointType", "FunctionName",
					"DataType", "DefaultPoint", "NetDeviceClassAttributeId", "DisplayName", "ShortName");
			for (Element[] standard : standardPoints(call.string("ApplicationId"))) {
				Element point = standard[1];
				rows.add(moduleDescriptor(standard[0], point), standard[0].getAttribute("Id"), point.getAttribute("Type"),
						point.getAttribute("Name"), dataType(point), standard[2].getAttribute("Default"),
						point.getAttribute("Attribute"), point.getAttribute("Name"), point.getAttribute("ShortName"));
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_ControllerAvailableInputsOutputs", call -> {
			StandInTable rows = new StandInTable("ModuleDescriptorId", "ApplicationId", "PointType", "FunctionName",
					"DataType");
			for (Element application : hardwareElements(requireDevice(call.string("ItemId")), "Application")) {
				for (Element[] standard : standardPoints(application.getAttribute("Id"))) {
					rows.add(moduleDescriptor(application, standard[1]), application.getAttribute("Id"),
							standard[1].getAttribute("Type"), standard[1].getAttribute("Name"), dataType(standard[1]));
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		procedures.put("spu_ControllerDefaultInputsOutputs", call -> {
			requireDevice(call.string("ItemId"));
			StandInTable rows = new StandInTable("ModuleDescriptorId");
			for (Element[] standard : standardPoints(call.string("ApplicationId"))) {
				if ("1".equals(standard[2].getAttribute("Default"))) {
					rows.add(moduleDescriptor(standard[0], standard[1]));
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
		// The addresses available to the device on the sensor-actuator bus: from the first one of
		// its range that no bus device uses (the program itself skips only the net devices'), to
		// the end of its range.
		procedures.put("spu_GetDeviceCommunicationPortData", call -> {
			String libraryId = requireDevice(call.string("ItemId"));
			String free = String.valueOf(freeBusAddress(libraryId, devices()));
			StandInTable rows = new StandInTable("AttributeName", "ValueString");
			rows.add("MinimumAvailableAddress", free);
			rows.add("MaximumAvailableAddress", String.valueOf(busAddress(libraryId, "1", "MaxAddress")));
			rows.add("AddressList", free);
			return StandInServer.Outcome.rows(rows);
		});
	}

	/**
	 * Adds a device of the library to the sensor-actuator bus as an object of the class, named,
	 * with its model, at the first free address of its range; gives its reference.
	 */
	private String addBusDevice(String libraryId, int classId, String name) throws SQLException {
		int instance = 1;
		for (Element object : DataAccessEngine.openObjects()) {
			if (String.valueOf(classId).equals(object.getAttribute("classid"))) {
				instance = Math.max(instance, Integer.parseInt(object.getAttribute("objectid")) + 1);
			}
		}
		String ref = controllerObject().getAttribute("ref") + SA_BUS + classId + "_" + instance;
		try {
			DataAccessEngine.putObject(StandInProcedures.parseXml("<object ref=\"" + ref + "\" classid=\"" + classId
					+ "\" classVersion=\"1\" objectid=\"" + instance + "\"/>"));
			DataAccessEngine.writeProperty(ref, NET_DEVICE_NAME, "string", name);
			DataAccessEngine.writeProperty(ref, NET_DEVICE_ADDRESS, "unsignedByte", String.valueOf(freeBusAddress(libraryId, devices())));
			DataAccessEngine.writePropertyData(ref, LIBRARY_OBJECT_ID, "<hexBinary>" + libraryId.replace("-", "") + "</hexBinary>");
			DataAccessEngine.writeProperty(ref, MODEL, "string", attribute(libraryId, "CodeNumber"));
		} catch (Exception e) {
			throw new SQLException("Cannot add the bus device " + name, e);
		}
		return ref;
	}

	/**
	 * Adds a point of a net device: its object under the device (of the class its data type
	 * takes), named in the device's attribute for it, and the sensor or control point under the
	 * control sequence that references its present value, with the net device's signal and the
	 * library id of the sensor application it was made for.
	 */
	private static void addNetDevicePoint(String deviceRef, Element point, String applicationId) throws SQLException {
		String pointItemId = DataAccessEngine.addObject(deviceRef, NET_POINT_CLASSES.get(point.getAttribute("DataType")));
		if (pointItemId == null) {
			throw new SQLException("Net device " + deviceRef + " is not open", "S0001", 50003);
		}
		String pointRef = DataAccessEngine.object(pointItemId).getAttribute("ref");
		boolean input = "Input".equals(point.getAttribute("Type"));
		String blockItemId = DataAccessEngine.addOpenObject(Integer.parseInt(input ? SENSOR_CLASS : CONTROL_POINT_CLASS));
		for (String itemId : new String[] { pointItemId, blockItemId }) {
			DataAccessEngine.writeProperty(itemId, NAME, "string", point.getAttribute("ShortName"));
			DataAccessEngine.writeProperty(itemId, DESCRIPTION, "string", point.getAttribute("Name"));
		}
		try {
			DataAccessEngine.writePropertyData(deviceRef, Integer.parseInt(point.getAttribute("Attribute")),
					"<objref>" + pointRef + "</objref>");
			DataAccessEngine.writePropertyData(blockItemId, SIGNAL_TYPE, "<array><unsignedShort>" + NET_DEVICE_SIGNAL
					+ "</unsignedShort></array>");
			DataAccessEngine.writePropertyData(blockItemId, input ? REFERENCE_SOURCES : REFERENCE_DESTINATIONS,
					"<array><attrref id=\"" + PRESENT_VALUE + "\">" + pointRef + "</attrref></array>");
			DataAccessEngine.writePropertyData(blockItemId, APPLICATION_ID, "<hexBinary>" + applicationId.replace("-", "")
					+ "</hexBinary>");
		} catch (Exception e) {
			throw new SQLException("Cannot write the references of " + point.getAttribute("Name"), e);
		}
	}

	/** The standard points of a sensor application: {application, point, standard} each. */
	private List<Element[]> standardPoints(String applicationId) throws SQLException {
		for (String libraryId : libraryIds()) {
			for (Element application : hardwareElements(libraryId, "Application")) {
				if (application.getAttribute("Id").equalsIgnoreCase(applicationId)) {
					List<Element[]> points = new ArrayList<>();
					for (Element standard : children(application, "Standard")) {
						for (Element point : hardwareElements(libraryId, "Point")) {
							if (point.getAttribute("Name").equals(standard.getAttribute("Point"))) {
								points.add(new Element[] { application, point, standard });
							}
						}
					}
					return points;
				}
			}
		}
		throw new SQLException("Application " + applicationId + " is not in the library", "S0001", 50004);
	}

	private static String moduleDescriptor(Element application, Element point) {
		return application.getAttribute("Id") + "/" + point.getAttribute("ShortName");
	}

	private static String dataType(Element point) {
		return "2".equals(point.getAttribute("DataType")) ? "Binary" : "3".equals(point.getAttribute("DataType")) ? "Multistate"
				: "Analog";
	}

	// ======================================================================
	// Network settings and N2 mapping
	// ======================================================================

	private void registerNetworkAndN2(Map<String, StandInProcedures.Procedure> procedures) {
		procedures.put("spu_ControllerNetworkSettingsGet", call -> {
			openSystem(call.string("SystemId"));
			StandInTable rows = new StandInTable("PortType", "ControllerItemId", "PortId", "DeviceName", "CodeNumber",
					"DeviceType", "AddressList", "NetworkAddress", "FecBacoidNumber", "Service", "MinAddress", "MaxAddress",
					"N2MinAddress", "N2MaxAddress", "Localization", "BaudRate");
			Object[] settings = settings();
			for (Device device : devices()) {
				boolean controller = device.portType.endsWith("Trunk") || device.portType.equals("IOM_ON_FCB");
				String bus = device.portType.equals("SAB Trunk") || !controller ? "1" : "0";
				Element n2 = hardwareElements(device.libraryId, "N2Addresses").isEmpty() ? null
						: hardwareElements(device.libraryId, "N2Addresses").get(0);
				rows.add(device.portType, device.itemId, device.portReference, device.label,
						attribute(device.libraryId, "CodeNumber"), attribute(device.libraryId, "DeviceType"),
						String.valueOf(device.address), settings == null ? 0 : settings[3], String.valueOf(device.instance),
						"BACnet", busAddress(device.libraryId, bus, "MinAddress"), busAddress(device.libraryId, bus, "MaxAddress"),
						n2 == null ? 0 : n2.getAttribute("MinAddress"), n2 == null ? 0 : n2.getAttribute("MaxAddress"),
						settings == null ? 0 : settings[4], settings == null ? 0 : settings[5]);
			}
			return StandInServer.Outcome.rows(rows);
		});
		// The controller's name, address, instance and settings go to its device object, the names
		// and addresses of the bus devices to theirs.
		procedures.put("spu_ControllerNetworkSettingsUpdate", call -> {
			openSystem(call.string("SystemId"));
			Element controller = controllerObject();
			if (!controller.getAttribute("itemId").equals(call.string("ControllerItemId"))) {
				return StandInServer.Outcome.error(1, "Controller " + call.string("ControllerItemId") + " is not open");
			}
			String ref = controller.getAttribute("ref");
			String address = call.string("DeviceAddress");
			DataAccessEngine.writeProperty(ref, NET_DEVICE_ADDRESS, "unsignedByte",
					address == null || address.isEmpty() ? String.valueOf(devices().get(0).address) : address);
			DataAccessEngine.writeProperty(ref, NETWORK_ADDRESS, "unsignedShort", call.string("FcBusNetworkAddress"));
			DataAccessEngine.writeProperty(ref, NAME, "string", call.string("DeviceName"));
			try {
				DataAccessEngine.writePropertyData(ref, OBJECT_IDENTIFIER, "<BACoid id=\"" + DEVICE_CLASS + "\">"
						+ call.integer("FecBacoidNumber") + "</BACoid>");
				DataAccessEngine.writePropertyData(ref, CHARACTER_SET, "<enum set=\"575\">" + call.integer("Localization") + "</enum>");
				DataAccessEngine.writePropertyData(ref, BAUD_RATE, "<enum set=\"300\">" + call.integer("BaudRate") + "</enum>");
			} catch (Exception e) {
				throw new SQLException("Cannot write the network settings of " + call.string("DeviceName"), e);
			}
			String list = call.string("NameAddressList");
			for (Element node : list == null || list.isEmpty() ? new ArrayList<Element>()
					: children(StandInProcedures.parseXml(list), "NODE")) {
				String device = node.getAttribute("PortReference");
				if (DataAccessEngine.writeProperty(device, NET_DEVICE_ADDRESS, "unsignedByte", node.getAttribute("DeviceAddress"))) {
					DataAccessEngine.writeProperty(device, NET_DEVICE_NAME, "string", node.getAttribute("DeviceName"));
				}
			}
			return StandInServer.Outcome.noRows();
		});
		// The N2 slave object joins the open system with a mapping of its points.
		procedures.put("spu_CreateN2SlaveObject", call -> {
			openSystem(call.string("SystemId"));
			if (n2SlaveObject() != null) {
				return StandInServer.Outcome.error(1, "The system has an N2 slave object");
			}
			String itemId = DataAccessEngine.addObject(controllerObject().getAttribute("ref"), N2_SLAVE_CLASS);
			createN2Mappings(itemId);
			return StandInServer.Outcome.noRows().out("N2ItemId", itemId);
		});
		procedures.put("spu_getN2SlaveObjectId", call -> {
			Element n2 = n2SlaveObject();
			return StandInServer.Outcome.noRows().out("N2ItemId", n2 == null ? null : n2.getAttribute("itemId"));
		});
		procedures.put("spu_RemoveN2SlaveObject", call -> {
			Element n2 = n2SlaveObject();
			if (n2 != null) {
				DataAccessEngine.removeObject(n2.getAttribute("ref"));
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_CreateN2MappingData", call -> {
			call.integer("DeviceType");
			call.bool("IsUiReplace");
			if (n2SlaveObject() == null) {
				return StandInServer.Outcome.error(1, "The system has no N2 slave object");
			}
			createN2Mappings(n2SlaveObject().getAttribute("itemId"));
			return StandInServer.Outcome.noRows();
		});
		// The N2 slave object's mapping, one row per point, with the folder of its point type.
		procedures.put("spu_GetN2MappingData", call -> {
			StandInTable rows = new StandInTable("BACnetClassId", "BACnetInstanceId", "AttributeNumber", "PointType",
					"PointNumber", "FolderI18nReference", "Override", "Adjust");
			Element n2 = n2SlaveObject();
			Element mapping = n2 == null ? null : propertyValue(n2, N2_MAPPING);
			for (Element struct : mapping == null ? new ArrayList<Element>() : children(mapping, "struct")) {
				List<Element> elements = new ArrayList<>();
				for (Element element : children(struct, "structElement")) {
					elements.add(children(element, null).get(0));
				}
				String pointType = elements.get(2).getTextContent().trim();
				for (String[] n2Point : N2_POINTS.values()) {
					if (n2Point[0].equals(pointType)) {
						rows.add(elements.get(0).getAttribute("id"), elements.get(0).getTextContent().trim(),
								elements.get(1).getTextContent().trim(), pointType, elements.get(3).getTextContent().trim(),
								n2Point[1], "1".equals(pointType) || "2".equals(pointType) ? "0" : "1", "0");
					}
				}
			}
			return StandInServer.Outcome.rows(rows);
		});
	}

	/**
	 * The controller's saved network settings (address, instance, network address, localization
	 * and baud rate, on its device object), or null before any were saved.
	 */
	private static Object[] settings() throws SQLException {
		String ref = controllerObject().getAttribute("ref");
		String address = DataAccessEngine.property(ref, NET_DEVICE_ADDRESS);
		if (address.isEmpty()) {
			return null;
		}
		Object[] settings = { null, address, DataAccessEngine.property(ref, OBJECT_IDENTIFIER),
				DataAccessEngine.property(ref, NETWORK_ADDRESS), DataAccessEngine.property(ref, CHARACTER_SET),
				DataAccessEngine.property(ref, BAUD_RATE) };
		for (int i = 1; i < settings.length; i++) {
			settings[i] = ((String) settings[i]).isEmpty() ? 0 : Integer.parseInt((String) settings[i]);
		}
		return settings;
	}

	/** The value element of an object's property (its data's first element), or null when it has none. */
	private static Element propertyValue(Element object, int propertyId) {
		for (Element property : children(object, "property")) {
			if (property.getAttribute("id").equals(String.valueOf(propertyId)) && !children(property, "data").isEmpty()) {
				List<Element> values = children(children(property, "data").get(0), null);
				return values.isEmpty() ? null : values.get(0);
			}
		}
		return null;
	}

	private static Element n2SlaveObject() {
		for (Element object : DataAccessEngine.openObjects()) {
			if (String.valueOf(N2_SLAVE_CLASS).equals(object.getAttribute("classid"))) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Numbers the open system's BACnet objects that N2 maps, from 1 per N2 point type in the
	 * order of the system, and writes the mapping to the N2 slave object (its property 2331, as
	 * the N2 tab saves it): the present value of each.
	 */
	private static void createN2Mappings(String n2ItemId) throws SQLException {
		StringBuilder mapping = new StringBuilder("<listof>");
		Map<String, Integer> numbers = new HashMap<>();
		for (Element object : DataAccessEngine.openObjects()) {
			String ref = object.getAttribute("ref");
			String bacnetClass = ref.substring(ref.lastIndexOf('/') + 1).split("[-_]")[0];
			String[] n2 = N2_POINTS.get(bacnetClass);
			if (n2 != null && !ref.contains(SA_BUS)) {
				mapping.append("<struct><structElement><BACoid id=\"").append(bacnetClass).append("\">")
						.append(object.getAttribute("objectid")).append("</BACoid></structElement><structElement><enum set=\"509\">")
						.append(PRESENT_VALUE).append("</enum></structElement><structElement><enum set=\"23\">").append(n2[0])
						.append("</enum></structElement><structElement><unsignedShort>").append(numbers.merge(n2[0], 1, Integer::sum))
						.append("</unsignedShort></structElement></struct>");
			}
		}
		try {
			DataAccessEngine.writePropertyData(n2ItemId, N2_MAPPING, mapping.append("</listof>").toString());
		} catch (Exception e) {
			throw new SQLException("Cannot write the N2 mapping", e);
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (name == null || ((Element) child).getTagName().equals(name))) {
				children.add((Element) child);
			}
		}
		return children;
	}
}
