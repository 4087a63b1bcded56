/*
 * Defines a flat table of named int codes for attributes. The class holds only public static final
 * int fields, with no methods and no instance state, and nothing has to be called or set up first,
 * so other code just reads the constants by name. The first few hundred values are mostly built by
 * chaining, each written as the constant before it plus one. The rest are decimal or hexadecimal
 * literals grouped in blocks, with ranges of numbers between blocks that no constant takes. Every
 * initializer is a compile-time constant expression, so the Java compiler copies the values into
 * classes that use them, and those classes must be recompiled when a value here changes. All
 * values lie between 0 and 65534.
 */
package com.rennovio.framework.common.constants;

/**
 * Integer constants that identify attributes.
 */
public class EnumSet509 {
	/**
	 * Anchors the first chain. Every constant from here down to STATE_DESCRIPTION_ATTR is defined
	 * as its predecessor plus one, so this zero is the base for 223 values. Each chained constant
	 * therefore equals its distance from this declaration; for example, ACTION_ATTR is 0 + 1 + 1 =
	 * 2. Changing this literal moves the whole run by the same amount. DOOR_ALARM_STATE_ATTR and
	 * every later block are plain literals, so they stay where they are.
	 */
	public static final int ACKED_TRANSITIONS_ATTR = 0;
	/**
	 * The value is written relative to the line above rather than as a number, so the order of
	 * declarations in this run is part of the data. Inserting a new constant after
	 * ACK_REQUIRED_ATTR would turn ACTION_ATTR from 2 into 3 and push every later chained constant
	 * up by one; deleting a declaration pulls them all down. Java allows each reference in this
	 * run only because the referenced field is declared earlier in the same class; referring to a
	 * later one by simple name would be an illegal forward reference and fail to compile.
	 */
	public static final int ACK_REQUIRED_ATTR = ACKED_TRANSITIONS_ATTR + 1;
	public static final int ACTION_ATTR = ACK_REQUIRED_ATTR + 1;
	public static final int ACTION_TEXT_ATTR = ACTION_ATTR + 1;
	public static final int ACTIVE_TEXT_ATTR = ACTION_TEXT_ATTR + 1;
	public static final int ACTIVE_VT_SESSIONS_ATTR = ACTIVE_TEXT_ATTR + 1;
	public static final int ALARM_VALUE_ATTR = ACTIVE_VT_SESSIONS_ATTR + 1;
	public static final int ALARM_VALUES_ATTR = ALARM_VALUE_ATTR + 1;
	/**
	 * Tracing the chain from 0, ALL_ATTR comes out at 8: ACKED_TRANSITIONS 0, ACK_REQUIRED 1,
	 * ACTION 2, ACTION_TEXT 3, ACTIVE_TEXT 4, ACTIVE_VT_SESSIONS 5, ALARM_VALUE 6, ALARM_VALUES 7.
	 * Code that compares against the number 8 directly, instead of naming this field, would stop
	 * matching if a declaration above were inserted or removed.
	 */
	public static final int ALL_ATTR = ALARM_VALUES_ATTR + 1;
	public static final int WRITES_SUCCESSFUL_ATTR = ALL_ATTR + 1;
	public static final int APDU_SEGMENT_TIMEOUT_ATTR = WRITES_SUCCESSFUL_ATTR + 1;
	public static final int APDU_TIMEOUT_ATTR = APDU_SEGMENT_TIMEOUT_ATTR + 1;
	/**
	 * The chained sums cost nothing at run time. The compiler evaluates them, so
	 * APPL_SW_VERSION_ATTR is stored as the plain value 12, and no field is read when another
	 * class uses it. The same folding is what makes the whole chain fixed at compile time rather
	 * than computed when the class loads.
	 */
	public static final int APPL_SW_VERSION_ATTR = APDU_TIMEOUT_ATTR + 1;
	public static final int ARCHIVE_ATTR = APPL_SW_VERSION_ATTR + 1;
	public static final int BIAS_ATTR = ARCHIVE_ATTR + 1;
	public static final int COS_COUNT_ATTR = BIAS_ATTR + 1;
	public static final int COS_TIME_ATTR = COS_COUNT_ATTR + 1;
	public static final int NOTIFICATION_CLASS_ATTR = COS_TIME_ATTR + 1;
	/**
	 * The suffix in DELETED_18_ATTR equals the value the chain produces here, 18, eighteen
	 * declarations after ACKED_TRANSITIONS_ATTR. The same holds for each DELETED_ and RESERVED_
	 * name in this chained run, which gives a quick check after an edit: if such a name no longer
	 * matches its computed value, the chain above it has shifted.
	 */
	public static final int DELETED_18_ATTR = NOTIFICATION_CLASS_ATTR + 1;
	public static final int CONTROLLED_VAR_REF_ATTR = DELETED_18_ATTR + 1;
	public static final int CONTROLLED_VAR_UNITS_ATTR = CONTROLLED_VAR_REF_ATTR + 1;
	public static final int CONTROLLED_VAR_VALUE_ATTR = CONTROLLED_VAR_UNITS_ATTR + 1;
	public static final int COV_INCREMENT_ATTR = CONTROLLED_VAR_VALUE_ATTR + 1;
	public static final int DATE_LIST_ATTR = COV_INCREMENT_ATTR + 1;
	public static final int DST_STATUS_ATTR = DATE_LIST_ATTR + 1;
	/**
	 * BACNET_DEADBAND_ATTR evaluates to 25. It is a different constant from DEADBAND_ATTR,
	 * declared further down as the literal 2205. The two names have unrelated values, so one
	 * cannot stand in for the other, and a lookup keyed on 25 will never find the entry keyed on
	 * 2205.
	 */
	public static final int BACNET_DEADBAND_ATTR = DST_STATUS_ATTR + 1;
	public static final int DERIVATIVE_CONSTANT_ATTR = BACNET_DEADBAND_ATTR + 1;
	public static final int DERIVATIVE_CON_UNITS_ATTR = DERIVATIVE_CONSTANT_ATTR + 1;
	/**
	 * At this point the chain reaches 28: DERIVATIVE_CON_UNITS_ATTR is 27 and DESCRIPTION_ATTR is
	 * one more. Because the compiler folds the sum, the class file holds 28. Callers compiled
	 * against it keep 28 even if this chain is later reordered, until they are rebuilt, so an edit
	 * above silently splits old and new callers.
	 */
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
	 * Another point where name and number agree: INTEGRAL_CONST_UNITS_ATTR is 50, so
	 * DELETED_51_ATTR is 51 and LIMIT_ENABLE_ATTR 52. No value in the chain is written as a number
	 * in this class, so searching the source for 51 finds only this name; for any other chained
	 * constant the value has to be counted from a known point like this one.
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
	/**
	 * MAX_APDU_LENGTH_ATTR comes out at 62, counted as 51 at DELETED_51_ATTR plus the eleven
	 * declarations between them. Adjacent constants in this run always differ by exactly one, so
	 * between 0 and 222 every number belongs to exactly one chained name.
	 */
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
	/**
	 * OBJECT_IDENTIFIER_ATTR evaluates to 75, with OBJECT_LIST_ATTR at 76 and OBJECT_NAME_ATTR at
	 * 77 right after. Keep these three in this order: swapping two declarations in the chain swaps
	 * their values as well, since each takes its number from its position.
	 */
	public static final int OBJECT_IDENTIFIER_ATTR = NUMBER_OF_STATES_ATTR + 1;
	public static final int OBJECT_LIST_ATTR = OBJECT_IDENTIFIER_ATTR + 1;
	public static final int OBJECT_NAME_ATTR = OBJECT_LIST_ATTR + 1;
	public static final int OBJECT_PROPERTY_REF_ATTR = OBJECT_NAME_ATTR + 1;
	/**
	 * BACNET_OBJECT_TYPE_ATTR comes out at 79, whereas OBJECT_TYPE_ATTR, further down, is the
	 * literal 797. Similar names in this class do not imply related numbers, so each value has to
	 * be read from its own declaration.
	 */
	public static final int BACNET_OBJECT_TYPE_ATTR = OBJECT_PROPERTY_REF_ATTR + 1;
	public static final int OPTIONAL_ATTR = BACNET_OBJECT_TYPE_ATTR + 1;
	public static final int OUT_OF_SERVICE_ATTR = OPTIONAL_ATTR + 1;
	public static final int OUTPUT_UNITS_ATTR = OUT_OF_SERVICE_ATTR + 1;
	public static final int EVENT_PARAMETERS_ATTR = OUTPUT_UNITS_ATTR + 1;
	public static final int POLARITY_ATTR = EVENT_PARAMETERS_ATTR + 1;
	/**
	 * PRESENT_VALUE_ATTR is 85 here, reached from DELETED_51_ATTR at 51 plus the 34 declarations
	 * between them. As a compile-time constant it can serve as a case label in a switch on an int.
	 * Two case labels with the same value are a compile error, which is one way a collision caused
	 * by shifting the chain would show up.
	 */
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
	 * DELETED_95_ATTR lands on 95 by the chain, matching its name. PROTOCOL_OBJ_SUPPORT_ATTR
	 * follows at 96 and PROTOCOL_VERSION_ATTR at 98. A new attribute cannot be slotted into this
	 * run between existing values without renumbering every declaration after it.
	 */
	public static final int DELETED_95_ATTR = PROP_CONSTANT_UNITS_ATTR + 1;
	public static final int PROTOCOL_OBJ_SUPPORT_ATTR = DELETED_95_ATTR + 1;
	public static final int PROTOCOL_SER_SUPPORT_ATTR = PROTOCOL_OBJ_SUPPORT_ATTR + 1;
	public static final int PROTOCOL_VERSION_ATTR = PROTOCOL_SER_SUPPORT_ATTR + 1;
	public static final int READ_ONLY_ATTR = PROTOCOL_VERSION_ATTR + 1;
	public static final int REASON_FOR_HALT_ATTR = READ_ONLY_ATTR + 1;
	/**
	 * REASON_FOR_HALT_ATTR is 100 and this is 101, again equal to its suffix. This declaration is
	 * what holds RECIPIENT_LIST_ATTR at 102 and everything below at its present value; taking it
	 * out would lower each of those by one.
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
	/**
	 * UNITS_ATTR evaluates to 117. The later IP_UNITS_ATTR and SI_UNITS_ATTR are the literals
	 * 0x17AA and 0x17AB, that is 6058 and 6059, so the three are independent codes that happen to
	 * share a word in their names.
	 */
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
	 * COV_RESUBSC_INTERVAL_ATTR is 128, so DELETED_129_ATTR takes 129 as its name says.
	 * EVENT_TIME_STAMPS_ATTR continues at 130 and LOG_BUFFER_ATTR at 131.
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
	 * The chain has advanced to 138, matching DELETED_138_ATTR. PROTOCOL_REVISION_ATTR follows at
	 * 139 and RECORD_COUNT_ATTR at 141.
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
	/**
	 * ACTIVE_COV_SUBSCRIPTIONS_ATTR comes out at 152. COV_COUNT_ATTR, later in the class, is the
	 * separate literal 839, and PEAK_COV_COUNT_ATTR is 851, so none of these shares a number with
	 * the chained COV constants.
	 */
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
	 * ALIGN_INTERVALS_ATTR is 193, putting RESERVED_194_ATTR on 194 as named. INTERVAL_OFFSET_ATTR
	 * then takes 195 and LAST_RESTART_REASON_ATTR 196.
	 */
	public static final int RESERVED_194_ATTR = ALIGN_INTERVALS_ATTR + 1;
	public static final int INTERVAL_OFFSET_ATTR = RESERVED_194_ATTR + 1;
	public static final int LAST_RESTART_REASON_ATTR = INTERVAL_OFFSET_ATTR + 1;
	public static final int LOGGING_TYPE_ATTR = LAST_RESTART_REASON_ATTR + 1;
	/**
	 * LOGGING_TYPE_ATTR is 197, so RESERVED_198_ATTR sits at 198 and NOTIFICATION_PERIOD_ATTR at
	 * 199.
	 */
	public static final int RESERVED_198_ATTR = LOGGING_TYPE_ATTR + 1;
	public static final int NOTIFICATION_PERIOD_ATTR = RESERVED_198_ATTR + 1;
	public static final int PREVIOUS_NOTIFY_RECORD_ATTR = NOTIFICATION_PERIOD_ATTR + 1;
	/**
	 * PREVIOUS_NOTIFY_RECORD_ATTR is 200 and RESERVED_201_ATTR is 201. After it
	 * RESTART_NOTIFICATION_RECIPIENTS_ATTR takes 202, so the named checkpoints in this chain end
	 * here.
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
	/**
	 * ACTUAL_SHED_LEVEL_ATTR evaluates to 212. The shed-level group runs on from here: DUTY_WINDOW
	 * 213, EXPECTED_SHED_LEVEL 214, FULL_DUTY_BASELINE 215, and on to SHED_LEVELS at 221.
	 */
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
	 * This last chained constant is 222, the end of the run that started at 0. Nothing after it
	 * refers to it by name, so the following literal block does not move when this chain grows or
	 * shrinks.
	 */
	public static final int STATE_DESCRIPTION_ATTR = SHED_LEVELS_ATTR + 1;
	/**
	 * Restarts with an absolute literal instead of continuing the chain, so 223 to 225 are not
	 * assigned to any constant here. Because this value does not follow the chain, the two can
	 * meet. Four new chained constants inserted above would raise STATE_DESCRIPTION_ATTR from 222
	 * to 226, equal to this one, with no compiler warning unless both appear as case labels in one
	 * switch.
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
	 * The short chain from 226 ends here at 235: DOOR_EXTENDED_PULSE_TIME 227, DOOR_MEMBERS 228,
	 * DOOR_OPEN_TOO_LONG_TIME 229, DOOR_PULSE_TIME 230, DOOR_STATUS 231, DOOR_UNLOCK_DELAY_TIME
	 * 232, LOCK_STATUS 233, MASKED_ALARM_VALUES 234.
	 */
	public static final int SECURED_STATUS_ATTR = MASKED_ALARM_VALUES_ATTR + 1;
	/**
	 * POWER_ON_VALUE_ATTR is a standalone literal, 239, and no other constant is chained from it.
	 * Numbers 236 to 238 are left without a name, so the door chain above can grow by three before
	 * it reaches this value.
	 */
	public static final int POWER_ON_VALUE_ATTR = 239;
	/**
	 * Starts a new chain at 244, leaving 240 to 243 without a constant. Every declaration down to
	 * USER_INFORMATION_REFERENCE_ATTR is its predecessor plus one, so the same ordering rules as
	 * in the first chain apply: inserting or removing one line renumbers everything after it in
	 * this run.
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
	/**
	 * Worked value: this is the eighteenth step after ABSENTEE_LIMIT_ATTR, so BELONGS_TO_ATTR is
	 * 244 + 18 = 262. CREDENTIAL_DISABLE_ATTR follows at 263 and CREDENTIAL_STATUS_ATTR at 264.
	 */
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
	/**
	 * LOCKOUT_ATTR comes out at 282, thirty-eight steps after 244. LOCKOUT_RELINQUISH_TIME_ATTR
	 * follows at 283. The later LOCKOUT_AFTER_ATTR and LOCKOUT_LEVEL_ATTR are unrelated literals
	 * at 65527 and 65529.
	 */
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
	/**
	 * POSITIVE_ACCESS_RULES_ATTR is 302 and its counterpart NEGATIVE_ACCESS_RULES_ATTR, declared
	 * earlier in the same chain, is 288. The fourteen constants between them decide that spacing,
	 * not any fixed offset.
	 */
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
	 * The chain that began at 244 ends here at 311. The next constant is a fresh literal, so this
	 * value could grow by up to five before meeting ACCESS_USER_NAME_ATTR at 317.
	 */
	public static final int USER_INFORMATION_REFERENCE_ATTR = USER_EXTERNAL_IDENTIFIER_ATTR + 1;
	/**
	 * A new literal at 317 leaves 312 to 316 without a constant. From here a third short chain
	 * runs through GLOBAL_IDENTIFIER_ATTR, so USER_TYPE 318, USES_REMAINING 319, ZONE_FROM 320,
	 * ZONE_TO 321 and ACCESS_EVENT_TAG 322.
	 */
	public static final int ACCESS_USER_NAME_ATTR = 317;
	public static final int USER_TYPE_ATTR = ACCESS_USER_NAME_ATTR + 1;
	public static final int USES_REMAINING_ATTR = USER_TYPE_ATTR + 1;
	public static final int ZONE_FROM_ATTR = USES_REMAINING_ATTR + 1;
	public static final int ZONE_TO_ATTR = ZONE_FROM_ATTR + 1;
	public static final int ACCESS_EVENT_TAG_ATTR = ZONE_TO_ATTR + 1;
	/**
	 * GLOBAL_IDENTIFIER_ATTR evaluates to 323. The declaration after it steps by three rather than
	 * one, so this value is the base for the rest of the chained section.
	 */
	public static final int GLOBAL_IDENTIFIER_ATTR = ACCESS_EVENT_TAG_ATTR + 1;
	/**
	 * Adding 3 instead of 1 gives 326 and leaves 324 and 325 without a name. The step is relative
	 * to GLOBAL_IDENTIFIER_ATTR, so any shift in the short chain above, for example starting
	 * ACCESS_USER_NAME_ATTR at 318, would carry through to this constant and every one after it.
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
	/**
	 * Counting on from 326, BACKUP_AND_RESTORE_STATE_ATTR is 338, with BACKUP_PREPARATION_TIME
	 * 339, RESTORE_COMPLETION_TIME 340 and RESTORE_PREPARATION_TIME 341 after it. The extra space
	 * in the initializer two lines up has no effect on the value.
	 */
	public static final int BACKUP_AND_RESTORE_STATE_ATTR = UPDATE_KEY_SET_TIMEOUT_ATTR + 1;
	public static final int BACKUP_PREPARATION_TIME_ATTR = BACKUP_AND_RESTORE_STATE_ATTR + 1;
	public static final int RESTORE_COMPLETION_TIME_ATTR = BACKUP_PREPARATION_TIME_ATTR + 1;
	public static final int RESTORE_PREPARATION_TIME_ATTR = RESTORE_COMPLETION_TIME_ATTR + 1;
	public static final int BIT_MASK_ATTR = RESTORE_PREPARATION_TIME_ATTR + 1;
	public static final int BIT_TEXT_ATTR = BIT_MASK_ATTR + 1;
	public static final int IS_UTC_ATTR = BIT_TEXT_ATTR + 1;
	public static final int GROUP_MEMBERS_ATTR = IS_UTC_ATTR + 1;
	/**
	 * Last chained constant in the class, 346. Everything after this is an explicit literal, so
	 * positional edits below no longer renumber anything; only edits at or above this point can
	 * shift values by reordering.
	 */
	public static final int GROUP_MEMBER_NAMES_ATTR = GROUP_MEMBERS_ATTR + 1;

