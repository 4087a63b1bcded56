package com.rennovio.cct.ui.component.dialogs.newSystem;

import com.rennovio.cct.ui.component.textfield.NameDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document for the New System text field. Rejects a single space typed at the start of the system name.
 */
public class NewSystemDocument extends NameDocument {

    @Override
    public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {

        // Only a single space typed at offset 0 is dropped; pasted text starting with a space
        // still goes through.
        if (offs == 0 && str.equals(" ")) {
            return;
        }
        super.insertString(offs, str, attributes);
    }
}
