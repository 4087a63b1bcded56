package com.rennovio.dictionary;

///
/// \class Attribute
/// \brief The Attribute Enumeration.  Controller, component, and application
///		 specific attribute IDs.


public final class Attribute  {
  /**
   * These are compile-time constants, so javac copies their values into every class that reads
   * them. Changing a number here has no effect on callers that are already compiled until they are
   * rebuilt too. They are plain ints rather than an enum type, so nothing stops a caller from
   * passing an arbitrary int where one of these is expected. Every value is distinct, and they
   * appear in ascending order. All lie between 64028 and 65534, which is above Short.MAX_VALUE
   * (32767). Casting one to short would make it negative, but all of them fit in an unsigned
   * 16-bit range.
   */
  public final static int EFF_ACT_ENERGY_DATA_ATTR = 64028;
  public final static int BREAK_ATTR = 64029;
  public final static int MAN_TIME_SYNC_TYPE_ATTR = 64030;
  public final static int LAST_UPLOAD_TIME_ATTR = 64031;
  public final static int LAST_UPLOAD_DATE_ATTR = 64032;
  public final static int STATUS_REPORT_INTERVAL_ATTR = 64033;
  public final static int AUTOMATIC_STATUS_REPORT_ATTR = 64034;
  public final static int STATUS_REPORT_MEMORY_USAGE_ATTR = 64035;
  public final static int GENERATE_STATUS_REPORT_ATTR = 64036;
  public final static int EXPRESSION_ATTR = 64037;
  public final static int TOKEN_LIST_ATTR = 64038;
  public final static int INIT_PROV_PERSIST_ATTR = 64039;
  public final static int SELECTOR_ENABLED_ATTR = 64040;
  public final static int MONITOR_TYPE_ATTR = 64041;
  public final static int HARDWARE_RESET_ATTR = 64042;
  public final static int NETWORK_RESET_ATTR = 64043;
  public final static int START_DELAY_ATTR = 64044;
  public final static int EVENT_LIMIT_ATTR = 64045;
  public final static int EVENT_INTERVAL_ATTR = 64046;
  public final static int EVENT_COUNT_N_ATTR = 64047;
  public final static int STATE_N_ATTR = 64048;
  public final static int REMAINING_CUSTOM_SETS_ATTR = 64049;
  public final static int REMAINING_AUTO_SETS_ATTR = 64050;
  public final static int ENUM_SET_MEMORY_USED_ATTR = 64051;
  public final static int ENUM_SET_TOTAL_MEMORY_USED_ATTR = 64052;
  public final static int RTU_SYSTEM_NAME_ATTR = 64053;
  public final static int BYPASS_DAMPER_SYSTEM_NAME_ATTR = 64054;
  public final static int AUTO_TUNING_ATTR = 64055;
  public final static int RTU_HTG_AUTO_TUNING_ATTR = 64056;
  public final static int RTU_CLG_AUTO_TUNING_ATTR = 64057;
  public final static int BYPASS_AUTO_TUNING_ATTR = 64058;
  /**
   * Numbering jumps here from 64058 to 64578, and none of the values in between is defined in this
   * class. Within each block the numbers mostly rise by one.
   */
  public final static int INPUT_ORDER_ATTR = 64578;
  public final static int NETWORK_VALUE_ATTR = 64579;
  public final static int NETWORK_STATUS_ATTR = 64580;
  public final static int BOX_HEAT_DAT_SP_MAX_ATTR = 64581;
  public final static int PARENT_ITEM_REFERENCE_ATTR = 64582;
  public final static int NUMBER_OF_MAPPER_CREATE_FAILS_ATTR = 64583;
  public final static int PROCESS_UNMAPPED_OBJ_ALARMS_ATTR = 64584;
  public final static int INITIAL_READ_DONE_ATTR = 64585;
  public final static int PROV_PERSIST_STATUS_ATTR = 64586;
  public final static int INTERVAL_FACTOR_ATTR = 64587;
  public final static int BAS_RESET_STATS_TIME_ATTR = 64588;
  public final static int BAS_RESET_STATS_DATE_ATTR = 64589;
  public final static int SSL_EMAIL_ENABLED_ATTR = 64590;
  public final static int SSL_EMAIL_IGNORE_ERRORS_ATTR = 64591;
  public final static int FILTERED_PROCESS_VARIABLE_ATTR = 64592;
  public final static int MOTORLUBE_LAST_FAULT_WARN_DATE_ATTR = 64593;
  public final static int MOTORLUBE_LAST_FAULT_WARN_TIME_ATTR = 64594;
  public final static int ACCOUNT_ID_ATTR = 64595;
  public final static int ACCOUNT_PASSWORD_ATTR = 64596;
  public final static int AUTH_SERV_ATTR = 64597;
  public final static int REMOTE_SERV_ATTR = 64598;
  public final static int CONNECTION_STATUS_ATTR = 64599;
  public final static int AUTH_COMM_FAILURE_ATTR = 64600;
  public final static int PROXY_ADDRESS_ATTR = 64601;
  public final static int PROXY_PORT_NUMBER_ATTR = 64602;
  public final static int PROXY_USER_NAME_ATTR = 64603;
  public final static int PROXY_USER_PASSWORD_ATTR = 64604;
  public final static int REGISTRATION_USAGE_ATTR = 64605;
  public final static int DATA_USAGE_ATTR = 64606;
  public final static int DATA_COLLECTION_RATE_ATTR = 64607;
  public final static int RETURN_AIR_ENTHALPY_ATTR = 64608;
  public final static int ACTUAL_ECONOMIZER_TYPE_ATTR = 64609;
  public final static int FREE_COOLING_DRY_BULB_SETPOINT_ATTR = 64610;
  public final static int FREE_COOLING_OA_ENTHALPY_SETPOINT_ATTR = 64611;
  public final static int LIQUID_LINE_TEMP_ATTR = 64612;
  public final static int TEST_ENABLE_ATTR = 64613;
  public final static int CONNECTION_POLL_RATE_ATTR = 64614;
  public final static int PROXY_ERROR_COUNT_ATTR = 64615;
  public final static int AUTO_CLEAR_ATTR = 64616;
  /**
   * 64617 is skipped, so no constant here has that value. The numbering resumes one higher with
   * this entry.
   */
  public final static int DEFROST_TERMINATE_CURVE_ATTR = 64618;
  public final static int INHIBIT_CURVE_ATTR = 64619;
  public final static int INITIATE_CURVE_SLOPE_ATTR = 64620;
  public final static int INITIATE_CURVE_INTERCEPT_ATTR = 64621;
  public final static int LOW_OAT_INITIATE_CURVE_ATTR = 64622;
  public final static int HIGH_OAT_INITIATE_CURVE_ATTR = 64623;
  public final static int MAX_DEFROST_CYCLE_TIME_ATTR = 64624;
  public final static int DEFROST_INHIBIT_TIME_LIMIT_ATTR = 64625;
  public final static int COMPRESSOR_DELAY_ATTR = 64626;
  public final static int COMPRESSOR_DELAY_ENABLE_ATTR = 64627;
  public final static int DEFROST_STATE_ATTR = 64628;
  public final static int COMPRESSOR_ATTR = 64629;
  public final static int DEFROST_REGION_ATTR = 64630;
  public final static int DEFROST_INITIATE_CURVE_ATTR = 64631;
  public final static int INITIATE_TIME_ATTR = 64632;
  public final static int ACC_COMP_TIME_STAGE_1_ATTR = 64633;
  public final static int ACC_COMP_TIME_STAGE_2_ATTR = 64634;
  public final static int DEFROST_CYCLE_TIME_ATTR = 64635;
  public final static int INHIBIT_TIME_ATTR = 64636;
  public final static int COMPRESSOR_TIME_ATTR = 64637;
  public final static int REVERSING_VALVE_TIME_ATTR = 64638;
  public final static int HIGH_PRIORITY_INPUT_ATTR = 64639;
  public final static int MEDIUM_PRIORITY_INPUT_ATTR = 64640;
  public final static int LOW_PRIORITY_INPUT_ATTR = 64641;
  public final static int TIMED_OVERRIDE_VALUE_ATTR = 64642;
  public final static int TIMEOUT_VALUE_ATTR = 64643;
  public final static int OVERRIDE_TIMEOUT_ATTR = 64644;
  public final static int ACTIVE_NODE_TABLE_STATUS_ATTR = 64645;
  public final static int ACTIVE_NODE_TABLE_ATTR = 64646;
  public final static int ACTIVE_NODE_TABLE_CHANGE_COUNTER_ATTR = 64647;
  public final static int MASK_SSL_CERTIFICATE_ERRORS_ATTR = 64648;
  public final static int PINGING_LIST_ATTR = 64649;
  public final static int TEMPERATURE_OFFSET_ATTR = 64650;
  public final static int TEMPERATURE_OFFSET_LOW_LIMIT_ATTR = 64651;
  public final static int TEMPERATURE_OFFSET_HI_LIMIT_ATTR = 64652;
  public final static int SETPOINT_OFFSET_LOW_LIMIT_ATTR = 64653;
  public final static int SETPOINT_OFFSET_HI_LIMIT_ATTR = 64654;
  public final static int LIST_ENABLE_ATTR = 64655;
  public final static int ZONE_TEMPERATURE_LIST_ATTR = 64656;
  public final static int RELATIVE_HUMIDITY_LIST_ATTR = 64657;
  public final static int CARBON_DIOXIDE_LIST_ATTR = 64658;
  public final static int OCCUPANCY_REQUEST_LIST_ATTR = 64659;
  public final static int SETPOINT_REQUEST_LIST_ATTR = 64660;
  public final static int FAN_SPEED_REQUEST_LIST_ATTR = 64661;
  public final static int LOW_BATTERY_LIST_ATTR = 64662;
  public final static int SIGNAL_STRENGTH_LIST_ATTR = 64663;
  public final static int INTERNAL_DATA_ATTR = 64664;
  public final static int NUMBER_OF_ATTRIBUTES_ATTR = 64665;
  public final static int TOP_LEVEL_MODEL_OBJECT_ATTR = 64666;
  public final static int SUBCOMPONENT_LIST_ATTR = 64667;
  public final static int MODEL_TYPE_ATTR = 64668;
  public final static int MODEL_SUBTYPE_ATTR = 64669;
  public final static int CONNECTION_ENABLED_ATTR = 64670;
  public final static int TEMPLATE_LINK_ATTR = 64671;
  public final static int APPLICATION_KEY_ATTR = 64672;
  public final static int DICT_A_VERSION_ATTR = 64673;
  public final static int DICT_B_VERSION_ATTR = 64674;
  public final static int DICT_C_VERSION_ATTR = 64675;
  public final static int EQUIP_TEMPLATE_VERSION_ATTR = 64676;
  public final static int EQUIP_ARCHIVE_VERSION_ATTR = 64677;
  public final static int PRESENCE_INDICATOR_ATTR = 64678;
  public final static int BACNET_OBJECTS_ATTR = 64679;
  public final static int EQUIP_VIEW_VERSION_ATTR = 64680;
  public final static int ACTIVE_NAME_ATTR = 64681;
  public final static int INACTIVE_NAME_ATTR = 64682;
  public final static int ACTIVATE_X_LINE_SENSOR_ATTR = 64683;
  public final static int REMOTE_DEVICES_INFO_ATTR = 64684;
  public final static int PROVISIONING_DETAIL_CODE_ATTR = 64685;
  public final static int ESTIMATED_TIME_REMAINING_ATTR = 64686;
  public final static int SYSTEM_PACKAGE_MISMATCH_INFO_ATTR = 64687;
  public final static int DEVICE_LIST_CHANGED_ATTR = 64688;
  public final static int KERNEL_POOL_USED_ATTR = 64689;
  public final static int KERNEL_POOL_LARGEST_ATTR = 64690;
  public final static int KERNEL_POOL_SIZE_ATTR = 64691;
  public final static int ROOM_COOLING_DEMAND_ATTR = 64692;
  public final static int ROOM_HEATING_DEMAND_ATTR = 64693;
  public final static int USE_OCCUPIED_SETPOINTS_ATTR = 64694;
  public final static int EWMA_COUNTER_ATTR = 64695;
  public final static int NUMBER_OF_STANDARD_DEVIATION_ATTR = 64696;
  public final static int COOLING_WEIGHTING_PARAMETER_1_ATTR = 64697;
  /**
   * 64698 is skipped, so the two cooling weighting parameters are two apart rather than one.
   * COOLING_WEIGHTING_PARAMETER_1_ATTR + 1 is 64698, not this constant. The heating pair below,
   * 64700 and 64701, is adjacent, so the two pairs cannot be derived from each other the same way.
   */
  public final static int COOLING_WEIGHTING_PARAMETER_2_ATTR = 64699;
  public final static int HEATING_WEIGHTING_PARAMETER_1_ATTR = 64700;
  public final static int HEATING_WEIGHTING_PARAMETER_2_ATTR = 64701;
  public final static int EWMA_COOLING_DEMAND_ATTR = 64702;
  public final static int EWMA_HEATING_DEMAND_ATTR = 64703;
  public final static int COOLING_EWMA_COUNTER_ATTR = 64704;
  public final static int HEATING_EWMA_COUNTER_ATTR = 64705;
  public final static int CORRECTED_RETURN_TIME_ATTR = 64706;
  public final static int UNCORRECTED_RETURN_TIME_ATTR = 64707;
  public final static int WARMUP_OR_COOLDOWN_START_TIME_ATTR = 64708;
  public final static int WARMUP_OR_COOLDOWN_STOP_TIME_ATTR = 64709;
  public final static int WARMUP_OR_COOLDOWN_START_TEMPERATURE_ATTR = 64710;
  public final static int WARMUP_OR_COOLDOWN_STOP_TEMPERATURE_ATTR = 64711;
  public final static int EVENT_LIST_ATTR = 64712;
  public final static int EVENT_LIST_CHANGED_ATTR = 64713;
  public final static int NUMBER_OF_ACT_CRIT_EVENTS_ATTR = 64714;
  public final static int SYSLOG_DEST_ATTR = 64715;
  public final static int SYSLOG_DEST_PORT_ATTR = 64716;
  public final static int SYSLOG_SOURCE_PORT_ATTR = 64717;
  public final static int SYSLOG_AUDIT_ENABLED_ATTR = 64718;
  public final static int SYSLOG_EVENT_ENABLED_ATTR = 64719;
  public final static int SYSLOG_DDA_ATTR = 64720;
  public final static int ACTIVE_FAN_STATUS_ATTR = 64721;
  public final static int MY_NAME_ATTR = 64722;
  public final static int FORCE_UPSTAGE_ATTR = 64723;
  public final static int FORCE_DOWNSTAGE_ATTR = 64724;
  public final static int FIRST_SET_ON_DELAY_ATTR = 64725;
  public final static int SOLENOID_VALVE_OUT_ATTR = 64726;
  public final static int OIL_PUMP_OUT_ATTR = 64727;
  public final static int REMAINING_ATTR = 64728;
  public final static int NEXT_DEVICE_TO_START_ATTR = 64729;
  public final static int NEXT_DEVICE_TO_STOP_ATTR = 64730;
  public final static int INTERSTAGE_TIME_REMAINING_ATTR = 64731;
  public final static int STABILIZE_TIME_REMAINING_ATTR = 64732;
  public final static int INTERSTAGE_TIMING_METHOD_ATTR = 64733;
  public final static int INVERT_STAGE_IN_SETS_ATTR = 64734;
  public final static int EQUAL_RUNTIME_WITHIN_SETS_ATTR = 64735;
  public final static int CALCULATE_MAKE_BREAK_LIMITS_ATTR = 64736;
  public final static int PUMP_DOWN_AVAILABLE_ATTR = 64737;
  public final static int OIL_PUMP_ON_DEVICE_1_ATTR = 64738;
  public final static int OIL_PUMP_ON_DELAY_ATTR = 64739;
  public final static int OIL_PUMP_OFF_DELAY_ATTR = 64740;
  public final static int ROTATE_NOW_DELAY_ATTR = 64741;
  public final static int INSTANT_SHUTDOWN_DELAY_ATTR = 64742;
  public final static int MTG_IS_CONNECTED_ATTR = 64743;
  public final static int PRESET_ATTR = 64744;
  public final static int SYSLOG_ENABLED_ATTR = 64745;
  public final static int INTERNAL_LOAD_ATTR = 64746;
  public final static int INTERSTAGE_DELAY_ON_ROTATE_ATTR = 64747;
  public final static int CONDENSER_COIL_1_TEMPERATURE_ATTR = 64748;
  public final static int CONDENSER_COIL_2_TEMPERATURE_ATTR = 64749;
  public final static int CONDENSER_COIL_3_TEMPERATURE_ATTR = 64750;
  public final static int CONDENSER_COIL_4_TEMPERATURE_ATTR = 64751;
  public final static int DEFROST_TERMINATE_CURVE_ADDER_ATTR = 64752;
  public final static int DEVICE_START_COUNT_ATTR = 64753;
  public final static int BACKUP_BAUDRATE_ATTR = 64754;
  public final static int FORCE_BAUDRATE_SUPERVISOR_ATTR = 64755;
  public final static int BAUDRATE_SUPERVISOR_IN_CONTROL_ATTR = 64756;
  public final static int DUPLICATE_MAC_ADDRESS_FAULT_ATTR = 64757;
  public final static int PRIMARY_DEVICE_OFFLINE_FAULT_ATTR = 64758;
  public final static int FAULT_LED_FLASH_RATE_ATTR = 64759;
  public final static int PRIMARY_DEVICE_MAC_ADDRESS_ATTR = 64760;
  public final static int PRIMARY_DEVICE_GRACE_PERIOD_ATTR = 64761;
  public final static int PRIORITY_MAC_ADDRESS_RANGE_LOW_LIMIT_ATTR = 64762;
  public final static int PRIORITY_MAC_ADDRESS_RANGE_HIGH_LIMIT_ATTR = 64763;
  public final static int COOLING_CONTROL_STATE_ATTR = 64764;
  public final static int HEATING_CONTROL_STATE_ATTR = 64765;
  public final static int SMOKE_CONTROL_STATE_ATTR = 64766;
  public final static int UNOCC_STATUS_ATTR = 64767;
  public final static int DEHUM_SEQUENCER_STATE_ATTR = 64768;
  public final static int WARMUP_COOLDOWN_STATE_ATTR = 64769;
  public final static int SELF_TEST_STATE_ATTR = 64770;
  public final static int MECHANICAL_THERMOSTAT_SEQ_STATE_ATTR = 64771;
  public final static int MIXED_AIR_SEQ_STATUS_ATTR = 64772;
  public final static int DIFFERENTIAL_DCV_DETERMINATION_LOCKOUT_ATTR = 64773;
  public final static int EXHAUST_FAN_VFD_FAULT_MANAGER_ENABLED_ATTR = 64774;
  public final static int NO_ECON_SAT_FAULT_ATTR = 64775;
  public final static int ECONOMIZER_ENABLED_ATTR = 64776;
  public final static int DAMPER_MOD_FAULT_ATTR = 64777;
  public final static int DAMPER_INSTALLED_ATTR = 64778;
  public final static int ECONOMIZER_STATUS_ATTR = 64779;
  public final static int SAFETY_SWITCH_ATTR = 64780;
  public final static int OA_DAMPER_CONTROL_STATE_ATTR = 64781;
  public final static int OA_DAMPER_CONTROL_STATUS_ATTR = 64782;
  public final static int OA_FLOW_CONTROL_ACTIVE_ATTR = 64783;
  public final static int DCV_ACTIVE_ATTR = 64784;
  public final static int SAT_CLG_LIMIT_ACTIVE_ATTR = 64785;
  public final static int OVERRIDE_EXPIRATION_TIME_ATTR = 64786;
  public final static int OUT_OF_SERVICE_EXPIRATION_TIME_ATTR = 64787;
  public final static int REGION_ATTR = 64788;
  public final static int LEARNED_NETWORK_ADDRESS_ATTR = 64789;
  public final static int DICT_D_VERSION_ATTR = 64790;
  public final static int OFFLINE_DEVICE_COUNT_ATTR = 64791;
  public final static int ONLINE_DEVICE_COUNT_ATTR = 64792;
  public final static int IP_DHCP_START_ADDRESS_ATTR = 64793;
  public final static int IP_DHCP_STOP_ADDRESS_ATTR = 64794;
  public final static int IP_DHCP_ENABLE_CLIENT_ADDRESS_ATTR = 64795;
  public final static int OUTPUT_25_ATTR = 64796;
  public final static int OUTPUT_26_ATTR = 64797;
  public final static int OUTPUT_27_ATTR = 64798;
  public final static int OUTPUT_28_ATTR = 64799;
  public final static int OUTPUT_29_ATTR = 64800;
  public final static int IP_ADDRESS_STRING_ATTR = 64801;
  public final static int IP_MASK_STRING_ATTR = 64802;
  public final static int IP_ROUTER_ADDRESS_STRING_ATTR = 64803;
  public final static int STATIC_IP_ADDRESS_STRING_ATTR = 64804;
  public final static int STATIC_IP_MASK_STRING_ATTR = 64805;
  public final static int STATIC_IP_ROUTER_ADDRESS_STRING_ATTR = 64806;
  public final static int APPLY_STATIC_IP_PARAMETERS_ATTR = 64807;
  public final static int OUTPUT_30_ATTR = 64808;
  public final static int OUTPUT_31_ATTR = 64809;
  public final static int OUTPUT_32_ATTR = 64810;
  public final static int HOT_GAS_BYPASS_ANALOG_ATTR = 64811;
  public final static int IO_CONTROLLER_FAILURE_ATTR = 64812;
  public final static int IO_CONTROLLER_RESET_COUNT_ATTR = 64813;
  public final static int IO_CONTROLLER_RESET_ATTR = 64814;
  public final static int IO_CONTROLLER_FAILURE_COUNT_ATTR = 64815;
  public final static int EFFECTIVE_STROKE_TIME_INACCURATE_ATTR = 64816;
  public final static int CALCULATED_STROKE_TIME_ATTR = 64817;
  public final static int CO2_DISPLAY_ATTR = 64818;
  public final static int DAMPER_DISPLAY_ATTR = 64819;
  public final static int CERT_SIGNING_REQ_ATTR = 64820;
  public final static int OPERATIONAL_CERT_STATUS_ATTR = 64821;
  public final static int CA_CERTIFICATES_STATUS_ATTR = 64822;
  public final static int CSR_ETAG_ATTR = 64823;
  public final static int CSR_PENDING_ATTR = 64824;
  public final static int CSR_CREATION_TIME_ATTR = 64825;
  /**
   * Numbering jumps from 64825 to 65527. The last eight values, 65527 through 65534, run
   * consecutively and stop one below 65535, the largest unsigned 16-bit value.
   */
  public final static int LOCKOUT_AFTER_ATTR = 65527;
  public final static int PASSCODE_LOCKOUT_ATTR = 65528;
  public final static int LOCKOUT_LEVEL_ATTR = 65529;
  public final static int DEV_OBJECT_IDENTIFIER_ATTR = 65530;
  public final static int SEQUENCE_ROW_CONTROL_ATTR = 65531;
  public final static int NO_ATTRIBUTE_ATTR = 65532;
  public final static int NON_CLASS_ATTR_FOR_UI_USE_ATTR = 65533;
  public final static int PMI_REFRESH_ATTR = 65534;

  /**
   * This is the set number that scopes every lookup in getString. getSetId hands out the same
   * value, so a caller that queries the translation engine directly with getSetId() and one of
   * these constants passes the same pair of arguments that getString does. Changing this number
   * changes the set used for every string this class resolves.
   */
  private final static int _setId = 509; 
  /**
   * The private constructor keeps the class from being instantiated, so everything is reached
   * statically. Together with final, it also means no subclass can add members.
   */
  private Attribute() { 
  }
  /**
   * Returns 509, the same constant that getString passes to the engine.
   */
  public static int getSetId() {
    return _setId;
  }
  /**
   * Any int is accepted, and there is no range check against the constants above. The index goes
   * to the engine unchanged, with set 509 as the first argument. What comes back for an index not
   * defined here depends wholly on the engine.
   */
  public static String getString(int index) {
    // The engine is obtained from the factory on every call instead of being kept in a field, so
    // whichever instance the factory returns at that moment is used. If the factory returns null,
    // the next line throws NullPointerException.
    ITranslationEngine engine  = TranslationEngineFactory.getEngineInstance();
    return engine.getString(_setId , index);
  }
}
