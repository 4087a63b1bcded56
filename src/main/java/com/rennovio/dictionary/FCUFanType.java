/*
 * Lists FCU fan types and resolves one to text by passing it with set id 3003 to the translation
 * engine.
 */
package com.rennovio.dictionary;

public final class FCUFanType {
	/**
	 * Each value equals the fan's number of speeds, from 0 for no fan to 3 for three speeds.
	 */
	public static final int FCU_FAN_TYPE_NO_FAN = 0;
	public static final int FCU_FAN_TYPE_ONE_SPEED = 1;
	public static final int FCU_FAN_TYPE_TWO_SPEED = 2;
	public static final int FCU_FAN_TYPE_THREE_SPEED = 3;

	private FCUFanType() {}

	private static final int _setId = 3003;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
