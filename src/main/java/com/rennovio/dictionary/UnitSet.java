/*
 * Codes the two unit systems, IP as 0 and SI as 1, and fetches their translated names from string
 * set 869.
 */
package com.rennovio.dictionary;

public final class UnitSet {

    public static final int IP = 0;
    public static final int SI = 1;

    private static final int _setId = 869;

    private UnitSet() {
    }

    public static int getSetId() {
        return _setId;
    }

    public static String getString(int index) {
        return TranslationEngineFactory.getEngineInstance().getString(_setId,index);
    }
}
