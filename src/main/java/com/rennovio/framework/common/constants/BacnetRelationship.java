/*
 * Lists integer codes for the types of relationship between building objects. There are no lookup
 * methods, so callers compare or store these values directly. Most types come as a direction and
 * its inverse on adjacent codes, such as contains 2 and contained by 3. Codes run from 0 to 29 and
 * then from 1024 to 1060, leaving 30 to 1023 unassigned here.
 */
package com.rennovio.framework.common.constants;

public class BacnetRelationship
{
    /**
     * 0 and 1 have no inverse partner; from 2 to 29 each even code is a forward relation and the
     * next odd code is its reverse, so the inverse of 14 is 15.
     */
    public static final int UNKNOWN_RELATION_TYPE  = 0;
    public static final int DEFAULT_RELATION_TYPE = 1;
    public static final int CONTAINS_RELATION_TYPE = 2;
    public static final int CONTAINED_BY_RELATION_TYPE = 3;
    public static final int USES_RELATION_TYPE = 4;
    public static final int USED_BY_RELATION_TYPE  = 5;
    public static final int COMMANDS_RELATION_TYPE = 6;
    public static final int COMMANDED_BY_RELATION_TYPE = 7;
    public static final int ADJUSTS_RELATION_TYPE  = 8;
    public static final int ADJUSTED_BY_RELATION_TYPE = 9;
    public static final int INGRESS_RELATION_TYPE  = 10;
    public static final int EGRESS_RELATION_TYPE = 11;
    public static final int SUPPLIES_AIR_RELATION_TYPE = 12;
    public static final int RECEIVES_AIR_RELATION_TYPE  = 13;
    public static final int SUPPLIES_HOT_AIR_RELATION_TYPE = 14;
    public static final int RECEIVES_HOT_AIR_RELATION_TYPE = 15;
    public static final int SUPPLIES_COOL_AIR_RELATION_TYPE = 16;
    public static final int RECEIVES_COOL_AIR_RELATION_TYPE = 17;
    public static final int SUPPLIES_POWER_RELATION_TYPE = 18;
    public static final int RECEIVES_POWER_RELATION_TYPE  = 19;
    public static final int SUPPLIES_GAS_RELATION_TYPE = 20;
    public static final int RECEIVES_GAS_RELATION_TYPE  = 21;
    public static final int SUPPLIES_WATER_RELATION_TYPE = 22;
    public static final int RECEIVES_WATER_RELATION_TYPE  = 23;
    public static final int SUPPLIES_HOT_WATER_RELATION_TYPE = 24;
    public static final int RECEIVES_HOT_WATER_RELATION_TYPE = 25;
    public static final int SUPPLIES_COOL_WATER_RELATION_TYPE = 26;
    public static final int RECEIVES_COOL_WATER_RELATION_TYPE = 27;
    public static final int SUPPLIES_STEAM_RELATION_TYPE = 28;
    public static final int RECEIVES_STEAM_RELATION_TYPE = 29;
    /**
     * The second block starts at 1024 and keeps the even-forward, odd-reverse pairing up to 1045,
     * for example controls 1024 and is controlled by 1025.
     */
    public static final int CONTROLS_RELATION_TYPE = 1024;
    public static final int IS_CONTROLLED_BY_RELATION_TYPE = 1025;
    public static final int HAS_PART_RELATION_TYPE = 1026;
    public static final int IS_PART_OF_RELATION_TYPE = 1027;
    public static final int HAS_POINT_RELATION_TYPE = 1028;
    public static final int IS_POINT_OF_RELATION_TYPE = 1029;
    public static final int FEEDS_RELATION_TYPE = 1030;
    public static final int IS_FED_BY_RELATION_TYPE = 1031;

    // Cascading Relationships Directions
    public static final int HAS_INPUT_RELATION_TYPE = 1032;
    public static final int IS_INPUT_OF_RELATION_TYPE = 1033;
    public static final int HAS_OUTPUT_RELATION_TYPE = 1034;
    public static final int IS_OUTPUT_OF_RELATION_TYPE = 1035;
    // Location Categories
    public static final int CONTAINS_LOCATION_RELATION_TYPE = 1036;
    public static final int LOCATION_IS_LOCATED_IN_RELATION_TYPE = 1037;
    /**
     * Feed relations here name the target kind, equipment 1038/1039 and space 1040/1041, beside
     * the general feeds pair 1030/1031.
     */
    public static final int FEEDS_EQUIPMENT_RELATION_TYPE = 1038;
    public static final int EQUIPMENT_IS_FED_BY_RELATION_TYPE = 1039;
    public static final int FEEDS_SPACE_RELATION_TYPE = 1040;
    public static final int SPACE_IS_FED_BY_RELATION_TYPE = 1041;

    // Device Mapping related relationship Types
    public static final int HAS_APP_HOSTED_BY_RELATION_TYPE = 1042;
    public static final int HOSTS_APP_FOR_RELATION_TYPE = 1043;

    // Device Control Functions
    public static final int HAS_CONTROL_FUNCTION_RELATION_TYPE = 1044;
    public static final int IS_CONTROL_FUNCTION_OF_RELATION_TYPE = 1045;

    // Property related relationship Types
    public static final int IS_ASSOCIATED_WITH_RELATION_TYPE = 1046;
    /**
     * 1046 above stands alone, which shifts the pairing: from 1047 on, each odd code is the
     * forward relation and the following even code is its reverse, as with 1051 and 1052. Flipping
     * the lowest bit therefore gives the inverse only for pairs between 2 and 1045.
     */
    public static final int IS_ASSOCIATED_WITH_SUBSTANCE_RELATION_TYPE = 1047;
    public static final int SUBSTANCE_IS_ASSOCIATED_TO_RELATION_TYPE = 1048;
    public static final int EQUIPMENT_MODULES_OR_USES_RELATION_TYPE = 1049;
    public static final int IS_USED_OR_MODULATED_BY_EQUIPMENT_RELATION_TYPE = 1050;
    public static final int MEASURES_PROPERTY_OF_SUBSTANCE_RELATION_TYPE = 1051;
    public static final int SUBSTANCE_PROPERTY_IS_MEASURED_BY_RELATION_TYPE = 1052;
    public static final int IS_ASSOCIATED_TO_POINT_RELATION_TYPE = 1053;
    public static final int POINT_IS_ASSOCIATED_WITH_RELATION_TYPE = 1054;

    //relation types for utilities
    public static final int SERVES_RELATION_TYPE = 1055;
    /**
     * Utility relations continue the odd-forward pattern, pairing 1055 with 1056, 1057 with 1058
     * and 1059 with 1060.
     */
    public static final int IS_SERVED_BY_RELATION_TYPE = 1056;
    public static final int SERVES_EQUIPMENT_RELATION_TYPE = 1057;
    public static final int EQUIPMENT_IS_SERVED_BY_RELATION_TYPE = 1058;
    public static final int SERVES_SPACE_RELATION_TYPE = 1059;
    public static final int SPACE_IS_SERVED_BY_RELATION_TYPE = 1060;

}
