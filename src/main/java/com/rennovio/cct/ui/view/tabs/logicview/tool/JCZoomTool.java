/*
 * Zoom tool of the logic view that hands wheel events to MouseWheelUtils, so wheel zooming and
 * scrolling match the other logic view tools instead of following the zoom tool's own wheel
 * behaviour.
 */
package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.tomsawyer.interactive.swing.viewing.tool.TSEZoomTool;

import java.awt.event.MouseWheelEvent;

/**
 * The JCZoomTool class is the zoom tool of the logic view. Like the other
 * logic view tools, it replaces the default mouse wheel behavior with the
 * behavior provided by the MouseWheelUtils.onMouseWheelMoved method.
 */
public class JCZoomTool extends TSEZoomTool {

	@Override
	public void onMouseWheelMoved(MouseWheelEvent e) {
		MouseWheelUtils.onMouseWheelMoved(this, e);
	}
}
