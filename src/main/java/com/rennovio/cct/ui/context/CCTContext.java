/*
 * Keeps the client's process-wide working state in one lazily created instance reached through
 * getContext: the current Mode, the loaded system, the connection, archive status, host options,
 * the selected device and several flags. Preference reads and writes go straight to a
 * PreferencesProxy built in the constructor, and persist pushes them to storage. Changes to the
 * edit state are also announced through AppContext so observers hear of them. Most members are
 * plain accessors. The ones with logic derive answers from mode and connection, latch whether an
 * archive was ever connected, and read patch details from system properties.
 */
package com.rennovio.cct.ui.context;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.config.PreferencesProxy;
import com.rennovio.cct.ui.connection.CCTConnection;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.international.PublishedLanguages;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

/**
 * Provides an application level context for shared information/preferences
 * between CCT components.
 */
public class CCTContext {
	private static final Logger LOGGER = Logger.getLogger(CCTContext.class);
	/**
	 * Stores a textual Boolean; shouldShowRomutecSignals shows Romutec signals only when this
	 * reads "false", ignoring case.
	 */
	public static final String HIDE_ROMUTEC_PREFERENCE_KEY = "HideRomutec";

	/**
	 * Created on the first getContext call and reused afterwards; reset does not replace it.
	 */
	private static CCTContext INSTANCE = null;

	/**
	 * Starts as NORMAL, and reset does not touch it.
	 */
	private AutomaticNewSystemState automaticNewSystemState = AutomaticNewSystemState.NORMAL;

	/**
	 * Supplier of the name of the app the CCT context is running in.
	 */
	private Supplier<String> applicationNameSupplier;

	/**
	 * Null until setConnectionInfo runs; isConnected, isBluetoothConnection and
	 * isDirectEthernetConnection dereference it, so they throw NullPointerException before then.
	 */
	private CCTConnection connectionInfo;

	private String supervisoryDeviceObjectReference;

	private PreferencesProxy preferencesProxy;

	private Mode mode;

	private DefaultSystem system;

	private PublishedLanguages languages;

	private boolean testMode = false;

	private boolean isEditing = false;

	private boolean archiveConnected = false;

	/**
	 * Latches true on the first setArchiveConnected(true), and nothing in this class clears it.
	 */
	private boolean everArchiveConnected = false;

	private boolean hasExtendedConnection = false;

	// Contains information about archive connection.
	private ArchiveConnectionInfo archiveConnectionInfo;

	// Epoch time that intrinsic alarming was last refreshed
	private long lastIntrinsicAlarmingRefreshTime;

	private String nxePassThroughUser = "";
	private boolean passthruLoggedIn = false;

	/**
	 * MAC address is the identifier type until setDefaultFcBusCommunicationIdentifier changes it.
	 */
	private FcBusCommunicationIdentifier defaultFcBusCommunicationIdentifier = FcBusCommunicationIdentifier.MAC_ADDRESS;

	public enum HostOptions {
		SUPERVISORY_DEVICE,
		SITE_DIRECTOR,
		MANUAL
	}

	private HostOptions hostOption = HostOptions.SUPERVISORY_DEVICE;

	public enum HostnameOptions {
		IP_ADDRESS,
		HOSTNAME
	}

	/**
	 * Has no default, so getHostnameOption returns null until it is set, unlike hostOption.
	 */
	private HostnameOptions hostnameOption;

	private FieldControllerData selectedDevice;

	/**
	 * If the PreferencesProxy constructor throws ServiceException, the error is logged and
	 * preferencesProxy stays null; reset then clears the system.
	 */
	private CCTContext() {
		try {
			preferencesProxy = new PreferencesProxy();
		} catch (final ServiceException e) {
			LOGGER.error("Could not load the preferences store", e);
		}
		this.reset();
	}

	public static CCTContext getContext() {
		if (INSTANCE == null) {
			INSTANCE = new CCTContext();
		}
		return INSTANCE;
	}

	public AutomaticNewSystemState getAutomaticNewSystemState() {
		return this.automaticNewSystemState;
	}

	public void setAutomaticNewSystemState(final AutomaticNewSystemState newAutomaticNewSystemState) {
		this.automaticNewSystemState = newAutomaticNewSystemState;
	}

	/**
	 * Clears only the loaded system; mode, connection, flags and archive state are kept.
	 */
	public void reset() {
		this.setSystem(null);
	}

