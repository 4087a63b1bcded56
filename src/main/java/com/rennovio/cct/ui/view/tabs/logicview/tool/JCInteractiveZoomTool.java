package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.tomsawyer.interactive.swing.viewing.tool.TSEInteractiveZoomTool;

import java.awt.event.MouseWheelEvent;

/**
 * The JCInteractiveZoomTool class is used to overwrite
 * the default TSE Interactive zoom drag behavior and replaces it with
 * behavior provided by the MouseWheelUtils.onMouseWheelMoved method.
 *
 */
public class JCInteractiveZoomTool extends TSEInteractiveZoomTool {
	
	/**
	 * Wheel input goes to MouseWheelUtils, as in the pan and select tools, so the wheel behaves
	 * the same whichever of these tools is active.
	 */
	@Override
	public void onMouseWheelMoved(MouseWheelEvent e) {
		MouseWheelUtils.onMouseWheelMoved(this, e);
	}
}
