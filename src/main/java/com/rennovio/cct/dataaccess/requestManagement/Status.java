/*
 * Holds the Data Access Layer's status codes as public static final int constants, with OK as zero
 * and the rest grouped into numeric blocks under heading comments. Nothing here maps or reads
 * them; callers compare an int they received against these names. Each field is a compile-time
 * constant, so javac copies its value into every class that uses it, and a changed value only
 * takes effect in classes that are recompiled. The compiler does not stop two names from sharing a
 * value, so a new code must be checked against every block.
 */
package com.rennovio.cct.dataaccess.requestManagement;

/**
 * The list of status codes (errors) that are supported by the Data Access Layer.
 */
public class Status {

   /**
    * Zero is the only non-error value here. Every other constant is nonzero, so a test of status
    * != OK catches every listed code.
    */
   public static final int OK = 0;

// *** Management Framework Specific Status codes ***

   // Specific status for Service Error Responses
   public static final int AUTHENTICATION_FAILED = 0x8401;
   /**
    * In this block the low byte is a running count, 0x01 on AUTHENTICATION_FAILED and 0x02 here,
    * while the high byte varies from 0x80 to 0x86. For example, 0x8002 is high byte 0x80 and low
    * byte 0x02, which is 32770 in decimal.
    */
   public static final int CONFIGURATION_IN_PROGRESS = 0x8002;
   public static final int DEVICE_BUSY = 0x8003;
   public static final int DYNAMIC_CREATION_NOT_SUPPORTED = 0x8104;
   public static final int FILE_ACCESS_DENIED = 0x8505;
   public static final int INCOMPATIBLE_SECURITY_LEVELS = 0x8406;
   public static final int INCONSISTENT_PARAMETERS = 0x8507;
   public static final int INCONSISTENT_SELECTION_CRITERION = 0x8208;
   public static final int INVALID_DATA_TYPE = 0x8209;
   public static final int INVALID_FILE_ACCESS_METHOD = 0x850A;
   public static final int INVALID_FILE_START_POSITION = 0x850B;
   public static final int INVALID_OPERATOR_NAME = 0x840C;
   public static final int INVALID_PARAMETER_DATA_TYPE = 0x850D;
   public static final int INVALID_TIME_STAMP = 0x850E;
   public static final int KEY_GENERATION_ERROR = 0x840F;
   public static final int MISSING_REQUIRED_PARAMETER = 0x8510;
   public static final int NO_OBJECTS_OF_SPECIFIED_TYPE = 0x8111;
   public static final int NO_SPACE_FOR_OBJECT = 0x8312;
   public static final int NO_SPACE_TO_ADD_LIST_ELEMENT = 0x8313;
   public static final int NO_SPACE_TO_WRITE_PROPERTY = 0x8314;
   /**
    * Only the VT constants use high byte 0x86: 0x8615 here, then 0x8622, 0x8623, 0x8626 and 0x8627
    * below.
    */
   public static final int NO_VT_SESSIONS_AVAILABLE = 0x8615;
   public static final int PROPERTY_IS_NOT_A_LIST = 0x8516;
   public static final int OBJECT_DELETION_NOT_PERMITTED = 0x8117;
   public static final int OBJECT_IDENTIFIER_ALREADY_EXISTS = 0x8118;
   public static final int OPERATIONAL_PROBLEM = 0x8019;
   public static final int PASSWORD_FAILURE = 0x841A;
   public static final int READ_ACCESS_DENIED = 0x811B;
   /**
    * This shares low byte 0x1B with READ_ACCESS_DENIED and differs only in the high byte, 0x82
    * against 0x81, giving 33307 and 33051. Any code that compares only the low byte would treat
    * them as the same status.
    */
   public static final int READ_ACCESS_DENIED_PROP = 0x821B;
   public static final int SECURITY_NOT_SUPPORTED = 0x841C;
   public static final int SERVICE_REQUEST_DENIED = 0x851D;
   public static final int TIMEOUT = 0x841E;
   public static final int UNKNOWN_OBJECT = 0x811F;
   public static final int UNKNOWN_PROPERTY = 0x8220;
   /**
    * The count goes from 0x20 on UNKNOWN_PROPERTY to 0x22 here, so no constant in this block has
    * low byte 0x21.
    */
   public static final int UNKNOWN_VT_CLASS = 0x8622;
   public static final int UNKNOWN_VT_SESSION = 0x8623;
   public static final int UNSUPPORTED_OBJECT_TYPE = 0x8124;
   public static final int VALUE_OUT_OF_RANGE = 0x8225;
   public static final int VT_SESSION_ALREADY_CLOSED = 0x8626;
   public static final int VT_SESSION_TERMINATION_FAILURE = 0x8627;
   public static final int WRITE_ACCESS_DENIED = 0x8228;
   public static final int CHARACTER_SET_NOT_SUPPORTED = 0x8529;
   /**
    * The three CHARACTER_SET constants share low byte 0x29 and differ in the high byte (0x85,
    * 0x82, 0x84), giving 34089, 33321 and 33833.
    */
   public static final int CHARACTER_SET_NOT_SUPP_PROP = 0x8229;
   public static final int CHARACTER_SET_NOT_SUPP_SECUR = 0x8429;
   public static final int INVALID_ARRAY_INDEX = 0x822A;
   /**
    * The count jumps from 0x2A to 0x2D. It continues at 0x2E with INVALID_CONFIGURATION_DATA at
    * the end of the class.
    */
   public static final int OPTIONAL_FUNCTIONALITY_NOT_SUPP = 0x822D;

