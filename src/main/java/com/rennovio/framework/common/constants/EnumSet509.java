package com.rennovio.framework.common.constants;

/**
 * Integer constants that identify attributes.
 */
public class EnumSet509 {
	/**
	 * Every value down to STATE_DESCRIPTION_ATTR is chained from this 0 by +1. Each value in that
	 * run therefore equals its position in the run: DELETED_18_ATTR is 18 and RESERVED_194_ATTR is
	 * 194. Inserting or removing a line renumbers every later constant up to the next literal. For
	 * example, four lines inserted before STATE_DESCRIPTION_ATTR would push it from 222 to 226,
	 * the same value as DOOR_ALARM_STATE_ATTR. Across the whole class the values are unique and
	 * strictly ascending in declaration order. These are compile-time constants, so other classes
	 * compile the numbers in directly, and a changed value only reaches them once they are
	 * recompiled.
	 */
	public static final int ACKED_TRANSITIONS_ATTR = 0;
	public static final int ACK_REQUIRED_ATTR = ACKED_TRANSITIONS_ATTR + 1;
	public static final int ACTION_ATTR = ACK_REQUIRED_ATTR + 1;
	public static final int ACTION_TEXT_ATTR = ACTION_ATTR + 1;
	public static final int ACTIVE_TEXT_ATTR = ACTION_TEXT_ATTR + 1;
	public static final int ACTIVE_VT_SESSIONS_ATTR = ACTIVE_TEXT_ATTR + 1;
	public static final int ALARM_VALUE_ATTR = ACTIVE_VT_SESSIONS_ATTR + 1;
	public static final int ALARM_VALUES_ATTR = ALARM_VALUE_ATTR + 1;
	public static final int ALL_ATTR = ALARM_VALUES_ATTR + 1;
	/**
	 * Value 9, one past ALL_ATTR (8). It is chained like its neighbours, so moving it would change
	 * both its own value and every value after it.
	 */
	public static final int WRITES_SUCCESSFUL_ATTR = ALL_ATTR + 1;
	public static final int APDU_SEGMENT_TIMEOUT_ATTR = WRITES_SUCCESSFUL_ATTR + 1;
	public static final int APDU_TIMEOUT_ATTR = APDU_SEGMENT_TIMEOUT_ATTR + 1;
	public static final int APPL_SW_VERSION_ATTR = APDU_TIMEOUT_ATTR + 1;
	public static final int ARCHIVE_ATTR = APPL_SW_VERSION_ATTR + 1;
	public static final int BIAS_ATTR = ARCHIVE_ATTR + 1;
	public static final int COS_COUNT_ATTR = BIAS_ATTR + 1;
	public static final int COS_TIME_ATTR = COS_COUNT_ATTR + 1;
	public static final int NOTIFICATION_CLASS_ATTR = COS_TIME_ATTR + 1;
	/**
	 * Holds value 18 so that CONTROLLED_VAR_REF_ATTR stays at 19 and every later constant in the
	 * run keeps its number. Removing this line would shift all of them down by one.
	 */
	public static final int DELETED_18_ATTR = NOTIFICATION_CLASS_ATTR + 1;
	public static final int CONTROLLED_VAR_REF_ATTR = DELETED_18_ATTR + 1;
	public static final int CONTROLLED_VAR_UNITS_ATTR = CONTROLLED_VAR_REF_ATTR + 1;
	public static final int CONTROLLED_VAR_VALUE_ATTR = CONTROLLED_VAR_UNITS_ATTR + 1;
	public static final int COV_INCREMENT_ATTR = CONTROLLED_VAR_VALUE_ATTR + 1;
	public static final int DATE_LIST_ATTR = COV_INCREMENT_ATTR + 1;
	public static final int DST_STATUS_ATTR = DATE_LIST_ATTR + 1;
	/**
	 * Value 25, in the same +1 run as its neighbours.
	 */
	public static final int BACNET_DEADBAND_ATTR = DST_STATUS_ATTR + 1;
	public static final int DERIVATIVE_CONSTANT_ATTR = BACNET_DEADBAND_ATTR + 1;
	public static final int DERIVATIVE_CON_UNITS_ATTR = DERIVATIVE_CONSTANT_ATTR + 1;
	public static final int DESCRIPTION_ATTR = DERIVATIVE_CON_UNITS_ATTR + 1;
	public static final int DESCRIPTION_OF_HALT_ATTR = DESCRIPTION_ATTR + 1;
	public static final int DEVICE_ADDR_BINDING_ATTR = DESCRIPTION_OF_HALT_ATTR + 1;
	public static final int DEVICE_TYPE_ATTR = DEVICE_ADDR_BINDING_ATTR + 1;
	public static final int EFFECTIVE_PERIOD_ATTR = DEVICE_TYPE_ATTR + 1;
	public static final int ELAPSED_ACTIVE_TIME_ATTR = EFFECTIVE_PERIOD_ATTR + 1;
	public static final int ERROR_LIMIT_ATTR = ELAPSED_ACTIVE_TIME_ATTR + 1;
	public static final int EVENT_ENABLE_ATTR = ERROR_LIMIT_ATTR + 1;
	public static final int EVENT_STATE_ATTR = EVENT_ENABLE_ATTR + 1;
	public static final int EVENT_TYPE_ATTR = EVENT_STATE_ATTR + 1;
	public static final int EXCEPTION_SCHEDULE_ATTR = EVENT_TYPE_ATTR + 1;
	public static final int FAULT_VALUES_ATTR = EXCEPTION_SCHEDULE_ATTR + 1;
	public static final int FEEDBACK_VALUE_ATTR = FAULT_VALUES_ATTR + 1;
	public static final int FILE_ACCESS_METHOD_ATTR = FEEDBACK_VALUE_ATTR + 1;
	public static final int FILE_SIZE_ATTR = FILE_ACCESS_METHOD_ATTR + 1;
	public static final int FILE_TYPE_ATTR = FILE_SIZE_ATTR + 1;
	public static final int FIRMWARE_VERSION_ATTR = FILE_TYPE_ATTR + 1;
	public static final int HIGH_LIMIT_ATTR = FIRMWARE_VERSION_ATTR + 1;
	public static final int INACTIVE_TEXT_ATTR = HIGH_LIMIT_ATTR + 1;
	public static final int IN_PROCESS_ATTR = INACTIVE_TEXT_ATTR + 1;
	public static final int INSTANCE_OF_ATTR = IN_PROCESS_ATTR + 1;
	public static final int INTEGRAL_CONSTANT_ATTR = INSTANCE_OF_ATTR + 1;
	public static final int INTEGRAL_CONST_UNITS_ATTR = INTEGRAL_CONSTANT_ATTR + 1;
	/**
	 * Holds value 51. Without it, LIMIT_ENABLE_ATTR and everything after it would drop by one.
	 */
	public static final int DELETED_51_ATTR = INTEGRAL_CONST_UNITS_ATTR + 1;
	public static final int LIMIT_ENABLE_ATTR = DELETED_51_ATTR + 1;
	public static final int LIST_OF_GROUP_MEMBRS_ATTR = LIMIT_ENABLE_ATTR + 1;
	public static final int LIST_OF_PROP_REFS_ATTR = LIST_OF_GROUP_MEMBRS_ATTR + 1;
	public static final int LIST_OF_SESSION_KEYS_ATTR = LIST_OF_PROP_REFS_ATTR + 1;
	public static final int LOCAL_DATE_ATTR = LIST_OF_SESSION_KEYS_ATTR + 1;
	public static final int LOCAL_TIME_ATTR = LOCAL_DATE_ATTR + 1;
	public static final int LOCATION_ATTR = LOCAL_TIME_ATTR + 1;
	public static final int LOW_LIMIT_ATTR = LOCATION_ATTR + 1;
	public static final int MANIPULATED_VAR_REF_ATTR = LOW_LIMIT_ATTR + 1;
	public static final int MAX_OUTPUT_ATTR = MANIPULATED_VAR_REF_ATTR + 1;
	public static final int MAX_APDU_LENGTH_ATTR = MAX_OUTPUT_ATTR + 1;
	public static final int MAX_INFO_FRAMES_ATTR = MAX_APDU_LENGTH_ATTR + 1;
	public static final int MAX_MASTER_ATTR = MAX_INFO_FRAMES_ATTR + 1;
	public static final int MAX_PRES_VALUE_ATTR = MAX_MASTER_ATTR + 1;
	public static final int MIN_OFF_TIME_ATTR = MAX_PRES_VALUE_ATTR + 1;
	public static final int MIN_ON_TIME_ATTR = MIN_OFF_TIME_ATTR + 1;
	public static final int MIN_OUTPUT_ATTR = MIN_ON_TIME_ATTR + 1;
	public static final int MIN_PRES_VALUE_ATTR = MIN_OUTPUT_ATTR + 1;
	public static final int MODEL_NAME_ATTR = MIN_PRES_VALUE_ATTR + 1;
	public static final int MODIFICATION_DATE_ATTR = MODEL_NAME_ATTR + 1;
	public static final int NOTIFY_TYPE_ATTR = MODIFICATION_DATE_ATTR + 1;
	public static final int APDU_RETRIES_ATTR = NOTIFY_TYPE_ATTR + 1;
	public static final int NUMBER_OF_STATES_ATTR = APDU_RETRIES_ATTR + 1;
	public static final int OBJECT_IDENTIFIER_ATTR = NUMBER_OF_STATES_ATTR + 1;
	public static final int OBJECT_LIST_ATTR = OBJECT_IDENTIFIER_ATTR + 1;
	public static final int OBJECT_NAME_ATTR = OBJECT_LIST_ATTR + 1;
	public static final int OBJECT_PROPERTY_REF_ATTR = OBJECT_NAME_ATTR + 1;
	/**
	 * Value 79. The prefix in its name does not change how it is numbered; it sits in the same +1
	 * run as its neighbours.
	 */
	public static final int BACNET_OBJECT_TYPE_ATTR = OBJECT_PROPERTY_REF_ATTR + 1;
	public static final int OPTIONAL_ATTR = BACNET_OBJECT_TYPE_ATTR + 1;
	public static final int OUT_OF_SERVICE_ATTR = OPTIONAL_ATTR + 1;
	public static final int OUTPUT_UNITS_ATTR = OUT_OF_SERVICE_ATTR + 1;
	public static final int EVENT_PARAMETERS_ATTR = OUTPUT_UNITS_ATTR + 1;
	public static final int POLARITY_ATTR = EVENT_PARAMETERS_ATTR + 1;
	public static final int PRESENT_VALUE_ATTR = POLARITY_ATTR + 1;
	public static final int PRIORITY_ATTR = PRESENT_VALUE_ATTR + 1;
	public static final int PRIORITY_ARRAY_ATTR = PRIORITY_ATTR + 1;
	public static final int PRIORITY_FOR_WRITING_ATTR = PRIORITY_ARRAY_ATTR + 1;
	public static final int PROCESS_IDENTIFIER_ATTR = PRIORITY_FOR_WRITING_ATTR + 1;
	public static final int PROGRAM_CHANGE_ATTR = PROCESS_IDENTIFIER_ATTR + 1;
	public static final int PROGRAM_LOCATION_ATTR = PROGRAM_CHANGE_ATTR + 1;
	public static final int PROGRAM_STATE_ATTR = PROGRAM_LOCATION_ATTR + 1;
	public static final int PROPORTIONAL_CONST_ATTR = PROGRAM_STATE_ATTR + 1;
	public static final int PROP_CONSTANT_UNITS_ATTR = PROPORTIONAL_CONST_ATTR + 1;
	/**
	 * Holds value 95, keeping PROTOCOL_OBJ_SUPPORT_ATTR at 96.
	 */
	public static final int DELETED_95_ATTR = PROP_CONSTANT_UNITS_ATTR + 1;
	public static final int PROTOCOL_OBJ_SUPPORT_ATTR = DELETED_95_ATTR + 1;
	public static final int PROTOCOL_SER_SUPPORT_ATTR = PROTOCOL_OBJ_SUPPORT_ATTR + 1;
	public static final int PROTOCOL_VERSION_ATTR = PROTOCOL_SER_SUPPORT_ATTR + 1;
	public static final int READ_ONLY_ATTR = PROTOCOL_VERSION_ATTR + 1;
	public static final int REASON_FOR_HALT_ATTR = READ_ONLY_ATTR + 1;
	/**
	 * Holds value 101, keeping RECIPIENT_LIST_ATTR at 102.
	 */
	public static final int DELETED_101_ATTR = REASON_FOR_HALT_ATTR + 1;
	public static final int RECIPIENT_LIST_ATTR = DELETED_101_ATTR + 1;
	public static final int RELIABILITY_ATTR = RECIPIENT_LIST_ATTR + 1;
	public static final int RELINQUISH_DEFAULT_ATTR = RELIABILITY_ATTR + 1;
	public static final int REQUIRED_ATTR = RELINQUISH_DEFAULT_ATTR + 1;
	public static final int RESOLUTION_ATTR = REQUIRED_ATTR + 1;
	public static final int SEGMENTATION_ATTR = RESOLUTION_ATTR + 1;
	public static final int SETPOINT_ATTR = SEGMENTATION_ATTR + 1;
	public static final int SETPOINT_REFERENCE_ATTR = SETPOINT_ATTR + 1;
	public static final int STATE_TEXT_ATTR = SETPOINT_REFERENCE_ATTR + 1;
	public static final int STATUS_FLAGS_ATTR = STATE_TEXT_ATTR + 1;
	public static final int SYSTEM_STATUS_ATTR = STATUS_FLAGS_ATTR + 1;
	public static final int TIME_DELAY_ATTR = SYSTEM_STATUS_ATTR + 1;
	public static final int ACTIVE_TIME_RESET_ATTR = TIME_DELAY_ATTR + 1;
	public static final int STATE_COUNT_RESET_ATTR = ACTIVE_TIME_RESET_ATTR + 1;
	public static final int TIME_SYNC_RECIPIENTS_ATTR = STATE_COUNT_RESET_ATTR + 1;
	public static final int UNITS_ATTR = TIME_SYNC_RECIPIENTS_ATTR + 1;
	public static final int UPDATE_INTERVAL_ATTR = UNITS_ATTR + 1;
	public static final int UTC_OFFSET_ATTR = UPDATE_INTERVAL_ATTR + 1;
	public static final int VENDOR_ID_ATTR = UTC_OFFSET_ATTR + 1;
	public static final int VENDOR_NAME_ATTR = VENDOR_ID_ATTR + 1;
	public static final int VT_CLASSES_SUPPORTED_ATTR = VENDOR_NAME_ATTR + 1;
	public static final int WEEKLY_SCHEDULE_ATTR = VT_CLASSES_SUPPORTED_ATTR + 1;
	public static final int ATTEMPTED_SAMPLES_ATTR = WEEKLY_SCHEDULE_ATTR + 1;
	public static final int AVERAGE_VALUE_ATTR = ATTEMPTED_SAMPLES_ATTR + 1;
	public static final int BUFFER_SIZE_ATTR = AVERAGE_VALUE_ATTR + 1;
	public static final int CLIENT_COV_INCREMENT_ATTR = BUFFER_SIZE_ATTR + 1;
	public static final int COV_RESUBSC_INTERVAL_ATTR = CLIENT_COV_INCREMENT_ATTR + 1;
	/**
	 * Holds value 129, keeping EVENT_TIME_STAMPS_ATTR at 130.
	 */
	public static final int DELETED_129_ATTR = COV_RESUBSC_INTERVAL_ATTR + 1;
	public static final int EVENT_TIME_STAMPS_ATTR = DELETED_129_ATTR + 1;
	public static final int LOG_BUFFER_ATTR = EVENT_TIME_STAMPS_ATTR + 1;
	public static final int INPUT_REFERENCE_ATTR = LOG_BUFFER_ATTR + 1;
	public static final int ENABLE_ATTR = INPUT_REFERENCE_ATTR + 1;
	public static final int LOG_INTERVAL_ATTR = ENABLE_ATTR + 1;
	public static final int MAXIMUM_VALUE_ATTR = LOG_INTERVAL_ATTR + 1;
	public static final int MINIMUM_VALUE_ATTR = MAXIMUM_VALUE_ATTR + 1;
	public static final int NOTIFY_THRESHOLD_ATTR = MINIMUM_VALUE_ATTR + 1;
	/**
	 * Holds value 138, keeping PROTOCOL_REVISION_ATTR at 139.
	 */
	public static final int DELETED_138_ATTR = NOTIFY_THRESHOLD_ATTR + 1;
	public static final int PROTOCOL_REVISION_ATTR = DELETED_138_ATTR + 1;
	public static final int RECORDS_SINCE_NOTIFY_ATTR = PROTOCOL_REVISION_ATTR + 1;
	public static final int RECORD_COUNT_ATTR = RECORDS_SINCE_NOTIFY_ATTR + 1;
	public static final int START_TIME_ATTR = RECORD_COUNT_ATTR + 1;
	public static final int STOP_TIME_ATTR = START_TIME_ATTR + 1;
	public static final int STOP_WHEN_FULL_ATTR = STOP_TIME_ATTR + 1;
	public static final int TOTAL_RECORD_COUNT_ATTR = STOP_WHEN_FULL_ATTR + 1;
	public static final int VALID_SAMPLES_ATTR = TOTAL_RECORD_COUNT_ATTR + 1;
	public static final int WINDOW_INTERVAL_ATTR = VALID_SAMPLES_ATTR + 1;
	public static final int WINDOW_SAMPLES_ATTR = WINDOW_INTERVAL_ATTR + 1;
	public static final int MAX_VALUE_TIMESTAMP_ATTR = WINDOW_SAMPLES_ATTR + 1;
	public static final int MIN_VALUE_TIMESTAMP_ATTR = MAX_VALUE_TIMESTAMP_ATTR + 1;
	public static final int VARIANCE_VALUE_ATTR = MIN_VALUE_TIMESTAMP_ATTR + 1;
	public static final int ACTIVE_COV_SUBSCRIPTIONS_ATTR = VARIANCE_VALUE_ATTR + 1;
	public static final int BACKUP_FAIL_TIMEOUT_ATTR = ACTIVE_COV_SUBSCRIPTIONS_ATTR + 1;
	public static final int CONFIG_FILES_ATTR = BACKUP_FAIL_TIMEOUT_ATTR + 1;
	public static final int DATABASE_REVISION_ATTR = CONFIG_FILES_ATTR + 1;
	public static final int DIRECT_READING_ATTR = DATABASE_REVISION_ATTR + 1;
	public static final int LAST_RESTORE_TIME_ATTR = DIRECT_READING_ATTR + 1;
	public static final int MAINTENANCE_REQUIRED_ATTR = LAST_RESTORE_TIME_ATTR + 1;
	public static final int MEMBER_OF_ATTR = MAINTENANCE_REQUIRED_ATTR + 1;
	public static final int LIFE_SAFETY_MODE_ATTR = MEMBER_OF_ATTR + 1;
	public static final int OPERATION_EXPECTED_ATTR = LIFE_SAFETY_MODE_ATTR + 1;
	public static final int SETTING_ATTR = OPERATION_EXPECTED_ATTR + 1;
	public static final int SILENCED_ATTR = SETTING_ATTR + 1;
	public static final int TRACKING_VALUE_ATTR = SILENCED_ATTR + 1;
	public static final int ZONE_MEMBERS_ATTR = TRACKING_VALUE_ATTR + 1;
	public static final int LIFE_SAFETY_ALARM_VALUES_ATTR = ZONE_MEMBERS_ATTR + 1;
	public static final int MAX_SEGMENTS_ACCEPTED_ATTR = LIFE_SAFETY_ALARM_VALUES_ATTR + 1;
	public static final int PROFILE_NAME_ATTR = MAX_SEGMENTS_ACCEPTED_ATTR + 1;
	public static final int AUTO_SLAVE_DISCOVERY_ATTR = PROFILE_NAME_ATTR + 1;
	public static final int MANUAL_SLAVE_ADDRESS_BINDING_ATTR = AUTO_SLAVE_DISCOVERY_ATTR + 1;
	public static final int SLAVE_ADDRESS_BINDING_ATTR = MANUAL_SLAVE_ADDRESS_BINDING_ATTR + 1;
	public static final int SLAVE_PROXY_ENABLE_ATTR = SLAVE_ADDRESS_BINDING_ATTR + 1;
	public static final int LAST_NOTIFY_TIME_ATTR = SLAVE_PROXY_ENABLE_ATTR + 1;
	public static final int SCHEDULE_DEFAULT_ATTR = LAST_NOTIFY_TIME_ATTR + 1;
	public static final int ACCEPTED_MODES_ATTR = SCHEDULE_DEFAULT_ATTR + 1;
	public static final int ADJUST_VALUE_ATTR = ACCEPTED_MODES_ATTR + 1;
	public static final int PULSE_COUNT_ATTR = ADJUST_VALUE_ATTR + 1;
	public static final int COUNT_BEFORE_CHANGE_ATTR = PULSE_COUNT_ATTR + 1;
	public static final int COUNT_CHANGE_TIME_ATTR = COUNT_BEFORE_CHANGE_ATTR + 1;
	public static final int COV_PERIOD_ATTR = COUNT_CHANGE_TIME_ATTR + 1;
	public static final int PULSE_REFERENCE_ATTR = COV_PERIOD_ATTR + 1;
	public static final int LIMIT_MONITORING_INTERVAL_ATTR = PULSE_REFERENCE_ATTR + 1;
	public static final int LOGGING_DEVICE_ATTR = LIMIT_MONITORING_INTERVAL_ATTR + 1;
	public static final int LOGGING_RECORD_ATTR = LOGGING_DEVICE_ATTR + 1;
	public static final int PRESCALE_ATTR = LOGGING_RECORD_ATTR + 1;
	public static final int PULSE_RATE_ATTR = PRESCALE_ATTR + 1;
	public static final int SCALE_ATTR = PULSE_RATE_ATTR + 1;
	public static final int PULSE_SCALE_FACTOR_ATTR = SCALE_ATTR + 1;
	public static final int UPDATE_TIME_ATTR = PULSE_SCALE_FACTOR_ATTR + 1;
	public static final int VALUE_BEFORE_CHANGE_ATTR = UPDATE_TIME_ATTR + 1;
	public static final int VALUE_SET_ATTR = VALUE_BEFORE_CHANGE_ATTR + 1;
	public static final int VALUE_CHANGED_TIME_ATTR = VALUE_SET_ATTR + 1;
	public static final int ALIGN_INTERVALS_ATTR = VALUE_CHANGED_TIME_ATTR + 1;
	/**
	 * Holds value 194. The suffix matches the value only while every line above it stays in place.
	 */
	public static final int RESERVED_194_ATTR = ALIGN_INTERVALS_ATTR + 1;
	public static final int INTERVAL_OFFSET_ATTR = RESERVED_194_ATTR + 1;
	public static final int LAST_RESTART_REASON_ATTR = INTERVAL_OFFSET_ATTR + 1;
	public static final int LOGGING_TYPE_ATTR = LAST_RESTART_REASON_ATTR + 1;
	/**
	 * Holds value 198, keeping NOTIFICATION_PERIOD_ATTR at 199.
	 */
	public static final int RESERVED_198_ATTR = LOGGING_TYPE_ATTR + 1;
	public static final int NOTIFICATION_PERIOD_ATTR = RESERVED_198_ATTR + 1;
	public static final int PREVIOUS_NOTIFY_RECORD_ATTR = NOTIFICATION_PERIOD_ATTR + 1;
	/**
	 * Holds value 201, keeping RESTART_NOTIFICATION_RECIPIENTS_ATTR at 202.
	 */
	public static final int RESERVED_201_ATTR = PREVIOUS_NOTIFY_RECORD_ATTR + 1;
	public static final int RESTART_NOTIFICATION_RECIPIENTS_ATTR = RESERVED_201_ATTR + 1;
	public static final int TIME_OF_DEVICE_RESTART_ATTR = RESTART_NOTIFICATION_RECIPIENTS_ATTR + 1;
	public static final int TIME_SYNCHRONIZATION_INTERVAL_ATTR = TIME_OF_DEVICE_RESTART_ATTR + 1;
	public static final int TRIGGER_ATTR = TIME_SYNCHRONIZATION_INTERVAL_ATTR + 1;
	public static final int UTC_TIME_SYNCHRONIZATION_RECIPIENTS_ATTR = TRIGGER_ATTR + 1;
	public static final int NODE_SUBTYPE_ATTR = UTC_TIME_SYNCHRONIZATION_RECIPIENTS_ATTR + 1;
	public static final int NODE_TYPE_ATTR = NODE_SUBTYPE_ATTR + 1;
	public static final int STRUCTURED_OBJECT_LIST_ATTR = NODE_TYPE_ATTR + 1;
	public static final int SUBORDINATE_ANNOTATIONS_ATTR = STRUCTURED_OBJECT_LIST_ATTR + 1;
	public static final int SUBORDINATE_LIST_ATTR = SUBORDINATE_ANNOTATIONS_ATTR + 1;
	public static final int ACTUAL_SHED_LEVEL_ATTR = SUBORDINATE_LIST_ATTR + 1;
	public static final int DUTY_WINDOW_ATTR = ACTUAL_SHED_LEVEL_ATTR + 1;
	public static final int EXPECTED_SHED_LEVEL_ATTR = DUTY_WINDOW_ATTR + 1;
	public static final int FULL_DUTY_BASELINE_ATTR = EXPECTED_SHED_LEVEL_ATTR + 1;
	public static final int BLINK_PRIORITY_THRESHOLD_ATTR = FULL_DUTY_BASELINE_ATTR + 1;
	public static final int BLINK_TIME_ATTR = BLINK_PRIORITY_THRESHOLD_ATTR + 1;
	public static final int REQUESTED_SHED_LEVEL_ATTR = BLINK_TIME_ATTR + 1;
	public static final int SHED_DURATION_ATTR = REQUESTED_SHED_LEVEL_ATTR + 1;
	public static final int SHED_LEVEL_DESCRIPTIONS_ATTR = SHED_DURATION_ATTR + 1;
	public static final int SHED_LEVELS_ATTR = SHED_LEVEL_DESCRIPTIONS_ATTR + 1;
	/**
	 * Last value of the first run, 222. Up to three more constants fit after it (223 to 225)
	 * before the run reaches DOOR_ALARM_STATE_ATTR's literal 226.
	 */
	public static final int STATE_DESCRIPTION_ATTR = SHED_LEVELS_ATTR + 1;
	/**
	 * Restarts the count at the literal 226 instead of following STATE_DESCRIPTION_ATTR (222), so
	 * 223 to 225 have no name. The run that starts here ends at SECURED_STATUS_ATTR = 235.
	 */
	public static final int DOOR_ALARM_STATE_ATTR = 226;
	public static final int DOOR_EXTENDED_PULSE_TIME_ATTR = DOOR_ALARM_STATE_ATTR + 1;
	public static final int DOOR_MEMBERS_ATTR = DOOR_EXTENDED_PULSE_TIME_ATTR + 1;
	public static final int DOOR_OPEN_TOO_LONG_TIME_ATTR = DOOR_MEMBERS_ATTR + 1;
	public static final int DOOR_PULSE_TIME_ATTR = DOOR_OPEN_TOO_LONG_TIME_ATTR + 1;
	public static final int DOOR_STATUS_ATTR = DOOR_PULSE_TIME_ATTR + 1;
	public static final int DOOR_UNLOCK_DELAY_TIME_ATTR = DOOR_STATUS_ATTR + 1;
	public static final int LOCK_STATUS_ATTR = DOOR_UNLOCK_DELAY_TIME_ATTR + 1;
	public static final int MASKED_ALARM_VALUES_ATTR = LOCK_STATUS_ATTR + 1;
	/**
	 * Last of the run that starts at 226, with value 235. Three more constants would take 236 to
	 * 238, and a fourth would reach 239, the value of POWER_ON_VALUE_ATTR.
	 */
	public static final int SECURED_STATUS_ATTR = MASKED_ALARM_VALUES_ATTR + 1;
	/**
	 * A literal, not chained to SECURED_STATUS_ATTR (235), so 236 to 238 have no name. The next
	 * line is also a literal (244), so nothing derives from this value. Changing it moves no other
	 * constant, but it must stay between 235 and 244 to keep the values unique and ascending.
	 */
	public static final int POWER_ON_VALUE_ATTR = 239;
	/**
	 * Starts a new run at the literal 244, leaving 240 to 243 without a name. Every value down to
	 * USER_INFORMATION_REFERENCE_ATTR derives from this one, so that run ends at 244 + 67 = 311.
	 */
	public static final int ABSENTEE_LIMIT_ATTR = 244;
	public static final int ACCESS_ALARM_EVENTS_ATTR = ABSENTEE_LIMIT_ATTR + 1;
	public static final int ACCESS_DOORS_ATTR = ACCESS_ALARM_EVENTS_ATTR + 1;
	public static final int ACCESS_EVENT_ATTR = ACCESS_DOORS_ATTR + 1;
	public static final int ACCESS_EVENT_AUTHENTICATION_FACTOR_ATTR = ACCESS_EVENT_ATTR + 1;
	public static final int ACCESS_EVENT_CREDENTIAL_ATTR = ACCESS_EVENT_AUTHENTICATION_FACTOR_ATTR + 1;
	public static final int ACCESS_EVENT_TIME_ATTR = ACCESS_EVENT_CREDENTIAL_ATTR + 1;
	public static final int ACCESS_TRANSACTION_EVENTS_ATTR = ACCESS_EVENT_TIME_ATTR + 1;
	public static final int ACCOMPANIMENT_ATTR = ACCESS_TRANSACTION_EVENTS_ATTR + 1;
	public static final int ACCOMPANIMENT_TIME_ATTR = ACCOMPANIMENT_ATTR + 1;
	public static final int ACTIVATION_TIME_ATTR = ACCOMPANIMENT_TIME_ATTR + 1;
	public static final int ACTIVE_AUTHENTICATION_POLICY_ATTR = ACTIVATION_TIME_ATTR + 1;
	public static final int ASSIGNED_ACCESS_RIGHTS_ATTR = ACTIVE_AUTHENTICATION_POLICY_ATTR + 1;
	public static final int AUTHENTICATION_FACTORS_ATTR = ASSIGNED_ACCESS_RIGHTS_ATTR + 1;
	public static final int AUTHENTICATION_POLICY_LIST_ATTR = AUTHENTICATION_FACTORS_ATTR + 1;
	public static final int AUTHENTICATION_POLICY_NAMES_ATTR = AUTHENTICATION_POLICY_LIST_ATTR + 1;
	public static final int AUTHENTICATION_STATUS_ATTR = AUTHENTICATION_POLICY_NAMES_ATTR + 1;
	public static final int AUTHORIZATION_MODE_ATTR = AUTHENTICATION_STATUS_ATTR + 1;
	public static final int BELONGS_TO_ATTR = AUTHORIZATION_MODE_ATTR + 1;
	public static final int CREDENTIAL_DISABLE_ATTR = BELONGS_TO_ATTR + 1;
	public static final int CREDENTIAL_STATUS_ATTR = CREDENTIAL_DISABLE_ATTR + 1;
	public static final int CREDENTIALS_ATTR = CREDENTIAL_STATUS_ATTR + 1;
	public static final int CREDENTIALS_IN_ZONE_ATTR = CREDENTIALS_ATTR + 1;
	public static final int DAYS_REMAINING_ATTR = CREDENTIALS_IN_ZONE_ATTR + 1;
	public static final int ENTRY_POINTS_ATTR = DAYS_REMAINING_ATTR + 1;
	public static final int EXIT_POINTS_ATTR = ENTRY_POINTS_ATTR + 1;
	public static final int EXPIRY_TIME_ATTR = EXIT_POINTS_ATTR + 1;
	public static final int EXTENDED_TIME_ENABLE_ATTR = EXPIRY_TIME_ATTR + 1;
	public static final int FAILED_ATTEMPT_EVENTS_ATTR = EXTENDED_TIME_ENABLE_ATTR + 1;
	public static final int FAILED_ATTEMPTS_ATTR = FAILED_ATTEMPT_EVENTS_ATTR + 1;
	public static final int FAILED_ATTEMPTS_TIME_ATTR = FAILED_ATTEMPTS_ATTR + 1;
	public static final int LAST_ACCESS_EVENT_ATTR = FAILED_ATTEMPTS_TIME_ATTR + 1;
	public static final int LAST_ACCESS_POINT_ATTR = LAST_ACCESS_EVENT_ATTR + 1;
	public static final int LAST_CREDENTIAL_ADDED_ATTR = LAST_ACCESS_POINT_ATTR + 1;
	public static final int LAST_CREDENTIAL_ADDED_TIME_ATTR = LAST_CREDENTIAL_ADDED_ATTR + 1;
	public static final int LAST_CREDENTIAL_REMOVED_ATTR = LAST_CREDENTIAL_ADDED_TIME_ATTR + 1;
	public static final int LAST_CREDENTIAL_REMOVED_TIME_ATTR = LAST_CREDENTIAL_REMOVED_ATTR + 1;
	public static final int LAST_USE_TIME_ATTR = LAST_CREDENTIAL_REMOVED_TIME_ATTR + 1;
	public static final int LOCKOUT_ATTR = LAST_USE_TIME_ATTR + 1;
	public static final int LOCKOUT_RELINQUISH_TIME_ATTR = LOCKOUT_ATTR + 1;
	public static final int MASTER_EXEMPTION_ATTR = LOCKOUT_RELINQUISH_TIME_ATTR + 1;
	public static final int MAX_FAILED_ATTEMPTS_ATTR = MASTER_EXEMPTION_ATTR + 1;
	public static final int MEMBERS_ATTR = MAX_FAILED_ATTEMPTS_ATTR + 1;
	public static final int MUSTER_POINT_ATTR = MEMBERS_ATTR + 1;
	public static final int NEGATIVE_ACCESS_RULES_ATTR = MUSTER_POINT_ATTR + 1;
	public static final int NUMBER_OF_AUTHENTICATION_POLICIES_ATTR = NEGATIVE_ACCESS_RULES_ATTR + 1;
	public static final int OCCUPANCY_COUNT_ATTR = NUMBER_OF_AUTHENTICATION_POLICIES_ATTR + 1;
	public static final int OCCUPANCY_COUNT_ADJUST_ATTR = OCCUPANCY_COUNT_ATTR + 1;
	public static final int OCCUPANCY_COUNT_ENABLE_ATTR = OCCUPANCY_COUNT_ADJUST_ATTR + 1;
	public static final int OCCUPANCY_EXEMPTION_ATTR = OCCUPANCY_COUNT_ENABLE_ATTR + 1;
	public static final int OCCUPANCY_LOWER_LIMIT_ATTR = OCCUPANCY_EXEMPTION_ATTR + 1;
	public static final int OCCUPANCY_LOWER_LIMIT_ENFORCED_ATTR = OCCUPANCY_LOWER_LIMIT_ATTR + 1;
	public static final int OCCUPANCY_STATE_ATTR = OCCUPANCY_LOWER_LIMIT_ENFORCED_ATTR + 1;
	public static final int OCCUPANCY_UPPER_LIMIT_ATTR = OCCUPANCY_STATE_ATTR + 1;
	public static final int OCCUPANCY_UPPER_LIMIT_ENFORCED_ATTR = OCCUPANCY_UPPER_LIMIT_ATTR + 1;
	public static final int PASSBACK_EXEMPTION_ATTR = OCCUPANCY_UPPER_LIMIT_ENFORCED_ATTR + 1;
	public static final int PASSBACK_MODE_ATTR = PASSBACK_EXEMPTION_ATTR + 1;
	public static final int PASSBACK_TIMEOUT_ATTR = PASSBACK_MODE_ATTR + 1;
	public static final int POSITIVE_ACCESS_RULES_ATTR = PASSBACK_TIMEOUT_ATTR + 1;
	public static final int REASON_FOR_DISABLE_ATTR = POSITIVE_ACCESS_RULES_ATTR + 1;
	public static final int SUPPORTED_FORMATS_ATTR = REASON_FOR_DISABLE_ATTR + 1;
	public static final int SUPPORTED_FORMAT_CLASSES_ATTR = SUPPORTED_FORMATS_ATTR + 1;
	public static final int THREAT_AUTHORITY_ATTR = SUPPORTED_FORMAT_CLASSES_ATTR + 1;
	public static final int THREAT_LEVEL_ATTR = THREAT_AUTHORITY_ATTR + 1;
	public static final int TRACE_FLAG_ATTR = THREAT_LEVEL_ATTR + 1;
	public static final int TRANSACTION_NOTIFICATION_CLASS_ATTR = TRACE_FLAG_ATTR + 1;
	public static final int USER_EXTERNAL_IDENTIFIER_ATTR = TRANSACTION_NOTIFICATION_CLASS_ATTR + 1;
	/**
	 * Last of the run that starts at 244, with value 311. Up to five more constants fit (312 to
	 * 316) before the run reaches ACCESS_USER_NAME_ATTR's literal 317.
	 */
	public static final int USER_INFORMATION_REFERENCE_ATTR = USER_EXTERNAL_IDENTIFIER_ATTR + 1;
	/**
	 * Restarts the count at the literal 317 instead of following USER_INFORMATION_REFERENCE_ATTR
	 * (311), so 312 to 316 have no name here. The run that starts here goes from 317 up to
	 * GLOBAL_IDENTIFIER_ATTR at 323.
	 */
	public static final int ACCESS_USER_NAME_ATTR = 317;
	public static final int USER_TYPE_ATTR = ACCESS_USER_NAME_ATTR + 1;
	public static final int USES_REMAINING_ATTR = USER_TYPE_ATTR + 1;
	public static final int ZONE_FROM_ATTR = USES_REMAINING_ATTR + 1;
	public static final int ZONE_TO_ATTR = ZONE_FROM_ATTR + 1;
	public static final int ACCESS_EVENT_TAG_ATTR = ZONE_TO_ATTR + 1;
	/**
	 * Value 323. VERIFICATION_TIME_ATTR adds 3 to it, so adding a line after this one changes that
	 * result too.
	 */
	public static final int GLOBAL_IDENTIFIER_ATTR = ACCESS_EVENT_TAG_ATTR + 1;
	/**
	 * Adds 3 rather than 1. GLOBAL_IDENTIFIER_ATTR is 323, so this is 326, and 324 and 325 have no
	 * name in this class. The values from here to the end of the class follow by +1, ending at
	 * 346.
	 */
	public static final int VERIFICATION_TIME_ATTR = GLOBAL_IDENTIFIER_ATTR + 3;
	public static final int BASE_DEVICE_SECURITY_POLICY_ATTR = VERIFICATION_TIME_ATTR + 1;
	public static final int DISTRIBUTION_KEY_REVISION_ATTR = BASE_DEVICE_SECURITY_POLICY_ATTR +  1;
	public static final int DO_NOT_HIDE_ATTR = DISTRIBUTION_KEY_REVISION_ATTR + 1;
	public static final int KEY_SETS_ATTR = DO_NOT_HIDE_ATTR + 1;
	public static final int LAST_KEY_SERVER_ATTR = KEY_SETS_ATTR + 1;
	public static final int NETWORK_ACCESS_SECURITY_POLICIES_ATTR = LAST_KEY_SERVER_ATTR + 1;
	public static final int PACKET_REORDER_TIME_ATTR = NETWORK_ACCESS_SECURITY_POLICIES_ATTR + 1;
	public static final int SECURITY_PDU_TIMEOUT_ATTR = PACKET_REORDER_TIME_ATTR + 1;
	public static final int SECURITY_TIME_WINDOW_ATTR = SECURITY_PDU_TIMEOUT_ATTR + 1;
	public static final int SUPPORTED_SECURITY_ALGORITHMS_ATTR = SECURITY_TIME_WINDOW_ATTR + 1;
	public static final int UPDATE_KEY_SET_TIMEOUT_ATTR = SUPPORTED_SECURITY_ALGORITHMS_ATTR + 1;
	public static final int BACKUP_AND_RESTORE_STATE_ATTR = UPDATE_KEY_SET_TIMEOUT_ATTR + 1;
	public static final int BACKUP_PREPARATION_TIME_ATTR = BACKUP_AND_RESTORE_STATE_ATTR + 1;
	public static final int RESTORE_COMPLETION_TIME_ATTR = BACKUP_PREPARATION_TIME_ATTR + 1;
	public static final int RESTORE_PREPARATION_TIME_ATTR = RESTORE_COMPLETION_TIME_ATTR + 1;
	public static final int BIT_MASK_ATTR = RESTORE_PREPARATION_TIME_ATTR + 1;
	public static final int BIT_TEXT_ATTR = BIT_MASK_ATTR + 1;
	public static final int IS_UTC_ATTR = BIT_TEXT_ATTR + 1;
	public static final int GROUP_MEMBERS_ATTR = IS_UTC_ATTR + 1;
	/**
	 * Highest value in the class, 326 + 20 = 346. New constants added after it stay unique as long
	 * as they keep counting upward.
	 */
	public static final int GROUP_MEMBER_NAMES_ATTR = GROUP_MEMBERS_ATTR + 1;
}
