package com.rennovio.framework.common.constants;

/**
 * Public integer constants that identify attributes, such as object
 * properties and device settings, so other code can refer to them by name.
 */
public class EnumSet509 {
	
	/**
	 * Every field here is a compile-time constant, so Java copies its value into each class that
	 * reads it. A changed number reaches existing callers only after they are recompiled, while
	 * renaming a field changes no stored or compared value. Each value must also stay distinct
	 * from every other value in this class, or two names would identify the same attribute. This
	 * first block, 0x7FA3 to 0x7FA6 (32675 to 32678), is consecutive and stays below 0x7FFF.
	 */
	public static final int JCI_OBJECT_PROPERTY_REF_ATTR = 0x7FA3;
	public static final int JCI_LOG_DEVICE_OBJECT_PROPERTY_ATTR = 0x7FA4;
	public static final int JCI_STRUCTURED_OBJECT_LIST_ATTR = 0x7FA5;
	public static final int JCI_CONFIG_FILES_ATTR = 0x7FA6;
	
	/**
	 * 0xB47F (46207) stands alone, between the 0x7FA3 block and the 0xC350 run. It lies above the
	 * signed 16-bit range, like the run that follows.
	 */
	public static final int OCC_PUSHBUTTON_ATTR = 0xB47F;

	/**
	 * 0xC350 is 50000. From here through 0xC41E, each constant is exactly one more than the one
	 * before it. These values fit in 16 bits unsigned but exceed the signed short maximum of
	 * 0x7FFF (32767). Casting one to short makes it negative: (short) 0xC350 gives 50000 - 65536 =
	 * -15536. Code that narrows these values has to treat them as unsigned.
	 */
	public static final int ACTIVE_BOX_COUNT_ATTR = 0xC350;
	public static final int ACTUATOR_RUN_TIME_ATTR = 0xC351;
	public static final int AI_PERCENT_IO_ATTR = 0xC352;
	public static final int AIR_FLOW_ATTR = 0xC353;
	public static final int AO_OUTPUT_ATTR = 0xC354;
	public static final int APP_EQUIP_TYPE_ATTR = 0xC355;
	public static final int APPLICATION_NAME_ATTR = 0xC356;
	public static final int AUTOCAL_PERIOD_ATTR = 0xC357;
	public static final int BINARY_ENCODER_ATTR = 0xC358;
	public static final int BO_OUTPUT_ATTR = 0xC359;
	public static final int BOX_ELEC_HTG_MIN_FLO_ATTR = 0xC35A;
	public static final int BOX_SUPPLY_TEMP_ATTR = 0xC35B;
	public static final int CLASS_ID_ATTR = 0xC35C;
	public static final int CLG_MAX_FLOW_ATTR = 0xC35D;
	public static final int CLG_MAX_FLOW_INPUT_ATTR = 0xC35E;
	public static final int CLG_MIN_FLOW_INPUT_ATTR = 0xC35F;
	public static final int CO2_INPUT_ATTR = 0xC360;
	public static final int CO2_LIMIT_ATTR = 0xC361;
	public static final int COOLING_MINIMUM_FLOW_ATTR = 0xC362;
	public static final int COOLING_OUTPUT_ATTR = 0xC363;
	public static final int COOLING_PI_INPUT_ATTR = 0xC364;
	public static final int COOLING_PI_ENABLE_ATTR = 0xC365;
	public static final int COOLING_SAT_STATUS_ATTR = 0xC366;
	public static final int CURRENTZONETEMP_ATTR = 0xC367;
	public static final int DAMPER_SAT_STATUS_ATTR = 0xC368;
	public static final int DATA_SIZE_ATTR = 0xC369;
	public static final int DATA_VALUE_ATTR = 0xC36A;
	public static final int DECREASE_STATIC_ATTR = 0xC36B;
	public static final int DEFAULT_HVAC_MODE_ATTR = 0xC36C;
	public static final int DIRECTION_TO_CLOSE_ATTR = 0xC36D;
	public static final int DP_RELIABILITY_ATTR = 0xC36E;
	public static final int EFF_OCC_MANUAL_CMD_ATTR = 0xC36F;
	public static final int EFF_OCCUPANCY_ATTR = 0xC370;
	public static final int EFFECTIVE_AIR_FLOW_ATTR = 0xC371;
	public static final int EFFECTIVE_BYPASS_TIME_ATTR = 0xC372;
	public static final int EFFECTIVE_DP_REL_ATTR = 0xC373;
	public static final int EFFECTIVE_DP_VALUE_ATTR = 0xC374;
	public static final int EFFECTIVE_FLOW_OVRD_ATTR = 0xC375;
	public static final int EFFECTIVE_FLOW_SETPOINT_ATTR = 0xC376;
	public static final int EFFECTIVE_RELI_ATTR = 0xC377;
	public static final int EFFECTIVE_SETPOINT_ATTR = 0xC378;
	public static final int EFFECTIVE_SHIFT_ATTR = 0xC379;
	public static final int EFFECTIVE_TEMP_OCC_PB_ATTR = 0xC37A;
	public static final int EFFECTIVE_VALUE_ATTR = 0xC37B;
	public static final int EFFECTIVE_VALUE_STATE_ATTR = 0xC37C;
	public static final int EFFECTIVE_VALVE_OVRD_ATTR = 0xC37D;
	public static final int ENERGY_HOLD_OFF_ATTR = 0xC37E;
	public static final int EXECUTION_OFFSET_ATTR = 0xC37F;
	public static final int EXTERNAL_AIR_FLOW_ATTR = 0xC380;
	public static final int FAN_MIN_FLOW_ATTR = 0xC381;
	public static final int FAN_OVERRIDE_ATTR = 0xC382;
	public static final int FAN_SETPOINT_ATTR = 0xC383;
	public static final int FAN_SPEED_CMD_ATTR = 0xC384;
	public static final int FAN_UNOCC_DMPR_OVRD_ATTR = 0xC385;
	public static final int FILTER_COEFF_A0_ATTR = 0xC386;
	public static final int FILTER_COEFF_A1_ATTR = 0xC387;
	public static final int FILTER_COEFF_B1_ATTR = 0xC388;
	public static final int FILTER_COEFF_B2_ATTR = 0xC389;
	public static final int FLOW_ADJUST_PROP_BAND_ATTR = 0xC38A;
	public static final int FLOW_OVERRIDE_ATTR = 0xC38B;
	public static final int FLOW_SETPOINT_ATTR = 0xC38C;
	public static final int HARDWARE_RELI_ATTR = 0xC38D;
	public static final int HARDWARE_VERSION_ATTR = 0xC38E;
	public static final int HEAT_COOL_MODE_ATTR = 0xC38F;
	public static final int HEATING_1_OUTPUT_ATTR = 0xC390;
	public static final int HEATING_1_SAT_STATUS_ATTR = 0xC391;
	public static final int HEATING_2_OUTPUT_ATTR = 0xC392;
	public static final int HEATING_2_SAT_STATUS_ATTR = 0xC393;
	public static final int HEATING_AVAIABLE_ATTR = 0xC394;
	public static final int HEATING_ENABLED_ATTR = 0xC395;
	public static final int HEATING_FLOW_ATTR = 0xC396;
	public static final int HEATING_MAX_FLOW_ATTR = 0xC397;
	public static final int HEATING_PI1_ENABLE_ATTR = 0xC398;
	public static final int HEATING_PI1_INPUT_ATTR = 0xC399;
	public static final int HEATING_PI2_ENABLED_ATTR = 0xC39A;
	public static final int HEATING_PI2_INPUT_ATTR = 0xC39B;
	public static final int HTG_MAX_FLOW_INPUT_ATTR = 0xC39C;
	public static final int HTG_MIN_FLOW_INPUT_ATTR = 0xC39D;
	public static final int INADEQUATE_COOLING_ATTR = 0xC39E;
	public static final int INADEQUATE_HEATING_ATTR = 0xC39F;
	public static final int INADQT_CLG_COUNT_ATTR = 0xC3A0;
	public static final int INCREASE_STATIC_ATTR = 0xC3A1;
	public static final int INITIALIZING_ATTR = 0xC3A2;
	public static final int INPUT_1_ATTR = 0xC3A3;
	public static final int INPUT_2_ATTR = 0xC3A4;
	public static final int INPUT_OFFSET_ATTR = 0xC3A5;
	public static final int INPUT_TYPE_ATTR = 0xC3A6;

