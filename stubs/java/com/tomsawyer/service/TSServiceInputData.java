/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings given to a service, by name.
 */
public class TSServiceInputData {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public TSServiceInputData() {
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }
}
