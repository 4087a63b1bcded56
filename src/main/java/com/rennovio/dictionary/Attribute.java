package com.rennovio.dictionary;

/**
 * Attribute identifier constants, each an int code for a named attribute.
 */
public final class Attribute
{
    /**
     * Each value is a compile-time constant, so the Java compiler copies the number into every
     * class that reads it. After changing a value, recompile all users, or they keep the old
     * number. The codes rise by one per declaration from 0x015B (347) to 0x02A5 (677) and skip
     * only 0x01D2, which gives 330 distinct codes. Keep them distinct: two constants with one
     * value cannot both be case labels in the same switch, because a duplicate label fails to
     * compile.
     */
    public static final int MEMBER_STATUS_FLAGS_ATTR = 0x015B;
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
    public static final int INSTANTANEOUS_POWER_ATTR = 0x017B;
    public static final int LIGHTING_COMMAND_ATTR = 0x017C;
    public static final int LIGHTING_COMMAND_DEFAULT_PRIORITY_ATTR = 0x017D;
    /**
     * MAX_ACTUAL_VALUE_ATTR takes the lower code of this pair, while MIN_OUT_VALUE_ATTR (0x028C)
     * comes before MAX_OUT_VALUE_ATTR (0x028D) further down. The lower code of a pair does not
     * tell whether it is the minimum or the maximum.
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
    public static final int APDU_LENGTH_ATTR = 0x018F;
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
    /**
     * LINK_SPEED_ATTR (0x01A4) and LINK_SPEEDS_ATTR (0x01A5) differ only by the trailing S. Using
     * the wrong one still compiles and silently addresses the neighbouring code.
     */
    public static final int LINK_SPEEDS_ATTR = 0x01A5;
    public static final int LINK_SPEED_AUTONEGOTIATE_ATTR = 0x01A6;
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
    /**
     * The next declared constant, GROUP_MODE_ATTR, is 0x01D3, two above this one. Walking every
     * value from 0x015B to 0x02A5 therefore meets exactly one value, 466, with no name.
     */
    public static final int GROUP_ID_ATTR = 0x01D1;
    // gap at 466 : 0x01D2
    public static final int GROUP_MODE_ATTR = 0x01D3;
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
    public static final int ACTIVE_COV_MULT_SUBSCRIP_ATTR = 0x01E1;
    public static final int PROTOCOL_LEVEL_ATTR = 0x01E2;
    public static final int REFERENCE_PORT_ATTR = 0x01E3;
    public static final int DEPLOYED_PROFILE_LOCATION_ATTR = 0x01E4;
    public static final int PROFILE_LOCATION_ATTR = 0x01E5;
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
     * STATUS_ATTR (0x0200), WRITE_STATUS_ATTR (0x0172) and ERROR_STATUS_ATTR (0x0240) are three
     * unrelated codes despite the shared word.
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
     * The next fifteen codes form three blocks of five for OFFNORM, NORM and FAULT, each in the
     * same field order: ACK_REQUIRED, ACK_PENDING, TIME, DATE, PRIORITY. A NORM code is therefore
     * its OFFNORM counterpart plus 5, and a FAULT code is that counterpart plus 10. For example,
     * OFFNORM_PRIORITY_ATTR is 0x020C, NORM_PRIORITY_ATTR is 0x0211 and FAULT_PRIORITY_ATTR is
     * 0x0216. Inserting a constant anywhere inside this run breaks that spacing for everything
     * after it.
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
     * REFERENCE_ATTR (0x0220), INPUT_REF_ATTR (0x0221), REFERENCES_ATTR (0x023F) and
     * REFERENCE_PORT_ATTR (0x01E3) are four separate codes. Check the exact name before using one.
     */
    public static final int REFERENCE_ATTR = 0x0220;
    public static final int INPUT_REF_ATTR = 0x0221;
    public static final int BLOCK_DATA_ATTR = 0x0222;
    public static final int TIME_ATTR = 0x0223;
    public static final int DATE_ATTR = 0x0224;
    public static final int TRUNK_NUMBER_ATTR = 0x0225;
    public static final int LOGIC_EQUATION_ATTR = 0x0226;
    /**
     * DELAY_TIME_ATTR (0x0227) and DELAY_TIMER_ATTR (0x0274) are different codes 77 apart. The
     * second is declared much further down, so the two are easy to confuse when reading only this
     * block.
     */
    public static final int DELAY_TIME_ATTR = 0x0227;
    public static final int DELAY_TIMER_ACTIVE_ATTR = 0x0228;
    public static final int MAX_COV_SUBSCRIPTIONS_ATTR = 0x0229 ;
    public static final int ERC_ATTR = 0x022A ;
    public static final int LAST_ERC_ATTR = 0x022B ;
    public static final int ERR_ATTR = 0x022C ;
    