    /**
     * Public integer constants that identify attributes.
     */
	public final static int DEVICE_DATABASE_OK_ATTR = 678;
	/**
	 * From DEVICE_DATABASE_OK_ATTR at 678 the values are written out in full. Removing or
	 * reordering a line in this block leaves the others unchanged, unlike the chains above.
	 * Numbers 347 to 677 are not assigned here. Writing the modifiers as final static instead of
	 * static final changes nothing, since Java accepts them in either order.
	 */
	public final static int DOWNLOAD_TIME_ATTR = 679;
	public final static int DAMPING_FACTOR_ATTR = 680;
	public final static int LOOP_RESPONSE_ATTR = 681;
	public final static int DOWNLOAD_DATE_ATTR = 682;
	public final static int EWMA_DISTURBANCES_ATTR = 683;
	public final static int EWMA_NOISE_ATTR = 684;
	public final static int ALARM_TEXT_ATTR = 685;
	public final static int PACKETS_TODAY_ATTR = 686;
	public final static int ERRORS_TODAY_ATTR = 687;
	public final static int RETRIES_TODAY_ATTR = 688;
	public final static int ERROR_PERCENT_ATTR = 689;
	public final static int BIO_STATUS_TEXT_ATTR = 690;
	public final static int OUTPUT_OBJ_REF_ATTR = 691;
	public final static int FEEDBACK_OBJ_REF_ATTR = 692;
	public final static int ALARM_OBJ_REF_ATTR = 693;
	public final static int FEEDBACK_DELAY_ATTR = 694;
	public final static int PROCESS_VARIABLE_ATTR = 695;
	public final static int ALARM_DELAY_ATTR = 696;
	public final static int DIRECT_ACTING_ATTR = 697;
	public final static int PRESENT_STATE_ATTR = 698;
	public final static int FEEDBACK_COUNT_ATTR = 699;
	public final static int PRESENT_INDEX_ATTR = 700;
	public final static int PROPORTIONAL_TERM_ATTR = 701;
	public final static int INTEGRAL_TERM_ATTR = 702;
	public final static int DERIVATIVE_TERM_ATTR = 703;
	public final static int LOW_SATURATION_TIME_ATTR = 704;
	public final static int HIGH_SATURATION_TIME_ATTR = 705;
	public final static int ERROR_ATTR = 706;
	public final static int ACTUAL_PERIOD_ATTR = 707;
	public final static int ALARM_COUNT_ATTR = 708;
	public final static int ALARM_FLAGS_ATTR = 709;
	public final static int NUM_BO_ATTR = 710;
	public final static int NUM_AO_ATTR = 711;
	public final static int NUM_BI_ATTR = 712;
	public final static int NUM_AI_ATTR = 713;
	public final static int REMOTE_OBJECT_NAME_ATTR = 714;
	public final static int RUNTIME_HOURS_ATTR = 715;
	public final static int RUNTIME_MINUTES_ATTR = 716;
	/**
	 * DELETED_717_ATTR is written as the literal 717, so here the suffix and the value are typed
	 * separately and only stay in step by hand. The constants before and after, 716 and 718, keep
	 * the block contiguous.
	 */
	public final static int DELETED_717_ATTR = 717;
	public final static int REMOTE_OBJECT_TYPE_ATTR = 718;
	public final static int USE_DIAL_ATTR = 719;
	public final static int REMOTE_OBJECT_REFERENCE_ATTR = 720;
	public final static int RESTORE_COMMAND_PRIORITY_ATTR = 721;
	public final static int ANTI_SPIKE_ATTR = 722;
	public final static int FILTER_ORDER_ATTR = 723;
	public final static int SPIKE_WINDOW_ATTR = 724;
	public final static int SPIKE_FRACTION_ATTR = 725;
	public final static int PROCESS_SPEED_ATTR = 726;
	public final static int FEEDBACK_LIST_ATTR = 727;
	public final static int STARTUP_VALUE_ATTR = 728;
	public final static int NUMBER_OF_REDIALS_ATTR = 729;
	public final static int SIGN_PRI_DB_SIZE_ATTR = 730;
	public final static int SIGN_PRI_USED_ATTR = 731;
	public final static int SIGN_PRI_PEAK_ATTR = 732;
	public final static int TIMER_DB_SIZE_ATTR = 733;
	public final static int TIMER_USED_ATTR = 734;
	public final static int TIMER_PEAK_ATTR = 735;
	public final static int METHOD_TO_TRACK_ATTR = 736;
	public final static int OBJECT_TO_TRACK_ATTR = 737;
	public final static int PEAK_METHOD_TIME_ATTR = 738;
	public final static int LAST_METHOD_TIME_ATTR = 739;
	public final static int ENABLE_DIAGNOSTIC_ATTR = 740;
	public final static int TASK_EXEC_TIME_ATTR = 741;
	public final static int ERROR_LOG_ATTR = 742;
	public final static int METHOD_TO_STOP_TRACK_ATTR = 743;
	public final static int OBJECT_TO_STOP_TRACK_ATTR = 744;
	public final static int BACNET_BROADCAST_RECEIVE_RATE_ATTR = 745;
	public final static int DIRECTION_ATTR = 746;
	public final static int DIAL_MODE_ATTR = 747;
	public final static int PEER_REFERENCE_ATTR = 748;
	public final static int BCS_ERRORS_ATTR = 749;
	public final static int HOST_NAME_ATTR = 750;
	public final static int SOURCE_ATTR = 751;
	public final static int DESTINATION_ATTR = 752;
	public final static int FEEDBACK_REFERENCE_ATTR = 753;
	public final static int VALUE_BEFORE_RESET_ATTR = 754;
	public final static int WHO_IS_RECIPIENTS_ATTR = 755;
	public final static int WHO_IS_PERIOD_ATTR = 756;
	public final static int DISCOVERY_NETWORKS_ATTR = 757;
	public final static int ONLINE_POINT_DELAY_ATTR = 758;
	public final static int RESYNC_PERIOD_ATTR = 759;
	public final static int SITE_DIRECTOR_ONLINE_ATTR = 760;
	public final static int COMMAND_LIST_ATTR = 761;
	public final static int MAX_STROKE_ATTR = 762;
	public final static int MIN_STROKE_ATTR = 763;
	public final static int HOST_OID_ATTR = 764;
	public final static int PASSWORD_OID_ATTR = 765;
	public final static int PRESTART_HEATING_COMMAND_ATTR = 766;
	public final static int HAS_UNBOUND_REFERENCES_ATTR = 767;
	public final static int PRESTOP_COMMAND_ATTR = 768;
	public final static int NAME_LIST_ATTR = 769;
	public final static int DEFAULT_FOR_METASYS_ATTR = 770;
	public final static int ZOM_STATES_TEXT_ATTR = 771;
	public final static int ZWC_STATES_TEXT_ATTR = 772;
	public final static int ZOM_NBR_STATES_ATTR = 773;
	public final static int ZWC_NBR_STATES_ATTR = 774;
	public final static int START_VALUE_ATTR = 775;
	public final static int RAMP_REQUESTED_ATTR = 776;
	public final static int RAMP_PERIOD_ATTR = 777;
	public final static int MAX_RAMP_TIME_ATTR = 778;
	public final static int WARMUP_COMMAND_ATTR = 779;
	public final static int RAMP_STATUS_ATTR = 780;
	public final static int ACCUM_RAMP_TIME_ATTR = 781;
	public final static int FEEDBACK_ATTR = 782;
	public final static int SIGNATURE_INCLUDE_ATTR = 783;
	public final static int SIGNATURE_EXCLUDE_ATTR = 784;
	public final static int ANNOTATION_INCLUDE_ATTR = 785;
	public final static int INTERNAL_OID_ATTR = 786;
	public final static int NEXT_AVAILABLE_OID_ATTR = 787;
	public final static int IS_CONTAINER_ATTR = 788;
	public final static int INTERNAL_ATTR = 789;
	public final static int EXECUTING_ATTR = 790;
	public final static int ANNOTATION_EXCLUDE_ATTR = 791;
	public final static int CLASS_CATEGORY_ATTR = 792;
	public final static int ACTION_TBL1_ATTR = 793;
	public final static int ACTION_TBL2_ATTR = 794;
	public final static int CARBON_DIOXIDE_ATTR = 795;
	public final static int OBJECT_ORDER_ATTR = 796;
	public final static int OBJECT_TYPE_ATTR = 797;
	public final static int UTC_TIME_IN_SECONDS_ATTR = 798;
	public final static int SCALE_FACTOR_ATTR = 799;
	/**
	 * The literals in this block step by exactly one per declaration, so each equals 678 plus the
	 * number of declarations since DEVICE_DATABASE_OK_ATTR. JULIAN_DATE_ATTR is 122 places down,
	 * giving 800.
	 */
	public final static int JULIAN_DATE_ATTR = 800;
	public final static int LEAP_YEAR_ATTR = 801;
	public final static int DST_ENABLED_ATTR = 802;
	public final static int TREE_REVISON_ATTR = 803;
	public final static int DST_LATEST_BEGIN_ATTR = 804;
	public final static int DST_LATEST_END_ATTR = 805;
	public final static int NET_N2_ADDRESS_ATTR = 806;
	public final static int NET_POINT_TYPE_ATTR = 807;
	public final static int NET_POINT_ADDR_ATTR = 808;
	public final static int OVERRIDDEN_ATTR = 809;
	public final static int TROUBLE_ATTR = 810;
	public final static int STANDARD_TIME_UNITS_ATTR = 811;
	public final static int DAYLIGHT_TIME_UNITS_ATTR = 812;
	public final static int DEFAULT_ATTR = 813;
	public final static int ALL_ITEMS_UPDATE_IN_PROGRESS_ATTR = 814;
	public final static int REPOSITORY_STATUS_ATTR = 815;
	public final static int SAMPLES_LOST_ATTR = 816;
	public final static int RATE_ATTR = 817;
	public final static int CONSUMPTION_ATTR = 818;
	public final static int RATE_UNITS_ATTR = 819;
	public final static int CONSUMPTION_UNITS_ATTR = 820;
	public final static int COUNTER_OBJECT_ATTR = 821;
	public final static int RATE_CONSTANT_ATTR = 822;
	public final static int ROLLOVER_LIMIT_ATTR = 823;
	public final static int SAMPLE_RATE_ATTR = 824;
	public final static int TIME_BETWEEN_BUFFER_READS_ATTR = 825;
	public final static int RATE_LIMIT_ATTR = 826;
	public final static int RATE_DEFAULT_ATTR = 827;
	public final static int CONSUMP_UNRELIABLE_ATTR = 828;
	public final static int TRANSFER_BUFFER_FULL_ATTR = 829;
	public final static int PULSE_CONSUMPTION_ATTR = 830;
	public final static int PREVIOUS_CONSUMPTION_ATTR = 831;
	public final static int SCHEDULE_OCCUPIED_COMMAND_ATTR = 832;
	public final static int CODE_DL_SUPPORT_ATTR = 833;
	public final static int SUBCLASS_DL_SUPPORT_ATTR = 834;
	public final static int SUPPORTED_PCODE_ATTR = 835;
	public final static int SCHEDULE_UNOCCUPIED_COMMAND_ATTR = 836;
	public final static int PRELOAD_CLASSES_ATTR = 837;
	public final static int LOADED_CLASSES_ATTR = 838;
	public final static int COV_COUNT_ATTR = 839;
	public final static int DATE_OF_MANUFACTURE_ATTR = 840;
	public final static int PRESTART_COOLING_COMMAND_ATTR = 841;
	public final static int FACTORY_TEST_DATA_ATTR = 842;
	public final static int OBJECTS_IN_DEVICE_ATTR = 843;
	public final static int OBJECT_COUNT_ATTR = 844;
	public final static int INTERNODE_COMM_TIMER_ATTR = 845;
	public final static int BACNET_DEVICE_ID_ATTR = 846;
	public final static int JCI_SYSTEM_STATUS_ATTR = 847;
	public final static int MAX_MESSAGE_BUFFER_ATTR = 848;
	public final static int ARCHIVE_DATE_ATTR = 849;
	public final static int ARCHIVE_TIME_ATTR = 850;
	public final static int PEAK_COV_COUNT_ATTR = 851;
	public final static int CONNECTION_DIRECTION_ATTR = 852;
	public final static int USE_REMOTE_ALARMING_ATTR = 853;
	public final static int ALARM_RATE_ATTR = 854;
	public final static int AUDIT_RATE_ATTR = 855;
	public final static int PEAK_COV_CACHE_COUNT_ATTR = 856;
	public final static int TRANSFER_BUFFER_FULL_WORST_NXE_ATTR = 857;
	public final static int ADS_REPOSITORIES_STATUS_ATTR = 858;
	public final static int FC_STRING_ATTR = 859;
	public final static int MAX_OBJECT_MEMORY_ATTR = 860;
	public final static int TRANSFER_ALL_SAMPLES_ATTR = 861;
	public final static int POLL_RATE_ATTR = 862;
	public final static int OBJECT_MEMORY_ATTR = 863;
	public final static int NETWORK_TOLERANCE_ATTR = 864;
	public final static int DETECTION_INTERVAL_ATTR = 865;
	public final static int ADC_PARAMETERS_ATTR = 866;
	public final static int TRANSPORT_FAILURE_RATE_ATTR = 867;
	public final static int MAXIMUM_INTERMITTENT_FAILURE_PERIOD_ATTR = 868;
	public final static int AVERAGE_INTERMITTENT_FAILURE_PERIOD_ATTR = 869;
	public final static int OVERRIDE_SITE_OFFLINE_DETECTION_SETTINGS_ATTR = 870;
	public final static int GROUP_ADDRESS_ATTR = 871;
	public final static int POWER_FREQUENCY_ATTR = 872;
	public final static int LOCAL_POLL_RATE_ATTR = 873;
	public final static int LOCAL_ERROR_TOLERANCE_ATTR = 874;
	public final static int NETWORK_ADDRESS_ATTR = 875;
	public final static int DEVICE_ADDRESS_ATTR = 876;
	public final static int LOCAL_DETECTION_INTERVAL_ATTR = 877;
	public final static int TREND_DELIVERY_TIME_ATTR = 878;
	public final static int COOLDOWN_COMMAND_ATTR = 879;
	public final static int EXPECTED_METHOD_TIME_ATTR = 880;
	public final static int CLASS_TO_TRACK_ATTR = 881;
	public final static int CLASS_METHOD_TIMES_ATTR = 882;
	public final static int WORST_CASE_METHOD_TIMES_ATTR = 883;
	public final static int FIXED_BOOT_VERSION_ATTR = 884;
	public final static int FP_STRING_ATTR = 885;
	public final static int ADC_SAMPLE_TIME_ATTR = 886;
	public final static int CONTROL_ATTR = 887;
	public final static int DEPENDENTS_ATTR = 888;
	public final static int SHUTDOWN_STATE_ATTR = 889;
	public final static int STARTUP_DELAY_ATTR = 890;
	public final static int PORT_ADDRESS_ATTR = 891;
	public final static int CONNECT_TIMEOUT_ATTR = 892;
	public final static int MAX_ENTRIES_ATTR = 893;
	public final static int DEFAULT_ATTR_NUMBER_ATTR = 894;
	public final static int ALT_MASTER_ATTR = 895;
	public final static int USED_ENTRIES_ATTR = 896;
	public final static int BAS_LANG_ATTR = 897;
	public final static int BAS_UNIT_SYSTEM_ATTR = 898;
	public final static int BAS_CHARACTER_SET_ATTR = 899;
	/**
	 * INSTANCE_SIZE_ATTR is 900, 222 declarations after 678. VERSION_ATTR at 901 and
	 * FILE_NAME_ATTR at 902 follow with no number skipped.
	 */
	public final static int INSTANCE_SIZE_ATTR = 900;
	public final static int VERSION_ATTR = 901;
	public final static int FILE_NAME_ATTR = 902;
	public final static int FULL_REFERENCE_ATTR = 903;
	public final static int SHORT_REFERENCE_ATTR = 904;
	public final static int REFERENCE_COUNT_ATTR = 905;
	public final static int FUNCTIONAL_NAME_ATTR = 906;
	public final static int DEVICE_NAME_ATTR = 907;
	public final static int OBJECT_CATEGORY_ATTR = 908;
	public final static int PSWD_LIST_ATTR = 909;
	public final static int SYSTEM_NAME_ATTR = 910;
	public final static int PACKAGE_ATTRIBUTES_ATTR = 911;
	public final static int LOW_CUTOFF_VALUE_ATTR = 912;
	public final static int OFFLINE_ATTR = 913;
	public final static int BACKLIGHT_INTENSITY_ATTR = 914;
	public final static int BACKLIGHT_TIMEOUT_ATTR = 915;
	public final static int DISP_CONTRAST_ATTR = 916;
	public final static int IDLE_PAGE_TIMEOUT_ATTR = 917;
	public final static int PSWD_AUTH_LEVEL_ATTR = 918;
	public final static int PSWD_COMPLEXITY_ATTR = 919;
	public final static int BIND_RETRY_COUNT_ATTR = 920;
	public final static int DEST_OID_ATTR = 921;
	public final static int BIND_STATUS_ATTR = 922;
	public final static int NEXT_SUR_OID_ATTR = 923;
	public final static int BAS_INTERFACE_TYPE_ATTR = 924;
	public final static int TRANSMISSION_MODE_ATTR = 925;
	public final static int LRC_CRC_ERRORS_ATTR = 926;
	public final static int DIAL_RESULT_ATTR = 927;
	public final static int FUNCTION_ERRORS_ATTR = 928;
	public final static int DATA_ADDRESS_ERRORS_ATTR = 929;
	public final static int NEXT_SUR_DEV_OID_ATTR = 930;
	public final static int STATES_TEXT_ATTR = 931;
	public final static int TASK_ID_ATTR = 932;
	public final static int OST_TYPE_ATTR = 933;
	public final static int ADAPTATION_ENABLED_ATTR = 934;
	public final static int ZONE_OCC_MODE_OBJ_ATTR = 935;
	public final static int ZONE_WC_MODE_OBJ_ATTR = 936;
	public final static int HEATING_SETPOINT_ATTR = 937;
	public final static int HEATING_STPT_STATUS_ATTR = 938;
	public final static int COOLING_SETPOINT_ATTR = 939;
	public final static int COOLING_STPT_STATUS_ATTR = 940;
	public final static int ZONE_TEMP_ATTR = 941;
	public final static int ZONE_TEMP_STATUS_ATTR = 942;
	public final static int COOLING_DESIGN_TEMP_ATTR = 943;
	public final static int HEATING_DESIGN_TEMP_ATTR = 944;
	public final static int COOLING_CONSTANT_ATTR = 945;
	public final static int HEATING_CONSTANT_ATTR = 946;
	public final static int HEATING_DEADTIME_ATTR = 947;
	public final static int COOLING_DEADTIME_ATTR = 948;
	public final static int MIN_PRESTART_TIME_ATTR = 949;
	public final static int SCHEDULE_TYPE_ATTR = 950;
	public final static int SCHEDULE_DATA_TYPE_ATTR = 951;
	public final static int DATA_VALUE_ERRORS_ATTR = 952;
	public final static int INVALID_ASCII_ERRORS_ATTR = 953;
	public final static int MAX_PRESTART_TIME_ATTR = 954;
	public final static int FILTER_WEIGHT_ATTR = 955;
	public final static int OFFSET_ATTR = 956;
	public final static int MAX_PRESTOP_TIME_ATTR = 957;
	public final static int CALC_PRESTART_TIME_ATTR = 958;
	public final static int CALC_PRESTOP_TIME_ATTR = 959;
	public final static int AREA_ATTR = 960;
	public final static int MODE_ATTR = 961;
	public final static int TEMP_DIFFERENTIAL_ATTR = 962;
	public final static int ZONE_SCHEDULE_OBJ_ATTR = 963;
	public final static int STROKE_TIME_ATTR = 964;
	public final static int PERFORM_INDEX_ATTR = 965;
	public final static int FLOW_COEFFICIENT_ATTR = 966;
	public final static int MAX_VELOCITY_ATTR = 967;
	public final static int PICKUP_GAIN_ATTR = 968;
	public final static int MIN_PULSE_WIDTH_ATTR = 969;
	public final static int MAX_PULSE_WIDTH_ATTR = 970;
	public final static int ZONE_SCHEDULE_STATUS_ATTR = 971;
	public final static int TEMPERATURE_UNITS_ATTR = 972;
	public final static int DELTA_VP_ATTR = 973;
	public final static int MIN_DELTA_VP_ATTR = 974;
	public final static int ERROR_THRESHOLD_ATTR = 975;
	public final static int MAX_SYSTEM_GAIN_ATTR = 976;
	public final static int NOISE_ESTIMATE_ATTR = 977;
	public final static int DRIVEN_TIME_ATTR = 978;
	public final static int MIN_NOISE_ESTIMATE_ATTR = 979;
	public final static int NOISE_ESTIMATOR_GAIN_ATTR = 980;
	public final static int PVAR_DISP_PRECISION_ATTR = 981;
	public final static int PVAR_UNITS_ATTR = 982;
	public final static int CONSTANT_UNITS_ATTR = 983;
	public final static int ZONE_TEMP_AT_START_ATTR = 984;
	public final static int STPT_REACHED_TIME_ATTR = 985;
	public final static int ZONE_OCC_TIME_ATTR = 986;
	public final static int ZONE_UNOCC_TIME_ATTR = 987;
	public final static int STANDARD_TIME_START_ATTR = 988;
	public final static int TIME_UNTIL_EOI_ATTR = 989;
	public final static int SLOT_A_ATTR = 990;
	public final static int SLOT_B_ATTR = 991;
	public final static int RESYNC_AMOUNT_ATTR = 992;
	public final static int CALCULATION_ATTR = 993;
	public final static int RESYNC_REMAINING_ATTR = 994;
	public final static int OFFL_SHED_RATE_UNITS_ATTR = 995;
	public final static int DL_SHED_ATTR = 996;
	public final static int REVERSALS_ATTR = 997;
	public final static int REVERSAL_DELAY_ATTR = 998;
	public final static int METER_VALUE_ATTR = 999;
	/**
	 * CURRENT_PROFILE_ATTR is the first value in this block with four digits, 1000. The run
	 * continues without a break through LOAD_LIST_ATTR.
	 */
	public final static int CURRENT_PROFILE_ATTR = 1000;
	public final static int PREVIOUS_PROFILE_ATTR = 1001;
	public final static int ASSIGN_LOADS_ATTR = 1002;
	public final static int REMOVE_LOADS_ATTR = 1003;
	public final static int MAX_DEMAND_ATTR = 1004;
	public final static int SMOOTHED_ABS_ERROR_ATTR = 1005;
	public final static int ALARM_STATE_ATTR = 1006;
	public final static int SHED_REFUSAL_ATTR = 1007;
	public final static int RELEASE_REFUSAL_ATTR = 1008;
	public final static int RELEASE_PENDING_ATTR = 1009;
	public final static int ALL_INTERNAL_ATTR = 1010;
	public final static int CALC_PRESTART_DATE_ATTR = 1011;
	public final static int CALC_PRESTOP_DATE_ATTR = 1012;
	public final static int AMOUNT_SHED_ATTR = 1013;
	public final static int LOAD_NUMBER_ATTR = 1014;
	/**
	 * Last of the block, 1015. With no skipped numbers from 678 this block holds 1015 − 678 + 1 =
	 * 338 constants. The next declared value is 2095, so 1016 to 2094 are not assigned to any
	 * constant in this class.
	 */
	public final static int LOAD_LIST_ATTR = 1015;

