/*
 * Holds the int codes that name attributes, as public compile-time constants in rising numeric
 * runs. The runs are a hexadecimal run from 0x015B (347) to 0x02A5 (677), a chain from 1339 to
 * 1532 in which each value is the one before plus one, further runs in hex or decimal up to 32674,
 * and a last run from 64028 to 65534. The class shares no state beyond these constants and the set
 * number 509. getString passes that set number and a caller's index to the translation engine. A
 * private constructor keeps the class from being instantiated.
 */
package com.rennovio.dictionary;

/**
 * Attribute identifier constants, each an int code for a named attribute.
 */
public final class Attribute
{
    /**
     * The first run starts here at 0x015B, which is 347 in decimal, and each following constant
     * adds one, up to DEVICE_CONFIGURED_OK_ATTR at 0x02A5 (677). The one break in that count is
     * noted further down. Every field is a static final int set by a constant expression, so javac
     * copies the number itself into any class that reads it. After a value here changes, classes
     * compiled earlier keep the old number until they are recompiled too. The same property lets
     * these names serve as case labels in a switch.
     */
    public static final int MEMBER_STATUS_FLAGS_ATTR = 0x015B;
    /**
     * 0x015C is 348, one past the run's start. A three-digit hex code converts as high digit times
     * 256, plus middle digit times 16, plus low digit, so 0x015C gives 256 + 80 + 12 = 348. Hex
     * and decimal are only notation across this class: a switch or an equality test sees the int
     * value, so 0x015C and 348 match the same constant.
     */
    public static final int REQUESTED_UPDATE_INTERVAL_ATTR = 0x015C;
    public static final int COVU_PERIOD_ATTR = 0x015D;
    public static final int COVU_RECIPIENTS_ATTR = 0x015E;
    public static final int EVENT_MESSAGE_TEXTS_ATTR = 0x015F;
    public static final int EVENT_MESSAGE_TEXTS_CONFIG_ATTR = 0x0160;
    public static final int EVENT_DETECTION_ENABLE_ATTR = 0x0161;
    public static final int EVENT_ALGORITHM_INHIBIT_ATTR = 0x0162;
    public static final int EVENT_ALGORITHM_INHIBIT_REF_ATTR = 0x0163;
    public static final int TIME_DELAY_NORMAL_ATTR = 0x0164;
    public static final int RELIABILITY_EVALUATION_INHIBIT_ATTR = 0x0165;
    /**
     * 0x0166 works out to 256 + 96 + 6 = 358, eleven past the start at 347. Names with the FAULT
     * prefix are spread over the class rather than grouped: FAULT_TYPE_ATTR is 359,
     * FAULT_HIGH_LIMIT_ATTR 388, FAULT_ACK_REQUIRED_ATTR 530, FAULT_CODE_ATTR 1388 and
     * FAULT_CAUSE_ATTR 2896. A numeric range test therefore cannot select them by prefix.
     */
    public static final int FAULT_PARAMETERS_ATTR = 0x0166;
    public static final int FAULT_TYPE_ATTR = 0x0167;
    public static final int LOCAL_FORWARDING_ONLY_ATTR = 0x0168;
    public static final int PROCESS_IDENTIFIER_FILTER_ATTR = 0x0169;
    public static final int SUBSCRIBED_RECIPIENTS_ATTR = 0x016A;
    public static final int PORT_FILTER_ATTR = 0x016B;
    public static final int AUTHORIZATION_EXEMPTIONS_ATTR = 0x016C;
    public static final int ALLOW_GROUP_DELAY_INHIBIT_ATTR = 0x016D;
    public static final int CHANNEL_NUMBER_ATTR = 0x016E;
    public static final int CONTROL_GROUPS_ATTR = 0x016F;
    public static final int EXECUTION_DELAY_ATTR = 0x0170;
    public static final int LAST_PRIORITY_ATTR = 0x0171;
    public static final int WRITE_STATUS_ATTR = 0x0172;
    public static final int PROPERTY_LIST_ATTR = 0x0173;
    public static final int SERIAL_NUMBER_ATTR = 0x0174;
    public static final int BLINK_WARN_ENABLE_ATTR = 0x0175;
    public static final int DEFAULT_FADE_TIME_ATTR = 0x0176;
    public static final int DEFAULT_RAMP_RATE_ATTR = 0x0177;
    public static final int DEFAULT_STEP_INCREMENT_ATTR = 0x0178;
    public static final int EGRESS_TIME_ATTR = 0x0179;
    public static final int IN_PROGRESS_ATTR = 0x017A;
    /**
     * 0x017B is 256 + 112 + 11 = 379. POWER_ATTR just below is 0x0180 (384) and POWER_MODE_ATTR is
     * 0x01DF (479), so names that share a word can sit far apart. Lookups should use the exact
     * constant, not a word found in the name.
     */
    public static final int INSTANTANEOUS_POWER_ATTR = 0x017B;
    public static final int LIGHTING_COMMAND_ATTR = 0x017C;
    public static final int LIGHTING_COMMAND_DEFAULT_PRIORITY_ATTR = 0x017D;
    /**
     * MAX_ACTUAL_VALUE_ATTR (0x017E, 382) comes one below MIN_ACTUAL_VALUE_ATTR (0x017F, 383). The
     * later pair MIN_OUT_VALUE_ATTR 652 and MAX_OUT_VALUE_ATTR 653 goes the other way. So the
     * order of min and max cannot be inferred from one pair to another.
     */
    public static final int MAX_ACTUAL_VALUE_ATTR = 0x017E;
    public static final int MIN_ACTUAL_VALUE_ATTR = 0x017F;
    public static final int POWER_ATTR = 0x0180;
    public static final int X_TRANSITION_ATTR = 0x0181;
    public static final int EGRESS_ACTIVE_ATTR = 0x0182;
    public static final int BACNET_INTERFACE_VALUE_ATTR = 0x0183;
    public static final int FAULT_HIGH_LIMIT_ATTR = 0x0184;
    public static final int FAULT_LOW_LIMIT_ATTR = 0x0185;
    public static final int LOW_DIFF_LIMIT_ATTR = 0x0186;
    public static final int STRIKE_COUNT_ATTR = 0x0187;
    public static final int TIME_OF_STRIKE_COUNT_RESET_ATTR = 0x0188;
    public static final int DEFAULT_TIMEOUT_ATTR = 0x0189;
    public static final int INITIAL_TIMEOUT_ATTR = 0x018A;
    public static final int LAST_STATE_CHANGE_ATTR = 0x018B;
    public static final int STATE_CHANGE_VALUES_ATTR = 0x018C;
    public static final int TIMER_RUNNING_ATTR = 0x018D;
    public static final int TIMER_STATE_ATTR = 0x018E;
    /**
     * 0x018F is 399. Three codes carry APDU_LENGTH in their names and are unrelated numbers: this
     * one at 399, MSTP_APDU_LENGTH_ATTR at 1751 and MAX_APDU_LENGTH_ACCEPTED_ATTR at 30097. Each
     * must be used by its own name.
     */
    public static final int APDU_LENGTH_ATTR = 0x018F;
    /**
     * 0x0190 is 400; the hex middle digit carries from 0x018F, which is just 399 to 400 in
     * decimal. Other codes with IP address names are unrelated numbers: EXT_IP_ADDRESS_ATTR is
     * 1740, PRI_IP_ADDRESS_ATTR is 0x08AE (2222), and IP_ADDRESS_STRING_ATTR is 64801.
     */
    public static final int BACNET_IP_ADDRESS_ATTR = 0x0190;
    public static final int IP_DEFAULT_GATEWAY_ATTR = 0x0191;
    public static final int IP_DHCP_ENABLE_ATTR = 0x0192;
    public static final int IP_DHCP_LEASE_TIME_ATTR = 0x0193;
    public static final int IP_DHCP_LEASE_TIME_REMAINING_ATTR = 0x0194;
    public static final int IP_DHCP_SERVER_ATTR = 0x0195;
    public static final int IP_DNS_SERVER_ATTR = 0x0196;
    public static final int BACNET_IP_GLOBAL_ADDRESS_ATTR = 0x0197;
    public static final int BACNET_IP_MODE_ATTR = 0x0198;
    public static final int BACNET_IP_MULTICAST_ADDRESS_ATTR = 0x0199;
    public static final int BACNET_IP_NAT_TRAVERSAL_ATTR = 0x019A;
    public static final int IP_SUBNET_MASK_ATTR = 0x019B;
    public static final int BACNET_IP_UDP_PORT_ATTR = 0x019C;
    public static final int BBMD_ACCEPT_FD_REGISTRATIONS_ATTR = 0x019D;
    public static final int BBMD_BROADCAST_DISTRIBUTION_TABLE_ATTR = 0x019E;
    public static final int BBMD_FOREIGN_DEVICE_TABLE_ATTR = 0x019F;
    public static final int CHANGES_PENDING_ATTR = 0x01A0;
    public static final int BACNET_COMMAND_ATTR = 0x01A1;
    public static final int FD_BBMD_ADDRESS_ATTR = 0x01A2;
    public static final int FD_SUBSCRIPTION_LIFETIME_ATTR = 0x01A3;
    public static final int LINK_SPEED_ATTR = 0x01A4;
    public static final int LINK_SPEEDS_ATTR = 0x01A5;
    public static final int LINK_SPEED_AUTONEGOTIATE_ATTR = 0x01A6;
    /**
     * 0x01A7 is 256 + 160 + 7 = 423. The other MAC address codes are EXT_ETHERNET_MAC_ADDRESS_ATTR
     * at 1739, MAC_ADDRESS_ATTR at 0xB2A (2858) and PRIMARY_DEVICE_MAC_ADDRESS_ATTR at 64760. None
     * is derived from another, so changing one leaves the rest alone.
     */
    public static final int BACNET_MAC_ADDRESS_ATTR = 0x01A7;
    public static final int NETWORK_INTERFACE_NAME_ATTR = 0x01A8;
    public static final int NETWORK_NUMBER_ATTR = 0x01A9;
    public static final int NETWORK_NUMBER_QUALITY_ATTR = 0x01AA;
    public static final int NETWORK_TYPE_ATTR = 0x01AB;
    public static final int ROUTING_TABLE_ATTR = 0x01AC;
    public static final int VIRTUAL_MAC_ADDRESS_TABLE_ATTR = 0x01AD;
    public static final int COMMAND_TIME_ARRAY_ATTR = 0x01AE;
    public static final int CURRENT_COMMAND_PRIORITY_ATTR = 0x01AF;
    public static final int LAST_COMMAND_TIME_ATTR = 0x01B0;
    public static final int VALUE_SOURCE_ATTR = 0x01B1;
    public static final int VALUE_SOURCE_ARRAY_ATTR = 0x01B2;
    public static final int BACNET_IPV6_MODE_ATTR = 0x01B3;
    /**
     * IPV6_ADDRESS_ATTR is 0x01B4 (436) and DEVICE_IPV6_ADDRESS_ATTR is 1761, a difference of
     * 1325. For the gateway the gap is 1763 - 439 = 1324, because BACNET_IPV6 names are
     * interleaved in this run but not in the DEVICE_IPV6 run. Map one set onto the other by name,
     * never by a fixed offset.
     */
    public static final int IPV6_ADDRESS_ATTR = 0x01B4;
    public static final int IPV6_PREFIX_LENGTH_ATTR = 0x01B5;
    public static final int BACNET_IPV6_UDP_PORT_ATTR = 0x01B6;
    public static final int IPV6_DEFAULT_GATEWAY_ATTR = 0x01B7;
    public static final int BACNET_IPV6_MULTICAST_ADDRESS_ATTR = 0x01B8;
    public static final int IPV6_DNS_SERVER_ATTR = 0x01B9;
    public static final int IPV6_AUTO_ADDRESS_ENABLE_ATTR = 0x01BA;
    public static final int IPV6_DHCP_LEASE_TIME_ATTR = 0x01BB;
    public static final int IPV6_DHCP_LEASE_TIME_REMAINING_ATTR = 0x01BC;
    public static final int IPV6_DHCP_SERVER_ATTR = 0x01BD;
    public static final int IPV6_ZONE_INDEX_ATTR = 0x01BE;
    public static final int ASSIGNED_LANDING_CALLS_ATTR = 0x01BF;
    /**
     * 0x01C0 is 448. The CAR_ names from here through CAR_POSITION_ATTR (0x01CA, 458) are eleven
     * consecutive codes. Code that treats them as a range relies on nothing else being declared
     * between them.
     */
    public static final int CAR_ASSIGNED_DIRECTION_ATTR = 0x01C0;
    public static final int CAR_DOOR_COMMAND_ATTR = 0x01C1;
    public static final int CAR_DOOR_STATUS_ATTR = 0x01C2;
    public static final int CAR_DOOR_TEXT_ATTR = 0x01C3;
    public static final int CAR_DOOR_ZONE_ATTR = 0x01C4;
    public static final int CAR_DRIVE_STATUS_ATTR = 0x01C5;
    public static final int CAR_LOAD_ATTR = 0x01C6;
    public static final int CAR_LOAD_UNITS_ATTR = 0x01C7;
    public static final int CAR_MODE_ATTR = 0x01C8;
    public static final int CAR_MOVING_DIRECTION_ATTR = 0x01C9;
    public static final int CAR_POSITION_ATTR = 0x01CA;
    public static final int ELEVATOR_GROUP_ATTR = 0x01CB;
    public static final int ENERGY_METER_ATTR = 0x01CC;
    public static final int ENERGY_METER_REF_ATTR = 0x01CD;
    public static final int ESCALATOR_MODE_ATTR = 0x01CE;
    public static final int FAULT_SIGNALS_ATTR = 0x01CF;
    public static final int FLOOR_TEXT_ATTR = 0x01D0;
    public static final int GROUP_ID_ATTR = 0x01D1;
    // gap at 466 : 0x01D2
    public static final int GROUP_MODE_ATTR = 0x01D3;
    /**
     * HIGHER_DECK_ATTR sits at zero-based position 120 in the run, yet its value is 347 + 121 =
     * 468. The break just above causes this, and every later code in this run keeps that extra
     * offset of one. A table built as start plus position would be off by one from here to 0x02A5.
     */
    public static final int HIGHER_DECK_ATTR = 0x01D4;
    public static final int INSTALLATION_ID_ATTR = 0x01D5;
    public static final int LANDING_CALLS_ATTR = 0x01D6;
    public static final int LANDING_CALL_CONTROL_ATTR = 0x01D7;
    public static final int LANDING_DOOR_STATUS_ATTR = 0x01D8;
    public static final int LOWER_DECK_ATTR = 0x01D9;
    public static final int MACHINE_ROOM_ID_ATTR = 0x01DA;
    public static final int MAKING_CAR_CALL_ATTR = 0x01DB;
    public static final int NEXT_STOPPING_FLOOR_ATTR = 0x01DC;
    public static final int OPERATION_DIRECTION_ATTR = 0x01DD;
    public static final int PASSENGER_ALARM_ATTR = 0x01DE;
    public static final int POWER_MODE_ATTR = 0x01DF;
    public static final int REGISTERED_CAR_CALL_ATTR = 0x01E0;
    /**
     * 0x01E1 is 481. COV-related names are spread over the class: SUBSCRIBE_COV_COUNT_ATTR 0x0237
     * (567), SUBSCRIBE_COV_PROPERTY_COUNT_ATTR 0x023D (573), COV_NOTIFICATIONS_PER_MINUTE_ATTR
     * 0x0241 (577), COV_RECEIVES_PER_MINUTE_ATTR 0x028A (650) and LIFT_COV_ATTR 1344.
     */
    public static final int ACTIVE_COV_MULT_SUBSCRIP_ATTR = 0x01E1;
    public static final int PROTOCOL_LEVEL_ATTR = 0x01E2;
    public static final int REFERENCE_PORT_ATTR = 0x01E3;
    public static final int DEPLOYED_PROFILE_LOCATION_ATTR = 0x01E4;
    public static final int PROFILE_LOCATION_ATTR = 0x01E5;
    /**
     * 0x01E6 is 486, and SUBORDINATE_TAGS_ATTR two lines down is 488. As a worked call,
     * getString(TAGS_ATTR) passes 509 and 486 to the engine.
     */
    public static final int TAGS_ATTR = 0x01E6;
    public static final int SUBORDINATE_NODE_TYPES_ATTR = 0x01E7;
    public static final int SUBORDINATE_TAGS_ATTR = 0x01E8;
    public static final int SUBORDINATE_RELATIONSHIP_ATTR = 0x01E9;
    public static final int DEFAULT_SUBORDINATE_RELATIONSHIP_ATTR = 0x01EA;
    public static final int REPRESENTS_ATTR = 0x01EB;
    public static final int DEFAULT_PRESENT_VALUE_ATTR = 0x01EC;
    public static final int PRESENT_STAGE_ATTR = 0x01ED;
    public static final int STAGES_ATTR = 0x01EE;
    public static final int STAGE_NAMES_ATTR = 0x01EF;
    public static final int TARGET_REFERENCES_ATTR = 0x01F0;
    public static final int AUDIT_SOURCE_LEVEL_ATTR = 0x01F1;
    public static final int AUDIT_LEVEL_ATTR = 0x01F2;
    public static final int AUDIT_NOTIFICATION_RECIPIENT_ATTR = 0x01F3;
    public static final int AUDIT_PRIORITY_FILTER_ATTR = 0x01F4;
    public static final int AUDITABLE_OPERATIONS_ATTR = 0x01F5;
    public static final int DELETE_ON_FORWARD_ATTR = 0x01F6;
    public static final int MAXIMUM_SEND_DELAY_ATTR = 0x01F7;
    public static final int MONITORED_OBJECTS_ATTR = 0x01F8;
    public static final int SEND_NOW_ATTR = 0x01F9;
    public static final int BACNET_FLOOR_NUMBER_ATTR = 0x01FA;
    public static final int DEVICE_UUID_ATTR = 0x01FB;
    public static final int ADDITIONAL_REFERENCE_PORTS_ATTR = 0x01FC;
    public static final int CERTIFICATE_SIGNING_REQUEST_FILE_ATTR = 0x01FD;
    public static final int COMMAND_VALIDATION_RESULT_ATTR = 0x01FE;
    public static final int ISSUER_CERTIFICATE_FILES_ATTR = 0x01FF;
    /**
     * 0x0200 is exactly 512. The preceding 0x01FF is 511, so the hex high digit changing here is
     * only a carry; the run stays consecutive. Many other names contain STATUS with unrelated
     * codes, for example PORT_STATUS_ATTR at 0xB32 (2866).
     */
    public static final int STATUS_ATTR = 0x0200;
    public static final int INPUT_ATTR = 0x0201;
    public static final int SLICE_COUNT_ATTR = 0x0202;
    public static final int PERIOD_ATTR = 0x0203;
    public static final int HEAVY_EQUIP_DELAY_ATTR = 0x0204;
    public static final int HED_CONTROLLER_ATTR = 0x0205;
    public static final int SETUP_ATTR = 0x0206;
    public static final int SLOT_ATTR = 0x0207;
    /**
     * The three groups from here repeat the same five fields in the same order: ACK_REQUIRED,
     * ACK_PENDING, TIME, DATE, PRIORITY. They sit at 0x0208-0x020C (520-524), 0x020D-0x0211
     * (525-529) and 0x0212-0x0216 (530-534). So NORM_TIME_ATTR minus OFFNORM_TIME_ATTR is 527 -
     * 522 = 5, and FAULT_TIME_ATTR minus OFFNORM_TIME_ATTR is 10. Any arithmetic that relies on
     * this stride of five breaks if a field is added to one group only.
     */
    public static final int OFFNORM_ACK_REQUIRED_ATTR = 0x0208;
    public static final int OFFNORM_ACK_PENDING_ATTR = 0x0209;
    public static final int OFFNORM_TIME_ATTR = 0x020A;
    public static final int OFFNORM_DATE_ATTR = 0x020B;
    public static final int OFFNORM_PRIORITY_ATTR = 0x020C;
    public static final int NORM_ACK_REQUIRED_ATTR = 0x020D;
    public static final int NORM_ACK_PENDING_ATTR = 0x020E;
    public static final int NORM_TIME_ATTR = 0x020F;
    public static final int NORM_DATE_ATTR = 0x0210;
    public static final int NORM_PRIORITY_ATTR = 0x0211;
    public static final int FAULT_ACK_REQUIRED_ATTR = 0x0212;
    public static final int FAULT_ACK_PENDING_ATTR = 0x0213;
    public static final int FAULT_TIME_ATTR = 0x0214;
    public static final int FAULT_DATE_ATTR = 0x0215;
    public static final int FAULT_PRIORITY_ATTR = 0x0216;
    /**
     * 0x0217 is 535, directly after FAULT_PRIORITY_ATTR at 534. It is the first code past the
     * three five-field groups, so their stride stays intact only while this code keeps its value.
     */
    public static final int DIALOUT_REQUIRED_ATTR = 0x0217;
    public static final int ALARM_MESSAGE_TEXT_ATTR = 0x0218;
    public static final int REMOTE_NETWORK_ADDRESS_ATTR = 0x0219;
    public static final int REMOTE_DEVICE_ADDRESS_ATTR = 0x021A;
    public static final int REMOTE_DEVICE_NAME_ATTR = 0x021B;
    public static final int EXAM_STRUCT_ATTR = 0x021C;
    public static final int BROADCAST_DISABLED_ATTR = 0x021D;
    public static final int BM_ADDRESS_LIST_ATTR = 0x021E;
    public static final int MEMORY_ADDRESS_STYLE_ATTR = 0x021F;
    /**
     * 0x0220 is 544 and INPUT_REF_ATTR is 545. Names built on REFERENCE are unrelated numbers
     * elsewhere: REFERENCE_PORT_ATTR is 483, REFERENCES_ATTR is 0x023F (575),
     * REFERENCE_COMMAND_ATTR is 1390, and REFERENCE_ID_ATTR is 1471.
     */
    public static final int REFERENCE_ATTR = 0x0220;
    public static final int INPUT_REF_ATTR = 0x0221;
    public static final int BLOCK_DATA_ATTR = 0x0222;
    /**
     * TIME_ATTR is 0x0223 (547) and DATE_ATTR is 0x0224 (548). The split date fields DAY_ATTR,
     * DAY_OF_WEEK_ATTR, MONTH_ATTR and YEAR_ATTR run 2320-2323, and HOUR_ATTR and MINUTE_ATTR are
     * 2569 and 2570. No arithmetic links these groups.
     */
    public static final int TIME_ATTR = 0x0223;
    public static final int DATE_ATTR = 0x0224;
    public static final int TRUNK_NUMBER_ATTR = 0x0225;
    public static final int LOGIC_EQUATION_ATTR = 0x0226;
    public static final int DELAY_TIME_ATTR = 0x0227;
    public static final int DELAY_TIMER_ACTIVE_ATTR = 0x0228;
    /**
     * 0x0229 is 553, and the four codes MAX_COV_SUBSCRIPTIONS_ATTR through ERR_ATTR take 553-556.
     * The space before each semicolon in this stretch has no effect on the values.
     */
    public static final int MAX_COV_SUBSCRIPTIONS_ATTR = 0x0229 ;
    public static final int ERC_ATTR = 0x022A ;
    public static final int LAST_ERC_ATTR = 0x022B ;
    public static final int ERR_ATTR = 0x022C ;
    
    /**
     * 0x022D is 557, one past ERR_ATTR at 556. The blank line above does not break the run, since
     * each value here is written out as its own literal.
     */
    public static final int LOCKED_ATTR = 0x022D ;
    public static final int RESTART_TRIGGER_ATTR = 0x022E ;
    public static final int STARTUP_ATTR = 0x022F ;
    public static final int SHUTDOWN_ATTR = 0x0230 ;
    public static final int AUTO_RESTORE_ATTR = 0x0231 ;
    public static final int ERS_ATTR = 0x0232 ;
    public static final int USER_INFORMATION_ATTR = 0x0233 ;
    public static final int CHILD_LIST_ATTR = 0x0234 ;
    /**
     * 0x0235 is 565, EXECUTION_TRIGGER_ATTR is 566 and EXECUTION_COUNT_ATTR is 568. Other
     * EXECUTION/EXECUTE names are far away: EXECUTION_DELAY_ATTR 368, EXECUTE_COUNT_ATTR 2171,
     * EXECUTION_PRIORITY_ATTR 2197 and EXECUTION_RUN_COUNT_ATTR 0xD33 (3379).
     */
    public static final int EXECUTION_STATE_ATTR = 0x0235 ;
    public static final int EXECUTION_TRIGGER_ATTR = 0x0236 ;
    public static final int SUBSCRIBE_COV_COUNT_ATTR = 0x0237 ;
    public static final int EXECUTION_COUNT_ATTR = 0x0238 ;
    public static final int INTRINSIC_ALARMING_DEFINED_ATTR = 0x0239 ;
    public static final int EXECUTION_TIME_ATTR = 0x023A ;
    