    public static final int LOCKED_ATTR = 0x022D ;
    public static final int RESTART_TRIGGER_ATTR = 0x022E ;
    public static final int STARTUP_ATTR = 0x022F ;
    public static final int SHUTDOWN_ATTR = 0x0230 ;
    public static final int AUTO_RESTORE_ATTR = 0x0231 ;
    public static final int ERS_ATTR = 0x0232 ;
    public static final int USER_INFORMATION_ATTR = 0x0233 ;
    public static final int CHILD_LIST_ATTR = 0x0234 ;
    /**
     * The EXECUTION_ codes do not form one block. SUBSCRIBE_COV_COUNT_ATTR (0x0237) and
     * INTRINSIC_ALARMING_DEFINED_ATTR (0x0239) sit between them, and EXECUTION_DELAY_ATTR is far
     * earlier at 0x0170.
     */
    public static final int EXECUTION_STATE_ATTR = 0x0235 ;
    public static final int EXECUTION_TRIGGER_ATTR = 0x0236 ;
    public static final int SUBSCRIBE_COV_COUNT_ATTR = 0x0237 ;
    public static final int EXECUTION_COUNT_ATTR = 0x0238 ;
    public static final int INTRINSIC_ALARMING_DEFINED_ATTR = 0x0239 ;
    public static final int EXECUTION_TIME_ATTR = 0x023A ;
    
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
     * From here through REJECT_RCV_ATTR, each RCV code is its TX partner plus one. For example,
     * CONFREQ_TX_ATTR is 0x0245 and CONFREQ_RCV_ATTR is 0x0246; SEGMENT_ACK_TX_ATTR is 0x024F and
     * SEGMENT_ACK_RCV_ATTR is 0x0250. SEG_ACK_ and SEGMENT_ACK_ are distinct pairs with different
     * codes.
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
    /**
     * The plus-one pairing stops here. ABORT_TX_ATTR is 0x0257 but ABORT_RCV_ATTR is 0x025A,
     * because PULSE_WIDTH_ATTR and ON_TIME_ATTR sit between them. Later pairs follow no single
     * rule: SEGMENT_RCV_ATTR is SEGMENT_TX_ATTR plus one, LOCAL_ABORT_TX_ATTR has no RCV partner,
     * and NET_MESSAGES_RCV_ATTR (0x0264) comes before NET_MESSAGES_TX_ATTR (0x0269).
     */
    public static final int ABORT_TX_ATTR = 0x0257 ;
    public static final int PULSE_WIDTH_ATTR = 0x0258 ;
    public static final int ON_TIME_ATTR = 0x0259 ;
    public static final int ABORT_RCV_ATTR = 0x025A ;
    public static final int END_OF_LINE_ATTR = 0x025B ;
    public static final int CHANNEL_ATTR = 0x025C ;
    public static final int SEGMENT_TX_ATTR = 0x025D ;
    public static final int SEGMENT_RCV_ATTR = 0x025E ;
    public static final int LOCAL_ABORT_TX_ATTR = 0x025F ;
    public static final int REQ_RETRIES_TX_ATTR = 0x0260 ;
    public static final int SEG_RETRIES_TX_ATTR = 0x0261 ;
    public static final int DEBOUNCE_ATTR = 0x0262 ;
    public static final int SAMPLE_TIME_ATTR = 0x0263 ;
    public static final int NET_MESSAGES_RCV_ATTR = 0x0264 ;
    public static final int NET_UNKNOWN_ROUTES_ATTR = 0x0265 ;
    public static final int NET_ROUTES_BUSY_ATTR = 0x0266 ;
    public static final int NET_REJECTS_RCV_ATTR = 0x0267 ;
    public static final int NET_UNKNOWN_MSG_RCV_ATTR = 0x0268 ;
    public static final int NET_MESSAGES_TX_ATTR = 0x0269 ;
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
    /**
     * This is a different code from DELAY_TIME_ATTR (0x0227) and DELAY_TIMER_ACTIVE_ATTR (0x0228),
     * even though the three names nearly match.
     */
    public static final int DELAY_TIMER_ATTR = 0x0274 ;
    public static final int RX_UNKNOWN_ERRORS_ATTR = 0x0275 ;
    public static final int RELIABILITY_ACTION_ATTR = 0x0276 ;
    public static final int HIGH_ALARM_LIMIT_ATTR = 0x0277 ;
    public static final int LOW_ALARM_LIMIT_ATTR = 0x0278 ;
    public static final int SETPOINT_ADJUST_ATTR = 0x0279 ;
    public static final int ZONE_TEMP_OUTPUT_ATTR = 0x027A ;
    public static final int HIGH_WARNING_OFFSET_ATTR = 0x027B ;
    public static final int LOW_WARNING_OFFSET_ATTR = 0x027C ;
    public static final int DIFFERENTIAL_ATTR = 0x027D ;
    