    /*
     * Integer constants that identify attribute types.
     */

		public static final int RELEASE_IN_1_MIN_ATTR = 2095;
		/**
		 * Follows RELEASE_IN_1_MIN_ATTR at 2095. From here the literals mostly count up by one,
		 * but unlike the previous block this run has holes, so a value cannot be worked out from
		 * position alone and each has to be read from its own line.
		 */
		public static final int NUMBER_OF_LOADS_ATTR = 2096;
		public static final int NOTIFICATION_ERROR_ATTR = 2097;

		public static final int FILTER_LENGTH_ATTR = 2098;
		public static final int BUFFER_FULL_ATTR = 2099;
		public static final int HX_DESIGN_FLOW_ATTR = 2100;

		public static final int LR_MODE_ATTR = 2101;
		public static final int LR_TARGET_ATTR = 2102;
		public static final int LR_SHED_ATTR = 2103;
		public static final int LR_TO_SHED_ATTR = 2104;
		public static final int LR_NOT_SHED_ATTR = 2105;

		public static final int DL_MODE_ATTR = 2106;
		public static final int DEMAND_LIMIT_ATTR = 2107;
		public static final int DL_TO_SHED_ATTR = 2108;
		public static final int DL_NOT_SHED_ATTR = 2109;

		public static final int METER_OBJECT_ATTR = 2110;
		public static final int METER_ALARM_ATTR = 2111;
		public static final int INTERVAL_LENGTH_ATTR = 2112;
		public static final int OFFLINE_SHED_RATE_ATTR = 2113;
		public static final int ALGORITHM_ATTR = 2114;
		public static final int EOI_ATTRIBUTE_ATTR = 2115;
		public static final int EOI_ALARM_ATTR = 2116;

		public static final int LIMIT_ELEVATION_ATTR = 2117;
		public static final int ACTIVE_LIMIT_ATTR = 2118;
		public static final int ACTIVE_ELEVATION_ATTR = 2119;
		public static final int TIME_SINCE_EOI_ATTR = 2120;
		public static final int ENERGY_SINCE_EOI_ATTR = 2121;
		public static final int DEMAND_SINCE_EOI_ATTR = 2122;
		public static final int PROFILE_LIMIT_ATTR = 2123;
		public static final int CHAMBER_VALUE_ATTR = 2124;
		public static final int SENSITIVITY_ATTR = 2125;
		/**
		 * Jumps from SENSITIVITY_ATTR at 2125 to 2127, so 2126 belongs to no constant.
		 * DLLR_STATUS_ATTR follows at 2128.
		 */
		public static final int DLLR_OBJECT_ATTR = 2127;
		public static final int DLLR_STATUS_ATTR = 2128;
		/**
		 * COMFORT_ALARM_ATTR_ATTR at 2130 skips 2129, and OUTPUT_ALARM_ATTR_ATTR on the next line
		 * skips 2131 as well. The doubled ATTR in both names is part of the identifier, so
		 * references must spell it out in full.
		 */
		public static final int COMFORT_ALARM_ATTR_ATTR = 2130;
		public static final int OUTPUT_ALARM_ATTR_ATTR = 2132;

		/**
		 * OUTPUT_ATTRIBUTE_ATTR at 2135 comes after 2132, leaving 2133 and 2134 without a name.
		 * LOAD_LOCKED_ATTR and ELIGIBILITY_ATTR then continue at 2136 and 2137.
		 */
		public static final int OUTPUT_ATTRIBUTE_ATTR = 2135;
		public static final int LOAD_LOCKED_ATTR = 2136;
		public static final int ELIGIBILITY_ATTR = 2137;
		/**
		 * RESTART_RELEASE_ATTR is 2139, so 2138 is not assigned. The release group runs on to
		 * ALARM_RELEASE_ATTR at 2141 and SHED_STATE_ATTR at 2142.
		 */
		public static final int RESTART_RELEASE_ATTR = 2139;
		public static final int OFFLINE_RELEASE_ATTR = 2140;
		public static final int ALARM_RELEASE_ATTR = 2141;
		public static final int SHED_STATE_ATTR = 2142;
		public static final int RATE_1_ATTR = 2143;
		public static final int RATE_2_ATTR = 2144;
		public static final int RATE_3_ATTR = 2145;
		public static final int MIN_SHED_TIME_ATTR = 2146;
		public static final int MAX_SHED_TIME_ATTR = 2147;
		public static final int MIN_RELEASE_TIME_ATTR = 2148;
		public static final int LOAD_PRIORITY_ATTR = 2149;
		public static final int LOAD_USE_ATTR = 2150;
		public static final int TIME_SHED_ATTR = 2151;
		public static final int TIME_RELEASED_ATTR = 2152;
		/**
		 * ALGORITHM_DELAY_ATTR at 2154 follows TIME_RELEASED_ATTR at 2152, skipping 2153. The
		 * error counters in the next group resume at 2155.
		 */
		public static final int ALGORITHM_DELAY_ATTR = 2154;

	// Error counters, latched flag and communication option
		public static final int VMA_BAC_ERRORS_ATTR  = 2155;
		public static final int VMA_FMT_ERRORS_ATTR  = 2156;
		public static final int VMA_COV_ERRORS_ATTR  = 2157;
		/**
		 * The extra spaces and tabs before the equals signs in this group are layout only.
		 * LATCHED_ATTR is 2158 and the run stays contiguous through CLEAR_ALL_INPUTS_ATTR at 2162.
		 */
		public static final int LATCHED_ATTR     = 2158;
		public static final int COMMUNICATION_OPTION_ATTR       = 2159;
		public static final int MSTP_DEVICE_ADDRESS_ATTR     = 2160;
		public static final int MSTP_NETWORK_ADDRESS_ATTR 	 = 2161;
		public static final int CLEAR_ALL_INPUTS_ATTR     = 2162;

		public static final int TRANSITION_LOG_ATTR 			= 2163;
		public static final int MENUDICT_BLOB_ATTR				= 2164;
		public static final int MENU_REFERENCES_ATTR  			= 2165;
		public static final int PACKETS_TOSSED_ATTR				= 2166;
		public static final int RELATIVE_TEMP_UNITS_ATTR		= 2167;
		public static final int DICTIONARY_LANGUAGE_ATTR		= 2168;
		public static final int CREATE_REPORT_SERVER_ATTR		= 2169;
		public static final int LAST_SLICE_COUNT_ATTR			= 2170;
		public static final int EXECUTE_COUNT_ATTR				= 2171;
		public static final int HIGHEST_EXECUTE_CNT_ATTR		= 2172;
		public static final int MSTP_BAUD_RATE_ATTR				= 2173;

		public static final int ALARM_REFERENCES_ATTR   		= 2174;
		public static final int MIN_PROP_BAND_ATTR		= 2175;
		public static final int MSG_ADDR_NOT_FOR_ME_ATTR=2176;
	// Simulation settings
		public static final int SIMULATION_SPEED_UP_ATTR	= 2177;
		public static final int SIMULATION_TIME_ATTR		= 2178;
	// Field offset and units
		public static final int FIELD_OFFSET_ATTR = 2179;
		public static final int FIELD_UNITS_ATTR = 2180;

		public static final int IO_ERROR_COUNTERS_ATTR = 2181;
		public static final int ACCUMULATOR_ATTR  = 2182;
		public static final int POSITIONAL_ADJ_AMOUNT_ATTR  = 2183;
		public static final int HARDWARE_TYPE_ATTR = 2184;

	// Pager notification recipients
		public static final int PAGER_NUMBER_ATTR 				= 2185;
		public static final int PAGER_SERVICE_ATTR  			= 2186;

	// Vector control table
		public static final int VCT_LIST_ATTR					= 2187;

		public static final int CONT_STAT_OBJECT_ATTR			= 2188;
	// Limits for proportional positioning
		public static final int LOWER_POS_EST_ATTR				= 2189;
		public static final int UPPER_POS_EST_ATTR				= 2190;
		public static final int WRITE_COUNT_ATTR                = 2191;
		public static final int PERIODIC_UPDATE_ATTR            = 2192;

		public static final int OCCUPANCY_TIME_ATTR = 2193;
		public static final int OUTPUT_OBJECT_ATTR = 2194;
		public static final int OUTPUT_VALUE_ATTR = 2195;
		public static final int PASSWORD_LEVEL_ACK_ATTR = 2196;
		public static final int EXECUTION_PRIORITY_ATTR = 2197;
		public static final int PASSWORD_TIMEOUT_ATTR = 2198;
		public static final int MINIMUM_CYCLE_TIME_ATTR = 2199;

		public static final int DEVICE_OBJECT_NAME_ATTR			= 2200;

		public static final int PROPERTY_REF_NAME_ATTR = 2201;
		public static final int PROPERTY_REF_VALUE_ATTR = 2202;
		public static final int EVENT_TRANSITION_ATTR = 2203;
		public static final int MESSAGE_TYPE_ATTR = 2204;

		public static final  int DEADBAND_ATTR					= 2205;
		public static final  int DEFAULT_BASE_UNITS_ATTR		= 2206;
		public static final  int DISPLAY_UNITS_ATTR				= 2207;

		public static final int TARGET_REFERENCE_ATTR = 2208;
		public static final int TARGET_TYPE_ATTR = 2209;
		public static final int DELTA_TIME_ATTR = 2210;
		public static final int PURE_BACNET_HANDLING_ATTR = 2211;
		public static final int QUERY_STRING_ATTR = 2212;
		public static final int VISITOR_TIME_ATTR = 2213;
		public static final int AUDIT_HISTORY_ATTR = 2214;
		public static final int TRANSACTION_HISTORY_ATTR = 2215;
		public static final int ALARM_HISTORY_ATTR = 2216;

		public static final int COMMS_SERVER_ATTR = 2217;
		public static final int DATABASE_SERVER_ATTR = 2218;

		public static final int INVOKE_GLOBAL_ACCESS_ATTR = 2219;
		public static final int PARTITION_ATTR = 2220;
		public static final int PUBLIC_ATTR = 2221;

		public static final int PRI_IP_ADDRESS_ATTR = 2222;
		public static final int ALT_IP_ADDRESS_ATTR = 2223;
		public static final int PRI_PREFERED_ATTR = 2224;
		public static final int PRI_VALID_ATTR = 2225;
		public static final int ALT_IS_DIALUP_ATTR = 2226;

		public static final int NETWORK_TIMEOUT_ATTR = 2227;

		public static final int LOOP_NUMBER_ATTR = 2228;
		public static final int UNIT_NUMBER_ATTR = 2229;

		public static final int INPUT_REPORT_DELAY_ATTR 	= 2230;
		public static final int OUTPUT_DELAY_ATTR 			= 2231;

		public static final int PRESENT_VALUE_TEXT_ATTR 	= 2232;

		public static final int TERMINAL_ENABLE_ATTR 		= 2233;
		public static final int TERMINAL_TYPE_ATTR 			= 2234;
		public static final int PARENT_PANEL_OID_ATTR 		= 2235;

		public static final int PARENT_PANEL_ATTR 			= 2236;

		public static final int TERM_INDEX_ATTR = 2237;
		public static final int STRIKE_STAT_ENABLED_ATTR = 2238;
		public static final int OUTPUT_STAT_ENABLED_ATTR = 2239;
		public static final int POINT_NUMBER_ATTR = 2240;
		public static final int SOFT_INPUT_ATTR = 2241;
		public static final int DISPLAY_ALARM_ATTR = 2242;
		public static final int SUPPRESS_TZ_ATTR = 2243;

		/**
		 * OPERATION_REQUIRED_ATTR is 2245 while SUPPRESS_TZ_ATTR just above is 2243, so 2244 has
		 * no constant. The parent-terminal group continues at 2246 to 2249.
		 */
		public static final int OPERATION_REQUIRED_ATTR = 2245;
		public static final int PARENT_TERMINAL_ATTR = 2246;
		public static final int SUPERVISED_ATTR = 2247;
		public static final int PARENT_TERMINAL_OID_ATTR = 2248;
		public static final int POSITION_FEEDBACK_ATTR = 2249;

		// Notification classes
		public static final int HOST_EVENT_NOTIFY_CLASS_ATTR 			= 2250;
		public static final int HOST_LOG_NOTIFY_CLASS_ATTR 				= 2251;
		public static final int HOST_LOGIC_NOTIFY_CLASS_ATTR 			= 2252;
		public static final int AUDIT_LOG_NOTIFY_CLASS_ATTR 			= 2253;
		public static final int EVENT_TEXT_ATTR 						= 2254;
		public static final int AUDIT_ITEM_NAME_ATTR 					= 2255;
		public static final int PEGASYS_EVENT_NAME_ATTR 				= 2256;
		public static final int ERROR_LOG_TYPE_ATTR 					= 2257;
		public static final int TRIGGER_CODE_ATTR 						= 2258;
		public static final int TRIGGER_TEXT_STRING_ATTR				= 2259;
		public static final int TRIGGER_VALUE_ATTR 						= 2260;

		public static final int PANEL_EVENT_NOTIFY_CLASS_ATTR 			= 2261;
		public static final int PANEL_HARDWARE_NOTIFY_CLASS_ATTR 		= 2262;
		public static final int TERMINAL_NAME_ATTR 						= 2263;

		public static final int ACTION_INTERLOCK_ENABLE_ATTR			= 2264;

		// Access control
		public static final int TERM_TZ_ATTR							= 2265;
		public static final int OVERRIDE_TZ_ATTR						= 2266;
		public static final int PIN_CODE_TZ_ATTR						= 2267;
		public static final int ACCESS_TIME_ATTR						= 2268;
		public static final int SHUNT_TIME_ATTR							= 2269;
		public static final int ACCESS_MODE_ATTR						= 2270;
		public static final int OVERRIDE_ENABLE_ATTR					= 2271;
		public static final int UNLOCK_TIME_ATTR						= 2272;

		// Access control notifications
		public static final int ACCESS_GRANT_NOTIFY_CLASS_ATTR 			= 2273;
		public static final int ACCESS_DENY_NOTIFY_CLASS_ATTR 			= 2274;
		public static final int CARD_TRACE_NOTIFY_CLASS_ATTR 			= 2275;
		public static final int TA_ACCESS_NOTIFY_CLASS_ATTR 			= 2276;

