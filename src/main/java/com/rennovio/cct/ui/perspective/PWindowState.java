/*
 * Window states a perspective records; Perspective defaults windowState to MAXIMIZED.
 */
package com.rennovio.cct.ui.perspective;

public enum PWindowState {
    NORMAL, MAXIMIZED
}
