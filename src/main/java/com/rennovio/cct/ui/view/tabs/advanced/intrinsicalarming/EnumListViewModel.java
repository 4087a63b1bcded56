/*
 * Table model behind EnumListView. Every column reports DataType, cells hold DataType values, and
 * rows are one-cell vectors added through addNewRow, which marks them modified, or addExistingRow,
 * which marks them unmodified.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ErrorDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class EnumListViewModel extends DefaultTableModel 
{
   private static final Logger LOGGER = Logger.getLogger(EnumListViewModel.class);

   public Class<?> getColumnClass(int c) 
   {
      return DataType.class;
   }       
   
   public boolean isCellEditable(int row, int col) 
   {
      // Error values are never editable, and all other values follow the global list-of editable
      // flag.
      DataType dt = (DataType)getValueAt(row, col);
      if(dt instanceof ErrorDataType)
      {
         return false;
      }
      return DataTypeUtilities.isListOfEditable();
   }     

   public void setValueAt(Object aValue, int row, int column) 
   {
      // Rows past the end are ignored. The value is written straight into the row vector without
      // firing a table change event.
      if (row < this.dataVector.size()) 
      {
         Vector rowVector = (Vector)this.dataVector.elementAt(row);
         rowVector.setElementAt(aValue, column);
      }
   }  

   public void addNewRow(DataType theObject) {
      insertObjectRow(theObject, true);
   }

   public void addExistingRow(DataType theObject) {
      insertObjectRow(theObject, false);
   }

   private void insertObjectRow(DataType theObject, boolean modified) 
   {
      // The modified flag is set on the value before it is wrapped in a one-cell row. A failure
      // while adding is logged and the row is dropped.
      theObject.setModified(modified);
      Vector<DataType> newRow = new Vector<DataType>();
      try 
      {
         newRow.add(theObject);
         this.addRow(newRow);
      } 
      catch (Exception e) 
      {
         LOGGER.error("Unable to add row", e);
      }
   }   
}