		// Badge traces
		public static final int BADGE_TRACE_ATTR						= 2277;

		// Badge holder database
		public static final int BADGE_NUMBER_ATTR						= 2278;
		public static final int LAST_NAME_ATTR							= 2279;
		public static final int FIRST_NAME_ATTR							= 2280;
		public static final int TIMED_OVERRIDE_ATTR						= 2281;
		public static final int ISSUE_LEVEL_ATTR						= 2282;
		public static final int FACILITY_CODE_ATTR						= 2283;
		public static final int FUNCTION_KEY_ATTR						= 2284;
		public static final int BARCODE_ATTACHMENT_ATTR					= 2285;
		public static final int INSTRUCTIONS_ATTR						= 2286;

		/**
		 * The block switches back to final static ordering for four declarations. Both orders
		 * compile to the same public static final field, so the mix carries no meaning for the
		 * values 2287 to 2290.
		 */
		public final static int BAC_DEVICE_OBJ_ID_ATTR = 2287;
		public final static int TOTAL_EXEC_TIME_ATTR = 2288;
		public final static int MAX_MSGS_QUEUED_ATTR = 2289;
		public final static int COMM_NOTIFICATION_ATTR = 2290;
		public static final int EXTENDED_PROTO_VER_ATTR = 2291;
		public static final int GRANT_DIRECTION_ATTR					= 2292;
		public static final int INTERSTAGE_OFF_DELAY_ATTR				= 2293;
		public static final int REPORT_DELAY_ATTR					= 2294;
		public static final int REPORT_DELAY_ACTIVE_ATTR					= 2295;

		public static final int FAN_CTRL_TYPE_ATTR					= 2296;

		public static final int OCC_MODE_ATTR						= 2297;

		public static final int DIAGNOSTIC_MESSAGES_ATTR			= 2298;

		public static final int WORKSTATION_DEV_NAME_ATTR			= 2299;

		public static final int MAX_APPL_MEMORY_ATTR				= 2300;
		public static final int APPL_MEMORY_ATTR					= 2301;
		public static final int PANEL_ID_ATTR						= 2302;
		public static final int NOTIFY_CATEGORY_ATTR				= 2303;
		public static final int LAST_ALARM_ATTR						= 2304;
		public static final int DB_ID_ATTR							= 2305;
		public static final int MBASIC_VERSION_ATTR					= 2306;

		public static final int ALL_DEVICE_BACOIDS_ATTR		= 2307;
		public static final int P2_WORD_LENGTH_ATTR 				= 2308;
		public static final int P2_STOP_BITS_ATTR 				  	= 2309;
		public static final int P2_PARITY_ATTR 					= 2310;
		public static final int P2_INTERFACE_ATTR 					= 2311;

		public static final int P3_WORD_LENGTH_ATTR 				= 2312;
		public static final int P3_STOP_BITS_ATTR 				= 2313;
		public static final int P3_PARITY_ATTR 					= 2314;
		public static final int P3_INTERFACE_ATTR 					= 2315;
		public static final int INTERFACE_TYPE_ATTR				= 2316;

		public static final int VENDOR_DEVICE_ADDR_ATTR     =2317;
		public static final int VCT_COUNT_ATTR              =2318;

		public static final int VENDOR_DB_STATUS_ATTR = 2319;
		public static final int DAY_ATTR                    =2320;
		public static final int DAY_OF_WEEK_ATTR            =2321;
		public static final int MONTH_ATTR                  =2322;
		public static final int YEAR_ATTR                   =2323;
		public static final int MODEL_ATTR = 2324;
		public static final int REFRESH_TIMER_ATTR = 2325;
		public static final int SMTP_SERVER_NAME_ATTR  = 2326;

		/**
		 * REVERSE_PATH_NAME_ATTR is 2329 after SMTP_SERVER_NAME_ATTR at 2326, so 2327 and 2328
		 * belong to no constant in this class.
		 */
		public static final int REVERSE_PATH_NAME_ATTR = 2329;
		public static final int APP_TYPE_ATTR = 2330;
		public static final int MAPPING_INFO_ATTR = 2331;
		public static final int CFM_1_ATTR = 2332;
		public static final int CFM_2_ATTR = 2333;

		public static final int DOMAIN_NAME_ATTR = 2334;
		public static final int DNS_SERVER_IP_ADDR_ATTR = 2335;
		public static final int DNS_REFRESH_PERIOD_ATTR  = 2336;
		public static final int SMTP_SERVER_IP_ADDR_ATTR = 2337;
		public static final int BM_HOST_NAME_LIST_ATTR = 2338;
		public static final int BM_HOST_NAME_STATUS_ATTR = 2339;
		public static final int SNAPSHOT_REFERENCE_ATTR = 2340;

		public static final int DIAL_INTERVAL_ATTR = 2341;
		public static final int REQID_INTERVAL_ATTR = 2342;
		public static final int SNDID_INTERVAL_ATTR = 2343;
		public static final int SNDMSG_INTERVAL_ATTR = 2344;
		public static final int TERM_INTERVAL_ATTR = 2345;
		public static final int RECIPIENT_1_ATTR = 2346;
		public static final int RECIPIENT_2_ATTR = 2347;
		public static final int RECIPIENT_3_ATTR = 2348;
		public static final int DIAL_REPLY_ATTR = 2349;
		public static final int REQ_ID_SEND_ATTR = 2350;
		public static final int REQ_ID_REPLY_ATTR = 2351;
		public static final int REQ_ID_READ_CNT_ATTR = 2352;
		public static final int SND_ID_SEND_ATTR = 2353;
		public static final int SND_ID_REPLY_ATTR = 2354;
		public static final int SND_ID_READ_CNT_ATTR = 2355;
		public static final int SND_MSG_SEND_ATTR = 2356;
		public static final int SND_MSG_REPLY_ATTR = 2357;
		public static final int SND_MSG_READ_CNT_ATTR = 2358;
		public static final int SND_TRM_SEND_ATTR = 2359;
		public static final int SND_TRM_REPLY_ATTR = 2360;
		public static final int SND_TRM_READ_CNT_ATTR = 2361;
		/**
		 * INPUT_n_ATTR for n from 3 to 20 is 2359 + n; INPUT_3 is 2362 and INPUT_20 is 2379. No
		 * single offset covers every INPUT_ constant: INPUT_1 and INPUT_2 are 0xC3A3 and 0xC3A4
		 * (50083 and 50084), and INPUT_21 to INPUT_24 are 2500 to 2503, that is 2479 + n. Code
		 * that turns an input number into its constant needs a separate offset for each range.
		 */
		public static final int INPUT_3_ATTR        = 2362;
		public static final int INPUT_4_ATTR        = 2363;
		public static final int INPUT_5_ATTR        = 2364;
		public static final int INPUT_6_ATTR        = 2365;
		public static final int INPUT_7_ATTR        = 2366;
		public static final int INPUT_8_ATTR        = 2367;
		public static final int INPUT_9_ATTR        = 2368;
		public static final int INPUT_10_ATTR        = 2369;
		public static final int INPUT_11_ATTR        = 2370;
		public static final int INPUT_12_ATTR        = 2371;
		public static final int INPUT_13_ATTR        = 2372;
		public static final int INPUT_14_ATTR        = 2373;
		public static final int INPUT_15_ATTR        = 2374;
		public static final int INPUT_16_ATTR        = 2375;
		public static final int INPUT_17_ATTR        = 2376;
		public static final int INPUT_18_ATTR        = 2377;
		public static final int INPUT_19_ATTR        = 2378;
		public static final int INPUT_20_ATTR        = 2379;
		/**
		 * INPUT_COUNT_ATTR takes 2380, directly after INPUT_20_ATTR at 2379. That means
		 * INPUT_21_ATTR cannot continue this sequence by one; it was placed at 2500.
		 */
		public static final int INPUT_COUNT_ATTR = 2380;

		public static final int MODE_SETUP_ATTR		 = 2381;
		public static final int DRY_BULB_TEMP_ATTR   = 2382;
		public static final int ELEVATION_ATTR 		 = 2383;
		public static final int DEW_POINT_RH_ATTR	 = 2384;
		public static final int DEW_POINT_WB_ATTR	 = 2385;

		public static final int CLAMPING_HIGHEST_ATTR = 2386;
		public static final int CLAMPING_LOWEST_ATTR  = 2387;
		public static final int SCALING_CONSTANT_ATTR = 2388;
		public static final int DEVICE_CONSTANT_ATTR  = 2389;

		public static final int USER_NAME_ATTR  = 2390;
		public static final int MAX_DELAY_ATTR   = 2391;
		public static final int IS_OBJECT_MAPPED_ATTR = 2392;

		public static final int DEVICE_LICENSED_ATTR  = 2393;

		public static final int COMMAND_REFERENCE_ATTR 	=2394;

		public static final int ESTIMATED_FLASH_AVAILABLE_ATTR 	=2395;

		/**
		 * DEVICE_n_OUT_ATTR is 2395 + n for n from 1 to 8. With the two groups below, the three
		 * properties of one device are eight apart: DEVICE_n_ENABLE_ATTR is DEVICE_n_OUT_ATTR + 8
		 * and DEVICE_n_RANK_ATTR is DEVICE_n_OUT_ATTR + 16. For device 3 that gives 2398, 2406 and
		 * 2414.
		 */
		public static final int DEVICE_1_OUT_ATTR 	=2396;
		public static final int DEVICE_2_OUT_ATTR 	=2397;
		public static final int DEVICE_3_OUT_ATTR 	=2398;
		public static final int DEVICE_4_OUT_ATTR 	=2399;
		public static final int DEVICE_5_OUT_ATTR 	=2400;
		public static final int DEVICE_6_OUT_ATTR 	=2401;
		public static final int DEVICE_7_OUT_ATTR 	=2402;
		public static final int DEVICE_8_OUT_ATTR 	=2403;

		/**
		 * DEVICE_n_ENABLE_ATTR is 2403 + n, from 2404 for device 1 to 2411 for device 8, directly
		 * after DEVICE_8_OUT_ATTR at 2403.
		 */
		public static final int DEVICE_1_ENABLE_ATTR =2404;
		public static final int DEVICE_2_ENABLE_ATTR =2405;
		public static final int DEVICE_3_ENABLE_ATTR =2406;
		public static final int DEVICE_4_ENABLE_ATTR =2407;
		public static final int DEVICE_5_ENABLE_ATTR =2408;
		public static final int DEVICE_6_ENABLE_ATTR =2409;
		public static final int DEVICE_7_ENABLE_ATTR =2410;
		public static final int DEVICE_8_ENABLE_ATTR =2411;

		/**
		 * DEVICE_n_RANK_ATTR is 2411 + n, so DEVICE_5_RANK_ATTR is 2416 and device 8 ends the
		 * group at 2419. ROTATE_NOW_ATTR then takes 2420.
		 */
		public static final int DEVICE_1_RANK_ATTR =2412;
		public static final int DEVICE_2_RANK_ATTR =2413;
		public static final int DEVICE_3_RANK_ATTR =2414;
		public static final int DEVICE_4_RANK_ATTR =2415;
		public static final int DEVICE_5_RANK_ATTR =2416;
		public static final int DEVICE_6_RANK_ATTR =2417;
		public static final int DEVICE_7_RANK_ATTR =2418;
		public static final int DEVICE_8_RANK_ATTR =2419;

		/**
		 * ROTATE_NOW_ATTR is 2420. The similarly named ROTATE_NOW_DELAY_ATTR is a separate literal
		 * near the end of the class, 64741, so the two do not sit next to each other numerically.
		 */
		public static final int ROTATE_NOW_ATTR =2420;

		public static final int PROACTIVE_ATTR 						= 2421;
		public static final int NO_OF_OUTPUTS_ATTR 					= 2422;
		
		public static final int BASE_DOWNLOAD_AVAILABLE_ATTR		=2423;
		public static final int DISPLAY_REFERENCE_ATTR				=2424;
		public static final int SEQUENCE_ORDER_ATTR					=2425;
		public static final int LATCH_STATISTICS_ATTR				=2426;
		public static final int CLEAR_STATISTICS_ATTR				=2427;
		public static final int CERTIFICATE_ATTR					=2428;
		
		// Trace categories
		public static final int TRACE_CATEGORY_SERVER_REDUNDANCY_ATTR 		= 2429;	
		/**
		 * This run stops at 2430. The next values start at 2500, so 2431 to 2499 are not assigned.
		 */
		public static final int TRACE_CATEGORY_MCE_INTERFACE_ATTR 			= 2430;	
		
		/**
		 * INPUT_21_ATTR to INPUT_24_ATTR take 2500 to 2503, continuing the INPUT_ numbering from
		 * the 2362 block but not its values: INPUT_20_ATTR is 2379.
		 */
		public static final int INPUT_21_ATTR = 2500;
		public static final int INPUT_22_ATTR = 2501;
		public static final int INPUT_23_ATTR = 2502;
		public static final int INPUT_24_ATTR = 2503;
		/**
		 * OUTPUT_1_ATTR is 2505 after INPUT_24_ATTR at 2503, leaving 2504 without a name.
		 * OUTPUT_n_ATTR for n from 1 to 5 is 2504 + n, which does not hold for the higher outputs
		 * declared near the end of the class.
		 */
		public static final int OUTPUT_1_ATTR = 2505;
		public static final int OUTPUT_2_ATTR = 2506;
		public static final int OUTPUT_3_ATTR = 2507;
		public static final int OUTPUT_4_ATTR = 2508;
		public static final int OUTPUT_5_ATTR = 2509;
		


    /**
     * Values switch to hexadecimal literals here. They are still ordinary int values: 0x1301 is
     * 4865, 256 × 19 + 1. The last decimal value above is 2509, so 2510 to 4864 are not assigned
     * to any constant.
     */
    public static final int	DEVICE_N_CHW_MIN_FLOW_ATTR		= 0x1301;
    public static final int MAX_DELTA_CHWT_ATTR				= 0x1302;
    public static final int IS_STABLE_ATTR					= 0x1303;
    public static final int STEADY_SEQUENCE_ROW_ATTR		= 0x1304;
    public static final int CHW_MIN_FLOW_SETPOINT_ATTR		= 0x1305;
    public static final int CW_MIN_FLOW_SETPOINT_ATTR		= 0x1306;
    public static final int DERATING_PERCENT_ATTR			= 0x1307;
    public static final int DEVICE_INFO_ATTR				= 0x1308;
    public static final int CAPACITY_UNITS_ATTR				= 0x1309;
    public static final int DELTA_TEMPERATURE_UNITS_ATTR	= 0x130A;													
    /**
     * RESET_TUNING_ATTR is 0x130B, 4875, eleven steps into this block. STAGED_REHEAT_MIN_FLOW_ATTR
     * after the blank line continues at 0x130C, 4876.
     */
    public static final int RESET_TUNING_ATTR				= 0x130B;													

    public static final int STAGED_REHEAT_MIN_FLOW_ATTR		= 0x130C;
    /**
     * DUMP_STATISTICS_ATTR is 0x130E, 4878, so 0x130D, 4877, has no constant. From here the run is
     * contiguous up to TOTAL_COMMANDS_ATTR at 0x1318, 4888.
     */
    public static final int DUMP_STATISTICS_ATTR			= 0x130E;
    public static final int INPUT_STATUS_ATTR				= 0x130F;
    public static final int DISPLAY_INPUT_STATUS_ATTR		= 0x1310;
    public static final int TIMED_OVERRIDE_TEST_ATTR		= 0x1311;
    public static final int READY_TO_ARM_ATTR				= 0x1312;
    public static final int ID_POLL_COMMANDS_ATTR			= 0x1313;
    public static final int INPUT_COMMANDS_ATTR				= 0x1314;
    public static final int OUTPUT_COMMANDS_ATTR			= 0x1315;
    public static final int SERIAL_INPUT_COMMANDS_ATTR		= 0x1316;
    public static final int SERIAL_OUTPUT_COMMANDS_ATTR		= 0x1317;
    public static final int TOTAL_COMMANDS_ATTR				= 0x1318;
    
    /**
     * ACCOUNT_NUMBER_ATTR takes 0x1319, 4889, directly after TOTAL_COMMANDS_ATTR. The blank line
     * between the groups has no effect on numbering.
     */
    public static final int ACCOUNT_NUMBER_ATTR				= 0x1319;
    public static final int ALARM_DIALER_OBJECT_ATTR		= 0x131A;	
    public static final int CONTACT_ID_MESSAGE_ATTR			= 0x131B;
    public static final int TEST_ATTR						= 0x131C;
    public static final int INTRUSION_ZONE_OBJECT_ATTR		= 0x131D;
    public static final int INTRUSION_ACCOUNT_OBJECT_ATTR	= 0x131E;
    public static final int GROUP_OR_PARTITION_NUMBER_ATTR	= 0x131F;
    public static final int EVENT_CODE_FOR_BYPASS_ATTR		= 0x1320;
    public static final int EVENT_CODE_FOR_ALARM_ATTR		= 0x1321;
    public static final int EVENT_CODE_FOR_TROUBLE_ATTR		= 0x1322;
    public static final int EVENT_CODE_FOR_TAMPER_ATTR		= 0x1323;
    public static final int EVENT_CODE_FOR_OPEN_ATTR		= 0x1324;
    public static final int EVENT_CODE_FOR_SHORT_ATTR		= 0x1325;
    public static final int EVENT_CODE_FOR_UNKNOWN_ATTR		= 0x1326;
    public static final int EVENT_CODE_FOR_ARM_DISARM_ATTR	= 0x1327;
    public static final int OUTPUT_POSITION_ATTR			= 0x1328;

    public static final int OUTPUT_OVERRIDDEN_ATTR			= 0x1329;
    public static final int LOST_STATUS_DELAY_ATTR			= 0x132A;
    public static final int DRIVER_VERSION_ATTR				= 0x132B;
    public static final int QUALIFIER_ATTR					= 0x132C;
    public static final int ZONE_OR_USER_NUMBER_ATTR		= 0x132D;
    public static final int LINE_ATTR						= 0x132E;

    public static final int ROUTE_ATTR						= 0x132F;
    public static final int ACK_RESPONSES_ATTR				= 0x1330;
    public static final int NAK_RESPONSES_ATTR				= 0x1331;
    public static final int GENERATE_TEST_REPORT_ATTR		= 0x1332;
    public static final int REVERSE_TIME_LOGIC_ATTR			= 0x1333;
    public static final int UNIDENTIFIED_NOTIFICATION_ATTR	= 0x1334;
    public static final int MIN_FLOW_ATTR					= 0x1335;
    public static final int	NUMBER_SURROGATES_ATTR			= 0x1336;
    public static final int NOTIFICATION_SEQUENCE_SERIES_ATTR	= 0x1337;
    public static final int NOTIFICATION_SEQUENCE_NUMBER_ATTR	= 0x1338;
    public static final int NOTIFICATION_PREDECESSOR_NUMBER_ATTR	= 0x1339;
    public static final int NOTIFICATION_ACKNOWLEDGE_NUMBER_ATTR	= 0x133A;
    public static final int NOTIFICATION_ACKNOWLEDGE_START_ATTR	= 0x133B;
    public static final int NOTIFICATION_ACKNOWLEDGE_END_ATTR	= 0x133C;
    public static final int NOTIFICATION_REQUEST_NUMBER_ATTR = 0x133D;
    public static final int	NOTIFICATION_REQUEST_START_ATTR	= 0x133E;

