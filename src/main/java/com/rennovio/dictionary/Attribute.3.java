package com.rennovio.dictionary;

public final class Attribute 
{
	 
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

}