   // Engineering proprietary status
   public static final int NOT_ENOUGH_MEMORY = 0x0100;
   /**
    * This block starts at 0x0100 (256) and numbers its entries one apart, so MORE_DATA_EXPECTED is
    * 256 + 1 = 257.
    */
   public static final int MORE_DATA_EXPECTED = 0x0101;
   public static final int HIGH_LOWER_THAN_LOW = 0x0102;
   public static final int DUPLICATE_ADDRESS = 0x0103;
   public static final int NETWORK_ADDRESS_INVALID = 0x0104;
   public static final int NETWORK_ADDRESS_READONLY = 0x0105;
   public static final int CHILD_ALREADY_ADDED = 0x0106;
   public static final int PRINTER_ERROR = 0x0107;
   public static final int MISSING_REQUIRED_ATTR = 0x0108;
   public static final int TOO_FEW_INPUTS_DEFINED = 0x0109;
   public static final int TOO_MANY_INPUTS_DEFINED = 0x010A;
   public static final int TOO_MANY_OUTPUTS_DEFINED = 0x010B;
   public static final int NOT_DIAL_PRINTER = 0x010C;
   public static final int TYPE_MISMATCH = 0x010D;
   /**
    * Holds 0x010E, one above TYPE_MISMATCH and one below NO_OUTPUTS_DEFINED. It has no special
    * role in this class, since nothing here reads any constant.
    */
   public static final int ABORT_ERROR_START = 0x010E;
   public static final int NO_OUTPUTS_DEFINED = 0x010F;
   public static final int ILLEGAL_CHARACTER_IN_NAME = 0x0110;
   public static final int INSUFFICIENT_NO_OF_PSWD_CHARS = 0x0111;
   public static final int MAX_SHED_TIME_TOO_SHORT = 0x0112;
   public static final int MIN_SHED_TIME_TOO_LONG = 0x0113;
   public static final int SHED_STATE_TOO_HIGH = 0x0114;
   public static final int TOO_FEW_OUPUT_STATES = 0x0115;
   public static final int LOAD_NOT_ELIGIBLE = 0x0116;
   public static final int CHILD_LIMIT_EXCEEDED = 0x0117;
   public static final int INVALID_COPY_OBJECT_WRITE = 0x0118;
   /**
    * Distinct from AUTHENTICATION_FAILED (0x8401) and UA_FAIL (0x01f1). The three never compare
    * equal, so a check for one does not match the others.
    */
   public static final int AUTH_FAIL = 0x0119;
   public static final int NETWORK_NUMBER_MATCH_ERROR = 0x011A;
   public static final int SENSOR_NOT_SUPPORTED = 0x011B;
   public static final int CANT_WRT_UNLESS_OUTOFSERVICE = 0x011C;
   public static final int TOO_MANY_MSGS_QUEUED = 0x011D;
   public static final int PROCESS_IDENTIFIER_ALREADY_USED = 0x011E;
   public static final int NO_WRITE_WHEN_USING_DIP_SW = 0x011F;
   public static final int INVALID_HOST_NAME = 0x0120;
   public static final int SNAPSHOT_IN_USE = 0x0121;
   public static final int SEND_DISPLAY_COMMAND_FIRST = 0x0122;
   public static final int CANNOT_WRITE_WHILE_ACTIVE = 0x0123;
   public static final int AT_LEAST_ONE_RECIPIENT_REQUIRED = 0x0124;
   public static final int NESTING_NOT_ALLOWED = 0x0125;
   public static final int FOUR_BITS_REQ = 0x0126;
   public static final int VALUE_CANT_BE_READ = 0x0127;
   public static final int INPUT_REF_AND_GROUP_MUST_BE_ON_SAME_DEV = 0x0128;
   public static final int AT_LEAST_ONE_INPUT_REF_REQUIRED = 0x0129;
   public static final int SETPOINT_EXCEEDS_BUFFER_SIZE = 0x012A;
   public static final int DUPLICATE_ADDRESS_XT_DX = 0x012B;
   public static final int OPER_OVRD_COMMAND_NOT_ALLOWED = 0x012C;
   /**
    * This follows 0x012C directly, so no name here holds 0x012D.
    */
   public static final int SETPOINT_COMMAND_NOT_ALLOWED = 0x012E;
   /**
    * The numbering restarts at 0x0190 (400), leaving 0x012F to 0x018F unnamed. From here the
    * values climb by one with no gap through 0x0224 (548), across all the heading comments below,
    * which is 149 codes.
    */
   public static final int REPLY_FAILED = 0x0190;
   public static final int READ_NOT_HANDLED = 0x0191;
   public static final int WRITE_NOT_HANDLED = 0x0192;
   public static final int REFERENCE_NOT_RESOLVED = 0x0193;
   public static final int CLASS_NOT_EXISTS = 0x0194;
   public static final int OID_INVALID = 0x0195;
   public static final int TASK_NOT_REGISTERED = 0x0196;
   public static final int INVALID_MESSAGE = 0x0197;
   public static final int DOWNLOAD_TIMER_EXPIRED = 0x0198;
   public static final int INVALID_OBJECT_ID = 0x0199;
   public static final int METHOD_NOT_FOUND = 0x019A;
   public static final int INVALID_CLASS_ID = 0x019B;
   public static final int NO_MATCH = 0x019C;
   public static final int WRONG_SUBCLASS_ID = 0x019D;
   public static final int WRONG_SECTION = 0x019E;
   public static final int WRONG_SEGMENT = 0x019F;
   public static final int INVALID_SECTION_TAG = 0x01A0;
   public static final int SUBCLASS_ADD_IN_PROGRESS = 0x01A1;
   public static final int CLASS_EXISTS = 0x01A2;
   public static final int INVALID_ATTR_NO = 0x01A3;
   public static final int MEMORY_ERROR = 0x01A4;
   public static final int MSG_ENCODE_ERROR = 0x01A5;
   public static final int MSG_DECODE_ERROR = 0x01A6;
   public static final int DATA_IS_OFFBOX = 0x01A7;
   public static final int INVALID_RANGECHECK_SIZE = 0x01A8;
   public static final int VIEW_NOT_FOUND = 0x01A9;
   public static final int DB_NOT_EXIST = 0x01AA;
   public static final int INIT_ERROR = 0x01AB;
   public static final int INVALID_PRIORITY = 0x01AC;
   public static final int ATTRIBUTE_NOT_FOUND = 0x01AD;
   public static final int COMMAND_NOT_FOUND = 0x01AE;
   public static final int OBJECT_NOT_BOUND = 0x01AF;
   public static final int DEVICE_OFFLINE = 0x01B0;
   public static final int MSTP_ERROR = 0x01B1;
   public static final int CHILD_NOT_FOUND = 0x01B2;
   public static final int OBJECT_DELETED = 0x01B3;
   public static final int CHILD_NOT_DELETED = 0x01B4;
   public static final int REPLACE_WITH_SURROGATE = 0x01B5;
   /**
    * From here the hex digits are lower case. Java reads 0x01b6 and 0x01B6 as the same int, 438.
    */
   public static final int DEVICE_RESET = 0x01b6;
   public static final int LOAD_IN_PROGRESS = 0x01b7;
   public static final int LOAD_NOT_IN_PROGRESS = 0x01b8;
   public static final int SEND_FAILED = 0x01b9;
   public static final int INVALID_LOAD_DATA_TYPE = 0x01ba;
   public static final int INVALID_LOAD_TYPE = 0x01bb;
   public static final int LOAD_COMPLETED = 0x01bc;
   public static final int DEBUGGING_WITH_INPUTS_LOCKED = 0x01bd;
   public static final int OBJECT_DISABLED = 0x01be;
   public static final int INVALID_TIME_OF_ZERO = 0x01bf;
   public static final int NOT_REFRESH_ATTRIBUTE = 0x01c0;
   public static final int OBJECT_BUSY_EXECUTING = 0x01c1;
   public static final int OBJECT_SINGLE_STEPPING = 0x01c2;
   public static final int OBJECT_NOT_IN_DEBUG_MODE = 0x01c3;
   public static final int OBJECT_RELINQUISHED = 0x01c4;
   public static final int PREMATURE_TERMINATION = 0x01c5;
   public static final int EXECUTE_SUSPEND = 0x01c6;
   public static final int QUEUE_PURGED = 0x01c7;
   public static final int INVALID_SLICE_REASON = 0x01c8;
   public static final int NOT_A_COPY_HOLDER_DEVICE = 0x01c9;
   public static final int OBJECT_NOT_RELINQUISHED = 0x01ca;
   public static final int INCONSISTENT_LIMITS = 0x01cb;
   public static final int NO_PCODE = 0x01cc;
   public static final int INVALID_VERSION = 0x01cd;
   public static final int LOAD_NOT_DELETED = 0x01ce;
   public static final int INVALID_LOAD_KEY = 0x01cf;
   public static final int ERROR_INITIALIZING_CLASS = 0x01d0;
   public static final int ERROR_OPENING_CLASSINFO_ERRORLOG = 0x01d1;
   public static final int LOAD_COMPLETED_WITHOUT_ERROR = 0x01d2;
   public static final int TIME_SERVER_EXISTS_ERROR = 0x01d3;
   public static final int FLASH_WRITE_ERROR = 0x01d4;
   public static final int CODE_DATA_ERROR = 0x01d5;
   public static final int DICTIONARY_TOO_LARGE = 0x01d6;
   public static final int CURRENTLY_EXECUTING_BOOT_CODE = 0x01d7;
   public static final int MUST_DNLD_BOOT_CODE_FIRST = 0x01d8;
   public static final int MUST_DNLD_MAIN_CODE_FIRST = 0x01d9;
   public static final int INVALID_DATE = 0x01da;
   public static final int MUST_DOWNLOAD_CODE_FIRST = 0x01db;
   public static final int BUSY_BINDING = 0x01dc;
   public static final int NO_INSTANCE_ARCHIVE = 0x01dd;
   public static final int ONLY_ZERO_ALLOWED_ERROR = 0x01de;
   public static final int INVALID_COMMAND_TYPE = 0x01df;
   public static final int RAM_POOL_SIZES_TOO_LARGE = 0x01e0;
   public static final int ONLY_OVERRIDE_SUPPORTED = 0x01e1;
   public static final int ATTR_NOT_WRITEABLE = 0x01e2;
   public static final int DOES_NOT_MATCH_LOGIN_ID = 0x01e3;
   public static final int INVALID_CREATE_COPY_SETTING = 0x01e4;
   public static final int IMPROPER_OBJ_CATEGORY = 0x01e5;
   public static final int OBJECT_MUST_BE_MOVED = 0x01e6;
   public static final int TOO_MANY_ATTRIBUTES_READ = 0x01e7;
   public static final int INVALID_DATABASE = 0x01e8;
   public static final int CMD_REPLY_DECODE_FAILED = 0x01e9;
   public static final int NOT_SUPPORTED_IN_BOOT_CODE = 0x01ea;
   /**
    * This is the last entry under the engineering heading. The next value, 0x01ec, continues under
    * the Reject Errors heading, so the heading splits the run without a gap.
    */
   public static final int WRONG_PARAMETER_COUNT = 0x01eb;

// Reject Errors
   public static final int REJECT_ERROR_START = 0x01ec;

// User Authentication
   public static final int UA_GO_TO_COPYHOLDER = 0x01ed;
   /**
    * The user authentication codes take seven consecutive values, 0x01ed to 0x01f3 (493 to 499),
    * right after REJECT_ERROR_START.
    */
   public static final int UA_NO_COPY_HOLDER_AVAILABLE = 0x01ee;
   public static final int UA_INVALID_PASSWORD = 0x01ef;
   public static final int UA_PASS = 0x01f0;
   public static final int UA_FAIL = 0x01f1;
   public static final int UA_CORRUPTED_OPERATOR_DATA = 0x01f2;
   public static final int UA_ACCESS_DISABLED = 0x01f3;

