/*
 * Assigns an int code to each MMS message kind and resolves a code to text through the translation
 * engine with set id 2515. The constants use mixed-case names, but they work the same way as in
 * the sibling dictionary classes. Callers compare or store the int, and getString passes it with
 * the set id to the engine fetched from TranslationEngineFactory on each call.
 */
package com.rennovio.dictionary;

/**
 * Codes run from 0 to 115, then Max at 200, leaving 116 to 199 unassigned. Even within 0 to 115
 * the values are not contiguous, so a new message's code cannot be found by counting entries.
 */
public final class MMSMessages {
	public static final int Unknown = 0;
	public static final int Error = 1;
	/**
	 * Paired requests sit on adjacent codes, for example Register 2 and DeRegister 3, TopEventReg
	 * 10 and TopEventDeReg 11, and DeviceStatusChangeReg 31 and DeviceStatusChangeDeReg 32.
	 */
	public static final int Register = 2;
	public static final int DeRegister = 3;
	public static final int ValueUpdate = 4;
	public static final int DeviceStatus = 5;
	public static final int Logout = 6;
	public static final int DeRegisterAll = 7;
	public static final int ReadPropertyMultipleWS = 8;
	public static final int StopDataRefresh = 9;
	public static final int TopEventReg = 10;
	public static final int TopEventDeReg = 11;
	public static final int TopEventDeRegAll = 12;
	public static final int TopEvent = 13;
	public static final int DiagnosticQuery = 14;
	public static final int RemoveDevice = 15;
	public static final int RemoveDeviceById = 16;
	public static final int DeviceStatusSS = 17;
	public static final int MessengerMsg = 18;
	public static final int UserUpdate = 19;
	public static final int ReadAttributesXML = 20;
	public static final int WriteAttributesXML = 21;
	/**
	 * Numbering jumps from 21 to 24; no constant holds 22 or 23.
	 */
	public static final int ReadAttribute = 24;
	public static final int Route = 25;
	public static final int OpenView = 26;
	public static final int CloseView = 27;
	public static final int ViewListUpdate = 28;
	public static final int ViewListItemUpdate = 29;
	public static final int DeviceStatusChange = 30;
	public static final int DeviceStatusChangeReg = 31;
	public static final int DeviceStatusChangeDeReg = 32;
	public static final int EventStateChangeReg = 33;
	public static final int EventStateChangeDeReg = 34;
	public static final int EventStateChange = 35;
	public static final int UpdateTree = 36;
	public static final int DeleteTree = 37;
	public static final int AddItem = 38;
	public static final int UpdateItem = 39;
	public static final int DeleteItem = 40;
	public static final int ObjectCommand = 41;
	public static final int RequestTailoredSummary = 42;
	public static final int MceChangedAttribute = 43;
	public static final int GetEventListWS = 44;
	public static final int AlarmListUpdate = 45;
	public static final int LoadLevelUpdate = 46;
	public static final int GSIRegisterSummarized = 47;
	public static final int GSIRegisterDetails = 48;
	public static final int GSIDeregisterDetails = 49;
	public static final int SelfTimerMessage = 50;
	public static final int GetItemsByBacoid = 51;
	public static final int GetTreeList = 52;
	public static final int CompareTrees = 53;
	public static final int GetTreeInfo = 54;
	public static final int GetTree = 55;
	public static final int GetItems = 56;
	public static final int TrendPoll = 57;
	public static final int TrendSamples = 58;
	public static final int GSIUpdateSummarizedAlarmList = 59;
	public static final int GSIUpdateDetailAlarmList = 60;
	public static final int UpdateAllItemsCache = 61;
	public static final int LegacyNavTreeRequest = 62;
	public static final int LegacyNavTreeUpdateNotification = 63;
	public static final int SendCommandWS = 64;
	/**
	 * Starts with a lower-case letter, unlike its neighbours; references must use this exact name.
	 */
	public static final int mceWarmStartComplete = 65;
	public static final int RegisterNonSiteDevice = 66;
	public static final int DeRegisterNonSiteDevice = 67;
	public static final int NonSiteDeviceReady = 68;
	public static final int HTTPNonSiteReg = 69;
	public static final int HTTPNonSiteAck = 70;
	public static final int HTTPNonSiteDeReg = 71;
	public static final int HTTPSetPollRate = 72;
	public static final int HTTPSetNetworkTolerance = 73;
	public static final int DeleteAllTrees = 74;
	public static final int LegacyDownloadInProgressNotify = 75;
	public static final int UserDictionaryLocal = 76;
	public static final int UserDictionarySite = 77;
	/**
	 * Numbering jumps from 77 to 79; no constant holds 78.
	 */
	public static final int UserDictionarySetUpdate = 79;
	public static final int WriteAttributes = 80;
	public static final int SearchItems = 81;
	public static final int ForwardEvents = 82;
	public static final int WaitingToSendEvents = 83;
	public static final int UserDictionarySendSets = 84;
	public static final int UserDictionaryCustomSingle = 85;
	public static final int UserDictionaryCustomAll = 86;
	public static final int BulkUpdate = 87;
	public static final int RegisterNetworkDevice = 88;
	public static final int UpdateProxy = 89;
	public static final int SetNetworkDevicePollRate = 90;
	public static final int AddSSLCertificate = 91;
	public static final int MaskSSLCertificateErrors = 92;
	public static final int Preshutdown = 93;
	public static final int DeRegisterNetworkDevice = 94;
	public static final int GetTreeListDetails = 95;
	public static final int EquipmentDiscovery = 96;
	public static final int EosCov = 97;
	public static final int WeatherConfig = 98;
	public static final int EnergyPriceConfig = 99;
	public static final int SCTRACGetControllers = 100;
	public static final int SCTPointInvolvementData = 101;
	public static final int TimeSyncEquipment = 102;
	public static final int TimeSyncUI = 103;
	public static final int ForwardAudits = 104;
	public static final int WaitingToSendAudits = 105;
	public static final int SegwayDeliveryLocation = 106;
	public static final int GetAllBacnetExposedCafObjects = 107;
	public static final int GetAllCafObjects = 108;
	public static final int ReadCafProperties = 109;
	public static final int WriteCafProperties = 110;
	public static final int ArchiveSync = 111;
	public static final int GetFQRForGUID = 112;
	public static final int GetParentDetails = 113;
	public static final int FlatFileSyncToDB = 114;
	public static final int FlatFileSyncFromDB = 115;
	/**
	 * Max (200) sits above every message code, the highest being FlatFileSyncFromDB at 115;
	 * nothing in this class checks a code against it, and getString treats it like any other
	 * ordinal.
	 */
	public static final int Max = 200;

	/**
	 * Private so the class is never instantiated; only its static members are used.
	 */
	private MMSMessages() {}

	/**
	 * Set id 2515 selects this class's strings in the engine; MMSTaskIds uses the next id, 2516.
	 */
	private static final int _setId = 2515;

	public static int getSetId()
	{
		return _setId;
	}

	/**
	 * Passes the code unchanged, without checking it against Max or the holes, so the engine
	 * decides what 22, 78 or 150 return.
	 */
	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