    /**
     * 0x023B is 571. SURROGATE_CACHE_MAX_ATTR, further on, is 0x027F (639), so the two
     * SURROGATE_CACHE codes are 68 apart with no fixed relation between them.
     */
    public static final int SURROGATE_CACHE_CNT_ATTR = 0x023B ;
    public static final int ERROR_ATTRIBUTE_ATTR = 0x023C ;
    public static final int SUBSCRIBE_COV_PROPERTY_COUNT_ATTR = 0x023D ;
    public static final int SUBSCRIPTIONS_RECEIVED_ATTR = 0x023E ;
    public static final int REFERENCES_ATTR = 0x023F ;
    public static final int ERROR_STATUS_ATTR = 0x0240 ;
    public static final int COV_NOTIFICATIONS_PER_MINUTE_ATTR = 0x0241 ;
    public static final int NESTED_REFERENCE_ATTR = 0x0242 ;
    public static final int SEND_I_AM_RATE_ATTR = 0x0243 ;
    public static final int IGNORE_RELINQUISH_DEFAULT_ATTR = 0x0244 ;
    
    /**
     * From 0x0245 (581) the codes come in transmit/receive pairs, TX first and RCV one higher.
     * CONFREQ is 581/582, SEG_CONFREQ 583/584, ACK 585/586, and so on up to REJECT_RCV_ATTR at
     * 0x0256 (598). Code that finds a receive counter as its TX code plus one holds only while
     * this pairing stays intact.
     */
    public static final int CONFREQ_TX_ATTR = 0x0245 ;
    public static final int CONFREQ_RCV_ATTR = 0x0246 ;
    public static final int SEG_CONFREQ_TX_ATTR = 0x0247 ;
    public static final int SEG_CONFREQ_RCV_ATTR = 0x0248 ;
    public static final int ACK_TX_ATTR = 0x0249 ;
    public static final int ACK_RCV_ATTR = 0x024A ;
    public static final int SEG_ACK_TX_ATTR = 0x024B ;
    public static final int SEG_ACK_RCV_ATTR = 0x024C ;
    public static final int SIMPLE_ACK_TX_ATTR = 0x024D ;
    public static final int SIMPLE_ACK_RCV_ATTR = 0x024E ;
    public static final int SEGMENT_ACK_TX_ATTR = 0x024F ;
    public static final int SEGMENT_ACK_RCV_ATTR = 0x0250 ;
    public static final int UNCONFIRMED_TX_ATTR = 0x0251 ;
    public static final int UNCONFIRMED_RCV_ATTR = 0x0252 ;
    public static final int ERROR_TX_ATTR = 0x0253 ;
    public static final int ERROR_RCV_ATTR = 0x0254 ;
    public static final int REJECT_TX_ATTR = 0x0255 ;
    public static final int REJECT_RCV_ATTR = 0x0256 ;
    public static final int ABORT_TX_ATTR = 0x0257 ;
    /**
     * PULSE_WIDTH_ATTR (0x0258, 600) and ON_TIME_ATTR (601) sit between ABORT_TX_ATTR (599) and
     * ABORT_RCV_ATTR (0x025A, 602). So for the abort pair RCV is TX plus 3, not plus 1 as in the
     * pairs above it.
     */
    public static final int PULSE_WIDTH_ATTR = 0x0258 ;
    public static final int ON_TIME_ATTR = 0x0259 ;
    public static final int ABORT_RCV_ATTR = 0x025A ;
    public static final int END_OF_LINE_ATTR = 0x025B ;
    public static final int CHANNEL_ATTR = 0x025C ;
    /**
     * SEGMENT_TX_ATTR is 0x025D (605) and SEGMENT_RCV_ATTR is 606, back to the plus-one pairing.
     * LOCAL_ABORT_TX_ATTR (607), REQ_RETRIES_TX_ATTR (608) and SEG_RETRIES_TX_ATTR (609) follow
     * with no RCV partner.
     */
    public static final int SEGMENT_TX_ATTR = 0x025D ;
    public static final int SEGMENT_RCV_ATTR = 0x025E ;
    public static final int LOCAL_ABORT_TX_ATTR = 0x025F ;
    public static final int REQ_RETRIES_TX_ATTR = 0x0260 ;
    public static final int SEG_RETRIES_TX_ATTR = 0x0261 ;
    public static final int DEBOUNCE_ATTR = 0x0262 ;
    public static final int SAMPLE_TIME_ATTR = 0x0263 ;
    /**
     * 0x0264 is 612. NET_MESSAGES_TX_ATTR is 0x0269 (617), five higher, so in this NET_ group the
     * receive code comes before the transmit code. That is the reverse of the TX-then-RCV pairs
     * above.
     */
    public static final int NET_MESSAGES_RCV_ATTR = 0x0264 ;
    public static final int NET_UNKNOWN_ROUTES_ATTR = 0x0265 ;
    public static final int NET_ROUTES_BUSY_ATTR = 0x0266 ;
    public static final int NET_REJECTS_RCV_ATTR = 0x0267 ;
    public static final int NET_UNKNOWN_MSG_RCV_ATTR = 0x0268 ;
    public static final int NET_MESSAGES_TX_ATTR = 0x0269 ;
    /**
     * 0x026A is 618 and DESCRIPTION_OID_ATTR is 619. Other names ending in OID are unrelated
     * numbers: DATALINK_OID_ATTR 1401, CONTROLLER_BACNET_OID_ATTR 1449 and HMO_OID_ATTR 0xD7C
     * (3452).
     */
    public static final int NAME_OID_ATTR = 0x026A ;
    public static final int DESCRIPTION_OID_ATTR = 0x026B ;
    public static final int LOW_BATTERY_ATTR = 0x026C ;
    public static final int ALLOWED_INPUT_TYPES_ATTR = 0x026D ;
    public static final int RPULLUP_ATTR = 0x026E ;
    public static final int TRANSMITTER_ID_ATTR = 0x026F ;
    public static final int PROPERTY_CODE_ATTR = 0x0270 ;
    public static final int RX_DATA_LIFE_ERRORS_ATTR = 0x0271 ;
    public static final int RSHUNT_ATTR = 0x0272 ;
    public static final int WARNING_REFERENCE_ATTR = 0x0273 ;  
    public static final int DELAY_TIMER_ATTR = 0x0274 ;
    public static final int RX_UNKNOWN_ERRORS_ATTR = 0x0275 ;
    public static final int RELIABILITY_ACTION_ATTR = 0x0276 ;
    /**
     * 0x0277 is 631 and LOW_ALARM_LIMIT_ATTR is 632. Similar high/low pairs elsewhere each keep
     * high one below low: FAULT_HIGH_LIMIT_ATTR/FAULT_LOW_LIMIT_ATTR at 388/389,
     * HIGH_WARNING_OFFSET_ATTR/LOW_WARNING_OFFSET_ATTR at 635/636, and
     * HIGH_WARNING_LIMIT_ATTR/LOW_WARNING_LIMIT_ATTR at 1447/1448.
     */
    public static final int HIGH_ALARM_LIMIT_ATTR = 0x0277 ;
    public static final int LOW_ALARM_LIMIT_ATTR = 0x0278 ;
    public static final int SETPOINT_ADJUST_ATTR = 0x0279 ;
    public static final int ZONE_TEMP_OUTPUT_ATTR = 0x027A ;
    public static final int HIGH_WARNING_OFFSET_ATTR = 0x027B ;
    public static final int LOW_WARNING_OFFSET_ATTR = 0x027C ;
    public static final int DIFFERENTIAL_ATTR = 0x027D ;
    
    public static final int SETPOINT_OUTPUT_ATTR = 0x027E ;
    public static final int SURROGATE_CACHE_MAX_ATTR = 0x027F ;
    /**
     * 0x0280 is 640, one past SURROGATE_CACHE_MAX_ATTR at 639. The trailing tab on this
     * declaration changes nothing.
     */
    public static final int OCCUPIED_OUTPUT_ATTR = 0x0280;	
    public static final int SIGNAL_STRENGTH_ATTR = 0x0281 ;
    public static final int MISSED_TRANSMISSIONS_ATTR = 0x0282 ;
    public static final int PARITY_ATTR = 0x0283 ;
    public static final int DATA_BITS_ATTR = 0x0284 ;
    public static final int SNO_SOURCE_OFFLINE_ATTR = 0x0285 ;
    public static final int NORMAL_STATE_ATTR = 0x0286 ;
    public static final int BATTERY_CONDITION_ATTR = 0x0287 ;
    public static final int PASSWORD_ATTR = 0x0288 ;
    public static final int LOGIN_ID_ATTR = 0x0289 ;
    public static final int COV_RECEIVES_PER_MINUTE_ATTR = 0x028A ;
    public static final int COV_TRANSMITS_PER_MINUTE_ATTR = 0x028B ;
    /**
     * 0x028C is 652 and MAX_OUT_VALUE_ATTR is 653, min before max. The two blank lines after it do
     * not break the run, since USER_ID_ATTR continues at 654.
     */
    public static final int MIN_OUT_VALUE_ATTR = 0x028C;
    public static final int MAX_OUT_VALUE_ATTR = 0x028D ;
    
    
    /**
     * 0x028E is 654. The USER_ names are not contiguous: USER_GROUP_ATTR is 659,
     * USER_CAPABILITY_ATTR is 662, USER_INFORMATION_ATTR is 563 and USER_NAME_ATTR is 0x0956
     * (2390).
     */
    public static final int USER_ID_ATTR = 0x028E ; 
    public static final int TIMEOUT_ATTR = 0x028F ;
    public static final int ACKNOWLEDGE_ATTR = 0x0290 ;
    public static final int STARTUP_VIEW_ATTR = 0x0291 ;
    public static final int USER_PREFERENCE_ATTR = 0x0292 ;
    public static final int USER_GROUP_ATTR = 0x0293 ;
    public static final int STOP_BITS_ATTR = 0x0294 ;
    public static final int DISPLAY_PRECISION_ATTR = 0x0295 ;
    public static final int USER_CAPABILITY_ATTR = 0x0296 ;
    /**
     * 0x0297 is 663. The numbered outputs OUTPUT_1_ATTR onward start at 0x09C9 (2505), so this
     * plain OUTPUT code has no numeric link to them.
     */
    public static final int OUTPUT_ATTR = 0x0297 ;
    
    public static final int TRANSMITS_TODAY_ATTR = 0x0298 ;
    
    public static final int DEVICE_NUMBER_ATTR = 0x0299 ;
    public static final int CONNECTED_TIME_ATTR = 0x029A ;
    	
    public static final int DISCONNECT_REASON_ATTR = 0x029B ;
    public static final int FEEDBACK_INPUT_ATTR = 0x029C ;
    
    /**
     * 0x029D is 669. The paired names are not adjacent: FEEDBACK_INPUT_ATTR is 668 and
     * FEEDBACK_POLARITY_ATTR is 672, while ALARM_INPUT_ATTR is 669 and ALARM_POLARITY_ATTR is 674.
     */
    public static final int ALARM_INPUT_ATTR = 0x029D ;
    public static final int OUTPUT_COMMAND_ATTR = 0x029E ;
    public static final int BIO_STATUS_ATTR = 0x029F ;
    public static final int FEEDBACK_POLARITY_ATTR = 0x02A0 ;
    public static final int ENABLED_ATTR = 0x02A1 ;
    public static final int ALARM_POLARITY_ATTR = 0x02A2 ;
    public static final int DEVICE_HEALTH_ATTR = 0x02A3 ;
    public static final int TUNE_NOISE_BAND_ATTR = 0x02A4 ;
    /**
     * 0x02A5 is 677, the last code of the first run. No constant in this class lies between 678
     * and 1338; the next code, P2_TYPE_ATTR, is the literal 1339.
     */
    public static final int DEVICE_CONFIGURED_OK_ATTR = 0x02A5 ;

