package com.rennovio.dictionary;

/*
 * Public static final integer constants that give attribute identifiers.
 */
public final class Attribute {

    /**
     * Each field is a static final int with a constant initializer, so the Java compiler copies
     * its value into every class that uses it. Changing a value here reaches only classes compiled
     * again against this one. The INPUTn_ATTR run from n = 29 to n = 100 follows 0xC99 + (n − 29);
     * for example INPUT50_ATTR = 0xC99 + 21 = 0xCAE.
     */
    public static final int INPUT29_ATTR = 0xC99;
    public static final int INPUT30_ATTR = 0xC9A;
    public static final int INPUT31_ATTR = 0xC9B;
    public static final int INPUT32_ATTR = 0xC9C;
    public static final int INPUT33_ATTR = 0xC9D;
    public static final int INPUT34_ATTR = 0xC9E;
    public static final int INPUT35_ATTR = 0xC9F;
    public static final int INPUT36_ATTR = 0xCA0;
    public static final int INPUT37_ATTR = 0xCA1;
    public static final int INPUT38_ATTR = 0xCA2;
    public static final int INPUT39_ATTR = 0xCA3;
    public static final int INPUT40_ATTR = 0xCA4;
    public static final int INPUT41_ATTR = 0xCA5;
    public static final int INPUT42_ATTR = 0xCA6;
    public static final int INPUT43_ATTR = 0xCA7;
    public static final int INPUT44_ATTR = 0xCA8;
    public static final int INPUT45_ATTR = 0xCA9;
    public static final int INPUT46_ATTR = 0xCAA;
    public static final int INPUT47_ATTR = 0xCAB;
    public static final int INPUT48_ATTR = 0xCAC;
    public static final int INPUT49_ATTR = 0xCAD;
    public static final int INPUT50_ATTR = 0xCAE;
    public static final int INPUT51_ATTR = 0xCAF;
    public static final int INPUT52_ATTR = 0xCB0;
    public static final int INPUT53_ATTR = 0xCB1;
    public static final int INPUT54_ATTR = 0xCB2;
    public static final int INPUT55_ATTR = 0xCB3;
    public static final int INPUT56_ATTR = 0xCB4;
    public static final int INPUT57_ATTR = 0xCB5;
    public static final int INPUT58_ATTR = 0xCB6;
    public static final int INPUT59_ATTR = 0xCB7;
    public static final int INPUT60_ATTR = 0xCB8;
    public static final int INPUT61_ATTR = 0xCB9;
    public static final int INPUT62_ATTR = 0xCBA;
    public static final int INPUT63_ATTR = 0xCBB;
    public static final int INPUT64_ATTR = 0xCBC;
    public static final int INPUT65_ATTR = 0xCBD;
    public static final int INPUT66_ATTR = 0xCBE;
    public static final int INPUT67_ATTR = 0xCBF;
    public static final int INPUT68_ATTR = 0xCC0;
    public static final int INPUT69_ATTR = 0xCC1;
    public static final int INPUT70_ATTR = 0xCC2;
    public static final int INPUT71_ATTR = 0xCC3;
    public static final int INPUT72_ATTR = 0xCC4;
    public static final int INPUT73_ATTR = 0xCC5;
    public static final int INPUT74_ATTR = 0xCC6;
    public static final int INPUT75_ATTR = 0xCC7;
    public static final int INPUT76_ATTR = 0xCC8;
    public static final int INPUT77_ATTR = 0xCC9;
    public static final int INPUT78_ATTR = 0xCCA;
    public static final int INPUT79_ATTR = 0xCCB;
    public static final int INPUT80_ATTR = 0xCCC;
    public static final int INPUT81_ATTR = 0xCCD;
    public static final int INPUT82_ATTR = 0xCCE;
    public static final int INPUT83_ATTR = 0xCCF;
    public static final int INPUT84_ATTR = 0xCD0;
    public static final int INPUT85_ATTR = 0xCD1;
    public static final int INPUT86_ATTR = 0xCD2;
    public static final int INPUT87_ATTR = 0xCD3;
    public static final int INPUT88_ATTR = 0xCD4;
    public static final int INPUT89_ATTR = 0xCD5;
    public static final int INPUT90_ATTR = 0xCD6;
    public static final int INPUT91_ATTR = 0xCD7;
    public static final int INPUT92_ATTR = 0xCD8;
    public static final int INPUT93_ATTR = 0xCD9;
    public static final int INPUT94_ATTR = 0xCDA;
    public static final int INPUT95_ATTR = 0xCDB;
    public static final int INPUT96_ATTR = 0xCDC;
    public static final int INPUT97_ATTR = 0xCDD;
    public static final int INPUT98_ATTR = 0xCDE;
    public static final int INPUT99_ATTR = 0xCDF;
    /**
     * INPUT100_ATTR, at 0xCE0, ends the run. The next constant starts at 0xCE2, so 0xCE1 has no
     * name in this class.
     */
    public static final int INPUT100_ATTR = 0xCE0;

