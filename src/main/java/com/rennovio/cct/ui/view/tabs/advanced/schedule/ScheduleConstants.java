package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * This class contains all the constants used for Scheduling Feature
 * 
 */
public class ScheduleConstants {

	

	// Data type constants
	public final static int TYPE_BOOLEAN = 0;

	public final static int TYPE_ENUM = 1;

	public final static int TYPE_FLOAT = 2;

	public final static int TYPE_DOUBLE = 3;

	public final static int TYPE_LONG = 4;

	public final static int TYPE_SHORT = 5;

	public final static int TYPE_UBYTE = 6;

	public final static int TYPE_ULONG = 7;

	public final static int TYPE_USHORT = 8;

	public final static int TYPE_NUMERIC = 9;

	/**
	 * TYPE_NONE is returned by getDataType for a null Data or a Data with no value set.
	 */
	public final static int TYPE_NONE = 10;

	// Constants for Schedules BACnet Properties
	public static final int WEEKLY_SCHEDULE_PROPERTY = 123;

	public static final int EFFECTIVE_PERIOD_PROPERTY = 32;

	public static final int ATTR_CHANGED_ATTR = 2530;

	public static final int EXCEPTION_SCHEDULE_PROPERTY = 38;

	public static final int BACNET_SCHEDULED_ITEMS_PROPERTY = 54;

	public static final int SCHEDULE_DEFAULT_PROPERTY = 174;

	public static final int SCHEDULE_TYPE_PROPERTY = 950;

	public static final int SCHEDULE_DATA_TYPE_PROPERTY = 951;

	public static final int STATES_TEXT_PROPERTY = 931;

	public static final int UNITS_PROPERTY = 2207;

	public static final int ERROR_LOG_PROPERTY = 742;

	public static final int TODAYS_SCHEDULE_PROPERTY = 4198;
	
	/**
	 * Constant that is used to match against the values in the enumset 722 that
	 * indicates the schedule type property for this schedule.
	 */
	public final static int TYPE_SCHED_BINARY = 0;

	/**
	 * Constant that is used to match against the values in the enumset 722 that
	 * indicates the schedule type property for this schedule.
	 */
	public final static int TYPE_SCHED_ANALOG = 1;

	/**
	 * Constant that is used to match against the values in the enumset 722 that
	 * indicates the schedule type property for this schedule.
	 */
	public final static int TYPE_SCHED_MULTISTATE = 2;

	/** Value Based */

	public final static int TYPE_SCHED_FROM_VALUES = 3;

	/**
	 * Key item Based
	 */

	public final static int TYPE_SCHED_FROM_KEY_ITEM = 4;

	/**
	 * Binary
	 */

	public final static String SCHED_TYPE_BINARY = DictionaryUtil
			.getEnumItemValue(722, 0);

	/**
	 * Analog
	 */

	public final static String SCHED_TYPE_ANALOG = DictionaryUtil.getEnumItemValue(
			722, 1);

	/**
	 * MultiState
	 */

	public final static String SCHED_TYPE_MULTISTATE = DictionaryUtil
			.getEnumItemValue(722, 2);

	/** Value Based */

	public final static String SCHED_TYPE_FROM_VALUES = DictionaryUtil
			.getEnumItemValue(722, 3);

	/**
	 * Key item Based
	 */

	public final static String SCHED_TYPE_FROM_KEY_ITEM = DictionaryUtil
			.getEnumItemValue(722, 4);

	/**
	 * Code of the value returned for an unknown property.
	 */
	public static final int UNKNOWN_PROPERTY = 0x8220;

	/** Code of a value that cannot be read */
	public static final int VALUE_CANT_BE_READ = 295;

	/**
	 * These fields are reloaded from the resource bundle on every getter call, so a stored value
	 * is never returned unrefreshed.
	 */
	private static String TODAYS_SCHEDULE;

	private static String WEEKLY_SCHEDULE;

	private static String EXCEPTION_SCHEDULE;

	private static String SCHEDULE_ITEMS;

	/**
	* Key cannot be subject of the schedule
	*/
	public final static int SCHED_CFG_ERR_KEY_ITEM_DATATYPE_UNSUPPORTED = 1; 

	/**
	* Datatype missmatch encountered in  Weekly Schedule setpoints
	*/	
	public final static int SCHED_CFG_ERR_WEEKLY_DATATYPE_MISMATCH = 2;
	/**
	* Datatype missmatch encountered in Execption Schedule setpoints
	*/
	
	public final static int SCHED_CFG_ERR_EXCEPTION_DATATYPE_MISMATCH = 3;
	
