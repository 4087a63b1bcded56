package com.rennovio.dictionary;

/**
 * Each constant is an attribute number, not a value of that attribute. Names such as
 * SMTP_PORT_ATTR, POP_PASSWORD_ATTR or MAX_APDU_LENGTH_ACCEPTED_ATTR name an attribute, and the
 * number they hold is only its identifier. All of these are static final ints with literal
 * initializers, so they are compile-time constants. Java copies each value into every class that
 * uses it when that class is compiled. If a number changes here, callers compiled earlier keep the
 * old number until they are rebuilt. No two constants in this class share a value, and a new one
 * must not reuse an existing number.
 */
public final class Attribute {
	
	/**
	 * The first block runs in ascending order from 12126 to 12237, with only 12145 skipped. Code
	 * that steps through it one value at a time will hit a number that has no constant here.
	 */
	public final static int HEAT_AVAIL_DET_STAGES_AVAILABLE_ATTR = 12126;
	public final static int HEAT_AVAIL_DET_OA_LOCKOUT_ATTR = 12127;
	public final static int HEAT_CONTROL_STAGED_PCT_CMD_ATTR = 12128;
	/**
	 * The three heat commands are consecutive. HEAT_n_CMD_ATTR is 12128 + n for n from 1 to 3, so
	 * HEAT_3_CMD_ATTR is 12128 + 3 = 12131.
	 */
	public final static int HEAT_1_CMD_ATTR = 12129;
	public final static int HEAT_2_CMD_ATTR = 12130;
	public final static int HEAT_3_CMD_ATTR = 12131;
	/**
	 * Each min-off timer is its min-on timer plus 3, for the same device n. For example, device 2
	 * gives 12133 + 3 = 12136. Reordering these lines or renumbering them breaks that spacing.
	 */
	public final static int HTG_STAGE_DEV_1_MIN_ON_TIMER_ACTIVE_ATTR = 12132;
	public final static int HTG_STAGE_DEV_2_MIN_ON_TIMER_ACTIVE_ATTR = 12133;
	public final static int HTG_STAGE_DEV_3_MIN_ON_TIMER_ACTIVE_ATTR = 12134;
	public final static int HTG_STAGE_DEV_1_MIN_OFF_TIMER_ACTIVE_ATTR = 12135;
	public final static int HTG_STAGE_DEV_2_MIN_OFF_TIMER_ACTIVE_ATTR = 12136;
	public final static int HTG_STAGE_DEV_3_MIN_OFF_TIMER_ACTIVE_ATTR = 12137;
	/**
	 * The three lockouts run from 12138 to 12140 in lockout order, just as the stage enables that
	 * follow run from 12141 to 12143.
	 */
	public final static int LIMIT_SWITCH_1_LOCKOUT_1_ATTR = 12138;
	public final static int LIMIT_SWITCH_1_LOCKOUT_2_ATTR = 12139;
	public final static int LIMIT_SWITCH_1_LOCKOUT_3_ATTR = 12140;
	public final static int HEAT_AVAIL_DET_STAGE_1_ENABLE_ATTR = 12141;
	public final static int HEAT_AVAIL_DET_STAGE_2_ENABLE_ATTR = 12142;
	public final static int HEAT_AVAIL_DET_STAGE_3_ENABLE_ATTR = 12143;
	public final static int INPUT_SETUP_DEHUM_SETUP_ATTR = 12144;
	/**
	 * 12145 is skipped between INPUT_SETUP_DEHUM_SETUP_ATTR and this constant, so the values on
	 * either side differ by 2.
	 */
	public final static int EXHAUST_ONOFF_CMD_ATTR = 12146;
	public final static int EXHAUST_SETUP_ATTR = 12147;

	public final static int EXHAUST_FAN_VFD_FAULT_MANAGER_ENABLE_1_ATTR = 12148;
	public final static int EFFECTIVE_BLDG_STATIC_PRESSURE_STATE_ATTR = 12149;
	public final static int EXHAUST_CONTROL_STATE_ATTR = 12150;
	public final static int SELF_TEST_SEQUENCER_PAUSED_ATTR = 12151;

