/*
 * Supplies the text, font and vertical text position that LabelTextPropertyCellRenderer applies to
 * a property table cell.
 */
package com.rennovio.cct.ui.component.table;

import java.awt.Font;

/**
 * Table Column Property label text
 * 
 */
public interface LabelTextProperty {
    void setText(String text);

    String getText();

    void setFont(Font font);

    Font getFont();

    void getVerticalTextPosition(int position);

    int getVerticalTextPosition();
}
