package com.rennovio.framework.common.constants;

// Public integer constants that identify attributes by their numeric codes.
public class EnumSet509 {

	/**
	 * Each value is a compile-time constant, so the compiler copies the number into every class
	 * that reads it. A changed value here reaches those classes only after they are recompiled.
	 * Every code must stay unique across the whole class. Two names sharing one code cannot be
	 * told apart, and they cannot both be case labels in the same switch. This first block runs
	 * without gaps from 0xC4A8 (50344) to 0xC4C3 (50371).
	 */
	public static final int PRODUCT_DICTIONARY_COMPRESSED_ATTR	=0xC4A8;
	public static final int NUM_OF_ZONES_SATISFIED_WITHOUT_WEIGHT_ATTR = 0xC4A9;
	public static final int NUM_OF_ONLINE_ZONES_NM_BASED_ON_WEIGHT_ATTR = 0xC4AA;
	public static final int NUM_OF_ONLINE_ZONES_BASED_ON_WEIGHT_ATTR = 0xC4AB;
	public static final int NUM_OF_ONLINE_ZONES_WITHOUT_WEIGHT_ATTR = 0xC4AC;
	public static final int NUM_OF_ZONES_SATISFIED_NM_ATTR = 0xC4AD;
	public static final int DMCS_VERSIONS_CHECK_ATTR = 0xC4AE;
	public static final int INVOKED_CLASSES_AND_METHODS_ATTR = 0xC4AF;
	public static final int TEMPLATE_DOWNLOAD_KEY_ATTR = 0xC4B0;
	public static final int BG_DOWNLOAD_FILE_LIST_ATTR = 0xC4B1;
	public static final int BG_DOWNLOAD_STATUS_ATTR = 0xC4B2;
	public static final int FC_BUS_COMMUNICATION_MODE_OVERRIDE_ATTR = 0xC4B3;
	public static final int CONTROL_MODE_DISPLAY_ATTR = 0xC4B4;
	public static final int DISPLAY_TIMEOUT_ATTR = 0xC4B5;
	public static final int PRODUCT_MODEL_COLOR_THEME_ATTR = 0xC4B6;
	public static final int PRODUCT_MODEL_SUPPORTS_JCI_LOGO_ATTR = 0xC4B7;
	public static final int SABP_STATUS_ATTR = 0xC4B8;
	public static final int SABP_PKG_REPO_STATUS_ATTR = 0xC4B9;
	public static final int SDP_STATE_ATTR = 0xC4BA;
	public static final int SDP_STATUS_ATTR = 0xC4BB;
	public static final int SDP_FILES_ATTR = 0xC4BC;
	public static final int TRANSFER_TO_DEVICE_TYPE_ATTR = 0xC4BD;
	public static final int INHIBIT_PROVISIONING_VIEW_ATTR = 0xC4BE;
	public static final int PROVISIONING_VIEW_CHANGE_COUNT_ATTR = 0xC4BF;
	public static final int OBJECT_LABEL_ATTR = 0xC4C0;
	public static final int MAX_HW_FLOW_AVAILABLE_ATTR =0xC4C1;
	public static final int HW_FLOW_REQUIRED_ATTR =0xC4C2;
	public static final int STATUS_LOG_RECORDS_ATTR =0xC4C3;
	
	
	/**
	 * These two continue the first block directly after 0xC4C3, despite the blank lines. The block
	 * therefore ends at 0xC4C5 (50373), and the next unused code after it is 0xC4C6.
	 */
	public static final int PRIMARY_FIRMWARE_VERSION_ATTR =0xC4C4;
	public static final int SECONDARY_FIRMWARE_VERSION_ATTR =0xC4C5;


