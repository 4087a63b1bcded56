/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.events;

import java.util.EventObject;

/**
 * A change of a canvas's view. Type 1: zoom; type 2: scroll.
 */
public class TSEViewportChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public static final long ZOOM = 1L;
    public static final long SCROLL = 2L;

    private final long type;
    private final Object data;

    public TSEViewportChangeEvent(long type, Object source, Object data) {
        super(source);
        this.type = type;
        this.data = data;
    }

    public long getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