    /**
     * BACNet Attribute_ID
     */
    public static final int P2_TYPE_ATTR 						= 1339; /* 1339 */
    /**
     * From here each value is the previous constant plus one, so the whole chain hangs on
     * P2_TYPE_ATTR at 1339. Here STATE_1_ATTR = 1339 + 1 = 1340. Inserting a declaration and
     * repointing the next one shifts every later value by one, down to POINT_DISPLAY_MODE_ATTR.
     * Deleting one breaks compilation of the line that referenced it. The trailing number comments
     * are not checked by the compiler and go stale after such a change.
     */
    public static final int STATE_1_ATTR 								= (P2_TYPE_ATTR + 1); /* 1340 */
    /**
     * 1341 comes from STATE_1_ATTR + 1. The digits in STATE_1 and STATE_2 are part of the names
     * only; the values come from the chain, not from those digits.
     */
    public static final int STATE_2_ATTR 								= (STATE_1_ATTR + 1); /* 1341 */
    public static final int TRUE_ACTION_ATTR 						= (STATE_2_ATTR + 1); /* 1342 */
    public static final int VALUE_2_ATTR 								= (TRUE_ACTION_ATTR + 1); /* 1343 */
    public static final int LIFT_COV_ATTR 							= (VALUE_2_ATTR + 1); /* 1344 */
    public static final int MAX_CHW_FLOW_ATTR 						= (LIFT_COV_ATTR + 1); /* 1345 */
    public static final int CW_PIPING_ATTR 							= (MAX_CHW_FLOW_ATTR + 1); /* 1346 */
    public static final int CHW_PIPING_ATTR 							= (CW_PIPING_ATTR + 1); /* 1347 */
    public static final int TOWER_PIPING_ATTR 						= (CHW_PIPING_ATTR + 1); /* 1348 */
    public static final int NOOLCTC_ENABLE_ATTR 					= (TOWER_PIPING_ATTR + 1); /* 1349 */
    public static final int CHILLER_RATED_POWER_ATTR 			= (NOOLCTC_ENABLE_ATTR + 1); /* 1350 */
    public static final int TOWER_RATED_POWER_ATTR 				= (CHILLER_RATED_POWER_ATTR + 1); /* 1351 */
    public static final int TOWER_DESIGN_RANGE_ATTR 			= (TOWER_RATED_POWER_ATTR + 1); /* 1352 */
    public static final int TOWER_DESIGN_APPROACH_ATTR 			= (TOWER_DESIGN_RANGE_ATTR + 1); /* 1353 */
    public static final int CHILLERPLANT_SENSITIVITY_ATTR 		= (TOWER_DESIGN_APPROACH_ATTR + 1); /* 1354 */
    public static final int CHILLERPLANT_LOAD_ATTR 				= (CHILLERPLANT_SENSITIVITY_ATTR + 1); /* 1355 */
    public static final int CHILLERPLANT_CAPACITY_ATTR 			= (CHILLERPLANT_LOAD_ATTR + 1); /* 1356 */
    public static final int CONTROLLER_TYPE_ATTR 				= (CHILLERPLANT_CAPACITY_ATTR + 1); /* 1357 */
    /**
     * 1358 and QUERY_TYPE_ATTR 1359 are consecutive because of the chain. QUERY_STRING_ATTR,
     * defined separately as 0x08A4 (2212), has no arithmetic tie to either.
     */
    public static final int QUERY_RESULT_ATTR 					= (CONTROLLER_TYPE_ATTR + 1); /* 1358 */
    public static final int QUERY_TYPE_ATTR 					= (QUERY_RESULT_ATTR + 1); /* 1359 */
    public static final int ATTRIBUTE_SET_ATTR 					= (QUERY_TYPE_ATTR + 1); /* 1360 */
    public static final int STALL_DELAY_TIME_ATTR 				= (ATTRIBUTE_SET_ATTR + 1); /* 1361 */
    public static final int INVOLVING_OBJECT_ATTR 				= (STALL_DELAY_TIME_ATTR + 1); /* 1362 */
    public static final int AGENT_LIST_ATTR 					= (INVOLVING_OBJECT_ATTR + 1); /* 1363 */
    public static final int BROKER_ATTR 						= (AGENT_LIST_ATTR + 1); /* 1364 */
    public static final int COMMAND_REVERSAL_TIME_ATTR 			= (BROKER_ATTR + 1); /* 1365 */
    public static final int STALL_RETRY_COUNT_ATTR 				= (COMMAND_REVERSAL_TIME_ATTR + 1); /* 1366 */
    /**
     * 1367, with EWMA_ABS_ATTR next at 1368. Other EWMA codes are literals elsewhere:
     * EWMA_PERIOD_ATTR 0xD8E (3470), EWMA_COUNTER_ATTR 64695, and EWMA_COOLING_DEMAND_ATTR and
     * EWMA_HEATING_DEMAND_ATTR at 64702/64703.
     */
    public static final int EWMA_ATTR 							= (STALL_RETRY_COUNT_ATTR + 1); /* 1367 */
    public static final int EWMA_ABS_ATTR 						= (EWMA_ATTR + 1); /* 1368 */
    public static final int FORGETTING_FACTOR_ATTR 				= (EWMA_ABS_ATTR + 1); /* 1369 */
    public static final int DATALINK_ATTR 						= (FORGETTING_FACTOR_ATTR + 1); /* 1370 */
    /**
     * CPU_TEMPERATURE_MAX_ATTR is 1371 and CPU_TEMPERATURE_MIN_ATTR 1372, by the chain.
     * CPU_TEMPERATURE_ATTR itself is the literal 2579, so neither the max nor the min can be found
     * from it by adding a constant.
     */
    public static final int CPU_TEMPERATURE_MAX_ATTR 			= (DATALINK_ATTR + 1); /* 1371 */
    public static final int CPU_TEMPERATURE_MIN_ATTR 			= (CPU_TEMPERATURE_MAX_ATTR + 1); /* 1372 */
    public static final int ALARM_SNO_ATTR 						= (CPU_TEMPERATURE_MIN_ATTR + 1); /* 1373 */
    public static final int ALARM_EVENT_STATE_ATTR 				= (ALARM_SNO_ATTR + 1); /* 1374 */
    public static final int VT100_TASKID_ATTR 					= (ALARM_EVENT_STATE_ATTR + 1); /* 1375 */
    public static final int CONNECTED_TO_ATTR 					= (VT100_TASKID_ATTR + 1); /* 1376 */
    public static final int CONDITION_ATTR 						= (CONNECTED_TO_ATTR + 1); /* 1377 */
    public static final int NODE_NUMBER_ATTR 					= (CONDITION_ATTR + 1); /* 1378 */
    /**
     * VPOS_ATTR is 1379 and VPOS_MAX_ATTR 1380. VPOS_MIN_ATTR comes only at 1386, after five other
     * chain entries. So the three VPOS codes do not form a block.
     */
    public static final int VPOS_ATTR 							= (NODE_NUMBER_ATTR + 1); /* 1379 */
    public static final int VPOS_MAX_ATTR 						= (VPOS_ATTR + 1); /* 1380 */
    public static final int SATURATION_TIME_ATTR 				= (VPOS_MAX_ATTR + 1); /* 1381 */
    public static final int SPEED_SETPOINT_ATTR 				= (SATURATION_TIME_ATTR + 1); /* 1382 */
    public static final int OUTPUT_FREQUENCY_ATTR 				= (SPEED_SETPOINT_ATTR + 1); /* 1383 */
    public static final int MOTOR_SPEED_ATTR 					= (OUTPUT_FREQUENCY_ATTR + 1); /* 1384 */
    public static final int KILOWATT_HOURS_ATTR 				= (MOTOR_SPEED_ATTR + 1); /* 1385 */
    public static final int VPOS_MIN_ATTR 						= (KILOWATT_HOURS_ATTR + 1); /* 1386 */
    /**
     * 1387. The related motor-current codes are MOTOR_CURRENT_MAX_ATTR at 1394, seven later, and
     * MOTOR_CURRENT_HOT_ATTR and MOTOR_CURRENT_COLD_ATTR at 1423/1424. Reordering any chain line
     * between them changes all these gaps.
     */
    public static final int MOTOR_CURRENT_ATTR 					= (VPOS_MIN_ATTR + 1); /* 1387 */
    public static final int FAULT_CODE_ATTR 					= (MOTOR_CURRENT_ATTR + 1); /* 1388 */
    public static final int DRIVE_RUNNING_ATTR 					= (FAULT_CODE_ATTR + 1); /* 1389 */
    public static final int REFERENCE_COMMAND_ATTR 				= (DRIVE_RUNNING_ATTR + 1); /* 1390 */
    public static final int DRIVE_COMMAND_ATTR 					= (REFERENCE_COMMAND_ATTR + 1); /* 1391 */
    public static final int RESET_DRIVE_FAULT_ATTR 				= (DRIVE_COMMAND_ATTR + 1); /* 1392 */
    public static final int BYPASS_DRIVE_ATTR 					= (RESET_DRIVE_FAULT_ATTR + 1); /* 1393 */
    public static final int MOTOR_CURRENT_MAX_ATTR 				= (BYPASS_DRIVE_ATTR + 1); /* 1394 */
    public static final int APPLICATION_MODE_ATTR 				= (MOTOR_CURRENT_MAX_ATTR + 1); /* 1395 */
    public static final int DISABLE_AUTO_ALARM_ATTR 			= (APPLICATION_MODE_ATTR + 1); /* 1396 */
    public static final int PERCENT_CMD_ATTR 					= (DISABLE_AUTO_ALARM_ATTR + 1); /* 1397 */
    public static final int CAPACITY_LIMIT_SETUP_ATTR 			= (PERCENT_CMD_ATTR + 1); /* 1398 */
    public static final int WEATHER_VANE_ATTR 					= (CAPACITY_LIMIT_SETUP_ATTR + 1); /* 1399 */
    public static final int WEATHER_VANE_ABR_ATTR 				= (WEATHER_VANE_ATTR + 1); /* 1400 */
    public static final int DATALINK_OID_ATTR 					= (WEATHER_VANE_ABR_ATTR + 1); /* 1401 */
    public static final int EMERG_OVERRIDE_ATTR 				= (DATALINK_OID_ATTR + 1); /* 1402 */
    public static final int DEVICE_TIME_ZONE_ATTR 				= (EMERG_OVERRIDE_ATTR + 1); /* 1403 */
    public static final int LOCAL_TIME_ZONE_ATTR 				= (DEVICE_TIME_ZONE_ATTR + 1); /* 1404 */
    /**
     * The three CEC_*_ARRAY codes are 1405, 1406 and 1407. They stay together only as long as no
     * line is inserted between them in the chain.
     */
    public static final int CEC_SECONDARY_CONN_OBJECTS_ARRAY_ATTR 	= (LOCAL_TIME_ZONE_ATTR + 1); /* 1405 */
    public static final int CEC_COV_OBJECTS_ARRAY_ATTR 				= (CEC_SECONDARY_CONN_OBJECTS_ARRAY_ATTR + 1); /* 1406 */
    public static final int CEC_POLL_OBJECTS_ARRAY_ATTR 			= (CEC_COV_OBJECTS_ARRAY_ATTR + 1); /* 1407 */
    public static final int CO2_OFFSET_ATTR 								= (CEC_POLL_OBJECTS_ARRAY_ATTR + 1); /* 1408 */
    /**
     * DST_START_DATE_ATTR 1409, DST_START_TIME_ATTR 1410, DST_END_DATE_ATTR 1411 and
     * DST_END_TIME_ATTR 1412, each date one below its time. So an end code is its start code plus
     * 2.
     */
    public static final int DST_START_DATE_ATTR 					= (CO2_OFFSET_ATTR + 1); /* 1409 */
    public static final int DST_START_TIME_ATTR 					= (DST_START_DATE_ATTR + 1); /* 1410 */
    public static final int DST_END_DATE_ATTR 					= (DST_START_TIME_ATTR + 1); /* 1411 */
    public static final int DST_END_TIME_ATTR 					= (DST_END_DATE_ATTR + 1); /* 1412 */
    /**
     * The four permission codes run 1413-1416. INSTANCE_ATTR_PERMISSIONS_ATTR is the separate
     * literal 1725 and does not follow from them.
     */
    public static final int CATEGORY_PERMISSIONS_ATTR 			= (DST_END_TIME_ATTR + 1); /* 1413 */
    public static final int ATTR_PERMISSIONS_ATTR 				= (CATEGORY_PERMISSIONS_ATTR + 1); /* 1414 */
    public static final int COMMAND_PERMISSIONS_ATTR 			= (ATTR_PERMISSIONS_ATTR + 1); /* 1415 */
    public static final int CREATE_PERMISSIONS_ATTR 			= (COMMAND_PERMISSIONS_ATTR + 1); /* 1416 */
    public static final int COOLING_SETPOINT_REFERENCE_ATTR 		= (CREATE_PERMISSIONS_ATTR + 1); /* 1417 */
    public static final int HEATING_SETPOINT_REFERENCE_ATTR 		= (COOLING_SETPOINT_REFERENCE_ATTR + 1); /* 1418 */
    public static final int OCCUPANCY_REFERENCE_ATTR 				= (HEATING_SETPOINT_REFERENCE_ATTR + 1); /* 1419 */
    public static final int UNOCCUPIED_STATE_ATTR 				= (OCCUPANCY_REFERENCE_ATTR + 1); /* 1420 */
    public static final int UNOCCUPIED_STATE_SET_ATTR 			= (UNOCCUPIED_STATE_ATTR + 1); /* 1421 */
    public static final int MIDPOINT_ATTR 						= (UNOCCUPIED_STATE_SET_ATTR + 1); /* 1422 */
    public static final int MOTOR_CURRENT_HOT_ATTR 				= (MIDPOINT_ATTR + 1); /* 1423 */
    public static final int MOTOR_CURRENT_COLD_ATTR 			= (MOTOR_CURRENT_HOT_ATTR + 1); /* 1424 */
    public static final int BROWNOUT_COUNT_ATTR 				= (MOTOR_CURRENT_COLD_ATTR + 1); /* 1425 */
    public static final int STALL_COUNT_ATTR 					= (BROWNOUT_COUNT_ATTR + 1); /* 1426 */
    public static final int REMOTE_VALUE_ATTR 					= (STALL_COUNT_ATTR + 1); /* 1427 */
    public static final int CW_END_STOP_STALL_COUNT_ATTR 		= (REMOTE_VALUE_ATTR + 1); /* 1428 */
    public static final int MOTOR_ON_COUNT_ATTR 				= (CW_END_STOP_STALL_COUNT_ATTR + 1); /* 1429 */
    public static final int POWER_UP_COUNT_ATTR 				= (MOTOR_ON_COUNT_ATTR + 1); /* 1430 */
    public static final int COMMAND_REVERSAL_COUNT_ATTR 		= (POWER_UP_COUNT_ATTR + 1); /* 1431 */
    public static final int REPOSITION_COUNT_ATTR 				= (COMMAND_REVERSAL_COUNT_ATTR + 1); /* 1432 */
    public static final int HARDWARE_VALUE_ATTR 				= (REPOSITION_COUNT_ATTR + 1); /* 1433 */
    public static final int CLG_SP_LIMIT_ATTR 					= (HARDWARE_VALUE_ATTR + 1); /* 1434 */
    /**
     * 1435 and DI_2_CONFIG_ATTR 1436 are consecutive only through the chain; the two names are
     * spelled differently and stand as written.
     */
    public static final int DI_1_CONFG_ATTR 					= (CLG_SP_LIMIT_ATTR + 1); /* 1435 */
    public static final int DI_2_CONFIG_ATTR 					= (DI_1_CONFG_ATTR + 1); /* 1436 */
    public static final int FAN_MODE_ATTR 						= (DI_2_CONFIG_ATTR + 1); /* 1437 */
    public static final int HTG_SP_LIMIT_ATTR 					= (FAN_MODE_ATTR + 1); /* 1438 */
    public static final int KEYPAD_LOCKOUT_ATTR 				= (HTG_SP_LIMIT_ATTR + 1); /* 1439 */
    public static final int NUM_HTG_PUMP_STAGES_ATTR 			= (KEYPAD_LOCKOUT_ATTR + 1); /* 1440 */
    public static final int REVERSING_VALVE_CONFIG_ATTR 			= (NUM_HTG_PUMP_STAGES_ATTR + 1); /* 1441 */
    public static final int SETPOINT_DEADBAND_ATTR 				= (REVERSING_VALVE_CONFIG_ATTR + 1); /* 1442 */
    public static final int TEC_TYPE_ATTR 						= (SETPOINT_DEADBAND_ATTR + 1); /* 1443 */
    public static final int SAT_SP_ATTR 						= (TEC_TYPE_ATTR + 1); /* 1444 */
    public static final int TRIGGER_DELAY_ATTR 					= (SAT_SP_ATTR + 1); /* 1445 */
    public static final int TRIGGER_DELAY_REMAINING_ATTR 			= (TRIGGER_DELAY_ATTR + 1); /* 1446 */
    public static final int HIGH_WARNING_LIMIT_ATTR 				= (TRIGGER_DELAY_REMAINING_ATTR + 1); /* 1447 */
    public static final int LOW_WARNING_LIMIT_ATTR 				= (HIGH_WARNING_LIMIT_ATTR + 1); /* 1448 */
    /**
     * 1449, with SITE_INITIAL_BACNET_OID_ATTR next at 1450. Both are chain values, so they move
     * together if anything above them in the chain changes.
     */
    public static final int CONTROLLER_BACNET_OID_ATTR 			= (LOW_WARNING_LIMIT_ATTR + 1); /* 1449 */
    public static final int SITE_INITIAL_BACNET_OID_ATTR 				= (CONTROLLER_BACNET_OID_ATTR + 1); /* 1450 */
    public static final int SEND_COP_GLOBAL_DEFAULT_MASKS_ATTR				= (SITE_INITIAL_BACNET_OID_ATTR + 1); /* 1451 */
    public static final int SEND_DOP_GLOBAL_DEFAULT_MASKS_ATTR				= (SEND_COP_GLOBAL_DEFAULT_MASKS_ATTR + 1); /* 1452 */
    /**
     * The five LAST_REJECTED_MESSAGE_ codes are TYPE 1453, ERROR 1454, TIME 1455, DATE 1456 and
     * INFO 1457. Here time comes before date, unlike the DST pairs above.
     */
    public static final int LAST_REJECTED_MESSAGE_TYPE_ATTR 			= (SEND_DOP_GLOBAL_DEFAULT_MASKS_ATTR + 1); /* 1453 */
    public static final int LAST_REJECTED_MESSAGE_ERROR_ATTR 			= (LAST_REJECTED_MESSAGE_TYPE_ATTR + 1); /* 1454 */
    public static final int LAST_REJECTED_MESSAGE_TIME_ATTR 			= (LAST_REJECTED_MESSAGE_ERROR_ATTR + 1); /* 1455 */
    public static final int LAST_REJECTED_MESSAGE_DATE_ATTR 			= (LAST_REJECTED_MESSAGE_TIME_ATTR + 1); /* 1456 */
    public static final int LAST_REJECTED_MESSAGE_INFO_ATTR 			= (LAST_REJECTED_MESSAGE_DATE_ATTR + 1); /* 1457 */
    public static final int EMG_HEAT_ONLY_ATTR 					= (LAST_REJECTED_MESSAGE_INFO_ATTR + 1); /* 1458 */
    public static final int HOT_WATER_COIL_ATTR 				= (EMG_HEAT_ONLY_ATTR + 1); /* 1459 */
    public static final int VALVE_POSITION_ATTR 				= (HOT_WATER_COIL_ATTR + 1); /* 1460 */
    public static final int VALVE_STROKE_TIME_ATTR 				= (VALVE_POSITION_ATTR + 1); /* 1461 */
    public static final int LOW_OA_PROTECT_ATTR 				= (VALVE_STROKE_TIME_ATTR + 1); /* 1462 */
    public static final int LOW_OA_TEMP_POS_ATTR 				= (LOW_OA_PROTECT_ATTR + 1); /* 1463 */
    public static final int LOW_OA_TEMP_SP_ATTR 				= (LOW_OA_TEMP_POS_ATTR + 1); /* 1464 */
    /**
     * 1465. The chain keeps going past this point even though the alignment of the declarations
     * changes. Every value down to POINT_DISPLAY_MODE_ATTR still depends on P2_TYPE_ATTR.
     */
    public static final int STATUS_RESPONSE_MSGS_REJECTED_ATTR = (LOW_OA_TEMP_SP_ATTR + 1); /* 1465 */
    /**
     * 1466, with FLASH_USAGE_ALARM_ATTR at 1467. FLASH_USAGE_ATTR is the unrelated literal 2584
     * and ESTIMATED_FLASH_AVAILABLE_ATTR is 0x095B (2395).
     */
    public static final int FLASH_USAGE_WARNING_ATTR = (STATUS_RESPONSE_MSGS_REJECTED_ATTR + 1); /* 1466 */
    public static final int FLASH_USAGE_ALARM_ATTR = (FLASH_USAGE_WARNING_ATTR + 1); /* 1467 */
    public static final int DIAGNOSTIC_LOGGER_PRODUCER_STATE_ATTR = (FLASH_USAGE_ALARM_ATTR + 1); /* 1468 */
    public static final int FILE_DIRECTORY_ATTR	= (DIAGNOSTIC_LOGGER_PRODUCER_STATE_ATTR + 1); /* 1469 */
    public static final int SERIAL_PORT_ATTR 	= (FILE_DIRECTORY_ATTR + 1); /* 1470 */
    public static final int REFERENCE_ID_ATTR	= (SERIAL_PORT_ATTR + 1); /* 1471 */
    public static final int CO2_SIMPLICITY_ATTR = (REFERENCE_ID_ATTR + 1); /* 1472 */
    public static final int LOCKOUT_DELAY_ATTR = (CO2_SIMPLICITY_ATTR + 1); /* 1473 */
    public static final int LOCAL_HEAT_ACTIVE_ATTR = (LOCKOUT_DELAY_ATTR + 1); /* 1474 */
    public static final int SLAVE_ADDRESS_ERRORS_ATTR = (LOCAL_HEAT_ACTIVE_ATTR + 1); /* 1475 */
    public static final int BASEBOARD_ID_ATTR = (SLAVE_ADDRESS_ERRORS_ATTR + 1); /* 1476 */
    public static final int BASEBOARD_REVISION_ATTR = (BASEBOARD_ID_ATTR + 1); /* 1477 */
    public static final int BASEBOARD_RESET_COUNT_ATTR = (BASEBOARD_REVISION_ATTR + 1); /* 1478 */
    /**
     * EVENT_LOST_ATTR 1479, OUTGOING_EVENT_RATE_ATTR 1480 and INCOMING_EVENT_RATE_ATTR 1481. The
     * similar audit trio INCOMING_AUDIT_RATE_ATTR 32632, OUTGOING_AUDIT_RATE_ATTR 32633 and
     * AUDIT_LOST_ATTR 32634 lists incoming first and lost last, so the two trios do not line up by
     * offset.
     */
    public static final int EVENT_LOST_ATTR = (BASEBOARD_RESET_COUNT_ATTR + 1); /* 1479 */
    public static final int OUTGOING_EVENT_RATE_ATTR = (EVENT_LOST_ATTR + 1); /* 1480 */
    public static final int INCOMING_EVENT_RATE_ATTR = (OUTGOING_EVENT_RATE_ATTR + 1); /* 1481 */
    public static final int TOWER_SELECTOR_DEVICE_INFO_ATTR = (INCOMING_EVENT_RATE_ATTR + 1); /* 1482 */
    public static final int EXHAUST_DAMP_VFD_POS_ATTR = (TOWER_SELECTOR_DEVICE_INFO_ATTR + 1); /* 1483 */
    public static final int EXH_DAMP_POS_FAN_ON_ATTR = (EXHAUST_DAMP_VFD_POS_ATTR + 1); /* 1484 */
    public static final int EXH_DAMP_POS_FAN_OFF_ATTR = (EXH_DAMP_POS_FAN_ON_ATTR + 1); /* 1485 */
    public static final int JCI_ACTION_ATTR = (EXH_DAMP_POS_FAN_OFF_ATTR + 1); /* 1486 */
    public static final int OUTPUT_DISPLAY_PRECISION_ATTR = (JCI_ACTION_ATTR + 1); /* 1487 */
    public static final int CNTL_DISPLAY_PRECISION_ATTR = (OUTPUT_DISPLAY_PRECISION_ATTR + 1); /* 1488 */
    /**
     * The five SHED_LEVEL codes take 1489-1493, from SHED_LEVEL_TYPE_ATTR through
     * SHED_LEVEL_CHOICES_ATTR.
     */
    public static final int SHED_LEVEL_TYPE_ATTR = (CNTL_DISPLAY_PRECISION_ATTR + 1); /* 1489 */
    public static final int REQUESTED_SHED_LEVEL_VALUE_ATTR = (SHED_LEVEL_TYPE_ATTR + 1); /* 1490 */
    public static final int EXPECTED_SHED_LEVEL_VALUE_ATTR = (REQUESTED_SHED_LEVEL_VALUE_ATTR + 1); /* 1491 */
    public static final int ACTUAL_SHED_LEVEL_VALUE_ATTR = (EXPECTED_SHED_LEVEL_VALUE_ATTR + 1); /* 1492 */
    public static final int SHED_LEVEL_CHOICES_ATTR = (ACTUAL_SHED_LEVEL_VALUE_ATTR + 1); /* 1493 */
    public static final int MAX_HALL_COUNT_ATTR = (SHED_LEVEL_CHOICES_ATTR + 1); /* 1494 */
    public static final int STROKE_EXPANDED_COUNT_ATTR = (MAX_HALL_COUNT_ATTR + 1); /* 1495 */
    public static final int AUTO_CAL_COUNT_ATTR = (STROKE_EXPANDED_COUNT_ATTR + 1); /* 1496 */
    public static final int NETACT_BLOCK_ATTR = (AUTO_CAL_COUNT_ATTR + 1); /* 1497 */
    public static final int NETACT_DIAGNOSTIC_ATTR = (NETACT_BLOCK_ATTR + 1); /* 1498 */
    public static final int MANUFACTURING_DATA_ATTR = (NETACT_DIAGNOSTIC_ATTR + 1); /* 1499 */
    public static final int SPRING_RETURN_COUNT_ATTR = (MANUFACTURING_DATA_ATTR + 1); /* 1500 */
    /**
     * 1501. The per-letter version codes are literals near the top of the range:
     * DICT_A_VERSION_ATTR 64673, DICT_B 64674, DICT_C 64675 and DICT_D 64790.
     */
    public static final int DICTIONARY_VERSION_ATTR = (SPRING_RETURN_COUNT_ATTR + 1); /* 1501 */
    public static final int ACTUATOR_POLARITY_ATTR = (DICTIONARY_VERSION_ATTR + 1); /* 1502 */
    public static final int NETACT_MFD1_ATTR = (ACTUATOR_POLARITY_ATTR + 1); /* 1503 */
    public static final int NETACT_MFD2_ATTR = (NETACT_MFD1_ATTR + 1); /* 1504 */
    public static final int ANALOG_INPUT_ATTR = (NETACT_MFD2_ATTR + 1); /* 1505 */
    public static final int SHUTDOWN_IN_PROGRESS_ATTR = (ANALOG_INPUT_ATTR + 1); /* 1506 */
    public static final int UNEXPECTED_BOARD_RESETS_ATTR = (SHUTDOWN_IN_PROGRESS_ATTR + 1); /* 1507 */
    /**
     * N2_MAPPING_INFO_ATTR is 1508 and MODBUS_MAPPING_INFO_ATTR 1509. The later mapping codes are
     * literals: YORKTALK 12178, MODBUS_MASTER 12179, N2_SLAVE 12180, MODBUS_SLAVE 12181, and
     * MAPPING_INFO_ATTR at 0x091B (2331).
     */
    public static final int N2_MAPPING_INFO_ATTR = (UNEXPECTED_BOARD_RESETS_ATTR + 1); /* 1508 */
    public static final int MODBUS_MAPPING_INFO_ATTR = (N2_MAPPING_INFO_ATTR + 1); /* 1509 */
    public static final int UNUSED_CLASSES_ATTR = (MODBUS_MAPPING_INFO_ATTR + 1); /* 1510 */
    public static final int IS_BOUND_ATTR = (UNUSED_CLASSES_ATTR + 1); /* 1511 */
    /**
     * Written without parentheses, yet IS_BOUND_ATTR + 1 has the same value as the parenthesized
     * form above, 1511 + 1 = 1512. So the chain continues unbroken through this change of style.
     */
    public static final int FIND_INTERNAL_OID_ATTR 	=	IS_BOUND_ATTR +1; /*1512 */
    public static final int FOUND_OBJECT_ID_ATTR 	= FIND_INTERNAL_OID_ATTR +1; /*1513 */
    public static final int FOUND_REFERENCE_ATTR 	= FOUND_OBJECT_ID_ATTR +1; /*1514 */
    public static final int OUTPUT_LIST_ATTR 		= FOUND_REFERENCE_ATTR +1; /*1515 */
    /**
     * CUSTOMER_GUID_ATTR is 1516 and PLANT_GUID_ATTR 1517.
     */
    public static final int CUSTOMER_GUID_ATTR 		= OUTPUT_LIST_ATTR +1; /*1516 */
    public static final int PLANT_GUID_ATTR 		= CUSTOMER_GUID_ATTR +1; /*1517 */
    public static final int LAST_SUCCESSFUL_COLLECTION_ATTR 	= PLANT_GUID_ATTR +1; /*1518 */
    public static final int ZIP_CODES_ATTR 			= LAST_SUCCESSFUL_COLLECTION_ATTR +1; /*1519 */
    public static final int STATION_WEIGHTS_ATTR 	= ZIP_CODES_ATTR +1; /*1520 */
    public static final int STATION_IDS_ATTR 		= STATION_WEIGHTS_ATTR +1; /*1521 */
    public static final int COORDINATES_ATTR 		= STATION_IDS_ATTR +1; /*1522 */
    public static final int CURRENT_TEMPERATURE_ATTR= COORDINATES_ATTR +1; /*1523 */
    public static final int CURRENT_DEW_POINT_ATTR 	= CURRENT_TEMPERATURE_ATTR +1; /*1524 */
    public static final int HANGUP_WAIT_TIME_ATTR 	= CURRENT_DEW_POINT_ATTR +1; /*1525 */
    public static final int CURRENT_CLOUD_COVER_ATTR= HANGUP_WAIT_TIME_ATTR +1; /*1526 */
    public static final int ENERGY_COST_ATTR 		= CURRENT_CLOUD_COVER_ATTR +1; /*1527 */
    public static final int ONLINE_ARCHIVE_TRANSFER_IN_PROGRESS_ATTR = ENERGY_COST_ATTR +1; /*1528 */
    public static final int GAS_COST_ATTR 			= ONLINE_ARCHIVE_TRANSFER_IN_PROGRESS_ATTR +1; /*1529 */
    public static final int PROVIDER_NAME_ATTR 		= GAS_COST_ATTR +1; /*1530 */
    /**
     * 1531, forty-five past JCI_ACTION_ATTR at 1486. The names are similar, but both values come
     * only from their positions in the chain.
     */
    public static final int JCI_COMMAND_ACTION_ATTR 		= PROVIDER_NAME_ATTR +1; /*1531 */

    /**
     * 1532 is the last link of the chain. COMMAND_COUNT_ATTR below is a literal 1545, so nothing
     * after this depends on P2_TYPE_ATTR, and no constant here takes 1533 to 1544.
     */
    public static final int POINT_DISPLAY_MODE_ATTR 	= JCI_COMMAND_ACTION_ATTR + 1;	/* 1532 */


    /* P2 Additional Attributes */
    public static final int COMMAND_COUNT_ATTR 					= 1545; /* JCI Command Count */
    /**
     * The literals in this group are spaced unevenly: 1545, 1579, 1605, 1624 and 1659, gaps of 34,
     * 26, 19 and 35. Each is set by hand; none derives from another.
     */
    public static final int UNIT_TYPE_ATTR 						= 1579; /* JCI Unit Type */
    public static final int RETURN_AIR_TEMP_ATTR 				= 1605; /* JCI Return Air Temperature */
    public static final int FAN_TYPE_ATTR 						= 1624; /* JCI Fan Type */
    public static final int EVENT_CATEGORY_ATTR 				= 1659; /* JCI Event Category */
    /**
     * From RAMP_DOWN_ENABLED_ATTR at 1660 the literals are consecutive through
     * REFERENCED_DEVICE_INSTANCE_ATTR at 1691. Because each is typed out, inserting a name here
     * needs a free number rather than shifting the others.
     */
    public static final int RAMP_DOWN_ENABLED_ATTR 				= 1660; /* JCI Limit Enforcement Ramp Down Enabled */
    public static final int METER_FAIL_TIMER_ATTR 				= 1661; /* JCI Limit Enforcement Meter Fail Timer */
    public static final int PREVIOUS_DEMAND_LIMIT_ATTR 			= 1662; /* JCI Limit Enforcement Previous Demand Limit */
    public static final int ACTIVE_DEMAND_LIMIT_ATTR 			= 1663; /* JCI Limit Enforcement Active Demand Limit */
    public static final int LIMIT_RAMP_DOWN_ITER_ATTR 			= 1664; /* JCI Limit Enforcement Iterations */
    public static final int LIMIT_RAMP_DOWN_INTERVAL_ATTR 		= 1665; /* JCI Limit Enforcement Ramp Down Interval */
    public static final int RAMPDOWN_IN_PROGRESS_ATTR 			= 1666; /* JCI Limit Enforcement Ramp Down in Progress */
    public static final int SEQUENCE_SIZE_ATTR 					= 1667; /* JCI Sequence of Operations Size */
    public static final int SEQUENCE_TABLE_ATTR 				= 1668; /* JCI Sequence of Operations Table */
    public static final int INTRUSION_ZONE_INPUT_ATTR 			= 1669; /* JCI Intrusion Detection Zone Input */
    public static final int CLEAR_CONTENTS_ATTR 				= 1670; /* JCI Clear Contents */
    public static final int PREVIOUS_EVENT_TYPE_ATTR 			= 1671; /* JCI Previous Event Type */
    public static final int PREVIOUS_PORTAL_MODE_ATTR 			= 1672; /* JCI Previous Portal Mode */
    public static final int PREVIOUS_SUPPRESS_ATTR 				= 1673; /* JCI Previous Suppress */
    public static final int PREVIOUS_SUPPRESS_FORCED_DOOR_ATTR 	= 1674; /* JCI Previous Suppress Forced Door */
    public static final int PREVIOUS_SUPPRESS_PROPPED_DOOR_ATTR = 1675; /* JCI Previous Suppress Propped Door */
    public static final int PREVIOUS_ARM_STATUS_ATTR 			= 1676; /* JCI Previous Arm Status */
    public static final int PREVIOUS_ALARM_STATUS_ATTR 			= 1677; /* JCI Previous Alarm Status */
    public static final int CALL_GIVING_TCP_PORT_ATTR 			= 1678; /* JCI Call Giving TCP Port */
    public static final int CALL_GIVING_MODE_ATTR 				= 1679; /* JCI Call Giving Mode */
    public static final int WALKING_TIME_LIST_ATTR 				= 1680; /* JCI Walking Time List */
    public static final int DESTINATION_CALL_MSGS_SENT_ATTR 	= 1681; /* JCI Destination Call Msgs Sent */
    public static final int TRANSPORTATION_MSGS_RECEIVED_ATTR 	= 1682; /* JCI Transportation Msgs Received */
    public static final int TRADITIONAL_CALL_MSGS_SENT_ATTR 	= 1683; /* JCI Traditional Call Msgs Sent */
    public static final int CALL_REGISTERED_MSGS_RECEIVED_ATTR 	= 1684; /* JCI Call Registered Msgs Received */
    public static final int SET_WALKING_TIME_MSGS_SENT_ATTR 		= 1685; /* JCI Set Walking Time Msgs Sent */
    public static final int VERSION_STRING_ATTR 				= 1686; /* JCI Version String */
    public static final int RADIO_CONTACT_LOST_ATTR 			= 1687; /* JCI Radio Contact Lost */
    public static final int RADIO_DISTURBANCE_ATTR 				= 1688; /* JCI Radio Disturbance */
    public static final int HANDLE_STATUS_ATTR 					= 1689; /* JCI Handle Status */
    public static final int CYLINDER_STATUS_ATTR 				= 1690; /* JCI Cylinder Status */
    public static final int REFERENCED_DEVICE_INSTANCE_ATTR 	= 1691; /* JCI Referenced Device Instance */
    /**
     * 1693 follows 1691, so no constant in this group takes 1692. Code stepping one by one from
     * 1660 has to skip that value.
     */
    public static final int TAMPER_STATUS_ATTR 					= 1693; /* JCI Tamper Status */
    public static final int PRODUCT_CLASS_ATTR 					= 1694; /* JCI Product Class */
    public static final int SEND_TIME_ATTR 						= 1695; /* JCI Send Time */
    public static final int SEND_STRING_ATTR 					= 1696; /* JCI Send String */
    public static final int INDUCTION_CERTIFICATE_MASK_ATTR 	= 1697; /* JCI Induction Certificate Mask */
    public static final int MEDICAL_CERTIFICATE_MASK_ATTR 		= 1698; /* JCI Medical Certificate Mask */
    public static final int CLEARANCE_CERTIFICATE_MASK_ATTR 	= 1699; /* JCI Clearance Certificate Mask */
    public static final int NOT_ON_LEAVE_MASK_ATTR 				= 1700; /* JCI Not on Leave Mask */
    /**
     * The four DECISION_DETAIL_RANGE codes are 1701-1704. DECISION_CATEGORY_ATTR is the separate
     * code 0xB58 (2904).
     */
    public static final int DECISION_DETAIL_RANGE_001_030_ATTR 	= 1701; /* JCI Decision Detail Range 001_030 */
    public static final int DECISION_DETAIL_RANGE_031_060_ATTR 	= 1702; /* JCI Decision Detail Range 031_060 */
    public static final int DECISION_DETAIL_RANGE_061_090_ATTR 	= 1703; /* JCI Decision Detail Range 061_090 */
    public static final int DECISION_DETAIL_RANGE_091_120_ATTR 	= 1704; /* JCI Decision Detail Range 091_120 */

