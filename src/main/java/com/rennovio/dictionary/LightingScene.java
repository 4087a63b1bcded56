/*
 * Lists lighting scenes, 0 to 4 with no gaps, and resolves one to text by sending it with set id
 * 3085 to the translation engine.
 */
package com.rennovio.dictionary;

public final class LightingScene {
	public static final int LIGHTING_SCENE_DAYLIGHT = 0;
	public static final int LIGHTING_SCENE_NIGHT = 1;
	public static final int LIGHTING_SCENE_COLOR = 2;
	public static final int LIGHTING_SCENE_READING = 3;
	public static final int LIGHTING_SCENE_SLEEPING = 4;

	private LightingScene() {}

	private static final int _setId = 3085;

	public static int getSetId()
	{
		return _setId;
	}

	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
