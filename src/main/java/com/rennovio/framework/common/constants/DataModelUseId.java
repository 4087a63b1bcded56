/*
 * Holds int identifiers for data model uses as public static final constants, with no methods or
 * state, so callers compare or pass these numbers directly. The values run from 0x0001 to 0x00F8
 * with no gap and no repeat, each one greater than the one declared before it, so declaration
 * order is numeric order. The highest value, 0x00F8 (248), fits in one unsigned byte even though
 * each value is written with four hex digits. Related items are grouped in runs whose members
 * differ by one, so a numbered entry can be reached by adding its index to a base, as the comments
 * on each run show. Pairs named with a _DEST or _DESTINATION suffix do not share one offset from
 * their source, so each such pair must be taken by name.
 */
package com.rennovio.framework.common.constants;

/**
 * Every member is a compile-time constant, so javac copies the values into the classes that use
 * them; changing a value here means those classes must be recompiled too, or they keep the old
 * number.
 */
public class DataModelUseId {
	/**
	 * Numbering starts at 1, so no id in this class uses 0.
	 */
	public static final int DM_USE_ID_EQUIP_NAME = 0x0001;
	public static final int DM_USE_ID_EQUIP_DESC = 0x0002;
	public static final int DM_USE_ID_DEVICE_MODEL = 0x0003;
	public static final int DM_USE_ID_DEVICE_MODEL_NAME = 0x0004;
	public static final int DM_USE_ID_LOAD_SHED_CMD = 0x0005;
	public static final int DM_USE_ID_SCHEDULED_OCC = 0x0006;
	/**
	 * The _DEST partners of OAT, DAT, RAT, CO2 and HUMIDITY sit 0x2C higher, at 0x0033 to 0x0037;
	 * for example 0x0007 + 0x2C = 0x0033 and 0x000B + 0x2C = 0x0037.
	 */
	public static final int DM_USE_ID_OAT = 0x0007;
	public static final int DM_USE_ID_DAT = 0x0008;
	public static final int DM_USE_ID_RAT = 0x0009;
	public static final int DM_USE_ID_CO2 = 0x000A;
	public static final int DM_USE_ID_HUMIDITY = 0x000B;
	public static final int DM_USE_ID_FAN_STATUS = 0x000C;
	public static final int DM_USE_ID_OCC_STATUS = 0x000D;
	/**
	 * Its destination, CONTROL_MODE_DEST at 0x0038, is only 0x2A higher, not 0x2C like the five
	 * readings above, so no single offset can be applied across the _DEST run.
	 */
	public static final int DM_USE_ID_CONTROL_MODE = 0x000E;
	public static final int DM_USE_ID_ZN_T = 0x000F;
	public static final int DM_USE_ID_SHUTDOWN_CMD = 0x0010;
	public static final int DM_USE_ID_UNIT_STATUS = 0x0011;
	public static final int DM_USE_ID_UNIT_ENABLE = 0x0012;
	public static final int DM_USE_ID_ZONE_TEMPERATURE_SETPOINT = 0x0013;
	public static final int DM_USE_ID_RETURN_AIR_TEMPERATURE_SETPOINT = 0x0014;
	public static final int DM_USE_ID_DISCHARGE_AIR_TEMPERATURE_SETPOINT = 0x0015;
	public static final int DM_USE_ID_OUTDOOR_AIR_TEMPERATURE_SETPOINT = 0x0016;
	public static final int DM_USE_ID_HUMIDITY_SETPOINT = 0x0017;
	public static final int DM_USE_ID_SETPOINT = 0x0018;
	public static final int DM_USE_ID_PROCESS_VARIABLE = 0x0019;
	public static final int DM_USE_ID_FIRMWARE_VERSION = 0x001A;
	/**
	 * The FAN, HEATING and COOLING commands at 0x001B to 0x001D have their _DESTINATION ids 0x23
	 * higher, at 0x003E to 0x0040, in the same order.
	 */
	public static final int DM_USE_ID_FAN_COMMAND = 0x001B;
	public static final int DM_USE_ID_HEATING_COMMAND = 0x001C;
	public static final int DM_USE_ID_COOLING_COMMAND = 0x001D;
	public static final int DM_USE_ID_UNITS = 0x001E;
	public static final int DM_USE_ID_LANGUAGE = 0x001F;
	public static final int DM_USE_ID_APPLICATION_VERSION = 0x0020;
	/**
	 * KEY_DATA_1 to KEY_DATA_10 take 0x0021 to 0x002A, so KEY_DATA_n for n up to 10 is 0x20 + n.
	 * The run stops there and resumes at KEY_DATA_11 = 0x0065, so code that turns an index into an
	 * id must switch bases after 10.
	 */
	public static final int DM_USE_ID_KEY_DATA_1 = 0x0021;
	public static final int DM_USE_ID_KEY_DATA_2 = 0x0022;
	public static final int DM_USE_ID_KEY_DATA_3 = 0x0023;
	public static final int DM_USE_ID_KEY_DATA_4 = 0x0024;
	public static final int DM_USE_ID_KEY_DATA_5 = 0x0025;
	public static final int DM_USE_ID_KEY_DATA_6 = 0x0026;
	public static final int DM_USE_ID_KEY_DATA_7 = 0x0027;
	public static final int DM_USE_ID_KEY_DATA_8 = 0x0028;
	public static final int DM_USE_ID_KEY_DATA_9 = 0x0029;
	public static final int DM_USE_ID_KEY_DATA_10 = 0x002A;
	public static final int DM_USE_ID_HVAC_SPACE = 0x002B;
	public static final int DM_USE_ID_LIGHTING_SPACE = 0x002C;
	public static final int DM_USE_ID_REFRIGERATION_SPACE = 0x002D;
	public static final int DM_USE_ID_LIGHTING_STATUS = 0x002E;
	public static final int DM_USE_ID_LIGHTING_EXTEND_TIME = 0x002F;
	public static final int DM_USE_ID_LIGHTING_LEVEL = 0x0030;
	/**
	 * The occupied heating and cooling setpoints are adjacent with cooling one higher, and the
	 * unoccupied and standby pairs below keep the same heating-then-cooling order: 0x003A/0x003B
	 * and 0x003C/0x003D.
	 */
	public static final int DM_USE_ID_OCC_HEATING_SP = 0x0031;
	public static final int DM_USE_ID_OCC_COOLING_SP = 0x0032;
	/**
	 * Destinations from here to 0x0039 follow the order of their sources at 0x0007 to 0x000F,
	 * except that FAN_STATUS (0x000C) and OCC_STATUS (0x000D) have no entry in this run.
	 */
	public static final int DM_USE_ID_OUTDOOR_AIR_TEMPERATURE_DEST = 0x0033;
	public static final int DM_USE_ID_DISCHARGE_AIR_TEMPERATURE_DEST = 0x0034;
	public static final int DM_USE_ID_RETURN_AIR_TEMPERATURE_DEST = 0x0035;
	public static final int DM_USE_ID_CO2_DEST = 0x0036;
	public static final int DM_USE_ID_HUMIDITY_DEST = 0x0037;
	public static final int DM_USE_ID_CONTROL_MODE_DEST = 0x0038;
	public static final int DM_USE_ID_ZONE_TEMPERATURE_DEST = 0x0039;
	public static final int DM_USE_ID_UNOCCUPIED_HEATING_SETPOINT = 0x003A;
	public static final int DM_USE_ID_UNOCCUPIED_COOLING_SETPOINT = 0x003B;
	public static final int DM_USE_ID_STANDBY_HEATING_SETPOINT = 0x003C;
	public static final int DM_USE_ID_STANDBY_COOLING_SETPOINT = 0x003D;
	public static final int DM_USE_ID_FAN_COMMAND_DESTINATION = 0x003E;
	public static final int DM_USE_ID_HEATING_COMMAND_DESTINATION = 0x003F;
	public static final int DM_USE_ID_COOLING_COMMAND_DESTINATION = 0x0040;
	public static final int DM_USE_ID_TEMPORARY_OCCUPANCY = 0x0041;
	public static final int DM_USE_ID_ZONE_VOTE = 0x0042;
	public static final int DM_USE_ID_ACTIVE_MODE = 0x0043;
	/**
	 * From here on, several source and destination ids sit side by side with the destination one
	 * higher: INDOOR_HUMIDITY 0x0044 with its _DEST 0x0045, HVAC_MODE_SOURCE 0x0046 with 0x0047,
	 * and ELECTRIC_HEAT_SOURCE 0x0049 with 0x004A.
	 */
	public static final int DM_USE_ID_INDOOR_HUMIDITY = 0x0044;
	public static final int DM_USE_ID_INDOOR_HUMIDITY_DEST = 0x0045;
	public static final int DM_USE_ID_HVAC_MODE_SOURCE = 0x0046;
	public static final int DM_USE_ID_HVAC_MODE_DEST = 0x0047;
	public static final int DM_USE_ID_OCCUPANCY_DEST = 0x0048;
	public static final int DM_USE_ID_ELECTRIC_HEAT_SOURCE = 0x0049;
	public static final int DM_USE_ID_ELECTRIC_HEAT_DEST = 0x004A;
	public static final int DM_USE_ID_BINARY_OUTPUT = 0x004B;
	public static final int DM_USE_ID_SYSTEM_MODE = 0x004C;
	public static final int DM_USE_ID_WARMER_COOLER_ADJUST = 0x004D;
	public static final int DM_USE_ID_WARMER_COOLER_ADJUST_ENABLE = 0x004E;
	public static final int DM_USE_ID_ZNT_ALTERNATE = 0x004F;
	public static final int DM_USE_ID_USE_ZNT_ALTERNATE = 0x0050;
	/**
	 * The ids from 0x0051 to 0x0064 form ten pairs, each with the source on an odd value and its
	 * destination on the next even value; for example FAULT is 0x0061 (97) and FAULT_DEST is
	 * 0x0062.
	 */
	public static final int DM_USE_ID_ENABLE = 0x0051;
	public static final int DM_USE_ID_ENABLE_DESTINATION = 0x0052;
	public static final int DM_USE_ID_RUNNING_MODE = 0x0053;
	public static final int DM_USE_ID_RUNNING_MODE_DESTINATION = 0x0054;
	public static final int DM_USE_ID_LEAVING_CHILLED_WATER_TEMP_SETPOINT = 0x0055;
	public static final int DM_USE_ID_LEAVING_CHILLED_WATER_TEMP_SP_DEST = 0x0056;
	public static final int DM_USE_ID_LEAVING_HOT_WATER_TEMP_SETPOINT = 0x0057;
	public static final int DM_USE_ID_LEAVING_HOT_WATER_TEMP_SP_DEST = 0x0058;
	public static final int DM_USE_ID_WATER_TEMPERATURE_CONTROL_DIFFERENTIAL = 0x0059;
	public static final int DM_USE_ID_WATER_TEMP_CONTROL_DIFFERENTIAL_DEST = 0x005A;
	public static final int DM_USE_ID_STATUS = 0x005B;
	public static final int DM_USE_ID_STATUS_DEST = 0x005C;
	public static final int DM_USE_ID_LEAVING_WATER_TEMPERATURE = 0x005D;
	public static final int DM_USE_ID_LEAVING_WATER_TEMPERATURE_DEST = 0x005E;
	public static final int DM_USE_ID_ENTERING_WATER_TEMPERATURE = 0x005F;
	public static final int DM_USE_ID_ENTERING_WATER_TEMPERATURE_DEST = 0x0060;
	public static final int DM_USE_ID_FAULT = 0x0061;
	public static final int DM_USE_ID_FAULT_DEST = 0x0062;
	public static final int DM_USE_ID_TOTAL_RUN_HOURS = 0x0063;
	public static final int DM_USE_ID_TOTAL_RUN_HOURS_DEST = 0x0064;
	/**
	 * KEY_DATA_11 to KEY_DATA_50 run without a gap from 0x0065 to 0x008C, so KEY_DATA_n for n from
	 * 11 is 0x5A + n: 0x5A + 11 = 0x65, and 0x5A + 50 = 0x8C (140).
	 */
	public static final int DM_USE_ID_KEY_DATA_11 = 0x0065;
	public static final int DM_USE_ID_KEY_DATA_12 = 0x0066;
	public static final int DM_USE_ID_KEY_DATA_13 = 0x0067;
	public static final int DM_USE_ID_KEY_DATA_14 = 0x0068;
	public static final int DM_USE_ID_KEY_DATA_15 = 0x0069;
	public static final int DM_USE_ID_KEY_DATA_16 = 0x006A;
	public static final int DM_USE_ID_KEY_DATA_17 = 0x006B;
	public static final int DM_USE_ID_KEY_DATA_18 = 0x006C;
	public static final int DM_USE_ID_KEY_DATA_19 = 0x006D;
	public static final int DM_USE_ID_KEY_DATA_20 = 0x006E;
	public static final int DM_USE_ID_KEY_DATA_21 = 0x006F;
	public static final int DM_USE_ID_KEY_DATA_22 = 0x0070;
	public static final int DM_USE_ID_KEY_DATA_23 = 0x0071;
	public static final int DM_USE_ID_KEY_DATA_24 = 0x0072;
	public static final int DM_USE_ID_KEY_DATA_25 = 0x0073;
	public static final int DM_USE_ID_KEY_DATA_26 = 0x0074;
	public static final int DM_USE_ID_KEY_DATA_27 = 0x0075;
	public static final int DM_USE_ID_KEY_DATA_28 = 0x0076;
	public static final int DM_USE_ID_KEY_DATA_29 = 0x0077;
	public static final int DM_USE_ID_KEY_DATA_30 = 0x0078;
	public static final int DM_USE_ID_KEY_DATA_31 = 0x0079;
	public static final int DM_USE_ID_KEY_DATA_32 = 0x007A;
	public static final int DM_USE_ID_KEY_DATA_33 = 0x007B;
	public static final int DM_USE_ID_KEY_DATA_34 = 0x007C;
	public static final int DM_USE_ID_KEY_DATA_35 = 0x007D;
	public static final int DM_USE_ID_KEY_DATA_36 = 0x007E;
	public static final int DM_USE_ID_KEY_DATA_37 = 0x007F;
	public static final int DM_USE_ID_KEY_DATA_38 = 0x0080;
	public static final int DM_USE_ID_KEY_DATA_39 = 0x0081;
	public static final int DM_USE_ID_KEY_DATA_40 = 0x0082;
	public static final int DM_USE_ID_KEY_DATA_41 = 0x0083;
	public static final int DM_USE_ID_KEY_DATA_42 = 0x0084;
	public static final int DM_USE_ID_KEY_DATA_43 = 0x0085;
	public static final int DM_USE_ID_KEY_DATA_44 = 0x0086;
	public static final int DM_USE_ID_KEY_DATA_45 = 0x0087;
	public static final int DM_USE_ID_KEY_DATA_46 = 0x0088;
	public static final int DM_USE_ID_KEY_DATA_47 = 0x0089;
	public static final int DM_USE_ID_KEY_DATA_48 = 0x008A;
	public static final int DM_USE_ID_KEY_DATA_49 = 0x008B;
	public static final int DM_USE_ID_KEY_DATA_50 = 0x008C;
	public static final int DM_USE_ID_IOM_INPUT = 0x008D;
	public static final int DM_USE_ID_USE_IND_SPS = 0x008E;
	public static final int DM_USE_ID_ENERGY_INDICATOR = 0x008F;
	public static final int DM_USE_ID_PEAK_AVERAGE_DEMAND = 0x0090;
	public static final int DM_USE_ID_VOLTAGE = 0x0091;
	public static final int DM_USE_ID_CURRENT = 0x0092;
	public static final int DM_USE_ID_WCADJ_DEST = 0x0093;
	public static final int DM_USE_ID_FAN_SPEED = 0x0094;
	public static final int DM_USE_ID_REHEAT_COMMAND = 0x0095;
	/**
	 * BINARY_INPUT_n is 0x0095 + n for n of 1 or 2.
	 */
	public static final int DM_USE_ID_BINARY_INPUT_1 = 0x0096;
	public static final int DM_USE_ID_BINARY_INPUT_2 = 0x0097;
	public static final int DM_USE_ID_DIRTY_FILTER = 0x0098;
	public static final int DM_USE_ID_SAH = 0x0099;
	/**
	 * Its destination is not adjacent: ECONOMIZER_COMMAND_DESTINATION is 0x00F3, which is 0x59
	 * higher.
	 */
	public static final int DM_USE_ID_ECONOMIZER_COMMAND = 0x009A;
	public static final int DM_USE_ID_COOLING_CONTROL_SELECT = 0x009B;
	public static final int DM_USE_ID_HEATING_CONTROL_SELECT = 0x009C;
	public static final int DM_USE_ID_LIGHTING_SCHEDULE = 0x009D;
	public static final int DM_USE_ID_LIGHTING_ZONE_COMMAND = 0x009E;
	public static final int DM_USE_ID_NUMBER_LIGHTING_ZONES = 0x009F;
	public static final int DM_USE_ID_ZONE_CONTROL_MODE = 0x00A0;
	public static final int DM_USE_ID_ENERGY_INDICATOR_RESET = 0x00A1;
	public static final int DM_USE_ID_GLOBAL_SCHEDULE = 0x00A2;
	public static final int DM_USE_ID_CLG_CONTROL_TYPE = 0x00A3;
	/**
	 * The count sits just before its six stage ids, so CLG_STAGE_n = NUMBER_OF_CLG_STAGES + n; for
	 * example, stage 6 is 0x00A4 + 6 = 0x00AA.
	 */
	public static final int DM_USE_ID_NUMBER_OF_CLG_STAGES = 0x00A4;
	public static final int DM_USE_ID_CLG_STAGE_1 = 0x00A5;
	public static final int DM_USE_ID_CLG_STAGE_2 = 0x00A6;
	public static final int DM_USE_ID_CLG_STAGE_3 = 0x00A7;
	public static final int DM_USE_ID_CLG_STAGE_4 = 0x00A8;
	public static final int DM_USE_ID_CLG_STAGE_5 = 0x00A9;
	public static final int DM_USE_ID_CLG_STAGE_6 = 0x00AA;
	/**
	 * This cooling setpoint triple at 0x00AB to 0x00AD has a heating counterpart at 0x00BA to
	 * 0x00BC in the same order, each 0x0F higher.
	 */
	public static final int DM_USE_ID_CLG_SETPOINT = 0x00AB;
	public static final int DM_USE_ID_USE_ALT_CLG_SETPOINT = 0x00AC;
	public static final int DM_USE_ID_ALT_CLG_SETPOINT = 0x00AD;
	public static final int DM_USE_ID_HTG_CONTROL_TYPE = 0x00AE;
	/**
	 * Heating follows the same layout with ten stages: HTG_STAGE_n = 0x00AF + n, so stage 10 is
	 * 0x00B9.
	 */
	public static final int DM_USE_ID_NUMBER_OF_HTG_STAGES = 0x00AF;
	public static final int DM_USE_ID_HTG_STAGE_1 = 0x00B0;
	public static final int DM_USE_ID_HTG_STAGE_2 = 0x00B1;
	public static final int DM_USE_ID_HTG_STAGE_3 = 0x00B2;
	public static final int DM_USE_ID_HTG_STAGE_4 = 0x00B3;
	public static final int DM_USE_ID_HTG_STAGE_5 = 0x00B4;
	public static final int DM_USE_ID_HTG_STAGE_6 = 0x00B5;
	public static final int DM_USE_ID_HTG_STAGE_7 = 0x00B6;
	public static final int DM_USE_ID_HTG_STAGE_8 = 0x00B7;
	public static final int DM_USE_ID_HTG_STAGE_9 = 0x00B8;
	public static final int DM_USE_ID_HTG_STAGE_10 = 0x00B9;
	public static final int DM_USE_ID_HTG_SETPOINT = 0x00BA;
	public static final int DM_USE_ID_USE_ALT_HTG_SETPOINT = 0x00BB;
	public static final int DM_USE_ID_ALT_HTG_SETPOINT = 0x00BC;
	/**
	 * HEAT_PUMP_STAGE_n_COOL = 0x00BD + n for n from 1 to 4. The _HEAT stages are not next to this
	 * count; they sit at 0x00DA to 0x00DD, which is 0x00D9 + n.
	 */
	public static final int DM_USE_ID_NUMBER_OF_HEAT_PUMP_STAGES = 0x00BD;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_1_COOL = 0x00BE;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_2_COOL = 0x00BF;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_3_COOL = 0x00C0;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_4_COOL = 0x00C1;
	/**
	 * SUPPLEMENTAL_HEAT_STAGE_n = 0x00C2 + n for n of 1 or 2, the same count-then-stages layout as
	 * above.
	 */
	public static final int DM_USE_ID_NUMBER_OF_SUPP_HTG_STAGES = 0x00C2;
	public static final int DM_USE_ID_SUPPLEMENTAL_HEAT_STAGE_1 = 0x00C3;
	public static final int DM_USE_ID_SUPPLEMENTAL_HEAT_STAGE_2 = 0x00C4;
	public static final int DM_USE_ID_FAN_CONTROL_TYPE = 0x00C5;
	public static final int DM_USE_ID_FAN_OUTPUT = 0x00C6;
	public static final int DM_USE_ID_THERMOSTAT_ONLY = 0x00C7;
	/**
	 * Y1 to Y4 take 0x00C8 to 0x00CB and W1 to W3 follow at 0x00CC to 0x00CE, so Yn = 0x00C7 + n
	 * and Wn = 0x00CB + n.
	 */
	public static final int DM_USE_ID_Y1 = 0x00C8;
	public static final int DM_USE_ID_Y2 = 0x00C9;
	public static final int DM_USE_ID_Y3 = 0x00CA;
	public static final int DM_USE_ID_Y4 = 0x00CB;
	public static final int DM_USE_ID_W1 = 0x00CC;
	public static final int DM_USE_ID_W2 = 0x00CD;
	public static final int DM_USE_ID_W3 = 0x00CE;
	public static final int DM_USE_ID_COC = 0x00CF;
	/**
	 * Its destination follows at 0x00D1, matching the adjacent differential pair at 0x0059 and
	 * 0x005A.
	 */
	public static final int DM_USE_ID_HOT_WATER_TEMPERATURE_CTRL_DIFF = 0x00D0;
	public static final int DM_USE_ID_HOT_WATER_TEMP_CTRL_DIFF_DEST = 0x00D1;
	public static final int DM_USE_ID_NUMBER_OF_COMPRESSORS_CIRCUIT_1 = 0x00D2;
	public static final int DM_USE_ID_NUMBER_OF_COMPRESSORS_CIRCUIT_2 = 0x00D3;
	public static final int DM_USE_ID_LIGHTING_OVERRIDE = 0x00D4;
	public static final int DM_USE_ID_OVERRIDE_EXPIRATION_TIME = 0x00D5;
	public static final int DM_USE_ID_RELEASE_TEMP_OVERRIDE = 0x00D6;
	public static final int DM_USE_ID_TEMP_OVERRIDE = 0x00D7;
	public static final int DM_USE_ID_TEMP_OVERRIDE_DURATION = 0x00D8;
	public static final int DM_USE_ID_COMMON_SETPOINT = 0x00D9;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_1_HEAT = 0x00DA;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_2_HEAT = 0x00DB;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_3_HEAT = 0x00DC;
	public static final int DM_USE_ID_HEAT_PUMP_STAGE_4_HEAT = 0x00DD;
	public static final int DM_USE_ID_NAME_REFERENCE = 0x00DE;
	public static final int DM_USE_ID_EQUIP_ID = 0x00DF;
	public static final int DM_USE_ID_EQUIP_ZONE_ID = 0x00E0;
	public static final int DM_USE_ID_LIGHTING_COLOR = 0x00E1;
	public static final int DM_USE_ID_LIGHTING_SCENE = 0x00E2;
	public static final int DM_USE_ID_SUNBLIND_STATUS = 0x00E3;
	public static final int DM_USE_ID_SUNBLIND_CURRENT_POSITION = 0x00E4;
	public static final int DM_USE_ID_SUNBLIND_DESIRED_POSITION = 0x00E5;
	public static final int DM_USE_ID_HOST_DEVICE_ID = 0x00E6;
	public static final int DM_USE_ID_SUNBLIND_CALIB_CMD = 0x00E7;
	/**
	 * FAN_MODE and its _DEST are adjacent, but the two _DEST ids after them are not:
	 * HEAT_COOL_MODE_DEST at 0x00EA comes before HEAT_COOL_MODE at 0x00F0, and UNIT_ENABLE_DEST at
	 * 0x00EB is far from UNIT_ENABLE at 0x0012.
	 */
	public static final int DM_USE_ID_FAN_MODE = 0x00E8;
	public static final int DM_USE_ID_FAN_MODE_DEST = 0x00E9;
	public static final int DM_USE_ID_HEAT_COOL_MODE_DEST = 0x00EA;
	public static final int DM_USE_ID_UNIT_ENABLE_DEST = 0x00EB;
	public static final int DM_USE_ID_LIGHTING_ZONE_NAME = 0x00EC;
	public static final int DM_USE_ID_COOLER_TEMP = 0x00ED;
	public static final int DM_USE_ID_DEFROST_STATUS = 0x00EE;
	public static final int DM_USE_ID_COOLER_TEMP_SP = 0x00EF;
	public static final int DM_USE_ID_HEAT_COOL_MODE = 0x00F0;
	public static final int DM_USE_ID_SIGNAL_STRENGTH = 0x00F1;
	public static final int DM_USE_ID_NETWORK_STATUS = 0x00F2;
	public static final int DM_USE_ID_ECONOMIZER_COMMAND_DESTINATION = 0x00F3;
	/**
	 * The source and destination are adjacent again here, at 0x00F4 and 0x00F5.
	 */
	public static final int DM_USE_ID_OUTDOOR_CO2_SOURCE = 0x00F4;
	public static final int DM_USE_ID_OUTDOOR_CO2_DESTINATION = 0x00F5;
	public static final int DM_USE_ID_RESET_LOCKOUT = 0x00F6;
	public static final int DM_USE_ID_HARDWARE_RESET = 0x00F7;
	/**
	 * This is the highest id in the class, so the next free value is 0x00F9; reusing any lower
	 * value would give two names the same id.
	 */
	public static final int DM_USE_ID_RELEARN_SYSTEM = 0x00F8;

}
