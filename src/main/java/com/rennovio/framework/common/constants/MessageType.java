/*
 * Assigns message-type codes as a chain. Every constant except the first and the last adds a fixed
 * offset of 1, 2 or 3 to the one declared just above it, so the values follow declaration order.
 * Java rejects a static initializer that names, by its simple name, a field declared further down.
 * Each line must therefore stay below the one it references, and deleting a line breaks
 * compilation of the next. Inserting a line mid-chain shifts every later code by one. All the
 * values are compile-time constants inlined into the classes that read them, so such a shift
 * reaches those classes only when they are recompiled.
 */
package com.rennovio.framework.common.constants;

public class MessageType {

	 /**
	  * This is the start of the chain, and every later value is counted from this 0.
	  */
	 public static final int EnumClientMsgType_Unknown = 0       ;
	 /**
	  * Error is 1 + 0 = 1. Each following line adds one in the same way, so Register is 2 and
	  * DeRegister is 3.
	  */
	 public static final int EnumClientMsgType_Error              =(1 + EnumClientMsgType_Unknown);
	 public static final int EnumClientMsgType_Register           =(1 + EnumClientMsgType_Error);
	 public static final int EnumClientMsgType_DeRegister         =(1 + EnumClientMsgType_Register);
	 public static final int EnumClientMsgType_ValueUpdate        =(1 + EnumClientMsgType_DeRegister);
	 public static final int EnumClientMsgType_DeviceStatus       =(1 + EnumClientMsgType_ValueUpdate);
	 public static final int EnumClientMsgType_Logout             =(1 + EnumClientMsgType_DeviceStatus);
	 public static final int EnumClientMsgType_DeRegisterAll      =(1 + EnumClientMsgType_Logout);
	 public static final int EnumClientMsgType_ReadPropertyMultipleWS =(1 + EnumClientMsgType_DeRegisterAll);
	 public static final int EnumClientMsgType_StopDataRefresh =(1 + EnumClientMsgType_ReadPropertyMultipleWS);
	 /**
	  * Counting on, StopDataRefresh is 9, so TopEventReg is 10.
	  */
	 public static final int EnumClientMsgType_TopEventReg        =(1 + EnumClientMsgType_StopDataRefresh);
	 public static final int EnumClientMsgType_TopEventDeReg      =(1 + EnumClientMsgType_TopEventReg);
	 public static final int EnumClientMsgType_TopEventDeRegAll   =(1 + EnumClientMsgType_TopEventDeReg);
	 public static final int EnumClientMsgType_TopEvent           =(1 + EnumClientMsgType_TopEventDeRegAll);
	 public static final int EnumClientMsgType_DiagnosticQuery    =(1 + EnumClientMsgType_TopEvent);
	 public static final int EnumClientMsgType_RemoveDevice       =(1 + EnumClientMsgType_DiagnosticQuery);
	 public static final int EnumClientMsgType_RemoveDeviceById   =(1 + EnumClientMsgType_RemoveDevice);	
	 public static final int EnumClientMsgType_DeviceStatusSS =(1 + EnumClientMsgType_RemoveDeviceById); 
	 public static final int EnumClientMsgType_MessengerMsg =(1 + EnumClientMsgType_DeviceStatusSS); 
	 public static final int EnumClientMsgType_UserUpdate =(1 + EnumClientMsgType_MessengerMsg); 
	 public static final int EnumClientMsgType_ReadAttributesXML =(1 + EnumClientMsgType_UserUpdate); 
	 /**
	  * WriteAttributesXML lands on 21, the value that the next jump of three counts from.
	  */
	 public static final int EnumClientMsgType_WriteAttributesXML =(1 + EnumClientMsgType_ReadAttributesXML);
	 // values 22 and 23 are not assigned
	 public static final int EnumClientMsgType_ReadAttribute =(3 + EnumClientMsgType_WriteAttributesXML); 
	 public static final int EnumClientMsgType_Route =(1 + EnumClientMsgType_ReadAttribute); 
	 public static final int EnumClientMsgType_OpenView =(1 + EnumClientMsgType_Route); 
	 public static final int EnumClientMsgType_CloseView =(1 + EnumClientMsgType_OpenView); 
	 public static final int EnumClientMsgType_ViewListUpdate =(1 + EnumClientMsgType_CloseView); 
	 public static final int EnumClientMsgType_ViewListItemUpdate =(1 + EnumClientMsgType_ViewListUpdate); 
	 /**
	  * DeviceStatusChange is 30, since ViewListItemUpdate just above is 29.
	  */
	 public static final int EnumClientMsgType_DeviceStatusChange =(1 + EnumClientMsgType_ViewListItemUpdate); 
	 public static final int EnumClientMsgType_DeviceStatusChangeReg =(1 + EnumClientMsgType_DeviceStatusChange); 
	 public static final int EnumClientMsgType_DeviceStatusChangeDeReg =(1 + EnumClientMsgType_DeviceStatusChangeReg); 
	 public static final int EnumClientMsgType_EventStateChangeReg =(1 + EnumClientMsgType_DeviceStatusChangeDeReg); 
	 public static final int EnumClientMsgType_EventStateChangeDeReg =(1 + EnumClientMsgType_EventStateChangeReg); 
	 public static final int EnumClientMsgType_EventStateChange =(1 + EnumClientMsgType_EventStateChangeDeReg); 
	 public static final int EnumClientMsgType_UpdateTree =(1 + EnumClientMsgType_EventStateChange); 
	 public static final int EnumClientMsgType_DeleteTree =(1 + EnumClientMsgType_UpdateTree); 
	 public static final int EnumClientMsgType_AddItem =(1 + EnumClientMsgType_DeleteTree); 
	 public static final int EnumClientMsgType_UpdateItem =(1 + EnumClientMsgType_AddItem); 
	 public static final int EnumClientMsgType_DeleteItem =(1 + EnumClientMsgType_UpdateItem); 
	 public static final int EnumClientMsgType_ObjectCommand =(1 + EnumClientMsgType_DeleteItem); 
	 /**
	  * RequestTailoredSummary works out to 42.
	  */
	 public static final int EnumClientMsgType_RequestTailoredSummary =(1 + EnumClientMsgType_ObjectCommand); 
	 public static final int EnumClientMsgType_MceChangedAttribute =(1 + EnumClientMsgType_RequestTailoredSummary); 
	 public static final int EnumClientMsgType_GetEventListWS =(1 + EnumClientMsgType_MceChangedAttribute); 
	 public static final int EnumClientMsgType_AlarmListUpdate =(1 + EnumClientMsgType_GetEventListWS); 
	 public static final int EnumClientMsgType_LoadLevelUpdate =(1 + EnumClientMsgType_AlarmListUpdate); 
	 public static final int EnumClientMsgType_GSIRegisterSummarized =(1 + EnumClientMsgType_LoadLevelUpdate); 
	 public static final int EnumClientMsgType_GSIRegisterDetails =(1 + EnumClientMsgType_GSIRegisterSummarized); 
	 public static final int EnumClientMsgType_GSIDeregisterDetails =(1 + EnumClientMsgType_GSIRegisterDetails); 
	 public static final int EnumClientMsgType_SelfTimerMessage =(1 + EnumClientMsgType_GSIDeregisterDetails); 
	 /**
	  * GetItemsByBacoid works out to 51.
	  */
	 public static final int EnumClientMsgType_GetItemsByBacoid =(1 + EnumClientMsgType_SelfTimerMessage); 
	 public static final int EnumClientMsgType_GetTreeList =(1 + EnumClientMsgType_GetItemsByBacoid); 
	 public static final int EnumClientMsgType_CompareTrees =(1 + EnumClientMsgType_GetTreeList); 
	 public static final int EnumClientMsgType_GetTreeInfo =(1 + EnumClientMsgType_CompareTrees); 
	 public static final int EnumClientMsgType_GetTree =(1 + EnumClientMsgType_GetTreeInfo); 
	 public static final int EnumClientMsgType_GetItems =(1 + EnumClientMsgType_GetTree); 
	 /**
	  * TrendPoll works out to 57 and TrendSamples to 58.
	  */
	 public static final int EnumClientMsgType_TrendPoll =(1 + EnumClientMsgType_GetItems); 
	 public static final int EnumClientMsgType_TrendSamples =(1 + EnumClientMsgType_TrendPoll); 
	 public static final int EnumClientMsgType_GSIUpdateSummarizedAlarmList =(1 + EnumClientMsgType_TrendSamples); 
	 public static final int EnumClientMsgType_GSIUpdateDetailAlarmList =(1 + EnumClientMsgType_GSIUpdateSummarizedAlarmList); 
	 public static final int EnumClientMsgType_UpdateAllItemsCache =(1 + EnumClientMsgType_GSIUpdateDetailAlarmList); 
	 public static final int EnumClientMsgType_LegacyNavTreeRequest =(1 + EnumClientMsgType_UpdateAllItemsCache); 
	 public static final int EnumClientMsgType_LegacyNavTreeUpdateNotification =(1 + EnumClientMsgType_LegacyNavTreeRequest); 
	 public static final int EnumClientMsgType_SendCommandWS =(1 + EnumClientMsgType_LegacyNavTreeUpdateNotification); 
	 /**
	  * This entry works out to 65.
	  */
	 public static final int EnumClientMsgType_mceWarmStartComplete =(1 + EnumClientMsgType_SendCommandWS); 
	 public static final int EnumClientMsgType_RegisterNonSiteDevice =(1 + EnumClientMsgType_mceWarmStartComplete); 
	 public static final int EnumClientMsgType_DeRegisterNonSiteDevice =(1 + EnumClientMsgType_RegisterNonSiteDevice); 
	 public static final int EnumClientMsgType_NonSiteDeviceReady =(1 + EnumClientMsgType_DeRegisterNonSiteDevice); 
	 public static final int EnumClientMsgType_HTTPNonSiteReg =(1 + EnumClientMsgType_NonSiteDeviceReady); 
	 public static final int EnumClientMsgType_HTTPNonSiteAck =(1 + EnumClientMsgType_HTTPNonSiteReg); 
	 public static final int EnumClientMsgType_HTTPNonSiteDeReg =(1 + EnumClientMsgType_HTTPNonSiteAck); 
	 public static final int EnumClientMsgType_HTTPSetPollRate =(1 + EnumClientMsgType_HTTPNonSiteDeReg); 
	 public static final int EnumClientMsgType_HTTPSetNetworkTolerance =(1 + EnumClientMsgType_HTTPSetPollRate); 
	 /**
	  * DeleteAllTrees works out to 74, so the two user dictionary codes below it are 76 and 77.
	  */
	 public static final int EnumClientMsgType_DeleteAllTrees =(1 + EnumClientMsgType_HTTPSetNetworkTolerance); 
	 public static final int EnumClientMsgType_LegacyDownloadInProgressNotify =(1 + EnumClientMsgType_DeleteAllTrees); 
	 public static final int EnumClientMsgType_UserDictionaryLocal =(1 + EnumClientMsgType_LegacyDownloadInProgressNotify); 
	 public static final int EnumClientMsgType_UserDictionarySite =(1 + EnumClientMsgType_UserDictionaryLocal); 
	 // value 78 is not assigned
	 public static final int EnumClientMsgType_UserDictionarySetUpdate =(2 + EnumClientMsgType_UserDictionarySite); 
	 public static final int EnumClientMsgType_WriteAttributes =(1 + EnumClientMsgType_UserDictionarySetUpdate); 
	 public static final int EnumClientMsgType_SearchItems =(1 + EnumClientMsgType_WriteAttributes); 
	 public static final int EnumClientMsgType_ForwardEvents =(1 + EnumClientMsgType_SearchItems); 
	 public static final int EnumClientMsgType_WaitingToSendEvents =(1 + EnumClientMsgType_ForwardEvents);   
	 public static final int EnumClientMsgType_UserDictionarySendSets =(1 + EnumClientMsgType_WaitingToSendEvents); 
	 public static final int EnumClientMsgType_UserDictionaryCustomSingle =(1 + EnumClientMsgType_UserDictionarySendSets); 
	 public static final int EnumClientMsgType_UserDictionaryCustomAll =(1 + EnumClientMsgType_UserDictionaryCustomSingle); 
	 /**
	  * BulkUpdate works out to 87.
	  */
	 public static final int EnumClientMsgType_BulkUpdate =(1 + EnumClientMsgType_UserDictionaryCustomAll); 
	 public static final int EnumClientMsgType_RegisterNetworkDevice =(1 + EnumClientMsgType_BulkUpdate); 
	 public static final int EnumClientMsgType_UpdateProxy =(1 + EnumClientMsgType_RegisterNetworkDevice); 
	 public static final int EnumClientMsgType_SetNetworkDevicePollRate =(1 + EnumClientMsgType_UpdateProxy); 
	 public static final int EnumClientMsgType_AddSSLCertificate =(1 + EnumClientMsgType_SetNetworkDevicePollRate); 
	 public static final int EnumClientMsgType_MaskSSLCertificateErrors =(1 + EnumClientMsgType_AddSSLCertificate); 
	 /**
	  * Preshutdown works out to 93.
	  */
	 public static final int EnumClientMsgType_Preshutdown =(1 + EnumClientMsgType_MaskSSLCertificateErrors); 
	 public static final int EnumClientMsgType_DeRegisterNetworkDevice =(1 + EnumClientMsgType_Preshutdown); 
	 public static final int EnumClientMsgType_GetTreeListDetails =(1 + EnumClientMsgType_DeRegisterNetworkDevice); 
	 public static final int EnumClientMsgType_EquipmentDiscovery =(1 + EnumClientMsgType_GetTreeListDetails); 
	 public static final int EnumClientMsgType_EosCov =(1 + EnumClientMsgType_EquipmentDiscovery); 
	 public static final int EnumClientMsgType_WeatherConfig =(1 + EnumClientMsgType_EosCov); 
	 public static final int EnumClientMsgType_EnergyPriceConfig =(1 + EnumClientMsgType_WeatherConfig); 
	 /**
	  * This entry works out to 100.
	  */
	 public static final int EnumClientMsgType_SCTRACGetControllers =(1 + EnumClientMsgType_EnergyPriceConfig); 
	 public static final int EnumClientMsgType_SCTPointInvolvementData=(1 + EnumClientMsgType_SCTRACGetControllers); 
	 public static final int EnumClientMsgType_TimeSyncEquipment =(1 + EnumClientMsgType_SCTPointInvolvementData);
	 public static final int EnumClientMsgType_TimeSyncUI =(1 + EnumClientMsgType_TimeSyncEquipment);
	 public static final int EnumClientMsgType_ForwardAudits =(1 + EnumClientMsgType_TimeSyncUI);
	 public static final int EnumClientMsgType_WaitingToSendAudits =(1 + EnumClientMsgType_ForwardAudits); 
	 /**
	  * This entry works out to 106.
	  */
	 public static final int EnumClientMsgType_SegwayDeliveryLocation=(1 + EnumClientMsgType_WaitingToSendAudits); 
	
