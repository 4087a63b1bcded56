/*
 * Gives names to 827 distinct int codes, from 0x0000 to 0x07de, as public static final fields of
 * one class that has no methods and no instance state. Values rise strictly from top to bottom, so
 * no two names share a code and all of them can sit together as case labels in one switch. The
 * codes fall into a few runs of consecutive numbers, with unused numbers between the runs. Callers
 * only read these fields; nothing here writes, checks or converts a value.
 */
package com.rennovio.framework.common.constants;

/**
 * Each field is a constant expression, so the compiler copies its number into every class that
 * uses it. Changing a value here therefore has no effect on compiled callers until they are
 * rebuilt, and until then they keep the old number. The fields are plain int rather than an enum
 * type, so any int, including a code not listed here, type-checks wherever these constants are
 * expected, and printing one shows only the number.
 */
public class EnumSet508 {

    /**
     * Opens the lowest run, 0x0000 through 0x003b (0 to 59), which holds 60 consecutive codes. The
     * first 23 of them, up to BAC_LSZ_CLASS, reappear in the same order from 0x01f4, always 500
     * higher: for example BAC_LOOP_CLASS is 12 and BACNET_LOOP_CLASS is 12 + 500 = 512.
     */
    public static final int BAC_AI_CLASS = 0x0000;
    public static final int BAC_AO_CLASS = 0x0001;
    public static final int BAC_AV_CLASS = 0x0002;
    public static final int BAC_BI_CLASS = 0x0003;
    public static final int BAC_BO_CLASS = 0x0004;
    public static final int BAC_BV_CLASS = 0x0005;
    public static final int BAC_CALENDAR_CLASS = 0x0006;
    public static final int BAC_COMMAND_CLASS = 0x0007;
    /**
     * The name has no underscore after the prefix, unlike its neighbours, and must be used exactly
     * as spelled. Under the 500 offset its counterpart is BACNET_DEVICE_CLASS: 8 + 500 = 508,
     * which is 0x01fc.
     */
    public static final int BACDEVICE_CLASS = 0x0008;
    public static final int BAC_EVNT_ENROL_CLASS = 0x0009;
    public static final int BAC_FILE_CLASS = 0x000a;
    public static final int BAC_GROUP_CLASS = 0x000b;
    /**
     * Three differently prefixed loop codes exist and all differ: this one is 12, LOOP_CLASS is
     * 0x0108 (264) and BACNET_LOOP_CLASS is 0x0200 (512). Code that compares against one of them
     * will not match the other two.
     */
    public static final int BAC_LOOP_CLASS = 0x000c;
    public static final int BAC_MI_CLASS = 0x000d;
    public static final int BAC_MO_CLASS = 0x000e;
    public static final int BAC_NOTIFIC_CLASS = 0x000f;
    public static final int BAC_PROGRAM_CLASS = 0x0010;
    public static final int BAC_SCHEDULE_CLASS = 0x0011;
    public static final int BAC_AVERAGING_CLASS = 0x0012;
    public static final int BAC_MV_CLASS = 0x0013;
    /**
     * Trend-related names are spread across the whole range with unrelated numbers: this one is
     * 20, TREND_LOG_CLASS is 0x009b (155), BACNET_TREND_CLASS is 0x00d9 (217) and
     * BACNET_TREND_LOG_CLASS is 0x0208 (520). A name that looks similar does not give a nearby
     * value.
     */
    public static final int BAC_TREND_LOG_CLASS = 0x0014;
    public static final int BAC_LSP_CLASS = 0x0015;
    public static final int BAC_LSZ_CLASS = 0x0016;
    /**
     * Starts a group of seven, through BAC_STRUCTURED_VIEW_CLASS at 0x001d, that reappears in the
     * same order from BACNET_ACCUMULATOR_CLASS at 0x00dc. The distance is 197 for every member: 23
     * + 197 = 220 = 0x00dc, and 29 + 197 = 226 = 0x00e2.
     */
    public static final int BAC_ACCUMULATOR_CLASS = 0x0017;
    public static final int BAC_PULSE_CONVERTER_CLASS = 0x0018;
    public static final int BAC_EVENT_LOG_CLASS = 0x0019;
    public static final int BAC_GLOBAL_GROUP_CLASS = 0x001a;
    /**
     * The same name stem gives three separate codes: this one is 27,
     * BACNET_TREND_LOG_MULTIPLE_CLASS is 0x00e0 (224) and TREND_LOG_MULTIPLE_CLASS is 0x012c
     * (300).
     */
    public static final int BAC_TREND_LOG_MULTIPLE_CLASS = 0x001b;
    public static final int BAC_LOAD_CONTROL_CLASS = 0x001c;
    public static final int BAC_STRUCTURED_VIEW_CLASS = 0x001d;
    public static final int BAC_ACCESS_DOOR_CLASS = 0x001e;
    /**
     * Timer codes appear four times under different names: 31 here, TIMER_CLASS at 0x0101 (257),
     * TIMER_2_CLASS at 0x022e (558) and BACNET_TIMER_CLASS at 0x039a (922). No offset is shared
     * among them.
     */
    public static final int BAC_TIMER_CLASS = 0x001f;
    public static final int BAC_ACCESS_CREDENTIAL_CLASS = 0x0020;
    public static final int BAC_ACCESS_POINT_CLASS = 0x0021;
    public static final int BAC_ACCESS_RIGHTS_CLASS = 0x0022;
    public static final int BAC_ACCESS_USER_CLASS = 0x0023;
    public static final int BAC_ACCESS_ZONE_CLASS = 0x0024;
    public static final int BAC_CREDENTIAL_DATA_INPUT_CLASS = 0x0025;
    public static final int BAC_NETWORK_SECURITY_CLASS = 0x0026;
    /**
     * Starts a group of twelve, through BAC_TIME_VALUE_CLASS at 0x0032, that reappears in the same
     * order from BACNET_BITSTRING_VALUE_CLASS at 0x0333. Each pair differs by 780: 39 + 780 = 819
     * = 0x0333, and 50 + 780 = 830 = 0x033e.
     */
    public static final int BAC_BITSTRING_VALUE_CLASS = 0x0027;
    public static final int BAC_CHARACTERSTRING_VALUE_CLASS = 0x0028;
    public static final int BAC_DATE_PATTERN_VALUE_CLASS = 0x0029;
    public static final int BAC_DATE_VALUE_CLASS = 0x002a;
    public static final int BAC_DATETIME_PATTERN_VALUE_CLASS = 0x002b;
    public static final int BAC_DATETIME_VALUE_CLASS = 0x002c;
    public static final int BAC_INTEGER_VALUE_CLASS = 0x002d;
    public static final int BAC_LARGE_ANALOG_VALUE_CLASS = 0x002e;
    public static final int BAC_OCTETSTRING_VALUE_CLASS = 0x002f;
    public static final int BAC_POSITIVE_INTEGER_VALUE_CLASS = 0x0030;
    public static final int BAC_TIME_PATTERN_VALUE_CLASS = 0x0031;
    public static final int BAC_TIME_VALUE_CLASS = 0x0032;
    /**
     * From here to the end of this run, the codes that have a BACNET_ named counterpart share no
     * common distance with it. Code 51 here pairs with 0x0399 (921), and the next line's 52 pairs
     * with 0x0397 (919), so converting between the two sets needs the named constants, not
     * arithmetic.
     */
    public static final int BAC_NOTIFICATION_FORWARDER_CLASS = 0x0033;
    public static final int BAC_ALERT_ENROLLMENT_CLASS = 0x0034;
    public static final int BAC_CHANNEL_CLASS = 0x0035;
    public static final int BAC_LIGHTING_OUTPUT_CLASS = 0x0036;
    public static final int BAC_BINARY_LIGHTING_OUTPUT_CLASS = 0x0037;
    /**
     * Several network-port names exist with unrelated values: 56 here,
     * WEBSOCKET_NETWORK_PORT_CLASS at 0x036f (879), MSTP_NETWORK_PORT_CLASS at 0x0371 (881),
     * IPV4_NETWORK_PORT_CLASS at 0x0372 (882), SC_NETWORK_PORT_CLASS at 0x038c (908) and
     * BACNET_NETWORK_PORT_CLASS at 0x0393 (915).
     */
    public static final int BAC_NETWORK_PORT_CLASS = 0x0038;
    public static final int BAC_ELEVATOR_GROUP_CLASS = 0x0039;
    public static final int BAC_ESCALATOR_CLASS = 0x003a;
    /**
     * Last code of the lowest run, at 59. The 67 numbers from 0x003c to 0x007e have no constant,
     * so a value in that span matches none of the names here.
     */
    public static final int BAC_LIFT_CLASS = 0x003b;
    /**
     * At 127 this is the largest code that fits in a signed Java byte. It stands alone between the
     * lowest run and the next one, which starts right after it.
     */
    public static final int BAC_NULL_CLASS = 0x007f;
    /**
     * Opens the longest run, 267 consecutive codes from 0x0080 (128) to 0x018a (394). From here on
     * a narrowing cast to byte changes the number, for example (byte) 0x0080 is -128. The values
     * themselves stay ordinary positive ints.
     */
    public static final int STD_CLASS = 0x0080;
    public static final int BACPE_CLASS = 0x0081;
    public static final int SPAN_CLASS = 0x0082;
    public static final int TEST_CLASS = 0x0083;
    public static final int SMO_CLASS = 0x0084;
    public static final int PA_CLASS = 0x0085;
    public static final int DEV_CLASS = 0x0086;
    public static final int SUBSCRIPTION_SERVER_CLASS = 0x0087;
    public static final int SURROGATE_DEVICE_CLASS = 0x0088;
    public static final int DLLR_CLASS = 0x0089;
    public static final int LOAD_CLASS = 0x008a;
    public static final int TASKOBJ_CLASS = 0x008b;
    public static final int RAMP_CLASS = 0x008c;
    public static final int MV_CLASS = 0x008d;
    public static final int NAMELIST_CLASS = 0x008e;
    public static final int CONN_CLASS = 0x008f;
    public static final int MC_CLASS = 0x0090;
    public static final int HEAVY_EQUIP_CONTR_CLASS = 0x0091;
    public static final int INTL_CLASS = 0x0092;
    public static final int N2_AI_CLASS = 0x0093;
    public static final int N2_BI_CLASS = 0x0094;
    public static final int N2_AO_CLASS = 0x0095;
    public static final int N2_BO_CLASS = 0x0096;
    public static final int N2_MSI_CLASS = 0x0097;
    public static final int N2_MSO_CLASS = 0x0098;
    public static final int N2_PC_CLASS = 0x0099;
    public static final int GDO_CLASS = 0x009a;
    public static final int TREND_LOG_CLASS = 0x009b;
    public static final int AA_CLASS = 0x009c;
    public static final int MR_CLASS = 0x009d;
    public static final int RS_CLASS = 0x009e;
    public static final int OPERATOR_CLASS = 0x009f;
    public static final int SITE_TEST_CLASS = 0x00a0;
    public static final int CALENDAR_CLASS = 0x00a1;
    public static final int MODEM_CONFIG_CLASS = 0x00a2;
    /**
     * Unprefixed AI_CLASS is 163, BAC_AI_CLASS is 0 and BACNET_AI_CLASS is 500: three distinct
     * codes whose names differ only by prefix. An equality test must use the one that matches the
     * value being tested.
     */
    public static final int AI_CLASS = 0x00a3;
    public static final int AO_CLASS = 0x00a4;
    public static final int AV_CLASS = 0x00a5;
    public static final int BI_CLASS = 0x00a6;
    public static final int BO_CLASS = 0x00a7;
    public static final int BV_CLASS = 0x00a8;
    public static final int MI_CLASS = 0x00a9;
    public static final int MO_CLASS = 0x00aa;
    public static final int JCI_DEVICE_CLASS = 0x00ab;
    public static final int MA_CLASS = 0x00ac;
    public static final int BROADCAST_MANAGEMENT_CLASS = 0x00ad;
    public static final int OPTIMAL_START_CLASS = 0x00ae;
    public static final int DESTINATION_CLASS = 0x00af;
    public static final int CONTAINER_CLASS = 0x00b0;
    public static final int GLOBAL_DATA_CLASS = 0x00b1;
    public static final int SIGNAL_SELECT_CLASS = 0x00b2;
    public static final int UTILITY_PROFILE_CLASS = 0x00b3;
    public static final int PRINTER_CLASS = 0x00b4;
    public static final int PULSE_METER_CLASS = 0x00b5;
    public static final int REMOTE_DESTINATION_CLASS = 0x00b6;
    public static final int COLLECTION_CLASS = 0x00b7;
    public static final int MOD_DCU_CLASS = 0x00b8;
    public static final int N50_CLASS = 0x00b9;
    public static final int AUTO_SHUTDOWN_CLASS = 0x00ba;
    public static final int SNAPSHOT_CLASS = 0x00bb;
    public static final int EMAIL_CLASS = 0x00bc;
    public static final int LMO_CLASS = 0x00bd;
    public static final int EE_CLASS = 0x00be;
    public static final int BGRP_CLASS = 0x00bf;
    public static final int NAE45_CLASS = 0x00c0;
    public static final int NCE35_CLASS = 0x00c1;
    public static final int FEC_CLASS = 0x00c2;
    public static final int FIELD_BUS_CLASS = 0x00c3;
    public static final int SENSOR_ACTUATOR_BUS_CLASS = 0x00c4;
    public static final int FIELD_DEVICE_CLASS = 0x00c5;
    public static final int MAPPER_CLASS = 0x00c6;
    public static final int FCP_DEVICE_CLASS = 0x00c7;
    public static final int XL5K_INTEGRATION_CLASS = 0x00c8;
    public static final int XL5K_CONTROLLER_CLASS = 0x00c9;
    public static final int XL5K_AI_CLASS = 0x00ca;
    public static final int XL5K_AO_CLASS = 0x00cb;
    public static final int XL5K_BI_CLASS = 0x00cc;
    public static final int XL5K_BO_CLASS = 0x00cd;
    public static final int XL5K_MI_CLASS = 0x00ce;
    public static final int XL5K_MO_CLASS = 0x00cf;
    public static final int XL5K_PC_CLASS = 0x00d0;
    public static final int FLEX_ACCUMULATOR_CLASS = 0x00d1;
    public static final int WRS_CLASS = 0x00d2;
    public static final int WRX_CLASS = 0x00d3;
    public static final int WTS_CLASS = 0x00d4;
    public static final int SUPSTATUS_CLASS = 0x00d5;
    public static final int IEIEJ_EDM_CLASS = 0x00d6;
    public static final int IEIEJ_EDC_CLASS = 0x00d7;
    public static final int IEIEJ_GLC_CLASS = 0x00d8;
    /**
     * The BACNET_ prefix already appears here at 0x00d9 (217), long before the block that starts
     * at 0x01f4. The prefix alone does not tell which range a code lies in.
     */
    public static final int BACNET_TREND_CLASS = 0x00d9;
    public static final int EVENT_LOG_CLASS = 0x00da;
    public static final int BACNET_ROUTER_CLASS = 0x00db;
    public static final int BACNET_ACCUMULATOR_CLASS = 0x00dc;
    public static final int BACNET_PULSE_CONVERTER_CLASS = 0x00dd;
    public static final int BACNET_EVENT_LOG_CLASS = 0x00de;
    public static final int BACNET_GLOBAL_GROUP_CLASS = 0x00df;
    /**
     * Ends the seven codes that follow the 197 offset. The next three BACNET_ names, at 0x00e3 to
     * 0x00e5, have no BAC_ counterpart in the low run.
     */
    public static final int BACNET_TREND_LOG_MULTIPLE_CLASS = 0x00e0;
    public static final int BACNET_LOAD_CONTROL_CLASS = 0x00e1;
    public static final int BACNET_STRUCTURED_VIEW_CLASS = 0x00e2;
    public static final int BACNET_EDM_CLASS = 0x00e3;
    public static final int BACNET_EDC_CLASS = 0x00e4;
    public static final int BACNET_GLC_CLASS = 0x00e5;
    public static final int GUARANTEED_WRITE_CLASS = 0x00e6;
    public static final int ORE_CLASS = 0x00e7;
    public static final int IP_COMMUNICATION_CLASS = 0x00e8;
    public static final int YORKTALK_SLAVE_CLASS = 0x00e9;
    public static final int ASSAPP_CLASS = 0x00ea;
    public static final int JCI_PROPRIETARY_CLASS = 0x00eb;
    public static final int AP_CLASS = 0x00ec;
    public static final int SURROGATE_CLASS = 0x00ed;
    public static final int VMA_CLASS = 0x00ee;
    public static final int BO_HW_CLASS = 0x00ef;
    public static final int AI_HW_CLASS = 0x00f0;
    public static final int AO_HW_CLASS = 0x00f1;
    public static final int BI_HW_CLASS = 0x00f2;
    public static final int CI_HW_CLASS = 0x00f3;
    public static final int NAT_CLASS = 0x00f4;
    public static final int N1_PC_CLASS = 0x00f5;
    public static final int N2_SLAVE_CLASS = 0x00f6;
    public static final int MODBUS_SLAVE_CLASS = 0x00f7;
    public static final int BAS_INTERFACE_MANAGER_CLASS = 0x00f8;
    public static final int SOLAR_CLOCK_CLASS = 0x00f9;
    public static final int PRAC_CLASS = 0x00fa;
    public static final int PAO_HW_CLASS = 0x00fb;
    public static final int PID_CLASS = 0x00fc;
    public static final int BIP_DL_CLASS = 0x00fd;
    public static final int RCMD_DEV_CLASS = 0x00fe;
    /**
     * At 255 this is the last code that fits in an unsigned 8-bit field, such as a byte read with
     * Byte.toUnsignedInt.
     */
    public static final int DIAG_CLASS = 0x00ff;
    /**
     * At 256 this is the first code that needs nine bits. A narrowing cast to byte keeps only the
     * low eight bits, so (byte) 0x0100 becomes 0, which equals BAC_AI_CLASS. Any byte-sized
     * storage of these codes can only tell apart the values 0 to 255.
     */
    public static final int CEC_EFFICIENCY_CLASS = 0x0100;
    public static final int TIMER_CLASS = 0x0101;
    public static final int RCM_SSO_CLASS = 0x0102;
    public static final int DAO_HW_CLASS = 0x0103;
    public static final int EHS_CLASS = 0x0104;
    public static final int SUMMARY_CLASS = 0x0105;
    public static final int AMP_DEV_CLASS = 0x0106;
    public static final int SCHEDULE_CLASS = 0x0107;
    public static final int LOOP_CLASS = 0x0108;
    public static final int VMA_BALANCER_CLASS = 0x0109;
    public static final int EWMA_CLASS = 0x010a;
    public static final int SFSM_CLASS = 0x010b;
    public static final int SENSOR_SERVER_CLASS = 0x010c;
    public static final int FEWI_CLASS = 0x010d;
    public static final int WORKSTATION_CLASS = 0x010e;
    public static final int ZS_CLASS = 0x010f;
    public static final int COMTEST_CLASS = 0x0110;
    public static final int GROUP_CLASS = 0x0111;
    public static final int TOTA_CLASS = 0x0112;
    public static final int TOTR_CLASS = 0x0113;
    public static final int TOTE_CLASS = 0x0114;
    public static final int CORETEST_CLASS = 0x0115;
    public static final int CONTROLLER_CLASS = 0x0116;
    public static final int QRYA_CLASS = 0x0117;
    public static final int QRYB_CLASS = 0x0118;
    public static final int NS_AO_CLASS = 0x0119;
    public static final int GATEWAY_CLASS = 0x011a;
    public static final int ODS_N_CLASS = 0x011b;
    public static final int CIE_CLASS = 0x011c;
    public static final int SITE_DATA_CLASS = 0x011d;
    public static final int SITE_CLASS = 0x011e;
    public static final int REDUNDANT_CLASS = 0x011f;
    public static final int SITE_DEVICE_CLASS = 0x0120;
    public static final int PC_CIE_CLASS = 0x0121;
    /**
     * Short names can clash in meaning but not in value: N2_CLASS is 0x0122 (290), while
     * N2_SHARED_CLASS is 0x01b2 (434) and the N2_ input and output codes sit at 0x0093 to 0x0099.
     */
    public static final int N2_CLASS = 0x0122;
    public static final int SERIAL_CLASS = 0x0123;
    public static final int ETH_IP_CLASS = 0x0124;
    public static final int ETH_88023_CLASS = 0x0125;
    public static final int VT100_CLASS = 0x0126;
    public static final int SNO_CLASS = 0x0127;
    public static final int ALARM_WORX_DEST_CLASS = 0x0128;
    public static final int PC_ATTR_CLASS = 0x0129;
    public static final int PC_SITE_CLASS = 0x012a;
    public static final int PC_SERVER_CLASS = 0x012b;
    public static final int TREND_LOG_MULTIPLE_CLASS = 0x012c;
    public static final int VRF_IB_CLASS = 0x012d;
    public static final int VRF_OB_CLASS = 0x012e;
    public static final int TEMPOCC_CLASS = 0x012f;
    public static final int LAN_REMOTE_DEST_CLASS = 0x0130;
    public static final int LATCH_CLASS = 0x0131;
    public static final int MSTP_SLAVE_CLASS = 0x0132;
    public static final int MSTP_MASTER_CLASS = 0x0133;
    public static final int INTERNAL_DL_CLASS = 0x0134;
    public static final int VELPID_CLASS = 0x0135;
    public static final int DISPLAY_CLASS = 0x0136;
    public static final int PAGER_CLASS = 0x0137;
    public static final int REF_CLASS = 0x0138;
    public static final int NOTIFICATION_CLASS = 0x0139;
    public static final int HOST_CLASS = 0x013a;
    public static final int PANEL_CLASS = 0x013b;
    public static final int TERM_CLASS = 0x013c;
    public static final int COUNTER_CLASS = 0x013d;
    public static final int READER_CLASS = 0x013e;
    public static final int DATA_BROADCAST_CLASS = 0x013f;
    public static final int BAC_COMMON_CLASS = 0x0140;
    public static final int BAC_POINT_CLASS = 0x0141;
    public static final int PERSIST_NOTIFICATION_CLASS = 0x0142;
    public static final int SSSI_CLASS = 0x0143;
    public static final int SSBO_CLASS = 0x0144;
    public static final int YDCU_CLASS = 0x0145;
    /**
     * Unsuffixed and _2 suffixed names are separate codes: MATH_CLASS is 0x0146 (326) and
     * MATH_2_CLASS is 0x0231 (561). The pairs do not share a fixed distance across the file, so
     * one cannot be derived from the other.
     */
    public static final int MATH_CLASS = 0x0146;
    public static final int BOOLEAN_CLASS = 0x0147;
    public static final int COMPARISON_CLASS = 0x0148;
    public static final int MUX_CLASS = 0x0149;
    public static final int ABH_CLASS = 0x014a;
    public static final int DP_CLASS = 0x014b;
    public static final int ENTH_CLASS = 0x014c;
    public static final int PWS_CLASS = 0x014d;
    public static final int RH_CLASS = 0x014e;
    public static final int WB_CLASS = 0x014f;
    public static final int SYSTEM_CLASS = 0x0150;
    public static final int NUMERIC_CONSTANT_CLASS = 0x0151;
    public static final int ENUM_CONSTANT_CLASS = 0x0152;
    public static final int RELEASE_OBJECT_CLASS = 0x0153;
    public static final int ASYNC_DELAY_CLASS = 0x0154;
    public static final int RATE_LIMITER_CLASS = 0x0155;
    public static final int TRIGGER_CLASS = 0x0156;
    public static final int BACNET_INTEGRATION_CLASS = 0x0157;
    public static final int GRAPHIC_CLASS = 0x0158;
    public static final int TREND_STUDY_CLASS = 0x0159;
    public static final int N1_INTEGRATION_CLASS = 0x015a;
    public static final int NCM_CLASS = 0x015b;
    public static final int NAV_TREE_CLASS = 0x015c;
    public static final int LON_INTEGRATION_CLASS = 0x015d;
    public static final int LON_CONTROLLER_CLASS = 0x015e;
    public static final int LON_AI_CLASS = 0x015f;
    public static final int LON_AO_CLASS = 0x0160;
    public static final int LON_BI_CLASS = 0x0161;
    public static final int LON_BO_CLASS = 0x0162;
    public static final int LON_MSI_CLASS = 0x0163;
    public static final int LON_MSO_CLASS = 0x0164;
    public static final int RESOURCE_FILE_CLASS = 0x0165;
    public static final int N50INT_CLASS = 0x0166;
    public static final int GIO_CLASS = 0x0167;
    public static final int FLOW_CLASS = 0x0168;
    public static final int SEQUENCER_CLASS = 0x0169;
    public static final int TIME_CLASS = 0x016a;
    public static final int DOOR_SEQUENCE_CLASS = 0x016b;
    public static final int ACCESS_CONTROL_CLASS = 0x016c;
    public static final int CK722_DEVICE_CLASS = 0x016d;
    public static final int SSNC_CLASS = 0x016e;
    public static final int D_E_CLASS = 0x016f;
    public static final int D_AP_CLASS = 0x0170;
    public static final int D_B_CLASS = 0x0171;
    public static final int D_BM_CLASS = 0x0172;
    public static final int D_EG_CLASS = 0x0173;
    public static final int D_IG_CLASS = 0x0174;
    public static final int D_AG_CLASS = 0x0175;
    public static final int D_PE_CLASS = 0x0176;
    public static final int D_IF_CLASS = 0x0177;
    public static final int D_C_CLASS = 0x0178;
    public static final int P2K_SERVER_CLASS = 0x0179;
    public static final int P2K_PANEL_CLASS = 0x017a;
    public static final int P2K_PORTAL_CLASS = 0x017b;
    public static final int P2K_DOOR_CLASS = 0x017c;
    public static final int P2K_BI_CLASS = 0x017d;
    public static final int P2K_BO_CLASS = 0x017e;
    public static final int P2K_REPORT_CLASS = 0x017f;
    public static final int P2K_HOST_ENGINE_CLASS = 0x0180;
    public static final int MMA_CLASS = 0x0181;
    public static final int WEATHER_COLLECTOR_CLASS = 0x0182;
    public static final int ENERGY_PRICE_COLLECTOR_CLASS = 0x0183;
    public static final int EM_MANAGER_CLASS = 0x0184;
    public static final int STRING_EVAL_CLASS = 0x0185;
    public static final int COMPUTED_POINT_CLASS = 0x0186;
    public static final int VNM_CLASS = 0x0187;
    public static final int VDM_CLASS = 0x0188;
    public static final int OAS_CLASS = 0x0189;
    /**
     * Last code of the long run, at 394. The next number, 0x018b, has no constant.
     */
    public static final int BACNET_ROUTER_GATEWAY_CLASS = 0x018a;
    /**
     * Stands alone at 396. The 17 numbers from 0x018d to 0x019d are unused, and the next code
     * starts a new run at 0x019e.
     */
    public static final int RESOLVE_REFERENCES_CLASS = 0x018c;
    /**
     * Opens a run of 50 consecutive codes, 0x019e (414) to 0x01cf (463).
     */
    public static final int EXTERNAL_DATA_CONNECTOR_CLASS = 0x019e;
    public static final int MSTP_CNTRL_NPO_CLASS = 0x019f;
    public static final int N1_PIDL_CLASS = 0x01a0;
    public static final int N1_AI_CLASS = 0x01a1;
    public static final int N1_BI_CLASS = 0x01a2;
    public static final int N1_AO_CLASS = 0x01a3;
    public static final int N1_BO_CLASS = 0x01a4;
    public static final int N1_MSI_CLASS = 0x01a5;
    public static final int N1_MSO_CLASS = 0x01a6;
    public static final int N1_CALENDAR_CLASS = 0x01a7;
    public static final int N1_SCHEDULE_CLASS = 0x01a8;
    public static final int ADS_CLASS = 0x01a9;
    public static final int VND_INTEGRATION_CLASS = 0x01aa;
    public static final int VND_CONTROLLER_CLASS = 0x01ab;
    public static final int VND_AI_CLASS = 0x01ac;
    public static final int VND_AO_CLASS = 0x01ad;
    public static final int VND_BI_CLASS = 0x01ae;
    public static final int VND_BO_CLASS = 0x01af;
    public static final int VND_MI_CLASS = 0x01b0;
    public static final int VND_MO_CLASS = 0x01b1;
    public static final int N2_SHARED_CLASS = 0x01b2;
    public static final int INPUT_LIST_FLOAT_BLOCK_CLASS = 0x01b3;
    public static final int INPUT_LIST_ENUM_BLOCK_CLASS = 0x01b4;
    public static final int INPUT_LIST_BOOL_BLOCK_CLASS = 0x01b5;
    public static final int LIST_AV_CLASS = 0x01b6;
    public static final int LIST_MV_CLASS = 0x01b7;
    public static final int LIST_BV_CLASS = 0x01b8;
    public static final int INPUT_LIST_BLOCK_CLASS = 0x01b9;
    public static final int OUTPUT_LIST_BLOCK_CLASS = 0x01ba;
    public static final int OUTPUT_LIST_FLOAT_BLOCK_CLASS = 0x01bb;
    public static final int OUTPUT_LIST_ENUM_BLOCK_CLASS = 0x01bc;
    public static final int OUTPUT_LIST_BOOL_BLOCK_CLASS = 0x01bd;
    public static final int CDM_CONNECTION_CLASS = 0x01be;
    public static final int LIST_BLOCK_CLASS = 0x01bf;
    public static final int NCE25_SMARC_CLASS = 0x01c0;
    public static final int LOCAL_HARDWARE_CLASS = 0x01c1;
    public static final int LOCAL_APPLICATION_CLASS = 0x01c2;
    public static final int COUNT_CLASS = 0x01c3;
    public static final int GENERIC_DEVICE_CLASS = 0x01c4;
    public static final int CONNECTION_CLASS = 0x01c5;
    public static final int UNATTENDED_DOWNLOAD_MGR_CLASS = 0x01c6;
    public static final int FXSNC_SMARC_CLASS = 0x01c7;
    public static final int COLA_HW_PROXY_SVH_CLASS = 0x01c8;
    public static final int COLA_HW_PROXY_AIH_CLASS = 0x01c9;
    public static final int COLA_HW_PROXY_AOH_CLASS = 0x01ca;
    public static final int COLA_HW_PROXY_AVH_CLASS = 0x01cb;
    public static final int COLA_HW_PROXY_BIH_CLASS = 0x01cc;
    public static final int COLA_HW_PROXY_BOH_CLASS = 0x01cd;
    public static final int COLA_HW_PROXY_BVH_CLASS = 0x01ce;
    /**
     * Ends the 50-code run at 463. The 28 numbers from 0x01d0 to 0x01eb have no constant.
     */
    public static final int COLA_HW_PROXY_MVH_CLASS = 0x01cf;
    /**
     * Opens a run of 104 consecutive codes, 0x01ec (492) to 0x0253 (595), which includes the
     * BACNET_ block mirrored from the lowest run.
     */
    public static final int SC_AI_CLASS = 0x01ec;
    public static final int SC_AO_CLASS = 0x01ed;
    public static final int SC_AV_CLASS = 0x01ee;
    public static final int SC_BI_CLASS = 0x01ef;
    public static final int SC_BO_CLASS = 0x01f0;
    public static final int SC_BV_CLASS = 0x01f1;
    public static final int SC_MV_CLASS = 0x01f2;
    public static final int BACNET_POINT_SHARED_CLASS = 0x01f3;
    /**
     * Starts the 23 codes that copy the order of the lowest run at an offset of 500. For example
     * BACNET_SCHEDULE_CLASS is 0x0205 = 517 = 17 + 500, where BAC_SCHEDULE_CLASS is 17.
     */
    public static final int BACNET_AI_CLASS = 0x01f4;
    public static final int BACNET_AO_CLASS = 0x01f5;
    public static final int BACNET_AV_CLASS = 0x01f6;
    public static final int BACNET_BI_CLASS = 0x01f7;
    public static final int BACNET_BO_CLASS = 0x01f8;
    public static final int BACNET_BV_CLASS = 0x01f9;
    public static final int BACNET_CALENDAR_CLASS = 0x01fa;
    public static final int BACNET_COMMAND_CLASS = 0x01fb;
    public static final int BACNET_DEVICE_CLASS = 0x01fc;
    public static final int BACNET_EVNT_ENROL_CLASS = 0x01fd;
    public static final int BACNET_FILE_CLASS = 0x01fe;
    public static final int BACNET_GROUP_CLASS = 0x01ff;
    public static final int BACNET_LOOP_CLASS = 0x0200;
    public static final int BACNET_MI_CLASS = 0x0201;
    public static final int BACNET_MO_CLASS = 0x0202;
    public static final int BACNET_NOTIFIC_CLASS = 0x0203;
    public static final int BACNET_PROGRAM_CLASS = 0x0204;
    public static final int BACNET_SCHEDULE_CLASS = 0x0205;
    public static final int BACNET_AVERAGING_CLASS = 0x0206;
    public static final int BACNET_MV_CLASS = 0x0207;
    public static final int BACNET_TREND_LOG_CLASS = 0x0208;
    public static final int BACNET_LSP_CLASS = 0x0209;
    /**
     * Last of the 500 offset block: 22 + 500 = 522 = 0x020a. The codes that follow have no BAC_
     * counterpart at that distance.
     */
    public static final int BACNET_LSZ_CLASS = 0x020a;
    public static final int ZNTSETPOINTDETERMINATION_CLASS = 0x020b;
    public static final int OCC_MODE_CLASS = 0x020c;
    public static final int ACTIVITYSEQ_CLASS = 0x020d;
    public static final int INPUT_FLOAT_BLOCK_CLASS = 0x020e;
    public static final int OUTPUT_FLOAT_BLOCK_CLASS = 0x020f;
    public static final int INPUT_ENUM_BLOCK_CLASS = 0x0210;
    public static final int OUTPUT_ENUM_BLOCK_CLASS = 0x0211;
    public static final int INPUT_BOOL_BLOCK_CLASS = 0x0212;
    public static final int OUTPUT_BOOL_BLOCK_CLASS = 0x0213;
    public static final int SUMMER_WINTER_CLASS = 0x0214;
    public static final int LIGHTING_CONTROL_CLASS = 0x0215;
    public static final int CK200DEV_CLASS = 0x0216;
    public static final int LOGIC_BLOCK_CLASS = 0x0217;
    public static final int ACTIVITY_CLASS = 0x0218;
    public static final int BLUETOOTH_CLASS = 0x0219;
    public static final int LAST_VALUE_CLASS = 0x021a;
    public static final int RELIABILITY_CHECK_CLASS = 0x021b;
    public static final int STATE_SELECTION_CLASS = 0x021c;
    public static final int FSM_CLASS = 0x021d;
    public static final int ECO_SUITABILITY_CLASS = 0x021e;
    public static final int COMMAND_HIERARCHY_CLASS = 0x021f;
    public static final int DOWNLOAD_MANAGER_CLASS = 0x0220;
    public static final int DOWNLOAD_OBJECT_CLASS = 0x0221;
    public static final int LINE_SEGMENT_CLASS = 0x0222;
    public static final int MCE_LOAD_TEST_CLASS = 0x0223;
    public static final int ELEMENT_CLASS = 0x0224;
    public static final int HW_MANAGER_CLASS = 0x0225;
    public static final int PACKAGE_CLASS = 0x0226;
    public static final int FLOAT_CONSTANT_CLASS = 0x0227;
    public static final int BOOLEAN_CONSTANT_CLASS = 0x0228;
    public static final int FEC_HARDWARE_MANAGER_CLASS = 0x0229;
    public static final int FILE_CLASS = 0x022a;
    public static final int CONTROL_POINT_CLASS = 0x022b;
    public static final int SENSOR_CLASS = 0x022c;
    public static final int PMAC_CLASS = 0x022d;
    /**
     * Starts a group of _2 suffixed names, through LATCH_2_CLASS at 0x023e. Each one gets its own
     * new code rather than a value tied to its unsuffixed name, for example LATCH_CLASS is 0x0131
     * and LATCH_2_CLASS is 0x023e.
     */
    public static final int TIMER_2_CLASS = 0x022e;
    public static final int BOOLEAN_2_CLASS = 0x022f;
    public static final int COMPARISON_2_CLASS = 0x0230;
    public static final int MATH_2_CLASS = 0x0231;
    public static final int MUX_2_CLASS = 0x0232;
    public static final int ABH_2_CLASS = 0x0233;
    public static final int DP_2_CLASS = 0x0234;
    public static final int ENTH_2_CLASS = 0x0235;
    public static final int RH_2_CLASS = 0x0236;
    public static final int WB_2_CLASS = 0x0237;
    public static final int ENUM_CONSTANT_2_CLASS = 0x0238;
    public static final int RATE_LIMITER_2_CLASS = 0x0239;
    public static final int FLOW_2_CLASS = 0x023a;
    public static final int SEQUENCER_2_CLASS = 0x023b;
    public static final int TIME_2_CLASS = 0x023c;
    public static final int SPAN_2_CLASS = 0x023d;
    public static final int LATCH_2_CLASS = 0x023e;
    public static final int SEQUENCE_CLASS = 0x023f;
    public static final int PATM_CLASS = 0x0240;
    public static final int BTC_CLASS = 0x0241;
    public static final int IOM_CLASS = 0x0242;
    public static final int PMAC_PREP_CLASS = 0x0243;
    public static final int MULTISTAGECTRL_CLASS = 0x0244;
    public static final int FREE_COOLING_CLASS = 0x0245;
    public static final int PID_PRE_PROC_CLASS = 0x0246;
    public static final int BOCONSTRUCTOR_CLASS = 0x0247;
    public static final int PVDC_CLASS = 0x0248;
    public static final int STDS_TBL_CLASS = 0x0249;
    public static final int LME_TEST_OBJECT_CLASS = 0x024a;
    public static final int STAT_CLASS = 0x024b;
    public static final int OST_2_CLASS = 0x024c;
    public static final int RANK_CALC_CLASS = 0x024d;
    public static final int MVO_CLASS = 0x024e;
    public static final int TOTALIZATION_CLASS = 0x024f;
    public static final int PASSTHROUGH_CLASS = 0x0250;
    public static final int TEXT_CLASS = 0x0251;
    public static final int BSM_CLASS = 0x0252;
    /**
     * Ends the 104-code run at 595. The number 0x0254 (596) has no constant, so the run that
     * follows begins one step later.
     */
    public static final int EXESTATUS_CLASS = 0x0253;
    /**
     * Opens a run of 326 consecutive codes, 0x0255 (597) to 0x039a (922). The run includes the
     * second mirrored value block and the later BACNET_ names.
     */
    public static final int REM_DEV_CLASS = 0x0255;
    public static final int RIOM_DEV_CLASS = 0x0256;
    public static final int AI_MAPPER_CLASS = 0x0257;
    public static final int AO_MAPPER_CLASS = 0x0258;
    public static final int AV_MAPPER_CLASS = 0x0259;
    public static final int BI_MAPPER_CLASS = 0x025a;
    public static final int BO_MAPPER_CLASS = 0x025b;
    public static final int BV_MAPPER_CLASS = 0x025c;
    public static final int MSI_MAPPER_CLASS = 0x025d;
    public static final int MSV_MAPPER_CLASS = 0x025e;
    public static final int COMMAND_MAPPER_CLASS = 0x025f;
    public static final int PC_MAPPER_CLASS = 0x0260;
    public static final int PS_CLASS = 0x0261;
    public static final int PC_NAE_CLASS = 0x0262;
    public static final int PC_NIE_CLASS = 0x0263;
    public static final int BOXFLOWTEST_CLASS = 0x0264;
    public static final int NAE35_CLASS = 0x0265;
    public static final int RELIABILITY_MERGE_CLASS = 0x0266;
    public static final int BLUETOOTH_DL_CLASS = 0x0267;
    public static final int TESTVALUE_CLASS = 0x0268;
    public static final int INTRUSION_AREA_CLASS = 0x0269;
    public static final int INTRUSION_ZONE_CLASS = 0x026a;
    public static final int INTRUSION_ANNUNCIATOR_CLASS = 0x026b;
    public static final int INTRUSION_KEYPAD_DISPLAY_CLASS = 0x026c;
    public static final int ANTI_PASSBACK_CLASS = 0x026d;
    public static final int OCCUPANCY_CLASS = 0x026e;
    public static final int ANTI_LOITERING_CLASS = 0x026f;
    public static final int S300_TRUNK_CLASS = 0x0270;
    public static final int S300_HW_MODULE_CLASS = 0x0271;
    public static final int S300_READER_TERMINAL_CLASS = 0x0272;
    public static final int NSD_DEV_CLASS = 0x0273;
    public static final int NS_AI_CLASS = 0x0274;
    public static final int TEMPLATE_CLASS = 0x0275;
    public static final int TEMPLATES_FOLDER_CLASS = 0x0276;
    public static final int VAV_BALANCER_CLASS = 0x0277;
    public static final int VSD_DEV_CLASS = 0x0278;
    public static final int STANDARD_DUAL_DUCT_ENDPOINT_CALCULATION_CLASS = 0x0279;
    public static final int ADDRESS_CLASS = 0x027a;
    public static final int BDSO_CLASS = 0x027b;
    public static final int CCT_SIM_DEVICE_CLASS = 0x027c;
    public static final int CONTROLLER_EVENT_CLASS = 0x027d;
    public static final int ETHERNET_PORT_REDUNDANCY_CLASS = 0x027e;
    public static final int DELIVERY_CLASS = 0x027f;
    public static final int RDDEV_CLASS = 0x0280;
    public static final int BIFED_CLASS = 0x0281;
    public static final int AOFED_CLASS = 0x0282;
    public static final int BOFED_CLASS = 0x0283;
    public static final int AIFED_CLASS = 0x0284;
    public static final int AVFED_CLASS = 0x0285;
    public static final int BVFED_CLASS = 0x0286;
    public static final int MVFED_CLASS = 0x0287;
    public static final int DEV_HOST_CLASS = 0x0288;
    public static final int FED_CLASS = 0x0289;
    public static final int CIFED_CLASS = 0x028a;
    public static final int NCE25_CLASS = 0x028b;
    public static final int CABINET_CLASS = 0x028c;
    public static final int ELEVATOR_CLASS = 0x028d;
    public static final int KONE_INTEGRATION_CLASS = 0x028e;
    public static final int KONE_CONTROLLER_CLASS = 0x028f;
    public static final int OTIS_INTEGRATION_CLASS = 0x0290;
    public static final int OTIS_CONTROLLER_CLASS = 0x0291;
    public static final int ANALOG_LOAD_CLASS = 0x0292;
    public static final int BINARY_LOAD_CLASS = 0x0293;
    public static final int MULTISTATE_LOAD_CLASS = 0x0294;
    public static final int SUBSCRIPTION_CLIENT_CLASS = 0x0295;
    public static final int ZSTACK_DL_CLASS = 0x0296;
    public static final int KONE_IP_CONTROLLER_CLASS = 0x0297;
    public static final int KONE_IP_INTEGRATION_CLASS = 0x0298;
    public static final int COMMON_ELEVATOR_CLASS = 0x0299;
    public static final int KONE_ELEVATOR_CLASS = 0x029a;
    public static final int OTIS_ELEVATOR_CLASS = 0x029b;
    public static final int KONE_IP_COP_CLASS = 0x029c;
    public static final int KONE_IP_DOP_CLASS = 0x029d;
    public static final int RIO_DEV_CLASS = 0x029e;
    public static final int RAI_CLASS = 0x029f;
    public static final int RAO_CLASS = 0x02a0;
    public static final int RBI_CLASS = 0x02a1;
    public static final int RBO_CLASS = 0x02a2;
    public static final int ZIGBEE_DL_CLASS = 0x02a3;
    public static final int METASYS_MSTP_CLASS = 0x02a4;
    public static final int AVERAGING_CLASS = 0x02a5;
    public static final int SICS_COORDINATOR_CLASS = 0x02a6;
    public static final int SICS_ZONE_CONTROLLER_CLASS = 0x02a7;
    public static final int SICS_REM_COORD_CLASS = 0x02a8;
    public static final int SICS_REM_ZONE_CTRLER_CLASS = 0x02a9;
    public static final int SICS_GROUP_CLASS = 0x02aa;
    public static final int SICS_REM_GROUP_CLASS = 0x02ab;
    public static final int SICS_CV_RTU_CLASS = 0x02ac;
    public static final int SICS_REM_RTU_CLASS = 0x02ad;
    public static final int MODBUS_CLASS = 0x02ae;
    public static final int MODBUS_DEV_CLASS = 0x02af;
    public static final int MODBUS_AI_CLASS = 0x02b0;
    public static final int MODBUS_AO_CLASS = 0x02b1;
    public static final int MODBUS_BI_CLASS = 0x02b2;
    public static final int MODBUS_BO_CLASS = 0x02b3;
    public static final int MODBUS_STRING_CLASS = 0x02b4;
    public static final int SICS_ALARM_MANAGER_CLASS = 0x02b5;
    public static final int SO_TEST_CLASS = 0x02b6;
    public static final int SICS_BALANCER_MODE_CLASS = 0x02b7;
    public static final int SICS_DUCT_STATIC_SP_RESET_CLASS = 0x02b8;
    public static final int SICS_UNOCC_HTG_CLG_DET_CLASS = 0x02b9;
    public static final int SICS_DAT_SP_RESET_CLASS = 0x02ba;
    public static final int SD_CLASS = 0x02bb;
    public static final int DEV_INTEG_CLASS = 0x02bc;
    public static final int DEV_ENABLE_DET_CLASS = 0x02bd;
    public static final int EQUIPMENT_INTERLOCK_CLASS = 0x02be;
    public static final int CHLR_SEL_STUB_CLASS = 0x02bf;
    public static final int DEVICE_ALARM_CLASS = 0x02c0;
    public static final int CAPACITY_CALCULATION_CLASS = 0x02c1;
    public static final int LOAD_CALCULATOR_CLASS = 0x02c2;
    public static final int BLOCKING_PROTECTION_CLASS = 0x02c3;
    public static final int PUMP_SELECTOR_CLASS = 0x02c4;
    public static final int CHILLER_SELECTOR_CLASS = 0x02c5;
    public static final int BOSCH_D9068_INTEGRATION_CLASS = 0x02c6;
    public static final int BOSCH_D9068_DACT_CLASS = 0x02c7;
    public static final int INTRUSION_ACCOUNT_CLASS = 0x02c8;
    public static final int CONTACT_ID_MESSAGE_IZ_CLASS = 0x02c9;
    public static final int CONTACT_ID_MESSAGE_IA_CLASS = 0x02ca;
    public static final int ANALOG_OVERRIDE_CHECK_CLASS = 0x02cb;
    public static final int BINARY_OVERRIDE_CHECK_CLASS = 0x02cc;
    public static final int XAML_GRAPHIC_CLASS = 0x02cd;
    public static final int METASYS_IO_SERVICE_CLASS = 0x02ce;
    public static final int COV_COLLECTOR_CLASS = 0x02cf;
    public static final int DISCOVERY_CLASS = 0x02d0;
    public static final int LEAD_COMPENSATOR_CLASS = 0x02d1;
    public static final int SICS_TEC_CLASS = 0x02d2;
    public static final int SICS_INTERLOCK_CLASS = 0x02d3;
    public static final int NOOLCTC_CLASS = 0x02d4;
    public static final int CEC_OV2_PLATFORM_DEVICE_CLASS = 0x02d5;
    public static final int CEC_AUDIT_MGR_CLASS = 0x02d6;
    public static final int CEC_FAULT_MGR_CLASS = 0x02d7;
    public static final int CEC_LOGIN_MGR_CLASS = 0x02d8;
    public static final int CEC_USER_CLASS = 0x02d9;
    public static final int CEC_SIMPLE_AV_CLASS = 0x02da;
    public static final int CEC_SIMPLE_BV_CLASS = 0x02db;
    public static final int CEC_SIMPLE_MV_CLASS = 0x02dc;
    public static final int CEC_TREND_VIEW_CLASS = 0x02dd;
    public static final int CEC_TREND_SUPPORT_CLASS = 0x02de;
    public static final int CEC_CAPP_CLASS = 0x02df;
    public static final int CEC_HW_CHECKOUT_CLASS = 0x02e0;
    public static final int CEC_LTC_IO_CLASS = 0x02e1;
    public static final int CEC_VSD_CLASS = 0x02e2;
    public static final int CEC_SSS_CLASS = 0x02e3;
    public static final int CEC_DCM_CLASS = 0x02e4;
    public static final int CEC_MMB_CLASS = 0x02e5;
    public static final int CEC_DATALOG_CLASS = 0x02e6;
    public static final int CEC_ENERGY_CALC_CLASS = 0x02e7;
    public static final int SICS_DCV_MIN_POS_RESET_CLASS = 0x02e8;
    public static final int TOWER_SELECTOR_CLASS = 0x02e9;
    public static final int CEC_HW_MGR_CLASS = 0x02ea;
    public static final int CEC_REMOTE_IO_DATALINK_CLASS = 0x02eb;
    public static final int MMS_INTERFACE_CLASS = 0x02ec;
    public static final int ACCESS_CTRL_MGR_CLASS = 0x02ed;
    public static final int CEC_DIAGNOSTIC_LOGGER_PRODUCER_CLASS = 0x02ee;
    public static final int NAE45_1L_CLASS = 0x02ef;
    public static final int ADS_L_E_CLASS = 0x02f0;
    public static final int ADS_L_A_CLASS = 0x02f1;
    public static final int APERIO_TRUNK_CLASS = 0x02f2;
    public static final int APERIO_DEVICE_CLASS = 0x02f3;
    public static final int APERIO_READER_TERMINAL_CLASS = 0x02f4;
    public static final int LME_TEST_CLASS = 0x02f5;
    public static final int BACNET_TREND_LOG_EXT_CLASS = 0x02f6;
    public static final int CEC_EVENT_MANAGER_CLASS = 0x02f7;
    public static final int TREND_MAPPER_CLASS = 0x02f8;
    public static final int SCHEDULE_MAPPER_CLASS = 0x02f9;
    public static final int CALENDAR_MAPPER_CLASS = 0x02fa;
    public static final int NOTIFICATION_CLASS_MAPPER_CLASS = 0x02fb;
    public static final int CEC_SECURITY_OBJECT_CLASS = 0x02fc;
    public static final int IS_EXTENSION_CLASS = 0x02fd;
    public static final int GLOBAL_DATA_MAPPER_CLASS = 0x02fe;
    public static final int EVENT_ROUTER_CLASS = 0x02ff;
    public static final int HEAT_EXCHANGER_SELECTOR_CLASS = 0x0300;
    public static final int ODS_CLASS = 0x0301;
    public static final int FILTER_CLASS = 0x0302;
    public static final int REMOTE_IO_DATALINK_CLASS = 0x0303;
    public static final int CEC_MVVSD_CLASS = 0x0304;
    public static final int CEC_MVSSS_CLASS = 0x0305;
    public static final int SEC_CLASS = 0x0306;
    public static final int CEC_FILE_TRANSFER_CLASS = 0x0307;
    public static final int EXPRESSION_CLASS = 0x0308;
    public static final int CEC_RAPTYR_CLASS = 0x0309;
    public static final int SHARED_CNTLR_DEVICE_CLASS = 0x030a;
    public static final int FAULT_MANAGER_CLASS = 0x030b;
    public static final int ENTERPRISE_CONNECTION_CLASS = 0x030c;
    public static final int ECONOMIZER_ENABLE_CLASS = 0x030d;
    public static final int DEFROST_CLASS = 0x030e;
    public static final int MIN_SETPOINT_DIFF_CLASS = 0x030f;
    public static final int SEC_EVENTS_CLASS = 0x0310;
    public static final int EFFECTIVE_INPUT_CLASS = 0x0311;
    public static final int FDSI_CLASS = 0x0312;
    public static final int PROVISION_MANAGER_CLASS = 0x0313;
    public static final int EIOM_CLASS = 0x0314;
    public static final int SEC_TEST_CLASS = 0x0315;
    public static final int NETSENSOR_PLUG_AND_PLAY_CLASS = 0x0316;
    public static final int NETACT_DEV_CLASS = 0x0317;
    public static final int EQUIPMENT_CLASS = 0x0318;
    public static final int DATA_MODEL_TEST_CLASS = 0x0319;
    public static final int MTG_CLASS = 0x031a;
    public static final int EVENT_GENERATOR_CLASS = 0x031b;
    public static final int FIELD_DEVICE_DISCOVER_CLASS = 0x031c;
    public static final int OCCUPANCY_START_CLASS = 0x031d;
    public static final int GLOBAL_SEQUENCER_CLASS = 0x031e;
    public static final int EXPORT_TREND_CLASS = 0x031f;
    public static final int BUADRATE_SUPERVISOR_CLASS = 0x0320;
    public static final int DUPLICATE_MAC_ADDR_HANDLER_CLASS = 0x0321;
    public static final int SE_RTU_STATUS_DETERMINATION_CLASS = 0x0322;
    public static final int SICS_CV_RTU_SE_CLASS = 0x0323;
    public static final int SICS_COORDINATOR_SE_CLASS = 0x0324;
    public static final int LEGACY_EQUIPMENT_CLASS = 0x0325;
    public static final int SPACE_CLASS = 0x0326;
    public static final int EQUIPMENT_DEFINITION_CLASS = 0x0327;
    public static final int POLL_MAPPER_CLASS = 0x0328;
    public static final int EIODI_DLO_CLASS = 0x0329;
    public static final int MAPPING_DB_CLASS = 0x032a;
    public static final int TIMEZONE_INFO_DB_CLASS = 0x032b;
    public static final int DEVICE_ID_CLASS = 0x032c;
    public static final int SEC_PROVISION_MANAGER_CLASS = 0x032d;
    public static final int TEC_PROVISION_MANAGER_CLASS = 0x032e;
    public static final int OS_INFO_CLASS = 0x032f;
    public static final int DICTIONARY_CLASS = 0x0330;
    public static final int SEC_SHARED_DEV_CLASS = 0x0331;
    public static final int UI_MGR_CLASS = 0x0332;
    /**
     * First of the twelve codes that sit 780 above the matching BAC_ values: 0x0027 (39) + 780 =
     * 819 = 0x0333.
     */
    public static final int BACNET_BITSTRING_VALUE_CLASS = 0x0333;
    public static final int BACNET_CHARACTERSTRING_VALUE_CLASS = 0x0334;
    public static final int BACNET_DATE_PATTERN_VALUE_CLASS = 0x0335;
    public static final int BACNET_DATE_VALUE_CLASS = 0x0336;
    public static final int BACNET_DATETIME_PATTERN_VALUE_CLASS = 0x0337;
    public static final int BACNET_DATETIME_VALUE_CLASS = 0x0338;
    public static final int BACNET_INTEGER_VALUE_CLASS = 0x0339;
    public static final int BACNET_LARGE_ANALOG_VALUE_CLASS = 0x033a;
    public static final int BACNET_OCTETSTRING_VALUE_CLASS = 0x033b;
    public static final int BACNET_POSITIVE_INTEGER_VALUE_CLASS = 0x033c;
    public static final int BACNET_TIME_PATTERN_VALUE_CLASS = 0x033d;
    /**
     * Last of the 780 offset block: 0x0032 (50) + 780 = 830 = 0x033e. The next code, 0x033f,
     * breaks the pattern.
     */
    public static final int BACNET_TIME_VALUE_CLASS = 0x033e;
    public static final int RESET_MONITOR_CLASS = 0x033f;
    public static final int EQUIP_PORT_MAPPING_DB_CLASS = 0x0340;
    public static final int BAS_PORT_MAPPING_DB_CLASS = 0x0341;
    public static final int INT_TEMP_RISE_COMP_CLASS = 0x0342;
    public static final int AUTO_CONFIG_COMMS_MNGR_CLASS = 0x0343;
    public static final int N2_SLAVE_AUTO_CONFIG_CLASS = 0x0344;
    public static final int MODBUS_SLAVE_AUTO_CONFIG_CLASS = 0x0345;
    public static final int MSTP_MASTER_AUTO_CONFIG_CLASS = 0x0346;
    public static final int YORKTALK_MASTER_DATALINK_CLASS = 0x0347;
    public static final int AVAILABILITY_DETERMINATION_CLASS = 0x0348;
    public static final int SIMPLE_SV_CLASS = 0x0349;
    public static final int MODBUS_MASTER_DATALINK_CLASS = 0x034a;
    public static final int TASK_PERSIST_CLASS = 0x034b;
    public static final int FACILITY_GRAPHIC_CLASS = 0x034c;
    public static final int NETWORK_OVERRIDE_CLASS = 0x034d;
    public static final int MATLAB_APP_CLASS = 0x034e;
    public static final int INTERNAL_RESOURCE_FILE_CLASS = 0x034f;
    public static final int NSD_DETECT_CLASS = 0x0350;
    public static final int VERASYS_ZONE_COORDINATOR_CLASS = 0x0351;
    public static final int VERASYS_ZONE_CONTROLLER_CLASS = 0x0352;
    public static final int VERASYS_BYPASS_DAMPER_CLASS = 0x0353;
    public static final int VERASYS_RTU_CLASS = 0x0354;
    public static final int DETECTOR_CLASS = 0x0355;
    public static final int SICS_OCC_DET_CLASS = 0x0356;
    public static final int SICS_SHUTDOWN_ENABLE_CLASS = 0x0357;
    public static final int SICS_TAGGER_CLASS = 0x0358;
    public static final int SICS_OUTLIER_CLASS = 0x0359;
    public static final int SICS_SYSTEM_MODE_DET_CLASS = 0x035a;
    public static final int SICS_MODE_SELECT_1_CLASS = 0x035b;
    public static final int SICS_MODE_SELECT_CLASS = 0x035c;
    public static final int LOAD_SHED_MANAGER_CLASS = 0x035d;
    public static final int IP_FEC_CLASS = 0x035e;
    public static final int IP_FIELD_DEVICE_CLASS = 0x035f;
    public static final int TREND_LOG_NOEXTENSION_CLASS = 0x0360;
    public static final int SIMPLE_INTL_CLASS = 0x0361;
    public static final int SMART_EQUIPMENT_PLUG_AND_PLAY_CLASS = 0x0362;
    public static final int BACNET_FIELD_DEVICE_CLASS = 0x0363;
    public static final int DATASHARE_MANAGER_CLASS = 0x0364;
    public static final int VERASYS_GLOBAL_DATASHARE_CLASS = 0x0365;
    public static final int FIELD_EQUIP_CLASS = 0x0366;
    public static final int NAE45_SMARC_CLASS = 0x0367;
    public static final int NAE35_SMARC_CLASS = 0x0368;
    public static final int NAE45_1L_SMARC_CLASS = 0x0369;
    public static final int FEC_SHARED_DEV_CLASS = 0x036a;
    public static final int ROUTER_MANAGER_CLASS = 0x036b;
    public static final int REPORTS_CLASS = 0x036c;
    public static final int NAE55_SMARC_CLASS = 0x036d;
    public static final int VERASYS_SCHEDULE_CLASS = 0x036e;
    public static final int WEBSOCKET_NETWORK_PORT_CLASS = 0x036f;
    public static final int MOVING_AVG_FILTER_CLASS = 0x0370;
    public static final int MSTP_NETWORK_PORT_CLASS = 0x0371;
    public static final int IPV4_NETWORK_PORT_CLASS = 0x0372;
    public static final int MAP_DOWNLOAD_DIRECTOR_CLASS = 0x0373;
    public static final int TWINNING_CLASS = 0x0374;
    public static final int SIGNAL_SELECT_MAPPER_CLASS = 0x0375;
    public static final int TIME_SYNC_MGR_CLASS = 0x0376;
    public static final int SPACE_CONTROLLER_CLASS = 0x0377;
    public static final int SA_BUS_PROVISIONER_CLASS = 0x0378;
    public static final int SUBORDINATE_DEVICE_PROVISIONER_CLASS = 0x0379;
    public static final int EQUIPMENT_ZONE_CLASS = 0x037a;
    public static final int DATA_LOGGER_CLASS = 0x037b;
    public static final int GENERIC_FIELD_DEVICE_CLASS = 0x037c;
    public static final int JCI_FIELD_DEVICE_CLASS = 0x037d;
    public static final int THIRD_PARTY_FIELD_DEVICE_CLASS = 0x037e;
    public static final int IP_BACNET_FIELD_DEVICE_CLASS = 0x037f;
    public static final int AIV_CLASS = 0x0380;
    public static final int AOV_CLASS = 0x0381;
    public static final int AVV_CLASS = 0x0382;
    public static final int BIV_CLASS = 0x0383;
    public static final int BOV_CLASS = 0x0384;
    public static final int BVV_CLASS = 0x0385;
    public static final int MIV_CLASS = 0x0386;
    public static final int MOV_CLASS = 0x0387;
    public static final int MVV_CLASS = 0x0388;
    /**
     * This code and the next one are 852 above their BAC_ names: 53 + 852 = 905 = 0x0389 and 54 +
     * 852 = 906 = 0x038a. The distance holds only for these two.
     */
    public static final int BACNET_CHANNEL_CLASS = 0x0389;
    public static final int BACNET_LIGHTING_OUTPUT_CLASS = 0x038a;
    public static final int UPDATE_CLASS = 0x038b;
    public static final int SC_NETWORK_PORT_CLASS = 0x038c;
    public static final int NP_MAPPER_CLASS = 0x038d;
    public static final int SA_BUS_DEV_INTEG_CLASS = 0x038e;
    public static final int PRE_LOADED_APP_LOADER_CLASS = 0x038f;
    public static final int SA_BUS_PROVISIONER_MAPPER_CLASS = 0x0390;
    public static final int OPERATIONAL_CRED_CLASS = 0x0391;
    public static final int ASYNC_COMMUNICATION_CLASS = 0x0392;
    /**
     * Its BAC_ counterpart is 56, which gives a distance of 859 here, not the 852 of the two
     * channel and lighting codes just above. Each mapping must be looked up separately.
     */
    public static final int BACNET_NETWORK_PORT_CLASS = 0x0393;
    public static final int DEVICE_STAGER_CLASS = 0x0394;
    public static final int BOILER_STAGER_CLASS = 0x0395;
    public static final int CHILLER_STAGER_CLASS = 0x0396;
    public static final int BACNET_ALERT_ENROLLMENT_CLASS = 0x0397;
    public static final int BACNET_BINARY_LIGHTING_OUTPUT_CLASS = 0x0398;
    public static final int BACNET_NOTIFICATION_FORWARDER_CLASS = 0x0399;
    /**
     * Last code of the 326-code run, at 922. The 100 numbers from 0x039b to 0x03fe are unused.
     */
    public static final int BACNET_TIMER_CLASS = 0x039a;
    /**
     * At 1023 this is the largest value that fits in ten bits, with all ten low bits set. It
     * stands alone between two gaps.
     */
    public static final int NO_CLASS = 0x03ff;
    /**
     * At 1024 this is the first code that needs eleven bits. It begins a short run of three,
     * 0x0400 to 0x0402.
     */
    public static final int UNIT_CHANGE_NOTIFICATION_CLASS = 0x0400;
    public static final int COM_MCE_CLASS = 0x0401;
    public static final int TAGGABLE_CLASS = 0x0402;
    /**
     * Jumps to 2000 after 973 unused numbers, 0x0403 to 0x07cf. It opens a run of twelve
     * consecutive codes that ends at 0x07db.
     */
    public static final int ARCHIVE_OBJECT_CLASS = 0x07d0;
    public static final int USER_VEW_FOLDER_CLASS = 0x07d1;
    public static final int FIELD_POINT_CLASS = 0x07d2;
    public static final int ON_BOX_ONLY_CLASS = 0x07d3;
    /**
     * This name and the five after it have no _CLASS suffix, yet they draw on the same number
     * range as every other field. They take the six consecutive codes 0x07d4 (2004) to 0x07d9
     * (2009).
     */
    public static final int INITIAL_DEVICE_CONFIGURATION = 0x07d4;
    public static final int DEVICE_FOLDER_TEMPLATE = 0x07d5;
    public static final int CONTROLLER_FOLDER_TEMPLATE = 0x07d6;
    public static final int DEVICE_TEMPLATE = 0x07d7;
    public static final int CONTROLLER_TEMPLATE = 0x07d8;
    public static final int DUMMY_TEMPLATE_DEVICE = 0x07d9;
    public static final int SCT_SD_CLASS = 0x07da;
    public static final int SCT_SD_FOLDER_CLASS = 0x07db;
    /**
     * The number 0x07dc (2012) is skipped, so this code is 2013 rather than following straight on
     * from SCT_SD_FOLDER_CLASS at 2011.
     */
    public static final int PARAMETER_SHEET_FOLDER_CLASS = 0x07dd;
    /**
     * The largest code, at 2014. Every value here is below 0x0800 (2048), so all of them fit in
     * eleven bits and in a Java short. The BAC_ prefix here does not place the code in the lowest
     * run.
     */
    public static final int BAC_DEVICE_GROUP_CLASS = 0x07de;
}
