/*
 * Stand-in for the stored procedures of the project's SQL Server database (CCT_DB and the
 * release-mode databases), run by the in-memory SQL Server stand-in (StandInServer). Each
 * procedure the project calls is here or in the classes it registers (StandInHardwareProcedures,
 * StandInLibraryProcedures for the library and the open system built from it): those whose
 * results start-up needs answer from the tables of the shipped data (standin-data.txt), add
 * procedures store what they add and return a new id, and the rest succeed with no rows. An
 * unknown procedure fails as SQL Server fails it.
 */
package com.microsoft.sqlserver.jdbc;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import stub.dataaccess.DataAccessEngine;

final class StandInProcedures {

	/** The return code and message a procedure gives for a session id it does not know. */
	static final int INVALID_SESSION = 50000;

	interface Procedure {
		StandInServer.Outcome run(StandInServer.Call call) throws SQLException;
	}

	private final StandInServer server;
	private final Map<String, Procedure> procedures = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** The lowest instance number spu_GetNextMetasysBacoid may give next. */
	private int nextBacoid = 1;

	StandInProcedures(StandInServer server) {
		this.server = server;
		// The ids of the open sessions.
		server.tables.put("sessions", new StandInTable("SessionId"));
		register();
		StandInLibraryProcedures library = new StandInLibraryProcedures(server);
		StandInHardwareProcedures hardware = new StandInHardwareProcedures(server, library);
		library.register(procedures);
		hardware.register(procedures);
	}

	StandInServer.Outcome run(StandInServer.Call call) throws SQLException {
		Procedure procedure = procedures.get(call.parsed.procedure);
		if (procedure == null) {
			throw new SQLException("Could not find stored procedure '" + call.parsed.procedure + "'.", "S0001", 2812);
		}
		// A session id given to a procedure must be one spu_CreateSession gave and
		// spu_RemoveSession has not yet removed.
		String sessionId = call.string("SessionId");
		if (sessionId != null && !isSession(sessionId)) {
			return StandInServer.Outcome.error(INVALID_SESSION,
					"Invalid SessionId '" + sessionId + "' for " + call.parsed.procedure);
		}
		return procedure.run(call);
	}

	private boolean isSession(String sessionId) throws SQLException {
		for (Object[] row : server.table("sessions").rows) {
			if (sessionId.equals(row[0])) {
				return true;
			}
		}
		return false;
	}

	static String newId() {
		return UUID.randomUUID().toString().toUpperCase();
	}