	 /**
	  * The blank line above does not break the chain, so this value is 1 + 106 = 107.
	  */
	 public static final int EnumClientMsgType_GetAllBacnetExposedCafObjects=(1 + EnumClientMsgType_SegwayDeliveryLocation); 
	 public static final int EnumClientMsgType_GetAllCafObjects=(1 + EnumClientMsgType_GetAllBacnetExposedCafObjects);
	 public static final int EnumClientMsgType_ReadCafProperties=(1 + EnumClientMsgType_GetAllCafObjects);
	 public static final int EnumClientMsgType_WriteCafProperties=(1 + EnumClientMsgType_ReadCafProperties); 
	 public static final int EnumClientMsgType_ArchiveSync=(1 + EnumClientMsgType_WriteCafProperties);
	 public static final int EnumClientMsgType_GetFQRForGUID=(1 + EnumClientMsgType_ArchiveSync);
	 public static final int EnumClientMsgType_GetParentDetails=(1 + EnumClientMsgType_GetFQRForGUID);
	 public static final int EnumClientMsgType_FlatFileSyncToDB=(1 + EnumClientMsgType_GetParentDetails);
	 /**
	  * This is the last chained code, 115, and an entry added after it would take 1 + 115 = 116.
	  */
	 public static final int EnumClientMsgType_FlatFileSyncFromDB=(1 + EnumClientMsgType_FlatFileSyncToDB);
	 
	 /**
	  * This is a plain literal, not part of the chain, so it stays 200 whatever is added above.
	  * The highest chained code is 115, which leaves 116 to 199 unused below it.
	  */
	 public static final int EnumClientMsgType_Max=200;
}