    /* P2  Attributes Continued */
    public static final int AUTO_CONFIG_OBJ_LIST_ATTR 			= 1720; /* JCI Auto Configure Object List */
    /**
     * 1721 follows AUTO_CONFIG_OBJ_LIST_ATTR at 1720. No constant in the class takes 1705 to 1719,
     * and from 1720 the literals run consecutive to 1777.
     */
    public static final int ACTIVE_PROTOCOL_ATTR 				= 1721; /* JCI Active Protocol */
    public static final int LOCKED_PROTOCOL_ATTR 				= 1722; /* JCI Locked Protocol */
    public static final int FORCE_SCAN_RESTART_ATTR 			= 1723; /* JCI Force Scan Restart */
    public static final int AUTO_CONFIGURE_STATUS_ATTR 			= 1724; /* JCI Auto Configure Status */
    public static final int INSTANCE_ATTR_PERMISSIONS_ATTR 		= 1725; /* JCI Instance Attribute Permissions */
    /**
     * TODAY_S_EARLIEST_START_TIME_ATTR 1726 and TODAY_S_LATEST_STOP_TIME_ATTR 1727 are followed by
     * START_TIME_SCHEDULE_VALUE_ATTR 1728 and STOP_TIME_SCHEDULE_VALUE_ATTR 1729. So each schedule
     * value is its today code plus 2.
     */
    public static final int TODAY_S_EARLIEST_START_TIME_ATTR 	= 1726; /* JCI Today's Earliest Start Time */
    public static final int TODAY_S_LATEST_STOP_TIME_ATTR 		= 1727; /* JCI Today's Latest Stop Time */
    public static final int START_TIME_SCHEDULE_VALUE_ATTR 		= 1728; /* JCI Start Time Schedule Value */
    public static final int STOP_TIME_SCHEDULE_VALUE_ATTR 		= 1729; /* JCI Stop Time Schedule Value */
    /**
     * This name ends in _TYPE, not _ATTR like the names around it, so any search for constants by
     * that suffix misses it though its value, 1730, sits in the run.
     */
    public static final int PRELOGIN_BANNER_ATTR_TYPE 			= 1730; /* JCI Prelogin Banner Attr Type */
    /**
     * JCI_MASTER_ATTR through JCI_LOW_AND_ATTR take the seven values 1731-1737 in a row.
     */
    public static final int JCI_MASTER_ATTR 					= 1731; /* JCI Master */
    public static final int JCI_ALT_MASTER_ATTR 				= 1732; /* JCI Alt Master */
    public static final int JCI_SLAVES_LIST_ATTR 				= 1733; /* JCI  Slaves List */
    public static final int JCI_INPUT_LIST_ATTR 				= 1734; /* JCI Input List */
    public static final int JCI_AVERAGE_OUTPUT_ATTR 			= 1735; /* JCI Average Output */
    public static final int JCI_HIGH_OR_ATTR 					= 1736; /* JCI High OR Status */
    public static final int JCI_LOW_AND_ATTR 					= 1737; /* JCI Low AND Status */
    /**
     * 1738. NORMAL_STATE_ATTR, defined earlier as 0x0286 (646), has no numeric relation to this
     * code.
     */
    public static final int NORMAL_STATE_TRANSITIONS_ENABLED_ATTR = 1738; /* JCI Normal State Transitions Enabled */
    /**
     * The EXT_ run takes 1739-1745. Its first-run counterparts are separate numbers, for example
     * IP_DHCP_ENABLE_ATTR at 0x0192 (402) against EXT_DHCP_ENABLED_ATTR at 1743.
     */
    public static final int EXT_ETHERNET_MAC_ADDRESS_ATTR 		= 1739; /* JCI Ethernet MAC address */
    public static final int EXT_IP_ADDRESS_ATTR 				= 1740; /* JCI IP address */
    public static final int EXT_IP_MASK_ATTR 					= 1741; /* JCI IP mask */
    public static final int EXT_IP_ROUTER_ADDRESS_ATTR 			= 1742; /* JCI IP router address */
    public static final int EXT_DHCP_ENABLED_ATTR 				= 1743; /* JCI DHCP enabled */
    public static final int EXT_OBTAIN_DNS_ADDR_AUTO_ATTR 		= 1744; /* JCI Obtain DNS addr auto */
    public static final int EXT_DNS_SERVER_IP_ADDRS_ATTR 		= 1745; /* JCI DNS server IP addr */
    public static final int CUSTOM_APP_RUNNING_ATTR 			= 1746; /* JCI Custom app state */

    /**
     * These constants carry no trailing comment, but they continue the count directly: 1747, 1748
     * and 1749 follow CUSTOM_APP_RUNNING_ATTR at 1746.
     */
    public static final int DPT_SENSOR_TYPE_ATTR = 1747;
    public static final int DPT_LAST_SAMPLE_TIME_ATTR = 1748;
    public static final int DPT_SAMPLE_ARRAY_ATTR = 1749;
    public static final int DEBUG_TIME_REMAINING_ATTR = 1750;
    /**
     * 1751. The other MSTP codes are MSTP_DEVICE_ADDRESS_ATTR 0x0870 (2160),
     * MSTP_NETWORK_ADDRESS_ATTR 2161, MSTP_BAUD_RATE_ATTR 0x087D (2173) and MSTP_BUS_TYPE_ATTR
     * 2589.
     */
    public static final int MSTP_APDU_LENGTH_ATTR = 1751;

    /**
     * The nine codes from 1752 to 1760 run without a break, ending at
     * CONNECTION_INFO_LAST_CLEARED_ATTR.
     */
    public static final int BLE_CONNECTION_STATUS_ATTR 			= 1752; /* JCI connection status attribute */
    public static final int INITIATE_CONNECTION_ATTR 			= 1753; /* JCI Initiate connection attribute */
    public static final int PIN_ATTR 							= 1754; /* JCI BLE Pin attribute */
    public static final int BLE_DEVICE_NAME_ATTR 				= 1755; /* JCI BLE Name attribute */
    public static final int BLUETOOTH_FIRMWARE_VERSION_ATTR 	= 1756; /* JCI Bluetooth firmware version */
    public static final int BLUETOOTH_ENABLED_ATTR 				= 1757; /* JCI BLE is Enable (True/False) */
    public static final int CLEAR_BLUETOOTH_CONN_INFO_ATTR 		= 1758; /* JCI BLE Clear connection Info */
    public static final int BLUETOOTH_FW_DWL_IN_PROG_ATTR       = 1759; /* JCI Bluetooth firmware download in progress */
    public static final int CONNECTION_INFO_LAST_CLEARED_ATTR   = 1760; /* JCI CONNECTION_INFO_LAST_CLEARED */

    /**
     * The DEVICE_IPV6 group runs 1761-1765, then ENABLED_INTERNET_PROTOCOLS_ATTR at 1766 and
     * OBTAIN_IPV6_DNS_ADDRESS_AUTOMATICALLY_ATTR at 1767, all one apart.
     */
    public static final int DEVICE_IPV6_ADDRESS_ATTR 						= 1761;
    public static final int DEVICE_IPV6_PREFIX_LENGTH_ATTR 					= 1762;
    public static final int DEVICE_IPV6_DEFAULT_GATEWAY_ATTR 				= 1763;
    public static final int DEVICE_IPV6_DNS_SERVER_ATTR 					= 1764;
    public static final int DEVICE_IPV6_AUTO_ADDRESSING_ENABLE_ATTR 		= 1765;
    public static final int ENABLED_INTERNET_PROTOCOLS_ATTR 				= 1766;
    public static final int OBTAIN_IPV6_DNS_ADDRESS_AUTOMATICALLY_ATTR 		= 1767;

    /**
     * 1768, with NUMBER_OF_BITS_ATTR at 1769.
     */
    public static final int SITE_DIRECTOR_COMMUNICATION_PROTOCOL_ATTR 		= 1768;
    public static final int NUMBER_OF_BITS_ATTR 							= 1769;

    /**
     * 1770. JCI_PRESENT_VALUE_ATTR at 1771 is unrelated to DEFAULT_PRESENT_VALUE_ATTR at 0x01EC
     * (492).
     */
    public static final int JCI_SUBORDINATE_LIST_ATTR 						= 1770;
    public static final int JCI_PRESENT_VALUE_ATTR 							= 1771;
    public static final int JCI_AUTHORIZATION_POLICY_ATTR					= 1772;
    public static final int JCI_AUTHORIZATION_STATUS_ATTR					= 1773;

    /**
     * HEADER_NOT_UNDERSTOOD_ERRORS_SENT_ATTR is 1774 and the RECEIVED code is 1775.
     * JCI_AUTHORIZATION_MODE_ATTR at 1776 is therefore not next to JCI_AUTHORIZATION_POLICY_ATTR
     * (1772) and JCI_AUTHORIZATION_STATUS_ATTR (1773).
     */
    public static final int HEADER_NOT_UNDERSTOOD_ERRORS_SENT_ATTR 		= 1774;
    public static final int HEADER_NOT_UNDERSTOOD_ERRORS_RECEIVED_ATTR 	= 1775;
    public static final int JCI_AUTHORIZATION_MODE_ATTR						= 1776;
    /**
     * 1777 ends this run. The next constant, RELEASE_IN_1_MIN_ATTR, is 0x082F (2095), so no code
     * here takes 1778 to 2094.
     */
    public static final int ENABLE_UNCERTIFIED_BACNET_FEATURES_ATTR			= 1777;

	 
	//Attribute numbers
	
