package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.tomsawyer.interactive.swing.viewing.tool.TSEPanTool;

import java.awt.Cursor;
import java.awt.event.MouseWheelEvent;

/**
 * The JCPanTool class uses a move cursor and replaces the default mouse
 * wheel behavior with behavior provided by the
 * MouseWheelUtils.onMouseWheelMoved method.
 */
public class JCPanTool extends TSEPanTool {
    /**
     * One shared move cursor is used for both the idle and the dragging state.
     */
    private static final Cursor MOVE_CURSOR = new Cursor(Cursor.MOVE_CURSOR);

    public JCPanTool() {
        setDefaultCursor(MOVE_CURSOR);
        setActionCursor(MOVE_CURSOR);
    }

    @Override
    public void onMouseWheelMoved(MouseWheelEvent e) {
        // The wheel is handed to MouseWheelUtils instead of the default pan tool behavior.
        MouseWheelUtils.onMouseWheelMoved(this, e);
    }
}
