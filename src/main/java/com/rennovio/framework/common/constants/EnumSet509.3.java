package com.rennovio.framework.common.constants;

/*
 * Integer constants that identify attribute types.
 */
public class EnumSet509 {

		/**
		 * Values rise in declaration order from 2095 and each appears only once in this class. A
		 * switch over several of them depends on that, because duplicate case labels do not
		 * compile. These are compile-time constants, so javac copies the numbers into every class
		 * that reads them. Changing a value only takes effect in those classes after they are
		 * rebuilt; until then they keep the old number.
		 */
		public static final int RELEASE_IN_1_MIN_ATTR = 2095;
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
		 * 2126 is not assigned, so DLLR_OBJECT_ATTR is SENSITIVITY_ATTR + 2, not + 1. Code that
		 * steps through this range by adding 1 will reach a number with no name here.
		 */
		public static final int DLLR_OBJECT_ATTR = 2127;
		public static final int DLLR_STATUS_ATTR = 2128;
		/**
		 * 2129 is skipped before this value, so it is DLLR_STATUS_ATTR + 2.
		 */
		public static final int COMFORT_ALARM_ATTR_ATTR = 2130;
		/**
		 * 2131 is skipped, and 2133 and 2134 are skipped after this value, so
		 * OUTPUT_ATTRIBUTE_ATTR lands on 2135.
		 */
		public static final int OUTPUT_ALARM_ATTR_ATTR = 2132;

		public static final int OUTPUT_ATTRIBUTE_ATTR = 2135;
		public static final int LOAD_LOCKED_ATTR = 2136;
		public static final int ELIGIBILITY_ATTR = 2137;
		/**
		 * 2138 is not assigned, so RESTART_RELEASE_ATTR is ELIGIBILITY_ATTR + 2.
		 */
		public static final int RESTART_RELEASE_ATTR = 2139;
		public static final int OFFLINE_RELEASE_ATTR = 2140;
		public static final int ALARM_RELEASE_ATTR = 2141;
		public static final int SHED_STATE_ATTR = 2142;
		/**
		 * RATE_n = 2142 + n for n from 1 to 3. For example, RATE_2_ATTR = 2144. MIN_SHED_TIME_ATTR
		 * follows directly at 2146, so there is no room for a fourth rate at the next number.
		 */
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
		 * 2153 is not assigned, so ALGORITHM_DELAY_ATTR is TIME_RELEASED_ATTR + 2.
		 */
		public static final int ALGORITHM_DELAY_ATTR = 2154;

	// Error counters, latched flag and communication option
		public static final int VMA_BAC_ERRORS_ATTR  = 2155;
		public static final int VMA_FMT_ERRORS_ATTR  = 2156;
		public static final int VMA_COV_ERRORS_ATTR  = 2157;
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
		 * 2244 is skipped between SUPPRESS_TZ_ATTR and this value.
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

		/**
		 * Each P3 value is the matching P2 value + 4. For example, P3_INTERFACE_ATTR = 2311 + 4 =
		 * 2315. Both blocks list word length, stop bits, parity and interface in the same order,
		 * so an offset of 0 to 3 from the first value picks the field.
		 */
		public static final int P3_WORD_LENGTH_ATTR 				= 2312;
		public static final int P3_STOP_BITS_ATTR 				= 2313;
		public static final int P3_PARITY_ATTR 					= 2314;
		public static final int P3_INTERFACE_ATTR 					= 2315;
		/**
		 * This value comes directly after the P3 block, but it does not carry the P3 prefix. An
		 * offset of 4 from P3_WORD_LENGTH_ATTR gives this value, not a fifth P3 field.
		 */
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
		 * 2327 and 2328 are skipped, so REVERSE_PATH_NAME_ATTR is SMTP_SERVER_NAME_ATTR + 3.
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
		/**
		 * RECIPIENT_n = 2345 + n for n from 1 to 3. For example, RECIPIENT_3_ATTR = 2348.
		 */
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
		 * INPUT_n = 2359 + n for n from 3 to 20. For example, INPUT_10_ATTR = 2369.
		 * INPUT_COUNT_ATTR takes 2380, the number after INPUT_20_ATTR, so this formula stops at n
		 * = 20.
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
		 * This value directly follows INPUT_20_ATTR. A loop that derives input values by adding 1
		 * must stop before reaching it.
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
		 * DEVICE_n_OUT = 2395 + n for n from 1 to 8. For example, DEVICE_8_OUT_ATTR = 2403.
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
		 * DEVICE_n_ENABLE = 2403 + n, which is the matching DEVICE_n_OUT value + 8. For example,
		 * DEVICE_3_ENABLE_ATTR = 2398 + 8 = 2406.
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
		 * DEVICE_n_RANK = 2411 + n, which is the matching DEVICE_n_OUT value + 16. For example,
		 * DEVICE_5_RANK_ATTR = 2400 + 16 = 2416. The out, enable and rank blocks are each eight
		 * long and adjacent, so adding a ninth device cannot keep this spacing without renumbering
		 * everything after it.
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
		 * ROTATE_NOW_ATTR takes 2420, the number right after DEVICE_8_RANK_ATTR.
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
		public static final int TRACE_CATEGORY_MCE_INTERFACE_ATTR 			= 2430;	
		
		/**
		 * Numbering jumps from 2430 to 2500 here, and 2431 to 2499 are not assigned in this class.
		 * INPUT_n = 2479 + n for n from 21 to 24, so INPUT_21_ATTR is not INPUT_20_ATTR + 1
		 * (2380). Code that maps an input index to a value must handle 3 to 20 and 21 to 24 with
		 * different bases.
		 */
		public static final int INPUT_21_ATTR = 2500;
		public static final int INPUT_22_ATTR = 2501;
		public static final int INPUT_23_ATTR = 2502;
		public static final int INPUT_24_ATTR = 2503;
		/**
		 * 2504 is not assigned between INPUT_24_ATTR and this value. OUTPUT_n = 2504 + n for n
		 * from 1 to 5. For example, OUTPUT_5_ATTR = 2509.
		 */
		public static final int OUTPUT_1_ATTR = 2505;
		public static final int OUTPUT_2_ATTR = 2506;
		public static final int OUTPUT_3_ATTR = 2507;
		public static final int OUTPUT_4_ATTR = 2508;
		public static final int OUTPUT_5_ATTR = 2509;
		
}
