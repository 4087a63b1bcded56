/*
 * Collects shared separator strings, numeric range bounds and integer codes as public static
 * fields that other classes read directly; the class has no methods.
 */
package com.rennovio.cct.dataaccess.domain.diagram;

public class CCTConstants {

    public static String COMMA_WITH_SPACE = ", ";
    public static String EQUALS_WITH_SPACE = " = ";
    public static String DOT = ".";

    public static final String NULL_REFERENCE_STRING = "00000000-0000-0000-0000-000000000000";

    public static final int ATTRIBUTE_REQUEST_COUNT = 200;
    /**
     * Each END sits one below the next START (7999, then 8000), so the input and output ranges
     * touch without overlapping when both bounds are treated as inclusive.
     */
    public static final int INPUT_RANGE_START = 7000;
    public static final int INPUT_RANGE_END = 7999;
    public static final int OUTPUT_RANGE_START = 8000;
    public static final int OUTPUT_RANGE_END = 8999;

    public static final int ENUM_DATA_TYPE = 9;
    public static final int FLOAT_DATA_TYPE = 4;
    public static final int BOOL_DATA_TYPE = 1;

    public static final int INPUT_BASIC_GROUP = 4;
    public static final int INPUT_ADVANCED_GROUP = 5;
    public static final int OUTPUT_BASIC_GROUP = 6;
    public static final int OUTPUT_ADVANCED_GROUP = 7;

    /**
     * These port codes reuse 0 and 1, the same values as INPUT_BLOCK_TYPE and OUTPUT_BLOCK_TYPE,
     * so a bare int does not show which set it belongs to.
     */
    public static final int INPUT_PORT = 0;
    public static final int OUTPUT_PORT = 1;

    /**
     * The block type codes run from 0 to 11 with no gaps, one value per constant.
     */
    public static final int INPUT_BLOCK_TYPE = 0;
    public static final int OUTPUT_BLOCK_TYPE = 1;
    public static final int LOGIC_BLOCK_TYPE = 2;
    public static final int ACTIVITY_BLOCK_TYPE = 3;
    public static final int TEXT_BLOCK_TYPE = 4;
    public static final int SENSOR_BLOCK_TYPE = 5;
    public static final int CONTROL_POINT_BLOCK_TYPE = 6;
    public static final int LAST_VALUE_BLOCK_TYPE = 7;
    public static final int OTHER_BLOCK_TYPE = 8;
    public static final int STATE_OUTPUT_BLOCK_TYPE = 9;
    public static final int CH_BLOCK_TYPE = 10;
    public static final int CONSTANT_BLOCK_TYPE = 11;

    public static final int CONFIGURATION_VIEW_ID = 27;

    public static final int FOCUS_VIEW_ID = 23;
    
    public static final int SYSTEM_TYPE_MONITORING_SUPERVISORY_CONTROL_ONLY = 2225;
}