	/** Release in 1 min */
	public static final int RELEASE_IN_1_MIN_ATTR  	=  0x082F; //2095
	/** Number of loads */
	public static final int NUMBER_OF_LOADS_ATTR  	=  0x0830; //2096
	/** Notification error */
	public static final int NOTIFICATION_ERROR_ATTR  	=  0x0831; //2097
	/** Filter length */
	public static final int FILTER_LENGTH_ATTR  	=  0x0832; //2098
	/** Buffer full */
	public static final int BUFFER_FULL_ATTR  	=  0x0833; //2099
	/** H-X design flow */
	public static final int HX_DESIGN_FLOW_ATTR  	=  0x0834; //2100
	/** Load Shed mode */
	public static final int LR_MODE_ATTR  	=  0x0835; //2101
	/** Target Demand */
	public static final int LR_TARGET_ATTR  	=  0x0836; //2102
	/**  Loads currently shed */
	public static final int LR_SHED_ATTR  	=  0x0837; //2103
	/**  Calculated loads to shed */
	public static final int LR_TO_SHED_ATTR  	=  0x0838; //2104
	/**  Loads available to shed */
	public static final int LR_NOT_SHED_ATTR  	=  0x0839; //2105
	/**  Shed mode */
	public static final int DL_MODE_ATTR  	=  0x083A; //2106
	/**  Target demand */
	public static final int DEMAND_LIMIT_ATTR  	=  0x083B; //2107
	/**  Calculated loads to shed */
	public static final int DL_TO_SHED_ATTR  	=  0x083C; //2108
	/**  loads available to shed */
	public static final int DL_NOT_SHED_ATTR  	=  0x083D; //2109
	/**  Meter object */
	public static final int METER_OBJECT_ATTR  	=  0x083E; //2110
	/**  Meter alarm */
	public static final int METER_ALARM_ATTR  	=  0x083F; //2111
	/** Interval length */
	public static final int INTERVAL_LENGTH_ATTR  	=  0x0840; //2112
	/** Offline shed rate */
	public static final int OFFLINE_SHED_RATE_ATTR  =  0x0841; //2113
	/**  Algorithm */
	public static final int ALGORITHM_ATTR  	=  0x0842; //2114
	/**  EOI attribute */
	public static final int EOI_ATTRIBUTE_ATTR  	=  0x0843; //2115
	/**  EOI alarm */
	public static final int EOI_ALARM_ATTR  	=  0x0844; //2116
	/** Limit elevation % */
	public static final int LIMIT_ELEVATION_ATTR  	=  0x0845; //2117
	/** Active limit */
	public static final int ACTIVE_LIMIT_ATTR  	=  0x0846; //2118
	/** Active elevation */
	public static final int ACTIVE_ELEVATION_ATTR  	=  0x0847; //2119
	/** Time since EOI */
	public static final int TIME_SINCE_EOI_ATTR  	=  0x0848; //2120
	/** Est. energy since EOI */
	public static final int ENERGY_SINCE_EOI_ATTR  	=  0x0849; //2121
	/** Est. demand since EOI */
	public static final int DEMAND_SINCE_EOI_ATTR  	=  0x084A; //2122
	/** Profile usage limit */
	public static final int PROFILE_LIMIT_ATTR  	=  0x084B; //2123
	/**  Chamber/control value */
	public static final int CHAMBER_VALUE_ATTR  	=  0x084C; //2124
	/** Sensitivity */
	public static final int SENSITIVITY_ATTR  	=  0x084D; //2125
	/**  DLLR object */
	public static final int DLLR_OBJECT_ATTR  	=  0x084F; //2127
	/**  DLLR Status */
	public static final int DLLR_STATUS_ATTR  	=  0x0850; //2128
	/**  Comfort alarm */
	public static final int COMFORT_ALARM_ATTR_ATTR  	=  0x0852; //2130
	/**  Output not responding alarm */
	public static final int OUTPUT_ALARM_ATTR_ATTR  	=  0x0854; //2132
	/**  Output attribute */
	public static final int OUTPUT_ATTRIBUTE_ATTR  	=  0x0857; //2135
	/**  Load locked out */
	public static final int LOAD_LOCKED_ATTR  	=  0x0858; //2136
	/**  Eligibility */
	public static final int ELIGIBILITY_ATTR  	=  0x0859; //2137
	/**  Restart release */
	public static final int RESTART_RELEASE_ATTR  	=  0x085B; //2139
	/**  Offline release */
	public static final int OFFLINE_RELEASE_ATTR  	=  0x085C; //2140
	/**  Alarm release */
	public static final int ALARM_RELEASE_ATTR  	=  0x085D; //2141
	/**  State of each load */
	public static final int SHED_STATE_ATTR  	=  0x085E; //2142
	/**  Amount of loads to shed in rate 1 */
	public static final int RATE_1_ATTR  	=  0x085F; //2143
	/**  Amount of loads to shed in rate 2 */
	public static final int RATE_2_ATTR  	=  0x0860; //2144
	/**  Amount of loads to shed in rate 3 */
	public static final int RATE_3_ATTR  	=  0x0861; //2145
	/**  Minimum time to shed a load */
	public static final int MIN_SHED_TIME_ATTR  	=  0x0862; //2146
	/**  Maximum time to shed a load */
	public static final int MAX_SHED_TIME_ATTR  	=  0x0863; //2147
	/**  Minimum time to release a load */
	public static final int MIN_RELEASE_TIME_ATTR  	=  0x0864; //2148
	/**  Priority of each load */
	public static final int LOAD_PRIORITY_ATTR  	=  0x0865; //2149
	/**  average percent for each load */
	public static final int LOAD_USE_ATTR  	=  0x0866; //2150
	/**  Total time shedding for each load */
	public static final int TIME_SHED_ATTR  	=  0x0867; //2151
	/**  Time each load has been released */
	public static final int TIME_RELEASED_ATTR  	=  0x0868; //2152
	/**  Time until algorithm runs */
	public static final int ALGORITHM_DELAY_ATTR  	=  0x086A; //2154
	/**  BACnet errors on VMA */
	public static final int VMA_BAC_ERRORS_ATTR  	=  0x086B; //2155
	/**  Format errors on VMA */
	public static final int VMA_FMT_ERRORS_ATTR  	=  0x086C; //2156
	/**  COV errors on VMA */
	public static final int VMA_COV_ERRORS_ATTR  	=  0x086D; //2157
	/**  Panel hardware latched */
	public static final int LATCHED_ATTR  	=  0x086E; //2158
	/**  Communications option */
	public static final int COMMUNICATION_OPTION_ATTR  	=  0x086F; //2159
	/**  MSTP device address */
	public static final int MSTP_DEVICE_ADDRESS_ATTR  	=  0x0870; //2160
	/**  MSTP network address */
	public static final int MSTP_NETWORK_ADDRESS_ATTR  	=  0x0871; //2161
	/** Clear all inputs to generic point */
	public static final int CLEAR_ALL_INPUTS_ATTR  	=  0x0872; //2162
	/** Transition log */
	public static final int TRANSITION_LOG_ATTR  	=  0x0873; //2163
	/** Menu dictionary blob */
	public static final int MENUDICT_BLOB_ATTR  	=  0x0874; //2164
	/** Menu references */
	public static final int MENU_REFERENCES_ATTR  	=  0x0875; //2165
	/** Packets tossed */
	public static final int PACKETS_TOSSED_ATTR  	=  0x0876; //2166
	/**  Relative temperature units */
	public static final int RELATIVE_TEMP_UNITS_ATTR  	=  0x0877; //2167
	/**  Display dictionary language for textual devices */
	public static final int DICTIONARY_LANGUAGE_ATTR  	=  0x0878; //2168
	/**  Create Report Server */
	public static final int CREATE_REPORT_SERVER_ATTR  	=  0x0879; //2169
	/**  Number of trends serviced in last slice */
	public static final int LAST_SLICE_COUNT_ATTR  	=  0x087A; //2170
	/**  Execute count */
	public static final int EXECUTE_COUNT_ATTR  	=  0x087B; //2171
	/**  Highest ever value of "Execute count" */
	public static final int HIGHEST_EXECUTE_CNT_ATTR  	=  0x087C; //2172
	/**  MSTP baud rate */
	public static final int MSTP_BAUD_RATE_ATTR  	=  0x087D; //2173
	/**  Alarm references */
	public static final int ALARM_REFERENCES_ATTR  	=  0x087E; //2174
	/**  Minimum PropBand */
	public static final int MIN_PROP_BAND_ATTR  	=  0x087F; //2175
	/**  Messages addressed to others */
	public static final int MSG_ADDR_NOT_FOR_ME_ATTR  	=  0x0880; //2176
	/**  Simulation speed up */
	public static final int SIMULATION_SPEED_UP_ATTR  	=  0x0881; //2177
	/**  Simulation time */
	public static final int SIMULATION_TIME_ATTR  	=  0x0882; //2178
	/**  Field offset */
	public static final int FIELD_OFFSET_ATTR  	=  0x0883; //2179
	/** Field Units */
	public static final int FIELD_UNITS_ATTR  	=  0x0884; //2180
	/** I/O error counters */
	public static final int IO_ERROR_COUNTERS_ATTR  	=  0x0885; //2181
	/** Accumulator */
	public static final int ACCUMULATOR_ATTR  	=  0x0886; //2182
	/** Adjusting amount */
	public static final int POSITIONAL_ADJ_AMOUNT_ATTR  	=  0x0887; //2183
	/** Hardware type */
	public static final int HARDWARE_TYPE_ATTR  	=  0x0888; //2184
	/** Pager number */
	public static final int PAGER_NUMBER_ATTR  	=  0x0889; //2185
	/** Pager service */
	public static final int PAGER_SERVICE_ATTR  	=  0x088A; //2186
	/** VCT list */
	public static final int VCT_LIST_ATTR  	=  0x088B; //2187
	/** CS object */
	public static final int CONT_STAT_OBJECT_ATTR  	=  0x088C; //2188
	/** Lower position estimate (%) */
	public static final int LOWER_POS_EST_ATTR  	=  0x088D; //2189
	/** Upper position estimate (%) */
	public static final int UPPER_POS_EST_ATTR  	=  0x088E; //2190
	/** Write count */
	public static final int WRITE_COUNT_ATTR  	=  0x088F; //2191
	/** Periodic update */
	public static final int PERIODIC_UPDATE_ATTR  	=  0x0890; //2192
	/** Occupancy time */
	public static final int OCCUPANCY_TIME_ATTR  	=  0x0891; //2193
	/** Output object */
	public static final int OUTPUT_OBJECT_ATTR  	=  0x0892; //2194
	/** Output value */
	public static final int OUTPUT_VALUE_ATTR  	=  0x0893; //2195
	/** System password level  */
	public static final int PASSWORD_LEVEL_ACK_ATTR  	=  0x0894; //2196
	/** Execution priority */
	public static final int EXECUTION_PRIORITY_ATTR  	=  0x0895; //2197
	/** Password timeout */
	public static final int PASSWORD_TIMEOUT_ATTR  	=  0x0896; //2198
	/** Minimum Program Execution time */
	public static final int MINIMUM_CYCLE_TIME_ATTR  	=  0x0897; //2199
	/** Device object name */
	public static final int DEVICE_OBJECT_NAME_ATTR  	=  0x0898; //2200
	/** Reference Name */
	public static final int PROPERTY_REF_NAME_ATTR  	=  0x0899; //2201
	/** Property Reference Value */
	public static final int PROPERTY_REF_VALUE_ATTR  	=  0x089A; //2202
	/** Event TransitionBits */
	public static final int EVENT_TRANSITION_ATTR  	=  0x089B; //2203
	/** Message Type */
	public static final int MESSAGE_TYPE_ATTR  	=  0x089C; //2204
	/** COV Deadband */
	public static final int DEADBAND_ATTR  	=  0x089D; //2205
	/** Base Display Units */
	public static final int DEFAULT_BASE_UNITS_ATTR  	=  0x089E; //2206
	/** Display Units */
	public static final int DISPLAY_UNITS_ATTR  	=  0x089F; //2207
	/** Target reference */
	public static final int TARGET_REFERENCE_ATTR  	=  0x08A0; //2208
	/** Target type */
	public static final int TARGET_TYPE_ATTR  	=  0x08A1; //2209
	/** Delta time */
	public static final int DELTA_TIME_ATTR  	=  0x08A2; //2210
	/** Pure BACnet handling */
	public static final int PURE_BACNET_HANDLING_ATTR  	=  0x08A3; //2211
	/** Query String */
	public static final int QUERY_STRING_ATTR  	=  0x08A4; //2212
	/** Visitor time */
	public static final int VISITOR_TIME_ATTR  	=  0x08A5; //2213
	/**  Audit History */
	public static final int AUDIT_HISTORY_ATTR  	=  0x08A6; //2214
	/** Transaction History */
	public static final int TRANSACTION_HISTORY_ATTR  	=  0x08A7; //2215
	/**  Alarm History*/
	public static final int ALARM_HISTORY_ATTR  	=  0x08A8; //2216
	/**  Communications Server */
	public static final int COMMS_SERVER_ATTR  	=  0x08A9; //2217
	/**  Database Server*/
	public static final int DATABASE_SERVER_ATTR  	=  0x08AA; //2218
	/**  Invoke global access */
	public static final int INVOKE_GLOBAL_ACCESS_ATTR  	=  0x08AB; //2219
	/** Partition*/
	public static final int PARTITION_ATTR  	=  0x08AC; //2220
	/**  Public Access Allowed*/
	public static final int PUBLIC_ATTR  	=  0x08AD; //2221
	/** Primary IP address */
	public static final int PRI_IP_ADDRESS_ATTR  	=  0x08AE; //2222
	/**  Alternate Address*/
	public static final int ALT_IP_ADDRESS_ATTR  	=  0x08AF; //2223
	/**  Primary address is preferred*/
	public static final int PRI_PREFERED_ATTR  	=  0x08B0; //2224
	/**  Primary IP address defined*/
	public static final int PRI_VALID_ATTR  	=  0x08B1; //2225
	/**  Alternate Is Dialup    */
	public static final int ALT_IS_DIALUP_ATTR  	=  0x08B2; //2226
	/**  Network Access Timeout */
	public static final int NETWORK_TIMEOUT_ATTR  	=  0x08B3; //2227
	/** Loop Number*/
	public static final int LOOP_NUMBER_ATTR  	=  0x08B4; //2228
	/** Unit Number*/
	public static final int UNIT_NUMBER_ATTR  	=  0x08B5; //2229
	/**  Input Report Delay */
	public static final int INPUT_REPORT_DELAY_ATTR  	=  0x08B6; //2230
	/**  Output Delay */
	public static final int OUTPUT_DELAY_ATTR  	=  0x08B7; //2231
	/** Present Value, Text */
	public static final int PRESENT_VALUE_TEXT_ATTR  	=  0x08B8; //2232
	/** Enable Terminal */
	public static final int TERMINAL_ENABLE_ATTR  	=  0x08B9; //2233
	/** Terminal type */
	public static final int TERMINAL_TYPE_ATTR  	=  0x08BA; //2234
	/** Parent Panel, "panel.*"   */
	public static final int PARENT_PANEL_OID_ATTR  	=  0x08BB; //2235
	/**  Parent Panel, "panel.*" */
	public static final int PARENT_PANEL_ATTR  	=  0x08BC; //2236
	/**  Terminal index */
	public static final int TERM_INDEX_ATTR  	=  0x08BD; //2237
	/**  Enable Strike On Alarm to be displayed */
	public static final int STRIKE_STAT_ENABLED_ATTR  	=  0x08BE; //2238
	/**  Enable Output State Display */
	public static final int OUTPUT_STAT_ENABLED_ATTR  	=  0x08BF; //2239
	/**  Point Number */
	public static final int POINT_NUMBER_ATTR  	=  0x08C0; //2240
	/** Soft Input */
	public static final int SOFT_INPUT_ATTR  	=  0x08C1; //2241
	/**  Display Alarm Control */
	public static final int DISPLAY_ALARM_ATTR  	=  0x08C2; //2242
	/**  Message Suppress Timezone*/
	public static final int SUPPRESS_TZ_ATTR  	=  0x08C3; //2243
	/** Operation required */
	public static final int OPERATION_REQUIRED_ATTR  	=  0x08C5; //2245
	/**  Parent Terminal. Same concept as Parent Panel for Logic Points.*/
	public static final int PARENT_TERMINAL_ATTR  	=  0x08C6; //2246
	/**  Supervised enable */
	public static final int SUPERVISED_ATTR  	=  0x08C7; //2247
	/** Parent Terminal. Same concept as Parent Panel for Logic Points.*/
	public static final int PARENT_TERMINAL_OID_ATTR  	=  0x08C8; //2248
	/** Position Feedback input */
	public static final int POSITION_FEEDBACK_ATTR  	=  0x08C9; //2249
	/**  Host Event Class*/
	public static final int HOST_EVENT_NOTIFY_CLASS_ATTR  	=  0x08CA; //2250
	/**  Host Log Class*/
	public static final int HOST_LOG_NOTIFY_CLASS_ATTR  	=  0x08CB; //2251
	/**  Host Logic Class*/
	public static final int HOST_LOGIC_NOTIFY_CLASS_ATTR  	=  0x08CC; //2252
	/**  Audit Log Class */
	public static final int AUDIT_LOG_NOTIFY_CLASS_ATTR  	=  0x08CD; //2253
	/** Event Text*/
	public static final int EVENT_TEXT_ATTR  	=  0x08CE; //2254
	/**  Audit item name */
	public static final int AUDIT_ITEM_NAME_ATTR  	=  0x08CF; //2255
	/** Pegasys Event Name */
	public static final int PEGASYS_EVENT_NAME_ATTR  	=  0x08D0; //2256
	/**  Error Log Type */
	public static final int ERROR_LOG_TYPE_ATTR  	=  0x08D1; //2257
	/**  Trigger Event */
	public static final int TRIGGER_CODE_ATTR  	=  0x08D2; //2258
	/**  Text, text to be logged, displayed */
	public static final int TRIGGER_TEXT_STRING_ATTR  	=  0x08D3; //2259
	/**  Trigger Event Value*/
	public static final int TRIGGER_VALUE_ATTR  	=  0x08D4; //2260
	/**  Event Notification control*/
	public static final int PANEL_EVENT_NOTIFY_CLASS_ATTR  	=  0x08D5; //2261
	/**  Notify Hardware Event*/
	public static final int PANEL_HARDWARE_NOTIFY_CLASS_ATTR  	=  0x08D6; //2262
	/** Terminal name */
	public static final int TERMINAL_NAME_ATTR  	=  0x08D7; //2263
	/**  Action interlock enable */
	public static final int ACTION_INTERLOCK_ENABLE_ATTR  	=  0x08D8; //2264
	/**  Terminal Timezone*/
	public static final int TERM_TZ_ATTR  	=  0x08D9; //2265
	/**  Override Timezone*/
	public static final int OVERRIDE_TZ_ATTR  	=  0x08DA; //2266
	/**  Pin Code Timezone */
	public static final int PIN_CODE_TZ_ATTR  	=  0x08DB; //2267
	/**  Access Time */
	public static final int ACCESS_TIME_ATTR  	=  0x08DC; //2268
	/**  Shunt Time */
	public static final int SHUNT_TIME_ATTR  	=  0x08DD; //2269
	/**  Access Mode */
	public static final int ACCESS_MODE_ATTR  	=  0x08DE; //2270
	/**  Global Override Enabled  */
	public static final int OVERRIDE_ENABLE_ATTR  	=  0x08DF; //2271
	/**  Unlock Time */
	public static final int UNLOCK_TIME_ATTR  	=  0x08E0; //2272
	/**  Access Grant Notifications */
	public static final int ACCESS_GRANT_NOTIFY_CLASS_ATTR  	=  0x08E1; //2273
	/**  Access Deny Notifications*/
	public static final int ACCESS_DENY_NOTIFY_CLASS_ATTR  	=  0x08E2; //2274
	/**  Card Trace Notifications */
	public static final int CARD_TRACE_NOTIFY_CLASS_ATTR  	=  0x08E3; //2275
	/** TA Access Notifications*/
	public static final int TA_ACCESS_NOTIFY_CLASS_ATTR  	=  0x08E4; //2276
	/**  Badge Trace */
	public static final int BADGE_TRACE_ATTR  	=  0x08E5; //2277
	/** Badge Number */
	public static final int BADGE_NUMBER_ATTR  	=  0x08E6; //2278
	/**  Last name */
	public static final int LAST_NAME_ATTR  	=  0x08E7; //2279
	/**  First name */
	public static final int FIRST_NAME_ATTR  	=  0x08E8; //2280
	/**  Access Control Override Time Out */
	public static final int TIMED_OVERRIDE_ATTR  	=  0x08E9; //2281
	/**  Issue level*/
	public static final int ISSUE_LEVEL_ATTR  	=  0x08EA; //2282
	/**  Facility Code*/
	public static final int FACILITY_CODE_ATTR  	=  0x08EB; //2283
	/**  Function key*/
	public static final int FUNCTION_KEY_ATTR  	=  0x08EC; //2284
	/**  Barcode attachment*/
	public static final int BARCODE_ATTACHMENT_ATTR  	=  0x08ED; //2285
	/**  Instruction text*/
	public static final int INSTRUCTIONS_ATTR  	=  0x08EE; //2286
	/**  The object identifier of the device object in the specified device */
	public static final int BAC_DEVICE_OBJ_ID_ATTR  	=  0x08EF; //2287
	/**  Total Execute Time*/
	public static final int TOTAL_EXEC_TIME_ATTR  	=  0x08F0; //2288
	/**  Maximum number of messages queued */
	public static final int MAX_MSGS_QUEUED_ATTR  	=  0x08F1; //2289
	/**  Control for communications notifications */
	public static final int COMM_NOTIFICATION_ATTR  	=  0x08F2; //2290
	/**  Extended protocol version number */
	public static final int EXTENDED_PROTO_VER_ATTR  	=  0x08F3; //2291
	/**  Grant direction*/
	public static final int GRANT_DIRECTION_ATTR  	=  0x08F4; //2292
	/**  Interstage off delay*/
	public static final int INTERSTAGE_OFF_DELAY_ATTR  	=  0x08F5; //2293
	/**  Report delay*/
	public static final int REPORT_DELAY_ATTR  	=  0x08F6; //2294
	/**  Report delay active*/
	public static final int REPORT_DELAY_ACTIVE_ATTR  	=  0x08F7; //2295
	/**  Fan control type*/
	public static final int FAN_CTRL_TYPE_ATTR  	=  0x08F8; //2296
	/**  Occupancy Mode*/
	public static final int OCC_MODE_ATTR  	=  0x08F9; //2297
	/**  Diagnostic messages */
	public static final int DIAGNOSTIC_MESSAGES_ATTR  	=  0x08FA; //2298
	/**  Workstation device name */
	public static final int WORKSTATION_DEV_NAME_ATTR  	=  0x08FB; //2299
	/**  Maximum amount of memory available for running application(s) */
	public static final int MAX_APPL_MEMORY_ATTR  	=  0x08FC; //2300
	/**  Returns number of bytes the application(s) use */
	public static final int APPL_MEMORY_ATTR  	=  0x08FD; //2301
	/**  ID of the panel device object */
	public static final int PANEL_ID_ATTR  	=  0x08FE; //2302
	/**  Notify category */
	public static final int NOTIFY_CATEGORY_ATTR  	=  0x08FF; //2303
	/**  Last alarm */
	public static final int LAST_ALARM_ATTR  	=  0x0900; //2304
	/**  Database ID */
	public static final int DB_ID_ATTR  	=  0x0901; //2305
	/**  MBasic version */
	public static final int MBASIC_VERSION_ATTR  	=  0x0902; //2306
	/**  List of all device BACnet object identifiers */
	public static final int ALL_DEVICE_BACOIDS_ATTR  	=  0x0903; //2307
	/**  # of bits used for each word */
	public static final int P2_WORD_LENGTH_ATTR  	=  0x0904; //2308
	/**  Stop bits */
	public static final int P2_STOP_BITS_ATTR  	=  0x0905; //2309
	/**  Data parity */
	public static final int P2_PARITY_ATTR  	=  0x0906; //2310
	/**  Protocol supported by port */
	public static final int P2_INTERFACE_ATTR  	=  0x0907; //2311
	/**  # of bits used for each word */
	public static final int P3_WORD_LENGTH_ATTR  	=  0x0908; //2312
	/**  Stop bits */
	public static final int P3_STOP_BITS_ATTR  	=  0x0909; //2313
	/**  Data parity */
	public static final int P3_PARITY_ATTR  	=  0x090A; //2314
	/**  Protocol supported by port */
	public static final int P3_INTERFACE_ATTR  	=  0x090B; //2315
	/**  Defines the comms type for each port */
	public static final int INTERFACE_TYPE_ATTR  	=  0x090C; //2316
	/** NS - Vendor device address */
	public static final int VENDOR_DEVICE_ADDR_ATTR  	=  0x090D; //2317
	/** NS - VCT count */
	public static final int VCT_COUNT_ATTR  	=  0x090E; //2318
	/**  Vendor database status */
	public static final int VENDOR_DB_STATUS_ATTR  	=  0x090F; //2319
	/**  Day of the month (date) */
	public static final int DAY_ATTR  	=  0x0910; //2320
	/**  Day of the week */
	public static final int DAY_OF_WEEK_ATTR  	=  0x0911; //2321
	/**  Month of the year */
	public static final int MONTH_ATTR  	=  0x0912; //2322
	/**  Year */
	public static final int YEAR_ATTR  	=  0x0913; //2323
	/**  Model Number */
	public static final int MODEL_ATTR  	=  0x0914; //2324
	/**  Screen refresh interval */
	public static final int REFRESH_TIMER_ATTR  	=  0x0915; //2325
	/**  Smtp server name */
	public static final int SMTP_SERVER_NAME_ATTR  	=  0x0916; //2326
	/**  Reverse path */
	public static final int REVERSE_PATH_NAME_ATTR  	=  0x0919; //2329
	/**  Application type */
	public static final int APP_TYPE_ATTR  	=  0x091A; //2330
	/**  Mapping information */
	public static final int MAPPING_INFO_ATTR  	=  0x091B; //2331
	/**  CFM 1 */
	public static final int CFM_1_ATTR  	=  0x091C; //2332
	/**  CFM 2 */
	public static final int CFM_2_ATTR  	=  0x091D; //2333
	/**  Domain name */
	public static final int DOMAIN_NAME_ATTR  	=  0x091E; //2334
	/**  DNS server IP address */
	public static final int DNS_SERVER_IP_ADDR_ATTR  	=  0x091F; //2335
	/**  Domain Server refresh period */
	public static final int DNS_REFRESH_PERIOD_ATTR  	=  0x0920; //2336
	/**  Smtp server IP address */
	public static final int SMTP_SERVER_IP_ADDR_ATTR  	=  0x0921; //2337
	/**  Host name list */
	public static final int BM_HOST_NAME_LIST_ATTR  	=  0x0922; //2338
	/**  Host name status */
	public static final int BM_HOST_NAME_STATUS_ATTR  	=  0x0923; //2339
	/**  Snapshot reference */
	public static final int SNAPSHOT_REFERENCE_ATTR  	=  0x0924; //2340
	/**  Dial interval */
	public static final int DIAL_INTERVAL_ATTR  	=  0x0925; //2341
	/**  REQ ID interval */
	public static final int REQID_INTERVAL_ATTR  	=  0x0926; //2342
	/**  SND ID interval */
	public static final int SNDID_INTERVAL_ATTR  	=  0x0927; //2343
	/**  SND MSG interval */
	public static final int SNDMSG_INTERVAL_ATTR  	=  0x0928; //2344
	/**  Terminate interval */
	public static final int TERM_INTERVAL_ATTR  	=  0x0929; //2345
	/**  Phone list: Recipient 1 */
	public static final int RECIPIENT_1_ATTR  	=  0x092A; //2346
	/**  Phone list: Recipient 2 */
	public static final int RECIPIENT_2_ATTR  	=  0x092B; //2347
	/**  Phone list: Recipient 3 */
	public static final int RECIPIENT_3_ATTR  	=  0x092C; //2348
	/**  Dial reply */
	public static final int DIAL_REPLY_ATTR  	=  0x092D; //2349
	/**  REQ ID send */
	public static final int REQ_ID_SEND_ATTR  	=  0x092E; //2350
	/**  REQ ID reply */
	public static final int REQ_ID_REPLY_ATTR  	=  0x092F; //2351
	/**  REQ ID read count */
	public static final int REQ_ID_READ_CNT_ATTR  	=  0x0930; //2352
	/**  SND ID send */
	public static final int SND_ID_SEND_ATTR  	=  0x0931; //2353
	/**  SND ID reply */
	public static final int SND_ID_REPLY_ATTR  	=  0x0932; //2354
	/**  SND ID read count */
	public static final int SND_ID_READ_CNT_ATTR  	=  0x0933; //2355
	/**  SND MSG send */
	public static final int SND_MSG_SEND_ATTR  	=  0x0934; //2356
	/**  SND MSG reply */
	public static final int SND_MSG_REPLY_ATTR  	=  0x0935; //2357
	/**  SND MSG read count */
	public static final int SND_MSG_READ_CNT_ATTR  	=  0x0936; //2358
	/**  SND TRM send */
	public static final int SND_TRM_SEND_ATTR  	=  0x0937; //2359
	/**  SND TRM reply */
	public static final int SND_TRM_REPLY_ATTR  	=  0x0938; //2360
	/**  SND TRM read count */
	public static final int SND_TRM_READ_CNT_ATTR  	=  0x0939; //2361
	/**  Input 3 */
	public static final int INPUT_3_ATTR  	=  0x093A; //2362
	/**  Input 4 */
	public static final int INPUT_4_ATTR  	=  0x093B; //2363
	/**  Input 5 */
	public static final int INPUT_5_ATTR  	=  0x093C; //2364
	/**  Input 6 */
	public static final int INPUT_6_ATTR  	=  0x093D; //2365
	/**  Input 7 */
	public static final int INPUT_7_ATTR  	=  0x093E; //2366
	/**  Input 8 */
	public static final int INPUT_8_ATTR  	=  0x093F; //2367
	/**  Input 9 */
	public static final int INPUT_9_ATTR  	=  0x0940; //2368
	/**  Input 10 */
	public static final int INPUT_10_ATTR  	=  0x0941; //2369
	/**  Input 11 */
	public static final int INPUT_11_ATTR  	=  0x0942; //2370
	/**  Input 12 */
	public static final int INPUT_12_ATTR  	=  0x0943; //2371
	/**  Input 13 */
	public static final int INPUT_13_ATTR  	=  0x0944; //2372
	/**  Input 14 */
	public static final int INPUT_14_ATTR  	=  0x0945; //2373
	/**  Input 15 */
	public static final int INPUT_15_ATTR  	=  0x0946; //2374
	/**  Input 16 */
	public static final int INPUT_16_ATTR  	=  0x0947; //2375
	/**  Input 17 */
	public static final int INPUT_17_ATTR  	=  0x0948; //2376
	/**  Input 18 */
	public static final int INPUT_18_ATTR  	=  0x0949; //2377
	/**  Input 19 */
	public static final int INPUT_19_ATTR  	=  0x094A; //2378
	/**  Input 20 */
	public static final int INPUT_20_ATTR  	=  0x094B; //2379
	/**  Input count */
	public static final int INPUT_COUNT_ATTR  	=  0x094C; //2380
	/**  Mode setup */
	public static final int MODE_SETUP_ATTR  	=  0x094D; //2381
	/**  Dry bulb temperature */
	public static final int DRY_BULB_TEMP_ATTR  	=  0x094E; //2382
	/**  Elevation */
	public static final int ELEVATION_ATTR  	=  0x094F; //2383
	/**  Dew point from relative humidity */
	public static final int DEW_POINT_RH_ATTR  	=  0x0950; //2384
	/**  Dew point from wet bulb */
	public static final int DEW_POINT_WB_ATTR  	=  0x0951; //2385
	/**  Highest raw value for Saturation, used to clamp to range */
	public static final int CLAMPING_HIGHEST_ATTR  	=  0x0952; //2386
	/**  Lowest raw value for Saturation, used to clamp to range */
	public static final int CLAMPING_LOWEST_ATTR  	=  0x0953; //2387
	/**  Scaling constant to scale Saturation to range */
	public static final int SCALING_CONSTANT_ATTR  	=  0x0954; //2388
	/**  Device constant to offset Saturation from origin */
	public static final int DEVICE_CONSTANT_ATTR  	=  0x0955; //2389
	/**  User name */
	public static final int USER_NAME_ATTR  	=  0x0956; //2390
	/**  maximum delay time in minutes between loads coming on */
	public static final int MAX_DELAY_ATTR  	=  0x0957; //2391
	/**  Is object mapped */
	public static final int IS_OBJECT_MAPPED_ATTR  	=  0x0958; //2392
	/**  Device licensed */
	public static final int DEVICE_LICENSED_ATTR  	=  0x0959; //2393
	/**  Command reference */
	public static final int COMMAND_REFERENCE_ATTR  	=  0x095A; //2394
	/**  Estimated flash available */
	public static final int ESTIMATED_FLASH_AVAILABLE_ATTR  	=  0x095B; //2395
	/**  Device 1 output */
	public static final int DEVICE_1_OUT_ATTR  	=  0x095C; //2396
	/**  Device 2 output */
	public static final int DEVICE_2_OUT_ATTR  	=  0x095D; //2397
	/**  Device 3 output */
	public static final int DEVICE_3_OUT_ATTR  	=  0x095E; //2398
	/**  Device 4 output */
	public static final int DEVICE_4_OUT_ATTR  	=  0x095F; //2399
	/**  Device 5 output */
	public static final int DEVICE_5_OUT_ATTR  	=  0x0960; //2400
	/**  Device 6 output */
	public static final int DEVICE_6_OUT_ATTR  	=  0x0961; //2401
	/**  Device 7 output */
	public static final int DEVICE_7_OUT_ATTR  	=  0x0962; //2402
	/**  Device 8 output */
	public static final int DEVICE_8_OUT_ATTR  	=  0x0963; //2403
	/**  Device 1 enable */
	public static final int DEVICE_1_ENABLE_ATTR  	=  0x0964; //2404
	/**  Device 2 enable */
	public static final int DEVICE_2_ENABLE_ATTR  	=  0x0965; //2405
	/**  Device 3 enable */
	public static final int DEVICE_3_ENABLE_ATTR  	=  0x0966; //2406
	/**  Device 4 enable */
	public static final int DEVICE_4_ENABLE_ATTR  	=  0x0967; //2407
	/**  Device 5 enable */
	public static final int DEVICE_5_ENABLE_ATTR  	=  0x0968; //2408
	/**  Device 6 enable */
	public static final int DEVICE_6_ENABLE_ATTR  	=  0x0969; //2409
	/**  Device 7 enable */
	public static final int DEVICE_7_ENABLE_ATTR  	=  0x096A; //2410
	/**  Device 8 enable */
	public static final int DEVICE_8_ENABLE_ATTR  	=  0x096B; //2411
	/**  Device 1 rank */
	public static final int DEVICE_1_RANK_ATTR  	=  0x096C; //2412
	/**  Device 2 rank */
	public static final int DEVICE_2_RANK_ATTR  	=  0x096D; //2413
	/**  Device 3 rank */
	public static final int DEVICE_3_RANK_ATTR  	=  0x096E; //2414
	/**  Device 4 rank */
	public static final int DEVICE_4_RANK_ATTR  	=  0x096F; //2415
	/**  Device 5 rank */
	public static final int DEVICE_5_RANK_ATTR  	=  0x0970; //2416
	/**  Device 6 rank */
	public static final int DEVICE_6_RANK_ATTR  	=  0x0971; //2417
	/**  Device 7 rank */
	public static final int DEVICE_7_RANK_ATTR  	=  0x0972; //2418
	/**  Device 8 rank */
	public static final int DEVICE_8_RANK_ATTR  	=  0x0973; //2419
	/**  Rotate now */
	public static final int ROTATE_NOW_ATTR  	=  0x0974; //2420
	/**  Proactive */
	public static final int PROACTIVE_ATTR  	=  0x0975; //2421
	/**  Number of outputs */
	public static final int NO_OF_OUTPUTS_ATTR  	=  0x0976; //2422
	/**  Base download available */
	public static final int BASE_DOWNLOAD_AVAILABLE_ATTR  	=  0x0977; //2423
	/**  Display reference */
	public static final int DISPLAY_REFERENCE_ATTR  	=  0x0978; //2424
	/**  Sequence order */
	public static final int SEQUENCE_ORDER_ATTR  	=  0x0979; //2425
	/**  Latch statistics */
	public static final int LATCH_STATISTICS_ATTR  	=  0x097A; //2426
	/**  Clear statistics */
	public static final int CLEAR_STATISTICS_ATTR  	=  0x097B; //2427
	/**  Certificate */
	public static final int CERTIFICATE_ATTR  	=  0x097C; //2428
	/**  Trace category: server redundancy */
	public static final int TRACE_CATEGORY_SERVER_REDUNDANCY_ATTR  	=  0x097D; //2429
	/**  Trace category: MCE interface */
	public static final int TRACE_CATEGORY_MCE_INTERFACE_ATTR  	=  0x097E; //2430
	
	/** Input 21 */
	public static final int INPUT_21_ATTR = 0x09C4; //2500
	/** Input 22 */
	public static final int INPUT_22_ATTR = 0x09C5; //2501
	/** Input 23 */
	public static final int INPUT_23_ATTR = 0x09C6; //2502
	/** Input 24 */
	public static final int INPUT_24_ATTR = 0x09C7; //2503


	/** Output 1 */
	public static final int OUTPUT_1_ATTR       = 0x09C9; //2505
	/** Output 2 */
	public static final int OUTPUT_2_ATTR       = 0x09CA; //2506
	/** Output 3 */
	public static final int OUTPUT_3_ATTR       = 0x09CB; //2507
	/** Output 4 */
	public static final int OUTPUT_4_ATTR       = 0x09CC; //2508
	/** Output 5 */
	public static final int OUTPUT_5_ATTR       = 0x09CD; //2509


