/*
 * Lists the states an HVAC unit can report, from 0 for off to 6 for warning, and resolves a state
 * to text with set id 3011 through the translation engine.
 */
package com.rennovio.dictionary;

public final class HVACUnitState {
	/**
	 * Off is 0 while idle is 4, so a zero value does not mean idle.
	 */
	public static final int HVAC_UNIT_STATE_OFF = 0;
	public static final int HVAC_UNIT_STATE_COOLING = 1;
	public static final int HVAC_UNIT_STATE_HEATING = 2;
	public static final int HVAC_UNIT_STATE_VENTILATING = 3;
	public static final int HVAC_UNIT_STATE_IDLE = 4;
	public static final int HVAC_UNIT_STATE_FROST_PROTECTION = 5;
	public static final int HVAC_UNIT_STATE_WARNING = 6;

	private HVACUnitState() {}

	private static final int _setId = 3011;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
