/*
 * Guards a text field's content by checking each insertion before PlainDocument stores it. The
 * whole string must be digits and must fit the limit, or nothing is inserted. Removals go straight
 * to PlainDocument.
 */
package com.rennovio.cct.ui.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A PlainDocument that holds only the digits 0 to 9, at most <code>maxDigits</code> of them. An
 * insertion holding any other character, or one that would make the text longer than the limit,
 * is ignored entirely. Removal is not checked, so the field may become empty.
 */
public class IntegerFieldDocument extends PlainDocument
{
    private final int maxDigits;

    /**
     * Creates a document limited to the given number of digits.
     * 
     * @param maxDigits the largest number of digits the document may hold
     */
    public IntegerFieldDocument(int maxDigits)
    {
        // The limit is not checked here; with a limit of 0 or less every non-empty insertion is
        // refused.
        this.maxDigits = maxDigits;
    }

    /**
     * Overrides PlainDocument to refuse non-digits and text beyond <code>maxDigits</code>. With a
     * limit of 3 and "12" held, inserting "3" gives "123", while "34" or "a" adds nothing.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // A null string inserts nothing and raises no exception.
        if (str == null)
        {
            return;
        }
        // The check uses only the total length, so the insertion offset does not matter.
        if (getLength() + str.length() > maxDigits)
        {
            return;
        }
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // Only ASCII digits pass, and one bad character refuses the whole string: pasting
            // "12a" inserts nothing, not "12".
            if (c < '0' || c > '9')
            {
                return;
            }
        }
        super.insertString(offs, str, a);
    }
}
