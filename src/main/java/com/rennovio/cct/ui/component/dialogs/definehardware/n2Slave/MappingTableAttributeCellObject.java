package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

/**
 * Attribute cell value plus the value it was created with. The modified flag compares the two,
 * e.g. choosing the second combo entry sets it, and choosing the first entry again clears it.
 */
public class MappingTableAttributeCellObject {
	//Indicator for changes made to the cell value.
	private boolean isModified = false;
	//Cell value, Attribute: PV, Sub PV
	private String value = null;
	//Original cell value.
	private String initialValue = null;

	/**
	 * Constructor.
	 *
	 * @param value The String value of the attribute cell.
	 */
	public MappingTableAttributeCellObject(String value) {
		setInitialValue(value);
	}

	/**
	 * Getter for value.
	 * @return The String value of the attribute cell.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Getter for isModified.
	 * @return True if value has been changed by end user, else False.
	 */
	public boolean isModified() {
	   return isModified;
	}

	/**
	 *	Checks if the value is different from the initialValue.
	 */
	private void setIsModified() {
	   // Only called after a non-null value is set. If the constructor got null, initialValue
	   // stays null, so any later value counts as modified.
	   isModified = !value.equals(initialValue);
	}

	/**
	 * Setter for value.  setIsModified is called after the value is set.
	 * @param aValue The new value of the cell object.
	 */
	public void setValue(String aValue) {
		// A null is ignored, leaving the value and the modified flag unchanged.
		if (aValue != null)
		{
		  value = aValue;
		  setIsModified();
		}
	}

	/**
	 * Setter for initial value.  Also sets value to the initial value.
	 * @param aValue The initial value of the cell object.
	 */
	private void setInitialValue(String aValue) {
		if (aValue != null)
		{
			value = aValue;
			initialValue = aValue;
		}
	}
} //End class MappingTableAttributeCellObject
