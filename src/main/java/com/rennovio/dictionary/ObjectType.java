/*
 * Holds integer codes for object classes as public compile-time constants, plus two static helpers
 * that link those codes to one text-lookup set. Callers read the constants directly and pass one
 * to getString, which forwards the fixed set id and the code to the engine returned by
 * TranslationEngineFactory.getEngineInstance(). The codes are plain ints rather than an enum, so
 * any int can reach getString and nothing here checks that it matches a declared constant.
 * Declared values rise strictly from 0 to 2014 in source order, with unused stretches between some
 * runs.
 */
package com.rennovio.dictionary;

/**
 * Declared final so no subclass can exist; together with the private constructor below, the class
 * works only as a namespace of static members.
 */
public final class ObjectType
{
  /**
   * Private and empty so no instance can be created; every member is static and is reached through
   * the class name, as in ObjectType.getString(ObjectType.SITE_CLASS).
   */
  private ObjectType()
  {
  }

  /**
   * First run, 0 through 59 with no value skipped, all named with the BAC_ prefix except
   * BACDEVICE_CLASS at 8. Each field is a static final int set from a literal, so javac copies the
   * value into every class that reads it. Changing a number here without recompiling those callers
   * leaves them comparing against the old value.
   */
  public static final int BAC_AI_CLASS = 0;
  public static final int BAC_AO_CLASS = 1;
  public static final int BAC_AV_CLASS = 2;
  public static final int BAC_BI_CLASS = 3;
  public static final int BAC_BO_CLASS = 4;
  public static final int BAC_BV_CLASS = 5;
  public static final int BAC_CALENDAR_CLASS = 6;
  public static final int BAC_COMMAND_CLASS = 7;
  /**
   * Named BACDEVICE_CLASS, without the underscore the neighbouring constants use. A text search
   * for BAC_DEVICE finds BAC_DEVICE_GROUP_CLASS, which is 2014, not this value of 8.
   */
  public static final int BACDEVICE_CLASS = 8;
  public static final int BAC_EVNT_ENROL_CLASS = 9;
  public static final int BAC_FILE_CLASS = 10;
  public static final int BAC_GROUP_CLASS = 11;
  /**
   * BAC_LOOP_CLASS (12), LOOP_CLASS (264) and BACNET_LOOP_CLASS (512) are three distinct codes. A
   * test against one of them never matches the other two, so code that has to accept several of
   * these must list each constant.
   */
  public static final int BAC_LOOP_CLASS = 12;
  public static final int BAC_MI_CLASS = 13;
  public static final int BAC_MO_CLASS = 14;
  public static final int BAC_NOTIFIC_CLASS = 15;
  public static final int BAC_PROGRAM_CLASS = 16;
  public static final int BAC_SCHEDULE_CLASS = 17;
  public static final int BAC_AVERAGING_CLASS = 18;
  /**
   * BAC_MV_CLASS is 19, MV_CLASS is 141 and BACNET_MV_CLASS is 519. Similar names here never imply
   * equal values; compare against the exact constant a caller needs.
   */
  public static final int BAC_MV_CLASS = 19;
  public static final int BAC_TREND_LOG_CLASS = 20;
  /**
   * Four constants carry TIMER in their names: BAC_TIMER_CLASS 31, TIMER_CLASS 257, TIMER_2_CLASS
   * 558 and BACNET_TIMER_CLASS 922. No arithmetic rule maps one to another, so each must be named
   * explicitly.
   */
  public static final int BAC_LSP_CLASS = 21;
  public static final int BAC_LSZ_CLASS = 22;
  public static final int BAC_ACCUMULATOR_CLASS = 23;
  public static final int BAC_PULSE_CONVERTER_CLASS = 24;
  public static final int BAC_EVENT_LOG_CLASS = 25;
  public static final int BAC_GLOBAL_GROUP_CLASS = 26;
  public static final int BAC_TREND_LOG_MULTIPLE_CLASS = 27;
  public static final int BAC_LOAD_CONTROL_CLASS = 28;
  /**
   * The twelve consecutive BAC_ codes 39 through 50 line up with BACNET_BITSTRING_VALUE_CLASS
   * through BACNET_TIME_VALUE_CLASS at 819 through 830. Each pair differs by exactly 780; for
   * example, BAC_INTEGER_VALUE_CLASS 45 plus 780 gives BACNET_INTEGER_VALUE_CLASS 825. The offset
   * holds only inside that block.
   */
  public static final int BAC_STRUCTURED_VIEW_CLASS = 29;
  public static final int BAC_ACCESS_DOOR_CLASS = 30;
  public static final int BAC_TIMER_CLASS = 31;
  public static final int BAC_ACCESS_CREDENTIAL_CLASS = 32;
  public static final int BAC_ACCESS_POINT_CLASS = 33;
  public static final int BAC_ACCESS_RIGHTS_CLASS = 34;
  public static final int BAC_ACCESS_USER_CLASS = 35;
  public static final int BAC_ACCESS_ZONE_CLASS = 36;
  public static final int BAC_CREDENTIAL_DATA_INPUT_CLASS = 37;
  public static final int BAC_NETWORK_SECURITY_CLASS = 38;
  public static final int BAC_BITSTRING_VALUE_CLASS = 39;
  public static final int BAC_CHARACTERSTRING_VALUE_CLASS = 40;
  /**
   * BAC_NOTIFICATION_FORWARDER_CLASS through BAC_BINARY_LIGHTING_OUTPUT_CLASS (51 to 55) have
   * BACNET_ counterparts between 905 and 921, but not at one fixed distance. 53 maps to 905
   * (distance 852) while 52 maps to 919 (distance 867), so no single offset can be added to
   * convert them.
   */
  public static final int BAC_DATE_PATTERN_VALUE_CLASS = 41;
  public static final int BAC_DATE_VALUE_CLASS = 42;
  public static final int BAC_DATETIME_PATTERN_VALUE_CLASS = 43;
  public static final int BAC_DATETIME_VALUE_CLASS = 44;
  public static final int BAC_INTEGER_VALUE_CLASS = 45;
  public static final int BAC_LARGE_ANALOG_VALUE_CLASS = 46;
  public static final int BAC_OCTETSTRING_VALUE_CLASS = 47;
  public static final int BAC_POSITIVE_INTEGER_VALUE_CLASS = 48;
  public static final int BAC_TIME_PATTERN_VALUE_CLASS = 49;
  public static final int BAC_TIME_VALUE_CLASS = 50;
  public static final int BAC_NOTIFICATION_FORWARDER_CLASS = 51;
  public static final int BAC_ALERT_ENROLLMENT_CLASS = 52;
  public static final int BAC_CHANNEL_CLASS = 53;
  public static final int BAC_LIGHTING_OUTPUT_CLASS = 54;
  public static final int BAC_BINARY_LIGHTING_OUTPUT_CLASS = 55;
  public static final int BAC_NETWORK_PORT_CLASS = 56;
  public static final int BAC_ELEVATOR_GROUP_CLASS = 57;
  public static final int BAC_ESCALATOR_CLASS = 58;
  /**
   * BAC_LIFT_CLASS, 59, is the last value of the first run. Nothing in this class is declared
   * between 60 and 126.
   */
  public static final int BAC_LIFT_CLASS = 59;
  /**
   * Numbering resumes at 127 after the unused span 60 to 126. A code in that span passed to
   * getString has no name here, and what the engine returns for it is not decided in this class.
   */
  public static final int BAC_NULL_CLASS = 127;
  /**
   * Opens the longest unbroken run: every integer from 128 through 394 is declared, one per line
   * in increasing order. Inserting a line in the middle would need a free number, and none is left
   * inside this run.
   */
  public static final int STD_CLASS = 128;
  public static final int BACPE_CLASS = 129;
  public static final int SPAN_CLASS = 130;
  public static final int TEST_CLASS = 131;
  public static final int SMO_CLASS = 132;
  public static final int PA_CLASS = 133;
  public static final int DEV_CLASS = 134;
  public static final int SUBSCRIPTION_SERVER_CLASS = 135;
  public static final int SURROGATE_DEVICE_CLASS = 136;
  public static final int DLLR_CLASS = 137;
  public static final int LOAD_CLASS = 138;
  public static final int TASKOBJ_CLASS = 139;
  public static final int RAMP_CLASS = 140;
  /**
   * MV_CLASS (141) is separate from BAC_MV_CLASS (19) and BACNET_MV_CLASS (519), even though the
   * three names share MV.
   */
  public static final int MV_CLASS = 141;
  public static final int NAMELIST_CLASS = 142;
  public static final int CONN_CLASS = 143;
  public static final int MC_CLASS = 144;
  public static final int HEAVY_EQUIP_CONTR_CLASS = 145;
  public static final int INTL_CLASS = 146;
  /**
   * The seven N2_-prefixed constants from 147 to 153 are consecutive. Other N2 names sit far away:
   * N2_SLAVE_CLASS at 246, N2_CLASS at 290, N2_SHARED_CLASS at 434 and N2_SLAVE_AUTO_CONFIG_CLASS
   * at 836, so a range check over 147 to 153 does not cover them.
   */
  public static final int N2_AI_CLASS = 147;
  public static final int N2_BI_CLASS = 148;
  public static final int N2_AO_CLASS = 149;
  public static final int N2_BO_CLASS = 150;
  public static final int N2_MSI_CLASS = 151;
  public static final int N2_MSO_CLASS = 152;
  public static final int N2_PC_CLASS = 153;
  public static final int GDO_CLASS = 154;
  public static final int TREND_LOG_CLASS = 155;
  public static final int AA_CLASS = 156;
  public static final int MR_CLASS = 157;
  public static final int RS_CLASS = 158;
  public static final int OPERATOR_CLASS = 159;
  public static final int SITE_TEST_CLASS = 160;
  public static final int CALENDAR_CLASS = 161;
  public static final int MODEM_CONFIG_CLASS = 162;
  /**
   * AI_CLASS through MO_CLASS take 163 to 170, while the BAC_ names with the same endings sit
   * between 0 and 14. For example, AI_CLASS is 163 but BAC_AI_CLASS is 0 and BACNET_AI_CLASS is
   * 500.
   */
  public static final int AI_CLASS = 163;
  public static final int AO_CLASS = 164;
  public static final int AV_CLASS = 165;
  public static final int BI_CLASS = 166;
  public static final int BO_CLASS = 167;
  public static final int BV_CLASS = 168;
  public static final int MI_CLASS = 169;
  public static final int MO_CLASS = 170;
  public static final int JCI_DEVICE_CLASS = 171;
  public static final int MA_CLASS = 172;
  public static final int BROADCAST_MANAGEMENT_CLASS = 173;
  public static final int OPTIMAL_START_CLASS = 174;
  public static final int DESTINATION_CLASS = 175;
  public static final int CONTAINER_CLASS = 176;
  public static final int GLOBAL_DATA_CLASS = 177;
  public static final int SIGNAL_SELECT_CLASS = 178;
  public static final int UTILITY_PROFILE_CLASS = 179;
  public static final int PRINTER_CLASS = 180;
  public static final int PULSE_METER_CLASS = 181;
  public static final int REMOTE_DESTINATION_CLASS = 182;
  public static final int COLLECTION_CLASS = 183;
  public static final int MOD_DCU_CLASS = 184;
  public static final int N50_CLASS = 185;
  public static final int AUTO_SHUTDOWN_CLASS = 186;
  public static final int SNAPSHOT_CLASS = 187;
  public static final int EMAIL_CLASS = 188;
  public static final int LMO_CLASS = 189;
  public static final int EE_CLASS = 190;
  public static final int BGRP_CLASS = 191;
  public static final int NAE45_CLASS = 192;
  public static final int NCE35_CLASS = 193;
  public static final int FEC_CLASS = 194;
  public static final int FIELD_BUS_CLASS = 195;
  public static final int SENSOR_ACTUATOR_BUS_CLASS = 196;
  public static final int FIELD_DEVICE_CLASS = 197;
  public static final int MAPPER_CLASS = 198;
  public static final int FCP_DEVICE_CLASS = 199;
  /**
   * The nine XL5K_ constants fill 200 through 208 in one block. A check such as code >=
   * XL5K_INTEGRATION_CLASS && code <= XL5K_PC_CLASS covers exactly these nine values.
   */
  public static final int XL5K_INTEGRATION_CLASS = 200;
  public static final int XL5K_CONTROLLER_CLASS = 201;
  public static final int XL5K_AI_CLASS = 202;
  public static final int XL5K_AO_CLASS = 203;
  public static final int XL5K_BI_CLASS = 204;
  public static final int XL5K_BO_CLASS = 205;
  public static final int XL5K_MI_CLASS = 206;
  public static final int XL5K_MO_CLASS = 207;
  public static final int XL5K_PC_CLASS = 208;
  public static final int FLEX_ACCUMULATOR_CLASS = 209;
  public static final int WRS_CLASS = 210;
  public static final int WRX_CLASS = 211;
  public static final int WTS_CLASS = 212;
  public static final int SUPSTATUS_CLASS = 213;
  public static final int IEIEJ_EDM_CLASS = 214;
  public static final int IEIEJ_EDC_CLASS = 215;
  public static final int IEIEJ_GLC_CLASS = 216;
  /**
   * BACNET_-prefixed names appear in this middle range too (217 and 219 to 229), not only in the
   * 500-and-up block. A prefix test on names does not match a single numeric range.
   */
  public static final int BACNET_TREND_CLASS = 217;
  public static final int EVENT_LOG_CLASS = 218;
  public static final int BACNET_ROUTER_CLASS = 219;
  /**
   * BACNET_ACCUMULATOR_CLASS is 220 while BAC_ACCUMULATOR_CLASS is 23. The offset of 500 that
   * links BAC_AI_CLASS to BACNET_AI_CLASS does not apply here: 23 plus 500 would give 523, which
   * is ZNTSETPOINTDETERMINATION_CLASS.
   */
  public static final int BACNET_ACCUMULATOR_CLASS = 220;
  public static final int BACNET_PULSE_CONVERTER_CLASS = 221;
  public static final int BACNET_EVENT_LOG_CLASS = 222;
  public static final int BACNET_GLOBAL_GROUP_CLASS = 223;
  public static final int BACNET_TREND_LOG_MULTIPLE_CLASS = 224;
  public static final int BACNET_LOAD_CONTROL_CLASS = 225;
  public static final int BACNET_STRUCTURED_VIEW_CLASS = 226;
  public static final int BACNET_EDM_CLASS = 227;
  public static final int BACNET_EDC_CLASS = 228;
  public static final int BACNET_GLC_CLASS = 229;
  public static final int GUARANTEED_WRITE_CLASS = 230;
  public static final int ORE_CLASS = 231;
  public static final int IP_COMMUNICATION_CLASS = 232;
  public static final int YORKTALK_SLAVE_CLASS = 233;
  public static final int ASSAPP_CLASS = 234;
  public static final int JCI_PROPRIETARY_CLASS = 235;
  public static final int AP_CLASS = 236;
  public static final int SURROGATE_CLASS = 237;
  public static final int VMA_CLASS = 238;
  public static final int BO_HW_CLASS = 239;
  public static final int AI_HW_CLASS = 240;
  public static final int AO_HW_CLASS = 241;
  public static final int BI_HW_CLASS = 242;
  public static final int CI_HW_CLASS = 243;
  public static final int NAT_CLASS = 244;
  public static final int N1_PC_CLASS = 245;
  public static final int N2_SLAVE_CLASS = 246;
  public static final int MODBUS_SLAVE_CLASS = 247;
  public static final int BAS_INTERFACE_MANAGER_CLASS = 248;
  public static final int SOLAR_CLOCK_CLASS = 249;
  public static final int PRAC_CLASS = 250;
  public static final int PAO_HW_CLASS = 251;
  public static final int PID_CLASS = 252;
  public static final int BIP_DL_CLASS = 253;
  public static final int RCMD_DEV_CLASS = 254;
  /**
   * DIAG_CLASS is 255, the largest value that fits in one unsigned byte. From CEC_EFFICIENCY_CLASS
   * (256) upward the codes need more than 8 bits; the largest declared value, 2014, still fits in
   * a Java short.
   */
  public static final int DIAG_CLASS = 255;
  public static final int CEC_EFFICIENCY_CLASS = 256;
  public static final int TIMER_CLASS = 257;
  public static final int RCM_SSO_CLASS = 258;
  public static final int DAO_HW_CLASS = 259;
  public static final int EHS_CLASS = 260;
  public static final int SUMMARY_CLASS = 261;
  public static final int AMP_DEV_CLASS = 262;
  /**
   * SCHEDULE_CLASS (263) is one of several schedule-named codes: BAC_SCHEDULE_CLASS 17,
   * N1_SCHEDULE_CLASS 424, BACNET_SCHEDULE_CLASS 517, SCHEDULE_MAPPER_CLASS 761 and
   * VERASYS_SCHEDULE_CLASS 878 are all separate values.
   */
  public static final int SCHEDULE_CLASS = 263;
  public static final int LOOP_CLASS = 264;
  public static final int VMA_BALANCER_CLASS = 265;
  public static final int EWMA_CLASS = 266;
  public static final int SFSM_CLASS = 267;
  public static final int SENSOR_SERVER_CLASS = 268;
  public static final int FEWI_CLASS = 269;
  public static final int WORKSTATION_CLASS = 270;
  public static final int ZS_CLASS = 271;
  public static final int COMTEST_CLASS = 272;
  public static final int GROUP_CLASS = 273;
  public static final int TOTA_CLASS = 274;
  public static final int TOTR_CLASS = 275;
  public static final int TOTE_CLASS = 276;
  public static final int CORETEST_CLASS = 277;
  public static final int CONTROLLER_CLASS = 278;
  public static final int QRYA_CLASS = 279;
  public static final int QRYB_CLASS = 280;
  public static final int NS_AO_CLASS = 281;
  public static final int GATEWAY_CLASS = 282;
  public static final int ODS_N_CLASS = 283;
  public static final int CIE_CLASS = 284;
  public static final int SITE_DATA_CLASS = 285;
  public static final int SITE_CLASS = 286;
  public static final int REDUNDANT_CLASS = 287;
  public static final int SITE_DEVICE_CLASS = 288;
  public static final int PC_CIE_CLASS = 289;
  public static final int N2_CLASS = 290;
  public static final int SERIAL_CLASS = 291;
  public static final int ETH_IP_CLASS = 292;
  public static final int ETH_88023_CLASS = 293;
  public static final int VT100_CLASS = 294;
  public static final int SNO_CLASS = 295;
  public static final int ALARM_WORX_DEST_CLASS = 296;
  public static final int PC_ATTR_CLASS = 297;
  public static final int PC_SITE_CLASS = 298;
  public static final int PC_SERVER_CLASS = 299;
  /**
   * TREND_LOG_MULTIPLE_CLASS is 300, unlike BAC_TREND_LOG_MULTIPLE_CLASS at 27 and
   * BACNET_TREND_LOG_MULTIPLE_CLASS at 224. Other trend-log names are TREND_LOG_CLASS 155,
   * BACNET_TREND_LOG_CLASS 520, BACNET_TREND_LOG_EXT_CLASS 758 and TREND_LOG_NOEXTENSION_CLASS
   * 864.
   */
  public static final int TREND_LOG_MULTIPLE_CLASS = 300;
  public static final int VRF_IB_CLASS = 301;
  public static final int VRF_OB_CLASS = 302;
  public static final int TEMPOCC_CLASS = 303;
  public static final int LAN_REMOTE_DEST_CLASS = 304;
  public static final int LATCH_CLASS = 305;
  public static final int MSTP_SLAVE_CLASS = 306;
  public static final int MSTP_MASTER_CLASS = 307;
  public static final int INTERNAL_DL_CLASS = 308;
  public static final int VELPID_CLASS = 309;
  public static final int DISPLAY_CLASS = 310;
  public static final int PAGER_CLASS = 311;
  public static final int REF_CLASS = 312;
  public static final int NOTIFICATION_CLASS = 313;
  public static final int HOST_CLASS = 314;
  public static final int PANEL_CLASS = 315;
  public static final int TERM_CLASS = 316;
  public static final int COUNTER_CLASS = 317;
  public static final int READER_CLASS = 318;
  public static final int DATA_BROADCAST_CLASS = 319;
  public static final int BAC_COMMON_CLASS = 320;
  public static final int BAC_POINT_CLASS = 321;
  public static final int PERSIST_NOTIFICATION_CLASS = 322;
  public static final int SSSI_CLASS = 323;
  public static final int SSBO_CLASS = 324;
  public static final int YDCU_CLASS = 325;
  public static final int MATH_CLASS = 326;
  public static final int BOOLEAN_CLASS = 327;
  public static final int COMPARISON_CLASS = 328;
  public static final int MUX_CLASS = 329;
  public static final int ABH_CLASS = 330;
  public static final int DP_CLASS = 331;
  public static final int ENTH_CLASS = 332;
  public static final int PWS_CLASS = 333;
  public static final int RH_CLASS = 334;
  public static final int WB_CLASS = 335;
  public static final int SYSTEM_CLASS = 336;
  public static final int NUMERIC_CONSTANT_CLASS = 337;
  public static final int ENUM_CONSTANT_CLASS = 338;
  public static final int RELEASE_OBJECT_CLASS = 339;
  public static final int ASYNC_DELAY_CLASS = 340;
  public static final int RATE_LIMITER_CLASS = 341;
  public static final int TRIGGER_CLASS = 342;
  public static final int BACNET_INTEGRATION_CLASS = 343;
  public static final int GRAPHIC_CLASS = 344;
  public static final int TREND_STUDY_CLASS = 345;
  public static final int N1_INTEGRATION_CLASS = 346;
  public static final int NCM_CLASS = 347;
  public static final int NAV_TREE_CLASS = 348;
  /**
   * LON_INTEGRATION_CLASS through LON_MSO_CLASS take the eight consecutive values 349 to 356, so
   * one inclusive range test covers them.
   */
  public static final int LON_INTEGRATION_CLASS = 349;
  public static final int LON_CONTROLLER_CLASS = 350;
  public static final int LON_AI_CLASS = 351;
  public static final int LON_AO_CLASS = 352;
  public static final int LON_BI_CLASS = 353;
  public static final int LON_BO_CLASS = 354;
  public static final int LON_MSI_CLASS = 355;
  public static final int LON_MSO_CLASS = 356;
  public static final int RESOURCE_FILE_CLASS = 357;
  public static final int N50INT_CLASS = 358;
  public static final int GIO_CLASS = 359;
  public static final int FLOW_CLASS = 360;
  public static final int SEQUENCER_CLASS = 361;
  public static final int TIME_CLASS = 362;
  public static final int DOOR_SEQUENCE_CLASS = 363;
  public static final int ACCESS_CONTROL_CLASS = 364;
  public static final int CK722_DEVICE_CLASS = 365;
  public static final int SSNC_CLASS = 366;
  public static final int D_E_CLASS = 367;
  public static final int D_AP_CLASS = 368;
  public static final int D_B_CLASS = 369;
  public static final int D_BM_CLASS = 370;
  public static final int D_EG_CLASS = 371;
  public static final int D_IG_CLASS = 372;
  public static final int D_AG_CLASS = 373;
  public static final int D_PE_CLASS = 374;
  public static final int D_IF_CLASS = 375;
  public static final int D_C_CLASS = 376;
  public static final int P2K_SERVER_CLASS = 377;
  public static final int P2K_PANEL_CLASS = 378;
  public static final int P2K_PORTAL_CLASS = 379;
  public static final int P2K_DOOR_CLASS = 380;
  public static final int P2K_BI_CLASS = 381;
  public static final int P2K_BO_CLASS = 382;
  public static final int P2K_REPORT_CLASS = 383;
  public static final int P2K_HOST_ENGINE_CLASS = 384;
  public static final int MMA_CLASS = 385;
  public static final int WEATHER_COLLECTOR_CLASS = 386;
  public static final int ENERGY_PRICE_COLLECTOR_CLASS = 387;
  public static final int EM_MANAGER_CLASS = 388;
  public static final int STRING_EVAL_CLASS = 389;
  public static final int COMPUTED_POINT_CLASS = 390;
  public static final int VNM_CLASS = 391;
  public static final int VDM_CLASS = 392;
  public static final int OAS_CLASS = 393;
  /**
   * 394 is the last value of the unbroken run that started at 128.
   */
  public static final int BACNET_ROUTER_GATEWAY_CLASS = 394;
  /**
   * 395 is skipped, so RESOLVE_REFERENCES_CLASS at 396 stands alone. No constant in this class
   * equals 395 or anything from 397 to 413.
   */
  public static final int RESOLVE_REFERENCES_CLASS = 396;
  /**
   * Numbering resumes at 414 after the unused span 397 to 413, and continues without a gap up to
   * 463.
   */
  public static final int EXTERNAL_DATA_CONNECTOR_CLASS = 414;
  public static final int MSTP_CNTRL_NPO_CLASS = 415;
  /**
   * The N1_ constants from N1_PIDL_CLASS to N1_SCHEDULE_CLASS fill 416 through 424. N1_PC_CLASS
   * (245) and N1_INTEGRATION_CLASS (346) share the prefix but lie outside that range.
   */
  public static final int N1_PIDL_CLASS = 416;
  public static final int N1_AI_CLASS = 417;
  public static final int N1_BI_CLASS = 418;
  public static final int N1_AO_CLASS = 419;
  public static final int N1_BO_CLASS = 420;
  public static final int N1_MSI_CLASS = 421;
  public static final int N1_MSO_CLASS = 422;
  public static final int N1_CALENDAR_CLASS = 423;
  public static final int N1_SCHEDULE_CLASS = 424;
  public static final int ADS_CLASS = 425;
  /**
   * VND_INTEGRATION_CLASS through VND_MO_CLASS fill 426 through 433, eight consecutive codes.
   */
  public static final int VND_INTEGRATION_CLASS = 426;
  public static final int VND_CONTROLLER_CLASS = 427;
  public static final int VND_AI_CLASS = 428;
  public static final int VND_AO_CLASS = 429;
  public static final int VND_BI_CLASS = 430;
  public static final int VND_BO_CLASS = 431;
  public static final int VND_MI_CLASS = 432;
  public static final int VND_MO_CLASS = 433;
  public static final int N2_SHARED_CLASS = 434;
  public static final int INPUT_LIST_FLOAT_BLOCK_CLASS = 435;
  public static final int INPUT_LIST_ENUM_BLOCK_CLASS = 436;
  public static final int INPUT_LIST_BOOL_BLOCK_CLASS = 437;
  public static final int LIST_AV_CLASS = 438;
  public static final int LIST_MV_CLASS = 439;
  public static final int LIST_BV_CLASS = 440;
  public static final int INPUT_LIST_BLOCK_CLASS = 441;
  public static final int OUTPUT_LIST_BLOCK_CLASS = 442;
  public static final int OUTPUT_LIST_FLOAT_BLOCK_CLASS = 443;
  public static final int OUTPUT_LIST_ENUM_BLOCK_CLASS = 444;
  public static final int OUTPUT_LIST_BOOL_BLOCK_CLASS = 445;
  public static final int CDM_CONNECTION_CLASS = 446;
  public static final int LIST_BLOCK_CLASS = 447;
  public static final int NCE25_SMARC_CLASS = 448;
  public static final int LOCAL_HARDWARE_CLASS = 449;
  public static final int LOCAL_APPLICATION_CLASS = 450;
  public static final int COUNT_CLASS = 451;
  public static final int GENERIC_DEVICE_CLASS = 452;
  public static final int CONNECTION_CLASS = 453;
  public static final int UNATTENDED_DOWNLOAD_MGR_CLASS = 454;
  public static final int FXSNC_SMARC_CLASS = 455;
  /**
   * The COLA_HW_PROXY_ constants take 456 to 463. 463 is the last value before the unused span 464
   * to 491.
   */
  public static final int COLA_HW_PROXY_SVH_CLASS = 456;
  public static final int COLA_HW_PROXY_AIH_CLASS = 457;
  public static final int COLA_HW_PROXY_AOH_CLASS = 458;
  public static final int COLA_HW_PROXY_AVH_CLASS = 459;
  public static final int COLA_HW_PROXY_BIH_CLASS = 460;
  public static final int COLA_HW_PROXY_BOH_CLASS = 461;
  public static final int COLA_HW_PROXY_BVH_CLASS = 462;
  public static final int COLA_HW_PROXY_MVH_CLASS = 463;
  /**
   * Numbering resumes at 492 after the unused span 464 to 491. SC_AI_CLASS through SC_MV_CLASS
   * fill 492 to 498 without a gap.
   */
  public static final int SC_AI_CLASS = 492;
  public static final int SC_AO_CLASS = 493;
  public static final int SC_AV_CLASS = 494;
  public static final int SC_BI_CLASS = 495;
  public static final int SC_BO_CLASS = 496;
  public static final int SC_BV_CLASS = 497;
  public static final int SC_MV_CLASS = 498;
  public static final int BACNET_POINT_SHARED_CLASS = 499;
  /**
   * From BACNET_AI_CLASS (500) to BACNET_LSZ_CLASS (522), each constant equals the BAC_ code with
   * the same ending plus 500. For example, BAC_SCHEDULE_CLASS 17 gives BACNET_SCHEDULE_CLASS 517,
   * and BAC_LSZ_CLASS 22 gives 522.
   */
  public static final int BACNET_AI_CLASS = 500;
  public static final int BACNET_AO_CLASS = 501;
  public static final int BACNET_AV_CLASS = 502;
  public static final int BACNET_BI_CLASS = 503;
  public static final int BACNET_BO_CLASS = 504;
  public static final int BACNET_BV_CLASS = 505;
  public static final int BACNET_CALENDAR_CLASS = 506;
  public static final int BACNET_COMMAND_CLASS = 507;
  /**
   * BACNET_DEVICE_CLASS is 508, the same number held in the private _setId field below. The two
   * serve different roles: this one is an object-class code, while _setId is passed as the first
   * argument to the engine.
   */
  public static final int BACNET_DEVICE_CLASS = 508;
  public static final int BACNET_EVNT_ENROL_CLASS = 509;
  public static final int BACNET_FILE_CLASS = 510;
  public static final int BACNET_GROUP_CLASS = 511;
  public static final int BACNET_LOOP_CLASS = 512;
  public static final int BACNET_MI_CLASS = 513;
  public static final int BACNET_MO_CLASS = 514;
  public static final int BACNET_NOTIFIC_CLASS = 515;
  public static final int BACNET_PROGRAM_CLASS = 516;
  public static final int BACNET_SCHEDULE_CLASS = 517;
  public static final int BACNET_AVERAGING_CLASS = 518;
  public static final int BACNET_MV_CLASS = 519;
  public static final int BACNET_TREND_LOG_CLASS = 520;
  public static final int BACNET_LSP_CLASS = 521;
  public static final int BACNET_LSZ_CLASS = 522;
  /**
   * The plus-500 relation ends at 522. The next code, 523, is ZNTSETPOINTDETERMINATION_CLASS and
   * has no BAC_ partner at 23, which is BAC_ACCUMULATOR_CLASS.
   */
  public static final int ZNTSETPOINTDETERMINATION_CLASS = 523;
  public static final int OCC_MODE_CLASS = 524;
  public static final int ACTIVITYSEQ_CLASS = 525;
  public static final int INPUT_FLOAT_BLOCK_CLASS = 526;
  public static final int OUTPUT_FLOAT_BLOCK_CLASS = 527;
  public static final int INPUT_ENUM_BLOCK_CLASS = 528;
  public static final int OUTPUT_ENUM_BLOCK_CLASS = 529;
  public static final int INPUT_BOOL_BLOCK_CLASS = 530;
  public static final int OUTPUT_BOOL_BLOCK_CLASS = 531;
  public static final int SUMMER_WINTER_CLASS = 532;
  public static final int LIGHTING_CONTROL_CLASS = 533;
  public static final int CK200DEV_CLASS = 534;
  public static final int LOGIC_BLOCK_CLASS = 535;
  public static final int ACTIVITY_CLASS = 536;
  public static final int BLUETOOTH_CLASS = 537;
  public static final int LAST_VALUE_CLASS = 538;
  public static final int RELIABILITY_CHECK_CLASS = 539;
  public static final int STATE_SELECTION_CLASS = 540;
  public static final int FSM_CLASS = 541;
  public static final int ECO_SUITABILITY_CLASS = 542;
  public static final int COMMAND_HIERARCHY_CLASS = 543;
  public static final int DOWNLOAD_MANAGER_CLASS = 544;
  public static final int DOWNLOAD_OBJECT_CLASS = 545;
  public static final int LINE_SEGMENT_CLASS = 546;
  public static final int MCE_LOAD_TEST_CLASS = 547;
  public static final int ELEMENT_CLASS = 548;
  public static final int HW_MANAGER_CLASS = 549;
  public static final int PACKAGE_CLASS = 550;
  public static final int FLOAT_CONSTANT_CLASS = 551;
  public static final int BOOLEAN_CONSTANT_CLASS = 552;
  public static final int FEC_HARDWARE_MANAGER_CLASS = 553;
  public static final int FILE_CLASS = 554;
  public static final int CONTROL_POINT_CLASS = 555;
  public static final int SENSOR_CLASS = 556;
  public static final int PMAC_CLASS = 557;
  /**
   * Names ending in _2_CLASS, from 558 to 574, are separate codes from the names without the 2.
   * For example, TIMER_2_CLASS 558 against TIMER_CLASS 257, MATH_2_CLASS 561 against MATH_CLASS
   * 326, and LATCH_2_CLASS 574 against LATCH_CLASS 305.
   */
  public static final int TIMER_2_CLASS = 558;
  public static final int BOOLEAN_2_CLASS = 559;
  public static final int COMPARISON_2_CLASS = 560;
  public static final int MATH_2_CLASS = 561;
  public static final int MUX_2_CLASS = 562;
  public static final int ABH_2_CLASS = 563;
  public static final int DP_2_CLASS = 564;
  public static final int ENTH_2_CLASS = 565;
  public static final int RH_2_CLASS = 566;
  public static final int WB_2_CLASS = 567;
  public static final int ENUM_CONSTANT_2_CLASS = 568;
  public static final int RATE_LIMITER_2_CLASS = 569;
  public static final int FLOW_2_CLASS = 570;
  public static final int SEQUENCER_2_CLASS = 571;
  public static final int TIME_2_CLASS = 572;
  public static final int SPAN_2_CLASS = 573;
  public static final int LATCH_2_CLASS = 574;
  public static final int SEQUENCE_CLASS = 575;
  public static final int PATM_CLASS = 576;
  public static final int BTC_CLASS = 577;
  public static final int IOM_CLASS = 578;
  public static final int PMAC_PREP_CLASS = 579;
  public static final int MULTISTAGECTRL_CLASS = 580;
  public static final int FREE_COOLING_CLASS = 581;
  public static final int PID_PRE_PROC_CLASS = 582;
  public static final int BOCONSTRUCTOR_CLASS = 583;
  public static final int PVDC_CLASS = 584;
  public static final int STDS_TBL_CLASS = 585;
  public static final int LME_TEST_OBJECT_CLASS = 586;
  public static final int STAT_CLASS = 587;
  public static final int OST_2_CLASS = 588;
  public static final int RANK_CALC_CLASS = 589;
  public static final int MVO_CLASS = 590;
  public static final int TOTALIZATION_CLASS = 591;
  public static final int PASSTHROUGH_CLASS = 592;
  public static final int TEXT_CLASS = 593;
  public static final int BSM_CLASS = 594;
  /**
   * EXESTATUS_CLASS at 595 is followed by REM_DEV_CLASS at 597. Nothing in this class takes the
   * value 596.
   */
  public static final int EXESTATUS_CLASS = 595;
  public static final int REM_DEV_CLASS = 597;
  public static final int RIOM_DEV_CLASS = 598;
  /**
   * The mapper constants from AI_MAPPER_CLASS to PC_MAPPER_CLASS fill 599 through 608. Other
   * mapper names lie elsewhere, for example TREND_MAPPER_CLASS at 760 and NP_MAPPER_CLASS at 909.
   */
  public static final int AI_MAPPER_CLASS = 599;
  public static final int AO_MAPPER_CLASS = 600;
  public static final int AV_MAPPER_CLASS = 601;
  public static final int BI_MAPPER_CLASS = 602;
  public static final int BO_MAPPER_CLASS = 603;
  public static final int BV_MAPPER_CLASS = 604;
  public static final int MSI_MAPPER_CLASS = 605;
  public static final int MSV_MAPPER_CLASS = 606;
  public static final int COMMAND_MAPPER_CLASS = 607;
  public static final int PC_MAPPER_CLASS = 608;
  public static final int PS_CLASS = 609;
  public static final int PC_NAE_CLASS = 610;
  public static final int PC_NIE_CLASS = 611;
  public static final int BOXFLOWTEST_CLASS = 612;
  public static final int NAE35_CLASS = 613;
  public static final int RELIABILITY_MERGE_CLASS = 614;
  public static final int BLUETOOTH_DL_CLASS = 615;
  public static final int TESTVALUE_CLASS = 616;
  public static final int INTRUSION_AREA_CLASS = 617;
  public static final int INTRUSION_ZONE_CLASS = 618;
  public static final int INTRUSION_ANNUNCIATOR_CLASS = 619;
  public static final int INTRUSION_KEYPAD_DISPLAY_CLASS = 620;
  public static final int ANTI_PASSBACK_CLASS = 621;
  public static final int OCCUPANCY_CLASS = 622;
  public static final int ANTI_LOITERING_CLASS = 623;
  public static final int S300_TRUNK_CLASS = 624;
  public static final int S300_HW_MODULE_CLASS = 625;
  public static final int S300_READER_TERMINAL_CLASS = 626;
  public static final int NSD_DEV_CLASS = 627;
  public static final int NS_AI_CLASS = 628;
  public static final int TEMPLATE_CLASS = 629;
  public static final int TEMPLATES_FOLDER_CLASS = 630;
  public static final int VAV_BALANCER_CLASS = 631;
  public static final int VSD_DEV_CLASS = 632;
  public static final int STANDARD_DUAL_DUCT_ENDPOINT_CALCULATION_CLASS = 633;
  public static final int ADDRESS_CLASS = 634;
  public static final int BDSO_CLASS = 635;
  public static final int CCT_SIM_DEVICE_CLASS = 636;
  public static final int CONTROLLER_EVENT_CLASS = 637;
  public static final int ETHERNET_PORT_REDUNDANCY_CLASS = 638;
  public static final int DELIVERY_CLASS = 639;
  public static final int RDDEV_CLASS = 640;
  public static final int BIFED_CLASS = 641;
  public static final int AOFED_CLASS = 642;
  public static final int BOFED_CLASS = 643;
  public static final int AIFED_CLASS = 644;
  public static final int AVFED_CLASS = 645;
  public static final int BVFED_CLASS = 646;
  public static final int MVFED_CLASS = 647;
  public static final int DEV_HOST_CLASS = 648;
  public static final int FED_CLASS = 649;
  public static final int CIFED_CLASS = 650;
  public static final int NCE25_CLASS = 651;
  public static final int CABINET_CLASS = 652;
  public static final int ELEVATOR_CLASS = 653;
  public static final int KONE_INTEGRATION_CLASS = 654;
  public static final int KONE_CONTROLLER_CLASS = 655;
  public static final int OTIS_INTEGRATION_CLASS = 656;
  public static final int OTIS_CONTROLLER_CLASS = 657;
  public static final int ANALOG_LOAD_CLASS = 658;
  public static final int BINARY_LOAD_CLASS = 659;
  public static final int MULTISTATE_LOAD_CLASS = 660;
  public static final int SUBSCRIPTION_CLIENT_CLASS = 661;
  public static final int ZSTACK_DL_CLASS = 662;
  public static final int KONE_IP_CONTROLLER_CLASS = 663;
  public static final int KONE_IP_INTEGRATION_CLASS = 664;
  public static final int COMMON_ELEVATOR_CLASS = 665;
  public static final int KONE_ELEVATOR_CLASS = 666;
  public static final int OTIS_ELEVATOR_CLASS = 667;
  public static final int KONE_IP_COP_CLASS = 668;
  public static final int KONE_IP_DOP_CLASS = 669;
  public static final int RIO_DEV_CLASS = 670;
  public static final int RAI_CLASS = 671;
  public static final int RAO_CLASS = 672;
  public static final int RBI_CLASS = 673;
  public static final int RBO_CLASS = 674;
  public static final int ZIGBEE_DL_CLASS = 675;
  public static final int METASYS_MSTP_CLASS = 676;
  public static final int AVERAGING_CLASS = 677;
  public static final int SICS_COORDINATOR_CLASS = 678;
  public static final int SICS_ZONE_CONTROLLER_CLASS = 679;
  public static final int SICS_REM_COORD_CLASS = 680;
  public static final int SICS_REM_ZONE_CTRLER_CLASS = 681;
  public static final int SICS_GROUP_CLASS = 682;
  public static final int SICS_REM_GROUP_CLASS = 683;
  public static final int SICS_CV_RTU_CLASS = 684;
  public static final int SICS_REM_RTU_CLASS = 685;
  public static final int MODBUS_CLASS = 686;
  public static final int MODBUS_DEV_CLASS = 687;
  public static final int MODBUS_AI_CLASS = 688;
  public static final int MODBUS_AO_CLASS = 689;
  public static final int MODBUS_BI_CLASS = 690;
  public static final int MODBUS_BO_CLASS = 691;
  public static final int MODBUS_STRING_CLASS = 692;
  public static final int SICS_ALARM_MANAGER_CLASS = 693;
  public static final int SO_TEST_CLASS = 694;
  public static final int SICS_BALANCER_MODE_CLASS = 695;
  public static final int SICS_DUCT_STATIC_SP_RESET_CLASS = 696;
  public static final int SICS_UNOCC_HTG_CLG_DET_CLASS = 697;
  public static final int SICS_DAT_SP_RESET_CLASS = 698;
  public static final int SD_CLASS = 699;
  public static final int DEV_INTEG_CLASS = 700;
  public static final int DEV_ENABLE_DET_CLASS = 701;
  public static final int EQUIPMENT_INTERLOCK_CLASS = 702;
  public static final int CHLR_SEL_STUB_CLASS = 703;
  public static final int DEVICE_ALARM_CLASS = 704;
  public static final int CAPACITY_CALCULATION_CLASS = 705;
  public static final int LOAD_CALCULATOR_CLASS = 706;
  public static final int BLOCKING_PROTECTION_CLASS = 707;
  public static final int PUMP_SELECTOR_CLASS = 708;
  public static final int CHILLER_SELECTOR_CLASS = 709;
  public static final int BOSCH_D9068_INTEGRATION_CLASS = 710;
  public static final int BOSCH_D9068_DACT_CLASS = 711;
  public static final int INTRUSION_ACCOUNT_CLASS = 712;
  public static final int CONTACT_ID_MESSAGE_IZ_CLASS = 713;
  public static final int CONTACT_ID_MESSAGE_IA_CLASS = 714;
  public static final int ANALOG_OVERRIDE_CHECK_CLASS = 715;
  public static final int BINARY_OVERRIDE_CHECK_CLASS = 716;
  public static final int XAML_GRAPHIC_CLASS = 717;
  public static final int METASYS_IO_SERVICE_CLASS = 718;
  public static final int COV_COLLECTOR_CLASS = 719;
  public static final int DISCOVERY_CLASS = 720;
  public static final int LEAD_COMPENSATOR_CLASS = 721;
  public static final int SICS_TEC_CLASS = 722;
  public static final int SICS_INTERLOCK_CLASS = 723;
  public static final int NOOLCTC_CLASS = 724;
  public static final int CEC_OV2_PLATFORM_DEVICE_CLASS = 725;
  public static final int CEC_AUDIT_MGR_CLASS = 726;
  public static final int CEC_FAULT_MGR_CLASS = 727;
  public static final int CEC_LOGIN_MGR_CLASS = 728;
  public static final int CEC_USER_CLASS = 729;
  public static final int CEC_SIMPLE_AV_CLASS = 730;
  public static final int CEC_SIMPLE_BV_CLASS = 731;
  public static final int CEC_SIMPLE_MV_CLASS = 732;
  public static final int CEC_TREND_VIEW_CLASS = 733;
  public static final int CEC_TREND_SUPPORT_CLASS = 734;
  public static final int CEC_CAPP_CLASS = 735;
  public static final int CEC_HW_CHECKOUT_CLASS = 736;
  public static final int CEC_LTC_IO_CLASS = 737;
  public static final int CEC_VSD_CLASS = 738;
  public static final int CEC_SSS_CLASS = 739;
  public static final int CEC_DCM_CLASS = 740;
  public static final int CEC_MMB_CLASS = 741;
  public static final int CEC_DATALOG_CLASS = 742;
  public static final int CEC_ENERGY_CALC_CLASS = 743;
  public static final int SICS_DCV_MIN_POS_RESET_CLASS = 744;
  public static final int TOWER_SELECTOR_CLASS = 745;
  public static final int CEC_HW_MGR_CLASS = 746;
  public static final int CEC_REMOTE_IO_DATALINK_CLASS = 747;
  public static final int MMS_INTERFACE_CLASS = 748;
  public static final int ACCESS_CTRL_MGR_CLASS = 749;
  public static final int CEC_DIAGNOSTIC_LOGGER_PRODUCER_CLASS = 750;
  public static final int NAE45_1L_CLASS = 751;
  public static final int ADS_L_E_CLASS = 752;
  public static final int ADS_L_A_CLASS = 753;
  public static final int APERIO_TRUNK_CLASS = 754;
  public static final int APERIO_DEVICE_CLASS = 755;
  public static final int APERIO_READER_TERMINAL_CLASS = 756;
  public static final int LME_TEST_CLASS = 757;
  public static final int BACNET_TREND_LOG_EXT_CLASS = 758;
  public static final int CEC_EVENT_MANAGER_CLASS = 759;
  public static final int TREND_MAPPER_CLASS = 760;
  public static final int SCHEDULE_MAPPER_CLASS = 761;
  public static final int CALENDAR_MAPPER_CLASS = 762;
  public static final int NOTIFICATION_CLASS_MAPPER_CLASS = 763;
  public static final int CEC_SECURITY_OBJECT_CLASS = 764;
  public static final int IS_EXTENSION_CLASS = 765;
  public static final int GLOBAL_DATA_MAPPER_CLASS = 766;
  public static final int EVENT_ROUTER_CLASS = 767;
  public static final int HEAT_EXCHANGER_SELECTOR_CLASS = 768;
  public static final int ODS_CLASS = 769;
  public static final int FILTER_CLASS = 770;
  public static final int REMOTE_IO_DATALINK_CLASS = 771;
  public static final int CEC_MVVSD_CLASS = 772;
  public static final int CEC_MVSSS_CLASS = 773;
  public static final int SEC_CLASS = 774;
  public static final int CEC_FILE_TRANSFER_CLASS = 775;
  public static final int EXPRESSION_CLASS = 776;
  public static final int CEC_RAPTYR_CLASS = 777;
  public static final int SHARED_CNTLR_DEVICE_CLASS = 778;
  public static final int FAULT_MANAGER_CLASS = 779;
  public static final int ENTERPRISE_CONNECTION_CLASS = 780;
  public static final int ECONOMIZER_ENABLE_CLASS = 781;
  public static final int DEFROST_CLASS = 782;
  public static final int MIN_SETPOINT_DIFF_CLASS = 783;
  public static final int SEC_EVENTS_CLASS = 784;
  public static final int EFFECTIVE_INPUT_CLASS = 785;
  public static final int FDSI_CLASS = 786;
  public static final int PROVISION_MANAGER_CLASS = 787;
  public static final int EIOM_CLASS = 788;
  public static final int SEC_TEST_CLASS = 789;
  public static final int NETSENSOR_PLUG_AND_PLAY_CLASS = 790;
  public static final int NETACT_DEV_CLASS = 791;
  public static final int EQUIPMENT_CLASS = 792;
  public static final int DATA_MODEL_TEST_CLASS = 793;
  public static final int MTG_CLASS = 794;
  public static final int EVENT_GENERATOR_CLASS = 795;
  public static final int FIELD_DEVICE_DISCOVER_CLASS = 796;
  public static final int OCCUPANCY_START_CLASS = 797;
  public static final int GLOBAL_SEQUENCER_CLASS = 798;
  public static final int EXPORT_TREND_CLASS = 799;
  public static final int BUADRATE_SUPERVISOR_CLASS = 800;
  public static final int DUPLICATE_MAC_ADDR_HANDLER_CLASS = 801;
  public static final int SE_RTU_STATUS_DETERMINATION_CLASS = 802;
  public static final int SICS_CV_RTU_SE_CLASS = 803;
  public static final int SICS_COORDINATOR_SE_CLASS = 804;
  public static final int LEGACY_EQUIPMENT_CLASS = 805;
  public static final int SPACE_CLASS = 806;
  public static final int EQUIPMENT_DEFINITION_CLASS = 807;
  public static final int POLL_MAPPER_CLASS = 808;
  public static final int EIODI_DLO_CLASS = 809;
  public static final int MAPPING_DB_CLASS = 810;
  public static final int TIMEZONE_INFO_DB_CLASS = 811;
  public static final int DEVICE_ID_CLASS = 812;
  public static final int SEC_PROVISION_MANAGER_CLASS = 813;
  public static final int TEC_PROVISION_MANAGER_CLASS = 814;
  public static final int OS_INFO_CLASS = 815;
  public static final int DICTIONARY_CLASS = 816;
  public static final int SEC_SHARED_DEV_CLASS = 817;
  public static final int UI_MGR_CLASS = 818;
  /**
   * BACNET_BITSTRING_VALUE_CLASS through BACNET_TIME_VALUE_CLASS (819 to 830) are each exactly 780
   * above the BAC_ code with the same ending. For example, BAC_DATE_VALUE_CLASS 42 plus 780 gives
   * 822.
   */
  public static final int BACNET_BITSTRING_VALUE_CLASS = 819;
  public static final int BACNET_CHARACTERSTRING_VALUE_CLASS = 820;
  public static final int BACNET_DATE_PATTERN_VALUE_CLASS = 821;
  public static final int BACNET_DATE_VALUE_CLASS = 822;
  public static final int BACNET_DATETIME_PATTERN_VALUE_CLASS = 823;
  public static final int BACNET_DATETIME_VALUE_CLASS = 824;
  public static final int BACNET_INTEGER_VALUE_CLASS = 825;
  public static final int BACNET_LARGE_ANALOG_VALUE_CLASS = 826;
  public static final int BACNET_OCTETSTRING_VALUE_CLASS = 827;
  public static final int BACNET_POSITIVE_INTEGER_VALUE_CLASS = 828;
  public static final int BACNET_TIME_PATTERN_VALUE_CLASS = 829;
  public static final int BACNET_TIME_VALUE_CLASS = 830;
  public static final int RESET_MONITOR_CLASS = 831;
  public static final int EQUIP_PORT_MAPPING_DB_CLASS = 832;
  public static final int BAS_PORT_MAPPING_DB_CLASS = 833;
  public static final int INT_TEMP_RISE_COMP_CLASS = 834;
  public static final int AUTO_CONFIG_COMMS_MNGR_CLASS = 835;
  public static final int N2_SLAVE_AUTO_CONFIG_CLASS = 836;
  public static final int MODBUS_SLAVE_AUTO_CONFIG_CLASS = 837;
  public static final int MSTP_MASTER_AUTO_CONFIG_CLASS = 838;
  public static final int YORKTALK_MASTER_DATALINK_CLASS = 839;
  public static final int AVAILABILITY_DETERMINATION_CLASS = 840;
  public static final int SIMPLE_SV_CLASS = 841;
  public static final int MODBUS_MASTER_DATALINK_CLASS = 842;
  public static final int TASK_PERSIST_CLASS = 843;
  public static final int FACILITY_GRAPHIC_CLASS = 844;
  public static final int NETWORK_OVERRIDE_CLASS = 845;
  public static final int MATLAB_APP_CLASS = 846;
  public static final int INTERNAL_RESOURCE_FILE_CLASS = 847;
  public static final int NSD_DETECT_CLASS = 848;
  public static final int VERASYS_ZONE_COORDINATOR_CLASS = 849;
  public static final int VERASYS_ZONE_CONTROLLER_CLASS = 850;
  public static final int VERASYS_BYPASS_DAMPER_CLASS = 851;
  public static final int VERASYS_RTU_CLASS = 852;
  public static final int DETECTOR_CLASS = 853;
  public static final int SICS_OCC_DET_CLASS = 854;
  public static final int SICS_SHUTDOWN_ENABLE_CLASS = 855;
  public static final int SICS_TAGGER_CLASS = 856;
  public static final int SICS_OUTLIER_CLASS = 857;
  public static final int SICS_SYSTEM_MODE_DET_CLASS = 858;
  public static final int SICS_MODE_SELECT_1_CLASS = 859;
  public static final int SICS_MODE_SELECT_CLASS = 860;
  public static final int LOAD_SHED_MANAGER_CLASS = 861;
  public static final int IP_FEC_CLASS = 862;
  public static final int IP_FIELD_DEVICE_CLASS = 863;
  public static final int TREND_LOG_NOEXTENSION_CLASS = 864;
  public static final int SIMPLE_INTL_CLASS = 865;
  public static final int SMART_EQUIPMENT_PLUG_AND_PLAY_CLASS = 866;
  public static final int BACNET_FIELD_DEVICE_CLASS = 867;
  public static final int DATASHARE_MANAGER_CLASS = 868;
  public static final int VERASYS_GLOBAL_DATASHARE_CLASS = 869;
  public static final int FIELD_EQUIP_CLASS = 870;
  public static final int NAE45_SMARC_CLASS = 871;
  public static final int NAE35_SMARC_CLASS = 872;
  public static final int NAE45_1L_SMARC_CLASS = 873;
  public static final int FEC_SHARED_DEV_CLASS = 874;
  public static final int ROUTER_MANAGER_CLASS = 875;
  public static final int REPORTS_CLASS = 876;
  public static final int NAE55_SMARC_CLASS = 877;
  public static final int VERASYS_SCHEDULE_CLASS = 878;
  public static final int WEBSOCKET_NETWORK_PORT_CLASS = 879;
  public static final int MOVING_AVG_FILTER_CLASS = 880;
  public static final int MSTP_NETWORK_PORT_CLASS = 881;
  public static final int IPV4_NETWORK_PORT_CLASS = 882;
  public static final int MAP_DOWNLOAD_DIRECTOR_CLASS = 883;
  public static final int TWINNING_CLASS = 884;
  public static final int SIGNAL_SELECT_MAPPER_CLASS = 885;
  public static final int TIME_SYNC_MGR_CLASS = 886;
  public static final int SPACE_CONTROLLER_CLASS = 887;
  public static final int SA_BUS_PROVISIONER_CLASS = 888;
  public static final int SUBORDINATE_DEVICE_PROVISIONER_CLASS = 889;
  public static final int EQUIPMENT_ZONE_CLASS = 890;
  public static final int DATA_LOGGER_CLASS = 891;
  public static final int GENERIC_FIELD_DEVICE_CLASS = 892;
  public static final int JCI_FIELD_DEVICE_CLASS = 893;
  public static final int THIRD_PARTY_FIELD_DEVICE_CLASS = 894;
  public static final int IP_BACNET_FIELD_DEVICE_CLASS = 895;
  public static final int AIV_CLASS = 896;
  public static final int AOV_CLASS = 897;
  public static final int AVV_CLASS = 898;
  public static final int BIV_CLASS = 899;
  public static final int BOV_CLASS = 900;
  public static final int BVV_CLASS = 901;
  public static final int MIV_CLASS = 902;
  public static final int MOV_CLASS = 903;
  public static final int MVV_CLASS = 904;
  /**
   * BACNET_CHANNEL_CLASS (905) and BACNET_LIGHTING_OUTPUT_CLASS (906) are each 852 above
   * BAC_CHANNEL_CLASS (53) and BAC_LIGHTING_OUTPUT_CLASS (54). The four at 919 to 922 use other
   * distances, so any mapping between the two families has to be listed pair by pair.
   */
  public static final int BACNET_CHANNEL_CLASS = 905;
  public static final int BACNET_LIGHTING_OUTPUT_CLASS = 906;
  public static final int UPDATE_CLASS = 907;
  public static final int SC_NETWORK_PORT_CLASS = 908;
  public static final int NP_MAPPER_CLASS = 909;
  public static final int SA_BUS_DEV_INTEG_CLASS = 910;
  public static final int PRE_LOADED_APP_LOADER_CLASS = 911;
  public static final int SA_BUS_PROVISIONER_MAPPER_CLASS = 912;
  public static final int OPERATIONAL_CRED_CLASS = 913;
  public static final int ASYNC_COMMUNICATION_CLASS = 914;
  public static final int BACNET_NETWORK_PORT_CLASS = 915;
  public static final int DEVICE_STAGER_CLASS = 916;
  public static final int BOILER_STAGER_CLASS = 917;
  public static final int CHILLER_STAGER_CLASS = 918;
  public static final int BACNET_ALERT_ENROLLMENT_CLASS = 919;
  public static final int BACNET_BINARY_LIGHTING_OUTPUT_CLASS = 920;
  public static final int BACNET_NOTIFICATION_FORWARDER_CLASS = 921;
  /**
   * BACNET_TIMER_CLASS, 922, is the last value before the unused span 923 to 1022.
   */
  public static final int BACNET_TIMER_CLASS = 922;
  /**
   * Numbering resumes at 1023 after the unused span 923 to 1022.
   */
  public static final int NO_CLASS = 1023;
  /**
   * 1024 to 1026 follow directly. Nothing in this class takes a value from 1027 to 1999.
   */
  public static final int UNIT_CHANGE_NOTIFICATION_CLASS = 1024;
  public static final int COM_MCE_CLASS = 1025;
  public static final int TAGGABLE_CLASS = 1026;
  /**
   * Numbering resumes at 2000 after the unused span 1027 to 1999. The 2000-and-up block runs to
   * 2014, apart from one skipped value.
   */
  public static final int ARCHIVE_OBJECT_CLASS = 2000;
  public static final int USER_VEW_FOLDER_CLASS = 2001;
  public static final int FIELD_POINT_CLASS = 2002;
  public static final int ON_BOX_ONLY_CLASS = 2003;
  /**
   * INITIAL_DEVICE_CONFIGURATION through DUMMY_TEMPLATE_DEVICE (2004 to 2009) do not end in
   * _CLASS. A search or reflection filter that keeps only names ending in _CLASS skips these six
   * constants.
   */
  public static final int INITIAL_DEVICE_CONFIGURATION = 2004;
  public static final int DEVICE_FOLDER_TEMPLATE = 2005;
  public static final int CONTROLLER_FOLDER_TEMPLATE = 2006;
  public static final int DEVICE_TEMPLATE = 2007;
  public static final int CONTROLLER_TEMPLATE = 2008;
  public static final int DUMMY_TEMPLATE_DEVICE = 2009;
  public static final int SCT_SD_CLASS = 2010;
  public static final int SCT_SD_FOLDER_CLASS = 2011;
  /**
   * SCT_SD_FOLDER_CLASS is 2011 and PARAMETER_SHEET_FOLDER_CLASS is 2013. Nothing in this class
   * takes the value 2012.
   */
  public static final int PARAMETER_SHEET_FOLDER_CLASS = 2013;
  /**
   * 2014 is the largest declared code. Every value above is distinct, so all of them can serve as
   * case labels in one switch; a repeated value would make such a switch fail to compile.
   */
  public static final int BAC_DEVICE_GROUP_CLASS = 2014;

  /**
   * Fixed identifier passed as the first argument on every getString call. It holds the same
   * number as BACNET_DEVICE_CLASS, but only its use as the engine's set argument is visible here.
   * Because it is private, callers outside this class get it through getSetId.
   */
  private static final int _setId = 508;

  /**
   * Exposes _setId so code that calls the engine directly can pass the same set that getString
   * uses, for example engine.getString(ObjectType.getSetId(), code).
   */
  public static int getSetId()
  {
    return _setId;
  }

  /**
   * Accepts any int, not only the constants above, and passes it through unchanged. For example,
   * getString(ObjectType.BAC_AI_CLASS) becomes getString(508, 0) on the engine, and
   * getString(ObjectType.SITE_CLASS) becomes getString(508, 286). The returned text, and what
   * happens for a code with no entry, are decided entirely by the engine.
   */
  public static String getString(int num)
  {
    // The engine is fetched from TranslationEngineFactory on every call rather than cached in this
    // class, so each lookup uses whatever instance the factory returns at that moment.
    return TranslationEngineFactory.getEngineInstance().getString(_setId,num);
  }
}
