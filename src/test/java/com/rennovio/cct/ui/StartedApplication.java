package com.rennovio.cct.ui;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.StandInDatabase;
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
import com.rennovio.cct.ui.util.AnsweredDialogs;
import com.rennovio.cct.ui.util.AppConfigUtils;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Test helper: the program as CCTApplication.initialize leaves it, started behind the licence
 * check against the stand-ins (the SQL Server stand-in and the native data-access stand-in): the
 * checks of the release modes, packages and database, the facility session with the started data
 * access, the preloaded translations, and the main window, whose opening steps have run.
 */
public final class StartedApplication {

	/** The item id of the control sequence of the systems {@link #openSystem} opens. */
	public static final String CONTROL_SEQUENCE = "0123456789abcdef0123456789abcdef";

	private static CCTApplicationFrame frame;

	private StartedApplication() {
	}

	/** Starts the program once per test JVM and gives its main window. */
	public static synchronized CCTApplicationFrame start() throws Exception {
		if (frame != null) {
			return frame;
		}
		// What createAndShowGUI loads first: the installed configuration (the build installs it).
		String configuration = ConfigFileLocationUtil.getConfigFileLocation();
		AppConfigUtils.loadProperties(configuration + "/ApplicationConfiguration.properties");
		AppConfigUtils.loadSystemProperties(configuration + "/DateTime.properties");
		StandInDatabase.configure();
		ResourceManager.getInstance().applyLocale();
		ResourceManager.getInstance().getString("application.name");
		// What createAndShowGUI sets up from no arguments before initialize.
		CCTApplication.settings = new CCTApplication.Settings();
		CCTApplication.settings.setConnectionType(ConnectionType.MSTP_IP);
		CCTContext.getContext().setConnectionInfo(new DefaultConnection(ConnectionType.MSTP_IP));

		final CCTApplication application = new CCTApplication();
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
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				application.initializeFacility();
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
		if (!opened.await(60, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the main window did not finish opening");
		}
		frame = CCTApplication.getFrame();
		return frame;
	}

	/**
	 * Puts a system in the program as MediatorUtils.fileOpenAndWaitCursor leaves it after the
	 * engine loaded the file (which the engine stand-in cannot do): the system with its system
	 * information (of the shipped release mode) in the context, in configuration, nothing to save.
	 */
	public static DefaultSystem openSystem(String id, File file) throws Exception {
		DefaultSystem system = SystemFactory.createSystem(new DefaultItem(new DefaultIdentifier(id)), file);
		SystemInfo info = new SystemInfo();
		info.setSystemIdentifier(id);
		info.setControlSequenceGuid(new GUIDIdentifier(CONTROL_SEQUENCE));
		info.setFileVersion("18.0");
		info.setAcsVersion(70);
		info.setDmcsVersion(65);
		system.setSystemInfo(info);
		CCTContext.getContext().setString("CAF_File_Version", info.getFileVersion());
		CCTContext.getContext().setSystem(system);
		SwingUtilities.invokeAndWait(() -> MediatorUtils.getInstance().fireModeChangeEvent(Mode.CONFIGURATION));
		return system;
	}
}
