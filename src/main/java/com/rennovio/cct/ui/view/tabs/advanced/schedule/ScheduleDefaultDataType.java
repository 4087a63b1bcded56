/*
 * Wraps a schedule default value so it can be shown and edited either as "release" or as a
 * concrete boolean, enum or numeric value. The constructor records snapshots of the release flag,
 * the value kind and the starting content. isModified later compares the live wrapped data and
 * flags against those snapshots. The value kind is read from the first non-null field of the
 * wrapped domain data. The edit-mode flag is read once from the application context at
 * construction, so it does not follow later mode changes.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.context.CCTContext;

public class ScheduleDefaultDataType extends DefaultDataType {
	/**
	 * Captured at construction; when false, isModified always reports no change.
	 */
	private boolean isEditMode;
	private boolean isRelease;
	/**
	 * Snapshot of the release flag at construction, used as the baseline for isModified.
	 */
	private boolean isPrevRelease;
	/**
	 * Baseline kind; only the constructor and setType(int, true) set it, so a later setType or
	 * setWrappedDataType makes isModified report a change.
	 */
	private int prevType = ScheduleConstants.TYPE_NONE;
	private int type = ScheduleConstants.TYPE_NONE;
	private	String prevEnumContent = null;
	private String prevNumericContent = null;
	private String unitsStr = "";
	private DataType wrappedDataType;
	
	/**
	 * Fallback answer of isModified when no snapshot comparison detects a change; set from outside
	 * through setModified.
	 */
	boolean modified = false;
	
	public ScheduleDefaultDataType(DataType dataType){
		this(dataType,null);
	}
	
	public ScheduleDefaultDataType(DataType dataType, Boolean release) {
		// The superclass gets an empty name and no further data; the actual value lives in
		// wrappedDataType.
		super("", null, null);
		isEditMode = CCTContext.getContext().isEditMode();
		wrappedDataType = dataType;		
		
		if (release == null) {
			// With no explicit flag, release is derived from whether the wrapped domain value is
			// nil.
			isRelease = isNil(dataType);
		} else {
			isRelease = release.booleanValue();
		}
		isPrevRelease = isRelease;
		type = getType(dataType);
	    prevType = type;
	    if (type == ScheduleConstants.TYPE_BOOLEAN || type == ScheduleConstants.TYPE_ENUM) {
	    	String data = dataType.getData();
	    	
	    	// In edit mode an empty enum value gets item 0 of its dictionary set, so
	    	// the editor starts with a selection.
	    	if (isEditMode && type == ScheduleConstants.TYPE_ENUM && (data == null || data.equals(""))) {
		    	// This cast chain requires the enum value to arrive as an EnabledDataType wrapping
		    	// an EnumDataType; any other wrapper throws ClassCastException.
		    	int setId = ((EnumDataType) ((EnabledDataType) dataType).getWrappedDataType ()).getDomainData().getEnum().getSet();
		    	dataType.setData(DictionaryUtil.getEnumItem(setId, 0));
	    	}
	    	// The snapshot is taken after the default item is filled in, so that automatic
	    	// selection alone does not count as a user change.
	    	prevEnumContent =  dataType.getData();
	    } else {
	    	prevNumericContent = dataType.getData();
	    }
	}
		
  public DataType getWrappedDataType(){
     return wrappedDataType;
  } 
	
  public void setWrappedDataType(DataType wrappedDataType) {
    this.wrappedDataType = wrappedDataType;
    // Only the current kind is updated, not prevType, so swapping in a value of a different kind
    // is reported as modified.
    setType(getType(wrappedDataType));
  }
  
  public void setIsRelease(boolean release) {
    isRelease = release;
  }

 public boolean isRelease() {
    return isRelease;
  }

 @Override
  public boolean isModified() {
	  
	  if (!isEditMode) {
	    	return false;
	    }
	  
	  // A value that started as release and is still release is unchanged whatever its content,
	  // because the content is not meaningful then.
	  if (isPrevRelease && (isPrevRelease == isRelease)) {
		  return false;
	  } else if ((isPrevRelease != isRelease) || (type != prevType)) {
		  return true;
	  }
	

	  if (type == prevType) {

		  if ((type == ScheduleConstants.TYPE_BOOLEAN) || (type == ScheduleConstants.TYPE_ENUM)) {
			  // A null snapshot never counts as a change, so a value that started with no content
			  // falls through to the modified flag.
			  if ((prevEnumContent != null) && !prevEnumContent.equals(wrappedDataType.getData())) {
				  return true;
			  }
		  } else {
			  if ((prevNumericContent != null) && !prevNumericContent.equals(wrappedDataType.getData())) {
				  return true;
			  }
		  }

	  }

	  return modified;
  }

   @Override
   public void setModified(boolean b) {
    modified=b;
  }

   @Override
   public boolean isValid() {
     // A non-release numeric value with null or empty content is invalid, for example "" entered
     // after switching off release; booleans and enums skip this check because they always carry a
     // selection.
     if (!isRelease && (type != ScheduleConstants.TYPE_BOOLEAN) && (type != ScheduleConstants.TYPE_ENUM) && (wrappedDataType != null) && ((wrappedDataType.getData() == null) || wrappedDataType.getData().equals(""))) {
       return false;      
     }

     return super.isValid();
   }
   
              
   /**
    * Looks through one EnabledDataType layer, so both a bare EnumDataType and one wrapped once
    * count as enum.
    */
   public boolean isEnum() {
	   DataType dt = wrappedDataType;
	   if (wrappedDataType instanceof EnabledDataType)  {
		   dt = ((EnabledDataType)wrappedDataType).getWrappedDataType();
	   }
	   if (dt instanceof EnumDataType) {
		   return true;
	   }
	   return false;
   }
   
   /**
    * Returns the domain data of an enum or boolean value, unwrapping one EnabledDataType layer;
    * other kinds give null.
    */
   public Data getEnumModifiedData () {
	   DataType dt = wrappedDataType;
	   if (wrappedDataType instanceof EnabledDataType)  {
		   dt = ((EnabledDataType)wrappedDataType).getWrappedDataType();
	   }
	   if (dt instanceof EnumDataType) {
		   return ((EnumDataType)dt).getDomainData();
	   } else if (dt instanceof BooleanDataType) {
		   return ((BooleanDataType)dt).getDomainData();
	   }	
	   return null;
   }
   
   
   public String getModifiedData() {
	   DataType dt = wrappedDataType;
	   if (wrappedDataType instanceof EnabledDataType)  {
		   dt = ((EnabledDataType)wrappedDataType).getWrappedDataType();
	   }
	   // Throws NullPointerException if no wrapped data type was ever set.
	   return dt.getData();
   }

 public String getUnitsString() {
    return unitsStr;
  }

 public void setUnitsString(String units) {
    unitsStr = units;
  }

 public int getType() {
    return type;
  }

 
 public void setType(int type) {
    this.type = type;
  }

 
 /**
  * Passing true also moves the baseline, so the new kind is not reported as a change by
  * isModified.
  */
 public void setType(int type, boolean isInitialization) {
    this.type = type;
    if (isInitialization) {
      prevType = type;
    }
  }
 
 /**
  * Gives false when the value is not an EnabledDataType over an AbstractDataType with domain data;
  * otherwise it asks the first non-null typed field, in the same order as getType, whether it is
  * nil.
  */
 public boolean isNil(DataType dataType) {
   boolean isNil = false;
 
   Data data = null;
   if (dataType instanceof EnabledDataType) {
     DataType dt = ((EnabledDataType) dataType).getWrappedDataType();
     if (dt instanceof AbstractDataType) {
       data = ((AbstractDataType) dt).getDomainData();
     }
   }
   if (data == null) {
     return isNil;
   }
 
   if (data.getBooleanVal() != null) {
     isNil = data.getBooleanVal().isNil();
   } else if (data.getEnum() != null) {
     isNil = data.getEnum().isNil();
   } else if (data.getFloatVal() != null) {
     isNil = data.getFloatVal().isNil();
   } else if (data.getDoubleVal() != null) {
     isNil = data.getDoubleVal().isNil();
   } else if (data.getLongVal() != null) {
     isNil = data.getLongVal().isNil();
   } else if (data.getShortVal() != null) {
     isNil = data.getShortVal().isNil();
   } else if (data.getUnsignedLong() != null) {
     isNil = data.getUnsignedLong().isNil();
   } else if (data.getUnsignedShort() != null) {
     isNil = data.getUnsignedShort().isNil();
   } else if (data.getUnsignedByte() != null) {
     isNil = data.getUnsignedByte().isNil();
   }
   return isNil;
 }
 
 // Type codes: 0 boolean, 1 enum, other values numeric kinds, 10 unknown
 private int getType(DataType dataType) {
   // Stays TYPE_NONE unless the value is an EnabledDataType wrapping an AbstractDataType that has
   // domain data; the checks run in a fixed order and the first non-null field decides, so a data
   // object with both a boolean and an enum counts as boolean.
   int type = ScheduleConstants.TYPE_NONE;

   Data data = null;
   if (dataType instanceof EnabledDataType) {
     DataType dt = ((EnabledDataType) dataType).getWrappedDataType();
     if (dt instanceof AbstractDataType) {
       data = ((AbstractDataType) dt).getDomainData();
     }
   }
   if (data == null) {
     return type;
   }
 
   if (data.getBooleanVal() != null) {
     type = ScheduleConstants.TYPE_BOOLEAN;
   } else if (data.getEnum() != null) {
     type = ScheduleConstants.TYPE_ENUM;
   } else if (data.getFloatVal() != null) {
     type = ScheduleConstants.TYPE_FLOAT;
   } else if (data.getDoubleVal() != null) {
     type = ScheduleConstants.TYPE_DOUBLE;
   } else if (data.getLongVal() != null) {
     type = ScheduleConstants.TYPE_LONG;
   } else if (data.getShortVal() != null) {
     type = ScheduleConstants.TYPE_SHORT;
   } else if (data.getUnsignedLong() != null) {
     type = ScheduleConstants.TYPE_ULONG;
   } else if (data.getUnsignedShort() != null) {
     type = ScheduleConstants.TYPE_USHORT;
   } else if (data.getUnsignedByte() != null) {
     type = ScheduleConstants.TYPE_UBYTE;
   }
   return type;
 }

 
}
