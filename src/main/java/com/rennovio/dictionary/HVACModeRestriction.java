/*
 * Lists HVAC mode restrictions and resolves one to text through the translation engine with set id
 * 3002.
 */
package com.rennovio.dictionary;

public final class HVACModeRestriction {
	/**
	 * 0 means no restriction, so any nonzero value limits the unit to a single mode.
	 */
	public static final int HVAC_MODE_RESTRICTION_NO = 0;
	public static final int HVAC_MODE_RESTRICTION_COOL_ONLY = 1;
	public static final int HVAC_MODE_RESTRICTION_HEAT_ONLY = 2;

	private HVACModeRestriction() {}

	private static final int _setId = 3002;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
