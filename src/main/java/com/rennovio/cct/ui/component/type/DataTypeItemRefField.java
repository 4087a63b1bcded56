/*
 * A text field for an item reference whose document checks each edit against its DataType. An
 * insertion is dropped if it holds any character from invalidChars. Otherwise, insertions and
 * removals apply only when setData accepts the whole text the edit would produce. setDataType
 * raises addingNewDataType so the removal of old text skips that check.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DataTypeItemRefField extends JTextField implements
		DataTypeComponent, Cloneable {

	private DataType dataType = null;
	
	public boolean addingNewDataType = false;

	public void setDataType(DataType dataType,boolean editMode,boolean configMode) {
		addingNewDataType = true;
		this.dataType = dataType;
		setText(this.dataType.getData());
		setToolTipText(dataType.getToolTipText());
		addingNewDataType = false;
		
	}

	public DataType getDataType() {
		return dataType;
	}

	
	
	protected Document createDefaultModel() {
		return new ValidKeyDocument();
	}

	private class ValidKeyDocument extends PlainDocument {
		
		public void insertString(int offset, String str, AttributeSet a)
				throws BadLocationException {
			// Reject input containing any character not allowed in an item reference
			String invalidChars = "@?*#/:.[]";
			for (int i =0;i < str.length(); i++)
			{
				int index = invalidChars.indexOf(str.charAt(i));
				if (index != -1)
				{
					return;
				}
			}
			
			StringBuilder nStr = new StringBuilder(getText(0, getLength()));
			// For example, content "ab" with offset 1 and str "x" gives "axb", which goes to
			// setData.
			nStr.insert(offset, str);
			if (dataType.setData(nStr.toString())){
				super.insertString(offset, str, a);}
		}
		
		public void remove(int offset, int len) throws BadLocationException 
		{
			if ( addingNewDataType ){
				super.remove(offset,len);
			}else{
				StringBuilder nStr =new StringBuilder(getText(0,getLength()));
				// For example, "abc" with offset 1 and len 1 gives "ac". The deletion happens only
				// if setData accepts it.
				nStr.delete(offset, offset + len);
				if ( dataType.setData(nStr.toString()) )
					super.remove(offset,len);

			}
		}	
	}

	public Object clone()
	{
		// Returns a new DataTypeItemRefField, not a copy of this field.
		return new DataTypeItemRefField();
	}

	public void refresh() {
		
	}
}
