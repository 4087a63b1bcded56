package com.rennovio.dictionary;

/**
 * TriatekxMSBinaryInputMode contains a collection of value definitions taken from the TriatekxMSBinaryInputMode
 * dictionary set.
 */
public final class TriatekxMSBinaryInputMode {
	/**
	 * These are ordinals 0 to 7 in set 1903, and DISABLED is 0. OVERRIDE is 3 here and has no tie
	 * to OS_OVERRIDDEN or OS_OPERATOR_OVERRIDE in ObjectStatus.
	 */
	public static final int TRIATEK_XMS_BI_DISABLED = 0;
	public static final int TRIATEK_XMS_BI_DOOR = 1;
	public static final int TRIATEK_XMS_BI_OCC = 2;
	public static final int TRIATEK_XMS_BI_OVERRIDE = 3;
	public static final int TRIATEK_XMS_BI_SASH = 4;
	public static final int TRIATEK_XMS_BI_FLOW = 5;
	public static final int TRIATEK_XMS_BI_MAXFLOW = 6;
	public static final int TRIATEK_XMS_BI_AUXILIARY = 7;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSBinaryInputMode() {
	}

	/**
	 * Returns the dictionary set identifier of this class.
	 *
	 * @return the dictionary set identifier, {@value _setId}.
	 */
	public static int getSetId() {
		return _setId;
	}

	/**
	 * Returns the string stored within the translation engine for the
	 * associated set.
	 *
	 * @param ord
	 *            the value within the set
	 * @return The localized supplied {@code ord} string via
	 *         {@link com.rennovio.dictionary.TranslationEngine}.
	 */
	public static String getString(final int ord) {
		// With the default engine, getString(TRIATEK_XMS_BI_AUXILIARY) returns "{1903:7}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1903;
}