	/**
	 * The second block starts here and runs to 0xF70D with only the three unused codes noted
	 * below. Every code in this class is above 0x7FFF. Narrowing one to a Java short, or any
	 * signed 16-bit type, turns it negative: 0xF5FC (62972) becomes -2564, and 0xC4A8 (50344)
	 * becomes -15192. All codes still fit in an unsigned 16-bit value, since the highest is 0xF70D
	 * (63245).
	 */
	public static final int EQUIPMENT_MODEL_LIST_OID_ATTR = 0xF5FC;
	public static final int DEVICE_OBJ_OID_ATTR = 0xF5FD;
	public static final int LIGHT_LEVEL_ATTR = 0xF5FE;
	public static final int LIGHT_COLOR_ATTR = 0xF5FF;
	public static final int LIGHT_SCENE_ATTR = 0xF600;
	public static final int SUNBLIND_STATUS_ATTR = 0xF601;
	public static final int SUNBLIND_CURRENT_POS_ATTR = 0xF602;
	public static final int SUNBLIND_TARGET_POS_ATTR = 0xF603;
	public static final int AGGREGATOR_OID_ATTR = 0xF604;
	public static final int EQUIP_AGGREGATABLE_ATTR = 0xF605;
	public static final int AGGREGATION_MODE_ATTR = 0xF606;
	public static final int AGGREGATED_EQUIP_LIST_ATTR = 0xF607;
	public static final int AGGREGATOR_PROPAGATE_ATTR_LIST_ATTR = 0xF608;
	public static final int AGGREGATOR_STATIC_ATTR_LIST_ATTR = 0xF609;
	public static final int LOCAL_BUS_ROLE_ATTR = 0xF60A;
	public static final int MODBUS_SLAVE_MAC_ATTR = 0xF60B;
	public static final int MODBUS_REGISTER_TYPE_ATTR = 0xF60C;
	public static final int MODBUS_POLLING_INTERVAL_ATTR = 0xF60D;
	public static final int MODBUS_REGISTER_ADDRESS_ATTR = 0xF60E;
	public static final int MODBUS_MAPPING_GAIN_ATTR = 0xF60F;
	public static final int MODBUS_MAPPING_OFFSET_ATTR = 0xF610;


	/**
	 * This group continues the block above without a gap: 0xF610 is followed by 0xF611. The blank
	 * lines separate groups of names, not ranges of codes.
	 */
	public static final int SPACE_FILE_ON_SYNC_ATTR = 0xF611;
	public static final int SNS_FILE_VERSION_ATTR = 0xF612;
	public static final int SCD_FILE_VERSION_ATTR = 0xF613;
	public static final int REMOTE_BACOID_ATTR = 0xF614;
	public static final int MAPPED_FIELD_DEV_OID_ATTR = 0xF615;
	public static final int SPACE_DEVTREE_CHANGED_ATTR = 0xF616;
	public static final int REMOTE_EQUIP_MAPPER_ATTR = 0xF617;
	public static final int EQUIPMENT_LIST_CHANGED_ATTR = 0xF618;


