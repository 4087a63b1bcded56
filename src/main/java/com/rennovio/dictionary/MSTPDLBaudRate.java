/*
 * Lists MSTPDL baud rate choices and resolves one to text via the translation engine with set id
 * 300.
 */
package com.rennovio.dictionary;

public final class MSTPDLBaudRate {
	/**
	 * Values are indexes, not rates: MSTPDL_BAUD_19200 is 3, so arithmetic on the int does not
	 * give the rate, and 0 selects automatic detection.
	 */
	public static final int MSTPDL_BAUD_AUTO = 0;
	public static final int MSTPDL_BAUD_1200 = 1;
	public static final int MSTPDL_BAUD_9600 = 2;
	public static final int MSTPDL_BAUD_19200 = 3;
	public static final int MSTPDL_BAUD_38400 = 4;
	public static final int MSTPDL_BAUD_76800 = 5;

	private MSTPDLBaudRate() {}

	private static final int _setId = 300;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
