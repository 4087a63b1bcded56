/*
 * Holds group heading text for a table row, stored as given and drawn in the bold style of the
 * default JLabel font, without the indent that property rows get.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SubGroupText implements LabelTextProperty
{
    private int alignment = SwingConstants.TOP;
    private Font font = null;
    private String text = null;

    public SubGroupText()
    {
        this("");
    }

    public SubGroupText(String text)
    {
        this.text = text;

        JLabel label = new JLabel();
        // Uses the name and size of a new JLabel's font but forces the bold style, so headings
        // stand out from property rows.
        font = new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());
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
        // Replaces the vertical position, which starts as top alignment.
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
        // The text is kept verbatim, including null or blank values.
        this.text = text;
    }
}
