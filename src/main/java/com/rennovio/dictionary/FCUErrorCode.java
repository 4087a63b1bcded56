/*
 * Lists FCU error codes, with 0 for OK, and resolves a code to text through the translation engine
 * using set id 3007.
 */
package com.rennovio.dictionary;

public final class FCUErrorCode {
	public static final int FCU_ERROR_CODE_OK = 0;
	public static final int FCU_ERROR_CODE_E1 = 1;
	public static final int FCU_ERROR_CODE_E2 = 2;
	/**
	 * HI and LO take 3 and 4, so the E-numbers after them do not match their values: E3 is 5 and
	 * E6 is 8.
	 */
	public static final int FCU_ERROR_CODE_HI = 3;
	public static final int FCU_ERROR_CODE_LO = 4;
	public static final int FCU_ERROR_CODE_E3 = 5;
	public static final int FCU_ERROR_CODE_E4 = 6;
	public static final int FCU_ERROR_CODE_E5 = 7;
	public static final int FCU_ERROR_CODE_E6 = 8;

	private FCUErrorCode() {}

	private static final int _setId = 3007;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
