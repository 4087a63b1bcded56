/*
 * Gathers shared UI styling constants in one place: two fixed RGB colors, plus fonts, a header
 * border and a blue re-exported from MSEALookAndFeel, and white under the JCI_WHITE name.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.lnf.MSEALookAndFeel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;

public class LnFUtil {
	public static final Color FOREST_GREEN = new Color(95, 193, 47);
	public static final Color ROYAL_BLUE = new Color(82, 150, 255);

	public static final Font labelFont_12 = MSEALookAndFeel.DIALOG_FONT_12;
	public static final Font boldLabelFont_12 = MSEALookAndFeel.BOLD_DIALOG_FONT_12_RESOURCE;
	public static final Font boldLabelFont = MSEALookAndFeel.BOLD_DIALOG_FONT_14_RESOURCE;

	public static final Border headerBorder = MSEALookAndFeel.HEADER_BORDER;

	public static final Color JCI_WHITE = Color.WHITE;
	public static final Color JCI_BLUE = MSEALookAndFeel.JCI_BLUE;
}
