package com.rennovio.dictionary;

/**
 * Holds BACnet property identifiers as int constants. Every field is a compile-time constant, so
 * Java copies its value into each class that reads it. Changing a number here reaches those
 * classes only after they are recompiled. All values lie above 511, in the range BACnet leaves to
 * vendor-defined properties.
 */
public final class Attribute {
    /**
     * BACNet Attribute_ID
     */
    public static final int P2_TYPE_ATTR 						= 1339; /* 1339 */
    /**
     * Everything from here to POINT_DISPLAY_MODE_ATTR is chained off P2_TYPE_ATTR (1339), each
     * value one more than the line above. Inserting, removing or reordering a line therefore
     * renumbers every constant below it. For example, adding one entry after STATE_1_ATTR would
     * move STATE_2_ATTR from 1341 to 1342 and POINT_DISPLAY_MODE_ATTR from 1532 to 1533. The
     * trailing numbers are written by hand and do not follow such a change, so they must be
     * corrected along with it.
     */
    public static final int STATE_1_ATTR 								= (P2_TYPE_ATTR + 1); /* 1340 */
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
    public static final int QUERY_RESULT_ATTR 					= (CONTROLLER_TYPE_ATTR + 1); /* 1358 */
    public static final int QUERY_TYPE_ATTR 					= (QUERY_RESULT_ATTR + 1); /* 1359 */
    public static final int ATTRIBUTE_SET_ATTR 					= (QUERY_TYPE_ATTR + 1); /* 1360 */
    public static final int STALL_DELAY_TIME_ATTR 				= (ATTRIBUTE_SET_ATTR + 1); /* 1361 */
    public static final int INVOLVING_OBJECT_ATTR 				= (STALL_DELAY_TIME_ATTR + 1); /* 1362 */
    public static final int AGENT_LIST_ATTR 					= (INVOLVING_OBJECT_ATTR + 1); /* 1363 */
    public static final int BROKER_ATTR 						= (AGENT_LIST_ATTR + 1); /* 1364 */
    public static final int COMMAND_REVERSAL_TIME_ATTR 			= (BROKER_ATTR + 1); /* 1365 */
    public static final int STALL_RETRY_COUNT_ATTR 				= (COMMAND_REVERSAL_TIME_ATTR + 1); /* 1366 */
    public static final int EWMA_ATTR 							= (STALL_RETRY_COUNT_ATTR + 1); /* 1367 */
    public static final int EWMA_ABS_ATTR 						= (EWMA_ATTR + 1); /* 1368 */
    public static final int FORGETTING_FACTOR_ATTR 				= (EWMA_ABS_ATTR + 1); /* 1369 */
    public static final int DATALINK_ATTR 						= (FORGETTING_FACTOR_ATTR + 1); /* 1370 */
    public static final int CPU_TEMPERATURE_MAX_ATTR 			= (DATALINK_ATTR + 1); /* 1371 */
    public static final int CPU_TEMPERATURE_MIN_ATTR 			= (CPU_TEMPERATURE_MAX_ATTR + 1); /* 1372 */
    public static final int ALARM_SNO_ATTR 						= (CPU_TEMPERATURE_MIN_ATTR + 1); /* 1373 */
    public static final int ALARM_EVENT_STATE_ATTR 				= (ALARM_SNO_ATTR + 1); /* 1374 */
    public static final int VT100_TASKID_ATTR 					= (ALARM_EVENT_STATE_ATTR + 1); /* 1375 */
    public static final int CONNECTED_TO_ATTR 					= (VT100_TASKID_ATTR + 1); /* 1376 */
    public static final int CONDITION_ATTR 						= (CONNECTED_TO_ATTR + 1); /* 1377 */
    public static final int NODE_NUMBER_ATTR 					= (CONDITION_ATTR + 1); /* 1378 */
    public static final int VPOS_ATTR 							= (NODE_NUMBER_ATTR + 1); /* 1379 */
    public static final int VPOS_MAX_ATTR 						= (VPOS_ATTR + 1); /* 1380 */
    public static final int SATURATION_TIME_ATTR 				= (VPOS_MAX_ATTR + 1); /* 1381 */
    public static final int SPEED_SETPOINT_ATTR 				= (SATURATION_TIME_ATTR + 1); /* 1382 */
    public static final int OUTPUT_FREQUENCY_ATTR 				= (SPEED_SETPOINT_ATTR + 1); /* 1383 */
    public static final int MOTOR_SPEED_ATTR 					= (OUTPUT_FREQUENCY_ATTR + 1); /* 1384 */
    public static final int KILOWATT_HOURS_ATTR 				= (MOTOR_SPEED_ATTR + 1); /* 1385 */
    public static final int VPOS_MIN_ATTR 						= (KILOWATT_HOURS_ATTR + 1); /* 1386 */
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
    public static final int CEC_SECONDARY_CONN_OBJECTS_ARRAY_ATTR 	= (LOCAL_TIME_ZONE_ATTR + 1); /* 1405 */
    public static final int CEC_COV_OBJECTS_ARRAY_ATTR 				= (CEC_SECONDARY_CONN_OBJECTS_ARRAY_ATTR + 1); /* 1406 */
    public static final int CEC_POLL_OBJECTS_ARRAY_ATTR 			= (CEC_COV_OBJECTS_ARRAY_ATTR + 1); /* 1407 */
    public static final int CO2_OFFSET_ATTR 								= (CEC_POLL_OBJECTS_ARRAY_ATTR + 1); /* 1408 */
    public static final int DST_START_DATE_ATTR 					= (CO2_OFFSET_ATTR + 1); /* 1409 */
    public static final int DST_START_TIME_ATTR 					= (DST_START_DATE_ATTR + 1); /* 1410 */
    public static final int DST_END_DATE_ATTR 					= (DST_START_TIME_ATTR + 1); /* 1411 */
    public static final int DST_END_TIME_ATTR 					= (DST_END_DATE_ATTR + 1); /* 1412 */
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
    public static final int CONTROLLER_BACNET_OID_ATTR 			= (LOW_WARNING_LIMIT_ATTR + 1); /* 1449 */
    public static final int SITE_INITIAL_BACNET_OID_ATTR 				= (CONTROLLER_BACNET_OID_ATTR + 1); /* 1450 */
    public static final int SEND_COP_GLOBAL_DEFAULT_MASKS_ATTR				= (SITE_INITIAL_BACNET_OID_ATTR + 1); /* 1451 */
    public static final int SEND_DOP_GLOBAL_DEFAULT_MASKS_ATTR				= (SEND_COP_GLOBAL_DEFAULT_MASKS_ATTR + 1); /* 1452 */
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
    public static final int STATUS_RESPONSE_MSGS_REJECTED_ATTR = (LOW_OA_TEMP_SP_ATTR + 1); /* 1465 */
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
    public static final int DICTIONARY_VERSION_ATTR = (SPRING_RETURN_COUNT_ATTR + 1); /* 1501 */
    public static final int ACTUATOR_POLARITY_ATTR = (DICTIONARY_VERSION_ATTR + 1); /* 1502 */
    public static final int NETACT_MFD1_ATTR = (ACTUATOR_POLARITY_ATTR + 1); /* 1503 */
    public static final int NETACT_MFD2_ATTR = (NETACT_MFD1_ATTR + 1); /* 1504 */
    public static final int ANALOG_INPUT_ATTR = (NETACT_MFD2_ATTR + 1); /* 1505 */
    public static final int SHUTDOWN_IN_PROGRESS_ATTR = (ANALOG_INPUT_ATTR + 1); /* 1506 */
    public static final int UNEXPECTED_BOARD_RESETS_ATTR = (SHUTDOWN_IN_PROGRESS_ATTR + 1); /* 1507 */
    public static final int N2_MAPPING_INFO_ATTR = (UNEXPECTED_BOARD_RESETS_ATTR + 1); /* 1508 */
    public static final int MODBUS_MAPPING_INFO_ATTR = (N2_MAPPING_INFO_ATTR + 1); /* 1509 */
    public static final int UNUSED_CLASSES_ATTR = (MODBUS_MAPPING_INFO_ATTR + 1); /* 1510 */
    public static final int IS_BOUND_ATTR = (UNUSED_CLASSES_ATTR + 1); /* 1511 */
    /**
     * The parentheses used above are dropped from here; with a single addition they make no
     * difference. The chain still steps by one, reaching 1512 here.
     */
    public static final int FIND_INTERNAL_OID_ATTR 	=	IS_BOUND_ATTR +1; /*1512 */
    public static final int FOUND_OBJECT_ID_ATTR 	= FIND_INTERNAL_OID_ATTR +1; /*1513 */
    public static final int FOUND_REFERENCE_ATTR 	= FOUND_OBJECT_ID_ATTR +1; /*1514 */
    public static final int OUTPUT_LIST_ATTR 		= FOUND_REFERENCE_ATTR +1; /*1515 */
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
    public static final int JCI_COMMAND_ACTION_ATTR 		= PROVIDER_NAME_ATTR +1; /*1531 */

