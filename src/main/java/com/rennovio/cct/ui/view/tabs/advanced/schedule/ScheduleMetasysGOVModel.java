package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumRedirectedValue;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.RedirectedValue;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.DataValidator;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.SubGroupText;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

/**
 * Table model for the schedule's attribute view. Each row is a Vector: column 0 an IconDataType, 1
 * a label (PropertyText or SubGroupText), 2 the value DataType, and in edit mode a fourth
 * PropertyDataType or blank cell. Subgroup header rows sit before their property rows.
 */
public class ScheduleMetasysGOVModel extends ScheduleAbstractGOVModel {
   /**
    * Only this column is ever editable. getInvalidFieldNames and getModifiedData also read index 2
    * directly.
    */
   private static final int DATATYPE_COL = 2;
   private static String[] editModeHeaders = null;
   /**
    * The group with this id is never turned into rows.
    */
   private static final Integer KEY_GROUP = new Integer(0);
   private static final Logger LOGGER = Logger.getLogger(ScheduleMetasysGOVModel.class);
   private static String[] nonEditModeHeaders = null;
   /**
    * Replaced, not cleared, by clearData and setViewData, so a Vector obtained earlier from
    * getBasicTableData keeps the old rows.
    */
   private Vector basicTableData = new Vector<>();

   /** data type to property map */
   protected Map<DataType, ViewProperty> dataTypeToPropertyMap = new HashMap<>();

   /* list of properties that we do not want shown on the gov */
   private Collection<Integer> hiddenProperties = new Vector<>();

   /**
    * Maps a property id to a RedirectedValue or EnumRedirectedValue. It is cast to Hashtable when
    * passed to makeDataType, so it must stay a Hashtable.
    */
   private Map propIdToDataMap = new Hashtable<>();
   private View viewData = null;

   /**
    * Holds every DataType registered under a property id, in registration order.
    * loadViewAttributes only uses the first one.
    */
   private Map<Integer, Collection<DataType>> propIdToDataTypeCollectionMap = new Hashtable<>();
   
   /**
    * For pruning the BOI
    */
   private static final Integer STATES_TEXT_ATTRIBUTE = new Integer(931);
   /**
    * getModifiedData always sends this and STATES_TEXT_ATTRIBUTE together: modifying either one
    * adds the other.
    */
   private static final Integer BACNET_EXPOSED_ATTRIBUTE = new Integer(3807);
   
   /**
    * Constructor.
    */
   public ScheduleMetasysGOVModel() {
      // The header arrays are static, so every new instance rewrites the headers shared by all
      // instances.
      editModeHeaders = new String[4];
      editModeHeaders[0] = "";
      editModeHeaders[1] = ResourceManager.getInstance().getString("common.attribute");
      editModeHeaders[2] = ResourceManager.getInstance().getString("common.value");
      editModeHeaders[3] = "";

      nonEditModeHeaders = new String[3];
      nonEditModeHeaders[0] = "";
      nonEditModeHeaders[1] = ResourceManager.getInstance().getString("common.attribute");
      nonEditModeHeaders[2] = ResourceManager.getInstance().getString("common.value");

      // These ids get no data type, map entry or row. A subgroup whose properties are all in this
      // list gets no header either. Subgroup ids are checked against the same list.
      hideProperty(3807);
      hideProperty(2012);
      hideProperty(2006);
      hideProperty(1668);
      
   }

