/*
 * Holds the text, bold font and vertical text position of a command's title row, handed out
 * through LabelTextProperty.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label text of a command's title row. The text is kept as given, with no indent, in a bold
 * variant of the default JLabel font.
 */
public class CommandTitleTextProperty implements LabelTextProperty {
	private int alignment = SwingConstants.TOP;
	private Font font = null;
	private String text = null;

	public CommandTitleTextProperty(String text) {
		this.text = text;
		// The font is read from a new JLabel when the object is built, so it follows the look and
		// feel current then; a later change of look and feel does not update it.
		Font labelFont = new JLabel().getFont();
		font = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize());
	}

	public Font getFont() {
		return font;
	}

	public String getText() {
		return text;
	}

	public int getVerticalTextPosition() {
		return alignment;
	}

	public void getVerticalTextPosition(int newAlignment) {
		alignment = newAlignment;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setText(String text) {
		this.text = text;
	}
}
