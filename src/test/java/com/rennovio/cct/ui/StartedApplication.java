/*
 * Brings the program's data-access layer, facility session and main window into the state start-up
 * leaves them in, for tests that need them, each depth at most once per JVM. configure is the base
 * that session and start both call first; its flag and the cached session and frame fields make
 * later calls return at once. Helpers put a system in the program, either directly in the context
 * (openSystem) or by writing a .caf file with writeCaf, cafObject and cafProperty and opening it
 * through the menu (openFile). zipEach and zip pack the shipped data folders into the zips the
 * data-access layer reads.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.JdbcConnectionSupplier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.DatabaseUtil;
import com.rennovio.cct.dataaccess.session.DefaultCCTSession;
import com.rennovio.cct.dataaccess.session.DefaultSessionFactory;
import com.rennovio.cct.dataaccess.session.Facility;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.PreferencesLocalizationDialog;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.MediatorUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemFactory;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.util.AppConfigUtils;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.stream.Stream;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

/**
 * Test helper: the start-up behind the licence check against the stand-ins (the SQL Server
 * stand-in and the native data-access stand-in), at three depths, each once per test JVM:
 * {@link #configure} sets up what the start script and the native bridge give the data-access
 * layer; {@link #session} adds the facility session as start-up leaves it before a user reaches a
 * menu or dialog; {@link #start} runs CCTApplication.initialize's own steps (the checks of the
 * release modes, packages and database, the facility session, the preloaded translations) up to
 * the main window, whose opening steps have run.
 */
public final class StartedApplication {

	/** The item id of the control sequence of the systems {@link #openSystem} opens. */
	public static final String CONTROL_SEQUENCE = "0123456789abcdef0123456789abcdef";

	/** The data shipped with the program, which the stand-ins read. */
	public static final String DATA_DIR = "src/main/data";

	/** The login of the stand-in's shipped data, as the database login file gives it. */
	private static final String USER = "cct_user";
	private static final String PASSWORD = "cct-standin-1";

	/**
	 * Set only at the end of configure, so a configure that failed part-way runs again in full on
	 * the next call.
	 */
	private static boolean configured;
	/**
	 * The session opened by session(); once set, every later call gives the same one.
	 */
	private static DefaultCCTSession session;
	/**
	 * The main window of start(); once set, start() returns it without running any step again.
	 */
	private static CCTApplicationFrame frame;

	private StartedApplication() {
	}

	/**
	 * Sets up what the start script and the native bridge give the data-access layer before the
	 * steps behind the licence check: the system properties of ApplicationConfiguration.properties
	 * (pointing at the SQL Server stand-in and the data shipped under src/main/data), the
	 * configuration folder with the shipped preferences, and the database login that
	 * JdbcConnectionSupplier obtains once from the bridge. Properties already set (e.g. by the
	 * build) are kept.
	 */
	public static synchronized void configure() throws Exception {
		if (configured) {
			return;
		}
		// Each default is set only when the property is absent, so values passed to the JVM take
		// precedence.
		setDefault("jdbc.connection.path", "jdbc:sqlserver://127.0.0.1:1433;databaseName=");
		setDefault("application.cctVersion", "18.0.0.1");
		setDefault("application.preferences.fddtemplatepath", DATA_DIR + "/templates");
		// A fresh temporary folder per JVM holds the databases, perspectives and the generated
		// zips.
		Path zips = Files.createTempDirectory("cct-data");
		setDefault("application.preferences.configdatapath", zips.resolve("databases").toString());
		setDefault("application.perspectives.path", Files.createDirectories(zips.resolve("perspectives")).toString());
		// A test JVM (one a test class) starts from a fresh install of the database: what the database
		// server kept for an earlier test class in the database folder does not carry over.
		Path databases = Paths.get(System.getProperty("application.preferences.configdatapath"));
		if (Boolean.getBoolean("test.freshDatabase") && Files.isDirectory(databases)) {
			try (Stream<Path> kept = Files.list(databases)) {
				// Only the entries listed directly in the folder are deleted, one by one.
				for (Path file : (Iterable<Path>) kept::iterator) {
					Files.delete(file);
				}
			}
		}
		// Preset package paths are used as they are; otherwise each shipped release-mode folder is
		// zipped and the property points at the zips.
		if (System.getProperty("da.releaseModePackagesPath") == null) {
			zipEach(Paths.get(DATA_DIR, "releasemodes"), zips.resolve("releasemodes"));
			System.setProperty("da.releaseModePackagesPath", zips.resolve("releasemodes").toString());
		}
		if (System.getProperty("da.SyncAgent.PackageDir") == null) {
			zipEach(Paths.get(DATA_DIR, "packages"), zips.resolve("packages"));
			System.setProperty("da.SyncAgent.PackageDir", zips.resolve("packages").toString());
		}
		// The configuration folder, with the shipped preferences as the start places them.
		Path configuration = Paths.get(ConfigFileLocationUtil.getConfigFileLocation());
		Files.createDirectories(configuration);
		// An existing preferences file in the configuration folder is kept and never overwritten.
		if (!Files.exists(configuration.resolve("Preferences.properties"))) {
			Files.copy(Paths.get(DATA_DIR, "config", "Preferences.properties"),
					configuration.resolve("Preferences.properties"));
		}

		// The login JdbcConnectionSupplier would read through the native bridge.
		setStatic("databaseUsername", USER);
		setStatic("databasePassword", PASSWORD);
		setStatic("obtainedCredentials", true);
		configured = true;
	}

