package com.rennovio.framework.common.constants;

/**
 * Every member is a public static final int set from a literal, so it is a compile-time constant
 * that javac copies into each class that reads it. Changing a value here has no effect on those
 * classes until they are recompiled too. Values must stay distinct, because two equal constants
 * could not both be case labels in one switch.
 */
public class EnumSet509 {

    /**
     * This block runs from 0x1301 (4865) to 0x1387 (4999) in steps of one, skipping only 0x130D.
     * It ends just below IEIEJ_OFFSET_ATTR at 0x1388 (5000), so adding an id after 0x1387 would
     * collide with that constant.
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
    public static final int RESET_TUNING_ATTR				= 0x130B;													

    public static final int STAGED_REHEAT_MIN_FLOW_ATTR		= 0x130C;
    /**
     * This follows 0x130C, so 0x130D is not defined in this class.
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
    
    public static final int	VAV_HGR_ATTR = 0x1359; 						
    /**
     * Lowercase and uppercase hex digits give the same value. 0x135a equals 0x135A (4954).
     */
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
	public static final int EMULATE_3RD_PARTY_DEVICE_ATTR = 0x1369;
	/**
	 * 0x136a through 0x136f are the same values as 0x136A through 0x136F and follow 0x1369 without
	 * a gap.
	 */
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

	/**
	 * The confidence and license-plate ids run from 0x137F to 0x1387 without a gap, which fills
	 * the range right up to 0x1388.
	 */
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
	 * This value and the IEIEJ values below it are not one contiguous run. 0x1388 is 5000, and the
	 * next constant, 0x15B8, is 5560, which is 0x230 (560) higher. The numbers from 0x1389 to
	 * 0x15B7 are not defined in this class.
	 */
	public static final int IEIEJ_OFFSET_ATTR = 0x1388;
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
	public static final int IEIEJ_LEVEL_VALUE_ATTR = 0x15C2;
	/**
	 * The numbering jumps from 0x15C2 to 0x15C8, so 0x15C3 through 0x15C7 are not defined in this
	 * class.
	 */
	public static final int IEIEJ_TARGET_VALUE_TO_SUPPLY_ATTR = 0x15C8;
	public static final int IEIEJ_ADJUST_VALUE_OF_LOAD_ATTR = 0x15C9;
	/**
	 * This follows 0x15C9, so 0x15CA and 0x15CB are not defined in this class.
	 */
	public static final int IEIEJ_CONSUMED_WH_IN_LAST_TERM_ATTR = 0x15CC;
	public static final int IEIEJ_LIST_OF_PULSE_COUNTER_REFERENCE_ATTR = 0x15CD;
	/**
	 * This jumps from 0x15CD (5581) to 0x1644 (5700). From here the ids rise by one up to 0x165F,
	 * and the non-IEIEJ constants below continue the same run.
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
	
	public static final int IEIEJ_CURRENT_DEMAND_ATTR = 0x1658;
	public static final int IEIEJ_LAST_DEMAND_ATTR = 0x1659;
	public static final int IEIEJ_JCI_LIST_OF_PULSE_COUNTER_REFERENCE_ATTR = 0x165A;
	public static final int IEIEJ_TRANSITION_INTERVAL_ATTR = 0x165B;
	public static final int IEIEJ_PV_TARGET_ATTR = 0x165C; 
	public static final int IEIEJ_JCI_DEMAND_MONITORING_OBJECT_REFERENCE_ATTR = 0x165D;
	public static final int IEIEJ_JCI_CONTROL_START_REFERENCE_ATTR = 0x165E;
	public static final int IEIEJ_JCI_CURRENT_CONSUMED_WH_REFERENCE_ATTR = 0x165F;
	/**
	 * This takes the next free id straight after 0x165F, even though it is not an IEIEJ attribute.
	 * Ids in this range are shared across names, not grouped by prefix.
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
	 * This is the last id before the jump to 0x1770. 0x1666 is 5734.
	 */
	public static final int ACTIVE_SYSTEM_PARTITION_ATTR = 0x1666;
	
