/*
 * Starts the desktop tool: main keeps a single running instance and hands control to the Swing
 * event thread, where createAndShowGUI loads configuration files, works out the installed version
 * and turns the command line into a Settings object that is copied into the shared CCTContext. A
 * command line whose first argument begins with a dash goes through the archive-connected switch
 * parser; any other is read by position as connection type, CAF file and pass-through host, user
 * and supervisor. initialize then runs a fixed chain of startup checks (license, update, EULA,
 * release modes, session factory, device packages, default database and its release mode) before
 * it opens the data-access session and builds the main frame. Static fields carry the splash
 * screen, parsed settings and frame across these steps, and failures in most steps show an error
 * dialog and end the process with System.exit.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.StartMethod;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.system.AddMissingReleaseInformationCommand;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.DatabaseUtil;
import com.rennovio.cct.dataaccess.session.DefaultCCTSession;
import com.rennovio.cct.dataaccess.session.DefaultSessionFactory;
import com.rennovio.cct.dataaccess.session.Facility;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.component.dialogs.EULADialog;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;
import com.rennovio.cct.ui.component.dialogs.licensing.ExpiredLicensingDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.ChangeReleaseModeCommand;
import com.rennovio.cct.ui.component.dialogs.preferences.SelectReleaseModeDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.PreferencesLocalizationDialog;
import com.rennovio.cct.ui.component.dialogs.updates.GetToolUpdateDetails;
import com.rennovio.cct.ui.component.dialogs.updates.UpdateDialog;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.ArchiveConnectionInfo;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.AppConfigUtils;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.util.Dialogs;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class CCTApplication {

    private static final Logger LOGGER = Logger.getLogger(CCTApplication.class);

    /**
     * Name of the default database.
     */
    public static final String DEFAULT_DATABASE_NAME = "CCT_DB";

    private static final String DEFAULT_APPLICATION_NAME = "CCT";

    /**
     * Backup file name that createDefaultDatabase appends to the template path when it restores a
     * missing default database.
     */
    private static final String DEFAULT_DATABASE_BACKUP_FILE = "FDD.bak";

    /**
     * Assigned by processArgs before either argument parser runs, so the helper parsers can write
     * into it directly; createAndShowGUI reads it afterwards to seed the context.
     */
    public static Settings settings;

    /**
     * Stays null until initializeApplicationFrame runs near the end of initialize, so getFrame
     * returns null during startup.
     */
    private static CCTApplicationFrame applicationFrame = null;

    /**
     * Created in checkVersions; initializeFacility calls it, so checkVersions must run first
     * within initialize.
     */
    private DefaultSessionFactory sessionFactory = null;
    private DefaultCCTSession currentSession = null;

    /**
     * Created first in createAndShowGUI and set back to null once initialize finishes or startup
     * fails; initializeFacility and initializeApplicationFrame check for null before writing
     * progress text to it.
     */
    private static CCTSplashScreen splashScreen;

    /**
     * Set from the installed version before processArgs runs, because processSwitchArgs formats it
     * into the newer-tool message.
     */
    private static String currentCCTVersion = null;

    /**
     * Arrays.binarySearch needs this array in ascending order, and it is: after the shared dash,
     * 'a' sorts before 'c' and 'c' before 'n'. A new switch must be inserted in order, or lookups
     * may miss it.
     */
    private static final String[] ARCHIVE_CONNECTED_MODE_SWITCHES = {"-a", "-c", "-new"};

    /**
     * Each step here feeds a later one: the property files must load before the version property
     * is read, the version must be known before argument parsing, and the context must hold
     * connection and archive values before initialize builds anything on top of them.
     */
    public static void createAndShowGUI(String[] args) {
        try {
            splashScreen = new CCTSplashScreen();

            String appConfigFilePath = ConfigFileLocationUtil.getConfigFileLocation();
            AppConfigUtils.loadProperties(appConfigFilePath + "/ApplicationConfiguration.properties");
            final String installedCCTVersion = System.getProperty("application.cctVersion");
            // The installed version comes from a system property that is expected to be set by the
            // application configuration file loaded just above.
            Version cctVersion = Version.parse(installedCCTVersion);
            // The patch component is kept only when it is above zero, so the formatted version
            // used in messages drops a zero patch.
            if (cctVersion.getPatch() > 0) {
                currentCCTVersion = cctVersion.toString(3);
            } else {
                currentCCTVersion = cctVersion.toString(2);
            }
            LOGGER.info("Installed version: " + installedCCTVersion);
            AppConfigUtils.loadSystemProperties(appConfigFilePath + "/DateTime.properties");

            // Code to process command line arguments
            settings = processArgs(args);

            CCTContext.getContext().setConnectionInfo(new DefaultConnection(settings.getConnectionType()));

            // code for overriding preferences
            String host = settings.getHost();
            String port = "";
            if (host != null) {
                int nport;
                String[] result = host.split("\\:");
                if (result.length == 2) // We might have port number
                {
                    try {
                        nport = Integer.parseInt(result[1]);
                        port = Integer.toString(nport);
                        host = result[0];
                    } catch (NumberFormatException e) {
                    }
                }

                // Exactly four dot-separated parts are taken as an IPv4 address and stored as the
                // IP value with host use turned off; anything else, such as "plant-server" or
                // "a.b.c", is stored as a host name with host use turned on.
                result = host.split("\\.");
                if (result.length == 4) // Might be IP address
                {
                    CCTContext.getContext().setString("synch_connect_dialog_ethernet_ip_value", host);
                    CCTContext.getContext().setBoolean("synch_connect_dialog_ethernet_use_host", false);
                } else // it's a host name
                {
                    CCTContext.getContext().setString("synch_connect_dialog_ethernet_host_value", host);
                    CCTContext.getContext().setBoolean("synch_connect_dialog_ethernet_use_host", true);
                }
                // Written whenever a host was given, so an empty port replaces any port stored in
                // the preferences.
                CCTContext.getContext().setString("synch_connect_dialog_ethernet_port_value", port);
            }
            // Cleared on every start, whether or not a user was given on the command line.
            CCTContext.getContext().setString("synch_connect_dialog_ethernet_user_value", "");

            // A supervisor from the command line also sets the trunk number to -1 in the context.
            if (settings.getSupervisor() != null) {
                CCTContext.getContext().setString("synch_connect_dialog_supervisorydevice", settings.getSupervisor());
                CCTContext.getContext().setInt("synch_connect_dialog_trunknumber", -1);
            }

            // store properties for archive connected state 
            CCTContext.getContext().setArchiveConnected(settings.getArchiveConnected());
            if (settings.getArchiveConnected()) {
                CCTContext.getContext().setArchiveConnectionInfo(settings.getArchiveConnectionInfo());
            }

            CCTApplication application = new CCTApplication();
            application.initialize();
        } catch (Exception e) {
            /**
             * If there was an error during the start-up of the application, attempt to 'close' nicely.
             */
            if (splashScreen != null) {
                splashScreen.dispose();
                splashScreen = null;
            }
            ExceptionManager.instance().handle(e);
            LOGGER.error("Unable to initialize application", e);
            System.exit(0);
        }
    }

    /**
     * Runs on the launching thread: the single-instance check happens before any Swing work, and
     * the GUI itself is built later on the event dispatch thread.
     */
    public static void main(final String[] args) {
        // Continue loading if this is the first instance; otherwise, exit!
        if (!ApplicationInstanceManager.registerInstance()) {
            // Instance already running, exit VM
            System.exit(0);
        }
        // Subscribe to singleInstanceListener so other instances inform this instance of their activity
        ApplicationInstanceManager.setApplicationInstanceListener(new ApplicationInstanceListener() {
            public void newInstanceCreated() {
                Dialogs.displayError(ResourceManager.getInstance().getString("application.already.running.error"));
            }
        });

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI(args);
            }
        });
    }

    /**
     * Processes any command line arguments that, were supplied, to configure the application on start up.
     *
     * @param args Any specified command line arguments.
     * @return The process settings.
     */
    private static Settings processArgs(String[] args) {
        // Replaces the static settings on each call, so the parsers below always start from
        // defaults (Bluetooth connection, no file, not archive connected).
        settings = new Settings();

        for (int i = 0; i < args.length; i++) {
            LOGGER.warn(" Argument " + i + ": " + args[i]);
        }
        // A leading dash on the first argument selects the archive switch parser for the whole
        // command line; with no arguments, or a first argument without a dash, the positional
        // parser runs.
        if (args.length > 0 && args[0].startsWith("-")) {
            return processSwitchArgs(args);
        } else {
            return processNormalArgs(args);
        }
    }

    /**
     * Reads up to five positional arguments: an optional connection type or file name first, then
     * a CAF file, then host, user and supervisor when the type is NXE_PASSTHRU. More than five
     * arguments calls syntax, which ends the process.
     */
    private static Settings processNormalArgs(String[] args) {
        if (args.length > 5) {
            syntax();
        }
        // With no arguments the connection type comes from the stored preferences, falling back to
        // MSTP/IP.
        if (args.length == 0) {
            findWirelessConnectionType(settings);
        } else {
            ConnectionType type = null;
            String fileName = null;
            int nextindex = 1;
            String firstArg = args[0];
            // When the first argument is not a known connection type it is taken as a file name,
            // and the connection type keeps its default.
            type = ConnectionType.lookUp(firstArg);
            if (type != null) {
                settings.setConnectionType(type);
            } else {
                fileName = firstArg;
            }

            // Only when the first argument was a connection type is the second argument considered
            // as the file name.
            if (fileName == null) {
                if (args.length > nextindex) {
                    fileName = args[nextindex];
                }
            }
            // Only a file name with the CAF extension is taken as the file argument
            // and advances the argument counter
            if (fileName != null) {
                final String fileExtension = ".caf";
                // Both ".caf" and ".CAF" match, but a mixed-case ending such as ".Caf" does not; a
                // name that fails this test is dropped, and nextindex stays where it was so the
                // same argument is read next as the host.
                if (fileName.endsWith(fileExtension) || fileName.endsWith(fileExtension.toUpperCase()))  {
                    settings.setFileName(fileName);
                    nextindex++;
                }
            }
            // Example with type NXE_PASSTHRU and args [type, job.caf, h, u, s]: the file takes
            // index 1 and moves nextindex to 2, so host, user and supervisor come from indexes 2,
            // 3 and 4. Without a CAF file the host moves up to index 1.
            if (type != null && type == ConnectionType.NXE_PASSTHRU) {
                if (args.length > nextindex) {
                    settings.setHost(args[nextindex]);
                    nextindex++;
                }
                if (args.length > nextindex) {
                    settings.setUser(args[nextindex]);
                    nextindex++;
                }
                if (args.length > nextindex) {
                    settings.setSupervisor(args[nextindex]);
                }
            }
        }
        return settings;
    }

    /**
     * Processes switch arguments (-a, -c, -new) used to launch in archive connected mode.
     *
     * The expected arguments are:
     *
     * <pre>
     *          [switch] [CAF file] [encrypted username] [encrypted password] [archive name] [archive CAF reference]
     *          optionally followed by [site host:ip] [engine host:ip] [supervisor device reference] [controller device reference]
     * </pre>
     *
     * If the arguments do not allow an archive connection, a message is shown to the user.
     *
     * @param args Set by command line switch arguments.
     *
     * @return Settings to be saved on after command line has been processed on cct start up.
     */
    private static Settings processSwitchArgs(String[] args) {
        // Decides whether the switch command line allows an archive connection, fills the archive
        // connection info when it does, and builds one message for the user when the attempt fails
        // or the arguments are of a newer form than this tool accepts.
        String fileName = null;
        String errorMessage = "";
        final String noArchiveModeMessage = ResourceManager.getInstance().getString("commandline.noArchiveConnection");
        final String newerToolMessage = String.format(ResourceManager.getInstance().getString("commandline.newerTool"), currentCCTVersion);
        boolean connectInArchiveMode = false;

        // Only "-a", "-c" and "-new" request archive mode; any other dash argument is treated as
        // coming from a newer tool.
        if (Arrays.binarySearch(ARCHIVE_CONNECTED_MODE_SWITCHES, args[0]) >= 0) {
            connectInArchiveMode = true;
        }

        boolean connectInCommissioningMode = false;
        if (args[0].equals("-c")) {
            connectInCommissioningMode = true;
        }

        // More than two arguments counts as an archive attempt even when the switch is unknown, so
        // such a command line also gets the no-archive message.
        boolean attemptedArchiveMode = connectInArchiveMode || (args.length > 2);
        CCTContext.getContext().setArchiveConnected(attemptedArchiveMode);

        if (!connectInArchiveMode) {
            errorMessage = newerToolMessage;
        }

        if (args.length > 1) {
            fileName = args[1];
            // The file argument must have the caf extension; otherwise it is discarded, and
            // without a file archive mode is turned off.
            if ((fileName != null) && SystemControl.matchesExtension(fileName, "caf")) {
                settings.setFileName(fileName);
            } else {
                fileName = null;
            }
        }

        if (fileName == null) {
            connectInArchiveMode = false;
        } else if (connectInArchiveMode) {
            // Fewer than six arguments turns archive mode off. With six or more, an argument count
            // that hasUnsupportedArguments rejects still connects but shows the newer-tool
            // message.
            if (hasMandatoryParametersForArchiveConnectedMode(args) == false) {
                connectInArchiveMode = false;
            } else if (hasUnsupportedArguments(args)) {
                errorMessage = newerToolMessage;
            }
        }

        boolean addNoArchiveMessagePart = false;
        // Example: "-a job.caf u p" has four arguments, so the attempt flag is set but the
        // mandatory check fails; the message becomes the no-archive text followed by two blank
        // lines and an empty tail, which still passes the non-empty check below and is shown.
        if (attemptedArchiveMode && !connectInArchiveMode) {
            addNoArchiveMessagePart = true;
        }

        if (addNoArchiveMessagePart) {
            errorMessage = String.format("%s%n%n%s", noArchiveModeMessage, errorMessage);
        }

        LOGGER.debug("Attempt Archive Connection:" + attemptedArchiveMode + " Archive Connection State:" + connectInArchiveMode + " No Archive Connection State:" + addNoArchiveMessagePart);

        settings.setArchiveConnected(connectInArchiveMode);

        if (connectInArchiveMode) {
            // Indexes 2 to 5 are certain to exist here, because archive mode survives only when
            // hasMandatoryParametersForArchiveConnectedMode has confirmed at least six arguments.
            settings.getArchiveConnectionInfo().setCafPath(fileName);
            settings.getArchiveConnectionInfo().setOpenCommisioningMode(connectInCommissioningMode);
            settings.getArchiveConnectionInfo().setSctEncryptedUsername(args[2]); // stored encrypted
            settings.getArchiveConnectionInfo().setSctEncryptedPassword(args[3]); // stored encrypted
            settings.getArchiveConnectionInfo().setArchiveName(args[4]);
            settings.getArchiveConnectionInfo().setArchiveCafReference(args[5]);
            // Nine or more arguments add site and engine connections in "hostname:ip" form plus a
            // supervisor device reference; a tenth argument adds the controller device reference.
            if (args.length > 8) {
                boolean extendedConnection = true;
                String[] siteConnection = args[6].split(":");
                if (siteConnection.length > 0) {
                    settings.getArchiveConnectionInfo().setSiteHostname(siteConnection[0]);
                } else {
                    extendedConnection = false;
                    // Sets the newer-tool message only when no other message is pending, so an
                    // earlier message is not overwritten.
                    errorMessage = errorMessage.isEmpty() ? newerToolMessage : errorMessage;
                    LOGGER.error("Hostname was not included in the parameter for the site");
                }
                if (siteConnection.length > 1) {
                    settings.getArchiveConnectionInfo().setSiteIpAddress(siteConnection[1]);
                }

                String[] engineConnection = args[7].split(":");
                if (engineConnection.length > 0) {
                    settings.getArchiveConnectionInfo().setEngineHostname(engineConnection[0]);
                } else {
                    extendedConnection = false;
                    errorMessage = errorMessage.isEmpty() ? newerToolMessage : errorMessage;
                    LOGGER.error("Hostname was not included in the parameter for the engine");
                }
                if (engineConnection.length > 1) {
                    settings.getArchiveConnectionInfo().setEngineIpAddress(engineConnection[1]);
                }

                settings.getArchiveConnectionInfo().setSupervisorDeviceReference(args[8]);
                // Records in the context whether both the site and engine hostnames were present.
                CCTContext.getContext().setExtendedConnection(extendedConnection);
            }
            if (args.length > 9) {
                settings.getArchiveConnectionInfo().setControllerDeviceReference(args[9]);
            }

            // "-new" connects like "-a" and also tells the context that a new system has to be
            // created.
            if (args[0].equals("-new")) {
                CCTContext.getContext().setAutomaticNewSystemState(AutomaticNewSystemState.NEED_TO_CREATE_SYSTEM);
            }
        }

        // Any accumulated message is shown in one dialog before startup continues; parsing itself
        // never stops the launch.
        if (!errorMessage.trim().isEmpty()) {
            Dialogs.displayMessage(errorMessage);
        }

        return settings;
    }

    /**
     * Accepted argument counts are 6, 9 and 10; any other count, such as 7, 8 or 11, returns true.
     */
    private static boolean hasUnsupportedArguments(String[] args) {
        if (args.length < 6 || ((args.length > 6) && (args.length < 9)) || (args.length > 10)) {
            return true;
        }
        return false;
    }

    /**
     * Only the count is checked: six arguments cover the switch, CAF file, encrypted username and
     * password, archive name and archive CAF reference, but their contents are not inspected.
     */
    private static boolean hasMandatoryParametersForArchiveConnectedMode(String[] args) {

        if (args.length < 6) {
            return false;
        }

        return true;
    }

    /**
     * Any failure while reading or matching the stored connection type is ignored and treated as
     * no type. Settings then receive MSTP/IP, but the method still returns the raw lookup result,
     * which may be null.
     */
    private static ConnectionType findWirelessConnectionType(Settings settings) {
        ConnectionType type = null;

        /**
         * Defaults to an MSTP/IP connection, if there is no connection specified in preferences.
         *
         */
        try {
            type = ConnectionType.lookUp(CCTContext.getContext().getString("connection.type"));
        } catch (Exception e) {
        }

        settings.setConnectionType(type == null ? ConnectionType.MSTP_IP : type);

        return type;
    }

    /**
     * Logs the invalid command line and ends the process with status -1.
     */
    private static void syntax() {
        LOGGER.error("Command line args for launching CCT invalid");
        System.exit(-1);
    }

    public void dispose() {
        System.exit(0);
    }

    public static Icon getIcon(String iconFileName) {
        return ResourceManager.getInstance().getIcon(iconFileName);
    }

    /**
     * Gets the application name.
     *
     * @return A string representing the application name.
     */
    protected static String getDefaultApplicationName() {
        String name = CCTContext.getContext().getApplicationName();
        if (name == null) {
            name = DEFAULT_APPLICATION_NAME;
        }
        return name;
    }

    /**
     * Initializes the application, which entails loading the default database, initialized the application data access layer and launching the application user interface.
     */
    public void initialize() {

        // The returned name is not used; the call only reaches the resource manager before any
        // dialog appears.
        ResourceManager.getInstance().getString("application.name");

        checkCCTLicense();

        checkCCTUpdate();

        String systemProperty = System.getProperty("application.cctVersion");
        String preferencesProperty = CCTContext.getContext().getString("eula.system.version", "");

        // The EULA is shown whenever the installed version differs from the version stored in the
        // eula.system.version preference, which defaults to an empty string.
        if (!systemProperty.equals(preferencesProperty)) {
            EULADialog eulaDialog = new EULADialog(Dialogs.getActiveWindow());

            eulaDialog.setVisible(true);
        }

        checkReleaseModes();
        checkVersions();
        checkDevicePackages();

        checkDefaultDatabase();
        checkDatabaseReleaseMode();

        // Both branches run the same three steps in the same order: open the data-access session,
        // load preferences, then build the main frame. Without a visible splash screen they run
        // inside a modal progress dialog; otherwise they run directly with progress text on the
        // splash screen.
        if (splashScreen.isSplashScreenVisible() == false) {
            /**
             * Without a visible splash screen, run the initialization steps in a progress dialog. Begin the list of
             * actions that must be executed before the application can be initialized.
             */
            List<VoidAction> actionList = new ArrayList<VoidAction>(3);

            /**
             * Add the initialize facility action.
             */
            VoidAction initializeFacilityAction = new VoidAction() {
                public void perform() {
                    initializeFacility();
                }
            };

            /**
             * Add an action to load the preferences.
             */
            VoidAction initializePreferencesAction = new VoidAction() {
                public void perform() {
                    new PreferencesLocalizationDialog(true);
                }
            };

            /**
             * Add the initialize application action.
             */
            VoidAction initializeApplicationFrameAction = new VoidAction() {
                public void perform() {
                    initializeApplicationFrame();
                }
            };

            /**
             * Add the actions to the list.
             */
            actionList.add(initializeFacilityAction);
            actionList.add(initializePreferencesAction);
            actionList.add(initializeApplicationFrameAction);

            // The actions run in the order they were added, so the facility exists before
            // preferences load and the frame is built last.
            ProgressDialog.showDialog(new JFrame(), ResourceManager.getInstance().getString("application.initializing"), true, actionList, Collections.<VoidAction>emptyList());
        } else {
            /**
             * If there is a splash screen visible, run the initialization steps directly, reporting progress on the splash screen.
             */
            initializeFacility();
            splashScreen.setText(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Loading"));
            new PreferencesLocalizationDialog(true);
            initializeApplicationFrame();
        }
        // The splash screen is removed only after the main frame exists, and clearing the field
        // makes later splash checks skip it.
        splashScreen.dispose();
        splashScreen = null;
    }

    /**
     * Decides whether to offer a tool update: an empty reminder timestamp, a timestamp already in
     * the past, or any error while reading or parsing it all lead to the update check. Only a
     * reminder time still in the future suppresses it.
     */
    private void checkCCTUpdate() {
        boolean showUpdateDialog = false;
        try {
            String remindMeSetting = CCTContext.getContext().getString("UpdateNotification.ReminderTimestamp");
            if (remindMeSetting.isEmpty()) {
                showUpdateDialog = true;
            } else {
                // Instant.parse expects an ISO-8601 instant; a badly formed value throws a parse
                // exception that falls into the general catch below and still shows the dialog.
                Instant in = Instant.parse(remindMeSetting);
                if (Instant.now().isAfter(in)) {
                    showUpdateDialog = true;
                } else {
                    showUpdateDialog = false;
                }
            }
        } catch (IllegalStateException ex) {
            showUpdateDialog = true;
        } catch (Exception ex) {
            LOGGER.error("Error when retrieving value for Update Remind Me preference.");
            showUpdateDialog = true;
        }

        if (showUpdateDialog) {
            Map<String, String> cctUpdate = GetToolUpdateDetails.getToolUpdateInformation();
            // A null result from the update lookup means there is nothing to show, so no dialog
            // appears.
            if (cctUpdate != null) {
                UpdateDialog updateDlg = new UpdateDialog(Dialogs.getActiveWindow(), cctUpdate);
                updateDlg.setVisible(true);
            }
        }
    }

    /**
     * Three outcomes: no license information shows an error and fires a system exit event before
     * calling dispose, which ends the process; missing or false "Licensed" data shows the
     * expired-license dialog; a valid license has its expiry checked on a background thread.
     */
    private void checkCCTLicense() {
        Map<String, String> cctLicense = LicensingCache.getToolLicenseInformation();
        if (cctLicense == null) {
            Dialogs.displayError(ResourceManager.getInstance().getString("common.licenseservice.errormessage"));

            try {
                SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
                dispose();
            } catch (Exception ee) {
                LOGGER.error("Unable to fire System Exit Event", ee);
            }
        } else {
            // First check to make sure the license is valid
            if (cctLicense.isEmpty() || !Boolean.parseBoolean(cctLicense.get("Licensed"))) {
                ExpiredLicensingDialog ld = new ExpiredLicensingDialog(Dialogs.getActiveWindow());
                ld.setVisible(true);
            } // Check the expiration in a separate thread so it doesn't lock up startup
            else {
                // A single-thread executor runs the expiration check so that startup continues
                // without waiting on it.
                ExecutorService taskService = Executors.newSingleThreadExecutor();
                taskService.execute((new Runnable() {
                        @Override
                        public void run() {
                            LicensingCache.checkLicenseExpiration();
                        }
                    }));
            }
        }
    }

    /**
     * Checks to see if the default database exists. If it does not exist, then it is created and populated with objects using a default site name.
     */
    private void checkDefaultDatabase() {

        // A failure while checking for the database is logged and treated as not found, which
        // leads to the restore path below.
        ISystemServices systemServices = ServiceFactory.getInstance().getSystemServices();

        boolean found = false;

        try {
            found = systemServices.isDatabasePresent(DEFAULT_DATABASE_NAME, false);
        } catch (ServiceException e) {
            LOGGER.error("Unable to check Default Database", e);
        }

        if (found == false) {
            /**
             * Get user to select a Release Mode.
             */
            final ReleaseModePackageInfo releaseMode = selectReleaseModeAndRestore();
            if (releaseMode == null) {
                LOGGER.error("Unable to restore release mode database");
                Dialogs.displayError(ResourceManager.getInstance().getString("application.error.restorereleasemodedatabase"));
                System.exit(0);
            } else {
                /**
                 * Begin the list of actions that must be executed before the application can be initialized.
                 */
                List<VoidAction> actionList = new ArrayList<VoidAction>(1);

                /**
                 * Add the createDefaultDatabase action.
                 */
                VoidAction createDatabaseAction = new VoidAction() {
                    public void perform() {

                        /**
                         * Create the database.
                         */
                        createDefaultDatabase(DEFAULT_DATABASE_NAME, releaseMode.getDatabaseName(), getDefaultApplicationName(), DEFAULT_DATABASE_NAME);
                    }
                };
                actionList.add(createDatabaseAction);
                // The database is created inside a modal progress dialog, so checkDefaultDatabase
                // continues only after the dialog closes.
                ProgressDialog.showDialog(new JFrame(), ResourceManager.getInstance().getString("application.database.initializing"), true, actionList, Collections.<VoidAction>emptyList());
            }
        }
        // Reset on both paths so later reads load the current database details rather than values
        // cached before a possible restore.
        DatabaseCache.getInstance().reset();
    }

    private ReleaseModePackageInfo selectReleaseModeAndUpdate() {
        return selectReleaseMode(true);
    }

    private ReleaseModePackageInfo selectReleaseModeAndRestore() {
        return selectReleaseMode(false);
    }

    /**
     * Shows the release-mode chooser, then runs three steps in a modal progress dialog: replace
     * translations, then either update the release database version (true) or restore the release
     * database (false), then copy the simulation DLL. With no selection the process exits before
     * any step runs.
     */
    private ReleaseModePackageInfo selectReleaseMode(boolean updateReleaseMode) {
        /**
         * Get user to select a Release Mode.
         */
        SelectReleaseModeDialog dialog = new SelectReleaseModeDialog();
        ReleaseModePackageInfo releaseMode = dialog.getSelectedReleaseMode();
        dialog.dispose();

        if (releaseMode == null) {
            LOGGER.error("selectReleaseMode: No Release Mode selected.  The application cannot continue. ");
            /**
             * Display error message
             */
            Dialogs.displayError(ResourceManager.getInstance().getString("application.error.noreleasemodeselected"));
            System.exit(0);
        }

        /**
         * Begin the list of actions that must be executed to change the Release Mode.
         */
        List<VoidAction> actionList = new ArrayList<VoidAction>(3);

        actionList.add(ChangeReleaseModeCommand.createReplaceTranslationsAction(releaseMode));
        if (updateReleaseMode) {
            actionList.add(ChangeReleaseModeCommand.createUpdateReleaseDatabaseVersionAction(releaseMode));
        } else {
            actionList.add(ChangeReleaseModeCommand.createRestoreReleaseDatabaseAction(releaseMode));
        }
        actionList.add(ChangeReleaseModeCommand.createCopySimulationDllAction(releaseMode));
        ProgressDialog.showDialog(new JFrame(), ResourceManager.getInstance().getString("common.changereleasemode"), true, actionList, Collections.<VoidAction>emptyList());
        return releaseMode;
    }

    /**
     * Creates the default database, using the system preferences to access database information.
     *
     * @param defaultDatabaseName The name of the database to be created.
     * @param releaseModeDatabaseName The name of the release mode database used for the synonyms.
     * @param facilityName The name of the system to be created.
     * @param systemOfUnits The system of units for the created system.
     */
    protected void createDefaultDatabase(String defaultDatabaseName, String releaseModeDatabaseName, String facilityName, String systemOfUnits) {

        ISystemServices systemServices = ServiceFactory.getInstance().getSystemServices();

        try {
            // The backup path joins the template directory and the backup file name with a
            // backslash, so it depends on the application.preferences.fddtemplatepath property.
            String backupFilePath = String.format("%s\\%s", System.getProperty("application.preferences.fddtemplatepath"), DEFAULT_DATABASE_BACKUP_FILE);
            String dataDirectoryPath = System.getProperty("application.preferences.configdatapath");
            // The steps run in this order: restore the backup as the named database, point its
            // synonyms at the release-mode database, create the facility, then fill in release
            // information missing from the restored copy. Any ServiceException on the way shows an
            // error and ends the process.
            systemServices.restoreDatabase(defaultDatabaseName, dataDirectoryPath, backupFilePath);
            systemServices.updateDatabaseSynonyms(releaseModeDatabaseName);
            systemServices.createFacility(facilityName, systemOfUnits);

            /*
             * Add any Release Mode information missing from the restored database.
             */
            AddMissingReleaseInformationCommand amr = new AddMissingReleaseInformationCommand();
            amr.execute();
        } catch (ServiceException e) {
            LOGGER.error("Unable to create default database", e);
            Dialogs.displayError(ResourceManager.getInstance().getString("application.error.createdatadatabase"));
            System.exit(0);
        }
    }

    /**
     * Stops startup with an error dialog when no switchable release-mode package is installed,
     * since later steps need one to choose from.
     */
    private void checkReleaseModes() {
        Collection<ReleaseModePackageInfo> releaseModes = ReleaseModeCache.getInstance().getSwitchableReleaseModes();
        if (releaseModes == null || releaseModes.isEmpty()) {
            LOGGER.error("No Release Mode Packages found.  The application cannot continue.");
            /**
             * Display error message
             */
            Dialogs.displayError(ResourceManager.getInstance().getString("application.error.noreleasemodes"));
            System.exit(0);
        }
    }

    /**
     * Keeps the current release mode only when one matches the database's DMCS version, ACS
     * version and build version exactly; a mismatch or an uninitialized database makes the user
     * choose a mode, which then updates the release database version.
     */
    private void checkDatabaseReleaseMode() {
        if (DatabaseCache.getInstance().isInitialized()) {
            /**
             * Ensure that the database matches an existing Release Mode
             */
            Version databaseVersion = Version.parse(DatabaseCache.getInstance().getBuildVersion());
            int acsVersion = DatabaseCache.getInstance().getAcsVersion();
            int dmcsVersion = DatabaseCache.getInstance().getDmcsVersion();
            if (ReleaseModeCache.getInstance().getExactMatchReleaseMode(dmcsVersion, acsVersion, databaseVersion) != null) {
                /**
                 * Release mode is up to date with the database.
                 */
                return;
            }
            LOGGER.info("No Release Mode Packages found matching existing database.  User must choose a release mode.");
        } else {
            LOGGER.info("No existing database found.  User must choose a release mode.");
        }

        if (selectReleaseModeAndUpdate() == null) {
            LOGGER.error("Unable to update release mode");
            Dialogs.displayError(ResourceManager.getInstance().getString("application.error.restorereleasemodedatabase"));
            System.exit(0);
        }
        DatabaseCache.getInstance().reset();
    }

    /**
     * Creates the session factory and a default local session; the factory is needed later by
     * initializeFacility.
     */
    private void checkVersions() {
        sessionFactory = new DefaultSessionFactory();
        currentSession = sessionFactory.createDefaultLocalSession();
    }

    protected void initializeApplicationFrame() {
        if (splashScreen != null) {
            splashScreen.setText(ResourceManager.getInstance().getString("application.frame.initializing"));
        }

        applicationFrame = new CCTApplicationFrame();
    }

    /**
     * Opens the data-access session for the default database: builds a facility from the
     * application name, creates and registers a session for it, makes that session the default,
     * then starts the data-access layer with the default database name.
     */
    protected void initializeFacility() {
        if (splashScreen != null) {
            splashScreen.setText(ResourceManager.getInstance().getString("application.session.initializing"));
        }

        // The key from the default local session is held only until the session below replaces it.
        String sessionKey = sessionFactory.createDefaultLocalSession().getKey();

        try {
            /**
             * Create the facility using the default name and set its location to that of the default database.
             */
            Facility newFacility = createFacility(CCTContext.getContext().getApplicationName());

            // The session is created while the facility still has the location from the
            // jdbc.connection.path property; it is then switched to the default database's
            // location, which DatabaseUtil works out through that session.
            currentSession = sessionFactory.createSession(newFacility);
            sessionKey = currentSession.getKey();

            newFacility.setLocation(DatabaseUtil.getDatabaseLocation(currentSession, DEFAULT_DATABASE_NAME));

            /**
             * Add the session to the session manager.
             */
            sessionKey = AppSessionManager.instance().add(currentSession);

            AppSessionManager.instance().open(sessionKey);
            AppSessionManager.instance().setDefaultSession(sessionKey);

            StartMethod startMethod = new StartMethod();
            HashMap<String, String> tempMap = new HashMap<String, String>();
            tempMap.put("FdbDataBaseName", DEFAULT_DATABASE_NAME);
            try {
                // A failure to start the data-access layer is shown with the exception text but
                // does not stop startup; any other exception in this method shows a general error
                // and ends the process.
                startMethod.start(tempMap);
            } catch (Exception ex) {
                String msg = ResourceManager.getInstance().getString("application.dataaccess.start.error") + "\n\n" + ex;
                LOGGER.error(msg, ex);
                Dialogs.displayError(msg);
            }
        } catch (Exception se) {
            LOGGER.error("Unable to initialize data access", se);
            /**
             * Display error message
             */
            Dialogs.displayError(ResourceManager.getInstance().getString("application.error.message"));
            System.exit(0);
        }
    }

    public static CCTApplicationFrame getFrame() {
        return applicationFrame;
    }

    /**
     * The location set here from the jdbc.connection.path property is the starting value that
     * initializeFacility later replaces.
     */
    private com.rennovio.cct.dataaccess.session.Facility createFacility(String facilityName) {
        Facility facility = new Facility();
        facility.setName(facilityName);
        facility.setLocation(System.getProperty("jdbc.connection.path"));

        return facility;
    }

    private void checkDevicePackages() {
        PackageManager.loadPackageCache();
    }

    /**
     * Holds the values parsed from the command line; createAndShowGUI copies them into the context
     * before initialize runs.
     */
    public static class Settings {

        /**
         * Positional arguments without a connection type keep this Bluetooth default; the switch
         * parser never changes it.
         */
        private ConnectionType connectionType = ConnectionType.BLUETOOTH;
        private String fileName;
        private String host;
        private String user;
        private String supervisor;
        private boolean archiveConnected = false;
        /**
         * Created with the settings object and has no setter, so processSwitchArgs always fills in
         * the same instance through the getter.
         */
        private ArchiveConnectionInfo archiveConnectionInfo = new ArchiveConnectionInfo();

        public ConnectionType getConnectionType() {
            return connectionType;
        }

        public void setConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
        }

        public boolean hasFileName() {
            return fileName != null;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public boolean getArchiveConnected() {
            return this.archiveConnected;
        }

        public void setArchiveConnected(boolean archiveConnected) {
            this.archiveConnected = archiveConnected;
        }

        public ArchiveConnectionInfo getArchiveConnectionInfo() {
            return this.archiveConnectionInfo;
        }
    }
}
