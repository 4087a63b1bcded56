package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;

/**
 * Holds a cell's current value next to its initial value so the table can show modified and
 * invalid states.
 */
public class SequenceTableCellObject {
	/**
	Value changed from initial Value.
	 */
	private boolean isModified = false;
	/**
	value is valid.
	 */
	private boolean isValid = true;
	/**
	the Value.
	 */
	private IntegerPointer value = null;
	/**
	Previous or initial Value.
	 */
	private IntegerPointer initialValue = null;
	
	/**
	 * Creates the cell object with the given value as its initial value.
	 */
	public SequenceTableCellObject(Integer value) {
		setInitialValue(value);
	}
	
	/**
	the current value.
	 */
	public Integer getValue() {
		// Returns null only when the object was constructed with null and no value has been set
		// since.
		Integer retValue = null;
		
		if(null != value) {
				retValue = value.getValue();
		}	
	
		return retValue;		
	}
	/**
	Return a Boolean indicating that the initial value of this object has changed.
	 */
	public boolean isModified() {
		return isModified;
	}
	/**
	Return a Boolean indicating that the value of this object is valid.
	 */
	public boolean isValid() {
		return isValid;
	}
	/**
	Return the previous value of this object; always 0.
	 */
	public Integer previousValue() {
		return new Integer(0);
	}
	/**
	Boolean indicating that the initial value of this object has changed.
	 */
	public void setIsModified(boolean modified) {
		isModified = modified;
	}
	/**
	Boolean indicating that the initial value of this object has changed.
	 */
	public void setIsModified(final Integer newValue, final boolean modified) {
		
		// Once modified, the object stays modified: with initial 3, setting 5 and then 3 still
		// reports modified. Only setIsModified(boolean) clears it.
		if(!isModified) {
			// After construction with null, initialValue is null and any value counts as a
			// change.
			if(null == initialValue || !newValue.equals(initialValue.getValue())) {
				isModified = modified;
			} else {
				isModified = false;
			}
		}
	}
	/**
	Boolean indicating that the value of this object is valid.
	 */
	public void setIsValid(boolean valid) {
		isValid = valid;
	}
	/**
	Object value.  
	@param aValue -- value of this object.
	 */
	public void setValue(int aValue) {
		setValue(new Integer(aValue));
	}
	/**
	Object value.  
	@param aValue -- value of this object.
	 */
	public void setValue(final Integer aValue) {
		// A null value is ignored, and the previous value and flags stay.
		if(null != aValue) {
			value = new IntegerPointer();
			value.setValue(aValue);
			setIsModified(aValue, true);
		}
	}
	/**
	 * Set the initial value and allocate an IntegerPointer object.
	 */
	private void setInitialValue(final Integer aValue) {
		if (aValue != null) {
			value = new IntegerPointer();
			value.setValue(aValue);
		}
		if (aValue != null) {
			initialValue = new IntegerPointer();
			// The initial value has its own pointer, so later calls to setValue never change it.
			initialValue.setValue(new Integer(aValue.intValue()));
			isModified = false;
		}
	}
}