	/**
	 * The blank line above does not break the numbering. 0xC3A7 directly follows INPUT_TYPE_ATTR
	 * at 0xC3A6.
	 */
	public static final int INSTALLED_NODE_COUNT_ATTR = 0xC3A7;

	public static final int LEARN_INPUT_ATTR = 0xC3A8;
	public static final int LEARN_MODE_ATTR = 0xC3A9;
	public static final int LOCAL_CMD_SWTICH_ATTR = 0xC3AA;
	public static final int LOCAL_OCC_CMD_ATTR = 0xC3AB;
	public static final int LOCAL_SHIFT_ATTR = 0xC3AC;
	public static final int LON_PROFILE_ATTR = 0xC3AD;
	public static final int LONMARK_VERSION_ATTR = 0xC3AE;
	public static final int LOW_LIMIT_DIFF_ATTR = 0xC3AF;
	public static final int LOW_LIMIT_TEMP_SETPT_ATTR = 0xC3B0;
	public static final int LOW_TEMP_STATUS_ATTR = 0xC3B1;
	public static final int LOWER_TEMP_ATTR = 0xC3B2;
	public static final int MAX_DP_OFFSET_ATTR = 0xC3B3;
	public static final int MAX_HEATING_SETPOINT_ATTR = 0xC3B4;
	public static final int MAX_INADQ_CLG_CNT_ATTR = 0xC3B5;
	public static final int MAX_NONVOL_MEMORY_ATTR = 0xC3B6;
	public static final int MAX_ODB_MEMORY_ATTR = 0xC3B7;
	public static final int MAX_RTN_AIR_TEMP_DIF_ATTR = 0xC3B8;
	public static final int MAX_STARVD_BOX_CNT_ATTR = 0xC3B9;
	public static final int MAX_SUPPLY_AIR_TEMP_ATTR = 0xC3BA;
	public static final int MIN_COOLING_SETPOINT_ATTR = 0xC3BB;
	public static final int MIN_FLOW_STANDBY_ATTR = 0xC3BC;
	public static final int MIN_HEAT_FLOW_ATTR = 0xC3BD;
	public static final int MIN_INADQ_CLG_CNT_ATTR = 0xC3BE;
	public static final int MIN_OCC_BOX_CNT_ATTR = 0xC3BF;
	public static final int MIN_OFF_TIMER_VALUE_ATTR = 0xC3C0;
	public static final int MIN_ON_TIMER_VALUE_ATTR = 0xC3C1;
	public static final int MIN_RTN_AIR_TEMP_ATTR = 0xC3C2;
	public static final int MIN_STARVD_BOX_CNT_ATTR = 0xC3C3;
	public static final int MODE_REQUEST_ATTR = 0xC3C4;
	public static final int NCI_BYPASS_TIME_ATTR = 0xC3C5;
	public static final int NCI_DAMPER_POLARITY_ATTR = 0xC3C6;
	public static final int NCI_DB_COOL_ATTR = 0xC3C7;
	public static final int NCI_DB_PRIMARY_ATTR = 0xC3C8;
	public static final int NCI_DB_SECONDARY_ATTR = 0xC3C9;
	public static final int NCI_DB_SIDELOOP_ATTR = 0xC3CA;
	public static final int NCI_DUCT_AREA_ATTR = 0xC3CB;
	public static final int NCI_HTG_VALVE_TIMING_ATTR = 0xC3CC;
	public static final int NCI_INT_TIME_HTG_ATTR = 0xC3CD;
	public static final int NCI_LOCATION_ATTR = 0xC3CE;
	public static final int NCI_MANUAL_TIME_ATTR = 0xC3CF;
	public static final int NCI_MAX_FLOW_ATTR = 0xC3D0;
	public static final int NCI_MAX_FLOW_HEAT_ATTR = 0xC3D1;
	public static final int NCI_MAX_HTG_SETPT_ATTR = 0xC3D2;
	public static final int NCI_MIN_CLG_SETPT_ATTR = 0xC3D3;
	public static final int NCI_MIN_FLOW_ATTR = 0xC3D4;
	public static final int NCI_MIN_FLOW_HEAT_ATTR = 0xC3D5;
	public static final int NCI_MIN_FLOW_STDBY_ATTR = 0xC3D6;
	public static final int NCI_MIN_OUT_TM_ATTR = 0xC3D7;
	public static final int NCI_NOM_FLOW_ATTR = 0xC3D8;
	public static final int NCI_PB_COOL_ATTR = 0xC3D9;
	public static final int NCI_PB_SECONDARY_ATTR = 0xC3DA;
	public static final int NCI_PB_SIDELOOP_ATTR = 0xC3DB;
	public static final int NCI_PROP_BAND_HTG_ATTR = 0xC3DC;
	public static final int NCI_RCV_HRT_BT_ATTR = 0xC3DD;
	public static final int NCI_SETPOINTS_ATTR = 0xC3DE;
	public static final int NCI_SND_HRT_BT_ATTR = 0xC3DF;
	public static final int NCI_SPACE_LOW_DIFF_ATTR = 0xC3E0;
	public static final int NCI_SPACE_LOW_LIMIT_ATTR = 0xC3E1;
	public static final int NCI_STROKE_TIME_ATTR = 0xC3E2;
	public static final int NCI_SUMMER_AUTH_ATTR = 0xC3E3;
	public static final int NCI_SUMMER_LIMIT_ATTR = 0xC3E4;
	public static final int NCI_SUMMER_SETPT_ATTR = 0xC3E5;
	public static final int NCI_TINT_COOL_ATTR = 0xC3E6;
	public static final int NCI_TINT_SECONDARY_ATTR = 0xC3E7;
	public static final int NCI_TINT_SIDELOOP_ATTR = 0xC3E8;
	public static final int NCI_TMP_OFFSET_ATTR = 0xC3E9;
	public static final int NCI_WINTER_AUTH_ATTR = 0xC3EA;
	public static final int NCI_WINTER_LIMIT_ATTR = 0xC3EB;
	public static final int NCI_WINTER_SETPT_ATTR = 0xC3EC;
	public static final int NET_FAN_CMD_ATTR = 0xC3ED;
	public static final int NOMINAL_FLOW_ATTR = 0xC3EE;
	public static final int NVI_AIR_FLOW_ATTR = 0xC3EF;
	public static final int NVI_APPLIC_MODE_ATTR = 0xC3F0;
	public static final int NVI_AUX_HEAT_ENABLE_ATTR = 0xC3F1;
	public static final int NVI_EMERG_OVERRIDE_ATTR = 0xC3F2;
	public static final int NVI_ENERGY_HOLD_OFF_ATTR = 0xC3F3;
	public static final int NVI_FAN_SPEED_CMD_ATTR = 0xC3F4;
	public static final int NVI_FLOW_OVERRIDE_ATTR = 0xC3F5;
	public static final int NVI_HEAT_COOL_ATTR = 0xC3F6;
	public static final int NVI_OCC_MAN_CMD_ATTR = 0xC3F7;
	public static final int NVI_OCC_SCHEDULE_ATTR = 0xC3F8;
	public static final int NVI_OCC_SENSOR_ATTR = 0xC3F9;
	public static final int NVI_OUTDOOR_TEMP_ATTR = 0xC3FA;
	public static final int NVI_SETPOINT_ATTR = 0xC3FB;
	public static final int NVI_SETPT_OFFSET_ATTR = 0xC3FC;
	public static final int NVI_SETPT_SHIFT_ATTR = 0xC3FD;
	public static final int NVI_SIDELOOP_SETPT_ATTR = 0xC3FE;
	public static final int NVI_SPACE_CO2_ATTR = 0xC3FF;
	public static final int NVI_SPACE_TEMP_ATTR = 0xC400;
	public static final int NVI_VALVE_OVERRIDE_ATTR = 0xC401;
	public static final int NVO_AIRFLOW_ATTR = 0xC402;
	public static final int NVO_COOL_PRIMARY_ATTR = 0xC403;
	public static final int NVO_CURRENT_OS_REQ_ATTR = 0xC404;
	public static final int NVO_DISCH_AIR_TEMP_ATTR = 0xC405;
	public static final int NVO_EFFECT_FLOW_SP_ATTR = 0xC406;
	public static final int NVO_EFFECT_OCCUP_ATTR = 0xC407;
	public static final int NVO_EFFECT_SETPT_ATTR = 0xC408;
	public static final int NVO_ENERGY_HOLD_OFF_ATTR = 0xC409;
	public static final int NVO_FAN_SPEED_ATTR = 0xC40A;
	public static final int NVO_FLOW_SETPOINT_ATTR = 0xC40B;
	public static final int NVO_HEAT_COOL_ATTR = 0xC40C;
	public static final int NVO_HEAT_PRIMARY_ATTR = 0xC40D;
	public static final int NVO_HEAT_SECONDARY_ATTR = 0xC40E;
	public static final int NVO_RATIO_OA_REQ_ATTR = 0xC40F;
	public static final int NVO_SBLND_ABSORB_ATTR = 0xC410;
	public static final int NVO_SBLIND_REFLECT_ATTR = 0xC411;
	public static final int NVO_SETPOINT_ATTR = 0xC412;
	public static final int NVO_SETPT_SHIFT_ATTR = 0xC413;
	public static final int NVO_SPACE_LOW_TEMP_ATTR = 0xC414;
	public static final int NVO_SPACE_TEMP_ATTR = 0xC415;
	public static final int NVO_TERMINAL_LOAD_ATTR = 0xC416;
	public static final int NVO_UNIT_STATUS_ATTR = 0xC417;
	/**
	 * These six names omit the underscores used elsewhere, but their values, 0xC418 to 0xC41D,
	 * continue the same consecutive run.
	 */
	public static final int NVOAVEDUTYCYC_ATTR = 0xC418; 
	public static final int NVOEMWASPACE_ATTR = 0xC419; 	
	public static final int NVOEWMAABSFLOW_ATTR = 0xC41A; 
	public static final int NVOEWMAFLOW_ATTR = 0xC41B; 	
	public static final int NVOMVGAVEREV_ATTR = 0xC41C; 
	public static final int NVOSPACECO2_ATTR = 0xC41D; 

