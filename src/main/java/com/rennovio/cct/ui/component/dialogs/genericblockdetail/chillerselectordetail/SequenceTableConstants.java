package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import com.rennovio.dictionary.ObjectType;

public class SequenceTableConstants {
	/** This value is the ENUM member for the chiller "Load" control mode*/
	public static final int CONTROL_MODE__CHILLER_LOAD_ENUM_MEMBER = 1;
	/** This value is the dictionary ID that defines the chiller type*/
	public static final int CHILLER_TYPE_DICTIONARY_ID = 1288;
	/** This value is the ID of the second chiller selector subgroup*/
	public static final int SUBGROUP2 = 5;
	/** This value is the value used for the Default Sequence value*/
	public static final int DEFAULT_CELL_VALUE = 0;

	/**
	the maximum row count for the block 32 block configurations.
	 */
	private static final int MAXIMUM_32_ROW_COUNT = 32;
	/**
	the maximum row count for the blocks configurations that have 16 points.
	 */
	private static final int MAXIMUM_16_ROW_COUNT = 16;
	
	//Key for supplemental data in the table
	public static final Integer KEY_GROUP = new Integer(0);
	
	/**
	 * Determine the maximum row count for this table
	 * @param viewClassId
	 * @return the maximum row count.
	 */
	public static int getMaxRowCount(final int viewClassId) {
		// View classes 708 and 768 get 16 rows. Every other id, including ones not listed, gets
		// 32.
		int rowMax = 0;
		if((viewClassId == ObjectType.PUMP_SELECTOR_CLASS) ||
		(viewClassId == ObjectType.HEAT_EXCHANGER_SELECTOR_CLASS)) {
			rowMax = MAXIMUM_16_ROW_COUNT;
		} else {
			rowMax = MAXIMUM_32_ROW_COUNT;
		}
		return rowMax;
	}
	
}
