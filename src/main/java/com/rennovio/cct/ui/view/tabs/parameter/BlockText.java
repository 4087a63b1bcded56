/*
 * Holds the text, font and vertical position for a bold label cell. The constructor builds a bold
 * font from the default font of a new JLabel. Non-blank text is stored with a three-space indent,
 * and blank text is kept as given.
 */
package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;

public class BlockText implements LabelTextProperty {

    private static final String PROPERTY_INDENT = "   ";

    private int alignment = 0;

    private Font font = null;

    private String text = null;

    public BlockText() {
        this("");
    }

    public BlockText(String text) {
        setText(text);
        JLabel label = new JLabel();
        font = new Font(label.getFont().getName(), Font.BOLD, label.getFont()
                .getSize());
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getVerticalTextPosition() {
        return alignment;
    }

    @Override
    public void getVerticalTextPosition(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public void setFont(Font font) {
        this.font = font;
    }

    @Override
    public void setText(String text) {
        // Text must not be null, because trim is called on it. For example, "Rate" is stored as "
        // Rate", while "  " is stored unchanged.
        if (text.trim().length() == 0)
            this.text = text;
        else
            this.text = PROPERTY_INDENT + text;
    }

}
