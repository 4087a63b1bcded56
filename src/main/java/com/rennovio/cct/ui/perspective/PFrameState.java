package com.rennovio.cct.ui.perspective;

/**
 * State of each child in a FRAME container; NORMAL is the default.
 */
public enum PFrameState {
    /**
     * The frame is shown normally.
     */
    NORMAL,
    
    /**
     * The frame is minimized; its location and size properties are kept
     * for when the frame is restored.
     */
    ICONIFIED
}
