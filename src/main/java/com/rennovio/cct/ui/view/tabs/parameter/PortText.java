package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * helper class to display text in a table cell.
 */
public class PortText implements LabelTextProperty {
    /**
     * property indent.
     */
	final static private String PROPERTY_INDENT = "       ";
	
    /**
     * the alignment within the table cell.
     */
	private int alignment = 0;
	/**
	 * the font displayed for the cell text.
	 */
	private Font font = null;
	/**
	 * the text to be displayed in the cell.
	 */
	private String text = null;
	
	/**
	 * construct an object to be place in a table cell.
	 * @param text text within the cell
	 */
    public PortText(String text) {
    	// Text must not be null, because setText calls trim on it. The font is assigned after this
    	// call.
    	setText(text);
        // The font takes the name and size of a fresh JLabel's default font, in plain style.
        final JLabel label = new JLabel();
        font = new Font(label.getFont().getName(),
        		Font.PLAIN, label.getFont().getSize());
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#getFont()
     */
    @Override
    public Font getFont() {
        return font;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#getText()
     */
    @Override
    public String getText() {
        return text;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#getVerticalTextPosition()
     */
    @Override
    public int getVerticalTextPosition() {
        return alignment;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#getVerticalTextPosition(int)
     */
    @Override
    public void getVerticalTextPosition(int newAlignment) {
        // Despite its name, this method stores the alignment, as the interface requires.
        alignment = newAlignment;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#setFont(java.awt.Font)
     */
    @Override
    public void setFont(Font font) {
        this.font = font;
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.table.LabelTextProperty#setText(java.lang.String)
     */
    @Override
    public void setText(String text) {
        // Blank text is kept without the indent. Other text gets a seven-space prefix, so
        // "Setpoint" becomes "       Setpoint" and port rows sit indented under block rows.
        if (text.trim().length() == 0) {
            this.text = text;
        } else {
            this.text = PROPERTY_INDENT + text;
        }
    }
}
