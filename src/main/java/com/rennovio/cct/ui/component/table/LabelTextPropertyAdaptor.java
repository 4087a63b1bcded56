/*
 * Holds the text, font and vertical position of a label as mutable fields behind
 * LabelTextProperty; each setter replaces its value without checks.
 */
package com.rennovio.cct.ui.component.table;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Plain label text for a property table row. The text is kept exactly as given, with no indent,
 * in the default JLabel font.
 */
public class LabelTextPropertyAdaptor implements LabelTextProperty {

    private int alignment = SwingConstants.TOP;

    private Font font = null;

    private String text = null;

    public LabelTextPropertyAdaptor(String text) {
        this.text = text;
        // A temporary JLabel supplies the look and feel's default label font at the time of
        // construction.
        font = new JLabel().getFont();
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

    /**
     * Stores the given position, which the no-argument getVerticalTextPosition then returns.
     */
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
        this.text = text;
    }

}
