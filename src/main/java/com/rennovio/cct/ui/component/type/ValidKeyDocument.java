/*
 * Filters edits to a plain text document through a data type. Each insertion or removal is first
 * applied to a copy of the whole text, that candidate is passed to the delegate's current data
 * type, and the edit reaches the document only if setData returns true.
 */
package com.rennovio.cct.ui.component.type;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@SuppressWarnings("serial")
public class ValidKeyDocument extends PlainDocument {
    
    private DataTypeDelegate dataTypeDelegate;
    
    public ValidKeyDocument(DataTypeDelegate dataTypeDelegate) {
        this.dataTypeDelegate = dataTypeDelegate;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.text.PlainDocument#insertString(int,
     *      java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        // For the text 12 and an insertion of 3 at offset 1, the candidate is 132.
        StringBuilder sb = new StringBuilder(getText(0, getLength()));
        sb.insert(offset, text);
        
        if (dataTypeDelegate.getDataType().setData(sb.toString())) {
            super.insertString(offset, text, attributes);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.text.PlainDocument#remove(int, int)
     */
    public void remove(int offs, int len) throws BadLocationException {
        
        // While a new data type is being added, removals skip the check.
        if (dataTypeDelegate.isAddingNewDataType()){
            super.remove(offs, len);
        } else {
            StringBuilder sb = new StringBuilder(getText(0, getLength()));
            sb.delete(offs, offs + len);
            
            if (dataTypeDelegate.getDataType().setData(sb.toString())) {
                super.remove(offs, len);
            }
        }
    }
}
