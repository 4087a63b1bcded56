package com.rennovio.dictionary;

/**
 * T8800EffectiveInput contains a collection of value definitions taken from the T8800EffectiveInput
 * dictionary set.
 */
public final class T8800EffectiveInput {
	/**
	 * Only 0 and 1 are defined in set 2518, and other ordinals still reach the engine unchecked.
	 */
	public static final int T8800_EFFECTIVE_INPUT_REMOTE_SENSOR = 0;
	public static final int T8800_EFFECTIVE_INPUT_INTERNAL_SENSOR = 1;

	/**
	 * Default constructor that prevents object of this class from being
	 * constructed.
	 */
	private T8800EffectiveInput() {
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
		// The default engine answers getString(T8800_EFFECTIVE_INPUT_INTERNAL_SENSOR) with
		// "{2518:1}", while a registered engine supplies the real text.
		return TranslationEngineFactory.getEngineInstance().getString(_setId,
				ord);
	}

	/**
	 * The dictionary set identifier.
	 */
	private static final int _setId = 2518;
}