	/**
	 * Falls back lazily to a RegistryApplicationNameSupplier, which caches the name after its
	 * first lookup, so the registry is read at most once per supplier.
	 */
	private Supplier<String> getApplicationNameSupplier() {
		if (null == this.applicationNameSupplier) {
			this.applicationNameSupplier = new RegistryApplicationNameSupplier();
		}
		return this.applicationNameSupplier;
	}

	/**
	 * Sets or overrides the supplier of the name of the app the CCT context is running in.
	 */
	public void setApplicationNameSupplier(final Supplier<String> supplier) {
		// The new supplier takes effect on the next getApplicationName call; passing null brings
		// back the registry default at that point.
		this.applicationNameSupplier = supplier;
	}

	public String getApplicationName() {
		return this.getApplicationNameSupplier().get();
	}

	/**
	 * True only when the supplied name equals "CCT" exactly, which is also what the registry
	 * supplier falls back to when its lookup fails.
	 */
	public boolean isCCTInstall() {
		return RegistryApplicationNameSupplier.CCT_APPLICATION.equals(this.getApplicationName());
	}

	public boolean isEditMode() {
		return isEditing;
	}

	/**
	 * AppContext.set returns false when the stored value already equals flag, so notify is called
	 * explicitly and observers hear IS_EDITING on every call. The field is assigned after
	 * notification, so an observer that calls isEditMode during it still sees the previous value.
	 */
	public void setIsEditing(final boolean flag) {
		if (!AppContext.getDefault().set(AppContext.IS_EDITING, flag)) {
			AppContext.getDefault().notify(AppContext.IS_EDITING);
		}
		isEditing = flag;
	}

	public boolean isConfigMode() {
		return this.mode == Mode.CONFIGURATION;
	}

	public boolean isSimulationMode() {
		return this.mode == Mode.SIMULATION;
	}

	public boolean isCommissioningMode() {
		return this.mode == Mode.COMMISSIONING;
	}