	/**
	 * This is the last value of the first consecutive run. No name in this class holds 0xC41F, and
	 * the numbering resumes at 0xC420 on the next line.
	 */
	public static final int OCC_ODA_REQUIRED_ATTR = 0xC41E;
	public static final int OCC_SCHEDULE_ATTR = 0xC420;
	public static final int OCC_SENSOR_ATTR = 0xC421;
	public static final int OCCUPANCY_STATUS_ATTR = 0xC422;
	public static final int ODA_AIR_REQUIRED_ATTR = 0xC423;
	
	public static final int OUTPUT_A_ATTR = 0xC424;
    public static final int OUTPUT_B_ATTR= 0xC425;
    public static final int OUTPUT_STATUS_ATTR = 0xC426;
	public static final int PICKUP_GAIN_2_ATTR = 0xC427;
	public static final int POLL_ADDR1_ATTR = 0xC428;
	public static final int POLL_ADDR2_ATTR = 0xC429;
	public static final int POLL_ADDR3_ATTR = 0xC42A;
	public static final int POLL_ADDR4_ATTR = 0xC42B;
	public static final int POSITION_ESTIMATE_ATTR = 0xC42C;
	public static final int PRAC_ENABLE_ATTR = 0xC42D;
	public static final int RAISE_TEMP_ATTR = 0xC42E;
	public static final int RATIO_ODA_REQUIRED_ATTR = 0xC42F;
	public static final int REHEAT_SETTING_ATTR = 0xC430;
	public static final int REMOTE_INPUT_MAX_ATTR = 0xC431;
	public static final int REMOTE_INPUT_MIN_ATTR = 0xC432;
	public static final int REMOTE_INPUT_OFFSET_ATTR = 0xC433;
	public static final int REMOTE_OUTPUT_MAX_ATTR = 0xC434;
	public static final int REMOTE_OUTPUT_MIN_ATTR = 0xC435;
	public static final int REMOTE_OUTPUT_OFFSET_ATTR = 0xC436;
	public static final int SAT_TIMER_PRESET_ATTR = 0xC437;
	public static final int SETPOINT_OFFSET_ATTR = 0xC438;
	public static final int SETPOINT_PERCENT_ATTR = 0xC439;
	public static final int SETPOINT_SHIFT_ATTR = 0xC43A;
	public static final int SETPOINTS_ATTR = 0xC43B;
	public static final int STANDBY_MODE_ATTR = 0xC43C;
	public static final int STARVED_BOX_ATTR = 0xC43D;
	public static final int STARVED_BOX_COUNT_ATTR = 0xC43E;
	public static final int SUMMER_AUTHORITY_ATTR = 0xC43F;
	public static final int SUMMER_CHANGE_LIMIT_ATTR = 0xC440;
	public static final int SUMMER_SETPOINT_ATTR = 0xC441;
	public static final int SUPP_SETTING_ATTR = 0xC442;
	public static final int SUPPLY_DELTA_P_ATTR = 0xC443;
	public static final int SUPPORTED_CLASSES_ATTR = 0xC444;
	public static final int TEMP_OCC_COUNT_ATTR = 0xC445;
	public static final int UNOCC_ODA_REQUIRED_ATTR = 0xC446;
	public static final int UPDATE_RATE_ATTR = 0xC447;
	public static final int VALVE_OVERRIDE_ATTR = 0xC448;
	public static final int WARMUP_REQUEST_ATTR = 0xC449;
	public static final int WINTER_AUTHORITY_ATTR = 0xC44A;
	public static final int WINTER_CHANGE_LIMIT_ATTR = 0xC44B;
	public static final int WINTER_SETPOINT_ATTR = 0xC44C;
	/**
	 * This value, 0xC44D, follows WINTER_SETPOINT_ATTR numerically even though its name sorts
	 * elsewhere. Alphabetical position does not decide the number. A name inserted into the
	 * alphabetical list must take a free value and must not renumber the constants after it.
	 */
	public static final int NVOEMWAABSSPACE_ATTR = 0xC44D;

