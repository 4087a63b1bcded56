package com.rennovio.framework.common.constants;

/**
 * Attribute ids are kept as plain int constants. Every value lies between 64028 and 65534. Each
 * one fits an unsigned 16-bit field (at most 65535) but not a Java short: casting 64681 to short
 * gives 64681 - 65536 = -855, and masking that with 0xFFFF gives back 64681. Each value occurs
 * only once in this class, and a switch over these constants would not compile with a duplicate
 * label. Declaration order is not numeric order, so check every block before picking a new number.
 * These are static final primitives set from literals, so javac copies the numbers into every
 * class that reads them. A changed value only reaches those callers once they are recompiled too.
 */
public class EnumSet509
{
	/**
	 * This block runs upward by one from 64681 to 64825, so the next number after it is 64826. Its
	 * first value follows straight on from 64680, the last value of the block declared at the end
	 * of the class.
	 */
	public static final int ACTIVE_NAME_ATTR                =64681;
		public static final int INACTIVE_NAME_ATTR				=64682;
		public static final int ACTIVATE_X_LINE_SENSOR_ATTR		=64683;
		public static final int REMOTE_DEVICES_INFO_ATTR		=64684;
		public static final int PROVISIONING_DETAIL_CODE_ATTR	=64685;
		public static final int ESTIMATED_TIME_REMAINING_ATTR	=64686;
		public static final int SYSTEM_PACKAGE_MISMATCH_INFO_ATTR=64687;
		public static final int DEVICE_LIST_CHANGED_ATTR			=64688;
		public static final int KERNEL_POOL_USED_ATTR			=64689;
		public static final int KERNEL_POOL_LARGEST_ATTR			=64690;
		public static final int KERNEL_POOL_SIZE_ATTR			=64691;
		public static final int ROOM_COOLING_DEMAND_ATTR			=64692;
		public static final int ROOM_HEATING_DEMAND_ATTR			=64693;
		public static final int USE_OCCUPIED_SETPOINTS_ATTR    = 64694;
		public static final int EWMA_COUNTER_ATTR				   = 64695;
		public static final int NUMBER_OF_STANDARD_DEVIATION_ATTR	= 64696;
		public static final int COOLING_WEIGHTING_PARAMETER_1_ATTR  = 64697;
		/**
		 * The sequence skips 64698: parameter 1 is 64697 and parameter 2 is 64699. The distance
		 * between neighbouring names is not always one, so no id should be computed from another
		 * by adding an offset.
		 */
		public static final int COOLING_WEIGHTING_PARAMETER_2_ATTR  = 64699;
		public static final int HEATING_WEIGHTING_PARAMETER_1_ATTR  = 64700;
		public static final int HEATING_WEIGHTING_PARAMETER_2_ATTR  = 64701;
		public static final int EWMA_COOLING_DEMAND_ATTR   		   = 64702;
		public static final int EWMA_HEATING_DEMAND_ATTR       	=  64703;
		public static final int COOLING_EWMA_COUNTER_ATTR		   = 64704;
		public static final int HEATING_EWMA_COUNTER_ATTR    		= 64705;
		public static final int CORRECTED_RETURN_TIME_ATTR    	= 64706;
		public static final int UNCORRECTED_RETURN_TIME_ATTR    = 64707;
		public static final int WARMUP_OR_COOLDOWN_START_TIME_ATTR 	=64708;
		public static final int WARMUP_OR_COOLDOWN_STOP_TIME_ATTR 	=64709;
		public static final int WARMUP_OR_COOLDOWN_START_TEMPERATURE_ATTR =64710;
		public static final int WARMUP_OR_COOLDOWN_STOP_TEMPERATURE_ATTR =64711;
		public static final int EVENT_LIST_ATTR 	=64712;
		public static final int EVENT_LIST_CHANGED_ATTR = 	64713;
		public static final int NUMBER_OF_ACT_CRIT_EVENTS_ATTR = 64714;
		public static final int SYSLOG_DEST_ATTR = 64715;
		public static final int SYSLOG_DEST_PORT_ATTR = 64716;
		public static final int SYSLOG_SOURCE_PORT_ATTR = 64717;
		public static final int SYSLOG_AUDIT_ENABLED_ATTR	= 64718;
		public static final int SYSLOG_EVENT_ENABLED_ATTR	= 64719;
		public static final int SYSLOG_DDA_ATTR = 64720;
		public static final int ACTIVE_FAN_STATUS_ATTR = 64721;
		public static final int MY_NAME_ATTR = 64722;
		public static final int FORCE_UPSTAGE_ATTR = 64723;
		public static final int FORCE_DOWNSTAGE_ATTR =  64724;
		public static final int FIRST_SET_ON_DELAY_ATTR = 64725;
		public static final int SOLENOID_VALVE_OUT_ATTR = 64726;
		public static final int OIL_PUMP_OUT_ATTR = 64727;
		public static final int REMAINING_ATTR = 64728;
		public static final int NEXT_DEVICE_TO_START_ATTR  = 64729;
		public static final int NEXT_DEVICE_TO_STOP_ATTR  = 64730;
		public static final int INTERSTAGE_TIME_REMAINING_ATTR  = 64731;
		public static final int STABILIZE_TIME_REMAINING_ATTR  = 64732;
		public static final int INTERSTAGE_TIMING_METHOD_ATTR = 64733;
		public static final int INVERT_STAGE_IN_SETS_ATTR  = 64734;
		public static final int EQUAL_RUNTIME_WITHIN_SETS_ATTR = 64735;
		public static final int CALCULATE_MAKE_BREAK_LIMITS_ATTR = 64736;
		public static final int PUMP_DOWN_AVAILABLE_ATTR = 64737;
		public static final int OIL_PUMP_ON_DEVICE_1_ATTR = 64738;
		public static final int OIL_PUMP_ON_DELAY_ATTR = 64739;
		public static final int OIL_PUMP_OFF_DELAY_ATTR = 64740;
		public static final int ROTATE_NOW_DELAY_ATTR = 64741;
		public static final int INSTANT_SHUTDOWN_DELAY_ATTR = 64742;
		public static final int MTG_IS_CONNECTED_ATTR = 64743;
		public static final int PRESET_ATTR = 64744;
		public static final int SYSLOG_ENABLED_ATTR = 64745;
		public static final int INTERNAL_LOAD_ATTR = 64746;
		public static final int INTERSTAGE_DELAY_ON_ROTATE_ATTR = 64747;
		public static final int CONDENSER_COIL_1_TEMPERATURE_ATTR = 64748;
		public static final int CONDENSER_COIL_2_TEMPERATURE_ATTR = 64749;
		public static final int CONDENSER_COIL_3_TEMPERATURE_ATTR = 64750;
		public static final int CONDENSER_COIL_4_TEMPERATURE_ATTR = 64751;
		public static final int DEFROST_TERMINATE_CURVE_ADDER_ATTR=64752;
		public static final int DEVICE_START_COUNT_ATTR=64753;
		public static final int BACKUP_BAUDRATE_ATTR=64754;
		public static final int FORCE_BAUDRATE_SUPERVISOR_ATTR=64755;
		public static final int BAUDRATE_SUPERVISOR_IN_CONTROL_ATTR=64756;
		public static final int DUPLICATE_MAC_ADDRESS_FAULT_ATTR=64757;
		public static final int PRIMARY_DEVICE_OFFLINE_FAULT_ATTR=64758;
		public static final int FAULT_LED_FLASH_RATE_ATTR=64759;
		public static final int PRIMARY_DEVICE_MAC_ADDRESS_ATTR=64760;
		public static final int PRIMARY_DEVICE_GRACE_PERIOD_ATTR=64761;
		public static final int PRIORITY_MAC_ADDRESS_RANGE_LOW_LIMIT_ATTR=64762;
		public static final int PRIORITY_MAC_ADDRESS_RANGE_HIGH_LIMIT_ATTR=64763;
		public static final int COOLING_CONTROL_STATE_ATTR=64764;
		public static final int HEATING_CONTROL_STATE_ATTR=64765;
		public static final int SMOKE_CONTROL_STATE_ATTR=64766;
		public static final int UNOCC_STATUS_ATTR=64767;
		public static final int DEHUM_SEQUENCER_STATE_ATTR=64768;
		public static final int WARMUP_COOLDOWN_STATE_ATTR=64769;
		public static final int SELF_TEST_STATE_ATTR=64770;
		public static final int MECHANICAL_THERMOSTAT_SEQ_STATE_ATTR=64771;
		public static final int MIXED_AIR_SEQ_STATUS_ATTR=64772;
		public static final int DIFFERENTIAL_DCV_DETERMINATION_LOCKOUT_ATTR=64773;
		public static final int EXHAUST_FAN_VFD_FAULT_MANAGER_ENABLED_ATTR=64774;
		public static final int NO_ECON_SAT_FAULT_ATTR=64775;
		public static final int ECONOMIZER_ENABLED_ATTR=64776;
		public static final int DAMPER_MOD_FAULT_ATTR=64777;
		public static final int DAMPER_INSTALLED_ATTR=64778;
		public static final int ECONOMIZER_STATUS_ATTR=64779;
		public static final int SAFETY_SWITCH_ATTR=64780;
		public static final int OA_DAMPER_CONTROL_STATE_ATTR=64781;
		public static final int OA_DAMPER_CONTROL_STATUS_ATTR=64782;
		public static final int OA_FLOW_CONTROL_ACTIVE_ATTR=64783;
		public static final int DCV_ACTIVE_ATTR=64784;
		public static final int SAT_CLG_LIMIT_ACTIVE_ATTR=64785;
		public static final int OVERRIDE_EXPIRATION_TIME_ATTR=64786;
		public static final int OUT_OF_SERVICE_EXPIRATION_TIME_ATTR=64787;
		public static final int REGION_ATTR=64788;
		public static final int LEARNED_NETWORK_ADDRESS_ATTR=64789;
		public static final int DICT_D_VERSION_ATTR=64790;
		public static final int OFFLINE_DEVICE_COUNT_ATTR=64791;
		public static final int ONLINE_DEVICE_COUNT_ATTR=64792;
		public static final int IP_DHCP_START_ADDRESS_ATTR=64793;
		public static final int IP_DHCP_STOP_ADDRESS_ATTR=64794;
		public static final int IP_DHCP_ENABLE_CLIENT_ADDRESS_ATTR=64795;
		public static final int OUTPUT_25_ATTR=64796;
		public static final int OUTPUT_26_ATTR=64797;
		public static final int OUTPUT_27_ATTR=64798;
		public static final int OUTPUT_28_ATTR=64799;
		public static final int OUTPUT_29_ATTR=64800;
		public static final int IP_ADDRESS_STRING_ATTR=64801;
		public static final int IP_MASK_STRING_ATTR=64802;
		public static final int IP_ROUTER_ADDRESS_STRING_ATTR=64803;
		public static final int STATIC_IP_ADDRESS_STRING_ATTR=64804;
		public static final int STATIC_IP_MASK_STRING_ATTR=64805;
		public static final int STATIC_IP_ROUTER_ADDRESS_STRING_ATTR=64806;
		public static final int APPLY_STATIC_IP_PARAMETERS_ATTR=64807;
		public static final int OUTPUT_30_ATTR=64808;
		public static final int OUTPUT_31_ATTR=64809;
		public static final int OUTPUT_32_ATTR=64810;
		public static final int HOT_GAS_BYPASS_ANALOG_ATTR=64811;
		public static final int IO_CONTROLLER_FAILURE_ATTR=64812;
		public static final int IO_CONTROLLER_RESET_COUNT_ATTR=64813;
		public static final int IO_CONTROLLER_RESET_ATTR=64814;
		public static final int IO_CONTROLLER_FAILURE_COUNT_ATTR=64815;
		public static final int EFFECTIVE_STROKE_TIME_INACCURATE_ATTR=64816;
		public static final int CALCULATED_STROKE_TIME_ATTR=64817;
		public static final int CO2_DISPLAY_ATTR=64818;
		public static final int DAMPER_DISPLAY_ATTR=64819;
		public static final int CERT_SIGNING_REQ_ATTR=64820;
		public static final int OPERATIONAL_CERT_STATUS_ATTR=64821;
		public static final int CA_CERTIFICATES_STATUS_ATTR=64822;
		public static final int CSR_ETAG_ATTR=64823;
		public static final int CSR_PENDING_ATTR=64824;
		public static final int CSR_CREATION_TIME_ATTR=64825;
	/**
	 * These eight ids fill 65527 to 65534 without a gap. They are declared out of numeric order
	 * (65528 first, 65527 next, then 65529), so the first and last lines here are not the bounds
	 * of the range.
	 */
	public static final int PASSCODE_LOCKOUT_ATTR      =65528;
	public static final int LOCKOUT_AFTER_ATTR      =65527;
	public static final int LOCKOUT_LEVEL_ATTR     =65529;
	public static final int DEV_OBJECT_IDENTIFIER_ATTR      =65530;
	public static final int SEQUENCE_ROW_CONTROL_ATTR      =65531;
	public static final int NO_ATTRIBUTE_ATTR      =65532;
  public static final int NON_CLASS_ATTR_FOR_UI_USE_ATTR     =65533; // not a real attr for class
    /**
     * 65534 is the largest id in the class. No constant here uses 65535, the top of the unsigned
     * 16-bit range.
     */
    public static final int PMI_REFRESH_ATTR     =65534;

