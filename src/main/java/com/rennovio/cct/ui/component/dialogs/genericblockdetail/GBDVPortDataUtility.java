package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.StatesTextContextObserver;

/**
 * Per-port lookups keyed by the port attribute id. A port with no matching row is reported through
 * the return value: null for the states-text type and enum set, the empty string for the user
 * name, and false for registration. registerStatesTextContextObserver sets the observer's data
 * type only when it returns true.
 */
public interface GBDVPortDataUtility {
	
	/**
	 * Extract the states-text {@link EnumDataType} for the row with port attribute
	 * id equal to {@code portAttributeId}
	 * 
	 * @param portAttributeId
	 *            -- Port attribute id to match the row
	 * 
	 * @return states-text {@link EnumDataType} for the row with matching port
	 *         attribute id, or null if no such entry exists, or if the entry's
	 *         data type is not an {@link EnumDataType}
	 * 
	 * @see GOVDisplayTable#getPortAttributeId()
	 */
	EnumDataType getStatesTextDataType(int portAttributeId);
	
	/**
	 * A convenience function that extracts the states-text enum of an enum state states-text 
	 * record based on the {@code portAttributeId}
	 * 
	 * @param portAttributeId
	 *            -- The port attribute id value
	 * 
	 * @return The domain data content of the enum states-text data type matched
	 *         with the {@code portAttributeId}, null if no states-text row
	 *         matches
	 * 
	 * @see GBDVPortDataUtility#getStatesTextDataType(int portAttributeId)
	 */
	Integer getStatesTextEnumSet(int portAttributeId);
	
	/**
	 * A convenience function for retrieving user name from matching port attribute id.
	 * 
	 * @param portAttributeId
	 *            -- The port attribute id value
	 *            
	 * @return the user-name content, and empty string if no match found
	 * 
	 * @see GBDVPortDataUtility#getStatesTextDataType(int portAttributeId)
	 */
	String getUserName(int portAttributeId);
	
	/**
	 * A convenience function to register a {@link StatesTextContextObserver} with a
	 * corresponding {@link AppContext} observer. This function also sets the
	 * {@link DataType} of {@code observer} if successfully registered
	 * 
	 * @param observer
	 *            --
	 *            {@link com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.StatesTextContextObserver}
	 *            to be registered
	 * 
	 * @return true if {@code observer} is to be notified on
	 *         {@link AppContext} changes, false otherwise
	 * 
	 * @see StatesTextContextObserver#getDataType()
	 */
	boolean registerStatesTextContextObserver(StatesTextContextObserver observer);
	
	/**
	 * Checks whether any states-text data type associated with the data
	 * controlled by this util is modified.
	 * 
	 * @return true if any of the port records in the data controlled by this
	 *         util is a state-text and it is modified, else false.
	 * 
	 * @see DataType#isModified()
	 */
	boolean isAnyStatesTextDataTypeModified();
}
