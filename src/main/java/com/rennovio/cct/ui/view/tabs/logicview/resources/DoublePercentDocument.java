package com.rennovio.cct.ui.view.tabs.logicview.resources;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts a decimal number with an optional percent sign, not
 * exceeding a maximum value
 */
public class DoublePercentDocument extends PlainDocument {
    /**
     * True while no '.' has been accepted. A second '.' is rejected while it is false.
     */
    boolean beforeDecimal = true;

    /**
     * True while no '%' has been accepted. Once false, digits are allowed only at or before
     * percentPos.
     */
    boolean beforePercent = true;

    double maxValue;

    /**
     * Document offset of the '%', or -1 when there is none.
     */
    int percentPos = -1;

    public DoublePercentDocument(double max) {
        maxValue = max;
    }

    /**
     * Overridden method for inserting string
     */
    public void insertString(int offset, String text, AttributeSet attributeSet) throws BadLocationException {
        // A null insert is ignored.
        if (text == null) {
            return;
        }

        // Reset the percent state when pasting several characters or when
        // the current text has no % yet
        if (text.length() > 1 || getText(0, getLength()).indexOf('%') == -1) {
            // The flags carry over between single-character inserts. They are re-armed on
            // multi-character inserts, or when the current text no longer contains '%' or '.'.
            beforePercent = true;
            percentPos = -1;
        } else {
            percentPos = getText(0, getLength()).indexOf('%');
        }
        // Reset the decimal state when pasting several characters or when
        // the current text has no . yet
        if (text.length() > 1 || getText(0, getLength()).indexOf('.') == -1) {
            beforeDecimal = true;
        }

        // result gathers the accepted characters in order. Rejected characters are dropped, and j
        // counts those kept.
        char[] source = text.toCharArray();
        char[] result = new char[source.length];
        int j = 0;

        for (int i = 0; i < result.length; i++) {
            if (checkValid(source[i], offset + j)) {
                result[j++] = source[i];

                if (source[i] == '%') {
                    percentPos = offset + j - 1;
                }

                // Increment the percent position if the character is a dot
                if (source[i] == '.') {
                    percentPos++;
                } else if (source[i] != '%') {

                    // Each accepted digit is checked against maxValue using the whole text it
                    // would produce. Example: max 100 and text "10" with "5" typed at the end
                    // gives "105", so that digit is dropped.
                    char[] newResult = new char[j];
                    for (int k = 0; k < j; k++) {
                        newResult[k] = result[k];
                    }
                    String s = getText(0, offset) + String.copyValueOf(newResult) + getText(offset, getLength() - offset);
                    s = s.trim();
                    double value;
                    if (beforePercent) {
                        value = Double.valueOf(s).doubleValue();
                    } else {
                        // Drops the last character, relying on the '%' being last; digits are only
                        // accepted at or before percentPos.
                        value = Double.valueOf(s.substring(0, s.length() - 1)).doubleValue();
                    }
                    if (value > maxValue) {
                        // Takes the digit just kept back out of result.
                        result[j - 1] = ' ';
                        j--;
                    } else {
                        if (!beforePercent) {
                            // An accepted digit placed before the '%' moves the '%' one position
                            // to the right.
                            percentPos++;
                        }
                    }
                }
            }
        }
        // When every character was rejected, the string passed is empty and nothing is inserted.
        super.insertString(offset, new String(result, 0, j), attributeSet);
    }

    /**
     * Checks whether the character may be inserted at the given offset
     * 
     * @param c character
     * @param offset
     * @return true or false
     */
    private boolean checkValid(char c, int offset) {
        boolean result = false;

        // An empty document may take a '.' again.
        if (getLength() == 0) {
            beforeDecimal = true;
        }

        // The '.' branch clears beforeDecimal even when the '.' is refused for lying after the
        // '%'.
        if (Character.isDigit(c) && (beforePercent || offset <= percentPos)) {
            result = true;
        } else if (beforeDecimal && c == '.') {
            beforeDecimal = false;
            result = beforePercent || offset <= percentPos;
        }

        // A '%' is accepted only once, and this overrides the result above. Any other character is
        // rejected.
        if (c == '%') {
            result = beforePercent;
            beforePercent = false;
        }

        return result;
    }
}
