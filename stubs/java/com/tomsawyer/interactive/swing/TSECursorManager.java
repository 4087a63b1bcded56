/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing;

import java.awt.Cursor;

/**
 * Cursors by name. Names with "Edge" in them give the crosshair; others the default cursor.
 */
public class TSECursorManager {

    public static Cursor getCursor(String name, int variant) {
        if (name != null && name.contains("Edge")) {
            return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
        }
        return Cursor.getDefaultCursor();
    }
}
