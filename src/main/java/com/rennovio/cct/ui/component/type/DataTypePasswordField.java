package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Password field that writes each edit to its data type. An edit reaches the document only when
 * dataType.setData accepts the resulting text, and a rejected edit is silently dropped. A new data
 * type empties the field without writing to it, since its text is only a mask.
 */
public class DataTypePasswordField extends JPasswordField implements DataTypeComponent, Cloneable
{
    private DataType dataType = null;
    public boolean addingNewDataType = false;

    public void setDataType(DataType dataType, boolean editMode, boolean configMode)
    {
        // True only while the data type is being swapped, so remove skips validation only then.
        addingNewDataType = true;
        this.dataType = dataType;
        setText("");
        addingNewDataType = false;
    }

    public DataType getDataType()
    {
        return dataType;
    }

    protected Document createDefaultModel() 
    {
        return new ValidKeyDocument();
    }

    private class ValidKeyDocument extends PlainDocument 
    {
        public ValidKeyDocument() 
        {
        }

        /**
         * This is the overridden method that will perform the insertion after checking to see if the insertion
         * is valid.
         * @param offs int
         * @param text String
         * @param a AttributeSet
         * @throws BadLocationException
         */
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException 
        {
            // dataType must be set before any text is inserted. Example: "ab" with "X" inserted at
            // 1 is checked as "aXb".
            StringBuilder sb = new StringBuilder(getText(0, getLength()));
            sb.insert(offs, text);
            if (dataType.setData(sb.toString())) 
            {
                super.insertString(offs, text, a);
            }
        }
        
        public void remove(int offs, int len) throws BadLocationException 
        {
            // bypass validation while a new data type is being set
            if (addingNewDataType) 
            {
                super.remove(offs, len);
                return;
            }
            StringBuilder sb = new StringBuilder(getText(0, getLength()));
            // Example: "abcd" with remove(1, 2) is checked as "ad".
            sb.delete(offs, offs + len);
            if (dataType.setData(sb.toString())) 
            {
                super.remove(offs, len);
            } 
        }
    }

    public void refresh()
    {
    	
    }

	public Object clone() 
	{
		return new DataTypePasswordField();
	}
}
