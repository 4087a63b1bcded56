package com.rennovio.cct.ui.common.utils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The Class BorderUtils.
 */
public class BorderUtils {

	/** The Constant BORDER_THICKNESS. */
	private static final int BORDER_THICKNESS = 2;
	
	/** The Constant SELECTION_COLOR. */
	private static final Color SELECTION_COLOR = Color.BLUE;

	/**
	 * Gets the selected block border.
	 * 
	 * @return the selected block border
	 */
	public static Border getSelectedBlockBorder() {
		// Both borders take 2 pixels on every side. Switching a block between selected and regular
		// therefore keeps its content in place.
		return BorderFactory.createMatteBorder(BORDER_THICKNESS, BORDER_THICKNESS, BORDER_THICKNESS,
				BORDER_THICKNESS, SELECTION_COLOR);
	}

	/**
	 * Gets the regular border.
	 * 
	 * @return the regular border
	 */
	public static Border getRegularBorder() {
		return BorderFactory.createEmptyBorder(BORDER_THICKNESS, BORDER_THICKNESS, BORDER_THICKNESS,
				BORDER_THICKNESS);
	}
}