	public final static int G_STATUS_ATTR = 12152;
	/**
	 * The gas valve alarms 1 to 3 take 12153 to 12155, one number per valve in order.
	 */
	public final static int GAS_VALVE_LOST_PROOF_ALARM_1_ATTR = 12153;
	public final static int GAS_VALVE_LOST_PROOF_ALARM_2_ATTR = 12154;
	public final static int GAS_VALVE_LOST_PROOF_ALARM_3_ATTR = 12155;
	public final static int DL_COMM_STATISTICS_ATTR = 12156;
	public final static int SA_BUS_PERFORMANCE_ATTR = 12157;
	public final static int SA_BUS_AVG_TOKEN_LOOP_TIME_ATTR = 12158;
	public final static int SAB_COV_RECEIVES_PER_MIN_ATTR = 12159;
	public final static int SAB_WRITES_PER_MIN_ATTR = 12160;
	public final static int USE_OCCUPANCY_SCHEDULE_ATTR = 12161;
	public final static int DEFROST_TERMINATION_MAX_CURVE_ATTR = 12162;
	public final static int COMPRESSOR_1_OVERRIDE_ATTR = 12163;
	public final static int COMPRESSOR_2_OVERRIDE_ATTR = 12164;
	public final static int CLG_STARTUP_DELAY_TIMER_ACTIVE_ATTR = 12165;
	public final static int HTG_STARTUP_DELAY_TIMER_ACTIVE_ATTR = 12166;
	public final static int EQUIPMENT_TYPE_SET_ATTR = 12167;
	public final static int SYSTEM_SUBTYPE_ATTR = 12168;
	public final static int SYSTEM_SUBTYPE_SET_ATTR = 12169;
	public final static int DEVICE_BEING_PROVISIONED_ATTR = 12170;
	public final static int USER_INTERFACE_VERSION_ATTR = 12171;
	public final static int BMP_A_VERSION_ATTR = 12172;
	public final static int BMP_B_VERSION_ATTR = 12173;
	public final static int TOTAL_PROGRESS_ATTR = 12174;
	public final static int FIRMWARE_MISMATCH_ATTR = 12175;
	public final static int UI_CORRUPT_ATTR = 12176;
	public final static int RESET_LIST_ATTR = 12177;
	public final static int YORKTALK_MAPPING_INFO_ATTR = 12178;
	public final static int MODBUS_MASTER_MAPPING_INFO_ATTR = 12179;
	public final static int N2_SLAVE_MAPPING_INFO_ATTR = 12180;
	public final static int MODBUS_SLAVE_MAPPING_INFO_ATTR = 12181;
	/**
	 * EVENT_n_ENUM_SET_ATTR is always EVENT_n_ENUM_VALUE_ATTR + 5 for the same event. For event 3,
	 * that gives 12184 + 5 = 12189. Adding an event 6 value right after 12186 would take the
	 * number already used by EVENT_1_ENUM_SET_ATTR.
	 */
	public final static int EVENT_1_ENUM_VALUE_ATTR = 12182;
	public final static int EVENT_2_ENUM_VALUE_ATTR = 12183;
	public final static int EVENT_3_ENUM_VALUE_ATTR = 12184;
	public final static int EVENT_4_ENUM_VALUE_ATTR = 12185;
	public final static int EVENT_5_ENUM_VALUE_ATTR = 12186;
	public final static int EVENT_1_ENUM_SET_ATTR = 12187;
	public final static int EVENT_2_ENUM_SET_ATTR = 12188;
	public final static int EVENT_3_ENUM_SET_ATTR = 12189;
	public final static int EVENT_4_ENUM_SET_ATTR = 12190;
	public final static int EVENT_5_ENUM_SET_ATTR = 12191;
	public final static int YT_ENUM_COVERSION_TABLE_ATTR = 12192;
	public final static int SCT_REFERENCE_ATTR = 12193;
	public final static int SCHEDULE_REFERENCES_ATTR = 12194;
	public final static int ASSOCIATED_EQUIPMENT_ATTR = 12195;
	public final static int BACNET_INSTANCE_ID_MODE_ATTR = 12196;
	public final static int AUTO_DETECTED_MODEL_ATTR = 12197;
	public final static int MANUALLY_SELECTED_MODEL_ATTR = 12198;
	public final static int AUTO_DETECTED_PROTOCOL_ATTR = 12199;
	public final static int CURRENT_MODEL_IN_USE_ATTR = 12200;
	public final static int JCI_OUTOFSERVICE_REF_ATTR = 12201;
	public final static int JCI_OUTOFSERVICE_VALUE_REF_ATTR = 12202;
	public final static int DEVICE_DATE_IN_UTC_ATTR = 12203;
	public final static int DEVICE_TIME_IN_UTC_ATTR = 12204;
	public final static int HTTP_STATUS_CODE_ATTR = 12205;
	public final static int STARTUP_MODE_ATTR = 12206;
	public final static int OVERDRIVE_RESET_ATTR = 12207;
	public final static int OVERDRIVE_MODE_ATTR = 12208;
	public final static int OVERDRIVE_OPEN_ATTR = 12209;
	public final static int OVERDRIVE_CLOSED_ATTR = 12210;
	public final static int OVERDRIVE_RUNTIME_ATTR = 12211;
	public final static int OVERDRIVE_MIN_DELAY_ATTR = 12212;
	public final static int TIME_SINCE_OVERDRIVE_ATTR = 12213;
	public final static int NUMBER_OVERDRIVES_ATTR = 12214;
	public final static int LIST_OF_EQUIPMENT_SCHEDULES_ATTR = 12215;
	public final static int LIST_OF_SCHEDULABLE_POINTS_ATTR = 12216;
	public final static int LIST_OF_SYNC_SCHEDULES_ATTR = 12217;
	public final static int SCHEDULE_LIST_CHANGED_ATTR = 12218;
	public final static int EVENT_LIST_EX_ATTR = 12219;
	/**
	 * This class defines heating stage status only for stages 4 to 10. They take 12220 to 12226,
	 * so stage n is at 12216 + n.
	 */
	public final static int HEATING_STAGE_4_STATUS_ATTR = 12220;
	public final static int HEATING_STAGE_5_STATUS_ATTR = 12221;
	public final static int HEATING_STAGE_6_STATUS_ATTR = 12222;
	public final static int HEATING_STAGE_7_STATUS_ATTR = 12223;
	public final static int HEATING_STAGE_8_STATUS_ATTR = 12224;
	public final static int HEATING_STAGE_9_STATUS_ATTR = 12225;
	public final static int HEATING_STAGE_10_STATUS_ATTR = 12226;
	/**
	 * Only compressors 5 and 6 have a command constant here, at 12227 and 12228.
	 */
	public final static int CLG_COMP_5_CMD_ATTR = 12227;
	public final static int CLG_COMP_6_CMD_ATTR = 12228;
	/**
	 * The backup, restore, clone and trend-export attributes take the consecutive numbers 12229 to
	 * 12236.
	 */
	public final static int BACKUP_CONFIGURATION_ATTR = 12229;
	public final static int RESTORE_FROM_BACKUP_ATTR = 12230;
	public final static int RESTORE_FACTORY_DEFAULTS_ATTR = 12231;
	public final static int START_FULL_CLONE_ATTR = 12232;
	public final static int START_PARTIAL_CLONE_ATTR = 12233;
	public final static int START_EXPORT_TREND_ATTR = 12234;
	public final static int EXPORT_TREND_COMPLETE_ATTR = 12235;
	public final static int BACKUP_FILE_NAME_ATTR = 12236;
	public final static int PROFILE_ID_ATTR = 12237;
	/**
	 * The numbering jumps from 12237 to 30033. This class defines no constant anywhere in 12238 to
	 * 30032.
	 */
	public final static int TEST_STATUS_ATTR = 30033;
	public final static int ARCHIVE_OBJECT_ATTR = 30034;
	/**
	 * The numbering jumps from 30034 to 30078, with nothing defined in between.
	 */
	public final static int TEST_NUM_ATTR = 30078;
	public final static int INFORMATION_ATTR = 30079;
	public final static int AVERAGE_IDLE_ATTR = 30080;
	/**
	 * 30081 is skipped, so AVERAGE_IDLE_ATTR and LAST_IDLE_SAMPLE_ATTR are 2 apart.
	 */
	public final static int LAST_IDLE_SAMPLE_ATTR = 30082;
	public final static int TRACE_ENABLED_ATTR = 30083;
	public final static int TRACE_START_ATTR = 30084;
	public final static int TRACE_ACTIVE_ATTR = 30085;
	public final static int TRACE_THRESHOLD_ATTR = 30086;
	public final static int TRACE_RESULTS_ATTR = 30087;
	public final static int TRUNK_REFERENCE_ATTR = 30088;
	public final static int CONTROLLER_REFERENCE_ATTR = 30089;
	public final static int MANUFACTURER_ATTR = 30090;
	public final static int DEVICE_CLASS_ATTR = 30091;
	public final static int DEVICE_SUBCLASS_ATTR = 30092;
	public final static int TRANSCEIVER_ATTR = 30093;
	public final static int INSTANT_SHUTDOWN_ATTR = 30094;
	public final static int MULTICAST_RESPONDER_ATTR = 30095;
	public final static int ROUTE_BROADCASTS_ATTR = 30096;
	public final static int MAX_APDU_LENGTH_ACCEPTED_ATTR = 30097;
	public final static int FRIENDLY_NODES_ENFORCED_ATTR = 30098;
	public final static int FRIENDLY_NODES_ATTR = 30099;
	public final static int DDA_DIAGNOSTICS_ATTR = 30100;
	public final static int MULTICAST_BEHAVIOR_ATTR = 30101;
	/**
	 * OCCUPANCY_MODE_ATTR and OUTDOOR_AIR_TEMP_ATTR stand alone at 32087 and 32092. Nothing is
	 * defined between them or up to 32517.
	 */
	public final static int OCCUPANCY_MODE_ATTR = 32087;
	public final static int OUTDOOR_AIR_TEMP_ATTR = 32092;
	/**
	 * From 32518 to 32674 every number is used exactly once, in line order. That makes 157
	 * consecutive values, so a new constant in this block cannot reuse any of them.
	 */
	public final static int REMOTE_RELIABILITY_ATTR = 32518;
	public final static int REMOTE_DESCRIPTION_ATTR = 32519;
	public final static int STATE_ATTR = 32520;
	public final static int ARCHIVE_NAME_ATTR = 32521;
	public final static int CONTRACT_NUMBER_ATTR = 32522;
	public final static int CREATED_BY_ATTR = 32523;
	public final static int SAMPLES_OVERWRITTEN_ATTR = 32524;
	public final static int START_USE_ABS_ATTR = 32525;
	public final static int END_USE_ABS_ATTR = 32526;
	public final static int ITEM_REFERENCE_ATTR = 32527;
	public final static int SER_PT1_CABLE_CONFIG_ATTR = 32528;
	public final static int INTERNAL_MODEM_CONFIG_ATTR = 32529;
	public final static int EXTERNAL_MODEM_CONFIG_ATTR = 32530;
	public final static int COMPUTER_NAME_ATTR = 32531;
	public final static int COMPLETION_DOMAINS_ATTR = 32532;
	public final static int OBTAIN_DNS_ADDR_AUTO_ATTR = 32533;
	public final static int DNS_SERVER_IP_ADDRS_ATTR = 32534;
	public final static int PAGER_DIALUP_CONFIG_ATTR = 32535;
	public final static int XMS_DIALUP_CONFIG_ATTR = 32536;
	public final static int SMTP_SERVER_HOST_ATTR = 32537;
	public final static int SMTP_PORT_ATTR = 32538;
	public final static int POP_SERVER_HOSTNAME_ATTR = 32539;
	public final static int POP_USER_NAME_ATTR = 32540;
	public final static int POP_PASSWORD_ATTR = 32541;
	public final static int FAIL_EMAIL_ADDR_ATTR = 32542;
	public final static int ALM_REPOS_SIZE_ATTR = 32543;
	public final static int ALM_SNOOZE_TIME_ATTR = 32544;
	public final static int AUDIT_REPOS_SIZE_ATTR = 32545;
	public final static int AUDIT_FWD_THRESH_ATTR = 32546;
	public final static int AUDIT_ACTION_FULL_ATTR = 32547;
	public final static int AUDIT_GEN_ALM_FULL_ATTR = 32548;
	public final static int AUDIT_ENABLED_CLAS_LEV_ATTR = 32549;
	public final static int PWR_SAMP_INT_ATTR = 32550;
	public final static int PWR_CONS_SAMPS_ATTR = 32551;
	public final static int SMNP_ENABLED_ATTR = 32552;
	public final static int SNMP_MGMT_DEV_ATTR = 32553;
	public final static int CONTACT_PERSON_ATTR = 32554;
	public final static int READ_COMMUNITY_ATTR = 32555;
	public final static int WRITE_COMMUNITY_ATTR = 32556;
	public final static int LOCAL_SITE_SERVER_ATTR = 32557;
	public final static int ADS_REPOS_ATTR = 32558;
	public final static int ADS_CONN_TYPE_ATTR = 32559;
	public final static int ADS_DELIV_TIME_ATTR = 32560;
	public final static int CHECKIN_INT_ATTR = 32561;
	public final static int MAX_MISS_CHECKINS_ATTR = 32562;
	public final static int DEV_GONE_INT_ATTR = 32563;
	public final static int LAN_STATUS_ATTR = 32564;
	public final static int PAGER_DIAL_STAT_ATTR = 32565;
	public final static int XMS_DIAL_STAT_ATTR = 32566;
	public final static int INCOMING_STAT_ATTR = 32567;
	public final static int EMAIL_DDA_ATTR = 32568;
	public final static int PAGER_DDA_ATTR = 32569;
	public final static int SNMP_DDA_ATTR = 32570;
	public final static int SECURITY_LEVEL_ATTR = 32571;
	public final static int DEV_TIME_SRVRS_ATTR = 32572;
	public final static int TIME_SYNC_PERIOD_ATTR = 32573;
	public final static int DEF_ADS_REPOS_ATTR = 32574;
	public final static int DEF_ADS_CONN_TYPE_ATTR = 32575;
	public final static int DEF_ADS_DELIV_TIME_ATTR = 32576;
	public final static int BACNET_SITE_ATTR = 32577;
	public final static int BACNET_ENCODE_TYPE_ATTR = 32578;
	public final static int PUB_SITE_SRVR_HOST_ATTR = 32579;
	public final static int ROUTE_TO_METASYS_ATTR = 32580;
	public final static int GRAPHIC_ATTR = 32581;
	public final static int DEFAULT_LANGUAGE_ATTR = 32582;
	public final static int TIME_ZONE_ATTR = 32583;
	public final static int SITE_TIME_SERVERS_ATTR = 32584;
	public final static int DATABASE_ENCRYPTION_ATTR = 32585;
	public final static int MAPPED_OBJECT_TYPE_ATTR = 32586;
	public final static int MAPPED_OBJECT_IDENTIFIER_ATTR = 32587;
	public final static int MAPPED_DESCRIPTION_ATTR = 32588;
	public final static int INSTANCE_NUMBER_ATTR = 32589;
	public final static int NATIVE_OBJECT_NAME_ATTR = 32590;
	public final static int THIRD_PARTY_BBMDS_ATTR = 32591;
	public final static int DRIVER_NAME_ATTR = 32592;
	public final static int NEURON_ID_ATTR = 32593;
	public final static int DOMAIN_ID_ATTR = 32594;
	public final static int LNS_DATABASE_NAME_ATTR = 32595;
	public final static int RESOURCE_FILE_LANGUAGE_ATTR = 32596;
	public final static int FILE_FILTER_ATTR = 32597;
	public final static int TRANSMIT_ERRORS_ATTR = 32598;
	public final static int TRANSACTION_TIMEOUTS_ATTR = 32599;
	public final static int RECEIVE_TRANSACTION_FULL_ATTR = 32600;
	public final static int LOST_MESSAGES_ATTR = 32601;
	public final static int MISSED_MESSAGES_ATTR = 32602;
	public final static int RESET_CAUSE_ATTR = 32603;
	public final static int NODE_STATE_ATTR = 32604;
	public final static int NEURON_MODEL_ATTR = 32605;
	public final static int PROGRAM_ID_ATTR = 32606;
	public final static int LOCATION_LABEL_ATTR = 32607;
	public final static int LOCAL_CONTROL_ATTR = 32608;
	public final static int TREE_ORDINAL_NUMBER_ATTR = 32609;
	public final static int CUSTOM_SCALE_OFFSET_ATTR = 32610;
	public final static int MIGRATE_OBJ_CONFIG_ATTR = 32611;
	public final static int MIGRATE_ALA_CONFIG_ATTR = 32612;
	public final static int MIGRATE_TREND_CONFIG_ATTR = 32613;
	public final static int MIGRATE_TOTAL_CONFIG_ATTR = 32614;
	public final static int MIGRATE_SCHEDULES_ATTR = 32615;
	public final static int SYNC_TIME_ATTR = 32616;
	public final static int VERSION_NUMBER_ATTR = 32617;
	public final static int DSN1_ATTR = 32618;
	public final static int DSN2_ATTR = 32619;
	public final static int SER_PT2_CABLE_CONFIG_ATTR = 32620;
	public final static int PRINTER_DDA_ATTR = 32621;
	public final static int SNMP_VERSION_ATTR = 32622;
	public final static int GRAPHIC_ALIAS_ATTR = 32623;
	public final static int TIME_SYNC_METHOD_ATTR = 32624;
	public final static int MULTICAST_GROUP_ADDRESS_ATTR = 32625;
	public final static int MULTICAST_PORT_ATTR = 32626;
	public final static int MULTICAST_TTL_ATTR = 32627;
	public final static int MULTICAST_HEARTBEAT_ATTR = 32628;
	public final static int ETHERNET_ENABLED_ATTR = 32629;
	public final static int WIRELESS_SSID_ATTR = 32630;
	public final static int DISPLAY_OBJ_GEN_AUDIT_ATTR = 32631;
	public final static int INCOMING_AUDIT_RATE_ATTR = 32632;
	public final static int OUTGOING_AUDIT_RATE_ATTR = 32633;
	public final static int AUDIT_LOST_ATTR = 32634;
	public final static int AUDIT_LOST_RESET_ATTR = 32635;
	public final static int RELIABILITY_CHECK_TIME_ATTR = 32636;
	public final static int ENABLE_APPLICATION_GEN_AUDIT_ATTR = 32637;
	public final static int GROUP_1_OCCUPANCY_MODE_ATTR = 32638;
	public final static int ZONE_UNIT_ENABLE_ATTR = 32639;
	public final static int VOTERS_PRESENT_ATTR = 32640;
	public final static int ZONE_IS_VOTING_ATTR = 32641;
	public final static int ZONE_IS_VOTING_NO_MISMATCH_ATTR = 32642;
	public final static int ZONE_I_CAN_VOTE_CHANGED_ATTR = 32643;
	public final static int ZONE_I_CAN_VOTE_NO_MISMATCH_CHANGED_ATTR = 32644;
	public final static int SITE_SECURITY_LEVEL_ATTR = 32645;
	public final static int CERT_RENEWAL_PERIOD_ATTR = 32646;
	public final static int ALLOW_HTTP_ATTR = 32647;
	/**
	 * MIN_PROPERTY_ATTR and MAX_PROPERTY_ATTR are ordinary attribute numbers, 32648 and 32649.
	 * They are not the bounds of the numbering, since the highest value in this class is 32674 and
	 * the lowest is 12126.
	 */
	public final static int MIN_PROPERTY_ATTR = 32648;
	public final static int MAX_PROPERTY_ATTR = 32649;
	public final static int REDIRECTED_IP_UNITS_ATTR = 32650;
	public final static int REDIRECTED_SI_UNITS_ATTR = 32651;
	public final static int REDIRECTED_STRING_ATTR = 32652;
	public final static int AUTO_RESET_TIME_ATTR = 32653;
	public final static int ADVANCED_SECURITY_ENABLED_ATTR = 32654;
	public final static int OAT_CLG_CUTOUT_ATTR = 32655;
	public final static int OAT_HTG_CUTOUT_SP_ATTR = 32656;
	public final static int GENERATE_CSV_ATTR = 32657;
	public final static int ATTRIBUTE_REFS_ATTR = 32658;
	public final static int CSV_OPERATION_STATUS_ATTR = 32659;
	public final static int STATES_MAPPING_ATTR = 32660;
	public final static int MAX_FILE_COUNT_ATTR = 32661;
	public final static int EMAIL_ENABLED_ATTR = 32662;
	public final static int PRINTER_ENABLED_ATTR = 32663;
	public final static int TREND_STUDY_ATTR = 32664;
	public final static int RANK_DEFAULT_TREND_HIGHER_ATTR = 32665;
	public final static int IS_AUTHENTICATED_WITH_SITE_ATTR = 32666;
	/**
	 * GROUP_2 to GROUP_4 follow on from each other at 32667 to 32669, but
	 * GROUP_1_OCCUPANCY_MODE_ATTR sits at 32638. An offset from group 1 therefore does not reach
	 * them: 32638 + 1 is ZONE_UNIT_ENABLE_ATTR, not group 2.
	 */
	public final static int GROUP_2_OCCUPANCY_MODE_ATTR = 32667;
	public final static int GROUP_3_OCCUPANCY_MODE_ATTR = 32668;
	public final static int GROUP_4_OCCUPANCY_MODE_ATTR = 32669;
	public final static int ALLOW_OFF_SITE_REPOSITORY_STORAGE_ATTR = 32670;
	public final static int REMOTE_PROPERTY_LIST_ATTR = 32671;
	public final static int JCI_EVENT_ALGORITHM_INHIBIT_REF_ATTR = 32672;
	public final static int JCI_MEMBER_OF_ATTR = 32673;
	public final static int JCI_ZONE_MEMBERS_ATTR = 32674;

}
