/*
 * Draws the hint on top of the normal painting whenever the document length is zero, so typing or
 * clearing text turns it on or off at the next repaint.
 */
package com.rennovio.cct.ui.component.textfield;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A text field that shows a grey hint while it holds no text. The hint is only painted; it is
 * never part of the document, so getText() returns the real, possibly empty, text.
 */
public class HintTextField extends JTextField
{
    private final String hint;

    /**
     * @param hint the text shown while the field is empty
     */
    public HintTextField(String hint)
    {
        super();
        this.hint = hint;
    }

    public String getHint()
    {
        return hint;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // A null hint turns the painting off entirely.
        if (hint == null || getDocument().getLength() > 0)
        {
            return;
        }
        Color hintColor = UIManager.getColor("TextField.inactiveForeground");
        // Gray is used when the look and feel defines no inactive text colour.
        g.setColor(hintColor != null ? hintColor : Color.GRAY);
        g.setFont(getFont());
        Insets insets = getInsets();
        FontMetrics fm = g.getFontMetrics();
        // Vertically centred in the text area, starting where typed text starts.
        int y = insets.top + (getHeight() - insets.top - insets.bottom - fm.getHeight()) / 2 + fm.getAscent();
        // For a field 24 pixels high with 3-pixel top and bottom insets and a font 16 pixels high
        // with ascent 12, y = 3 + (24 - 6 - 16) / 2 + 12 = 16, the baseline.
        g.drawString(hint, insets.left, y);
    }
}
