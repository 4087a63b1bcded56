/*
 * Codes the three universal input kinds, binary, resistor and voltage, as 0 to 2 and fetches their
 * translated names from string set 3001 by that index.
 */
package com.rennovio.dictionary;

public final class UniversalInputType {

    public static final int UNIVERSAL_INPUT_TYPE_BINARY = 0;
    public static final int UNIVERSAL_INPUT_TYPE_RESISTOR = 1;
    public static final int UNIVERSAL_INPUT_TYPE_VOLTAGE = 2;

    private static final int _setId = 3001;

    private UniversalInputType() {
    }

    public static int getSetId() {
        return _setId;
    }

    public static String getString(int index) {
        return TranslationEngineFactory.getEngineInstance().getString(_setId,index);
    }
}