	/**
	 * No constant in this class uses 0xC44E through 0xC47B, which is 46 values. This block starts
	 * at 0xC47C (50300) and runs without gaps through the end of the class.
	 */
	public static final int FAN_ATTR = 0xC47C;
	public static final int OCC_MAN_CMD_ATTR = 0xC47D;
	public static final int BYPASS_TIME_ATTR = 0xC47E;
	public static final int PASSWORD_ENABLED_ATTR = 0xC47F;
	public static final int SETPOINT_DISPLAY_ATTR = 0xC480;
	public static final int ON_OFF_DISPLAY_ATTR = 0xC481;
	public static final int HUMIDITY_DISPLAY_ATTR = 0xC482;
	public static final int ALARM_DISPLAY_ATTR = 0xC483;

	/**
	 * 0xC484 directly follows ALARM_DISPLAY_ATTR at 0xC483, so this group extends the block begun
	 * at 0xC47C rather than opening a new range.
	 */
	public static final int SEO_PRINCIPAL_STRING_REF_ATTR = 0xC484;
	public static final int SEO_PRINCIPAL_STRING_ATTR = 0xC485;
	public static final int SEO_MASK_STRING_ATTR = 0xC486;
	public static final int SEO_EVALUATION_RESULT_ATTR = 0xC487;