    /**
     * This block holds the lowest ids even though it is declared last. It runs from 64028 to 64058
     * and then jumps to 64578, so no constant in this class uses 64059 through 64577.
     */
    public static final int EFF_ACT_ENERGY_DATA_ATTR=64028;
		public static final int BREAK_ATTR=64029;
		public static final int MAN_TIME_SYNC_TYPE_ATTR=64030;
		public static final int LAST_UPLOAD_TIME_ATTR=64031;
		public static final int LAST_UPLOAD_DATE_ATTR=64032;
		public static final int STATUS_REPORT_INTERVAL_ATTR=64033;
		public static final int AUTOMATIC_STATUS_REPORT_ATTR=64034;
		public static final int STATUS_REPORT_MEMORY_USAGE_ATTR=64035;
		public static final int GENERATE_STATUS_REPORT_ATTR=64036;
		public static final int EXPRESSION_ATTR=64037;
		public static final int TOKEN_LIST_ATTR=64038;
		public static final int INIT_PROV_PERSIST_ATTR=64039;
		public static final int SELECTOR_ENABLED_ATTR=64040;
		public static final int MONITOR_TYPE_ATTR=64041;
		public static final int HARDWARE_RESET_ATTR=64042;
		public static final int NETWORK_RESET_ATTR=64043;
		public static final int START_DELAY_ATTR=64044;
		public static final int EVENT_LIMIT_ATTR=64045;
		public static final int EVENT_INTERVAL_ATTR=64046;
		public static final int EVENT_COUNT_N_ATTR=64047;
		public static final int STATE_N_ATTR=64048;
		public static final int REMAINING_CUSTOM_SETS_ATTR=64049;
		public static final int REMAINING_AUTO_SETS_ATTR=64050;
		public static final int ENUM_SET_MEMORY_USED_ATTR=64051;
		public static final int ENUM_SET_TOTAL_MEMORY_USED_ATTR=64052;
		public static final int RTU_SYSTEM_NAME_ATTR=64053;
		public static final int BYPASS_DAMPER_SYSTEM_NAME_ATTR=64054;
		public static final int AUTO_TUNING_ATTR=64055;
		public static final int RTU_HTG_AUTO_TUNING_ATTR=64056;
		public static final int RTU_CLG_AUTO_TUNING_ATTR=64057;
		public static final int BYPASS_AUTO_TUNING_ATTR=64058;
		/**
		 * Numbering resumes at 64578 and runs up to 64680, one below the first value of the block
		 * at the top of the class.
		 */
		public static final int INPUT_ORDER_ATTR=64578;
		public static final int NETWORK_VALUE_ATTR=64579;
		public static final int NETWORK_STATUS_ATTR=64580;
		public static final int BOX_HEAT_DAT_SP_MAX_ATTR=64581;
		public static final int PARENT_ITEM_REFERENCE_ATTR=64582;
		public static final int NUMBER_OF_MAPPER_CREATE_FAILS_ATTR=64583;
		public static final int PROCESS_UNMAPPED_OBJ_ALARMS_ATTR=64584;
		public static final int INITIAL_READ_DONE_ATTR=64585;
		public static final int PROV_PERSIST_STATUS_ATTR=64586;
		public static final int INTERVAL_FACTOR_ATTR=64587;
		public static final int BAS_RESET_STATS_TIME_ATTR=64588;
		public static final int BAS_RESET_STATS_DATE_ATTR=64589;
		public static final int SSL_EMAIL_ENABLED_ATTR=64590;
		public static final int SSL_EMAIL_IGNORE_ERRORS_ATTR=64591;
		public static final int FILTERED_PROCESS_VARIABLE_ATTR=64592;
		public static final int MOTORLUBE_LAST_FAULT_WARN_DATE_ATTR=64593;
		public static final int MOTORLUBE_LAST_FAULT_WARN_TIME_ATTR=64594;
		public static final int ACCOUNT_ID_ATTR=64595;
		public static final int ACCOUNT_PASSWORD_ATTR=64596;
		public static final int AUTH_SERV_ATTR=64597;
		public static final int REMOTE_SERV_ATTR=64598;
		public static final int CONNECTION_STATUS_ATTR=64599;
		public static final int AUTH_COMM_FAILURE_ATTR=64600;
		public static final int PROXY_ADDRESS_ATTR=64601;
		public static final int PROXY_PORT_NUMBER_ATTR=64602;
		public static final int PROXY_USER_NAME_ATTR=64603;
		public static final int PROXY_USER_PASSWORD_ATTR=64604;
		public static final int REGISTRATION_USAGE_ATTR=64605;
		public static final int DATA_USAGE_ATTR=64606;
		public static final int DATA_COLLECTION_RATE_ATTR=64607;
		public static final int RETURN_AIR_ENTHALPY_ATTR=64608;
		public static final int ACTUAL_ECONOMIZER_TYPE_ATTR=64609;
		public static final int FREE_COOLING_DRY_BULB_SETPOINT_ATTR=64610;
		public static final int FREE_COOLING_OA_ENTHALPY_SETPOINT_ATTR=64611;
		public static final int LIQUID_LINE_TEMP_ATTR=64612;
		public static final int TEST_ENABLE_ATTR=64613;
		public static final int CONNECTION_POLL_RATE_ATTR=64614;
		public static final int PROXY_ERROR_COUNT_ATTR=64615;
		public static final int AUTO_CLEAR_ATTR=64616;
		/**
		 * The sequence skips 64617: AUTO_CLEAR_ATTR above is 64616 and this one is 64618.
		 */
		public static final int DEFROST_TERMINATE_CURVE_ATTR=64618;
		public static final int INHIBIT_CURVE_ATTR=64619;
		public static final int INITIATE_CURVE_SLOPE_ATTR=64620;
		public static final int INITIATE_CURVE_INTERCEPT_ATTR=64621;
		public static final int LOW_OAT_INITIATE_CURVE_ATTR=64622;
		public static final int HIGH_OAT_INITIATE_CURVE_ATTR=64623;
		public static final int MAX_DEFROST_CYCLE_TIME_ATTR=64624;
		public static final int DEFROST_INHIBIT_TIME_LIMIT_ATTR=64625;
		public static final int COMPRESSOR_DELAY_ATTR=64626;
		public static final int COMPRESSOR_DELAY_ENABLE_ATTR=64627;
		public static final int DEFROST_STATE_ATTR=64628;
		public static final int COMPRESSOR_ATTR=64629;
		public static final int DEFROST_REGION_ATTR=64630;
		public static final int DEFROST_INITIATE_CURVE_ATTR=64631;
		public static final int INITIATE_TIME_ATTR=64632;
		public static final int ACC_COMP_TIME_STAGE_1_ATTR=64633;
		public static final int ACC_COMP_TIME_STAGE_2_ATTR=64634;
		public static final int DEFROST_CYCLE_TIME_ATTR=64635;
		public static final int INHIBIT_TIME_ATTR=64636;
		public static final int COMPRESSOR_TIME_ATTR=64637;
		public static final int REVERSING_VALVE_TIME_ATTR=64638;
		public static final int HIGH_PRIORITY_INPUT_ATTR=64639;
		public static final int MEDIUM_PRIORITY_INPUT_ATTR=64640;
		public static final int LOW_PRIORITY_INPUT_ATTR=64641;
		public static final int TIMED_OVERRIDE_VALUE_ATTR=64642;
		public static final int TIMEOUT_VALUE_ATTR=64643;
		public static final int OVERRIDE_TIMEOUT_ATTR=64644;
		public static final int ACTIVE_NODE_TABLE_STATUS_ATTR=64645;
		public static final int ACTIVE_NODE_TABLE_ATTR=64646;
		public static final int ACTIVE_NODE_TABLE_CHANGE_COUNTER_ATTR=64647;
		public static final int MASK_SSL_CERTIFICATE_ERRORS_ATTR=64648;
		public static final int PINGING_LIST_ATTR=64649;
		public static final int TEMPERATURE_OFFSET_ATTR=64650;
		public static final int TEMPERATURE_OFFSET_LOW_LIMIT_ATTR=64651;
		public static final int TEMPERATURE_OFFSET_HI_LIMIT_ATTR=64652;
		public static final int SETPOINT_OFFSET_LOW_LIMIT_ATTR=64653;
		public static final int SETPOINT_OFFSET_HI_LIMIT_ATTR=64654;
		public static final int LIST_ENABLE_ATTR=64655;
		public static final int ZONE_TEMPERATURE_LIST_ATTR=64656;
		public static final int RELATIVE_HUMIDITY_LIST_ATTR=64657;
		public static final int CARBON_DIOXIDE_LIST_ATTR=64658;
		public static final int OCCUPANCY_REQUEST_LIST_ATTR=64659;
		public static final int SETPOINT_REQUEST_LIST_ATTR=64660;
		public static final int FAN_SPEED_REQUEST_LIST_ATTR=64661;
		public static final int LOW_BATTERY_LIST_ATTR=64662;
		public static final int SIGNAL_STRENGTH_LIST_ATTR=64663;
		public static final int INTERNAL_DATA_ATTR=64664;
		public static final int NUMBER_OF_ATTRIBUTES_ATTR=64665;
		public static final int TOP_LEVEL_MODEL_OBJECT_ATTR=64666;
		public static final int SUBCOMPONENT_LIST_ATTR=64667;
		public static final int MODEL_TYPE_ATTR=64668;
		public static final int MODEL_SUBTYPE_ATTR=64669;
		public static final int CONNECTION_ENABLED_ATTR=64670;
		public static final int TEMPLATE_LINK_ATTR=64671;
		public static final int APPLICATION_KEY_ATTR=64672;
		public static final int DICT_A_VERSION_ATTR=64673;
		public static final int DICT_B_VERSION_ATTR=64674;
		public static final int DICT_C_VERSION_ATTR=64675;
		public static final int EQUIP_TEMPLATE_VERSION_ATTR=64676;
		public static final int EQUIP_ARCHIVE_VERSION_ATTR=64677;
		public static final int PRESENCE_INDICATOR_ATTR=64678;
		public static final int BACNET_OBJECTS_ATTR=64679;
		public static final int EQUIP_VIEW_VERSION_ATTR=64680;
}
