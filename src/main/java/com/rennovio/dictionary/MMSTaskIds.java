/*
 * Assigns an int id to each MMS task and resolves an id to text through the translation engine
 * with set id 2516. Fixed tasks take 0 to 90. Two First/Last pairs mark further id ranges, 199 to
 * 299 and 30000 to 31000; this class stores only the bounds and never tests a value against them.
 * getString, like its siblings, passes the id and the set id to the engine fetched from
 * TranslationEngineFactory on each call.
 */
package com.rennovio.dictionary;

/**
 * Unlike MMSMessages, the fixed ids 0 to 90 have no holes; 91 to 198 are unassigned below the
 * first range bound.
 */
public final class MMSTaskIds {
	public static final int Unknown = 0;
	public static final int CPM = 1;
	public static final int COVServer = 2;
	public static final int COVMonitor = 3;
	public static final int DevListServer = 4;
	public static final int DevListMonitorOS = 5;
	public static final int DevListMonitorSS = 6;
	public static final int DevListServerUI = 7;
	public static final int LegacyCOVMonitor = 8;
	public static final int TopEventMonitor = 9;
	public static final int LegacyTopEventMonitor = 10;
	public static final int TopEventServer = 11;
	public static final int SiteServices = 12;
	public static final int DeviceServices = 13;
	public static final int WSSender = 14;
	public static final int TopEventServerUI = 15;
	public static final int DiagnosticsWS = 16;
	public static final int HttpTransport = 17;
	public static final int OSTransport = 18;
	public static final int MessengerServerUI = 19;
	public static final int MessengerServer = 20;
	public static final int ObjectBridge = 21;
	public static final int ObjectBridgeRouter = 22;
	public static final int ObjectBridgeUI = 23;
	public static final int RouterTask = 24;
	public static final int SideWideDeviceList = 25;
	public static final int EventViewCoordinator = 26;
	public static final int EventViewBuilder = 27;
	public static final int AuditViewCoordinator = 28;
	public static final int AuditViewBuilder = 29;
	public static final int EventViewCoordinatorUI = 30;
	public static final int AuditViewCoordinatorUI = 31;
	public static final int LGSDeviceListMonitor = 32;
	public static final int EventActionTask = 33;
	public static final int LGSAlertSyncTask = 34;
	public static final int LGSReadAttributesCache = 35;
	public static final int LGSMmsCovSubscriber = 36;
	public static final int AlarmListServer = 37;
	public static final int LegacyAlarmListMonitor = 38;
	public static final int GSIServer = 39;
	public static final int TrendDispatcher = 40;
	public static final int TrendPoller = 41;
	public static final int TrendDataReceiver = 42;
	public static final int TrendCleanUpDeamon = 43;
	public static final int NavigationTreeServer = 44;
	public static final int LegacyNavigationTreeMonitor = 45;
	public static final int NavigationTreeCache = 46;
	public static final int ObjectInterfaceService = 47;
	public static final int LoadBalancer = 48;
	public static final int TestOSTransportTask1 = 49;
	public static final int TestOSTransportTask2 = 50;
	public static final int TailoredSummaryTask = 51;
	public static final int SynchMMSTask = 52;
	public static final int LegacyNTMResponderTask = 53;
	public static final int TrendForwarderTask = 54;
	public static final int ManagedDeviceRegistrations = 55;
	public static final int UserDictionaryTask = 56;
	public static final int EventForwarder = 57;
	public static final int EventReceiver = 58;
	public static final int MMSRemoteTask = 59;
	public static final int MMSInterface = 60;
	public static final int DataCollectorPanoptix = 61;
	public static final int HistorianAccessPanoptix = 62;
	public static final int MMSClientTestTask = 63;
	public static final int AdminService = 64;
	public static final int SctDiscovery = 65;
	public static final int MMSWebServiceConvertor = 66;
	public static final int DeviceDiscovery = 67;
	public static final int DeviceDiagnostics = 68;
	public static final int EosCovServerTask = 69;
	public static final int WeatherCollectorTask = 70;
	public static final int EnergyPriceCollectorTask = 71;
	public static final int SctPointInvolvement = 72;
	public static final int SctRapidArchiveCreation = 73;
	public static final int DormantUsersReportingTask = 74;
	public static final int DormantUserReportingScheduleTask = 75;
	public static final int TimeSync = 76;
	public static final int AuditForwarder = 77;
	public static final int AuditReceiver = 78;
	public static final int SmartEquipmentDeliveryTask = 79;
	public static final int SegwayTask = 80;
	public static final int HttpsSupportTask = 81;
	public static final int OnlineArchive = 82;
	public static final int CafDataAccess = 83;
	public static final int EnumMceDataSyncTask = 84;
	public static final int EnumXmsDataSyncTask = 85;
	public static final int AuditViewCollector = 86;
	public static final int EventViewCollector = 87;
	public static final int RedundancyOpsStateMgr = 88;
	public static final int EnumMceFlatFileSyncTask = 89;
	public static final int EnumXmsFlatFileSyncTask = 90;
	/**
	 * This pair bounds 199 to 299, which is 101 values when both ends are counted. No fixed task
	 * id falls inside this range, since the highest fixed id is 90.
	 */
	public static final int MMSFirstUserDefinedMMSTaskID = 199;
	public static final int MMSLastUserDefinedMMSTaskID = 299;
	/**
	 * This pair bounds 30000 to 31000, which is 1001 values when both ends are counted, far above
	 * the first range, so the two ranges never overlap.
	 */
	public static final int EnumMMSFirstDynamicMMSTaskID = 30000;
	public static final int EnumMMSLastDynamicMMSTaskID = 31000;

	/**
	 * Private so the class is never instantiated; only its static members are used.
	 */
	private MMSTaskIds() {}

	/**
	 * Set id 2516, one above MMSMessages' 2515, picks this class's strings in the engine.
	 */
	private static final int _setId = 2516;

	public static int getSetId()
	{
		return _setId;
	}

	/**
	 * Ids from the ranges, such as 250 or 30500, pass through unchanged; whether they get text is
	 * decided by the engine, not here.
	 */
	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
