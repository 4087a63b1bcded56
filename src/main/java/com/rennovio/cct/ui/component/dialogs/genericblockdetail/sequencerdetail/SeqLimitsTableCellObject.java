package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;

import java.util.Iterator;

/**
 * One limits value in the table, with flags for modified, new and valid. Once a sub group is set,
 * it can write the value back into that group's value list.
 */
public class SeqLimitsTableCellObject implements Cloneable {

    public ViewSubGroup subGroup = null;
    private boolean isModified = false;
    private boolean isNew = false;
    private boolean isValid = true;
    private int propID;
    private int rowIndex;
    private FloatPointer value = null;  //  current value property from the property list

    /**
     * Constructs a SeqLimitsTableCellObject.
     */
    public SeqLimitsTableCellObject() {
    }

    /**
     * 
     * Constructs a SeqLimitsTableCellObject from another SeqLimitsTableCellObject object.
     * 
     * @param other the other
     */
    public SeqLimitsTableCellObject(SeqLimitsTableCellObject other) {       
        // A copy is always valid and keeps only the modified flag and a separate copy of the
        // value. It has no sub group, so its setValue never writes back.
        setIsValid(true);
        isModified = other.isModified();
        
        if ( other.getValue() != null ) {
            value = new FloatPointer();
            value.setValue( other.getValue() );
        }
    }
    
    /**
     * 
     * Constructs a SeqLimitsTableCellObject using a value.
     * 
     * @param aValue the value
     */
    public SeqLimitsTableCellObject(FloatPointer aValue) {
        value = aValue;
    }

    /**
     * @param sGroup the sub group holding the properties
     * @param rIndex the row index
     * @param propID the id of the edited property
     */
    public SeqLimitsTableCellObject(
            ViewSubGroup sGroup, int rIndex, int propID) {
        subGroup = sGroup;
        rowIndex = rIndex;
        this.propID = propID;
    }

    /**
     * Clone.
     * 
     * @return 
     */
    public Object clone() {
        return new SeqLimitsTableCellObject(this);
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public Float getValue() {
        Float retValue = null;
        if(value !=null){
            retValue = value.getValue();
        }
        return retValue;
    }

    /**
     * Checks if is modified.
     * 
     * @return true, if is modified
     */
    public boolean isModified() {
        return isModified;
    }

    /**
     * Checks if is new.
     * 
     * @return true, if is new
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * Checks if is valid.
     * 
     * @return true, if is valid
     */
    public boolean isValid() {
        return isValid;
    }
    
        /** 
     * Returns the previous value for a property that might get edited.
     */
    public Float previousValue() {
        
        Float pValue = null;
        if(null != subGroup) {
            // Scans every property. If several match propID, the last one wins. Returns null with
            // no sub group or no matching value list.
            Iterator propIt = subGroup.getProperty().iterator();
            while(propIt.hasNext()){
                ViewProperty prop = (ViewProperty)propIt.next();
                final Data dataObj = prop.getData();
                if (dataObj.getCurVal() instanceof ValueList && prop.getId().intValue()==propID){
                    ValueList array = (ValueList)dataObj.getCurVal();
                   FloatPointer[] fp = (FloatPointer[]) array.getCurValue();
                   // rowIndex indexes the value list array and must lie within it.
                   pValue = fp[rowIndex].getValue();
                }
            }
        }
        return pValue;
    }


    

    /**
     * Sets the checks if is modified.
     * 
     * @param modified the new checks if is modified
     */
    public void setIsModified(boolean modified) { 
        isModified = modified;  
    }

    /**
     * Sets the checks if is modified.
     * 
     * @param newValue the new value
     * @param modified the modified
     */
    public void setIsModified(float newValue, boolean modified) { 
        // Re-entering the previous value clears the modified flag instead of setting it.
        Float prevValue = previousValue();
        if(prevValue == null || newValue != prevValue)
            isModified = modified;  
        else {
            isModified = false;
        }
    }

    /**
     * Sets the checks if is valid.
     * 
     * @param valid the new checks if is valid
     */
    public void setIsValid(boolean valid) { 
        isValid = valid; 
    }
    

    /**
     * Sets the value of the property being edited.
     * 
     * @param value the value
     */
    public void setSubGroup(Float value) {
        
        // Writes the value into element rowIndex of every value list property whose id equals
        // propID.
        if(null != subGroup) {
            Iterator propIt = subGroup.getProperty().iterator();
            while(propIt.hasNext()){
                ViewProperty prop = (ViewProperty)propIt.next();
                final Data dataObj = prop.getData();
                if (dataObj.getCurVal() instanceof ValueList && prop.getId().intValue()==propID){
                    ValueList array = (ValueList)dataObj.getCurVal();
                   FloatPointer[] fp = (FloatPointer[]) array.getCurValue();
                   fp[rowIndex].setValue(value);
                }
            }
        }
    }
    /**
     * Sets the value of the property being edited.
     * 
     * @param aValue the value
     */
    public void setValue(float aValue) {
        setValue(new Float(aValue));
    }

    /**
     * Sets the value of the property being edited.
     * 
     * @param aValue the value
     */
    public void setValue(final Float aValue) {
        // A null value keeps the current FloatPointer. It is still passed to setSubGroup if the
        // cell is modified.
        if(aValue !=null){
            value = new FloatPointer();
            value.setValue(aValue);
        }
        if(isModified){
            setSubGroup(aValue);
        }
    }


    
}
