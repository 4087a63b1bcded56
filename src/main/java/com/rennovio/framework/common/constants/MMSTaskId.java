/*
 * Gives each task identity a fixed int value. The values are compile-time constants, so any class
 * that reads one copies the number into its own bytecode and must be recompiled when the value
 * changes. The fixed IDs run one apart from 0 to 90 with no repeats. Each is written as a literal
 * rather than derived from its neighbour, so one value can change without moving the others. Two
 * numeric bands follow, 199 to 299 and 30000 to 31000, each given by a first and a last bound.
 * Neither band overlaps the fixed IDs or the other band.
 */
package com.rennovio.framework.common.constants;

public  class MMSTaskId  {

	/**
	 * Zero is the unknown ID, which is also the value of any int field that was never assigned, so
	 * an unset task ID reads as unknown.
	 */
	public static final int EnumTaskId_Unknown= 0;
	public static final int EnumTaskId_CPM= 1;
	public static final int EnumCOVServer= 2;
	public static final int EnumCOVMonitor= 3;
	public static final int EnumDevListServer= 4;
	public static final int EnumDevListMonitorOS= 5;
	public static final int EnumDevListMonitorSS= 6;
	public static final int EnumDevListServerUI= 7;
	public static final int EnumLegacyCOVMonitor= 8;
	public static final int EnumTopEventMonitor= 9;
	public static final int EnumLegacyTopEventMonitor= 10;
	public static final int EnumTopEventServer= 11;
	public static final int EnumSiteServices= 12;
	public static final int EnumDeviceServices= 13;
	public static final int EnumWSSender= 14;
	public static final int EnumTopEventServerUI= 15;
	public static final int EnumDiagnosticsWS= 16;
	public static final int EnumHttpTransport= 17;
	public static final int EnumOSTransport= 18;
	public static final int EnumMessengerServerUI= 19;
	public static final int EnumMessengerServer= 20;
	public static final int EnumObjectBridge= 21;
	public static final int EnumObjectBridgeRouter= 22;
	public static final int EnumObjectBridgeUI= 23;
	public static final int EnumRouterTask= 24;
	public static final int EnumSideWideDeviceList= 25;
	public static final int EnumEventViewCoordinator= 26;
	public static final int EnumEventViewBuilder= 27;
	public static final int EnumAuditViewCoordinator= 28;
	public static final int EnumAuditViewBuilder= 29;
	public static final int EnumEventViewCoordinatorUI= 30;
	public static final int EnumAuditViewCoordinatorUI= 31;
	/**
	 * This name lacks the Enum prefix but still sits in the same run at 32, so when looking for
	 * uses, search by the number or the exact name, not by prefix.
	 */
	public static final int LGSDeviceListMonitor= 32;
	public static final int EnumEventActionTask= 33;
	public static final int EnumLGSAlertSyncTask= 34;
	public static final int EnumLGSReadAttributesCache= 35;
	public static final int EnumLGSMmsCovSubscriber= 36;
	public static final int EnumAlarmListServer= 37;
	public static final int EnumLegacyAlarmListMonitor= 38;
	public static final int EnumGSIServer= 39;
	public static final int EnumTrendDispatcher= 40;
	public static final int EnumTrendPoller= 41;
	public static final int EnumTrendDataReceiver= 42;
	public static final int EnumTrendCleanUpDeamon= 43;
	public static final int EnumNavigationTreeServer= 44;
	public static final int EnumLegacyNavigationTreeMonitor= 45;
	public static final int EnumNavigationTreeCache= 46;
	public static final int EnumObjectInterfaceService= 47;
	public static final int EnumLoadBalancer= 48;
	public static final int EnumTestOSTransportTask1= 49;
	public static final int EnumTestOSTransportTask2= 50;
	public static final int EnumTailoredSummaryTask= 51;
	public static final int EnumSynchMMSTask= 52;
	public static final int EnumLegacyNTMResponderTask= 53;
	public static final int EnumTrendForwarderTask= 54;
	public static final int EnumManagedDeviceRegistrations= 55;
	public static final int EnumUserDictionaryTask= 56;
	/**
	 * From 57 on, several names drop the prefix as well, yet the values still go up by one per
	 * line.
	 */
	public static final int EventForwarder = 57;
	public static final int EventReceiver = 58;
	public static final int EnumMMSRemoteTask = 59;
	public static final int EnumMMSInterface = 60;	
	public static final int EnumDataCollectorPanoptix = 61;
	public static final int EnumHistorianAccessPanoptix = 62;
	public static final int EnumMMSClientTestTask = 63;
	public static final int EnumAdminService = 64;
	/**
	 * Another unprefixed entry at 65; the numbering is unaffected by the name.
	 */
	public static final int SctDiscovery = 65;
	public static final int MMSWebServiceConvertor = 66;
	public static final int DeviceDiscovery = 67;
	public static final int DeviceDiagnostics = 68;
	public static final int EnumEosCovServerTask = 69;
	public static final int EnumWeatherCollectorTask = 70;
	public static final int EnumEnergyPriceCollectorTask = 71;
	public static final int EnumSctPointInvolvement = 72;
	public static final int EnumSctRapidArchiveCreation = 73;
	public static final int EnumDormantUsersReportingTask = 74;
	public static final int DormantUserReportingScheduleTask = 75;
	public static final int EnumTimeSync = 76; 
	public static final int EnumAuditForwarder = 77;
	public static final int EnumAuditReceiver = 78;
	public static final int EnumSmartEquipmentDeliveryTask = 79;
	public static final int EnumSegwayTask = 80;
	public static final int EnumHttpsSupportTask = 81;
	public static final int EnumOnlineArchive = 82;
	public static final int EnumCafDataAccess = 83;
	public static final int EnumMceDataSyncTask = 84;
	public static final int EnumXmsDataSyncTask = 85;
	public static final int EnumAuditViewCollector = 86;
	public static final int EnumEventViewCollector = 87;
	public static final int EnumRedundancyOpsStateMgr = 88;
	public static final int EnumMceFlatFileSyncTask = 89;
	/**
	 * 90 is the highest fixed ID, so values 91 to 198 carry no name here and lie below the first
	 * band bound.
	 */
	public static final int EnumXmsFlatFileSyncTask = 90;
	
	
	/**
	 * These are the bounds of a band from 199 to 299, which sits above every fixed ID, so a number
	 * in it cannot equal any named task above.
	 */
	public static final int EnumMMSFirstUserDefinedMMSTaskID = 199;
	public static final int EnumMMSLastUserDefinedMMSTaskID=299;
	/**
	 * These are the bounds of a second band from 30000 to 31000, far above the first, so the fixed
	 * IDs and the two bands never share a number.
	 */
	public static final int EnumMMSFirstDynamicMMSTaskID =30000;
	public static final int EnumMMSLastDynamicMMSTaskID=31000;

	
}