	/**
	 * Restarts the database server, as a new start of the program finds it: the SQL Server stand-in
	 * is loaded again on the next connection, from what it kept in the program's database folder.
	 */
	public static void restartDatabaseServer() throws ReflectiveOperationException {
		// Clearing the static instance field by reflection makes the next connection load the
		// server again, from the program's database folder.
		Field instance = Class.forName("com.microsoft.sqlserver.jdbc.StandInServer").getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The application's session as start-up registers it, for jobs that need no database: the
	 * resources' locale applied and a session under the key "test" made the default session (it
	 * is not opened here). Gives the new session.
	 */
	public static DefaultCCTSession registerSession() {
		// The locale is applied before the session is made, as in session().
		ResourceManager.getInstance().applyLocale();
		DefaultCCTSession session = new DefaultCCTSession();
		session.setKey("test");
		AppSessionManager.instance().add(session);
		// The session is made the default under its key, but it is never opened here.
		AppSessionManager.instance().setDefaultSession(session.getKey());
		return session;
	}

	/**
	 * What start-up has done before a user reaches a menu or dialog, for tests of the later jobs:
	 * {@link #configure}, the resources' locale applied, the facility session opened as
	 * CCTApplication.initializeFacility opens it and made the default session, the device packages
	 * found (checkDevicePackages), the database's versions read (checkDatabaseReleaseMode) and the
	 * published languages loaded as the translations preload before the main window loads them.
	 */
	public static synchronized DefaultCCTSession session() throws Exception {
		// The whole set-up runs once; the synchronized method lets parallel first callers wait for
		// it.
		if (session == null) {
			configure();
			ResourceManager.getInstance().applyLocale();
			DefaultSessionFactory sessionFactory = new DefaultSessionFactory();
			sessionFactory.createDefaultLocalSession();
			Facility facility = new Facility();
			facility.setName("CCT");
			// The facility first carries the JDBC path so the session can connect. Afterwards its
			// location is replaced by the one DatabaseUtil reports for the database.
			facility.setLocation(System.getProperty("jdbc.connection.path"));
			DefaultCCTSession opened = sessionFactory.createSession(facility);
			facility.setLocation(DatabaseUtil.getDatabaseLocation(opened, "CCT_DB"));
			// The key that add returns is the one used to open the session and make it the
			// default.
			String key = AppSessionManager.instance().add(opened);
			AppSessionManager.instance().open(key);
			AppSessionManager.instance().setDefaultSession(key);
			// The package cache and a reset database cache come after the default session is set,
			// since they read through it; the languages are loaded last.
			PackageManager.loadPackageCache();
			DatabaseCache.getInstance().reset();
			CCTContext.getContext().loadLanguages();
			session = opened;
		}
		return session;
	}