    /**
     * From here to the end of the class, values strictly increase from top to bottom, and each
     * value appears only once. A new identifier can be checked for a clash by finding where it
     * would sit in that order.
     */
    public static final int NAME_LENGTH_ATTR = 0xCE2;
    public static final int IAG_LIST_ATTR = 0xCE3;
    public static final int NUMBER_OF_IAGS_ATTR = 0xCE4;
    public static final int BLCOK_PERIOD_ATTR = 0xCE5;
    /**
     * INPUT1_ATTR and INPUT2_ATTR sit after unrelated identifiers, not before INPUT29_ATTR, so the
     * formula for the 29–100 run does not reach them. 0xC99 + (1 − 29) would give 0xC7D, but
     * INPUT1_ATTR is 0xCE6.
     */
    public static final int INPUT1_ATTR = 0xCE6;
    public static final int INPUT2_ATTR = 0xCE7;
    public static final int INPUT_INFORMATION_ARRAY_ATTR = 0xCE8;
    /**
     * The DEVICE_n identifiers cover only n = 9 to 16, in three blocks of eight. ENABLE is 0xCE9 +
     * (n − 9), RANK is 0xCF1 + (n − 9), and OUT is 0xCF9 + (n − 9). For example
     * DEVICE_12_RANK_ATTR = 0xCF1 + 3 = 0xCF4. Code that loops over devices must step within one
     * block and must not run past n = 16 into the next block.
     */
    public static final int DEVICE_9_ENABLE_ATTR = 0xCE9;
    public static final int DEVICE_10_ENABLE_ATTR = 0xCEA;
    public static final int DEVICE_11_ENABLE_ATTR = 0xCEB;
    public static final int DEVICE_12_ENABLE_ATTR = 0xCEC;
    public static final int DEVICE_13_ENABLE_ATTR = 0xCED;
    public static final int DEVICE_14_ENABLE_ATTR = 0xCEE;
    public static final int DEVICE_15_ENABLE_ATTR = 0xCEF;
    public static final int DEVICE_16_ENABLE_ATTR = 0xCF0;
    public static final int DEVICE_9_RANK_ATTR = 0xCF1;
    public static final int DEVICE_10_RANK_ATTR = 0xCF2;
    public static final int DEVICE_11_RANK_ATTR = 0xCF3;
    public static final int DEVICE_12_RANK_ATTR = 0xCF4;
    public static final int DEVICE_13_RANK_ATTR = 0xCF5;
    public static final int DEVICE_14_RANK_ATTR = 0xCF6;
    public static final int DEVICE_15_RANK_ATTR = 0xCF7;
    public static final int DEVICE_16_RANK_ATTR = 0xCF8;
    /**
     * The OUT block ends with DEVICE_16_OUT_ATTR at 0xD00, and OPERATING_MODE_ATTR follows
     * directly at 0xD01. An index past 16 here lands on an unrelated attribute.
     */
    public static final int DEVICE_9_OUT_ATTR = 0xCF9;
    public static final int DEVICE_10_OUT_ATTR = 0xCFA;
    public static final int DEVICE_11_OUT_ATTR = 0xCFB;
    public static final int DEVICE_12_OUT_ATTR = 0xCFC;
    public static final int DEVICE_13_OUT_ATTR = 0xCFD;
    public static final int DEVICE_14_OUT_ATTR = 0xCFE;
    public static final int DEVICE_15_OUT_ATTR = 0xCFF;
    public static final int DEVICE_16_OUT_ATTR = 0xD00;
    public static final int OPERATING_MODE_ATTR = 0xD01;
    public static final int VERNIER_OUT_ATTR = 0xD02;
    public static final int NUMBER_OF_SEGMENTS_ATTR = 0xD03;
    public static final int INPUT_POINTS_ATTR = 0xD04;
    public static final int OUTPUT_POINTS_ATTR = 0xD05;
    public static final int CLAMP_FIRST_ATTR = 0xD06;
    public static final int CLAMP_LAST_ATTR = 0xD07;
    public static final int ACTIVE_SEGMENT_ATTR = 0xD08;
    public static final int N2_HW_COUNT_ATTR = 0xD09;
    public static final int N2_SW_COUNT_ATTR = 0xD0A;
    public static final int N2_PS_COUNT_ATTR = 0xD0B;
    public static final int PROCESS_COUNT_ATTR = 0xD0C;
    public static final int DLLR_COUNT_ATTR = 0xD0D;
    public static final int ARCHIVE_SUBNET_ATTR = 0xD0E;
    public static final int ARCHIVE_DEVICE_TYPE_ATTR = 0xD0F;
    public static final int ARCHIVE_NODE_ATTR = 0xD10;
    public static final int REBOOT_ON_ERR_ATTR = 0xD11;
    public static final int HW_TIMEOUT_ATTR = 0xD12;
    public static final int ARCHIVE_IP_ADDR_ATTR = 0xD13;
    public static final int BROADCAST_TYPE_ATTR = 0xD14;
    public static final int TRUNK1_TYPE_ATTR = 0xD15;
    public static final int TRUNK2_TYPE_ATTR = 0xD16;
    public static final int NCM_STATUS_ATTR = 0xD17;
    public static final int RUNTIME_DAYS_ATTR = 0xD18;
    public static final int P2_ERRORS_ATTR = 0xD19;
    public static final int P3_ERRORS_ATTR = 0xD1A;
    public static final int P5_ERRORS_ATTR = 0xD1B;
    public static final int P6_ERRORS_ATTR = 0xD1C;
    public static final int T1_POLL_ERR_ATTR = 0xD1D;
    public static final int T1_CMD_ERROR_ATTR = 0xD1E;
    public static final int T2_POLL_ERR_ATTR = 0xD1F;
    public static final int T2_CMD_ERROR_ATTR = 0xD20;
    public static final int NETWORK_ERRORS_ATTR = 0xD21;
    /**
     * LAST_REL_CMDSIG_ATTR, LATCHED_CMDSIG_ATTR, COMMAND_SIGNATURE_ATTR, HA_CMD_SIG_ATTR and
     * CURRENT_CMD_SIG_ATTR are five separate identifiers, so one cannot be passed where another is
     * expected.
     */
    public static final int LAST_REL_CMDSIG_ATTR = 0xD22;
    public static final int LATCHED_CMDSIG_ATTR = 0xD23;
    public static final int LATCHING_ATTR = 0xD24;
    public static final int ATTR_ID_ATTR = 0xD25;
    public static final int COMMAND_SIGNATURE_ATTR = 0xD26;
    public static final int HA_CMD_SIG_ATTR = 0xD27;
    public static final int IN_TEST_ATTR = 0xD28;
    /**
     * LAST_REL_VAL_ATTR, LATCHED_VAL_ATTR, TEST_VAL_ATTR and OVERRIDE_VAL_ATTR are separate from
     * CURRENT_VALUE_ATTR (0xD30) and OVERRIDE_COMMAND_VALUE_ATTR (0xD4C).
     */
    public static final int LAST_REL_VAL_ATTR = 0xD29;
    public static final int LATCHED_VAL_ATTR = 0xD2A;
    public static final int TEST_VAL_ATTR = 0xD2B;
    public static final int OVERRIDE_VAL_ATTR = 0xD2C;
    public static final int USER_MODIFIED_ATTR = 0xD2D;
    public static final int COMMISSIONING_USER_ATTR = 0xD2E;
    public static final int BLOCK_LIST_ATTR = 0xD2F;
    public static final int CURRENT_VALUE_ATTR = 0xD30;
    public static final int CURRENT_RELIABILITY_ATTR = 0xD31;
    public static final int CURRENT_CMD_SIG_ATTR = 0xD32;
    public static final int EXECUTION_RUN_COUNT_ATTR = 0xD33;
    public static final int MAX_FILE_SIZE_ATTR = 0xD34;
    public static final int CREATION_DATE_ATTR = 0xD35;
    public static final int INCLUDE_STATE_STATUS_ATTR = 0xD36;
    public static final int BLOCK_POSITION_LIST_ATTR = 0xD37;
    public static final int CONTINUATION_LIST_ATTR = 0xD38;
    public static final int NUM_LOADS_ACTIVE_ATTR = 0xD39;
    public static final int LOAD_DETAIL_ATTR = 0xD3A;
    public static final int RAW_DATA_SIZE_ATTR = 0xD3B;
    public static final int TRANSFER_SIZE_ATTR = 0xD3C;
    public static final int POLL_FREQUENCY_ATTR = 0xD3D;
    public static final int FC_MULTICAST_RESPONDER_ATTR = 0xD3E;
    public static final int FC_WAIT_BEFORE_POLLING_ATTR = 0xD3F;
    /**
     * No constant has the value 0xD40. MAIN_CODE_VERSION_ATTR at 0xD41 comes straight after
     * FC_WAIT_BEFORE_POLLING_ATTR at 0xD3F.
     */
    public static final int MAIN_CODE_VERSION_ATTR = 0xD41;
    public static final int FC_BACKUP_FAILURE_TIMEOUT_ATTR = 0xD42;
    public static final int USE_RMT_SETPT_ATTR = 0xD43;
    public static final int REMOTE_SETPT_ATTR = 0xD44;
    public static final int REMOTE_SETPT_OFFSET_ATTR = 0xD45;
    public static final int MIN_CHANGE_TO_SEND_ATTR = 0xD46;
    public static final int REFERENCE_SOURCES_ATTR = 0xD47;
    public static final int CAPTURE_CHANGES_ATTR = 0xD48;
    public static final int TEST_SESSION_ATTR = 0xD49;
    public static final int STATE_NAME_ATTR = 0xD4A;
    public static final int STATE_NAME_TEXT_ATTR = 0xD4B;
    public static final int OVERRIDE_COMMAND_VALUE_ATTR = 0xD4C;
    public static final int TRANSITION_EXPRESSION_VALUE_ATTR = 0xD4D;
    public static final int MAX_OUTPUT_QUEUE_SIZE_ATTR = 0xD4E;
    public static final int FILTER_SETUP_ATTR = 0xD4F;
    public static final int MANUAL_TUNING_ATTR = 0xD50;
    public static final int MAX_Z_SCORE_ATTR = 0xD51;
    public static final int EFF_MIN_TUNE_BAND_ATTR = 0xD52;
    public static final int SETPOINT_DIFF_ATTR = 0xD53;
    public static final int DIG_TO_ANLG_ATTR = 0xD54;
    public static final int TUNING_UPDATED_ATTR = 0xD55;
    public static final int PRAC_PROP_BAND_ATTR = 0xD56;
    public static final int PRAC_INT_TIME_ATTR = 0xD57;
    public static final int EFF_MAX_PROP_BAND_ATTR = 0xD58;
    public static final int EFF_MIN_PROP_BAND_ATTR = 0xD59;
    public static final int EFF_DERIVATIVE_TIME_ATTR = 0xD5A;
    public static final int EFF_SATURATION_TIME_ATTR = 0xD5B;
    public static final int EFF_PERIOD_ATTR = 0xD5C;
    public static final int PROCESS_DEAD_TIME_ATTR = 0xD5D;
    public static final int PROCESS_ID_ATTR = 0xD5E;
    public static final int PRAC_DEBUG_ATTR = 0xD5F;
    public static final int EFF_PROP_BAND_ATTR = 0xD60;
    public static final int EFF_INTEGRAL_TIME_ATTR = 0xD61;
    public static final int NOISE_LEVEL_ATTR = 0xD62;
    public static final int SIGNAL_TO_NOISE_RATIO_ATTR = 0xD63;
    public static final int MAX_DATA_LIFE_ATTR = 0xD64;
    public static final int ON_PULSE_ATTR = 0xD65;
    public static final int OFF_PULSE_ATTR = 0xD66;
    public static final int REPORT_MAX_Z_SCORE_ATTR = 0xD67;
    public static final int INTERNAL_UNITS_ATTR = 0xD68;
    public static final int EFF_DEAD_BAND_ATTR = 0xD69;
    public static final int STAGED_OUTPUT_ATTR = 0xD6A;
    public static final int CONTROL_BAND_ATTR = 0xD6B;
    public static final int PATM_ATTR = 0xD6C;
    public static final int DEWPOINT_TEMP_ATTR = 0xD6D;
    public static final int EFF_MIN_ON_TIME_ATTR = 0xD6E;
    public static final int EFF_MIN_OFF_TIME_ATTR = 0xD6F;
    public static final int EFF_TIME_CONSTANT_ATTR = 0xD70;
    /**
     * NO_OF_DEVICES_ATTR (0xD71) and NUMBER_OF_DEVICES_ATTR (0xD76) are different identifiers
     * despite the similar names, and neither stands in for the other.
     */
    public static final int NO_OF_DEVICES_ATTR = 0xD71;
    public static final int MIN_PERIOD_ATTR = 0xD72;
    public static final int INVERT_STAGE_ATTR = 0xD73;
    public static final int STAGING_HYSTERISIS_ATTR = 0xD74;
    public static final int DEVICE_TO_PULSE_ATTR = 0xD75;
    public static final int NUMBER_OF_DEVICES_ATTR = 0xD76;
    public static final int REQUESTED_CAPACITY_ATTR = 0xD77;
    public static final int ON_CAPACITY_ATTR = 0xD78;
    public static final int CAPACITY_LIST_ATTR = 0xD79;
    public static final int DESIRED_OUTPUTS_ATTR = 0xD7A;
    public static final int TIMER_STATUS_ATTR = 0xD7B;
    public static final int HMO_OID_ATTR = 0xD7C;
    public static final int ENTHALPY_ATTR = 0xD7D;
    public static final int BYPASS_PERCENT_ATTR = 0xD7E;
    public static final int CHANGE_OVER_TEMP_ATTR = 0xD7F;
    public static final int COOLING_DISCHARGE_TEMP_ATTR = 0xD80;
    public static final int FREE_COOLING_AVAILABLE_ATTR = 0xD81;
    public static final int MIN_OA_PERCENT_ATTR = 0xD82;
    public static final int OA_RH_ATTR = 0xD83;
    public static final int SUPPLY_FAN_STATUS_ATTR = 0xD84;
    public static final int STATE_CONNECTIONS_ATTR = 0xD85;
    public static final int STANDARD_TUNING_ATTR = 0xD86;
    public static final int EFF_PROCESS_RANGE_ATTR = 0xD87;
    public static final int EFF_DEAD_TIME_ATTR = 0xD88;
    public static final int OUTPUT_RESOLUTION_ATTR = 0xD89;
    public static final int PULSE_INPUT_ATTR = 0xD8A;
    public static final int ACTIVE_STAGE_COUNT_ATTR = 0xD8B;
    public static final int CYCLE_FREQUENCY_ATTR = 0xD8C;
    public static final int ZMAX_OF_CYCLE_FREQUENCY_ATTR = 0xD8D;
    public static final int EWMA_PERIOD_ATTR = 0xD8E;
    public static final int MANUAL_SHUTDOWN_ATTR = 0xD8F;
    public static final int ECONOMIZER_TYPE_ATTR = 0xD90;
    public static final int OUTSIDE_AIR_TEMP_ATTR = 0xD91;
    public static final int OUTSIDE_AIR_HUMIDITY_ATTR = 0xD92;
    public static final int RETURN_AIR_HUMIDITY_ATTR = 0xD93;
    public static final int FLOW_ATTR = 0xD94;
    public static final int MAX_FLOW_ATTR = 0xD95;
    public static final int EFFECTIVE_STROKE_TIME_ATTR = 0xD96;
    public static final int SMOOTH_FACTOR_ATTR = 0xD97;
    public static final int LOW_LOAD_DELAY_ATTR = 0xD98;
    public static final int ACTUAL_ROTATION_ATTR = 0xD99;
    public static final int FULL_ROTATION_ATTR = 0xD9A;
    /**
     * No constant has the value 0xD9B. HARDWARE_ID_ATTR at 0xD9C follows FULL_ROTATION_ATTR at
     * 0xD9A.
     */
    public static final int HARDWARE_ID_ATTR = 0xD9C;
    public static final int TOTAL_FILE_SIZE_ATTR = 0xD9D;
    public static final int LOAD_TYPE_ATTR = 0xD9E;
    public static final int MAX_STATUS_READS_ATTR = 0xD9F;
    public static final int BYTES_SENT_TO_CONTROLLER_ATTR = 0xDA0;
    public static final int NEXT_BLOCK_EXPECTED_ATTR = 0xDA1;
    public static final int OPERATION_STATUS_CODE_ATTR = 0xDA2;
    public static final int OPERATION_ERRORCODE_ATTR = 0xDA3;
    public static final int BYTES_REMAINING_IN_BUFFER_ATTR = 0xDA4;
    public static final int BYTES_REMAINING_IN_FILE_ATTR = 0xDA5;
    /**
     * In each buffer pair the buffer 1 identifier comes first and buffer 2 is exactly one higher.
     * The pairs are BUFFER1/BUFFER2 at 0xDA6/0xDA7, BYTES_COPIED_TO_BUFFER1/2 at 0xDAB/0xDAC and
     * BUFFER1/2_STATUS at 0xDAD/0xDAE.
     */
    public static final int BUFFER1_ATTR = 0xDA6;
    public static final int BUFFER2_ATTR = 0xDA7;
    public static final int ACTIVE_BUFFER_POINTER_ATTR = 0xDA8;
    public static final int FILE_POINTER_ATTR = 0xDA9;
    public static final int BYTES_TO_SEND_ATTR = 0xDAA;
    public static final int BYTES_COPIED_TO_BUFFER1_ATTR = 0xDAB;
    public static final int BYTES_COPIED_TO_BUFFER2_ATTR = 0xDAC;
    public static final int BUFFER1_STATUS_ATTR = 0xDAD;
    public static final int BUFFER2_STATUS_ATTR = 0xDAE;
    public static final int UNIT_SET_ATTR = 0xDAF;
    public static final int DIFF_PRESS_ATTR = 0xDB0;
    public static final int AIRFLOW_RATE_ATTR = 0xDB1;
    public static final int AUTOCALIB_OFFSET_ATTR = 0xDB2;
    public static final int WET_BULB_TEMP_ATTR = 0xDB3;
    public static final int ABSOLUTE_HUMIDITY_ATTR = 0xDB4;
    public static final int PREDICTED_TOKEN_LOOP_TIME_ATTR = 0xDB5;
    public static final int EXPIRATION_TIME_ATTR = 0xDB6;
    public static final int STATUS_LAUNCH_INTERVAL_ATTR = 0xDB7;
    /**
     * POLL_COUNT_k_ATTR = 0xDB7 + k and POLL_TIME_k_ATTR = 0xDBA + k, for k = 1 to 3 only. For
     * example POLL_TIME_2_ATTR = 0xDBA + 2 = 0xDBC. A k of 4 in the count formula would give
     * 0xDBB, which is POLL_TIME_1_ATTR.
     */
    public static final int POLL_COUNT_1_ATTR = 0xDB8;
    public static final int POLL_COUNT_2_ATTR = 0xDB9;
    public static final int POLL_COUNT_3_ATTR = 0xDBA;
    public static final int POLL_TIME_1_ATTR = 0xDBB;
    public static final int POLL_TIME_2_ATTR = 0xDBC;
    public static final int POLL_TIME_3_ATTR = 0xDBD;
    public static final int CACHE_HITS_ATTR = 0xDBE;
    public static final int CACHE_MISSES_ATTR = 0xDBF;
    /**
     * CURR_TEMP_COUNT_ATTR and CURR_PERM_COUNT_ATTR are adjacent, at 0xDC0 and 0xDC1. So are
     * DEVICE_OFFLINE_POLL_CYCLE_ATTR and DEVICE_ONLINE_POLL_CYCLE_ATTR, with offline first.
     */
    public static final int CURR_TEMP_COUNT_ATTR = 0xDC0;
    public static final int CURR_PERM_COUNT_ATTR = 0xDC1;
    public static final int DEVICE_OFFLINE_POLL_CYCLE_ATTR = 0xDC2;
    public static final int DEVICE_ONLINE_POLL_CYCLE_ATTR = 0xDC3;
    /**
     * The three LON_INTEGRATION_DLL identifiers run time, date, size at 0xDC4, 0xDC5 and 0xDC6.
     */
    public static final int LON_INTEGRATION_DLL_TIME_ATTR = 0xDC4;
    public static final int LON_INTEGRATION_DLL_DATE_ATTR = 0xDC5;
    public static final int LON_INTEGRATION_DLL_SIZE_ATTR = 0xDC6;
    public static final int RETRY_COUNT_ATTR = 0xDC7;
    public static final int TOTAL_MSG_TO_DEVICE_ATTR = 0xDC8;
    public static final int TOTAL_SINGLE_MSG_FAILURES_ATTR = 0xDC9;
    public static final int OFFLINE_POLL_COUNT_ATTR = 0xDCA;
    public static final int POLLING_ENABLE_ATTR = 0xDCB;
    public static final int COMMAND_STATUS_MAPPING_TABLE_ATTR = 0xDCC;
    public static final int NETWORK_SETPOINT_ATTR = 0xDCD;
    public static final int HARDWARE_SETPOINT_ATTR = 0xDCE;
    public static final int HARDWARE_SETPOINT_OFFSET_ATTR = 0xDCF;
    /**
     * EFF_OCC_COOL_SETPOINT_ATTR is one below EFF_OCC_HEAT_SETPOINT_ATTR, so cool comes first.
     */
    public static final int EFF_OCC_COOL_SETPOINT_ATTR = 0xDD0;
    public static final int EFF_OCC_HEAT_SETPOINT_ATTR = 0xDD1;
    public static final int REMOTE_SETPOINT_MODE_ATTR = 0xDD2;
    /**
     * The OST states run warmup, cooldown, coast at 0xDD3, 0xDD4 and 0xDD5.
     */
    public static final int OST_WARMUP_STATE_ATTR = 0xDD3;
    public static final int OST_COOLDOWN_STATE_ATTR = 0xDD4;
    public static final int OST_COAST_STATE_ATTR = 0xDD5;
    public static final int LOWPASS_FILTER_ENA_ATTR = 0xDD6;
    public static final int MINUS_20_DB_FREQ_ATTR = 0xDD7;
    public static final int ENDPOINT_TOLERANCE_ATTR = 0xDD8;
    public static final int HARDWARE_PERIOD_ATTR = 0xDD9;
    public static final int PID_AND_PMAC_DATA_ATTR = 0xDDA;
    public static final int PVDC_DATA_ATTR = 0xDDB;
    public static final int PROOF_OF_AIRFLOW_ATTR = 0xDDC;
    public static final int PROCESS_TIME_CONSTANT_ATTR = 0xDDD;
    public static final int PMAC_PERIOD_ATTR = 0xDDE;
    public static final int PERCENT_REQUEST_MODE_ATTR = 0xDDF;
    public static final int PERCENT_CAPACITY_ENABLED_ATTR = 0xDE0;
    public static final int PERCENT_REQUEST_ATTR = 0xDE1;
    public static final int MAX_CAPACITY_FRACTION_ATTR = 0xDE2;
    public static final int MIN_PERCENT_REQUEST_ATTR = 0xDE3;
    public static final int DEVICE_CAPACITY_ATTR = 0xDE4;
    public static final int DEVICE_PULSEABLE_ATTR = 0xDE5;
    public static final int DEVICE_FIRST_OF_ATTR = 0xDE6;
    public static final int DEADZONE_ATTR = 0xDE7;
    public static final int PULSED_DEVICE_ATTR = 0xDE8;
    public static final int OBJECT_TO_START_MSG_TIMING_ATTR = 0xDE9;
    public static final int PMAC_EXECUTIONS_ATTR = 0xDEA;
    public static final int BATTERY_CHARGING_ATTR = 0xDEB;

    /**
     * No constant has the value 0xDEC. DISPLAY_AS_TIME_ATTR at 0xDED follows BATTERY_CHARGING_ATTR
     * at 0xDEB.
     */
    public static final int DISPLAY_AS_TIME_ATTR = 0xDED;
    public static final int ACTIVE_MAX_Z_SCORE_ATTR = 0xDEE;
    public static final int ROUTING_ENABLED_ATTR = 0xDEF;
    /**
     * TRIMMING_ATTR, at 0xDF0, is the highest identifier in this class.
     */
    public static final int TRIMMING_ATTR = 0xDF0;
}
