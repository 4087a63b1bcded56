/*
 * Holds the two MASTER_SLAVE role codes, 0 and 1, and resolves one to text through the translation
 * engine with set id 531.
 */
package com.rennovio.dictionary;

public final class ManagerSubordinate {
	public static final int MASTER_SLAVE_MASTER = 0;
	public static final int MASTER_SLAVE_SLAVE = 1;

	private ManagerSubordinate() {}

	private static final int _setId = 531;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