	/** Starts the program once per test JVM and gives its main window. */
	public static synchronized CCTApplicationFrame start() throws Exception {
		if (frame != null) {
			return frame;
		}
		// What createAndShowGUI loads first: the installed configuration (the build installs it).
		String configuration = ConfigFileLocationUtil.getConfigFileLocation();
		// These two files are read from the installed configuration folder before configure runs,
		// so properties they set are kept by configure's defaults.
		AppConfigUtils.loadProperties(configuration + "/ApplicationConfiguration.properties");
		AppConfigUtils.loadSystemProperties(configuration + "/DateTime.properties");
		configure();
		ResourceManager.getInstance().applyLocale();
		// The first string lookup is done here, after the locale is applied.
		ResourceManager.getInstance().getString("application.name");
		// What createAndShowGUI sets up from no arguments before initialize.
		CCTApplication.settings = new CCTApplication.Settings();
		CCTApplication.settings.setConnectionType(ConnectionType.MSTP_IP);
		CCTContext.getContext().setConnectionInfo(new DefaultConnection(ConnectionType.MSTP_IP));

		final CCTApplication application = new CCTApplication();
		// The private check steps run by reflection, in this fixed order, on one application
		// instance; a failure in one ends start with an InvocationTargetException.
		for (String step : new String[] { "checkReleaseModes", "checkVersions", "checkDevicePackages",
				"checkDefaultDatabase", "checkDatabaseReleaseMode" }) {
			Method method = CCTApplication.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(application);
		}
		// The licence-expiry look-up that the licensed branch of checkCCTLicense starts: the
		// stand-in licence server refuses every feature, so nothing is licensed and nothing
		// expires; the look-up only releases the window's wait for it.
		LicensingCache.checkLicenseExpiration();

		// A dialog shown on the way fails the start (see AnsweredDialogs) instead of blocking it.
		final CountDownLatch opened = new CountDownLatch(1);
		// With no answers given, any modal dialog shown during the facility and frame set-up fails
		// the start with an AssertionError, instead of blocking it.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				application.initializeFacility();
				// The localization preferences dialog is constructed on the event thread before
				// the frame, between the facility set-up and the frame set-up.
				new PreferencesLocalizationDialog(true);
				application.initializeApplicationFrame();
				// Runs after the frame's own windowOpened (package synchronisation and checks).
				CCTApplication.getFrame().addWindowListener(new WindowAdapter() {
					@Override
					public void windowOpened(WindowEvent e) {
						opened.countDown();
					}
				});
			});
			return null;
		}).answering();
		// The latch is awaited on the test thread for up to 60 s, after the event-thread set-up
		// has returned.
		if (!opened.await(60, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the main window did not finish opening");
		}
		// The frame is cached only after it finished opening, so a failed start runs in full again
		// on the next call.
		frame = CCTApplication.getFrame();
		return frame;
	}

	/**
	 * Puts a system in the program as MediatorUtils.fileOpenAndWaitCursor leaves it after the
	 * engine loaded the file (which the engine stand-in cannot do): the system with its system
	 * information (of the shipped release mode) in the context, in configuration, nothing to save.
	 */
	public static DefaultSystem openSystem(String id, File file) throws Exception {
		// The system is made from the given id and file, without reading the file.
		DefaultSystem system = SystemFactory.createSystem(new DefaultItem(new DefaultIdentifier(id)), file);
		SystemInfo info = new SystemInfo();
		info.setSystemIdentifier(id);
		// Every system opened this way gets the same control sequence id, CONTROL_SEQUENCE.
		info.setControlSequenceGuid(new GUIDIdentifier(CONTROL_SEQUENCE));
		info.setFileVersion("18.0");
		info.setAcsVersion(70);
		info.setDmcsVersion(65);
		system.setSystemInfo(info);
		// The context keeps the file version under its own key besides the system info.
		CCTContext.getContext().setString("CAF_File_Version", info.getFileVersion());
		CCTContext.getContext().setSystem(system);
		// The mode change is fired on the event thread and waited for, so listeners have switched
		// to configuration when this returns.
		SwingUtilities.invokeAndWait(() -> MediatorUtils.getInstance().fireModeChangeEvent(Mode.CONFIGURATION));
		return system;
	}

	/**
	 * Starts the program (see {@link #start}) for opening system files: the program keeps its own
	 * language rather than the file's.
	 */
	public static CCTApplicationFrame startForSystemFiles() throws Exception {
		CCTApplicationFrame started = start();
		// The flag is set in the context after the program has started.
		CCTContext.getContext().setBoolean("useDefaultLanguageOnCAFOpen", true);
		return started;
	}

	/**
	 * Writes a system file (.caf) into a new temporary folder: the FC-200 controller FC-1001 (object
	 * 8-1, instance 1001), its control sequence 8-1/575_1 with the given label, and the other objects.
	 */
	public static Path writeCaf(String fileName, String controlSequenceLabel, String... objects) throws IOException {
		// The controller and its control sequence are always the first two objects; the given
		// objects follow them in their order.
		StringBuilder caf = new StringBuilder("<objects>")
				.append(cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-200") + cafProperty(4128, "unsignedByte", "70")
						+ cafProperty(4129, "unsignedByte", "65") + cafProperty(77, "string", "FC-1001")))
				.append(cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0")
						+ cafProperty(77, "string", controlSequenceLabel)));
		// The extra objects are appended as given, as raw XML text.
		for (String object : objects) {
			caf.append(object);
		}
		// A new temporary folder per call, so the same file name can be written more than once.
		Path file = Files.createTempDirectory("cct-caf").resolve(fileName);
		Files.write(file, caf.append("</objects>").toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Values go into the attributes as given, with no escaping, so they must hold no quote,
	 * ampersand or angle bracket.
	 */
	public static String cafObject(String ref, int classId, int objectId, String properties) {
		return "<object ref=\"" + ref + "\" classid=\"" + classId + "\" classVersion=\"1\" objectid=\"" + objectId
				+ "\">" + properties + "</object>";
	}

	/**
	 * The type becomes the element name around the value; the value is inserted unescaped, like
	 * cafObject's.
	 */
	public static String cafProperty(int id, String type, String value) {
		return "<property id=\"" + id + "\"><data><" + type + ">" + value + "</" + type + "></data></property>";
	}

	/** Opens the file with File > Open; the package questions are answered Yes, the messages OK. */
	public static void openFile(Path caf) throws Exception {
		// The file name is put in the settings before the Open action runs on the event thread.
		CCTApplication.settings.setFileName(caf.toString());
		// The action runs on its own thread, where every modal dialog is answered with Yes if it
		// offers one, otherwise OK.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> new OpenAction().actionPerformed(new ActionEvent(caf, 0, "menu")));
			return null;
		}).answering(DialogOption.YES, DialogOption.OK);
	}

	/** The folder of the type under the node of the system tree. */
	public static SystemNode folder(SystemNode parent, SystemNodeFolder type) {
		// Only direct children are searched, and the first child of the folder type is returned.
		for (int i = 0; i < parent.getChildCount(); i++) {
			SystemNode child = (SystemNode) parent.getChildAt(i);
			if (child.getFolderType() == type) {
				return child;
			}
		}
		// Reached when no direct child has that folder type, including a node with no children.
		throw new AssertionError("no folder " + type + " under " + parent.getLabel());
	}

	/** Zips each directory under source into target/&lt;name&gt;.zip, as the build does. */
	public static void zipEach(Path source, Path target) throws IOException {
		// Only subdirectories of source are zipped; plain files directly in source are skipped. A
		// folder "en" becomes target/en.zip.
		Files.createDirectories(target);
		for (File directory : source.toFile().listFiles(File::isDirectory)) {
			zip(directory.toPath(), target.resolve(directory.getName() + ".zip"));
		}
	}

	/** A folder in the directory (a release mode's translations) goes in as a zip of its own. */
	public static void zip(Path directory, Path zipFile) throws IOException {
		// Files directly in the directory become plain entries. A subfolder becomes one entry
		// named after it plus ".zip", holding a zip of its own.
		try (OutputStream out = Files.newOutputStream(zipFile); ZipOutputStream zip = new ZipOutputStream(out)) {
			for (File file : directory.toFile().listFiles()) {
				zip.putNextEntry(new ZipEntry(file.getName() + (file.isDirectory() ? ".zip" : "")));
				if (file.isDirectory()) {
					// The nested stream writes into the current entry of the outer zip.
					ZipOutputStream nested = new ZipOutputStream(zip);
					try (Stream<Path> files = Files.walk(file.toPath())) {
						for (Path inner : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
							// Entry names are relative to the subfolder, with backslashes turned
							// into slashes: a subfolder "lang" holding de/a.txt gives an entry
							// "de/a.txt" inside "lang.zip".
							nested.putNextEntry(new ZipEntry(file.toPath().relativize(inner).toString().replace('\\', '/')));
							Files.copy(inner, nested);
							nested.closeEntry();
						}
					}
					// finish() completes the nested archive without closing the outer stream,
					// which closing it would do.
					nested.finish();
				} else {
					Files.copy(file.toPath(), zip);
				}
				zip.closeEntry();
			}
		}
	}

	/**
	 * An existing value, even an empty one, is kept.
	 */
	private static void setDefault(String key, String value) {
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}

	/**
	 * Sets a private static field of JdbcConnectionSupplier by name; a wrong name gives a
	 * NoSuchFieldException.
	 */
	private static void setStatic(String name, Object value) throws ReflectiveOperationException {
		Field field = JdbcConnectionSupplier.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
	/**
	 * Writes a system file (see {@link #writeCaf}) whose activity "Fan Control" draws the logic
	 * blocks "Add" (a math block) and "Compare" (a comparison block), the output port of the first
	 * wired to an input port of the second (each block showing that port).
	 */
	public static Path writeActivityCaf(String fileName) throws IOException {
		// The activity and both blocks sit under the control sequence by their refs. The diagram's
		// blocks point back to those refs, and its connection joins the Add block's port to the
		// Compare block's port by their block and port ids.
		return writeCaf(fileName, "AHU-1", cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Fan Control")),
				cafObject("8-1/575_1/536_1/561_1", 561, 1, cafProperty(77, "string", "Add")),
				cafObject("8-1/575_1/536_1/560_1", 560, 1, cafProperty(77, "string", "Compare")),
				"<diagram parentRef=\"8-1/575_1/536_1\"><connection><source blockId=\"1\" portId=\"8001\"/>"
						+ "<dest blockId=\"2\" portId=\"7001\"/></connection>"
						+ "<block blockId=\"1\" reference=\"8-1/575_1/536_1/561_1\" classId=\"561\" X=\"100\" Y=\"100\">"
						+ "<port portId=\"8001\" classId=\"527\" portLabel=\"Output 1\"/></block>"
						+ "<block blockId=\"2\" reference=\"8-1/575_1/536_1/560_1\" classId=\"560\" X=\"300\" Y=\"100\">"
						+ "<port portId=\"7001\" classId=\"526\" portLabel=\"Input 1\"/></block>"
						+ "</diagram>");
	}

	/** The first node of the open system's tree (parents before their children) with the label, or null. */
	public static SystemNode node(String label) {
		// The walk visits parents before their children, starting at the root node of the open
		// system's tree.
		for (Enumeration<?> nodes = SystemNodeCollection.getInstance().getRootNode().preorderEnumeration(); nodes
				.hasMoreElements();) {
			SystemNode node = (SystemNode) nodes.nextElement();
			if (label.equals(node.getLabel())) {
				return node;
			}
		}
		// Reached when no node has the label.
		return null;
	}
}