	/**
	 * Compares by identity against the given modes; with no arguments it returns false, and a null
	 * entry matches while mode is unset.
	 */
	public boolean isInMode(final Mode... modes) {
		for (final Mode m : modes) {
			if (this.mode == m) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if user is in simulation mode and current release mode supports simulating all objects
	 */
	public boolean isSimulationModeWithAllObjects() {
		// Short-circuits, so the release-mode cache is consulted only in simulation mode.
		return isSimulationMode() && ReleaseModeCache.getInstance().getCurrentReleaseMode().canSimulateAllObjects();
	}

	// view id of the configuration perspective or of the commissioning perspective
	public int getCurrentModeViewId() {
		// Configuration mode gives 27; every other mode, including an unset one, gives 23.
		return this.isConfigMode()?
				27:
				23;
	}

	// view type of the configuration perspective or of the commissioning perspective
	public int getCurrentModeViewType() {
		// Same split as getCurrentModeViewId: 1 in configuration mode, otherwise 0.
		return this.isConfigMode()?
				1:
				0;
	}

	public boolean isConnected() {
		// The connection state is checked first, so connectionInfo must be set even in simulation
		// mode, where the result is otherwise always true.
		return (ConnectionState.CONNECTED == this.connectionInfo.getState())
				|| Mode.SIMULATION == this.mode;
	}

	public Mode getMode() {
		return this.mode;
	}

	public void setMode(final Mode mode) {
		this.mode = mode;
	}

	public DefaultSystem getSystem() {
		return this.system;
	}

	public boolean hasSystem() {
		return (this.system != null);
	}

	public void setSystem(final DefaultSystem system) {
		this.system = system;
	}

	public CCTConnection getConnection() {
		return this.connectionInfo;
	}

	public void setConnectionInfo(final CCTConnection connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	/**
	 * Calls equals on the type, so both connectionInfo and its type must be non-null.
	 */
	public boolean isBluetoothConnection() {
		return this.connectionInfo.getType().equals(ConnectionType.BLUETOOTH);
	}

	public boolean isDirectEthernetConnection() {
		return this.connectionInfo.getType().equals(ConnectionType.DIRECT_ETHERNET);
	}

	public String getSupervisoryDeviceObjectReference() {
		return supervisoryDeviceObjectReference;
	}

	public void setSupervisoryDeviceObjectReference(final String supervisoryDeviceObjectReference) {
		this.supervisoryDeviceObjectReference = supervisoryDeviceObjectReference;
	}

	public boolean isApplicationInTestMode() {
		return testMode;
	}

	public void setTestMode(final boolean tMode) {
		testMode = tMode;
	}

	public void loadLanguages() {
		languages = new PublishedLanguages();
	}

	public PublishedLanguages getLanguages() {
		return languages;
	}

	/**
	 * The preference accessors delegate to preferencesProxy; writes stay in the proxy until
	 * persist is called.
	 */
	public boolean getBoolean(final String key) {
		return preferencesProxy.getBoolean(key);
	}

	public boolean getBoolean(final String key, final boolean defaultValue) {
		return preferencesProxy.getBoolean(key, defaultValue);
	}

	public void setBoolean(final String key, final boolean booleanValue) {
		preferencesProxy.setBoolean( key, booleanValue);
	}

	public float getFloat(final String key) {
		return preferencesProxy.getFloat(key);
	}

	public float getFloat(final String key, final float defaultValue) {
		return preferencesProxy.getFloat(key, defaultValue);
	}

	public void setFloat(final String key, final float floatValue) {
		preferencesProxy.setFloat( key, floatValue);
	}

	public int getInt(final String key) {
		return preferencesProxy.getInt(key);
	}

	public int getInt(final String key, final int defaultValue) {
		return preferencesProxy.getInt(key, defaultValue);
	}

	public void setInt(final String key, final int intValue) {
		preferencesProxy.setInt(key, intValue);
	}

	public String getString(final String key) {
		return preferencesProxy.getString(key);
	}

	public String getString(final String key, final String defaultValue) {
		return preferencesProxy.getString(key, defaultValue);
	}

	public void setString(final String key, final String stringValue) {
		preferencesProxy.setString(key, stringValue);
	}

	public void deletePreference(final String key){
		preferencesProxy.deletePreference(key);
	}

	public ArrayList<String> getAllMatchingPreferenceKeys(final String key)
	{
		return preferencesProxy.getAllMatchingPreferenceKeys(key);
	}

	public void persist() throws IOException {
		preferencesProxy.persist();
	}

	public long getLastIntrinsicAlarmingRefreshTime() {
		return lastIntrinsicAlarmingRefreshTime;
	}

	public void setLastIntrinsicAlarmingRefreshTime(final long time) {
		this.lastIntrinsicAlarmingRefreshTime = time;
	}

	public String getNxePassThroughUser() {
		return nxePassThroughUser;
	}

	public void setNxePassThroughUser(final String user) {
		this.nxePassThroughUser = user;
	}

	public boolean getPassthruLoggedIn() {
		return passthruLoggedIn;
	}

	public void setPassthruLoggedIn(final boolean flag) {
		this.passthruLoggedIn = flag;
	}

	/**
	 * Check's whether or not the user has set the hide romutec option;
	 * defaults to hide romutec properties.
	 *
	 * @return true if romutec properties should be shown; false otherwise
	 */
	public boolean shouldShowRomutecSignals() {
		// Starts false, so the default is to hide. A null setting makes equalsIgnoreCase throw;
		// that, or any RuntimeException from getString, is caught and answered by writing "true".
		// For example "FALSE" yields true, while "true", "yes" or a null value yield false.
		boolean showRomutecSignals = false;
		try {
			final String hideRomutecSetting = this.getString(CCTContext.HIDE_ROMUTEC_PREFERENCE_KEY);
			showRomutecSignals = hideRomutecSetting.equalsIgnoreCase(Boolean.FALSE.toString());
		} catch (final RuntimeException e) {
			// The repaired value is written here but not persisted.
			this.setString(CCTContext.HIDE_ROMUTEC_PREFERENCE_KEY, Boolean.TRUE.toString());
		}
		return showRomutecSignals;
	}

	/**
	 * Set's the hide romutec preference.
	 * @param b true if romutec should be hidden; false otherwise
	 */
    public void setHideRomutecPreference(final boolean b) {
    	this.setString(CCTContext.HIDE_ROMUTEC_PREFERENCE_KEY, String.valueOf(b));
    }

    /**
     * Gets the install date of the last installed patch, if one exists.
     * @return patch install date or "None" if no patch has been installed
     */
    public String getPatchInstallDate(){
    	Date patchInstallDate = null;
    	// Expects the pattern yyyy-MM-dd HH:mm:ss; an absent or blank property skips parsing and
    	// leads to the localized none text.
    	final String patchInstallDateString = System.getProperty("application.patchInstallDate");
    	if (patchInstallDateString != null && !patchInstallDateString.trim().isEmpty()) {

    		final DateFormat installDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		try {
				patchInstallDate = installDateTimeFormatter.parse(patchInstallDateString);
			} catch (final ParseException e) {
				LOGGER.error("Could not parse patch install date: " + patchInstallDateString, e);
				// On a parse failure the raw property text is returned unformatted instead of the
				// none text.
				return patchInstallDateString;
			}

    	}

    	String patchInstallDateDisplayString = ResourceManager.getInstance().getString("common.none");
    	if (patchInstallDate != null) {
    		// Formats with long date and long time styles in the JVM default locale.
    		final DateFormat localeDateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
    		patchInstallDateDisplayString = localeDateTimeFormatter.format(patchInstallDate);
    	}

    	return patchInstallDateDisplayString;
    }

    /**
     * Gets the activated patch name if one exists
     * @return patch version; "None" if no patches have been installed
     */
    public String getPatchName(){

    	String patchVersionString = System.getProperty("application.patchVersion");
    	// A value made only of whitespace counts as absent, but a non-blank value is returned
    	// untrimmed.
    	if (patchVersionString == null || patchVersionString.trim().isEmpty()) {
    		patchVersionString = ResourceManager.getInstance().getString("common.none");
    	}
    	return patchVersionString;

    }

    /**
     * Gets the default FC-Bus communication identifier type.
     *
     * @return FC-Bus Comm Id (either BACOID or MAC Address)
     */
    public FcBusCommunicationIdentifier getDefaultFcBusCommunicationIdentifier() {
        return defaultFcBusCommunicationIdentifier;
    }

    public void setDefaultFcBusCommunicationIdentifier(final FcBusCommunicationIdentifier defaultFcBusCommunicationIdentifier) {
        this.defaultFcBusCommunicationIdentifier = defaultFcBusCommunicationIdentifier;
    }

    public boolean hasExtendedConnectionInformation() {
    	return hasExtendedConnection;
    }

    public void setExtendedConnection(final boolean hasExtendedConnection) {
    	this.hasExtendedConnection = hasExtendedConnection;
    }

    public boolean isArchiveConnected() {
		return archiveConnected;
	}

	/**
	 * Sets the latch before the field. On disconnect the frame title is reapplied, which is
	 * skipped when no frame exists yet.
	 */
	public void setArchiveConnected(final boolean archiveConnected) {
		if (archiveConnected) {
			everArchiveConnected = true;
		}
		this.archiveConnected = archiveConnected;
		if (!archiveConnected) {
			// refresh the title bar when the archive disconnects
			final CCTApplicationFrame frame = CCTApplication.getFrame();
			if (frame != null) {
				frame.setTitle(frame.getCurrentTitle());
			}
		}
	}

	/**
	 * Never returns null: a missing or nulled instance is replaced by a new empty one, which later
	 * calls then share.
	 */
	public ArchiveConnectionInfo getArchiveConnectionInfo() {
		if (archiveConnectionInfo == null) {
			archiveConnectionInfo = new ArchiveConnectionInfo();
		}
		return archiveConnectionInfo;
	}

	public void setArchiveConnectionInfo(final ArchiveConnectionInfo archiveConnectionInfo) {
		this.archiveConnectionInfo = archiveConnectionInfo;
	}

	public boolean getEverArchiveConnected() {
		return everArchiveConnected;
	}

    public void setHostOption(final HostOptions hostOption) {
    	this.hostOption = hostOption;
    }

    public HostOptions getHostOption() {
    	return hostOption;
    }

    public void setHostnameOption(final HostnameOptions hostnameOption) {
    	this.hostnameOption = hostnameOption;
    }

    public HostnameOptions getHostnameOption() {
    	return hostnameOption;
    }

	/**
	 * Stored as given; null clears the selection.
	 */
	public void setSelectedDevice(final FieldControllerData selectedDevice) {
		this.selectedDevice = selectedDevice;
	}

	public FieldControllerData getSelectedDevice() {
		return selectedDevice;
	}

}