	/**
	 * The numbering continues from 0xC488 with no gap after the preceding group.
	 */
	public static final int PROVISIONING_STATE_ATTR = 0xC488;
	public static final int PROVISIONING_ERROR_CODE_ATTR = 0xC489;
	public static final int STRING_PROP_REFS_LIST_ATTR = 0xC48A;
	public static final int TOTAL_SERIAL_FLASH_SIZE_ATTR = 0xC48B;
	public static final int STATIC_FILESYSTEM_SIZE_ATTR = 0xC48C;
	public static final int DYNAMIC_FILESYSTEM_SIZE_ATTR = 0xC48D;
	public static final int PMO_AUTO_UPDATE_SUPPORTED_ATTR = 0xC48E;
	public static final int PMO_AUTO_UPDATE_PACKAGE_VERSION_ATTR = 0xC48F;
	public static final int PMO_AUTO_UPDATE_ATTEMPTS_ATTR = 0xC490;
	public static final int PMO_MAX_AUTO_UPDATE_ATTEMPTS_ATTR = 0xC491;
	public static final int REMOTE_FIRMWARE_PKG_FILE_VERSION_ATTR = 0xC492;
	public static final int REMOTE_FIRMWARE_PKG_STATUS_ATTR = 0xC493;
	public static final int TEMP_RELIABILITY_ATTR = 0xC494;
	public static final int CARBON_DIOXIDE_RELIABILITY_ATTR = 0xC495;
	public static final int OCCUPANCY_RELIABILITY_ATTR = 0xC496;
	public static final int SETPOINT_RELIABILITY_ATTR = 0xC497;
	public static final int FAN_SPEED_RELIABILITY_ATTR = 0xC498;
	public static final int LOW_BATTERY_RELIABILITY_ATTR = 0xC499;
	public static final int SIGNAL_STRENGTH_RELIABILITY_ATTR = 0xC49A;
	public static final int PMO_DISABLE_AUTO_UPDATE_ATTR = 0xC49B;
	
