/*
 * Shared constants for the command hierarchy map table: the "*" don't-care symbol with its numeric
 * value, the "!" not symbol, and fixed integers for cell and data values.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail;

import com.rennovio.cct.dataaccess.datatype.Option;

public class CommandHierarchyConstants {

	public static final String DONTCARESYMBOL = "*";

	public static final Integer DONTCAREVALUE = new Integer(65535);

	/**
	 * Pairs the don't-care symbol with its numeric value so both can be offered as one option.
	 */
	public static final Option DONT_CARE_OPTION = new Option(DONTCARESYMBOL, DONTCAREVALUE);

	public static final String NOTSYMBOL = "!";

	public static final int OUTPUT_DATA_DATA_VALUE = 0;

	public static final int INPUT_DATA_NOT_VALUE = 0;

	public static final int INPUT_DATA_DATA_VALUE = 1;

	public static final int HIGHPORTID = 6999;

	public static final int TRUE_BOOLEAN_ENUM_MEMBER = 0;

	public static final int FALSE_BOOLEAN_ENUM_MEMBER = 1;

	public static final int FALSE_CELL_VALUE = 0;

	public static final int TRUE_CELL_VALUE = 1;
}
