/*
 * Shows a modal dialog for editing a list of enum values held by a ListOfDataType, with one table
 * row per enum. Construction builds the UI first, then loads static property info cached under
 * "528" and reads three live properties of the list's parent object. The id 931 result becomes a
 * row template, which is cloned for each stored enum and for each added row, and the id 74 result
 * caps how many rows Add allows. Save writes the column-0 enum of every row back into the
 * ListOfDataType as a new ValueList, while OK and Cancel only hide the dialog.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class EnumListView extends ModalDialog
{    
   private static final Logger LOGGER = Logger.getLogger(EnumListView.class);

   private static final long serialVersionUID = 31L;
   private JTable table = null;
   private JScrollPane tableScrollPane = null; 

   private JPanel buttonsPanel = new JPanel();
   
   private JPanel editBtnPanel = new JPanel();
   private JPanel addremovePanel = new JPanel();
   private JButton addButton = null;
   private JButton removeButton = null;
   private JButton okButton = null;
   private JButton saveButton = null;
   private JButton cancelButton = null;

   /**
    * These four fields and numberOfStates are static, so every EnumListView shares them and each
    * new dialog overwrites them. statesTextEnumDataType is the template cloned into rows, and
    * numberOfStates caps the row count in addPressed.
    */
   private static ViewProperty statesTextProperty = null;
   private static ViewProperty numberOfStatesProperty = null;
   private static EnumDataType  statesTextEnumDataType = null;
   private static UShortDataType  numberOfStatesDataType;
   private static int numberOfStates = 0;
   /**
    * Filled from StaticInfoCache in initializeModel and searched by getProperty. Its 931 and 74
    * entries supply the unique props copied onto the live read results.
    */
   private ArrayList<ViewProperty> cachedProperties = new ArrayList<ViewProperty>();
   /**
    * The list being edited. Its parent reference names the object read in performReadAttributes,
    * and saveButtonPressed rewrites its elements and its domain list.
    */
   private ListOfDataType origData;

   public EnumListView(ListOfDataType data, String title)
   {
      super(title);      
      setHandleModeChanged(true);
      setHelpTargetSupplier(this);
      // initializeUI must run before initializeModel, because setData adds rows to the table model
      // that initializeUI creates.
      initializeUI();
      initializeModel(data);
   }
   
   private void initializeUI() 
   {
      okButton = ButtonUtils.createOKButton();    
      saveButton = ButtonUtils.createSaveButton();
      cancelButton = ButtonUtils.createCancelButton();
      
      addButton = ButtonUtils.createAddButton();
      removeButton = ButtonUtils.createRemoveButton();
      
      addremovePanel.add(addButton);
      addremovePanel.add(removeButton);
      
      buttonsPanel.setBackground(UIManager.getColor("JCI.editpanelBackground"));
      addremovePanel.setBackground(UIManager.getColor("JCI.editpanelBackground"));
      // Add and Remove are shown only when list-of values are editable. The same flag picks Save
      // and Cancel over OK below, and decides in the model whether cells can be edited.
      if (DataTypeUtilities.isListOfEditable())
      {
         buttonsPanel.add(addremovePanel);
      }
      
      setSize(500,400);      
      setMinimumSize(new Dimension(400, 300));
      
      setupButtonListeners();
      
      // One column titled with the dialog title. EnumListViewModel reports DataType for every
      // column, so the renderer and editor registered for DataType.class below draw and edit each
      // cell.
      EnumListViewModel model = new EnumListViewModel();
      model.addColumn(getTitle());
      table = new JTable(model);

      DefaultDTCRComponentMap theDTCRcompMap = new DefaultDTCRComponentMap();

      DefaultDTCEComponentMap theDTCEcompMap = new DefaultDTCEComponentMap(theDTCRcompMap);

      DataTypeCellEditor dtCellEditor = new DataTypeCellEditor(theDTCEcompMap);
      DataTypeCellRenderer  dtCellRenderer = new DataTypeCellRenderer(theDTCRcompMap);
      table.setDefaultRenderer(DataType.class, dtCellRenderer);
      table.setDefaultEditor(DataType.class,   dtCellEditor);
      // Single-interval selection lets several rows be selected, but removePressed acts only when
      // exactly one is.
      table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);


      table.setRowSelectionAllowed(true);
      table.setRowHeight(25);
      
      JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.getViewport().setBackground(table.getBackground());
      scrollPane.getViewport().add(table, null);
      
      editBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      editBtnPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
      if(DataTypeUtilities.isListOfEditable())
      {
         editBtnPanel.add(saveButton);
         editBtnPanel.add(cancelButton);         
      }
      else
      {
         editBtnPanel.add(okButton);
      }

      editBtnPanel.setMinimumSize(new Dimension(300, 100));
      
      JPanel dialogPanel = new JPanel(new BorderLayout());
      dialogPanel.add(buttonsPanel, BorderLayout.NORTH);
      dialogPanel.add(scrollPane, BorderLayout.CENTER);
      dialogPanel.add(editBtnPanel, BorderLayout.SOUTH);
      setDialogContent(dialogPanel);
      
      // Starts with Remove disabled, except that enableButtons leaves it unchanged while the
      // context is in edit mode.
      enableButtons(false);
   }
   
   /**
    * Scans the cached list in order and returns the first non-null property whose id matches.
    * Returns null when none does.
    */
   private ViewProperty getProperty(int propertyId)
   {
      ListIterator<ViewProperty> piterator = cachedProperties.listIterator();
      while (piterator.hasNext())
      {
         ViewProperty p = piterator.next();
         if (p != null && p.getId().intValue() == propertyId)
         {
            return p;
         }
      }
      return null;
   }

   /**
    * Order matters here. The 931 and 74 lookups must come before performReadAttributes, which
    * copies their unique props, and performReadAttributes must come before setData, which needs
    * the template it builds.
    */
   private void initializeModel(ListOfDataType data)
   {
      origData = data;
      // A single 'C' condition is passed to the static cache lookup, and the list it returns
      // replaces cachedProperties.
      char[] conditions = new char[1];
      conditions[0] = 'C';
      cachedProperties = StaticInfoCache.getPropsRecursively(String.valueOf(528), conditions, cachedProperties);
      statesTextProperty = getProperty(931);
      numberOfStatesProperty = getProperty(74);
      performReadAttributes();
      setData(data);
   }
   
   /**
    * Adds one row per enum in the list. It adds nothing when the domain data, the list or its enum
    * array is null, or when no row template has been read.
    */
   private void setData(ListOfDataType data)
   {
      if (data.getDomainData() == null || data.getDomainData().getListof() == null || statesTextEnumDataType == null)
      {
         return;
      }
      if (data.getDomainData().getListof().getEnum() == null)
      {
         return;
      }
      // For three stored enums the loop runs three times and adds rows 0 to 2 in array order. A
      // clone that throws is logged, and that enum gets no row.
      CCTEnum[] enumArr = data.getDomainData().getListof().getEnum();
      for (int i = 0; i < enumArr.length; i++)
      {
         CCTEnum theData = enumArr[i];
         // The shared template is reused: its enum is replaced by each stored enum before a clone
         // is taken, and addExistingRow marks that clone unmodified.
         statesTextEnumDataType.getDomainData().setEnum(theData);
         try
         {
            ((EnumListViewModel)table.getModel()).addExistingRow ((EnumDataType)statesTextEnumDataType.clone());

         }
         catch (Exception e)
         {
            LOGGER.error("Unable to add states text row", e);
         }
      }
   }   
   
   /**
    * Each input asks for one property id, given as its decimal string, of the list's parent
    * object.
    */
   private void addProperty(int propertyId, List<ReadPropertiesInputs> propIdList) 
   {
      ReadPropertiesInputs propInput = new ReadPropertiesInputs();
      propInput.setPropList(new Integer(propertyId).toString());
      propInput.setName(origData.getParentReference());
      propIdList.add(propInput);  
   }

  /**
   * Requests properties 110, 931 and 74 of the parent object in configuration mode, then walks
   * each returned object's properties in list order.
   */
  private void performReadAttributes()
   {
      List<ReadPropertiesInputs> propIdList = new ArrayList<ReadPropertiesInputs>();
      addProperty(110, propIdList);
      addProperty(931, propIdList);
      addProperty(74, propIdList);

      ReadProperties properties = new ReadProperties();
      properties.setObjects(propIdList);
      
      RequestHeader header = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
      try
      {
         ReadPropertyMultipleResult result = 
            ServiceFactory.getInstance().getSystemService().readPropertyMultiple(origData.getParentReference(), header, properties);
         ReadPropertyItems items = result.getItems();
         if (items != null)
         {
            List<ReadPropertyItem> itemList = new ArrayList<ReadPropertyItem>(items.getItems());
            ListIterator<ReadPropertyItem> literator = itemList.listIterator();
            while (literator.hasNext())
            {
               ReadPropertyItem item = literator.next();
               if (item != null && item.getObject() != null)
               {
                  List<ViewProperty> props = new ArrayList<ViewProperty>(item.getObject().getProperty());
                  ViewProperty prop = null;
                  // Reset for each object. It holds the id 110 property only if that property came
                  // earlier in the same list than id 931.
                  ViewProperty stateTextProperty = null;
                  ListIterator<ViewProperty> piterator = props.listIterator();
                  while (piterator.hasNext())
                  {
                     prop = piterator.next();
                     if (prop != null)
                     {
                        if (prop.getId().intValue() == 110)
                        {
                           stateTextProperty = prop; 
                        }
                        else if (prop.getId().intValue() == 931)
                        {
                           // The live 931 value takes the unique prop of the cached 931 property
                           // found in initializeModel.
                           prop.getData().setUniqueProp(statesTextProperty.getUniqueProp());
                           // For example, content "3" becomes set 3 on both the current value and
                           // the enum, with content and text cleared, and the unique prop's enum
                           // prop gets the string "3". Content that is not an integer throws, and
                           // the outer catch logs it and skips all remaining properties.
                           String content = ((CCTEnum)prop.getData().getCurVal()).getContent();
                           // Move the textual content into the numeric set value
                           ((CCTEnum)prop.getData().getCurVal()).setSet(new Integer(content));
                           ((CCTEnum)prop.getData().getCurVal()).setContent(null);
                           ((CCTEnum)prop.getData().getCurVal()).setText(null);
                           prop.getData().getEnum().setSet(new Integer(content));
                           prop.getData().getEnum().setContent(null);
                           prop.getData().getEnum().setText(null);

                           prop.getData().getUniqueProp().getEnumProp().setSet(content);
                           // The converted data becomes the row template used by setData and
                           // addPressed. It is assigned only when an id 931 property is returned.
                           statesTextEnumDataType = (EnumDataType)DataTypeFactory.getDataType(prop.getData());
                           statesTextEnumDataType.setPropertyId(931);

                           statesTextEnumDataType.setPropertyId(931);
                           // A redirected state text property is set only when the id 110 value is
                           // a ValueList that is not nil.
                           if(stateTextProperty.getData().getCurVal() instanceof ValueList)
                           {
                              ValueList list = (ValueList)stateTextProperty.getData().getCurVal();
                              if (!list.isNil())
                              {
                                 statesTextEnumDataType.setRedirectedStateTextProperty(stateTextProperty.getData());
                              }
                           }
                        }
                        else if  (prop.getId().intValue() == 74)
                        {
                           // numberOfStates comes from the default data of the converted id 74
                           // value, not its current value. For example, a default of 8 lets
                           // addPressed build up to 8 rows.
                           prop.getData().setUniqueProp(numberOfStatesProperty.getUniqueProp());
                           numberOfStatesDataType = (UShortDataType)DataTypeFactory.getDataType(prop.getData());
                           numberOfStates = new Integer(numberOfStatesDataType.getDefaultData());
                        }
                     }
                  }
               }
            }
         }
       }
       catch (Exception ex1)
       {
          // Any failure from the service call or the conversions ends up here, and the static
          // template and numberOfStates keep whatever they held before.
          LOGGER.error("Unable to read attributes", ex1);
       }
      
   }
   
   public EnumListViewModel getTableModel() 
   {
      EnumListViewModel rvm = null;
      // Returns null if the table holds a model of another type.
      if (table.getModel() instanceof EnumListViewModel) 
      {
         rvm = (EnumListViewModel)table.getModel();
      }
      return rvm;
   }    

   public void prepareForShow()
   {
      setVisible(true);
   }
   
   /**
    * In edit mode the remove button is left as it is; otherwise it takes newValue. No other button
    * is affected.
    */
   private void enableButtons(boolean newValue) 
   {
      if (CCTContext.getContext().isEditMode()) 
      {
         return;
      }
      removeButton.setEnabled(newValue);
   }
   

   private void cancelButtonPressed(ActionEvent e) 
   {
      setVisible(false);
   }

   /**
    * Adds a clone of the template, marked modified, only while the row count is below
    * numberOfStates. With numberOfStates 4 and four rows, or with numberOfStates still 0, nothing
    * is added.
    */
   private void addPressed()
   {
      EnumListViewModel theModel = getTableModel();
      if (theModel.getRowCount() < numberOfStates)
      {
         try
         {
            theModel.addNewRow((DataType)statesTextEnumDataType.clone());
         }
         catch (Exception e)
         {
            LOGGER.error("Unable to add states text row", e);
         }
      }
   }
   
   private void removePressed() 
   {
      // Protect from removing multiple rows
      if (table.getSelectedRowCount() != 1) return;
      
      int selectedRow = table.getSelectedRow();
      if (selectedRow < 0) return;

      EnumListViewModel theModel = getTableModel();
      // When this removes the last row, Remove is disabled, unless the context is in edit mode.
      theModel.removeRow(selectedRow);

      if (table.getRowCount() <= 0) enableButtons(false);
   }
   
   private void okButton_actionPerformed()
   {
      setVisible(false);
   }

   private void saveButtonPressed()
   {
      // Without a row template the stored rows were never shown, so nothing is written over them.
      if (statesTextEnumDataType == null)
      {
         setVisible(false);
         return;
      }
      // The original elements are removed from the end backwards, so each index is still valid
      // when its turn comes. With three elements, indices 2, 1 and 0 are removed in that order.
      origData.setModified(true);
      DataType[] dtArray = origData.getDataTypes();
      for (int i=dtArray.length-1; i>=0; i--) 
      {
         dtArray[i] = null;
         origData.removeElement(i);
      }
      EnumListViewModel model = (EnumListViewModel) table.getModel();
      // Each row holds one EnumDataType in column 0, and its enum is collected in row order, so
      // rows 0 to 2 become enumArr[0] to enumArr[2].
      Vector<Vector<EnumDataType>> allRows = model.getDataVector();
      ValueList valList = new ValueList();
      CCTEnum[] enumArr = new CCTEnum[(allRows == null)?0:allRows.size()]; 

      //no rows
      if (allRows == null || allRows.isEmpty())
      {
         // An empty table still writes an empty enum array, so the stored list ends up with no
         // enums.
         valList.setEnum(enumArr);
         origData.getDomainData().setListof(valList);
         setVisible(false);
         return;
      }
      for (int rowIdx = 0; rowIdx < allRows.size(); rowIdx++) 
      {
         List<EnumDataType> dataVector = allRows.get(rowIdx);
         EnumDataType dt = dataVector.get(0);
         enumArr[rowIdx] = dt.getDomainData().getEnum();
      }
      valList.setEnum(enumArr);
      // A new ValueList replaces the domain list instead of the old one being edited in place.
      origData.getDomainData().setListof(valList);
      setVisible(false);
   }   
   /**
    * Wires each of the five buttons to its handler. initializeUI calls this after creating all of
    * them.
    */
   private void setupButtonListeners()
   {
      addButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) 
            {
               addPressed();
            }
         });
      
      removeButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) 
            {
               removePressed();            
            }
      });
      
      okButton.addActionListener(new ActionListener()
      {   
         public void actionPerformed(ActionEvent e)
         {
            okButton_actionPerformed();
         }
      });

      saveButton.addActionListener(new ActionListener()
      {   
         public void actionPerformed(ActionEvent e)
         {
            saveButtonPressed();
         }
      });
      
      cancelButton.addActionListener(new ActionListener()
      {   
         public void actionPerformed(ActionEvent e)
         {
            cancelButtonPressed(e);
         }
      });
   }
   
   /**
    * Only revalidates the layout. unhideEditButtons calls this and then validates once more.
    */
   public void hideEditButtons()
   {
      this.validate();
   }

   public void unhideEditButtons()
   {      
      hideEditButtons();
      this.validate();
   }
   
   /**
    * Disposes the window first, then empties the table and panels and clears their references.
    * Each is checked for null, so a repeated call skips the ones already cleared.
    */
   @Override
   public void dispose()
   {
      super.dispose();      
      
      if (table != null)
      {
         table.removeAll();
         table = null;
      }
      
      if (tableScrollPane != null)
      {
         tableScrollPane.removeAll();
         tableScrollPane = null;
      }

      if (buttonsPanel != null)
      {
         buttonsPanel.removeAll();
         buttonsPanel = null;
      }
      
      if (addremovePanel != null)
      {
         addremovePanel.removeAll();
         addremovePanel = null;
      }

   }
   
}