    /**
     * Last link of the chain, 193 steps after 1339, giving 1532. The next constant is set by hand
     * to 1545, so 1533 through 1544 have no name in this class. The chain can take twelve more
     * entries before a new one reaches 1545 and collides with COMMAND_COUNT_ATTR.
     */
    public static final int POINT_DISPLAY_MODE_ATTR 	= JCI_COMMAND_ACTION_ATTR + 1;	/* 1532 */


    /* P2 Additional Attributes */
    public static final int COMMAND_COUNT_ATTR 					= 1545; /* JCI Command Count */
    /**
     * From here on each value is a literal, not derived from its neighbour. A new entry must be
     * checked by hand against the chained run 1339 to 1532 and against the other literals. Java
     * accepts two names with the same number, and the clash only shows up where both are used as
     * case labels in one switch. This block jumps 1545, 1579, 1605, 1624 before it turns
     * consecutive at 1659.
     */
    public static final int UNIT_TYPE_ATTR 						= 1579; /* JCI Unit Type */
    public static final int RETURN_AIR_TEMP_ATTR 				= 1605; /* JCI Return Air Temperature */
    public static final int FAN_TYPE_ATTR 						= 1624; /* JCI Fan Type */
    /**
     * From 1659 the numbers run one apart up to REFERENCED_DEVICE_INSTANCE_ATTR at 1691.
     */
    public static final int EVENT_CATEGORY_ATTR 				= 1659; /* JCI Event Category */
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
     * There is no constant for 1692 in this class; the run resumes here at 1693.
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
     * The four DECISION_DETAIL_RANGE IDs are consecutive, 1701 to 1704, in the same order as the
     * ranges in their names. 1704 is the highest value in this block.
     */
    public static final int DECISION_DETAIL_RANGE_001_030_ATTR 	= 1701; /* JCI Decision Detail Range 001_030 */
    public static final int DECISION_DETAIL_RANGE_031_060_ATTR 	= 1702; /* JCI Decision Detail Range 031_060 */
    public static final int DECISION_DETAIL_RANGE_061_090_ATTR 	= 1703; /* JCI Decision Detail Range 061_090 */
    public static final int DECISION_DETAIL_RANGE_091_120_ATTR 	= 1704; /* JCI Decision Detail Range 091_120 */

