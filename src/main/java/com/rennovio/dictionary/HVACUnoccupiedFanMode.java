/*
 * Lists HVAC unoccupied fan modes and resolves one to text via the translation engine with set id
 * 3005.
 */
package com.rennovio.dictionary;

public final class HVACUnoccupiedFanMode {
	/**
	 * 0 is low speed, not off; off is 2.
	 */
	public static final int HVAC_UNOCC_FAN_MODE_LOW_SPEED = 0;
	public static final int HVAC_UNOCC_FAN_MODE_SET_SPEED = 1;
	public static final int HVAC_UNOCC_FAN_MODE_OFF = 2;

	private HVACUnoccupiedFanMode() {}

	private static final int _setId = 3005;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
