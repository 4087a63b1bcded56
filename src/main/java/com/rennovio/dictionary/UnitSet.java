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

    /**
     * The literal 869 duplicates _setId, so both must change together.
     */
    public static String getString(int index) {
        return TranslationEngineFactory.getEngineInstance().getString(869,index);
    }
}