   /**
    * These entries have no heading of their own but continue the run, from 0x01f4 (500) to 0x01FF
    * (511).
    */
   public static final int PASSTHRU_OPEN_FAILED = 0x01f4;
   public static final int FLASH_CHANGED = 0x01f5;
   public static final int FLASH_NOT_CHANGED = 0x01f6;
   public static final int VCT_AREA_FULL = 0x01f7;
   public static final int TABLE_EXISTS = 0x01f8;
   public static final int XML_TO_MOI_CONVERSION_FAILED =  0x01f9;
   public static final int MOI_TO_XML_CONVERSION_FAILED = 0x01FA;
   public static final int NO_CLOSEARCHIVE_IN_EDIT_MODE = 0x01FB;
   public static final int CONFIG_TOOL_NOT_INSTALLED = 0x01FC;
   public static final int APPLICATION_NOT_FOUND = 0x01FD;
   public static final int DISCOVERY_NOT_COMPLETE = 0x01FE;
   public static final int PASSTHRU_ALREADY_LAUNCHED = 0x01FF;

// Code Source Toolkit Errors
   public static final int COMMAND_ABORTED_BY_OPERATOR = 0x0200;
   /**
    * This block starts one above 0x01FF, at 0x0200 (512), and runs to 0x020E (526) before the
    * synchronize codes take 0x020F.
    */
   public static final int DEVICE_RESET_DID_NOT_OCCUR = 0x0201;
   public static final int COMMUNICATION_LOST_AFTER_RESET = 0x0202;
   public static final int ADS_DATABASE_ERROR = 0x0203;
   public static final int FILE_NOT_FOUND = 0x0204;
   public static final int ERROR_COMMUNICATING_WITH_DEVICE = 0x0205;
   public static final int DATA_PROCESSING_ERROR = 0x0206;
   public static final int PARENT_DOES_NOT_EXIST = 0x0207;
   public static final int READ_WRITE_ERROR = 0x0208;
   public static final int COMMUNICATION_ERROR = 0x0209;
   public static final int UNABLE_TO_LOG_IN = 0x020A;
   public static final int REMOTE_SIMULATION_ERROR = 0x020B;
   public static final int FILE_TRANSFER_ERROR = 0x020C;
   public static final int LOAD_COMPLETION_ERROR = 0x020D;
   public static final int DEVICE_STATUS_NOT_OPERATIONAL = 0x020E;

// Synchronize errors
   public static final int SYNCHRONIZE_NOT_ALLOWED = 0x020F;
   /**
    * The synchronize codes hold 0x020F to 0x0212 (527 to 530). SERVER_RESET takes the next value,
    * 0x0213.
    */
   public static final int SITE_NAME_MISMATCH = 0x0210;
   public static final int DELETE_IN_PROGRESS = 0x0211;
   public static final int DISABLE_IN_PROGRESS = 0x0212;

// Download errors
   public static final int SERVER_RESET = 0x0213;

//Security archive/restore errors
   public static final int OPERATION_COMPLETION_ERROR = 0x0214;
   /**
    * The archive/restore codes hold 0x0214 to 0x0217 (532 to 535). LOAD_AUTHORIZATION_FAILED
    * follows at 0x0218.
    */
   public static final int ACCESS_DENIED_INSUFFICIENT_PRIVILEGES = 0x0215;
   public static final int SECURITY_BACKUP_FAILED = 0x0216;
   public static final int SECURITY_RESTORE_FAILED = 0x0217;