    /**
     * NOTIFICATION_REQUEST_END_ATTR is 0x133F, 4927, completing the sequence of notification
     * constants from 0x1337 upward with no gap. ECON_INSTALLED_ATTR follows at 0x1340, 4928.
     */
    public static final int	NOTIFICATION_REQUEST_END_ATTR=0x133F;						
    public static final int	ECON_INSTALLED_ATTR = 0x1340;
    public static final int ECON_SUITABILITY_TYPE_ATTR = 0x1341;
    public static final int	DRY_BULB_SETPOINT_ATTR = 0x1342;
    public static final int	OAE_SP_ATTR = 0x1343;
    public static final int EXHAUST_FAN_INSTALLED_ATTR = 0x1344;
    
    public static final int	DEHUM_MODE_ATTR = 0x1345;
    public static final int	DEHUM_SP_ATTR = 0x1346;
    public static final int MAX_VENT_DAMP_POS_ATTR = 0x1347;					
    public static final int	OAE_ATTR = 0x1348;
    public static final int	EXHAUST_FAN_ATTR = 0x1349;
    
    public static final int	HGR_ATTR = 0x134A;
    public static final int REVERSING_VALVE_ATTR = 0x134B;
    public static final int	OCC_SENSOR_ENABLE_ATTR = 0x134C;
    public static final int	CO2_PROPBAND_ATTR = 0x134D;
    public static final int	LOAD_SHED_ACTIVE_ATTR = 0x134E;
    
    public static final int	LOAD_SHED_ADJUST_ATTR = 0x134F;
    public static final int	LOAD_SHED_ALLOWED_ATTR = 0x1350;
    public static final int	LOAD_SHED_CMD_ATTR = 0x1351;
    public static final int	DUAL_MAX_ENABLE_ATTR = 0x1352;
    public static final int VAV_ZONE_DAT_ATTR = 0x1353;
    
    public static final int	FAN_SPEED_LOW_ATTR = 0x1354;
    public static final int	FAN_SPEED_HIGH_ATTR = 0x1355;
    public static final int	ADJ_ECON_MIN_POS_ATTR = 0x1356;
    public static final int EQUIPMENT_TYPE_ATTR = 0x1357;
    public static final int	ECONOMIZER_ATTR = 0x1358;
    
    /**
     * Lower-case hex digits, as in 0x135a, mean the same as upper-case ones. VAV_HGR_ATTR is
     * 0x1359, 4953, and BOX_HEAT_DAT_SP_ATTR 0x135a, 4954; the sequence stays contiguous.
     */
    public static final int	VAV_HGR_ATTR = 0x1359; 						
    public static final int BOX_HEAT_DAT_SP_ATTR = 0x135a;					
    public static final int	VAV_DAMP_STROKE_TIME_ATTR=0x135b;				
    public static final int	RESERVE_BI1_FOR_GS_ATTR = 0x135c;				
    public static final int	RESERVE_BI2_FOR_LS_ATTR = 0x135d;				
    
    public static final int	RESERVE_BO1_FOR_AH_ATTR = 0x135e; 				

    public static final int	TIMER_MSGS_ABORTED_ATTR = 0x135f;				
    public static final int	ASSET_VERSIONS_ATTR = 0x1360; 					
    public static final int	STARTUP_PHASE_DIAG_ATTR = 0x1361;				
    public static final int	LAST_INPUT_ATTR = 0x1362;
    public static final int	LAST_OUTPUT_ATTR= 0x1363;
    public static final int	LAMBDA_ATTR = 0x1364;
    public static final int	ALLOW_PTERM_STEP_ATTR = 0x1365;
    public static final int	END_SATURATION_COUNT_ATTR = 0x1366;
    public static final int PROTOCOL_SERVICES_TO_ELIMINATE_ATTR = 0x1367;
    public static final int CLASSES_TO_ELIMINATE_ATTR = 0x1368;
	/**
	 * The change of indentation here does not start a new block: EMULATE_3RD_PARTY_DEVICE_ATTR at
	 * 0x1369 follows CLASSES_TO_ELIMINATE_ATTR at 0x1368 without a gap.
	 */
	public static final int EMULATE_3RD_PARTY_DEVICE_ATTR = 0x1369;
	public static final int ACCEPT_BACNET_TIME_SYNC_ATTR = 0x136a;
	public static final int HGR_ALTERNATE_EN_ATTR = 0x136b;
	public static final int HGR_ENABLED_ATTR = 0x136c;
	public static final int HGR_OUTPUT_STATUS_ATTR = 0x136d;
	public static final int TEC_PASSWORD_ATTR = 0x136e;
	public static final int VENT_CALL_TIMER_ATTR = 0x136f;		
	public static final int ZONE_VENT_CALL_ATTR = 0x1370;			
	public static final int DCV_OCC_CLG_MIN_VAL_ATTR = 0x1371;
	public static final int DCV_OCC_CLG_MIN_FLOW_ATTR = 0x1372;	
	public static final int DCV_OCC_HTG_MIN_VAL_ATTR = 0x1373;   
	public static final int DCV_OCC_HTG_MIN_FLOW_ATTR = 0x1374;  
	public static final int DCV_ENABLE_ATTR = 0x1375;				
	public static final int DCV_MAX_FLOW_ATTR = 0x1376;				
	public static final int VAV_BOARD_PRESENT_ATTR = 0x1377;			
	public static final int TITLE_24_TEST_MODE_ATTR = 0x1378;			
	public static final int RTU_DCV_RESET_EN_ATTR = 0x1379;
	public static final int	DIFF_ENTH_MODE_EN_ATTR = 0x137A;
	public static final int SNTP_SERVER_ATTR = 0x137B;
	public static final int OAH_SENSOR_REL_ATTR = 0x137C;  
	public static final int RAH_SENSOR_REL_ATTR = 0x137D;  
	public static final int RAT_SENSOR_REL_ATTR = 0x137E;  

	public static final int CONFIDENCE_LEVEL_ATTR = 0x137F; 
	public static final int REQUIRED_CONFIDENCE_LEVEL_ATTR = 0x1380;
	public static final int READER_STRING_ATTR = 0x1381;            
	public static final int LICENSE_PLATE_ATTR = 0x1382;            
	public static final int LICENSE_PLATE_STRING_ATTR = 0x1383; 	 
	public static final int LICENSE_PLATE_TEXT_ATTR = 0x1384;      		 
	public static final int LICENSE_PLATE_CATEGORY_ATTR = 0x1385;  
	public static final int LICENSE_PLATE_ISSUER_ATTR = 0x1386; 	 
	public static final int LICENSE_PLATE_AUTHORITY_ATTR = 0x1387; 	 

	/**
	 * IEIEJ_OFFSET_ATTR is 0x1388, 5000, one past LICENSE_PLATE_AUTHORITY_ATTR at 0x1387. The next
	 * declaration jumps to 0x15B8, so 5001 to 5559 are not assigned.
	 */
	public static final int IEIEJ_OFFSET_ATTR = 0x1388;
	/**
	 * 0x15B8 is 5560. The IEIEJ_ constants that follow are not one contiguous run: they fall into
	 * several short sequences separated by holes, so neighbours in the source are not always
	 * neighbours in value.
	 */
	public static final int IEIEJ_START_TIME_OF_MONITORING_ATTR = 0x15B8;
	public static final int IEIEJ_TIME_OF_ALARM_LOCK_ATTR = 0x15B9;
	public static final int IEIEJ_CONTRACT_RECEIVING_POWER_ATTR = 0x15BA;
	public static final int IEIEJ_TARGET_VALUE_OF_POWER_ATTR = 0x15BB;
	public static final int IEIEJ_ALARM_VALUE_OF_POWER_ATTR = 0x15BC; 
	public static final int IEIEJ_ELAPSED_TIME_ATTR = 0x15BD;
	public static final int IEIEJ_CONSUMED_WH_IN_THIS_TERM_ATTR = 0x15BE;
	public static final int IEIEJ_ESTIMATED_POWER_ATTR = 0x15BF;
	public static final int IEIEJ_ADJUST_POWER_ATTR = 0x15C0;
	public static final int IEIEJ_TIME_WIDTH_OF_WH_TREND_ATTR = 0x15C1;
	/**
	 * IEIEJ_LEVEL_VALUE_ATTR is 0x15C2, 5570, ending the first sequence from 5560. The next line
	 * is 0x15C8, 5576, so 5571 to 5575 have no constant.
	 */
	public static final int IEIEJ_LEVEL_VALUE_ATTR = 0x15C2;
	/**
	 * IEIEJ_TARGET_VALUE_TO_SUPPLY_ATTR at 0x15C8 (5576) and IEIEJ_ADJUST_VALUE_OF_LOAD_ATTR at
	 * 0x15C9 (5577) form a pair on their own between two holes.
	 */
	public static final int IEIEJ_TARGET_VALUE_TO_SUPPLY_ATTR = 0x15C8;
	public static final int IEIEJ_ADJUST_VALUE_OF_LOAD_ATTR = 0x15C9;
	/**
	 * 0x15CC is 5580, so 5578 and 5579 are skipped. IEIEJ_LIST_OF_PULSE_COUNTER_REFERENCE_ATTR
	 * follows at 0x15CD, 5581.
	 */
	public static final int IEIEJ_CONSUMED_WH_IN_LAST_TERM_ATTR = 0x15CC;
	public static final int IEIEJ_LIST_OF_PULSE_COUNTER_REFERENCE_ATTR = 0x15CD;
	/**
	 * 0x1644 is 5700, leaving 5582 to 5699 without a constant. From here the values run without a
	 * hole through 0x1666.
	 */
	public static final int IEIEJ_CONTROL_START_REFERENCE_ATTR = 0x1644;
	public static final int IEIEJ_CURRENT_CONSUMED_WH_REFERENCE_ATTR = 0x1645;
	public static final int IEIEJ_CONTROL_TYPE_ATTR = 0x1646;
	public static final int IEIEJ_SAMPLING_INTERVAL_ATTR = 0x1647;
	
	public static final int IEIEJ_CONSECUTIVE_SAMPLES_ATTR = 0x1648;
	public static final int IEIEJ_RECOVERY_POWER_OFFSET_ATTR = 0x1649;
	public static final int IEIEJ_CONTROL_START_STATE_ATTR = 0x164A;
	public static final int IEIEJ_CURRENT_CONSUMED_WH_ATTR = 0x164B;
	public static final int IEIEJ_DEMAND_MONITORING_OBJECT_REFERENCE_ATTR = 0x164C;
	public static final int IEIEJ_DEMAND_ADJUST_POWER_ATTR = 0x164D;
	public static final int IEIEJ_DEMAND_ALARM_VALUE_ATTR = 0x164E;
	public static final int IEIEJ_DEMAND_ELAPSED_TIME_ATTR = 0x164F;
	public static final int IEIEJ_DEMAND_TARGET_OF_VALUE_POWER_ATTR = 0x1650;
	public static final int IEIEJ_DEMAND_ESTIMATED_POWER_ATTR = 0x1651;
	public static final int IEIEJ_TIME_SYNC_MODE_ATTR = 0x1652;
	public static final int IEIEJ_TIME_TO_MASK_ATTR = 0x1653;
	public static final int IEIEJ_INPUT_MODE_ATTR = 0x1654;  
	public static final int IEIEJ_EOI_OBJECT_ATTR = 0x1655;  
	public static final int IEIEJ_RATE_CONSTANT_ATTR = 0x1656;  
	public static final int IEIEJ_PULSE_CONSTANT_ATTR = 0x1657; 
	
	/**
	 * IEIEJ_CURRENT_DEMAND_ATTR is 0x1658, 5720. The blank line above separates groups visually
	 * only; IEIEJ_PULSE_CONSTANT_ATTR just before is 0x1657, 5719.
	 */
	public static final int IEIEJ_CURRENT_DEMAND_ATTR = 0x1658;
	public static final int IEIEJ_LAST_DEMAND_ATTR = 0x1659;
	public static final int IEIEJ_JCI_LIST_OF_PULSE_COUNTER_REFERENCE_ATTR = 0x165A;
	public static final int IEIEJ_TRANSITION_INTERVAL_ATTR = 0x165B;
	public static final int IEIEJ_PV_TARGET_ATTR = 0x165C; 
	public static final int IEIEJ_JCI_DEMAND_MONITORING_OBJECT_REFERENCE_ATTR = 0x165D;
	public static final int IEIEJ_JCI_CONTROL_START_REFERENCE_ATTR = 0x165E;
	public static final int IEIEJ_JCI_CURRENT_CONSUMED_WH_REFERENCE_ATTR = 0x165F;
	/**
	 * LAST_BACNET_TIME_SYNC_RCVED_ATTR is 0x1660, 5728, continuing the same run as the IEIEJ_
	 * names. The prefix change does not start a new range.
	 */
	public static final int LAST_BACNET_TIME_SYNC_RCVED_ATTR = 0x1660;

	public static final int LOAD_SHED_TIME_ATTR = 0x1661;
	
	public static final int DISCOVERY_STATUS_ATTR = 0x1662;
	
	// Staged firmware version of a controller or associated asset
	public static final int STAGED_FIRMWARE_VERSION_ATTR = 0x1663;
			  
	// Bit set per index for which a firmware image has been staged
	public static final int STAGED_FILES_SET_ATTR = 0x1664;
			  
	// Bit mask of the files that have been staged
	public static final int STAGED_FILES_ATTR = 0x1665;
	
	/**
	 * ACTIVE_SYSTEM_PARTITION_ATTR is 0x1666, 5734, the end of this run. The next literal is
	 * 0x1770, so 5735 to 5999 are not assigned to any constant.
	 */
	public static final int ACTIVE_SYSTEM_PARTITION_ATTR = 0x1666;
	
	/**
	 * From here each hex literal carries its decimal value in a trailing comment. Those comments
	 * are not checked by the compiler, so a changed literal must have its comment updated by hand
	 * or the two will disagree.
	 */
	public static final int SELECTION_NODE_ISCHECKED_ATTR = 0x1770;	// 6000
	public static final int SELECTION_NODE_NUMBER_ATTR   = 0x1771;	// 6001
	
	public static final int SUPERVISOR_OFFLINE_TIMEOUT_ATTR  = 0x1772;  //6002

	// Test tool attributes
	public static final int HARDWARE_VOLTAGE_ATTR   = 0x1773;	// 6003
	public static final int HARDWARE_CURRENT_ATTR   = 0x1774;	// 6004
	public static final int TEST_CASE_ATTR			= 0x1775;	// 6005
	public static final int PASS_FAIL_ATTR			= 0x1776;	// 6006
	public static final int FAILED_TEST_CASE_ATTR	= 0x1777;	// 6007
	public static final int FAILED_ATTRIBUTE_ATTR	= 0x1778;	// 6008
	public static final int FAILED_VALUE_ATTR		= 0x1779;	// 6009
	public static final int FAILED_RELIABILITY_ATTR = 0x177A;	// 6010
	public static final int FAILED_CMD_SIG_ATTR		= 0x177B;	// 6011
	public static final int FAILED_STATUS_ATTR		= 0x177C;	// 6012

	public static final int PORT_TYPE_ATTR		= 0x177D;	// 6013
	public static final int PROTOCOL_TYPE_ATTR	= 0x177E;	// 6014
	
	/**
	 * The three COMM groups are four apart: COMMn_TEST_RUNNING_ATTR is 6015 + 4 × (n − 1), giving
	 * 6015, 6019 and 6023, with the FAIL, PASS and TIME members at +1, +2 and +3. The USB group
	 * does not continue this formula; it starts at 6031 because the reset statistics take 6027 to
	 * 6030.
	 */
	public static final int COMM1_TEST_RUNNING_ATTR	    = 0x177F;	// 6015
	public static final int COMM1_TEST_FAIL_ATTR		= 0x1780;	// 6016
	public static final int COMM1_TEST_PASS_ATTR		= 0x1781;	// 6017
	public static final int COMM1_TEST_TIME_ATTR		= 0x1782;	// 6018

	public static final int COMM2_TEST_RUNNING_ATTR	    = 0x1783;	// 6019
	public static final int COMM2_TEST_FAIL_ATTR		= 0x1784;	// 6020 
	public static final int COMM2_TEST_PASS_ATTR		= 0x1785;	// 6021
	public static final int COMM2_TEST_TIME_ATTR		= 0x1786;	// 6022

	public static final int COMM3_TEST_RUNNING_ATTR	    = 0x1787;	// 6023
	public static final int COMM3_TEST_FAIL_ATTR		= 0x1788;	// 6024
	public static final int COMM3_TEST_PASS_ATTR		= 0x1789;	// 6025
	public static final int COMM3_TEST_TIME_ATTR		= 0x178A;	// 6026

	public static final int MC_RESET_STATS_TIME_ATTR	= 0x178B;		// 6027
	public static final int MC_RESET_STATS_DATE_ATTR	= 0x178C;		// 6028
	public static final int EXT_RESET_STATS_TIME_ATTR	= 0x178D;		// 6029
	public static final int EXT_RESET_STATS_DATE_ATTR	= 0x178E;		// 6030

	// USB Comm Test
	public static final int USB_COMM_TEST_RUNNING_ATTR	    = 0x178F;		// 6031
	public static final int USB_COMM_TEST_FAIL_ATTR		    = 0x1790;		// 6032
	public static final int USB_COMM_TEST_PASS_ATTR		    = 0x1791;		// 6033
	public static final int USB_COMM_TEST_TIME_ATTR		    = 0x1792;		// 6034


	// Port status information

	public static final int EXT_PORT_STATUS_ATTR		= 0x1793;		// 6035
	public static final int MOT_PORT_STATUS_ATTR		= 0x1794;		// 6036
	public static final int EXT2_PORT_STATUS_ATTR		= 0x1795;		// 6037

	public static final int USB_PORT_PERCENT_ATTR		= 0x1796;		// 6038
	public static final int USB_PORT_STATUS_ATTR	    = 0x1797;		// 6039
	public static final int USB2_PORT_PERCENT_ATTR		= 0x1798;		// 6040
	public static final int USB2_PORT_STATUS_ATTR	    = 0x1799;		// 6041

