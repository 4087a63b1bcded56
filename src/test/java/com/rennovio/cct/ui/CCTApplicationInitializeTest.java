/*
 * Replays the start-up steps after the licence check one test at a time, in @Order order. Each
 * step relies on what earlier ones leave in shared singletons: the release-mode cache, the package
 * cache, DatabaseCache, the session factory held in a static field and AppSessionManager's default
 * session. configure first prepares what createAndShowGUI would, through
 * StartedApplication.configure, the locale, empty settings and an MS/TP-IP connection. The
 * database steps use the jdbc.connection.path system property, and the last test opens the main
 * window on the event thread.
 */
package com.rennovio.cct.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.DatabaseUtil;
import com.rennovio.cct.dataaccess.session.DefaultCCTSession;
import com.rennovio.cct.dataaccess.session.DefaultSessionFactory;
import com.rennovio.cct.dataaccess.session.Facility;
import com.rennovio.cct.dataaccess.session.Session;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.menu.mode.ConfigureCommand;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.PreferencesLocalizationDialog;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.ModeMediator;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The steps of CCTApplication.initialize that follow the licence check, in their order, run with
 * the project's own classes against the SQL Server stand-in and the shipped data files.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CCTApplicationInitializeTest {

	/**
	 * Name of the default data database; the local session's location is jdbc.connection.path
	 * followed by this name.
	 */
	private static final String DATABASE = "CCT_DB";
	/**
	 * Created in the third test and reused in the fifth, so the fifth depends on the third having
	 * run first.
	 */
	private static DefaultSessionFactory sessionFactory;

	@BeforeAll
	static void configure() throws Exception {
		StartedApplication.configure();
		// What createAndShowGUI sets up before initialize: the resources' locale (when the
		// configuration is loaded), the settings of no arguments and the connection.
		ResourceManager.getInstance().applyLocale();
		CCTApplication.settings = new CCTApplication.Settings();
		CCTApplication.settings.setConnectionType(ConnectionType.MSTP_IP);
		CCTContext.getContext().setConnectionInfo(new DefaultConnection(ConnectionType.MSTP_IP));
	}

	/** checkReleaseModes: a switchable release mode is found, else the program exits. */
	@Test
	@Order(1)
	void checkReleaseModesFindsTheShippedReleaseMode() {
		List<ReleaseModePackageInfo> modes = ReleaseModeCache.getInstance().getSwitchableReleaseModes();

		// One switchable mode per folder under releasemodes, so every shipped mode must pass the
		// switchable check.
		assertEquals(new java.io.File(StartedApplication.DATA_DIR, "releasemodes").list().length, modes.size());
		// get() throws if no mode has this name, which fails the test.
		ReleaseModePackageInfo mode = modes.stream().filter(m -> m.getName().equals("Release 18.0")).findFirst().get();
		assertEquals(70, mode.getAcsVersion());
		assertEquals(65, mode.getDmcsVersion());
		assertEquals("18.0", mode.getDatabaseVersion().toString(2));
		assertEquals("FDB_Control_Release_18_0", mode.getDatabaseName());
	}

	/**
	 * checkDevicePackages: the background scan finds the valid device packages, among them the
	 * local display (code 13 or 48) the main window requires.
	 */
	@Test
	@Order(2)
	void checkDevicePackagesFindsTheShippedPackages() {
		// Loads the package cache before the manager is asked, so both the package list and the
		// valid count below come from a finished scan.
		PackageManager.loadPackageCache();
		Collection<PackageInfo> packages = new PackageManager(ServiceFactory.getInstance()).getAllPackages();

		int shipped = new java.io.File(StartedApplication.DATA_DIR, "packages").list().length;
		assertEquals(shipped, packages.size());
		// Every folder under packages must give exactly one package and every one must be valid;
		// an invalid or extra package breaks one of the two counts.
		assertEquals(shipped, PackageManager.getCache().getValidPackageCount());
		// Accepts only code number 13, the code of the shipped local display.
		assertTrue(packages.stream().anyMatch(p -> p instanceof DevicePackageInfo
				&& "LocalDisplay".equals(((DevicePackageInfo) p).getDeviceType())
				&& ((DevicePackageInfo) p).getCodeNumberId() == 13));
	}

	/**
	 * checkVersions, checkDefaultDatabase and checkDatabaseReleaseMode: the local session points
	 * at CCT_DB, the database is present, and its version matches the release mode exactly, so
	 * the user is not asked to pick one.
	 */
	@Test
	@Order(3)
	void databaseChecksFindCctDbAtTheReleaseMode() throws Exception {
		sessionFactory = new DefaultSessionFactory();
		Session local = sessionFactory.createDefaultLocalSession();
		assertEquals(System.getProperty("jdbc.connection.path") + DATABASE, local.getLocation());

		assertTrue(ServiceFactory.getInstance().getSystemServices().isDatabasePresent(DATABASE, false));
		// reset is called before the cache is read, so the versions below come from the database
		// found by the checks above.
		DatabaseCache.getInstance().reset();

		assertTrue(DatabaseCache.getInstance().isInitialized());
		Version databaseVersion = Version.parse(DatabaseCache.getInstance().getBuildVersion());
		ReleaseModePackageInfo match = ReleaseModeCache.getInstance().getExactMatchReleaseMode(
				DatabaseCache.getInstance().getDmcsVersion(), DatabaseCache.getInstance().getAcsVersion(),
				databaseVersion);
		// assertSame needs the very cached instance, so the database's DMCS, ACS and build
		// versions must pick out the first switchable mode and no other.
		assertSame(ReleaseModeCache.getInstance().getSwitchableReleaseModes().get(0), match);
	}

	/**
	 * createDefaultDatabase, the branch of checkDefaultDatabase when CCT_DB is missing: the data
	 * database is restored from the template backup, pointed at the release-mode database and
	 * given its facility.
	 */
	@Test
	@Order(4)
	void createDefaultDatabaseRestoresTheDataDatabase() throws Exception {
		// The same first switchable mode that the third test matched to the database.
		String releaseDatabase = ReleaseModeCache.getInstance().getSwitchableReleaseModes().get(0).getDatabaseName();

		// Creates CCT_DB_NEW rather than CCT_DB, so the database the later steps open is left as
		// it is; the facility name is CCT.
		new CCTApplication().createDefaultDatabase("CCT_DB_NEW", releaseDatabase, "CCT", "CCT_DB_NEW");

		assertTrue(ServiceFactory.getInstance().getSystemServices().isDatabasePresent("CCT_DB_NEW", true));
	}

	/**
	 * initializeFacility: a session for the facility is created with the locale of the shipped
	 * preferences and opened, which gets its id from the database, and becomes the default session.
	 */
	@Test
	@Order(5)
	void initializeFacilityOpensADatabaseSession() throws Exception {
		Facility facility = new Facility();
		facility.setName("CCT");
		facility.setLocation(System.getProperty("jdbc.connection.path"));

		DefaultCCTSession session = sessionFactory.createSession(facility);
		// The location starts as the server path and is then replaced by where CCT_DB is found
		// through the new session.
		facility.setLocation(DatabaseUtil.getDatabaseLocation(session, DATABASE));
		// add, open and setDefaultSession run in this order; open and setDefaultSession both use
		// the key that add returns.
		String key = AppSessionManager.instance().add(session);
		AppSessionManager.instance().open(key);
		AppSessionManager.instance().setDefaultSession(key);

		assertNotNull(session.getId());
		assertEquals("en_US", session.getLocale());
		assertSame(session, AppSessionManager.instance().getDefaultSession());
	}

	/**
	 * The last steps: the translations are preloaded and the main window opens with its menus, and
	 * the installed devices hold the local display.
	 */
	@Test
	@Order(6)
	void mainWindowOpensWithItsMenus() throws Exception {
		CCTApplication application = new CCTApplication();
		// invokeAndWait builds the dialog and the frame on the event thread and returns only when
		// both are done, so the checks below see a built frame.
		SwingUtilities.invokeAndWait(() -> {
			new PreferencesLocalizationDialog(true);
			application.initializeApplicationFrame();
		});

		CCTApplicationFrame frame = CCTApplication.getFrame();
		assertTrue(frame.isVisible());
		// At least five menus are required; the actual count is the failure message.
		assertTrue(frame.getJMenuBar().getMenuCount() >= 5, "menus: " + frame.getJMenuBar().getMenuCount());
		// The check windowOpened makes before it lets the program go on.
		assertTrue(frame.localDisplayExists());

		// The tool bar is at the top, and switching mode selects the mode's button. The event thread
		// waits in windowOpened for the licence latch, so the switch is made from this thread.
		assertNotNull(TestWindows.find(frame.getContentPane(), CCTButtonPanel.class));
		// The Configure mode button is looked up before the switch so its selection can be checked
		// afterwards.
		AbstractButton configure = TestWindows.buttonFor(frame.getContentPane(), ConfigureCommand.class);
		// changeMode returns true here only if the switch to configuration mode was made.
		assertTrue(ModeMediator.getInstance().changeMode(Mode.CONFIGURATION, ModeCommandEvent.ModeCommandEventType.CHANGE));
		assertTrue(configure.isSelected());
	}
}
