/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.events;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners by kind of change and by the object they watch. Viewport changes are sent to
 * the listeners registered for that source and event type; the other kinds are kept for their
 * listeners but nothing here sends them.
 */
public class TSEEventManager {

    private static final long ALL = -1L;

    private static final class Entry {
        final String kind;
        final Object source;
        final Object listener;
        long types;

        Entry(String kind, Object source, Object listener, long types) {
            this.kind = kind;
            this.source = source;
            this.listener = listener;
            this.types = types;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();
    private int context;

    public int getContext() {
        return context;
    }

    public void setContext(int context) {
        this.context = context;
    }

    private void add(String kind, Object source, Object listener, long types) {
        for (Entry e : entries) {
            if (e.kind.equals(kind) && e.source == source && e.listener == listener) {
                e.types |= types;
                return;
            }
        }
        entries.add(new Entry(kind, source, listener, types));
    }

    private void remove(String kind, Object source, Object listener, long types) {
        for (Entry e : new ArrayList<Entry>(entries)) {
            if (e.kind.equals(kind) && e.source == source && e.listener == listener) {
                e.types &= ~types;
                if (e.types == 0) {
                    entries.remove(e);
                }
            }
        }
    }

    public void addGraphChangeListener(Object source, Object listener) {
        add("graph", source, listener, ALL);
    }

    public void removeGraphChangeListener(Object source, Object listener) {
        remove("graph", source, listener, ALL);
    }

    public void removeGraphChangeListener(Object source, Object listener, long types) {
        remove("graph", source, listener, types);
    }

    public void addDrawingChangeListener(Object source, Object listener) {
        add("drawing", source, listener, ALL);
    }

    public void removeDrawingChangeListener(Object source, Object listener) {
        remove("drawing", source, listener, ALL);
    }

    public void addComplexityChangeListener(Object source, Object listener) {
        add("complexity", source, listener, ALL);
    }

    public void removeComplexityChangeListener(Object source, Object listener) {
        remove("complexity", source, listener, ALL);
    }

    public void addSelectionChangeListener(Object source, Object listener) {
        add("selection", source, listener, ALL);
    }

    public void removeSelectionChangeListener(Object source, Object listener) {
        remove("selection", source, listener, ALL);
    }

    public void addPropertyChangeListener(Object source, Object listener) {
        add("property", source, listener, ALL);
    }

    public void removePropertyChangeListener(Object source, Object listener) {
        remove("property", source, listener, ALL);
    }

    public void addPreferenceChangeListener(Object source, Object listener) {
        add("preference", source, listener, ALL);
    }

    public void removePreferenceChangeListener(Object source, Object listener) {
        remove("preference", source, listener, ALL);
    }

    public void addViewportChangeListener(Object source, Object listener, long types) {
        add("viewport", source, listener, types);
    }

    public void removeViewportChangeListener(Object source, Object listener, long types) {
        remove("viewport", source, listener, types);
    }

    /** Sends a viewport change to the listeners registered for its source and type. */
    public void fireViewportChanged(TSEViewportChangeEvent event) {
        for (Entry e : new ArrayList<Entry>(entries)) {
            if (e.kind.equals("viewport") && e.source == event.getSource() && (e.types & event.getType()) != 0
                    && e.listener instanceof TSEAnyChangeAdapter) {
                ((TSEAnyChangeAdapter) e.listener).viewportChanged(event);
            }
        }
    }

    public void clear() {
        entries.clear();
    }
}
