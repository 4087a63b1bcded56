package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.StatesTextContextObserver;
import com.rennovio.cct.ui.context.AppContext;

import java.util.function.IntPredicate;

/**
 * A class that encapsulates the gathering of data specific to the block ports
 * from an {@link GBDVModel}
 * 
 */
public class GBDVModelPortDataUtility implements GBDVPortDataUtility {
	
	/**
	 * The model every lookup reads. The constructor guarantees it is never null.
	 */
	private GBDVModel model;

	/**
	 * Parameterized Constructor
	 * 
	 * @param model
	 *            -- The model used to gather data
	 * 
	 * @throws IllegalArgumentException
	 *             -- If this is constructed with a null model
	 */
	public GBDVModelPortDataUtility(GBDVModel model) {
		// Rejecting null here lets every lookup below call the model without checking it first.
		if (null == model) {
			throw new IllegalArgumentException("The model cannot be null");
		}
		
		this.model = model;
	}
	
	/**
	 * Find the index of the first row that matches the specified predicate. If none found, return -1
	 * 
	 * @param p
	 *            -- The predicate
	 * @return the index of the first matching row, else returns -1 if no row
	 *         matches the specified predicate
	 * @see {@link GBDVModel#findRow(IntPredicate)}
	 */
	private int findRow(IntPredicate p) {
		return model.findRow(p);
	}
	
	/**
	 * Create a predicate that matches rows with a port attribute id equal to
	 * {@code portAttributeId}
	 * 
	 * @param portAttributeId
	 *            -- Value to match with port attribute id of table rows
	 * 
	 * @return an java.util.function.IntPredicate that matches rows whose port
	 *         attribute id is equal to {@code portAttributeId}
	 * 
	 * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVDisplayTable.getPortAttributeId
	 */
	private IntPredicate matchesAttributeId(int portAttributeId) {
		// A row matches when any of its properties has id 3365 and holds the requested id.
		// Contents that are not numeric make parseInt throw NumberFormatException, which ends the
		// whole search.
		return new IntPredicate() {
			@Override
			public boolean test(int rowIndex) {
				ViewObject viewObject = model.getViewObject(rowIndex);
				for (ViewProperty propObj : viewObject.getProperty()) {
					// 3365 = property holding the port attribute id
					if (propObj.getId() == 3365) {
						String attrIdStr = propObj.getData().getEnum().getContent();
						if (Integer.parseInt(attrIdStr) == portAttributeId) {
							return true;
						}
					}
				}
				return false;
			}
		};
	}
	
	/**
	 * Extract DataType (if the data type is EnumDataType) from a row in the model
	 * 
	 * @param rowIndex
	 *            -- Index of the row, if index is negative then null is returned
	 * 
	 * @return {@link EnumDataType} at the specified {@code rowIndex} or null if
	 *         not an instance of EnumDataType
	 */
	private EnumDataType getStatesTextDataTypeFromRow(int rowIndex) {
		EnumDataType statesTextDataType = null;
		
		// A negative index is the "no row found" result of findRow, so the model is never queried
		// with it.
		if (rowIndex >= 0) {
			DataType unitsDataType = model.getUnitsValue(rowIndex);
			
			// If not EnumDataType statesTextDataType remains null
			if (unitsDataType instanceof EnumDataType) {
				statesTextDataType = (EnumDataType) unitsDataType;
			}
		}
		
		return statesTextDataType;
	}

	
	@Override
	public EnumDataType getStatesTextDataType(int portAttributeId) {
		EnumDataType statesTextDataType = null;
		
		// Find the row for the specified port
		int rowIndex = findRow(matchesAttributeId(portAttributeId));
		// A failed search passes -1 here, which gives null.
		statesTextDataType = getStatesTextDataTypeFromRow(rowIndex);
		
		return statesTextDataType;
		
	}
	
	/**
	 * Extract the states-text enum set content from the {@code statesTextDataType}
	 * 
	 * @param statesTextDataType
	 *            -- The states-text enum data type to extract from, may be null
	 * 
	 * @return Integer data value of the domain-data data type of
	 *         {@code statesTextDataType} if {@code statesTextDataType} is not null,
	 *         else returns null
	 */
	private static Integer getStatesTextEnumSetFromDataType(EnumDataType statesTextDataType) {
		// A null type, meaning no row or no enum, gives null. Non-numeric domain data makes
		// Integer.valueOf throw NumberFormatException.
		if (null == statesTextDataType) {
			return null;
		}
		
		// Get the enum set
		return Integer.valueOf(statesTextDataType.getDomainData().getEnum().getContent());
	}
	
	@Override
	public Integer getStatesTextEnumSet(int portAttributeId) {
		int rowIndex = findRow(matchesAttributeId(portAttributeId));
		EnumDataType statesTextDataType = getStatesTextDataTypeFromRow(rowIndex);
		
		return getStatesTextEnumSetFromDataType(statesTextDataType);
	}
	
	/**
	 * Extract the user-name content from the row at {@code rowIndex}
	 * 
	 * @param rowIndex
	 *            -- Row index to extract data from
	 * 
	 * @return the content of the user name record at the specified
	 *         {@code rowIndex}, or the empty string if {@code rowIndex} is
	 *         negative
	 */
	private String getUserNameFromRow(int rowIndex) {
		String userNameStr = "";
		// With no matching row the result is the empty string, not null.
		if (rowIndex >= 0) {
			// Get the user-name
			userNameStr = model.getUserNameValue(rowIndex).getData();
		}
		
		return userNameStr;
	}
	
	@Override
	public String getUserName(int portAttributeId) {
		// Extract user-name from corresponding row
		int rowIndex = findRow(matchesAttributeId(portAttributeId));
		return getUserNameFromRow(rowIndex);
		
	}
	
	@Override
	public boolean registerStatesTextContextObserver(StatesTextContextObserver observer) {
		// The observer is given its data type before addObserver, so it holds one by the time it
		// can be notified. Ports without an enum type are never registered.
		EnumDataType statesTextDataType = getStatesTextDataType(observer.getPortAttributeId());
		if (null == statesTextDataType) {
			return false;
		}
		
		observer.setDataType(statesTextDataType);
		AppContext.getDefault().addObserver(observer);
		
		return true;
	}
	
	/**
	 * Only rows whose units value is an EnumDataType can match. Other rows count as unmodified.
	 */
	private IntPredicate hasModifiedStatesText() {
		return new IntPredicate() {
			@Override
			public boolean test(int rowIndex) {
				DataType unitsDataType = model.getUnitsValue(rowIndex);
				
				// If the DataType is EnumDataType, then it is a states-text, and
				// thus a valid table row for the predicate
				if (unitsDataType instanceof EnumDataType) {
					return unitsDataType.isModified();
				}
				
				// Else cannot be a states-text
				return false;
			}
		};
	}

	@Override
	public boolean isAnyStatesTextDataTypeModified() {
		// findRow gives -1 when nothing matches, so any index of 0 or more means at least one
		// modified states-text.
		return (findRow(hasModifiedStatesText()) > -1);
	}
}
