package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Date;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

/**
 * Table model for the schedule object properties. It keeps the loaded ScheduleDataType and
 * ScheduleType next to the values being edited (currentScheduleDataType, currentScheduleType), so
 * a change of either can be detected and saved. It rebuilds the StatesText, Units and Schedule
 * Default rows whenever the data type changes. Internal data type codes used here: 0 boolean, 1
 * enum with states text, 2 float, 3 double, 4 long, 5 short, 6 unsigned byte, 7 unsigned long, 8
 * unsigned short. 10 is the starting value and the fallback for stored codes that
 * storeScheduleDataType does not map.
 */
public class ScheduleGOVModel extends ScheduleMetasysGOVModel
{
  /** The parent data model that receives the view data set on this model.
   */
  public DefaultScheduleModel parentModel = null;

  /** The schedule view that uses this model for reading and setting values.
   * 
   */
  private ScheduleView parentView = null;

  /** Flag that determines whether or not this model is in configure mode
   * 
   */
  private boolean isConfigureMode = false;

  /* Object Property References for key schedule properties */
  private ViewProperty scheduleDataTypeProperty = null;
  private ViewProperty effectivePeriodProperty = null;
  private ViewProperty scheduleTypeProperty = null;
  private ViewProperty scheduleDefaultProperty = null;
  private ViewProperty statesTextProperty = null;
  private ViewProperty unitsProperty = null;
 
  private String scheduleType = null;
  private String currentScheduleType = null;  
  /**
   * Both start at 10 and are set together by storeScheduleDataType. isDirty and getModifiedData
   * treat any difference between them as a data type change that must be saved.
   */
  private int scheduleDataType = ScheduleConstants.TYPE_NONE;
  private int currentScheduleDataType = ScheduleConstants.TYPE_NONE;

  /* Mappings for cell renderer and editors and property ids to data types.
   * The data type mapping is used to collect the modified properties during save.
   */
  private ScheduleRendererComponentMap rendererMap;
  private ScheduleEditorComponentMap editorMap;
  /**
   * Keyed by property id. It is created with the first row and filled as rows are built. Every
   * method that reads Schedule Default from it needs setViewData(View, boolean) to have run first,
   * and cleanUp sets it to null.
   */
  private HashMap<Integer, DataType> propIdDataTypeMap;
  
  /* Indicates if a StatesText property change has to be handled on the next update */
  private boolean needStatesTextChangeNotification = false;
  /* Indicates if a Units property change has to be handled on the next update */
  private boolean needUnitsChangeNotification = false;
  
  /* Indicates if the model is being initialized w/the current data associated with the schedule object */
  private boolean isInitializing = false;
  
  /* Holds onto the previous Schedule Default value. Used when the schedule type is changed */
  private String prevSchedDefaultValue = null;
  
  private static final int ICON_COLUMN = 0;
  private static final int VALUE_COLUMN = 2;
  private static final int UNITS_COLUMN = 3;
  
  /** A reference to the data type change listener that receives data type status and value change messages.
   * 
   */
  private ChangeListener dataTypeChangeListener = new DataTypeChangeListener();
  
  /** Constructor that takes a default data model as the parent
   * @param parentModel The parent data model
   */
  public ScheduleGOVModel(final DefaultScheduleModel parentModel)
  {
    super();
    this.parentModel = parentModel;
  }

  /** Sets the parent view object associated with this model
   * @param parentView The ScheduleView object whose data is represented by this model
   */
  public void setParentView(final ScheduleView parentView)
  {
    this.parentView = parentView;
  }  