	/**
	 * From here on, each line's trailing decimal must match its hex literal. For example, 0x1770
	 * is 6000 and 0x17D8 is 6104, which is 0x68 (104) higher. If you edit one form, edit the
	 * other, or the comment will give the wrong id. Values between 0x1667 (5735) and 0x176F (5999)
	 * are not defined here.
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
	 * Each COMM test group holds four ids in the order running, fail, pass, time. Each group
	 * starts four above the previous one: 0x177F, 0x1783, 0x1787. Keeping that order lets a port's
	 * time id be derived as its running id plus 3.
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

	/**
	 * Time and date are separate ids for each reset-stat source. The MC pair is 6027/6028 and the
	 * EXT pair is 6029/6030.
	 */
	public static final int MC_RESET_STATS_TIME_ATTR	= 0x178B;		// 6027
	public static final int MC_RESET_STATS_DATE_ATTR	= 0x178C;		// 6028
	public static final int EXT_RESET_STATS_TIME_ATTR	= 0x178D;		// 6029
	public static final int EXT_RESET_STATS_DATE_ATTR	= 0x178E;		// 6030

	// USB Comm Test
	public static final int USB_COMM_TEST_RUNNING_ATTR	    = 0x178F;		// 6031
	/**
	 * The USB test uses the same running, fail, pass, time order as the COMM groups. It starts at
	 * 0x178F (6031), after the reset-stat ids, not directly after COMM3 at 0x178A.
	 */
	public static final int USB_COMM_TEST_FAIL_ATTR		    = 0x1790;		// 6032
	public static final int USB_COMM_TEST_PASS_ATTR		    = 0x1791;		// 6033
	public static final int USB_COMM_TEST_TIME_ATTR		    = 0x1792;		// 6034


	// Port status information

	public static final int EXT_PORT_STATUS_ATTR		= 0x1793;		// 6035
	/**
	 * MOT_PORT_STATUS_ATTR sits between EXT and EXT2. EXT2 is therefore 0x1795, not EXT plus one.
	 */
	public static final int MOT_PORT_STATUS_ATTR		= 0x1794;		// 6036
	public static final int EXT2_PORT_STATUS_ATTR		= 0x1795;		// 6037

	/**
	 * Each port has a percent id on an even value, followed by its status id on the next odd
	 * value. For example, USB is 6038/6039 and SDD2 is 6044/6045.
	 */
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

	public static final int CONTROLLER_NUMBER_ATTR   = 0x17A8;	// 6056

	// Units and limits in IP and SI
	public static final int SYSTEM_OF_UNITS_SELECTION_ATTR	= 0x17A9;		// 6057
	/**
	 * From here to 0x17B9, each IP id is even and its SI partner is the next odd id. For example,
	 * IP_UNITS_ATTR is 6058 and SI_UNITS_ATTR is 6059. Code that pairs the two by adding one
	 * relies on this order.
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

 	/**
 	 * This is one id, 0x17CD (6093), that sits between the lighting ids and the Ethernet
 	 * link-speed ids.
 	 */
 	public static final int PRIORITY_FOR_WRITING_TO_CONNECTED_ATTR	= 0x17CD;  // 6093
 	
 	/**
 	 * Port 1 and port 2 ids are adjacent here and in the quality and error-rate lines below, so a
 	 * port 2 id is its port 1 id plus 1.
 	 */
 	public static final int ETHERNET_1_LINK_SPEED_ATTR		= 0x17CE;		// 6094
 	public static final int ETHERNET_2_LINK_SPEED_ATTR		= 0x17CF;		// 6095

 	public static final int LAST_MODIFICATION_DATE_ATTR		= 0x17D0;		// 6096
 	
 	public static final int JCI_TAGS_ATTR					= 0x17D1;		// 6097
 	public static final int TAGSET_ATTR						= 0x17D2;		// 6098
 	public static final int USER_TAGS_ATTR					= 0x17D3;		// 6099
 	
 	/**
 	 * Both quality ids come before both error-rate ids, so a port's error-rate id is its quality
 	 * id plus 2. For example, port 1 is 6100 and 6102.
 	 */
 	public static final int ETHERNET_PORT_1_COMMS_QUALITY_ATTR	= 0x17D4;	// 6100
 	public static final int ETHERNET_PORT_2_COMMS_QUALITY_ATTR	= 0x17D5;	// 6101
 	public static final int ETHERNET_PORT_1_ERROR_RATE_ATTR		= 0x17D6;	// 6102
 	public static final int ETHERNET_PORT_2_ERROR_RATE_ATTR		= 0x17D7;	// 6103

 	/**
 	 * This is the highest value in the class, 0x17D8 (6104). The next free id above the current
 	 * set is 0x17D9 (6105).
 	 */
 	public static final int COUNT_OF_ETHERNET_DRIVER_FAILURES_ATTR = 0x17D8; // 6104

} // End EnumSet509 class definition