    /*
     * Public integer constants for attribute identifiers, covering output, logic,
     * trend, network, discovery, usage, GIO, and MS/TP port attributes.
     */
	public static final int OUTPUT_6_ATTR = 2510;
	/**
	 * 2511. OUTPUT_1_ATTR to OUTPUT_5_ATTR are 0x09C9-0x09CD (2505-2509), and from OUTPUT_6_ATTR
	 * on they are decimal. Together they follow OUTPUT_n = 2504 + n for n from 1 to 24, so
	 * OUTPUT_7_ATTR = 2504 + 7 = 2511. The formula fails beyond 24: OUTPUT_25_ATTR is 64796.
	 */
	public static final int OUTPUT_7_ATTR = 2511;
	public static final int OUTPUT_8_ATTR = 2512;
	public static final int OUTPUT_9_ATTR = 2513;
	public static final int OUTPUT_10_ATTR = 2514;
	public static final int OUTPUT_11_ATTR = 2515;
	public static final int OUTPUT_12_ATTR = 2516;
	public static final int OUTPUT_13_ATTR = 2517;
	public static final int OUTPUT_14_ATTR = 2518;
	public static final int OUTPUT_15_ATTR = 2519;
	public static final int OUTPUT_16_ATTR = 2520;
	public static final int OUTPUT_17_ATTR = 2521;
	public static final int OUTPUT_18_ATTR = 2522;
	public static final int OUTPUT_19_ATTR = 2523;
	public static final int OUTPUT_20_ATTR = 2524;
	public static final int OUTPUT_21_ATTR = 2525;
	public static final int OUTPUT_22_ATTR = 2526;
	public static final int OUTPUT_23_ATTR = 2527;
	public static final int OUTPUT_24_ATTR = 2528;
	/**
	 * 2529, directly after OUTPUT_24_ATTR at 2528. LOGIC_EQUATION_ATTR, defined much earlier as
	 * 0x0226 (550), is not related to it.
	 */
	public static final int LOGIC_SEQUENCE_ATTR = 2529;
	public static final int ATTR_CHANGE_COUNT_ATTR = 2530;
	public static final int TREND_TITLE_ATTR = 2531;
	public static final int TREND_SUBTITLE_ATTR = 2532;
	public static final int TREND_REFRESH_RATE_ATTR = 2533;
	public static final int TREND_START_DT_ATTR = 2534;
	public static final int TREND_END_DT_ATTR = 2535;
	/**
	 * The relative-range trend codes form two triples: REL_START 2536, REL_START_TIME 2537,
	 * REL_START_OFFSET 2538, then REL_END 2539, REL_END_TIME 2540, REL_END_OFFSET 2541. Each end
	 * code is its start code plus 3.
	 */
	public static final int TREND_REL_START_ATTR = 2536;
	public static final int TREND_REL_START_TIME_ATTR = 2537;
	public static final int TREND_REL_START_OFFSET_ATTR = 2538;
	public static final int TREND_REL_END_ATTR = 2539;
	public static final int TREND_REL_END_TIME_ATTR = 2540;
	public static final int TREND_REL_END_OFFSET_ATTR = 2541;
	public static final int TREND_GRIDLINES_ATTR = 2542;
	public static final int TREND_STACKED_Y_ATTR = 2543;
	public static final int TREND_SHOWLEGENDS_ATTR = 2544;
	public static final int TREND_SHOWMARKERS_ATTR = 2545;
	public static final int TREND_CHART_STYLE_ATTR = 2546;
	public static final int TREND_OBJECT_LIST_ATTR = 2547;
	/**
	 * 2548. TREND_END_DT_ATTR (2535) and TREND_REL_END_TIME_ATTR (2540) are separate codes, so end
	 * times are not interchangeable across these names.
	 */
	public static final int END_TIME_ATTR = 2548;
	public static final int REPOSITORY_ENABLED_ATTR = 2549;
	public static final int TRANSFER_SETPOINT_ATTR = 2550;
	public static final int TRANSFER_REPORT_COUNT_ATTR = 2551;
	public static final int ROUTE_TRIGGER_ATTR = 2552;
	public static final int NEXT_TRANSFER_COUNT_ATTR = 2553;
	public static final int ATTRIBUTE_INFO_ATTR = 2554;
	/**
	 * NETWORK_NAME_ATTR is 2555 and SUBNET_NUMBER_ATTR 2556. DISCOVERY_SUBNET_NUMBER_ATTR at 2559
	 * is SUBNET_NUMBER_ATTR + 3, but nothing in the code enforces that spacing.
	 */
	public static final int NETWORK_NAME_ATTR = 2555;
	public static final int SUBNET_NUMBER_ATTR = 2556;
	public static final int DUTY_STANDBY_ATTR = 2557;
	public static final int UDP_PORT_ATTR = 2558;
	/**
	 * The three DISCOVERY codes are SUBNET 2559, NODE 2560 and IP_ADDRESS 2561.
	 */
	public static final int DISCOVERY_SUBNET_NUMBER_ATTR = 2559;
	public static final int DISCOVERY_NODE_NUMBER_ATTR = 2560;
	public static final int DISCOVERY_IP_ADDRESS_ATTR = 2561;
	/**
	 * 2562. NCM_STATUS_ATTR is the unrelated 0xD17 (3351).
	 */
	public static final int NCM_NAME_ATTR = 2562;
	public static final int MESSAGE_ERRORS_ATTR = 2563;
	public static final int MAPPED_NAME_ATTR = 2564;
	public static final int BUFFER_STATE_ATTR = 2565;
	public static final int SAMPLE_INTERVAL_ATTR = 2566;
	public static final int FAILSOFT_ATTR = 2567;
	public static final int ADD_ADSREPOS_ATTR = 2568;
	/**
	 * HOUR_ATTR 2569 and MINUTE_ATTR 2570 are consecutive. The day fields DAY_ATTR to YEAR_ATTR
	 * are 2320-2323, so a time built from these codes cannot assume one block.
	 */
	public static final int HOUR_ATTR = 2569;
	public static final int MINUTE_ATTR = 2570;
	/**
	 * JCI_EVENT_PARAMETERS_ATTR through JCI_LIST_OF_PROP_REFS_ATTR take the four consecutive
	 * values 2571-2574.
	 */
	public static final int JCI_EVENT_PARAMETERS_ATTR = 2571;
	public static final int JCI_LIST_OF_GROUP_MEMBRS_ATTR = 2572;
	public static final int JCI_EXCEPTION_SCHEDULE_ATTR = 2573;
	public static final int JCI_LIST_OF_PROP_REFS_ATTR = 2574;
	public static final int NOTIFICATION_REFERENCE_ATTR = 2575;
	public static final int DISPLAY_ATTR = 2576;
	public static final int DEVICE_REFERENCE_ATTR = 2577;
	public static final int ENTITY_REFERENCE_ATTR = 2578;
	/**
	 * The six usage/temperature codes CPU_TEMPERATURE 2579, BOARD_TEMPERATURE 2580, MEMORY_USAGE
	 * 2581, OBJECT_MEMORY_USAGE 2582, CPU_USAGE 2583 and FLASH_USAGE 2584 are one block. The
	 * chained CPU_TEMPERATURE_MAX/MIN at 1371/1372 are not part of it.
	 */
	public static final int CPU_TEMPERATURE_ATTR = 2579;
	public static final int BOARD_TEMPERATURE_ATTR = 2580;
	public static final int MEMORY_USAGE_ATTR = 2581;
	public static final int OBJECT_MEMORY_USAGE_ATTR = 2582;
	public static final int CPU_USAGE_ATTR = 2583;
	public static final int FLASH_USAGE_ATTR = 2584;
	/**
	 * DEF_ADS_DIAL_PRI_ATTR is 2585 and ADS_DIAL_PRI_ATTR 2586, so here the DEF_ variant sits one
	 * below. For the ADS_REPOS group later it sits sixteen above, so the offset cannot be
	 * generalized.
	 */
	public static final int DEF_ADS_DIAL_PRI_ATTR = 2585;
	public static final int ADS_DIAL_PRI_ATTR = 2586;
	public static final int DUPLICATE_DEVICE_IDENTIFIERS_ATTR = 2587;
	public static final int DYNAMIC_BROADCAST_MANAGEMENT_ATTR = 2588;
	public static final int MSTP_BUS_TYPE_ATTR = 2589;
	public static final int SPACES_AREA_UNIT_ATTR = 2590;
	public static final int SITE_OBJECT_COUNT_ATTR = 2591;
	/**
	 * 2592 ends this decimal run. GIO_1_ATTR starts at 2601, so no constant takes 2593 to 2600.
	 */
	public static final int OBJECT_COUNT_STATUS_ATTR = 2592;

	/**
	 * GIO_n equals 2600 + n for every n from 1 to 256. So GIO_1_ATTR is 2601, GIO_128_ATTR is 2728
	 * and GIO_256_ATTR is 2856. A loop may compute the code from n within that range only.
	 */
	public static final int GIO_1_ATTR = 2601;
	public static final int GIO_2_ATTR = 2602;
	public static final int GIO_3_ATTR = 2603;
	public static final int GIO_4_ATTR = 2604;
	public static final int GIO_5_ATTR = 2605;
	public static final int GIO_6_ATTR = 2606;
	public static final int GIO_7_ATTR = 2607;
	public static final int GIO_8_ATTR = 2608;
	public static final int GIO_9_ATTR = 2609;
	public static final int GIO_10_ATTR = 2610;
	public static final int GIO_11_ATTR = 2611;
	public static final int GIO_12_ATTR = 2612;
	public static final int GIO_13_ATTR = 2613;
	public static final int GIO_14_ATTR = 2614;
	public static final int GIO_15_ATTR = 2615;
	public static final int GIO_16_ATTR = 2616;
	public static final int GIO_17_ATTR = 2617;
	public static final int GIO_18_ATTR = 2618;
	public static final int GIO_19_ATTR = 2619;
	public static final int GIO_20_ATTR = 2620;
	public static final int GIO_21_ATTR = 2621;
	public static final int GIO_22_ATTR = 2622;
	public static final int GIO_23_ATTR = 2623;
	public static final int GIO_24_ATTR = 2624;
	public static final int GIO_25_ATTR = 2625;
	public static final int GIO_26_ATTR = 2626;
	public static final int GIO_27_ATTR = 2627;
	public static final int GIO_28_ATTR = 2628;
	public static final int GIO_29_ATTR = 2629;
	public static final int GIO_30_ATTR = 2630;
	public static final int GIO_31_ATTR = 2631;
	public static final int GIO_32_ATTR = 2632;
	public static final int GIO_33_ATTR = 2633;
	public static final int GIO_34_ATTR = 2634;
	public static final int GIO_35_ATTR = 2635;
	public static final int GIO_36_ATTR = 2636;
	public static final int GIO_37_ATTR = 2637;
	public static final int GIO_38_ATTR = 2638;
	public static final int GIO_39_ATTR = 2639;
	public static final int GIO_40_ATTR = 2640;
	public static final int GIO_41_ATTR = 2641;
	public static final int GIO_42_ATTR = 2642;
	public static final int GIO_43_ATTR = 2643;
	public static final int GIO_44_ATTR = 2644;
	public static final int GIO_45_ATTR = 2645;
	public static final int GIO_46_ATTR = 2646;
	public static final int GIO_47_ATTR = 2647;
	public static final int GIO_48_ATTR = 2648;
	public static final int GIO_49_ATTR = 2649;
	public static final int GIO_50_ATTR = 2650;
	public static final int GIO_51_ATTR = 2651;
	public static final int GIO_52_ATTR = 2652;
	public static final int GIO_53_ATTR = 2653;
	public static final int GIO_54_ATTR = 2654;
	public static final int GIO_55_ATTR = 2655;
	public static final int GIO_56_ATTR = 2656;
	public static final int GIO_57_ATTR = 2657;
	public static final int GIO_58_ATTR = 2658;
	public static final int GIO_59_ATTR = 2659;
	public static final int GIO_60_ATTR = 2660;
	public static final int GIO_61_ATTR = 2661;
	public static final int GIO_62_ATTR = 2662;
	public static final int GIO_63_ATTR = 2663;
	public static final int GIO_64_ATTR = 2664;
	public static final int GIO_65_ATTR = 2665;
	public static final int GIO_66_ATTR = 2666;
	public static final int GIO_67_ATTR = 2667;
	public static final int GIO_68_ATTR = 2668;
	public static final int GIO_69_ATTR = 2669;
	public static final int GIO_70_ATTR = 2670;
	public static final int GIO_71_ATTR = 2671;
	public static final int GIO_72_ATTR = 2672;
	public static final int GIO_73_ATTR = 2673;
	public static final int GIO_74_ATTR = 2674;
	public static final int GIO_75_ATTR = 2675;
	public static final int GIO_76_ATTR = 2676;
	public static final int GIO_77_ATTR = 2677;
	public static final int GIO_78_ATTR = 2678;
	public static final int GIO_79_ATTR = 2679;
	public static final int GIO_80_ATTR = 2680;
	public static final int GIO_81_ATTR = 2681;
	public static final int GIO_82_ATTR = 2682;
	public static final int GIO_83_ATTR = 2683;
	public static final int GIO_84_ATTR = 2684;
	public static final int GIO_85_ATTR = 2685;
	public static final int GIO_86_ATTR = 2686;
	public static final int GIO_87_ATTR = 2687;
	public static final int GIO_88_ATTR = 2688;
	public static final int GIO_89_ATTR = 2689;
	public static final int GIO_90_ATTR = 2690;
	public static final int GIO_91_ATTR = 2691;
	public static final int GIO_92_ATTR = 2692;
	public static final int GIO_93_ATTR = 2693;
	public static final int GIO_94_ATTR = 2694;
	public static final int GIO_95_ATTR = 2695;
	public static final int GIO_96_ATTR = 2696;
	public static final int GIO_97_ATTR = 2697;
	public static final int GIO_98_ATTR = 2698;
	public static final int GIO_99_ATTR = 2699;
	/**
	 * GIO_100_ATTR = 2600 + 100 = 2700, a quick check that the GIO_n formula still holds midway.
	 */
	public static final int GIO_100_ATTR = 2700;
	public static final int GIO_101_ATTR = 2701;
	public static final int GIO_102_ATTR = 2702;
	public static final int GIO_103_ATTR = 2703;
	public static final int GIO_104_ATTR = 2704;
	public static final int GIO_105_ATTR = 2705;
	public static final int GIO_106_ATTR = 2706;
	public static final int GIO_107_ATTR = 2707;
	public static final int GIO_108_ATTR = 2708;
	public static final int GIO_109_ATTR = 2709;
	public static final int GIO_110_ATTR = 2710;
	public static final int GIO_111_ATTR = 2711;
	public static final int GIO_112_ATTR = 2712;
	public static final int GIO_113_ATTR = 2713;
	public static final int GIO_114_ATTR = 2714;
	public static final int GIO_115_ATTR = 2715;
	public static final int GIO_116_ATTR = 2716;
	public static final int GIO_117_ATTR = 2717;
	public static final int GIO_118_ATTR = 2718;
	public static final int GIO_119_ATTR = 2719;
	public static final int GIO_120_ATTR = 2720;
	public static final int GIO_121_ATTR = 2721;
	public static final int GIO_122_ATTR = 2722;
	public static final int GIO_123_ATTR = 2723;
	public static final int GIO_124_ATTR = 2724;
	public static final int GIO_125_ATTR = 2725;
	public static final int GIO_126_ATTR = 2726;
	public static final int GIO_127_ATTR = 2727;
	public static final int GIO_128_ATTR = 2728;
	public static final int GIO_129_ATTR = 2729;
	public static final int GIO_130_ATTR = 2730;
	public static final int GIO_131_ATTR = 2731;
	public static final int GIO_132_ATTR = 2732;
	public static final int GIO_133_ATTR = 2733;
	public static final int GIO_134_ATTR = 2734;
	public static final int GIO_135_ATTR = 2735;
	public static final int GIO_136_ATTR = 2736;
	public static final int GIO_137_ATTR = 2737;
	public static final int GIO_138_ATTR = 2738;
	public static final int GIO_139_ATTR = 2739;
	public static final int GIO_140_ATTR = 2740;
	public static final int GIO_141_ATTR = 2741;
	public static final int GIO_142_ATTR = 2742;
	public static final int GIO_143_ATTR = 2743;
	public static final int GIO_144_ATTR = 2744;
	public static final int GIO_145_ATTR = 2745;
	public static final int GIO_146_ATTR = 2746;
	public static final int GIO_147_ATTR = 2747;
	public static final int GIO_148_ATTR = 2748;
	public static final int GIO_149_ATTR = 2749;
	public static final int GIO_150_ATTR = 2750;
	public static final int GIO_151_ATTR = 2751;
	public static final int GIO_152_ATTR = 2752;
	public static final int GIO_153_ATTR = 2753;
	public static final int GIO_154_ATTR = 2754;
	public static final int GIO_155_ATTR = 2755;
	public static final int GIO_156_ATTR = 2756;
	public static final int GIO_157_ATTR = 2757;
	public static final int GIO_158_ATTR = 2758;
	public static final int GIO_159_ATTR = 2759;
	public static final int GIO_160_ATTR = 2760;
	public static final int GIO_161_ATTR = 2761;
	public static final int GIO_162_ATTR = 2762;
	public static final int GIO_163_ATTR = 2763;
	public static final int GIO_164_ATTR = 2764;
	public static final int GIO_165_ATTR = 2765;
	public static final int GIO_166_ATTR = 2766;
	public static final int GIO_167_ATTR = 2767;
	public static final int GIO_168_ATTR = 2768;
	public static final int GIO_169_ATTR = 2769;
	public static final int GIO_170_ATTR = 2770;
	public static final int GIO_171_ATTR = 2771;
	public static final int GIO_172_ATTR = 2772;
	public static final int GIO_173_ATTR = 2773;
	public static final int GIO_174_ATTR = 2774;
	public static final int GIO_175_ATTR = 2775;
	public static final int GIO_176_ATTR = 2776;
	public static final int GIO_177_ATTR = 2777;
	public static final int GIO_178_ATTR = 2778;
	public static final int GIO_179_ATTR = 2779;
	public static final int GIO_180_ATTR = 2780;
	public static final int GIO_181_ATTR = 2781;
	public static final int GIO_182_ATTR = 2782;
	public static final int GIO_183_ATTR = 2783;
	public static final int GIO_184_ATTR = 2784;
	public static final int GIO_185_ATTR = 2785;
	public static final int GIO_186_ATTR = 2786;
	public static final int GIO_187_ATTR = 2787;
	public static final int GIO_188_ATTR = 2788;
	public static final int GIO_189_ATTR = 2789;
	public static final int GIO_190_ATTR = 2790;
	public static final int GIO_191_ATTR = 2791;
	public static final int GIO_192_ATTR = 2792;
	public static final int GIO_193_ATTR = 2793;
	public static final int GIO_194_ATTR = 2794;
	public static final int GIO_195_ATTR = 2795;
	public static final int GIO_196_ATTR = 2796;
	public static final int GIO_197_ATTR = 2797;
	public static final int GIO_198_ATTR = 2798;
	public static final int GIO_199_ATTR = 2799;
	public static final int GIO_200_ATTR = 2800;
	public static final int GIO_201_ATTR = 2801;
	public static final int GIO_202_ATTR = 2802;
	public static final int GIO_203_ATTR = 2803;
	public static final int GIO_204_ATTR = 2804;
	public static final int GIO_205_ATTR = 2805;
	public static final int GIO_206_ATTR = 2806;
	public static final int GIO_207_ATTR = 2807;
	public static final int GIO_208_ATTR = 2808;
	public static final int GIO_209_ATTR = 2809;
	public static final int GIO_210_ATTR = 2810;
	public static final int GIO_211_ATTR = 2811;
	public static final int GIO_212_ATTR = 2812;
	public static final int GIO_213_ATTR = 2813;
	public static final int GIO_214_ATTR = 2814;
	public static final int GIO_215_ATTR = 2815;
	public static final int GIO_216_ATTR = 2816;
	public static final int GIO_217_ATTR = 2817;
	public static final int GIO_218_ATTR = 2818;
	public static final int GIO_219_ATTR = 2819;
	public static final int GIO_220_ATTR = 2820;
	public static final int GIO_221_ATTR = 2821;
	public static final int GIO_222_ATTR = 2822;
	public static final int GIO_223_ATTR = 2823;
	public static final int GIO_224_ATTR = 2824;
	public static final int GIO_225_ATTR = 2825;
	public static final int GIO_226_ATTR = 2826;
	public static final int GIO_227_ATTR = 2827;
	public static final int GIO_228_ATTR = 2828;
	public static final int GIO_229_ATTR = 2829;
	public static final int GIO_230_ATTR = 2830;
	public static final int GIO_231_ATTR = 2831;
	public static final int GIO_232_ATTR = 2832;
	public static final int GIO_233_ATTR = 2833;
	public static final int GIO_234_ATTR = 2834;
	public static final int GIO_235_ATTR = 2835;
	public static final int GIO_236_ATTR = 2836;
	public static final int GIO_237_ATTR = 2837;
	public static final int GIO_238_ATTR = 2838;
	public static final int GIO_239_ATTR = 2839;
	public static final int GIO_240_ATTR = 2840;
	public static final int GIO_241_ATTR = 2841;
	public static final int GIO_242_ATTR = 2842;
	public static final int GIO_243_ATTR = 2843;
	public static final int GIO_244_ATTR = 2844;
	public static final int GIO_245_ATTR = 2845;
	public static final int GIO_246_ATTR = 2846;
	public static final int GIO_247_ATTR = 2847;
	public static final int GIO_248_ATTR = 2848;
	public static final int GIO_249_ATTR = 2849;
	public static final int GIO_250_ATTR = 2850;
	public static final int GIO_251_ATTR = 2851;
	public static final int GIO_252_ATTR = 2852;
	public static final int GIO_253_ATTR = 2853;
	public static final int GIO_254_ATTR = 2854;
	public static final int GIO_255_ATTR = 2855;
	/**
	 * 2856 is the last GIO code. MAC_ADDRESS_ATTR follows at 0xB2A (2858), so 2857 is not taken,
	 * and code that walks past GIO_256 by adding one lands on no named code.
	 */
	public static final int GIO_256_ATTR = 2856;

    /**
     * 0xB2A is 11 × 256 + 2 × 16 + 10 = 2858. From here the class switches back to hex literals,
     * with a trailing decimal note on each line.
     */
    public static final int MAC_ADDRESS_ATTR = 0xB2A; // 2858
    
    /**
     * 0xB2C is 2860 and ACTIVE_BAUD_RATE_ATTR 0xB2D is 2861, so 0xB2B (2859) is skipped. Other
     * baud codes are MSTP_BAUD_RATE_ATTR 2173, BACKUP_BAUDRATE_ATTR 64754 and
     * FORCE_BAUDRATE_SUPERVISOR_ATTR 64755.
     */
    public static final int BAUD_RATE_SELECTION_ATTR = 0xB2C; // 2860
    public static final int ACTIVE_BAUD_RATE_ATTR = 0xB2D; // 2861
    /**
     * 0xB2F is 2863, skipping 0xB2E (2862). From here up to 0xB58 the codes are consecutive.
     */
    public static final int SOFTWARE_ADDRESSING_ENABLED_ATTR = 0xB2F; //2863
    public static final int USAGE_TIMEOUT_ATTR = 0xB30; //2864
    public static final int REPLY_TIMEOUT_ATTR = 0xB31; //2865
    public static final int PORT_STATUS_ATTR = 0xB32; // 2866
    /**
     * The frame counters pair TXED then RXED from 0xB33 (2867) to 0xB42 (2882). TXED is odd and
     * RXED is the next even number, so RXED equals TXED + 1 in each of the eight pairs.
     */
    public static final int TOKEN_FRAMES_TXED_ATTR = 0xB33; //2867
    public static final int TOKEN_FRAMES_RXED_ATTR = 0xB34; //2868
    public static final int PFM_FRAMES_TXED_ATTR = 0xB35; //2869
    public static final int PFM_FRAMES_RXED_ATTR = 0xB36; //2870
    public static final int REPLY_TO_PFM_FRAMES_TXED_ATTR = 0xB37; //2871
    public static final int REPLY_TO_PFM_FRAMES_RXED_ATTR = 0xB38; //2872
    public static final int TEST_REQUEST_FRAMES_TXED_ATTR = 0xB39; //2873
    public static final int TEST_REQUEST_FRAMES_RXED_ATTR = 0xB3A; //2874
    public static final int TEST_RESPONSE_FRAMES_TXED_ATTR = 0xB3B; //2875
    public static final int TEST_RESPONSE_FRAMES_RXED_ATTR = 0xB3C; //2876
    public static final int DATA_EXPECTING_REPLY_FRAMES_TXED_ATTR = 0xB3D; //2877
    public static final int DATA_EXPECTING_REPLY_FRAMES_RXED_ATTR = 0xB3E; //2878
    public static final int DATA_NOT_EXPECTING_REPLY_FRAMES_TXED_ATTR = 0xB3F; //2879
    public static final int DATA_NOT_EXPECTING_REPLY_FRAMES_RXED_ATTR = 0xB40; //2880
    public static final int REPLY_POSTPONED_FRAMES_TXED_ATTR = 0xB41; //2881
    public static final int REPLY_POSTPONED_FRAMES_RXED_ATTR = 0xB42; //2882
    /**
     * 0xB43 is 2883 and has no TXED partner. It ends the even/odd pairing, and from
     * PACKETS_TIMED_OUT_ATTR (2884) on the counters are single.
     */
    public static final int UNEXPECTED_FRAMES_RXED_ATTR = 0xB43; //2883
    public static final int PACKETS_TIMED_OUT_ATTR = 0xB44; //2884
    public static final int PACKETS_TOO_LONG_ATTR = 0xB45; //2885
    public static final int OVERRUN_ERRORS_ATTR = 0xB46; //2886
    /**
     * HEADER_CRC_ERRORS_ATTR is 0xB47 (2887) and DATA_CRC_ERRORS_ATTR is 0xB48 (2888).
     */
    public static final int HEADER_CRC_ERRORS_ATTR = 0xB47; //2887
    public static final int DATA_CRC_ERRORS_ATTR = 0xB48; //2888
    public static final int REPLY_TOO_SLOW_DATALINK_ERRORS_ATTR = 0xB49; //2889
    public static final int REPLY_TOO_SLOW_APPLICATION_ERRORS_ATTR = 0xB4A; //2890
    public static final int INTERNAL_ERRORS_ATTR = 0xB4B; //2891
    /**
     * LOST_TOKEN_ATTR is 2892, TOKEN_LOOP_TIME_ATTR 2893 and MAX_TOKEN_LOOP_TIME_ATTR 2894.
     * PREDICTED_TOKEN_LOOP_TIME_ATTR is far off at 0xDB5 (3509).
     */
    public static final int LOST_TOKEN_ATTR = 0xB4C; //2892
    public static final int TOKEN_LOOP_TIME_ATTR = 0xB4D; //2893
    public static final int MAX_TOKEN_LOOP_TIME_ATTR= 0xB4E; //2894
    public static final int MINIMIZE_NOTIFICATIONS_ATTR = 0xB4F; // 2895
    public static final int FAULT_CAUSE_ATTR = 0xB50; // 2896
    public static final int PORTAL_CONTACT_ATTR = 0xB51; // 2897
    /**
     * 0xB52 is 2898 and SHUNT_ATTR is 2899. ACCESS_TIME_ATTR (2268), SHUNT_TIME_ATTR (2269) and
     * ACCESS_MODE_ATTR (2270) are a separate block.
     */
    public static final int ACCESS_ATTR = 0xB52; // 2898
    public static final int SHUNT_ATTR = 0xB53; // 2899
    public static final int GREEN_LIGHT_ATTR = 0xB54; // 2900
    public static final int RED_LIGHT_ATTR = 0xB55; // 2901
    /**
     * 0xB56 is 2902. PREVIOUS_PORTAL_MODE_ATTR is the unrelated 1672.
     */
    public static final int PORTAL_MODE_ATTR = 0xB56; // 2902
    public static final int STAR_CENTER_STATUS_ATTR = 0xB57; // 2903
    /**
     * 0xB58 is 2904, the end of this run. The next value, INPUT29_ATTR at 0xC99, is 3225, and no
     * constant takes 2905 to 3224.
     */
    public static final int DECISION_CATEGORY_ATTR = 0xB58; // 2904