    /* P2  Attributes Continued */
    public static final int AUTO_CONFIG_OBJ_LIST_ATTR 			= 1720; /* JCI Auto Configure Object List */
    /**
     * The block before ends at 1704, so 1705 to 1719 have no name in this class. From 1720 to 1777
     * every value appears exactly once, with no gaps. Later additions continue from
     * ENABLE_UNCERTIFIED_BACNET_FEATURES_ATTR at 1777.
     */
    public static final int ACTIVE_PROTOCOL_ATTR 				= 1721; /* JCI Active Protocol */
    public static final int LOCKED_PROTOCOL_ATTR 				= 1722; /* JCI Locked Protocol */
    public static final int FORCE_SCAN_RESTART_ATTR 			= 1723; /* JCI Force Scan Restart */
    public static final int AUTO_CONFIGURE_STATUS_ATTR 			= 1724; /* JCI Auto Configure Status */
    public static final int INSTANCE_ATTR_PERMISSIONS_ATTR 		= 1725; /* JCI Instance Attribute Permissions */
    public static final int TODAY_S_EARLIEST_START_TIME_ATTR 	= 1726; /* JCI Today's Earliest Start Time */
    public static final int TODAY_S_LATEST_STOP_TIME_ATTR 		= 1727; /* JCI Today's Latest Stop Time */
    public static final int START_TIME_SCHEDULE_VALUE_ATTR 		= 1728; /* JCI Start Time Schedule Value */
    public static final int STOP_TIME_SCHEDULE_VALUE_ATTR 		= 1729; /* JCI Stop Time Schedule Value */
    /**
     * The name ends in _TYPE rather than _ATTR, but it is an ID in the same consecutive run, 1730.
     * A search for names ending in _ATTR will not find it.
     */
    public static final int PRELOGIN_BANNER_ATTR_TYPE 			= 1730; /* JCI Prelogin Banner Attr Type */
    public static final int JCI_MASTER_ATTR 					= 1731; /* JCI Master */
    public static final int JCI_ALT_MASTER_ATTR 				= 1732; /* JCI Alt Master */
    public static final int JCI_SLAVES_LIST_ATTR 				= 1733; /* JCI  Slaves List */
    public static final int JCI_INPUT_LIST_ATTR 				= 1734; /* JCI Input List */
    public static final int JCI_AVERAGE_OUTPUT_ATTR 			= 1735; /* JCI Average Output */
    public static final int JCI_HIGH_OR_ATTR 					= 1736; /* JCI High OR Status */
    public static final int JCI_LOW_AND_ATTR 					= 1737; /* JCI Low AND Status */
    public static final int NORMAL_STATE_TRANSITIONS_ENABLED_ATTR = 1738; /* JCI Normal State Transitions Enabled */
    public static final int EXT_ETHERNET_MAC_ADDRESS_ATTR 		= 1739; /* JCI Ethernet MAC address */
    public static final int EXT_IP_ADDRESS_ATTR 				= 1740; /* JCI IP address */
    public static final int EXT_IP_MASK_ATTR 					= 1741; /* JCI IP mask */
    public static final int EXT_IP_ROUTER_ADDRESS_ATTR 			= 1742; /* JCI IP router address */
    public static final int EXT_DHCP_ENABLED_ATTR 				= 1743; /* JCI DHCP enabled */
    public static final int EXT_OBTAIN_DNS_ADDR_AUTO_ATTR 		= 1744; /* JCI Obtain DNS addr auto */
    public static final int EXT_DNS_SERVER_IP_ADDRS_ATTR 		= 1745; /* JCI DNS server IP addr */
    public static final int CUSTOM_APP_RUNNING_ATTR 			= 1746; /* JCI Custom app state */

