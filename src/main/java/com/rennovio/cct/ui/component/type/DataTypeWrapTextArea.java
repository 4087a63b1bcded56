/*
 * Shows a data type's text in a monospaced, line-wrapping text area inside a scroll pane. Every
 * insertion into the area passes through a custom document, which lets the bound data type accept
 * or refuse the resulting full text. Because of this, setDataType must be called before any text
 * reaches the document.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This component displays a data type's text in a wrapping, scrollable text area.
 */
@SuppressWarnings("serial")
public class DataTypeWrapTextArea extends JPanel
      implements DataTypeComponent, Cloneable
{

   private DataType dataType = null;
   private JTextArea textArea = new JTextArea();


   public DataTypeWrapTextArea()
   {
      // Install the vetting document before any text is set, so that every insertion, including
      // the one setDataType makes, goes through the data type's setData.
      textArea.setDocument(createDefaultModel());
      textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
      textArea.setLineWrap(true);
      JScrollPane scPane = new JScrollPane(textArea);
      // The scroll pane fills the center of the BorderLayout, so this small preferred size only
      // matters when the parent honours preferred sizes.
      scPane.setPreferredSize(new Dimension(40, 60));

      setLayout(new BorderLayout());
      add(scPane, BorderLayout.CENTER);
   }


   public Object clone()
   {
      // Returns a fresh, empty component. The data type and any line-wrap or row settings on this
      // instance are not copied.
      return new DataTypeWrapTextArea();
   }


   public DataType getDataType()
   {
      return dataType;
   }


   public void refresh()
   {
   }


   public void setDataType(DataType dataType, boolean isEditMode,
         boolean isConfigMode)
   {
      // The area is editable in either edit mode or config mode, and read-only only when both
      // flags are false.
      textArea.setEditable(isEditMode || isConfigMode);
      this.dataType = dataType;
      // A null data type throws NullPointerException here, before the text area is touched.
      String dataStr = this.dataType.getData();
      textArea.setText(dataStr);
      // The full data string also serves as the tooltip, so long values can be read on hover.
      setToolTipText(dataStr);
   }


   protected Document createDefaultModel()
   {
      return new ValidKeyDocument();
   }


   private class ValidKeyDocument extends PlainDocument
   {
      public void insertString(int offset, String str, AttributeSet attributeSet)
            throws BadLocationException
      {
         // Builds the text as it would look after the insertion. For example, text "abc", offset 1
         // and str "X" give "aXbc", and that string is offered to the data type. Only insertions
         // are checked this way; removals reach the document directly.
         StringBuilder sb = new StringBuilder(getText(0, getLength()));
         sb.insert(offset, str);
         // The document changes only if the data type accepts the whole new text. A refused
         // insertion is silently dropped. A null dataType (before setDataType) throws
         // NullPointerException.
         if (dataType.setData(sb.toString()))
         {         
            super.insertString(offset, str, attributeSet);
         }
      }
   }
   
   public void setLineWrap(boolean isLineWrap)
   {
      textArea.setLineWrap(isLineWrap);
   }
   
   public void setRows(int numRow)
   {
      textArea.setRows(numRow);
   }

}
