package com.rennovio.dictionary;

/**
 * TriatekxMSProductType contains a collection of value definitions taken from the TriatekxMSProductType
 * dictionary set.
 */
public final class TriatekxMSProductType {
	/**
	 * These are ordinals 0 to 2 in set 1908. A new type must take 3 so that stored values keep
	 * their strings.
	 */
	public static final int TRIATEK_PRODUCT_TYPE_FMS = 0;
	public static final int TRIATEK_PRODUCT_TYPE_HMS = 1;
	public static final int TRIATEK_PRODUCT_TYPE_CMS = 2;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private TriatekxMSProductType() {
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
		// With the default engine, getString(TRIATEK_PRODUCT_TYPE_CMS) returns "{1908:2}".
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 1908;
}