    /*
     * Public static final integer constants that give attribute identifiers.
     */

    public static final int INPUT29_ATTR = 0xC99;
    /**
     * INPUTn equals 3196 + n for n from 29 to 100: INPUT29_ATTR is 0xC99 (3225) and this one is
     * 3196 + 30 = 3226. Other input names follow other formulas. INPUT_3 to INPUT_20 are 2359 + n,
     * INPUT_21 to INPUT_24 are 2479 + n, and INPUT1 and INPUT2 sit at 0xCE6 and 0xCE7. No single
     * formula covers them all.
     */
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
    /**
     * A worked check of the INPUTn formula: 3196 + 66 = 3262, and 0xCBE is 12 × 256 + 11 × 16 + 14
     * = 3072 + 176 + 14 = 3262.
     */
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
     * 0xCE0 is 3296 = 3196 + 100, the last code that fits the INPUTn formula.
     */
    public static final int INPUT100_ATTR = 0xCE0;

    /**
     * 0xCE2 is 3298, so 0xCE1 (3297) is skipped between INPUT100_ATTR and this code.
     */
    public static final int NAME_LENGTH_ATTR = 0xCE2;
    public static final int IAG_LIST_ATTR = 0xCE3;
    public static final int NUMBER_OF_IAGS_ATTR = 0xCE4;
    public static final int BLCOK_PERIOD_ATTR = 0xCE5;
    /**
     * INPUT1_ATTR is 0xCE6 (3302) and INPUT2_ATTR is 0xCE7 (3303). The formula 3196 + n would give
     * 3197 and 3198, so these two must always be used by name.
     */
    public static final int INPUT1_ATTR = 0xCE6;
    public static final int INPUT2_ATTR = 0xCE7;
    public static final int INPUT_INFORMATION_ARRAY_ATTR = 0xCE8;
    /**
     * DEVICE_n_ENABLE for n from 9 to 16 is 3296 + n, from 0xCE9 (3305) to 0xCF0 (3312).
     * DEVICE_1_ENABLE to DEVICE_8_ENABLE are 0x0964-0x096B, that is 2403 + n. One formula cannot
     * span 8 to 9.
     */
    public static final int DEVICE_9_ENABLE_ATTR = 0xCE9;
    public static final int DEVICE_10_ENABLE_ATTR = 0xCEA;
    public static final int DEVICE_11_ENABLE_ATTR = 0xCEB;
    public static final int DEVICE_12_ENABLE_ATTR = 0xCEC;
    public static final int DEVICE_13_ENABLE_ATTR = 0xCED;
    public static final int DEVICE_14_ENABLE_ATTR = 0xCEE;
    public static final int DEVICE_15_ENABLE_ATTR = 0xCEF;
    public static final int DEVICE_16_ENABLE_ATTR = 0xCF0;
    /**
     * DEVICE_n_RANK for n from 9 to 16 is 3304 + n, from 0xCF1 (3313) to 0xCF8 (3320). For n from
     * 1 to 8 it is 2411 + n, from 0x096C (2412) to 0x0973.
     */
    public static final int DEVICE_9_RANK_ATTR = 0xCF1;
    public static final int DEVICE_10_RANK_ATTR = 0xCF2;
    public static final int DEVICE_11_RANK_ATTR = 0xCF3;
    public static final int DEVICE_12_RANK_ATTR = 0xCF4;
    public static final int DEVICE_13_RANK_ATTR = 0xCF5;
    public static final int DEVICE_14_RANK_ATTR = 0xCF6;
    public static final int DEVICE_15_RANK_ATTR = 0xCF7;
    public static final int DEVICE_16_RANK_ATTR = 0xCF8;
    /**
     * DEVICE_n_OUT for n from 9 to 16 is 3312 + n, from 0xCF9 (3321) to 0xD00 (3328). For n from 1
     * to 8 it is 2395 + n (0x095C = 2396). The low block orders OUT, ENABLE, RANK, while this
     * block orders ENABLE, RANK, OUT.
     */
    public static final int DEVICE_9_OUT_ATTR = 0xCF9;
    public static final int DEVICE_10_OUT_ATTR = 0xCFA;
    public static final int DEVICE_11_OUT_ATTR = 0xCFB;
    public static final int DEVICE_12_OUT_ATTR = 0xCFC;
    public static final int DEVICE_13_OUT_ATTR = 0xCFD;
    public static final int DEVICE_14_OUT_ATTR = 0xCFE;
    public static final int DEVICE_15_OUT_ATTR = 0xCFF;
    public static final int DEVICE_16_OUT_ATTR = 0xD00;
    /**
     * 0xD01 is 13 × 256 + 1 = 3329, one past DEVICE_16_OUT_ATTR.
     */
    public static final int OPERATING_MODE_ATTR = 0xD01;
    public static final int VERNIER_OUT_ATTR = 0xD02;
    public static final int NUMBER_OF_SEGMENTS_ATTR = 0xD03;
    public static final int INPUT_POINTS_ATTR = 0xD04;
    public static final int OUTPUT_POINTS_ATTR = 0xD05;
    public static final int CLAMP_FIRST_ATTR = 0xD06;
    public static final int CLAMP_LAST_ATTR = 0xD07;
    public static final int ACTIVE_SEGMENT_ATTR = 0xD08;
    /**
     * N2_HW_COUNT_ATTR 0xD09 (3337), N2_SW_COUNT_ATTR 3338, N2_PS_COUNT_ATTR 3339,
     * PROCESS_COUNT_ATTR 3340 and DLLR_COUNT_ATTR 3341. DLLR_OBJECT_ATTR and DLLR_STATUS_ATTR are
     * separate, at 2127 and 2128.
     */
    public static final int N2_HW_COUNT_ATTR = 0xD09;
    public static final int N2_SW_COUNT_ATTR = 0xD0A;
    public static final int N2_PS_COUNT_ATTR = 0xD0B;
    public static final int PROCESS_COUNT_ATTR = 0xD0C;
    public static final int DLLR_COUNT_ATTR = 0xD0D;
    /**
     * The ARCHIVE_ codes are SUBNET 0xD0E (3342), DEVICE_TYPE 3343 and NODE 3344.
     * ARCHIVE_IP_ADDR_ATTR is at 0xD13 (3347), after two other names, so the four do not form one
     * block.
     */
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
    /**
     * P2_ERRORS_ATTR to P6_ERRORS_ATTR are 0xD19-0xD1C (3353-3356), consecutive even though the
     * name digits jump from 3 to 5. So the code cannot be computed from the digit in the name.
     */
    public static final int P2_ERRORS_ATTR = 0xD19;
    public static final int P3_ERRORS_ATTR = 0xD1A;
    public static final int P5_ERRORS_ATTR = 0xD1B;
    public static final int P6_ERRORS_ATTR = 0xD1C;
    /**
     * The trunk error codes alternate POLL then CMD: T1 at 3357/3358 and T2 at 3359/3360. So each
     * T2 code is its T1 code plus 2.
     */
    public static final int T1_POLL_ERR_ATTR = 0xD1D;
    public static final int T1_CMD_ERROR_ATTR = 0xD1E;
    public static final int T2_POLL_ERR_ATTR = 0xD1F;
    public static final int T2_CMD_ERROR_ATTR = 0xD20;
    public static final int NETWORK_ERRORS_ATTR = 0xD21;
    /**
     * LAST_REL_CMDSIG_ATTR is 0xD22 (3362) and LAST_REL_VAL_ATTR is 0xD29 (3369).
     * LATCHED_CMDSIG_ATTR (3363) and LATCHED_VAL_ATTR (3370) are also seven apart. The code does
     * not keep this spacing on purpose; it only holds for the current values.
     */
    public static final int LAST_REL_CMDSIG_ATTR = 0xD22;
    public static final int LATCHED_CMDSIG_ATTR = 0xD23;
    public static final int LATCHING_ATTR = 0xD24;
    public static final int ATTR_ID_ATTR = 0xD25;
    public static final int COMMAND_SIGNATURE_ATTR = 0xD26;
    public static final int HA_CMD_SIG_ATTR = 0xD27;
    public static final int IN_TEST_ATTR = 0xD28;
    public static final int LAST_REL_VAL_ATTR = 0xD29;
    public static final int LATCHED_VAL_ATTR = 0xD2A;
    public static final int TEST_VAL_ATTR = 0xD2B;
    public static final int OVERRIDE_VAL_ATTR = 0xD2C;
    public static final int USER_MODIFIED_ATTR = 0xD2D;
    public static final int COMMISSIONING_USER_ATTR = 0xD2E;
    public static final int BLOCK_LIST_ATTR = 0xD2F;
    /**
     * CURRENT_VALUE_ATTR is 0xD30 (3376), CURRENT_RELIABILITY_ATTR 3377 and CURRENT_CMD_SIG_ATTR
     * 3378.
     */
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
     * 0xD41 is 3393, one step past the skipped 0xD40, since FC_WAIT_BEFORE_POLLING_ATTR just above
     * is 0xD3F (3391).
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
    /**
     * 0xD51 is 3409. The other Z-score codes are REPORT_MAX_Z_SCORE_ATTR 0xD67 (3431),
     * ZMAX_OF_CYCLE_FREQUENCY_ATTR 0xD8D (3469) and ACTIVE_MAX_Z_SCORE_ATTR 0xDEE (3566).
     */
    public static final int MAX_Z_SCORE_ATTR = 0xD51;
    public static final int EFF_MIN_TUNE_BAND_ATTR = 0xD52;
    public static final int SETPOINT_DIFF_ATTR = 0xD53;
    public static final int DIG_TO_ANLG_ATTR = 0xD54;
    public static final int TUNING_UPDATED_ATTR = 0xD55;
    public static final int PRAC_PROP_BAND_ATTR = 0xD56;
    public static final int PRAC_INT_TIME_ATTR = 0xD57;
    /**
     * 0xD58 is 3416 and EFF_MIN_PROP_BAND_ATTR 3417. EFF_PROP_BAND_ATTR is 0xD60 (3424),
     * PRAC_PROP_BAND_ATTR 0xD56 (3414), and MIN_PROP_BAND_ATTR is far off at 0x087F (2175).
     */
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
    /**
     * 0xD65 is 3429 and OFF_PULSE_ATTR 3430.
     */
    public static final int ON_PULSE_ATTR = 0xD65;
    public static final int OFF_PULSE_ATTR = 0xD66;
    public static final int REPORT_MAX_Z_SCORE_ATTR = 0xD67;
    public static final int INTERNAL_UNITS_ATTR = 0xD68;
    public static final int EFF_DEAD_BAND_ATTR = 0xD69;
    public static final int STAGED_OUTPUT_ATTR = 0xD6A;
    public static final int CONTROL_BAND_ATTR = 0xD6B;
    public static final int PATM_ATTR = 0xD6C;
    public static final int DEWPOINT_TEMP_ATTR = 0xD6D;
    /**
     * EFF_MIN_ON_TIME_ATTR is 0xD6E (3438) and EFF_MIN_OFF_TIME_ATTR is 3439. The per-stage
     * MIN_ON/MIN_OFF timer codes sit in the 12132-12137 range.
     */
    public static final int EFF_MIN_ON_TIME_ATTR = 0xD6E;
    public static final int EFF_MIN_OFF_TIME_ATTR = 0xD6F;
    public static final int EFF_TIME_CONSTANT_ATTR = 0xD70;
    /**
     * 0xD71 is 3441, but NUMBER_OF_DEVICES_ATTR is 0xD76 (3446), and NO_OF_OUTPUTS_ATTR is 0x0976
     * (2422). Names that differ only in NO_OF versus NUMBER_OF have distinct codes.
     */
    public static final int NO_OF_DEVICES_ATTR = 0xD71;
    public static final int MIN_PERIOD_ATTR = 0xD72;
    public static final int INVERT_STAGE_ATTR = 0xD73;
    public static final int STAGING_HYSTERISIS_ATTR = 0xD74;
    public static final int DEVICE_TO_PULSE_ATTR = 0xD75;
    public static final int NUMBER_OF_DEVICES_ATTR = 0xD76;
    /**
     * 0xD77 is 3447, ON_CAPACITY_ATTR 3448 and CAPACITY_LIST_ATTR 3449. DEVICE_CAPACITY_ATTR is
     * 0xDE4 (3556) and MAX_CAPACITY_FRACTION_ATTR is 0xDE2 (3554).
     */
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
    /**
     * 0xD91 is 3473. OUTDOOR_AIR_TEMP_ATTR is the unrelated literal 32092.
     */
    public static final int OUTSIDE_AIR_TEMP_ATTR = 0xD91;
    public static final int OUTSIDE_AIR_HUMIDITY_ATTR = 0xD92;
    public static final int RETURN_AIR_HUMIDITY_ATTR = 0xD93;
    /**
     * 0xD94 is 3476, with MAX_FLOW_ATTR at 3477. MAX_CHW_FLOW_ATTR (1345) and AIRFLOW_RATE_ATTR
     * (0xDB1, 3505) are separate.
     */
    public static final int FLOW_ATTR = 0xD94;
    public static final int MAX_FLOW_ATTR = 0xD95;
    public static final int EFFECTIVE_STROKE_TIME_ATTR = 0xD96;
    public static final int SMOOTH_FACTOR_ATTR = 0xD97;
    public static final int LOW_LOAD_DELAY_ATTR = 0xD98;
    public static final int ACTUAL_ROTATION_ATTR = 0xD99;
    public static final int FULL_ROTATION_ATTR = 0xD9A;
    /**
     * 0xD9C is 3484 and FULL_ROTATION_ATTR above is 0xD9A (3482), so 0xD9B is skipped.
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
     * BUFFER1_ATTR and BUFFER2_ATTR are 0xDA6/0xDA7 (3494/3495), BYTES_COPIED_TO_BUFFER1/2 are
     * 3499/3500, and BUFFER1_STATUS/BUFFER2_STATUS are 3501/3502. Each BUFFER2 code is its BUFFER1
     * code plus 1.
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
     * POLL_COUNT_n is 3511 + n and POLL_TIME_n is 3514 + n for n from 1 to 3. So POLL_TIME_1 at
     * 0xDBB (3515) is POLL_COUNT_1 at 0xDB8 (3512) plus 3.
     */
    public static final int POLL_COUNT_1_ATTR = 0xDB8;
    public static final int POLL_COUNT_2_ATTR = 0xDB9;
    public static final int POLL_COUNT_3_ATTR = 0xDBA;
    public static final int POLL_TIME_1_ATTR = 0xDBB;
    public static final int POLL_TIME_2_ATTR = 0xDBC;
    public static final int POLL_TIME_3_ATTR = 0xDBD;
    public static final int CACHE_HITS_ATTR = 0xDBE;
    public static final int CACHE_MISSES_ATTR = 0xDBF;
    public static final int CURR_TEMP_COUNT_ATTR = 0xDC0;
    public static final int CURR_PERM_COUNT_ATTR = 0xDC1;
    /**
     * 0xDC2 is 3522 and DEVICE_ONLINE_POLL_CYCLE_ATTR 3523. OFFLINE_POLL_COUNT_ATTR is 0xDCA
     * (3530).
     */
    public static final int DEVICE_OFFLINE_POLL_CYCLE_ATTR = 0xDC2;
    public static final int DEVICE_ONLINE_POLL_CYCLE_ATTR = 0xDC3;
    public static final int LON_INTEGRATION_DLL_TIME_ATTR = 0xDC4;
    public static final int LON_INTEGRATION_DLL_DATE_ATTR = 0xDC5;
    public static final int LON_INTEGRATION_DLL_SIZE_ATTR = 0xDC6;
    public static final int RETRY_COUNT_ATTR = 0xDC7;
    public static final int TOTAL_MSG_TO_DEVICE_ATTR = 0xDC8;
    public static final int TOTAL_SINGLE_MSG_FAILURES_ATTR = 0xDC9;
    public static final int OFFLINE_POLL_COUNT_ATTR = 0xDCA;
    public static final int POLLING_ENABLE_ATTR = 0xDCB;
    public static final int COMMAND_STATUS_MAPPING_TABLE_ATTR = 0xDCC;
    /**
     * NETWORK_SETPOINT_ATTR is 0xDCD (3533), HARDWARE_SETPOINT_ATTR 3534 and
     * HARDWARE_SETPOINT_OFFSET_ATTR 3535, followed by the two EFF_OCC setpoints at 3536/3537.
     */
    public static final int NETWORK_SETPOINT_ATTR = 0xDCD;
    public static final int HARDWARE_SETPOINT_ATTR = 0xDCE;
    public static final int HARDWARE_SETPOINT_OFFSET_ATTR = 0xDCF;
    public static final int EFF_OCC_COOL_SETPOINT_ATTR = 0xDD0;
    public static final int EFF_OCC_HEAT_SETPOINT_ATTR = 0xDD1;
    public static final int REMOTE_SETPOINT_MODE_ATTR = 0xDD2;
    /**
     * The three OST_ state codes are 0xDD3-0xDD5 (3539-3541).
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
     * 0xDED is 3565. BATTERY_CHARGING_ATTR above is 0xDEB (3563), so 0xDEC is skipped across the
     * blank line.
     */
    public static final int DISPLAY_AS_TIME_ATTR = 0xDED;
    public static final int ACTIVE_MAX_Z_SCORE_ATTR = 0xDEE;
    public static final int ROUTING_ENABLED_ATTR = 0xDEF;
    /**
     * 0xDF0 is 3568, the last hex code. The next constant is the decimal 12126, so no code takes
     * 3569 to 12125.
     */
    public static final int TRIMMING_ATTR = 0xDF0;

	
	/**
	 * These use the modifier order public final static; Java treats it exactly like public static
	 * final, so these are compile-time constants like the rest. This decimal run starts at 12126.
	 */
	public final static int HEAT_AVAIL_DET_STAGES_AVAILABLE_ATTR = 12126;
	public final static int HEAT_AVAIL_DET_OA_LOCKOUT_ATTR = 12127;
	public final static int HEAT_CONTROL_STAGED_PCT_CMD_ATTR = 12128;
	/**
	 * HEAT_n_CMD is 12128 + n for n from 1 to 3. HEAT_CONTROL_STAGED_PCT_CMD_ATTR takes 12128
	 * itself, just before HEAT_1_CMD_ATTR.
	 */
	public final static int HEAT_1_CMD_ATTR = 12129;
	public final static int HEAT_2_CMD_ATTR = 12130;
	public final static int HEAT_3_CMD_ATTR = 12131;
	/**
	 * HTG_STAGE_DEV_n_MIN_ON_TIMER_ACTIVE is 12131 + n and the MIN_OFF variant is 12134 + n. So
	 * each OFF code is its ON code plus 3.
	 */
	public final static int HTG_STAGE_DEV_1_MIN_ON_TIMER_ACTIVE_ATTR = 12132;
	public final static int HTG_STAGE_DEV_2_MIN_ON_TIMER_ACTIVE_ATTR = 12133;
	public final static int HTG_STAGE_DEV_3_MIN_ON_TIMER_ACTIVE_ATTR = 12134;
	public final static int HTG_STAGE_DEV_1_MIN_OFF_TIMER_ACTIVE_ATTR = 12135;
	public final static int HTG_STAGE_DEV_2_MIN_OFF_TIMER_ACTIVE_ATTR = 12136;
	public final static int HTG_STAGE_DEV_3_MIN_OFF_TIMER_ACTIVE_ATTR = 12137;
	/**
	 * LIMIT_SWITCH_1_LOCKOUT_n is 12137 + n: 12138, 12139 and 12140.
	 */
	public final static int LIMIT_SWITCH_1_LOCKOUT_1_ATTR = 12138;
	public final static int LIMIT_SWITCH_1_LOCKOUT_2_ATTR = 12139;
	public final static int LIMIT_SWITCH_1_LOCKOUT_3_ATTR = 12140;
	/**
	 * HEAT_AVAIL_DET_STAGE_n_ENABLE is 12140 + n. That equals HEAT_n_CMD + 12 for n from 1 to 3,
	 * as a property of the current values only.
	 */
	public final static int HEAT_AVAIL_DET_STAGE_1_ENABLE_ATTR = 12141;
	public final static int HEAT_AVAIL_DET_STAGE_2_ENABLE_ATTR = 12142;
	public final static int HEAT_AVAIL_DET_STAGE_3_ENABLE_ATTR = 12143;
	public final static int INPUT_SETUP_DEHUM_SETUP_ATTR = 12144;
	/**
	 * 12146 follows 12144, so no constant takes 12145. From EXHAUST_SETUP_ATTR on, the count is
	 * consecutive up to 12237.
	 */
	public final static int EXHAUST_ONOFF_CMD_ATTR = 12146;
	public final static int EXHAUST_SETUP_ATTR = 12147;

	/**
	 * 12148. EXHAUST_FAN_VFD_FAULT_MANAGER_ENABLED_ATTR, with a nearly identical name, is 64774.
	 * The two must not be swapped.
	 */
	public final static int EXHAUST_FAN_VFD_FAULT_MANAGER_ENABLE_1_ATTR = 12148;
	public final static int EFFECTIVE_BLDG_STATIC_PRESSURE_STATE_ATTR = 12149;
	public final static int EXHAUST_CONTROL_STATE_ATTR = 12150;
	public final static int SELF_TEST_SEQUENCER_PAUSED_ATTR = 12151;

