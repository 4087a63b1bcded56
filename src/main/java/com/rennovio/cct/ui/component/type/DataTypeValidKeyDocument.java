/*
 * Wraps a DataType's text as a Swing document that accepts only the edits the DataType accepts.
 * setDataType loads the current value, and each insert or removal first builds the full resulting
 * text and applies only if setData returns true.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * This Document forces the underlying text to be verified (via the <domainObjectId>.setXXX() method)
 * every time it's updated.
 * 
 *
 */
public class DataTypeValidKeyDocument extends PlainDocument {
	private static final Logger logger = Logger.getLogger(DataTypeValidKeyDocument.class);
	private DataType dataType;

	public DataTypeValidKeyDocument(DataType newDataType) {
		this.setDataType(newDataType);
	}

	/**
	 * Loads through super's remove and insertString, bypassing the overrides, so loading does not
	 * call setData; a null DataType leaves the old text.
	 */
	public void setDataType(DataType newDataType) {
		this.dataType=newDataType;
		if(dataType==null){
			return;
		}
		try{
			super.remove(0, this.getLength());
			super.insertString(0,dataType.getData(), getAttributeContext().getEmptySet());
		} catch (BadLocationException ex){
			logger.error("Error updateing DataType", ex);
		}
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
			if(dataType==null){
				return;
			}
			// Text "12" with "3" inserted at offset 1 gives "132" for setData; if it is rejected,
			// the document stays unchanged.
			StringBuilder sb = new StringBuilder (this.getText(0, this.getLength())) ;
			sb.insert (offset, str) ;
			String newValue=sb.toString();
			if (dataType.setData(newValue)) super.insertString(offset, str, a);
	}

	public void remove (int offs, int len) throws BadLocationException {
		if(dataType==null){
			return;
		}
		StringBuilder sb = new StringBuilder (this.getText(0, this.getLength())) ;
		sb.delete (offs, offs + len) ;
		String newValue=sb.toString();
		if (dataType.setData(newValue)) super.remove (offs, len) ;
	}
}