	public static final int SDD1_PORT_PERCENT_ATTR		= 0x179A;		// 6042
	public static final int SDD1_PORT_STATUS_ATTR	    = 0x179B;		// 6043
	public static final int SDD2_PORT_PERCENT_ATTR		= 0x179C;		// 6044
	public static final int SDD2_PORT_STATUS_ATTR	    = 0x179D;		// 6045

	public static final int ETHERNET_STATUS_ATTR		= 0x179E;		// 6046

	// CDM Object Attributes for Alarms and Events
 	public static final int PUBLIC_ADDRESS_ATTR				= 0x179F;		// 6047 
 	public static final int EVENT_LIST_REF_ATTR				= 0x17A0;		// 6048	
 	public static final int EQUIPMENT_SERVING_ATTR			= 0x17A1;		// 6049
	public static final int DEFINITION_LINK_ATTR			= 0x17A2;		// 6050
	public static final int TIME_ZONE_INFO_ATTR				= 0x17A3;		// 6051	
	public static final int EQUIP_AVAILABILITY_DEF_ATTR		= 0x17A4;		// 6052
	public static final int EVENT_LOST_RESET_ATTR			= 0x17A5;		// 6053
	public static final int ZONE_LIST_ATTR					= 0x17A6;		// 6054
 	public static final int ZONE_LIST_CHANGED_ATTR			= 0x17A7;		// 6055

	/**
	 * CONTROLLER_NUMBER_ATTR at 0x17A8 sits between the CDM group ending at 0x17A7 and the units
	 * group starting at 0x17A9, so the sequence has no hole here.
	 */
	public static final int CONTROLLER_NUMBER_ATTR   = 0x17A8;	// 6056

	// Units and limits in IP and SI
	public static final int SYSTEM_OF_UNITS_SELECTION_ATTR	= 0x17A9;		// 6057
	/**
	 * In this group the IP_ member of each pair is even and its SI_ partner is one higher:
	 * IP_MIN_PRES_VALUE_ATTR is 6060 and SI_MIN_PRES_VALUE_ATTR 6061, up to
	 * IP_BACNET_DEADBAND_ATTR 6072 and SI_BACNET_DEADBAND_ATTR 6073. An SI code can therefore be
	 * reached from its IP code by adding one, but only within this group.
	 */
	public static final int IP_UNITS_ATTR					= 0x17AA;		// 6058
	public static final int SI_UNITS_ATTR					= 0x17AB;		// 6059
	public static final int IP_MIN_PRES_VALUE_ATTR			= 0x17AC;		// 6060	
	public static final int SI_MIN_PRES_VALUE_ATTR			= 0x17AD;		// 6061
	public static final int IP_MAX_PRES_VALUE_ATTR			= 0x17AE;		// 6062
	public static final int SI_MAX_PRES_VALUE_ATTR			= 0x17AF;		// 6063	
	public static final int IP_DISPLAY_PRECISION_ATTR		= 0x17B0;		// 6064
	public static final int SI_DISPLAY_PRECISION_ATTR		= 0x17B1;		// 6065
	public static final int IP_COV_INCREMENT_ATTR			= 0x17B2;		// 6066	
	public static final int SI_COV_INCREMENT_ATTR			= 0x17B3;		// 6067
	public static final int IP_HIGH_LIMIT_ATTR				= 0x17B4;		// 6068
	public static final int SI_HIGH_LIMIT_ATTR				= 0x17B5;		// 6069
	public static final int IP_LOW_LIMIT_ATTR				= 0x17B6;		// 6070		
	public static final int SI_LOW_LIMIT_ATTR				= 0x17B7;		// 6071
 	public static final int IP_BACNET_DEADBAND_ATTR			= 0x17B8;		// 6072
	public static final int SI_BACNET_DEADBAND_ATTR			= 0x17B9;		// 6073	

	public static final int ORE_TASK_ID_ATTR				= 0x17BA;		// 6074
	public static final int EQUIPMENT_VAL_CRITERIA_ATTR		= 0x17BB;		// 6075
	public static final int CDM_SEARCH_CRITERIA_ATTR		= 0x17BC;		// 6076

	public static final int COUNT_OF_TRUE_ATTR				= 0x17BD;		// 6077
	public static final int COUNT_OF_FALSE_ATTR				= 0x17BE;		// 6078
	public static final int COUNT_OF_UNRELIABLE_ATTR		= 0x17BF;		// 6079

	public static final int PRESENT_VALUE_WRITABLE_ATTR			= 0x17C0;		// 6080
	public static final int CONNECTED_TO_INTERNAL_APPLICATION_ATTR	= 0x17C1;		// 6081

	public static final int	ADDITIONAL_BACNET_ATTRS_SUPPORTED_ATTR	= 0x17C2;		// 6082 
	public static final int	PRIORITY_SUPPORTED_ATTR					= 0x17C3;		// 6083

	public static final int REFERENCED_VALUE_ATTR			= 0x17C4;		// 6084 
	public static final int REFERENCED_RELIABILITY_ATTR		= 0x17C5;		// 6085
	public static final int REFERENCED_VALUE_COS_COUNT_ATTR = 0x17C6;		// 6086

	public static final int FAILSOFT_DEFAULT_VALUE_ATTR		= 0x17C7;		// 6087
	public static final int FAILSOFT_CURRENTLY_ACTIVE_ATTR	= 0x17C8;		// 6088

	public static final int OBJECT_CAN_NOT_BE_DELETED_ATTR	= 0x17C9;		// 6089 
	
	public static final int DATA_BITS_STR_ATTR				= 0x17CA;		// 6090

	public static final int CHANNEL_DATA_TYPE_ATTR			= 0x17CB;		// 6091
 	public static final int LIGHTING_COMMAND_DISPLAY_ATTR	= 0x17CC;		// 6092

 	public static final int PRIORITY_FOR_WRITING_TO_CONNECTED_ATTR	= 0x17CD;  // 6093
 	
 	public static final int ETHERNET_1_LINK_SPEED_ATTR		= 0x17CE;		// 6094
 	public static final int ETHERNET_2_LINK_SPEED_ATTR		= 0x17CF;		// 6095

 	public static final int LAST_MODIFICATION_DATE_ATTR		= 0x17D0;		// 6096
 	
 	public static final int JCI_TAGS_ATTR					= 0x17D1;		// 6097
 	public static final int TAGSET_ATTR						= 0x17D2;		// 6098
 	public static final int USER_TAGS_ATTR					= 0x17D3;		// 6099
 	
 	public static final int ETHERNET_PORT_1_COMMS_QUALITY_ATTR	= 0x17D4;	// 6100
 	public static final int ETHERNET_PORT_2_COMMS_QUALITY_ATTR	= 0x17D5;	// 6101
 	public static final int ETHERNET_PORT_1_ERROR_RATE_ATTR		= 0x17D6;	// 6102
 	public static final int ETHERNET_PORT_2_ERROR_RATE_ATTR		= 0x17D7;	// 6103

 	/**
 	 * COUNT_OF_ETHERNET_DRIVER_FAILURES_ATTR ends the 0x1770 range. The next constant is 0x7FA3,
 	 * so every number from 6105 to 32674 is without a constant in this class.
 	 */
 	public static final int COUNT_OF_ETHERNET_DRIVER_FAILURES_ATTR = 0x17D8; // 6104


    /**
     * Public integer constants that identify attributes, such as object
     * properties and device settings, so other code can refer to them by name.
     */
	
	public static final int JCI_OBJECT_PROPERTY_REF_ATTR = 0x7FA3;
	/**
	 * The four constants here run from 0x7FA3 to 0x7FA6, 32675 to 32678. They are the last values
	 * that still fit in a signed 16-bit short, whose maximum is 32767.
	 */
	public static final int JCI_LOG_DEVICE_OBJECT_PROPERTY_ATTR = 0x7FA4;
	public static final int JCI_STRUCTURED_OBJECT_LIST_ATTR = 0x7FA5;
	public static final int JCI_CONFIG_FILES_ATTR = 0x7FA6;
	
	/**
	 * 0xB47F is 46207, above 32767. Narrowing it to short in Java keeps the low 16 bits and yields
	 * 46207 − 65536 = −19329, so any value from here on changes sign if stored in a short;
	 * widening such a short back to int needs a & 0xFFFF mask to recover 46207.
	 */
	public static final int OCC_PUSHBUTTON_ATTR = 0xB47F;

	/**
	 * 0xC350 is 50000, and the constants that follow climb by one through 0xC41D. The values
	 * before this one are 32678 and the standalone 46207, so there is no overlap with earlier
	 * ranges.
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
	/**
	 * INPUT_1_ATTR and INPUT_2_ATTR are 0xC3A3 and 0xC3A4, 50083 and 50084. They sit far from
	 * INPUT_3_ATTR at 2362, so INPUT_1 to INPUT_24 span three unrelated ranges.
	 */
	public static final int INPUT_1_ATTR = 0xC3A3;
	public static final int INPUT_2_ATTR = 0xC3A4;
	public static final int INPUT_OFFSET_ATTR = 0xC3A5;
	public static final int INPUT_TYPE_ATTR = 0xC3A6;

	/**
	 * INSTALLED_NODE_COUNT_ATTR at 0xC3A7, 50087, follows INPUT_TYPE_ATTR at 0xC3A6 with no gap,
	 * despite the blank lines that set it apart.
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
	public static final int NVOAVEDUTYCYC_ATTR = 0xC418; 
	public static final int NVOEMWASPACE_ATTR = 0xC419; 	
	public static final int NVOEWMAABSFLOW_ATTR = 0xC41A; 
	public static final int NVOEWMAFLOW_ATTR = 0xC41B; 	
	public static final int NVOMVGAVEREV_ATTR = 0xC41C; 
	public static final int NVOSPACECO2_ATTR = 0xC41D; 

	/**
	 * OCC_ODA_REQUIRED_ATTR is 0xC41E, 50206. The next declaration is 0xC420, so 0xC41F, 50207,
	 * belongs to no constant.
	 */
	public static final int OCC_ODA_REQUIRED_ATTR = 0xC41E;
	/**
	 * OCC_SCHEDULE_ATTR is 0xC420, 50208. It is separate from NVI_OCC_SCHEDULE_ATTR at 0xC3F8,
	 * 50168, so the two names do not share a value.
	 */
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
	 * NVOEMWAABSSPACE_ATTR at 0xC44D, 50253, ends this run. The next value is 0xC47C, 50300, so
	 * 50254 to 50299 have no constant.
	 */
	public static final int NVOEMWAABSSPACE_ATTR = 0xC44D;

	/**
	 * FAN_ATTR starts a new run at 0xC47C, 50300. From here the sequence is contiguous through
	 * 0xC4C5, including the group under the comment below, which simply continues at 0xC4A8.
	 */
	public static final int FAN_ATTR = 0xC47C;
	public static final int OCC_MAN_CMD_ATTR = 0xC47D;
	public static final int BYPASS_TIME_ATTR = 0xC47E;
	public static final int PASSWORD_ENABLED_ATTR = 0xC47F;
	public static final int SETPOINT_DISPLAY_ATTR = 0xC480;
	public static final int ON_OFF_DISPLAY_ATTR = 0xC481;
	public static final int HUMIDITY_DISPLAY_ATTR = 0xC482;
	public static final int ALARM_DISPLAY_ATTR = 0xC483;

	public static final int SEO_PRINCIPAL_STRING_REF_ATTR = 0xC484;
	public static final int SEO_PRINCIPAL_STRING_ATTR = 0xC485;
	public static final int SEO_MASK_STRING_ATTR = 0xC486;
	public static final int SEO_EVALUATION_RESULT_ATTR = 0xC487;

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
	
	public static final int NUMBER_HEAT_REQUESTS_ATTR = 0xC49C;
	public static final int NUMBER_COOL_REQUESTS_ATTR = 0xC49D;
	public static final int NUMBER_NM_URGENT_HEATING_REQUESTS_ATTR = 0xC49E;
	public static final int NUMBER_NM_URGENT_COOLING_REQUESTS_ATTR = 0xC49F;
	
	public static final int NUMBER_NM_HEAT_REQUESTS_ATTR = 0xC4A0;
	public static final int NUMBER_NM_COOL_REQUESTS_ATTR = 0xC4A1;
	public static final int TOTAL_NM_HEAT_REQUESTS_ATTR = 0xC4A2;
	public static final int TOTAL_NM_COOL_REQUESTS_ATTR = 0xC4A3;
	public static final int NUMBER_OF_ZONES_SATISFIED_ATTR = 0xC4A4;
	public static final int VAV_CLG_SAT_LOWER_SP_ATTR = 0xC4A5;
	public static final int TOTAL_NM_HEAT_REQUESTS_WITHOUT_WEIGHT_ATTR = 0xC4A6;
	public static final int TOTAL_NM_COOL_REQUESTS_WITHOUT_WEIGHT_ATTR = 0xC4A7;
	

    // Public integer constants that identify attributes by their numeric codes.

	public static final int PRODUCT_DICTIONARY_COMPRESSED_ATTR	=0xC4A8;
	/**
	 * PRODUCT_DICTIONARY_COMPRESSED_ATTR just above takes 0xC4A8, right after
	 * TOTAL_NM_COOL_REQUESTS_WITHOUT_WEIGHT_ATTR at 0xC4A7, and this one is 0xC4A9, 50345, so the
	 * comment between them does not mark a change of range.
	 */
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
	 * PRIMARY_FIRMWARE_VERSION_ATTR is 0xC4C4, 50372, and SECONDARY_FIRMWARE_VERSION_ATTR 0xC4C5,
	 * 50373, the end of this range. STAGED_FIRMWARE_VERSION_ATTR, at 0x1663, is unrelated in
	 * value.
	 */
	public static final int PRIMARY_FIRMWARE_VERSION_ATTR =0xC4C4;
	public static final int SECONDARY_FIRMWARE_VERSION_ATTR =0xC4C5;


