/*
 * Lists HVAC stage counts and resolves one to text via the translation engine with set id 1378.
 */
package com.rennovio.dictionary;

public final class HVACStages {
	/**
	 * Each value equals the number of stages, and 0 marks stages as not used.
	 */
	public static final int TEC_STAGES_NOT_USED = 0;
	public static final int TEC_STAGES_ONE = 1;
	public static final int TEC_STAGES_TWO = 2;

	private HVACStages() {}

	private static final int _setId = 1378;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