	/**
	* Schedule value missmatch encountered in Default Schedule
	*/
	public final static int SCHED_CFG_ERR_SCHEDULE_DEFAULT_DATATYPE_MISMATCH =4;
	
	/**
	* Datatype missmatch encountered  in  Key Item
	*/ 
	public final static int SCHED_CFG_ERR_KEY_ITEM_DATATYPE_MISMATCH = 5; 
	
	/**
	* Key item Inaccessible
	*/
	public final static int SCHED_CFG_WARN_KEY_ITEM_INACCESSIBLE = 6; 

	
	/**
	 * No schedule configuration error.
	 */
	public final static int SCHED_CFG_ERR_NONE = 0;

	

	public final static int MAX_ENUMS_FOR_POPUP_MENU = 8;

	/**
	 * 0xFFFF is 65535.
	 */
	public final static int NO_ARRAY_INDEX = 0xFFFF;

	/**
	 * Group IDs for enumsets
	 */
	 public static final int OPERATION_DISPLAY_GRP = 122;
	 
	 public static final int BACNET_GRP = 51;

	

	// Day indices, Monday first
	public final static int MONDAY = 0;

	public final static int TUESDAY = 1;

	public final static int WEDNESDAY = 2;

	public final static int THURSDAY = 3;

	public final static int FRIDAY = 4;

	public final static int SATURDAY = 5;

	public final static int SUNDAY = 6;

	/**
	 * With Monday-first indices, the indices below WORK_DAYS_IN_WEEK are MONDAY through FRIDAY.
	 */
	public final static int WORK_DAYS_IN_WEEK = 5;

	public final static int TOTAL_DAYS_IN_WEEK = 7;
	
	/**
	 * Determine the enum dictionary id for an enumerated value.
	 *
	 * @param enumValue identifies the enum
	 *
	 * @return 801 or 802 if the dictionary of that id contains the
	 * enumerated value, otherwise 800.
	 */
	public static int getEnumSetSource(int enumValue) {
		// Dictionary 801 is checked first, so it wins when both 801 and 802 contain the value. 800
		// is returned without any lookup in it, even when the value is found in neither 801 nor
		// 802.
		int dictId = 0;
		String enumText = "";

		enumText = DictionaryUtil.getEnumItem(
				801, enumValue);

		// A failed lookup is recognized when the returned text contains the TEXT_NOT_FOUND marker.
		if (enumText.indexOf(EnumDictionary.TEXT_NOT_FOUND) < 0) {
			dictId = 801;
		}
		else {
			enumText = DictionaryUtil.getEnumItem(
					802, enumValue);

			if (enumText.indexOf(EnumDictionary.TEXT_NOT_FOUND) < 0) {
				dictId = 802;
			}
			else {
				dictId = 800;
			}
		}

		return dictId;
	}

	/**
	 * Determine if the enum set id's are compatible.
	 *
	 * @param dictId1 first id for comparison
	 * @param dictId2 second id for comparison
	 *
	 * @return true if the ids are the same or if both map to the same
	 * enum dictionary. Otherwise false is returned.
	 */
	public static boolean isEnumSetsCompatible(int dictId1, int dictId2) {
		boolean compatible = false;

		// Equal ids return true without any dictionary lookup. Two ids found in neither 801 nor
		// 802 both map to 800 and so count as compatible.
		if (dictId1 == dictId2) {
			compatible = true;
		}
		else if (getEnumSetSource(dictId1) == getEnumSetSource(dictId2)) {
			compatible = true;
		}

		return compatible;
	}

	/**
	 * Determine if the data types from a key transfer will work.
	 *
	 * @param fromDataType data type of the key item
	 * @param toDataType data type of the schedule schedule item
	 *
	 * @return true if the data types will work together, otherwise false.
	 */
	public static boolean doesDataTypesMatch(
		int fromDataType,
		int toDataType)
	{
		boolean matches = false;

		// Signed LONG and SHORT match each other. ULONG, USHORT and UBYTE match each other. A
		// signed type never matches an unsigned one. FLOAT and DOUBLE match only themselves.
		if ((fromDataType == ScheduleConstants.TYPE_LONG || fromDataType == ScheduleConstants.TYPE_SHORT) &&
			(toDataType == ScheduleConstants.TYPE_LONG || toDataType == ScheduleConstants.TYPE_SHORT))
		{
			matches = true;
		}
		else if ((fromDataType == ScheduleConstants.TYPE_ULONG ||
				  fromDataType == ScheduleConstants.TYPE_USHORT ||
				  fromDataType == ScheduleConstants.TYPE_UBYTE) &&
				 (toDataType == ScheduleConstants.TYPE_ULONG ||
				  toDataType == ScheduleConstants.TYPE_USHORT ||
				  toDataType == ScheduleConstants.TYPE_UBYTE))
		{
			matches = true;
		}
		else if (toDataType == ScheduleConstants.TYPE_ENUM &&
				fromDataType == ScheduleConstants.TYPE_BOOLEAN)
		{
			matches = true;
		}
		else if (fromDataType == toDataType) {
			matches = true;
		}

		return matches;
	}

