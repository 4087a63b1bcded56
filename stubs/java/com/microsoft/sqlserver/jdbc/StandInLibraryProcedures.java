/*
 * Stand-in for the stored procedures of the project's SQL Server database that serve the library
 * of the release database (system types and configurations, selection trees and the modules their
 * nodes bring, palettes, points and their signals, translations) and the system built from it: a
 * new system, its contents chosen in the selection wizard, its tree and its points. They answer
 * from the library tables (standin-library.txt) and from the open system that the data-access
 * engine stand-in holds, read and changed through its public entry points. Run by the in-memory
 * SQL Server stand-in (StandInServer) through StandInProcedures.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import stub.dataaccess.DataAccessEngine;
import stub.dataaccess.Library;

final class StandInLibraryProcedures {

	/** The class of the control sequence, the root of a system's tree, and of a trend. */
	private static final String CONTROL_SEQUENCE_CLASS = "575";
	private static final String TREND_CLASS = "155";
	/** Properties: name, object name, standard name, system type, system configuration, BACnet exposed. */
	private static final int NAME = 2390;
	private static final int OBJECT_NAME = 77;
	private static final int STANDARD_NAME = 3670;
	private static final int SYSTEM_TYPE = 3900;
	private static final int SYSTEM_CONFIGURATION = 3899;
	private static final int BACNET_EXPOSED = 3807;
	/** An object's attribute id (the element of its parent it stands for), and the present value. */
	private static final int ATTRIBUTE_ID = 3365;
	private static final int PRESENT_VALUE = 85;
	/** The enum set of the attributes, which names them. */
	private static final String ATTRIBUTE_SET = "509";
	/** A point's signal type: an array of the signal's id. */
	private static final int SIGNAL_TYPE = 4126;
	/** The device's model name: the code number of the system's controller. */
	private static final int DEVICE_MODEL = 70;
	/**
	 * The attributes the system tree's second result set gives of each object: active and
	 * inactive text, state texts, default element, units, precision, attribute id, standard name,
	 * default states, default value, description and hardware attribute id.
	 */
	private static final int[] ATTRIBUTES = { 4, 46, 110, 3634, 117, 661, 3365, 3670, 931, 3113, 28, 3672, 3399 };
	/** Of those, the units and precision, which an object that holds none has of its class's definition. */
	private static final int UNITS = 117;
	private static final int PRECISION = 661;
	/** The selection trees' label nodes, which bring no modules of their own. */
	private static final int LABEL_RENDERER = 0;

	private final StandInServer server;

	StandInLibraryProcedures(StandInServer server) {
		this.server = server;
	}

	void register(Map<String, StandInProcedures.Procedure> procedures) {
		// ---- the library the data-access engine makes a block from (a palette's item, then the new block)
		DataAccessEngine.useLibrary(new Library() {
			@Override
			public String[] item(String itemId) {
				try {
					Object[] item = row("libraryitems", "ItemId", itemId);
					return item == null || item[4] == null ? null : new String[] { StandInValues.asString(item[4]), (String) item[1] };
				} catch (SQLException e) {
					return null;
				}
			}

			@Override
			public String add(String itemId, String parentRef) throws Exception {
				Object[] item = row("libraryitems", "ItemId", itemId);
				return DataAccessEngine.object(addItem(item, parentRef, (String) item[1])).getAttribute("itemId");
			}

			@Override
			public String uiColumn(Element object) {
				try {
					Object[] item = StandInLibraryProcedures.this.item(object);
					Object[] classRow = row("classes", "ClassId", object.getAttribute("classid"));
					return object.hasAttribute("uiColumn") ? object.getAttribute("uiColumn")
							: String.valueOf(item != null ? item[6] : classRow != null ? classRow[1] : "-1");
				} catch (SQLException e) {
					return "-1";
				}
			}

			@Override
			public String databaseVersion() {
				try {
					return StandInValues.asString(table("version").get(table("version").rows.get(0), "Version"));
				} catch (SQLException e) {
					return null;
				}
			}
		});

		// ---- the system types and their configurations that File > New offers
		procedures.put("spu_GetSystemTreeConfigurations", call -> {
			StandInTable result = new StandInTable("SystemNavTreeItemId", "SystemNavTreeName", "SystemNavTreeNodeId",
					"SystemNavTreeSequenceId", "ConfigurationName", "ConfigurationId", "ConfigurationNodeLabel");
			for (Object[] configuration : table("configurations").rows) {
				Object[] type = row("systemtypes", "SystemNavTreeItemId", configuration[0]);
				result.add(type[0], label(type[0], (String) type[1], call.integer("LocaleId")), type[2], type[3],
						value("configurations", configuration, "ConfigurationName"), configuration[1],
						value("configurations", configuration, "ConfigurationNodeLabel"));
			}
			return StandInServer.Outcome.rows(result);
		});

		// ---- a new system of a type and configuration: the engine's new open system, whose control
		// sequence names them in its properties 3900 and 3899 (0 for no configuration)
		procedures.put("spu_AddSystem", call -> {
			Object[] type = row("systemtypes", "SystemNavTreeItemId", call.string("ParentNodeReference"));
			if (type == null) {
				return StandInServer.Outcome.error(1, "System type " + call.string("ParentNodeReference") + " does not exist");
			}
			String configurationId = "0";
			String configuration = call.string("Configuration");
			if (configuration != null && !configuration.isEmpty()) {
				configurationId = null;
				for (Object[] row : rows("configurations", "SystemNavTreeItemId", type[0])) {
					if (configuration.equals(value("configurations", row, "ConfigurationName"))) {
						configurationId = (String) row[1];
					}
				}
				if (configurationId == null) {
					return StandInServer.Outcome.error(1, "System type " + type[1] + " has no configuration " + configuration);
				}
			}
			// The system is of the database's current release (its major and minor version).
			StandInTable version = table("version");
			Object[] versionRow = version.rows.get(0);
			String[] release = ((String) version.get(versionRow, "Version")).split("\\.");
			String[] system = DataAccessEngine.newOpenSystem(call.string("Label"),
					call.named.get("DeviceClass") == null ? 8 : call.integer("DeviceClass"), release[0] + "." + release[1]);
			DataAccessEngine.writeProperty(system[1], SYSTEM_TYPE, "unsignedShort", (String) type[2]);
			DataAccessEngine.writeProperty(system[1], SYSTEM_CONFIGURATION, "unsignedShort", configurationId);
			return StandInServer.Outcome.rows(new StandInTable("AddSystemId", "ControlSequenceItemId", "FileVersion",
					"AcsVersion", "DmcsVersion").add(system[0], system[1], version.get(versionRow, "Version"),
							version.get(versionRow, "ACS"), version.get(versionRow, "DMCS")));
		});

		// ---- default controllers, one per system type
		procedures.put("spu_ControllerDefaultGet", call -> {
			StandInTable result = new StandInTable("SystemName", "SystemId", "Name", "ItemId");
			for (Object[] type : table("systemtypes").rows) {
				String controller = controllerItemId(value("systemtypes", type, "DefaultController"));
				result.add(type[1], type[0], controllerName(controller), controller);
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_ControllerDefaultSet", call -> {
			Object[] type = row("systemtypes", "SystemNavTreeItemId", call.string("SystemId"));
			if (type == null) {
				return StandInServer.Outcome.error(1, "System type " + call.string("SystemId") + " does not exist");
			}
			table("systemtypes").set(type, "DefaultController", controllerCode(call.string("ItemId")));
			return StandInServer.Outcome.noRows();
		});
		// Whether the hardware tree's AutoCreate will make the open system's controller: its device
		// has no model yet (property 70) and its type's default controller is installed.
		procedures.put("sp_CheckDefaultController", call -> {
			boolean present = defaultController() != null && propertyValue(device(), DEVICE_MODEL).isEmpty();
			return StandInServer.Outcome.rows(new StandInTable("DefaultControllerPresent").add(present ? "1" : "0"));
		});

		// ---- the selection wizard: the open system's selection trees, their exclusions and modules
		procedures.put("spuGetSystemSelectionTree", call -> {
			Object[] type = openType();
			if (type == null || !call.string("ItemReference").equals(DataAccessEngine.openSystemId())) {
				return StandInServer.Outcome.error(-1, "System " + call.string("ItemReference") + " is not open");
			}
			Set<String> present = presentItems();
			boolean sideloop = call.bool("isSideloop");
			StandInTable result = new StandInTable("ClassId", "Scope", "rendererType", "Reference", "Label",
					"ParentReference", "isParent", "isActive", "isChecked", "isDefault", "HelpTopic");
			for (Object[] node : treeNodes(type, sideloop)) {
				// A new system starts with the preferences; a system's own contents check the rest.
				boolean checked = sideloop || present.isEmpty() ? StandInValues.asBoolean(selection(node, "isChecked"))
						: selected(node, present);
				result.add(selection(node, "ClassId"), selection(node, "Scope"), selection(node, "rendererType"),
						selection(node, "Reference"), label(selection(node, "Reference"), (String) selection(node, "Label"),
								call.integer("LocaleId")),
						selection(node, "ParentReference"), selection(node, "isParent"), selection(node, "isActive"),
						checked ? "1" : "0", selection(node, "isDefault"), selection(node, "HelpTopic"));
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spuGetExcludeSelectionTreeNodeList", call -> {
			Object[] node = row("selectiontrees", "Reference", call.string("Reference"));
			StandInTable result = new StandInTable("selectionTreeNodeId", "ExcludeSelectionTreeNodeId", "isChecked",
					"AndSetMemberId");
			for (Object[] exclude : rows("selectionexcludes", "SelectionTreeId", node == null ? null : node[0])) {
				result.add(exclude[1], exclude[2], exclude[3], exclude[4]);
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spuGetModulesBySelectionTreeNodeId", call -> {
			StandInTable result = new StandInTable("ItemName", "ItemDefinitionName", "HelpContextId");
			for (Object[] item : modules(call.string("selectionTreeNodeId"))) {
				result.add(item[1], item[2], item[3]);
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spuSaveSystemContentsFromSelectionTree", call -> {
			Element sequence = sequence();
			if (sequence == null || !call.string("SystemId").equals(DataAccessEngine.openSystemId())) {
				return StandInServer.Outcome.error(-1, "System " + call.string("SystemId") + " is not open");
			}
			String sequenceRef = sequence.getAttribute("ref");
			Map<Object[], Boolean> chosen = new LinkedHashMap<>();
			NodeList selections = StandInProcedures.parseXml(call.string("SelectionDoc")).getElementsByTagName("S");
			for (int i = 0; i < selections.getLength(); i++) {
				Element selection = (Element) selections.item(i);
				Object[] node = row("selectiontrees", "Reference", selection.getAttribute("I"));
				if (node == null) {
					return StandInServer.Outcome.error(1, "Selection tree node " + selection.getAttribute("I") + " does not exist");
				}
				chosen.put(node, Boolean.parseBoolean(selection.getAttribute("C")));
			}
			if (call.bool("IsSideloop")) {
				// A sideloop adds the modules of its choices, named by the sideloop's name.
				String name = call.string("SideloopName");
				for (Map.Entry<Object[], Boolean> entry : chosen.entrySet()) {
					for (Object[] item : entry.getValue() ? modules((String) entry.getKey()[2]) : new ArrayList<Object[]>()) {
						addModule(item, sequenceRef, name == null || name.isEmpty() ? defaultName(item) : name);
					}
				}
			} else {
				// The modules of the checked nodes stay or are added; those of the others go.
				Set<Object[]> offered = new LinkedHashSet<>();
				Set<Object[]> wanted = new LinkedHashSet<>();
				for (Map.Entry<Object[], Boolean> entry : chosen.entrySet()) {
					offered.addAll(modules((String) entry.getKey()[2]));
					if (entry.getValue()) {
						wanted.addAll(modules((String) entry.getKey()[2]));
					}
				}
				Set<String> present = new LinkedHashSet<>();
				for (Element object : topObjects(sequenceRef)) {
					Object[] item = StandInLibraryProcedures.this.item(object);
					if (offered.contains(item) && !wanted.contains(item)) {
						DataAccessEngine.removeObject(object.getAttribute("itemId"));
					} else if (item != null) {
						present.add((String) item[0]);
					}
				}
				for (Object[] item : wanted) {
					if (!present.contains(item[0])) {
						addModule(item, sequenceRef, defaultName(item));
					}
				}
			}
			return StandInServer.Outcome.rows(new StandInTable("ControlSequenceItemId").add(sequence.getAttribute("itemId")));
		});

		// ---- the system-selection summary: the open system's chosen nodes and the labels above them
		procedures.put("spuDisplaySystemSelectionTree", call -> {
			StandInTable result = new StandInTable("IsDisplayed", "NodeLevel", "Label");
			Object[] type = openType();
			if (type != null && call.string("SystemId").equals(DataAccessEngine.openSystemId())) {
				List<Object[]> nodes = treeNodes(type, false);
				Set<String> present = presentItems();
				for (Object[] node : nodes) {
					if (selection(node, "ParentReference") == null) {
						display(node, 0, nodes, present, call.integer("LocaleId"), result);
					}
				}
			}
			return StandInServer.Outcome.rows(result);
		});

		// ---- the open system's tree: a row per object, its parent the object one step up its
		// reference (none for the device and for the control sequence under it, the root of the
		// tree), then the attribute rows of the objects
		procedures.put("spu_GetBacnetExposedPortTree", call -> {
			StandInTable nodes = new StandInTable("ClassId", "InstanceClass", "Instance", "ItemId", "Label",
					"ParentItemId", "isHardware", "isTrend", "isDevice", "isTrended", "isAlarmed", "isScheduled",
					"isPeerReferenced", "uiColumn", "isUserModified", "dictionarySetId", "dictionaryMemberId",
					"BACnetExposedValue");
			StandInTable attributes = new StandInTable("ItemId", "MetasysAttributeNumber", "Name", "Value1", "Value2");
			Map<String, Element> byRef = new HashMap<>();
			List<Element> objects = DataAccessEngine.openObjects();
			for (Element object : objects) {
				byRef.put(object.getAttribute("ref"), object);
			}
			for (Element object : objects) {
				String ref = object.getAttribute("ref");
				String segment = ref.substring(ref.lastIndexOf('/') + 1);
				String parentRef = ref.substring(0, Math.max(ref.lastIndexOf('/'), 0));
				Element parent = byRef.get(parentRef);
				boolean rooted = parent != null && parentRef.contains("/");
				String classId = object.getAttribute("classid");
				Object[] item = item(object);
				Object[] classRow = row("classes", "ClassId", classId);
				String label = propertyValue(object, NAME).isEmpty() ? propertyValue(object, OBJECT_NAME) : propertyValue(object, NAME);
				String exposed = propertyValue(object, BACNET_EXPOSED);
				Object uiColumn = object.hasAttribute("uiColumn") ? object.getAttribute("uiColumn")
						: item != null ? item[6] : classRow != null ? classRow[1] : "-1";
				// An element without a name of its own is named by its attribute (the dictionary's set 509).
				String element = label.isEmpty() ? propertyValue(object, ATTRIBUTE_ID) : "";
				nodes.add(classId, segment.split("[-_]")[0], object.getAttribute("objectid"), object.getAttribute("itemId"),
						label.isEmpty() ? segment : label, rooted ? parent.getAttribute("itemId") : null,
						classRow != null ? classRow[2] : "0", TREND_CLASS.equals(classId) ? "1" : "0",
						ref.contains("/") ? "0" : "1", "0", "0", "0", "0", uiColumn, "0", element.isEmpty() ? "-1" : ATTRIBUTE_SET,
						element.isEmpty() ? "-1" : element, exposed.isEmpty() ? null : StandInValues.asBoolean(exposed) ? "1" : "0");
				for (int attribute : ATTRIBUTES) {
					Element data = propertyData(object, attribute);
					if (data == null && (attribute == UNITS || attribute == PRECISION)) {
						data = DataAccessEngine.propertyData(object.getAttribute("itemId"), attribute);
					}
					if (data != null) {
						boolean isEnum = data.getTagName().equals("enum");
						String text = data.getTextContent().trim();
						NodeList references = data.getElementsByTagName("attrref");
						if (references.getLength() > 0) {
							// A list of attribute references gives the attribute it references.
							text = ((Element) references.item(0)).getAttribute("id");
						}
						if (data.getTagName().equals("boolean")) {
							text = StandInValues.asBoolean(text) ? "1" : "0";
						}
						attributes.add(object.getAttribute("itemId"), attribute, data.getTagName(),
								isEnum ? data.getAttribute("set") : text, text);
					}
				}
			}
			StandInServer.Outcome outcome = StandInServer.Outcome.rows(nodes);
			if (call.bool("GetAttributes")) {
				outcome.results.add(attributes);
			}
			return outcome;
		});

		// ---- the palettes and the points the create wizard adds
		procedures.put("spu_GetPaletteSet", call -> {
			StandInTable result = new StandInTable("PaletteName", "PaletteId", "Name", "ItemId", "StandardNameId");
			for (Object[] item : table("libraryitems").rows) {
				Object[] palette = row("palettes", "PaletteId", item[7]);
				if (palette != null) {
					result.add(palette[1], palette[0], item[1], item[0], item[9]);
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_ControllerControlPointSensorSelectionView", call -> {
			StandInTable result = new StandInTable("ModuleDescriptorId", "ApplicationId", "SignalId", "isChecked",
					"ApplicationName", "FunctionName", "DataType", "SignalName", "UserName");
			Set<String> present = presentItems();
			for (Object[] point : table("points").rows) {
				Object[] item = row("libraryitems", "ItemId", point[0]);
				if (item[2].equals(call.string("ItemDefinitionName"))) {
					Object[] signal = row("signals", "SignalId", defaultSignal(point));
					result.add(point[0], point[1], signal[0], present.contains(point[0]) ? "1" : "0", point[2], point[3],
							point[4], signal[1], defaultName(item));
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spuAddSensorOrControlPoint", call -> {
			Element sequence = sequence();
			if (sequence == null || !call.string("SystemId").equals(DataAccessEngine.openSystemId())) {
				return StandInServer.Outcome.error(-1, "System " + call.string("SystemId") + " is not open");
			}
			NodeList points = StandInProcedures.parseXml(call.string("Nodes")).getElementsByTagName("NODE");
			for (int i = 0; i < points.getLength(); i++) {
				Element point = (Element) points.item(i);
				Object[] item = row("libraryitems", "ItemId", point.getAttribute("ModuleDescriptorId"));
				if (item == null || row("points", "ItemId", item[0]) == null) {
					return StandInServer.Outcome.error(1, "Point " + point.getAttribute("ModuleDescriptorId") + " does not exist");
				}
				if (!validSignals(item[0]).contains(point.getAttribute("SignalId"))) {
					return StandInServer.Outcome.error(1, "Signal " + point.getAttribute("SignalId") + " is not valid for " + item[1]);
				}
				String name = point.getAttribute("Name").isEmpty() ? defaultName(item) : point.getAttribute("Name");
				addPoint(item, sequence.getAttribute("ref"), name, point.getAttribute("SignalId"));
			}
			return StandInServer.Outcome.noRows();
		});

		// ---- signals
		procedures.put("spu_GetApplicationFunctionValidSignals", call -> {
			StandInTable result = new StandInTable("ApplicationName", "FunctionName", "SignalName");
			for (Object[] point : table("points").rows) {
				for (String signal : validSignals(point[0])) {
					result.add(point[2], point[3], row("signals", "SignalId", signal)[1]);
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_GetSensorOrControlPointValidSignals", call -> {
			StandInTable result = new StandInTable("isChecked", "SignalId", "SignalName");
			Element object = DataAccessEngine.object(call.string("ItemId"));
			Object[] item = object == null ? null : item(object);
			if (item != null) {
				// The point's signal is the one whose hardware class its hardware object has.
				Set<String> hardwareClasses = new LinkedHashSet<>();
				for (Element child : DataAccessEngine.openObjects()) {
					if (child.getAttribute("ref").startsWith(object.getAttribute("ref") + "/")) {
						hardwareClasses.add(child.getAttribute("classid"));
					}
				}
				for (String signalId : validSignals(item[0])) {
					Object[] signal = row("signals", "SignalId", signalId);
					result.add(hardwareClasses.contains(signal[2]) ? "1" : "0", signal[0], signal[1]);
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		// The hardware a point's module comes in: the classes of the signals its library item may use.
		procedures.put("spu_GetSupportedHardwareClassList", call -> {
			StandInTable result = new StandInTable("HardwareClassId");
			Element object = DataAccessEngine.object(call.string("ItemId"));
			Object[] item = object == null ? null : item(object);
			Set<Object> classes = new LinkedHashSet<>();
			for (String signalId : item == null ? new ArrayList<String>() : validSignals(item[0])) {
				classes.add(row("signals", "SignalId", signalId)[2]);
			}
			for (Object classId : classes) {
				result.add(classId);
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_GetEnumValues", call -> {
			// The library's enum sets are the standard names of its items.
			StandInTable result = new StandInTable("id", "text");
			for (Object[] item : rows("libraryitems", "StandardNameSet", call.string("EnumNumber"))) {
				if ((call.integer("EnumId") == -1 || call.string("EnumId").equals(item[9]))
						&& (call.string("EnumText").isEmpty() || call.string("EnumText").equals(item[1]))) {
					result.add(item[9], item[1]);
				}
			}
			return StandInServer.Outcome.rows(result);
		});

		// ---- translations of the library's texts
		procedures.put("spu_GetPreferencesLocaleView", call -> {
			StandInTable result = new StandInTable("LocaleId", "Context", "ConceptId", "EnglishValue", "TranslatedValue");
			Object[] language = row("languages", "LocaleId", call.string("LocaleId"));
			boolean english = language != null && "en".equals(table("languages").get(language, "LanguageCode"));
			for (Map.Entry<String, String> concept : concepts(call.string("Context")).entrySet()) {
				Object[] translation = translation(concept.getKey(), call.integer("LocaleId"));
				// A dictionary member's context is its "set|member" concept.
				result.add(call.integer("LocaleId"), "MSEAEnum".equals(call.string("Context")) ? concept.getKey()
						: call.string("Context"), concept.getKey(), concept.getValue(),
						translation != null ? translation[2] : english ? concept.getValue() : "");
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_MaintainPreferencesLocalesList", call -> {
			// Gives back the translations it could not keep: those of concepts the library lacks.
			StandInTable failed = new StandInTable("ConceptId", "LocaleId", "TranslatedValue");
			Map<String, String> known = new HashMap<>(concepts("System"));
			known.putAll(concepts("Application-PortFunction"));
			known.putAll(concepts("View"));
			known.putAll(concepts("MSEAEnum"));
			for (Object[] type : table("systemtypes").rows) {
				known.putAll(concepts((String) type[1]));
			}
			NodeList translations = StandInProcedures.parseXml(call.string("TranslationXml")).getElementsByTagName("Translation");
			for (int i = 0; i < translations.getLength(); i++) {
				Element translation = (Element) translations.item(i);
				String conceptId = StandInProcedures.childText(translation, "ConceptId");
				String localeId = StandInProcedures.childText(translation, "LocaleId");
				String value = StandInProcedures.childText(translation, "TranslatedValue");
				Object[] kept = translation(conceptId, StandInValues.asInt(localeId));
				if (!known.containsKey(conceptId)) {
					failed.add(conceptId, localeId, value);
				} else if (kept != null) {
					kept[2] = value;
				} else {
					table("translations").add(localeId, conceptId, value);
				}
			}
			return StandInServer.Outcome.rows(failed);
		});

		// ---- the open system's objects that refer to an object (that would be left dangling)
		procedures.put("spu_GetAdvancedReferences", call -> {
			StandInTable result = new StandInTable("Name");
			Element target = DataAccessEngine.object(call.string("ItemId"));
			for (Element object : target == null ? new ArrayList<Element>() : DataAccessEngine.openObjects()) {
				NodeList references = object.getElementsByTagName("objref");
				for (int i = 0; i < references.getLength(); i++) {
					if (references.item(i).getTextContent().trim().equals(target.getAttribute("ref"))) {
						result.add(propertyValue(object, NAME).isEmpty() ? propertyValue(object, OBJECT_NAME)
								: propertyValue(object, NAME));
						break;
					}
				}
			}
			return StandInServer.Outcome.rows(result);
		});
	}

	// ======================================================================
	// The library
	// ======================================================================

	private StandInTable table(String name) throws SQLException {
		return server.table(name);
	}

	/** The rows of a table whose column holds the value (compared as text). */
	private List<Object[]> rows(String table, String column, Object value) throws SQLException {
		List<Object[]> found = new ArrayList<>();
		StandInTable rows = table(table);
		for (Object[] row : rows.rows) {
			if (value != null && value.toString().equals(StandInValues.asString(rows.get(row, column)))) {
				found.add(row);
			}
		}
		return found;
	}

	private Object[] row(String table, String column, Object value) throws SQLException {
		List<Object[]> found = rows(table, column, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private String value(String table, Object[] row, String column) throws SQLException {
		return (String) table(table).get(row, column);
	}

	private Object selection(Object[] node, String column) throws SQLException {
		return table("selectiontrees").get(node, column);
	}

	/** The text in the locale, where the library holds a translation of the concept. */
	private String label(Object conceptId, String english, int localeId) throws SQLException {
		Object[] translation = translation(conceptId, localeId);
		return translation == null ? english : (String) translation[2];
	}

	private Object[] translation(Object conceptId, int localeId) throws SQLException {
		for (Object[] row : rows("translations", "ConceptId", conceptId)) {
			if (StandInValues.asInt(row[0]) == localeId) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The library's texts of a localization context, by concept id: the system types, the
	 * applications and functions of the points, or the nodes of a system type's selection trees.
	 */
	private Map<String, String> concepts(String context) throws SQLException {
		Map<String, String> concepts = new LinkedHashMap<>();
		if ("System".equals(context)) {
			for (Object[] type : table("systemtypes").rows) {
				concepts.put((String) type[0], (String) type[1]);
			}
		} else if ("Application-PortFunction".equals(context)) {
			for (Object[] point : table("points").rows) {
				concepts.put((String) point[1], (String) point[2]);
				concepts.put((String) point[0], (String) point[3]);
			}
		} else if ("View".equals(context) || "MSEAEnum".equals(context)) {
			for (Object[] concept : rows("releaseconcepts", "Context", context)) {
				concepts.put((String) concept[1], (String) concept[2]);
			}
		} else {
			Object[] type = row("systemtypes", "SystemNavTreeName", context);
			for (Object[] node : type == null ? new ArrayList<Object[]>() : treeNodes(type, false)) {
				concepts.put((String) selection(node, "Reference"), (String) selection(node, "Label"));
			}
		}
		return concepts;
	}

	/** The library item id of the open system's type's default controller, or null when none is installed. */
	String defaultController() throws SQLException {
		Object[] type = openType();
		return type == null ? null : controllerItemId(value("systemtypes", type, "DefaultController"));
	}

	/** The item id of the installed controller with the code number, or null. */
	private String controllerItemId(String codeNumber) throws SQLException {
		for (Object[] row : rows("controllers", "Name", "CodeNumber")) {
			if (row[2].equals(codeNumber)) {
				return (String) row[0];
			}
		}
		return null;
	}

	/** The code number of the installed controller with the item id, or null. */
	private String controllerCode(String itemId) throws SQLException {
		for (Object[] row : rows("controllers", "ItemId", itemId)) {
			if ("CodeNumber".equals(row[1])) {
				return (String) row[2];
			}
		}
		return null;
	}

	private String controllerName(String itemId) throws SQLException {
		for (Object[] row : rows("controllers", "ItemId", itemId)) {
			if ("DisplayName".equals(row[1])) {
				return (String) row[2];
			}
		}
		return null;
	}

	/** The nodes of a system type's mechanical and control trees, or of its sideloop tree. */
	private List<Object[]> treeNodes(Object[] type, boolean sideloop) throws SQLException {
		List<Object[]> nodes = new ArrayList<>();
		if (sideloop) {
			nodes.addAll(rows("selectiontrees", "SelectionTreeId", value("systemtypes", type, "SideloopTreeId")));
		} else {
			nodes.addAll(rows("selectiontrees", "SelectionTreeId", type[0]));
			nodes.addAll(rows("selectiontrees", "SelectionTreeId", value("systemtypes", type, "ControlTreeId")));
		}
		return nodes;
	}

	/** The library items a selection node brings. */
	private List<Object[]> modules(String reference) throws SQLException {
		List<Object[]> modules = new ArrayList<>();
		for (Object[] module : rows("selectionmodules", "Reference", reference)) {
			modules.add(row("libraryitems", "ItemId", module[1]));
		}
		return modules;
	}

	/** Whether the system holds all the modules of the node (a label node, which brings none, counts). */
	private boolean selected(Object[] node, Set<String> present) throws SQLException {
		List<Object[]> modules = modules((String) selection(node, "Reference"));
		if (modules.isEmpty()) {
			return StandInValues.asInt(selection(node, "rendererType")) == LABEL_RENDERER;
		}
		for (Object[] item : modules) {
			if (!present.contains(item[0])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the summary's row of a node and those of its children: a chosen node is displayed, a
	 * label node when a node under it is.
	 */
	private boolean display(Object[] node, int level, List<Object[]> nodes, Set<String> present, int localeId,
			StandInTable result) throws SQLException {
		Object[] row = new Object[] { "0", level, label(selection(node, "Reference"), (String) selection(node, "Label"), localeId) };
		result.rows.add(row);
		boolean label = StandInValues.asInt(selection(node, "rendererType")) == LABEL_RENDERER;
		boolean displayed = !label && selected(node, present);
		for (Object[] child : nodes) {
			if (selection(node, "Reference").equals(selection(child, "ParentReference"))) {
				displayed |= display(child, level + 1, nodes, present, localeId, result) && label;
			}
		}
		row[0] = displayed ? "1" : "0";
		return displayed;
	}

	/** The point's signal: the one its function's naming preference names, else the library's. */
	private String defaultSignal(Object[] point) throws SQLException {
		for (Object[] name : rows("names", "ApplicationName", point[2])) {
			Object[] signal = row("signals", "SignalName", table("names").get(name, "SignalName"));
			if (point[3].equals(table("names").get(name, "PortFunctionName")) && signal != null) {
				return (String) signal[0];
			}
		}
		return (String) point[5];
	}

	/** The name an item's object gets: for a point, the object name its function's naming preference gives. */
	private String defaultName(Object[] item) throws SQLException {
		Object[] point = row("points", "ItemId", item[0]);
		for (Object[] name : point == null ? new ArrayList<Object[]>() : rows("names", "ApplicationName", point[2])) {
			if (point[3].equals(table("names").get(name, "PortFunctionName"))) {
				return (String) table("names").get(name, "ObjectName");
			}
		}
		return (String) item[1];
	}

	private List<String> validSignals(Object item) throws SQLException {
		List<String> signals = new ArrayList<>();
		for (Object[] row : rows("pointsignals", "ItemId", item)) {
			signals.add((String) row[1]);
		}
		return signals;
	}

	// ======================================================================
	// The open system (the data-access engine stand-in's objects)
	// ======================================================================

	/** The control sequence of the open system, or null when none is open. */
	private static Element sequence() {
		for (Element object : DataAccessEngine.openObjects()) {
			if (CONTROL_SEQUENCE_CLASS.equals(object.getAttribute("classid"))) {
				return object;
			}
		}
		return null;
	}

	/** The device object of the open system, the one at the top of its tree. */
	private static Element device() {
		for (Element object : DataAccessEngine.openObjects()) {
			if (!object.getAttribute("ref").contains("/")) {
				return object;
			}
		}
		return null;
	}

	/** The system type of the open system, as its control sequence's property 3900 names it. */
	private Object[] openType() throws SQLException {
		Element sequence = sequence();
		return sequence == null ? null : row("systemtypes", "SystemNavTreeNodeId", propertyValue(sequence, SYSTEM_TYPE));
	}

	/** The objects right under the object with the reference. */
	private static List<Element> topObjects(String parentRef) {
		List<Element> objects = new ArrayList<>();
		for (Element object : DataAccessEngine.openObjects()) {
			String ref = object.getAttribute("ref");
			if (ref.startsWith(parentRef + "/") && ref.indexOf('/', parentRef.length() + 1) < 0) {
				objects.add(object);
			}
		}
		return objects;
	}

	/** The library items of the objects right under the open system's control sequence. */
	private Set<String> presentItems() throws SQLException {
		Set<String> present = new LinkedHashSet<>();
		Element sequence = sequence();
		for (Element object : sequence == null ? new ArrayList<Element>() : topObjects(sequence.getAttribute("ref"))) {
			Object[] item = item(object);
			if (item != null) {
				present.add((String) item[0]);
			}
		}
		return present;
	}

	/** The library item of an object: the one of the standard name (property 3670) it holds. */
	private Object[] item(Element object) throws SQLException {
		Element name = propertyData(object, STANDARD_NAME);
		if (name != null) {
			for (Object[] item : rows("libraryitems", "StandardNameId", name.getTextContent().trim())) {
				if (item[8].equals(name.getAttribute("set"))) {
					return item;
				}
			}
		}
		return null;
	}

	/** Adds a module: a point with the signal its preference gives, or an item with those under it. */
	private void addModule(Object[] item, String parentRef, String name) throws SQLException {
		Object[] point = row("points", "ItemId", item[0]);
		if (point != null) {
			addPoint(item, parentRef, name, defaultSignal(point));
		} else {
			addItem(item, parentRef, name);
		}
	}

	/**
	 * Adds a point, with its signal type, and under it the hardware object of its signal's class,
	 * then the element that stands for the point's present value.
	 */
	private void addPoint(Object[] item, String parentRef, String name, String signalId) throws SQLException {
		String ref = addItem(item, parentRef, name);
		Object[] signal = row("signals", "SignalId", signalId);
		try {
			DataAccessEngine.writePropertyData(ref, SIGNAL_TYPE, "<array><unsignedShort>" + signalId + "</unsignedShort></array>");
		} catch (Exception e) {
			throw new SQLException("Cannot write the signal type of " + name, e);
		}
		String hardware = DataAccessEngine.addObject(ref, StandInValues.asInt(signal[2]));
		DataAccessEngine.writeProperty(hardware, OBJECT_NAME, "string", name + " " + signal[1]);
		Object[] point = row("points", "ItemId", item[0]);
		addPresentValue(ref, name, signalId, StandInValues.asInt(table("points").get(point, "ElementClassId")));
	}

	/**
	 * Adds under a point (after its hardware) the element that stands for its present value (its
	 * attribute id), which gives the point's value its type: of the class the library's points that
	 * start on the point's signal have (the signal's data type and direction), else of the class
	 * given.
	 */
	void addPresentValue(String pointRef, String name, String signalId, int elementClass) throws SQLException {
		Object[] onSignal = row("points", "SignalId", signalId);
		String element = DataAccessEngine.addObject(pointRef,
				onSignal == null ? elementClass : StandInValues.asInt(table("points").get(onSignal, "ElementClassId")));
		DataAccessEngine.writeProperty(element, OBJECT_NAME, "string", "Present Value");
		try {
			DataAccessEngine.writePropertyData(element, ATTRIBUTE_ID, "<enum set=\"509\">" + PRESENT_VALUE + "</enum>");
		} catch (Exception e) {
			throw new SQLException("Cannot write the attribute id of " + name + "'s present value", e);
		}
	}

	/**
	 * Adds the object of a library item under the object with the reference, named, with the
	 * standard name and property values of the item, and the objects of the items under it; gives
	 * its reference.
	 */
	private String addItem(Object[] item, String parentRef, String name) throws SQLException {
		String itemId = DataAccessEngine.addObject(parentRef, StandInValues.asInt(item[4]));
		try {
			DataAccessEngine.writeProperty(itemId, OBJECT_NAME, "string", name);
			DataAccessEngine.writePropertyData(itemId, STANDARD_NAME, "<enum set=\"" + item[8] + "\">" + item[9] + "</enum>");
			for (Object[] property : rows("itemproperties", "ItemId", item[0])) {
				DataAccessEngine.writePropertyData(itemId, StandInValues.asInt(property[1]), (String) property[2]);
			}
		} catch (Exception e) {
			throw new SQLException("The library item " + item[1] + " has a malformed property value", "22018", e);
		}
		String ref = DataAccessEngine.object(itemId).getAttribute("ref");
		for (Object[] child : rows("libraryitems", "ParentItemId", item[0])) {
			addItem(child, ref, (String) child[1]);
		}
		return ref;
	}

	/** The data element of an object's property as its file holds it, or null when it has none. */
	private static Element propertyData(Element object, int id) {
		for (Node child = object.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && String.valueOf(id).equals(((Element) child).getAttribute("id"))) {
				for (Node data = child.getFirstChild(); data != null; data = data.getNextSibling()) {
					for (Node value = data.getFirstChild(); value != null; value = value.getNextSibling()) {
						if (value instanceof Element) {
							return (Element) value;
						}
					}
				}
			}
		}
		return null;
	}

	/** The value of an object's property as its file holds it, or "" when the object has none. */
	private static String propertyValue(Element object, int id) {
		Element data = propertyData(object, id);
		return data == null ? "" : data.getTextContent().trim();
	}
}
