/*
 * Filters every insertion into the computer name field, passing on to PlainDocument only text
 * whose characters and resulting length are acceptable.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the computer name field. A computer name is a network host name: letters, digits
 * and hyphens, at most 15 characters (the NetBIOS limit). An insertion holding any other
 * character, or one that would exceed the limit, is ignored entirely, as in NameDocument.
 * Whether the whole name is acceptable is still decided by the field's verifier.
 */
public class ComputerNameFieldDocument extends PlainDocument
{
    /**
     * Largest number of characters in a computer name.
     */
    public static final int MAX_COMPUTER_NAME_LENGTH = 15;

    public ComputerNameFieldDocument()
    {
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // The test adds the new text to the length before insertion: with 12 characters present,
        // pasting 4 gives 16, over 15, so none of it goes in. A null string is also ignored.
        if (str == null || getLength() + str.length() > MAX_COMPUTER_NAME_LENGTH)
        {
            return;
        }
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // Only ASCII letters, digits and the hyphen pass; a space, underscore or accented
            // letter rejects the whole insertion.
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-';
            if (!allowed)
            {
                return;
            }
        }
        super.insertString(offs, str, a);
    }
}
