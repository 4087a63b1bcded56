package com.rennovio.cct.ui.system;

/**
 * Enum representing sub-commands for the "Open System" menu item
 */
public enum OpenSystemResult {
    CANCEL,
    OPEN,
    /**
     * Read-only opening, kept separate from plain OPEN.
     */
    OPEN_READ_ONLY
}
