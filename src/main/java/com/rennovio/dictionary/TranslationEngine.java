package com.rennovio.dictionary;

/**
 * TranslationEngine interface provides a generic interface for looking up the
 * strings of the dictionary sets.
 */
public interface TranslationEngine {
	/**
	 * Returns the string for the supplied set and order.
	 *
	 * @param setId
	 *            The set associated with the requested string.
	 * @param ord
	 *            The requested string associated with the supplied set.
	 * @return The appropriate string for the supplied set and order; the
	 *         default engine returns '{&lt;setId>:&lt;order>}'.
	 */
	public String getString(int setId, int ord);
}