	/**
	 * Determine if a data type is supported for key transfer.
	 *
	 * @param dataType identifies the data type
	 *
	 * @return true of the data type is supported for key transfer.
	 */
	public static boolean isDataTypeSupported(int dataType) {
		boolean supported = false;

		// NUMERIC and NONE are the only type codes left out, so they are never supported for key
		// transfer.
		if (dataType == ScheduleConstants.TYPE_BOOLEAN					||
			dataType == ScheduleConstants.TYPE_ENUM						||
			dataType == ScheduleConstants.TYPE_FLOAT						 ||
			dataType == ScheduleConstants.TYPE_DOUBLE					||
			dataType == ScheduleConstants.TYPE_LONG						 ||
			dataType == ScheduleConstants.TYPE_SHORT						 ||
			dataType == ScheduleConstants.TYPE_UBYTE						||
			dataType == ScheduleConstants.TYPE_ULONG						 ||
			dataType == ScheduleConstants.TYPE_USHORT)
		{
			supported = true;
		}

		return supported;
	}

	/**
	 * Return the data type for a Data object instance
	 */

	public static int getDataType(Data data)
	{
		int dataType;

		// Order matters: the first non-null value getter decides. If several values are set,
		// boolean wins over enum, enum over float, and so on down the chain.
		if (data == null)
		{
			dataType = ScheduleConstants.TYPE_NONE;
		}
		else if (data.getBooleanVal()!=null)
		{
			dataType = ScheduleConstants.TYPE_BOOLEAN;
		}
		else if (data.getEnum() != null)
		{
			dataType = ScheduleConstants.TYPE_ENUM;
		}
		else if (data.getFloatVal() != null)
		{
			dataType = ScheduleConstants.TYPE_FLOAT;
		}
		else if (data.getDoubleVal() != null)
		{
			dataType = ScheduleConstants.TYPE_DOUBLE;
		}
		else if (data.getLongVal() != null)
		{
			dataType = ScheduleConstants.TYPE_LONG;
		}
		else if (data.getShortVal() != null)
		{
			dataType = ScheduleConstants.TYPE_SHORT;
		}
		else if (data.getUnsignedLong() != null)
		{
			dataType = ScheduleConstants.TYPE_ULONG;
		}
		else if (data.getUnsignedShort() != null)
		{
			dataType = ScheduleConstants.TYPE_USHORT;
		}
		else if (data.getUnsignedByte() != null)
		{
			dataType = ScheduleConstants.TYPE_UBYTE;
		}
		else if (data.getNumeric() != null)
		{
			dataType = ScheduleConstants.TYPE_NUMERIC;
		}
		else
		{
			dataType = ScheduleConstants.TYPE_NONE;
		}

		return dataType;
	}
	
	/**
	* Fetches the todays schedule string from the resouce bundle
	*  
	* @return a String value of todays scehdule string from the resource bundle
	*/
	public static String getTodaysSchedule() { 
		// Reads the bundle on each call, so the current language's text is returned.
		TODAYS_SCHEDULE = ResourceManager.getInstance().getString("schedule.TodaysSchedule");
		return TODAYS_SCHEDULE; 
	}

	/**
	* Fetches the weekly scehdule string from the resouce bundle
	*  
	* @return a String value of weekly scehdule string from the resource bundle
	*/
	public static String getWeeklySchedule() { 
		WEEKLY_SCHEDULE = ResourceManager.getInstance().getString("schedule.WeeklySchedule");
		return WEEKLY_SCHEDULE; 
	}

	/**
	* Fetches the Exception scehdule string from the resouce bundle
	*  
	* @return a String value of exception scehdule string from the resource bundle
	*/
	public static String getExceptionSchedule() { 
		EXCEPTION_SCHEDULE = ResourceManager.getInstance().getString("schedule.ExceptionSchedule");
		return EXCEPTION_SCHEDULE; 
	}

	/**
	* Fetches the scehdule items string from the resouce bundle
	*  
	* @return a String value of scehdule items string from the resource bundle
	*/
	public static String getScheduleItems() { 
		SCHEDULE_ITEMS = ResourceManager.getInstance().getString("schedule.ScheduledItems");
		return SCHEDULE_ITEMS; 
	}
}
