/*
 * Codes sensor types as the integers 0 through 18, with 0 meaning disabled, and returns display
 * text for any of them from the shared translation engine.
 */
package com.rennovio.dictionary;

public final class TriatekxMSSensorType {

    public static final int TRIATEK_XMS_SENSOR_TYPE_DISABLED = 0;
    public static final int TRIATEK_XMS_SENSOR_TYPE_INTERNAL_ANALOG = 1;
    public static final int TRIATEK_XMS_SENSOR_TYPE_INTERNAL_DEADEND = 2;
    public static final int TRIATEK_XMS_SENSOR_TYPE_INTERNAL_DIGITAL = 3;
    public static final int TRIATEK_XMS_SENSOR_TYPE_REMOTE_ANALOG = 4;
    public static final int TRIATEK_XMS_SENSOR_TYPE_REMOTE_DIGITAL = 5;
    public static final int TRIATEK_XMS_SENSOR_TYPE_ANALOG_POSITION = 6;
    public static final int TRIATEK_XMS_SENSOR_TYPE_DPT_1 = 7;
    public static final int TRIATEK_XMS_SENSOR_TYPE_DPT_2 = 8;
    public static final int TRIATEK_XMS_SENSOR_TYPE_HUMIDITY_ANALOG = 9;
    public static final int TRIATEK_XMS_SENSOR_TYPE_FLOW_ANALOG = 10;
    public static final int TRIATEK_XMS_SENSOR_TYPE_TEMP_ANALOG = 11;
    public static final int TRIATEK_XMS_SENSOR_TYPE_CUSTOM_ANALOG = 12;
    public static final int TRIATEK_XMS_SENSOR_TYPE_VELOCITY_ANALOG = 13;
    public static final int TRIATEK_XMS_SENSOR_TYPE_DPT = 14;
    public static final int TRIATEK_XMS_SENSOR_TYPE_SIDEWALL_ANALOG = 15;
    public static final int TRIATEK_XMS_SENSOR_TYPE_SIDEWALL_DIGITAL = 16;
    public static final int TRIATEK_XMS_SENSOR_TYPE_CO2_ANALOG = 17;
    public static final int TRIATEK_XMS_SENSOR_TYPE_SLIDER_ANALOG = 18;

    /**
     * Identifies this dictionary in the translation engine; getString pairs it with a type index,
     * so index 11 is fetched as entry 11 of set 1909.
     */
    private static final int _setId = 1909;

    private TriatekxMSSensorType() {
    }

    public static int getSetId() {
        return _setId;
    }

    /**
     * Expects one of the constants above as index; the engine instance is fetched from the factory
     * on every call rather than kept in a field.
     */
    public static String getString(int index) {
        return TranslationEngineFactory.getEngineInstance().getString(_setId,index);
    }
}
