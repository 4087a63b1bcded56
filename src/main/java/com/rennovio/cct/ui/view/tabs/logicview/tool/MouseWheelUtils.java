/*
 * Turns a wheel event into a scroll or a zoom of the tool's canvas. Control is checked before
 * shift, so holding both zooms.
 */
package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.tool.TSEWindowTool;

import java.awt.event.MouseWheelEvent;

/**
 * Mouse wheel behavior shared by the logic view tools: the wheel scrolls the
 * canvas up and down, with shift held it scrolls left and right, and with
 * control held it zooms (wheel up zooms in).
 */
public final class MouseWheelUtils {

	/**
	 * Pixels scrolled for one notch of the wheel.
	 */
	private static final int SCROLL_STEP = 40;

	/**
	 * Zoom change for one notch of the wheel, as a fraction of the current zoom level.
	 */
	private static final double ZOOM_STEP = 0.1;

	private MouseWheelUtils() {
	}

	/**
	 * Scrolls or zooms the tool's canvas for a wheel event.
	 *
	 * @param tool
	 *            the tool that received the event
	 * @param e
	 *            the wheel event
	 */
	public static void onMouseWheelMoved(TSEWindowTool tool, MouseWheelEvent e) {
		TSSwingCanvas canvas = tool.getSwingCanvas();
		// A tool that is not attached to a canvas ignores the wheel.
		if (canvas == null) {
			return;
		}
		// The rotation is negative when the wheel turns up. Example: one notch up gives -1, so
		// control zooms by +0.1 and a plain scroll moves -40 pixels.
		int notches = e.getWheelRotation();
		if (e.isControlDown()) {
			canvas.zoom(-ZOOM_STEP * notches, true);
		} else if (e.isShiftDown()) {
			canvas.scrollBy(notches * SCROLL_STEP, 0, true);
		} else {
			canvas.scrollBy(0, notches * SCROLL_STEP, true);
		}
	}
}
