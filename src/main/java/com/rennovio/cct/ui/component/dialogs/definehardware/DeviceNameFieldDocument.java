/*
 * Limits the length of text inserted into a device name field, passing allowed insertions on to
 * PlainDocument unchanged.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the field device name fields. A device name holds at most 400 characters, the
 * length HDWAddDialog cuts a name to and the size of the device name cells (DefaultNameDataType
 * with 400) in the attribute template table. An insertion that would exceed it is ignored
 * entirely, as in NameDocument.
 */
public class DeviceNameFieldDocument extends PlainDocument
{
    /**
     * Largest number of characters in a device name.
     */
    public static final int MAX_DEVICE_NAME_LENGTH = 400;

    public DeviceNameFieldDocument()
    {
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // With 398 characters present, inserting 2 fits exactly, while inserting 3 gives 401 and
        // is dropped whole; a null string is ignored.
        if (str == null || getLength() + str.length() > MAX_DEVICE_NAME_LENGTH)
        {
            return;
        }
        super.insertString(offs, str, a);
    }
}
