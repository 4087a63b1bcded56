/*
 * Holds label text for a table row, drawn in the plain style of the default JLabel font and
 * indented by five spaces unless the text is blank.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PropertyText implements LabelTextProperty
{
    private static final String PROPERTY_INDENT = "     ";

    /**
     * Defaults to top alignment; getVerticalTextPosition(int) replaces it.
     */
    private int alignment = SwingConstants.TOP;
    private Font font = null;
    private String text = null;

    public PropertyText()
    {
        this("");
    }

    public PropertyText(String text)
    {
        setText(text);

        JLabel label = new JLabel();
        // Takes the name and size of a new JLabel's font, so the text follows the current look and
        // feel's label font, but forces the plain style.
        font = new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize());
    }

    @Override
    public Font getFont()
    {
        return (font);
    }

    @Override
    public String getText()
    {
        return (text);
    }

    @Override
    public int getVerticalTextPosition()
    {
        return (alignment);
    }

    @Override
    public void getVerticalTextPosition(int newAlignment)
    {
        alignment = newAlignment;
    }

    @Override
    public void setFont(Font font)
    {
        this.font = font;
    }

    @Override
    public void setText(String text)
    {
        // Blank text is stored unchanged and other text gets the indent; null text throws
        // NullPointerException from trim.
        if (text.trim().length() == 0)
            this.text = text;
        else
            this.text = PROPERTY_INDENT + text;
    }
}