	/**
	 * 0xF5FC is 62972. Numbers 50374 to 62971 are not assigned, and from here the values run
	 * upward through 0xF70D with only a few holes.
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
	 * SPACE_FILE_ON_SYNC_ATTR is 0xF611, 62993, directly after MODBUS_MAPPING_OFFSET_ATTR at
	 * 0xF610. The two blank lines are layout only.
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
	 * ACTIVE_ATTR is 0xF619, 63001. It shares its stem with ACTIVE_TEXT_ATTR (4) and
	 * ACTIVE_NAME_ATTR (64681), but the three are independent values.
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
	 * COMP_AVAILABLE_ATTR is 0xF63E, 63038, after BYPASS_ACTIVE_ATTR at 0xF63B, so 0xF63C and
	 * 0xF63D, 63036 and 63037, have no constant.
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
	 * C1_BO_2_TYPE_ATTR is 0xF653, 63059. FANONSENSORMODE_ATTR above is 0xF651, so 0xF652, 63058,
	 * is skipped.
	 */
	public static final int C1_BO_2_TYPE_ATTR = 0xF653;
	public static final int C2_BO_2_TYPE_ATTR = 0xF654;
	/**
	 * These six constants run from 0xF655 to 0xF65A, 63061 to 63066, one apart, so Cn_ATTR equals
	 * 63060 + n for n from 1 to 6.
	 */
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
	/**
	 * CIRC_1_TABLE_01_ATTR to CIRC_1_TABLE_14_ATTR are 0xF679 to 0xF686, 63097 to 63110, so the
	 * table number n maps to 63096 + n.
	 */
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
	/**
	 * The CIRC_2 group mirrors CIRC_1 at a fixed distance of 0x2C, 44: CIRC_2_BOARD_COMM_ATTR is
	 * 63114 against 63070, and CIRC_2_TABLE_01_ATTR is 63141 against 63097. The names at matching
	 * positions are not always parallel; CIRC_1_CLG_ENA_ATTR lines up with
	 * CIRC_2_CLG_ENA_FAIL_ATTR, so the offset follows position, not name.
	 */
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
	 * The extra table constants take 0xF702 to 0xF707, 63234 to 63239, just after CX_ATTR at
	 * 0xF701. Their suffixes do not form one sequence; for example, CIRC_2_TABLE_13_2 sits between
	 * two CIRC_1 entries.
	 */
	public static final int CIRC_1_TABLE_11_2_ATTR = 0xF702;
	public static final int CIRC_2_TABLE_13_2_ATTR = 0xF703;
	public static final int CIRC_1_TABLE_13_3_ATTR = 0xF704;
	public static final int CIRC_1_TABLE_14_2_ATTR = 0xF705;
	public static final int CIRC_2_TABLE_14_2_ATTR = 0xF706;
	public static final int CIRC_1_TABLE_14_3_ATTR = 0xF707;
	/**
	 * COMP_1_OFF_TIMER_ATTR to COMP_4_OFF_TIMER_ATTR are 63240 to 63243, but COMP_5_OFF_TIMER_ATTR
	 * is 63288 and COMP_6_OFF_TIMER_ATTR 63295 in the next block. A compressor number therefore
	 * cannot be turned into its timer constant by one offset.
	 */
	public static final int COMP_1_OFF_TIMER_ATTR = 0xF708;
	public static final int COMP_2_OFF_TIMER_ATTR = 0xF709;
	public static final int COMP_3_OFF_TIMER_ATTR = 0xF70A;
	public static final int COMP_4_OFF_TIMER_ATTR = 0xF70B;
	public static final int CIRC_2_LEAD_ATTR = 0xF70C;
	/**
	 * COMP_TRIP_LIMIT2_ATTR is 0xF70D, 63245, the last hex literal in the class. The block below
	 * continues from the next number.
	 */
	public static final int COMP_TRIP_LIMIT2_ATTR = 0xF70D;

	
	// Enum Values for the attributes
	public static final int CIRC_2_COMP_3_ENABLE_ATTR 	= 1 +63245			;//$NON-NLS-1$
	public static final int CIRC_1_COMP_3_REQ_ATTR 	= 1 +63246			;//$NON-NLS-1$
	public static final int CIRC_2_COMP_3_REQ_ATTR  	= 1 +63247			;//$NON-NLS-1$
	public static final int CIRC_1_C3_RUNTIME_ATTR  	= 1 +63248			;//$NON-NLS-1$
	public static final int HEAT_STAGES_ATTR        	= 1 +63249			;//$NON-NLS-1$
	public static final int HEATING_LOCKOUT_ON_O_ATTR      	= 1 +63250		;//$NON-NLS-1$
	public static final int HEATING_MODE_ENABLE_ATTR       = 1 +63251		;//$NON-NLS-1$
	public static final int HEATS_ATTR                     = 1 +63252		;//$NON-NLS-1$
	public static final int HOT_GAS_BYPASS_ATTR            = 1 +63253		;//$NON-NLS-1$
	public static final int HYDRONIC_1ST_STG_SP_ATTR       = 1 +63254		;//$NON-NLS-1$
	public static final int HYDRONIC_2ND_STG_SP_ATTR       = 1 +63255		;//$NON-NLS-1$
	public static final int HYDRONIC_HEAT_ENABLE_ATTR      = 1 +63256		;//$NON-NLS-1$
	public static final int CIRC_2_C3_RUNTIME_ATTR         = 1 +63257		;//$NON-NLS-1$
	public static final int IAQ_SENSOR_ENABLE_ATTR         = 1 +63258		;//$NON-NLS-1$
	public static final int IAQ_SENSOR_RANGE_ATTR          = 1 +63259		;//$NON-NLS-1$
	public static final int INTERNAL_TIME_CLOCK_SCHED_ATTR = 1 +63260		;//$NON-NLS-1$
	public static final int LANGUAGE_ATTR                  = 1 +63261		;//$NON-NLS-1$
	public static final int LOADING_UP_VFD_XOVER_ATTR      = 1 +63262		;//$NON-NLS-1$
	public static final int LOW_AMBIENT_KIT_INST_ATTR      = 1 +63263		;//$NON-NLS-1$
	public static final int LOWAMBIENTOPERATE_ATTR         = 1 +63264		;//$NON-NLS-1$
	public static final int MASTER_SLAVE_CONFIGU_ATTR      = 1 +63265		;//$NON-NLS-1$
	public static final int MASTER_SLAVE_CONTROL_ATTR      = 1 +63266		;//$NON-NLS-1$
	public static final int MAXECONPOSFORDEMANDV_ATTR      = 1 +63267		;//$NON-NLS-1$
	public static final int METRICOPERATION_ATTR           = 1 +63268		;//$NON-NLS-1$
	public static final int MINPOS_ATTR              = 1 +63269				;//$NON-NLS-1$
	public static final int MINPOS2_ATTR             = 1 +63270				;//$NON-NLS-1$
	public static final int MODULATING_EXHAUST_ATTR  = 1 +63271				;//$NON-NLS-1$
	public static final int MWU_RAT_SETPOINT_ATTR    = 1 +63272			;//$NON-NLS-1$
	public static final int MEASURED_FLOW1_ATTR      = 1 +63273				;//$NON-NLS-1$
	public static final int MEASURED_FLOW2_ATTR      = 1 +63274				;//$NON-NLS-1$
	public static final int MORNING_WARMUP_ATTR      = 1 +63275			;//$NON-NLS-1$
	public static final int NUMHEATSDESIRED_ATTR     = 1 +63276			;//$NON-NLS-1$
	public static final int OA_FLOW_TOTAL_ATTR       = 1 +63277			;//$NON-NLS-1$
	/**
	 * OA_DAMPER_MIN_POSN_RESET_ATTR comes out at 1 + 63278 = 63279. When reading this block,
	 * always add the one: the number typed on each line is one below the real value.
	 */
	public static final int OA_DAMPER_MIN_POSN_RESET_ATTR = 1 +63278		;//$NON-NLS-1$
	public static final int OUTSIDE_AIRFLOW_CONTROL_ATTR = 1 +63279			;//$NON-NLS-1$
	public static final int OAT_RELIABLE_ATTR        = 1 +63280				;//$NON-NLS-1$
	public static final int OAF_AREA1_ATTR        = 1 +63281				;//$NON-NLS-1$
	public static final int OAF_AREA2_ATTR        = 1 +63282				;//$NON-NLS-1$
	public static final int OADAMPER1_ATTR        = 1 +63283				;//$NON-NLS-1$
	public static final int OADAMPER2_ATTR        = 1 +63284				;//$NON-NLS-1$
	public static final int OA_FLOW1_ATTR             = 1 +63285			;//$NON-NLS-1$
	public static final int OA_FLOW2_ATTR             = 1 +63286			;//$NON-NLS-1$
	public static final int COMP_5_OFF_TIMER_ATTR    = 1 +63287				;//$NON-NLS-1$
	public static final int OAH_SENSOR_ENABLE_ATTR   = 1 +63288				;//$NON-NLS-1$
	public static final int PUMPDOWN_ACTIVE_ATTR         = 1 +63289			;//$NON-NLS-1$
	public static final int POWER_EXHAUST_ATTR           = 1 +63290			;//$NON-NLS-1$
	public static final int PREOCCUPANCY_HIGH_OAT_LIMIT_ATTR    = 1 +63291	;//$NON-NLS-1$
	public static final int PREOCCUPANCY_LOW_OAT_LIMIT_ATTR     = 1 +63292	;//$NON-NLS-1$
	public static final int PREOCCUPANCY_PURGE_ATTR             = 1 +63293	;//$NON-NLS-1$
	public static final int COMP_6_OFF_TIMER_ATTR    = 1 +63294				;//$NON-NLS-1$
	public static final int SIX_COMP_SIX_ATTR = 1 +63295						;//$NON-NLS-1$
	public static final int COMP_3_AUX_ATTR           = 1 +63296			;//$NON-NLS-1$
	public static final int MIN_STOP_TIME_ATTR          = 1 +63297			;//$NON-NLS-1$
	public static final int MIN_START_TIME_ATTR        = 1 +63298			;//$NON-NLS-1$
	public static final int EXH_FAN_MIN_DF_CAP_ATTR    = 1 +63299			;//$NON-NLS-1$
	public static final int DAMPER_TYPE_ATTR           = 1 +63300			;//$NON-NLS-1$
	public static final int DAT_CLG_DEADBAND_ATTR      = 1 +63301			;//$NON-NLS-1$
	public static final int DAT_CLG_SPT_ATTR           = 1 +63302			;//$NON-NLS-1$
	public static final int DAT_CLG_TYPE_ATTR          = 1 +63303			;//$NON-NLS-1$
	public static final int DAT_HTG_DEADBAND_ATTR = 1 +63304				;//$NON-NLS-1$
	public static final int DAT_HTG_SPT_ATTR      = 1 +63305				;//$NON-NLS-1$
	public static final int DEHUM_CTRL_ATTR              = 1 +63306			;//$NON-NLS-1$
	public static final int DEHUM_MAX_STAGES_ATTR        = 1 +63307			;//$NON-NLS-1$
	public static final int DEHUM_METHOD_ATTR            = 1 +63308			;//$NON-NLS-1$
	public static final int DEHUM_MIN_STAGES_ATTR        = 1 +63309			;//$NON-NLS-1$
	public static final int DEHUM_REQ_ATTR               = 1 +63310			;//$NON-NLS-1$
	public static final int DEHUM_STATUS_ATTR            = 1 +63311			;//$NON-NLS-1$
	public static final int DEHUMID_ACTIVE_ATTR      = 1 +63312				;//$NON-NLS-1$
	public static final int DEW_POINT_DEADBAND_ATTR          = 1 +63313		;//$NON-NLS-1$
	public static final int DEW_POINT_SPT_ATTR               = 1 +63314		;//$NON-NLS-1$
	public static final int DEW_POINT_ATTR                 = 1 +63315			;//$NON-NLS-1$
	public static final int DF_CAP_CTRL_ATTR                = 1 +63316			;//$NON-NLS-1$
	public static final int DF_CAPACITY_ATTR                = 1 +63317			;//$NON-NLS-1$
	public static final int DF_CAPACITY_OUT_ATTR            = 1 +63318			;//$NON-NLS-1$
	public static final int DF_INLET_VANES_ATTR             = 1 +63319			;//$NON-NLS-1$
	public static final int DF_MAX_W_EXH_ATTR               = 1 +63320			;//$NON-NLS-1$
	public static final int DF_MAX_WO_EXH_ATTR              = 1 +63321			;//$NON-NLS-1$
	public static final int DF_MIN_W_EXH_ATTR               = 1 +63322			;//$NON-NLS-1$
	public static final int DF_MIN_WO_EXH_ATTR              = 1 +63323			;//$NON-NLS-1$
	public static final int DF_POS_PV_ATTR                  = 1 +63324			;//$NON-NLS-1$
	public static final int DF_SPEED_PV_ATTR                = 1 +63325			;//$NON-NLS-1$
	public static final int DF_STATUS_ATTR                  = 1 +63326			;//$NON-NLS-1$
	public static final int DF_VFD_ATTR                     = 1 +63327			;//$NON-NLS-1$
	public static final int DFMAX_W_EXH_ATTR                = 1 +63328			;//$NON-NLS-1$
	public static final int DFMAX_WO_EXH_ATTR               = 1 +63329			;//$NON-NLS-1$
	public static final int DFMIN_W_EXH_ATTR                = 1 +63330			;//$NON-NLS-1$
	public static final int DFMIN_WO_EXH_ATTR               = 1 +63331			;//$NON-NLS-1$
	public static final int DIRTY_FILTER_ATTR               = 1 +63332			;//$NON-NLS-1$
	public static final int DIRTY_FILTER_SU_ATTR            = 1 +63333			;//$NON-NLS-1$
	public static final int DIRTY_FINAL_FILTER_ATTR         = 1 +63334			;//$NON-NLS-1$
	public static final int DIRTY_FNL_FILTER_SU_ATTR        = 1 +63335			;//$NON-NLS-1$
	
	/**
	 * DISCH_AIR_TEMP_ATTR evaluates to 63337. The blank lines around it do not create a gap;
	 * DIRTY_FNL_FILTER_SU_ATTR before it is 63336.
	 */
	public static final int DISCH_AIR_TEMP_ATTR = 1 +63336						;//$NON-NLS-1$
	
	public static final int DISCH_FAN_CAPACITY_ATTR = 1 +63337					;//$NON-NLS-1$
	public static final int DISCH_TEMP_SENSOR_ATTR = 1 +63338					;//$NON-NLS-1$
	public static final int DISCH_TEMP_SENSOR_SU_ATTR = 1 +63339				;//$NON-NLS-1$
	public static final int DISCH_VANES_STUCK_ATTR = 1 +63340					;//$NON-NLS-1$
	public static final int DISCH_VANES_STUCK_SU_ATTR = 1 +63341				;//$NON-NLS-1$
	public static final int DISCHARGE_FAN_ATTR = 1 +63342						;//$NON-NLS-1$
	
	public static final int DSP_DEADBAND_ATTR = 1 +63343						;//$NON-NLS-1$
	public static final int DSP_DER_TIME_ATTR = 1 +63344		; //$NON-NLS-1$
	/**
	 * DSP_INT_TIME_ATTR folds to 63346, between DSP_DER_TIME_ATTR at 63345 and DSP_PROPBAND_ATTR
	 * at 63347, so the sequence is unbroken at this point.
	 */
	public static final int DSP_INT_TIME_ATTR = 1 +63345		;
	public static final int DSP_PROPBAND_ATTR = 1 +63346		; //$NON-NLS-1$
	public static final int DUCT_HIGH_LIMIT_ATTR = 1 +63347						;//$NON-NLS-1$
	public static final int DUCT_HIGH_LIMIT_SU_ATTR = 1 +63348					;//$NON-NLS-1$
	public static final int DUCT_PRESS_ATTR = 1 +63349							;//$NON-NLS-1$
	public static final int DUCT_SP_SPT_ATTR = 1 +63350							;//$NON-NLS-1$
	public static final int DUCT_STATIC_PRESS_1_ATTR = 1 +63351					;//$NON-NLS-1$
	public static final int DUCT_STATIC_PRESS_2_ATTR = 1 +63352					;//$NON-NLS-1$
	public static final int TRANSDUCER_PACKAGE_ATTR = 1 +63353					;//$NON-NLS-1$
	/**
	 * EXH_FAN_MIN_DMPR_POS_ATTR evaluates to 63355. The next declaration is RA_ENTHALPY_ATTR at
	 * 63360, so 63356 to 63359 are not assigned.
	 */
	public static final int EXH_FAN_MIN_DMPR_POS_ATTR = 1 +63354				;//$NON-NLS-1$
	
	
	/**
	 * RA_ENTHALPY_ATTR is 1 + 63359 = 63360, the first value after the four-number hole. The run
	 * then climbs by one through COMPRESSOR_FAIL_ATTR.
	 */
	public static final int RA_ENTHALPY_ATTR = 1 +63359						;//$NON-NLS-1$
	public static final int RAT_SENSOR_ENABLE_ATTR = 1 +63360					;//$NON-NLS-1$
	public static final int REFRIGSYS1COMPSON_ATTR = 1 +63361					;//$NON-NLS-1$
	public static final int REFRIGSYS2COMPSON_ATTR = 1 +63362					;//$NON-NLS-1$
	public static final int REFRIGSYS3COMPSON_ATTR = 1 +63363					;//$NON-NLS-1$
	public static final int REVERSE_ACTIVATED_HEAT_VALVE_ATTR = 1 +63364		;//$NON-NLS-1$
	public static final int RUN_TEST_ATTR = 1 +63365							;//$NON-NLS-1$
	public static final int RESET_RUN_TIMES_ATTR = 1 +63366						;//$NON-NLS-1$
	public static final int RAH_SENSOR_ENABLE_ATTR = 1 +63367					;//$NON-NLS-1$
	public static final int SFANCONTROLOUTPUT_ATTR = 1 +63368					;//$NON-NLS-1$
	public static final int SAT_ALARM_SP_FOR_CLG_ATTR = 1 +63369				;//$NON-NLS-1$
	public static final int SAT_ALARM_SP_FOR_HTG_ATTR = 1 +63370				;//$NON-NLS-1$
	public static final int SAT_CNTRL_FOR_HEATIN_ATTR = 1 +63371				;//$NON-NLS-1$
	
	public static final int SPACE_SENSOR_ENABLE_ATTR = 1 +63372					;//$NON-NLS-1$
	public static final int SPACE_TEMP_ALARM_DIF_ATTR = 1 +63373				;//$NON-NLS-1$
	public static final int SPACE_TEMP_ALARMTIME_ATTR = 1 +63374				;//$NON-NLS-1$
	public static final int SPACE_SENSOR_OFFSET_ATTR = 1 +63375					;//$NON-NLS-1$
	
	public static final int SHUTDOWN_CMD_ATTR = 1 +63376						;//$NON-NLS-1$
	public static final int SAT_TMPRNG_ALLOWED_ATTR = 1 +63377					;//$NON-NLS-1$
	public static final int TSTATSIGNAL_ATTR = 1 +63378							;//$NON-NLS-1$
	public static final int UNITMODE_ATTR = 1 +63379							;//$NON-NLS-1$
	public static final int UNITTYPE_ATTR = 1 +63380							;//$NON-NLS-1$
	public static final int UNLOADING_VFD_XOVER_ATTR = 1 +63381					;//$NON-NLS-1$
	public static final int VAV_HIGH_SAT_SP_CLG_ATTR = 1 +63382					;//$NON-NLS-1$
	public static final int VAV_LOW_SAT_SP_CLG_ATTR = 1 +63383					;//$NON-NLS-1$
	public static final int VAV_OCCUPIED_HEATING_ATTR = 1 +63384				;//$NON-NLS-1$
	public static final int VAV_SP_FOR_SAT_RESET_ATTR = 1 +63385				;//$NON-NLS-1$
	public static final int VENTSYSTEMSTATUS_ATTR = 1 +63386					;//$NON-NLS-1$
	public static final int VENTSYSTEMTYPE_ATTR = 1 +63387						;//$NON-NLS-1$
	public static final int VFD_BYPASS_TRIGGER_ATTR = 1 +63388					;//$NON-NLS-1$
		
	
	public static final int SYS_UNLOADING_PRESS_ATTR = 1 +63389					;//$NON-NLS-1$
	public static final int CIRC1_UNLOAD_ALM_ATTR = 1 +63390					;//$NON-NLS-1$
	public static final int CIRC2_UNLOAD_ALM_ATTR = 1 +63391					;//$NON-NLS-1$
	public static final int CIRC3_UNLOAD_ALM_ATTR = 1 +63392					;//$NON-NLS-1$
	public static final int COMPRESSOR_5_FAIL_ATTR = 1 +63393					;//$NON-NLS-1$
	public static final int COMPRESSOR_6_FAIL_ATTR = 1 +63394					;//$NON-NLS-1$
	/**
	 * COMPRESSOR_FAIL_ATTR evaluates to 63396, ending this stretch. ECON_CAPACITY_ATTR below is
	 * 63401, so 63397 to 63400 have no constant.
	 */
	public static final int COMPRESSOR_FAIL_ATTR = 1 +63395						;//$NON-NLS-1$
	
	/**
	 * ECON_CAPACITY_ATTR is 1 + 63400 = 63401, and from here the block is contiguous all the way
	 * to CIRC_5_LOW_PRESS_SU_ATTR.
	 */
	public static final int ECON_CAPACITY_ATTR = 1 +63400						;//$NON-NLS-1$
	public static final int ECON_CHGOVR_ATTR = 1 +63401							;//$NON-NLS-1$
	public static final int ECON_CHGOVR_TEMP_ATTR = 1 +63402					;//$NON-NLS-1$
	public static final int ECON_MAX_ATTR = 1 +63403							;//$NON-NLS-1$
	public static final int ECON_MIN_ATTR = 1 +63404							;//$NON-NLS-1$
	public static final int ECON_MODE_ATTR = 1 +63405							;//$NON-NLS-1$
	public static final int ECON_OP_ATTR = 1 +63406								;//$NON-NLS-1$
	public static final int ECON_OP_TIME_ATTR     = 1 +63407					;//$NON-NLS-1$
	public static final int ECON_SAT_STATUS_ATTR     = 1 +63408				;//$NON-NLS-1$
	public static final int ECONO_OUTPUT_ATTR  = 1 +63409						;//$NON-NLS-1$
	public static final int EF_STATUS_ATTR         = 1 +63410					;//$NON-NLS-1$
	public static final int EFF_CLG_SPT_ATTR          = 1 +63411				;//$NON-NLS-1$
	public static final int EFF_DAT_CLG_SPT_ATTR    = 1 +63412					;//$NON-NLS-1$
	public static final int EFF_DAT_HTG_SPT_ATTR    = 1 +63413					;//$NON-NLS-1$
	public static final int EFF_DAT_SPT_ATTR        = 1 +63414					;//$NON-NLS-1$
	public static final int EFF_HTG_SPT_ATTR        = 1 +63415					;//$NON-NLS-1$
	public static final int EFF_MIN_OA_FLOW_ATTR    = 1 +63416					;//$NON-NLS-1$
	public static final int EFF_ZONE_CLG_SPT_ATTR   = 1 +63417					;//$NON-NLS-1$
	public static final int EFF_ZONE_HTG_SPT_ATTR   = 1 +63418					;//$NON-NLS-1$
	public static final int EFF_ZONE_SPT_ATTR       = 1 +63419					;//$NON-NLS-1$
	public static final int EFFECTIVE_RAT_ATTR = 1 +63420						;//$NON-NLS-1$
	public static final int ENT_FAN_SENSOR_SU_ATTR = 1 +63421					;//$NON-NLS-1$
	public static final int ENT_FAN_TEMP_ATTR      = 1 +63422					;//$NON-NLS-1$
	public static final int ENTERING_FAN_SENSOR_ATTR    = 1 +63423				;//$NON-NLS-1$
	public static final int HOLD_EFF_MIN_OA_FLOW_ATTR    = 1 +63424				;//$NON-NLS-1$
	public static final int STEP_ATTR = 1 +63425								;//$NON-NLS-1$
	public static final int MAX_STEP_ATTR = 1 +63426							;//$NON-NLS-1$
	public static final int MAX_OHMS_1_ATTR = 1 +63427							;//$NON-NLS-1$
	public static final int MAX_OHMS_2_ATTR = 1 +63428							;//$NON-NLS-1$
	public static final int OA_FLOW_CALIB_ATTR = 1 +63429						;//$NON-NLS-1$
	public static final int MIN_OA_SETPOINT_ATTR = 1 +63430						;//$NON-NLS-1$
	public static final int MIN_OA_POS_ATTR = 1 +63431							;//$NON-NLS-1$
	public static final int MAX_OA_POS_ATTR = 1 +63432							;//$NON-NLS-1$
	public static final int EFF_MIN_OA_POS_ATTR = 1 +63433						;//$NON-NLS-1$
	public static final int TABLE_1_ATTR = 1 +63434								;//$NON-NLS-1$
	public static final int TABLE_2_ATTR = 1 +63435								;//$NON-NLS-1$
	public static final int TABLE_3_ATTR = 1 +63436								;//$NON-NLS-1$
	public static final int TABLE_4_ATTR = 1 +63437								;//$NON-NLS-1$
	public static final int OA_FLOW_TABLE_ATTR = 1 +63438						;//$NON-NLS-1$
	public static final int DAMPER_POS_COL_ATTR = 1 +63439						;//$NON-NLS-1$
	public static final int OA_FLOW_ROW_ATTR = 1 +63440							;//$NON-NLS-1$
	