	public final static int G_STATUS_ATTR = 12152;
	/**
	 * GAS_VALVE_LOST_PROOF_ALARM_n is 12152 + n for n from 1 to 3.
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
	/**
	 * 12162. DEFROST_TERMINATE_CURVE_ATTR (64618) and DEFROST_TERMINATE_CURVE_ADDER_ATTR (64752)
	 * are different codes despite the similar names.
	 */
	public final static int DEFROST_TERMINATION_MAX_CURVE_ATTR = 12162;
	/**
	 * COMPRESSOR_1_OVERRIDE_ATTR is 12163 and COMPRESSOR_2_OVERRIDE_ATTR 12164.
	 * CLG_COMP_5_CMD_ATTR and CLG_COMP_6_CMD_ATTR are 12227/12228.
	 */
	public final static int COMPRESSOR_1_OVERRIDE_ATTR = 12163;
	public final static int COMPRESSOR_2_OVERRIDE_ATTR = 12164;
	public final static int CLG_STARTUP_DELAY_TIMER_ACTIVE_ATTR = 12165;
	public final static int HTG_STARTUP_DELAY_TIMER_ACTIVE_ATTR = 12166;
	/**
	 * 12167, followed by SYSTEM_SUBTYPE_ATTR 12168 and SYSTEM_SUBTYPE_SET_ATTR 12169, so each _SET
	 * code here is one above its base.
	 */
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
	 * EVENT_n_ENUM_VALUE is 12181 + n and EVENT_n_ENUM_SET is 12186 + n for n from 1 to 5. So each
	 * SET code is its VALUE code plus 5, for example 12182 and 12187.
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
	/**
	 * The model codes are AUTO_DETECTED_MODEL 12197, MANUALLY_SELECTED_MODEL 12198,
	 * AUTO_DETECTED_PROTOCOL 12199 and CURRENT_MODEL_IN_USE 12200.
	 */
	public final static int AUTO_DETECTED_MODEL_ATTR = 12197;
	public final static int MANUALLY_SELECTED_MODEL_ATTR = 12198;
	public final static int AUTO_DETECTED_PROTOCOL_ATTR = 12199;
	public final static int CURRENT_MODEL_IN_USE_ATTR = 12200;
	public final static int JCI_OUTOFSERVICE_REF_ATTR = 12201;
	public final static int JCI_OUTOFSERVICE_VALUE_REF_ATTR = 12202;
	/**
	 * Date 12203 comes before time 12204 here. LAST_UPLOAD_TIME_ATTR and LAST_UPLOAD_DATE_ATTR
	 * (64031/64032) put time first, so the order of date and time varies by group.
	 */
	public final static int DEVICE_DATE_IN_UTC_ATTR = 12203;
	public final static int DEVICE_TIME_IN_UTC_ATTR = 12204;
	public final static int HTTP_STATUS_CODE_ATTR = 12205;
	public final static int STARTUP_MODE_ATTR = 12206;
	/**
	 * The OVERDRIVE group runs 12207 to 12214, including TIME_SINCE_OVERDRIVE_ATTR and
	 * NUMBER_OVERDRIVES_ATTR.
	 */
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
	 * HEATING_STAGE_n_STATUS is 12216 + n for n from 4 to 10, so stage 4 is 12220 and stage 10 is
	 * 12226.
	 */
	public final static int HEATING_STAGE_4_STATUS_ATTR = 12220;
	public final static int HEATING_STAGE_5_STATUS_ATTR = 12221;
	public final static int HEATING_STAGE_6_STATUS_ATTR = 12222;
	public final static int HEATING_STAGE_7_STATUS_ATTR = 12223;
	public final static int HEATING_STAGE_8_STATUS_ATTR = 12224;
	public final static int HEATING_STAGE_9_STATUS_ATTR = 12225;
	public final static int HEATING_STAGE_10_STATUS_ATTR = 12226;
	public final static int CLG_COMP_5_CMD_ATTR = 12227;
	public final static int CLG_COMP_6_CMD_ATTR = 12228;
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
	 * Values jump from PROFILE_ID_ATTR at 12237 to 30033, so no constant takes 12238 to 30032.
	 */
	public final static int TEST_STATUS_ATTR = 30033;
	public final static int ARCHIVE_OBJECT_ATTR = 30034;
	/**
	 * 30078 is 45 above TEST_STATUS_ATTR (30033). TEST_VAL_ATTR (0xD2B, 3371) and TEST_ENABLE_ATTR
	 * (64613) are unrelated codes.
	 */
	public final static int TEST_NUM_ATTR = 30078;
	public final static int INFORMATION_ATTR = 30079;
	public final static int AVERAGE_IDLE_ATTR = 30080;
	/**
	 * 30082 follows AVERAGE_IDLE_ATTR at 30080, so 30081 is skipped. From here the values are
	 * consecutive to 30101.
	 */
	public final static int LAST_IDLE_SAMPLE_ATTR = 30082;
	/**
	 * The TRACE_ codes run 30083-30087. TRACE_CATEGORY_SERVER_REDUNDANCY_ATTR and
	 * TRACE_CATEGORY_MCE_INTERFACE_ATTR are at 0x097D/0x097E (2429/2430).
	 */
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
	/**
	 * 30095. FC_MULTICAST_RESPONDER_ATTR is 0xD3E (3390), a different code for a similar name.
	 */
	public final static int MULTICAST_RESPONDER_ATTR = 30095;
	public final static int ROUTE_BROADCASTS_ATTR = 30096;
	public final static int MAX_APDU_LENGTH_ACCEPTED_ATTR = 30097;
	public final static int FRIENDLY_NODES_ENFORCED_ATTR = 30098;
	public final static int FRIENDLY_NODES_ATTR = 30099;
	public final static int DDA_DIAGNOSTICS_ATTR = 30100;
	public final static int MULTICAST_BEHAVIOR_ATTR = 30101;
	/**
	 * 32087 stands alone, as does OUTDOOR_AIR_TEMP_ATTR at 32092. OCC_MODE_ATTR (2297) and
	 * GROUP_1_OCCUPANCY_MODE_ATTR (32638) are separate codes.
	 */
	public final static int OCCUPANCY_MODE_ATTR = 32087;
	public final static int OUTDOOR_AIR_TEMP_ATTR = 32092;
	/**
	 * From 32518 the codes are consecutive up to JCI_ZONE_MEMBERS_ATTR at 32674. No constant lies
	 * between 30102 and 32086 or between 32093 and 32517.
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
	/**
	 * 32533. EXT_OBTAIN_DNS_ADDR_AUTO_ATTR is 1744, and DNS_SERVER_IP_ADDRS_ATTR here (32534)
	 * differs from both EXT_DNS_SERVER_IP_ADDRS_ATTR (1745) and DNS_SERVER_IP_ADDR_ATTR (2335).
	 */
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
	/**
	 * ADS_REPOS_ATTR, ADS_CONN_TYPE_ATTR and ADS_DELIV_TIME_ATTR are 32558-32560. Their DEF_
	 * counterparts are 32574-32576, each sixteen higher.
	 */
	public final static int ADS_REPOS_ATTR = 32558;
	public final static int ADS_CONN_TYPE_ATTR = 32559;
	public final static int ADS_DELIV_TIME_ATTR = 32560;
	public final static int CHECKIN_INT_ATTR = 32561;
	public final static int MAX_MISS_CHECKINS_ATTR = 32562;
	public final static int DEV_GONE_INT_ATTR = 32563;
	public final static int LAN_STATUS_ATTR = 32564;
	/**
	 * PAGER_DIAL_STAT_ATTR (32565) and XMS_DIAL_STAT_ATTR (32566) are each thirty above
	 * PAGER_DIALUP_CONFIG_ATTR (32535) and XMS_DIALUP_CONFIG_ATTR (32536).
	 */
	public final static int PAGER_DIAL_STAT_ATTR = 32565;
	public final static int XMS_DIAL_STAT_ATTR = 32566;
	public final static int INCOMING_STAT_ATTR = 32567;
	/**
	 * EMAIL_DDA 32568, PAGER_DDA 32569 and SNMP_DDA 32570 are together. PRINTER_DDA_ATTR (32621)
	 * and SYSLOG_DDA_ATTR (64720) are elsewhere.
	 */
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
	/**
	 * The three MAPPED_OBJECT codes run 32586-32588. MAPPED_NAME_ATTR is 2564.
	 */
	public final static int MAPPED_OBJECT_TYPE_ATTR = 32586;
	public final static int MAPPED_OBJECT_IDENTIFIER_ATTR = 32587;
	public final static int MAPPED_DESCRIPTION_ATTR = 32588;
	public final static int INSTANCE_NUMBER_ATTR = 32589;
	public final static int NATIVE_OBJECT_NAME_ATTR = 32590;
	public final static int THIRD_PARTY_BBMDS_ATTR = 32591;
	public final static int DRIVER_NAME_ATTR = 32592;
	/**
	 * 32593. NEURON_MODEL_ATTR is 32605, twelve later, and not adjacent to it.
	 */
	public final static int NEURON_ID_ATTR = 32593;
	public final static int DOMAIN_ID_ATTR = 32594;
	public final static int LNS_DATABASE_NAME_ATTR = 32595;
	public final static int RESOURCE_FILE_LANGUAGE_ATTR = 32596;
	public final static int FILE_FILTER_ATTR = 32597;
	/**
	 * The five counters TRANSMIT_ERRORS through MISSED_MESSAGES take 32598-32602.
	 */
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
	/**
	 * The five MIGRATE_ codes take 32611-32615.
	 */
	public final static int MIGRATE_OBJ_CONFIG_ATTR = 32611;
	public final static int MIGRATE_ALA_CONFIG_ATTR = 32612;
	public final static int MIGRATE_TREND_CONFIG_ATTR = 32613;
	public final static int MIGRATE_TOTAL_CONFIG_ATTR = 32614;
	public final static int MIGRATE_SCHEDULES_ATTR = 32615;
	public final static int SYNC_TIME_ATTR = 32616;
	public final static int VERSION_NUMBER_ATTR = 32617;
	public final static int DSN1_ATTR = 32618;
	public final static int DSN2_ATTR = 32619;
	/**
	 * 32620 is 92 above SER_PT1_CABLE_CONFIG_ATTR (32528), so the two serial-port codes have no
	 * fixed offset.
	 */
	public final static int SER_PT2_CABLE_CONFIG_ATTR = 32620;
	public final static int PRINTER_DDA_ATTR = 32621;
	public final static int SNMP_VERSION_ATTR = 32622;
	public final static int GRAPHIC_ALIAS_ATTR = 32623;
	public final static int TIME_SYNC_METHOD_ATTR = 32624;
	/**
	 * The four MULTICAST_ codes run 32625-32628, from GROUP_ADDRESS to HEARTBEAT.
	 */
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
	/**
	 * 32638. GROUP_2, GROUP_3 and GROUP_4 occupancy modes are 32667-32669, so the formula 32665 +
	 * n fits n from 2 to 4 but gives 32666, IS_AUTHENTICATED_WITH_SITE_ATTR, for n = 1.
	 */
	public final static int GROUP_1_OCCUPANCY_MODE_ATTR = 32638;
	public final static int ZONE_UNIT_ENABLE_ATTR = 32639;
	public final static int VOTERS_PRESENT_ATTR = 32640;
	public final static int ZONE_IS_VOTING_ATTR = 32641;
	public final static int ZONE_IS_VOTING_NO_MISMATCH_ATTR = 32642;
	public final static int ZONE_I_CAN_VOTE_CHANGED_ATTR = 32643;
	public final static int ZONE_I_CAN_VOTE_NO_MISMATCH_CHANGED_ATTR = 32644;
	/**
	 * 32645. SECURITY_LEVEL_ATTR is 32571, a separate code.
	 */
	public final static int SITE_SECURITY_LEVEL_ATTR = 32645;
	public final static int CERT_RENEWAL_PERIOD_ATTR = 32646;
	public final static int ALLOW_HTTP_ATTR = 32647;
	/**
	 * MIN_PROPERTY_ATTR is 32648 and MAX_PROPERTY_ATTR 32649, min first.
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
	public final static int GROUP_2_OCCUPANCY_MODE_ATTR = 32667;
	public final static int GROUP_3_OCCUPANCY_MODE_ATTR = 32668;
	public final static int GROUP_4_OCCUPANCY_MODE_ATTR = 32669;
	public final static int ALLOW_OFF_SITE_REPOSITORY_STORAGE_ATTR = 32670;
	public final static int REMOTE_PROPERTY_LIST_ATTR = 32671;
	public final static int JCI_EVENT_ALGORITHM_INHIBIT_REF_ATTR = 32672;
	public final static int JCI_MEMBER_OF_ATTR = 32673;
	/**
	 * 32674 is the highest code below 32767, the largest value a Java short can hold. Every
	 * constant after this is at least 64028, and such a value would turn negative if narrowed to
	 * short; 64028 becomes 64028 - 65536 = -1508.
	 */
	public final static int JCI_ZONE_MEMBERS_ATTR = 32674;


    ///
    /// \class Attribute
    /// \brief The Attribute Enumeration.  Controller, component, and application
    ///		 specific attribute IDs.
  public final static int EFF_ACT_ENERGY_DATA_ATTR = 64028;
  /**
   * 64029 is one past EFF_ACT_ENERGY_DATA_ATTR (64028). No constant takes 32675 to 64027. From
   * here the codes climb by one up to BYPASS_AUTO_TUNING_ATTR at 64058.
   */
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
  /**
   * EVENT_COUNT_N_ATTR 64047 and STATE_N_ATTR 64048. The N in these names stands as written and no
   * index arithmetic uses it.
   */
  public final static int EVENT_COUNT_N_ATTR = 64047;
  public final static int STATE_N_ATTR = 64048;
  /**
   * REMAINING_CUSTOM_SETS_ATTR 64049 and REMAINING_AUTO_SETS_ATTR 64050 are followed by
   * ENUM_SET_MEMORY_USED_ATTR 64051 and ENUM_SET_TOTAL_MEMORY_USED_ATTR 64052.
   */
  public final static int REMAINING_CUSTOM_SETS_ATTR = 64049;
  public final static int REMAINING_AUTO_SETS_ATTR = 64050;
  public final static int ENUM_SET_MEMORY_USED_ATTR = 64051;
  public final static int ENUM_SET_TOTAL_MEMORY_USED_ATTR = 64052;
  public final static int RTU_SYSTEM_NAME_ATTR = 64053;
  public final static int BYPASS_DAMPER_SYSTEM_NAME_ATTR = 64054;
  /**
   * The four tuning codes are 64055-64058. MANUAL_TUNING_ATTR (3408) and STANDARD_TUNING_ATTR
   * (0xD86, 3462) are far below.
   */
  public final static int AUTO_TUNING_ATTR = 64055;
  public final static int RTU_HTG_AUTO_TUNING_ATTR = 64056;
  public final static int RTU_CLG_AUTO_TUNING_ATTR = 64057;
  public final static int BYPASS_AUTO_TUNING_ATTR = 64058;
  /**
   * 64578 follows 64058, so no constant takes 64059 to 64577. From here the run is consecutive up
   * to AUTO_CLEAR_ATTR at 64616.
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
  /**
   * The four PROXY_ settings are 64601-64604. PROXY_ERROR_COUNT_ATTR is 64615.
   */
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
   * 64618 follows AUTO_CLEAR_ATTR (64616), so 64617 is not taken. The count is consecutive again
   * from here to 64697.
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
  /**
   * ACC_COMP_TIME_STAGE_1_ATTR is 64633 and STAGE_2 is 64634.
   */
  public final static int ACC_COMP_TIME_STAGE_1_ATTR = 64633;
  public final static int ACC_COMP_TIME_STAGE_2_ATTR = 64634;
  public final static int DEFROST_CYCLE_TIME_ATTR = 64635;
  public final static int INHIBIT_TIME_ATTR = 64636;
  public final static int COMPRESSOR_TIME_ATTR = 64637;
  public final static int REVERSING_VALVE_TIME_ATTR = 64638;
  /**
   * HIGH, MEDIUM and LOW_PRIORITY_INPUT_ATTR are 64639, 64640 and 64641, so the codes rise as the
   * named priority falls.
   */
  public final static int HIGH_PRIORITY_INPUT_ATTR = 64639;
  public final static int MEDIUM_PRIORITY_INPUT_ATTR = 64640;
  public final static int LOW_PRIORITY_INPUT_ATTR = 64641;
  public final static int TIMED_OVERRIDE_VALUE_ATTR = 64642;
  public final static int TIMEOUT_VALUE_ATTR = 64643;
  public final static int OVERRIDE_TIMEOUT_ATTR = 64644;
  /**
   * The ACTIVE_NODE_TABLE group is STATUS 64645, TABLE 64646 and CHANGE_COUNTER 64647.
   */
  public final static int ACTIVE_NODE_TABLE_STATUS_ATTR = 64645;
  public final static int ACTIVE_NODE_TABLE_ATTR = 64646;
  public final static int ACTIVE_NODE_TABLE_CHANGE_COUNTER_ATTR = 64647;
  public final static int MASK_SSL_CERTIFICATE_ERRORS_ATTR = 64648;
  public final static int PINGING_LIST_ATTR = 64649;
  /**
   * TEMPERATURE_OFFSET 64650, its LOW_LIMIT 64651 and HI_LIMIT 64652.
   * SETPOINT_OFFSET_LOW_LIMIT_ATTR (64653) and SETPOINT_OFFSET_HI_LIMIT_ATTR (64654) follow.
   */
  public final static int TEMPERATURE_OFFSET_ATTR = 64650;
  public final static int TEMPERATURE_OFFSET_LOW_LIMIT_ATTR = 64651;
  public final static int TEMPERATURE_OFFSET_HI_LIMIT_ATTR = 64652;
  public final static int SETPOINT_OFFSET_LOW_LIMIT_ATTR = 64653;
  public final static int SETPOINT_OFFSET_HI_LIMIT_ATTR = 64654;
  /**
   * 64655, then the eight _LIST codes from ZONE_TEMPERATURE_LIST_ATTR (64656) to
   * SIGNAL_STRENGTH_LIST_ATTR (64663).
   */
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
  /**
   * DICT_A, DICT_B and DICT_C are 64673-64675. DICT_D_VERSION_ATTR is 64790, 115 above DICT_C, so
   * the four cannot be computed from one base.
   */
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
   * 64699 comes after COOLING_WEIGHTING_PARAMETER_1_ATTR at 64697, skipping 64698. The heating
   * pair is 64700/64701, one apart, while the cooling pair is two apart.
   */
  public final static int COOLING_WEIGHTING_PARAMETER_2_ATTR = 64699;
  public final static int HEATING_WEIGHTING_PARAMETER_1_ATTR = 64700;
  public final static int HEATING_WEIGHTING_PARAMETER_2_ATTR = 64701;
  /**
   * EWMA_COOLING_DEMAND_ATTR and EWMA_HEATING_DEMAND_ATTR are 64702/64703.
   * COOLING_EWMA_COUNTER_ATTR and HEATING_EWMA_COUNTER_ATTR are 64704/64705, and EWMA_COUNTER_ATTR
   * is 64695.
   */
  public final static int EWMA_COOLING_DEMAND_ATTR = 64702;
  public final static int EWMA_HEATING_DEMAND_ATTR = 64703;
  public final static int COOLING_EWMA_COUNTER_ATTR = 64704;
  public final static int HEATING_EWMA_COUNTER_ATTR = 64705;
  public final static int CORRECTED_RETURN_TIME_ATTR = 64706;
  public final static int UNCORRECTED_RETURN_TIME_ATTR = 64707;
  /**
   * The four WARMUP_OR_COOLDOWN codes are start time 64708, stop time 64709, start temperature
   * 64710 and stop temperature 64711.
   */
  public final static int WARMUP_OR_COOLDOWN_START_TIME_ATTR = 64708;
  public final static int WARMUP_OR_COOLDOWN_STOP_TIME_ATTR = 64709;
  public final static int WARMUP_OR_COOLDOWN_START_TEMPERATURE_ATTR = 64710;
  public final static int WARMUP_OR_COOLDOWN_STOP_TEMPERATURE_ATTR = 64711;
  /**
   * 64712, with EVENT_LIST_CHANGED_ATTR at 64713. EVENT_LIST_EX_ATTR is the much lower 12219.
   */
  public final static int EVENT_LIST_ATTR = 64712;
  public final static int EVENT_LIST_CHANGED_ATTR = 64713;
  public final static int NUMBER_OF_ACT_CRIT_EVENTS_ATTR = 64714;
  /**
   * SYSLOG_DEST_ATTR to SYSLOG_DDA_ATTR are 64715-64720. SYSLOG_ENABLED_ATTR is 64745, apart from
   * them.
   */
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
  /**
   * OIL_PUMP_ON_DEVICE_1_ATTR is 64738, OIL_PUMP_ON_DELAY_ATTR 64739 and OIL_PUMP_OFF_DELAY_ATTR
   * 64740. OIL_PUMP_OUT_ATTR is 64727.
   */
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
  /**
   * CONDENSER_COIL_n_TEMPERATURE is 64747 + n for n from 1 to 4, so coil 1 is 64748 and coil 4 is
   * 64751.
   */
  public final static int CONDENSER_COIL_1_TEMPERATURE_ATTR = 64748;
  public final static int CONDENSER_COIL_2_TEMPERATURE_ATTR = 64749;
  public final static int CONDENSER_COIL_3_TEMPERATURE_ATTR = 64750;
  public final static int CONDENSER_COIL_4_TEMPERATURE_ATTR = 64751;
  public final static int DEFROST_TERMINATE_CURVE_ADDER_ATTR = 64752;
  public final static int DEVICE_START_COUNT_ATTR = 64753;
  public final static int BACKUP_BAUDRATE_ATTR = 64754;
  public final static int FORCE_BAUDRATE_SUPERVISOR_ATTR = 64755;
  public final static int BAUDRATE_SUPERVISOR_IN_CONTROL_ATTR = 64756;
  /**
   * 64757, the start of seven consecutive codes ending at
   * PRIORITY_MAC_ADDRESS_RANGE_HIGH_LIMIT_ATTR (64763). In that pair the LOW limit is at 64762.
   */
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
  /**
   * OVERRIDE_EXPIRATION_TIME_ATTR is 64786 and OUT_OF_SERVICE_EXPIRATION_TIME_ATTR 64787.
   * EXPIRATION_TIME_ATTR is 0xDB6 (3510).
   */
  public final static int OVERRIDE_EXPIRATION_TIME_ATTR = 64786;
  public final static int OUT_OF_SERVICE_EXPIRATION_TIME_ATTR = 64787;
  public final static int REGION_ATTR = 64788;
  public final static int LEARNED_NETWORK_ADDRESS_ATTR = 64789;
  public final static int DICT_D_VERSION_ATTR = 64790;
  public final static int OFFLINE_DEVICE_COUNT_ATTR = 64791;
  public final static int ONLINE_DEVICE_COUNT_ATTR = 64792;
  /**
   * IP_DHCP_START_ADDRESS_ATTR 64793, STOP 64794 and ENABLE_CLIENT_ADDRESS 64795.
   * IP_DHCP_ENABLE_ATTR is 0x0192 (402).
   */
  public final static int IP_DHCP_START_ADDRESS_ATTR = 64793;
  public final static int IP_DHCP_STOP_ADDRESS_ATTR = 64794;
  public final static int IP_DHCP_ENABLE_CLIENT_ADDRESS_ATTR = 64795;
  /**
   * OUTPUT_n for n from 25 to 29 is 64771 + n (64796-64800). The IP string codes then take
   * 64801-64807, so OUTPUT_30_ATTR is 64808 = 64778 + 30. The formula changes again at 30.
   */
  public final static int OUTPUT_25_ATTR = 64796;
  public final static int OUTPUT_26_ATTR = 64797;
  public final static int OUTPUT_27_ATTR = 64798;
  public final static int OUTPUT_28_ATTR = 64799;
  public final static int OUTPUT_29_ATTR = 64800;
  /**
   * IP_ADDRESS_STRING 64801, IP_MASK_STRING 64802 and IP_ROUTER_ADDRESS_STRING 64803. Each STATIC_
   * counterpart is three higher (64804-64806), and APPLY_STATIC_IP_PARAMETERS_ATTR is 64807.
   */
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
  /**
   * The four IO_CONTROLLER codes are FAILURE 64812, RESET_COUNT 64813, RESET 64814 and
   * FAILURE_COUNT 64815.
   */
  public final static int IO_CONTROLLER_FAILURE_ATTR = 64812;
  public final static int IO_CONTROLLER_RESET_COUNT_ATTR = 64813;
  public final static int IO_CONTROLLER_RESET_ATTR = 64814;
  public final static int IO_CONTROLLER_FAILURE_COUNT_ATTR = 64815;
  /**
   * 64816. EFFECTIVE_STROKE_TIME_ATTR is 0xD96 (3478), CALCULATED_STROKE_TIME_ATTR 64817 and
   * VALVE_STROKE_TIME_ATTR 1461.
   */
  public final static int EFFECTIVE_STROKE_TIME_INACCURATE_ATTR = 64816;
  public final static int CALCULATED_STROKE_TIME_ATTR = 64817;
  public final static int CO2_DISPLAY_ATTR = 64818;
  public final static int DAMPER_DISPLAY_ATTR = 64819;
  /**
   * The certificate codes run from 64820 to CSR_CREATION_TIME_ATTR at 64825.
   */
  public final static int CERT_SIGNING_REQ_ATTR = 64820;
  public final static int OPERATIONAL_CERT_STATUS_ATTR = 64821;
  public final static int CA_CERTIFICATES_STATUS_ATTR = 64822;
  public final static int CSR_ETAG_ATTR = 64823;
  public final static int CSR_PENDING_ATTR = 64824;
  public final static int CSR_CREATION_TIME_ATTR = 64825;
  /**
   * 65527 is 0xFFF7, and no constant takes 64826 to 65526. From here the codes climb by one to
   * 65534.
   */
  public final static int LOCKOUT_AFTER_ATTR = 65527;
  public final static int PASSCODE_LOCKOUT_ATTR = 65528;
  public final static int LOCKOUT_LEVEL_ATTR = 65529;
  public final static int DEV_OBJECT_IDENTIFIER_ATTR = 65530;
  public final static int SEQUENCE_ROW_CONTROL_ATTR = 65531;
  /**
   * 65532 is 0xFFFC. Narrowed to a Java short it would become 65532 - 65536 = -4.
   */
  public final static int NO_ATTRIBUTE_ATTR = 65532;
  public final static int NON_CLASS_ATTR_FOR_UI_USE_ATTR = 65533;
  /**
   * 65534 is 0xFFFE, the largest code in the class. Every value here therefore fits in 16 unsigned
   * bits, and 65535 (0xFFFF) is not used.
   */
  public final static int PMI_REFRESH_ATTR = 65534;

  /**
   * The fixed set number 509 is the first argument of every getString lookup, and getSetId exposes
   * it. As a compile-time constant it is copied into any caller of getSetId's value only through
   * the method, since the field itself is private.
   */
  private final static int _setId = 509; 
  /**
   * With only this private constructor and the class declared final, no instance or subclass can
   * be created outside the class; all access goes through the static members.
   */
  private Attribute() { 
  }
  /**
   * Always returns 509; no state or argument can change the result.
   */
  public static int getSetId() {
    return _setId;
  }
  /**
   * Each call asks TranslationEngineFactory for an engine afresh, since this class keeps no
   * reference to one. It then returns whatever engine.getString yields for the set 509 and the
   * given index, unchanged. For example, getString(TAGS_ATTR) calls engine.getString(509, 486).
   */
  public static String getString(int index) {
    TranslationEngine engine  = TranslationEngineFactory.getEngineInstance();
    return engine.getString(_setId , index);
  }
}