   /**
    * Clear out any existing view data.
    */
   public void clearData() {
      // No model event is fired, so listeners are not told that the rows are gone.
      prepareForDelete();
      clearMaps();
      viewData = null;
      basicTableData = new Vector<>();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.component.table.ComponentTableModel#getColumnClass(int)
    */
   @Override
   public Class getColumnClass(int columnIndex) {
      switch (columnIndex) {
         case 0 :
         case 2 :
         case 3 :
            return DataType.class;
         case 1 :
            return LabelTextProperty.class;
         default :
            return Object.class;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableModel#getColumnCount()
    */
   @Override
   public int getColumnCount() {
      // The count follows the edit mode at the time of the call, not the mode in which the rows
      // were built.
      if (CCTContext.getContext().isEditMode()) {
         return getEditModeHeaders().length;
      }
      return getNonEditModeHeaders().length;
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableModel#getColumnName(int)
    */
   @Override
   public String getColumnName(int columnIndex) {
      if (CCTContext.getContext().isEditMode()) {
         return getEditModeHeaders()[columnIndex];
      }
      return getNonEditModeHeaders()[columnIndex];
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.component.table.ComponentTableModel#getDataTypeCellEditorComponentMap()
    */
   @Override
   public DataTypeCellEditorComponentMap getDataTypeCellEditorComponentMap() {
      if (super.getDataTypeCellEditorComponentMap() == null) {
         // The editor map is built on the renderer map, so the renderer map is created first.
         setDataTypeCellEditorComponentMap(createDefaultDTCEComponentMap(getDataTypeCellRendererComponentMap()));
      }
      return super.getDataTypeCellEditorComponentMap();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.component.table.ComponentTableModel#getDataTypeCellRendererComponentMap()
    */
   @Override
   public DataTypeCellRendererComponentMap getDataTypeCellRendererComponentMap() {
      if (super.getDataTypeCellRendererComponentMap() == null) {
         setDataTypeCellRendererComponentMap(createDefaultDTCRComponentMap());
      }
      return super.getDataTypeCellRendererComponentMap();
   }

   private String[] getEditModeHeaders() {
      return editModeHeaders;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.view.tabs.advanced.schedule.ScheduleAbstractGOVModel#getInvalidFieldNames()
    */
   @Override
   public String[] getInvalidFieldNames() {
      ArrayList<String> retTmp = new ArrayList<>();
      String name = null;

      for (int i = 0; i < basicTableData.size(); i++) {
         Vector row = (Vector) (basicTableData.get(i));
         // Header rows also carry a DataType (an empty DefaultDataType) in column 2, so this cast
         // holds for every row.
         int propId = ((DataType) row.get(2)).getPropertyId();

         // If several rows have property 2390, the last one wins. If there is none, name stays
         // null and is still passed to isEmptyName.
         if (propId == 2390) {
            name = ((DataType) row.get(2)).getFormatedData();
         }

         if (!((DataType) row.get(2)).isValid()) {
            // The lookup is by the DataType instance in column 2, so that cell must still hold the
            // object registered in handleSetViewDataType.
            ViewProperty prop = dataTypeToPropertyMap.get(row.get(2));
            retTmp.add(DictionaryUtil.getPropertyName(prop.getId().intValue()));
         }
      }

      if (DataValidator.isEmptyName(name)) {
         retTmp.add(DictionaryUtil.getPropertyName(2390));
      }

      String[] ret = new String[retTmp.size()];

      return retTmp.toArray(ret);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.view.tabs.advanced.ItemEditorModel#getModifiedData()
    */
   @Override
   public Object getModifiedData() {
      // Collects property ids with no duplicates, in row order.
      Vector modifiedData = new Vector<>();


      for (int i = 0; i < basicTableData.size(); i++) {
         Vector row = (Vector) (basicTableData.get(i));

         if (((DataType) row.get(2)).isModified()) {
         	Integer modPropId = (dataTypeToPropertyMap.get(row.get(2))).getId();
            if (modifiedData.isEmpty() || (!modifiedData.isEmpty() && !modifiedData.contains(modPropId))) {
               modifiedData.add(modPropId);
            }
            if (modPropId.intValue() == BACNET_EXPOSED_ATTRIBUTE.intValue() &&
            	  !modifiedData.contains(STATES_TEXT_ATTRIBUTE)) {
               modifiedData.add(STATES_TEXT_ATTRIBUTE);
            }
            if (modPropId.intValue() == STATES_TEXT_ATTRIBUTE.intValue() &&
            		!modifiedData.contains(BACNET_EXPOSED_ATTRIBUTE)) {
            	        modifiedData.add(BACNET_EXPOSED_ATTRIBUTE);
            }
         }
      }

      // no modified data
      if (modifiedData.size() == 0) {
         // null means nothing was modified. Otherwise the view is pruned against the collected
         // ids.
         return null;
      }

      // prune out tables, etc. that we don't want to send
      return ViewPruner.prune(viewData, modifiedData);
   }

   private String[] getNonEditModeHeaders() {
      return nonEditModeHeaders;
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableModel#getRowCount()
    */
   @Override
   public int getRowCount() {
      return basicTableData.size();
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableModel#getValueAt(int, int)
    */
   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      try {
         Vector row = (Vector) (basicTableData.get(rowIndex));
         // A header row outside edit mode has only three cells, so a short row returns null
         // instead of failing.
         if (row.size() <= columnIndex) {
            LOGGER.debug("Requesting column: " + columnIndex + ".  Columns = " + row.size() + ".  EditMode = " + CCTContext.getContext().isEditMode() + ".  RowIndex = " + rowIndex);
            return null;
         }
         return row.get(columnIndex);
      } catch (Exception e) {
         // Any failure, such as a row index out of range, is reported as an empty cell.
         return null;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.component.table.ComponentTableModel#isCellEditable(int, int)
    */
   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      Object value = getValueAt(rowIndex, columnIndex);
      if (value instanceof DataType) {
         // Only DataType cells can be edited; label cells never can.
         return canEditValue((DataType) value, columnIndex);
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.rennovio.cct.ui.component.table.ComponentTableModel#prepareForDelete()
    */
   @Override
   public boolean prepareForDelete() {
      // There is nothing to release, so this always reports success.
      return true;
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
    */
   @Override
   public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      Vector row = (Vector) (basicTableData.get(rowIndex));
      // Unlike getValueAt, an out-of-range row or column throws here.
      row.setElementAt(aValue, columnIndex);

      this.fireModelChangedEvent(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));

   }

   /**
    * Indicate in this class, that this property should be hidden from the view
    * 
    * @param propertyId
    */
   private void hideProperty(int propertyId) {
      hiddenProperties.add(new Integer(propertyId));
   }

   /**
    * Test to see if the property passed in should be hidden from the view
    * 
    * @param propertyId
    * @return true if the property should be hidden; false otherwise
    */
   private boolean shouldPropertyBeHidden(int propertyId) {
      Iterator hiddenIt = hiddenProperties.iterator();
      while (hiddenIt.hasNext()) {
         int hiddenPropertyId = ((Integer) hiddenIt.next()).intValue();
         if (propertyId == hiddenPropertyId) {
            return true;
         }
      }
      return false;
   }

   /**
    * Test to see if the subgroup passed in should be hidden from the view. The subgroup should be
    * hidden if all the properties are hidden.
    * 
    * @param subGroup
    * @return true if the subgroup should be hidden; false otherwise
    */
   private boolean shouldSubGroupBeHidden(ViewSubGroup subGroup) {
      // A subgroup with no properties counts as all hidden. Properties without an id are ignored,
      // as if hidden.
      boolean allHidden = true;
      Iterator propIt = subGroup.getProperty().iterator();
      OUTERWHILE: while (propIt.hasNext()) {
         ViewProperty viewProperty = (ViewProperty) propIt.next();
         Integer propertyId = viewProperty.getId();
         if (propertyId != null && !shouldPropertyBeHidden(propertyId.intValue())) {
            allHidden = false;
            break OUTERWHILE;
         }
      }
      return allHidden;
   }

   /**
    * This method sets up the model using a view object.
    * 
    * @param viewData
    */
   @Override
   public void setViewData(View viewData) {
      // viewData must not be null. A view without groups leaves the current rows and maps
      // untouched; with assertions off, this is only logged.
      if (viewData.getGroup() == null) {
         LOGGER.error("No group data found in viewData");
         assert (false) : "No group data found in viewData";
         return;
      }
      // Clear the maps, store the view, build fresh rows, then fire one whole-table event, so
      // listeners never see half-built rows.
      clearMaps();
      this.viewData = viewData;
      basicTableData = new Vector<>();
      loadViewAttributes(viewData, basicTableData);

      this.fireModelChangedEvent(new TableModelEvent(this));
   }

   /**
    * @param loadViewData
    */
   private void loadViewAttributes(View loadViewData, Vector tableData) {
      if (loadViewData != null) {
         Iterator groupIt = loadViewData.getGroup().iterator();
         while (groupIt.hasNext()) { // iterate over all groups
            ViewGroup group = (ViewGroup) groupIt.next();
            // A group without an id is skipped along with all its subgroups.
            if (group.getId() == null) {
               LOGGER.error("group has no ID");
               assert (false) : "group has no ID";
               continue;
            }
            // We dont show key group
            if (ScheduleMetasysGOVModel.KEY_GROUP.equals(group.getId())) {
               continue;
            }

            Iterator subIt = group.getSubGroup().iterator();
            while (subIt.hasNext()) { // iterate over all sub groups
               ViewSubGroup subGroup = (ViewSubGroup) subIt.next();

               // if we should not show this sub group, then continue
               if (shouldSubGroupBeHidden(subGroup)) {
                  continue;
               }

               handleSetViewSubGroup(subGroup, tableData);

               // now iterate over all subgroup's properties
               Iterator propIt = subGroup.getProperty().iterator();
               while (propIt.hasNext()) {
                  ViewProperty propObj = (ViewProperty) propIt.next();
                  handleSetViewProperty(propObj, tableData);

                  // If this is a container, make its content visible
                  Collection<DataType> col = propIdToDataTypeCollectionMap.get(propObj.getId());
                  if (col != null) {
                     DataType dt = col.iterator().next();

                     // In config mode the data type gets this model's reference as its parent reference
                     if (CCTContext.getContext().isConfigMode()) {
                        // Outside config mode the parent reference is left as it is.
                        dt.setParentReference(getReference());
                     }

                     if (dt instanceof EnabledDataType) {
                        // Unwrap first, so a container inside an EnabledDataType still has its
                        // contents made visible.
                        dt = ((EnabledDataType) dt).getWrappedDataType();
                     }

                     if (dt instanceof ContainerDataType) {
                        ((ContainerDataType) dt).setContentsVisible(true);
                     }
                  }
               }// while props
            }// while subgroup
         }// while group
      }
   }

   /**
    * Add a new header row to the model.
    * 
    * @param headerValue
    */
   private void addHeaderRow(String headerValue, Vector tableData) {
      Vector headerRow = new Vector<>(4);
      headerRow.add(new DefaultDataType(""));
      headerRow.add(new SubGroupText(headerValue));
      headerRow.add(new DefaultDataType(""));
      // The extra blank cell gives header rows the same width as property rows in edit mode.
      if (CCTContext.getContext().isEditMode()) {
         // if in edit mode add blank column to display property indicators
         headerRow.add(new DefaultDataType(""));
      }
      tableData.add(headerRow);
   }

   /**
    * This method tests the data type to see if it can be edited. It tests both the data type can be
    * edited and the overall visual mode.
    * 
    * @param dt
    * @param columnIndex
    * @return true if the data type can be edited; false otherwise.
    */
   private boolean canEditValue(DataType dt, int columnIndex) {
      if (columnIndex != DATATYPE_COL) {
         return false;
      }
      // Both the current edit and config modes and the data type itself decide.
      return DataTypeUtilities.isEditable(CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode(), dt);
   }

   /**
    * Create a DTCEComponentMap that has components for editing the cells.
    * 
    * @return
    */
   private DataTypeCellEditorComponentMap createDefaultDTCEComponentMap(DataTypeCellRendererComponentMap dtcrComponentMap) {
      return new DefaultDTCEComponentMap(dtcrComponentMap);
   }

   /**
    * Create a DTCRComponentMap that creates renderers for a DataType. This map also is aware of the
    * Label and Text properties (PropertyText and SubGroupText).
    * 
    * @return
    */
   private DataTypeCellRendererComponentMap createDefaultDTCRComponentMap() {
      return new DefaultDTCRComponentMap();
   }

   /**
    * @return Returns the basicTableData.
    */
   @Override
   protected Vector getBasicTableData() {
      return basicTableData;
   }

   /**
    * Get the property label
    */
   protected String getPropertyLabel(ViewProperty propObj) {
      String propText;

      {
         // A property without an id gets a placeholder label. Otherwise the label falls back to
         // the verbose label, then the dictionary name, then an empty string.
         if (propObj.getId() == null) {
            LOGGER.error("Property has no ID");
            assert (false) : "Property has no ID";
            return "No Property ID";
         }
         int propId = propObj.getId().intValue();
         propText = propObj.getLabel(); // verbose label

         // we want verbose label
         if (null == propText) {
            propText = DictionaryUtil.getPropertyName(propId);
            if (null == propText) {
               String msg = new StringBuilder("GOV encountered 'null' name/label for propId '").append(propId).append("' of object '").append(getReference()).append("'.  Using empty label.").toString();
               LOGGER.error(msg);
               propText = "";
            }
         }
      }
      return propText;
   }

   /**
    * @return Returns the propIdToDataMap.
    */
   protected Map getPropIdToDataMap() {
      return propIdToDataMap;
   }

   /**
    * This method registers the data type in the property maps and adds its row to the table data.
    * 
    * @param propObj
    */
   protected void handleSetViewDataType(DataType dt, ViewProperty propObj, String labelText, Vector tableData) {
      // create the view row
      if (dt == null) return;
      // Registration happens before the id 54 check, so that property is in all the maps even
      // though it has no row.
      addToPropIdMap(propObj.getId(), dt);
      dataTypeToPropertyMap.put(dt, propObj);

      // property 54 gets no row
      if (propObj.getId().intValue() == ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY) {
         return;
      }

      // The capacity is only a hint; in edit mode the Vector grows to four cells.
      Vector row = new Vector<>(3);
      row.add(new IconDataType(dt));
      row.add(new PropertyText(labelText));
      row.add(dt);
      if (CCTContext.getContext().isEditMode()) {
         // if in edit mode add column to display property indicators
         row.add(new PropertyDataType(dt));
      }
      tableData.add(row);
   }

   /**
    * This helper method creates the data type for the property object and adds its row, unless
    * the property is hidden.
    * 
    * @param propObj
    */
   protected void handleSetViewProperty(ViewProperty propObj, Vector tableData) {
      String propText = getPropertyLabel(propObj);

      // skip hidden properties
      if (!shouldPropertyBeHidden(propObj.getId().intValue())) {
         DataType dt;
         // A property carrying an error gets a plain DefaultDataType holding the error text
         // instead of a factory-made type.
         if (propObj.getError() == null) {
            // The map passed here only holds entries for properties handled earlier in this load,
            // so the order of the view decides what is present.
            dt = makeDataType(propObj, (Hashtable) getPropIdToDataMap());
         } else {
            dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObj.getError()));
         }
         handleSetViewDataType(dt, propObj, propText, tableData);
      }
   }

   /**
    * Handle sub groups.
    * 
    * @param subGroup
    * @param tableData
    */
   private void handleSetViewSubGroup(ViewSubGroup subGroup, Vector tableData) {
      if (subGroup.getId() == null) {
         LOGGER.error("subGroup has no ID");
         assert(false): "subGroup has no ID";
         return;
      }
      // A matching subgroup id suppresses only the header; the subgroup's rows are still added.
      if (!shouldPropertyBeHidden(subGroup.getId().intValue())) {
         addHeaderRow(DictionaryUtil.getSubGroupName(subGroup.getId()), tableData);
      }
   }

   /**
    * create the data type for the property object
    * 
    * @param propObj
    * @param aPropIdToDataTypeCollectionMap
    * @return
    */
   protected DataType makeDataType(ViewProperty propObj, Hashtable aPropIdToDataTypeCollectionMap) {
      return DataTypeFactory.getDataType(propObj, aPropIdToDataTypeCollectionMap);
   }

   protected DataType makeErrorDataType(String errorString) {
      return new DefaultDataType(errorString);
   }

   /**
    * adds to property id map for subscriptions and updates
    * 
    * @param propId
    * @param dataObj
    */
   protected void addToPropIdMap(Integer propId, DataType dataObj) {

      // enumerated data gets an EnumRedirectedValue, everything else a RedirectedValue
      if (dataObj.getDomainObject() != null && ((Data) dataObj.getDomainObject()).getEnum() != null) {
         CCTEnum enumVal = ((Data) dataObj.getDomainObject()).getEnum();
         String content = enumVal.getContent();
         if (content == null) {
            content = "-1";
         }

         // put replaces any earlier entry for the same id, so this map keeps the latest DataType
         // while the collection map keeps all of them.
         getPropIdToDataMap().put(propId, new EnumRedirectedValue(dataObj));
      } else {
         getPropIdToDataMap().put(propId, new RedirectedValue(dataObj));
      }

      // keep track of the data types per property id
      Collection<DataType> data = propIdToDataTypeCollectionMap.get(propId);
      if (data == null) {
         data = new Vector<>();
         propIdToDataTypeCollectionMap.put(propId, data);
      }
      data.add(dataObj);
   }

   /**
    * Clears prop id and data type maps.
    */
   private void clearMaps() {
      // Leaves viewData and the table rows alone; callers reset those themselves.
      dataTypeToPropertyMap.clear();
      getPropIdToDataMap().clear();
      propIdToDataTypeCollectionMap.clear();
   }

   /**
    * @param propertyId
    * @return rowIndex of the row whose data type has the supplied property id or -1 if not
    *         found
    */
   public int findRowIndexFromDataTypePropertyId(int propertyId) {
      int rowIndex = 0;
      // Header rows are scanned as well, so the index counts them. The first match wins.
      for (rowIndex = 0; rowIndex < basicTableData.size(); rowIndex++) {
         Object cellValue = getValueAt(rowIndex, DATATYPE_COL);
         if (cellValue instanceof DataType) {
            DataType dataTypeValue = ((DataType) cellValue);
            int dataTypePropertyIdValue = dataTypeValue.getPropertyId();
            if (dataTypePropertyIdValue == propertyId) { return rowIndex; }
         }
      }
      return -1;
   }
}