  @Override
  protected void handleSetViewProperty(final ViewProperty propObj, final Vector tableData)
  { 
    if(propIdDataTypeMap == null)
    {
      propIdDataTypeMap = new HashMap<Integer, DataType>();   
    }        
    
    if(ScheduleConstants.EFFECTIVE_PERIOD_PROPERTY == propObj.getId().intValue())
    {
      // Wildcard start and end dates are used when the property holds no dates. When dates are
      // present, at least two are expected and only the first two are shown.
      String[] startEndDates = {"*.*.*.*", "*.*.*.*"};
  
      if(propObj.getData().getArray().getDate() != null)
      {
        final Date[] dates = propObj.getData().getArray().getDate();
        startEndDates = new String[] { dates[0].getDate(), dates[1].getDate() }; 
      }
      final EffectivePeriodDataType dataType = new EffectivePeriodDataType(startEndDates);
      dataType.setPropertyId(propObj.getId());
      
      handleSetViewDataType(dataType, propObj, DictionaryUtil.getPropertyName(ScheduleConstants.EFFECTIVE_PERIOD_PROPERTY), tableData);
      
      propIdDataTypeMap.put(propObj.getId(), dataType);
    }
    else if(propObj.getId().intValue() == ScheduleConstants.SCHEDULE_TYPE_PROPERTY) 
    {      
      handleSetViewProperty(propObj, tableData, propIdDataTypeMap);
      
      /* Refresh the table so the schedule type field is updated */
      updateScheduleTypeFieldEnablement();
    }    
    else if(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY == propObj.getId().intValue())    
    {
      ViewProperty wrappedPropObj = propObj;
      DataType wrappedDataType = null;
      DataType dataType;
      
      /* In configuration mode, the schedule default starts in the release state
       * and wraps a property derived from the states text enum set.
       */
      if(isConfigureMode)
      {
        wrappedPropObj = getDerivedScheduleDefaultEnumProperty(-1);
        wrappedDataType = makeDataType(wrappedPropObj, (Hashtable)getPropIdToDataMap());
        // This cast holds because makeDataType always returns an EnabledDataType.
        fixDataTypeForCustomization(((EnabledDataType)wrappedDataType).getWrappedDataType());
                    
        final boolean isRelease = true;
        dataType = new ScheduleDefaultDataType(wrappedDataType, Boolean.valueOf(isRelease));
      }
      else
      {
        final int type = ScheduleConstants.getDataType(wrappedPropObj.getData());     

        /* Handles the special case where the ScheduleDefault data type is undefined
         * OR when it is OBJECT_ID (9) with an empty value, which is not a valid Schedule Default data type, 
         * but implies that the default value is nil 
         */
        if((type == ScheduleConstants.TYPE_NUMERIC && wrappedPropObj.getData().getNumeric().equals(""))||
           (type == ScheduleConstants.TYPE_NONE))
        {
          // Replaces the stored data with the release value for currentScheduleDataType, so the
          // row shows a value of the type the schedule now uses.
          wrappedPropObj.setData(getUpdatedScheduleDefaultPropertyData());
        }

        wrappedPropObj = (ViewProperty)wrappedPropObj.clone();

        // A boolean default is shown as an enum over set 90 with two entries. setType(TYPE_BOOLEAN,
        // true) below records that the wrapped value is boolean.
        if(type == ScheduleConstants.TYPE_BOOLEAN)
        {
          final Boolean value = wrappedPropObj.getData().getBooleanVal().getValue();
          wrappedPropObj = getDerivedScheduleDefaultBooleanProperty(value);
        }
        else if(CCTContext.getContext().isEditMode())
        {
          // Has an effect only while isInitializing is true.
          updateScheduleDefaultWrappedProperty(wrappedPropObj);
        } 
        
        wrappedDataType = makeDataType(wrappedPropObj, (Hashtable)getPropIdToDataMap());
        fixDataTypeForCustomization(((EnabledDataType)wrappedDataType).getWrappedDataType());
                    
        dataType = new ScheduleDefaultDataType(wrappedDataType); 
        
        if(type == ScheduleConstants.TYPE_BOOLEAN)
        {
          ((ScheduleDefaultDataType)dataType).setType(ScheduleConstants.TYPE_BOOLEAN, true);
        }
      }
      dataType.setPropertyId(propObj.getId());
      
      handleSetViewDataType(dataType, propObj, DictionaryUtil.getPropertyName(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY), tableData);
      
      propIdDataTypeMap.put(propObj.getId(), dataType); 
    }   
    else if(propObj.getId().intValue() == ScheduleConstants.UNITS_PROPERTY)    
    {
      boolean showUnits = false;
      
      // The Units row is shown only for numeric data types, that is, neither 0 nor 1.
      if((currentScheduleDataType != ScheduleConstants.TYPE_ENUM) && 
         (currentScheduleDataType != ScheduleConstants.TYPE_BOOLEAN))
      {
        showUnits = true;
      }
      
      if(showUnits)
      {
        handleSetViewProperty(propObj, tableData, propIdDataTypeMap);
        if(CCTContext.getContext().isEditMode())
        {
          // The first Units row after a load only arms the flag. A later rebuild in edit mode,
          // such as one from updateStatesTextORUnitsDisplay, writes the units text into the
          // Schedule Default row.
          if(needUnitsChangeNotification)
          {
            handleUnitsPropertyChange(propObj.getData().getEnum().getText());
          }
          else
          {
            needUnitsChangeNotification = true;
          }
        }        
      } 
    } 
    else if(propObj.getId().intValue() == ScheduleConstants.STATES_TEXT_PROPERTY)    
    {
      boolean showStatesText = false;
      
      if(currentScheduleDataType == ScheduleConstants.TYPE_ENUM)
      {
        showStatesText = true;
      }
      
      if(showStatesText)
      {
        // The set is rewritten only during a load. With none of the named schedule types, and no
        // key item or empty content, it stays 800. Integer.parseInt throws on non-numeric content.
        if(isInitializing)
        {
          /* While initializing, set the enum set id based on the schedule type or the 
           * key item selected.
           */
          int enumSet = 800;
          
          if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
          {
            enumSet = 801;
          }
          else if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_MULTISTATE))
          {
            enumSet = 802;
          }
          else if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_VALUES))
          {
            enumSet = 800;
          }
          else if(parentView.getKeyItem() != null)
          {
            final String content = propObj.getData().getEnum().getContent();
            
            if(content != null && !content.equals(""))
            {              
              enumSet = ScheduleConstants.getEnumSetSource(Integer.parseInt(content));
            }
          }
          propObj.getData().getEnum().setSet(enumSet);
        }       
        
        handleSetViewProperty(propObj, tableData, propIdDataTypeMap);
        if(CCTContext.getContext().isEditMode())
        {
          // Same arming as for Units. Later rebuilds reset the Schedule Default to a fresh enum
          // over the states text set, without keeping the previous selection.
          if(needStatesTextChangeNotification)
          {
            handleStatesTextPropertyChange(false);
          }
          else
          {
            needStatesTextChangeNotification = true;
          }
        }        
      } 
    }
    /* Further properties that go through the generic set property handler */
    else if((propObj.getId().intValue() == 2390) ||
            (propObj.getId().intValue() == 28) ||
            (propObj.getId().intValue() == 673) ||
            (propObj.getId().intValue() == 75) ||
            (propObj.getId().intValue() == 88) ||
            (propObj.getId().intValue() == 2197) ||
            (propObj.getId().intValue() == 111) ||
            (propObj.getId().intValue() == 103) ||
            (propObj.getId().intValue() == 81) ||
            (propObj.getId().intValue() == 85) ||
            (propObj.getId().intValue() == 576) ||
            (propObj.getId().intValue() == 512))    
    {
      handleSetViewProperty(propObj, tableData, propIdDataTypeMap);
    } 
  } 
  
  /** Creates the appropriate data type, or an error data type if the property has an error, 
   * adds it to the table data and to the given map. 
   * 
   * @param propObj The view property object to map
   * @param tableData The table data to which the row is added
   * @param targetMap The map to which the association is added
   */
  private void handleSetViewProperty(final ViewProperty propObj, final Vector tableData, final HashMap targetMap)
  { 
    // A property that reports an error gets an error data type in place of its value. Either kind
    // is stored in targetMap under the property id.
    DataType dataType;
    final String propText = getPropertyLabel(propObj);
  
    if(propObj.getError() == null)
    {
      dataType = makeDataType(propObj, (Hashtable)getPropIdToDataMap());
    }
    else
    {
      dataType = makeErrorDataType(DomainObjectUtilities.getErrorString(propObj.getError()));
    }    

    handleSetViewDataType(dataType, propObj, propText, tableData);
    
    targetMap.put(propObj.getId(), dataType);    
  }
  
  /* Overriden to return a wrapper EnabledDataType that controls the enabled and disabled status of the object property
   */ 
  @Override
  protected DataType makeDataType(final ViewProperty propObj, final Hashtable propIdToDataTypeCollectionMap)
  { 
    // Callers cast the result to EnabledDataType and unwrap it, so both factories here must keep
    // returning that wrapper.
    return DataTypeFactory.getEnabledDataType(propObj, propIdToDataTypeCollectionMap);
  }
  
  /* Overriden to maintain the wrapper EnabledDataType
   */ 
  @Override
  protected DataType makeErrorDataType(String errorString)
  {
    return new EnabledDataType(super.makeErrorDataType(errorString));
  }  
  
  /** Returns the data type for the current schedule object properties
   * @return int The data type for the schedule object properties
   */
  public int getScheduleDataType()
  {
    return this.currentScheduleDataType;
  }

  /** Returns the current schedule type definition for the current schedule object properties
   * @return String The schedule type definition for the schedule object properties
   */
  public String getScheduleType()
  {
    return this.currentScheduleType;
  }
  
  /** Returns the data type for schedule default currently stored in the map.
   * @return int  The data type that is currently associated with schedule default.
   */
  public int getScheduleDefaultDataType()
  {
    // Needs setViewData to have stored the Schedule Default property and built its row; otherwise,
    // or after cleanUp, this throws.
    final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());
    return scheduleDefaultDataType.getType();   
  }  
 
  /** Sets the data type for schedule default, stored in the map.
   * @param type  The data type that is associated with schedule default.
   */
  private void setScheduleDefaultDataType(final int type)
  {
    final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());
    scheduleDefaultDataType.setType(type);  
  }  
  
  /* Updates the ScheduleType property and ensures that the associated data is in synch with it
   * 
   * @param type The ScheduleType setting
   * @param enumSetSource The enum set id representing the values the action selected
   * @param enumSetSize The size of the enum set
   */    
  private void setScheduleType(final String type, final int enumSetSource, final int enumSetSize)
  {
    this.currentScheduleType = type; 
    final EnabledDataType dt = (EnabledDataType)propIdDataTypeMap.get(scheduleTypeProperty.getId());
    dt.setData(type);
    
    // For from-values schedules the rows are rebuilt only when the data type is enum, and then
    // with no enum set (-1).
    if(!type.equals(ScheduleConstants.SCHED_TYPE_FROM_VALUES))
    {     
      updateStatesTextORUnitsDisplay(enumSetSource, enumSetSize);
    
      // A boolean default is reset to nil in its two-entry enum form, so a new value has to be
      // chosen.
      if(currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
      {
        final ViewProperty propObj = getDerivedScheduleDefaultBooleanProperty(null);
        updateScheduleDefaultDataType(propObj, false);
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_ENUM)
    {
      updateStatesTextORUnitsDisplay(-1, -1);
    }

    fireModelChangedEvent(new TableModelEvent(this));
  }  
  
  /** Notifies the UI that the schedule type field has to be updated
   */  
  private void updateScheduleTypeFieldEnablement()
  { 
    /* Fire a model changed notification so the UI can be updated */
    fireModelChangedEvent(new TableModelEvent(this));
  }
  
  /* Returns the ScheduleDefault property, constructed based on the enum set associated with the StatesText property
   * 
   * @param size The size of the enum selection, if meant to support a list size, else -1 if the NRP is not for a key item
   * @return The ViewProperty representing an enum of values
   */
  private ViewProperty getDerivedScheduleDefaultEnumProperty(final int size)
  {
    // Size rules, in order: the argument (-1 for none), then 2 for a binary schedule, then the
    // enum set size of a key item of type 1. For example, a binary schedule whose type 1 key item
    // has an enum set of size 3 gets size 3. With -1 no UniqueProp is attached. The StatesText
    // content is used as the enum set id, so it must be numeric.
    int enumSize = size;
    final ViewProperty propObj = new ViewProperty();
    
    /* The derived property uses the ScheduleDefault property id */
    propObj.setId(scheduleDefaultProperty.getId().intValue());
    propObj.setW(Boolean.TRUE);
    final Data data = new Data();
    
    if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
    {
      enumSize = 2;
    }
    
    /* Require a UniqueProp/Enum Prop element based on whether a StatesText NRP for key item has been selected */
    final SchedulePropRef keyItem = parentView.getKeyItem();
    if(keyItem != null && keyItem.getType() == 1)
    {
      enumSize = keyItem.getEnumSetSize();
    }
    
    if(enumSize != -1)
    {
      final UniqueProp uniqueProp = new UniqueProp();
      final EnumProp enumProp = new EnumProp();
      
      enumProp.setSet(statesTextProperty.getData().getEnum().getContent());
      enumProp.setSize(Integer.toString(enumSize));
      
      uniqueProp.setEnumProp(enumProp);
      data.setUniqueProp(uniqueProp);
    }
    final CCTEnum e =  new CCTEnum();
    e.setSet(Integer.valueOf(statesTextProperty.getData().getEnum().getContent()));
    e.setContent("0");
    data.setEnum(e);
    
    propObj.setData(data);
    
    return propObj;
  }
  
  /* Returns the ScheduleDefault property, constructed as a boolean
   * 
   * @return The ViewProperty representing a boolean
   */
  private ViewProperty getDerivedScheduleDefaultBooleanProperty(final Boolean value)
  {
    final ViewProperty propObj = new ViewProperty();
    
    /* The derived property uses the ScheduleDefault property id */
    propObj.setId(scheduleDefaultProperty.getId().intValue());
    propObj.setW(Boolean.TRUE);
    final Data data = new Data();
    
    final UniqueProp uniqueProp = new UniqueProp();
    final EnumProp enumProp = new EnumProp();
    
    enumProp.setSet(Integer.toString(90));
    enumProp.setSize(Integer.toString(2));
    
    uniqueProp.setEnumProp(enumProp);
    data.setUniqueProp(uniqueProp);
    
    final CCTEnum e =  new CCTEnum();
    e.setSet(90);

    // null gives a nil enum with no content, which is how a released boolean default is held.
    // false maps to "0" and true to "1".
    if(value != null)
    {
      if(value.booleanValue() == false)
      {
        e.setContent("0");
      }
      else
      {
        e.setContent("1");  
      }
    }
    else
    {
      e.setNil(true);
      e.setContent(null);
    }
        
    data.setEnum(e);
    
    propObj.setData(data);
    
    return propObj;
  }
  
  /* Returns the ScheduleDefault property, constructed as a numeric value of the current schedule data type
   * 
   * @return The ViewProperty representing a numeric value
   */
  private ViewProperty getDerivedScheduleDefaultFloatProperty()
  {
    final ViewProperty propObj = new ViewProperty();
    
    /* The derived property uses the ScheduleDefault property id */
    propObj.setId(scheduleDefaultProperty.getId().intValue());
    propObj.setW(Boolean.TRUE);
    final Data data = new Data();
   
    // Empty or null previous text starts at 0. The text is parsed with the wrapper for the new
    // type: for example, "12.5" works for float or double but throws NumberFormatException for
    // long or short. Types outside 2-8 fall back to float.
    boolean hasScheduleDefaultValue = false;
    
    if(prevSchedDefaultValue != null && prevSchedDefaultValue.equals("") == false)
    {
      hasScheduleDefaultValue = true;
    }
    
    if(currentScheduleDataType == ScheduleConstants.TYPE_FLOAT)
    {
      if(hasScheduleDefaultValue)
      {
        data.setFloatVal(new FloatPointer(new Float(prevSchedDefaultValue)));
      }
      else
      {
        data.setFloatVal(new FloatPointer(Float.valueOf(0))); 
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_DOUBLE)
    {
      if(hasScheduleDefaultValue)
      {
        data.setDoubleVal(new DoublePointer(new Double(prevSchedDefaultValue)));
      }
      else
      {
        data.setDoubleVal(new DoublePointer(Double.valueOf(0))); 
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_LONG)
    {
      if(hasScheduleDefaultValue)
      {
        data.setLongVal(new LongPointer(new Long(prevSchedDefaultValue)));
      }
      else
      {
        data.setLongVal(new LongPointer(Long.valueOf(0))); 
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_SHORT)
    {
      if(hasScheduleDefaultValue)
      {
        data.setShortVal(new ShortPointer(new Short(prevSchedDefaultValue)));
      }
      else
      {
        data.setShortVal(new ShortPointer(Short.valueOf((short)0))); 
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_UBYTE)
    {
      if(hasScheduleDefaultValue)
      {
        data.setUnsignedByte(new IntegerPointer(new Integer(prevSchedDefaultValue)));
      }
      else
      {
        data.setUnsignedByte(new IntegerPointer(0)); 
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_ULONG)
    {
      if(hasScheduleDefaultValue)
      {
        data.setUnsignedLong(new LongPointer(new Long(prevSchedDefaultValue)));
      }
      else
      {
        data.setUnsignedLong(new LongPointer(Long.valueOf(0))); 
      }    
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_USHORT)
    {
      if(hasScheduleDefaultValue)
      {
        data.setUnsignedShort(new IntegerPointer(new Integer(prevSchedDefaultValue)));
      }
      else
      {
        data.setUnsignedShort(new IntegerPointer(0)); 
      }    
    }
    else 
    {
      if(hasScheduleDefaultValue)
      {
        data.setFloatVal(new FloatPointer(new Float(prevSchedDefaultValue)));
      }
      else
      {
        data.setFloatVal(new FloatPointer(Float.valueOf(0))); 
      }    
    }
    
    propObj.setData(data);
    
    return propObj;
  }  
  
  /** Gets the data type change listener receiving data type status and value change messages.
   * @return ChangeListener The change listener for the model to receive changes in the data model.
   */
  public ChangeListener getDataTypeChangeListener()
  {
    return this.dataTypeChangeListener;
  }  

  /** Checks if modifications have been made to any of the model's properties. 
   * @return boolean - Whether the model has modifications or not.
   */
  public boolean isDirty()
  {
    boolean isDirty = false;
    // Stops at the first modified data type. A changed data type counts as dirty even when no cell
    // was edited.
    final Iterator iter = propIdDataTypeMap.keySet().iterator();
    
    while(iter.hasNext())
    {      
      final Integer propId = (Integer)iter.next();
      final DataType dt = propIdDataTypeMap.get(propId);
    
      if(dt.isModified())
      {
        isDirty = true;
        break;
      }
    }
    
    if(scheduleDataType != currentScheduleDataType)
    {
      isDirty = true;
    }    
    return isDirty;
  }
  
  /** Saves any 'dirty' data from the schedule data types. 
   */
  public void savePropertyChanges()
  {
    getModifiedData();
  }
  
  /** Gets any 'dirty' data from the schedule data types. 
   * @return Object The modified propertyIDs or NULL if no modifications.
   */
  @Override
  public Object getModifiedData()
  {
    // Returns the ids of modified properties, or null when there are none. As a side effect, the
    // changed values are written into the stored Effective Period, Schedule Default and
    // ScheduleDataType property objects. HashMap iteration order is unspecified, so the ids come
    // out in no set order.
    final Vector modifiedData = new Vector();
    
    boolean isScheduleDefaultModified = false;
    
    final Iterator iter = propIdDataTypeMap.keySet().iterator();
    
    /* Iterate the map and picks up all modifications */
    while(iter.hasNext())
    {      
      final Integer propId = (Integer)iter.next();
      final DataType dt = propIdDataTypeMap.get(propId);
    
      if(dt.isModified())
      {
        if(propId.intValue() == ScheduleConstants.EFFECTIVE_PERIOD_PROPERTY)
        {
          final String[] dates = ((EffectivePeriodDataType)dt).getDates();
          saveEffectivePeriodPropChanges(dates[0], dates[1]);
          modifiedData.add(propId);
        }
        else if(propId.intValue() == ScheduleConstants.SCHEDULE_TYPE_PROPERTY)
        {
          modifiedData.add(propId);
        }
        else if(propId.intValue() == ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY) 
        {
          saveScheduleDefaultPropChanges(dt);
          
          isScheduleDefaultModified = true;
          modifiedData.add(propId);
        }
        else if(propId.intValue() == ScheduleConstants.STATES_TEXT_PROPERTY)
        {
          modifiedData.add(propId);
        }
        else if(propId.intValue() == ScheduleConstants.UNITS_PROPERTY)
        {
          modifiedData.add(propId);
        } 
        /* Further properties that are saved as they are */
        else if((propId.intValue() == 2390) ||
                (propId.intValue() == 28) ||
                (propId.intValue() == 673) ||
                (propId.intValue() == 2197) ||
                (propId.intValue() == 88) ||
                (propId.intValue() == 81) ||
                (propId.intValue() == 75))
        {
          modifiedData.add(propId);
        }
      }
    }

    /* If the schedule data type has changed, save the new definition to the ScheduleDataType property data as well as
     * reset the overall data type associated with the Schedule Default property.
     */
    if(scheduleDataType != currentScheduleDataType)
    {
      // The enum content written is the stored code mapped back from the internal code. For
      // example, internal 5 (short) is written as 17.
      final int propId = scheduleDataTypeProperty.getId();
      final int type = getActualTypeForScheduleDataType(currentScheduleDataType);      
      scheduleDataTypeProperty.getData().getEnum().setContent(Integer.toString(type));
      modifiedData.add(Integer.valueOf(propId));
      
      /* Reset the overall data type associated with the Schedule Default property, if it has not been modified, i.e.
       * this means the value is invalidated
       */   
      if(isScheduleDefaultModified == false)
      {
        // A data type change invalidates the old default. The Schedule Default is therefore saved
        // and reported even if nobody edited it, so the saved default matches the new type.
        int propIdInt = ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY;
        final DataType dt = propIdDataTypeMap.get(propIdInt);
        saveScheduleDefaultPropChanges(dt);     
        modifiedData.add(Integer.valueOf(propIdInt));
      }      
    }
    /* If the model being saved is in configuration mode and it has displayed the 'release' state, send back a 'release' based
     * on the new schedule default.   
     */
    else if((isConfigureMode == true) && (isRelease() == true))
    {
      // In configure mode a released default is always written back, even when it was not
      // modified.
      int propId = ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY;
      final DataType dt = propIdDataTypeMap.get(propId);
      saveScheduleDefaultPropChanges(dt);     
      modifiedData.add(Integer.valueOf(propId));
    }  
    
    if(modifiedData.size() == 0)
    {
      return null;
    }
    else
    {
      return modifiedData;
    }
  }  
   
  private void saveEffectivePeriodPropChanges(final String start, final String end)
  {
    final Date[] dates = new Date[2];
    dates[0] = new Date();
    dates[0].setDate(start);
    dates[1] = new Date();
    dates[1].setDate(end);    
    effectivePeriodProperty.getData().getArray().setDate(dates);
  }
  
  /* Stores the data to be persisted based on the DataType associated with the ScheduleDefault property 
   * 
   * @param dt The DataType associated with the Schedule Default property
   */  
  private void saveScheduleDefaultPropChanges(final DataType dt)
  {
    Data data = new Data();
    boolean saveData = true;
    
    // On release a nil value of the current type is written instead of parsing the text. Otherwise
    // numeric values are parsed from the getModifiedData text with the wrapper constructor of the
    // type, and text that is not a number of that type throws NumberFormatException. Enum types
    // take the enum data as it stands, cleared to nil on release.
    final boolean isRelease = ((ScheduleDefaultDataType)dt).isRelease();
    final String defaultData = ((ScheduleDefaultDataType)dt).getModifiedData();
    
    if(currentScheduleDataType == ScheduleConstants.TYPE_ENUM)
    {
      data = ((ScheduleDefaultDataType)dt).getEnumModifiedData();
      
      if(isRelease == true)
      {
        data.getEnum().setNil(true);
        data.getEnum().setContent(null);
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
    {
      final Data tempData = ((ScheduleDefaultDataType)dt).getEnumModifiedData();
      
      if(isRelease)
      {
         data.setBooleanVal(new BooleanPointer((Boolean)null));
      }
      else
      {
        boolean value = true;  
        // A boolean is held as an enum: content "1" saves true, while "0" or no content saves
        // false.
        if(tempData.getEnum().getContent() == null || tempData.getEnum().getContent().equals("0"))
        {
          value = false;
        }
        data.setBooleanVal(new BooleanPointer(Boolean.valueOf(value)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_FLOAT)
    {
      if(isRelease)
      {
         data.setFloatVal(new FloatPointer((Float)null));
      }
      else
      {
        data.setFloatVal(new FloatPointer(new Float(defaultData)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
    {
      if(isRelease)
      {
         data.setBooleanVal(new BooleanPointer());
      }
      else
      {
        data.setBooleanVal(new BooleanPointer(Boolean.valueOf(Boolean.parseBoolean(defaultData))));
      }
    }    
    else if(currentScheduleDataType == ScheduleConstants.TYPE_DOUBLE)
    {
      if(isRelease)
      {
         data.setDoubleVal(new DoublePointer((Double)null));
      }
      else
      {
        data.setDoubleVal(new DoublePointer(new Double(defaultData)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_LONG)
    {
      if(isRelease)
      {
         data.setLongVal(new LongPointer((Long)null));
      }
      else
      {
        data.setLongVal(new LongPointer(new Long(defaultData)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_SHORT)
    {
      if(isRelease)
      {
         data.setShortVal(new ShortPointer((Short)null));
      }
      else
      {
        data.setShortVal(new ShortPointer(new Short(defaultData)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_UBYTE)
    {
      if(isRelease)
      {
         data.setUnsignedByte(new IntegerPointer((Integer)null));
      }
      else
      {
        data.setUnsignedByte(new IntegerPointer(new Integer(defaultData)));
      }
    }    
    else if(currentScheduleDataType == ScheduleConstants.TYPE_ULONG)
    {
      if(isRelease)
      {
         data.setUnsignedLong(new LongPointer((Long)null));
      }
      else
      {
        data.setUnsignedLong(new LongPointer(new Long(defaultData)));
      }
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_USHORT)
    {
      if(isRelease)
      {
         data.setUnsignedShort(new IntegerPointer((Integer)null));
      }
      else
      {
        data.setUnsignedShort(new IntegerPointer(new Integer(defaultData)));
      }
    } 
    else
    {
      // Data types 9 and 10 have no branch, so the Schedule Default property keeps its current
      // data.
      saveData = false;
    }

    if(saveData)
    {
      scheduleDefaultProperty.setData(data); 
    }    
  }

  /** Updates the schedule default in the table with unconfigured data for the current schedule data type.
   * The unconfigured data has a NULL (empty) value for the schedule default property
   */
  public void updateMisconfiguredScheduleDefaultProperty()
  {
    // Rebuilds the row from a clone of the property carrying release data. Units are shown only
    // for numeric data types.
    final ViewProperty propObj = (ViewProperty)scheduleDefaultProperty.clone();
    final Data data = getUpdatedScheduleDefaultPropertyData();

    propObj.setData(data);
    boolean showUnits = false;
    
    if((currentScheduleDataType != ScheduleConstants.TYPE_ENUM) && 
       (currentScheduleDataType != ScheduleConstants.TYPE_BOOLEAN))
    {
      showUnits = true;  
    }    
    updateScheduleDefaultDataType(propObj, showUnits);
  } 

  /* Returns the data object used to update the UI table representing a misconfigured ScheduleDefault data model
   * based on the selected schedule data type. 
   * 
   * @return Data The 'release' data object for the schedule default property
   */
  private Data getUpdatedScheduleDefaultPropertyData()
  {
    /* Indicates to save a 'release' version in the data object so it can be passed to the UI model */
    Data data = new Data();       
    
    // Release data for each data type. Enum and boolean keep their set with nil content, numeric
    // types hold a null pointer of the matching type, and unknown types fall back to a null float.
    if(currentScheduleDataType == ScheduleConstants.TYPE_ENUM)
    {         
      final CCTEnum enumObj = getDerivedScheduleDefaultEnumProperty(-1).getData().getEnum();    
      enumObj.setNil(true);
      enumObj.setContent(null);
      data.setEnum(enumObj); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
    {     
      data = getDerivedScheduleDefaultBooleanProperty(null).getData();               
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_FLOAT)
    {      
      data.setFloatVal(new FloatPointer((Float)null)); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
    {
      data.setBooleanVal(new BooleanPointer((Boolean)null));
    }    
    else if(currentScheduleDataType == ScheduleConstants.TYPE_DOUBLE)
    {
      data.setDoubleVal(new DoublePointer((Double)null)); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_LONG)
    {
      data.setLongVal(new LongPointer((Long)null)); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_SHORT)
    {
      data.setShortVal(new ShortPointer((Short)null)); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_UBYTE)
    {
      data.setUnsignedByte(new IntegerPointer((Integer)null));
    }    
    else if(currentScheduleDataType == ScheduleConstants.TYPE_ULONG)
    {
      data.setUnsignedLong(new LongPointer((Long)null)); 
    }
    else if(currentScheduleDataType == ScheduleConstants.TYPE_USHORT)
    {
      data.setUnsignedShort(new IntegerPointer((Integer)null)); 
    } 
    else
    {
      data.setFloatVal(new FloatPointer((Float)null)); 
    }
    
    return data;
  }

  /* Overriden to pass the data to the parent model and to set the parent model on the view. 
   */ 
  @Override
  public synchronized void setViewData(final View viewData)
  {
    // This overload only passes the data to the parent model and rebinds the view. The rows of
    // this model are built only by setViewData(View, boolean).
    parentModel.setViewData(viewData);    
    
    if(parentView != null)
    {
      parentView.setModel(parentModel);
    }
  } 
  
  /* Stores the shared schedule properties and initializes the table data from the given view data.
   */ 
  public synchronized void setViewData(final View viewData, final boolean fromParentModel)
  {
    // Clearing both flags means the first StatesText and Units rows built during a load only arm
    // the notification. Loading data therefore never runs the change handlers; only later rebuilds
    // in edit mode do.
    needStatesTextChangeNotification = false;
    needUnitsChangeNotification = false;
    
    isInitializing = true;
    // Must run before super.setViewData: the row building in handleSetViewProperty reads
    // currentScheduleDataType, currentScheduleType and the stored property references such as
    // scheduleDefaultProperty and statesTextProperty.
    storeScheduleSharedProperties(viewData);
    
    super.setViewData(viewData);
    // Runs only after super.setViewData has built the rows, because it reads the Schedule Default
    // data type from propIdDataTypeMap.
    updateScheduleDefaultUnitsString();
    
    isInitializing = false;
  }
  
  /* Decodes and stores to local variables the associated properties shared between the ScheduleDefault and 
   * StatesText/Units property 
   * 
   * @param viewData The Schedule object property set
   */  
  private void storeScheduleSharedProperties(final View viewData)
  {
    // Walks every group and subgroup. If an id appears more than once, the last occurrence wins.
    final Iterator groupIt = viewData.getGroup().iterator();
    
    while(groupIt.hasNext())
    {
      final ViewGroup group = (ViewGroup)groupIt.next();
      final Iterator subIt = group.getSubGroup().iterator();
      
      while(subIt.hasNext())
      {
        final ViewSubGroup subGroup = (ViewSubGroup)subIt.next();        
        final Iterator propIt = subGroup.getProperty().iterator();
        
        while(propIt.hasNext())
        {
           final ViewProperty propObj = (ViewProperty)propIt.next();
           int id = propObj.getId().intValue();
           
           // Storing the data type sets both the loaded and the current value, so any unsaved data
           // type change is dropped.
           if(id == ScheduleConstants.SCHEDULE_DATA_TYPE_PROPERTY)
           {
             scheduleDataTypeProperty = propObj;
             
             storeScheduleDataType(propObj);
           }
           else if(id == 32)
           {
             effectivePeriodProperty = propObj;
           }
           else if(id == ScheduleConstants.SCHEDULE_TYPE_PROPERTY)
           {
             scheduleTypeProperty = propObj;
             storeScheduleType(propObj);
           }
           else if(id == ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY)
           {
             scheduleDefaultProperty = propObj;
           }
           else if(id == ScheduleConstants.STATES_TEXT_PROPERTY)
           {
             statesTextProperty = propObj;
           }
           else if(id == ScheduleConstants.UNITS_PROPERTY)
           {
             unitsProperty = propObj;
           }           
        }
      }
    }
  }

  /* Decodes the ScheduleDataType enumeration into the corresponding schedule datatype and stores it
   * 
   * @param propObj The ScheduleDataType property
   */    
  private void storeScheduleDataType(final ViewProperty propObj)
  {
    // Maps the stored code to the internal one; for example 4 gives 2 (float) and 17 gives 5
    // (short). getActualTypeForScheduleDataType is the inverse. Integer.parseInt throws on
    // non-numeric content, and any code not listed becomes 10.
    final int type = Integer.parseInt(propObj.getData().getEnum().getContent());
    
    if(type == 1)
    {
      scheduleDataType = ScheduleConstants.TYPE_BOOLEAN;
    }    
    else if(type == 2)
    {
      scheduleDataType = ScheduleConstants.TYPE_ULONG;
    }
    else if(type == 3)
    {
      scheduleDataType = ScheduleConstants.TYPE_LONG;
    }
    else if(type == 4)
    {
      scheduleDataType = ScheduleConstants.TYPE_FLOAT;
    }
    else if(type == 5)
    {
      scheduleDataType = ScheduleConstants.TYPE_DOUBLE;
    }
    else if(type == 9)
    {
      scheduleDataType = ScheduleConstants.TYPE_ENUM;
    }
    else if(type == 16)
    {
      scheduleDataType = ScheduleConstants.TYPE_UBYTE;
    }
    else if(type == 17)
    {
      scheduleDataType = ScheduleConstants.TYPE_SHORT;
    }
    else if(type == 18)
    {
      scheduleDataType = ScheduleConstants.TYPE_USHORT;
    }
    else if(type == 27)
    {
      scheduleDataType = ScheduleConstants.TYPE_NUMERIC;
    }          
    else
    {
      scheduleDataType = ScheduleConstants.TYPE_NONE;
    }
    currentScheduleDataType = scheduleDataType;
  }  

  /* Decodes the ScheduleType property into the corresponding schedule type definition and stores it
   * 
   * @param propObj The ScheduleType property
   */    
  private void storeScheduleType(final ViewProperty propObj)
  {
    // Codes 0-4 map to binary, analog, multistate, from values and from key item. Any other code
    // leaves scheduleType at its previous value, which is null before the first load.
    final int type = Integer.parseInt(propObj.getData().getEnum().getContent());
    
    if(type == ScheduleConstants.TYPE_SCHED_BINARY)
    {
      scheduleType = ScheduleConstants.SCHED_TYPE_BINARY;
    }    
    else if(type == ScheduleConstants.TYPE_SCHED_ANALOG)
    {
      scheduleType = ScheduleConstants.SCHED_TYPE_ANALOG;
    }
    else if(type == ScheduleConstants.TYPE_SCHED_MULTISTATE)
    {
      scheduleType = ScheduleConstants.SCHED_TYPE_MULTISTATE;
    }
    else if(type == ScheduleConstants.TYPE_SCHED_FROM_VALUES)
    {
      scheduleType = ScheduleConstants.SCHED_TYPE_FROM_VALUES;
    }
    else if(type == ScheduleConstants.TYPE_SCHED_FROM_KEY_ITEM)
    {
      scheduleType = ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM;
    }
    currentScheduleType = scheduleType;
  }   
    
  /* Returns the enumeration that maps to the appropriate ScheduleDataType property value 
   * 
   * @param curType The current schedule datatype
   */  
  private int getActualTypeForScheduleDataType(final int curType)
  { 
    // Only codes 0-9 are mapped; 10 and any other code return -1.
    int type = -1;
    
    switch(curType)
    {
      case ScheduleConstants.TYPE_BOOLEAN:
        type = 1;
        break;  
     
      case ScheduleConstants.TYPE_ENUM:
        type = 9;
        break;
        
      case ScheduleConstants.TYPE_FLOAT:
        type = 4;
        break;
        
      case ScheduleConstants.TYPE_DOUBLE:
        type = 5;
        break;
      
      case ScheduleConstants.TYPE_LONG:
        type = 3;
        break;
        
      case ScheduleConstants.TYPE_SHORT:
        type = 17;
        break;
        
      case ScheduleConstants.TYPE_UBYTE:
        type = 16;
        break;
        
      case ScheduleConstants.TYPE_ULONG:
        type = 2;
        break;
      
      case ScheduleConstants.TYPE_USHORT:
        type = 18;
        break;
        
      case ScheduleConstants.TYPE_NUMERIC:
        type = 27;
        break;
    }
    return type;
  }   
 
  /* Overriden to maintain a reference to the environment configuration mode
   */
  @Override
  public void setConfiguring(final boolean newIsConfiguring)
  {
    isConfigureMode = newIsConfiguring;
  }
  
  /* Overriden to ensure that when in edit mode, the value cells for the Effective Period and Schedule Default properties
   * are editable, and that in configure mode all value cells except plain default data types are editable.
   */ 
  @Override
  public boolean isCellEditable(final int rowIndex, final int columnIndex)
  {
    // In edit mode, only the Effective Period and Schedule Default values are made editable here.
    // In configure mode every value cell except a plain DefaultDataType is editable. Everything
    // else defers to the superclass.
    if(columnIndex == VALUE_COLUMN)
    {
      if(CCTContext.getContext().isEditMode())
      {
        final DataType dt = (DataType)getValueAt(rowIndex, columnIndex);    
        final int propId = dt.getPropertyId();
        
        if(propId == ScheduleConstants.EFFECTIVE_PERIOD_PROPERTY ||   
           propId == ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY)
        {
          return true;
        }
      }
      if(isConfigureMode)
      {
        final DataType dt = (DataType)getValueAt(rowIndex, columnIndex);
        
        if(dt instanceof DefaultDataType)
        {
          return false;
        }
        return true;
      }
    }
    return super.isCellEditable(rowIndex, columnIndex);
  }  
  
  /* Overriden to return Schedule cell editor component map 
   */
  @Override
  public DataTypeCellEditorComponentMap getDataTypeCellEditorComponentMap()
  {
    // Built once with whatever rendererMap holds at that moment, which is null unless the renderer
    // map was requested first.
    if(editorMap == null)
    {
      editorMap  = new ScheduleEditorComponentMap(rendererMap, parentView);
    }
    return editorMap;
  }
  
  /* Overriden to return Schedule cell renderer component map 
   */
  @Override
  public DataTypeCellRendererComponentMap getDataTypeCellRendererComponentMap()
  {
    if(rendererMap == null)
    {
      rendererMap = new ScheduleRendererComponentMap();
    }
    return rendererMap;
  }  
  
  /** Updates the schedule type and data type based on the given caption and color information
   * @param ccInfo The color and caption information
   * @param isDerivedFromValues Determines if in the process of constructing ScheduleType from a set of values
   */    
  public void notifyDataTypeChange(final CaptionColorInfo ccInfo, final boolean isDerivedFromValues)
  {
    final int type = ccInfo.getType(); 

    // A type of 10 in the caption info means no usable data type. A from-values schedule keeps its
    // type; otherwise the schedule falls back to an enum schedule of binary type and the view gets
    // new captions.
    if(type == ScheduleConstants.TYPE_NONE)
    {
      if(isDerivedFromValues)
      {
        setScheduleType(ScheduleConstants.SCHED_TYPE_FROM_VALUES, -1, -1);
      }
      else
      {
        currentScheduleDataType = ScheduleConstants.TYPE_ENUM;
        setScheduleType(ScheduleConstants.SCHED_TYPE_BINARY, -1, -1);
        
        /* Notify the view of the new caption information */
        parentView.notifyDataTypeChange(getCCInfo(), false);
      }      
    }
    else
    {
      // prevSchedDefaultValue is set only while setScheduleType runs, because that call may build
      // a numeric default from it. It is cleared afterwards so a later rebuild starts from 0.
      prevSchedDefaultValue = null;
      
      /* Hold onto any value defined if currently displaying a default value associated with the current data type. */
      if(type != ScheduleConstants.TYPE_ENUM && type != ScheduleConstants.TYPE_BOOLEAN &&
        (ScheduleConstants.doesDataTypesMatch(type, currentScheduleDataType)))
      {
        final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());        
        prevSchedDefaultValue = scheduleDefaultDataType.getModifiedData();
      }
      currentScheduleDataType = ccInfo.getType();  
      setScheduleType(ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM, ccInfo.getEnumSetId(), ccInfo.getEnumSetSize());
      
      // The wrapped boolean default is marked as type 0 only after setScheduleType has rebuilt it.
      if(type == ScheduleConstants.TYPE_BOOLEAN)
      { 
         setScheduleDefaultDataType(type);
      }
      prevSchedDefaultValue = null;      
    }
  }    
  
  /* Handles a change of ScheduleType by updating the schedule type view data as well as warning the user in 
   * cases where the underlying data is invalidated or conflicting
   *  
   * @param newScheduleType The 'new' ScheduleType setting
   */
  private void handleScheduleTypeChange(final String newScheduleType)
  {
    if(newScheduleType == null)
    {
      return;
    }
    
    // A rejected change puts the previous schedule type back into the cell and refreshes the
    // table.
    boolean isValidChange = validateScheduleTypeChange(newScheduleType);
    
    if(isValidChange == false)
    {
      final EnabledDataType dataType = (EnabledDataType)propIdDataTypeMap.get(scheduleTypeProperty.getId());
      dataType.setData(currentScheduleType);
      fireModelChangedEvent(new TableModelEvent(this));
      return;
    }
    final int prevScheduleDataType = currentScheduleDataType;
    // Set before the branches, so from-key-item and from-values changes keep the new type string
    // even though they return early. The key item flow is then left to the view.
    currentScheduleType = newScheduleType;
                  
    if(newScheduleType.equals(ScheduleConstants.SCHED_TYPE_MULTISTATE) || newScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
    {       
      currentScheduleDataType = ScheduleConstants.TYPE_ENUM;       
    }       
    else if(newScheduleType.equals(ScheduleConstants.SCHED_TYPE_ANALOG))
    {
      currentScheduleDataType = ScheduleConstants.TYPE_FLOAT; 
    }
    else if(newScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM))
    { 
      parentView.notifyKeyItemSelection();
      return;
    }    
    else
    {
      return;
    }

    /* Hold onto any value defined if currently displaying a default value associated with the current data type. */
    prevSchedDefaultValue = null;
    
    // Keeps the old default text only across matching numeric types, for the rebuild done by
    // updateStatesTextORUnitsDisplay.
    if(prevScheduleDataType != ScheduleConstants.TYPE_ENUM && prevScheduleDataType != ScheduleConstants.TYPE_BOOLEAN &&
      (ScheduleConstants.doesDataTypesMatch(prevScheduleDataType, currentScheduleDataType)))
    {
      final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());        
      prevSchedDefaultValue = scheduleDefaultDataType.getModifiedData();
    }
    updateStatesTextORUnitsDisplay(-1, -1);
    
    /* Notify the view of the new data type and caption information */
    parentView.notifyDataTypeChange(getCCInfo(), false);
    prevSchedDefaultValue = null;
  }  
  
  /* Validates the schedule type change to ensure that it does not invalidate the underlying strategy
   * associations, i.e. the key item or command value set, and if so, presents a warning 
   * dialog to the user before accepting the change.
   * 
   * @param newScheduleType The 'new' ScheduleType setting
   * @return boolean TRUE if the change is accepted, else FALSE
   */  
  private boolean validateScheduleTypeChange(final String newScheduleType)
  {
    // Only binary, multistate and analog can invalidate data; from key item and from values are
    // always accepted. Any dialog result other than OK, including closing the dialog, rejects the
    // change.
    if(!newScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM) &&
        !newScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_VALUES))
    {      
      int dataTypeForSchedule = -1;
      
      if(newScheduleType.equals(ScheduleConstants.SCHED_TYPE_MULTISTATE) || newScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
      {       
        dataTypeForSchedule = 1;       
      }       
      else if(newScheduleType.equals(ScheduleConstants.SCHED_TYPE_ANALOG))
      {
        dataTypeForSchedule = 2; 
      }
      
      /* If the current data model has a key item, check that it is accessible and that no mismatch is created 
       * for the new data type; otherwise ask the user to confirm.
       */
      if(parentView.getKeyItem() != null)
      {
        if(parentView.getKeyItem().isAccessible() == false)
        {
          final int option = JOptionPane.showOptionDialog(
              null, 
              ResourceManager.getInstance().getString("schedule.ScheduleTypeKeyItemInAccessible"), //$NON-NLS-1$
              ResourceManager.getInstance().getString("dialogs.error.title"),  //$NON-NLS-1$
              JOptionPane.OK_CANCEL_OPTION, 
              JOptionPane.WARNING_MESSAGE,
              null,
              null,
              null);
            
          if(option != JOptionPane.OK_OPTION)
          {
            return false;
          }
        }
        else
        {
          final int keyItemType = parentView.getKeyItem().getType();
          
          if(dataTypeForSchedule != -1 && !ScheduleConstants.doesDataTypesMatch(keyItemType, dataTypeForSchedule))
          {
            final int option = JOptionPane.showOptionDialog(
                null, 
                ResourceManager.getInstance().getString("schedule.ScheduleTypeKeyItemMisMatch"), //$NON-NLS-1$
                ResourceManager.getInstance().getString("dialogs.error.title"),  //$NON-NLS-1$
                JOptionPane.OK_CANCEL_OPTION, 
                JOptionPane.WARNING_MESSAGE,
                null,
                null,
                null);
              
            if(option != JOptionPane.OK_OPTION)
            {
              return false;
            }
          }
        }
      }

      /* If the current data model has scheduled events and the new dataType is different from the old datatype,
       * notify the user that some of the existing values are being reset/lost.
       */
      if(parentView.hasScheduledEvents())
      {
        boolean matches = false;
        
        // Scheduled events are kept only when the data types match. For enum types the enum set
        // source must also fit the new type: 801 for binary, 802 for multistate.
        if(ScheduleConstants.doesDataTypesMatch(currentScheduleDataType, dataTypeForSchedule))
        {
          if(dataTypeForSchedule == 1)
          {
            final int enumSetId = parentView.getCaptionColorInfo().getEnumSetId();
            
            if(ScheduleConstants.getEnumSetSource(enumSetId) == 801 &&
               newScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
            {
              matches = true;
            }
            if(ScheduleConstants.getEnumSetSource(enumSetId) == 802 &&
               newScheduleType.equals(ScheduleConstants.SCHED_TYPE_MULTISTATE))
            {
              matches = true;
            }            
          }
          else
          {
            if(dataTypeForSchedule != -1)
            {
              matches = true;
            }
          }
        }        
        if(!matches)
        {
          final int option = JOptionPane.showOptionDialog(
              null, 
              ResourceManager.getInstance().getString("schedule.ScheduleTypeValuesReset"), //$NON-NLS-1$
              ResourceManager.getInstance().getString("dialogs.error.title"),  //$NON-NLS-1$
              JOptionPane.OK_CANCEL_OPTION, 
              JOptionPane.WARNING_MESSAGE,
              null,
              null,
              null);
            
          if(option != JOptionPane.OK_OPTION)
          {
            return false;
          }
        }
      }      
    }
    
    return true;
  }
  
  /* Adds or removes the states text or units display property based on the current schedule datatype
   * and the enum set and maps data to the state text display or units 
   * 
   * @param enumSetId The enum set representing the states text or units, or -1 if none defined
   * @param enumSetSize The size of the enum set
   */   
  private void updateStatesTextORUnitsDisplay(final int enumSetId, final int enumSetSize)
  {
    // An enumSetId of -1 means no set came from a key item. Enum types rewrite the StatesText set
    // and content, numeric types take the key item set id as the Units content, and boolean shows
    // neither row.
    ViewProperty propObj = null;
    boolean showStatesText = false;
    boolean showUnits = false;
         
    if(currentScheduleDataType == ScheduleConstants.TYPE_ENUM)
    {
      showStatesText = true;
    }    
    else if(currentScheduleDataType != ScheduleConstants.TYPE_BOOLEAN)
    {
      showUnits = true;
    }    
    
    int enumSize = -1; 
    
    /* Add the states text or units display property */
    if(showStatesText)
    {      
      propObj = statesTextProperty;   
      int enumSet = 800;
      // Starting set and content. Binary keeps this content, multistate and key item replace it,
      // and from values keeps the stored content.
      String content = Integer.toString(83); 
      
      if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
      {
        enumSet = 801;
        enumSize = 2;
      }
      else if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_MULTISTATE))
      {
        enumSet = 802;
        content = Integer.toString(102); 
      }
      else if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM))
      {
        content = Integer.toString(enumSetId);
        enumSize = enumSetSize;
        
        if(enumSetId != -1)
        {
          enumSet =  ScheduleConstants.getEnumSetSource(enumSetId);
        }
      }
      else if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_FROM_VALUES))
      {
        content = statesTextProperty.getData().getEnum().getContent();
      }      
      
      if((currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)||
         (enumSet == 801))
      {
        enumSize = 2;
      }      
      propObj.getData().getEnum().setSet(enumSet);
      propObj.getData().getEnum().setContent(content);
    }
    
    if(showUnits)
    {
      propObj = unitsProperty;
      
      if(enumSetId != -1)
      {
        propObj.getData().getEnum().setContent(Integer.toString(enumSetId));   
      }
    }
   
    /* Remove the existing states text or units display property and add using the appropriate data type */ 
    removeStatesTextAndDisplayUnitsRow();  
   
    /* Add the new states and display units property */
    if(propObj != null)
    {
      final Vector tableData = getBasicTableData();  
      handleSetViewProperty(propObj, tableData);

      // The new StatesText or Units row takes the modified flag of the ScheduleType row. It is
      // always marked modified when a key item supplied an enum set, so the next save reports it.
      boolean isModified = propIdDataTypeMap.get(scheduleTypeProperty.getId()).isModified();
      
      if(enumSetId != -1)
      {
        isModified = true;
      }
      
      if(showStatesText)
      {
        // The Schedule Default is rebuilt in the new type and forced into the release state.
        propObj = getDerivedScheduleDefaultEnumProperty(enumSize);
        updateScheduleDefaultDataType(propObj, false);
        
        propIdDataTypeMap.get(statesTextProperty.getId()).setModified(isModified);
      }
      else if(showUnits)
      {
        propObj = getDerivedScheduleDefaultFloatProperty();
        updateScheduleDefaultDataType(propObj, true);

        propIdDataTypeMap.get(unitsProperty.getId()).setModified(isModified);
      }
    } 
    
    /* Fire a model changed notification so the UI can be updated */
    fireModelChangedEvent(new TableModelEvent(this));
  }
  
  /* Removes from the table model, if they exist, the states text and units display properties */   
  private void removeStatesTextAndDisplayUnitsRow()
  {    
    final int statesTextRowIndex = findRowIndexFromDataTypePropertyId(ScheduleConstants.STATES_TEXT_PROPERTY);
    
    if(statesTextRowIndex >= 0)
    {
      getBasicTableData().remove(statesTextRowIndex);
    }

    // Looked up only after the StatesText row is removed, because that removal moves every later
    // row index down by one.
    final int displayUnitsRowIndex = findRowIndexFromDataTypePropertyId(ScheduleConstants.UNITS_PROPERTY);
    
    if(displayUnitsRowIndex >= 0)
    {
      getBasicTableData().remove(displayUnitsRowIndex);
    }
  }

  /* Updates the schedule default associated data type
   * @param propObj The schedule default property object from which a new wrapped data type is derived.
   * @param showUnits The flag to indicate whether to show units or not
   */
  private void updateScheduleDefaultDataType(final ViewProperty propObj, final boolean showUnits)
  {
    // Needs an existing Schedule Default row. The same ScheduleDefaultDataType stays in the map
    // and in the row; only its wrapped type is swapped.
    final Vector tableData = getBasicTableData();    
    final int index = findRowIndexFromDataTypePropertyId(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY);    
    final Vector rowData = (Vector)tableData.get(index);    

    DataType dt = makeDataType(propObj, (Hashtable)getPropIdToDataMap());
    
    fixDataTypeForCustomization(((EnabledDataType)dt).getWrappedDataType());

    addToPropIdMap(propObj.getId(), dt);
    dataTypeToPropertyMap.put(dt, propObj);

    final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());
    
    scheduleDefaultDataType.setWrappedDataType(dt);
    // Forcing release means the new wrapped type starts with no chosen value.
    // handleStatesTextPropertyChange restores the previous state when the old selection still
    // exists.
    scheduleDefaultDataType.setIsRelease(true);
    rowData.set(VALUE_COLUMN, scheduleDefaultDataType); 
    rowData.set(ICON_COLUMN, new IconDataType(scheduleDefaultDataType));

    propIdDataTypeMap.put(propObj.getId(), scheduleDefaultDataType); 
    
    if(showUnits)
    {
      final int enumSetId = unitsProperty.getData().getEnum().getSet();
      final int enumId = Integer.parseInt(unitsProperty.getData().getEnum().getContent());
      final String units = DictionaryUtil.getEnumItemValue(enumSetId, enumId);
      
      // A row built by the superclass may have only three cells. The units cell is appended the
      // first time and replaced after that.
      if(rowData.size() <= 3)
      {
        rowData.add(new DefaultDataType(units));
      }
      else
      {
        rowData.set(UNITS_COLUMN, new DefaultDataType(units));
      }
    }
    else
    { 
      if(rowData.size() <= 3)
      {
        rowData.add(new DefaultDataType(""));
      }
      else
      {
        rowData.set(UNITS_COLUMN, new DefaultDataType(""));
      }
    } 
    
    /* Fire a model changed notification so the UI can be updated */
    fireModelChangedEvent(new TableModelEvent(this));
  }
  
  /* Sync the schedule default property value as it relates to a StatesText property selection
   * @param notify Flag to indicate whether the previous value is checked and the view is notified.
   */
  private void handleStatesTextPropertyChange(final boolean notify)
  {   
    if(notify)
    { 
      final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());     
      final ViewProperty derivedScheduleDefaultProperty = getDerivedScheduleDefaultEnumProperty(-1);
      // Read before updateScheduleDefaultDataType, which forces the release state. This lets the
      // earlier state be restored when the old selection still fits the new set.
      final boolean isPrevRelease = isRelease();
      boolean contentExists = false;
      
      /* Check if the new enum set content can accept the old state and update the UI table value accordingly */
      final String prevContent = scheduleDefaultDataType.getEnumModifiedData().getEnum().getContent();
      final int setId = derivedScheduleDefaultProperty.getData().getEnum().getSet();
      // prevContent must be numeric. The item text is checked for EnumDictionary.TEXT_NOT_FOUND to
      // see whether the old selection, for example 3, also exists in the new set.
      final int content = Integer.parseInt(prevContent);
      final String item = DictionaryUtil.getEnumItem(setId, content);
     
      if(item.indexOf(EnumDictionary.TEXT_NOT_FOUND) < 0)
      {      
        derivedScheduleDefaultProperty.getData().getEnum().setContent(prevContent);
        contentExists = true;
      }  
      updateScheduleDefaultDataType(derivedScheduleDefaultProperty, false);
      
      if(!contentExists)
      {
        JOptionPane.showMessageDialog(null, 
            ResourceManager.getInstance().getString("schedule.StatesTextSelectionOutOfRange"), 
            ResourceManager.getInstance().getString("schedule.warn.title"),
            JOptionPane.WARNING_MESSAGE);
        
        /* Keep the release state so the end user has to make a new selection */
        scheduleDefaultDataType.setIsRelease(true);
      }
      else
      {
        scheduleDefaultDataType.setIsRelease(isPrevRelease);
      }
      parentView.notifyDataTypeChange(getCCInfo(), false);       
    }
    else
    {
      updateScheduleDefaultDataType(getDerivedScheduleDefaultEnumProperty(-1), false);
    }    
  }
  
  /* While initializing, sets the enum set and the enum size of the schedule default property
   * @param propObj The schedule default property object to update.
   */
  private void updateScheduleDefaultWrappedProperty(final ViewProperty propObj)
  { 
    // Acts only during a load; changes made later go through updateScheduleDefaultDataType.
    if(isInitializing == false)
    { 
      /* Nothing to do here */
      return;
    }
    
    final SchedulePropRef keyItem = parentView.getKeyItem();
    final Integer enumSet = Integer.valueOf(statesTextProperty.getData().getEnum().getContent());
    int enumSize = -1;
    
    // Size precedence: the key item enum set size, then 2 for binary or boolean, then 2 when the
    // StatesText set source is 801. Otherwise the size stays -1 and the property is left unsized.
    if(keyItem != null)
    {
       enumSize = keyItem.getEnumSetSize();
    }
    else if(currentScheduleType == ScheduleConstants.SCHED_TYPE_BINARY || currentScheduleDataType == ScheduleConstants.TYPE_BOOLEAN)
    {
      enumSize = 2;
    } 
    else if(ScheduleConstants.getEnumSetSource(enumSet.intValue()) == 801)
    {
      enumSize = 2;
    }
    
    // A nil enum takes the StatesText set so its choices can still be shown.
    if(propObj.getData().getEnum() != null)
    {
      if(propObj.getData().getEnum().isNil())
      {
        propObj.getData().getEnum().setSet(enumSet);
      }

      /* If size can't be computed, return without modifying object instance */
      if(enumSize == -1)
      {    
        return;
      }
      
      if(propObj.getData().getUniqueProp() != null)
      {
        propObj.getData().getUniqueProp().getEnumProp().setSize(Integer.toString(enumSize));
      }
      else
      {
        final UniqueProp uniqueProp = new UniqueProp();
        final EnumProp enumProp = new EnumProp();
            
        enumProp.setSet(enumSet.toString());
        enumProp.setSize(Integer.toString(enumSize));
            
        uniqueProp.setEnumProp(enumProp);
        propObj.getData().setUniqueProp(uniqueProp);
      }
    }
  }

  /*Retrieves upto date StatesText data from the point device
   *In case of no STATES_TEXT associated to the keyItem property, return value from redirection
   * 
   * @param propId of the schedule KeyItem
   * @param node Node of the schedule KeyItem
   * @param objref Reference of schedule KeyItem 
   * @return statesTextData
   */
  private Data retrieveStateTextData(final int propId, final SystemNode node, final String objref)
  {
    Data redirectedStateText = null;
    
    // Only scheduled attribute ids 85, 3113 and 3376 are redirected. In the first path, the
    // object's own 931 must equal our StatesText content before its 110 list is used, and a nil
    // list gives null. The second path builds a two-entry list, inactive text first and active
    // text second, but only when both are non-empty. Otherwise this returns null.
    if(ServiceUtil.supportsStateTextAttribute(node.getClassId()) &&
        (propId == 85 ||
         propId == 3113 ||
         propId == 3376))
    {
      Data states_text_value = ServiceUtil.readPropertyValue(objref, String.valueOf(ScheduleConstants.STATES_TEXT_PROPERTY));

      if (states_text_value != null
          && states_text_value.getEnum().getContent()
          .equals(statesTextProperty.getData().getEnum().getContent())) 
      {
        Data value = ServiceUtil.readPropertyValue(objref, String.valueOf(110));
        
        if(value !=null && (value.getListof() == null || value.getListof().isNil() == false))
        {
          redirectedStateText = value;
        }
      }
    }
    else if(ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) &&
          ((propId == 85) ||
           (propId == 3113) ||
           (propId == 3376)))
    {
      Data inActiveTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(46));
      Data activeTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(4));
      String inActiveText="";
      String activeText="";
      
      if((activeTextProperty != null) && (activeTextProperty.getError() == null))
      {
        if((activeTextProperty.getString().getNil() == null)&&(!activeTextProperty.getString().getString().isEmpty()))
        {
          activeText=activeTextProperty.getString().getString();
        }       
      }
      
      if((inActiveTextProperty != null) && (inActiveTextProperty.getError() == null))
      {
        if((inActiveTextProperty.getString().getNil() == null)&&(!inActiveTextProperty.getString().getString().isEmpty()))
        {
          inActiveText=inActiveTextProperty.getString().getString();
        }       
      }
       
      if(!inActiveText.isEmpty() && !activeText.isEmpty())
      {
        Data data = new Data();
        ValueList textValues = new ValueList();
        DomainString[] values = new DomainString[2];

        DomainString v1 = new DomainString();
        v1.setString(inActiveText);
        values[0] = v1;

        DomainString v2 = new DomainString();
        v2.setString(activeText);
        values[1] = v2;
     
        textValues.setCurValue(values);
        data.setListof(textValues);
        
        redirectedStateText = data;        
      }
    }
    
    return redirectedStateText;
  }
  
  /*Retrieves upto date Active/Inactive text from the point device
   * 
   * @param objref Reference of schedule KeyItem 
   * @return Vector of the configured active and inactive texts, in that order
   */
  private Vector retrieveInactiveActiveStrings(final String objref)
  {
    // Active text comes first, then inactive. A missing or empty text is skipped, so callers must
    // check for two entries before indexing.
    Vector values = new Vector();
    
    Data inActiveTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(46));
    Data activeTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(4));
    
    if((activeTextProperty != null) && (activeTextProperty.getError() == null))
    {
      if((activeTextProperty.getString().getNil() == null)&&(!activeTextProperty.getString().getString().isEmpty()))
      {
        values.addElement(activeTextProperty.getString().getString());
      }       
    }
    
    if((inActiveTextProperty != null) && (inActiveTextProperty.getError() == null))
    {
      if((inActiveTextProperty.getString().getNil() == null)&&(!inActiveTextProperty.getString().getString().isEmpty()))
      {
        values.addElement(inActiveTextProperty.getString().getString());
      }       
    }
    
    return values;
  }
  
  /* Updates the state texts of the given data type from the underlying key item object reference
   * 
   * @param actualdt The actual data type associated with the schedule default property
   */  
  private void fixDataTypeForCustomization(final DataType actualdt)
  { 
     // A missing key item, object reference or node leaves the data type unchanged.
     final SchedulePropRef item = parentView.getKeyItem();
     
     if(item == null)
     {
       return;
     }     
     
     final BACoid objectBACoid = new BACoid();
     objectBACoid.setId(item.getclassId());
     objectBACoid.setContent(item.getScheduledAttrRef().getBACoid());
     
     final String objref = SystemNodeCollection.getInstance().getReferenceFromBACoid(objectBACoid);
     
     if(objref == null)
     {
       return;
     }

     final int propId = item.getScheduledAttrRef().getId();
     
     final SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(objectBACoid);     
     
     if(node == null)
     {
       return;
     }
     
     /* Must do this to get the latest list of redirected state text values.
      * In case of no STATES_TEXT associated to the keyItem property, 
      * get value from redirection object.
      */
      if(actualdt instanceof EnumDataType)
      { 
        final Data value = retrieveStateTextData(propId, node, objref);        
        
        if(value != null && value.getListof() != null)
        {
          ((EnumDataType)actualdt).setRedirectedStateTextProperty(value);
        } 
      }
      /* Checks if the underlying object is an device with boolean binary NRPs and if so,
       * updates the underlying data type with active/inactive text obtained from point instance
       */
      else if(actualdt instanceof BooleanDataType &&
              ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) &&
              ((propId == 85) || 
               (propId == 3113) ||
               (propId == 3376)))
      {
        Vector values = retrieveInactiveActiveStrings(objref);

        /* Both texts are needed */
        if(values.size() < 2)
        {
          return;
        }
        String activeText = values.get(0).toString();
        String inActiveText = values.get(1).toString();
       
        if((inActiveText != null) && (activeText != null) && 
            !inActiveText.isEmpty() && !activeText.isEmpty())
        {
          ((BooleanDataType)actualdt).setFalseString(inActiveText);
          ((BooleanDataType)actualdt).setTrueString(activeText); 
        }       
      }
  }
  
  /* Updates the caption list with the state texts obtained from the underlying key item object reference
   * 
   * @param item The schedule prop ref for the KeyItem/NRP
   * @param captionList The captions for the KeyItem/NRP
   */  
  private void fixCaptionList(final SchedulePropRef item, final ArrayList captionList)
  { 
     // Captions have the form "id.text", and only the text after the first dot is replaced; for
     // example, "0.Off" with redirected text "Closed" becomes "0.Closed". captionList must have an
     // entry for every redirected value, and each entry must contain a dot.
     if(item == null)
     {
       return;
     }     
     
     final BACoid objectBACoid = new BACoid();
     objectBACoid.setId(item.getclassId());
     objectBACoid.setContent(item.getScheduledAttrRef().getBACoid());
     
     final String objref = SystemNodeCollection.getInstance().getReferenceFromBACoid(objectBACoid);
     
     if(objref == null)
     {
       return;
     }
     
     final int propId = item.getScheduledAttrRef().getId();
     final String propStr = Integer.toString(propId);      
   
     final Data propertyData = ServiceUtil.readPropertyValue(objref, propStr);            
     
     final SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(objectBACoid);

     if(node == null)
     {
       return;
     }     
     
     if(propertyData != null && propertyData.getEnum() != null)
     {
       final Data redirectedStateText = retrieveStateTextData(propId, node, objref);
       
       /* Only editable enum sets take the redirected state texts */
       if( redirectedStateText != null &&
         (DictionaryUtil.isEditableEnumSet(item.getEnumSetId())))
       {
          if(redirectedStateText.getListof()!=null)
          {
            DomainString[] values = (DomainString[])redirectedStateText.getListof().getCurValue();

            for(int i = 0; i < values.length; i++) 
            {
              String value = captionList.get(i).toString();
              String memberId = value.substring(0, value.indexOf("."));      
              captionList.set(i, memberId + "." + values[i].getString());
            }

          }
          else
          {
            java.util.List<ListElement> list = redirectedStateText.getList().getListElement();
           
            for(int i = 0; i < list.size(); i++) 
            {              
              String value = captionList.get(i).toString();
              String memberId = value.substring(0, value.indexOf("."));
              captionList.set(i, memberId + "." + list.get(i).getString().getString());
            }
          }      
       }  
     }
     
     /* Checks if the underlying object is an device with boolean binary NRPs and if so,
      * updates the captions with active/inactive text obtained from point instance
      */
     else if(propertyData != null && propertyData.getBooleanVal() != null &&
             ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) &&
             ((propId == 85) || 
              (propId == 3113) ||
              (propId == 3376)))
     {
       Vector values = retrieveInactiveActiveStrings(objref);

       /* Both texts are needed */
       if(values.size() < 2)
       {
         return;
       }
       String activeText = values.get(0).toString();
       String inActiveText = values.get(1).toString();
       
       if((inActiveText != null) && (activeText != null) && 
           !inActiveText.isEmpty() && !activeText.isEmpty())
       {
         // Index 0 gets the inactive text and index 1 the active text.
         String falseValue = captionList.get(0).toString();
         String trueValue = captionList.get(1).toString();
         
         captionList.set(0, falseValue.substring(0, falseValue.indexOf(".")) + "." + inActiveText);
         captionList.set(1, trueValue.substring(0, trueValue.indexOf(".")) + "." + activeText);
       }
     }         
  }

   /** Computes and returns the color and caption information associated with this schedule, through the model.
   * @return CaptionColorInfo The color and caption information associated with the current datatype
   */ 
  public CaptionColorInfo getCCInfo()
  {
    // Only boolean and enum data types get captions; other types return info that carries the type
    // alone.
    final int type = getScheduleDataType();    
    final CaptionColorInfo ccInfo = new CaptionColorInfo(type);
    final SchedulePropRef keyItem = parentView.getKeyItem();  
    ArrayList captionList = null;

    switch(type)
    {
      case 0:
        captionList = getAttributeList(90, 2);
        
        fixCaptionList(keyItem, captionList);
        break;
        
      case 1:      
        int enumSize = -1;      
        
        if((keyItem != null) && (keyItem.getType() == 1))
        {
          enumSize = keyItem.getEnumSetSize(); 
        }      
        
        // The StatesText content is used as the enum set id.
        final Integer enumSet = Integer.valueOf(statesTextProperty.getData().getEnum().getContent());          
        ccInfo.setEnumSetId(enumSet);
        captionList = getAttributeList(enumSet.intValue(), enumSize);
        
        fixCaptionList(keyItem, captionList);
        break;
    }
    
    if(captionList != null)
    {
      ccInfo.setCaptionStrings(captionList);
    }  
    return ccInfo;
 }

  /** Creates and returns an array list representing the descriptive strings for a given enum set id.
   * @param enumSetId The id of the enum set for which descriptive names are to be obtained.
   * @param enumSize The size of the enum selection, if meant to support a list size, else -1 if the NRP is not for a key item
   * @return ArrayList The array list containing the descriptive names for the enum set id.
   */ 
  private ArrayList getAttributeList(final int enumSetId, final int enumSize)
  {
     // Takes the first entries of the sorted key list. A dictionary of 5 entries with enumSize 3
     // gives 3 entries such as "0.text", and a binary schedule always takes 2. Keys must be
     // numeric strings, and the dictionary must hold at least size entries.
     final EnumDictionary enumDict = DictionaryUtil.getEnumDictionary(enumSetId);
     final List keys = enumDict.getSortedKeyList();
     int size = enumDict.size();
     
     if(enumSize != -1 && size > enumSize)
     {
       size = enumSize;
     }
     
     if(currentScheduleType.equals(ScheduleConstants.SCHED_TYPE_BINARY))
     {
       size = 2;
     }
     final ArrayList attributeList = new ArrayList(size);
     
     for(int i = 0; i < size; i++)
     {
       final int index = Integer.parseInt((String)keys.get(i));
       attributeList.add(index + "." +  enumDict.getCheckedStringValue(index)); 
     }
     return attributeList;
  }

  /** Checks if the underlying schedule is in a release state.
   * @return boolean  The flag to indicate if the schedule default property is in a 'released' state or not
   */
  public boolean isRelease()
  {    
    // Same precondition as getScheduleDefaultDataType.
    final ScheduleDefaultDataType scheduleDefaultDataType = (ScheduleDefaultDataType)propIdDataTypeMap.get(scheduleDefaultProperty.getId());     
    return scheduleDefaultDataType.isRelease();
  }

  /** Performs the cleanup operations that include the property data objects, the tables and the mapping 
   * renderer and editors.
   */
  public void cleanUp()
  {
    /* Clear object references to schedule properties */
    parentView = null;
    // After cleanUp the model holds no view, properties or maps, so any method that reads them
    // throws NullPointerException.
    parentModel = null;
    
    scheduleDataTypeProperty = null;
    effectivePeriodProperty = null;
    scheduleTypeProperty = null;
    scheduleDefaultProperty = null;
    statesTextProperty = null;
    unitsProperty = null;

    scheduleType = null;
    currentScheduleType = null;
    
    if(rendererMap != null)
    {
       rendererMap.cleanUp();
       rendererMap = null;
    }
    
    if(editorMap != null)
    {
       editorMap.cleanUp();
       editorMap = null;
    }
    
    if(propIdDataTypeMap != null)
    {
      propIdDataTypeMap.clear();
      propIdDataTypeMap = null;
    }
    
    super.clearData();      
  }

  /** The change listener that processes the schedule type, states text and units change events.
   * 
   */  
  private class DataTypeChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(final ChangeEvent evt)
    {
      if(evt.getSource() instanceof AbstractDataType)
      {
        final AbstractDataType dataType = (AbstractDataType)evt.getSource();
        final int propId = dataType.getPropertyId();
        
        if(propId == ScheduleConstants.SCHEDULE_TYPE_PROPERTY)
        {  
          final String scheduleType = dataType.getData();
          
          // Only a real change of ScheduleType is handled; null data and re-selecting the current
          // type are ignored.
          if(scheduleType != null && currentScheduleType.equals(scheduleType) == false)
          {
            handleScheduleTypeChange(scheduleType);
          }
        }
        else if(propId == ScheduleConstants.STATES_TEXT_PROPERTY)
        {
          final String statesText = dataType.getData();
          
          if(statesText != null )
          {
            // A user change of StatesText tries to keep the current default selection.
            handleStatesTextPropertyChange(true);
          }    
        }
        else if(propId == ScheduleConstants.UNITS_PROPERTY)
        {
          final String units = dataType.getData();
          
          if(units != null )
          {
            handleUnitsPropertyChange(units);
          }    
        }        
      }
    }
  }

  /* Updates the units shown with the schedule default property when the units property has changed
   * 
   * @param unitsValue The 'new' units property setting
   */
  private void handleUnitsPropertyChange(final String unitsValue)
  {
    // Needs a Schedule Default row that already has a units cell. A null units value is shown as
    // empty.
    String units = unitsValue;
    
    if(units == null)
    {
      units = ""; //$NON-NLS-1$
    }

    final Vector tableData = getBasicTableData();    
    final int index = findRowIndexFromDataTypePropertyId(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY);    
    final Vector rowData = (Vector)tableData.get(index);    
    
    rowData.set(UNITS_COLUMN, new DefaultDataType(units));
    
    /* Fire a model changed notification so the UI can be updated */
    fireModelChangedEvent(new TableModelEvent(this));
  }
  
  /* Updates the units string associated with the ScheduleDefault datatype for the UI 
   * to properly display the value and units string
   */
  private void updateScheduleDefaultUnitsString()
  { 
    // The units string is attached only for schedule type code 1, which storeScheduleType maps to
    // analog. The units content must be a numeric enum id.
    final int schedTypeCode = Integer.parseInt(scheduleTypeProperty.getData().getEnum().getContent());
    
    if(schedTypeCode != 1)
    {
      return;
    }
    final ScheduleDefaultDataType dt = (ScheduleDefaultDataType)propIdDataTypeMap.get(new Integer(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY));
  
    final int enumSetId = unitsProperty.getData().getEnum().getSet();
    final int enumId = Integer.parseInt(unitsProperty.getData().getEnum().getContent());
    final String units = DictionaryUtil.getEnumItemValue(enumSetId, enumId);
    
    dt.setUnitsString(units);
    
    /* Fire a model changed notification so the UI can be updated */
    fireModelChangedEvent(new TableModelEvent(this));
  }  
}
