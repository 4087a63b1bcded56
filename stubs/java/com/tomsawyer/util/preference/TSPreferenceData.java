/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.util.preference;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of named preference values, read and written by the preference tailors.
 */
public class TSPreferenceData {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public TSPreferenceData() {
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Object v = values.get(name);
        return v instanceof Boolean ? ((Boolean) v).booleanValue() : defaultValue;
    }

    public double getDouble(String name, double defaultValue) {
        Object v = values.get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }
}
