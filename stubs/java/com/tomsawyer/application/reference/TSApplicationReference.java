/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.application.reference;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Named values attached to objects, kept in one shared instance.
 */
public class TSApplicationReference {

    private static final TSApplicationReference INSTANCE = new TSApplicationReference();

    private final Map<Object, Map<String, Object>> references = new IdentityHashMap<Object, Map<String, Object>>();

    public static TSApplicationReference getInstance() {
        return INSTANCE;
    }

    public synchronized Object getReference(Object owner, String name) {
        Map<String, Object> map = references.get(owner);
        return map == null ? null : map.get(name);
    }

    public synchronized void setReference(Object owner, String name, Object value) {
        Map<String, Object> map = references.get(owner);
        if (map == null) {
            map = new HashMap<String, Object>();
            references.put(owner, map);
        }
        map.put(name, value);
    }

    /** Drops every value attached to the owner. */
    public synchronized void removeReference(Object owner) {
        references.remove(owner);
    }
}