	public static final int HEAT_RECOVERY_ATTR = 1 +63441						;//$NON-NLS-1$
	public static final int EW_PRESS_DROP_ATTR = 1 +63442						;//$NON-NLS-1$
	public static final int RA_RH_ATTR = 1 +63443								;//$NON-NLS-1$

	
	public static final int EXH_FAN_SW_ATTR = 1 +63444							;//$NON-NLS-1$
	public static final int LESS_EXH_FAN_ATTR = 1 +63445						;//$NON-NLS-1$
	public static final int MORE_EXH_FAN_ATTR = 1 +63446						;//$NON-NLS-1$
	public static final int EXH_FAN_MIN_CAP_ATTR = 1 +63447						;//$NON-NLS-1$
	public static final int W_SAT_ATTR = 1 +63448								;//$NON-NLS-1$
	public static final int A_SAT_ATTR = 1 +63449								;//$NON-NLS-1$
	public static final int F_BP_CHANGEOVER_ATTR       = 1 +63450				;//$NON-NLS-1$
	public static final int F_BP_CTRL_ATTR             = 1 +63451				;//$NON-NLS-1$
	public static final int F_BP_METHOD_ATTR           = 1 +63452				;//$NON-NLS-1$
	public static final int F_BP_OUTPUT_ATTR           = 1 +63453				;//$NON-NLS-1$
	public static final int FAN_BALANCE_ATTR = 1 +63454							;//$NON-NLS-1$
	public static final int FAN_FAIL_ATTR = 1 +63455							;//$NON-NLS-1$
	public static final int FAN_FAIL_SU_ATTR = 1 +63456							;//$NON-NLS-1$
	public static final int FAN_OPERATION_ATTR = 1 +63457						;//$NON-NLS-1$
	public static final int FAN_RETRY_ATTR = 1 +63458							;//$NON-NLS-1$
	public static final int FAN_RETRY_SU_ATTR = 1 +63459						;//$NON-NLS-1$
	public static final int FILTER_SWITCH_ATTR = 1 +63460						;//$NON-NLS-1$
	public static final int FILTEREDAIRPROVINGPV_ATTR = 1 +63461				;//$NON-NLS-1$
	public static final int FINAL_FILTER_SWITCH_ATTR = 1 +63462					;//$NON-NLS-1$
	public static final int FLOW_UNITS_ATTR = 1 +63463							;//$NON-NLS-1$
	public static final int FOUR_COMP_CROSS_CIRC_ATTR = 1 +63464				;//$NON-NLS-1$
	public static final int FOUR_COMP_LEAD_LOAD_ATTR = 1 +63465					;//$NON-NLS-1$
	public static final int FREEZE_ATTR = 1 +63466								;//$NON-NLS-1$
	public static final int FREEZE_SU_ATTR = 1 +63467							;//$NON-NLS-1$
	public static final int FROST_PROTECT_ATTR = 1 +63468						;//$NON-NLS-1$
	public static final int FROST_PROTECT_IN_ATTR = 1 +63469					;//$NON-NLS-1$
	
	/**
	 * FOUR_EIGHT_WKG_TABLE_ATTR evaluates to 63471. FOUR_EIGHT_CC_ATTR and FOUR_EIGHT_LL_ATTR
	 * follow at 63472 and 63473, and FAN_OP_STATUS_ATTR continues at 63474.
	 */
	public static final int FOUR_EIGHT_WKG_TABLE_ATTR		= 1 +63470			; //$NON-NLS-1$
	public static final int FOUR_EIGHT_CC_ATTR		= 1 +63471					; //$NON-NLS-1$
	public static final int FOUR_EIGHT_LL_ATTR		= 1 +63472					; //$NON-NLS-1$	
	public static final int FAN_OP_STATUS_ATTR = 1 +63473						;//$NON-NLS-1$
	public static final int B_SAT_ATTR = 1 +63474								;//$NON-NLS-1$
	public static final int C_SAT_ATTR = 1 +63475								;//$NON-NLS-1$
	public static final int D_SAT_ATTR = 1 +63476								;//$NON-NLS-1$
	public static final int W_EXH_AIR_IN_ATTR = 1 +63477						;//$NON-NLS-1$
	public static final int W_EXH_AIR_OUT_ATTR = 1 +63478						;//$NON-NLS-1$
	public static final int ENTHALPY_WHEEL_ATTR = 1 +63479						;//$NON-NLS-1$
	public static final int ENTHALPY_WHEEL_SW_ATTR = 1 +63480					;//$NON-NLS-1$
	public static final int COMP_BD_1_ID_ATTR = 1 +63481						;//$NON-NLS-1$
	public static final int COMP_BD_2_ID_ATTR = 1 +63482						;//$NON-NLS-1$
	public static final int GEN_COND_BD_ID_ATTR = 1 +63483						;//$NON-NLS-1$
	public static final int HEAT_BD_ID_ATTR = 1 +63484							;//$NON-NLS-1$
	public static final int HEAT_REC_BD_ID_ATTR = 1 +63485						;//$NON-NLS-1$
	public static final int HEAT_RC_BD_COMM_FAIL_ATTR = 1 +63486				;//$NON-NLS-1$
	public static final int KEYPAD_ID_ATTR = 1 +63487							;//$NON-NLS-1$
	public static final int DEHUM_STAGE_TIME_ATTR              = 1 +63488 	;//$NON-NLS-1$
	public static final int MIN_EXH_ON_TIME_ATTR               = 1 +63489 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_1_ATTR           = 1 +63490 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_2_ATTR           = 1 +63491 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_3_ATTR           = 1 +63492 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_4_ATTR           = 1 +63493 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_5_ATTR           = 1 +63494 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_6_ATTR           = 1 +63495 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_7_ATTR           = 1 +63496 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_8_ATTR           = 1 +63497 	;//$NON-NLS-1$
	public static final int GENERIC_COND_ENABLE_ATTR           = 1 +63498 	;//$NON-NLS-1$
	public static final int MIN_EXH_OFF_TIME_ATTR              = 1 +63499 	;//$NON-NLS-1$
	public static final int HEAT_REC_HOURS_ATTR                = 1 +63500 	;//$NON-NLS-1$
	public static final int HEAT_REC_STARTUP_TIM_ATTR          = 1 +63501 	;//$NON-NLS-1$
	public static final int MIN_EXH_FAN_OFF_TIME_ATTR          = 1 +63502 	;//$NON-NLS-1$
	public static final int MIN_EXH_FAN_ON_TIME_ATTR           = 1 +63503 	;//$NON-NLS-1$

	public static final int EXH_FAN_CAPACITY_ATTR = 1 +63504 					;//$NON-NLS-1$
	public static final int ENTERING_WATER_TEMP_ATTR = 1 +63505					;//$NON-NLS-1$
	public static final int COMPRESSOR_5_FAIL_SU_ATTR = 1 +63506				;//$NON-NLS-1$
	public static final int COMPRESSOR_6_FAIL_SU_ATTR = 1 +63507				;//$NON-NLS-1$
	public static final int PUMPDOWN_ATTR = 1 +63508							;//$NON-NLS-1$
	public static final int BYPASS_VALVE_ATTR = 1 +63509						;//$NON-NLS-1$
	public static final int WATER_FLOW_ATTR = 1 +63510							;//$NON-NLS-1$
	public static final int WATER_PUMP_ATTR = 1 +63511							;//$NON-NLS-1$
	public static final int WATER_REG_VALVE_ATTR = 1 +63512						;//$NON-NLS-1$
	public static final int WATER_REG_VALVE_SU_ATTR = 1 +63513					;//$NON-NLS-1$
	
	public static final int OA_DAMPER_ATTR = 1 +63514							;//$NON-NLS-1$
	public static final int MAT_SENSOR_ATTR = 1 +63515							;//$NON-NLS-1$
	public static final int MAT_SENSOR_SU_ATTR = 1 +63516						;//$NON-NLS-1$
	public static final int EXT_SENSOR_ATTR = 1 +63517							;//$NON-NLS-1$
	public static final int EXT_SENSOR_SU_ATTR = 1 +63518						;//$NON-NLS-1$
	public static final int MIXED_AIR_TEMP_ATTR = 1 +63519						;//$NON-NLS-1$
	public static final int HEAT_BD_COMM_FAIL_ATTR = 1 +63520					;//$NON-NLS-1$
	public static final int HTG_BD_COMM_FAIL_SU_ATTR = 1 +63521					;//$NON-NLS-1$
	public static final int HEAT_BD_HEAT_ENABLE_ATTR = 1 +63522					;//$NON-NLS-1$
	public static final int HEAT_BD_HTG_ENA_FAIL_ATTR = 1 +63523				;//$NON-NLS-1$
	public static final int HEAT_BD_HTG_ENA_HW_ATTR = 1 +63524					;//$NON-NLS-1$
	public static final int HTG_BD_HTG_ENA_SU_ATTR = 1 +63525					;//$NON-NLS-1$
	public static final int HTG_BOARD_COMM_ATTR = 1 +63526						;//$NON-NLS-1$
	public static final int HEAT_FAIL_ATTR = 1 +63527							;//$NON-NLS-1$
	public static final int HEAT_FAIL_SU_ATTR = 1 +63528							;//$NON-NLS-1$
	public static final int HTG_TYPE_ATTR = 1 +63529							;//$NON-NLS-1$
	public static final int HEATING_OUTPUT_STAT_ATTR = 1 +63530					;//$NON-NLS-1$
	public static final int HIGH_DISCH_ALARM_ATTR = 1 +63531					;//$NON-NLS-1$
	public static final int HIGH_DISCH_TEMP_SU_ATTR = 1 +63532					;//$NON-NLS-1$
	public static final int HIGH_DISCHARGE_TEMP_ATTR = 1 +63533					;//$NON-NLS-1$
	public static final int HIGH_PRESSURE_ATTR = 1 +63534						;//$NON-NLS-1$
	public static final int HIGH_RETURN_ALARM_ATTR = 1 +63535					;//$NON-NLS-1$
	public static final int HIGH_RETURN_TEMP_ATTR = 1 +63536					;//$NON-NLS-1$
	public static final int HIGH_RETURN_TEMP_SU_ATTR = 1 +63537					;//$NON-NLS-1$
	public static final int HTG_CAPACITY_ATTR = 1 +63538						;//$NON-NLS-1$
	public static final int HTG_OAT_ATTR = 1 +63539								;//$NON-NLS-1$
	public static final int HTG_OUT_TABLE_ATTR = 1 +63540						;//$NON-NLS-1$
	public static final int HTG_RATE_ATTR = 1 +63541							;//$NON-NLS-1$
	public static final int HTG_RESET_ATTR = 1 +63542							;//$NON-NLS-1$
	public static final int HTG_STAGE_TABLE_ATTR = 1 +63543						;//$NON-NLS-1$
	public static final int HTG_STATUS_ATTR = 1 +63544							;//$NON-NLS-1$
	public static final int HTG_STG_TIME_ATTR = 1 +63545						;//$NON-NLS-1$
	public static final int HTG_STG_TIMER_ACTIVE_ATTR = 1 +63546				;//$NON-NLS-1$
	public static final int HTG_STG_TIMER_DONE_ATTR = 1 +63547					;//$NON-NLS-1$
	public static final int HTG_VALVE_ATTR = 1 +63548							;//$NON-NLS-1$
	public static final int HTG_ZERO_OAT_ATTR = 1 +63549						;//$NON-NLS-1$
	public static final int HIGH_PRESSURE_IN_ATTR = 1 +63550					;//$NON-NLS-1$
	
	public static final int LWT_SENSOR_ATTR = 1 +63551							;//$NON-NLS-1$
	public static final int CIRC_3_HIGH_PRESSURE_ATTR = 1 +63552				;//$NON-NLS-1$
	public static final int CIRC_4_HIGH_PRESSURE_ATTR = 1 +63553				;//$NON-NLS-1$
	public static final int CIRC_5_HIGH_PRESSURE_ATTR = 1 +63554				;//$NON-NLS-1$
	public static final int CIRC_6_HIGH_PRESSURE_ATTR = 1 +63555				;//$NON-NLS-1$
	public static final int CIRC_3_HIGH_PRESS_SU_ATTR = 1 +63556				;//$NON-NLS-1$
	public static final int CIRC_4_HIGH_PRESS_SU_ATTR = 1 +63557				;//$NON-NLS-1$
	public static final int CIRC_5_HIGH_PRESS_SU_ATTR = 1 +63558				;//$NON-NLS-1$
	public static final int CIRC_6_HIGH_PRESS_SU_ATTR = 1 +63559				;//$NON-NLS-1$
	public static final int CIRC_3_LOW_PRESSURE_ATTR = 1 +63560					;//$NON-NLS-1$
	public static final int CIRC_4_LOW_PRESSURE_ATTR = 1 +63561					;//$NON-NLS-1$
	public static final int CIRC_5_LOW_PRESSURE_ATTR = 1 +63562					;//$NON-NLS-1$
	public static final int CIRC_6_LOW_PRESSURE_ATTR = 1 +63563					;//$NON-NLS-1$
	public static final int CIRC_3_LOW_PRESS_SU_ATTR = 1 +63564					;//$NON-NLS-1$
	public static final int CIRC_4_LOW_PRESS_SU_ATTR = 1 +63565					;//$NON-NLS-1$
	/**
	 * CIRC_5_LOW_PRESS_SU_ATTR is 1 + 63566 = 63567, the highest value of the 1 + k block. The
	 * next value in numeric order is 64028, declared further down after the 65527 group.
	 */
	public static final int CIRC_5_LOW_PRESS_SU_ATTR = 1 +63566					;//$NON-NLS-1$
	


	/**
	 * ACTIVE_NAME_ATTR is 64681. In value it comes right after EQUIP_VIEW_VERSION_ATTR at 64680,
	 * the very last declaration in the class, so source order and numeric order disagree across
	 * this part of the class.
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
		 * COOLING_WEIGHTING_PARAMETER_2_ATTR is 64699 while parameter 1 is 64697, so 64698 is not
		 * assigned. The heating pair that follows, 64700 and 64701, has no such gap.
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
		/**
		 * OUTPUT_25_ATTR to OUTPUT_29_ATTR are 64796 to 64800, so OUTPUT_n_ATTR is 64771 + n here.
		 * The IP address constants after them take 64801 to 64807 before the output numbering
		 * resumes.
		 */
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
		/**
		 * OUTPUT_30_ATTR to OUTPUT_32_ATTR are 64808 to 64810, that is 64778 + n. Together with
		 * 2504 + n for outputs 1 to 5, the OUTPUT_ constants need three different offsets.
		 */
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
	 * This group is not in numeric order: PASSCODE_LOCKOUT_ATTR is 65528 but LOCKOUT_AFTER_ATTR on
	 * the next line is 65527. Taken together the eight constants here fill 65527 to 65534 with no
	 * hole.
	 */
	public static final int PASSCODE_LOCKOUT_ATTR      =65528;
	/**
	 * LOCKOUT_AFTER_ATTR, 65527, is the smallest value in the group despite being declared second.
	 * LOCKOUT_LEVEL_ATTR follows at 65529.
	 */
	public static final int LOCKOUT_AFTER_ATTR      =65527;
	public static final int LOCKOUT_LEVEL_ATTR     =65529;
	public static final int DEV_OBJECT_IDENTIFIER_ATTR      =65530;
	public static final int SEQUENCE_ROW_CONTROL_ATTR      =65531;
	/**
	 * NO_ATTRIBUTE_ATTR is the literal 65532. It sits beside 65531 and 65533 and compares like any
	 * other constant here.
	 */
	public static final int NO_ATTRIBUTE_ATTR      =65532;
  public static final int NON_CLASS_ATTR_FOR_UI_USE_ATTR     =65533; // not a real attr for class
    /**
     * PMI_REFRESH_ATTR, 65534 or 0xFFFE, is the largest value in the class, so every constant fits
     * in an unsigned 16-bit field, including Java char. 65535 itself is not assigned to any name.
     */
    public static final int PMI_REFRESH_ATTR     =65534;

    /**
     * EFF_ACT_ENERGY_DATA_ATTR starts a run at 64028, declared after the 65527 group although its
     * values are lower. Sorting by value puts this run just after 63567, the top of the 1 + k
     * block.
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
		/**
		 * BYPASS_AUTO_TUNING_ATTR at 64058 ends the 64028 run, thirty-one values in all.
		 * INPUT_ORDER_ATTR on the next line jumps to 64578, so 64059 to 64577 have no constant.
		 */
		public static final int BYPASS_AUTO_TUNING_ATTR=64058;
		/**
		 * INPUT_ORDER_ATTR is 64578. From here the values climb by one to the end of the class,
		 * apart from a single skipped number.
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
		 * DEFROST_TERMINATE_CURVE_ATTR is 64618 while AUTO_CLEAR_ATTR above is 64616, so 64617 has
		 * no name. DEFROST_TERMINATE_CURVE_ADDER_ATTR, higher up, is the separate value 64752.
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
		/**
		 * EQUIP_VIEW_VERSION_ATTR, 64680, is declared last. ACTIVE_NAME_ATTR at 64681, declared
		 * much earlier, continues the same numeric sequence, so a new constant appended here must
		 * not take 64681.
		 */
		public static final int EQUIP_VIEW_VERSION_ATTR=64680;
}