    /**
     * From here the values carry no trailing comment, so the literal is the only record of each
     * number. The run still continues one apart from CUSTOM_APP_RUNNING_ATTR at 1746.
     */
    public static final int DPT_SENSOR_TYPE_ATTR = 1747;
    public static final int DPT_LAST_SAMPLE_TIME_ATTR = 1748;
    public static final int DPT_SAMPLE_ARRAY_ATTR = 1749;
    public static final int DEBUG_TIME_REMAINING_ATTR = 1750;
    public static final int MSTP_APDU_LENGTH_ATTR = 1751;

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
     * 1761 to 1767 continue directly after CONNECTION_INFO_LAST_CLEARED_ATTR at 1760, with nothing
     * skipped.
     */
    public static final int DEVICE_IPV6_ADDRESS_ATTR 						= 1761;
    public static final int DEVICE_IPV6_PREFIX_LENGTH_ATTR 					= 1762;
    public static final int DEVICE_IPV6_DEFAULT_GATEWAY_ATTR 				= 1763;
    public static final int DEVICE_IPV6_DNS_SERVER_ATTR 					= 1764;
    public static final int DEVICE_IPV6_AUTO_ADDRESSING_ENABLE_ATTR 		= 1765;
    public static final int ENABLED_INTERNET_PROTOCOLS_ATTR 				= 1766;
    public static final int OBTAIN_IPV6_DNS_ADDRESS_AUTOMATICALLY_ATTR 		= 1767;

    public static final int SITE_DIRECTOR_COMMUNICATION_PROTOCOL_ATTR 		= 1768;
    public static final int NUMBER_OF_BITS_ATTR 							= 1769;

    public static final int JCI_SUBORDINATE_LIST_ATTR 						= 1770;
    public static final int JCI_PRESENT_VALUE_ATTR 							= 1771;
    public static final int JCI_AUTHORIZATION_POLICY_ATTR					= 1772;
    public static final int JCI_AUTHORIZATION_STATUS_ATTR					= 1773;

    /**
     * These four close the run at 1777. Whatever value the next constant takes, it must be checked
     * against every literal above, not only the last one.
     */
    public static final int HEADER_NOT_UNDERSTOOD_ERRORS_SENT_ATTR 		= 1774;
    public static final int HEADER_NOT_UNDERSTOOD_ERRORS_RECEIVED_ATTR 	= 1775;
    public static final int JCI_AUTHORIZATION_MODE_ATTR						= 1776;
    public static final int ENABLE_UNCERTIFIED_BACNET_FEATURES_ATTR			= 1777;
}
