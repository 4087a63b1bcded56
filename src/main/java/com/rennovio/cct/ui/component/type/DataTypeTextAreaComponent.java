package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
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
public class DataTypeTextAreaComponent extends JPanel implements DataTypeComponent, Cloneable  {

	private static int DefaultRows = 8;
	private static int DefaultHeight = 160;
	private static int DefaultWidth = 160;
	private DataType dataType=null;
	private JTextArea textArea=new JTextArea();
	private JScrollPane scrollPane=null;
	private boolean addingNewDataType=false;

	public DataTypeTextAreaComponent() {
        // Replaces the area made by the field initializer so all text goes through
        // ValidKeyDocument.
        textArea = new JTextArea(createDefaultModel()) ;
        scrollPane=new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(DefaultWidth, DefaultHeight));

        // This is not a great way to handle the layout but this will work for the moment.
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	
		// Make sure we display the entire text.
		textArea.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textArea.selectAll();
			}
		});
	}

	/**
	 * Change the component to display a specific DataType.
	 * @param dataType DataType the DataType this will display.
	 */
	public void setDataType(DataType dataType, boolean editMode, boolean configModeOn) {
		// While this flag is set, removals skip validation, so clearing the old text does not pass
		// an empty string to the new dataType. Inserted text still goes through setData. With a
		// null dataType the old text stays.
		addingNewDataType=true;
		this.dataType=dataType;
		if (dataType != null){
			  String value=dataType.getData();
		      textArea.setText(value==null?"":value); 
			  textArea.setToolTipText(dataType.getToolTipText());
	        }
		// Runs after the text is set so the view starts at the top-left of the new text.
		setScrollBarsToMinimum();
		setScrollBarPolicy(editMode);			
		setTextAreaRowCount(editMode);
		addingNewDataType=false;
	}

	/**
	 * Get the DataType the component is currently using to show.
	 * @return DataType the component is currently using to show.
	 */
	public DataType getDataType() {
		return dataType;
	}
	
	/**
	 * The number of rows is based on the number of new line characters in the text string.
	 */
	 protected void setTextAreaRowCount(boolean editMode) {
        // Edit mode uses a fixed 8 rows with scroll bars. Otherwise there is one row per line, so
        // "a\nb" gives 2.
        int n = DefaultRows;
        if (editMode == false) {
            n = 1;
            int index = 0;
            while ((index = textArea.getText().indexOf('\n', index + 1)) != -1) {
                n++;
            }
        }
        textArea.setRows(n);
    }
  
   
    
	/**
	 * Hide the text area's scroll bars when not in edit mode (the text area
	 * expands vertically to accomodate the text), and show them as needed
	 * in edit mode.
	 */     
	protected void setScrollBarPolicy(boolean editMode) {
        if (editMode == false) {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        } else {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
    }

    /**
     * Set the scroll bars to their starting values (i.e. when the text area first
     * began to display the text).
     */    
    protected void setScrollBarsToMinimum() {
           
        JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
        verticalScrollBar.setValue(verticalScrollBar.getMinimum());
        horizontalScrollBar.setValue(horizontalScrollBar.getMinimum());
    }


    // Enforce the contents of the textArea to match what's in the dataType's underlying object. 
    protected Document createDefaultModel() {
        return new ValidKeyDocument() ;
    }

    
    /**
     * This Document forces the underlying text to be verified (via the <domainObjectId>.setXXX() method)
     * every time it's updated.
     */
    private class ValidKeyDocument extends PlainDocument {

        /**
         * Builds the text as it would be after the insert and commits it only if setData accepts
         * it. A rejected insert is dropped without notice.
         */
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            StringBuilder sb = new StringBuilder (this.getText(0, this.getLength())) ;
            sb.insert (offset, str) ;
            String newValue=sb.toString();
            if (dataType.setData(newValue)) super.insertString(offset, str, a);
        }
        
        public void remove (int offs, int len) throws BadLocationException {
        	//while initializing data type this also gets called.
        	//add a flag to check if adding new data type
        	if(addingNewDataType == true){
        		super.remove(offs, len);
        		return;
        	}

        	// Deletions follow the same rule: the shortened text must be accepted by setData.
        	StringBuilder sb = new StringBuilder (this.getText(0, this.getLength())) ;
            sb.delete (offs, offs + len) ;
            String newValue=sb.toString();
            if (dataType.setData(newValue)) super.remove (offs, len) ;
        }
    }


	/**
	 * Returns a blank component, not a copy.
	 */
	public Object clone(){
		return new DataTypeTextAreaComponent();
	}

	public void refresh() {
		//nothing to do.
	}
}
