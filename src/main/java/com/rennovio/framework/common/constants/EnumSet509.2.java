package com.rennovio.framework.common.constants;

/**
 * Public integer constants that identify attributes.
 */
public class EnumSet509
{
	/**
	 * Every constant here is a literal assigned to a static final int, so each is a compile-time
	 * constant. Javac copies the number into each class that reads it, so changing a value takes
	 * effect only after every reader is recompiled. The values can also serve as switch case
	 * labels.
	 */
	public final static int DEVICE_DATABASE_OK_ATTR = 678;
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
	/**
	 * RUNTIME_HOURS_ATTR (715) and RUNTIME_MINUTES_ATTR (716) are two separate attributes, so
	 * hours and minutes are read under different numbers.
	 */
	public final static int RUNTIME_HOURS_ATTR = 715;
	public final static int RUNTIME_MINUTES_ATTR = 716;
	/**
	 * This name keeps 717 occupied, so the run has no gap at this point. Giving 717 to a new name
	 * would make it equal to this constant. New attributes go after the last value instead.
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
	/**
	 * The SIGN_PRI and TIMER groups each run size, used, peak in the same order. SIGN_PRI is 730
	 * to 732 and TIMER is 733 to 735, so the matching member of the other group is always three
	 * away.
	 */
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
	/**
	 * METHOD_TO_STOP_TRACK_ATTR (743) and OBJECT_TO_STOP_TRACK_ATTR (744) follow the start pair
	 * METHOD_TO_TRACK_ATTR (736) and OBJECT_TO_TRACK_ATTR (737) at an offset of 7. That gap holds
	 * other attributes, so the offset is not a rule to rely on.
	 */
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
	/**
	 * The four ZOM/ZWC constants alternate by name: ZOM states text 771, ZWC states text 772, ZOM
	 * count 773, ZWC count 774. A text attribute and its count are therefore two apart, not
	 * adjacent.
	 */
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
	/**
	 * FEEDBACK_ATTR (782), FEEDBACK_REFERENCE_ATTR (753) and FEEDBACK_OBJ_REF_ATTR (692) are three
	 * separate numbers despite the similar names.
	 */
	public final static int FEEDBACK_ATTR = 782;
	public final static int SIGNATURE_INCLUDE_ATTR = 783;
	public final static int SIGNATURE_EXCLUDE_ATTR = 784;
	public final static int ANNOTATION_INCLUDE_ATTR = 785;
	public final static int INTERNAL_OID_ATTR = 786;
	public final static int NEXT_AVAILABLE_OID_ATTR = 787;
	public final static int IS_CONTAINER_ATTR = 788;
	/**
	 * INTERNAL_ATTR (789) and ALL_INTERNAL_ATTR (1010) are unrelated numbers. Neither can be
	 * computed from the other.
	 */
	public final static int INTERNAL_ATTR = 789;
	public final static int EXECUTING_ATTR = 790;
	/**
	 * ANNOTATION_EXCLUDE_ATTR is 791, not 786. The include/exclude pairs do not sit side by side:
	 * signature include/exclude are 783/784, and annotation include is 785. Deriving one from the
	 * other with +1 would land on INTERNAL_OID_ATTR.
	 */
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
	 * JULIAN_DATE_ATTR (800) and LEAP_YEAR_ATTR (801) are adjacent but independent numbers.
	 * Nothing here ties one value to the other.
	 */
	public final static int JULIAN_DATE_ATTR = 800;
	public final static int LEAP_YEAR_ATTR = 801;
	public final static int DST_ENABLED_ATTR = 802;
	/**
	 * The constant name is used as written. Any rename has to be made at every reference, because
	 * the compiler matches names exactly.
	 */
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
	/**
	 * This is 813. It is not the same as DEFAULT_ATTR_NUMBER_ATTR (894) or
	 * DEFAULT_FOR_METASYS_ATTR (770).
	 */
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
	/**
	 * JCI_SYSTEM_STATUS_ATTR is spelled as it stands. Callers must use this exact name.
	 */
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
	/**
	 * ADC_PARAMETERS_ATTR (866) and ADC_SAMPLE_TIME_ATTR (886) are twenty apart. Related names in
	 * this block are not grouped by number.
	 */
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
	/**
	 * CLASS_TO_TRACK_ATTR is 881, well away from the method and object tracking constants near
	 * 736. Code that treats tracking attributes as one contiguous range would miss it.
	 */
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
	/**
	 * This is 894 and is distinct from DEFAULT_ATTR, which is 813. The two names differ only by
	 * the _NUMBER suffix and both are ints, so choosing the wrong one compiles and yields the
	 * other attribute.
	 */
	public final static int DEFAULT_ATTR_NUMBER_ATTR = 894;
	public final static int ALT_MASTER_ATTR = 895;
	public final static int USED_ENTRIES_ATTR = 896;
	public final static int BAS_LANG_ATTR = 897;
	public final static int BAS_UNIT_SYSTEM_ATTR = 898;
	public final static int BAS_CHARACTER_SET_ATTR = 899;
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
	/**
	 * CALC_PRESTART_DATE_ATTR (1011) and CALC_PRESTOP_DATE_ATTR (1012) pair with the time
	 * attributes CALC_PRESTART_TIME_ATTR (958) and CALC_PRESTOP_TIME_ATTR (959). Date and time are
	 * 53 apart in both pairs.
	 */
	public final static int CALC_PRESTART_DATE_ATTR = 1011;
	public final static int CALC_PRESTOP_DATE_ATTR = 1012;
	public final static int AMOUNT_SHED_ATTR = 1013;
	public final static int LOAD_NUMBER_ATTR = 1014;
	/**
	 * This is the highest value in the run. A constant appended after it would take 1016 to keep
	 * the numbering contiguous.
	 */
	public final static int LOAD_LIST_ATTR = 1015;
}