    public static final int SETPOINT_OUTPUT_ATTR = 0x027E ;
    public static final int SURROGATE_CACHE_MAX_ATTR = 0x027F ;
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
    public static final int MIN_OUT_VALUE_ATTR = 0x028C;
    public static final int MAX_OUT_VALUE_ATTR = 0x028D ;
    
    
    public static final int USER_ID_ATTR = 0x028E ; 
    public static final int TIMEOUT_ATTR = 0x028F ;
    public static final int ACKNOWLEDGE_ATTR = 0x0290 ;
    /**
     * STARTUP_VIEW_ATTR (0x0291) is unrelated to STARTUP_ATTR (0x022F). The shared prefix does not
     * place them near each other.
     */
    public static final int STARTUP_VIEW_ATTR = 0x0291 ;
    public static final int USER_PREFERENCE_ATTR = 0x0292 ;
    public static final int USER_GROUP_ATTR = 0x0293 ;
    public static final int STOP_BITS_ATTR = 0x0294 ;
    public static final int DISPLAY_PRECISION_ATTR = 0x0295 ;
    public static final int USER_CAPABILITY_ATTR = 0x0296 ;
    public static final int OUTPUT_ATTR = 0x0297 ;
    
    public static final int TRANSMITS_TODAY_ATTR = 0x0298 ;
    
    public static final int DEVICE_NUMBER_ATTR = 0x0299 ;
    public static final int CONNECTED_TIME_ATTR = 0x029A ;
    	
    public static final int DISCONNECT_REASON_ATTR = 0x029B ;
    public static final int FEEDBACK_INPUT_ATTR = 0x029C ;
    
    public static final int ALARM_INPUT_ATTR = 0x029D ;
    public static final int OUTPUT_COMMAND_ATTR = 0x029E ;
    public static final int BIO_STATUS_ATTR = 0x029F ;
    public static final int FEEDBACK_POLARITY_ATTR = 0x02A0 ;
    public static final int ENABLED_ATTR = 0x02A1 ;
    public static final int ALARM_POLARITY_ATTR = 0x02A2 ;
    public static final int DEVICE_HEALTH_ATTR = 0x02A3 ;
    public static final int TUNE_NOISE_BAND_ATTR = 0x02A4 ;
    /**
     * This is the highest code in the list. A constant appended after it in the same ascending
     * order would take 0x02A6 (678). That value still fits in 10 bits, as every code here does.
     */
    public static final int DEVICE_CONFIGURED_OK_ATTR = 0x02A5 ;
}
