/*
 * Replaces each of \ / : * ? " < > | in a name with an underscore.
 */
package com.rennovio.cct.ui.common.utils;

public class FileUtil
{

	private static String ALLOWED_CHARACTER = "_";

	public static String replaceRestrictedCharactersFromFileName(String name)
	{
		return name.replaceAll("[\\\\/:*?\"<>|]", ALLOWED_CHARACTER);
	}

}
