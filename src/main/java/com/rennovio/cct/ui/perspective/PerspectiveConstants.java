/*
 * Property-name keys shared by perspective components; Perspective's window defaults use the
 * WINDOW_* and SAVE_SETTING keys.
 */
package com.rennovio.cct.ui.perspective;

public abstract class PerspectiveConstants {
    
    public static final String FRAME_X = "x";
    
    public static final String FRAME_Y = "y";
    
    public static final String FRAME_WIDTH = "width";
    
    public static final String FRAME_HEIGHT = "height";
    
    public static final String FRAME_STATE = "state";
    
    public static final String FRAME_ORIENTATION = "frameOrientation";
    
    public static final String ORIENTATION_LENGTH = "length";
    
    public static final String ORIENTATION_ORIENTATION = "orientation";
    
    public static final String ORIENTATION_RESIZABLE = "resizable";
    
    public static final String TAB_POSITION = "position";
    
    /**
     * Kept apart from FRAME_STATE and the other FRAME_ keys; Perspective reads these prefixed
     * names for its own window defaults.
     */
    public static final String WINDOW_STATE = "windowState";
    
    public static final String WINDOW_X = "windowX";
    
    public static final String WINDOW_Y = "windowY";
    
    public static final String WINDOW_WIDTH = "windowWidth";
    
    public static final String WINDOW_HEIGHT = "windowHeight";
    
    public static final String SAVE_SETTING = "saveSetting";
    
    /**
     * Same text as the property PWidgetType.BLOCK_PANEL defines and as the literal
     * PerspectiveFactory passes when setting block panel order.
     */
    public static final String BLOCK_PANEL_ORDER = "order";

    // Disable instantiation
    private PerspectiveConstants() {
    }
    
}
