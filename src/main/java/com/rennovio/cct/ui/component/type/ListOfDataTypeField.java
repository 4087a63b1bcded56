/*
 * Presents a single button that opens a dialog to view or edit a list-of data type. setDataType
 * sets the button's text and enabled state from three things: the edit mode, whether the list
 * holds data, and, for property 23 while a calendar-class node is selected in the advanced tree,
 * whether a global calendar with a nonzero device or calendar id exists. On click, the property id
 * picks the dialog. Once that dialog's prepareForShow returns, any editor of an enclosing table is
 * stopped and the dialog is disposed.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.bbmd.BBMDAddressListView;
import com.rennovio.cct.ui.view.tabs.advanced.calendar.CalendarView;
import com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming.EnumListView;
import com.rennovio.cct.ui.view.tabs.advanced.notification.RecipientsView;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The button used to view or edit a list-of data type in a dialog.
 */
@SuppressWarnings("serial")
public class ListOfDataTypeField extends JPanel implements DataTypeComponent
{

   private JButton modifyButton = new JButton();
   private ListOfDataType curListOf;
   /**
    * Set only for property 23 when a calendar-class node is selected; it is passed on to
    * CalendarView.
    */
   private Data globalCalData;


   public ListOfDataTypeField()
   {
      setLayout(new BorderLayout());
      modifyButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            modifyButton_actionPerformed(e);
         }
      });

      // Inside the BorderLayout center the button stretches to the panel, so 16x16 only sets the
      // panel's preferred size.
      modifyButton.setPreferredSize(new Dimension(16, 16));
      modifyButton.setFocusPainted(false);
      modifyButton.setBorderPainted(false);
      modifyButton.setHorizontalAlignment(SwingConstants.LEADING);

      add(modifyButton, BorderLayout.CENTER);
   }


   public DataType getDataType()
   {
      return curListOf;
   }


   public void setDataType(DataType data, boolean isEditMode,
         boolean isConfigMode)
   {
     // Cleared on every call, so calendar data from an earlier data type never carries over.
     globalCalData = null;
      // A data type that is not a ListOfDataType throws ClassCastException. Clicking before any
      // setDataType call throws NullPointerException in the handler.
      curListOf = (ListOfDataType) data;
      
      int propertyID = curListOf.getPropertyId();
      // The tree singleton may be null, so the global calendar is looked up only when the tree
      // exists and a calendar-class node is selected.
      if(propertyID == 23 && null != AdvancedPanelTree.INSTANCE){
         SystemNode selectedAdvancedNode = AdvancedPanelTree.INSTANCE.getSelectedAdvanceNodeItem();
         if(null != selectedAdvancedNode && selectedAdvancedNode.isClass(ObjectType.CALENDAR_CLASS) ){
            globalCalData = AdvancedPanelTree.INSTANCE.getGlobalCalendarData();
         }
      }

      if (!isEditMode)
      {
          
        // In read-only mode, a defined global calendar always shows "view data", enabled or not
        // according to DataTypeUtilities.isEditable.
        if(this.isGlobalCalDefined()){
            modifyButton.setEnabled(DataTypeUtilities.isEditable(isEditMode, isConfigMode, data));// View data if the write privilege is enabled
            modifyButton.setText(ResourceManager.getInstance().getString(
                    "common.viewData")); // Common.ViewData
        }else if(curListOf.getDomainData() != null && curListOf.getDomainData().getListof() != null && curListOf.getDomainData().getListof().getNil() == null){
            modifyButton.setEnabled(true);
            modifyButton.setText(ResourceManager.getInstance().getString(
               "common.viewData")); // Common.ViewData 
         }else{
            modifyButton.setEnabled(false);
            modifyButton.setText(ResourceManager.getInstance().getString(
               "common.noData")); // Common.NoData
         }
      }
      else
      {
         // In edit mode the enabled state depends only on isEditable. The text switches between
         // modify (data or global calendar present) and add (empty list).
         modifyButton.setEnabled(DataTypeUtilities.isEditable(isEditMode, isConfigMode, data));
         
         if(this.isGlobalCalDefined()){
            modifyButton.setText(ResourceManager.getInstance().getString(
            "common.modifyData")); // Common.ModifyData
         }else if(curListOf.getDomainData() != null && curListOf.getDomainData().getListof() != null && curListOf.getDomainData().getListof().getNil() == null){
            modifyButton.setText(ResourceManager.getInstance().getString(
               "common.modifyData")); // Common.ModifyData
         }else{
            modifyButton.setText(ResourceManager.getInstance().getString(
               "common.addData")); // Common.AddData
         }               
      }   
   }


   private void modifyButton_actionPerformed(ActionEvent e)
   {
      JDialog view = null;

      // Property ids 102 and 202 open recipients, 23 the calendar, 7 and 39 the enum list, and 542
      // the BBMD address list. Any other id opens no dialog and leaves view null.
      int propertyId = curListOf.getPropertyId();
      if ((propertyId == 102)
            || (propertyId == 202))
      {
         view = new RecipientsView(curListOf);
         UserInterfaceUtility.centerWindowUponWindow(
               JOptionPane.getRootFrame(), view);
         ((RecipientsView) view).prepareForShow();
      }
      else if (propertyId == 23)
      {
         view = new CalendarView(curListOf, globalCalData);
         UserInterfaceUtility.centerWindowUponWindow(
               JOptionPane.getRootFrame(), view);
         ((CalendarView) view).prepareForShow();
      }
      else if ((propertyId == 7)
            || (propertyId == 39))
      {
         EnumDictionary names = DictionaryUtil.getEnumDictionary(EnumSetConstants.ATTRIBUTE_ENUM_SET);
         // The enum list dialog receives the attribute name that the attribute enum set holds for
         // this property id.
         view = new EnumListView(curListOf, names
               .getUnCheckedStringValue(curListOf.getPropertyId()));
         UserInterfaceUtility.centerWindowUponWindow(
               JOptionPane.getRootFrame(), view);
         ((EnumListView) view).prepareForShow();
      }
      else if (propertyId == 542)
      {
         view = new BBMDAddressListView(curListOf);
         UserInterfaceUtility.centerWindowUponWindow(
               JOptionPane.getRootFrame(), view);
         ((BBMDAddressListView) view).prepareForShow();
      }

      // for cell editor dataType.
      JButton source = (JButton) e.getSource();
      if (null != source)
      {
         // need stop cell Editing If this is in JTable.
         Container grandParent = source.getParent().getParent();
         // The button's parent is this panel. When the panel serves as a table cell editor
         // component, the panel's parent is the JTable, so this test detects the table case.
         JTable table = (grandParent instanceof JTable) ? (JTable) grandParent : null;
         if (null != table)
         {
            // Any table editor that is not a DataTypeCellEditor throws ClassCastException here.
            DataTypeCellEditor dataTypeCellEditor = (DataTypeCellEditor) table
                  .getCellEditor();
            if (null != dataTypeCellEditor)
            {
               dataTypeCellEditor.stopCellEditing();
            }
         }
      }

      // Disposal runs after prepareForShow has returned. The null check covers property ids that
      // open no dialog.
      if (null != view)
      {
         view.dispose();
      }
   }


   public void refresh()
   {

   }
   
   /**
    * Checks whether the global calendar is defined or not.
    * @return <code>true</code> if the global calendar is already defined.
    */
   
   private boolean isGlobalCalDefined(){
      
      // Both conditions are re-checked at call time, so changing the tree selection after
      // setDataType can flip the result.
      if(null != globalCalData && null != AdvancedPanelTree.INSTANCE){
         SystemNode selectedAdvancedNode = AdvancedPanelTree.INSTANCE.getSelectedAdvanceNodeItem();
         if(null != selectedAdvancedNode && selectedAdvancedNode.isClass(ObjectType.CALENDAR_CLASS)){
            if(null != globalCalData.getStruct()) {
               // The struct's element list must really be an ArrayList, and it must hold at least
               // two elements: device id first, calendar id second. Fewer elements throw
               // IndexOutOfBoundsException.
               ArrayList<StructElement> data = 
               (ArrayList<StructElement>)globalCalData.getStruct().getStructElement();
            
               StructElement deviceIDStructElement = data.get(0);
               StructElement calendarIDStructElement = data.get(1);
               // The comparison uses trimmed content. For example, device "0" and calendar " 5 "
               // give true; both "0" give false.
               if( !deviceIDStructElement.getBACoid().getContent().trim().equals("0") || 
                        !calendarIDStructElement.getBACoid().getContent().trim().equals("0")){
                  return true;
               }
            }            
         }   
      }
      
      return false;
   }

}