	/**
	 * 0xC49C follows PMO_DISABLE_AUTO_UPDATE_ATTR at 0xC49B. The blank line separates groups of
	 * names, not ranges of values.
	 */
	public static final int NUMBER_HEAT_REQUESTS_ATTR = 0xC49C;
	public static final int NUMBER_COOL_REQUESTS_ATTR = 0xC49D;
	public static final int NUMBER_NM_URGENT_HEATING_REQUESTS_ATTR = 0xC49E;
	public static final int NUMBER_NM_URGENT_COOLING_REQUESTS_ATTR = 0xC49F;
	
	/**
	 * The numbering continues at 0xC4A0, one past NUMBER_NM_URGENT_COOLING_REQUESTS_ATTR.
	 */
	public static final int NUMBER_NM_HEAT_REQUESTS_ATTR = 0xC4A0;
	public static final int NUMBER_NM_COOL_REQUESTS_ATTR = 0xC4A1;
	public static final int TOTAL_NM_HEAT_REQUESTS_ATTR = 0xC4A2;
	public static final int TOTAL_NM_COOL_REQUESTS_ATTR = 0xC4A3;
	public static final int NUMBER_OF_ZONES_SATISFIED_ATTR = 0xC4A4;
	public static final int VAV_CLG_SAT_LOWER_SP_ATTR = 0xC4A5;
	public static final int TOTAL_NM_HEAT_REQUESTS_WITHOUT_WEIGHT_ATTR = 0xC4A6;
	/**
	 * At 0xC4A7 (50343), this is the highest value in the class. The next unused number above
	 * every constant here is 0xC4A8.
	 */
	public static final int TOTAL_NM_COOL_REQUESTS_WITHOUT_WEIGHT_ATTR = 0xC4A7;
	
}