	/**
	 * This group again follows on directly from 0xF618. From here the names are not in
	 * alphabetical order, so a new name cannot be placed by its spelling. Its code has to be
	 * checked against every existing value.
	 */
	public static final int ACTIVE_ATTR = 0xF619;
	public static final int AHU_ID_ATTR = 0xF61A;
	public static final int AIRFLOW_SW_FAIL_SU_ATTR = 0xF61B;
	public static final int AIRFLOW_SWITCH_FAIL_ATTR = 0xF61C;
	public static final int AIRFLOW_TIME_ATTR = 0xF61D;
	public static final int ALARM_OUT_ATTR = 0xF61E;
	public static final int ANTI_RECYCLE_ATTR = 0xF61F;
	public static final int ASCD_OVERRIDE_ACT_PV_ATTR = 0xF620;
	public static final int AUTO_UPDATE_ATTR = 0xF621;
	public static final int AIRFLOW_SW_ATTR = 0xF622;
	public static final int ACTUAL_LEAD_CIRCUIT_ATTR = 0xF623;
	public static final int AIRFLOW_MEASUREMENT_ATTR = 0xF624;
	public static final int ASCD_ATTR = 0xF625;
	public static final int ALTITUDE_ATTR = 0xF626;
	public static final int ACTUAL_FLOW1_ATTR = 0xF627;
	public static final int ACTUAL_FLOW2_ATTR = 0xF628;
	public static final int AMS_CONST1_ATTR = 0xF629;
	public static final int AMS_CONST2_ATTR = 0xF62A;
	public static final int BYTE_SD01_ATTR = 0xF62B;
	public static final int BYTE_SD03_ATTR = 0xF62C;
	public static final int BAD_TRANSDUCER_ATTR = 0xF62D;
	public static final int COMFORT_VENT_MODE_ATTR = 0xF62E;
	public static final int COMPRESSORS_ATTR = 0xF62F;
	public static final int COOLING_LOCKOUT_ON_O_ATTR = 0xF630;
	public static final int COOLING_MODE_ENABLE_ATTR = 0xF631;
	public static final int CVM_MAX_ECONOMIZER_P_ATTR = 0xF632;
	public static final int CVM_SAT_BAND_HI_SETP_ATTR = 0xF633;
	public static final int CVM_SAT_BAND_LOW_SET_ATTR = 0xF634;
	public static final int COR_ALARM_ATTR = 0xF635;
	public static final int CX_NEW_ATTR = 0xF636;
	public static final int BLDG_PRESS_ATTR = 0xF637;
	public static final int BLDG_STATIC_P_ATTR = 0xF638;
	public static final int BLDG_STATIC_P_SPT_ATTR = 0xF639;
	public static final int BYPASS_ATTR = 0xF63A;
	public static final int BYPASS_ACTIVE_ATTR = 0xF63B;
	/**
	 * Codes 0xF63C and 0xF63D belong to no name in this class. Take them into account before
	 * adding a code here, and do not assume the names in this block map one-to-one onto a
	 * contiguous range.
	 */
	public static final int COMP_AVAILABLE_ATTR = 0xF63E;
	public static final int COMP1_AVAILABLE_ATTR = 0xF63F;
	public static final int COMP2_AVAILABLE_ATTR = 0xF640;
	public static final int COMP3_AVAILABLE_ATTR = 0xF641;
	public static final int COMP4_AVAILABLE_ATTR = 0xF642;
	public static final int COMP5_AVAILABLE_ATTR = 0xF643;
	public static final int COMP6_AVAILABLE_ATTR = 0xF644;
	public static final int DEMAND_VENTILATION_S_ATTR = 0xF645;
	public static final int EAD_TURN_OFF_SP_ATTR = 0xF646;
	public static final int EAD_TURN_ON_SP_ATTR = 0xF647;
	public static final int ECON_FIRST_STAGE_SET_ATTR = 0xF648;
	public static final int ECON_SECOND_STAGE_SE_ATTR = 0xF649;
	public static final int ECONLDGTOCNTRLSAT_ATTR = 0xF64A;
	public static final int ECONSUIT_ATTR = 0xF64B;
	public static final int EF_TURN_OFF_SETPOINT_ATTR = 0xF64C;
	public static final int EF_TURN_ON_SETPOINT_ATTR = 0xF64D;
	public static final int EFANCONTROLOUTPUT_ATTR = 0xF64E;
	public static final int ENERGY_SAVER_ATTR = 0xF64F;
	public static final int ECON_ALLOWED_ATTR = 0xF650;
	public static final int FANONSENSORMODE_ATTR = 0xF651;
	/**
	 * Code 0xF652 belongs to no name in this class. Together with 0xF63C and 0xF63D, the span
	 * 0xF5FC to 0xF70D covers 274 codes but holds 271 names. A count taken as last minus first
	 * plus one would be off by three.
	 */
	public static final int C1_BO_2_TYPE_ATTR = 0xF653;
	public static final int C2_BO_2_TYPE_ATTR = 0xF654;
	public static final int C1_ATTR = 0xF655;
	public static final int C2_ATTR = 0xF656;
	public static final int C3_ATTR = 0xF657;
	public static final int C4_ATTR = 0xF658;
	public static final int C5_ATTR = 0xF659;
	public static final int C6_ATTR = 0xF65A;
	public static final int CALIBRATE_COMPLETE_ATTR = 0xF65B;
	public static final int CALIBRATE_MODE_ATTR = 0xF65C;
	public static final int CALIBRATE_OUT_ATTR = 0xF65D;
	public static final int CIRC_1_BOARD_COMM_ATTR = 0xF65E;
	public static final int CIRC_1_C1_RUNTIME_ATTR = 0xF65F;
	public static final int CIRC_1_C2_RUNTIME_ATTR = 0xF660;
	public static final int CIRC_1_CLG_ENA_ATTR = 0xF661;
	public static final int CIRC_1_CLG_ENA_W_ATTR = 0xF662;
	public static final int CIRC_1_CLG_ENA_SU_ATTR = 0xF663;
	public static final int CIRC_1_CLG_ENA_SW_ATTR = 0xF664;
	public static final int CIRC_1_COMM_FAIL_ATTR = 0xF665;
	public static final int CIRC_1_COMM_FAIL_SU_ATTR = 0xF666;
	public static final int CIRC_1_COMP_1_AUX_ATTR = 0xF667;
	public static final int CIRC_1_COMP_1_ENABLE_ATTR = 0xF668;
	public static final int CIRC_1_COMP_1_REQ_ATTR = 0xF669;
	public static final int CIRC_1_COMP_2_AUX_ATTR = 0xF66A;
	public static final int CIRC_1_COMP_2_ENABLE_ATTR = 0xF66B;
	public static final int CIRC_1_COMP_2_REQ_ATTR = 0xF66C;
	public static final int CIRC_1_COOL_ENABLE_ATTR = 0xF66D;
	public static final int CIRC_1_ENABLE_ATTR = 0xF66E;
	public static final int CIRC_1_FROST_PROT_SU_ATTR = 0xF66F;
	public static final int CIRC_1_FROST_PROTECT_ATTR = 0xF670;
	public static final int CIRC_1_HIGH_PRESS_SU_ATTR = 0xF671;
	public static final int CIRC_1_HIGH_PRESSURE_ATTR = 0xF672;
	public static final int CIRC_1_LOW_PRESS_SU_ATTR = 0xF673;
	public static final int CIRC_1_LOW_PRESSURE_ATTR = 0xF674;
	public static final int CIRC_1_PMPDN_PROB_SU_ATTR = 0xF675;
	public static final int CIRC_1_PMPDN_SW_ATTR = 0xF676;
	public static final int CIRC_1_PMPDN_TIMEOUT_ATTR = 0xF677;
	public static final int CIRC_1_SOLENOID_REQ_ATTR = 0xF678;
	public static final int CIRC_1_TABLE_01_ATTR = 0xF679;
	public static final int CIRC_1_TABLE_02_ATTR = 0xF67A;
	public static final int CIRC_1_TABLE_03_ATTR = 0xF67B;
	public static final int CIRC_1_TABLE_04_ATTR = 0xF67C;
	public static final int CIRC_1_TABLE_05_ATTR = 0xF67D;
	public static final int CIRC_1_TABLE_06_ATTR = 0xF67E;
	public static final int CIRC_1_TABLE_07_ATTR = 0xF67F;
	public static final int CIRC_1_TABLE_08_ATTR = 0xF680;
	public static final int CIRC_1_TABLE_09_ATTR = 0xF681;
	public static final int CIRC_1_TABLE_10_ATTR = 0xF682;
	public static final int CIRC_1_TABLE_11_ATTR = 0xF683;
	public static final int CIRC_1_TABLE_12_ATTR = 0xF684;
	public static final int CIRC_1_TABLE_13_ATTR = 0xF685;
	public static final int CIRC_1_TABLE_14_ATTR = 0xF686;
	public static final int CIRC_1_UNL_1_REQ_ATTR = 0xF687;
	public static final int CIRC_1_UNL_2_REQ_ATTR = 0xF688;
	public static final int CIRC_1_WKG_TABLE_ATTR = 0xF689;
	public static final int CIRC_2_BOARD_COMM_ATTR = 0xF68A;
	public static final int CIRC_2_C1_RUNTIME_ATTR = 0xF68B;
	public static final int CIRC_2_C2_RUNTIME_ATTR = 0xF68C;
	public static final int CIRC_2_CLG_ENA_FAIL_ATTR = 0xF68D;
	public static final int CIRC_2_CLG_ENA_HW_ATTR = 0xF68E;
	public static final int CIRC_2_CLG_ENA_SU_ATTR = 0xF68F;
	public static final int CIRC_2_CLG_ENA_SW_ATTR = 0xF690;
	public static final int CIRC_2_COMM_FAIL_ATTR = 0xF691;
	public static final int CIRC_2_COMM_FAIL_SU_ATTR = 0xF692;
	public static final int CIRC_2_COMP_1_AUX_ATTR = 0xF693;
	public static final int CIRC_2_COMP_1_ENABLE_ATTR = 0xF694;
	public static final int CIRC_2_COMP_1_REQ_ATTR = 0xF695;
	public static final int CIRC_2_COMP_2_AUX_ATTR = 0xF696;
	public static final int CIRC_2_COMP_2_ENABLE_ATTR = 0xF697;
	public static final int CIRC_2_COMP_2_REQ_ATTR = 0xF698;
	public static final int CIRC_2_COOL_ENABLE_ATTR = 0xF699;
	public static final int CIRC_2_ENABLE_ATTR = 0xF69A;
	public static final int CIRC_2_FROST_PROT_SU_ATTR = 0xF69B;
	public static final int CIRC_2_FROST_PROTECT_ATTR = 0xF69C;
	public static final int CIRC_2_HIGH_PRESS_SU_ATTR = 0xF69D;
	public static final int CIRC_2_HIGH_PRESSURE_ATTR = 0xF69E;
	public static final int CIRC_2_LOW_PRESS_SU_ATTR = 0xF69F;
	public static final int CIRC_2_LOW_PRESSURE_ATTR = 0xF6A0;
	public static final int CIRC_2_PMPDN_PROB_SU_ATTR = 0xF6A1;
	public static final int CIRC_2_PMPDN_SW_ATTR = 0xF6A2;
	public static final int CIRC_2_PMPDN_TIMEOUT_ATTR = 0xF6A3;
	public static final int CIRC_2_SOLENOID_REQ_ATTR = 0xF6A4;
	public static final int CIRC_2_TABLE_01_ATTR = 0xF6A5;
	public static final int CIRC_2_TABLE_02_ATTR = 0xF6A6;
	public static final int CIRC_2_TABLE_03_ATTR = 0xF6A7;
	public static final int CIRC_2_TABLE_04_ATTR = 0xF6A8;
	public static final int CIRC_2_TABLE_05_ATTR = 0xF6A9;
	public static final int CIRC_2_TABLE_06_ATTR = 0xF6AA;
	public static final int CIRC_2_TABLE_07_ATTR = 0xF6AB;
	public static final int CIRC_2_TABLE_08_ATTR = 0xF6AC;
	public static final int CIRC_2_TABLE_09_ATTR = 0xF6AD;
	public static final int CIRC_2_TABLE_10_ATTR = 0xF6AE;
	public static final int CIRC_2_TABLE_11_ATTR = 0xF6AF;
	public static final int CIRC_2_TABLE_12_ATTR = 0xF6B0;
	public static final int CIRC_2_TABLE_13_ATTR = 0xF6B1;
	public static final int CIRC_2_TABLE_14_ATTR = 0xF6B2;
	public static final int CIRC_2_UNL_1_REQ_ATTR = 0xF6B3;
	public static final int CIRC_2_UNL_2_REQ_ATTR = 0xF6B4;
	public static final int CIRC_2_WKG_TABLE_ATTR = 0xF6B5;
	public static final int CIRCUIT_A_ALL_OFF_ATTR = 0xF6B6;
	public static final int CIRCUIT_A_ALL_ON_ATTR = 0xF6B7;
	public static final int CIRCUIT_B_ALL_OFF_ATTR = 0xF6B8;
	public static final int CIRCUIT_B_ALL_ON_ATTR = 0xF6B9;
	public static final int CIRCUIT_C_ALL_OFF_ATTR = 0xF6BA;
	public static final int CIRCUIT_C_ALL_ON_ATTR = 0xF6BB;
	public static final int CLG_CAPACITY_ATTR = 0xF6BC;
	public static final int COOLING_CONFIG_ATTR = 0xF6BD;
	public static final int CLG_ENA_SW_ATTR = 0xF6BE;
	public static final int CLG_OAT_ATTR = 0xF6BF;
	public static final int CLG_OUT_TABLE_ATTR = 0xF6C0;
	public static final int COOLING_OUTPUT_STAT_ATTR = 0xF6C1;
	public static final int CLG_RATE_ATTR = 0xF6C2;
	public static final int CLG_RESET_ATTR = 0xF6C3;
	public static final int CLG_STAGE_TABLE_ATTR = 0xF6C4;
	public static final int CLG_STATUS_ATTR = 0xF6C5;
	public static final int CLG_STG_TIME_ATTR = 0xF6C6;
	public static final int CLG_STG_TIMER_ACTIVE_ATTR = 0xF6C7;
	public static final int CLG_STG_TIMER_DONE_ATTR = 0xF6C8;
	public static final int COOLING_TYPE_ATTR = 0xF6C9;
	public static final int CLG_VALVE_ATTR = 0xF6CA;
	public static final int CLG_ZERO_OAT_ATTR = 0xF6CB;
	public static final int COMM_BD_ATTR = 0xF6CC;
	public static final int COMP_1_AUX_ATTR = 0xF6CD;
	public static final int COMP_2_AUX_ATTR = 0xF6CE;
	public static final int CIRC_1_COMP_3_AUX_ATTR = 0xF6CF;
	public static final int CIRC_2_COMP_3_AUX_ATTR = 0xF6D0;
	public static final int COMP_CTRL_ATTR = 0xF6D1;
	public static final int COMP_MINOFF_TIME_F_ATTR = 0xF6D2;
	public static final int CIRC_1_COMP_3_ENABLE_ATTR = 0xF6D3;
	public static final int COMP_ORDER_ATTR = 0xF6D4;
	public static final int COMP_OUTPUT_PART_1_ATTR = 0xF6D5;
	public static final int COMP_RUNTIME_ATTR = 0xF6D6;
	public static final int COMP_TRIP_LIMIT_ATTR = 0xF6D7;
	public static final int COMPOUTPUTLAST_ATTR = 0xF6D8;
	public static final int COMPOUTPUTSTATUS_ATTR = 0xF6D9;
	public static final int COMP_1_FAIL_ATTR = 0xF6DA;
	public static final int COMP_1_FAIL_SU_ATTR = 0xF6DB;
	public static final int COMPRESSOR_1_PRESVAL_ATTR = 0xF6DC;
	public static final int COMP_2_FAIL_ATTR = 0xF6DD;
	public static final int COMP_2_FAIL_SU_ATTR = 0xF6DE;
	public static final int COMPRESSOR_2_PRESVAL_ATTR = 0xF6DF;
	public static final int COMP_3_FAIL_ATTR = 0xF6E0;
	public static final int COMP_3_FAIL_SU_ATTR = 0xF6E1;
	public static final int COMPRESSOR_3_PRESVAL_ATTR = 0xF6E2;
	public static final int COMP_4_FAIL_ATTR = 0xF6E3;
	public static final int COMP_4_FAIL_SU_ATTR = 0xF6E4;
	public static final int COMPRESSOR_4_PRESVAL_ATTR = 0xF6E5;
	public static final int COMPRESSOR_5_PRESVAL_ATTR = 0xF6E6;
	public static final int COMPRESSOR_6_PRESVAL_ATTR = 0xF6E7;
	public static final int COMPRESSOR_ENABLE_ATTR = 0xF6E8;
	public static final int COMPRESSOR_STATUS_PV_ATTR = 0xF6E9;
	public static final int COMPRESSOR_TRIP_EN_ATTR = 0xF6EA;
	public static final int COMPRESSORSTATUSFAUL_ATTR = 0xF6EB;
	public static final int COMPSTATUSFILTERTIME_ATTR = 0xF6EC;
	public static final int COMPSTATUSFILTERTMR_ATTR = 0xF6ED;
	public static final int COND_BD_CLG_ENA_FAIL_ATTR = 0xF6EE;
	public static final int COND_BD_CLG_ENA_HW_ATTR = 0xF6EF;
	public static final int COND_BD_CLG_ENA_SU_ATTR = 0xF6F0;
	public static final int COND_BD_COMM_ATTR = 0xF6F1;
	public static final int COND_BD_COMM_FAIL_ATTR = 0xF6F2;
	public static final int COND_BD_COMM_FAIL_SU_ATTR = 0xF6F3;
	public static final int COND_BD_COOL_ENABLE_ATTR = 0xF6F4;
	public static final int COND_FAN_1_SPT_ATTR = 0xF6F5;
	public static final int COND_FAN_2_SPT_ATTR = 0xF6F6;
	public static final int COND_FAN_3_SPT_ATTR = 0xF6F7;
	public static final int COND_FAN_4_SPT_ATTR = 0xF6F8;
	public static final int COND_FAN_DIFF_ATTR = 0xF6F9;
	public static final int CTRL_MODE_ATTR = 0xF6FA;
	public static final int CONTROL_TEMP_ATTR = 0xF6FB;
	public static final int CT_START_ATTR = 0xF6FC;
	public static final int CTRL_TEMP_SRC_ATTR = 0xF6FD;
	public static final int CURRENT_BYPASS_TIME_ATTR = 0xF6FE;
	public static final int CURRENT_MODE_ATTR = 0xF6FF;
	public static final int CURRENT_STAGE_ATTR = 0xF700;
	public static final int CX_ATTR = 0xF701;
	/**
	 * These table variants are declared after CX_ATTR but carry the next codes in sequence, 0xF702
	 * to 0xF707. Their codes follow declaration order, not the numbering of the CIRC_1 and CIRC_2
	 * table groups above.
	 */
	public static final int CIRC_1_TABLE_11_2_ATTR = 0xF702;
	public static final int CIRC_2_TABLE_13_2_ATTR = 0xF703;
	public static final int CIRC_1_TABLE_13_3_ATTR = 0xF704;
	public static final int CIRC_1_TABLE_14_2_ATTR = 0xF705;
	public static final int CIRC_2_TABLE_14_2_ATTR = 0xF706;
	public static final int CIRC_1_TABLE_14_3_ATTR = 0xF707;
	public static final int COMP_1_OFF_TIMER_ATTR = 0xF708;
	public static final int COMP_2_OFF_TIMER_ATTR = 0xF709;
	public static final int COMP_3_OFF_TIMER_ATTR = 0xF70A;
	public static final int COMP_4_OFF_TIMER_ATTR = 0xF70B;
	public static final int CIRC_2_LEAD_ATTR = 0xF70C;
	/**
	 * This is the highest code in the class. The next unused code after it is 0xF70E (63246).
	 */
	public static final int COMP_TRIP_LIMIT2_ATTR = 0xF70D;
}
