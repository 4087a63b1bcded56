package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Displays a BACnetCharacterString.  
 * 
 *
 */
public class DataTypeTextArea extends JPanel implements DataTypeComponent, Cloneable  {

	private DataType dataType=null;
	private JTextArea textArea=new JTextArea();

	public DataTypeTextArea() {
		textArea.setDocument(createDefaultModel());
		textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // This is not a great way to handle the layout but this will work for the moment.
		setLayout(new BorderLayout());
		add(textArea, BorderLayout.CENTER);
	}

	/**
	 * Change the component to display a specific DataType.
	 * @param dataType DataType the DataType this will display.
	 */
	public void setDataType(DataType dataType, boolean runModeOn, boolean configMode) {
		// Editable if either flag is set.
		textArea.setEditable(runModeOn||configMode);
		this.dataType=dataType;
		String data=this.dataType.getData();
		if(data!=null){
			data=arrangeString(data);
		}
		setTextAreaRowCount(data);
		textArea.setText(data);
		this.setToolTipText(dataType.getToolTipText());
	}

	/**
	 * Splits on backslashes. A token after a backslash that starts with 'n' begins a new line,
	 * other backslashes are dropped, and the first token is kept as is. For example, a\nb\c
	 * becomes "a", a line break, then "bc". StringTokenizer never returns empty tokens, so
	 * charAt(0) always has a character.
	 */
	private String arrangeString(String data) {
		String arrangedString="";
		StringTokenizer strTok=null;
		int count=1;
		strTok=new StringTokenizer(data,"\\");

		while(strTok.hasMoreTokens()){
			String tok=strTok.nextToken();
			if(count==1){
				arrangedString=tok;
			}
			else if((tok.charAt(0))=='n'){
				arrangedString+="\n"+tok.substring(1);
			}
			else{
				arrangedString+=tok;
			}
			count++;
		}
		return arrangedString;
	}

	/**
	 * The number of rows is based on the number of new line characters in the text string.
	 */
	private void setTextAreaRowCount(String data) {
		// One row per line: "a\nb\nc" gives 3.
		int row=1,index=0;
			while(data!=null && (index=data.indexOf('\n',index+1))!=-1){
				row++;
			}
		textArea.setRows(row);

	}

	/**
	 * Get the DataType the component is currently using to show.
	 * @return DataType the component is currently using to show.
	 */
	public DataType getDataType() {
		return dataType;
	}

	// Enforce the contents of the textArea to match what's in the dataType's underlying object.
	protected Document createDefaultModel() {
		return new ValidKeyDocument();
	}

	/**
	 * This Document forces the underlying text to be verified (via the <domainObjectId>.setXXX() method)
	 * every time it's updated.
	 */
	private class ValidKeyDocument extends PlainDocument {
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
			StringBuilder sb = new StringBuilder (this.getText(0, this.getLength())) ;
			sb.insert (offset, str) ;
			String newValue=sb.toString();
			if (dataType.setData(newValue)) super.insertString(offset, str, a);
		}
	}

	/**
	 * Returns a blank component, not a copy; setDataType must be called on it.
	 */
	public Object clone(){
		return new DataTypeTextArea();
	}

	public void refresh() {
		//nothing to do.
	}

	/**
	 * textArea is still null while the JPanel constructor runs, and that constructor can already
	 * call setBackground.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		if (textArea != null)
			textArea.setBackground(c);
	}	
}
