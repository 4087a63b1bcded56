/*
 * Holds shared integer codes and the layout of the wizards' status table. It defines ten column
 * ids, and each one is an index into the parallel STATUS_COLUMN_NAMES and STATUS_COLUMN_TYPES
 * arrays.
 */
package com.rennovio.cct.ui.component.wizard;

public class CCTWizardConstants
{
    public static final int UPLOAD = 0;
    public static final int DOWNLOAD = 1;
    public static final int CURRENT_APPLICATION = 2;
    public static final int APPLICATION_CONTROLLER = 3;
    
    /**
     * Each id must equal its position in both arrays below. For example, MAC_ADDRESS_COLUMN_ID 6
     * selects "MacAddress" in the names and Integer.class in the types.
     */
    public static final int PROGRESS_COLUMN_ID = 0;
    public static final int COMMANDSTATE_COLUMN_ID = 1;
    public static final int STATUSMESSAGE_COLUMN_ID = 2;
    public static final int STATUSENUMVAL_COLUMN_ID = 3;
    public static final int OPERATION_COLUMN_ID = 4;
    public static final int NETWORK_NUMBER_COLUMN_ID = 5;
    public static final int MAC_ADDRESS_COLUMN_ID = 6;
    public static final int PRODUCT_CODE_COLUMN_ID = 7;
    public static final int COMMAND_ID_COLUMN_ID = 8;
    public static final int Router_MAC_ADDRESS_COLUMN_ID = 9;
    /**
     * Must keep the same length and order as STATUS_COLUMN_TYPES, ten entries each. Otherwise a
     * column id would pair a name with the wrong type or run past the shorter array.
     */
    public static final String[] STATUS_COLUMN_NAMES = 
        {
            "Progress", "CommandState", "StatusMessage", "StatusEnumValue", "Operation", "NetworkNumber", "MacAddress", "ProductCode", "CommandId", "RouterMacAddress"
        };
    public static final Class<?>[] STATUS_COLUMN_TYPES = 
        {
            Integer.class, String.class, String.class, Integer.class, String.class, Integer.class, Integer.class, String.class, Integer.class, Integer.class
        };
    public static final String UPLOAD_FILE_NAME = "upload";

    public static final int THIRD_PARTY_MODEL_ENUMMEMBER_ID = 255; 
}