	private void register() {
		// ---- sessions
		procedures.put("spu_CreateSession", call -> {
			String id = newId();
			server.table("sessions").add(id);
			return StandInServer.Outcome.rows(new StandInTable("SessionId").add(id));
		});
		procedures.put("spu_RemoveSession", call -> {
			// The procedure takes no session id; it ends the sessions of this client.
			server.table("sessions").rows.clear();
			return StandInServer.Outcome.noRows();
		});

		// ---- database version and release mode
		procedures.put("spu_GetVersionForUI", call -> StandInServer.Outcome.rows(server.table("version").copy()));
		procedures.put("spu_UpdateReleaseDatabase", call -> {
			String database = call.string("DatabaseName");
			if (!server.databases.contains(database)) {
				return StandInServer.Outcome.error(1, "Database '" + database + "' does not exist");
			}
			StandInTable version = server.table("version");
			for (Object[] row : version.rows) {
				version.set(row, "Version", call.string("Version"));
				version.set(row, "ACS", call.string("AcsVersion"));
				version.set(row, "DMCS", call.string("DmcsVersion"));
			}
			return StandInServer.Outcome.noRows();
		});
		procedures.put("spu_UpdateDatabaseSynonyms", call -> {
			String database = call.string("DatabaseName");
			if (!server.databases.contains(database)) {
				return StandInServer.Outcome.error(1, "Database '" + database + "' does not exist");
			}
			return StandInServer.Outcome.noRows();
		});

		// ---- languages
		procedures.put("spu_GetPublishedLanguageList", call -> {
			StandInTable result = new StandInTable("LanguageName", "LocaleCode", "LocaleId");
			StandInTable languages = server.table("languages");
			for (Object[] row : languages.rows) {
				if (StandInValues.asBoolean(languages.get(row, "IsPublished"))) {
					result.add(languages.get(row, "Name"), languages.get(row, "LocaleCode"),
							languages.get(row, "LocaleId"));
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_GetPreferencesLanguagesView", call -> {
			StandInTable result = new StandInTable("LocaleId", "Name", "CountryCode", "LanguageCode", "IsPublished");
			StandInTable languages = server.table("languages");
			for (Object[] row : languages.rows) {
				result.add(languages.get(row, "LocaleId"), languages.get(row, "Name"), languages.get(row, "CountryCode"),
						languages.get(row, "LanguageCode"), languages.get(row, "IsPublished"));
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_MaintainPreferencesLanguages", call -> {
			StandInTable languages = server.table("languages");
			for (Object[] row : languages.rows) {
				if (StandInValues.asInt(languages.get(row, "LocaleId")) == call.integer("LocaleId")) {
					languages.set(row, "IsPublished", call.bool("IsPublished") ? "1" : "0");
					return StandInServer.Outcome.noRows();
				}
			}
			return StandInServer.Outcome.error(1, "LocaleId " + call.integer("LocaleId") + " does not exist");
		});

		// ---- object naming preferences: one row per application function, from the shipped data
		procedures.put("spu_GetPreferencesNamesView", call -> StandInServer.Outcome.rows(server.table("names").copy()));
		procedures.put("spu_MaintainPreferencesNames", call -> {
			StandInTable names = server.table("names");
			for (Object[] row : names.rows) {
				if (String.valueOf(names.get(row, "ObjectNameId")).equals(call.string("ObjectNameId"))) {
					for (String column : new String[] { "expandedIdPrefix", "expandedIdSuffix", "objectNamePrefix",
							"objectNameSuffix", "SignalName" }) {
						names.set(row, column, call.string(column));
					}
					names.set(row, "ObjectName", call.string("objectNamePrefix") + call.string("objectNameSuffix"));
					names.set(row, "Inherited", "0");
					return StandInServer.Outcome.noRows();
				}
			}
			return StandInServer.Outcome.error(1, "ObjectNameId " + call.string("ObjectNameId") + " does not exist");
		});

		// The naming a function inherits: as shipped, with its default signal.
		procedures.put("spu_GetPreferencesNamesViewInheritedAttributeValue", call -> {
			StandInTable names = server.installed("names");
			StandInTable result = new StandInTable("expandedIdPrefix", "expandedIdSuffix", "objectNamePrefix",
					"objectNameSuffix", "SignalName");
			for (Object[] shipped : names.rows) {
				if (String.valueOf(names.get(shipped, "ObjectNameId")).equals(call.string("ObjectNameId"))) {
					result.add(names.get(shipped, "expandedIdPrefix"), names.get(shipped, "expandedIdSuffix"),
							names.get(shipped, "objectNamePrefix"), names.get(shipped, "objectNameSuffix"),
							names.get(shipped, "DefaultSignalName"));
				}
			}
			return StandInServer.Outcome.rows(result);
		});

		// ---- system selection preferences: the nodes of each selection tree, from the shipped data
		procedures.put("spu_GetPreferenceSystemNavigationTree",
				call -> StandInServer.Outcome.rows(server.table("preferencenavigation").copy()));
		procedures.put("spu_GetPreferenceSystemSelectionTree", call -> {
			StandInTable nodes = server.table("selectiontrees");
			StandInTable result = new StandInTable(nodes.columns);
			for (Object[] row : nodes.rows) {
				if (String.valueOf(nodes.get(row, "SelectionTreeId")).equals(call.string("SelectionTreeId"))) {
					result.add(row.clone());
				}
			}
			return StandInServer.Outcome.rows(result);
		});
		procedures.put("spu_MaintainPreferencesSelectionTreeNode", call -> {
			StandInTable nodes = server.table("selectiontrees");
			for (Object[] row : nodes.rows) {
				if (String.valueOf(nodes.get(row, "Reference")).equals(call.string("Reference"))) {
					nodes.set(row, "isChecked", call.bool("isChecked") ? "1" : "0");
					nodes.set(row, "inherited", call.bool("inherited") ? "1" : "0");
					return StandInServer.Outcome.noRows();
				}
			}
			return StandInServer.Outcome.error(1, "Selection tree node " + call.string("Reference") + " does not exist");
		});

		procedures.put("spu_UpdateDefaultControllers", call -> StandInServer.Outcome.noRows().out("ChangeCount", 0));
		// ---- objects that get new ids
		procedures.put("spu_GetNextMetasysBacoid", call -> {
			call.integer("classid");
			int bacoid = nextBacoid;
			// Past the instances the open system's objects (but its device) hold and the earlier
			// answers gave: the program names a new point's sensor and blocks by the point's instance.
			for (Element object : DataAccessEngine.openObjects()) {
				if (object.getAttribute("ref").contains("/")) {
					bacoid = Math.max(bacoid, Integer.parseInt(object.getAttribute("objectid")) + 1);
				}
			}
			nextBacoid = bacoid + 1;
			return StandInServer.Outcome.noRows().out("bacoid", bacoid);
		});

		// ---- a new advanced object of the requested class, added to the open system's objects (and
		// so to its tree), named as the release database names its class (its object type, a member
		// of the enum set 508) with its instance; result code -1 when no system is open.
		procedures.put("spu_CreateAdvancedObject", call -> {
			String itemId = DataAccessEngine.addOpenObject(call.integer("ClassId"));
			if (itemId == null) {
				return StandInServer.Outcome.error(-1, "No system is open");
			}
			StandInTable concepts = server.table("releaseconcepts");
			for (Object[] row : concepts.rows) {
				if (("508|" + call.integer("ClassId")).equals(concepts.get(row, "ConceptId"))) {
					DataAccessEngine.writeProperty(itemId, 77, "string",
							concepts.get(row, "EnglishValue") + " " + DataAccessEngine.object(itemId).getAttribute("objectid"));
				}
			}
			return StandInServer.Outcome.noRows();
		});

		// ---- procedures whose callers read nothing back: they succeed with no rows and no OUT
		// values.
		String[] withoutRows = {"spu_CreateFacility", "spu_UpdateSession", "spu_AddMissingReleaseInformation",
				"spu_SystemSelectionFinishPreCache", "spu_UpdateAttributeValueForItem" };
		for (String name : withoutRows) {
			procedures.put(name, call -> StandInServer.Outcome.noRows());
		}
	}

	static Element parseXml(String xml) throws SQLException {
		if (xml == null) {
			throw new SQLException("XML parsing: the XML parameter is NULL", "S0001", 9400);
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			return document.getDocumentElement();
		} catch (Exception e) {
			throw new SQLException("XML parsing failed: " + e.getMessage(), "S0001", 9400, e);
		}
	}

	static String childText(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && ((Element) child).getTagName().equals(name)) {
				return child.getTextContent().trim();
			}
		}
		return null;
	}
}
