/*
 * Stand-in for the SQL Server instance the project's database code talks to through the SQL
 * Server JDBC driver (SQLServerDataSource). It keeps its databases, login and tables in memory,
 * filled from the small data files beside this class (DATA_FILES) on the class path; the tables
 * the program changed (the databases it restored among them) it keeps in a file of its own
 * (STATE_FILE) in the program's database folder (application.preferences.configdatapath),
 * written when they change and read back at its start. It answers the statements the project issues: its stored procedures (StandInProcedures) and the
 * few T-SQL statements on sys.databases, RESTORE, ALTER AUTHORIZATION and the enum member table
 * (the members of the enum sets shipped with the program).
 * A statement or procedure it does not know fails with an SQLException naming it.
 */
package com.microsoft.sqlserver.jdbc;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInServer {

	static final String MASTER = "master";
	/** The data files beside this class: start-up and release data, the library. */
	static final String[] DATA_FILES = { "standin-data.txt", "standin-library.txt" };
	/** The file, in the program's database folder, that keeps the tables the program changed. */
	static final String STATE_FILE = "standin-server.dat";

	private static StandInServer instance;

	/** Tables of the shipped data, by section name. */
	final Map<String, StandInTable> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** Names of the databases on the server. */
	final Set<String> databases = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	private final StandInProcedures procedures = new StandInProcedures(this);
	private String loginUser;
	private String loginPassword;
	/** Each table as installed (the data files and the device packages), serialized. */
	private final Map<String, byte[]> installed = new HashMap<>();
	/** The state file, or null when the program names no database folder. */
	private File stateFile;
	/** The changed tables as the state file last held them, serialized. */
	private byte[] saved;

	static synchronized StandInServer getInstance() throws SQLException {
		if (instance == null) {
			StandInServer server = new StandInServer();
			server.load();
			instance = server;
		}
		return instance;
	}

	private void load() throws SQLException {
		for (String file : DATA_FILES) {
			load(file);
		}
		for (Map.Entry<String, StandInTable> table : tables.entrySet()) {
			installed.put(table.getKey(), serialize(table.getValue()));
		}
		String folder = System.getProperty("application.preferences.configdatapath");
		if (folder != null) {
			stateFile = new File(folder.replace('\\', File.separatorChar), STATE_FILE);
			if (stateFile.isFile()) {
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(stateFile))) {
					@SuppressWarnings("unchecked")
					Map<String, StandInTable> changed = (Map<String, StandInTable>) in.readObject();
					tables.putAll(changed);
				} catch (IOException | ClassNotFoundException e) {
					throw new SQLException("Could not read the SQL Server stand-in's state file " + stateFile, e);
				}
			}
			saved = serialize(changedTables());
		}
		// Only one login exists here, the first row of the [login] section, whereas a real server
		// can hold many logins.
		Object[] login = table("login").rows.get(0);
		loginUser = (String) login[0];
		loginPassword = (String) login[1];
		databases.add(MASTER);
		for (Object[] row : table("databases").rows) {
			databases.add((String) row[0]);
		}
	}

	private void load(String dataFile) throws SQLException {
		try (InputStream stream = StandInServer.class.getResourceAsStream(dataFile)) {
			if (stream == null) {
				throw new SQLException("The SQL Server stand-in's data file " + dataFile
						+ " is not on the class path beside " + StandInServer.class.getName());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
			StandInTable table = null;
			String section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.trim().endsWith("]")) {
					section = line.trim().substring(1, line.trim().length() - 1);
					table = null;
				} else if (table == null) {
					table = new StandInTable(line.split("\t"));
					tables.put(section, table);
				} else {
					String[] cells = line.split("\t", -1);
					Object[] row = new Object[cells.length];
					for (int i = 0; i < cells.length; i++) {
						row[i] = cells[i].equals("NULL") ? null : cells[i];
					}
					table.add(row);
				}
			}
		} catch (IOException e) {
			throw new SQLException("Could not read the SQL Server stand-in's data file " + dataFile, e);
		}
	}

	/** The tables that differ from their installed state. */
	private HashMap<String, StandInTable> changedTables() throws SQLException {
		HashMap<String, StandInTable> changed = new HashMap<>();
		for (Map.Entry<String, StandInTable> table : tables.entrySet()) {
			if (!Arrays.equals(serialize(table.getValue()), installed.get(table.getKey()))) {
				changed.put(table.getKey(), table.getValue());
			}
		}
		return changed;
	}

	/** Writes the changed tables to the state file when they are not what it holds. */
	private void save() throws SQLException {
		if (stateFile == null) {
			return;
		}
		byte[] state = serialize(changedTables());
		if (!Arrays.equals(state, saved)) {
			try {
				Files.createDirectories(stateFile.getParentFile().toPath());
				Files.write(stateFile.toPath(), state);
			} catch (IOException e) {
				throw new SQLException("Could not write the SQL Server stand-in's state file " + stateFile, e);
			}
			saved = state;
		}
	}

	private static byte[] serialize(Serializable value) throws SQLException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		} catch (IOException e) {
			throw new SQLException("Could not serialize the SQL Server stand-in's tables", e);
		}
		return bytes.toByteArray();
	}

	/** A table as installed, before the program changed it. */
	StandInTable installed(String name) throws SQLException {
		table(name);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(installed.get(name)))) {
			return (StandInTable) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new SQLException("Could not read the installed table " + name, e);
		}
	}

	StandInTable table(String name) throws SQLException {
		StandInTable table = tables.get(name);
		if (table == null) {
			throw new SQLException("The SQL Server stand-in's data has no section [" + name + "]");
		}
		return table;
	}

	/**
	 * Checks the host (this machine only), the login and the database, as the server does at
	 * login, and opens a connection to that database.
	 */
	synchronized Connection connect(String host, String user, String password, String database)
			throws SQLException {
		// Any port, instance name or failover part is cut off before the check, and then a remote
		// host, or this machine reached by any other name, is refused, which a real SQL Server
		// that accepts remote connections would not do.
		String hostName = host.split("[:\\\\,]")[0].trim();
		if (!(hostName.equals("127.0.0.1") || hostName.equalsIgnoreCase("localhost") || hostName.equals("[::1]"))) {
			throw new SQLException("The TCP/IP connection to the host " + host
					+ " has failed: the SQL Server stand-in runs on this machine only (127.0.0.1).", "08S01");
		}
		if (user == null || !user.equals(loginUser) || password == null || !password.equals(loginPassword)) {
			throw new SQLException("Login failed for user '" + user + "'.", "S0001", 18456);
		}
		if (!databases.contains(database)) {
			throw new SQLException("Cannot open database \"" + database
					+ "\" requested by the login. The login failed.", "S0001", 4060);
		}
		return StandInConnection.open(this, user, database);
	}

	// ======================================================================
	// Statements
	// ======================================================================

	enum Kind {
		PROCEDURE, DATABASE_PRESENT, DATABASE_ONLINE, RESTORE_FILELIST, RESTORE_DATABASE, ALTER_AUTHORIZATION,
		ENUM_MEMBERS
	}

	/** A statement text as the server understood it. */
	static final class Parsed {
		final String text;
		final Kind kind;
		final String procedure;
		final boolean hasReturnValue;
		final int markers;
		final String[] names;

		Parsed(String text, Kind kind, String procedure, boolean hasReturnValue, String... names) {
			this.text = text;
			this.kind = kind;
			this.procedure = procedure;
			this.hasReturnValue = hasReturnValue;
			this.names = names;
			int count = 0;
			for (char c : text.toCharArray()) {
				if (c == '?') {
					count++;
				}
			}
			this.markers = count;
		}
	}

	/** One execution: the statement and the values bound to it. */
	static final class Call {
		final Parsed parsed;
		final Map<String, Object> named;
		final Map<Integer, Object> indexed;
		final Set<String> outNames;

		Call(Parsed parsed, Map<String, Object> named, Map<Integer, Object> indexed, Set<String> outNames) {
			this.parsed = parsed;
			this.named = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			this.named.putAll(named);
			this.indexed = new HashMap<>(indexed);
			this.outNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			this.outNames.addAll(outNames);
		}

		String string(String name) throws SQLException {
			return StandInValues.asString(named.get(name));
		}

		int integer(String name) throws SQLException {
			return StandInValues.asInt(named.get(name));
		}

		boolean bool(String name) throws SQLException {
			return StandInValues.asBoolean(named.get(name));
		}

		String indexed(int index) throws SQLException {
			if (!indexed.containsKey(index)) {
				throw new SQLException("The value is not set for the parameter number " + index + ".", "07000");
			}
			return StandInValues.asString(indexed.get(index));
		}
	}

	/** What a statement gives back: return code, OUT values and result sets. */
	static final class Outcome {
		int returnCode;
		final Map<String, Object> outValues = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final List<StandInTable> results = new ArrayList<>();

		static Outcome rows(StandInTable table) {
			Outcome outcome = new Outcome();
			outcome.results.add(table);
			return outcome;
		}

		static Outcome noRows() {
			return rows(new StandInTable());
		}

		static Outcome error(int code, String message) {
			Outcome outcome = noRows();
			outcome.returnCode = code;
			outcome.outValues.put("ErrorMessage", message);
			return outcome;
		}

		Outcome out(String name, Object value) {
			outValues.put(name, value);
			return this;
		}
	}

	private static final Pattern CALL = Pattern
			.compile("\\{\\s*(\\?\\s*=\\s*)?call\\s+\\[?([A-Za-z0-9_]+)\\]?\\s*(\\(([\\s?,]*)\\))?\\s*\\}");
	private static final Pattern SYS_DATABASES = Pattern
			.compile("SELECT 1 FROM sys\\.databases WHERE name = \\?( AND DATABASEPROPERTYEX\\(Name, 'Status'\\) = 'online')?");
	private static final Pattern RESTORE_DATABASE = Pattern
			.compile("RESTORE DATABASE \\? FROM DISK = \\? WITH REPLACE, RECOVERY(, MOVE \\? TO \\?)*");
	private static final Pattern ALTER_AUTHORIZATION = Pattern
			.compile("ALTER AUTHORIZATION ON DATABASE::\\[([^\\]]+)\\] TO \\[([^\\]]+)\\]");
	private static final String RESTORE_FILELIST = "RESTORE FILELISTONLY FROM DISK = ?";
	private static final String ENUM_MEMBERS = "SELECT [EnumMemberId] FROM [dbo].[Library_tblEnumMember] WHERE [EnumSetId]=?";

	/**
	 * Recognises a statement text. Text the stand-in does not know fails here, naming it.
	 */
	Parsed parse(String sql) throws SQLException {
		if (sql == null) {
			throw new SQLException("The statement text is null.");
		}
		// Matching is on the exact text once runs of white space are made one space, so keyword
		// case and wording must be as in the patterns above, whereas T-SQL treats keywords without
		// regard to case and accepts any other valid statement.
		String text = sql.trim().replaceAll("\\s+", " ");
		Matcher matcher = CALL.matcher(text);
		if (matcher.matches()) {
			return new Parsed(text, Kind.PROCEDURE, matcher.group(2), matcher.group(1) != null);
		}
		matcher = SYS_DATABASES.matcher(text);
		if (matcher.matches()) {
			return new Parsed(text, matcher.group(1) == null ? Kind.DATABASE_PRESENT : Kind.DATABASE_ONLINE, null, false);
		}
		if (RESTORE_DATABASE.matcher(text).matches()) {
			return new Parsed(text, Kind.RESTORE_DATABASE, null, false);
		}
		if (text.equals(RESTORE_FILELIST)) {
			return new Parsed(text, Kind.RESTORE_FILELIST, null, false);
		}
		matcher = ALTER_AUTHORIZATION.matcher(text);
		if (matcher.matches()) {
			return new Parsed(text, Kind.ALTER_AUTHORIZATION, null, false, matcher.group(1), matcher.group(2));
		}
		if (text.equals(ENUM_MEMBERS)) {
			return new Parsed(text, Kind.ENUM_MEMBERS, null, false);
		}
		throw new SQLException("The SQL Server stand-in does not know the statement: " + sql, "42000");
	}

	synchronized Outcome execute(StandInConnection connection, Call call) throws SQLException {
		Outcome outcome = run(connection, call);
		save();
		return outcome;
	}

	private Outcome run(StandInConnection connection, Call call) throws SQLException {
		switch (call.parsed.kind) {
		case PROCEDURE:
			if (connection.getDatabase().equalsIgnoreCase(MASTER)) {
				throw new SQLException("Could not find stored procedure '" + call.parsed.procedure + "'.", "S0001", 2812);
			}
			// As the driver does, every parameter marker of the call text needs a value or an
			// OUT registration, and no more are taken.
			Set<String> bound = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			bound.addAll(call.named.keySet());
			bound.addAll(call.outNames);
			int markers = call.parsed.markers - (call.parsed.hasReturnValue ? 1 : 0);
			if (bound.size() != markers) {
				throw new SQLException("The call " + call.parsed.text + " has " + markers + " parameter marker(s) but "
						+ bound.size() + " parameter(s) were bound: " + bound, "07000");
			}
			return procedures.run(call);
		case DATABASE_PRESENT:
		case DATABASE_ONLINE:
			// Restored databases are online as soon as the restore has finished.
			StandInTable present = new StandInTable("");
			if (databases.contains(call.indexed(1))) {
				present.add(1);
			}
			return Outcome.rows(present);
		case RESTORE_FILELIST:
			return Outcome.rows(readBackup(call.indexed(1)));
		case RESTORE_DATABASE:
			return restore(call);
		case ALTER_AUTHORIZATION:
			String database = call.parsed.names[0];
			String owner = call.parsed.names[1];
			if (!databases.contains(database)) {
				throw new SQLException("Cannot find the database '" + database + "'.", "S0001", 15151);
			}
			if (!owner.equals(loginUser)) {
				throw new SQLException("Cannot find the principal '" + owner + "'.", "S0001", 15151);
			}
			// No owner is recorded: the only principal accepted is the login user, and the
			// statement changes nothing, where SQL Server makes that principal the database's
			// owner.
			return new Outcome();
		case ENUM_MEMBERS:
			return Outcome.rows(enumMembers(call.indexed(1)));
		default:
			throw new SQLException("The SQL Server stand-in does not know the statement: " + call.parsed.text);
		}
	}

	/**
	 * The members of an enum set in the release database's enum member table: those of the enum
	 * set shipped with the program (its dictionary resource, whose keys carry a two-character
	 * prefix before the member id); none for a set that is not shipped.
	 */
	private static StandInTable enumMembers(String setId) {
		StandInTable members = new StandInTable("EnumMemberId");
		try {
			ResourceBundle set = ResourceBundle.getBundle("com.rennovio.framework.enumDic.metasysdictionary_" + setId);
			for (String key : new TreeSet<>(set.keySet())) {
				members.add(Integer.valueOf(key.substring(2)));
			}
		} catch (MissingResourceException e) {
			// no such set
		}
		return members;
	}

	/**
	 * Reads the file list of a backup. A stand-in backup is a text file with one line per data
	 * or log file: its logical name and its type (D or L), separated by a tab. Paths are read as
	 * the server reads them, with backslashes as separators.
	 */
	private StandInTable readBackup(String path) throws SQLException {
		File file = new File(path.replace('\\', File.separatorChar));
		// A real RESTORE FILELISTONLY gives many more columns per file, the physical name and size
		// among them, but this one gives only LogicalName and Type.
		StandInTable files = new StandInTable("LogicalName", "Type");
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SQLException("Cannot open backup device '" + path + "'. Operating system error 2.", "S0001", 3201);
		}
		for (String line : lines) {
			String[] cells = line.split("\t");
			if (cells.length == 2 && !line.startsWith("#")) {
				files.add(cells[0].trim(), cells[1].trim());
			}
		}
		if (files.rows.isEmpty()) {
			throw new SQLException("The media family on device '" + path + "' is incorrectly formed.", "S0001", 3241);
		}
		return files;
	}

	private Outcome restore(Call call) throws SQLException {
		String database = call.indexed(1);
		StandInTable files = readBackup(call.indexed(2));
		int moves = (call.parsed.markers - 2) / 2;
		for (int i = 0; i < moves; i++) {
			String logicalName = call.indexed(3 + 2 * i);
			// The MOVE target path must be bound but is never used, so no data or log file is
			// written, where a real restore creates the files at those paths.
			call.indexed(4 + 2 * i);
			boolean known = false;
			for (Object[] row : files.rows) {
				known |= logicalName.equals(row[0]);
			}
			if (!known) {
				throw new SQLException("Logical file '" + logicalName + "' is not part of database '" + database
						+ "'.", "S0001", 3234);
			}
		}
		// The restored database is only a name added to the list and its backup's content is never
		// loaded, so every database's procedures work on the same shared tables, unlike SQL
		// Server, where each database holds its own.
		if (databases.add(database)) {
			table("databases").add(database);
		}
		return new Outcome();
	}

}
