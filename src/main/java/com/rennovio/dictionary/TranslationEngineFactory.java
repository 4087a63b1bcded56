package com.rennovio.dictionary;

/**
 * TranslationEngineFactory holds the translation engine used by the
 * dictionary sets.
 */
public final class TranslationEngineFactory {
	private TranslationEngineFactory() {
	}

	/**
	 * Returns the translation engine instance that provides this interface the
	 * dictionary's registered sets.
	 */
	public static TranslationEngine getEngineInstance() {
		// Every dictionary getString call reads this, so replacing the engine affects all sets at
		// once.
		return engine;
	}

	/**
	 * Sets the translation engine instance; a {@code null} engine restores the
	 * default engine.
	 */
	public static void setEngineInstance(final TranslationEngine e) {
		if (e != null) {
			engine = e;
		} else {
			// Each null call creates a fresh default instance, and anyone holding the previous
			// engine keeps it.
			engine = new DefaultTranslationEngine();
		}
	}

	/**
	 * Static instance of the Translation engine reference.
	 */
	static TranslationEngine engine = new DefaultTranslationEngine();

	/**
	 * DefaultTranslationEngine provides an instantiable implementation of
	 * TranslationEngine that returns placeholder strings of the form
	 * '{setId:ord}'.
	 */
	public static class DefaultTranslationEngine implements TranslationEngine {
	    public DefaultTranslationEngine() {
		}

		/**
		 * This never fails on an unknown pair. For example, getString(505, -1) returns "{505:-1}".
		 */
		@Override
		public String getString(final int setId, final int ord) {
			/* checkstyle: stop MultipleStringLiterals */
			return "{" + setId + ":" + ord + "}";
			/* checkstyle: resume MultipleStringLiterals */
        }
	}
}
