package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * helper class for text in the table.
 */
public class UIColumnText implements LabelTextProperty {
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
	 * constructor with empty text.
	 */
	public UIColumnText() {
		// Empty text is passed rather than null.
		this("");
	}

	/**
	 * constructor with text to be displayed.
	 * @param text the text to be added to cell
	 */
	public UIColumnText(String text) {
		// Text is stored as given, with no indent, unlike PortText. Null is accepted.
		setText(text);
        final JLabel label = new JLabel();
        // The font is bold and six points larger than the default label font, so a 12-point
        // default becomes 18.
        font = new Font(label.getFont().getName(),
        		Font.BOLD, label.getFont().getSize() + 6);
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
		this.text = text;
	}
}
