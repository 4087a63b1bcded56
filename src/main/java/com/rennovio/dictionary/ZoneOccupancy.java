/*
 * Codes a zone as unoccupied (0) or occupied (1) and returns the translated label for either value
 * from string set 1706.
 */
package com.rennovio.dictionary;

public final class ZoneOccupancy {

    public static final int ZONE_UNOCCUPIED = 0;
    public static final int ZONE_OCCUPIED = 1;

    private static final int _setId = 1706;

    private ZoneOccupancy() {
    }

    public static int getSetId() {
        return _setId;
    }

    public static String getString(int index) {
        return TranslationEngineFactory.getEngineInstance().getString(_setId,index);
    }
}