   public static final int LOAD_AUTHORIZATION_FAILED = 0x0218;

   /**
    * These entries have no heading and run from 0x0219 to USING_DEFAULT_VALUE at 0x0224 (548),
    * ending the gapless run that began at REPLY_FAILED.
    */
   public static final int MAC_ADDRESS_READONLY = 0x0219;
   public static final int PV_OBTAINED_FROM_REF = 0x021A;
   public static final int REFERENCE_NOT_ALLOWED = 0x021B;
   public static final int WAITING_FOR_INIT_VAL = 0x021C;
   public static final int ONLY_EXPOSE_CS_IO = 0x021D;
   public static final int INSUFFICIENT_STORAGE_SPACE = 0x021E;
   public static final int DEVICE_ARCHIVE_FAILED = 0x021F;
   public static final int SECURITY_BACKUP_INVLD_OBJ = 0x0220;
   public static final int INVALID_SESSION_ID = 0x0221;
   public static final int SESSION_ALREADY_STARTED = 0x0222;
   public static final int SESSION_NOT_SUPPORTED = 0x0223;
   public static final int USING_DEFAULT_VALUE = 0x0224;

   /**
    * This separate block is written in hex but starts at decimal 1001 (0x03E9). It counts up to
    * CANNOT_DELETE_OBJECT at 1010 (0x03F2), jumps to GENERAL_DATABASE_ERROR at 1020 (0x03FC) and
    * ends at 1026 (0x0402).
    */
   public static final int ARCHIVE_NAME_ALREADY_EXISTS = 0x03E9;
   public static final int MISSING_ARCHIVE_NAME = 0x03EA;
   public static final int ARCHIVE_NAME_DOES_NOT_EXIST = 0x03EB;
   public static final int MISSING_DATABASE_DICTIONARY = 0x03EC;
   public static final int CANNOT_CREATE_OBJECT = 0x03ED;
   public static final int REFERENCE_NAME_MISSING = 0x03EE;
   public static final int CANNOT_MAKE_DATABASE_CONNECTION = 0x03EF;
   public static final int CONNECTION_STRING_MISSING = 0x03F0;
   public static final int DEVICE_LOCKED = 0x03F1;
   public static final int CANNOT_DELETE_OBJECT = 0x03F2;
   public static final int GENERAL_DATABASE_ERROR = 0x03FC;
   public static final int UNABLE_TO_UNLOCK_DEVICE_IN_DATABASE = 0x03FD;
   public static final int NO_AVAILABLE_TRUNK = 0x03FE;
   public static final int EXCEPTION_DETECTED = 0x03FF;
   public static final int DATABASE_MERGE_ERROR = 0x0400;
   public static final int VERSION_MISMATCH_ERROR = 0x0401;
   public static final int DEVICE_TYPE_MISMATCH_ERROR = 0x0402;

// Old FX (OMD) Errors
   public static final int NO_ENTRY = 5001;
   /**
    * This block is written in decimal, 5001 to 5014. In hex these are 0x1389 to 0x1396, which
    * helps when matching them against hex values elsewhere.
    */
   public static final int PENDING = 5002;
   public static final int TABLE_FULL = 5003;
   public static final int OMD_LOAD_ATTR_ERROR = 5004;
   public static final int OMD_OID_ERROR = 5005;
   public static final int OMD_FIND_VIEW_ERROR = 5006;
   public static final int OMD_LOAD_PROP_ERROR = 5007;
   public static final int OMD_CMD_DATA_ERROR = 5008;
   public static final int OMD_VIEW_ERROR = 5009;
   public static final int OMD_INVALID_CHAR_SEQUENCE = 5010;
   public static final int OMD_NOT_BOUND = 5011;
   public static final int NOT_CONFIGURABLE = 5012;
   public static final int NOT_WRITEABLE = 5013;
   public static final int WAIT_FOR_N2_STARTUP = 5014;

// Codebase error/status codes.
   public static final int S_INFO_CLASS = 0x2328;
   /**
    * Back in hex: 0x2328 and 0x2329 are 9000 and 9001. The three class codes after
    * DUPLICATE_CLASS_MAJOR_REV (9501) are 9701, 9702 and 9703.
    */
   public static final int S_INFO_NOREF = 0x2329;
   public static final int DUPLICATE_CLASS_MAJOR_REV = 0x251D;
   public static final int CLASS_INIT_FAILED = 0x25E5;
   public static final int DUPLICATE_CLASS = 0x25E6;
   public static final int BAD_MAO_CLASS = 0x25E7;

// Applications Errors
   public static final int ZERO_PROJECTS_EXIST = 0x26AD;
   /**
    * The application codes run from 0x26AD to 0x26AF, which is 9901 to 9903.
    */
   public static final int INVALID_INSTALLATION = 0x26AE;
   public static final int INVALID_CLASSDATA = 0x26AF;

   /**
    * 0x2F11 is 12049. It stands alone between the application codes and the alert block.
    */
   public static final int COMPLETE_WITH_WARNINGS = 0x2F11;

// Errors used to interpret Engine/Micro alerts.
   public static final int APPLICATION_HAS_UNASSIGNED_HW = 0x2F2D;
   /**
    * The alert block holds 0x2F2D, 0x2F2E, 0x2F30 and 0x2F31 (12077, 12078, 12080, 12081), so no
    * name here uses 0x2F2F (12079).
    */
   public static final int INVALID_MODEL_FOR_THIS_DEVICE = 0x2F2E;
   public static final int APPLICATION_IS_MISSING_DEVICE_PKG = 0x2F30;
   /**
    * After this block the class ends with INVALID_CONFIGURATION_DATA at 0x852E. It returns to the
    * 0x8xxx form of the service error block and takes the next low byte after 0x2D.
    */
   public static final int APPLICATION_IS_MISSING_SAB_DEVICE_PKG = 0x2F31;

   // Generic configuration status
   public static final int INVALID_CONFIGURATION_DATA = 0x852E;



}
